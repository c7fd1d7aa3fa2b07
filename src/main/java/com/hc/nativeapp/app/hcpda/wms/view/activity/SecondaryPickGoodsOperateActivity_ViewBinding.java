/*
 * Wires the pick-goods operation screen's views to its activity. The constructor looks up each
 * required view under the source layout and stores it in the activity's fields. It also attaches
 * debounced click listeners that forward taps on the unit label, confirm button, return control,
 * record button and search button to the activity's handler methods of the same names. unbind
 * reverses this by nulling those fields and detaching every listener, and it may run only once per
 * binding.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SecondaryPickGoodsOperateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  public SecondaryPickGoodsOperateActivity target;

  /**
   * Each of these five views is kept only so unbind can remove its click listener. The return,
   * record and search controls have no activity field, so these fields are their only reference
   * here.
   */
  public View tvUnitView;

  public View btnConfirmView;

  public View returnClickView;

  public View operateRecordView;

  public View searchGoodsView;

  /**
   * Neither argument may be null; source is the root that every id is searched under. A lookup
   * that finds no view, or finds a view of another type, throws at once with a message built from
   * the quoted description, so a layout missing one of these ids stops binding partway through.
   */
  public SecondaryPickGoodsOperateActivity_ViewBinding(final SecondaryPickGoodsOperateActivity target,
      View source) {
    this.target = target;

    View view;
    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.tv_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageLocation, "field 'tv_storageLocation'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    // tv_unit is both a field and a click target, so it is found untyped once, cast for the field,
    // and then reused for the listener.
    view = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(view, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
    tvUnitView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a quick double tap on the label calls tv_unit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_unit();
      }
    });
    target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // The same debounce applies here, so a rapid double tap on confirm reaches btn_confirm only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });

    // This control and the next two have no activity field; only this listener, reached later
    // through the kept view, ties each of them to the activity.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });

    view = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
    operateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_operateRecord();
      }
    });

    view = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
    searchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_searchGoods();
      }
    });
  }

  public void unbind() {
    // The local copy lets the method keep working on the activity after the field is cleared.
    // Clearing the field first makes any later unbind call throw.
    SecondaryPickGoodsOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // itself lives on.
    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.tv_receiverName = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.tv_totalOperateNum = null;
    target.tv_storageLocation = null;
    target.listView = null;
    target.layout_operate = null;
    target.segmentControlView1 = null;
    target.ll_searchGoods = null;
    target.et_search = null;
    target.btn_scan = null;
    target.ll_operateNum = null;
    target.tv_operateNumText = null;
    target.et_operateNum = null;
    target.tv_unit = null;
    target.ll_operateButton = null;
    target.btn_confirm = null;

    // The listeners are anonymous classes that capture the activity, so removing them drops the
    // views' references back to it. These fields are non-null here because the constructor either
    // assigns all of them or throws.
    tvUnitView.setOnClickListener(null);
    tvUnitView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    operateRecordView.setOnClickListener(null);
    operateRecordView = null;
    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
  }
}
