package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbind.ViewFinder;

import app.res.ResourceIds;

/**
 * Fills each ViewHolder field from the inflated goods row by view id. Every field declared in
 * ViewHolder must have a lookup here.
 */
public class ExpiryStocktakingOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ExpiryStocktakingOperateAdapter.ViewHolder target;

  public ExpiryStocktakingOperateAdapter$ViewHolder_ViewBinding(
      ExpiryStocktakingOperateAdapter.ViewHolder target, View source) {
    this.target = target;

    // The class passed to each lookup must match both the field's type and the view type in the
    // layout. For example, btn_remark is a LinearLayout and btn_minus is an ImageView, although
    // their names read like buttons. The quoted text names the field being filled.
    target.layout_all = ViewFinder.findViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
    target.layout_tab = ViewFinder.findViewAsType(source, ResourceIds.layout_tab, "field 'layout_tab'", LinearLayout.class);
    target.layout_unfold = ViewFinder.findViewAsType(source, ResourceIds.layout_unfold, "field 'layout_unfold'", LinearLayout.class);
    target.tv_barCode = ViewFinder.findViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = ViewFinder.findViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_operateNumText = ViewFinder.findViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.iv_unfold = ViewFinder.findViewAsType(source, ResourceIds.iv_unfold, "field 'iv_unfold'", ImageView.class);
    target.ll_remark = ViewFinder.findViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.ll_salesPrice = ViewFinder.findViewAsType(source, ResourceIds.ll_salesPrice, "field 'll_salesPrice'", LinearLayout.class);
    target.tv_salesPrice = ViewFinder.findViewAsType(source, ResourceIds.tv_salesPrice, "field 'tv_salesPrice'", TextView.class);
    target.btn_remark = ViewFinder.findViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
    target.iv_remark = ViewFinder.findViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
    target.tv_remark = ViewFinder.findViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.btn_minus = ViewFinder.findViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
    target.tv_operateNum = ViewFinder.findViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    target.btn_plus = ViewFinder.findViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
    target.layout_operate = ViewFinder.findViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.btn_delete = ViewFinder.findViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
    target.layout_produceDate = ViewFinder.findViewAsType(source, ResourceIds.layout_produceDate, "field 'layout_produceDate'", LinearLayout.class);
    target.tv_produceDate = ViewFinder.findViewAsType(source, ResourceIds.tv_produceDate, "field 'tv_produceDate'", TextView.class);
    target.layout_validDays = ViewFinder.findViewAsType(source, ResourceIds.layout_validDays, "field 'layout_validDays'", LinearLayout.class);
    target.tv_validDays = ViewFinder.findViewAsType(source, ResourceIds.tv_validDays, "field 'tv_validDays'", TextView.class);
    target.layout_expireDate = ViewFinder.findViewAsType(source, ResourceIds.layout_expireDate, "field 'layout_expireDate'", LinearLayout.class);
    target.tv_expireDate = ViewFinder.findViewAsType(source, ResourceIds.tv_expireDate, "field 'tv_expireDate'", TextView.class);
    target.layout_date = ViewFinder.findViewAsType(source, ResourceIds.layout_date, "field 'layout_date'", LinearLayout.class);
    // The divider lines are plain View fields, so they are looked up without a type argument.
    target.line1 = ViewFinder.findView(source, ResourceIds.line1, "field 'line1'");
    target.line2 = ViewFinder.findView(source, ResourceIds.line2, "field 'line2'");
    target.line3 = ViewFinder.findView(source, ResourceIds.line3, "field 'line3'");
    target.line4 = ViewFinder.findView(source, ResourceIds.line4, "field 'line4'");
  }
}
