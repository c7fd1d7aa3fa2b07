package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import g2.c_2;

import app.res.ResourceIds;

/**
 * Writes each view field of a GoodsAllotShopAdapter.ViewHolder from its row. Each class argument
 * matches the declared field type, so btn_dispatchGoods is held as a TextView.
 */
public class GoodsAllotShopAdapter$ViewHolder_ViewBinding implements Unbinder {

    public GoodsAllotShopAdapter.ViewHolder target;

    public GoodsAllotShopAdapter$ViewHolder_ViewBinding(GoodsAllotShopAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_shopName = c_2.c(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
        target.tv_planNum = c_2.c(source, ResourceIds.tv_planNum, "field 'tv_planNum'", TextView.class);
        target.tv_operateNum = c_2.c(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
        target.btn_dispatchGoods = c_2.c(source, ResourceIds.btn_dispatchGoods, "field 'btn_dispatchGoods'", TextView.class);
    }
}
