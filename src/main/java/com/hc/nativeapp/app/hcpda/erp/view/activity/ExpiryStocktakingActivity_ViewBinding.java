/*
 * Connects the list activity's annotated fields and click methods to views found under a given
 * source view, and releases them again in unbind. The constructor looks up each required view by
 * id and casts it to the field's type. For btn_add, return_click and btn_draft it also installs
 * debouncing click listeners that call the matching activity method. Those three clicked views are
 * kept in fields so that unbind can remove their listeners.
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

public class ExpiryStocktakingActivity_ViewBinding implements Unbinder {
  public ExpiryStocktakingActivity target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  public View btnAddView;

  public View returnView;

  public View btnDraftView;

  public ExpiryStocktakingActivity_ViewBinding(final ExpiryStocktakingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type, so the layout must contain every one of these ids.
    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // btn_add is both a field and a click target, so the one view is cast into the field and also
    // given the listener.
    view = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add();
      }
    });
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.btn_historyBills = Utils.findRequiredViewAsType(source, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    // btn_draft has a click method but no matching field in the activity, so only its listener is
    // attached.
    view = Utils.findRequiredView(source, ResourceIds.btn_draft, "method 'btn_draft'");
    btnDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_draft();
      }
    });
  }

  @Override
  public void unbind() {
    ExpiryStocktakingActivity target = this.target;
    // unbind can run only once: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and removing the listeners drops the references between the views and
    // the activity.
    target.ll_navi = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.btn_add = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;
    target.btn_historyBills = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    btnDraftView.setOnClickListener(null);
    btnDraftView = null;
  }
}
