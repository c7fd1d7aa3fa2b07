/*
 * Wires MovePlanOperateActivity to its layout. The constructor fills eighteen view fields on the
 * activity and attaches debounced click listeners to seven views: returnRL calls return_click,
 * record calls btn_operateRecord, and the rest call the method of the same name. unbind clears
 * every field and detaches every listener. Lookups throw if an id is absent from source or a view
 * has the wrong type.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MovePlanOperateActivity_ViewBinding implements Unbinder {
    /**
     * Used only to detect a repeated unbind; the listeners reach the activity through the captured
     * constructor parameter.
     */
    public MovePlanOperateActivity target;

    /**
     * Kept so unbind can remove each listener; tvUnitView, btnShangjiaView and confirmView are
     * also stored in activity fields.
     */
    public View returnView;
    public View operateRecordView;
    public View searchGoodsView;
    public View switchLocationView;
    public View confirmView;
    public View tvUnitView;
    public View btnShangjiaView;

    public MovePlanOperateActivity_ViewBinding(final MovePlanOperateActivity target, View source) {
        this.target = target;

        View view;
        target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        // Only segmentControlView1 is bound; this layout is not asked for segmentControlView.
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ExpandableListView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
        target.ll_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.ll_storageLocation, "field 'll_storageLocation'", LinearLayout.class);
        target.et_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.et_storageLocation, "field 'et_storageLocation'", ClearEditText.class);
        target.btn_storageLocation = Utils.findRequiredViewAsType(source, ResourceIds.btn_storageLocation, "field 'btn_storageLocation'", ImageView.class);
        target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
        target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
        target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
        // The plain View is kept as the click source, and castView checks that it is a TextView
        // before it is stored in tv_unit.
        view = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
        target.tv_unit = Utils.castView(view, ResourceIds.tv_unit, "field 'tv_unit'", TextView.class);
        tvUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tv_unit();
            }
        });

        // No target storage-location row is bound here; the operate-button group follows the
        // quantity row.
        target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
        view = Utils.findRequiredView(source, ResourceIds.btn_Shangjia, "field 'btn_Shangjia' and method 'btn_Shangjia'");
        target.btn_Shangjia = Utils.castView(view, ResourceIds.btn_Shangjia, "field 'btn_Shangjia'", Button.class);
        btnShangjiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_Shangjia();
            }
        });

        // Of the three move bindings, only this one stores btn_confirm as an activity field as
        // well as wiring its click, so the activity can read the button directly.
        view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = Utils.castView(view, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_confirm();
            }
        });

        // returnRL, record, btn_searchGoods and btn_switchLocation get click listeners only, with
        // no activity field.
        view = Utils.findRequiredView(source, ResourceIds.returnRL, "method 'return_click'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.return_click();
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.record, "method 'btn_operateRecord'");
        operateRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_operateRecord();
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
        searchGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_searchGoods();
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.btn_switchLocation, "method 'btn_switchLocation'");
        switchLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_switchLocation();
            }
        });
    }

    @Override
    public void unbind() {
        MovePlanOperateActivity target = this.target;
        // A second unbind throws here, before anything else is cleared, because target was nulled
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.layout_navTitle = null;
        target.tv_navTitle = null;
        target.listView = null;
        target.layout_operate = null;
        target.segmentControlView1 = null;
        target.ll_storageLocation = null;
        target.et_storageLocation = null;
        target.btn_storageLocation = null;
        target.ll_searchGoods = null;
        target.et_search = null;
        target.btn_scan = null;
        target.ll_operateNum = null;
        target.tv_operateNumText = null;
        target.et_operateNum = null;
        target.tv_unit = null;
        target.ll_operateButton = null;
        target.btn_Shangjia = null;
        // btn_confirm is nulled too because this binding is the one that set it as a field.
        target.btn_confirm = null;
        // Detaching the listeners releases the activity captured inside them, which nulling
        // this.target alone would not.
        returnView.setOnClickListener(null);
        returnView = null;
        operateRecordView.setOnClickListener(null);
        operateRecordView = null;
        searchGoodsView.setOnClickListener(null);
        searchGoodsView = null;
        switchLocationView.setOnClickListener(null);
        switchLocationView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        tvUnitView.setOnClickListener(null);
        tvUnitView = null;
        btnShangjiaView.setOnClickListener(null);
        btnShangjiaView = null;
    }
}
