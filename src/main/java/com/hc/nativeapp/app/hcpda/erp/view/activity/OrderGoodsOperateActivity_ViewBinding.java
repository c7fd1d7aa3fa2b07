/*
 * Binds the order goods operate screen's views into an OrderGoodsOperateActivity and wires three
 * of them to its click methods, using ButterKnife's Unbinder contract. The constructor looks up
 * each id in the given source view, stores the typed View in the activity's field and, for the
 * append, delete-all and return buttons, attaches a debounced listener that calls the matching
 * activity method. Those three button views are also kept in this binding's own fields so that
 * unbind() can detach their listeners later. unbind() then clears every field it set and may run
 * only once per binding.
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

/**
 * Holds the activity being bound plus the three clickable views; a non-null target means the
 * bindings are live.
 */
public class OrderGoodsOperateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind(); a null value here is what makes a
   * second unbind() call throw.
   */
  public OrderGoodsOperateActivity target;

  /**
   * Same View as target.btn_appendGoods, kept here so unbind() can remove its listener after the
   * activity's field has been nulled.
   */
  public View appendGoodsView;

  public View deleteAllView;

  /**
   * The only reference to the return button, since the activity gets no field for it; unbind()
   * needs it to detach return_click.
   */
  public View returnView;

  /**
   * Precondition: source must contain every listed id with a compatible type. Otherwise
   * ButterKnife's Utils throws IllegalStateException, and the quoted description names the field
   * or method in that error.
   */
  public OrderGoodsOperateActivity_ViewBinding(OrderGoodsOperateActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also
    // receive the click listener; the description names both uses for the error message.
    View viewAppendGoods = Utils.findRequiredView(source, ResourceIds.btn_appendGoods, "field 'btn_appendGoods' and method 'btn_appendGoods'");
    target.btn_appendGoods = Utils.castView(viewAppendGoods, ResourceIds.btn_appendGoods, "field 'btn_appendGoods'", LinearLayout.class);
    appendGoodsView = viewAppendGoods;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // pending before the main thread re-enables clicks, so a fast double tap calls
    // btn_appendGoods() once.
    viewAppendGoods.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    View viewDeleteAll = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(viewDeleteAll, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    deleteAllView = viewDeleteAll;
    viewDeleteAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deleteAll();
      }
    });
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalPrice, "field 'tv_totalPrice'", TextView.class);
    // A method-only binding: the view is not cast because no field receives it, so any View type
    // at this id works.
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
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    OrderGoodsOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind() finds null at the check above and throws
    // instead of touching a released activity.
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
    target.tv_totalPrice = null;

    // The listeners capture the constructor's target parameter, not the field, so nulling
    // this.target alone would still let clicks reach the activity; each one is detached here.
    appendGoodsView.setOnClickListener(null);
    appendGoodsView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
