/*
 * Binds the receive goods box screen into a ReceiveGoodsBoxActivity: header, bill number, search
 * and scan row, box totals, the save, submit-box and submit buttons, and a loading layout. The
 * constructor resolves each id from the source view into a typed activity field. It attaches
 * debounced listeners for four views that call btn_save(), btn_submitBox(), btn_submit() and
 * return_click(), and keeps those views in this binding. unbind() clears the target and the
 * activity fields, then removes and drops those four listeners, once only.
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

/**
 * Keeps the target and four clickable views so unbind() can release both the activity fields and
 * the listeners.
 */
public class ReceiveGoodsBoxActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(); a later call finds null and throws.
   */
  public ReceiveGoodsBoxActivity target;

  public View saveView;

  /**
   * Same object as target.btn_submitBox, kept so its listener can be removed after that field is
   * nulled.
   */
  public View submitBoxView;

  public View submitView;

  /**
   * Only handle on the return button, which gets no activity field.
   */
  public View returnView;

  /**
   * Every id must resolve to a compatible view; otherwise ButterKnife's Utils throws
   * IllegalStateException with the quoted description.
   */
  public ReceiveGoodsBoxActivity_ViewBinding(ReceiveGoodsBoxActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.tv_totalBoxNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalBoxNum, "field 'tv_totalBoxNum'", TextView.class);
    target.tv_totalOperateBoxNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateBoxNum, "field 'tv_totalOperateBoxNum'", TextView.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    // One lookup serves both the Button field and the listener, so they refer to the same view.
    View viewSave = Utils.findRequiredView(source, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = Utils.castView(viewSave, ResourceIds.btn_save, "field 'btn_save'", Button.class);
    saveView = viewSave;
    // The shared debouncer drops a debounced tap that arrives before clicks are re-enabled on the
    // main thread, so a double tap saves once.
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });
    // btn_submitBox and btn_submit are separate views with separate listeners, though both are
    // debounced by the same shared flag.
    View viewSubmitBox = Utils.findRequiredView(source, ResourceIds.btn_submitBox, "field 'btn_submitBox' and method 'btn_submitBox'");
    target.btn_submitBox = Utils.castView(viewSubmitBox, ResourceIds.btn_submitBox, "field 'btn_submitBox'", Button.class);
    submitBoxView = viewSubmitBox;
    viewSubmitBox.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submitBox();
      }
    });
    View viewSubmit = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(viewSubmit, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    submitView = viewSubmit;
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit();
      }
    });
    // Bound after the buttons, but as a required lookup it still fails construction if the id is
    // missing.
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    // Method-only binding; no cast, so any View type at this id works.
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
    // Local copy keeps the activity reachable after the field below is cleared.
    ReceiveGoodsBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind() hits the check above.
    this.target = null;

    target.ll_navi = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.tv_billsNo = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;
    target.layout_totalNum = null;
    target.tv_totalBoxNum = null;
    target.tv_totalOperateBoxNum = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_submitBox = null;
    target.btn_submit = null;
    target.loadingLayout = null;

    // The listeners hold the activity through the captured constructor parameter, so each is set
    // to null before the stored view is released.
    saveView.setOnClickListener(null);
    saveView = null;
    submitBoxView.setOnClickListener(null);
    submitBoxView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
