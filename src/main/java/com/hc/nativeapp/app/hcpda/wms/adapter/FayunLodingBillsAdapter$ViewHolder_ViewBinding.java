/*
 * Binds the seven value text views of a FayunLodingBillsAdapter row into its ViewHolder and clears
 * them on unbind. It reads the same ids as the FayunBillsAdapter binding except the three caption
 * views, and this adapter never relabels captions.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class FayunLodingBillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FayunLodingBillsAdapter.ViewHolder target;

  public FayunLodingBillsAdapter$ViewHolder_ViewBinding(
      FayunLodingBillsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup runs in the constructor and throws IllegalStateException naming the field if
    // the inflated row lacks that TextView.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_erpBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_erpBillsNo, "field 'tv_erpBillsNo'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_operator = Utils.findRequiredViewAsType(source, ResourceIds.tv_operator, "field 'tv_operator'", TextView.class);
  }

  @Override
  public void unbind() {
    FayunLodingBillsAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billsNo = null;
    target.tv_status = null;
    target.tv_erpBillsNo = null;
    target.tv_receiverName = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.tv_operator = null;
  }
}
