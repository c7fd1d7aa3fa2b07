/*
 * Attaches the location and quantity text views of a location group header row to
 * StockQueryLocationAdapter.GroupViewHolder and clears them in unbind. ButterKnife.bind in the
 * holder's constructor reaches the constructor here.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StockQueryLocationAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    public StockQueryLocationAdapter.GroupViewHolder target;

    public StockQueryLocationAdapter$GroupViewHolder_ViewBinding(StockQueryLocationAdapter.GroupViewHolder target, View source) {
        this.target = target;

        // Both ids must be TextViews in the normal and the alt location group layout, or the
        // lookup throws.
        target.tv_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageLocation, "field 'tv_storageLocation'", TextView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    }


    @Override
    public void unbind() {
        StockQueryLocationAdapter.GroupViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // A null target marks the binding as released, so unbind works only once.
        this.target = null;
        target.tv_storageLocation = null;
        target.tv_operateNum = null;
    }
}
