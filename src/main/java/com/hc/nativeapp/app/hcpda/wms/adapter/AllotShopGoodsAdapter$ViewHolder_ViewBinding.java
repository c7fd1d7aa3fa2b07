/*
 * Fills each view field of an AllotShopGoodsAdapter.ViewHolder by looking up its id inside one row
 * view, and clears them all again on unbind. Building a binding happens once per holder, so the
 * lookups run once per inflated row and not on every bind. unbind drops the holder's references to
 * that row's views and forgets the holder itself.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class AllotShopGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AllotShopGoodsAdapter.ViewHolder target;

  public AllotShopGoodsAdapter$ViewHolder_ViewBinding(AllotShopGoodsAdapter.ViewHolder target,
      View source) {
    // Kept so unbind can tell whether it already ran.
    this.target = target;

    // Every lookup is required: if an id is missing from the row view or its view has another
    // type, it fails with an exception naming the field. Each of these ids must therefore exist in
    // all three row layouts the adapter can inflate, the compact one included.
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode,
        "field 'tv_barCode'", TextView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, ResourceIds.ll_status,
        "field 'll_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status,
        "field 'tv_status'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName,
        "field 'tv_goodsName'", TextView.class);
    // Containers the adapter shows or hides per item; they must exist even in layouts where they
    // are never visible, because the adapter sets their visibility on every bind.
    target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo,
        "field 'll_detailInfo'", LinearLayout.class);
    target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode,
        "field 'll_productCode'", LinearLayout.class);
    target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode,
        "field 'tv_productCode'", TextView.class);
    target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension,
        "field 'll_dimension'", LinearLayout.class);
    target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension,
        "field 'tv_dimension'", TextView.class);
    target.layout_brand = Utils.findRequiredViewAsType(source, ResourceIds.layout_brand,
        "field 'layout_brand'", LinearLayout.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName,
        "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode,
        "field 'tv_goodsCode'", TextView.class);
    target.tv_codeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_codeName,
        "field 'tv_codeName'", TextView.class);
    target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate,
        "field 'tv_productDate'", TextView.class);
    // The quantity block: label and value pairs for total, left and operated amounts, whose label
    // texts the adapter writes once per inflated row.
    target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number,
        "field 'layout_number'", LinearLayout.class);
    target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText,
        "field 'tv_totalNumText'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum,
        "field 'tv_totalNum'", TextView.class);
    target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText,
        "field 'tv_LeftNumText'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum,
        "field 'tv_totalLeftNum'", TextView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum,
        "field 'll_operateNum'", LinearLayout.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText,
        "field 'tv_operateNumText'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum,
        "field 'tv_totalOperateNum'", TextView.class);
  }

  @Override
  public void unbind() {
    AllotShopGoodsAdapter.ViewHolder target = this.target;
    // Throws on a second call because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the row views, so a holder that is
    // still referenced no longer keeps them.
    target.tv_barCode = null;
    target.ll_status = null;
    target.tv_status = null;
    target.tv_goodsName = null;
    target.ll_detailInfo = null;
    target.ll_productCode = null;
    target.tv_productCode = null;
    target.ll_dimension = null;
    target.tv_dimension = null;
    target.layout_brand = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.tv_codeName = null;
    target.tv_productDate = null;
    target.layout_number = null;
    target.tv_totalNumText = null;
    target.tv_totalNum = null;
    target.tv_LeftNumText = null;
    target.tv_totalLeftNum = null;
    target.ll_operateNum = null;
    target.tv_operateNumText = null;
    target.tv_totalOperateNum = null;
  }
}
