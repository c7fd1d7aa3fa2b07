/*
 * Screen offering two actions on the app's logs, both through LogUploader.packLogs, with the two
 * buttons differing only in the boolean they pass. The back button and the back key both close the
 * page through closePage.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.LogUploader;

/**
 * 日志分享与上传
 */
public class LogManagementActivity extends BaseActivity {
    @BindView(ResourceIds.return_click)
    ImageView return_click;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_log_management);
        setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Empty: the layout needs no setup beyond binding.
     */
    private void initView() {

    }


    @OnClick(ResourceIds.return_click)
    public void return_click() {
        closePage(8);
    }


    @OnClick(ResourceIds.ll_shareLog)
    public void ll_shareLog() {
        // Same packing call as ll_uploadLog, differing only in passing true.
        LogUploader.packLogs(this, true);
    }


    @OnClick(ResourceIds.ll_uploadLog)
    public void ll_uploadLog() {
        LogUploader.packLogs(this, false);
    }


    /**
     * The back key goes to return_click without calling super.onKeyDown, so the default back
     * handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
