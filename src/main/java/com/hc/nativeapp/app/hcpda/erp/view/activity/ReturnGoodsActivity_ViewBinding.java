/*
 * Connects ReturnGoodsActivity's annotated view fields and click methods to the views under
 * source, and undoes it in unbind. The constructor looks up each view by id with the ButterKnife
 * Utils helpers, which throw with the given description if a view is missing or has the wrong
 * type. Four clickable views get DebouncingOnClickListener instances that forward to the
 * activity's handler methods, and they are kept in fields so unbind can detach them. unbind can
 * succeed only once; a second call throws.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ReturnGoodsActivity_ViewBinding implements Unbinder {
  public ReturnGoodsActivity target;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  public View btn_addView;
  public View btn_draftView;
  public View btn_historyBillsView;
  public View return_clickView;

  public ReturnGoodsActivity_ViewBinding(final ReturnGoodsActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // One lookup serves both the btn_add field and its click binding; the description names both
    // for the error message.
    view = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
    btn_addView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_add();
      }
    });
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_draft, "field 'btn_draft' and method 'btn_draft'");
    target.btn_draft = Utils.castView(view, ResourceIds.btn_draft, "field 'btn_draft'", Button.class);
    btn_draftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_draft();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
    target.btn_historyBills = Utils.castView(view, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
    btn_historyBillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_historyBills();
      }
    });
    // This view gets only a click binding; the activity has no field for it.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    return_clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnGoodsActivity target = this.target;
    // target is cleared at once, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_navi = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.btn_add = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;
    target.btn_draft = null;
    target.btn_historyBills = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    btn_addView.setOnClickListener(null);
    btn_addView = null;
    btn_draftView.setOnClickListener(null);
    btn_draftView = null;
    btn_historyBillsView.setOnClickListener(null);
    btn_historyBillsView = null;
    return_clickView.setOnClickListener(null);
    return_clickView = null;
  }
}
