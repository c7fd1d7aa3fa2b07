/*
 * Connects each TextView field of a MovePlanGoodsAdapter.GroupViewHolder to the matching view in a
 * group row, and releases those references in unbind. The constructor performs all seven lookups
 * at once. Butterknife's findRequiredViewAsType throws if an id is missing or the view is not a
 * TextView, so each group layout the adapter may inflate needs every id. One binding can be
 * unbound only once.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MovePlanGoodsAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder filled by the constructor; unbind sets this to null to mark the binding cleared.
   */
  public MovePlanGoodsAdapter.GroupViewHolder target;

  public MovePlanGoodsAdapter$GroupViewHolder_ViewBinding(MovePlanGoodsAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.tv_storageLocationText = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageLocationText, "field 'tv_storageLocationText'", TextView.class);
    target.tv_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageLocation, "field 'tv_storageLocation'", TextView.class);
    target.tv_fold = Utils.findRequiredViewAsType(source, ResourceIds.tv_fold, "field 'tv_fold'", TextView.class);
    target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNumText, "field 'tv_totalLeftNumText'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MovePlanGoodsAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any second unbind call fails the check above and throws.
    this.target = null;

    target.tv_storageLocationText = null;
    target.tv_storageLocation = null;
    target.tv_fold = null;
    target.tv_totalNumText = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNumText = null;
    target.tv_totalLeftNum = null;
  }
}
