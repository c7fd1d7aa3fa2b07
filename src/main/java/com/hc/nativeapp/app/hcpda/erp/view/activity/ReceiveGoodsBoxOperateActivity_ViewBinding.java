/*
 * Wires a ReceiveGoodsBoxOperateActivity to its inflated layout. The constructor looks up each
 * required view by resource id, stores it in the activity's fields, and hooks four buttons to
 * activity methods; unbind reverses all of that. The views for the four clickable ids are also
 * kept in this object's own fields, so unbind can detach their listeners after the activity's
 * fields are nulled. Construct it once after the layout is set, and call unbind at most once,
 * since a second call throws.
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

import app.res.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReceiveGoodsBoxOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public ReceiveGoodsBoxOperateActivity target;

  /**
   * These click-target views are kept only so unbind can remove their listeners. returnClickView
   * has no matching field on the activity.
   */
  public View btnDeleteAllView;
  public View btnNextView;
  public View btnSubmitView;
  public View returnClickView;

  public ReceiveGoodsBoxOperateActivity_ViewBinding(ReceiveGoodsBoxOperateActivity target,
      View source) {
    this.target = target;

    View view = source;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view is of another type. A layout change therefore fails here rather than as a later
    // null.
    target.ll_navi = Utils.findRequiredViewAsType(view, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.segmentControlView = Utils.findRequiredViewAsType(view, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.tb_matchMode = Utils.findRequiredViewAsType(view, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(view, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(view, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(view, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.tv_boxNo = Utils.findRequiredViewAsType(view, ResourceIds.tv_boxNo, "field 'tv_boxNo'", TextView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(view, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(view, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(view, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.layout_totalNum = Utils.findRequiredViewAsType(view, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(view, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(view, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    // Each clickable view is fetched once as a plain View, so the same object serves both the
    // typed field and the listener; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(view, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    btnDeleteAllView = view;
    // DebouncingOnClickListener drops a further click until its re-enable runs on the main thread,
    // so a quick double tap calls btn_deleteAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deleteAll();
      }
    });
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_next, "field 'btn_next' and method 'btn_next'");
    target.btn_next = Utils.castView(view, ResourceIds.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_next();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(view, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit();
      }
    });
    // The return button binds only a method, so it is looked up but not stored on the activity.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveGoodsBoxOperateActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_navi = null;
    target.segmentControlView = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.tv_boxNo = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.layout_totalNum = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.btn_deleteAll = null;
    target.layout_operateButton = null;
    target.btn_next = null;
    target.btn_submit = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which capture
    // target.
    btnDeleteAllView.setOnClickListener(null);
    btnDeleteAllView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
