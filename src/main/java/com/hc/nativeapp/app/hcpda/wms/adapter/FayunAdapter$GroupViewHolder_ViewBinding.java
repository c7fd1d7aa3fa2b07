/*
 * Wires the thirteen views of a FayunAdapter group header into a GroupViewHolder and clears them
 * on unbind: the box or order number, print button, fold toggle, totals, and the logistics and
 * receiver rows. All lookups happen in the constructor, so the holder is complete before
 * getGroupView touches it. unbind nulls the target first and then each field, so a second call
 * fails at once instead of clearing twice.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class FayunAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  public FayunAdapter.GroupViewHolder target;

  public FayunAdapter$GroupViewHolder_ViewBinding(FayunAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Every id here must exist in the group layout with the listed type, including rows that
    // getGroupView later hides. A missing or mistyped view throws IllegalStateException quoting
    // the field text.
    target.tv_boxNoTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_boxNoTitle, "field 'tv_boxNoTitle'", TextView.class);
    target.tv_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_boxNo, "field 'tv_boxNo'", TextView.class);
    target.btn_print = Utils.findRequiredViewAsType(source, ResourceIds.btn_print, "field 'btn_print'", Button.class);
    target.tv_fold = Utils.findRequiredViewAsType(source, ResourceIds.tv_fold, "field 'tv_fold'", TextView.class);
    target.tv_goodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsNum, "field 'tv_goodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    // The three LinearLayout containers are bound so that a whole label-and-value row can be shown
    // or hidden at once.
    target.ll_logisticsCompany = Utils.findRequiredViewAsType(source, ResourceIds.ll_logisticsCompany, "field 'll_logisticsCompany'", LinearLayout.class);
    target.tv_logisticsCompany = Utils.findRequiredViewAsType(source, ResourceIds.tv_logisticsCompany, "field 'tv_logisticsCompany'", TextView.class);
    target.ll_logisticsId = Utils.findRequiredViewAsType(source, ResourceIds.ll_logisticsId, "field 'll_logisticsId'", LinearLayout.class);
    target.tv_logisticsId = Utils.findRequiredViewAsType(source, ResourceIds.tv_logisticsId, "field 'tv_logisticsId'", TextView.class);
    target.ll_userInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_userInfo, "field 'll_userInfo'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, ResourceIds.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, ResourceIds.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    FayunAdapter.GroupViewHolder target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_boxNoTitle = null;
    target.tv_boxNo = null;
    target.btn_print = null;
    target.tv_fold = null;
    target.tv_goodsNum = null;
    target.tv_totalOperateNum = null;
    target.ll_logisticsCompany = null;
    target.tv_logisticsCompany = null;
    target.ll_logisticsId = null;
    target.tv_logisticsId = null;
    target.ll_userInfo = null;
    target.tv_name = null;
    target.tv_phone = null;
  }
}
