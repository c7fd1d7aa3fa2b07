/*
 * Collects the view ids used to find views in layouts, each copied from the R.id field with the
 * same name. Most of these names also appear in Ids with the same R.id value, so either class
 * reaches the same view. The class holds no logic; its fields are only read by findViewById-style
 * lookups elsewhere.
 */
package app.res;

import com.hc.nativeapp.R;

/**
 * View ids.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class IdRes {
    public static final int btn_deliver = R.id.btn_deliver;
    public static final int btn_export = R.id.btn_export;
    public static final int btn_save = R.id.btn_save;
    public static final int btn_scan = R.id.btn_scan;
    /**
     * The mixed-case name must match the R.id field exactly, or the file does not compile.
     */
    public static final int btn_Shangjia = R.id.btn_Shangjia;
    public static final int btn_storageLocation = R.id.btn_storageLocation;
    public static final int btn_submit = R.id.btn_submit;
    public static final int btn_targetStorageLocation = R.id.btn_targetStorageLocation;
    public static final int et_operateNum = R.id.et_operateNum;
    public static final int et_remark = R.id.et_remark;
    public static final int et_search = R.id.et_search;
    public static final int et_storageLocation = R.id.et_storageLocation;
    public static final int et_targetStorageLocation = R.id.et_targetStorageLocation;
    public static final int iv_deliveryName = R.id.iv_deliveryName;
    public static final int iv_manualBillsNo = R.id.iv_manualBillsNo;
    public static final int iv_receiverName = R.id.iv_receiverName;
    public static final int layout_billsNo = R.id.layout_billsNo;
    public static final int layout_delivery = R.id.layout_delivery;
    public static final int layout_navTitle = R.id.layout_navTitle;
    public static final int layout_operate = R.id.layout_operate;
    public static final int layout_operateButton = R.id.layout_operateButton;
    public static final int layout_receiver = R.id.layout_receiver;
    public static final int listView = R.id.listView;
    public static final int ll_navi = R.id.ll_navi;
    public static final int ll_operateButton = R.id.ll_operateButton;
    public static final int ll_operateNum = R.id.ll_operateNum;
    public static final int ll_searchGoods = R.id.ll_searchGoods;
    public static final int ll_storageLocation = R.id.ll_storageLocation;
    public static final int ll_targetStorageLocation = R.id.ll_targetStorageLocation;
    public static final int scrollView = R.id.scrollView;
    /**
     * segmentControlView and segmentControlView1 are distinct ids; a lookup by one never returns
     * the view tagged with the other.
     */
    public static final int segmentControlView = R.id.segmentControlView;
    public static final int segmentControlView1 = R.id.segmentControlView1;
    public static final int tv_billsNo = R.id.tv_billsNo;
    public static final int tv_billsNoText = R.id.tv_billsNoText;
    public static final int tv_deliveryName = R.id.tv_deliveryName;
    public static final int tv_manualBillsNo = R.id.tv_manualBillsNo;
    public static final int tv_navTitle = R.id.tv_navTitle;
    public static final int tv_operateNumText = R.id.tv_operateNumText;
    public static final int tv_receiverName = R.id.tv_receiverName;
    /**
     * tv_totalOperateNum and tv_totalOperateNumText are separate ids, as are tv_billsNo and
     * tv_billsNoText, so each pair names two views.
     */
    public static final int tv_totalOperateNum = R.id.tv_totalOperateNum;
    public static final int tv_totalOperateNumText = R.id.tv_totalOperateNumText;
    /**
     * Every field copies an R.id value, so removing the id from all layouts also breaks
     * compilation here.
     */
    public static final int tv_unit = R.id.tv_unit;
}
