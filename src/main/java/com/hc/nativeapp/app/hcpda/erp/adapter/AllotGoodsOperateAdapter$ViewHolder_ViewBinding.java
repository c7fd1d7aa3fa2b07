/*
 * Binds the six row views of an AllotGoodsOperateAdapter.ViewHolder from an inflated row and
 * releases them on unbind. The holder's ButterKnife.bind call is what creates it.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Holds the view holder only until unbind. The null target afterwards marks the binding as spent.
 */
public class AllotGoodsOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AllotGoodsOperateAdapter.ViewHolder target;

    public AllotGoodsOperateAdapter$ViewHolder_ViewBinding(AllotGoodsOperateAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view is of another type, so a
        // missing view fails at inflation, not at first use.
        target.tv_officeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_officeName, "field 'tv_officeName'", TextView.class);
        target.tv_planNumber = Utils.findRequiredViewAsType(source, ResourceIds.tv_planNumber, "field 'tv_planNumber'", TextView.class);
        target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AllotGoodsOperateAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_officeName = null;
        target.tv_planNumber = null;
        target.btn_minus = null;
        target.tv_operateNum = null;
        target.btn_plus = null;
        target.layout_operate = null;
    }
}
