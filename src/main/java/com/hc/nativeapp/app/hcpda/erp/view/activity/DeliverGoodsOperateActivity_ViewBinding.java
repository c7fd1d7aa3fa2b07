/*
 * Connects DeliverGoodsOperateActivity to its layout as a ButterKnife Unbinder. The constructor
 * looks up each view by id in source, stores it in the activity's matching field and wires three
 * click handlers. unbind reverses all of that: it nulls the fields and detaches the listeners.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class DeliverGoodsOperateActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as released.
   */
  public DeliverGoodsOperateActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners. The return button has
   * no activity field, only a handler.
   */
  public View appendGoodsView;

  public View deleteAllView;

  public View returnView;

  public DeliverGoodsOperateActivity_ViewBinding(final DeliverGoodsOperateActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if a view is missing or has the wrong type, so a layout
    // lacking any of these ids fails at bind time rather than later.
    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_appendGoods, "field 'btn_appendGoods' and method 'btn_appendGoods'");
    target.btn_appendGoods = Utils.castView(view, ResourceIds.btn_appendGoods, "field 'btn_appendGoods'", LinearLayout.class);
    appendGoodsView = view;
    // The debouncing listener filters out repeat clicks delivered in quick succession before
    // calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_appendGoods();
      }
    });
    target.tv_appendGoods = Utils.findRequiredViewAsType(source, ResourceIds.tv_appendGoods, "field 'tv_appendGoods'", TextView.class);
    target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(view, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_deleteAll();
      }
    });
    // Looked up only for its click, which goes to return_click and so to finishWithResult.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    DeliverGoodsOperateActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_navi = null;
    target.segmentControlView = null;
    target.btn_appendGoods = null;
    target.tv_appendGoods = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.layout_totalNum = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.btn_deleteAll = null;

    // Removing the listeners stops these views from calling into the released activity.
    appendGoodsView.setOnClickListener(null);
    appendGoodsView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
