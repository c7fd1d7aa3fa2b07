/*
 * Connects the activity's view fields and two click handlers to a layout view. The constructor
 * looks up each required id, casts the view, stores it on the activity, and attaches debounced
 * listeners to the submit and return views. unbind reverses this: it nulls each field, detaches
 * both listeners, and throws if called a second time. ButterKnife.bind in the activity locates and
 * builds this class by its name.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReceiveGoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null afterwards marks the binding as released.
   */
  public ReceiveGoodsInfoActivity target;

  /**
   * Holds the return view, which has no field on the activity, so that unbind can remove its
   * listener.
   */
  public View viewReturnClick;

  /**
   * The same view as target.btn_submit, kept here so unbind can still detach its listener after
   * that field is nulled.
   */
  public View viewBtnSubmit;

  /**
   * findRequiredViewAsType throws if the id is missing from source or the view has another type.
   * The quoted text names the field in that error.
   */
  public ReceiveGoodsInfoActivity_ViewBinding(final ReceiveGoodsInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.btn_export = Utils.findRequiredViewAsType(source, ResourceIds.btn_export, "field 'btn_export'", LinearLayout.class);
    target.layout_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    target.tv_billsNoText = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_receiveGoodsStatus = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiveGoodsStatus, "field 'tv_receiveGoodsStatus'", TextView.class);
    target.layout_receiver = Utils.findRequiredViewAsType(source, ResourceIds.layout_receiver, "field 'layout_receiver'", LinearLayout.class);
    target.tv_receiverNameText = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverNameText, "field 'tv_receiverNameText'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    target.layout_status = Utils.findRequiredViewAsType(source, ResourceIds.layout_status, "field 'layout_status'", LinearLayout.class);
    target.tv_submitOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_submitOperateNum, "field 'tv_submitOperateNum'", TextView.class);
    target.tv_leftOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_leftOperateNum, "field 'tv_leftOperateNum'", TextView.class);
    target.tv_billsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsName, "field 'tv_billsName'", TextView.class);
    target.tv_operateBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateBillsNo, "field 'tv_operateBillsNo'", TextView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.btn_deleteAll = Utils.findRequiredViewAsType(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", LinearLayout.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, ResourceIds.btn_save, "field 'btn_save'", Button.class);
    target.btn_partSubmit = Utils.findRequiredViewAsType(source, ResourceIds.btn_partSubmit, "field 'btn_partSubmit'", Button.class);
    // Submit needs both a field and a click handler, so it is found once as a plain View, then
    // cast, and that same view gets the listener.
    view = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(view, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener drops further clicks until its reset runs on the main thread, so a
    // fast double tap calls btn_submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit();
      }
    });
    // This view only gets a handler, so viewReturnClick is the only reference to it.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    viewReturnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveGoodsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these views sees null.
    target.segmentControlView = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.btn_export = null;
    target.layout_billsNo = null;
    target.tv_billsNoText = null;
    target.tv_billsNo = null;
    target.tv_receiveGoodsStatus = null;
    target.layout_receiver = null;
    target.tv_receiverNameText = null;
    target.tv_receiverName = null;
    target.iv_receiverName = null;
    target.layout_status = null;
    target.tv_submitOperateNum = null;
    target.tv_leftOperateNum = null;
    target.tv_billsName = null;
    target.tv_operateBillsNo = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.tv_operateNumText = null;
    target.layout_totalNum = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.btn_deleteAll = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_partSubmit = null;
    target.btn_submit = null;

    // Listeners are cleared through the views held here, because the activity's btn_submit field
    // was nulled just above.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewReturnClick.setOnClickListener(null);
    viewReturnClick = null;
  }
}
