/*
 * Attaches the activity's `tabbar` field to the JPTabBar found in `source`, and clears it again on
 * `unbind`.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;

import butterknife.Unbinder;

import com.jpeng.jptabbar.JPTabBar;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class TabBarActivity_ViewBinding implements Unbinder {
  public TabBarActivity target;

  public TabBarActivity_ViewBinding(TabBarActivity target, View source) {
    this.target = target;

    target.tabbar = Utils.findRequiredViewAsType(source, ResourceIds.tabbar,
        "field 'tabbar'", JPTabBar.class);
  }

  @Override
  public void unbind() {
    TabBarActivity target = this.target;
    // A second `unbind` throws, because `target` was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabbar = null;
  }
}
