/*
 * Fills the eleven view fields of an ExpiryStocktakingAdapter.ViewHolder from an inflated bill row
 * and clears them again. The constructor looks each field up inside the given source view by its
 * resource id and checks its class. unbind nulls the same fields and drops the target, so it may
 * run only once for each binding.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ExpiryStocktakingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public ExpiryStocktakingAdapter.ViewHolder target;

  public ExpiryStocktakingAdapter$ViewHolder_ViewBinding(ExpiryStocktakingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the row layout or the view has another class. A layout change that drops one of these
    // ids therefore fails as soon as a row is inflated.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
    target.tv_officeTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_officeTitle, "field 'tv_officeTitle'", TextView.class);
    target.tv_officeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_officeName, "field 'tv_officeName'", TextView.class);
    target.tv_numberTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_numberTitle, "field 'tv_numberTitle'", TextView.class);
    target.tv_numberName = Utils.findRequiredViewAsType(source, ResourceIds.tv_numberName, "field 'tv_numberName'", TextView.class);
    target.layout_remark = Utils.findRequiredViewAsType(source, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  public void unbind() {
    ExpiryStocktakingAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields. The local copy keeps the holder reachable for the
    // nulling below.
    this.target = null;
    target.tv_billsNo = null;
    target.tv_status = null;
    target.layout_number = null;
    target.tv_officeTitle = null;
    target.tv_officeName = null;
    target.tv_numberTitle = null;
    target.tv_numberName = null;
    target.layout_remark = null;
    target.tv_remark = null;
    target.tv_createDate = null;
    target.btn_delete = null;
  }
}
