/*
 * Fills the ten view fields of a ShangjiaBillsAdapter.ViewHolder from an inflated bill row, and
 * nulls them again on unbind. ButterKnife.bind in the holder finds this class by the holder's name
 * plus the _ViewBinding suffix and calls the (holder, View) constructor, so both must keep their
 * form.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ShangjiaBillsAdapter$ViewHolder_ViewBinding implements Unbinder {

   public ShangjiaBillsAdapter.ViewHolder target;


   /**
    * Each lookup throws if shangjia_bills_item lacks the id or the view has another class. The
    * pallet and delivery rows are looked up even when the adapter later hides them, so they must
    * exist in the layout.
    */
   public ShangjiaBillsAdapter$ViewHolder_ViewBinding(ShangjiaBillsAdapter.ViewHolder target, View source) {
      this.target = target;

      target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
      target.tv_erpBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_erpBillsNo, "field 'tv_erpBillsNo'", TextView.class);
      target.ll_palletNo = Utils.findRequiredViewAsType(source, ResourceIds.ll_palletNo, "field 'll_palletNo'", LinearLayout.class);
      target.tv_palletNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_palletNo, "field 'tv_palletNo'", TextView.class);
      target.ll_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.ll_deliveryName, "field 'll_deliveryName'", LinearLayout.class);
      target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
      target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
      target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
      target.tv_operator = Utils.findRequiredViewAsType(source, ResourceIds.tv_operator, "field 'tv_operator'", TextView.class);
   }

   public void unbind() {
      ShangjiaBillsAdapter.ViewHolder target = this.target;
      // Guards against a second call, since target is null once the first unbind has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


      target.tv_billsNo = null;
      target.tv_status = null;
      target.tv_erpBillsNo = null;
      target.ll_palletNo = null;
      target.tv_palletNo = null;
      target.ll_deliveryName = null;
      target.tv_deliveryName = null;
      target.tv_totalNum = null;
      target.tv_totalLeftNum = null;
      target.tv_operator = null;
   }
}
