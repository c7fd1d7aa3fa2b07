package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;

import butterknife.Unbinder;

import com.jpeng.jptabbar.JPTabBar;

import viewbind.ViewFinder;

import app.res.ResourceIds;

public class TabBarActivity_ViewBinding implements Unbinder {
  public TabBarActivity target;

  public TabBarActivity_ViewBinding(TabBarActivity target, View source) {
    this.target = target;

    // Fills TabBarActivity's @BindView field; the view at ResourceIds.tabbar must be a JPTabBar.
    target.tabbar = ViewFinder.findViewAsType(source, ResourceIds.tabbar,
        "field 'tabbar'", JPTabBar.class);
  }
}
