/*
 * Binds the views of a SecondaryPickAllocationOperateActivity layout into the activity's fields
 * and connects seven clickable views to its handler methods. The bound views include bill header
 * texts, a list, a grid and the operate panel. The constructor resolves every view by ResourceIds
 * id under the given root and keeps each clicked view in this binding's fields. unbind, called
 * once afterwards, clears the activity fields, then removes those listeners through the kept
 * views.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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

public class SecondaryPickAllocationOperateActivity_ViewBinding implements Unbinder {

  /**
   * The bound activity. unbind nulls it, so calling unbind twice throws NullPointerException at
   * the first field clear.
   */
  public SecondaryPickAllocationOperateActivity target;
  /**
   * Clicked views are kept here because return, operate-record, search and both print buttons have
   * no activity field. unbind relies on these references to detach every listener.
   */
  public View unitView;
  public View confirmView;
  public View returnView;
  public View operateRecordView;
  public View searchGoodsView;
  /**
   * printView and secondPrintView are two distinct buttons wired to the same btn_print handler.
   * Each needs its own field so both listeners can be removed.
   */
  public View printView;
  public View secondPrintView;

  /**
   * Each required lookup throws IllegalStateException with the quoted field or method description
   * if its id is missing from the layout under source. Every id named here must therefore be
   * present.
   */
  public SecondaryPickAllocationOperateActivity_ViewBinding(SecondaryPickAllocationOperateActivity target, View source) {
    this.target = target;

    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // These header TextViews are bound as fields only, with no click handler, so none of them
    // needs a kept reference for unbind.
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_dateTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_dateTime, "field 'tv_dateTime'", TextView.class);
    target.tv_customerName = Utils.findRequiredViewAsType(source, ResourceIds.tv_customerName, "field 'tv_customerName'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, ResourceIds.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, ResourceIds.tv_address, "field 'tv_address'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);

    // The grid and its LinearLayout container are bound separately, so the activity holds both the
    // container and the grid.
    target.ll_gridView = Utils.findRequiredViewAsType(source, ResourceIds.ll_gridView, "field 'll_gridView'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, ResourceIds.gridView, "field 'gridView'", GridView.class);

    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    // tv_unit is looked up once untyped, cast to TextView for the field, and the same instance
    // receives the click listener. A view of another type makes the cast throw with the quoted
    // field name.
    View ttUnit = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(ttUnit, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
    unitView = ttUnit;
    // DebouncingOnClickListener ignores a click that comes before its posted re-enable runs. The
    // gate is shared across all these listeners, so near-simultaneous taps on two buttons run only
    // the first handler.
    ttUnit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // The anonymous listener holds the constructor's target parameter, so it reaches the
        // activity independently of this.target until unbind removes it.
        target.tv_unit();
      }
    });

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

    // Lookups do not depend on each other. Their order only decides which missing id is reported
    // first.
    target.layout_operate1 = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate1, "field 'layout_operate1'", LinearLayout.class);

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

    View ttPrint = Utils.findRequiredView(source, ResourceIds.btn_print, "method 'btn_print'");
    printView = ttPrint;
    ttPrint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_print();
      }
    });

    // btn_print2 reuses the btn_print handler, so the call alone does not tell the activity which
    // of the two buttons was pressed. The description names the method, and that is what the error
    // would show if btn_print2 were missing.
    View ttSecondPrint = Utils.findRequiredView(source, ResourceIds.btn_print2, "method 'btn_print'");
    secondPrintView = ttSecondPrint;
    ttSecondPrint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.btn_print();
      }
    });

  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing this.target keeps the activity reachable for the
    // field resets below.
    SecondaryPickAllocationOperateActivity target = this.target;
    this.target = null;

    // Clearing these fields releases the activity's hold on the views. Activity code that touches
    // them after unbind sees null.
    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.tv_billsNo = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.tv_totalOperateNum = null;
    target.tv_receiverName = null;
    target.tv_dateTime = null;
    target.tv_customerName = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.listView = null;

    target.ll_gridView = null;
    target.gridView = null;

    target.layout_operate = null;
    target.segmentControlView1 = null;
    target.ll_searchGoods = null;
    target.et_search = null;
    target.btn_scan = null;
    target.ll_operateNum = null;
    target.tv_operateNumText = null;
    target.et_operateNum = null;
    target.tv_unit = null;
    target.ll_operateButton = null;
    target.btn_confirm = null;
    target.layout_operate1 = null;

    // Each listener is removed before its reference is dropped, since the listener holds the
    // activity and would otherwise keep it reachable from the view.
    unitView.setOnClickListener(null);
    unitView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    returnView.setOnClickListener(null);
    returnView = null;

    operateRecordView.setOnClickListener(null);
    operateRecordView = null;

    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;

    printView.setOnClickListener(null);
    printView = null;

    // Both print buttons must be detached separately. Skipping one would leave that view's
    // listener still pointing at the activity.
    secondPrintView.setOnClickListener(null);
    secondPrintView = null;

  }

}
