/*
 * Connects an OrderGoodsDetailActivity to its inflated layout. The constructor resolves every
 * required view by resource id, casts it to the declared widget class and stores it in the
 * activity's field. For twelve clickable views it also attaches a debounced listener that calls
 * the activity's handler of the same name. The return, deliver-date, manual-bills-number and goods
 * views receive only a listener and are held just in this object's fields. unbind undoes the
 * binding once: it nulls the target and every activity field, then detaches all twelve listeners,
 * and a second call throws.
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
import android.widget.ToggleButton;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which serves as the already-unbound marker.
   */
  public OrderGoodsDetailActivity target;

  /**
   * Holders for the twelve clickable views, kept so unbind can detach their listeners.
   */
  public View btnExportView;

  public View layoutDeliveryTypeView;

  public View layoutDeliveryView;

  public View layoutReceiverView;

  public View btnSaveView;

  public View btnDeliverView;

  public View btnPayView;

  public View btnSubmitView;

  public View returnClickView;

  public View layoutDeliverDateView;

  public View layoutManualBillsNoView;

  public View layoutGoodsView;

  /**
   * Every lookup is required. A missing id throws IllegalStateException carrying the description
   * string, for example "field 'btn_pay' and method 'btn_pay'". A view of another class throws
   * from the cast, so the activity never runs with a null bound field.
   */
  public OrderGoodsDetailActivity_ViewBinding(final OrderGoodsDetailActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // Reused for each clickable view: fetched untyped, cast into the activity field, saved in its
    // holder, then given the listener.
    View view;
    view = Utils.findRequiredView(source, ResourceIds.btn_export, "field 'btn_export' and method 'btn_export'");
    target.btn_export = Utils.castView(view, ResourceIds.btn_export, "field 'btn_export'", TextView.class);
    btnExportView = view;
    // Debounced, so a second tap that arrives before the shared re-enable runs on the main thread
    // is dropped and btn_export runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_export();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, ResourceIds.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_billsNoText = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.layout_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    // Bound both as an activity field and as a click target, and both uses share the single
    // looked-up view. The delivery and receiver rows below follow the same pattern.
    view = Utils.findRequiredView(source, ResourceIds.layout_deliveryType, "field 'layout_deliveryType' and method 'layout_deliveryType'");
    target.layout_deliveryType = Utils.castView(view, ResourceIds.layout_deliveryType, "field 'layout_deliveryType'", LinearLayout.class);
    layoutDeliveryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_deliveryType();
      }
    });
    target.tv_deliveryType = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryType, "field 'tv_deliveryType'", TextView.class);
    target.iv_deliveryType = Utils.findRequiredViewAsType(source, ResourceIds.iv_deliveryType, "field 'iv_deliveryType'", ImageView.class);
    target.tv_deliveryNameText = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryNameText, "field 'tv_deliveryNameText'", TextView.class);
    view = Utils.findRequiredView(source, ResourceIds.layout_delivery, "field 'layout_delivery' and method 'layout_delivery'");
    target.layout_delivery = Utils.castView(view, ResourceIds.layout_delivery, "field 'layout_delivery'", LinearLayout.class);
    layoutDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_delivery();
      }
    });
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.iv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.iv_deliveryName, "field 'iv_deliveryName'", ImageView.class);
    target.tv_receiverNameText = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverNameText, "field 'tv_receiverNameText'", TextView.class);
    view = Utils.findRequiredView(source, ResourceIds.layout_receiver, "field 'layout_receiver' and method 'layout_receiver'");
    target.layout_receiver = Utils.castView(view, ResourceIds.layout_receiver, "field 'layout_receiver'", LinearLayout.class);
    layoutReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_receiver();
      }
    });
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    // The date and manual-number text and icon views are plain fields. Their enclosing rows,
    // layout_deliverDate and layout_manualBillsNo, are bound further down for clicks only.
    target.tv_deliverDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliverDate, "field 'tv_deliverDate'", TextView.class);
    target.iv_deliverDate = Utils.findRequiredViewAsType(source, ResourceIds.iv_deliverDate, "field 'iv_deliverDate'", ImageView.class);
    target.tv_manualBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_manualBillsNo, "field 'tv_manualBillsNo'", TextView.class);
    target.iv_manualBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.iv_manualBillsNo, "field 'iv_manualBillsNo'", ImageView.class);
    // The forbidden-goods row and its toggle are fields without listeners, so any reaction to the
    // toggle has to be attached by the activity itself.
    target.ll_alertForbiddenGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_alertForbiddenGoods, "field 'll_alertForbiddenGoods'", LinearLayout.class);
    target.tb_alertForbiddenGoods = Utils.findRequiredViewAsType(source, ResourceIds.tb_alertForbiddenGoods, "field 'tb_alertForbiddenGoods'", ToggleButton.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, ResourceIds.et_remark, "field 'et_remark'", EditText.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = Utils.castView(view, ResourceIds.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_deliver, "field 'btn_deliver' and method 'btn_deliver'");
    target.btn_deliver = Utils.castView(view, ResourceIds.btn_deliver, "field 'btn_deliver'", Button.class);
    btnDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_deliver();
      }
    });
    // btn_pay has no counterpart in the DH detail binding, whose fourth action button is
    // btn_direct instead.
    view = Utils.findRequiredView(source, ResourceIds.btn_pay, "field 'btn_pay' and method 'btn_pay'");
    target.btn_pay = Utils.castView(view, ResourceIds.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_pay();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(view, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
    // From here on, views are bound for clicks only. The description names just the method, and
    // the activity gets no field for them.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.layout_deliverDate, "method 'layout_deliverDate'");
    layoutDeliverDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_deliverDate();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.layout_manualBillsNo, "method 'layout_manualBillsNo'");
    layoutManualBillsNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_manualBillsNo();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.layout_goods, "method 'layout_goods'");
    layoutGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_goods();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the activity fields can still be
    // nulled afterwards. A null here means unbind already ran.
    OrderGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulls all thirty-one activity fields the constructor set, including those that also carry
    // listeners. Any field added to the constructor must be added to this list as well.
    target.ll_navi = null;
    target.tv_navTitle = null;
    target.btn_export = null;
    target.scrollView = null;
    target.tv_billsNoText = null;
    target.tv_billsNo = null;
    target.layout_billsNo = null;
    target.layout_deliveryType = null;
    target.tv_deliveryType = null;
    target.iv_deliveryType = null;
    target.tv_deliveryNameText = null;
    target.layout_delivery = null;
    target.tv_deliveryName = null;
    target.iv_deliveryName = null;
    target.tv_receiverNameText = null;
    target.layout_receiver = null;
    target.tv_receiverName = null;
    target.iv_receiverName = null;
    target.tv_deliverDate = null;
    target.iv_deliverDate = null;
    target.tv_manualBillsNo = null;
    target.iv_manualBillsNo = null;
    target.ll_alertForbiddenGoods = null;
    target.tb_alertForbiddenGoods = null;
    target.tv_totalOperateNum = null;
    target.et_remark = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_deliver = null;
    target.btn_pay = null;
    target.btn_submit = null;
    // Uses this object's own holders, so it does not depend on the activity fields cleared above.
    // Each anonymous listener captured target, so a listener left attached would keep the activity
    // reachable from its view.
    btnExportView.setOnClickListener(null);
    btnExportView = null;
    layoutDeliveryTypeView.setOnClickListener(null);
    layoutDeliveryTypeView = null;
    layoutDeliveryView.setOnClickListener(null);
    layoutDeliveryView = null;
    layoutReceiverView.setOnClickListener(null);
    layoutReceiverView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnDeliverView.setOnClickListener(null);
    btnDeliverView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    layoutDeliverDateView.setOnClickListener(null);
    layoutDeliverDateView = null;
    layoutManualBillsNoView.setOnClickListener(null);
    layoutManualBillsNoView = null;
    layoutGoodsView.setOnClickListener(null);
    layoutGoodsView = null;
  }
}
