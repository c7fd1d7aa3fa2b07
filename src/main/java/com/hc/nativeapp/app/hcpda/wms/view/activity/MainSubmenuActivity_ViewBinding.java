/*
 * Binds MainSubmenuActivity's views and click handlers by resource id. Each required lookup fills
 * a target field, and the area row and the return view get debounced listeners that call
 * ll_workArea and return_click. unbind clears the fields and listeners; it may run only once,
 * since a second call throws.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MainSubmenuActivity_ViewBinding implements Unbinder {
  public MainSubmenuActivity target;

  public MainSubmenuActivity_ViewBinding(MainSubmenuActivity target, View source) {
    this.target = target;

    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    View view;
    // The area row is both a field and a click target, so one lookup serves both. The view is kept
    // in workAreaView so unbind can remove its listener.
    view = Utils.findRequiredView(source, ResourceIds.ll_workArea, "field 'll_workArea' and method 'll_workArea'");
    target.ll_workArea = Utils.castView(view, ResourceIds.ll_workArea, "field 'll_workArea'", LinearLayout.class);
    workAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_workArea();
      }
    });
    target.tv_workArea = Utils.findRequiredViewAsType(source, ResourceIds.tv_workArea, "field 'tv_workArea'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, ResourceIds.gridView, "field 'gridView'", GridView.class);
    // The return view is bound only for its click, so no field is set on the target. backView
    // holds it so unbind can detach the listener.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    MainSubmenuActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a repeat call fails
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_navTitle = null;
    target.ll_workArea = null;
    target.tv_workArea = null;
    target.gridView = null;

    workAreaView.setOnClickListener(null);
    workAreaView = null;
    backView.setOnClickListener(null);
    backView = null;
  }

  public View workAreaView;
  public View backView;
}
