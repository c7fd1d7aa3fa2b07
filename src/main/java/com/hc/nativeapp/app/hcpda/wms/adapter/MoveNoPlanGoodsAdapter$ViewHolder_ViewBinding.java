/*
 * Connects each TextView field of a MoveNoPlanGoodsAdapter.ViewHolder to the matching view in a
 * goods row, and releases them again in unbind. All ten lookups happen in the constructor.
 * Butterknife's findRequiredViewAsType throws if an id is absent from the inflated layout or the
 * view is not a TextView, so whichever child layout the adapter inflates must hold all ten ids.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MoveNoPlanGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; it becomes null once unbind has run.
   */
  public MoveNoPlanGoodsAdapter.ViewHolder target;

  public MoveNoPlanGoodsAdapter$ViewHolder_ViewBinding(MoveNoPlanGoodsAdapter.ViewHolder target,
                                                       View source) {
    this.target = target;

    // The quoted field description appears only in the exception message when a lookup fails.
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
    target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNumText, "field 'tv_totalLeftNumText'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    MoveNoPlanGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the guard above rejects any later unbind call.
    this.target = null;

    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.tv_productDate = null;
    target.tv_totalNumText = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNumText = null;
    target.tv_totalLeftNum = null;
    target.tv_status = null;
  }
}
