/*
 * Binds and releases the seven text views of a secondary pick bill row. The constructor takes each
 * view from the inflated row by resource id and writes it into the holder, failing on the first id
 * that is absent or not a TextView. unbind clears the holder reference and then each field,
 * throwing if called a second time.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SecondaryPickBillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SecondaryPickBillsAdapter.ViewHolder target;

  public SecondaryPickBillsAdapter$ViewHolder_ViewBinding(SecondaryPickBillsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_erpBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_erpBillsNo, "field 'tv_erpBillsNo'", TextView.class);
    // Pick time and operate time are separate views and are filled from separate bill fields.
    target.tv_pickTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_pickTime, "field 'tv_pickTime'", TextView.class);
    target.tv_salesShopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_salesShopName, "field 'tv_salesShopName'", TextView.class);
    target.tv_operator = Utils.findRequiredViewAsType(source, ResourceIds.tv_operator, "field 'tv_operator'", TextView.class);
    target.tv_operateTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateTime, "field 'tv_operateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondaryPickBillsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billsNo = null;
    target.tv_status = null;
    target.tv_erpBillsNo = null;
    target.tv_pickTime = null;
    target.tv_salesShopName = null;
    target.tv_operator = null;
    target.tv_operateTime = null;
  }
}
