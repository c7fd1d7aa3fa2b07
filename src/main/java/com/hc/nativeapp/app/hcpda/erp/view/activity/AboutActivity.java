/*
 * Shows the About screen with the app version line and a link to the agreement page. It also holds
 * a hidden switch on the navigation title that turns the session's test mode on and off. Tapping
 * the title increments tapCount, and every tenth tap either clears AppSession.testMode directly or
 * opens an input dialog. That dialog's validator must accept the code before onConfirm sets the
 * flag. The back key and the return button both finish with code 8.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringRes;

import app.util.AppSession;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.InputDialogUtils;
import app.util.VersionUtil;

import base.BaseActivity;

/**
 * desc: 关于应用
 */
public class AboutActivity extends BaseActivity {

    @BindView(ResourceIds.return_click)
    ImageView return_click;

    @BindView(ResourceIds.xieyi)
    LinearLayout xieyi;

    @BindView(ResourceIds.logo_image_view)
    ImageView logoImageView;

    @BindView(ResourceIds.version_text)
    TextView version_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_about);
        setStatusBarColor(this, getResources().getColor(ColorRes.nav_color_blue));
        ButterKnife.bind(this);

        // The logo is always hidden on this screen.
        logoImageView.setVisibility(View.GONE);

        String appId = AppSession.getInstance().serverConfig.authId;
        // The version line joins the app name, " v" with the app version, the fixed "-11-ERP-"
        // segment, VersionUtil.latestVersion and the session's authId, separated by dashes.
        version_text.setText(getString(StringRes.app_name)
                + " v" + DeviceInfo.getAppVersion(this)
                + "-11-ERP" + "-"+ VersionUtil.latestVersion
                + "-" + appId);
    }


    @OnClick(ResourceIds.return_click)
    public void return_click() {
        finishWithCode(8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed through the same finish path as the return button; returning
            // false skips the default back handling.
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    // taps on the title; ten in a row toggle the internal test account
    public int tapCount = 0;

    @OnClick(ResourceIds.tv_navTitle)
    public void tv_navTitle() {
        tapCount++;

        if (tapCount >= 10) {
            // The counter is reset before branching, so each later toggle needs another ten taps.
            tapCount = 0;

            final AppSession session = AppSession.getInstance();
            // When test mode is already on, the tenth tap switches it off without asking for a
            // code.
            if (session.testMode) {
                session.testMode = false;
                DialogUtil.showMessage("已切换到正式账号");
                return;
            }

            InputDialogUtils.showInputDialog(this, "内测授权配置", "", " 请输入内测授权码",
                    "确认授权", new InputDialogUtils.InputListener() {
                        @Override
                        public boolean validate(String msg) {

                            // Returning false keeps the dialog open. An empty entry or any text
                            // other than the fixed code is refused, and onConfirm is reached only
                            // after true.
                            if (TextUtils.isEmpty(msg)) {
                                DialogUtil.showSuccessMessage("内测授权码不能为空");
                                return false;
                            }

                            if (!"TEST_AUTH_CODE_PLACEHOLDER".contentEquals(msg)) {
                                DialogUtil.showErrorMessage("内测授权码错误!");
                                return false;
                            }

                            return true;
                        }

                        @Override
                        public void onConfirm(String msg) {
                            // The flag lives on the shared AppSession, so the change is seen
                            // outside this screen.
                            session.testMode = true;
                            DialogUtil.showMessage("临时切换到测试账号，仅限调试使用");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }

    }

    @OnClick(ResourceIds.xieyi)
    public void xieyi() {
        Intent intent = new Intent(this, AgreementActivity.class);
        startActivityWithCode(intent, 4);

    }
}
