/*
 * Connects StockQueryOperateActivity's view fields to the views of an inflated layout, and wires
 * its return and confirm buttons to return_click and btn_confirm; unbind undoes both. The
 * constructor looks up each view by resource id in source, casts it to the field's type and stores
 * it on target. The two button views are kept in fields here only so unbind can detach their
 * listeners. unbind may run once: it clears target before anything else, so a second call throws.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.common.view.customview.CustomRefreshLayout;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ResourceIds;

public class StockQueryOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public StockQueryOperateActivity target;

  /**
   * Held only so unbind can remove the return button's listener, since the activity has no field
   * for that view.
   */
  public View viewReturnClick;

  public View viewConfirm;

  /**
   * Every lookup is required: Butter Knife's Utils throws if the id is absent from source or the
   * view is not of the requested class, and the description string names the field or method in
   * the message.
   */
  public StockQueryOperateActivity_ViewBinding(final StockQueryOperateActivity target,
      View source) {
    this.target = target;

    View view;
    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.ll_locationAndGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_locationAndGoods, "field 'll_locationAndGoods'", LinearLayout.class);
    target.ll_storageLocationText = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocationText, "field 'll_storageLocationText'", LinearLayout.class);
    target.tv_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.tv_storageLocation, "field 'tv_storageLocation'", TextView.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, ResourceIds.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.tv_operateNum1 = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum1, "field 'tv_operateNum1'", TextView.class);
    // listView must be an ExpandableListView and listView1 a plain ListView; if the layout used
    // other classes, the cast here would fail at bind time.
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ExpandableListView.class);
    target.listView1 = Utils.findRequiredViewAsType(source, ResourceIds.listView1, "field 'listView1'", ListView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.ll_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocation, "field 'll_storageLocation'", LinearLayout.class);
    target.et_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.et_storageLocation, "field 'et_storageLocation'", ClearEditText.class);
    target.btn_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.btn_storageLocation, "field 'btn_storageLocation'", ImageView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", CustomRefreshLayout.class);
    // The same local is reused: once the return button is wired it is saved in viewReturnClick,
    // and then the variable is reassigned to the confirm button.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls return_click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    viewReturnClick = view;
    view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    viewConfirm = view;
  }

  @Override
  public void unbind() {
    StockQueryOperateActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the old view hierarchy be released; code that reads
    // these fields after unbind gets null.
    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.segmentControlView = null;
    target.ll_locationAndGoods = null;
    target.ll_storageLocationText = null;
    target.tv_storageLocation = null;
    target.ll_goods = null;
    target.tv_barCode = null;
    target.tv_operateNum = null;
    target.tv_goodsName = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.ll_operateNum = null;
    target.tv_operateNum1 = null;
    target.listView = null;
    target.listView1 = null;
    target.layout_operate = null;
    target.ll_storageLocation = null;
    target.et_storageLocation = null;
    target.btn_storageLocation = null;
    target.ll_searchGoods = null;
    target.et_search = null;
    target.btn_scan = null;
    target.ll_operateButton = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped, so the button views stop holding
    // anonymous listeners that reference target.
    viewReturnClick.setOnClickListener(null);
    viewReturnClick = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
