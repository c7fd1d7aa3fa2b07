package app.res;

import com.hc.nativeapp.R;

/**
 * Menu icons of wms MainSubmenuActivity (I normal receiving, H quick receiving, G distribution receiving, r normal put-away, B pallet put-away, F normal picking, y sowing, u sorting, t goods splitting, D normal review, E wave review, m ship by box, l ship by sales order, x planned move, w unplanned move, z stock query).
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class IconIds {
    public static final int B = R.drawable.submenu_putaway_pallet;
    public static final int D = R.drawable.submenu_review_normal;
    public static final int E = R.drawable.submenu_review_wave;
    public static final int F = R.drawable.submenu_pick_normal;
    public static final int G = R.drawable.submenu_receive_distribution;
    public static final int H = R.drawable.submenu_receive_quick;
    public static final int I = R.drawable.submenu_receive_normal;
    public static final int l = R.drawable.submenu_ship_by_order;
    public static final int m = R.drawable.submenu_ship_by_box;
    public static final int r = R.drawable.submenu_putaway_normal;
    public static final int t = R.drawable.submenu_goods_split;
    public static final int u = R.drawable.submenu_sorting;
    public static final int w = R.drawable.submenu_move_unplanned;
    public static final int x = R.drawable.submenu_move_planned;
    public static final int y = R.drawable.submenu_sowing;
    public static final int z = R.drawable.submenu_stock_query;
}
