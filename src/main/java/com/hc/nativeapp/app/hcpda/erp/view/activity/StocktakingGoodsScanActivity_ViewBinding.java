package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import g2.b_2;
import g2.c_2;

import app.res.ResourceIds;

/**
 * Binds the scan page's views and the btn_setup and btn_confirm click handlers. unbind reverses
 * this.
 */
public class StocktakingGoodsScanActivity_ViewBinding implements Unbinder {
  public StocktakingGoodsScanActivity target;

  public StocktakingGoodsScanActivity_ViewBinding(StocktakingGoodsScanActivity target, View source) {
    this.target = target;

    target.zXingView = c_2.c(source, ResourceIds.zxingview, "field 'zXingView'", ZXingView.class);
    target.layout_goods = c_2.c(source, ResourceIds.layout_goods, "field 'layout_goods'", LinearLayout.class);
    target.tv_totalGoodsNum = c_2.c(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = c_2.c(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.layout_startScan = c_2.c(source, ResourceIds.layout_startScan, "field 'layout_startScan'", LinearLayout.class);
    target.btn_startScan = c_2.c(source, ResourceIds.btn_startScan, "field 'btn_startScan'", TextView.class);

    View btn_setup;
    btn_setup = c_2.b(source, ResourceIds.btn_setup, "method 'btn_setup'");
    // Kept so unbind can detach the listener, which holds a reference to target.
    this.setupView = btn_setup;
    btn_setup.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.btn_setup();
      }
    });

    View btn_confirm;
    btn_confirm = c_2.b(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
    this.confirmView = btn_confirm;
    btn_confirm.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.btn_confirm();
      }
    });
  }

  public View confirmView;

  public View setupView;

  @Override
  public void unbind() {
    StocktakingGoodsScanActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.layout_goods = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.layout_startScan = null;
    target.btn_startScan = null;

    // Listeners are cleared before the view references are dropped, so neither view keeps the
    // activity reachable.
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;

    this.setupView.setOnClickListener(null);
    this.setupView = null;
  }
}
