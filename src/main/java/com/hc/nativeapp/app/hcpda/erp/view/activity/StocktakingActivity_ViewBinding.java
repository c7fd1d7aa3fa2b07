/*
 * Wires the annotated fields and click handlers of StocktakingActivity to the inflated layout;
 * ButterKnife.bind(this) in onCreate finds this class by its name and constructs it. The
 * constructor looks up each view, casts it into the target's field and attaches a listener that
 * calls the matching handler. Every view given a listener is also kept in a field of its own.
 * unbind reverses all of this by nulling the target's fields and detaching those listeners, and it
 * may run only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StocktakingActivity_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind, and a null target marks the binding as already released.
     */
    public StocktakingActivity target;
    /**
     * These views are kept so that unbind can remove their click listeners. btn_updateAll and
     * btn_confirm are also stored in target fields; the three layouts and the return control are
     * not.
     */
    public View viewUpdateAll;
    public View viewConfirm;
    public View viewReturn;
    public View viewCustomer;
    public View viewPlan;
    public View viewNo;
    public View viewBatch;

    /**
     * findRequiredView and findRequiredViewAsType throw when source lacks the id, quoting the
     * given description in the message. A layout change that drops any of these ids therefore
     * fails at bind time.
     */
    public StocktakingActivity_ViewBinding(final StocktakingActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, ResourceIds.btn_updateAll, "field 'btn_updateAll' and method 'btn_updateAll'");
        // castView throws if the view is not of the declared type.
        target.btn_updateAll = Utils.castView(view, ResourceIds.btn_updateAll, "field 'btn_updateAll'", TextView.class);
        this.viewUpdateAll = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before a runnable it
        // posts to the main thread has re-enabled clicking.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.btn_updateAll();
            }
        });
        // Fields without a click handler are only looked up and cast to their declared type.
        target.tv_customerName = Utils.findRequiredViewAsType(source, ResourceIds.tv_customerName, "field \'tv_customerName\'", TextView.class);
        target.tv_stocktakingPlan = Utils.findRequiredViewAsType(source, ResourceIds.tv_stocktakingPlan, "field \'tv_stocktakingPlan\'", TextView.class);
        target.tv_stocktakingNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_stocktakingNo, "field \'tv_stocktakingNo\'", TextView.class);
        target.tv_stocktakingObject = Utils.findRequiredViewAsType(source, ResourceIds.tv_stocktakingObject, "field \'tv_stocktakingObject\'", TextView.class);
        target.tv_stocktakingBatch = Utils.findRequiredViewAsType(source, ResourceIds.tv_stocktakingBatch, "field \'tv_stocktakingBatch\'", TextView.class);
        target.tv_stocktakingTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_stocktakingTime, "field \'tv_stocktakingTime\'", TextView.class);
        target.tv_stocktakingStatus = Utils.findRequiredViewAsType(source, ResourceIds.tv_stocktakingStatus, "field \'tv_stocktakingStatus\'", TextView.class);
        target.ll_alertForbiddenGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_alertForbiddenGoods, "field \'ll_alertForbiddenGoods\'", LinearLayout.class);
        target.tb_alertForbiddenGoods = Utils.findRequiredViewAsType(source, ResourceIds.tb_alertForbiddenGoods, "field \'tb_alertForbiddenGoods\'", ToggleButton.class);
        view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field \'btn_confirm\' and method \'btn_confirm\'");
        target.btn_confirm = Utils.castView(view, ResourceIds.btn_confirm, "field \'btn_confirm\'", Button.class);
        this.viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.btn_confirm();
            }
        });
        // Views that have a handler but no field are looked up only to attach the listener.
        view = Utils.findRequiredView(source, ResourceIds.rl_return, "method \'return_click\'");
        this.viewReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.return_click();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.layout_customer, "method \'layout_customer\'");
        this.viewCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.layout_customer();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.layout_stocktakingPlan, "method \'layout_stocktakingPlan\'");
        this.viewPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.layout_stocktakingPlan();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.layout_stocktakingNo, "method \'layout_stocktakingNo\'");
        this.viewNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.layout_stocktakingNo();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.layout_stocktakingBatch, "method \'layout_stocktakingBatch\'");
        this.viewBatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.layout_stocktakingBatch();
            }
        });
    }

    /**
     * After this, the activity can no longer reach the released views through its fields, and the
     * views no longer call into the activity.
     */
    public void unbind() {
        StocktakingActivity boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
            boundTarget.btn_updateAll = null;
            boundTarget.tv_customerName = null;
            boundTarget.tv_stocktakingPlan = null;
            boundTarget.tv_stocktakingNo = null;
            boundTarget.tv_stocktakingObject = null;
            boundTarget.tv_stocktakingBatch = null;
            boundTarget.tv_stocktakingTime = null;
            boundTarget.tv_stocktakingStatus = null;
            boundTarget.ll_alertForbiddenGoods = null;
            boundTarget.tb_alertForbiddenGoods = null;
            boundTarget.btn_confirm = null;
            this.viewUpdateAll.setOnClickListener(null);
            this.viewUpdateAll = null;
            this.viewConfirm.setOnClickListener(null);
            this.viewConfirm = null;
            this.viewReturn.setOnClickListener(null);
            this.viewReturn = null;
            this.viewCustomer.setOnClickListener(null);
            this.viewCustomer = null;
            this.viewPlan.setOnClickListener(null);
            this.viewPlan = null;
            this.viewNo.setOnClickListener(null);
            this.viewNo = null;
            this.viewBatch.setOnClickListener(null);
            this.viewBatch = null;
        } else {
            // A second call finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
