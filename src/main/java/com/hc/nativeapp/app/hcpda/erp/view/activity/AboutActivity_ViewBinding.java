/*
 * Wires AboutActivity's views and click handlers to the inflated layout and removes them again in
 * unbind. The constructor looks up each required view and writes the fields. It keeps the
 * clickable views so unbind can detach their listeners and clear every reference. unbind may run
 * only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View viewReturnClick;

  public View viewXieyi;

  public View viewNavTitle;

  /**
   * Views that are both fields and click targets are cast from the same lookup, then stored so
   * their listeners can be removed later.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
    target.return_click = Utils.castView(view, ResourceIds.return_click, "field 'return_click'", ImageView.class);
    viewReturnClick = view;
    // The debouncing listener drops a click that arrives in the same frame as a previous one
    // before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    target.logoImageView = Utils.findRequiredViewAsType(source, ResourceIds.logo_image_view, "field 'logoImageView'", ImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.xieyi, "field 'xieyi' and method 'xieyi'");
    target.xieyi = Utils.castView(view, ResourceIds.xieyi, "field 'xieyi'", LinearLayout.class);
    viewXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
    target.version_text = Utils.findRequiredViewAsType(source, ResourceIds.version_text, "field 'version_text'", TextView.class);
    // The title is bound only for its click handler, so no field is written for it.
    view = Utils.findRequiredView(source, ResourceIds.tv_navTitle, "method 'tv_navTitle'");
    viewNavTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_navTitle();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_click = null;
    target.logoImageView = null;
    target.xieyi = null;
    target.version_text = null;

    // Listeners are detached so the retained views no longer call back into a finished activity.
    viewReturnClick.setOnClickListener(null);
    viewReturnClick = null;
    viewXieyi.setOnClickListener(null);
    viewXieyi = null;
    viewNavTitle.setOnClickListener(null);
    viewNavTitle = null;
  }
}
