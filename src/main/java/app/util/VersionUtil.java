/*
 * Keeps the server's version in static fields and asks an upgrade service whether a newer client
 * APK exists. saveServerVersion stores the full server version, derives a major.minor string,
 * looks up its code in versionCodes and recomputes compatible through isVersionSupported; reset
 * clears these fields. checkUpdate posts the client version, channel and platform to app/upgrade
 * and validates the VersionInfo reply against the session authId, majorVersion and SDK level. When
 * compareVersions finds the offered version newer, it shows a dialog whose callback creates an
 * AppUpdater to download it. The silent and interactive paths differ in the loading dialog, the
 * "latest version" notices and the update mode they pass on.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.menu.VersionInfo;
import http.RequestHelper;
import logging.Logger;

import java.util.HashMap;

public class VersionUtil {
    // 当前后台版本
    public static String latestVersion = "";
    // 当前后台大版本
    public static String majorVersion = "";
    // 版本编号
    public static int versionCode = 0;
    // 是否兼容现在的版本
    public static boolean compatible = false;

    // 大版本对应的版本编号
    public static HashMap<String, Integer> versionCodes = new HashMap<String, Integer>() {
        {
            // Keys must have the major.minor form that saveServerVersion builds, and values must
            // be positive for isVersionSupported to accept them.
            put("9.10", 1);
        }
    };

    /**
     * 检查是否符合版本
     */
    public static void checkCompatibility() {
        // 检查版本是否需要升级
        compatible = isVersionSupported("9.10");
    }

    /**
     * 发出版本升级请求，不显示加载框及“已是最新版本”提示
     */
    public static void checkUpdate(final Context context) {
        // The one-argument form always runs silently.
        checkUpdate(context, true);
    }

    /**
     * 发出版本升级请求
     * 
     * @param silent
     *            为true时不显示加载框及“已是最新版本”提示
     */
    public static void checkUpdate(final Context context, final boolean silent) {
        // 客户端版本号
        final String versionName = StoragePaths.getVersionName();
        // The request body carries the client version name and fixed channel and platform values.
        HashMap<String, Object> juanData = new HashMap<String, Object>();
        juanData.put("version", versionName);
        juanData.put("channel", "XFXPDA");
        juanData.put("platform", "Android");

        if (silent) {
            RequestHelper.sendJsonRequestDefault(StoragePaths.upgradeServerUrl, "app/upgrade", juanData, true, new RequestHelper.ResultCallback(){
                @Override
                public void onSuccess(Object responseData) {
                    LogUtil.logObject("VersionUtil", responseData, "版本升级返回信息");
                    VersionInfo dtoUpgrade = VersionInfo.parse(responseData);

                    String corpId = AppSession.getInstance().serverConfig.authId;
                    // On the silent path a missing or non-matching reply is only logged, and the
                    // user sees nothing.
                    if (dtoUpgrade == null || !dtoUpgrade.isValidFor(corpId, majorVersion, Build.VERSION.SDK_INT)) {
                        LogUtil.error("VersionUtil", "版本升级信息错误");
                        return;
                    }
                    String apkUrl = dtoUpgrade.downloadUrl;
                    String updateMessage = dtoUpgrade.updateMessage;
                    String updateVersion = dtoUpgrade.version;
                    String cancelable = "";
                    int updateMode = dtoUpgrade.updateMode;
                    // A cancel label is given only for updateMode 0; other modes pass an empty
                    // label.
                    if (updateMode == 0)
                        cancelable = "取消";
                    // 检测到新版本
                    if (compareVersions(updateVersion, versionName) > 0) {
                        boolean emptyMessage;
                        // A non-empty message gets a blank line before the question, for example
                        // "notes\r\n\r\n您确定要升级新版本？". The emptyMessage flag tells the dialog that
                        // no server text was present.
                        if (!TextUtils.isEmpty(updateMessage)) {
                            updateMessage += "\r\n";
                            emptyMessage = false;
                        } else
                            emptyMessage = true;
                        updateMessage += "\r\n您确定要升级新版本？";
                        DialogUtil.showCancelableDialog(context,
                                "检测到新版本可供升级",
                                updateMessage, "去升级", cancelable,
                                emptyMessage, new DialogUtil.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Only onCancel starts the download, passing the server's
                                        // updateMode so that mode 2 later shows the exit prompt;
                                        // onConfirm does nothing.
                                        Logger.log("enter UpdataApp isSilent: " + silent + " updateVersion: " + updateVersion);
                                        new AppUpdater(context, apkUrl, dtoUpgrade.updateMode);
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(String error) {
                    LogUtil.error("VersionUtil", error);
                }
            });
        } else
            {
            // The loading dialog is dismissed after the upgrade dialog is shown, on the
            // newer-version path.
            DialogUtil.showLoading(context, "获取更新信息...");
            RequestHelper.sendJsonRequestDefault(StoragePaths.upgradeServerUrl, "app/upgrade", juanData,true, new RequestHelper.ResultCallback(){
                @Override
                public void onSuccess(Object responseData) {
                    LogUtil.logObject("VersionUtil", responseData, "版本升级返回信息");
                    VersionInfo dtoUpgrade = VersionInfo.parse(responseData);

                    String corpId = AppSession.getInstance().serverConfig.authId;
                    if (dtoUpgrade == null || !dtoUpgrade.isValidFor(corpId, majorVersion, Build.VERSION.SDK_INT)) {
                        // On the interactive path an invalid reply is shown to the user as
                        // "already up to date".
                        DialogUtil.showWarningMessage("已是最新版本");
                        LogUtil.error("VersionUtil", "版本升级信息错误");
                        return;
                    }
                    String apkUrl = dtoUpgrade.downloadUrl;
                    String updateMessage = dtoUpgrade.updateMessage;
                    String updateVersion = dtoUpgrade.version;
                    // Interactive checks are always cancelable, whatever the server's updateMode.
                    String cancelable = "取消";
                    // 检测到新版本
                    if (compareVersions(updateVersion, versionName) > 0) {
                        boolean emptyMessage;
                        if (!TextUtils.isEmpty(updateMessage)) {
                            updateMessage += "\r\n";
                            emptyMessage = false;
                        } else
                            emptyMessage = true;
                        updateMessage += "\r\n您确定要升级新版本？";
                        DialogUtil.showCancelableDialog(context,
                                "检测到新版本可供升级",
                                updateMessage, "去升级", cancelable,
                                emptyMessage, new DialogUtil.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onCancel() {
                                        Logger.log("enter UpdataApp isSilent: " + silent + " updateVersion: " + updateVersion);
                                        // Mode 0 is passed here, so a download started from a
                                        // manual check never shows the forced-exit prompt.
                                        new AppUpdater(context, apkUrl, 0);
                                    }
                                });
                        DialogUtil.dismissLoadingDialog();
                    }else{
                        DialogUtil.showWarningMessage("已是最新版本");
                    }
                }

                @Override
                public void onFailure(String error) {
                    LogUtil.error("VersionUtil", error);
                    DialogUtil.showWarningMessage("已是最新版本");
                }
            });

        }
    }

    /**
     * 比较两个版本的大小，为负表示v1低于v2，为正表示v1高v2，为零代表相等。<br/>
     * 用户可通过对返回值的比较获得有效的信息，如：判断新版本是否需要更新 <code>
     * if (compareVersions("2.6.326", "2.6.327") > 0)...
     * </code><br/>
     * 任一版本为空或含非数字段时返回0
     */
    public static int compareVersions(String v1, String v2) {
        // A positive result means v1 is newer. For example, "2.6.10" against "2.6.9" gives 1;
        // "2.6" against "2.6.0" gives 0; "2.6" against "2.6.1" gives -1.
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2))
            return 0;
        if (v1.equals(v2))
            return 0;
        // 预处理区
        String[] w1 = v1.split("\\.");
        String[] w2 = v2.split("\\.");
        int len = Math.min(w1.length, w2.length);

        // 判断是否有不同的数值
        int diff = 0;
        try {
            int i = 0;
            for (i = 0; i < len; i++) {
                int n1 = Integer.parseInt(w1[i]);
                int n2 = Integer.parseInt(w2[i]);
                // Only the sign of the difference is used, so its size does not matter.
                diff = n1 - n2;
                if (diff != 0)
                    break;// 两个字符(串)数值不同
            }
            // 如果前n个相同，进一步判断
            if (diff == 0) { // 如果v1的后续数值有>0的值，则它比v2更大
                // i keeps its value from the first loop, which is len when the shared parts were
                // equal, so only the extra parts of the longer version are checked.
                for (i = i; i < w1.length; i++) {
                    int n = Integer.parseInt(w1[i]);
                    if (n > 0)
                        return 1;
                }
                // 第一个版本号更低
                for (i = i; i < w2.length; i++) {
                    int n = Integer.parseInt(w2[i]);
                    if (n > 0)
                        return -1;
                }
                return 0; // 如果后续的值都不大于0，则两个版本相等
            } else
                return diff > 0 ? 1 : -1;
        } catch (Exception e) {
            // Any part that is not a number makes Integer.parseInt throw, and the versions are
            // then treated as equal.
            return 0;
        }
    }

    /**
     * 检测后台是否支持指定版本
     * 
     * @param version
     *            编码，如：7.31
     */
    public static boolean isVersionSupported(String version) {
        // A versionCode of 0 means no server version has been recorded, and every version is then
        // accepted.
        if (versionCode <= 0)
            return true; // 无后台版本时，默认为true
        if (TextUtils.isEmpty(version))
            return true;

        Integer supportedVersions = versionCodes.get(version);
        // An unknown or non-positive entry rejects the version and logs the missing key.
        if (supportedVersions == null || supportedVersions <= 0) {
            LogUtil.error("VersionUtil", "没有找到版本" + version + "的编号");
            return false;
        }
        return (versionCode >= supportedVersions);
    }

    // 保存当前服务器版本，并求出大版本及其编号
    public static void saveServerVersion(String majorVersion) {
        if (!TextUtils.isEmpty(majorVersion)) {
            VersionUtil.latestVersion = majorVersion;
            // The full string is also persisted under "serverVersion" in the default MMKV
            // instance.
            MMKV.defaultMMKV().encode("serverVersion", majorVersion);
            // 从字符串中获取服务端的大版本
            String[] version = majorVersion.split("\\.");
            if (version.length >= 2) {
                String sv = version[0];
                String rv = version[1];
                sv = (!sv.contentEquals("0") ? GoodsBarcodeUtils.removePrefix(sv, "0") : sv);
                rv = (!rv.contentEquals("0") ? GoodsBarcodeUtils.removePrefix(rv, "0") : rv);
                majorVersion = sv + "." + rv;
            }
            VersionUtil.majorVersion = majorVersion;
            // 获取大版本对应的编号，作为后台版本编码存储
            Integer it = VersionUtil.versionCodes.get(majorVersion);
            // An unmapped major version leaves versionCode at its previous value instead of
            // resetting it.
            if (it != null)
                VersionUtil.versionCode = it;
            LogUtil.error("VersionUtil", "当前后台版本: " + latestVersion + " 后台大版本: "
                    + majorVersion + " 版本编号: " + versionCode);
        }
        // This runs even when the argument is empty, so compatible is refreshed from whatever
        // state is already stored.
        checkCompatibility();
    }

    /**
     * reset:(重置版本信息). <br/>
     */
    public static void reset() {
        // Only the in-memory fields are cleared; the value persisted in MMKV is left in place.
        VersionUtil.latestVersion = "";
        VersionUtil.majorVersion = "";
        VersionUtil.versionCode = 0;

        VersionUtil.compatible = false;
    }

}
