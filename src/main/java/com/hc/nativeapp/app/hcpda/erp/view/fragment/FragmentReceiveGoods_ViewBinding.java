/*
 * Looks up the fragment's refresh layout, loading layout and list view by id inside the given root
 * view and assigns them to its fields; unbind sets those fields back to null so the fragment stops
 * holding the views.
 */
package com.hc.nativeapp.app.hcpda.erp.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FragmentReceiveGoods_ViewBinding implements Unbinder {
  public FragmentReceiveGoods target;

  public FragmentReceiveGoods_ViewBinding(FragmentReceiveGoods target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout,
        "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout,
        "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentReceiveGoods target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
  }
}
