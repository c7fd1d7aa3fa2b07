package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

import app.res.ResourceIds;

/**
 * Binds the views of RgGoodsAllotOperateActivity1 from a given root view into the activity's
 * fields and wires their click handlers to the activity's methods. Every field and method named
 * here must exist on the activity with the same name. Renaming one on either side means changing
 * it here too.
 */
public class RgGoodsAllotOperateActivity1_ViewBinding implements Unbinder {
    public RgGoodsAllotOperateActivity1 activity;
    /**
     * These fields keep the views that have click listeners. The activity fields hold only views
     * it reads or changes. The four button-only views below exist only here.
     */
    public View unitView;
    public View goodsStatusView;
    public View periodView;
    public View periodDateView;
    public View addRemarkView;
    public View confirmView;
    public View returnView;
    public View operateRecordView;
    public View searchGoodsView;
    public View dispatchGoodsView;

    /**
     * target is dereferenced on the first assignment below. A null target therefore throws
     * NullPointerException before any listener is set. source must be the root that contains every
     * id used here.
     */
    public RgGoodsAllotOperateActivity1_ViewBinding(RgGoodsAllotOperateActivity1 target, View source) {
        this.activity = target;

        // Each view is cast to the stated class. The layout must declare a compatible type for
        // every id. Otherwise binding fails for that field.
        target.layout_navTitle = ViewFinder.findViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
        target.tv_navTitle = ViewFinder.findViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.segmentControlView = ViewFinder.findViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
        target.layout_goods = ViewFinder.findViewAsType(source, ResourceIds.layout_goods, "field 'layout_goods'", LinearLayout.class);
        target.tv_barCode = ViewFinder.findViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.layout_datuoshu = ViewFinder.findViewAsType(source, ResourceIds.layout_datuoshu, "field 'layout_datuoshu'", LinearLayout.class);
        target.tv_datuoshu = ViewFinder.findViewAsType(source, ResourceIds.tv_datuoshu, "field 'tv_datuoshu'", TextView.class);
        target.tv_goodsName = ViewFinder.findViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.layout_brand = ViewFinder.findViewAsType(source, ResourceIds.layout_brand, "field 'layout_brand'", LinearLayout.class);
        target.tv_brandName = ViewFinder.findViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = ViewFinder.findViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        target.tv_productDate = ViewFinder.findViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
        target.layout_number = ViewFinder.findViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
        target.tv_totalNum = ViewFinder.findViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_totalLeftNum = ViewFinder.findViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.layout_operate = ViewFinder.findViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.segmentControlView1 = ViewFinder.findViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
        target.ll_searchGoods = ViewFinder.findViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
        // et_search and et_operateNum must be ClearEditText in the layout, not a plain EditText,
        // to satisfy this cast.
        target.et_search = ViewFinder.findViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = ViewFinder.findViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.ll_operateNum = ViewFinder.findViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        target.et_operateNum = ViewFinder.findViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);

        // One lookup serves both the field and the listener, so the field and the click target are
        // always the same View object. The description names both uses for that reason.
        View unitTextView = ViewFinder.findView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
        target.tv_unit = ViewFinder.castView(unitTextView, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
        unitView = unitTextView;
        // The listener captures target. A click always goes to the activity instance given to this
        // constructor, and it calls the no-argument tv_unit() method, which shares its name with
        // the field.
        unitTextView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_unit();
            }
        });

        View goodsStatusTextView = ViewFinder.findView(source, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus' and method 'tv_goodsStatus'");
        target.tv_goodsStatus = ViewFinder.castView(goodsStatusTextView, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus'", TextView.class);
        goodsStatusView = goodsStatusTextView;
        goodsStatusTextView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_goodsStatus();
            }
        });

        // ll_period has no listener; only the tv_period inside the same screen reacts to clicks.
        target.ll_period = ViewFinder.findViewAsType(source, ResourceIds.ll_period, "field 'll_period'", LinearLayout.class);

        View periodTextView = ViewFinder.findView(source, ResourceIds.tv_period, "field 'tv_period' and method 'tv_period'");
        target.tv_period = ViewFinder.castView(periodTextView, ResourceIds.tv_period, "field 'tv_period'", TextView.class);
        periodView = periodTextView;
        periodTextView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_period();
            }
        });

        View periodDateTextView = ViewFinder.findView(source, ResourceIds.tv_periodDate, "field 'tv_periodDate' and method 'tv_periodDate'");
        target.tv_periodDate = ViewFinder.castView(periodDateTextView, ResourceIds.tv_periodDate, "field 'tv_periodDate'", TextView.class);
        periodDateView = periodDateTextView;
        periodDateTextView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_periodDate();
            }
        });

        target.ll_remark = ViewFinder.findViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
        View addRemarkTextView = ViewFinder.findView(source, ResourceIds.tv_addRemark, "field 'tv_addRemark' and method 'tv_addRemark'");
        target.tv_addRemark = ViewFinder.castView(addRemarkTextView, ResourceIds.tv_addRemark, "field 'tv_addRemark'", TextView.class);
        addRemarkView = addRemarkTextView;
        addRemarkTextView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_addRemark();
            }
        });

        target.tv_remark = ViewFinder.findViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        target.ll_operateButton = ViewFinder.findViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);

        // btn_confirm is bound as Button. The clickable text items above are bound as TextView.
        View confirmButton = ViewFinder.findView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = ViewFinder.castView(confirmButton, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = confirmButton;
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_confirm();
            }
        });

        // This view gets no field on the activity, and its handler is return_click rather than a
        // method named after the id. The binding's own returnView is the only reference kept here.
        returnView = ViewFinder.findView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.return_click();
            }
        });

        operateRecordView = ViewFinder.findView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
        operateRecordView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_operateRecord();
            }
        });

        searchGoodsView = ViewFinder.findView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
        searchGoodsView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_searchGoods();
            }
        });

        dispatchGoodsView = ViewFinder.findView(source, ResourceIds.btn_dispatchGoods, "method 'btn_dispatchGoods'");
        dispatchGoodsView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_dispatchGoods();
            }
        });
    }
}
