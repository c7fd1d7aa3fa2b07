/*
 * Finds the office name and stock number text views of a StockQueryRecycleAdapter row by resource
 * id and stores them in its ViewHolder, throwing if either is missing. unbind clears the stored
 * target and both fields; a second call throws IllegalStateException because the target is already
 * null.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StockQueryRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
    public StockQueryRecycleAdapter.ViewHolder target;

    public StockQueryRecycleAdapter$ViewHolder_ViewBinding(StockQueryRecycleAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tv_officeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_officeName, "field 'tv_officeName'", TextView.class);
        target.tv_stockNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_stockNum, "field 'tv_stockNum'", TextView.class);
    }

    @Override
    public void unbind() {
        StockQueryRecycleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_officeName = null;
        target.tv_stockNum = null;
    }
}
