/*
 * Connects ShangjiaOperateActivity's annotated fields and click handlers to views found in a given
 * source view, and later detaches them. The constructor looks each id up with ButterKnife's
 * required-view helpers, which throw when an id is absent. It assigns the activity fields and
 * wraps five clickable views in DebouncingOnClickListener instances that call the activity's
 * handler methods. Each view that gets a listener is also kept in a field here, so unbind can
 * remove the listeners and release both sides.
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

import app.res.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShangjiaOperateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds null and throws.
   */
  public ShangjiaOperateActivity target;

  public View viewOperateRecord;

  public View viewTvUnit;

  public View viewReturn;

  public View viewSearchGoods;

  public View viewConfirm;

  public ShangjiaOperateActivity_ViewBinding(final ShangjiaOperateActivity target, View source) {
    this.target = target;

    View view;
    // The description strings only name the field or method in the exception message when a lookup
    // fails.
    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocation, "field 'll_storageLocation'", LinearLayout.class);
    target.et_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.et_storageLocation, "field 'et_storageLocation'", ClearEditText.class);
    target.btn_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.btn_storageLocation, "field 'btn_storageLocation'", ImageView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    // tv_unit is both a bound field and a click target, so it is found once as a plain View, cast
    // for the field, and its click calls target.tv_unit().
    view = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(view, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
    viewTvUnit = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, and that flag is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_unit();
      }
    });
    target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
    // The return, record, search and confirm buttons are only click targets; they get no activity
    // field, just a reference here for unbind.
    view = Utils.findRequiredView(source, ResourceIds.return_btn, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
    viewOperateRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_operateRecord();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
    viewSearchGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_searchGoods();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps working after this.target is nulled, which marks the binding as cleared
    // before the fields are reset.
    ShangjiaOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.segmentControlView = null;
    target.listView = null;
    target.layout_operate = null;
    target.ll_searchGoods = null;
    target.et_search = null;
    target.btn_scan = null;
    target.ll_storageLocation = null;
    target.et_storageLocation = null;
    target.btn_storageLocation = null;
    target.ll_operateNum = null;
    target.et_operateNum = null;
    target.tv_unit = null;
    target.ll_operateButton = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    viewTvUnit.setOnClickListener(null);
    viewTvUnit = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewOperateRecord.setOnClickListener(null);
    viewOperateRecord = null;
    viewSearchGoods.setOnClickListener(null);
    viewSearchGoods = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
