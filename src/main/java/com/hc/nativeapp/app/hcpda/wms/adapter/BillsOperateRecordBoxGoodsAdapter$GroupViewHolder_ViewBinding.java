/*
 * Fills the ten view fields of a group-header holder from an inflated row, and clears them again
 * on unbind. The constructor looks up each view by resource id and casts it to the field's type.
 * Later, unbind drops the holder reference before nulling every field it set, so the binding can
 * be released only once.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class BillsOperateRecordBoxGoodsAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  public BillsOperateRecordBoxGoodsAdapter.GroupViewHolder target;

  public BillsOperateRecordBoxGoodsAdapter$GroupViewHolder_ViewBinding(
      BillsOperateRecordBoxGoodsAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks that id or the
    // view has another type. The layout must therefore contain all ten views, including the
    // logistics and user-info rows that order groups toggle.
    target.tv_boxNoTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_boxNoTitle, "field 'tv_boxNoTitle'", TextView.class);
    target.tv_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_boxNo, "field 'tv_boxNo'", TextView.class);
    target.tv_fold = Utils.findRequiredViewAsType(source, ResourceIds.tv_fold, "field 'tv_fold'", TextView.class);
    target.tv_goodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsNum, "field 'tv_goodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.ll_logisticsId = Utils.findRequiredViewAsType(source, ResourceIds.ll_logisticsId, "field 'll_logisticsId'", LinearLayout.class);
    target.tv_logisticsId = Utils.findRequiredViewAsType(source, ResourceIds.tv_logisticsId, "field 'tv_logisticsId'", TextView.class);
    target.ll_userInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_userInfo, "field 'll_userInfo'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, ResourceIds.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, ResourceIds.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    BillsOperateRecordBoxGoodsAdapter.GroupViewHolder target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_boxNoTitle = null;
    target.tv_boxNo = null;
    target.tv_fold = null;
    target.tv_goodsNum = null;
    target.tv_totalOperateNum = null;
    target.ll_logisticsId = null;
    target.tv_logisticsId = null;
    target.ll_userInfo = null;
    target.tv_name = null;
    target.tv_phone = null;
  }
}
