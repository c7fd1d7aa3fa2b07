package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbind.ViewFinder;

import app.res.ResourceIds;

/**
 * Fills all nine ViewHolder fields from the inflated row. The layout must hold each id with a view
 * of the listed class, since the result is used as that type.
 */
public class ReturnGoodsStoreCheckOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ReturnGoodsStoreCheckOperateAdapter.ViewHolder target;

    public ReturnGoodsStoreCheckOperateAdapter$ViewHolder_ViewBinding(ReturnGoodsStoreCheckOperateAdapter.ViewHolder target, View source) {
        this.target = target;
        target.layout_all = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
        target.layout_tab = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_tab, "field 'layout_tab'", LinearLayout.class);
        target.tv_barCode = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_operateNumText = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
        target.btn_minus = ViewFinder.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
        // tv_operateNum is the view the adapter rewrites on count changes and watches for the tap
        // that opens the number dialog.
        target.tv_operateNum = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_plus = ViewFinder.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
        target.layout_operate = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    }
}
