/*
 * Fills the view fields of a DeliverGoodsOperateAdapter.ViewHolder from an inflated goods row, and
 * clears them again. The constructor is reached through ButterKnife.bind in the holder's
 * constructor. Each of the twenty-one widgets is found by its ResourceIds value and checked
 * against the class its field expects. unbind then nulls the same fields, so the holder stops
 * referencing the row's views. Any field added to or removed from the holder needs the matching
 * lookup and null-out here.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class DeliverGoodsOperateAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as released.
   */
  public DeliverGoodsOperateAdapter.ViewHolder target;

  public DeliverGoodsOperateAdapter$ViewHolder_ViewBinding(DeliverGoodsOperateAdapter.ViewHolder target, View source) {
    this.target = target;
    target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
    target.layout_tab = Utils.findRequiredViewAsType(source, ResourceIds.layout_tab, "field 'layout_tab'", LinearLayout.class);
    target.layout_unfold = Utils.findRequiredViewAsType(source, ResourceIds.layout_unfold, "field 'layout_unfold'", LinearLayout.class);
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.iv_unfold = Utils.findRequiredViewAsType(source, ResourceIds.iv_unfold, "field 'iv_unfold'", ImageView.class);
    target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
    target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
    target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
    target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
    target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
    // btn_remark is bound as a LinearLayout, not a Button, so the layout must declare that id on a
    // LinearLayout or this lookup throws.
    target.btn_remark = Utils.findRequiredViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
    target.iv_remark = Utils.findRequiredViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    // The minus and plus controls are ImageViews. The class argument must match the layout, or
    // findRequiredViewAsType throws.
    target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  public void unbind() {
    DeliverGoodsOperateAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws here, because target was cleared the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layout_all = null;
    target.layout_tab = null;
    target.layout_unfold = null;
    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.tv_operateNumText = null;
    target.iv_unfold = null;
    target.ll_detailInfo = null;
    target.ll_productCode = null;
    target.tv_productCode = null;
    target.ll_dimension = null;
    target.tv_dimension = null;
    target.ll_remark = null;
    target.btn_remark = null;
    target.iv_remark = null;
    target.tv_remark = null;
    target.btn_minus = null;
    target.tv_operateNum = null;
    target.btn_plus = null;
    target.layout_operate = null;
    target.btn_delete = null;
  }
}
