/*
 * Wires each view field of GoodsManageAdapter.ViewHolder from a row view and later clears them.
 * The constructor resolves ten views by id. Eight are cast to their declared TextView, ImageView
 * or LinearLayout types, while v_inPrice and v_distributionPrice stay plain View. unbind nulls
 * target before touching the fields, so a repeat call throws IllegalStateException, and it then
 * drops every field so the holder no longer points at the row.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class GoodsManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GoodsManageAdapter.ViewHolder target;

  public GoodsManageAdapter$ViewHolder_ViewBinding(GoodsManageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id in the row layout stops construction with an exception
    // naming the field.
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.iv_goodsImage = Utils.findRequiredViewAsType(source, ResourceIds.iv_goodsImage, "field 'iv_goodsImage'", ImageView.class);
    target.ll_inPrice = Utils.findRequiredViewAsType(source, ResourceIds.ll_inPrice, "field 'll_inPrice'", LinearLayout.class);
    target.tv_inPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_inPrice, "field 'tv_inPrice'", TextView.class);
    target.v_inPrice = Utils.findRequiredView(source, ResourceIds.v_inPrice, "field 'v_inPrice'");
    target.ll_distributionPrice = Utils.findRequiredViewAsType(source, ResourceIds.ll_distributionPrice, "field 'll_distributionPrice'", LinearLayout.class);
    target.tv_distributionPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_distributionPrice, "field 'tv_distributionPrice'", TextView.class);
    target.v_distributionPrice = Utils.findRequiredView(source, ResourceIds.v_distributionPrice, "field 'v_distributionPrice'");
    target.tv_salesPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_salesPrice, "field 'tv_salesPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable for clearing after target has been reset.
    GoodsManageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.iv_goodsImage = null;
    target.ll_inPrice = null;
    target.tv_inPrice = null;
    target.v_inPrice = null;
    target.ll_distributionPrice = null;
    target.tv_distributionPrice = null;
    target.v_distributionPrice = null;
    target.tv_salesPrice = null;
  }
}
