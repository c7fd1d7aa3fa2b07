/*
 * Binds the seven TextView fields of a CheckOpenBoxGoodsAdapter.ViewHolder to an open-box goods
 * row and clears them again. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * when an id is missing or is not a TextView. Both the normal and the alt open-box layout
 * therefore need all seven ids. unbind nulls target and then the fields, and a second call throws.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class CheckOpenBoxGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
   public CheckOpenBoxGoodsAdapter.ViewHolder target;

   public CheckOpenBoxGoodsAdapter$ViewHolder_ViewBinding(CheckOpenBoxGoodsAdapter.ViewHolder target, View source) {
      this.target = target;
      // The lookups are independent of each other, and the quoted name only appears in the
      // exception message.
      target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
      target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
      target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
      target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
      target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
   }

   @Override
   public void unbind() {
      // Target is cleared before the fields, so the null check detects a second unbind.
      CheckOpenBoxGoodsAdapter.ViewHolder holder = this.target;
      if(holder != null) {
         this.target = null;
         holder.tv_barCode = null;
         holder.tv_goodsName = null;
         holder.tv_brandName = null;
         holder.tv_goodsCode = null;
         holder.tv_productDate = null;
         holder.tv_operateNum = null;
         holder.tv_status = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
