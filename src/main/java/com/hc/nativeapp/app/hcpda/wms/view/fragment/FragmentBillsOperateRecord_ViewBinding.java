/*
 * Looks up the refresh layout, loading layout, list and total-quantity text of
 * FragmentBillsOperateRecord in a source view by resource id and assigns them to the fragment's
 * fields. findRequiredViewAsType throws if any view is missing or of the wrong type, so a layout
 * lacking the total text view fails here. unbind nulls the four fields and drops the target, so
 * calling it twice throws IllegalStateException.
 */
package com.hc.nativeapp.app.hcpda.wms.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FragmentBillsOperateRecord_ViewBinding implements Unbinder {
  public FragmentBillsOperateRecord target;

  public FragmentBillsOperateRecord_ViewBinding(FragmentBillsOperateRecord target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentBillsOperateRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_totalNum = null;
  }
}
