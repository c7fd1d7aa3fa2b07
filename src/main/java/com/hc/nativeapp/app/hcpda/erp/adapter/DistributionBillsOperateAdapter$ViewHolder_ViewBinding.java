/*
 * Wires each field of the adapter's ViewHolder to its view in an inflated row. The constructor
 * looks up every id in the source view, casts the view to the field's widget type and stores it on
 * the holder. unbind later clears all those fields and the holder reference. Every lookup is a
 * required one, so construction throws, rather than leaving a null field, if the row layout lacks
 * any of the ids or holds a different widget type under one. The constructor must run before
 * unbind, and unbind may run only once.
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

public class DistributionBillsOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    public DistributionBillsOperateAdapter.ViewHolder target;

    /**
     * Assigns the holder's package-private fields directly, which works only because both classes
     * share a package.
     */
    public DistributionBillsOperateAdapter$ViewHolder_ViewBinding(DistributionBillsOperateAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message raised when the id is
        // missing or the view has the wrong type.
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
        target.btn_remark = Utils.findRequiredViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
        target.iv_remark = Utils.findRequiredViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);

        // Location and stock views, shown or hidden per row by the adapter's bindLocation and
        // bindStockNumber.
        target.ll_locationAndStockNumber = Utils.findRequiredViewAsType(source, ResourceIds.ll_locationAndStockNumber, "field 'll_locationAndStockNumber'", LinearLayout.class);
        target.ll_location = Utils.findRequiredViewAsType(source, ResourceIds.ll_location, "field 'll_location'", LinearLayout.class);
        target.ll_stockNumber = Utils.findRequiredViewAsType(source, ResourceIds.ll_stockNumber, "field 'll_stockNumber'", LinearLayout.class);
        target.tv_location = Utils.findRequiredViewAsType(source, ResourceIds.tv_location, "field 'tv_location'", TextView.class);
        target.tv_stockNumber = Utils.findRequiredViewAsType(source, ResourceIds.tv_stockNumber, "field 'tv_stockNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the holder to a local before clearing the field, so the rest of the method can
        // still reach it.
        DistributionBillsOperateAdapter.ViewHolder target = this.target;
        // A second call finds the field already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view reference stops the holder from keeping the row views alive after
        // unbinding.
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

        target.ll_locationAndStockNumber = null;
        target.ll_location = null;
        target.ll_stockNumber = null;
        target.tv_location = null;
        target.tv_stockNumber = null;
    }
}
