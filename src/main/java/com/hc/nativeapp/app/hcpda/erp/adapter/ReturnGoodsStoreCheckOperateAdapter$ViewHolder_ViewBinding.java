/*
 * Wires the child views of a ReturnGoodsStoreCheckOperateAdapter row into the fields of its
 * ViewHolder, and later releases them. The constructor finds each of the nine views in the source
 * view by resource id and casts it to the expected widget type. Utils.findRequiredViewAsType
 * throws if a view is missing, so the row layout must contain every listed id. unbind works once:
 * it clears the stored target before nulling each field, so a second call finds no target and
 * throws IllegalStateException.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReturnGoodsStoreCheckOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the holder; it is null once unbind has run.
     */
    public ReturnGoodsStoreCheckOperateAdapter.ViewHolder target;

    public ReturnGoodsStoreCheckOperateAdapter$ViewHolder_ViewBinding(ReturnGoodsStoreCheckOperateAdapter.ViewHolder target, View source) {
        this.target = target;
        target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
        target.layout_tab = Utils.findRequiredViewAsType(source, ResourceIds.layout_tab, "field 'layout_tab'", LinearLayout.class);
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
        target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the fields below can still be nulled
        // through it.
        ReturnGoodsStoreCheckOperateAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.layout_all = null;
        target.layout_tab = null;
        target.tv_barCode = null;
        target.tv_goodsName = null;
        target.tv_operateNumText = null;
        target.btn_minus = null;
        target.tv_operateNum = null;
        target.btn_plus = null;
        target.layout_operate = null;
    }
}
