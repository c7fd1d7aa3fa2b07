/*
 * Connects TallyGoodsActivity to the views in its layout and sends taps to its handler methods,
 * using ButterKnife's Utils lookups and DebouncingOnClickListener. The constructor finds each view
 * by resource id under source, casts it and stores it in a field of the target. For clickable
 * views it also installs a listener that calls the matching target method. Views that carry
 * listeners are also kept in this object's own fields so that unbind can detach them. unbind may
 * be called once; after it, the target's view fields are null.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import com.hc.nativeapp.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TallyGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, which marks the binding as
   * released.
   */
  public TallyGoodsActivity target;

  /**
   * Views with click listeners are held here, apart from the target's fields. return_btn and
   * btn_submit have no field on the target but still need their listeners removed in unbind.
   */
  public View viewBtnAdd;

  public View viewBtnDraft;

  public View viewBtnCheck;

  public View viewBtnCancel;

  public View viewCbSelectAll;

  public View viewBtnHistoryBills;

  public View viewReturn;

  public View viewSubmit;

  public TallyGoodsActivity_ViewBinding(final TallyGoodsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", ImageView.class);
    // Clickable views are fetched once as a plain View and then cast into the field, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", ImageView.class);
    viewBtnAdd = view;
    // The debouncing listener ignores further taps on any debounced view until the main thread
    // re-enables clicks after this one. A fast double tap on add therefore calls btn_add once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_draft, "field 'btn_draft' and method 'btn_draft'");
    target.btn_draft = Utils.castView(view, R.id.btn_draft, "field 'btn_draft'", Button.class);
    viewBtnDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_draft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'check_click'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", ImageView.class);
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.check_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'cancel_check_click'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancel_check_click();
      }
    });
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    // The select-all box is wired through a click listener, not a checked-change listener.
    // selectAll_changed therefore runs on user taps only, not when code calls setChecked.
    view = Utils.findRequiredView(source, R.id.cb_selectAll, "field 'cb_selectAll' and method 'selectAll_changed'");
    target.cb_selectAll = Utils.castView(view, R.id.cb_selectAll, "field 'cb_selectAll'", CheckBox.class);
    viewCbSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectAll_changed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
    target.btn_historyBills = Utils.castView(view, R.id.btn_historyBills, "field 'btn_historyBills'", Button.class);
    viewBtnHistoryBills = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_historyBills();
      }
    });
    // return_btn and btn_submit bind only a handler, so the target keeps no field for these views.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit_click'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit_click();
      }
    });
  }

  @Override
  public void unbind() {
    TallyGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ll_navi = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.et_search = null;
    target.btn_scan = null;
    target.btn_add = null;
    target.btn_draft = null;
    target.btn_check = null;
    target.btn_cancel = null;
    target.ll_submit = null;
    target.cb_selectAll = null;
    target.btn_historyBills = null;
    // Each anonymous listener captures the target, so clearing the listeners lets the activity be
    // collected once the views outlive it.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnDraft.setOnClickListener(null);
    viewBtnDraft = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewCbSelectAll.setOnClickListener(null);
    viewCbSelectAll = null;
    viewBtnHistoryBills.setOnClickListener(null);
    viewBtnHistoryBills = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
