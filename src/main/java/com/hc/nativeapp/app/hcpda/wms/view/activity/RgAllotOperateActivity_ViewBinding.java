/*
 * Binds RgAllotOperateActivity's layout views into 24 of its fields and wires click handlers on
 * ten views to activity methods of the same names. unbind nulls those fields and removes the ten
 * listeners. For five views the click handler and a field share one view, tv_unit, tv_goodsStatus,
 * tv_addRemark, tv_addBatchNo and btn_confirm; the other five are click-only. Some field names
 * differ from their ids, for example et_search is bound to R.id.et_serach and btn_scan to
 * R.id.iv_scan, so a renamed id has to be changed in both the layout and here.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.R;

public class RgAllotOperateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where null marks the bindings as cleared.
   */
  public RgAllotOperateActivity target;

  /**
   * The clickable views are kept in fields so unbind can remove their listeners; the rest are
   * declared at the end of the class.
   */
  public View goodsStatusView;

  public View addRemarkView;

  public View addBatchNoView;

  public View confirmView;

  /**
   * Every lookup is required, so any missing id or wrong view type makes the constructor throw
   * before the remaining views are bound.
   */
  public RgAllotOperateActivity_ViewBinding(RgAllotOperateActivity target, View source) {
    this.target = target;

    target.layout_navTitle = Utils.findRequiredViewAsType(source, R.id.ll_navLayout, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_navTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'layout_operate'", LinearLayout.class);
    target.segmentControlView1 = Utils.findRequiredViewAsType(source, R.id.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, R.id.ll_searchGood, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_serach, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'btn_scan'", ImageView.class);
    target.ll_period = Utils.findRequiredViewAsType(source, R.id.ll_period, "field 'll_period'", LinearLayout.class);
    target.et_produceDate = Utils.findRequiredViewAsType(source, R.id.et_produceDate, "field 'et_produceDate'", ClearEditText.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, R.id.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, R.id.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    View view;
    // One lookup serves both the field and the click handler; the description names both, so a
    // missing view's error message mentions each.
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    // castView checks the type of the view already found instead of searching source a second
    // time.
    target.tv_unit = Utils.castView(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_unit();
      }
    });
    // Same pattern as tv_unit: a TextView field that also forwards taps to the tv_goodsStatus
    // method.
    view = Utils.findRequiredView(source, R.id.tv_goodsStatus, "field 'tv_goodsStatus' and method 'tv_goodsStatus'");
    target.tv_goodsStatus = Utils.castView(view, R.id.tv_goodsStatus, "field 'tv_goodsStatus'", TextView.class);
    goodsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_goodsStatus();
      }
    });
    target.ll_remarkAndBatchNo = Utils.findRequiredViewAsType(source, R.id.ll_remarkAndBatchNo, "field 'll_remarkAndBatchNo'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    // The remark and batch-number rows each have a separate tap target, which is both a field and
    // a click handler.
    view = Utils.findRequiredView(source, R.id.tv_addRemark, "field 'tv_addRemark' and method 'tv_addRemark'");
    target.tv_addRemark = Utils.castView(view, R.id.tv_addRemark, "field 'tv_addRemark'", TextView.class);
    addRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_addRemark();
      }
    });
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_batchNo = Utils.findRequiredViewAsType(source, R.id.ll_batchNo, "field 'll_batchNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_addBatchNo, "field 'tv_addBatchNo' and method 'tv_addBatchNo'");
    target.tv_addBatchNo = Utils.castView(view, R.id.tv_addBatchNo, "field 'tv_addBatchNo'", TextView.class);
    addBatchNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_addBatchNo();
      }
    });
    target.tv_batchNo = Utils.findRequiredViewAsType(source, R.id.tv_batchNo, "field 'tv_batchNo'", TextView.class);
    target.ll_operateButton = Utils.findRequiredViewAsType(source, R.id.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
    // The confirm button is typed as Button, so the layout's btn_confirm has to be a Button or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    // Click-only bindings from here on: these views are stored only in the binding's own fields,
    // never in the activity.
    view = Utils.findRequiredView(source, R.id.return_click, "method 'return_click'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    // Tapping it calls the activity's btn_operateRecord method.
    view = Utils.findRequiredView(source, R.id.btn_operateRecord, "method 'btn_operateRecord'");
    operateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_operateRecord();
      }
    });
    // Tapping it calls the activity's btn_searchGoods method.
    view = Utils.findRequiredView(source, R.id.btn_searchGoods, "method 'btn_searchGoods'");
    searchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_searchGoods();
      }
    });
    // Tapping it calls the activity's btn_produceDate method.
    view = Utils.findRequiredView(source, R.id.btn_produceDate, "method 'btn_produceDate'");
    produceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_produceDate();
      }
    });
    // Tapping it calls the activity's btn_dispatchGoods method.
    view = Utils.findRequiredView(source, R.id.btn_dispatchGoods, "method 'btn_dispatchGoods'");
    dispatchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_dispatchGoods();
      }
    });
  }

  @Override
  public void unbind() {
    RgAllotOperateActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the 24 view fields set in the constructor, so the activity no longer holds its views
    // through them.
    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.listView = null;
    target.segmentControlView = null;
    target.layout_operate = null;
    target.segmentControlView1 = null;
    target.ll_searchGoods = null;
    target.et_search = null;
    target.btn_scan = null;
    target.ll_period = null;
    target.et_produceDate = null;
    target.ll_operateNum = null;
    target.et_operateNum = null;
    target.tv_unit = null;
    target.tv_goodsStatus = null;
    target.ll_remarkAndBatchNo = null;
    target.ll_remark = null;
    target.tv_addRemark = null;
    target.tv_remark = null;
    target.ll_batchNo = null;
    target.tv_addBatchNo = null;
    target.tv_batchNo = null;
    target.ll_operateButton = null;
    target.btn_confirm = null;

    // Each of the ten clickable views loses its listener, which drops that listener's reference to
    // the activity.
    unitView.setOnClickListener(null);
    unitView = null;
    goodsStatusView.setOnClickListener(null);
    goodsStatusView = null;
    addRemarkView.setOnClickListener(null);
    addRemarkView = null;
    addBatchNoView.setOnClickListener(null);
    addBatchNoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    operateRecordView.setOnClickListener(null);
    operateRecordView = null;
    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
    produceDateView.setOnClickListener(null);
    produceDateView = null;
    dispatchGoodsView.setOnClickListener(null);
    dispatchGoodsView = null;
  }

  /**
   * These fields are declared after the methods but are ordinary instance fields, already null
   * before the constructor body assigns them.
   */
  public View returnView;

  public View operateRecordView;

  public View searchGoodsView;

  public View produceDateView;

  public View dispatchGoodsView;

  /**
   * Assigned when tv_unit is bound and cleared first in unbind.
   */
  public View unitView;
}
