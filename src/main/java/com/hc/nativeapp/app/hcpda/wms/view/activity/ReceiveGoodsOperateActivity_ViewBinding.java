/*
 * Connects the goods-receiving screen's layout to its activity. The constructor finds about fifty
 * required views by id in the given root, assigns them to the activity's fields, and attaches
 * debouncing click listeners to twelve of them that call the activity's handler methods. Lookups
 * run in order, so a missing id or wrong view type throws IllegalStateException from the
 * constructor after the earlier fields and listeners are already in place. The binding keeps the
 * activity and the twelve clickable views as state. Unbind uses that state to detach the
 * listeners, then nulls the activity's view fields and its own references, and it accepts only one
 * call.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Holds the activity and the twelve views that have handlers. Views with only a field binding are
 * reached through the activity when they are cleared.
 */
public class ReceiveGoodsOperateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind tests it to refuse a repeated
     * call.
     */
    public ReceiveGoodsOperateActivity target;
    /**
     * Kept so that unbind can remove this view's listener. The same instance is also the
     * activity's btn_searchPallet field.
     */
    public View viewBtnSearchPallet;
    public View viewTvUnit;
    public View viewTvGoodsStatus;
    public View viewTvPeriod;
    public View viewTvAddRemark;
    public View viewTvAddBatchNo;
    public View viewBtnCreateShelfBill;
    public View viewBtnConfirm;
    /**
     * This field and the three after it hold views that have handlers but no activity field, so
     * the binding is the only place that keeps them for detaching.
     */
    public View viewReturnClick;
    public View viewBtnOperateRecord;
    public View viewBtnSearchGoods;
    public View viewBtnPeriodDate;

    /**
     * Expects source to contain every id below. Lookups run top to bottom, so if one fails, the
     * fields assigned before it stay set on the target, and any listeners already attached stay
     * attached.
     */
    public ReceiveGoodsOperateActivity_ViewBinding(ReceiveGoodsOperateActivity target, View source) {
        this.target = target;

        // Finds the view by id and casts it to the given class. The quoted text only appears in
        // the exception message when the id is missing or the view has the wrong type.
        target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        // The layout has two SegmentControlView ids, segmentControlView and segmentControlView1,
        // which go to separate activity fields.
        target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
        // Bound as a plain ListView; the layout view must be a ListView or a subclass of it, or
        // the cast throws.
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        target.ll_rejection = Utils.findRequiredViewAsType(source, ResourceIds.ll_rejection, "field 'll_rejection'", LinearLayout.class);
        // The toggle is bound as a field only. Any reaction to its state must be wired up by the
        // activity, because no listener is set here.
        target.tb_isRejection = Utils.findRequiredViewAsType(source, ResourceIds.tb_isRejection, "field 'tb_isRejection'", ToggleButton.class);
        target.layout_goods = Utils.findRequiredViewAsType(source, ResourceIds.layout_goods, "field 'layout_goods'", LinearLayout.class);
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.layout_datuoshu = Utils.findRequiredViewAsType(source, ResourceIds.layout_datuoshu, "field 'layout_datuoshu'", LinearLayout.class);
        target.tv_datuoshu = Utils.findRequiredViewAsType(source, ResourceIds.tv_datuoshu, "field 'tv_datuoshu'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
        target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
        target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
        target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
        target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
        target.layout_brand = Utils.findRequiredViewAsType(source, ResourceIds.layout_brand, "field 'layout_brand'", LinearLayout.class);
        target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        target.tv_codeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_codeName, "field 'tv_codeName'", TextView.class);
        target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
        target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
        target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
        target.ll_searchPallet = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchPallet, "field 'll_searchPallet'", LinearLayout.class);
        target.tv_palletNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_palletNo, "field 'tv_palletNo'", TextView.class);
        target.et_searchPallet = Utils.findRequiredViewAsType(source, ResourceIds.et_searchPallet, "field 'et_searchPallet'", ClearEditText.class);
        // Looked up once as a plain View, so the same instance can be cast for the field and given
        // the listener.
        viewBtnSearchPallet = Utils.findRequiredView(source, ResourceIds.btn_searchPallet, "field 'btn_searchPallet' and method 'btn_searchPallet'");
        // btn_searchPallet is bound as a TextView, so a layout view that is not a TextView makes
        // this cast throw.
        target.btn_searchPallet = Utils.castView(viewBtnSearchPallet, ResourceIds.btn_searchPallet, "field 'btn_searchPallet'", TextView.class);
        // A DebouncingOnClickListener ignores a click that arrives while an earlier click on any
        // debouncing listener is still being processed by the main thread, so a double tap calls
        // btn_searchPallet once.
        viewBtnSearchPallet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // target is the constructor parameter captured by the listener, not this.target.
                // That is why unbind must remove the listener to stop this call; nulling the field
                // alone does not.
                target.btn_searchPallet();
            }
        });
        // btn_scanPallet, like btn_scan below, is bound as a field with no handler here, so any
        // tap handling for it must be set up by the activity.
        target.btn_scanPallet = Utils.findRequiredViewAsType(source, ResourceIds.btn_scanPallet, "field 'btn_scanPallet'", ImageView.class);
        target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
        // tv_unit is cast to TextView for the activity field and also given a handler, so it works
        // as a tappable label.
        viewTvUnit = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
        target.tv_unit = Utils.castView(viewTvUnit, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
        viewTvUnit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tv_unit();
            }
        });
        // tv_goodsStatus follows the same pattern: one lookup serves both the TextView field and
        // the handler that calls the activity's tv_goodsStatus.
        viewTvGoodsStatus = Utils.findRequiredView(source, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus' and method 'tv_goodsStatus'");
        target.tv_goodsStatus = Utils.castView(viewTvGoodsStatus, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus'", TextView.class);
        viewTvGoodsStatus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tv_goodsStatus();
            }
        });
        target.ll_period = Utils.findRequiredViewAsType(source, ResourceIds.ll_period, "field 'll_period'", LinearLayout.class);
        // tv_period is a tappable text view. The separate btn_periodDate below has its own handler
        // and is not an activity field.
        viewTvPeriod = Utils.findRequiredView(source, ResourceIds.tv_period, "field 'tv_period' and method 'tv_period'");
        target.tv_period = Utils.castView(viewTvPeriod, ResourceIds.tv_period, "field 'tv_period'", TextView.class);
        viewTvPeriod.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tv_period();
            }
        });
        // et_periodDate is a ClearEditText field; the binding attaches no listener to it.
        target.et_periodDate = Utils.findRequiredViewAsType(source, ResourceIds.et_periodDate, "field 'et_periodDate'", ClearEditText.class);
        target.ll_remarkAndBatchNo = Utils.findRequiredViewAsType(source, ResourceIds.ll_remarkAndBatchNo, "field 'll_remarkAndBatchNo'", LinearLayout.class);
        target.ll_remark = Utils.findRequiredViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
        // tv_addRemark and tv_addBatchNo below are both TextView fields and click targets. Their
        // handlers have the same names as the fields.
        viewTvAddRemark = Utils.findRequiredView(source, ResourceIds.tv_addRemark, "field 'tv_addRemark' and method 'tv_addRemark'");
        target.tv_addRemark = Utils.castView(viewTvAddRemark, ResourceIds.tv_addRemark, "field 'tv_addRemark'", TextView.class);
        viewTvAddRemark.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tv_addRemark();
            }
        });
        target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        target.ll_batchNo = Utils.findRequiredViewAsType(source, ResourceIds.ll_batchNo, "field 'll_batchNo'", LinearLayout.class);
        // Bound with the same single lookup for field and handler as tv_addRemark above.
        viewTvAddBatchNo = Utils.findRequiredView(source, ResourceIds.tv_addBatchNo, "field 'tv_addBatchNo' and method 'tv_addBatchNo'");
        target.tv_addBatchNo = Utils.castView(viewTvAddBatchNo, ResourceIds.tv_addBatchNo, "field 'tv_addBatchNo'", TextView.class);
        viewTvAddBatchNo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tv_addBatchNo();
            }
        });
        target.tv_batchNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_batchNo, "field 'tv_batchNo'", TextView.class);
        target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
        // Cast to Button, so the layout view must be a Button or a subclass of it.
        viewBtnCreateShelfBill = Utils.findRequiredView(source, ResourceIds.btn_createShelfBill, "field 'btn_createShelfBill' and method 'btn_createShelfBill'");
        target.btn_createShelfBill = Utils.castView(viewBtnCreateShelfBill, ResourceIds.btn_createShelfBill, "field 'btn_createShelfBill'", Button.class);
        viewBtnCreateShelfBill.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_createShelfBill();
            }
        });
        // btn_confirm is both a Button field and a click target here, so the activity can also
        // change the button, for example enable or hide it.
        viewBtnConfirm = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = Utils.castView(viewBtnConfirm, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
        viewBtnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_confirm();
            }
        });
        // return_click and the three views after it are found only to attach handlers. Their
        // description strings mention a method and no field, because the activity gets no
        // reference to them.
        viewReturnClick = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
        viewReturnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.return_click();
            }
        });
        viewBtnOperateRecord = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
        viewBtnOperateRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_operateRecord();
            }
        });
        viewBtnSearchGoods = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
        viewBtnSearchGoods.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_searchGoods();
            }
        });
        // The last lookup; if it succeeds, the activity has every field assigned and all twelve
        // handlers attached.
        viewBtnPeriodDate = Utils.findRequiredView(source, ResourceIds.btn_periodDate, "method 'btn_periodDate'");
        viewBtnPeriodDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_periodDate();
            }
        });
    }

    /**
     * Can be called only once; a second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        // Copied into a local so the activity's fields can still be cleared after this.target is
        // nulled.
        ReceiveGoodsOperateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so any further unbind call is rejected, even if this call
        // stops partway.
        this.target = null;

        // After these assignments the activity's view fields are null, so activity code that uses
        // them after unbind throws NullPointerException.
        target.layout_navTitle = null;
        target.tv_navTitle = null;
        target.segmentControlView = null;
        target.listView = null;
        target.ll_rejection = null;
        target.tb_isRejection = null;
        target.layout_goods = null;
        target.tv_barCode = null;
        target.layout_datuoshu = null;
        target.tv_datuoshu = null;
        target.tv_goodsName = null;
        target.ll_detailInfo = null;
        target.ll_productCode = null;
        target.tv_productCode = null;
        target.ll_dimension = null;
        target.tv_dimension = null;
        target.layout_brand = null;
        target.tv_brandName = null;
        target.tv_goodsCode = null;
        target.tv_codeName = null;
        target.tv_productDate = null;
        target.layout_number = null;
        target.tv_totalNum = null;
        target.tv_totalLeftNum = null;
        target.layout_operate = null;
        target.segmentControlView1 = null;
        target.ll_searchPallet = null;
        target.tv_palletNo = null;
        target.et_searchPallet = null;
        target.btn_searchPallet = null;
        target.btn_scanPallet = null;
        target.ll_searchGoods = null;
        target.et_search = null;
        target.btn_scan = null;
        target.ll_operateNum = null;
        target.et_operateNum = null;
        target.tv_unit = null;
        target.tv_goodsStatus = null;
        target.ll_period = null;
        target.tv_period = null;
        target.et_periodDate = null;
        target.ll_remarkAndBatchNo = null;
        target.ll_remark = null;
        target.tv_addRemark = null;
        target.tv_remark = null;
        target.ll_batchNo = null;
        target.tv_addBatchNo = null;
        target.tv_batchNo = null;
        target.ll_operateButton = null;
        target.btn_createShelfBill = null;
        target.btn_confirm = null;

        // Each listener still calls the captured activity, so the listeners are detached first and
        // the view references are dropped after.
        viewBtnSearchPallet.setOnClickListener(null);
        viewBtnSearchPallet = null;
        viewTvUnit.setOnClickListener(null);
        viewTvUnit = null;
        viewTvGoodsStatus.setOnClickListener(null);
        viewTvGoodsStatus = null;
        viewTvPeriod.setOnClickListener(null);
        viewTvPeriod = null;
        viewTvAddRemark.setOnClickListener(null);
        viewTvAddRemark = null;
        viewTvAddBatchNo.setOnClickListener(null);
        viewTvAddBatchNo = null;
        viewBtnCreateShelfBill.setOnClickListener(null);
        viewBtnCreateShelfBill = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewReturnClick.setOnClickListener(null);
        viewReturnClick = null;
        viewBtnOperateRecord.setOnClickListener(null);
        viewBtnOperateRecord = null;
        viewBtnSearchGoods.setOnClickListener(null);
        viewBtnSearchGoods = null;
        viewBtnPeriodDate.setOnClickListener(null);
        viewBtnPeriodDate = null;
    }
}
