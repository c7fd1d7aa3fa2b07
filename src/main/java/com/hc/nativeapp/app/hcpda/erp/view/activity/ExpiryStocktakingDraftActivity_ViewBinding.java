/*
 * Binds the draft activity's four view fields from a source view and sends clicks on the return
 * view to return_click through a debouncing listener. unbind clears those fields and removes that
 * listener. It throws if called a second time, because target is already null.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ExpiryStocktakingDraftActivity_ViewBinding implements Unbinder {
  public ExpiryStocktakingDraftActivity target;

  public View returnView;

  public ExpiryStocktakingDraftActivity_ViewBinding(
      final ExpiryStocktakingDraftActivity target, View source) {
    this.target = target;

    View view;
    // All four ids must exist in the layout with matching view types, or the lookup fails with an
    // error naming the field.
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    target.btn_deleteAll = Utils.findRequiredViewAsType(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    // return_click has only a click binding and no field, so the view is kept here solely for
    // unbinding.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ExpiryStocktakingDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_navTitle = null;
    target.layout_operateButton = null;
    target.btn_deleteAll = null;

    // Removing the listener drops the view's reference to the activity before the stored view is
    // released.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
