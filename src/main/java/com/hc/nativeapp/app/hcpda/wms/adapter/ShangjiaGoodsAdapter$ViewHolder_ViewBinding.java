/*
 * Binds the twenty views of a ShangjiaGoodsAdapter.ViewHolder to an inflated goods row and
 * releases them on unbind. The constructor looks up each view by resource id and writes it into
 * the holder's package-private fields. unbind clears the holder reference first and then nulls the
 * same fields. ButterKnife.bind, called from the holder's constructor, finds this class from the
 * holder's binary name plus _ViewBinding and invokes the (holder, View) constructor. So the class
 * name and that signature must stay in step with the holder.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ShangjiaGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {

   /**
    * Non-null from construction until unbind. unbind uses its null value to detect a repeated
    * call.
    */
   public ShangjiaGoodsAdapter.ViewHolder target;


   /**
    * Every lookup is required, so both shangjia_goods_item and shangjia_goods_item_compact must
    * contain all twenty ids with matching view classes. Otherwise construction throws
    * IllegalStateException naming the field. The optional rows, such as storage location, product
    * code and dimension, must exist even when the adapter later hides them.
    */
   public ShangjiaGoodsAdapter$ViewHolder_ViewBinding(ShangjiaGoodsAdapter.ViewHolder target, View source) {
      this.target = target;

      target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
      target.ll_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocation, "field 'll_storageLocation'", LinearLayout.class);
      target.tv_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageLocation, "field 'tv_storageLocation'", TextView.class);
      target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
      target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
      target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
      target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
      target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
      target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
      target.layout_brand = Utils.findRequiredViewAsType(source, ResourceIds.layout_brand, "field 'layout_brand'", LinearLayout.class);
      target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
      target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
      target.tv_codeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_codeName, "field 'tv_codeName'", TextView.class);
      target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
      target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
      target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
      target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
      target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'", TextView.class);
      target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
   }

   public void unbind() {
      ShangjiaGoodsAdapter.ViewHolder target = this.target;
      // Throws on a second call instead of silently clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


      // After these assignments the holder's fields are null, so the adapter must not bind data
      // through it again.
      target.tv_barCode = null;
      target.ll_storageLocation = null;
      target.tv_storageLocation = null;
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
      target.tv_status = null;
   }
}
