/*
 * Connects the activity's fields to views found in a source view by resource id, and wires click
 * listeners that call the activity's handler methods. The constructor looks up each required view,
 * casts it and stores it in the target's field. For clickable views it also keeps the view so the
 * listener can be removed later. unbind reverses this: it nulls the target, every bound field and
 * every kept view. It may be called only once per binding.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GoodsManageActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind; a second unbind finds it null and throws.
     */
    public GoodsManageActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners; they are nulled there.
     */
    public View tvNavTitleClickView;

    public View tvGoodsNumClickView;

    public View btnUpdateAllView;

    public View llLastUpdateTimeView;

    public View returnClickView;

    /**
     * @param target 需要缓存对象的对象
     * @param source 传递进来的需要绑定的视图
     */
    public GoodsManageActivity_ViewBinding(GoodsManageActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);

        // The required lookup reports the field name and method name when the id is missing.
        // castView then checks the type.
        View tvNavTitle = Utils.findRequiredView(source, ResourceIds.tv_navTitle, "field 'tv_navTitle' and method 'tv_navTitle'");
        target.tv_navTitle = Utils.castView(tvNavTitle, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        tvNavTitleClickView = tvNavTitle;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so the dialog is not opened twice.
        tvNavTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.tv_navTitle();
            }
        });

        // Tapping the goods-count label also calls tv_navTitle and opens the same log dialog as
        // the title.
        View tvGoodsNum = Utils.findRequiredView(source, ResourceIds.tv_goodsNum, "field 'tv_goodsNum' and method 'tv_navTitle'");
        target.tv_goodsNum = Utils.castView(tvGoodsNum, ResourceIds.tv_goodsNum, "field 'tv_goodsNum'", TextView.class);
        tvGoodsNumClickView = tvGoodsNum;
        tvGoodsNum.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.tv_navTitle();
            }
        });

        View btnUpdateAll = Utils.findRequiredView(source, ResourceIds.btn_updateAll, "field 'btn_updateAll' and method 'btn_updateAll'");
        target.btn_updateAll = Utils.castView(btnUpdateAll, ResourceIds.btn_updateAll, "field 'btn_updateAll'", TextView.class);
        btnUpdateAllView = btnUpdateAll;
        btnUpdateAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.btn_updateAll();
            }
        });

        // These views get fields only, with no click handling.
        target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.ll_searchGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoodsNum, "field 'll_searchGoodsNum'", LinearLayout.class);
        target.tv_searchGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_searchGoodsNum, "field 'tv_searchGoodsNum'", TextView.class);

        // A tap on the last-update row opens the time picker through ll_lastUpdateTime.
        View llUpdateTime = Utils.findRequiredView(source, ResourceIds.ll_lastUpdateTime, "field 'll_lastUpdateTime' and method 'll_lastUpdateTime'");
        target.ll_lastUpdateTime = Utils.castView(llUpdateTime, ResourceIds.ll_lastUpdateTime, "field 'll_lastUpdateTime'", LinearLayout.class);
        llLastUpdateTimeView = llUpdateTime;
        llUpdateTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.ll_lastUpdateTime();
            }
        });

        target.tv_lastUpdateTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_lastUpdateTime, "field 'tv_lastUpdateTime'", TextView.class);
        target.ll_lastUpdateAllTime = Utils.findRequiredViewAsType(source, ResourceIds.ll_lastUpdateAllTime, "field 'll_lastUpdateAllTime'", LinearLayout.class);
        target.tv_lastUpdateAllTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_lastUpdateAllTime, "field 'tv_lastUpdateAllTime'", TextView.class);

        // The return button is bound only for its click and gets no field in the activity.
        View returnClick = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnClickView = returnClick;
        returnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.return_click();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a repeated call fails fast with
        // IllegalStateException instead of clearing twice.
        GoodsManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshLayout = null;
        target.loadingLayout = null;
        target.listView = null;
        target.tv_navTitle = null;
        target.tv_goodsNum = null;
        target.btn_updateAll = null;
        target.ll_filterView = null;
        target.et_search = null;
        target.btn_scan = null;
        target.ll_searchGoodsNum = null;
        target.tv_searchGoodsNum = null;
        target.ll_lastUpdateTime = null;
        target.tv_lastUpdateTime = null;
        target.ll_lastUpdateAllTime = null;
        target.tv_lastUpdateAllTime = null;
        // Removing each listener stops the views from holding the anonymous listeners that
        // reference the activity.
        tvNavTitleClickView.setOnClickListener(null);
        tvNavTitleClickView = null;
        tvGoodsNumClickView.setOnClickListener(null);
        tvGoodsNumClickView = null;
        btnUpdateAllView.setOnClickListener(null);
        btnUpdateAllView = null;
        llLastUpdateTimeView.setOnClickListener(null);
        llLastUpdateTimeView = null;
        returnClickView.setOnClickListener(null);
        returnClickView = null;
    }
}
