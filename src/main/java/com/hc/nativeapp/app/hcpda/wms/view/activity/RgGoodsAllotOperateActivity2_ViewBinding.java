/*
 * Binds the views of an RgGoodsAllotOperateActivity2 layout to the activity's fields and routes
 * clicks on nine views to the activity's handler methods, then undoes both in unbind. The
 * constructor looks up each view by its ResourceIds id under the given root view and assigns or
 * casts it into a target field. Views that also get a click handler are kept in this binding's own
 * fields. unbind must run after the constructor and only once: it clears the target fields, then
 * uses the kept views to detach their listeners.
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

public class RgGoodsAllotOperateActivity2_ViewBinding implements Unbinder {

  /**
   * The bound activity. unbind sets it to null, so a second unbind call dereferences null and
   * throws NullPointerException.
   */
  public RgGoodsAllotOperateActivity2 target;
  /**
   * Each clickable view is stored here rather than read back from the activity, because return,
   * operate-record, search, produce-date and dispatch have no activity field. unbind needs every
   * one of them to remove its listener.
   */
  public View unitView;
  public View goodsStatusView;
  public View addRemarkView;
  public View confirmView;
  public View returnView;
  public View operateRecordView;
  public View searchGoodsView;
  public View produceDateView;
  public View dispatchGoodsView;

  /**
   * source is the root searched for every id. Each required lookup throws IllegalStateException
   * naming the quoted field or method if the id is absent, so every id listed here must exist in
   * the inflated layout.
   */
  public RgGoodsAllotOperateActivity2_ViewBinding(RgGoodsAllotOperateActivity2 target, View source) {
    this.target = target;

    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);

    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);

    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.et_produceDate = Utils.findRequiredViewAsType(source, ResourceIds.et_produceDate, "field 'et_produceDate'", ClearEditText.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    // tv_unit is both a field and a click target. The view is found once untyped and cast to
    // TextView for the field, and a wrong type also throws with the quoted name. The same instance
    // then gets the listener.
    View ttUnit = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(ttUnit, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
    unitView = ttUnit;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs, and
    // that gate is shared by all such listeners. A quick double tap, or taps on two of these views
    // in the same moment, calls only the first handler.
    ttUnit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // The listener captures the constructor's target parameter, not this.target. It keeps
        // calling the activity even after unbind clears that field, until the listener itself is
        // removed.
        target.tv_unit();
      }
    });

    View ttTvGoodsStatus = Utils.findRequiredView(source, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus' and method 'tv_goodsStatus'");
    target.tv_goodsStatus = Utils.castView(ttTvGoodsStatus, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus'", TextView.class);
    goodsStatusView = ttTvGoodsStatus;
    ttTvGoodsStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.tv_goodsStatus();
      }
    });

    target.ll_remark = Utils.findRequiredViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
    View ttAddRemark = Utils.findRequiredView(source, ResourceIds.tv_addRemark, "field 'tv_addRemark' and method 'tv_addRemark'");
    target.tv_addRemark = Utils.castView(ttAddRemark, ResourceIds.tv_addRemark, "field 'tv_addRemark'", TextView.class);
    addRemarkView = ttAddRemark;
    ttAddRemark.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.tv_addRemark();
      }
    });

    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);

    target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
    View ttConfirm = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(ttConfirm, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = ttConfirm;
    ttConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_confirm();
      }
    });

    // btn_return is bound only for its click and has no activity field, so returnView is the only
    // reference unbind can use to detach it.
    View ttBack = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnView = ttBack;
    ttBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.return_click();
      }
    });

    View ttOperateRecord = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
    operateRecordView = ttOperateRecord;
    ttOperateRecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_operateRecord();
      }
    });

    View ttSearch = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
    searchGoodsView = ttSearch;
    ttSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_searchGoods();
      }
    });

    View ttProduce = Utils.findRequiredView(source, ResourceIds.btn_produceDate, "method 'btn_produceDate'");
    produceDateView = ttProduce;
    ttProduce.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_produceDate();
      }
    });

    View ttDispatch = Utils.findRequiredView(source, ResourceIds.btn_dispatchGoods, "method 'btn_dispatchGoods'");
    dispatchGoodsView = ttDispatch;
    ttDispatch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_dispatchGoods();
      }
    });

  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the lines below can still
    // reach the activity's fields.
    RgGoodsAllotOperateActivity2 target = this.target;
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // lives on. Activity code that reads these fields after unbind sees null.
    target.layout_navTitle = null;
    target.tv_navTitle = null;

    target.listView = null;
    target.segmentControlView = null;

    target.layout_operate = null;
    target.segmentControlView1 = null;
    target.ll_searchGoods = null;
    target.et_search = null;
    target.btn_scan = null;
    target.et_produceDate = null;
    target.ll_operateNum = null;
    target.et_operateNum = null;
    target.tv_unit = null;
    target.ll_operateButton = null;
    target.btn_confirm = null;
    target.tv_goodsStatus = null;
    target.ll_remark = null;
    target.tv_addRemark = null;
    target.tv_remark = null;

    // Removing each listener breaks the path from the view back to the activity held inside the
    // anonymous listener. The binding's own copy of the view is then dropped.
    unitView.setOnClickListener(null);
    unitView = null;

    goodsStatusView.setOnClickListener(null);
    goodsStatusView = null;

    addRemarkView.setOnClickListener(null);
    addRemarkView = null;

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

}
