/*
 * Connects each view field of a TallyGoodsOperateAdapter.ViewHolder to the matching child of an
 * item view, and later releases those references. The constructor looks up every field by its
 * resource id under the source view and casts it to the expected widget type. The unbind method
 * nulls the same fields and forgets the holder. The two field lists mirror each other, so a field
 * added on one side must be added on the other, and unbind may run only once per binding.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Implements butterknife's Unbinder so its owner can release the holder's views through one call.
 */
public class TallyGoodsOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; the constructor sets it, and unbind clears it, using its null state
     * to detect a repeated call.
     */
    public TallyGoodsOperateAdapter.ViewHolder target;

    /**
     * Utils.findRequiredViewAsType finds each view by id under source and casts it, and the quoted
     * field name labels the error raised when a required view is absent or of another class. Every
     * id listed here must therefore exist in the item layout with the matching widget type. Each
     * assignment is independent, so the order of lookups does not matter.
     */
    public TallyGoodsOperateAdapter$ViewHolder_ViewBinding(TallyGoodsOperateAdapter.ViewHolder target, View source) {
        this.target = target;
        target.layout_tab = Utils.findRequiredViewAsType(source, ResourceIds.layout_tab, "field 'layout_tab'", LinearLayout.class);
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
        target.iv_unfold = Utils.findRequiredViewAsType(source, ResourceIds.iv_unfold, "field 'iv_unfold'", ImageView.class);
        target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.layout_supplier = Utils.findRequiredViewAsType(source, ResourceIds.layout_supplier, "field 'layout_supplier'", LinearLayout.class);
        target.tv_supplier = Utils.findRequiredViewAsType(source, ResourceIds.tv_supplier, "field 'tv_supplier'", TextView.class);
        target.iv_supplier = Utils.findRequiredViewAsType(source, ResourceIds.iv_supplier, "field 'iv_supplier'", ImageView.class);
        target.cb_select = Utils.findRequiredViewAsType(source, ResourceIds.cb_select, "field 'cb_select'", CheckBox.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, ResourceIds.tv_delete, "field 'tv_delete'", TextView.class);
        target.layout_remark = Utils.findRequiredViewAsType(source, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
        target.btn_remark = Utils.findRequiredViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        target.iv_remark = Utils.findRequiredViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
        target.layout_price = Utils.findRequiredViewAsType(source, ResourceIds.layout_price, "field 'layout_price'", LinearLayout.class);
        target.tv_price = Utils.findRequiredViewAsType(source, ResourceIds.tv_price, "field 'tv_price'", TextView.class);
        target.iv_price = Utils.findRequiredViewAsType(source, ResourceIds.iv_price, "field 'iv_price'", ImageView.class);
        target.layout_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateNum, "field 'layout_operateNum'", LinearLayout.class);
        target.tv_switch = Utils.findRequiredViewAsType(source, ResourceIds.tv_switch, "field 'tv_switch'", TextView.class);
        target.ll_totalSalesPrice = Utils.findRequiredViewAsType(source, ResourceIds.ll_totalSalesPrice, "field 'll_totalSalesPrice'", LinearLayout.class);
        target.layout_retailPrice = Utils.findRequiredViewAsType(source, ResourceIds.layout_retailPrice, "field 'layout_retailPrice'", LinearLayout.class);
        target.layout_exceptionalSalesPrice = Utils.findRequiredViewAsType(source, ResourceIds.layout_exceptionalSalesPrice, "field 'layout_exceptionalSalesPrice'", LinearLayout.class);
        target.tv_retailPriceText = Utils.findRequiredViewAsType(source, ResourceIds.tv_retailPriceText, "field 'tv_retailPriceText'", TextView.class);
        target.tv_retailPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_retailPrice, "field 'tv_retailPrice'", TextView.class);
        target.tv_exceptionalSalesPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_exceptionalSalesPrice, "field 'tv_exceptionalSalesPrice'", TextView.class);
        target.layout_kind = Utils.findRequiredViewAsType(source, ResourceIds.layout_kind, "field 'layout_kind'", LinearLayout.class);
        target.tv_kind = Utils.findRequiredViewAsType(source, ResourceIds.tv_kind, "field 'tv_kind'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before the field is cleared, so the holder's view references
        // can still be nulled below.
        TallyGoodsOperateAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each reference drops the holder's hold on the item's views; these fields match
        // the constructor's assignments one for one.
        target.layout_tab = null;
        target.tv_barCode = null;
        target.tv_goodsName = null;
        target.tv_operateNumText = null;
        target.iv_unfold = null;
        target.btn_minus = null;
        target.tv_operateNum = null;
        target.btn_plus = null;
        target.layout_operate = null;
        target.layout_supplier = null;
        target.tv_supplier = null;
        target.iv_supplier = null;
        target.cb_select = null;
        target.tv_delete = null;
        target.layout_remark = null;
        target.btn_remark = null;
        target.tv_remark = null;
        target.iv_remark = null;
        target.layout_price = null;
        target.tv_price = null;
        target.iv_price = null;
        target.layout_operateNum = null;
        target.tv_switch = null;
        target.ll_totalSalesPrice = null;
        target.layout_retailPrice = null;
        target.layout_exceptionalSalesPrice = null;
        target.tv_retailPriceText = null;
        target.tv_retailPrice = null;
        target.tv_exceptionalSalesPrice = null;
        target.layout_kind = null;
        target.tv_kind = null;
    }
}
