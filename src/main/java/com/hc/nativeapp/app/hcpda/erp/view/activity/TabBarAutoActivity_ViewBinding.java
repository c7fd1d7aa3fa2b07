/*
 * Binds the activity's `tabbar` and `view_pager` fields to views in `source` and nulls both on
 * `unbind`. Either lookup throws if its id is absent or the view has the wrong type.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.jpeng.jptabbar.JPTabBar;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class TabBarAutoActivity_ViewBinding implements Unbinder {
  public TabBarAutoActivity target;

  public TabBarAutoActivity_ViewBinding(TabBarAutoActivity target, View source) {
    this.target = target;

    target.tabbar = Utils.findRequiredViewAsType(source, ResourceIds.tabbar,
        "field 'tabbar'", JPTabBar.class);
    target.view_pager = Utils.findRequiredViewAsType(source, ResourceIds.view_pager,
        "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabBarAutoActivity target = this.target;
    // Null `target` marks bindings already cleared, so a repeated `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabbar = null;
    target.view_pager = null;
  }
}
