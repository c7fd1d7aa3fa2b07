/*
 * Binds ReceiveGoodsOperateRecordActivity's four view fields from the layout and wires its return
 * button to return_click; unbind clears both the fields and the listener.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.hc.nativeapp.R;

public class ReceiveGoodsOperateRecordActivity_ViewBinding implements Unbinder {
  public ReceiveGoodsOperateRecordActivity target;

  public View returnView;

  /**
   * Each required lookup throws if its id is missing from source or has the wrong type, so the
   * layout must contain all five ids.
   */
  public ReceiveGoodsOperateRecordActivity_ViewBinding(ReceiveGoodsOperateRecordActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_navTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.return_click, "method 'return_click'");
    returnView = view;
    // ButterKnife's debouncing listener drops taps that come in quick succession, so one quick
    // double tap calls return_click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveGoodsOperateRecordActivity target = this.target;
    // unbind works only once; target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;

    // Removing the listener drops its reference to the activity along with the field.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
