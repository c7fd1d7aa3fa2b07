/*
 * Looks up each view of one picking-goods list row by its resource id and stores it in the
 * matching field of PickingGoodsOperateAdapter.ViewHolder; unbind later clears all of those fields
 * and can succeed only once per binding.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hc.nativeapp.app.hcpda.erp.view.customview.MyScrollableGridView;

import app.res.ResourceIds;

/**
 * Built with a row's holder and root view; keeps the holder so unbind can release the same fields
 * later.
 */
public class PickingGoodsOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public PickingGoodsOperateAdapter.ViewHolder target;

  public PickingGoodsOperateAdapter$ViewHolder_ViewBinding(PickingGoodsOperateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class;
    // findRequiredViewAsType throws, naming the quoted field, when the view is missing or has
    // another type, so a layout without one of these ids fails here rather than later.
    target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
    target.layout_tab = Utils.findRequiredViewAsType(source, ResourceIds.layout_tab, "field 'layout_tab'", LinearLayout.class);
    target.layout_unfold = Utils.findRequiredViewAsType(source, ResourceIds.layout_unfold, "field 'layout_unfold'", LinearLayout.class);
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.iv_unfold = Utils.findRequiredViewAsType(source, ResourceIds.iv_unfold, "field 'iv_unfold'", ImageView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.btn_remark = Utils.findRequiredViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
    target.iv_remark = Utils.findRequiredViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, ResourceIds.gridView, "field 'gridView'", MyScrollableGridView.class);
    target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  public void unbind() {
    PickingGoodsOperateAdapter.ViewHolder target = this.target;
    // The first unbind cleared target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.layout_all = null;
    target.layout_tab = null;
    target.layout_unfold = null;
    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.tv_operateNumText = null;
    target.iv_unfold = null;
    target.ll_remark = null;
    target.btn_remark = null;
    target.iv_remark = null;
    target.tv_remark = null;
    target.gridView = null;
    target.btn_minus = null;
    target.tv_operateNum = null;
    target.btn_plus = null;
    target.layout_operate = null;
    target.btn_delete = null;
  }
}
