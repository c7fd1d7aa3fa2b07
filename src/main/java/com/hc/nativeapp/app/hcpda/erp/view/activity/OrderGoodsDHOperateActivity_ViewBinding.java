/*
 * Connects an OrderGoodsDHOperateActivity to its layout. The constructor resolves the navigation
 * bar, segment control, list, search box, scan icon, match-mode toggle and total counters as
 * required, typed views, and assigns them to the activity's fields. Three views get debounced
 * click listeners that call tv_appendGoods, return_click and btn_deleteAll on the activity. Of
 * those three, only the append view is also stored as an activity field. unbind runs once,
 * clearing the activity fields and detaching the three listeners.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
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

public class OrderGoodsDHOperateActivity_ViewBinding implements Unbinder {
  public OrderGoodsDHOperateActivity target;

  /**
   * Listener holders used by unbind. The return and delete-all buttons are reachable only through
   * these.
   */
  public View appendGoodsView;

  public View returnClickView;

  public View deleteAllView;

  public OrderGoodsDHOperateActivity_ViewBinding(final OrderGoodsDHOperateActivity target,
      View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    // SegmentControlView and ClearEditText are classes from this app's own packages. The class
    // check in findRequiredViewAsType throws if the layout declares a different view type under
    // these ids.
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    View view;
    // The same looked-up view serves as the tv_appendGoods field and as its click target.
    view = Utils.findRequiredView(source, ResourceIds.tv_appendGoods, "field 'tv_appendGoods' and method 'tv_appendGoods'");
    target.tv_appendGoods = Utils.castView(view, ResourceIds.tv_appendGoods, "field 'tv_appendGoods'", TextView.class);
    appendGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_appendGoods();
      }
    });
    target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    // Only the click is bound here, so the activity gets no btn_deleteAll field. In the draft
    // screen's binding, the same id is also cast to a Button field.
    view = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "method 'btn_deleteAll'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_deleteAll();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so the fields can still be cleared after this.target is nulled.
    // That null marks the binding as spent, so a second call throws.
    OrderGoodsDHOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Clears all thirteen activity fields set in the constructor. A field added there needs a
    // matching line here.
    target.ll_navi = null;
    target.segmentControlView = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.tv_appendGoods = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.layout_totalNum = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    // Each anonymous listener captured target, so detaching them is what lets the activity be
    // released while its views live on.
    appendGoodsView.setOnClickListener(null);
    appendGoodsView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
