/*
 * Assigns the scanner screen's three views to its fields and sends clicks on the photo and back
 * views to take_photo and return_click. The two clickable views are kept so that unbind can remove
 * their listeners; unbind may run once and clears every field.
 */
package com.hc.nativeapp.common.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ScanActivity_ViewBinding implements Unbinder {
  public ScanActivity target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  public View photoView;

  public View returnClickView;

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    target.zXingView = Utils.findRequiredViewAsType(source, ResourceIds.zXingView, "field 'zXingView'", ZXingView.class);
    View photoClickView = Utils.findRequiredView(source, ResourceIds.photo, "field 'photo' and method 'take_photo'");
    target.photo = Utils.castView(photoClickView, ResourceIds.photo, "field 'photo'", TextView.class);
    photoView = photoClickView;
    // Butterknife's debouncing listener ignores further clicks until the main thread has finished
    // handling the current one, so a rapid double tap opens the picker only once.
    photoClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.take_photo();
      }
    });
    View returnView = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
    target.return_click = Utils.castView(returnView, ResourceIds.return_click, "field 'return_click'", ImageView.class);
    this.returnClickView = returnView;
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // Target is cleared just below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.zXingView = null;
    target.photo = null;
    target.return_click = null;
    // Removing the listeners stops them from holding on to the activity after unbind.
    photoView.setOnClickListener(null);
    photoView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
