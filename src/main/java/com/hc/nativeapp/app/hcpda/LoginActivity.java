/*
 * Runs the PDA login screen. It restores saved credentials and the last used mode, builds ERP and
 * WMS tabs from the stored server configuration, checks authorization, and then runs one of two
 * login chains before opening the matching main screen. The ERP chain runs getUserInfo, then
 * system parameters, then server version, then operation permissions, with each step started from
 * the previous step's callback, and ends in enterMain. The WMS chain runs rfLoading, then
 * warehouse choice from the returned accounts, then menu rights, and ends on the WMS main screen.
 * All results are kept on the shared AppSession singleton, while credentials, the chosen tab and
 * the authorization are persisted through MMKV or ServerConfig.
 */
package com.hc.nativeapp.app.hcpda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import app.model.UserInfo;

import config.PermissionMapUtil;
import app.menu.ServerConfig;

import model.AccountInfo;
import model.MenuPermissions;
import model.OperatorInfo;

import com.google.gson.JsonObject;

import base.BaseActivity;

import app.util.AnalyticsHelper;
import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.StoragePaths;
import app.util.VersionUtil;

import http.RequestHelper;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.res.ResourceIds;

public class LoginActivity extends BaseActivity {

    /**
     * The tab index also decides which login loginWithCredentials runs and which MMKV keys
     * saveCredentials writes. Within this class it is changed only by selectTab and by the restore
     * in onCreate.
     */
    public int tabIndex = 0; // 0=ERP PDA 1=WMS PDA
    @BindView(ResourceIds.et_username)
    ClearEditText et_username;
    @BindView(ResourceIds.et_password)
    ClearEditText et_password;
    @BindView(ResourceIds.et_wms_username)
    ClearEditText et_wms_username;
    @BindView(ResourceIds.et_wms_password)
    ClearEditText et_wms_password;
    @BindView(ResourceIds.btn_login)
    Button btn_login;
    @BindView(ResourceIds.tabLayout)
    TabLayout tabLayout;
    @BindView(ResourceIds.tv_authorization)
    TextView tv_authorization;

    @BindView(ResourceIds.tv_logo)
    TextView tv_logo;
    @BindView(ResourceIds.tv_version)
    TextView tv_version;
    @BindView(ResourceIds.layout_input)
    LinearLayout layout_input;
    @BindView(ResourceIds.layout_wms_input)
    LinearLayout layout_wms_input;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press shows the hint because the difference from the current time is far above
     * 2000.
     */
    public long lastBackPressTime;

    /**
     * Requests the WMS menu list and, when it parses, stores it in the session and opens the WMS
     * main screen. The same call serves a first login from this screen and a warehouse switch from
     * any other screen; only the loading and result texts differ. On failure only the error text
     * is shown and no screen changes.
     */
    public static void loadMenuRights(final BaseActivity activity) {
        // 从登录页调用时为登录，其它页面调用时为切换
        boolean isLogin = activity.getClass() == LoginActivity.class;

        if (isLogin) {
            DialogUtil.showLoading(activity, "登录中...");
        } else {
            DialogUtil.showLoading(activity, "切换中...");
        }
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfMenuPage", null, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonObject rootObj = (JsonObject) data;
                DialogUtil.dismissLoadingDialog();
                LogUtil.logObject("requestUserRights", rootObj, "用户菜单权限");
                // A null result leaves the session's previous permissions in place and shows an
                // error instead of navigating.
                MenuPermissions permissions = MenuPermissions.fromJson(rootObj, "menuList");
                if (permissions != null) {
                    AppSession.getInstance().menuPermissions = permissions;
                    // The true flag selects the WMS main activity, and startMainActivity also
                    // finishes the calling activity.
                    startMainActivity(activity, true);
                    if (isLogin) {
                        DialogUtil.showInfoMessage("登录成功");
                    } else {
                        DialogUtil.showInfoMessage("切换成功");
                    }
                } else {
                    if (isLogin) {
                        DialogUtil.showErrorMessage("获取用户权限信息失败");
                    } else {
                        DialogUtil.showErrorMessage("切换失败，获取用户权限信息失败");
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogUtil.showMessage(errorMsg);
            }
        });
    }


    /**
     * With shouldClear true, both saved passwords are blanked, so the next login screen restores
     * empty password fields. Saved usernames are kept either way. After that, the analytics
     * profile is signed off and the shared session is reset.
     */
    public static void logout(boolean shouldClear) {
        if (shouldClear) {
            clearSavedPassword();
        }
        MobclickAgent.onProfileSignOff();
        AppSession.reset();
    }

    /**
     * Writes empty strings rather than removing the keys. onCreate reads these keys with an empty
     * default, so both give the same blank field.
     */
    public static void clearSavedPassword() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("user_pwd", "");
        mmkv.encode("wmsPassword", "");
    }

    /**
     * Lists warehouse names in the same order as accounts, so a picked position maps straight back
     * to its AccountInfo. Picking a row stores that account and continues to menu rights.
     */
    public static void showRepositoryDialog(final BaseActivity activity, final List<AccountInfo> accounts) {
        List<String> items = new ArrayList<>();
        int count = accounts.size();
        for (int i = 0; i < count; i++) {
            items.add(accounts.get(i).warehouseName);
        }
        // 创建列表选择对话框
        ListPickerDialog<String> dialog = new ListPickerDialog<>(activity, StyleRes.dialogTheme, items);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Positions past the last account are ignored, so only real account rows trigger a
                // selection.
                if (position < accounts.size()) {
                    onRepositorySelected(activity, accounts.get(position));
                }
            }
        });

        dialog.setFooterText("请选择登录仓库");
        dialog.show();
    }

    public static void onRepositorySelected(BaseActivity activity, AccountInfo account) {
        selectRepository(activity, account);
    }

    /**
     * This forwarder and the static ones below only delegate to the matching instance member. They
     * give the anonymous callbacks and other classes a single entry point.
     */
    public static void runInitVersion(LoginActivity activity) {
        activity.initVersionInfo();
    }

    public static int getTabIndex(LoginActivity activity) {
        return activity.tabIndex;
    }

    /**
     * Every log tag getter here returns the same activity tag; only the call sites differ.
     */
    public static String getPermissionLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getParamsLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getAuthLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getTabLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getVersionLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getServerLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getRegisterLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getWmsLoginLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getErpLoginLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static String getErpAuthLogTag(LoginActivity activity) {
        return activity.tag;
    }

    public static void selectTabFromLayout(LoginActivity activity, int arg2) {
        activity.selectTab(arg2);
    }

    public static void callFetchServerVersion(LoginActivity activity) {
        activity.fetchServerVersion();
    }

    public static void callLoadOperatePermissions(LoginActivity activity) {
        activity.loadOperatePermissions();
    }

    public static void onLoginInfoReady(LoginActivity activity, OperatorInfo info) {
        activity.handleLoginInfo(info);
    }

    public static void callLoadServerParams(LoginActivity activity) {
        activity.loadServerParams();
    }

    public static void callResetLoginView(LoginActivity activity) {
        activity.resetLoginView();
    }

    /**
     * isWmsMode picks between the WMS and ERP main activities. NEW_TASK with CLEAR_TASK empties
     * the task, so pressing back on the main screen does not return to this login screen. finish
     * then closes the calling activity itself.
     */
    public static void startMainActivity(BaseActivity activity, boolean isWmsMode) {
        Intent intent = new Intent(activity, isWmsMode ? com.hc.nativeapp.app.hcpda.wms.view.activity.MainActivity.class : MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.launchActivity(intent, 0);
        activity.finish();
    }

    /**
     * Stores the chosen warehouse account in the session before loading menu rights. On success,
     * loading menu rights opens the WMS main screen.
     */
    public static void selectRepository(BaseActivity activity, AccountInfo info) {
        AppSession.getInstance().accountInfo = info;

        loadMenuRights(activity);
    }

    /**
     * Rebuilds the tabs from the current server config, then shows the local version name only
     * when it is non-empty; otherwise the label keeps its layout text.
     */
    private void initVersionInfo() {
        resetLoginView();
        String versionName = StoragePaths.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            tv_version.setText("version " + versionName);
        }
        Logger.info(tag + " initAllView local version: " + versionName);
    }

    /**
     * Puts the authorization stored on the device into the session. onCreate calls this right
     * after resetting the session, so the logo, checkAuthorized and resetLoginView all read it.
     */
    public static void applyLocalAuth() {
        AppSession.getInstance().setServerConfig(ServerConfig.loadFromStorage());
    }

    /**
     * Replaces the session's server config with a newly created one instead of the stored one.
     * btn_login uses this for the built-in accounts so that they skip the authorization request.
     */
    public static void applyOfflineAuth() {
        ServerConfig config = ServerConfig.create();
        AppSession.getInstance().setServerConfig(config);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. The comparisons are strict, so a point exactly on an edge counts as
     * outside: for a field at left 40 with width 200, x 240 is outside and x 239 is inside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] viewLocation = new int[]{0, 0};
        view.getLocationInWindow(viewLocation);
        int left = viewLocation[0];
        int top = viewLocation[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return !(motionEvent.getX() > left) || !(motionEvent.getX() < right) || !(motionEvent.getY() > top) || !(motionEvent.getY() < bottom);
    }

    /**
     * Tab 0 runs the ERP login; any other index, including 1, runs the WMS login.
     */
    public void loginWithCredentials(String username, String password) {
        if (tabIndex == 0) {
            erpLogin(username, password);
        } else {
            wmsLogin(username, password);
        }
    }

    /**
     * Shows the input block for the chosen mode and moves focus only to an empty username field,
     * so a restored username does not take the focus. Positions other than 0 and 1 change no
     * layout but are still stored, and loginWithCredentials then treats them as WMS.
     */
    public final void selectTab(int position) {
        Log.d(tag, "onTabSelected index = " + position);
        if (position == 0) {
            layout_input.setVisibility(View.VISIBLE);
            layout_wms_input.setVisibility(View.GONE);
            if (TextUtils.isEmpty(et_username.getText().toString())) {
                et_username.requestFocus();
            }
        } else if (position == 1) {
            layout_input.setVisibility(View.GONE);
            layout_wms_input.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(et_wms_username.getText().toString())) {
                et_wms_username.requestFocus();
            }
        }
        tabIndex = position;
    }

    /**
     * Refreshes the authorization with the server before every normal login, then logs in only if
     * the refreshed config still has a URL for the current tab. isErpMode true uses the register
     * endpoint with authorizationKey and authorizationCode; false uses app/v1/server with auth_id,
     * auth_code and a PDA channel. btn_login always passes true.
     */
    public void authorizeAndLogin(final boolean isErpMode, final String username, final String password) {
        // When no id and code are stored, checkAuthorized has already opened the authorization
        // dialog, so the login stops here.
        if (!checkAuthorized()) {
            return;
        }


        ServerConfig serverConfig = AppSession.getInstance().serverConfig;

        final String authId = serverConfig.authId;
        final String authCode = serverConfig.authCode;
        HashMap<String, Object> params = new HashMap<>();

        if (isErpMode) {
            String registerAuthUrl = StoragePaths.registerAuthUrl;
            params.put("authorizationKey", authId);
            params.put("authorizationCode", authCode);

            DialogUtil.showLoading(LoginActivity.this, "登录中...");

            RequestHelper.sendJsonRequest(registerAuthUrl, "api/pda/register", params, 4, false, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    LogUtil.logObject(getRegisterLogTag(LoginActivity.this), data, "授权返回");
                    // The parsed config carries the entered id and code. It is saved with
                    // saveSettings(false), so unlike saveAuthorization this path does not reset
                    // the goods database.
                    ServerConfig config = ServerConfig.fromAppAuthorization(data, authId, authCode);
                    if (config != null) {
                        AppSession.getInstance().setServerConfig(config);
                        config.saveSettings(false);
                    }
                    // The login continues unless the current tab's URL is now empty: tab 0 needs
                    // serverUrl and tab 1 needs serverUrlV1. For example, with tabIndex 1 and an
                    // empty serverUrlV1, the second clause is false and the user is asked to log
                    // in again.
                    if ((tabIndex != 0 || !TextUtils.isEmpty(config.serverUrl)) && (tabIndex != 1 || !TextUtils.isEmpty(config.serverUrlV1))) {
                        loginWithCredentials(username, password);
                        return;
                    }

                    // The confirm callback does nothing. The cancel callback rebuilds the tabs
                    // from the new config, which drops a mode whose URL has disappeared.
                    DialogUtil.showTwoButtonDialog(LoginActivity.this, "温馨提示", "授权信息有变更，请重新登录", "前往登录", null, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            callResetLoginView(LoginActivity.this);
                        }
                    });
                    // The loading dialog is closed only on this stop path. On the continue path it
                    // stays up until the login chain closes it.
                    DialogUtil.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String errorMsg) {
                    DialogUtil.showMessage("登录失败：" + errorMsg);
                }
            });
            return;
        }

        // The app server endpoint follows the same flow as the register branch, with differently
        // named parameters and a fixed channel.
        params.put("auth_id", authId);
        params.put("auth_code", authCode);
        params.put("channel", "PDA");
        DialogUtil.showLoading(LoginActivity.this, "登录中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.authServerUrl, "app/v1/server", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                LogUtil.logObject(getServerLogTag(LoginActivity.this), data, "授权返回");
                ServerConfig config = ServerConfig.fromServerInfo(data, authId, authCode);
                if (config != null) {
                    AppSession.getInstance().setServerConfig(config);
                    config.saveSettings(false);
                }
                // This is the same per-tab URL check as in the register branch above.
                if ((tabIndex != 0 || !TextUtils.isEmpty(config.serverUrl)) && (tabIndex != 1 || !TextUtils.isEmpty(config.serverUrlV1))) {
                    loginWithCredentials(username, password);
                    return;
                }

                DialogUtil.showTwoButtonDialog(LoginActivity.this, "温馨提示", "授权信息有变更，请重新登录", "前往登录", null, new DialogUtil.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        callResetLoginView(LoginActivity.this);
                    }
                });
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogUtil.showMessage("登录失败：" + errorMsg);
            }
        });

    }

    /**
     * Last ERP step: stores the parsed permission map in the session, closes the loading dialog
     * that has been showing since the login began, and opens the main screen. A failure shows the
     * error with the <02> marker and ends the chain there.
     */
    public final void loadOperatePermissions() {
        final AppSession session = AppSession.getInstance();
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/hasOperatePermissionMap", PermissionMapUtil.permissionMapParams(), true, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object arg3) {
                LogUtil.logObject(getPermissionLogTag(LoginActivity.this), arg3, "ERP用户角色权限");
                session.permissionMap = PermissionMapUtil.parsePermissionMap(arg3);
                DialogUtil.dismissLoadingDialog();
                enterMain();
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogUtil.showMessage("登录失败<02>：" + errorMsg);

            }
        });
    }

    /**
     * Second ERP step: fetches the system parameters named by ServerSystemParaModal's key map.
     * When parsing yields null, the earlier session value is kept, and a success always goes on to
     * the version fetch. A failure ends the chain with the <01> marker.
     */
    public final void loadServerParams() {
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getParamByKeys", ServerSystemParaModal.keyValueMap(), true, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                LogUtil.logObject(getParamsLogTag(LoginActivity.this), data, "后台系统参数返回数据");
                ServerSystemParaModal modal = ServerSystemParaModal.getModalFromJsonObject(data);
                if (modal != null) {
                    AppSession.getInstance().serverSystemPara = modal;
                }

                callFetchServerVersion(LoginActivity.this);
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogUtil.showMessage("登录失败<01>：" + errorMsg);
            }
        });
    }

    /**
     * Third ERP step, and it never stops the chain. On success the server's productVersion is
     * saved. On failure the value stored in MMKV under serverVersion is saved instead, or an empty
     * string when that key is absent. Both paths go on to load operation permissions.
     */
    public final void fetchServerVersion() {
        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/project/version", null, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                JsonObject serverObj = (JsonObject) object;
                LogUtil.logObject(getVersionLogTag(LoginActivity.this), object, "后台服务器版本");
                VersionUtil.saveServerVersion(JsonValues.getString(serverObj.get("productVersion")));
                callLoadOperatePermissions(LoginActivity.this);
            }

            @Override
            public void onFailure(String errorMessage) {
                VersionUtil.saveServerVersion(MMKV.defaultMMKV().getString("serverVersion", ""));
                callLoadOperatePermissions(LoginActivity.this);
            }
        });
    }

    /**
     * Persists the active tab's fields under that mode's own keys, so ERP and WMS keep separate
     * saved credentials, and mirrors them into the session, with both username and account set to
     * the username. The saved tab index lets the next onCreate reopen the same mode. In this class
     * it is called only from successful login responses.
     */
    public void saveCredentials() {
        MMKV mmkv = MMKV.defaultMMKV();
        AppSession session = AppSession.getInstance();
        String username;
        String password;
        if (tabIndex == 0) {
            username = et_username.getText().toString();
            password = et_password.getText().toString();
            mmkv.encode("user_name", username);
            mmkv.encode("user_pwd", password);

            session.wmsMode = false;
        } else {
            username = et_wms_username.getText().toString();
            password = et_wms_password.getText().toString();
            //保存用户名和密码
            mmkv.encode("wmsUsername", username);
            mmkv.encode("wmsPassword", password);

            session.wmsMode = true;
        }
        session.username = username;
        session.account = username;
        session.password = password;
        mmkv.encode("tabLayoutIndexType", tabIndex);

    }

    /**
     * 显示授权对话框，用户输入授权ID和授权码
     *
     * @param isOffline 是否离线授权
     */
    public void showAuthorizationDialog(final boolean isOffline) {
        // Collects an authorization id and code. validate rejects the input until both are
        // non-empty and no longer than 20 characters. Confirming always submits through the
        // register branch and upper-cases only the id, so abc12 becomes ABC12.
        InputDialogUtils.showInputDialog(
                this,
                "授权配置",
                "", "请输入授权ID",
                "", "请输入授权码",
                isOffline ? "确认离线授权" : "确认授权",
                true,
                0,
                2,
                new InputDialogUtils.TwoInputListener() {
                    @Override
                    public boolean validate(String first, String second) {
                        if (TextUtils.isEmpty(first)) {
                            DialogUtil.showSuccessMessage("授权ID不能为空");
                            return false;
                        }

                        // The limit is 20 characters, so a 21-character id is rejected; the code
                        // has the same limit below.
                        if (first.length() > 20) {
                            DialogUtil.showSuccessMessage("请输入合法的授权ID");
                            return false;
                        }
                        if (TextUtils.isEmpty(second)) {
                            DialogUtil.showSuccessMessage("授权码不能为空");

                            return false;
                        }
                        if (second.length() > 20) {
                            DialogUtil.showSuccessMessage("请输入合法的授权码");

                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onConfirm(String first, String second) {
                        // isErpMode is fixed to true here, so this dialog never reaches the
                        // app/v1/server branch of submitAuthorization.
                        submitAuthorization(isOffline, true, first.toUpperCase(), second);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Offline mode stores the id and code with empty server URLs and sends no request. Online mode
     * asks the chosen endpoint for the full config. Every saved config goes through
     * saveAuthorization, which also resets the goods database.
     */
    public void submitAuthorization(final boolean isOffline, boolean isErpMode, final String authId, final String authCode) {

        Logger.info("on submitAuthorization isOffline: " + isOffline + " authId: " + authId);

        // Only null is checked here; when called from the dialog, empty values have already been
        // rejected by its validate.
        if (authId == null || authCode == null) {

            DialogUtil.showSuccessMessage("授权参数不能为空");
            return;
        }

        if (isOffline) {
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.authId = authId;
            serverConfig.authCode = authCode;
            // With empty URLs, resetLoginView adds no tabs. The refresh in authorizeAndLogin at
            // the next login is what fills the URLs in.
            serverConfig.serverUrl = "";
            serverConfig.serverUrlV1 = "";
            saveAuthorization(serverConfig);
            DialogUtil.showTwoButtonDialog(this, "离线授权成功", "登录后将自动更新授权信息", "前往登录", null
                    , new DialogUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            callResetLoginView(LoginActivity.this);
                        }
                    });
            return;
        }
        boolean loginAuth = isErpMode;
        final HashMap<String, Object> params = new HashMap<>();
        if (loginAuth) {
            String registerAuthUrl = StoragePaths.registerAuthUrl;
            params.put("authorizationKey", authId);
            params.put("authorizationCode", authCode);

            DialogUtil.showLoading(LoginActivity.this, "授权中...");

            RequestHelper.sendJsonRequest(registerAuthUrl, "api/pda/register", params, 4, false, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    LogUtil.logObject(getAuthLogTag(LoginActivity.this), data, "授权返回");
                    // A null config means the reply could not be used, so nothing is saved and an
                    // error is shown instead.
                    ServerConfig config = ServerConfig.fromAppAuthorization(data, authId, authCode);
                    if (config != null) {
                        saveAuthorization(config);
                        if (!TextUtils.isEmpty(config.companyName)) {
                            // The logo shows the new config's company name at once; onCreate does
                            // the same from the stored config on the next start.
                            tv_logo.setText(config.companyName);
                        }
                        DialogUtil.showTwoButtonDialog(LoginActivity.this, "恭喜您，授权成功!", null, "前往登录", null, new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                callResetLoginView(LoginActivity.this);
                            }
                        });

                        DialogUtil.dismissLoadingDialog();
                        return;
                    }

                    DialogUtil.showErrorMessage("授权失败，返回数据异常，请联系管理员");
                }

                @Override
                public void onFailure(String errorMsg) {
                    DialogUtil.showMessage(errorMsg);
                }
            });
            return;
        }

        params.put("auth_id", authId);
        params.put("auth_code", authCode);
        params.put("channel", "PDA");
        DialogUtil.showLoading(LoginActivity.this, "授权中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.authServerUrl, "app/v1/server", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.logObject(getErpAuthLogTag(LoginActivity.this), data, "授权返回");
                ServerConfig config = ServerConfig.fromServerInfo(data, authId, authCode);
                if (config != null) {
                    saveAuthorization(config);
                    if (!TextUtils.isEmpty(config.companyName)) {
                        tv_logo.setText(config.companyName);
                    }
                    DialogUtil.showTwoButtonDialog(LoginActivity.this, "恭喜您，授权成功!", null, "前往登录", null, new DialogUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            callResetLoginView(LoginActivity.this);
                        }
                    });

                    DialogUtil.dismissLoadingDialog();
                    return;
                }

                DialogUtil.showErrorMessage("授权失败，返回数据异常，请联系管理员");
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogUtil.showMessage(errorMsg);
            }
        });

    }

    /**
     * Makes the config current, persists it with save, and then resets the goods database. The
     * login-time refresh in authorizeAndLogin uses saveSettings(false) and skips this reset.
     */
    public void saveAuthorization(ServerConfig config) {
        AppSession.getInstance().setServerConfig(config);
        config.save();
        GoodsDatabase.resetDatabase();
    }

    /**
     * Checks the active tab's fields in order and stops at the first problem. The username must be
     * non-empty and at most 32 characters; the password must be non-empty and at most 20. For
     * example, a 33-character username fails before the password is read.
     */
    public boolean validateInput() {
        String username = (tabIndex == 0 ? et_username : et_wms_username).getText().toString();

        if (TextUtils.isEmpty(username)) {
            // Only an empty username gets focus moved back to its field, and the move is delayed.
            EditTextUtil.requestFocusDelayed(tabIndex == 0 ? et_username : et_wms_username);

            DialogUtil.showMessage("用户名不能为空");
            return false;
        }

        if (username.length() > 32) {
            DialogUtil.showSuccessMessage("用户名过长");
            return false;
        }
        String password = (tabIndex == 0 ? et_password : et_wms_password).getText().toString();
        if (TextUtils.isEmpty(password)) {
            DialogUtil.showMessage("密码不能为空！");

            return false;
        }
        if (password.length() > 20) {
            DialogUtil.showSuccessMessage("请输入合法密码");

            return false;
        }
        return true;
    }

    /**
     * With exactly one account, that account is selected automatically and the flow goes straight
     * to menu rights with the loading dialog still up. With several accounts, the loading dialog
     * closes and the user picks one. A null info or an empty account list shows an error instead.
     */
    public final void handleLoginInfo(OperatorInfo info) {
        if (info != null) {
            List<AccountInfo> accountInfos = info.accounts;
            if (accountInfos != null && accountInfos.size() > 0) {
                int count = accountInfos.size();
                if (count == 1) {
                    AccountInfo accountInfo = accountInfos.get(0);
                    selectRepository(this, accountInfo);
                } else {
                    showRepositoryDialog(this, accountInfos);
                    DialogUtil.dismissLoadingDialog();
                }
            } else {
                DialogUtil.showMessage("获取登录仓库失败，请稍后重试");
            }
        } else {
            DialogUtil.showMessage("获取登录信息失败，请检查用户名密码后重试");
        }
    }

    /**
     * WMS登录接口
     *
     * @param username 用户名
     * @param password 密码
     */
    public void wmsLogin(final String username, final String password) {

        final AppSession session = AppSession.getInstance();

        Logger.info("wmsLogin authId: " + session.serverConfig.authId + " companyName: " + session.serverConfig.companyName + "\nusername: " + username);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", username);
        params.put("userPwd", password);
        LogUtil.error(tag, "连接域名：" + StoragePaths.testApiBaseUrl);
        // Sends userCode and userPwd to the test API base. Any non-null reply counts as success
        // here: credentials are saved and analytics signed in before the operator info is parsed,
        // so credentials are saved even if parsing then yields null.
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfLoading", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.logObject(getWmsLoginLogTag(LoginActivity.this), data, "登录返回数据");
                if (data != null) {
                    saveCredentials();
                    AnalyticsHelper.getInstance().initUmeng(getApplicationContext(), session.serverConfig.authId);
                    MobclickAgent.onProfileSignIn(session.serverConfig.authId + "-" + username);
                    AnalyticsHelper.getInstance().reportSystemVersion(LoginActivity.this);
                    OperatorInfo info = OperatorInfo.fromJson(data);
                    if (info != null) {
                        // The entered username and password are copied onto the parsed info before
                        // it is stored in the session and used for warehouse choice.
                        info.userName = username;
                        info.password = password;
                        AppSession.getInstance().operatorInfo = info;
                        onLoginInfoReady(LoginActivity.this, info);
                        return;
                    }
                    DialogUtil.showMessage("获取登录信息失败，请检查用户名密码后重试");
                } else {
                    DialogUtil.showErrorMessage("登录失败，未授权");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogUtil.showMessage(errorMsg);
            }
        });
    }

    /**
     * The login button and the keyboard action on both password fields all run this method. It
     * reads the active tab's fields only after validation passes.
     */
    @OnClick
    public void btn_login() {
        if (!validateInput()) {
            return;
        }
        String username;
        String password;
        if (tabIndex == 0) {
            username = et_username.getText().toString();
            password = et_password.getText().toString();

        } else {
            username = et_wms_username.getText().toString();
            password = et_wms_password.getText().toString();
        }

        // These two fixed username and password pairs skip the authorization refresh. The session
        // gets a newly created config, and the login goes straight to the active tab's endpoint.
        // Every other pair refreshes the authorization first.
        if ((username.equals("admin") && password.equals("<ADMIN_PASSWORD>"))
                || (username.equals("superuser") && password.equals("<SUPERUSER_PASSWORD>"))) {

            applyOfflineAuth();
            // The loading dialog is shown here because authorizeAndLogin, which normally shows it,
            // is skipped on this path.
            DialogUtil.showLoading(this, "登录中...");
            loginWithCredentials(username, password);
        } else {
            authorizeAndLogin(true, username, password);
        }

    }

    /**
     * On a press (action 0, ACTION_DOWN) outside the focused text field, the soft keyboard is
     * hidden and the normal activity dispatch runs. Other actions go to the window first and, if
     * the window leaves them unhandled, to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, motionEvent)) {
                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (systemService != null) {
                    systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(motionEvent);
        }

        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }

        return onTouchEvent(motionEvent);
    }

    /**
     * The order of steps matters here. The session is reset and the stored authorization applied
     * before the logo reads it. Saved values are restored into all four fields. tabIndex is read
     * from MMKV after the tab listener is registered. Building the tabs is deferred until after
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.login);
        ButterKnife.bind(this);

        setStatusBarColor(this, getResources().getColor(ColorRes.statusBar), true);
        // Clears any earlier session, so returning to this screen starts from scratch, then loads
        // the stored config.
        AppSession.reset();
        applyLocalAuth();
        ServerConfig config = AppSession.getInstance().serverConfig;
        if (config != null && !TextUtils.isEmpty(config.companyName)) {
            tv_logo.setText(config.companyName);
        } else {
            tv_logo.setText("示例PDA");
        }
        MMKV mmkv = MMKV.defaultMMKV();
        et_username.setText(mmkv.getString("user_name", ""));
        et_password.setText(mmkv.getString("user_pwd", ""));
        et_wms_username.setText(mmkv.getString("wmsUsername", ""));
        et_wms_password.setText(mmkv.getString("wmsPassword", ""));

        // Places the cursor at the end of each restored value.
        et_username.setSelection(et_username.getText().length());
        et_password.setSelection(et_password.getText().length());
        et_wms_username.setSelection(et_wms_username.getText().length());
        et_wms_password.setSelection(et_wms_password.getText().length());

        // The keyboard action on either password field runs the same path as the login button.
        EditTextUtil.bindSearch(this, et_password, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String content) {
                btn_login();
            }
        });
        EditTextUtil.bindSearch(this, et_wms_password, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String content) {
                btn_login();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab arg3) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab arg3) {
                Log.e(getTabLogTag(LoginActivity.this), "onTabSelected");
                // Each selection, including the automatic one when the first tab is added to an
                // empty layout, passes the layout's selected position to selectTab.
                selectTabFromLayout(LoginActivity.this, tabLayout.getSelectedTabPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab arg3) {
            }
        });

        // Read before the delayed resetLoginView runs, which copies this value before adding tabs
        // and uses it to choose the mode.
        tabIndex = mmkv.getInt("tabLayoutIndexType", 0);

        // Only warns; the login screen stays usable when the local database is not ready.
        if (!GoodsDatabase.databaseReady) {
            DialogUtil.showConfirmDialog(this, "异常提示", "本地数据库需更新升级才能正常使用，请安装最新版本的App", "我知道了");
        }
        // 延迟一小段时间再执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once, 40 ms after onCreate, on the handler created here: it rebuilds the
                // tabs and shows the local version.
                runInitVersion(LoginActivity.this);
            }
        }, 40);
    }

    /**
     * Two back presses within 2000 ms exit the process. Presses at t and t+1500 exit, while
     * presses at t and t+2500 only show the hint twice. Back is always consumed, so it never just
     * finishes this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                // 连续按两次，退出程序
                System.exit(0);
            }
            return true; // 消耗事件，不传递给系统
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Tab 0 opens the ERP main screen; any other value opens the WMS one.
     */
    public void enterMain() {
        startMainActivity(this, tabIndex != 0);
    }

    /**
     * Opens the online authorization dialog; checkAuthorized also calls this when no authorization
     * is stored.
     */
    @OnClick
    public void tv_authorization() {
        showAuthorizationDialog(false);
    }

    /**
     * Opens the offline variant, which saves the id and code without contacting a server.
     */
    @OnClick
    public void tv_offlineAuthorization() {
        showAuthorizationDialog(true);
    }

    /**
     * Tapping the version label starts the update check.
     */
    @OnClick
    public void tv_version() {
        Logger.info(tag + " tv_version");
        VersionUtil.checkUpdate(this, false);
    }

    /**
     * First ERP step: the entered username, the password and a login time in milliseconds are
     * written into the session's existing user info, and loggingIn is set before getUserInfo is
     * sent with no parameters. A parsed reply replaces the session's user info, clears loggingIn,
     * saves credentials, signs in analytics and moves on to the server parameters. An unparsable
     * reply only closes the loading dialog.
     */
    public void erpLogin(final String username, final String password) {
        final AppSession session = AppSession.getInstance();
        Logger.info("erpLogin authId: " + session.serverConfig.authId + " companyName: " + session.serverConfig.companyName + "\nusername: " + username);
        final UserInfo userInfo = AppSession.getInstance().userInfo;
        userInfo.loginTime = String.valueOf(DateUtil.currentMillis());
        userInfo.userName = username;
        userInfo.password = password;
        LogUtil.error(tag, "连接域名：" + StoragePaths.apiBaseUrl);
        AppSession.loggingIn = true;
        RequestHelper.sendFormRequest(StoragePaths.apiBaseUrl, "camel/getUserInfo", null, 1, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.logObject(getErpLoginLogTag(LoginActivity.this), data, "登录返回数据");
                UserInfo info = UserInfo.fromJson(data);
                if (info != null) {
                    AppSession.loggingIn = false;
                    session.userInfo = info;
                    saveCredentials();
                    AnalyticsHelper.getInstance().initUmeng(getApplicationContext(), session.serverConfig.authId);
                    // The analytics profile id is the authId and the username joined by a hyphen,
                    // so A1 and bob give A1-bob.
                    MobclickAgent.onProfileSignIn(session.serverConfig.authId + "-" + username);
                    AnalyticsHelper.getInstance().reportSystemVersion(LoginActivity.this);
                    callLoadServerParams(LoginActivity.this);
                } else {
                    DialogUtil.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                DialogUtil.showMessage(errorMessage);
            }
        });
    }

    /**
     * Authorization counts as present only when the session config exists and both authId and
     * authCode are non-empty. Otherwise the user is told to authorize and the online dialog opens
     * at once.
     */
    public boolean checkAuthorized() {
        ServerConfig config = AppSession.getInstance().serverConfig;
        if (config == null || TextUtils.isEmpty(config.authId) || TextUtils.isEmpty(config.authCode)) {
            DialogUtil.showSuccessMessage("请先进行授权");
            tv_authorization();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the tab strip from the current config, with one tab per non-empty URL and ERP
     * first. The strip is hidden unless both tabs exist. WMS is chosen when its URL exists and
     * either WMS was the saved mode or ERP has no URL.
     */
    public final void resetLoginView() {
        // the mode last logged in (read in onCreate), before the new tabs select the first one
        int savedTab = tabIndex;
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        ServerConfig config = AppSession.getInstance().serverConfig;
        if (!TextUtils.isEmpty(config.serverUrl)) {
            tabLayout.addTab(tabLayout.newTab().setText("ERP PDA"));
        }
        if (!TextUtils.isEmpty(config.serverUrlV1)) {
            tabLayout.addTab(tabLayout.newTab().setText("WMS PDA"));
        }
        tabLayout.setVisibility(tabLayout.getTabCount() > 1 ? View.VISIBLE : View.GONE);
        // For example, with both URLs set and savedTab 1, the second tab and WMS are selected.
        // With only serverUrlV1 set there is one hidden tab, and selectTab(1) still shows the WMS
        // inputs. With neither URL set, the ERP inputs are shown.
        boolean wms = !TextUtils.isEmpty(config.serverUrlV1) && (savedTab == 1 || TextUtils.isEmpty(config.serverUrl));
        // With a single tab there is no index 1, so selecting it in the layout is skipped and only
        // selectTab switches the inputs.
        if (wms && tabLayout.getTabCount() > 1) {
            tabLayout.getTabAt(1).select();
        }
        selectTab(wms ? 1 : 0);
        // Restores the login button text whenever the view is rebuilt.
        btn_login.setText("登 录");

    }
}
