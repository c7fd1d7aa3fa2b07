/*
 * Connects StocktakingGoodsScanActivity to its layout. The constructor fills the activity's six
 * view fields from the inflated source and sends debounced clicks on the setup and confirm buttons
 * to btn_setup and btn_confirm. Those two button views are kept so unbind can detach their
 * listeners after clearing the activity's fields; a second unbind throws IllegalStateException.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StocktakingGoodsScanActivity_ViewBinding implements Unbinder {
  public StocktakingGoodsScanActivity target;

  public StocktakingGoodsScanActivity_ViewBinding(StocktakingGoodsScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or its view has another type, so the layout and the field types must agree.
    target.zXingView = Utils.findRequiredViewAsType(source, ResourceIds.zxingview, "field 'zXingView'", ZXingView.class);
    target.layout_goods = Utils.findRequiredViewAsType(source, ResourceIds.layout_goods, "field 'layout_goods'", LinearLayout.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.layout_startScan = Utils.findRequiredViewAsType(source, ResourceIds.layout_startScan, "field 'layout_startScan'", LinearLayout.class);
    target.btn_startScan = Utils.findRequiredViewAsType(source, ResourceIds.btn_startScan, "field 'btn_startScan'", TextView.class);

    View btn_setup;
    btn_setup = Utils.findRequiredView(source, ResourceIds.btn_setup, "method 'btn_setup'");
    this.setupView = btn_setup;
    // The debouncing listener ignores further clicks until the current one has been dispatched,
    // which guards against a double tap opening two settings screens.
    btn_setup.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_setup();
      }
    });

    View btn_confirm;
    btn_confirm = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
    this.confirmView = btn_confirm;
    btn_confirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
  }

  public View confirmView;

  public View setupView;

  @Override
  public void unbind() {
    StocktakingGoodsScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.zXingView = null;
    target.layout_goods = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.layout_startScan = null;
    target.btn_startScan = null;

    this.confirmView.setOnClickListener(null);
    this.confirmView = null;

    this.setupView.setOnClickListener(null);
    this.setupView = null;
  }
}
