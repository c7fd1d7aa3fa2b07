package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import g2.c_2;

import app.res.ResourceIds;

public class MoveBillsAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MoveBillsAdapter.ViewHolder target;

    /**
     * Assigns all ten holder fields from the row view. Each field name string and class argument
     * must change together with the matching ViewHolder declaration. ll_operateNum and ll_status
     * are typed LinearLayout; the rest are TextView.
     */
    public MoveBillsAdapter$ViewHolder_ViewBinding(MoveBillsAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        target.tv_billsNo = c_2.c(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
        target.tv_status = c_2.c(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
        target.tv_title = c_2.c(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
        target.ll_operateNum = c_2.c(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        target.tv_totalNum = c_2.c(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_totalLeftNum = c_2.c(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.tv_operator = c_2.c(source, ResourceIds.tv_operator, "field 'tv_operator'", TextView.class);
        // The status-flow views are bound for every row. getView only toggles the visibility of
        // ll_status.
        target.ll_status = c_2.c(source, ResourceIds.ll_status, "field 'll_status'", LinearLayout.class);
        target.tv_fromStatus = c_2.c(source, ResourceIds.tv_fromStatus, "field 'tv_fromStatus'", TextView.class);
        target.tv_toStatus = c_2.c(source, ResourceIds.tv_toStatus, "field 'tv_toStatus'", TextView.class);
    }
}
