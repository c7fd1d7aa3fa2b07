package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

import app.res.ResourceIds;

import ra.i_2;

/**
 * Binds the activity's views by ID and attaches the click handlers that call the activity's
 * methods.
 */
public class GoodsManageActivity_ViewBinding implements Unbinder {

    public GoodsManageActivity target;

    /**
     * Views that get click listeners are also kept in fields.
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
        // The target is stored so the click listeners below call back into this activity.
        this.target = target;

        // Each description string names the field, and any method, bound to that ID.
        target.refreshLayout = ViewFinder.findViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", i_2.class);
        target.loadingLayout = ViewFinder.findViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.listView = ViewFinder.findViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);

        View tvNavTitle = ViewFinder.findView(source, ResourceIds.tv_navTitle, "field 'tv_navTitle' and method 'tv_navTitle'");
        target.tv_navTitle = ViewFinder.castView(tvNavTitle, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        tvNavTitleClickView = tvNavTitle;
        tvNavTitle.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickView) {
                target.tv_navTitle();
            }
        });

        // A tap on the goods count also runs tv_navTitle, so it opens the same log dialog as the
        // title.
        View tvGoodsNum = ViewFinder.findView(source, ResourceIds.tv_goodsNum, "field 'tv_goodsNum' and method 'tv_navTitle'");
        target.tv_goodsNum = ViewFinder.castView(tvGoodsNum, ResourceIds.tv_goodsNum, "field 'tv_goodsNum'", TextView.class);
        tvGoodsNumClickView = tvGoodsNum;
        tvGoodsNum.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickView) {
                target.tv_navTitle();
            }
        });

        View btnUpdateAll = ViewFinder.findView(source, ResourceIds.btn_updateAll, "field 'btn_updateAll' and method 'btn_updateAll'");
        target.btn_updateAll = ViewFinder.castView(btnUpdateAll, ResourceIds.btn_updateAll, "field 'btn_updateAll'", TextView.class);
        btnUpdateAllView = btnUpdateAll;
        btnUpdateAll.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickView) {
                target.btn_updateAll();
            }
        });

        target.ll_filterView = ViewFinder.findViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
        target.et_search = ViewFinder.findViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = ViewFinder.findViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.ll_searchGoodsNum = ViewFinder.findViewAsType(source, ResourceIds.ll_searchGoodsNum, "field 'll_searchGoodsNum'", LinearLayout.class);
        target.tv_searchGoodsNum = ViewFinder.findViewAsType(source, ResourceIds.tv_searchGoodsNum, "field 'tv_searchGoodsNum'", TextView.class);

        View llUpdateTime = ViewFinder.findView(source, ResourceIds.ll_lastUpdateTime, "field 'll_lastUpdateTime' and method 'll_lastUpdateTime'");
        target.ll_lastUpdateTime = ViewFinder.castView(llUpdateTime, ResourceIds.ll_lastUpdateTime, "field 'll_lastUpdateTime'", LinearLayout.class);
        llLastUpdateTimeView = llUpdateTime;
        llUpdateTime.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickView) {
                target.ll_lastUpdateTime();
            }
        });

        target.tv_lastUpdateTime = ViewFinder.findViewAsType(source, ResourceIds.tv_lastUpdateTime, "field 'tv_lastUpdateTime'", TextView.class);
        target.ll_lastUpdateAllTime = ViewFinder.findViewAsType(source, ResourceIds.ll_lastUpdateAllTime, "field 'll_lastUpdateAllTime'", LinearLayout.class);
        target.tv_lastUpdateAllTime = ViewFinder.findViewAsType(source, ResourceIds.tv_lastUpdateAllTime, "field 'tv_lastUpdateAllTime'", TextView.class);

        // The return button is bound only for its click; no activity field receives it.
        View returnClick = ViewFinder.findView(source, ResourceIds.btn_return, "method 'return_click'");
        returnClickView = returnClick;
        returnClick.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clickView) {
                target.return_click();
            }
        });
    }
}
