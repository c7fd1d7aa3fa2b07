/*
 * Binds the eleven row views of a CommonGoodsAdapter.ViewHolder from an inflated row, and unbind
 * clears them again. The holder's ButterKnife.bind call creates this object, and the adapter then
 * reads the fields to fill and show or hide row sections.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Holds the view holder until unbind. Once it is null, unbind refuses to run again.
 */
public class CommonGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CommonGoodsAdapter.ViewHolder target;

    /**
     * Every field is required, so the row layout must contain all eleven ids with matching view
     * classes. Otherwise construction throws and the holder cannot be built.
     */
    public CommonGoodsAdapter$ViewHolder_ViewBinding(CommonGoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        // The content section and its text are bound here; the adapter makes this section visible
        // for some goods types.
        target.ll_content = Utils.findRequiredViewAsType(source, ResourceIds.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_contentText = Utils.findRequiredViewAsType(source, ResourceIds.tv_contentText, "field 'tv_contentText'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, ResourceIds.tv_content, "field 'tv_content'", TextView.class);
        // Bound like the others, so the id must be present in the layout even though the adapter
        // never reads this field.
        target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
        target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
        target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
        target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
        target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonGoodsAdapter.ViewHolder target = this.target;
        // Guards against a second unbind; nothing is changed before the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, and the local copy is used for nulling the
        // holder's fields.
        this.target = null;
        target.layout_all = null;
        target.tv_barCode = null;
        target.tv_goodsName = null;
        target.ll_content = null;
        target.tv_contentText = null;
        target.tv_content = null;
        target.ll_detailInfo = null;
        target.ll_productCode = null;
        target.tv_productCode = null;
        target.ll_dimension = null;
        target.tv_dimension = null;
    }
}
