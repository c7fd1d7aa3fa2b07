/*
 * Connects StocktakingOperateActivity to its layout. The constructor assigns 18 view fields on the
 * activity and installs debounced click listeners that forward to seven of its methods. The
 * append-goods and diff-top views are both fields and click targets, so each is looked up once and
 * then cast. The return, export, delete-all, save and submit buttons are only click targets and
 * are not stored on the activity. Every view given a listener is also kept in a field of this
 * class, so unbind can remove the listener after nulling the activity's view fields.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class StocktakingOperateActivity_ViewBinding implements Unbinder {
  public StocktakingOperateActivity target;

  public StocktakingOperateActivity_ViewBinding(StocktakingOperateActivity target, View source) {
    this.target = target;

    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.ll_billsMode = Utils.findRequiredViewAsType(source, ResourceIds.ll_billsMode, "field 'll_billsMode'", LinearLayout.class);
    target.tb_billsMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_billsMode, "field 'tb_billsMode'", ToggleButton.class);

    View btn_appendGoods;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same view also needs a listener; the cast fails with the field description if the layout
    // holds a different view type.
    btn_appendGoods = Utils.findRequiredView(source, ResourceIds.btn_appendGoods, "field 'btn_appendGoods' and method 'btn_appendGoods'");
    target.btn_appendGoods = Utils.castView(btn_appendGoods, ResourceIds.btn_appendGoods, "field 'btn_appendGoods'", LinearLayout.class);
    this.appendGoodsView = btn_appendGoods;
    // Debouncing drops taps that arrive before the previous click has been dispatched, so
    // btn_appendGoods runs once per burst of rapid taps.
    btn_appendGoods.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_appendGoods();
      }
    });
    target.tv_appendGoods = Utils.findRequiredViewAsType(source, ResourceIds.tv_appendGoods, "field 'tv_appendGoods'", TextView.class);

    View btn_diff_top;
    btn_diff_top = Utils.findRequiredView(source, ResourceIds.btn_diff_top, "field 'btn_diff_top' and method 'btn_diff_top'");
    // Same lookup-then-cast pattern as the append button, because this view is both a field and a
    // click target.
    target.btn_diff_top = Utils.castView(btn_diff_top, ResourceIds.btn_diff_top, "field 'btn_diff_top'", TextView.class);
    this.diffTopView = btn_diff_top;
    btn_diff_top.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_diff_top();
      }
    });
    target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    // RefreshLayout is an interface, so the view with this id must implement it or the cast fails
    // with the field description.
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.tv_planName = Utils.findRequiredViewAsType(source, ResourceIds.tv_planName, "field 'tv_planName'", TextView.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);

    View btn_return;
    // The handler for this id is named return_click, not btn_return, so renaming either side means
    // changing this binding too.
    btn_return = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    this.returnView = btn_return;
    btn_return.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });

    View btn_export;
    btn_export = Utils.findRequiredView(source, ResourceIds.btn_export, "method 'btn_export'");
    this.exportView = btn_export;
    btn_export.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_export();
      }
    });

    View btn_deleteAll;
    btn_deleteAll = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "method 'btn_deleteAll'");
    this.deleteAllView = btn_deleteAll;
    btn_deleteAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deleteAll();
      }
    });

    View btn_save;
    btn_save = Utils.findRequiredView(source, ResourceIds.btn_save, "method 'btn_save'");
    this.saveView = btn_save;
    btn_save.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });

    View btn_submit;
    btn_submit = Utils.findRequiredView(source, ResourceIds.btn_submit, "method 'btn_submit'");
    this.submitView = btn_submit;
    btn_submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit();
      }
    });
  }

  /**
   * Views that carry listeners are held only so unbind can detach them.
   */
  public View appendGoodsView;

  public View diffTopView;

  public View returnView;

  public View exportView;

  public View deleteAllView;

  public View saveView;

  public View submitView;

  @Override
  public void unbind() {
    StocktakingOperateActivity target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the activity's view fields are null, so any use of them after
    // unbind fails.
    target.segmentControlView = null;
    target.ll_billsMode = null;
    target.tb_billsMode = null;
    target.btn_appendGoods = null;
    target.tv_appendGoods = null;
    target.btn_diff_top = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.listView = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.tv_planName = null;
    target.layout_operateButton = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the released activity.
    this.appendGoodsView.setOnClickListener(null);
    this.appendGoodsView = null;
    this.diffTopView.setOnClickListener(null);
    this.diffTopView = null;
    this.returnView.setOnClickListener(null);
    this.returnView = null;
    this.exportView.setOnClickListener(null);
    this.exportView = null;
    this.deleteAllView.setOnClickListener(null);
    this.deleteAllView = null;
    this.saveView.setOnClickListener(null);
    this.saveView = null;
    this.submitView.setOnClickListener(null);
    this.submitView = null;
  }
}
