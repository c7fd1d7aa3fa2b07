/*
 * Connects the views of the screen run by GoodsAllotOperateActivity to fields of that activity and
 * routes six button clicks to its handler methods. The constructor looks up each view by resource
 * id in the given root and assigns it to the activity. It keeps the six clickable views in fields
 * of its own so unbind can later detach their listeners. unbind reverses this work: it nulls every
 * assigned activity field and removes the listeners. It can run only once per binding, because it
 * clears the target first.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.utils.ClearEditText;

import app.res.ResourceIds;

public class GoodsAllotOperateActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; set by the constructor and nulled by unbind, so a second unbind
     * call sees the null and throws.
     */
    public GoodsAllotOperateActivity target;

    /**
     * Clickable views are kept only so unbind can clear their listeners; of these, only the
     * tv_unit view is also stored in an activity field.
     */
    public View unitView;
    public View returnView;
    public View recordView;
    public View searchView;
    public View dispatchAllView;
    public View confirmView;

    /**
     * source is the root view searched for every id; the activity's view fields are assigned
     * directly here, so they cannot be private.
     */
    public GoodsAllotOperateActivity_ViewBinding(final GoodsAllotOperateActivity activity, View source) {
        this.target = activity;

        // Each lookup throws an exception naming the quoted field when the id is missing from
        // source or the view has another type. A layout change that drops or retypes any of these
        // views therefore breaks the screen as soon as binding runs, not at some later use.
        activity.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
        activity.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        activity.layout_goods = Utils.findRequiredViewAsType(source, ResourceIds.layout_goods, "field 'layout_goods'", LinearLayout.class);
        activity.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        activity.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        activity.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        activity.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
        activity.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
        activity.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
        activity.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
        activity.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
        activity.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        activity.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        activity.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
        activity.tv_codeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_codeName, "field 'tv_codeName'", TextView.class);
        activity.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        activity.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        activity.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
        activity.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        activity.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        activity.ll_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocation, "field 'll_storageLocation'", LinearLayout.class);
        activity.et_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.et_storageLocation, "field 'et_storageLocation'", ClearEditText.class);
        activity.btn_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.btn_storageLocation, "field 'btn_storageLocation'", ImageView.class);
        activity.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        activity.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);

        // tv_unit is both an activity field and a click target, so the view is found once, cast
        // into the field and then given a listener; the description text names both uses so a
        // failure message covers either.
        View view = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
        activity.tv_unit = Utils.castView(view, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
        unitView = view;
        // The debouncing listener drops clicks that arrive before the previous click's re-enable
        // post has run on the main thread, so a quick double tap calls tv_unit() only once; this
        // holds across all the bound buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.tv_unit();
            }
        });

        activity.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);

        // The remaining buttons have no activity field; the local view variable is reused for each
        // one and kept here only so unbind can reach it.
        view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.return_click();
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.btn_operateRecord();
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.btn_searchGoods();
            }
        });

        // Each handler is called with no arguments, so the matching activity methods must take
        // none.
        view = Utils.findRequiredView(source, ResourceIds.btn_dispatchAll, "method 'btn_dispatchAll'");
        dispatchAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.btn_dispatchAll();
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.btn_confirm();
            }
        });
    }

    /**
     * Call this only once after binding: the null check, together with clearing target before
     * anything else, makes a repeated call throw instead of running again.
     */
    public void unbind() {
        GoodsAllotOperateActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields drops the activity's references to its views, so the activity no
        // longer reaches them through these fields.
        activity.layout_navTitle = null;
        activity.tv_navTitle = null;
        activity.layout_goods = null;
        activity.tv_barCode = null;
        activity.tv_totalNum = null;
        activity.tv_goodsName = null;
        activity.ll_detailInfo = null;
        activity.ll_productCode = null;
        activity.tv_productCode = null;
        activity.ll_dimension = null;
        activity.tv_dimension = null;
        activity.tv_brandName = null;
        activity.tv_goodsCode = null;
        activity.tv_productDate = null;
        activity.tv_codeName = null;
        activity.listView = null;
        activity.layout_operate = null;
        activity.ll_searchGoods = null;
        activity.et_search = null;
        activity.btn_scan = null;
        activity.ll_storageLocation = null;
        activity.et_storageLocation = null;
        activity.btn_storageLocation = null;
        activity.ll_operateNum = null;
        activity.et_operateNum = null;
        activity.tv_unit = null;
        activity.ll_operateButton = null;

        // Listeners are detached before the view references are dropped. Each anonymous listener
        // holds the activity, so leaving it on a view would keep the activity reachable through
        // that view.
        this.unitView.setOnClickListener(null);
        this.unitView = null;
        this.returnView.setOnClickListener(null);
        this.returnView = null;
        this.recordView.setOnClickListener(null);
        this.recordView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
        this.dispatchAllView.setOnClickListener(null);
        this.dispatchAllView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
