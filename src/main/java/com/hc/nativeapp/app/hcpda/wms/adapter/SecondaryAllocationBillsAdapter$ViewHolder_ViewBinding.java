/*
 * Binds and releases the nine text views of a secondary allocation bill row. The constructor finds
 * each view by resource id in the inflated row and stores it in the holder's field of the same
 * name. A missing id or wrong view type makes the lookup throw, so the row layout must provide all
 * nine. unbind clears the holder reference and then every field, and a second call throws.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SecondaryAllocationBillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on that.
   */
  public SecondaryAllocationBillsAdapter.ViewHolder target;

  public SecondaryAllocationBillsAdapter$ViewHolder_ViewBinding(
      SecondaryAllocationBillsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_erpBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_erpBillsNo, "field 'tv_erpBillsNo'", TextView.class);
    target.tv_orderTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_orderTime, "field 'tv_orderTime'", TextView.class);
    target.tv_customerName = Utils.findRequiredViewAsType(source, ResourceIds.tv_customerName, "field 'tv_customerName'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, ResourceIds.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    // The operated quantity view is bound alongside the total and remaining quantity views; the
    // adapter fills all three with formatted quantities.
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondaryAllocationBillsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billsNo = null;
    target.tv_status = null;
    target.tv_erpBillsNo = null;
    target.tv_orderTime = null;
    target.tv_customerName = null;
    target.tv_mobile = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.tv_totalOperateNum = null;
  }
}
