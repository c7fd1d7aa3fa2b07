/*
 * Binds RgAllotShopOperateActivity's view fields and click handlers to its layout, and undoes the
 * binding on unbind. The constructor resolves every field by id from source. For each clickable id
 * it installs a debouncing listener that calls the same-named method on the activity, and stores
 * the clicked view in this object so unbind can detach it later. unbind nulls the activity's
 * fields, clears the listeners, and throws if called a second time.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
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

public class RgAllotShopOperateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; the null check on it is what stops a second
   * unbind.
   */
  public RgAllotShopOperateActivity target;

  /**
   * Each View field holds one clickable view for unbind. Only btn_operateRecord, tv_unit and
   * tv_goodsStatus are also activity fields; the other clickable views are held nowhere else.
   */
  public View tvUnitView;

  public View tvGoodsStatusView;

  public View returnClickView;

  public View searchGoodsView;

  public View produceDateView;

  public View switchShopView;

  public View confirmView;

  public View btnOperateRecordView;

  public RgAllotShopOperateActivity_ViewBinding(final RgAllotShopOperateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description when an id is missing or the view is of
    // another type, so a mismatch with the layout fails as soon as the screen binds.
    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // Found first as a plain View so the same instance can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "field 'btn_operateRecord' and method 'btn_operateRecord'");
    target.btn_operateRecord = Utils.castView(view, ResourceIds.btn_operateRecord, "field 'btn_operateRecord'", TextView.class);
    btnOperateRecordView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls btn_operateRecord
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_operateRecord();
      }
    });
    target.tv_shopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_goodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsNum, "field 'tv_goodsNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
    target.ll_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocation, "field 'll_storageLocation'", LinearLayout.class);
    // The storage-location box and its button are bound as fields only; no click handler is
    // attached to btn_storageLocation here, nor to btn_scan below.
    target.et_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.et_storageLocation, "field 'et_storageLocation'", ClearEditText.class);
    target.btn_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.btn_storageLocation, "field 'btn_storageLocation'", ImageView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_period = Utils.findRequiredViewAsType(source, ResourceIds.ll_period, "field 'll_period'", LinearLayout.class);
    target.et_produceDate = Utils.findRequiredViewAsType(source, ResourceIds.et_produceDate, "field 'et_produceDate'", ClearEditText.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    // tv_unit and tv_goodsStatus follow the same find, cast and listen sequence as
    // btn_operateRecord, since each is both a field and a click target.
    view = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(view, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
    tvUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_unit();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus' and method 'tv_goodsStatus'");
    target.tv_goodsStatus = Utils.castView(view, ResourceIds.tv_goodsStatus, "field 'tv_goodsStatus'", TextView.class);
    tvGoodsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_goodsStatus();
      }
    });
    target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
    // The remaining five ids are click-only: each is found with a method-only description, kept in
    // this binding, and forwarded to the activity method of the same name.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
    searchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_searchGoods();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_produceDate, "method 'btn_produceDate'");
    produceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_produceDate();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_switchShop, "method 'btn_switchShop'");
    switchShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_switchShop();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    RgAllotShopOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call hits the exception above even if a later step
    // throws.
    this.target = null;

    // Every field the constructor assigned is reset, so activity code that runs after unbind sees
    // null views.
    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.btn_operateRecord = null;
    target.tv_shopName = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.tv_goodsNum = null;
    target.listView = null;
    target.layout_operate = null;
    target.segmentControlView1 = null;
    target.ll_storageLocation = null;
    target.et_storageLocation = null;
    target.btn_storageLocation = null;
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

    // Each stored view loses its listener before its reference is dropped, which breaks the link
    // from the view back to this binding and the activity.
    tvUnitView.setOnClickListener(null);
    tvUnitView = null;
    tvGoodsStatusView.setOnClickListener(null);
    tvGoodsStatusView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
    produceDateView.setOnClickListener(null);
    produceDateView = null;
    switchShopView.setOnClickListener(null);
    switchShopView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    btnOperateRecordView.setOnClickListener(null);
    btnOperateRecordView = null;
  }
}
