/*
 * Binds and releases the five text views of a shop row. The constructor looks each view up by
 * resource id in the inflated row and stores it in the holder; unbind clears the holder reference
 * and then every field, and throws if the bindings were already cleared.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class RgAllotShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RgAllotShopAdapter.ViewHolder target;

  public RgAllotShopAdapter$ViewHolder_ViewBinding(RgAllotShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_shopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    RgAllotShopAdapter.ViewHolder target = this.target;
    // The null check is what makes a second unbind fail instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shopName = null;
    target.tv_status = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.tv_totalGoodsNum = null;
  }
}
