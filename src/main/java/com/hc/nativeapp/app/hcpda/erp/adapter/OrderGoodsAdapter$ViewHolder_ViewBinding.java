/*
 * Wires each view field of an OrderGoodsAdapter.ViewHolder to its child view in an inflated bill
 * row, and later drops those references. The constructor looks up every field by resource id and
 * remembers the holder in target. unbind clears target and every field, and it can succeed only
 * once per binding, because a second call finds target already null and throws.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * ButterKnife.bind finds this class from the holder's binary name plus the _ViewBinding suffix, so
 * the $ in the name has to match the nested ViewHolder class.
 */
public class OrderGoodsAdapter$ViewHolder_ViewBinding
implements Unbinder
{
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the bindings as cleared.
   */
  public OrderGoodsAdapter.ViewHolder target;
  
  public OrderGoodsAdapter$ViewHolder_ViewBinding(OrderGoodsAdapter.ViewHolder paramViewHolder, View paramView)
  {
    this.target = paramViewHolder;
    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // if the row has no view with that id or the view is not of the given class.
    paramViewHolder.tv_billsNo = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    paramViewHolder.tv_status = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    paramViewHolder.tv_number = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_number, "field 'tv_number'", TextView.class);
    // The LinearLayout fields are the containers whose visibility the adapter toggles, while the
    // TextViews inside them receive the text.
    paramViewHolder.layout_deliveryName = Utils.findRequiredViewAsType(paramView, ResourceIds.layout_deliveryName, "field 'layout_deliveryName'", LinearLayout.class);
	paramViewHolder.tv_deliveryNameText = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_deliveryNameText, "field 'tv_deliveryNameText'", TextView.class);
	paramViewHolder.tv_deliveryName = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    paramViewHolder.tv_receiverName = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    paramViewHolder.layout_remark = Utils.findRequiredViewAsType(paramView, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
	paramViewHolder.tv_remark = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
	paramViewHolder.layout_manualBillsNo = Utils.findRequiredViewAsType(paramView, ResourceIds.layout_manualBillsNo, "field 'layout_manualBillsNo'", LinearLayout.class);
	paramViewHolder.tv_manualBillsNo = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_manualBillsNo, "field 'tv_manualBillsNo'", TextView.class);
	paramViewHolder.tv_deliverDate = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_deliverDate, "field 'tv_deliverDate'", TextView.class);
    paramViewHolder.tv_createDate = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    paramViewHolder.btn_delete = Utils.findRequiredViewAsType(paramView, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }
  
  public void unbind()
  {
    OrderGoodsAdapter.ViewHolder localViewHolder = this.target;
    if (localViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before the fields, so a repeated unbind stops at the check above instead of
    // clearing twice.
    this.target = null;
    // After these assignments the holder no longer refers to any row view and must not be used to
    // fill a row again.
    localViewHolder.tv_billsNo = null;
    localViewHolder.tv_status = null;
    localViewHolder.tv_number = null;
    localViewHolder.layout_deliveryName = null;
	localViewHolder.tv_deliveryNameText = null;
	localViewHolder.tv_deliveryName = null;
    localViewHolder.tv_receiverName = null;
    localViewHolder.layout_remark = null;
	localViewHolder.tv_remark = null;
	localViewHolder.layout_manualBillsNo = null;
	localViewHolder.tv_manualBillsNo = null;
	localViewHolder.tv_deliverDate = null;
    localViewHolder.tv_createDate = null;
    localViewHolder.btn_delete = null;
  }
}
