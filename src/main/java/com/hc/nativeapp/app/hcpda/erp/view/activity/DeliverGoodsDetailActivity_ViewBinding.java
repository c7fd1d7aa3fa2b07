/*
 * Wires a DeliverGoodsDetailActivity to its layout. The constructor looks up each required view
 * under the given root, writes it into the activity's fields, and attaches debounced click
 * listeners that call the activity's handler methods. Every view that gets a listener is also kept
 * in this object's own fields, so unbind can detach those listeners later. unbind is meant to run
 * once after binding: it nulls the activity's view fields, removes the listeners, and throws if
 * called again.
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

public class DeliverGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is what marks the bindings as
     * already cleared.
     */
    public DeliverGoodsDetailActivity target;
    /**
     * These view fields exist only so unbind can detach the listeners attached below; the five
     * button views are the same objects stored in the activity, while the last four have no
     * activity field at all.
     */
    public View exportButtonView;
    public View saveButtonView;
    public View deliverButtonView;
    public View submitButtonView;
    public View submitDraftButtonView;
    public View returnView;
    public View deliveryLayoutView;
    public View receiverLayoutView;
    public View goodsLayoutView;

    /**
     * The constructor writes straight into the activity's fields and calls its handlers, so those
     * members must not be private. Each lookup searches under the root view; a missing id throws
     * IllegalStateException, and the quoted description names the field or method in the message.
     */
    public DeliverGoodsDetailActivity_ViewBinding(DeliverGoodsDetailActivity activity, View view) {
        this.target = activity;
        activity.ll_navi = Utils.findRequiredViewAsType(view, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
        activity.tv_navTitle = Utils.findRequiredViewAsType(view, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        // The view is found first and cast separately because the same view must serve the field,
        // the listener and the retained reference. castView throws if the view in the layout is
        // not a TextView.
        View parentView_btn_export = Utils.findRequiredView(view, ResourceIds.btn_export, "field 'btn_export' and method 'btn_export'");
        activity.btn_export = Utils.castView(parentView_btn_export, ResourceIds.btn_export, "field 'btn_export'", TextView.class);
        exportButtonView = parentView_btn_export;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable has run on the main thread, so a fast double tap calls btn_export
        // once. The flag is shared by all such listeners, so near-simultaneous taps on two
        // different buttons also yield one call.
        parentView_btn_export.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btn_export();
            }
        });
        activity.scrollView = Utils.findRequiredViewAsType(view, ResourceIds.scrollView, "field 'scrollView'", ScrollView.class);
        activity.tv_billsNoText = Utils.findRequiredViewAsType(view, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
        activity.tv_billsNo = Utils.findRequiredViewAsType(view, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
        activity.layout_billsNo = Utils.findRequiredViewAsType(view, ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
        activity.tv_deliveryNameText = Utils.findRequiredViewAsType(view, ResourceIds.tv_deliveryNameText, "field 'tv_deliveryNameText'", TextView.class);
        activity.tv_deliveryName = Utils.findRequiredViewAsType(view, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
        activity.iv_deliveryName = Utils.findRequiredViewAsType(view, ResourceIds.iv_deliveryName, "field 'iv_deliveryName'", ImageView.class);
        activity.tv_receiverNameText = Utils.findRequiredViewAsType(view, ResourceIds.tv_receiverNameText, "field 'tv_receiverNameText'", TextView.class);
        activity.tv_receiverName = Utils.findRequiredViewAsType(view, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
        activity.iv_receiverName = Utils.findRequiredViewAsType(view, ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
        activity.tv_totalOperateNumText = Utils.findRequiredViewAsType(view, ResourceIds.tv_totalOperateNumText, "field 'tv_totalOperateNumText'", TextView.class);
        activity.tv_totalOperateNum = Utils.findRequiredViewAsType(view, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
        activity.et_remark = Utils.findRequiredViewAsType(view, ResourceIds.et_remark, "field 'et_remark'", EditText.class);
        activity.layout_operateButton = Utils.findRequiredViewAsType(view, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
        View parentView_btn_save = Utils.findRequiredView(view, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
        // Unlike export, which is cast to TextView, the four action buttons are cast to Button.
        // Changing the layout type of any of them to a non-Button view makes binding throw.
        activity.btn_save = Utils.castView(parentView_btn_save, ResourceIds.btn_save, "field 'btn_save'", Button.class);
        saveButtonView = parentView_btn_save;
        parentView_btn_save.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btn_save();
            }
        });
        View parentView_btn_deliver = Utils.findRequiredView(view, ResourceIds.btn_deliver, "field 'btn_deliver' and method 'btn_deliver'");
        activity.btn_deliver = Utils.castView(parentView_btn_deliver, ResourceIds.btn_deliver, "field 'btn_deliver'", Button.class);
        deliverButtonView = parentView_btn_deliver;
        parentView_btn_deliver.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btn_deliver();
            }
        });
        View parentView_btn_submit = Utils.findRequiredView(view, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
        activity.btn_submit = Utils.castView(parentView_btn_submit, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
        submitButtonView = parentView_btn_submit;
        parentView_btn_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btn_submit();
            }
        });
        View parentView_btn_submitDraft = Utils.findRequiredView(view, ResourceIds.btn_submitDraft, "field 'btn_submitDraft' and method 'btn_submitDraft'");
        activity.btn_submitDraft = Utils.castView(parentView_btn_submitDraft, ResourceIds.btn_submitDraft, "field 'btn_submitDraft'", Button.class);
        submitDraftButtonView = parentView_btn_submitDraft;
        parentView_btn_submitDraft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btn_submitDraft();
            }
        });
        // btn_return has no activity field; only its listener is bound, which is why the
        // description mentions just the method, and returnView is the only reference to it.
        returnView = Utils.findRequiredView(view, ResourceIds.btn_return, "method 'return_click'");
        returnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.return_click();
            }
        });
        // The delivery, receiver and goods layouts are whole containers made clickable. Each tap
        // is routed to an activity method named after the layout.
        deliveryLayoutView = Utils.findRequiredView(view, ResourceIds.layout_delivery, "method 'layout_delivery'");
        deliveryLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.layout_delivery();
            }
        });
        receiverLayoutView = Utils.findRequiredView(view, ResourceIds.layout_receiver, "method 'layout_receiver'");
        receiverLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.layout_receiver();
            }
        });
        goodsLayoutView = Utils.findRequiredView(view, ResourceIds.layout_goods, "method 'layout_goods'");
        goodsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.layout_goods();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before anything is cleared. A null target means unbind already ran,
        // or was never valid, and triggers the exception.
        DeliverGoodsDetailActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first means any later unbind call hits the exception above.
            this.target = null;
            // Nulling the activity's fields releases its references to the view tree. Only fields
            // the constructor assigned are cleared; any other state the activity holds is left as
            // it is.
            activity.ll_navi = null;
            activity.tv_navTitle = null;
            activity.btn_export = null;
            activity.scrollView = null;
            activity.tv_billsNoText = null;
            activity.tv_billsNo = null;
            activity.layout_billsNo = null;
            activity.tv_deliveryNameText = null;
            activity.tv_deliveryName = null;
            activity.iv_deliveryName = null;
            activity.tv_receiverNameText = null;
            activity.tv_receiverName = null;
            activity.iv_receiverName = null;
            activity.tv_totalOperateNumText = null;
            activity.tv_totalOperateNum = null;
            activity.et_remark = null;
            activity.layout_operateButton = null;
            activity.btn_save = null;
            activity.btn_deliver = null;
            activity.btn_submit = null;
            activity.btn_submitDraft = null;
            // Each listener is removed before the reference is dropped because the anonymous
            // listeners capture the activity. Left attached, they would keep the activity
            // reachable from the views. Only the nine views with listeners need this step.
            this.exportButtonView.setOnClickListener(null);
            this.exportButtonView = null;
            this.saveButtonView.setOnClickListener(null);
            this.saveButtonView = null;
            this.deliverButtonView.setOnClickListener(null);
            this.deliverButtonView = null;
            this.submitButtonView.setOnClickListener(null);
            this.submitButtonView = null;
            this.submitDraftButtonView.setOnClickListener(null);
            this.submitDraftButtonView = null;
            this.returnView.setOnClickListener(null);
            this.returnView = null;
            this.deliveryLayoutView.setOnClickListener(null);
            this.deliveryLayoutView = null;
            this.receiverLayoutView.setOnClickListener(null);
            this.receiverLayoutView = null;
            // This is the last listener to detach. After this line, neither this object nor the
            // views reference the activity through the binding.
            this.goodsLayoutView.setOnClickListener(null);
            this.goodsLayoutView = null;
        }
    }
}
