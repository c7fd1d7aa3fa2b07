/*
 * Looks up the bill search screen's widgets in a root view, fills the activity's fields, and
 * routes three clickable views to activity methods; unbind reverses both. The constructor throws
 * on the first id that is missing or whose view is not of the requested class, so the remaining
 * bindings are skipped. The three click views are also held here so unbind can clear their
 * listeners, including return, which the activity has no field for.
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

public class CommonBillsSearchActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null while bound; unbind uses its null value to reject a second call.
   */
  public CommonBillsSearchActivity target;
  
  public View viewBtnNavRight;
  
  public View viewBtnAdd;
  
  public View viewReturn;
  
  /**
   * target is final so the anonymous listeners can capture it and call back into it.
   */
  public CommonBillsSearchActivity_ViewBinding(final CommonBillsSearchActivity target, View source) {
    this.target = target;
    
    View view;
    // refreshLayout is requested as the RefreshLayout interface, so the view at that id must
    // implement it or the cast fails with an exception.
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'",SegmentControlView.class);
    // btn_navRight and btn_add are each found once, cast for their activity field, and given a
    // listener on that same instance.
    view = Utils.findRequiredView(source, ResourceIds.btn_navRight, "field 'btn_navRight' and method 'btn_navRight'");
    target.btn_navRight = Utils.castView(view, ResourceIds.btn_navRight, "field 'btn_navRight'",ImageView.class);
    viewBtnNavRight = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_navRight();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, ResourceIds.btn_add, "field 'btn_add'",TextView.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_add();
      }
    });
    // These lookups sit between the click bindings only in order; a failure here still throws
    // before the return button is bound.
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }
  
  @Override
  public void unbind() {
    // Clearing this.target before the other work makes any repeated call throw.
    CommonBillsSearchActivity target = this.target;
    if(target ==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target =null;
    
    target.refreshLayout =null;
    target.loadingLayout =null;
    target.listView =null;
    target.tv_navTitle =null;
    target.segmentControlView =null;
    target.btn_navRight =null;
    target.btn_add =null;
    target.ll_filterView =null;
    target.et_search =null;
    target.btn_scan =null;
    
    // Detaching the listeners drops the captured activity; all three fields are non-null here
    // since the constructor set each or threw.
    viewBtnNavRight.setOnClickListener(null);
    viewBtnNavRight =null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd =null;
    viewReturn.setOnClickListener(null);
    viewReturn =null;
  }
}
