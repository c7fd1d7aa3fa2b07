/*
 * Connects the picking screen's layout to its activity. The constructor looks up views by resource
 * id inside the given root, stores typed references in the activity's fields and sends taps on
 * eight views to the activity's handler methods; unbind undoes all of it. Every lookup is
 * required, so a missing or wrongly typed view throws IllegalStateException from the constructor.
 * The binding keeps the activity and the eight clickable views as its state. Unbind reads that
 * state to remove the listeners and then clears it, so it can succeed only once per binding.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Holds the activity and only those views that carry a click listener. Views that are bound only
 * to activity fields are not kept here, because unbind clears them through the activity.
 */
public class PickingGoodsOperateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind. A null value here marks the
     * binding as already cleared.
     */
    public PickingGoodsOperateActivity target;
    /**
     * Kept so that unbind can remove the click listener. The same instance is also stored in the
     * activity's btn_container field.
     */
    public View viewBtnContainer;
    public View viewTvUnit;
    public View viewBtnQuejian;
    /**
     * This view and the ones below have a handler but no activity field, so this reference is the
     * only one that lets unbind reach their listener.
     */
    public View viewReturnClick;
    public View viewBtnOperateRecord;
    public View viewBtnSearchGoods;
    public View viewBtnSwitchLocation;
    public View viewBtnConfirm;

    /**
     * Assumes source is a root that contains every id used below. If a lookup fails, the
     * constructor throws partway through, and the fields and listeners set before that point stay
     * on the target.
     */
    public PickingGoodsOperateActivity_ViewBinding(PickingGoodsOperateActivity target, View source) {
        this.target = target;

        // Finds the view by id and casts it to the given class. The quoted text is used only in
        // the exception message when the id is absent or the view has another type.
        target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.tv_totalPlanNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalPlanNum, "field 'tv_totalPlanNum'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ExpandableListView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
        target.ll_container = Utils.findRequiredViewAsType(source, ResourceIds.ll_container, "field 'll_container'", LinearLayout.class);
        target.et_container = Utils.findRequiredViewAsType(source, ResourceIds.et_container, "field 'et_container'", ClearEditText.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so the typed field and the listener share one instance.
        viewBtnContainer = Utils.findRequiredView(source, ResourceIds.btn_container, "field 'btn_container' and method 'btn_container'");
        target.btn_container = Utils.castView(viewBtnContainer, ResourceIds.btn_container, "field 'btn_container'", ImageView.class);
        // A DebouncingOnClickListener ignores a click that arrives while an earlier click on any
        // debouncing listener is still being handled by the main thread, so a quick double tap
        // reaches btn_container only once.
        viewBtnContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // The listener captures the constructor parameter target, not this.target, so
                // nulling this.target in unbind does not stop this call; only removing the
                // listener does.
                target.btn_container();
            }
        });
        target.ll_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocation, "field 'll_storageLocation'", LinearLayout.class);
        target.et_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.et_storageLocation, "field 'et_storageLocation'", ClearEditText.class);
        target.btn_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.btn_storageLocation, "field 'btn_storageLocation'", ImageView.class);
        target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
        target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
        // tv_unit is a text view that also works as a button: it is cast to TextView for the
        // activity field and also gets a handler.
        viewTvUnit = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
        target.tv_unit = Utils.castView(viewTvUnit, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
        viewTvUnit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tv_unit();
            }
        });
        target.tv_shopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
        target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
        viewBtnQuejian = Utils.findRequiredView(source, ResourceIds.btn_quejian, "field 'btn_quejian' and method 'btn_quejian'");
        target.btn_quejian = Utils.castView(viewBtnQuejian, ResourceIds.btn_quejian, "field 'btn_quejian'", Button.class);
        viewBtnQuejian.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_quejian();
            }
        });
        // From here on the views get handlers but no activity field. The activity reacts to their
        // taps but cannot reach the views themselves through this binding.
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
        viewBtnSwitchLocation = Utils.findRequiredView(source, ResourceIds.btn_switchLocation, "method 'btn_switchLocation'");
        viewBtnSwitchLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_switchLocation();
            }
        });
        viewBtnConfirm = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
        viewBtnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_confirm();
            }
        });
    }

    /**
     * Can be called at most once; a second call throws because the first one has already nulled
     * target.
     */
    @Override
    public void unbind() {
        // Copied into a local before this.target is cleared, so the rest of the method can still
        // reach the activity's fields.
        PickingGoodsOperateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so any later call is rejected by the check above, even if
        // this call stops partway.
        this.target = null;

        // After these assignments the activity's view fields are null, so activity code that
        // touches them after unbind throws NullPointerException.
        target.layout_navTitle = null;
        target.tv_navTitle = null;
        target.tv_totalPlanNum = null;
        target.listView = null;
        target.layout_operate = null;
        target.segmentControlView1 = null;
        target.ll_container = null;
        target.et_container = null;
        target.btn_container = null;
        target.ll_storageLocation = null;
        target.et_storageLocation = null;
        target.btn_storageLocation = null;
        target.ll_searchGoods = null;
        target.et_search = null;
        target.btn_scan = null;
        target.ll_operateNum = null;
        target.tv_operateNumText = null;
        target.et_operateNum = null;
        target.tv_unit = null;
        target.tv_shopName = null;
        target.ll_operateButton = null;
        target.btn_quejian = null;

        // Each listener holds the activity through its captured target. Removing the listener, and
        // not only dropping the reference, is what stops taps from reaching the activity's
        // handlers after unbind.
        viewBtnContainer.setOnClickListener(null);
        viewBtnContainer = null;
        viewTvUnit.setOnClickListener(null);
        viewTvUnit = null;
        viewBtnQuejian.setOnClickListener(null);
        viewBtnQuejian = null;
        viewReturnClick.setOnClickListener(null);
        viewReturnClick = null;
        viewBtnOperateRecord.setOnClickListener(null);
        viewBtnOperateRecord = null;
        viewBtnSearchGoods.setOnClickListener(null);
        viewBtnSearchGoods = null;
        viewBtnSwitchLocation.setOnClickListener(null);
        viewBtnSwitchLocation = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
