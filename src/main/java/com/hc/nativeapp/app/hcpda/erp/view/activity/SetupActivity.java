/*
 * Shows a settings screen. It fills the user and office labels from the shared session, and each
 * menu row opens another screen or runs an action through its click method. The click methods are
 * attached by the companion view-binding class, so ButterKnife.bind must run after setContentView
 * for the views to be found.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.UserInfo;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.VersionUtil;

import base.BaseActivity;

import logging.Logger;

public class SetupActivity extends BaseActivity {

    /**
     * These fields are assigned by the view-binding constructor, so they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(ResourceIds.return_click)
    ImageView return_click;
    @BindView(ResourceIds.tv_username)
    TextView tv_username;
    @BindView(ResourceIds.tv_customerName)
    TextView tv_customerName;
    @BindView(ResourceIds.ll_check_update)
    LinearLayout ll_check_update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_setup);
        setTranslucentStatus(this, getResources().getColor(ColorRes.status_bar));
        // Binding has to follow setContentView, because the required-view lookups search the
        // inflated layout and fail if an id is absent; updateUserInfo then relies on the bound
        // text views.
        ButterKnife.bind(this);
        updateUserInfo();
    }

    /**
     * Reads the user from the AppSession singleton; with no user, both labels keep their layout
     * text.
     */
    private void updateUserInfo() {
        UserInfo user = AppSession.getInstance().userInfo;
        if(user == null) return;
        // The customer label joins the formatted office name and code with the user's display name
        // in full-width parentheses, and is left untouched when the user has no office.
        if(user.office != null)
            tv_customerName.setText(GoodsBarcodeUtils.formatWithPrefix(user.office.name, user.office.code)+ "（" + user.getDisplayName() + "）");
        tv_username.setText(GoodsBarcodeUtils.formatWithPrefix(user.userName, user.userCode));
    }

    @OnClick({ResourceIds.ll_system_setup})
    public void ll_system_setup(){
        // Every menu row starts its target screen with the same transition code 4.
        Intent intent = new Intent(this, SystemParaSetupActivity.class);
        startActivityWithAnimation(intent, 4);
    }
    @OnClick({ResourceIds.ll_storageManagement})
    public void ll_storageManagement(){
        Intent intent = new Intent(this, StorageManagementActivity.class);
        startActivityWithAnimation(intent, 4);
    }

    @OnClick({ResourceIds.ll_logManagement})
    public void ll_logManagement(){
        Intent intent = new Intent(this, LogManagementActivity.class);
        startActivityWithAnimation(intent, 4);
    }

    @OnClick({ResourceIds.ll_about})
    public void ll_about(){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivityWithAnimation(intent, 4);
    }

    @OnClick({ResourceIds.ll_check_update})
    public void ll_check_update(){
        // The tap is logged before the update check is delegated to VersionUtil with this activity
        // as context.
        Logger.log(tag + " ll_check_update");
        VersionUtil.checkUpdate(this, false);
    }


    @OnClick({ResourceIds.return_click})
    public void return_click(){
        finishWithAnimation(8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed through return_click so it closes with the same
        // transition as the on-screen back arrow; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({ResourceIds.tv_logout})
    public void tv_logout(){
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "您确定要退出登录吗？", "确定退出",
                "取消", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm(){
                    }
                    @Override
                    public void onCancel() {
                        AppSession.logout(SetupActivity.this);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
