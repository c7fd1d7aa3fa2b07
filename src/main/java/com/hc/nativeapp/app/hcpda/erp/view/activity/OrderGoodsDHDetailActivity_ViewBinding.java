/*
 * Connects an OrderGoodsDHDetailActivity to its inflated layout. The constructor looks up each
 * required view under the source view by resource id, casts it to the declared widget class and
 * stores it in the matching activity field. It also attaches debounced click listeners that
 * forward taps to the activity's handler methods. Views that only carry a click handler are kept
 * solely in this object's View fields, because the activity has no field for them. unbind reverses
 * this work exactly once: it clears the activity's fields and detaches every listener, and a
 * second call throws.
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

public class OrderGoodsDHDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public OrderGoodsDHDetailActivity target;

  /**
   * References to each clickable view, kept so unbind can remove the listener attached here. The
   * return, receiver, supplier and goods views are reachable only through these holders.
   */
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
   * Must run after the activity's layout exists, because every lookup is required.
   * findRequiredView throws IllegalStateException quoting the description string when an id is
   * absent under source. castView throws when the view is not of the stated class. A layout change
   * that drops or retypes any of these ids therefore fails here, not later as a null field.
   */
  public OrderGoodsDHDetailActivity_ViewBinding(final OrderGoodsDHDetailActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // Shared scratch variable. Each clickable view is fetched untyped, cast into the activity
    // field, saved in its holder field, and only then given its listener.
    View view;
    view = Utils.findRequiredView(source, ResourceIds.btn_export, "field 'btn_export' and method 'btn_export'");
    target.btn_export = Utils.castView(view, ResourceIds.btn_export, "field 'btn_export'", TextView.class);
    btnExportView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread. That flag is shared by all such listeners, so a quick
    // double tap calls btn_export only once.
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
    target.tv_supplierText = Utils.findRequiredViewAsType(source, ResourceIds.tv_supplierText, "field 'tv_supplierText'", TextView.class);
    target.tv_supplierName = Utils.findRequiredViewAsType(source, ResourceIds.tv_supplierName, "field 'tv_supplierName'", TextView.class);
    target.iv_supplierName = Utils.findRequiredViewAsType(source, ResourceIds.iv_supplierName, "field 'iv_supplierName'", ImageView.class);
    target.tv_receiverNameText = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverNameText, "field 'tv_receiverNameText'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.layout_mode, "field 'layout_mode' and method 'layout_mode'");
    target.layout_mode = Utils.castView(view, ResourceIds.layout_mode, "field 'layout_mode'", LinearLayout.class);
    layoutModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_mode();
      }
    });
    target.tv_modeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_modeName, "field 'tv_modeName'", TextView.class);
    target.iv_modeName = Utils.findRequiredViewAsType(source, ResourceIds.iv_modeName, "field 'iv_modeName'", ImageView.class);
    target.tv_totalOperateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNumText, "field 'tv_totalOperateNumText'", TextView.class);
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
    view = Utils.findRequiredView(source, ResourceIds.btn_direct, "field 'btn_direct' and method 'btn_direct'");
    target.btn_direct = Utils.castView(view, ResourceIds.btn_direct, "field 'btn_direct'", Button.class);
    btnDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_direct();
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
    target.layout_gift = Utils.findRequiredViewAsType(source, ResourceIds.layout_gift, "field 'layout_gift'", LinearLayout.class);
    target.tb_gift = Utils.findRequiredViewAsType(source, ResourceIds.tb_gift, "field 'tb_gift'", ToggleButton.class);
    // btn_return, layout_receiver, layout_supplier and layout_goods are looked up only to receive
    // a click. Their description names just the method, and nothing is written into the activity.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.layout_receiver, "method 'layout_receiver'");
    layoutReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_receiver();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.layout_supplier, "method 'layout_supplier'");
    layoutSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_supplier();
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
    OrderGoodsDHDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulls every activity field the constructor set, in the same set of twenty-six. A field added
    // to the constructor must also be cleared here, or the activity keeps a reference to a
    // detached view.
    target.ll_navi = null;
    target.tv_navTitle = null;
    target.btn_export = null;
    target.scrollView = null;
    target.tv_billsNoText = null;
    target.tv_billsNo = null;
    target.layout_billsNo = null;
    target.tv_supplierText = null;
    target.tv_supplierName = null;
    target.iv_supplierName = null;
    target.tv_receiverNameText = null;
    target.tv_receiverName = null;
    target.iv_receiverName = null;
    target.layout_mode = null;
    target.tv_modeName = null;
    target.iv_modeName = null;
    target.tv_totalOperateNumText = null;
    target.tv_totalOperateNum = null;
    target.et_remark = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_deliver = null;
    target.btn_direct = null;
    target.btn_submit = null;
    target.layout_gift = null;
    target.tb_gift = null;
    // Each anonymous listener captured the final target parameter. Removing the listeners breaks
    // the view-to-listener-to-activity chain, which clearing this.target alone would not do.
    btnExportView.setOnClickListener(null);
    btnExportView = null;
    layoutModeView.setOnClickListener(null);
    layoutModeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnDeliverView.setOnClickListener(null);
    btnDeliverView = null;
    btnDirectView.setOnClickListener(null);
    btnDirectView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    layoutReceiverView.setOnClickListener(null);
    layoutReceiverView = null;
    layoutSupplierView.setOnClickListener(null);
    layoutSupplierView = null;
    layoutGoodsView.setOnClickListener(null);
    layoutGoodsView = null;
  }
}
