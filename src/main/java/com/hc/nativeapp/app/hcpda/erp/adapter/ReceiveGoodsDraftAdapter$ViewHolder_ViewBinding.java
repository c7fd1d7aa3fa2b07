/*
 * Connects the seven view fields of ReceiveGoodsDraftAdapter.ViewHolder to the views of a draft
 * row, and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by name and runs its constructor. unbind nulls every field and may run only once.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReceiveGoodsDraftAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReceiveGoodsDraftAdapter.ViewHolder target;

  public ReceiveGoodsDraftAdapter$ViewHolder_ViewBinding(ReceiveGoodsDraftAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the row layout lacks any of these ids, or holds a view of another type there, the lookup
    // throws when the holder is built. The quoted text names the field in that error.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.tv_dateTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_dateTime, "field 'tv_dateTime'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  public void unbind() {
    ReceiveGoodsDraftAdapter.ViewHolder target = this.target;
    // A null target marks the binding as already released, so a second call fails here before it
    // touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billsNo = null;
    target.tv_deliveryName = null;
    target.tv_receiverName = null;
    target.tv_totalNum = null;
    target.tv_totalOperateNum = null;
    target.tv_dateTime = null;
    target.btn_delete = null;
  }
}
