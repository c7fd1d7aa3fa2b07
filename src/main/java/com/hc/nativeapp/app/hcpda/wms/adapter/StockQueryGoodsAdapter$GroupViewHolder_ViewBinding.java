/*
 * Attaches the five text views of a goods group header row to
 * StockQueryGoodsAdapter.GroupViewHolder and releases them in unbind. The holder's
 * ButterKnife.bind call reaches the constructor here, which resolves each id under the row root.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StockQueryGoodsAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    public StockQueryGoodsAdapter.GroupViewHolder target;

    public StockQueryGoodsAdapter$GroupViewHolder_ViewBinding(StockQueryGoodsAdapter.GroupViewHolder target, View source) {
        this.target = target;

        // Every id here, including tv_operateNum, must exist as a TextView in both group layouts
        // the adapter can inflate, or the lookup throws.
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    }


    @Override
    public void unbind() {
        StockQueryGoodsAdapter.GroupViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first turns a repeated unbind into an IllegalStateException instead of a
        // second round of clears.
        this.target = null;
        target.tv_barCode = null;
        target.tv_goodsName = null;
        target.tv_brandName = null;
        target.tv_goodsCode = null;
        target.tv_operateNum = null;
    }
}
