/*
 * Fills and clears the view fields of a ReturnGoodsOperateAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each field's view inside the inflated row by its id from ResourceIds and
 * casts it to the widget type the holder declares. unbind sets the same fields back to null. The
 * two methods must cover the same field list, and unbind may run only once per instance, because
 * its first call drops the target reference.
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

public class ReturnGoodsOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It is kept so unbind can reach those fields, and it
     * is set to null on unbind to mark the bindings as cleared.
     */
    public ReturnGoodsOperateAdapter.ViewHolder target;

    /**
     * findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
     * source or the view has another type. A row layout missing any of these twenty-one views
     * therefore fails when it is bound, not later through a null field.
     */
    public ReturnGoodsOperateAdapter$ViewHolder_ViewBinding(ReturnGoodsOperateAdapter.ViewHolder target, View source) {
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
        // The class passed here must match the holder's declared field type: btn_remark is a
        // LinearLayout, not a Button, and btn_minus and btn_plus are ImageViews.
        target.btn_remark = Utils.findRequiredViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
        target.iv_remark = Utils.findRequiredViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
    }

    @Override
    public void unbind() {
        ReturnGoodsOperateAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the row's views from the holder, and any later read of a
        // holder field gets null.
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
