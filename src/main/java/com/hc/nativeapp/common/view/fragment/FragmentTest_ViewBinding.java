/*
 * Connects the three views of FragmentTest's layout to its fields, and later clears them. The
 * constructor finds each view by id in the given root view and casts it to the field's type,
 * failing if one is missing or has another type. unbind drops the references so the fragment no
 * longer holds the views, and it may run only once.
 */
package com.hc.nativeapp.common.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.res.ResourceIds;

import butterknife.internal.Utils;

public class FragmentTest_ViewBinding implements Unbinder {
    public FragmentTest target;

    public FragmentTest_ViewBinding(FragmentTest target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        FragmentTest target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.loadingLayout = null;
        target.listView = null;
    }
}
