package app.res;

import com.hc.nativeapp.R;

/**
 * Drawables.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class DrawableIds2 {
    public static final int goodsPlaceholder = R.drawable.goods_placeholder;
    public static final int goodsProfileTabIcon = R.drawable.tab_goods_profile;
    public static final int goodsProfileTabIconSelected = R.drawable.tab_goods_profile_selected;
    public static final int ic_collapse = R.drawable.ic_expanded;
    public static final int ic_expand = R.drawable.ic_collapsed;
    public static final int ic_fold_collapse = R.drawable.ic_expanded;
    public static final int ic_fold_expand = R.drawable.ic_collapsed;
    public static final int ic_goods_placeholder = R.drawable.goods_placeholder;
    public static final int no_data = R.drawable.empty_state;
    public static final int placeholder = R.drawable.goods_placeholder;
    public static final int selectedMark = R.drawable.selected_mark;
    public static final int shopStockTabIcon = R.drawable.tab_shop_stock;
    public static final int shopStockTabIconSelected = R.drawable.tab_shop_stock_selected;
    public static final int sortIconAscending = R.drawable.ic_sort_ascending;
    public static final int sortIconDescending = R.drawable.ic_sort_descending;
    public static final int sortIconNone = R.drawable.ic_unsort;
    public static final int warehouseStockTabIcon = R.drawable.tab_warehouse_stock;
    public static final int warehouseStockTabIconSelected = R.drawable.tab_warehouse_stock_selected;
}
