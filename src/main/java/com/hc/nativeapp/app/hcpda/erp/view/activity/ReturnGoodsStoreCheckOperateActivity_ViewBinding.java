/*
 * Connects ReturnGoodsStoreCheckOperateActivity to its layout: it looks up each annotated view by
 * id and assigns it to the matching field. It also attaches click listeners to the four buttons
 * that forward to the activity's return, set-to-stock, clean and confirm methods. unbind reverses
 * this by clearing the fields and listeners, and it may be called only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReturnGoodsStoreCheckOperateActivity_ViewBinding implements Unbinder {
    public ReturnGoodsStoreCheckOperateActivity target;

    /**
     * The button views are kept so that unbind can detach their listeners.
     */
    public View returnView;

    public View setStoreNumView;

    public View cleanGoodsView;

    public View confirmView;

    public ReturnGoodsStoreCheckOperateActivity_ViewBinding(final ReturnGoodsStoreCheckOperateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change that drops any of these views fails at bind time.
        target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
        target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
        target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
        // Each button gets a DebouncingOnClickListener, which ignores rapid repeat taps, so one
        // fast double tap opens only one dialog.
        view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.return_click();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.btn_setStoreNum, "method 'btn_setStoreNum'");
        setStoreNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_setStoreNum();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.btn_cleanGoods, "method 'btn_cleanGoods'");
        cleanGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_cleanGoods();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_confirm();
            }
        });
    }

    @Override
    public void unbind() {
        ReturnGoodsStoreCheckOperateActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.segmentControlView = null;
        target.listView = null;
        target.tv_navTitle = null;
        target.layout_goodsBarCode = null;
        target.et_search = null;
        target.btn_scan = null;
        target.layout_totalNum = null;
        target.tv_totalGoodsNum = null;
        target.tv_totalOperateNum = null;

        // Listeners are detached before the references are dropped, so clicks after unbind no
        // longer reach the activity.
        returnView.setOnClickListener(null);
        returnView = null;
        setStoreNumView.setOnClickListener(null);
        setStoreNumView = null;
        cleanGoodsView.setOnClickListener(null);
        cleanGoodsView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
