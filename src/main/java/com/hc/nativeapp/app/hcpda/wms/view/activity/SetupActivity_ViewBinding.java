/*
 * Connects the settings screen's return icon to the activity's return_click field and attaches
 * debounced click listeners on five controls, each calling the matching activity handler. unbind
 * may be called only once; it clears that field and removes every listener.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SetupActivity_ViewBinding implements Unbinder {
  public SetupActivity target;

  /**
   * Kept so unbind can detach the listeners. Only returnClickView also backs an activity field;
   * the other four rows are held just as click targets.
   */
  public View returnClickView;

  public View systemSetupView;

  public View storageManagementView;

  public View aboutView;

  public View checkUpdateView;

  /**
   * A missing id, or a return view that is not an ImageView, throws at once with the field or
   * method named in the message. The layout must therefore contain all five ids.
   */
  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
    target.return_click = Utils.castView(view, ResourceIds.return_click, "field 'return_click'", ImageView.class);
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });

    // This is a method-only binding: the row is looked up untyped and never cast, so any View
    // subclass works.
    view = Utils.findRequiredView(source, ResourceIds.ll_system_setup, "method 'll_system_setup'");
    systemSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_system_setup();
      }
    });

    view = Utils.findRequiredView(source, ResourceIds.ll_storageManagement, "method 'll_storageManagement'");
    storageManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_storageManagement();
      }
    });

    view = Utils.findRequiredView(source, ResourceIds.ll_about, "method 'll_about'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_about();
      }
    });

    view = Utils.findRequiredView(source, ResourceIds.ll_check_update, "method 'll_check_update'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_check_update();
      }
    });
  }

  public void unbind() {
    SetupActivity target = this.target;
    // Clearing target before doing any work means a repeated unbind fails fast instead of nulling
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_click = null;

    // Dropping each anonymous listener removes its captured reference to the activity.
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    systemSetupView.setOnClickListener(null);
    systemSetupView = null;
    storageManagementView.setOnClickListener(null);
    storageManagementView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
