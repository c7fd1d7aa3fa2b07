/*
 * Binds the ten text views of a FayunBillsAdapter row into its ViewHolder: seven value fields and
 * three caption fields that the adapter relabels in modes 17 and 26. The constructor resolves
 * every view before returning. unbind releases the holder once, nulling the target reference
 * before it clears the fields.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class FayunBillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FayunBillsAdapter.ViewHolder target;

  public FayunBillsAdapter$ViewHolder_ViewBinding(FayunBillsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws IllegalStateException naming the field,
    // so the item_fayun_bills row inflated by FayunBillsAdapter must carry all ten ids.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_erpBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_erpBillsNo, "field 'tv_erpBillsNo'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_operator = Utils.findRequiredViewAsType(source, ResourceIds.tv_operator, "field 'tv_operator'", TextView.class);
    // The three title views are bound only so their captions can be replaced. They carry no data
    // from a bill.
    target.tv_receiverTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverTitle, "field 'tv_receiverTitle'", TextView.class);
    target.tv_totalNumTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumTitle, "field 'tv_totalNumTitle'", TextView.class);
    target.tv_totalLeftNumTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNumTitle, "field 'tv_totalLeftNumTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FayunBillsAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billsNo = null;
    target.tv_status = null;
    target.tv_erpBillsNo = null;
    target.tv_receiverName = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.tv_operator = null;
    target.tv_receiverTitle = null;
    target.tv_totalNumTitle = null;
    target.tv_totalLeftNumTitle = null;
  }
}
