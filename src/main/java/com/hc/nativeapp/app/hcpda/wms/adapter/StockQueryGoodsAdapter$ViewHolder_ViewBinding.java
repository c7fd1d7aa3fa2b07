/*
 * Attaches the date, status and quantity views of a stock child row to
 * StockQueryGoodsAdapter.ViewHolder and clears them on unbind. Binding happens when the holder's
 * constructor calls ButterKnife.bind with the inflated child row.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StockQueryGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public StockQueryGoodsAdapter.ViewHolder target;

    public StockQueryGoodsAdapter$ViewHolder_ViewBinding(StockQueryGoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_produceDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_produceDate, "field 'tv_produceDate'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.tv_expireDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_expireDate, "field 'tv_expireDate'", TextView.class);
        // The expiry container is looked up even when expiry dates are hidden, so the child layout
        // must always include ll_expireDate as a LinearLayout.
        target.ll_expireDate = Utils.findRequiredViewAsType(source, ResourceIds.ll_expireDate, "field 'll_expireDate'", LinearLayout.class);
    }


    @Override
    public void unbind() {
        StockQueryGoodsAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Once target is null the binding is spent, and calling unbind again throws.
        this.target = null;
        target.tv_produceDate = null;
        target.tv_status = null;
        target.tv_operateNum = null;
        target.tv_expireDate = null;
        target.ll_expireDate = null;
    }
}
