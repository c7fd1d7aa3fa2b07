package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import g2.c_2;

import app.res.ResourceIds;

public class MoveGoodsDialogAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MoveGoodsDialogAdapter.ViewHolder target;

    /**
     * Assigns all ten holder fields from the row view, and all are typed TextView. The label
     * fields tv_totalNumText and tv_LeftNumText are bound too, because getView writes their text
     * once, right after the holder is created.
     */
    public MoveGoodsDialogAdapter$ViewHolder_ViewBinding(MoveGoodsDialogAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        target.tv_barCode = c_2.c(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        target.tv_goodsName = c_2.c(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_brandName = c_2.c(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        target.tv_goodsCode = c_2.c(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        target.tv_productDate = c_2.c(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
        target.tv_totalNumText = c_2.c(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
        target.tv_totalNum = c_2.c(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_LeftNumText = c_2.c(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'", TextView.class);
        target.tv_totalLeftNum = c_2.c(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.tv_status = c_2.c(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
    }
}
