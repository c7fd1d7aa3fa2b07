/*
 * Wires a StocktakingOperateActivity to its inflated layout. The constructor looks up each
 * required view by resource id, assigns it into the activity's fields, and attaches click
 * listeners that forward to the activity's handler methods; unbind later reverses all of it. The
 * two must be called in that order, and unbind only once, because the target field doubles as the
 * bound/unbound flag. Views that only carry a click handler are kept in this class's own View
 * fields instead of the activity's, because unbind needs them to detach the listeners.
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

public class StocktakingOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared by unbind, whose null check on
   * it is what rejects a second unbind call.
   */
  public StocktakingOperateActivity target;

  /**
   * Kept only so unbind can remove the click listener from the unit view; the activity's own
   * tv_unit field is cleared separately.
   */
  public View tvUnitView;

  public View tvGoodsStatusView;

  public View btnConfirmView;

  /**
   * Back button view. The activity has no field for it, so this reference is the only way unbind
   * can reach its listener.
   */
  public View returnClickView;

  public View btnOperateRecordView;

  public View btnSwitchLocationView;

  public View btnSearchGoodsView;

  public View btnProduceDateView;

  public View btnResetView;

  public StocktakingOperateActivity_ViewBinding(StocktakingOperateActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent from source or the view is not of the
    // given class, and the quoted description goes into the error message. A layout change
    // therefore surfaces here rather than as a later null field.
    target.layout_navTitle = Utils.findRequiredViewAsType(source, R.id.wms_navLayout_base, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.wms_navTitle_base, "field 'tv_navTitle'", TextView.class);
    target.tv_subNavTitle = Utils.findRequiredViewAsType(source, R.id.wms_tv_subTitle_stocktaking, "field 'tv_subNavTitle'", TextView.class);
    target.tv_storageLocation = Utils.findRequiredViewAsType(source, R.id.wms_tv_storageLocation_stocktaking, "field 'tv_storageLocation'", TextView.class);
    target.tv_goodsNum = Utils.findRequiredViewAsType(source, R.id.wms_tv_goodsNum_stocktaking, "field 'tv_goodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, R.id.wms_tv_totalOperateNum_stocktaking, "field 'tv_totalOperateNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.wms_listView_stocktaking_operate, "field 'listView'", ExpandableListView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, R.id.wms_layout_operate_stocktaing, "field 'layout_operate'", LinearLayout.class);
    target.segmentControlView1 = Utils.findRequiredViewAsType(source, R.id.wms_segmentControl_stocktaing, "field 'segmentControlView1'", SegmentControlView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, R.id.wms_ll_search_stocktaking, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.wms_et_search_stocktaing, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.wms_btn_scan_stocktaking, "field 'btn_scan'", ImageView.class);
    target.ll_period = Utils.findRequiredViewAsType(source, R.id.wms_ll_period_stocktaking, "field 'll_period'", LinearLayout.class);
    target.et_produceDate = Utils.findRequiredViewAsType(source, R.id.wms_et_produceDate_stocktaing, "field 'et_produceDate'", ClearEditText.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, R.id.wms_ll_operateNum_stocktaking, "field 'll_operateNum'", LinearLayout.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, R.id.wms_et_operateNum_stocktaing, "field 'et_operateNum'", ClearEditText.class);
    // Views that are both a field and a click target are fetched once as a plain View, cast for
    // the field, and stored for unbind. The description names both uses, so a missing-view error
    // says which binding needed it.
    View view = Utils.findRequiredView(source, R.id.wms_tv_unit_stocktaking, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(view, R.id.wms_tv_unit_stocktaking, "field 'tv_unit'", TextView.class);
    tvUnitView = view;
    // The listener calls the constructor's target parameter, not this.target, so clearing the
    // field in unbind does not stop it; only removing the listener there does.
    // DebouncingOnClickListener drops repeated taps until its reset runs, so a quick double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.tv_unit();
      }
    });
    view = Utils.findRequiredView(source, R.id.wms_tv_goodsStatus_stocktaking, "field 'tv_goodsStatus' and method 'tv_goodsStatus'");
    target.tv_goodsStatus = Utils.castView(view, R.id.wms_tv_goodsStatus_stocktaking, "field 'tv_goodsStatus'", TextView.class);
    tvGoodsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.tv_goodsStatus();
      }
    });
    target.ll_operateButton = Utils.findRequiredViewAsType(source, R.id.wms_ll_operateButton_stocktaking, "field 'll_operateButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wms_btn_confirm_stocktaking, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, R.id.wms_btn_confirm_stocktaking, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.btn_confirm();
      }
    });
    // Click-only bindings: the activity declares no field for these views, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.wms_operateView_return_btn, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.wms_btn_operateRecord_stocktaking, "method 'btn_operateRecord'");
    btnOperateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.btn_operateRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.wms_btn_switchLocation_stocktaking, "method 'btn_switchLocation'");
    btnSwitchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.btn_switchLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.wms_btn_searchGoods_stocktaking, "method 'btn_searchGoods'");
    btnSearchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.btn_searchGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.wms_btn_produceDate_stocktaking, "method 'btn_produceDate'");
    btnProduceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.btn_produceDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.wms_btn_reset_stocktaking, "method 'btn_reset'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.btn_reset();
      }
    });
  }

  /**
   * Reverses the constructor. It takes target into a local, marks this binding unbound before
   * touching anything, nulls every view field the constructor set on the activity, then detaches
   * and drops each stored click view. Calling it twice throws IllegalStateException from the
   * guard.
   */
  @Override
  public void unbind() {
    StocktakingOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.tv_subNavTitle = null;
    target.tv_storageLocation = null;
    target.tv_goodsNum = null;
    target.tv_totalOperateNum = null;
    target.listView = null;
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
    target.ll_operateButton = null;
    target.btn_confirm = null;

    // Listener removal is needed here because each listener holds the activity. Without it, a view
    // outliving this binding would keep calling into the unbound activity.
    tvUnitView.setOnClickListener(null);
    tvUnitView = null;
    tvGoodsStatusView.setOnClickListener(null);
    tvGoodsStatusView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    btnOperateRecordView.setOnClickListener(null);
    btnOperateRecordView = null;
    btnSwitchLocationView.setOnClickListener(null);
    btnSwitchLocationView = null;
    btnSearchGoodsView.setOnClickListener(null);
    btnSearchGoodsView = null;
    btnProduceDateView.setOnClickListener(null);
    btnProduceDateView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
