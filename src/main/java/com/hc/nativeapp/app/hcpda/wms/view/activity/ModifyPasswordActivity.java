/*
 * Lets a user change their password. Three input fields are checked locally, then the old and new
 * passwords are posted as a JSON map; on success the locally saved login password is cleared and
 * the screen closes. The bound fields stay null until ButterKnife.bind runs in onCreate. Touch
 * dispatch hides the soft keyboard when a press lands outside the focused text field. The back key
 * leaves through the same return_click path as the on-screen return control and a successful
 * change.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.LoginActivity;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.util.DialogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import base.BaseActivity;

import java.util.HashMap;
import app.res.ResourceIds;

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate and set back to null when the binding is unbound,
     * so none of these may be read before onCreate.
     */
    @BindView(ResourceIds.et_oldPassword)
    ClearEditText et_oldPassword;
    @BindView(ResourceIds.et_newPassword)
    ClearEditText et_newPassword;
    @BindView(ResourceIds.et_confirmPassword)
    ClearEditText et_confirmPassword;
    @BindView(ResourceIds.btn_confirm)
    Button btn_confirm;

    private void init() {

    }

    /*
     * 监测点击非输入框
     * */
    public boolean isTouchOutsideView(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds are exclusive: with left 100 and width 200, right is 300, so a touch at x =
            // 300 counts as outside and returns true.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one dialog appears: old,
     * new and confirm must each be non-empty, then new and confirm must match.
     */
    public boolean validateInput() {
        String password = et_oldPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DialogUtil.showMessage("旧密码不能为空！");
            return false;
        }

        // password is reused to hold the new value, which the match check below compares against
        // the confirm field.
        password = et_newPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DialogUtil.showMessage("新密码不能为空！");
            return false;
        }
        String confirmPassword = et_confirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            DialogUtil.showMessage("确认密码不能为空！");
            return false;
        }

        // contentEquals compares characters exactly, so "abc" against "abc " fails and no request
        // is sent.
        if (!password.contentEquals(confirmPassword)) {
            DialogUtil.showSuccessMessage("新密码和确认密码不一致！");
            return false;
        }

        return true;
    }

    /**
     * Shared exit path, reached from the return control, from the back key and after a successful
     * change.
     */
    @OnClick
    public void return_click() {
        finishPage(8);
    }

    @OnClick
    public void btn_confirm() {
        // Nothing is sent unless every field passes; the fields are read again below because
        // validateInput returns only a flag.
        if (!validateInput()) {
            return;
        }
        String origPwd = et_oldPassword.getText().toString();
        String newPwd = et_newPassword.getText().toString();

        // Only the old and new values are sent under the keys origPwd and newPwd; the confirm
        // field is checked locally and never leaves the device.
        HashMap<String, Object> map = new HashMap<>();
        map.put("origPwd", origPwd);
        map.put("newPwd", newPwd);

        // This loading dialog is dismissed explicitly in onFailure before the error is shown.
        DialogUtil.showLoading(this, "修改中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                "wolfwms/servlet/rfUserPwdChange", map,
                true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // After the server accepts the change, the password saved by LoginActivity
                        // is dropped, a confirmation is shown and the screen exits through
                        // return_click.
                        LoginActivity.clearSavedPassword();
                        DialogUtil.showInfoMessage("修改成功");
                        return_click();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Closes the loading dialog, shows the message passed to the callback and
                        // plays the default sound through the shared player.
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(msg);
                        SoundPlayer.getInstance().playDefault(ModifyPasswordActivity.this);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for a keyboard-hiding tap; getCurrentFocus may return null,
        // which isTouchOutsideView treats as not outside, so v is non-null whenever
        // hideSoftInputFromWindow runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and then to onTouchEvent, the same order the
            // superclass dispatch uses.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks each view up in it and
        // throws if one is missing.
        setContentView(LayoutRes.activity_modify_password);
        setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        ButterKnife.bind(this);

        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to return_click instead of the superclass handler, so it leaves the
        // screen the same way as the return control.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监控/拦截/屏蔽返回键
            return_click();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
