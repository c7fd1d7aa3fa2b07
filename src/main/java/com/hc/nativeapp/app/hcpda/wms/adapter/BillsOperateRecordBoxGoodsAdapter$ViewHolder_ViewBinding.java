/*
 * Attaches the eight views of an ordinary goods row to its holder and clears them on unbind.
 * Unlike the open-box row, it includes the product-date container and its title. For order rows
 * the adapter rewrites these to show a sorting location instead of a date.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class BillsOperateRecordBoxGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BillsOperateRecordBoxGoodsAdapter.ViewHolder target;

  public BillsOperateRecordBoxGoodsAdapter$ViewHolder_ViewBinding(
      BillsOperateRecordBoxGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    // The container is bound as a LinearLayout, so the layout must hold a LinearLayout for this
    // id, or construction fails naming the quoted field.
    target.ll_productDate = Utils.findRequiredViewAsType(source, ResourceIds.ll_productDate, "field 'll_productDate'", LinearLayout.class);
    target.tv_productDateTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDateTitle, "field 'tv_productDateTitle'", TextView.class);
    target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
  }

  @Override
  public void unbind() {
    BillsOperateRecordBoxGoodsAdapter.ViewHolder target = this.target;
    // Unbind is one-shot: after target is cleared, any further call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.ll_productDate = null;
    target.tv_productDateTitle = null;
    target.tv_productDate = null;
    target.tv_operateNum = null;
  }
}
