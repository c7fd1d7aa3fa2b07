/*
 * Binds LogManagementActivity's return_click field and attaches debounced click listeners that
 * call its return_click, ll_shareLog and ll_uploadLog methods. Each clicked view is kept so unbind
 * can remove its listener. unbind also clears target and the activity's field, and refuses a
 * second call.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class LogManagementActivity_ViewBinding implements Unbinder {
  public LogManagementActivity target;

  public View returnClickView;

  public View shareLogView;

  public View uploadLogView;

  public LogManagementActivity_ViewBinding(final LogManagementActivity target, View source) {
    this.target = target;

    View view;
    // One local variable is reused for each lookup. A missing id makes findRequiredView throw,
    // with the description naming the field or method.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
    target.return_click = Utils.castView(view, ResourceIds.return_click, "field 'return_click'", ImageView.class);
    this.returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    // The share and upload rows are click targets only, so no cast or activity field is involved.
    view = Utils.findRequiredView(source, ResourceIds.ll_shareLog, "method 'll_shareLog'");
    this.shareLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_shareLog();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.ll_uploadLog, "method 'll_uploadLog'");
    this.uploadLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_uploadLog();
      }
    });
  }

  /**
   * target is checked and cleared first, so a repeated call throws IllegalStateException instead
   * of acting on views that were already released.
   */
  @Override
  public void unbind() {
    LogManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // The activity's bound field is cleared as well, in addition to the listener views.
    target.return_click = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    shareLogView.setOnClickListener(null);
    shareLogView = null;
    uploadLogView.setOnClickListener(null);
    uploadLogView = null;
  }
}
