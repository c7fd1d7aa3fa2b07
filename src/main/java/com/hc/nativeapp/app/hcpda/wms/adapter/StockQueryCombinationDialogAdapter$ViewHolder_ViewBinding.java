/*
 * Wires the six text views of a combination dialog row into the adapter's ViewHolder and detaches
 * them again. ButterKnife.bind in the holder's constructor reaches the constructor here, which
 * looks up each id under the given row root, and unbind reverses that and may run only once per
 * binding.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StockQueryCombinationDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    public StockQueryCombinationDialogAdapter.ViewHolder target;

    public StockQueryCombinationDialogAdapter$ViewHolder_ViewBinding(StockQueryCombinationDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the row layout or is not a TextView, so the
        // row layout must contain all six ids.
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_statusText = Utils.findRequiredViewAsType(source, ResourceIds.tv_statusText, "field 'tv_statusText'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    }


    @Override
    public void unbind() {
        StockQueryCombinationDialogAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any second unbind call fail the null check above instead of
        // silently running again.
        this.target = null;
        target.tv_barCode = null;
        target.tv_statusText = null;
        target.tv_status = null;
        target.tv_goodsName = null;
        target.tv_brandName = null;
        target.tv_goodsCode = null;
    }
}
