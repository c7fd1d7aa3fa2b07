/*
 * Binds the ten views of one move-bill row into a MoveBillsAdapter.ViewHolder. These are the bill
 * number, status, title and operator, two total-quantity fields, an operate-number container, and
 * a status block with from and to text. The constructor fills each holder field from the row's
 * root view. unbind clears the binding once, nulling its own target reference before the holder
 * fields.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MoveBillsAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MoveBillsAdapter.ViewHolder target;

    /**
     * Every lookup is required: a missing id or a view of another class throws, naming the quoted
     * field, so the row layout must contain all ten ids.
     */
    public MoveBillsAdapter$ViewHolder_ViewBinding(MoveBillsAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
        target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.tv_operator = Utils.findRequiredViewAsType(source, ResourceIds.tv_operator, "field 'tv_operator'", TextView.class);
        target.ll_status = Utils.findRequiredViewAsType(source, ResourceIds.ll_status, "field 'll_status'", LinearLayout.class);
        target.tv_fromStatus = Utils.findRequiredViewAsType(source, ResourceIds.tv_fromStatus, "field 'tv_fromStatus'", TextView.class);
        target.tv_toStatus = Utils.findRequiredViewAsType(source, ResourceIds.tv_toStatus, "field 'tv_toStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        MoveBillsAdapter.ViewHolder target = this.target;
        // After the first unbind, target is null, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_billsNo = null;
        target.tv_status = null;
        target.tv_title = null;
        target.ll_operateNum = null;
        target.tv_totalNum = null;
        target.tv_totalLeftNum = null;
        target.tv_operator = null;
        target.ll_status = null;
        target.tv_fromStatus = null;
        target.tv_toStatus = null;
    }
}
