package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbind.ViewFinder;

import app.res.ResourceIds;

public class CommonGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CommonGoodsAdapter.ViewHolder target;

    public CommonGoodsAdapter$ViewHolder_ViewBinding(CommonGoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.layout_all = ViewFinder.findViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
        target.tv_barCode = ViewFinder.findViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = ViewFinder.findViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.ll_content = ViewFinder.findViewAsType(source, ResourceIds.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_contentText = ViewFinder.findViewAsType(source, ResourceIds.tv_contentText, "field 'tv_contentText'", TextView.class);
        target.tv_content = ViewFinder.findViewAsType(source, ResourceIds.tv_content, "field 'tv_content'", TextView.class);
        target.ll_detailInfo = ViewFinder.findViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
        target.ll_productCode = ViewFinder.findViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
        target.tv_productCode = ViewFinder.findViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
        target.ll_dimension = ViewFinder.findViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
        target.tv_dimension = ViewFinder.findViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
    }
}
