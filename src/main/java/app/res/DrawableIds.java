package app.res;

import com.hc.nativeapp.R;

/**
 * Drawables (styleTypeA/B/C = inbound/outbound/stock menu tile backgrounds).
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class DrawableIds {
    public static final int add_batch_background = R.drawable.bg_add_batch;
    public static final int batch_added_background = R.drawable.bg_batch_added;
    public static final int bottom_border_white_bg = R.drawable.bottom_border_white_bg;
    public static final int btn_batch_add_bg = R.drawable.bg_add_batch;
    public static final int btn_batch_added_bg = R.drawable.bg_batch_added;
    public static final int btn_cancel_bg = R.drawable.bg_btn_cancel;
    public static final int btn_delete_bg = R.drawable.bg_btn_delete;
    public static final int defaultEmptyImage = R.drawable.empty_state;
    public static final int empty_image = R.drawable.empty_state;
    public static final int filterActive = R.drawable.filter_active;
    public static final int filterInactive = R.drawable.filter_inactive;
    public static final int i_sousuo = R.drawable.i_sousuo;
    public static final int ic_fold = R.drawable.ic_collapsed;
    public static final int ic_folded = R.drawable.ic_collapsed;
    public static final int ic_sort_ascending = R.drawable.ic_sort_ascending;
    public static final int ic_sort_descending = R.drawable.ic_sort_descending;
    public static final int ic_unfold = R.drawable.ic_expanded;
    public static final int ic_unfolded = R.drawable.ic_expanded;
    public static final int ic_unsort = R.drawable.ic_unsort;
    public static final int icon_arrow_down_green = R.drawable.ic_expanded;
    public static final int icon_arrow_right_green = R.drawable.ic_collapsed;
    public static final int icon_collapsed = R.drawable.ic_collapsed;
    public static final int icon_expanded = R.drawable.ic_expanded;
    public static final int icon_fold = R.drawable.ic_collapsed;
    public static final int icon_folded = R.drawable.ic_collapsed;
    public static final int icon_unfold = R.drawable.ic_expanded;
    public static final int icon_unfolded = R.drawable.ic_expanded;
    public static final int iconAllocate = R.drawable.icon_allocate;
    public static final int iconCheck = R.drawable.icon_check;
    public static final int iconDistribute = R.drawable.icon_distribute;
    public static final int iconExpiry = R.drawable.icon_expiry;
    public static final int iconFolded = R.drawable.ic_collapsed;
    public static final int iconGoodsManage = R.drawable.icon_goods_manage;
    public static final int iconOrder = R.drawable.icon_order;
    public static final int iconPicking = R.drawable.icon_picking;
    public static final int iconPlanStocktaking = R.drawable.icon_plan_stocktaking;
    public static final int iconReturnFactory = R.drawable.icon_return_factory;
    public static final int iconReturnWarehouse = R.drawable.icon_return_warehouse;
    public static final int iconStockQuery = R.drawable.icon_stock_query;
    public static final int iconTally = R.drawable.icon_tally;
    public static final int iconUnfolded = R.drawable.ic_expanded;
    public static final int img_empty = R.drawable.empty_state;
    public static final int layer_list_solid_4eb5ff_x20 = R.drawable.layer_list_solid_4eb5ff_x20;
    public static final int layer_list_solid_BE4EFF_order = R.drawable.layer_list_solid_be4eff_order;
    public static final int loadingImage = R.drawable.loading_state;
    public static final int menu_dispatch = R.drawable.menu_dispatch;
    public static final int menu_distribute = R.drawable.menu_distribute;
    public static final int menu_move = R.drawable.menu_move;
    public static final int menu_pick = R.drawable.menu_pick;
    public static final int menu_putaway = R.drawable.menu_putaway;
    public static final int menu_receive = R.drawable.menu_receive;
    public static final int menu_review = R.drawable.menu_review;
    public static final int menu_second_sort = R.drawable.menu_second_sort;
    public static final int menu_stock_query = R.drawable.menu_stock_query;
    public static final int menu_stocktaking = R.drawable.menu_stocktaking;
    public static final int operateTypeBg = R.drawable.bg_operate_type;
    public static final int popupArrow = R.drawable.popup_arrow;
    public static final int popupBackground = R.drawable.popup_background;
    public static final int popupBackgroundSmall = R.drawable.popup_background_small;
    public static final int sortAscending = R.drawable.ic_sort_ascending;
    public static final int sortDescending = R.drawable.ic_sort_descending;
    public static final int sortNone = R.drawable.ic_unsort;
    public static final int styleTypeA = R.drawable.tile_inbound;
    public static final int styleTypeB = R.drawable.tile_outbound;
    public static final int styleTypeC = R.drawable.tile_stock;
    public static final int tab_normal_icon = R.drawable.tab_normal_icon;
}
