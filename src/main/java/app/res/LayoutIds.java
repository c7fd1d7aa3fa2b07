package app.res;

import com.hc.nativeapp.R;

/**
 * Layouts (activity_main_submenu = wms MainSubmenuActivity, activity_mine = wms MineActivity, activityDeliverGoods).
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class LayoutIds {
    public static final int activity_main_submenu = R.layout.activity_main_submenu;
    public static final int activity_mine = R.layout.activity_mine;
    public static final int activityDeliverGoods = R.layout.activity_deliver_goods;
}
