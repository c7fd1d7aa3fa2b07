/*
 * Holds a smaller set of view ids, each copied from the R.id field with the same name.
 */
package app.res;

import com.hc.nativeapp.R;

/**
 * View ids.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class Ids {
    /**
     * This is the only id here that IdRes does not also hold; the other seventeen share their R.id
     * values with IdRes, so code can switch between the two classes for those views.
     */
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_scan = R.id.btn_scan;
    public static final int btn_Shangjia = R.id.btn_Shangjia;
    public static final int btn_storageLocation = R.id.btn_storageLocation;
    public static final int et_operateNum = R.id.et_operateNum;
    public static final int et_search = R.id.et_search;
    public static final int et_storageLocation = R.id.et_storageLocation;
    public static final int layout_navTitle = R.id.layout_navTitle;
    public static final int layout_operate = R.id.layout_operate;
    public static final int listView = R.id.listView;
    public static final int ll_operateButton = R.id.ll_operateButton;
    public static final int ll_operateNum = R.id.ll_operateNum;
    public static final int ll_searchGoods = R.id.ll_searchGoods;
    public static final int ll_storageLocation = R.id.ll_storageLocation;
    public static final int segmentControlView1 = R.id.segmentControlView1;
    public static final int tv_navTitle = R.id.tv_navTitle;
    public static final int tv_operateNumText = R.id.tv_operateNumText;
    public static final int tv_unit = R.id.tv_unit;
}
