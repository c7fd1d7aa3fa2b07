/*
 * ButterKnife binding for StocktakingMissingGoodsAdapter.ViewHolder. It fills the goods-name and
 * sales-price TextViews from the row view, and unbind() nulls them.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StocktakingMissingGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public StocktakingMissingGoodsAdapter.ViewHolder target;

    /**
     * Both lookups are required, and each throws if its id is missing or is not a TextView.
     */
    public StocktakingMissingGoodsAdapter$ViewHolder_ViewBinding(StocktakingMissingGoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_salesPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_salesPrice, "field 'tv_salesPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is nulled first, so a second unbind() throws.
        StocktakingMissingGoodsAdapter.ViewHolder view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view.tv_goodsName = null;
        view.tv_salesPrice = null;
    }
}
