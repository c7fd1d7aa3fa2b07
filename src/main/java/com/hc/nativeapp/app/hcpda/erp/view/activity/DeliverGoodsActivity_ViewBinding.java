/*
 * Connects the delivery screen's views to DeliverGoodsActivity when ButterKnife.bind(this) runs in
 * onCreate. The constructor looks up every required view in the given root and assigns it to the
 * activity's fields. It also routes clicks on five views (add, both tabs, history and return) to
 * the matching activity methods through debouncing listeners. unbind nulls the thirteen view
 * fields and detaches those five listeners, and it may be called only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class DeliverGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    public DeliverGoodsActivity target;

    /**
     * These five views keep their listeners so unbind can detach them. The return button is held
     * only here, not on the activity.
     */
    public View fragmentBtn1View;
    public View fragmentBtn2View;
    public View returnView;
    public View btnAddView;
    public View historyBillsView;

    public DeliverGoodsActivity_ViewBinding(final DeliverGoodsActivity activity, View source) {
        this.target = activity;

        // A view missing from the layout or of the wrong type makes Utils throw with the given
        // description, so the screen fails at bind time rather than on first use.
        activity.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
        activity.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);

        View view;

        // One lookup provides both the add button field and its click target. The debouncing
        // listener lets only one of several rapid taps through, so a quick double tap opens one
        // menu or one detail screen.
        view = Utils.findRequiredView(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
        activity.btn_add = Utils.castView(view, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.btn_add();
            }
        });

        activity.layout_operateType = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateType, "field 'layout_operateType'", LinearLayout.class);
        // The tab buttons call fragment_btn1 and fragment_btn2, which switch to the outgoing and
        // incoming fragments.
        view = Utils.findRequiredView(source, ResourceIds.fragment_btn1, "field 'fragment_btn1' and method 'fragment_btn1'");
        activity.fragment_btn1 = Utils.castView(view, ResourceIds.fragment_btn1, "field 'fragment_btn1'", LinearLayout.class);
        fragmentBtn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.fragment_btn1();
            }
        });

        activity.fragment_text1 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text1, "field 'fragment_text1'", TextView.class);
        // The divider needs no particular widget type, so it is bound as a plain View without a
        // cast.
        activity.v_divider = Utils.findRequiredView(source, ResourceIds.v_divider, "field 'v_divider'");
        view = Utils.findRequiredView(source, ResourceIds.fragment_btn2, "field 'fragment_btn2' and method 'fragment_btn2'");
        activity.fragment_btn2 = Utils.castView(view, ResourceIds.fragment_btn2, "field 'fragment_btn2'", LinearLayout.class);
        fragmentBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.fragment_btn2();
            }
        });

        activity.fragment_text2 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text2, "field 'fragment_text2'", TextView.class);
        activity.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
        activity.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        // The scan button gets no listener here; the activity attaches one itself when not
        // offline.
        activity.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);

        view = Utils.findRequiredView(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
        activity.btn_historyBills = Utils.castView(view, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
        historyBillsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.btn_historyBills();
            }
        });

        // Only the click is bound for the return button; the activity has no field for it.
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
        DeliverGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding.
        target.ll_navi = null;
        target.tv_navTitle = null;
        target.btn_add = null;
        target.layout_operateType = null;
        target.fragment_btn1 = null;
        target.fragment_text1 = null;
        target.v_divider = null;
        target.fragment_btn2 = null;
        target.fragment_text2 = null;
        target.ll_filterView = null;
        target.et_search = null;
        target.btn_scan = null;
        target.btn_historyBills = null;

        // Listeners are removed before the references are dropped, so no view keeps calling into
        // the activity.
        fragmentBtn1View.setOnClickListener(null);
        fragmentBtn1View = null;
        fragmentBtn2View.setOnClickListener(null);
        fragmentBtn2View = null;
        returnView.setOnClickListener(null);
        returnView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        historyBillsView.setOnClickListener(null);
        historyBillsView = null;
    }
}
