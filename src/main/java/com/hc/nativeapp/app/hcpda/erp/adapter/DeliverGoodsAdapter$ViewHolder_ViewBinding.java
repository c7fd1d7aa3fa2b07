/*
 * Fills the view fields of a DeliverGoodsAdapter.ViewHolder from an inflated bill row, and clears
 * them again. The constructor runs when the holder's own constructor calls ButterKnife.bind. It
 * looks up each of the eleven widgets by its ResourceIds value. unbind then releases the same
 * eleven fields. This class must stay in step with the @BindView fields declared on the holder: a
 * field added there needs a lookup here and a matching null-out in unbind.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class DeliverGoodsAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  public DeliverGoodsAdapter.ViewHolder target;

  public DeliverGoodsAdapter$ViewHolder_ViewBinding(DeliverGoodsAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name only appears in that error message.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, ResourceIds.tv_number, "field 'tv_number'", TextView.class);
    target.tv_deliveryName = Utils.findRequiredViewAsType(source, ResourceIds.tv_deliveryName, "field 'tv_deliveryName'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.layout_remark = Utils.findRequiredViewAsType(source, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.layout_rejectReason = Utils.findRequiredViewAsType(source, ResourceIds.layout_rejectReason, "field 'layout_rejectReason'", LinearLayout.class);
    target.tv_rejectReason = Utils.findRequiredViewAsType(source, ResourceIds.tv_rejectReason, "field 'tv_rejectReason'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  public void unbind() {
    DeliverGoodsAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so that a repeated unbind hits the IllegalStateException above
    // instead of working on an already released holder.
    this.target = null;

    target.tv_billsNo = null;
    target.tv_status = null;
    target.tv_number = null;
    target.tv_deliveryName = null;
    target.tv_receiverName = null;
    target.layout_remark = null;
    target.tv_remark = null;
    target.layout_rejectReason = null;
    target.tv_rejectReason = null;
    target.tv_createDate = null;
    target.btn_delete = null;
  }
}
