/*
 * Connects an OrderGoodsActivity's view fields and click handlers to views found under a given
 * root view, and undoes that link in unbind. The constructor looks up each required view by
 * resource id and casts it to the field's widget type. For four views it also keeps the view and
 * attaches a debouncing click listener that calls the matching method on the target. unbind may
 * run only once after construction: it clears the target's fields, removes the listeners and drops
 * the kept views.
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.res.ResourceIds;

public class OrderGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null here as a sign that it
   * already ran.
   */
  public OrderGoodsActivity target;

  /**
   * Each of these kept views holds a listener that captures the target, so unbind needs them to
   * remove those listeners.
   */
  public View btnAddView;

  public View btnDraftView;

  public View btnHistoryBillsView;

  /**
   * btn_return has no field on the target, so this reference is the only handle unbind has on that
   * view.
   */
  public View returnView;

  public OrderGoodsActivity_ViewBinding(final OrderGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // The description text goes into the error raised when the view is missing, so it names both
    // the field and the click method bound to it.
    view = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
    btnAddView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap calls btn_add once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.btn_add();
      }
    });
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_draft, "field 'btn_draft' and method 'btn_draft'");
    target.btn_draft = Utils.castView(view, ResourceIds.btn_draft, "field 'btn_draft'", Button.class);
    btnDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.btn_draft();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
    target.btn_historyBills = Utils.castView(view, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
    btnHistoryBillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.btn_historyBills();
      }
    });

    // Only a click method is bound here; the view is kept for unbind but is not stored on the
    // target.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    OrderGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any teardown, so a second call fails at the check above instead of running
    // the teardown again.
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
    // Listeners are removed before the references are dropped so the views stop holding anonymous
    // listeners that reference the old target.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnDraftView.setOnClickListener(null);
    btnDraftView = null;
    btnHistoryBillsView.setOnClickListener(null);
    btnHistoryBillsView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
