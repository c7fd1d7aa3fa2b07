/*
 * Binds and releases the five widgets of a batch row under a goods group. The constructor fills
 * the holder's fields from the inflated child row by resource id, and unbind clears the holder
 * reference and then each field, throwing if called twice.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class RgAllotGoodsGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RgAllotGoodsGroupAdapter.ViewHolder target;

  public RgAllotGoodsGroupAdapter$ViewHolder_ViewBinding(RgAllotGoodsGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_produceDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_produceDate, "field 'tv_produceDate'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    // ll_expireDate is the only container bound here; the adapter hides it when a child row is
    // first inflated.
    target.ll_expireDate = Utils.findRequiredViewAsType(source, ResourceIds.ll_expireDate, "field 'll_expireDate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RgAllotGoodsGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_produceDate = null;
    target.tv_status = null;
    target.tv_operateNumText = null;
    target.tv_operateNum = null;
    target.ll_expireDate = null;
  }
}
