/*
 * Connects StocktakingLocationActivity's view fields to the views in source, and wires the return
 * and nav-right buttons to return_click and btn_navRight; unbind undoes both. Each view is found
 * by resource id and cast to its field's type, so a missing or mistyped view throws during
 * construction. The two clickable views are kept here only so unbind can remove their listeners,
 * and unbind nulls target first, so calling it twice throws.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class StocktakingLocationActivity_ViewBinding implements Unbinder {
  public StocktakingLocationActivity target;

  public View viewNavRight;

  public View viewReturnClick;

  public StocktakingLocationActivity_ViewBinding(final StocktakingLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.tv_subNavTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_subNavTitle, "field 'tv_subNavTitle'", TextView.class);
    // btn_navRight is both a bound field and a click target, so the view is looked up once, cast
    // for the field with castView, and the same view receives the listener.
    view = Utils.findRequiredView(source, ResourceIds.btn_navRight, "field 'btn_navRight' and method 'btn_navRight'");
    target.btn_navRight = Utils.castView(view, ResourceIds.btn_navRight, "field 'btn_navRight'", ImageView.class);
    viewNavRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_navRight();
      }
    });
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    viewReturnClick = view;
  }

  @Override
  public void unbind() {
    StocktakingLocationActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.tv_subNavTitle = null;
    target.btn_navRight = null;
    target.segmentControlView = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;

    // Listeners are cleared before the references are dropped, so the buttons stop holding
    // listeners that reference the activity.
    viewNavRight.setOnClickListener(null);
    viewNavRight = null;
    viewReturnClick.setOnClickListener(null);
    viewReturnClick = null;
  }
}
