/*
 * Connects the eleven view fields of ReturnGoodsAdapter.ViewHolder to the views of a return-bill
 * row, and clears them again. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name and runs its constructor, which fills every field. unbind nulls those
 * fields and throws if it is called a second time.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReturnGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReturnGoodsAdapter.ViewHolder target;

  public ReturnGoodsAdapter$ViewHolder_ViewBinding(ReturnGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or if the view has a different type, so
    // a layout lacking any of these ids fails when the holder is built. The quoted text names the
    // field in that error.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, ResourceIds.tv_number, "field 'tv_number'", TextView.class);
    target.tv_deliveryTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryTitle, "field 'tv_deliveryTitle'", TextView.class);
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.tv_receiverTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverTitle, "field 'tv_receiverTitle'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    // The remark container is bound apart from tv_remark so the adapter can change its visibility
    // on its own.
    target.layout_remark = Utils.findRequiredViewAsType(source, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  public void unbind() {
    ReturnGoodsAdapter.ViewHolder target = this.target;
    // Clearing target before the fields is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row views be released even if the holder object lives
    // on.
    target.tv_billsNo = null;
    target.tv_status = null;
    target.tv_number = null;
    target.tv_deliveryTitle = null;
    target.tv_deliveryName = null;
    target.tv_receiverTitle = null;
    target.tv_receiverName = null;
    target.layout_remark = null;
    target.tv_remark = null;
    target.tv_createDate = null;
    target.btn_delete = null;
  }
}
