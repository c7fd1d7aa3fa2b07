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

import g2.b_2;
import g2.c_2;

import app.res.ResourceIds;

import ra.i_2;

public class RgAllotShopActivity_ViewBinding implements Unbinder {
  public RgAllotShopActivity target;

  public View btnAddView;

  public View returnClickView;

  public RgAllotShopActivity_ViewBinding(final RgAllotShopActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = c_2.c(source, ResourceIds.refreshLayout, "field 'refreshLayout'", i_2.class);
    target.loadingLayout = c_2.c(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = c_2.c(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = c_2.c(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.btn_navRight = c_2.c(source, ResourceIds.btn_navRight, "field 'btn_navRight'", ImageView.class);
    // btn_add is both a bound field and a click target. Its view is kept in btnAddView so unbind
    // can detach the listener.
    view = c_2.b(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = c_2.a(view, ResourceIds.btn_add, "field 'btn_add'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.btn_add();
      }
    });
    target.segmentControlView = c_2.c(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.ll_filterView = c_2.c(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = c_2.c(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = c_2.c(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    // return_click only gets a listener and has no field. Its view is kept so that listener can be
    // removed.
    view = c_2.b(source, ResourceIds.return_click, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    RgAllotShopActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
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

    // The listeners are removed as well as the fields being nulled, so the views no longer call
    // back into the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
