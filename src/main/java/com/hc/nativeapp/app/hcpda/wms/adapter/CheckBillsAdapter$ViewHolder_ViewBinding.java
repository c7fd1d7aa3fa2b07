/*
 * Wires the six TextView fields of a CheckBillsAdapter.ViewHolder to their views in a check-bill
 * row, and clears them again. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * when an id is absent or is not a TextView. unbind nulls target first and then every field, and
 * throws if it is called again.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class CheckBillsAdapter$ViewHolder_ViewBinding implements Unbinder {
   public CheckBillsAdapter.ViewHolder target;

   public CheckBillsAdapter$ViewHolder_ViewBinding(CheckBillsAdapter.ViewHolder target, View source) {
      this.target = target;
      // source must be the inflated check_bills_item row, or any view that contains all six ids.
      target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
      target.tv_erpBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_erpBillsNo, "field 'tv_erpBillsNo'", TextView.class);
      target.tv_checkDesk = Utils.findRequiredViewAsType(source, ResourceIds.tv_checkDesk, "field 'tv_checkDesk'", TextView.class);
      target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
      target.tv_operator = Utils.findRequiredViewAsType(source, ResourceIds.tv_operator, "field 'tv_operator'", TextView.class);
   }

   @Override
   public void unbind() {
      // Clearing target before the fields is what makes a second unbind fail with
      // IllegalStateException.
      CheckBillsAdapter.ViewHolder holder = this.target;
      if(holder != null) {
         this.target = null;
         holder.tv_billsNo = null;
         holder.tv_status = null;
         holder.tv_erpBillsNo = null;
         holder.tv_checkDesk = null;
         holder.tv_receiverName = null;
         holder.tv_operator = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
