/*
 * Connects RgAllotShopActivity's annotated fields and click handlers to the inflated layout, and
 * clears them again. The constructor looks up each view by id in source and assigns it to the
 * activity, and it wraps btn_add and return_click in debouncing listeners that call the activity's
 * methods. unbind then nulls those fields, detaches the two listeners, and may run only once.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RgAllotShopActivity_ViewBinding implements Unbinder {
  public RgAllotShopActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; the activity has a field
   * for btn_add but none for return_click, so this binding holds the only reference to that view.
   */
  public View btnAddView;

  public View returnClickView;

  public RgAllotShopActivity_ViewBinding(final RgAllotShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type, so a layout mismatch shows up as soon as the activity binds.
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.btn_navRight = Utils.findRequiredViewAsType(source, ResourceIds.btn_navRight, "field 'btn_navRight'", ImageView.class);
    // btn_add is both a field and a click target, so it is found once as a View, cast into the
    // field, and then given a listener that ignores rapid repeat taps.
    view = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, ResourceIds.btn_add, "field 'btn_add'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_add();
      }
    });
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    // btn_scan gets no listener here; the activity attaches one itself in onCreate, and only when
    // not offline.
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    RgAllotShopActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.btn_navRight = null;
    target.btn_add = null;
    target.segmentControlView = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;

    // Listeners are detached after the fields are nulled, which removes each view's reference back
    // to this binding and the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
