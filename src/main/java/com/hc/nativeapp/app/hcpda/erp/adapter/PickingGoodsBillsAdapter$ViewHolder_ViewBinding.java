/*
 * Binds the ten view fields of a PickingGoodsBillsAdapter.ViewHolder by looking each one up in a
 * row view, and clears them again on unbind. The constructor fills the holder, and unbind can
 * succeed only once: a second call finds target null and throws.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class PickingGoodsBillsAdapter$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * Holder whose fields are filled. unbind sets it to null so that a repeated unbind can be
   * detected.
   */
  public PickingGoodsBillsAdapter.ViewHolder target;

  /**
   * Each lookup passes the field name as its description, so a view that is missing or has the
   * wrong type fails here instead of leaving a null field in the holder.
   */
  public PickingGoodsBillsAdapter$ViewHolder_ViewBinding(PickingGoodsBillsAdapter.ViewHolder target, View source)
  {
    this.target = target;

    target.tv_billsNoText = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.layout_relationBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.layout_relationBillsNo, "field 'layout_relationBillsNo'", LinearLayout.class);
    target.tv_relationBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_relationBillsNo, "field 'tv_relationBillsNo'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, ResourceIds.tv_number, "field 'tv_number'", TextView.class);
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  public void unbind()
  {
    // The binding drops its own reference before clearing the holder's view fields. This releases
    // the views and makes any later unbind throw.
    PickingGoodsBillsAdapter.ViewHolder target = this.target;
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billsNoText = null;
    target.tv_billsNo = null;
    target.tv_status = null;
    target.layout_relationBillsNo = null;
    target.tv_relationBillsNo = null;
    target.tv_number = null;
    target.tv_deliveryName = null;
    target.tv_receiverName = null;
    target.tv_createDate = null;
    target.btn_delete = null;
  }
}
