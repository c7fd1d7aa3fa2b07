/*
 * Connects each view field of a BillsOperateRecordGoodsAdapter.ViewHolder to its child view in a
 * row, and later detaches them. The constructor looks up every id under source with ButterKnife's
 * Utils.findRequiredViewAsType. That call throws when an id is missing or its view has another
 * type, so the row layout must hold all 24 views. unbind reverses the work by nulling the same 24
 * fields, and a second call throws instead of clearing anything.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class BillsOperateRecordGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder whose fields this binding fills; unbind sets it to null, which is how a repeated
    * unbind is detected.
    */
   public BillsOperateRecordGoodsAdapter.ViewHolder target;

   /**
    * source is the view searched for every id, normally the inflated row passed to ViewHolder. The
    * lookups are independent of each other, so their order does not matter.
    */
   public BillsOperateRecordGoodsAdapter$ViewHolder_ViewBinding(BillsOperateRecordGoodsAdapter.ViewHolder target, View source) {
      this.target = target;
      // The quoted string only appears in the exception message when the view is absent or is not
      // a TextView.
      target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
      // The LinearLayout fields are the containers that getView shows or hides as a whole, while
      // the TextView fields receive text.
      target.ll_status = Utils.findRequiredViewAsType(source, ResourceIds.ll_status, "field 'll_status'", LinearLayout.class);
      target.tv_statusText = Utils.findRequiredViewAsType(source, ResourceIds.tv_statusText, "field 'tv_statusText'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
      target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
      target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
      target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
      target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
      target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
      target.layout_brand = Utils.findRequiredViewAsType(source, ResourceIds.layout_brand, "field 'layout_brand'", LinearLayout.class);
      target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
      target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
      target.ll_produceDate = Utils.findRequiredViewAsType(source, ResourceIds.ll_produceDate, "field 'll_produceDate'", LinearLayout.class);
      target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
      target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
      target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
      target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
      target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'", TextView.class);
      target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
      target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
      target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
      target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
      target.tv_codeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_codeName, "field 'tv_codeName'", TextView.class);
   }

   @Override
   public void unbind() {
      // The holder is read into a local before this.target is cleared, so the fields can still be
      // nulled and any later unbind takes the else branch.
      BillsOperateRecordGoodsAdapter.ViewHolder holder = this.target;
      if(holder != null) {
         this.target = null;
         holder.tv_barCode = null;
         holder.ll_status = null;
         holder.tv_statusText = null;
         holder.tv_status = null;
         holder.tv_goodsName = null;
         holder.ll_detailInfo = null;
         holder.ll_productCode = null;
         holder.tv_productCode = null;
         holder.ll_dimension = null;
         holder.tv_dimension = null;
         holder.layout_brand = null;
         holder.tv_brandName = null;
         holder.tv_goodsCode = null;
         holder.ll_produceDate = null;
         holder.tv_productDate = null;
         holder.layout_number = null;
         holder.tv_totalNumText = null;
         holder.tv_totalNum = null;
         holder.tv_LeftNumText = null;
         holder.tv_totalLeftNum = null;
         holder.ll_operateNum = null;
         holder.tv_operateNumText = null;
         holder.tv_totalOperateNum = null;
         holder.tv_codeName = null;
      } else {
         // Reached when unbind runs twice on the same binding, so each binding allows exactly one
         // successful unbind.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
