/*
 * Connects a ReturnGoodsDetailActivity to the views of an inflated layout, in the way
 * ButterKnife's generated bindings do. The constructor finds each view by resource id under source
 * and stores it in the matching field of the activity. For clickable views it also installs a
 * DebouncingOnClickListener that calls the activity's handler method of the same name. Every view
 * that gets a listener is also kept in a field here, so that unbind can detach its listener later.
 * The constructor runs once per activity, and unbind may then be called exactly once.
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

public class ReturnGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a later unbind call checks for that
   * null.
   */
  public ReturnGoodsDetailActivity target;

  /**
   * This and the other *View fields below are kept only so that unbind can remove each click
   * listener; the activity never reads them.
   */
  public View btnExportView;

  public View layoutReasonView;

  public View btnSaveView;

  public View btnDeliverView;

  public View btnSubmitView;

  public View returnClickView;

  public View deliveryLayoutView;

  public View receiverLayoutView;

  public View goodsLayoutView;

  public ReturnGoodsDetailActivity_ViewBinding(ReturnGoodsDetailActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, app.res.ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // One local is reused for every clickable view: the untyped view is needed both for the typed
    // cast into the activity field and for attaching the listener.
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted description only
    // feeds the error message. castView on the next line throws if the view is not a TextView.
    view = Utils.findRequiredView(source, app.res.ResourceIds.btn_export, "field 'btn_export' and method 'btn_export'");
    target.btn_export = Utils.castView(view, app.res.ResourceIds.btn_export, "field 'btn_export'", TextView.class);
    btnExportView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap cannot run btn_export twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_export();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, app.res.ResourceIds.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_billsNoText = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.layout_billsNo = Utils.findRequiredViewAsType(source, app.res.ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    target.tv_deliveryNameText = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_deliveryNameText, "field 'tv_deliveryNameText'", TextView.class);
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.iv_deliveryName = Utils.findRequiredViewAsType(source, app.res.ResourceIds.iv_deliveryName, "field 'iv_deliveryName'", ImageView.class);
    target.tv_receiverNameText = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_receiverNameText, "field 'tv_receiverNameText'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = Utils.findRequiredViewAsType(source, app.res.ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    // The whole reason row is clickable and opens layout_reason, while its text and arrow children
    // are bound separately below as plain fields.
    view = Utils.findRequiredView(source, app.res.ResourceIds.layout_reason, "field 'layout_reason' and method 'layout_reason'");
    target.layout_reason = Utils.castView(view, app.res.ResourceIds.layout_reason, "field 'layout_reason'", LinearLayout.class);
    layoutReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layout_reason();
      }
    });
    target.tv_reasonText = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_reasonText, "field 'tv_reasonText'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_reason, "field 'tv_reason'", TextView.class);
    target.iv_reason = Utils.findRequiredViewAsType(source, app.res.ResourceIds.iv_reason, "field 'iv_reason'", ImageView.class);
    target.tv_totalOperateNumText = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_totalOperateNumText, "field 'tv_totalOperateNumText'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, app.res.ResourceIds.et_remark, "field 'et_remark'", EditText.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, app.res.ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    // The three operate buttons (save, deliver, submit) each get their own field, kept view and
    // listener; the activity decides what each one does.
    view = Utils.findRequiredView(source, app.res.ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = Utils.castView(view, app.res.ResourceIds.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });
    view = Utils.findRequiredView(source, app.res.ResourceIds.btn_deliver, "field 'btn_deliver' and method 'btn_deliver'");
    target.btn_deliver = Utils.castView(view, app.res.ResourceIds.btn_deliver, "field 'btn_deliver'", Button.class);
    btnDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deliver();
      }
    });
    view = Utils.findRequiredView(source, app.res.ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(view, app.res.ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit();
      }
    });
    // From here on the views have a handler but no activity field, so the view is found without a
    // cast and is stored only in this binding.
    view = Utils.findRequiredView(source, app.res.ResourceIds.return_click, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, app.res.ResourceIds.layout_delivery, "method 'layout_delivery'");
    deliveryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layout_delivery();
      }
    });
    view = Utils.findRequiredView(source, app.res.ResourceIds.layout_receiver, "method 'layout_receiver'");
    receiverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layout_receiver();
      }
    });
    view = Utils.findRequiredView(source, app.res.ResourceIds.layout_goods, "method 'layout_goods'");
    goodsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layout_goods();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnGoodsDetailActivity target = this.target;
    // A second unbind call throws at this point rather than failing later on the already-null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so even if a later step throws, a repeated call
    // still hits the check above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree; any code that runs
    // afterwards and uses them will get a NullPointerException.
    target.ll_navi = null;
    target.tv_navTitle = null;
    target.btn_export = null;
    target.scrollView = null;
    target.tv_billsNoText = null;
    target.tv_billsNo = null;
    target.layout_billsNo = null;
    target.tv_deliveryNameText = null;
    target.tv_deliveryName = null;
    target.iv_deliveryName = null;
    target.tv_receiverNameText = null;
    target.tv_receiverName = null;
    target.iv_receiverName = null;
    target.layout_reason = null;
    target.tv_reasonText = null;
    target.tv_reason = null;
    target.iv_reason = null;
    target.tv_totalOperateNumText = null;
    target.tv_totalOperateNum = null;
    target.et_remark = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_deliver = null;
    target.btn_submit = null;

    // Each listener captured the activity when it was created, so removing it stops the view from
    // keeping the activity alive. Each kept view is then nulled too.
    btnExportView.setOnClickListener(null);
    btnExportView = null;
    layoutReasonView.setOnClickListener(null);
    layoutReasonView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnDeliverView.setOnClickListener(null);
    btnDeliverView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    deliveryLayoutView.setOnClickListener(null);
    deliveryLayoutView = null;
    receiverLayoutView.setOnClickListener(null);
    receiverLayoutView = null;
    goodsLayoutView.setOnClickListener(null);
    goodsLayoutView = null;
  }
}
