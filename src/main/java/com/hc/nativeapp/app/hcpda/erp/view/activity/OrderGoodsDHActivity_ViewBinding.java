/*
 * Binds the views of OrderGoodsDHActivity and routes their clicks back to it. The constructor
 * looks up each required view by resource id and stores it in the target's fields. For the add,
 * draft, history-bills and return views it also attaches a debouncing click listener that calls
 * the matching target method, and keeps the view in a field of its own. unbind() reverses this
 * exactly once: it clears the target's fields, detaches the four listeners, and throws if it is
 * called a second time.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.res.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderGoodsDHActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats null as the sign that bindings
     * were already cleared.
     */
    public OrderGoodsDHActivity target;

    /**
     * These four view fields exist only so unbind() can detach the listeners set in the
     * constructor.
     */
    public View viewBtnAdd;

    public View viewBtnDraft;

    public View viewBtnHistoryBills;

    public View viewReturn;

    public OrderGoodsDHActivity_ViewBinding(final OrderGoodsDHActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing or the view has another type, so a layout change surfaces here rather than as a
        // later null.
        target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        // Lookup and cast are split because this view is needed twice: as a typed ImageView field
        // on the target and as the holder of the click listener.
        view = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
        target.btn_add = Utils.castView(view, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
        viewBtnAdd = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so btn_add() is not run twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_add();
            }
        });
        target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        view = Utils.findRequiredView(source, ResourceIds.btn_draft, "field 'btn_draft' and method 'btn_draft'");
        target.btn_draft = Utils.castView(view, ResourceIds.btn_draft, "field 'btn_draft'", Button.class);
        viewBtnDraft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_draft();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
        target.btn_historyBills = Utils.castView(view, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
        viewBtnHistoryBills = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_historyBills();
            }
        });
        // btn_return is bound only to a method and has no target field, so viewReturn is the only
        // reference to it here.
        view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        viewReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.return_click();
            }
        });
    }


    @Override
    public void unbind() {
        // A local copy lets the target's fields still be cleared after this.target is set to null.
        OrderGoodsDHActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling first is what makes a repeated unbind() fail at the check above.
        this.target = null;

        target.ll_navi = null;
        target.refreshLayout = null;
        target.loadingLayout = null;
        target.listView = null;
        target.tv_navTitle = null;
        target.btn_add = null;
        target.ll_filterView = null;
        target.et_search = null;
        target.btn_scan = null;
        target.btn_draft = null;
        target.btn_historyBills = null;

        // Removing the listeners means these views no longer hold the anonymous listeners, which
        // capture the activity.
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewBtnDraft.setOnClickListener(null);
        viewBtnDraft = null;
        viewBtnHistoryBills.setOnClickListener(null);
        viewBtnHistoryBills = null;
        viewReturn.setOnClickListener(null);
        viewReturn = null;
    }
}
