/*
 * Connects the seven text views of an open-box goods row to its holder when the holder is built,
 * and nulls them on unbind. Every view is required: a missing id or a wrong type stops
 * construction with an error that quotes the field name.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class BillsOperateRecordBoxGoodsAdapter$OpenBoxViewHolder_ViewBinding implements Unbinder {
  public BillsOperateRecordBoxGoodsAdapter.OpenBoxViewHolder target;

  public BillsOperateRecordBoxGoodsAdapter$OpenBoxViewHolder_ViewBinding(
      BillsOperateRecordBoxGoodsAdapter.OpenBoxViewHolder target, View source) {
    this.target = target;

    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    // The status view exists only in this row type; the plain goods row has a product-date title
    // and container instead.
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    BillsOperateRecordBoxGoodsAdapter.OpenBoxViewHolder target = this.target;
    // Taking target into a local and nulling the field first means a second unbind throws rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.tv_productDate = null;
    target.tv_operateNum = null;
    target.tv_status = null;
  }
}
