/*
 * Connects TallyGoodsOperateActivity to its layout: it fills the activity's view fields by
 * resource id and wires tap handlers through ButterKnife's Utils and DebouncingOnClickListener.
 * Views that get a listener are also stored here, because return_btn and btn_confirm exist only as
 * click targets with no field on the activity. unbind nulls the target's fields, then removes
 * every listener, and throws if it is called again.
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
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.R;

public class TallyGoodsOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null once unbind has run.
   */
  public TallyGoodsOperateActivity target;

  /**
   * Views holding listeners, kept so unbind can remove them even where the target has no field for
   * the view.
   */
  public View viewTvAppendGoods;

  public View viewBtnDelete;

  public View viewCbSelectAll;

  public View viewReturn;

  public View viewBtnOperate;

  public View viewBtnConfirm;

  public TallyGoodsOperateActivity_ViewBinding(final TallyGoodsOperateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the id is missing under source or the view has
    // another class; the quoted field name appears in the error.
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, R.id.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    // Fetched once as a View, then cast into tv_appendGoods, so the field and the listener share
    // one instance.
    view = Utils.findRequiredView(source, R.id.tv_appendGoods, "field 'tv_appendGoods' and method 'tv_appendGoods'");
    target.tv_appendGoods = Utils.castView(view, R.id.tv_appendGoods, "field 'tv_appendGoods'", TextView.class);
    viewTvAppendGoods = view;
    // Debounced: after a tap, other taps on any debounced view are ignored until the main thread
    // re-enables clicks. A fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tv_appendGoods();
      }
    });
    // The toggle is bound as a field only, with no listener here. Its state is read or handled by
    // the activity itself.
    target.tb_matchMode = Utils.findRequiredViewAsType(source, R.id.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(source, R.id.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, R.id.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", ImageView.class);
    target.tv_totalPriceText = Utils.findRequiredViewAsType(source, R.id.tv_totalPriceText, "field 'tv_totalPriceText'", TextView.class);
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tv_totalPrice'", TextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'btn_delete'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_delete();
      }
    });
    // Listens for clicks, not checked changes, so cb_selectAll runs on user taps and not when code
    // calls setChecked.
    view = Utils.findRequiredView(source, R.id.cb_selectAll, "field 'cb_selectAll' and method 'cb_selectAll'");
    target.cb_selectAll = Utils.castView(view, R.id.cb_selectAll, "field 'cb_selectAll'", CheckBox.class);
    viewCbSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cb_selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btn_operate' and method 'btn_operate'");
    target.btn_operate = Utils.castView(view, R.id.btn_operate, "field 'btn_operate'", Button.class);
    viewBtnOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_operate();
      }
    });
    // Handler-only bindings: return_btn and btn_confirm call methods on the target but fill no
    // field.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    TallyGoodsOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_totalOperateNum = null;
    target.ll_navi = null;
    target.tv_navTitle = null;
    target.segmentControlView = null;
    target.tv_appendGoods = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.listView = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.tv_totalPriceText = null;
    target.tv_totalPrice = null;
    target.layout_bottom = null;
    target.btn_delete = null;
    target.cb_selectAll = null;
    target.btn_operate = null;
    // The anonymous listeners hold the target. Removing them lets the activity be collected even
    // if the views are still referenced.
    viewTvAppendGoods.setOnClickListener(null);
    viewTvAppendGoods = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewCbSelectAll.setOnClickListener(null);
    viewCbSelectAll = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewBtnOperate.setOnClickListener(null);
    viewBtnOperate = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
