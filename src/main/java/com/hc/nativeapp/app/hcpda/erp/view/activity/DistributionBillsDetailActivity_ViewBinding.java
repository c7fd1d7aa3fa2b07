/*
 * Connects a DistributionBillsDetailActivity to the views of an inflated layout and routes their
 * clicks to the activity's handler methods. The constructor looks up each view by resource id
 * under the given source view and stores it in a field of the activity. For clickable views it
 * also installs a debounced listener that calls the method of the same name on the activity. Views
 * used only for clicks are held in this object's own View fields, since the activity has no field
 * for them. unbind reverses all of this once: it clears the activity's view fields and detaches
 * every listener, and a second call throws.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Implements the ButterKnife Unbinder contract so the owner can release every binding in one call;
 * because the activity's fields are assigned directly from here, they must be visible within this
 * package.
 */
public class DistributionBillsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
     * bindings were already released.
     */
    public DistributionBillsDetailActivity target;

    /**
     * Each view that received a click listener is kept here so unbind can detach that listener;
     * the return, manual bills number and goods views exist only here and never on the activity.
     */
    public View viewBtnExport;
    public View viewBtnDeliver;
    public View viewBtnSubmit;
    public View viewBtnSave;
    public View viewLayoutDelivery;
    public View viewLayoutManualBillsNo;
    public View viewLayoutReceiver;
    public View viewReturnClick;
    public View viewLayoutGoods;

    /**
     * source must be the root whose subtree holds every id used below; if a view is missing or has
     * the wrong type, the Utils helpers throw, and fields already written to target stay set
     * because no instance is returned.
     */
    public DistributionBillsDetailActivity_ViewBinding(final DistributionBillsDetailActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names what needed the view and is used in the exception message
        // when the lookup or cast fails.
        target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        // Clickable views are found once as a plain View and then cast separately, so the same
        // lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, ResourceIds.btn_export, "field 'btn_export' and method 'btn_export'");
        target.btn_export = Utils.castView(view, ResourceIds.btn_export, "field 'btn_export'", TextView.class);
        this.viewBtnExport = view;
        // The listener ignores clicks that follow too quickly after one already handled, so a fast
        // double tap runs btn_export once; it captures the final constructor parameter rather than
        // the field, which is why unbind must remove it explicitly.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.btn_export();}});
        target.scrollView = Utils.findRequiredViewAsType(source, ResourceIds.scrollView, "field 'scrollView'", ScrollView.class);
        target.tv_billsNoText = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
        target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
        target.layout_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
        view = Utils.findRequiredView(source, ResourceIds.layout_delivery, "field 'layout_delivery' and method 'layout_delivery'");
        target.layout_delivery = Utils.castView(view, ResourceIds.layout_delivery, "field 'layout_delivery'", LinearLayout.class);
        this.viewLayoutDelivery = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.layout_delivery();}});
        target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
        target.iv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.iv_deliveryName, "field 'iv_deliveryName'", ImageView.class);
        view = Utils.findRequiredView(source, ResourceIds.layout_receiver, "field 'layout_receiver' and method 'layout_receiver'");
        target.layout_receiver = Utils.castView(view, ResourceIds.layout_receiver, "field 'layout_receiver'", LinearLayout.class);
        this.viewLayoutReceiver = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.layout_receiver();}});
        target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
        target.iv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
        target.tv_manualBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_manualBillsNo, "field 'tv_manualBillsNo'", TextView.class);
        target.iv_manualBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.iv_manualBillsNo, "field 'iv_manualBillsNo'", ImageView.class);
        target.tv_totalOperateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNumText, "field 'tv_totalOperateNumText'", TextView.class);
        target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, ResourceIds.et_remark, "field 'et_remark'", EditText.class);
        target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
        // Save, deliver and submit each follow the same find, cast, store, listen order, keeping
        // the stored view paired with its listener for unbind.
        view = Utils.findRequiredView(source, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
        target.btn_save = Utils.castView(view, ResourceIds.btn_save, "field 'btn_save'", Button.class);
        this.viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.btn_save();}});
        view = Utils.findRequiredView(source, ResourceIds.btn_deliver, "field 'btn_deliver' and method 'btn_deliver'");
        target.btn_deliver = Utils.castView(view, ResourceIds.btn_deliver, "field 'btn_deliver'", Button.class);
        this.viewBtnDeliver = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.btn_deliver();}});
        view = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
        target.btn_submit = Utils.castView(view, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
        this.viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.btn_submit();}});
        // rl_return, layout_manualBillsNo and layout_goods are required only for their click
        // handlers, so no cast is made, any View type is accepted and nothing is written to
        // target.
        view = Utils.findRequiredView(source, ResourceIds.rl_return, "method 'return_click'");
        this.viewReturnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.return_click();}});
        view = Utils.findRequiredView(source, ResourceIds.layout_manualBillsNo, "method 'layout_manualBillsNo'");
        this.viewLayoutManualBillsNo = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.layout_manualBillsNo();}});
        view = Utils.findRequiredView(source, ResourceIds.layout_goods, "method 'layout_goods'");
        this.viewLayoutGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.layout_goods();}});
    }

    /**
     * Must run at most once per binding; target is copied to a local before the field is nulled so
     * the clearing below can still reach the activity.
     */
    @Override
    public void unbind() {
        DistributionBillsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field before any clearing means a repeat call fails the check above even if
        // a later step throws.
        this.target = null;

        // Only the fields the constructor assigned are cleared; the views themselves stay in the
        // hierarchy and keep their state.
        target.ll_navi = null;
        target.tv_navTitle = null;
        target.btn_export = null;
        target.scrollView = null;
        target.tv_billsNoText = null;
        target.tv_billsNo = null;
        target.layout_billsNo = null;
        target.layout_delivery = null;
        target.tv_deliveryName = null;
        target.iv_deliveryName = null;
        target.layout_receiver = null;
        target.tv_receiverName = null;
        target.iv_receiverName = null;
        target.tv_manualBillsNo = null;
        target.iv_manualBillsNo = null;
        target.tv_totalOperateNumText = null;
        target.tv_totalOperateNum = null;
        target.et_remark = null;
        target.layout_operateButton = null;
        target.btn_save = null;
        target.btn_deliver = null;
        target.btn_submit = null;

        // Detaching each listener drops the anonymous listener's reference to the activity; the
        // stored views cannot be null here, because a constructor that returned normally set every
        // one of them.
        viewBtnExport.setOnClickListener(null);
        viewBtnExport = null;
        viewLayoutDelivery.setOnClickListener(null);
        viewLayoutDelivery = null;
        viewLayoutReceiver.setOnClickListener(null);
        viewLayoutReceiver = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnDeliver.setOnClickListener(null);
        viewBtnDeliver = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewReturnClick.setOnClickListener(null);
        viewReturnClick = null;
        viewLayoutManualBillsNo.setOnClickListener(null);
        viewLayoutManualBillsNo = null;
        viewLayoutGoods.setOnClickListener(null);
        viewLayoutGoods = null;
    }
}
