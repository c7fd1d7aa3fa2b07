/*
 * Shows the signed-in user's warehouse and display name from AppSession and offers warehouse
 * switching, a password change, settings and logout. onCreate binds the views and calls
 * loadUserInfo once, so the labels reflect the session as it was when the screen opened. Warehouse
 * switching reuses LoginActivity's dialog with the operator's accounts, while password and
 * settings open their own screens through launchActivity. The back key and the return view both
 * call backToMenu(8).
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.LoginActivity;

import base.BaseActivity;
import model.OperatorInfo;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.util.AppSession;
import app.util.DialogUtil;
import app.res.ResourceIds;

/**
 * User center.
 */
public class MineActivity extends BaseActivity {

    @BindView(ResourceIds.btn_switchWarehouse)
    Button btn_switchWarehouse;
    @BindView(ResourceIds.tv_warehouseName)
    TextView tv_warehouseName;
    @BindView(ResourceIds.tv_username)
    TextView tv_username;
    @BindView(ResourceIds.return_click)
    ImageView return_click;

    /**
     * Fills the labels only when both operator and account info exist; otherwise the layout's
     * defaults stay. The switch button is hidden when the operator has no accounts list or one
     * account, for example a list of size 1, matching the check in btn_switchWarehouse.
     */
    private void loadUserInfo() {
        AppSession appSession = AppSession.getInstance();
        OperatorInfo operator = appSession.operatorInfo;
        if (operator != null && appSession.accountInfo != null) {

            tv_warehouseName.setText(appSession.accountInfo.warehouseName);
            // The nickname is preferred; a null or empty nickname falls back to userName.
            if (!TextUtils.isEmpty(operator.nickName)) {
                tv_username.setText(operator.nickName);
            } else {
                tv_username.setText(operator.userName);
            }
            if (operator.accounts == null || operator.accounts.size() <= 1) {
                btn_switchWarehouse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Check profile warehouses and switch when multiple warehouses are available.
     */
    @OnClick
    public void btn_switchWarehouse() {
        AppSession appSession = AppSession.getInstance();
        OperatorInfo operator = appSession.operatorInfo;
        // With no operator the tap does nothing.
        if (operator != null) {
            // Checks the account count again on the tap itself, so the dialog opens only with two
            // or more accounts and otherwise a message is shown.
            if (operator.accounts != null && operator.accounts.size() > 1) {
                // Reuse login repository dialog.
                LoginActivity.showRepositoryDialog(MineActivity.this, operator.accounts);
            } else {
                DialogUtil.showSuccessMessage("当前用户只有一个仓库，不能切换!");
            }
        }
    }

    /**
     * Modify password.
     */
    @OnClick
    public void ll_modifyPassword() {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        this.launchActivity(intent, 4);
    }

    /**
     * Storage management.
     */
    @OnClick
    public void ll_storageManagement() {

    }

    /**
     * App settings.
     */
    @OnClick
    public void ll_setup() {
        Intent intent = new Intent(this, SetupActivity.class);
        this.launchActivity(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mine);
        setStatusBarColor(this, this.getResources().getColor(ColorIds.statusBar));
        ButterKnife.bind(this);
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back to main menu
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Handled the same way as the on-screen return view, so the superclass key handler is
            // skipped for back.
            return_click();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick
    public void return_click() {
        backToMenu(8);
    }

    @OnClick
    public void tv_logout() {
        DialogUtil.showTwoButtonDialog(MineActivity.this, "温馨提示", "您确定要退出登录吗？", "确定退出", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Logout clears session and returns to login.
                AppSession.logout(MineActivity.this);
            }
        });
    }
}
