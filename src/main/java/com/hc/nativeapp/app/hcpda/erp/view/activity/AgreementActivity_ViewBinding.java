/*
 * Binds AgreementActivity's return button and agreement view to the layout and clears them in
 * unbind. The return button's click is forwarded to the activity's return_click through a
 * debouncing listener, and unbind may run only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class AgreementActivity_ViewBinding implements Unbinder {
  public AgreementActivity target;

  public View viewReturnClick;

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
    target.return_click = Utils.castView(view, ResourceIds.return_click, "field 'return_click'", ImageView.class);
    viewReturnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    // Here the xieyi field is a WebView, unlike the LinearLayout of the same id on the About
    // screen.
    target.xieyi = Utils.findRequiredViewAsType(source, ResourceIds.xieyi, "field 'xieyi'", WebView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_click = null;
    target.xieyi = null;

    viewReturnClick.setOnClickListener(null);
    viewReturnClick = null;
  }
}
