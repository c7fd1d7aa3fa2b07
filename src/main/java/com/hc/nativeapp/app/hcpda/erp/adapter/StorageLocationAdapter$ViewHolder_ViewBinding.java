/*
 * ButterKnife binding for StorageLocationAdapter.ViewHolder. It fills the warehouse, storage-area
 * and storage-location TextViews from a row view, and unbind() nulls them again.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StorageLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
    public StorageLocationAdapter.ViewHolder target;

    /**
     * Each lookup is required and throws if its id is missing from the layout or is not a
     * TextView.
     */
    public StorageLocationAdapter$ViewHolder_ViewBinding(StorageLocationAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_warehouse = Utils.findRequiredViewAsType(source, ResourceIds.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        target.tv_storageArea = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageArea, "field 'tv_storageArea'", TextView.class);
        target.tv_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageLocation, "field 'tv_storageLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind() hits the null check and
        // throws.
        StorageLocationAdapter.ViewHolder view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view.tv_warehouse = null;
        view.tv_storageArea = null;
        view.tv_storageLocation = null;
    }
}
