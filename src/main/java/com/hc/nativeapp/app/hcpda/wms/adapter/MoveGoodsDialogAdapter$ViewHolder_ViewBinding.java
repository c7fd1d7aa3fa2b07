/*
 * Binds the ten text views of one move-plan goods row into a MoveGoodsDialogAdapter.ViewHolder.
 * These are the barcode, name, brand, code, production date and status, plus a label-and-value
 * pair for the total quantity and another for the remaining quantity. The constructor fills each
 * holder field from the row's root view. unbind later drops the target and nulls every field, and
 * works once per binding.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MoveGoodsDialogAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MoveGoodsDialogAdapter.ViewHolder target;

    /**
     * A missing id or a view that is not a TextView throws, naming the quoted field, so the row
     * layout must contain all ten ids.
     */
    public MoveGoodsDialogAdapter$ViewHolder_ViewBinding(MoveGoodsDialogAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
        target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
        target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'", TextView.class);
        target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    }

    @Override
    public void unbind() {
        MoveGoodsDialogAdapter.ViewHolder target = this.target;
        // The first call set target to null, so any later call throws here rather than clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_barCode = null;
        target.tv_goodsName = null;
        target.tv_brandName = null;
        target.tv_goodsCode = null;
        target.tv_productDate = null;
        target.tv_totalNumText = null;
        target.tv_totalNum = null;
        target.tv_LeftNumText = null;
        target.tv_totalLeftNum = null;
        target.tv_status = null;
    }
}
