package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import app.res.ResourceIds;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

/**
 * Binds the views of OrderGoodsDHDetailActivity to the activity's fields and sends their clicks to
 * the activity's handler methods. The View fields keep each clickable view reachable from the
 * binding after the constructor returns.
 */
public class OrderGoodsDHDetailActivity_ViewBinding implements Unbinder {
  public OrderGoodsDHDetailActivity target;

  public View btnExportView;

  public View layoutModeView;

  public View btnSaveView;

  public View btnDeliverView;

  public View btnDirectView;

  public View btnSubmitView;

  public View returnClickView;

  public View layoutReceiverView;

  public View layoutSupplierView;

  public View layoutGoodsView;

  /**
   * Every id looked up here must exist in source with the listed type. The quoted string names the
   * field and, where there is one, the method bound to that view.
   */
  public OrderGoodsDHDetailActivity_ViewBinding(final OrderGoodsDHDetailActivity target, View source) {
    this.target = target;

    target.ll_navi = ViewFinder.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // One local is reused for each view that needs both a field and a click handler. The view is
    // fetched once, cast into the field, then given the listener, so the field and the handler
    // always refer to the same instance.
    View view;
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_export, "field 'btn_export' and method 'btn_export'");
    target.btn_export = ViewFinder.castView(view, ResourceIds.btn_export, "field 'btn_export'", TextView.class);
    btnExportView = view;
    // The listener captures target, so a click calls straight into the activity for as long as
    // this view holds the listener.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_export();
      }
    });
    target.scrollView = ViewFinder.findRequiredViewAsType(source, ResourceIds.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_billsNoText = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
    target.tv_billsNo = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.layout_billsNo = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    target.tv_supplierText = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_supplierText, "field 'tv_supplierText'", TextView.class);
    target.tv_supplierName = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_supplierName, "field 'tv_supplierName'", TextView.class);
    target.iv_supplierName = ViewFinder.findRequiredViewAsType(source, ResourceIds.iv_supplierName, "field 'iv_supplierName'", ImageView.class);
    target.tv_receiverNameText = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_receiverNameText, "field 'tv_receiverNameText'", TextView.class);
    target.tv_receiverName = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = ViewFinder.findRequiredViewAsType(source, ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    view = ViewFinder.findRequiredView(source, ResourceIds.layout_mode, "field 'layout_mode' and method 'layout_mode'");
    target.layout_mode = ViewFinder.castView(view, ResourceIds.layout_mode, "field 'layout_mode'", LinearLayout.class);
    layoutModeView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_mode();
      }
    });
    target.tv_modeName = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_modeName, "field 'tv_modeName'", TextView.class);
    target.iv_modeName = ViewFinder.findRequiredViewAsType(source, ResourceIds.iv_modeName, "field 'iv_modeName'", ImageView.class);
    target.tv_totalOperateNumText = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNumText, "field 'tv_totalOperateNumText'", TextView.class);
    target.tv_totalOperateNum = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.et_remark = ViewFinder.findRequiredViewAsType(source, ResourceIds.et_remark, "field 'et_remark'", EditText.class);
    target.layout_operateButton = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = ViewFinder.castView(view, ResourceIds.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_deliver, "field 'btn_deliver' and method 'btn_deliver'");
    target.btn_deliver = ViewFinder.castView(view, ResourceIds.btn_deliver, "field 'btn_deliver'", Button.class);
    btnDeliverView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_deliver();
      }
    });
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_direct, "field 'btn_direct' and method 'btn_direct'");
    target.btn_direct = ViewFinder.castView(view, ResourceIds.btn_direct, "field 'btn_direct'", Button.class);
    btnDirectView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_direct();
      }
    });
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = ViewFinder.castView(view, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
    // layout_gift and tb_gift are bound as fields only and get no click handler here. Any reaction
    // to the gift toggle has to be wired by the activity itself.
    target.layout_gift = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_gift, "field 'layout_gift'", LinearLayout.class);
    target.tb_gift = ViewFinder.findRequiredViewAsType(source, ResourceIds.tb_gift, "field 'tb_gift'", ToggleButton.class);
    // From here on, views are bound only for their click handlers. The activity keeps no field for
    // them; only the binding's View fields reference them.
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    // layout_receiver gets a click handler but no field here.
    // OrderGoodsDetailActivity_ViewBinding, by contrast, also assigns it to a field.
    view = ViewFinder.findRequiredView(source, ResourceIds.layout_receiver, "method 'layout_receiver'");
    layoutReceiverView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_receiver();
      }
    });
    view = ViewFinder.findRequiredView(source, ResourceIds.layout_supplier, "method 'layout_supplier'");
    layoutSupplierView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_supplier();
      }
    });
    view = ViewFinder.findRequiredView(source, ResourceIds.layout_goods, "method 'layout_goods'");
    layoutGoodsView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_goods();
      }
    });
  }
}
