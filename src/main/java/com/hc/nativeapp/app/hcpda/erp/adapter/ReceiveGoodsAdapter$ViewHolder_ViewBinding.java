/*
 * Looks up each view of one receive-bill list row by resource id and stores it in
 * ReceiveGoodsAdapter.ViewHolder; unbind clears those fields and works once per binding.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReceiveGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind.
   */
  public ReceiveGoodsAdapter.ViewHolder target;

  public ReceiveGoodsAdapter$ViewHolder_ViewBinding(ReceiveGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the row or the view
    // has another type.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.tv_receiveDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiveDate, "field 'tv_receiveDate'", TextView.class);
    target.layout_receiver = Utils.findRequiredViewAsType(source, ResourceIds.layout_receiver, "field 'layout_receiver'", LinearLayout.class);
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.btn_billsName = Utils.findRequiredViewAsType(source, ResourceIds.btn_billsName, "field 'btn_billsName'", Button.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billsNo = null;
    target.tv_createDate = null;
    target.tv_receiveDate = null;
    target.layout_receiver = null;
    target.tv_deliveryName = null;
    target.tv_receiverName = null;
    target.btn_billsName = null;
    target.tv_totalOperateNum = null;
  }
}
