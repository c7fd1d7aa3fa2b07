/*
 * Connects the allot-goods operate screen's views to its activity. The constructor looks up each
 * required view in the given root, stores it in the activity's fields, and routes the confirm and
 * return buttons' clicks to the activity's btn_confirm and return_click methods. unbind reverses
 * this by nulling the fields and detaching both listeners, and may run only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class AllotGoodsOperateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call sees null and throws.
     */
    public AllotGoodsOperateActivity target;

    /**
     * Kept only so unbind can detach the confirm button's listener after the activity field is
     * cleared.
     */
    public View btnConfirmView;
    public View returnView;

    public AllotGoodsOperateActivity_ViewBinding(final AllotGoodsOperateActivity activity, View source) {
        this.target = activity;

        activity.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        activity.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        activity.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        activity.tv_totalRgNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalRgNum, "field 'tv_totalRgNum'", TextView.class);
        activity.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);

        View view;
        // A single lookup serves both the field and the click handler; Utils throws with this
        // description if the view is absent or of the wrong type.
        view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        activity.btn_confirm = Utils.castView(view, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
        btnConfirmView = view;
        // The debouncing listener drops further clicks until the first one has been handled, so a
        // double tap confirms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.btn_confirm();
            }
        });

        // The return button is not stored on the activity; only this binding holds it, for its
        // listener.
        view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.return_click();
            }
        });
    }

    @Override
    public void unbind() {
        AllotGoodsOperateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.tv_navTitle = null;
        target.tv_goodsName = null;
        target.tv_totalRgNum = null;
        target.tv_totalOperateNum = null;
        target.btn_confirm = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        returnView.setOnClickListener(null);
        returnView = null;
    }
}
