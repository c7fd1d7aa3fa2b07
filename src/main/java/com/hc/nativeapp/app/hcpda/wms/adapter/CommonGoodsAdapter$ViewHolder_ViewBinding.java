/*
 * Connects the six text fields of a CommonGoodsAdapter row holder to views found inside a row, and
 * clears them again on request. The constructor does every lookup at once, so a holder is fully
 * wired when it returns. unbind releases the holder and its views, and it may run only once.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class CommonGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CommonGoodsAdapter.ViewHolder target;

  public CommonGoodsAdapter$ViewHolder_ViewBinding(CommonGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException quoting the given field text if the row lacks
    // that id or the view found is not a TextView.
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonGoodsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.tv_productDate = null;
    target.tv_status = null;
  }
}
