/*
 * Binds each view field of the adapter's row holder to a child of an inflated row layout.
 * ButterKnife.bind, called in the holder's constructor, finds this class from the holder's binary
 * class name plus the _ViewBinding suffix and runs its constructor. That constructor fills all the
 * holder's fields in one pass, and unbind afterwards only drops the stored holder reference.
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

/**
 * Implements Unbinder, the type that ButterKnife.bind returns to its caller.
 */
public class OrderGoodsOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind has something to clear; the views themselves live in the holder's
     * fields.
     */
    public OrderGoodsOperateAdapter.ViewHolder viewHolder;

    /**
     * view is the root of one row; each lookup searches that row's subtree by id, so ids must be
     * unique within the row layout or the first match wins.
     */
    public OrderGoodsOperateAdapter$ViewHolder_ViewBinding(OrderGoodsOperateAdapter.ViewHolder viewHolder, View view) {
        this.viewHolder = viewHolder;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the found
        // view is not of the given class. The quoted field description goes into that message, so
        // a layout edit that drops or retypes a view fails as soon as a row is inflated rather
        // than later.
        viewHolder.layout_all = Utils.findRequiredViewAsType(view, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
        viewHolder.layout_tab = Utils.findRequiredViewAsType(view, ResourceIds.layout_tab, "field 'layout_tab'", LinearLayout.class);
        viewHolder.layout_unfold = Utils.findRequiredViewAsType(view, ResourceIds.layout_unfold, "field 'layout_unfold'", LinearLayout.class);
        viewHolder.tv_barCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        viewHolder.iv_goodsImage = Utils.findRequiredViewAsType(view, ResourceIds.iv_goodsImage, "field 'iv_goodsImage'", ImageView.class);
        viewHolder.tv_goodsName = Utils.findRequiredViewAsType(view, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        viewHolder.tv_operateNumText = Utils.findRequiredViewAsType(view, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
        viewHolder.iv_unfold = Utils.findRequiredViewAsType(view, ResourceIds.iv_unfold, "field 'iv_unfold'", ImageView.class);
        viewHolder.ll_detailInfo = Utils.findRequiredViewAsType(view, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
        viewHolder.ll_productCode = Utils.findRequiredViewAsType(view, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
        viewHolder.tv_productCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
        viewHolder.ll_dimension = Utils.findRequiredViewAsType(view, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
        viewHolder.tv_dimension = Utils.findRequiredViewAsType(view, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
        viewHolder.ll_remark = Utils.findRequiredViewAsType(view, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
        // btn_remark is looked up as a LinearLayout, matching its declared type in the holder;
        // changing the layout element's type requires changing both places.
        viewHolder.btn_remark = Utils.findRequiredViewAsType(view, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
        viewHolder.iv_remark = Utils.findRequiredViewAsType(view, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
        viewHolder.tv_remark = Utils.findRequiredViewAsType(view, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        viewHolder.btn_minus = Utils.findRequiredViewAsType(view, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        viewHolder.tv_operateNum = Utils.findRequiredViewAsType(view, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        viewHolder.btn_plus = Utils.findRequiredViewAsType(view, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        viewHolder.tv_numDesc = Utils.findRequiredViewAsType(view, ResourceIds.tv_numDesc, "field 'tv_numDesc'", TextView.class);
        viewHolder.tv_invalidNumberText = Utils.findRequiredViewAsType(view, ResourceIds.tv_invalidNumberText, "field 'tv_invalidNumberText'", TextView.class);
        viewHolder.layout_operate = Utils.findRequiredViewAsType(view, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        // btn_delete is the only Button here; getView attaches its click handler each time a row
        // is bound.
        viewHolder.btn_delete = Utils.findRequiredViewAsType(view, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
        viewHolder.ll_price = Utils.findRequiredViewAsType(view, ResourceIds.ll_price, "field 'll_price'", LinearLayout.class);
        viewHolder.ll_stockNum = Utils.findRequiredViewAsType(view, ResourceIds.ll_stockNum, "field 'll_stockNum'", LinearLayout.class);
        viewHolder.tv_stockNum = Utils.findRequiredViewAsType(view, ResourceIds.tv_stockNum, "field 'tv_stockNum'", TextView.class);
        viewHolder.ll_purchasePrice = Utils.findRequiredViewAsType(view, ResourceIds.ll_purchasePrice, "field 'll_purchasePrice'", LinearLayout.class);
        viewHolder.tv_purchasePrice = Utils.findRequiredViewAsType(view, ResourceIds.tv_purchasePrice, "field 'tv_purchasePrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clears only the holder reference; the holder's view fields stay assigned.
        this.viewHolder = null;
    }
}
