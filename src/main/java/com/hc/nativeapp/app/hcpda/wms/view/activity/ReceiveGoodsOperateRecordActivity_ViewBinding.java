package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import g2.b_2;
import g2.c_2;

import ra.i_2;

import res.R;

/**
 * Binds the activity's views and the return button's click. unbind reverses this and may run only
 * once.
 */
public class ReceiveGoodsOperateRecordActivity_ViewBinding implements Unbinder {
  public ReceiveGoodsOperateRecordActivity target;

  public View returnView;

  public ReceiveGoodsOperateRecordActivity_ViewBinding(ReceiveGoodsOperateRecordActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = c_2.c(source, R.id.refreshLayout, "field 'refreshLayout'", i_2.class);
    target.loadingLayout = c_2.c(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = c_2.c(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = c_2.c(source, R.id.tv_title, "field 'tv_navTitle'", TextView.class);
    View view;
    view = c_2.b(source, R.id.return_click, "method 'return_click'");
    returnView = view;
    // The listener holds the constructor's target, not this.target, so unbind must clear it
    // explicitly.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveGoodsOperateRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;

    returnView.setOnClickListener(null);
    returnView = null;
  }
}
