package com.hc.nativeapp.common.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

import app.res.ResourceIds;

public class ScanActivity_ViewBinding implements Unbinder {
  public ScanActivity target;

  public View photoView;

  public View returnClickView;

  /**
   * Binds the three views of the scan layout and wires both clicks; all three ids must be present.
   */
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    target.zXingView = ViewFinder.findViewAsType(source, ResourceIds.zXingView, "field 'zXingView'", ZXingView.class);
    // The same view serves as the photo field and as the take_photo trigger.
    View photoClickView = ViewFinder.findView(source, ResourceIds.photo, "field 'photo' and method 'take_photo'");
    target.photo = ViewFinder.castView(photoClickView, ResourceIds.photo, "field 'photo'", TextView.class);
    photoView = photoClickView;
    photoClickView.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.take_photo();
      }
    });
    // Likewise, the return button is stored and closes the activity on click.
    View returnView = ViewFinder.findView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
    target.return_click = ViewFinder.castView(returnView, ResourceIds.return_click, "field 'return_click'", ImageView.class);
    this.returnClickView = returnView;
    returnView.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

}
