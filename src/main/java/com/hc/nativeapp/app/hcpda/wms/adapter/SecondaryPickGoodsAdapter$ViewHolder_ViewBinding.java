/*
 * Fills the view fields of a SecondaryPickGoodsAdapter.ViewHolder from an inflated row, and clears
 * them again on unbind. The constructor looks up each of the 18 views by resource id and writes it
 * straight into the holder's package-private fields. unbind drops the holder reference and then
 * nulls the same 18 fields. ButterKnife.bind, called in the holder's constructor, finds this class
 * by the holder's binary name plus the _ViewBinding suffix and calls its (holder, View)
 * constructor, so the class name and that signature must stay as they are.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SecondaryPickGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {

   /**
    * This is the holder being filled. unbind sets it to null, and that null is how a second unbind
    * call is detected.
    */
   public SecondaryPickGoodsAdapter.ViewHolder target;


   /**
    * Every lookup is required. findRequiredViewAsType throws IllegalStateException if source lacks
    * the id or the view has another class, and the quoted text names the field in the message. So
    * every layout the adapter inflates must contain all 18 ids.
    */
   public SecondaryPickGoodsAdapter$ViewHolder_ViewBinding(SecondaryPickGoodsAdapter.ViewHolder target, View source) {
      this.target = target;

      target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
      target.ll_status = Utils.findRequiredViewAsType(source, ResourceIds.ll_status, "field 'll_status'", LinearLayout.class);
      target.tv_statusText = Utils.findRequiredViewAsType(source, ResourceIds.tv_statusText, "field 'tv_statusText'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
      target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      target.layout_brand = Utils.findRequiredViewAsType(source, ResourceIds.layout_brand, "field 'layout_brand'", LinearLayout.class);
      target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
      target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
      target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
      target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
      target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
      target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
      target.ll_leftNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_leftNum, "field 'll_leftNum'", LinearLayout.class);
      target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'", TextView.class);
      target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
      target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
      target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
      target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
   }

   public void unbind() {
      SecondaryPickGoodsAdapter.ViewHolder target = this.target;
      // A repeated call fails instead of doing nothing, because the first call already set target
      // to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


      // From here on the holder holds no views, so the adapter must not write text through it
      // until it is bound again.
      target.tv_barCode = null;
      target.ll_status = null;
      target.tv_statusText = null;
      target.tv_status = null;
      target.tv_goodsName = null;
      target.layout_brand = null;
      target.tv_brandName = null;
      target.tv_goodsCode = null;
      target.tv_productDate = null;
      target.layout_number = null;
      target.tv_totalNumText = null;
      target.tv_totalNum = null;
      target.ll_leftNum = null;
      target.tv_LeftNumText = null;
      target.tv_totalLeftNum = null;
      target.ll_operateNum = null;
      target.tv_operateNumText = null;
      target.tv_totalOperateNum = null;
   }
}
