/*
 * Binds the view fields of an OrderGoodsDHAdapter.ViewHolder to an inflated row by resource id,
 * and later clears them. Compared with the other holder's binding, it adds the two title labels
 * and has no delivery-row container, manual number or deliver date views. The constructor stores
 * the holder in target; unbind succeeds once and throws on any later call.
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
 * ButterKnife.bind locates this class through the nested holder's binary name plus _ViewBinding.
 */
public class OrderGoodsDHAdapter$ViewHolder_ViewBinding
implements Unbinder
{
  public OrderGoodsDHAdapter.ViewHolder target;
  
  public OrderGoodsDHAdapter$ViewHolder_ViewBinding(OrderGoodsDHAdapter.ViewHolder paramViewHolder, View paramView)
  {
    this.target = paramViewHolder;
    // A missing id or a view of another class makes the lookup throw IllegalStateException naming
    // the quoted field.
    paramViewHolder.tv_billsNo = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    paramViewHolder.tv_status = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    paramViewHolder.tv_number = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_number, "field 'tv_number'", TextView.class);
	paramViewHolder.tv_deliveryTitle = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_deliveryTitle, "field 'tv_deliveryTitle'", TextView.class);
    paramViewHolder.tv_deliveryName = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
	paramViewHolder.tv_receiverTitle = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_receiverTitle, "field 'tv_receiverTitle'", TextView.class);
    paramViewHolder.tv_receiverName = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    paramViewHolder.layout_remark = Utils.findRequiredViewAsType(paramView, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
	paramViewHolder.tv_remark = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    paramViewHolder.tv_createDate = Utils.findRequiredViewAsType(paramView, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    paramViewHolder.btn_delete = Utils.findRequiredViewAsType(paramView, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }
  
  public void unbind()
  {
    OrderGoodsDHAdapter.ViewHolder localViewHolder = this.target;
    if (localViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeated unbind fail at the null check above.
    this.target = null;
    // After this the holder holds no row views and must not be bound to data again.
    localViewHolder.tv_billsNo = null;
    localViewHolder.tv_status = null;
    localViewHolder.tv_number = null;
	localViewHolder.tv_deliveryTitle = null;
    localViewHolder.tv_deliveryName = null;
	localViewHolder.tv_receiverTitle = null;
    localViewHolder.tv_receiverName = null;
    localViewHolder.layout_remark = null;
	localViewHolder.tv_remark = null;
    localViewHolder.tv_createDate = null;
    localViewHolder.btn_delete = null;
  }
}
