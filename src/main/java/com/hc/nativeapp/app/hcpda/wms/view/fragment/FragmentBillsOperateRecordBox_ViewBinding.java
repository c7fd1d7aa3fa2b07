/*
 * Looks up the refresh layout, loading layout and expandable list of FragmentBillsOperateRecordBox
 * in a source view by resource id and assigns them to the fragment's fields.
 * findRequiredViewAsType throws if a view is missing or of the wrong type, so construction fails
 * rather than leaving a null field. unbind nulls the same three fields and drops the target, so a
 * second unbind call throws IllegalStateException.
 */
package com.hc.nativeapp.app.hcpda.wms.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FragmentBillsOperateRecordBox_ViewBinding implements Unbinder {
  public FragmentBillsOperateRecordBox target;

  public FragmentBillsOperateRecordBox_ViewBinding(FragmentBillsOperateRecordBox target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    FragmentBillsOperateRecordBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
  }
}
