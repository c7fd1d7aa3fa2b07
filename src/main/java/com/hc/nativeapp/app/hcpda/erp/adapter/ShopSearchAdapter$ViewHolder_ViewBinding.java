package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbind.ViewFinder;

import app.res.ResourceIds;

/**
 * Fills tv_shopName and iv_selected from the row. item_shop_search must contain both ids with
 * these view classes.
 */
public class ShopSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ShopSearchAdapter.ViewHolder target;

    public ShopSearchAdapter$ViewHolder_ViewBinding(ShopSearchAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tv_shopName = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
        target.iv_selected = ViewFinder.findRequiredViewAsType(source, ResourceIds.iv_selected, "field 'iv_selected'", ImageView.class);
    }
}
