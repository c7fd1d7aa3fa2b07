/*
 * Reads device and app details once each and caches them in static fields, so every later call
 * returns the stored value without asking the system again. It also has a helper that changes an
 * activity window's opacity. Brand, model and OS version start null and are filled from Build on
 * first request. App version and device id start empty and are filled from the package manager and
 * DeviceIdProvider.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用来获取设备信息
 */
public class DeviceInfo {
    public static String deviceBrand, deviceModel, osVersion, appVersionName = "", deviceId;

    /**
     * 获取设备厂商
     */
    public static String getBrand() {
        // Fills the cache on the first call only; Build values do not change while the process
        // runs.
        if (deviceBrand == null) {
            deviceBrand = Build.BRAND;
        }
        return deviceBrand;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        if (deviceModel == null) {
            deviceModel = Build.MODEL;
        }
        return deviceModel;
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * 获取软件版本号
     */
    public static String getAppVersion(Context ctx) {
        // The field starts as "" rather than null, and isEmpty covers both cases. If the lookup
        // fails it stays empty, so the next call tries again.
        if (TextUtils.isEmpty(appVersionName)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
                appVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }

        }
        return appVersionName;
    }

    /**
     * 获取设备的唯一标识，返回uuid值
     */
    public static String getDeviceId(Context context) {
        // A found uuid is returned with the prefix "uuid". If it is empty or the provider throws,
        // "android" is stored instead, and because that is not empty the lookup is not retried
        // later.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                DeviceIdProvider deviceIdProvider = new DeviceIdProvider(context);
                String uuid = deviceIdProvider.getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    deviceId = "uuid" + uuid;
                    LogUtil.error("SystemfieldUtils", "deviceId = " + deviceId);
                    return deviceId;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // 默认返回android
            deviceId = "android";
        }
        return deviceId;
    }

    /**
     * 设置遮罩的透明度
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The opacity is applied only by the setAttributes call below, after the dim-behind flag
        // is added.
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }
}
