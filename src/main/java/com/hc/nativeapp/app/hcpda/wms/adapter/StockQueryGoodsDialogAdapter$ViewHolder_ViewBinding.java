/*
 * Attaches the thirteen views of a goods dialog row to StockQueryGoodsDialogAdapter.ViewHolder and
 * clears them in unbind. Beyond the barcode, name, brand, code and status texts, it resolves a
 * production date block and a number block with total and remaining quantity texts, though the
 * adapter hides both blocks. The holder's ButterKnife.bind call reaches the constructor here.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StockQueryGoodsDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    public StockQueryGoodsDialogAdapter.ViewHolder target;

    public StockQueryGoodsDialogAdapter$ViewHolder_ViewBinding(StockQueryGoodsDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or has another view type, so a broken layout
        // fails at row inflation rather than later when a field is used.
        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_statusText = Utils.findRequiredViewAsType(source, ResourceIds.tv_statusText, "field 'tv_statusText'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        // The production date pair and the number block below are required even though the adapter
        // sets their containers to GONE, so stock_query_goods_dialog_item must still define all of
        // them with these view types.
        target.ll_productDate = Utils.findRequiredViewAsType(source, ResourceIds.ll_productDate, "field 'll_productDate'", LinearLayout.class);
        target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
        target.layout_number = Utils.findRequiredViewAsType(source, ResourceIds.layout_number, "field 'layout_number'", LinearLayout.class);
        target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
        target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'", TextView.class);
        target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    }


    @Override
    public void unbind() {
        StockQueryGoodsDialogAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields means a second unbind throws rather than repeating the
        // clears.
        this.target = null;
        target.tv_barCode = null;
        target.tv_statusText = null;
        target.tv_status = null;
        target.tv_goodsName = null;
        target.tv_brandName = null;
        target.tv_goodsCode = null;
        target.ll_productDate = null;
        target.tv_productDate = null;
        target.layout_number = null;
        target.tv_totalNumText = null;
        target.tv_totalNum = null;
        target.tv_LeftNumText = null;
        target.tv_totalLeftNum = null;
    }
}
