/*
 * Binds the picking bills list screen's views into a PickingGoodsBillsActivity, including its
 * refresh, loading, drop-down menu and filter views. The constructor resolves each id from the
 * source view into a typed field on the activity. It hooks the add, history bills and return
 * buttons to the activity's methods through debounced click listeners and keeps those three views
 * in this binding. unbind() reverses this once: it nulls the activity fields, then removes and
 * drops the three listeners.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.widget.CustomDropDownMenu;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * A live binding has a non-null target and three listener-carrying views; unbind() moves both to
 * null.
 */
public class PickingGoodsBillsActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the one-shot flag for unbind(): null means the bindings were already cleared.
   */
  public PickingGoodsBillsActivity target;

  public View addView;

  public View historyBillsView;

  /**
   * Kept because btn_return has no activity field; without it unbind() could not remove
   * return_click's listener.
   */
  public View returnView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with
   * IllegalStateException rather than later with a null field.
   */
  public PickingGoodsBillsActivity_ViewBinding(PickingGoodsBillsActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    // Cast to the RefreshLayout interface, so any layout view implementing it satisfies this id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // One lookup feeds both the btn_add field (as an ImageView) and the listener, so the field and
    // the clickable view are the same object.
    View viewAdd = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(viewAdd, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
    addView = viewAdd;
    // Clicks go through the debouncer, which ignores a second debounced click until the main
    // thread has re-enabled clicks.
    viewAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_add();
      }
    });
    target.ll_dropDownMenu = Utils.findRequiredViewAsType(source, ResourceIds.ll_dropDownMenu, "field 'll_dropDownMenu'", LinearLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, ResourceIds.dropDownMenu, "field 'dropDownMenu'", CustomDropDownMenu.class);
    target.fl_contentView = Utils.findRequiredViewAsType(source, ResourceIds.fl_contentView, "field 'fl_contentView'", FrameLayout.class);
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    // btn_draft is bound as a field only; this class attaches no listener to it and so removes
    // none in unbind().
    target.btn_draft = Utils.findRequiredViewAsType(source, ResourceIds.btn_draft, "field 'btn_draft'", Button.class);
    View viewHistoryBills = Utils.findRequiredView(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
    target.btn_historyBills = Utils.castView(viewHistoryBills, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
    historyBillsView = viewHistoryBills;
    viewHistoryBills.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_historyBills();
      }
    });
    // Bound for its click method only, so this view needs no particular widget type.
    View viewReturn = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnView = viewReturn;
    viewReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy lets the field be nulled first while the activity's fields are still reachable.
    PickingGoodsBillsActivity target = this.target;
    // A repeated unbind() stops here, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_navi = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.btn_add = null;
    target.ll_dropDownMenu = null;
    target.dropDownMenu = null;
    target.fl_contentView = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;
    target.btn_draft = null;
    target.btn_historyBills = null;

    // The anonymous listeners hold the activity through the constructor parameter, so each must be
    // detached explicitly to stop clicks reaching it.
    addView.setOnClickListener(null);
    addView = null;
    historyBillsView.setOnClickListener(null);
    historyBillsView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
