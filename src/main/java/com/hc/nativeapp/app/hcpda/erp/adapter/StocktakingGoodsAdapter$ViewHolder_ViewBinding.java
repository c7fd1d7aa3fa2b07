/*
 * Binds the views of one stocktaking goods row to the fields of
 * StocktakingGoodsAdapter.ViewHolder, and clears them again. The constructor looks up every
 * field's view by resource id in the inflated row and stores it on the holder. unbind() sets all
 * of those fields back to null. The target field tracks whether the binding is still live, so the
 * pair runs once and in order: construct, then unbind a single time.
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

public class StocktakingGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() checks it for null to detect a second
     * call.
     */
    public StocktakingGoodsAdapter.ViewHolder target;

    /**
     * Every lookup is required: if an id is missing from the row layout, or its view is not of the
     * requested class, the lookup throws and binding stops. The quoted field name is used only in
     * that error message.
     */
    public StocktakingGoodsAdapter$ViewHolder_ViewBinding(StocktakingGoodsAdapter.ViewHolder target, View source) {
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
        target.ll_salesPrice = Utils.findRequiredViewAsType(source, ResourceIds.ll_salesPrice, "field 'll_salesPrice'", LinearLayout.class);
        target.tv_salesPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_salesPrice, "field 'tv_salesPrice'", TextView.class);
        // btn_remark is looked up as a LinearLayout, not a Button, so the holder field and this
        // cast must keep the same type.
        target.btn_remark = Utils.findRequiredViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
        target.iv_remark = Utils.findRequiredViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
        target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        // btn_delete is the only view bound as a Button; changing its class in the layout means
        // changing both this line and the holder field.
        target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and nulls the field before clearing the views, so a
        // repeated call reaches the null check and throws instead of running twice.
        StocktakingGoodsAdapter.ViewHolder view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling every field drops the holder's references to the row's views. Each field bound
        // in the constructor needs a matching line here.
        view.layout_all = null;
        view.layout_tab = null;
        view.layout_unfold = null;
        view.tv_barCode = null;
        view.tv_goodsName = null;
        view.tv_operateNumText = null;
        view.iv_unfold = null;
        view.ll_detailInfo = null;
        view.ll_productCode = null;
        view.tv_productCode = null;
        view.ll_dimension = null;
        view.tv_dimension = null;
        view.ll_remark = null;
        view.ll_salesPrice = null;
        view.tv_salesPrice = null;
        view.btn_remark = null;
        view.iv_remark = null;
        view.tv_remark = null;
        view.btn_minus = null;
        view.tv_operateNum = null;
        view.btn_plus = null;
        view.layout_operate = null;
        view.btn_delete = null;
    }
}
