/*
 * Connects MainActivity's annotated fields and setup button to views under a given root. The
 * constructor fills three fields and sets a debouncing click listener that calls btn_setup. unbind
 * clears the fields and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View setupButtonView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has another type.
    target.tv_customerName = Utils.findRequiredViewAsType(source, ResourceIds.tv_customerName, "field 'tv_customerName'", TextView.class);
    target.ll_receiveGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_receiveGoods, "field 'll_receiveGoods'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, ResourceIds.gridView, "field 'gridView'", GridView.class);
    setupButtonView = Utils.findRequiredView(source, ResourceIds.btn_setup, "method 'btn_setup'");
    setupButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_setup();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_customerName = null;
    target.ll_receiveGoods = null;
    target.gridView = null;

    setupButtonView.setOnClickListener(null);
    setupButtonView = null;
  }
}
