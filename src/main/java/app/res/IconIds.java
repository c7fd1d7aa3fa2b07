/*
 * Gathers the drawable ids of the submenu icons under one class, so callers refer to IconIds
 * instead of R. Each field copies the R.drawable id with the same name, and there is no logic.
 */
package app.res;

import com.hc.nativeapp.R;

/**
 * Menu icons of wms MainSubmenuActivity.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class IconIds {
    /**
     * Each value equals its R.drawable counterpart, so both references show the same image;
     * pointing a field at another drawable changes only the callers that go through this class.
     */
    public static final int submenu_putaway_pallet = R.drawable.submenu_putaway_pallet;
    public static final int submenu_review_normal = R.drawable.submenu_review_normal;
    public static final int submenu_review_wave = R.drawable.submenu_review_wave;
    public static final int submenu_pick_normal = R.drawable.submenu_pick_normal;
    public static final int submenu_receive_distribution = R.drawable.submenu_receive_distribution;
    public static final int submenu_receive_quick = R.drawable.submenu_receive_quick;
    public static final int submenu_receive_normal = R.drawable.submenu_receive_normal;
    public static final int submenu_ship_by_order = R.drawable.submenu_ship_by_order;
    public static final int submenu_ship_by_box = R.drawable.submenu_ship_by_box;
    public static final int submenu_putaway_normal = R.drawable.submenu_putaway_normal;
    public static final int submenu_goods_split = R.drawable.submenu_goods_split;
    public static final int submenu_sorting = R.drawable.submenu_sorting;
    /**
     * The planned and unplanned move icons are two separate drawables.
     */
    public static final int submenu_move_unplanned = R.drawable.submenu_move_unplanned;
    public static final int submenu_move_planned = R.drawable.submenu_move_planned;
    public static final int submenu_sowing = R.drawable.submenu_sowing;
    public static final int submenu_stock_query = R.drawable.submenu_stock_query;
}
