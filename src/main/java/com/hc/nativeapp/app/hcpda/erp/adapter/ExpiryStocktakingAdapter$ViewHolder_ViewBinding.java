package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbind.ViewFinder;

import app.res.ResourceIds;

/**
 * Fills each ViewHolder field from the inflated row by view id. Every field declared in ViewHolder
 * is looked up here.
 */
public class ExpiryStocktakingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ExpiryStocktakingAdapter.ViewHolder target;

  public ExpiryStocktakingAdapter$ViewHolder_ViewBinding(ExpiryStocktakingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The class passed to each lookup must match both the field's type and the view type in the
    // layout. The quoted text names the field being filled.
    target.tv_billsNo = ViewFinder.findViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_status = ViewFinder.findViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    target.layout_number = ViewFinder.findViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
    target.tv_officeTitle = ViewFinder.findViewAsType(source, ResourceIds.tv_officeTitle, "field 'tv_officeTitle'", TextView.class);
    target.tv_officeName = ViewFinder.findViewAsType(source, ResourceIds.tv_officeName, "field 'tv_officeName'", TextView.class);
    target.tv_numberTitle = ViewFinder.findViewAsType(source, ResourceIds.tv_numberTitle, "field 'tv_numberTitle'", TextView.class);
    target.tv_numberName = ViewFinder.findViewAsType(source, ResourceIds.tv_numberName, "field 'tv_numberName'", TextView.class);
    target.layout_remark = ViewFinder.findViewAsType(source, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.tv_remark = ViewFinder.findViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_createDate = ViewFinder.findViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.btn_delete = ViewFinder.findViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }
}
