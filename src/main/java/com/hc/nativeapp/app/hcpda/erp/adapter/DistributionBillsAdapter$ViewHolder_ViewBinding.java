/*
 * Binds each view field of a DistributionBillsAdapter.ViewHolder to its child view in an item
 * layout, and clears those fields again on unbind. The constructor looks up every id in the source
 * view and stores the results on the target. unbind nulls the same fields and may run only once,
 * since a second call finds the target already cleared and throws.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class DistributionBillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated call can be detected.
   */
  public DistributionBillsAdapter.ViewHolder target;

  public DistributionBillsAdapter$ViewHolder_ViewBinding(DistributionBillsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast, and the quoted
    // field name appears in that error.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, ResourceIds.tv_number, "field 'tv_number'", TextView.class);
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.layout_remark = Utils.findRequiredViewAsType(source, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_manualBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_manualBillsNo, "field 'tv_manualBillsNo'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  public void unbind() {
    DistributionBillsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a second unbind fails at the check above instead of
    // running the nulling again.
    this.target = null;

    target.tv_billsNo = null;
    target.tv_status = null;
    target.tv_number = null;
    target.tv_deliveryName = null;
    target.tv_receiverName = null;
    target.layout_remark = null;
    target.tv_remark = null;
    target.tv_manualBillsNo = null;
    target.tv_createDate = null;
    target.btn_delete = null;
  }
}
