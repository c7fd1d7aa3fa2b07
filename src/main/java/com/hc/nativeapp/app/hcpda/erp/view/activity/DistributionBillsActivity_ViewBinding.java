/*
 * Connects the views of the activity's layout to its fields and routes clicks on the add, history
 * and return views to its methods; unbind reverses both steps. Each lookup uses ButterKnife's
 * required-view helpers, which throw at construction when an id is missing from the source view or
 * the view has the wrong type. The click listeners are DebouncingOnClickListener instances, so
 * ButterKnife drops rapid repeat clicks.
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

/**
 * 配送单列表
 */
public class DistributionBillsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  public DistributionBillsActivity target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  public View btnAddView;

  public View btnHistoryBillsView;

  public View returnClickView;

  public DistributionBillsActivity_ViewBinding(final DistributionBillsActivity activity, View source) {
    super();

    target = activity;
    activity.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    activity.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    activity.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    activity.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // One lookup serves both the btn_add field and its click handler.
    View addView = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    activity.btn_add = Utils.castView(addView, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
    btnAddView = addView;
    addView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        activity.btn_add();
      }
    });
    activity.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    activity.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    activity.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    activity.btn_draft = Utils.findRequiredViewAsType(source, ResourceIds.btn_draft, "field 'btn_draft'", Button.class);
    View historyBillsView = Utils.findRequiredView(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
    activity.btn_historyBills = Utils.castView(historyBillsView, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
    btnHistoryBillsView = historyBillsView;
    historyBillsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        activity.btn_historyBills();
      }
    });
    // rl_return has no field on the activity; it is looked up only for its click, which calls
    // return_click.
    returnClickView = Utils.findRequiredView(source, ResourceIds.rl_return, "method 'return_click'");
    returnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        activity.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    DistributionBillsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Fields are nulled so the activity holds no views after unbinding.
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


    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;

    btnHistoryBillsView.setOnClickListener(null);
    btnHistoryBillsView = null;

    returnClickView.setOnClickListener(null);
    returnClickView = null;

  }
}
