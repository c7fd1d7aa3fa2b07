/*
 * Binds OrderGoodsDHBatchActivity's list, title, alert text and add bar into the activity's
 * fields. It also attaches debouncing click listeners that forward taps on the add bar, the return
 * button and the confirm button to layout_add(), return_click() and btn_confirm(). The three
 * clicked views are kept so that unbind() can remove their listeners. unbind() clears everything
 * once and throws if it is called again.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderGoodsDHBatchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which uses that null to reject a second call.
     */
    public OrderGoodsDHBatchActivity target;

    public View viewLayoutAdd;

    public View viewReturn;

    public OrderGoodsDHBatchActivity_ViewBinding(final OrderGoodsDHBatchActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.tv_alertText = Utils.findRequiredViewAsType(source, ResourceIds.tv_alertText, "field 'tv_alertText'", TextView.class);
        // layout_add serves both as a typed field and as a click target, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, ResourceIds.layout_add, "field 'layout_add' and method 'layout_add'");
        target.layout_add = Utils.castView(view, ResourceIds.layout_add, "field 'layout_add'", LinearLayout.class);
        viewLayoutAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layout_add();
            }
        });
        // The return and confirm buttons are bound only to methods and are held only by the
        // viewReturn and viewBtnConfirm fields.
        view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        viewReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.return_click();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_confirm();
            }
        });
    }

    /**
     * Although it is declared after the constructor, this field is assigned inside the constructor
     * like the other view fields.
     */
    public View viewBtnConfirm;

    @Override
    public void unbind() {
        OrderGoodsDHBatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind() fail at the check above, before any
        // listener is touched.
        this.target = null;

        target.listView = null;
        target.tv_navTitle = null;
        target.tv_alertText = null;
        target.layout_add = null;

        // Detaching the listeners drops the anonymous listeners, which capture the activity.
        viewLayoutAdd.setOnClickListener(null);
        viewLayoutAdd = null;
        viewReturn.setOnClickListener(null);
        viewReturn = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
