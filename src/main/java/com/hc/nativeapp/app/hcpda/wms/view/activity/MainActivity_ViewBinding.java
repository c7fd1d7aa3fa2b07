/*
 * Binds MainActivity's warehouse-name text and menu grid from the given root view and routes
 * clicks on the setup button to btn_setup. unbind clears those fields and the listener, and it
 * throws if called a second time.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity target;
    public View setupView;

    public MainActivity_ViewBinding(final MainActivity activity, View source) {
        this.target = activity;

        activity.tv_warehouseName = Utils.findRequiredViewAsType(source, ResourceIds.tv_warehouseName, "field 'tv_warehouseName'", TextView.class);
        activity.gridView = Utils.findRequiredViewAsType(source, ResourceIds.gridView, "field 'gridView'", GridView.class);

        View view = Utils.findRequiredView(source, ResourceIds.btn_setup, "method 'btn_setup'");
        setupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.btn_setup();
            }
        });
    }

    public void unbind() {
        MainActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.tv_warehouseName = null;
        activity.gridView = null;

        // The listener holds the activity, so it is removed before the stored view is released.
        this.setupView.setOnClickListener(null);
        this.setupView = null;
    }
}
