/*
 * Finds the shop name text and the selection mark of a ShopSearchAdapter row by resource id and
 * stores them in its ViewHolder, throwing if either view is missing. unbind clears the stored
 * target and both fields; a second call throws IllegalStateException because the target is already
 * null.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ShopSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ShopSearchAdapter.ViewHolder target;

    public ShopSearchAdapter$ViewHolder_ViewBinding(ShopSearchAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tv_shopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
        target.iv_selected = Utils.findRequiredViewAsType(source, ResourceIds.iv_selected, "field 'iv_selected'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShopSearchAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_shopName = null;
        target.iv_selected = null;
    }
}
