/*
 * Binds the four views of one allotment-shop row into a GoodsAllotShopAdapter.ViewHolder and
 * clears them again later. The constructor looks up each view by id in the row's root view and
 * stores it in the holder. unbind drops the holder reference, nulls those fields, and works only
 * once per binding.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class GoodsAllotShopAdapter$ViewHolder_ViewBinding implements Unbinder {

    public GoodsAllotShopAdapter.ViewHolder target;

    /**
     * Each lookup throws if source lacks the id or the view has another class, and the quoted
     * field name goes into the error message.
     */
    public GoodsAllotShopAdapter$ViewHolder_ViewBinding(GoodsAllotShopAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_shopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
        target.tv_planNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_planNum, "field 'tv_planNum'", TextView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_dispatchGoods = Utils.findRequiredViewAsType(source, ResourceIds.btn_dispatchGoods, "field 'btn_dispatchGoods'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsAllotShopAdapter.ViewHolder target = this.target;
        // The first call set target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_shopName = null;
        target.tv_planNum = null;
        target.tv_operateNum = null;
        target.btn_dispatchGoods = null;
    }
}
