/*
 * Connects the views of an inflated layout to the fields and click handlers of
 * RgGoodsAllotOperateActivity1 using ButterKnife's runtime helpers. The constructor looks up each
 * required view by resource id under the given root, stores typed references on the activity, and
 * attaches debounced click listeners that call matching activity methods. It also keeps each
 * clickable view in a field of this binder. That lets unbind, called once after construction,
 * detach every listener even after the activity's own fields are nulled. A second unbind throws
 * rather than silently doing nothing.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class RgGoodsAllotOperateActivity1_ViewBinding implements Unbinder {
    /**
     * Activity being bound; non-null from construction until unbind, and a null value is how
     * unbind detects that bindings were already cleared.
     */
    public RgGoodsAllotOperateActivity1 activity;
    /**
     * These ten view fields exist only so unbind can reach the clickable views; four of them
     * (return, operate record, search goods, dispatch goods) have no field on the activity, so
     * this binder holds the only reference.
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
     * Source is the root view searched for every id; because each lookup is "required",
     * ButterKnife throws if an id is missing or the view has the wrong type, so the layout must
     * contain all of these views or construction fails before any listener is set.
     */
    public RgGoodsAllotOperateActivity1_ViewBinding(RgGoodsAllotOperateActivity1 target, View source) {
        this.activity = target;

        // The quoted description is not used for lookup; it only appears in the exception message
        // when the view is missing, naming the field that could not be bound.
        target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
        target.layout_goods = Utils.findRequiredViewAsType(source, ResourceIds.layout_goods, "field 'layout_goods'", LinearLayout.class);
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.layout_datuoshu = Utils.findRequiredViewAsType(source, ResourceIds.layout_datuoshu, "field 'layout_datuoshu'", LinearLayout.class);
        target.tv_datuoshu = Utils.findRequiredViewAsType(source, ResourceIds.tv_datuoshu, "field 'tv_datuoshu'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.layout_brand = Utils.findRequiredViewAsType(source, ResourceIds.layout_brand, "field 'layout_brand'", LinearLayout.class);
        target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
        target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
        target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
        target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);

        // Views that are both a field and a click target are found once as a plain View and then
        // cast, so the same instance backs the activity field, the binder field and the listener.
        View unitTextView = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
        target.tv_unit = Utils.castView(unitTextView, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
        unitView = unitTextView;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been dispatched, so a double tap runs the handler once; the anonymous class captures
        // target directly rather than going through this.activity.
        unitTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Clicks are forwarded with no argument, so the activity method cannot tell which
                // view was pressed; each view gets its own handler method.
                target.tv_unit();
            }
        });

        View goodsStatusTextView = Utils.findRequiredView(source, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus' and method 'tv_goodsStatus'");
        target.tv_goodsStatus = Utils.castView(goodsStatusTextView, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus'", TextView.class);
        goodsStatusView = goodsStatusTextView;
        goodsStatusTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_goodsStatus();
            }
        });

        target.ll_period = Utils.findRequiredViewAsType(source, ResourceIds.ll_period, "field 'll_period'", LinearLayout.class);

        // Same find, cast, store and listen pattern as the unit view; tv_period and tv_periodDate
        // are separate targets with separate handlers even though both sit under the period row.
        View periodTextView = Utils.findRequiredView(source, ResourceIds.tv_period, "field 'tv_period' and method 'tv_period'");
        target.tv_period = Utils.castView(periodTextView, ResourceIds.tv_period, "field 'tv_period'", TextView.class);
        periodView = periodTextView;
        periodTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_period();
            }
        });

        View periodDateTextView = Utils.findRequiredView(source, ResourceIds.tv_periodDate, "field 'tv_periodDate' and method 'tv_periodDate'");
        target.tv_periodDate = Utils.castView(periodDateTextView, ResourceIds.tv_periodDate, "field 'tv_periodDate'", TextView.class);
        periodDateView = periodDateTextView;
        periodDateTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_periodDate();
            }
        });

        target.ll_remark = Utils.findRequiredViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
        View addRemarkTextView = Utils.findRequiredView(source, ResourceIds.tv_addRemark, "field 'tv_addRemark' and method 'tv_addRemark'");
        target.tv_addRemark = Utils.castView(addRemarkTextView, ResourceIds.tv_addRemark, "field 'tv_addRemark'", TextView.class);
        addRemarkView = addRemarkTextView;
        addRemarkTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_addRemark();
            }
        });

        target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);

        // btn_confirm is typed as Button on the activity, so the cast fails if the layout declares
        // a different widget class at this id.
        View confirmButton = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = Utils.castView(confirmButton, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = confirmButton;
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_confirm();
            }
        });

        // The return button is bound only for its click; its handler is named return_click rather
        // than after the id, and the description string reflects that name for the error message.
        returnView = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.return_click();
            }
        });

        operateRecordView = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
        operateRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_operateRecord();
            }
        });

        // Search and dispatch buttons follow the click-only pattern; their views are reachable
        // afterwards only through these binder fields.
        searchGoodsView = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
        searchGoodsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_searchGoods();
            }
        });

        dispatchGoodsView = Utils.findRequiredView(source, ResourceIds.btn_dispatchGoods, "method 'btn_dispatchGoods'");
        dispatchGoodsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_dispatchGoods();
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is copied into a local before the field is cleared, so the remaining
        // statements still reach the activity while the binder already records itself as cleared.
        RgGoodsAllotOperateActivity1 target = this.activity;
        // Calling unbind a second time finds activity null and throws here instead of hitting null
        // view fields further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Nulling every bound field releases the activity's hold on the view hierarchy; after
        // unbind, any activity code that reads these fields gets null, so handlers must not run
        // past this point.
        target.layout_navTitle = null;
        target.tv_navTitle = null;
        target.segmentControlView = null;
        target.layout_goods = null;
        target.tv_barCode = null;
        target.layout_datuoshu = null;
        target.tv_datuoshu = null;
        target.tv_goodsName = null;
        target.layout_brand = null;
        target.tv_brandName = null;
        target.tv_goodsCode = null;
        target.tv_productDate = null;
        target.layout_number = null;
        target.tv_totalNum = null;
        target.tv_totalLeftNum = null;
        target.layout_operate = null;
        target.segmentControlView1 = null;
        target.ll_searchGoods = null;
        target.et_search = null;
        target.btn_scan = null;
        target.ll_operateNum = null;
        target.et_operateNum = null;
        target.tv_unit = null;
        target.tv_goodsStatus = null;
        target.ll_period = null;
        target.tv_period = null;
        target.tv_periodDate = null;
        target.ll_remark = null;
        target.tv_addRemark = null;
        target.tv_remark = null;
        target.ll_operateButton = null;
        target.btn_confirm = null;
        // Each listener captures the activity, so clearing it breaks the view-to-activity link;
        // this relies on the constructor having set every view field, which holds because
        // construction either completes or throws.
        unitView.setOnClickListener(null);
        unitView = null;
        goodsStatusView.setOnClickListener(null);
        goodsStatusView = null;
        periodView.setOnClickListener(null);
        periodView = null;
        periodDateView.setOnClickListener(null);
        periodDateView = null;
        addRemarkView.setOnClickListener(null);
        addRemarkView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        // Click-only views are cleared the same way, and because the activity keeps no field for
        // them, this is the only place their listeners are removed.
        returnView.setOnClickListener(null);
        returnView = null;
        operateRecordView.setOnClickListener(null);
        operateRecordView = null;
        searchGoodsView.setOnClickListener(null);
        searchGoodsView = null;
        dispatchGoodsView.setOnClickListener(null);
        dispatchGoodsView = null;
    }
}
