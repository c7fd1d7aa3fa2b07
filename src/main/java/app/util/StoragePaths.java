/*
 * Holds shared static paths, app identity values and mutable app-wide options with their default
 * values. Directory paths are set when the class is first loaded; the name, package and version
 * values are filled on first request. The initialisers read the context from AppHolder, so it must
 * be available before any code touches this class, or class loading throws.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.AppHolder;
import app.res.StringRes;

/**
 * 手机存储相关路径<br>
 */
public class StoragePaths {
    /**
     * Order of these static fields matters: the image paths below are built from documentsDir,
     * which must be set first, or they would start with "null".
     */
    public static String documentsDir = getDocumentsPath();
    //外部缓存目录
    public static String cacheDir = getExternalCachePath();
    //文档目录下的图片目录
    public static String imageDir = documentsDir + "/Image/";
    public static String imagesDir = documentsDir + "/Images/";

    public static String packageName = null;
    public static String appName = null;
    public static String versionName = null;

    /**
     * Mutable options with their default values, read and changed through the public fields.
     */
    public static boolean playStartSound = true;
    public static boolean offlineMode = false;
    public static boolean forceUpdate = false;
    public static boolean scanAutoAddZero = true;
    public static boolean switchGoodsScanMode = true;
    public static boolean goodsScanSort = true;
    public static int loginAttempts = 0;
    public static int minBarCodeLength = 0;
    public static int checkModeIndex = 0;

    public static boolean dataCopy = false;
    public static String apiBaseUrl = "http://203.0.113.10:8060/service/";
    public static String testApiBaseUrl = "http://203.0.113.20:7082/backend/";
    public static String websiteUrl = "http://www.site.example/";
    // Outside servers: registration (licence), authorization, upgrade and log upload; a setting may point them elsewhere.
    public static String registerAuthUrl = "https://register.example/";
    public static String authServerUrl = "https://auth.example/";
    public static String upgradeServerUrl = "https://upgrade.example/";
    public static String logUploadUrl = "https://upload.example/";
    public static String tempPath = "";
    public static String dcimAlbumPath = "";//DCIM下的相册路径

    public static String getAppName(){
        if(appName == null){
            Context context = AppHolder.getInstance().context;
            appName = context.getString(StringRes.appName);
        }
        return appName;
    }

    /**
     * 以AppName作为目录名放在DCIM下
     * @return DCIM下以应用名命名的目录路径
     */
    public static String getDcimAlbumPath() {
        // Cached after the first build; an empty value triggers a rebuild from the public DCIM
        // directory plus the app name.
        if (TextUtils.isEmpty(dcimAlbumPath)) {
            dcimAlbumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                    + File.separator + getAppName();
        }

        return dcimAlbumPath;
    }

    public static String getExternalCachePath(){
        Context context = AppHolder.getInstance().context;
        File dir = context.getExternalCacheDir();
        // Falls back to the internal cache directory when external storage is unavailable.
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    public static String getDocumentsPath(){
        Context context = AppHolder.getInstance().context;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // Falls back to the internal files directory when external documents storage is
        // unavailable.
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getPackageName(){
        if(packageName == null) {
            packageName = AppHolder.getInstance().context.getPackageName();
        }
        return packageName;
    }

    public static String getVersionName(){
        // If the lookup throws, versionName stays null and the lookup runs again on the next call.
        if(versionName == null){
            try {
                PackageInfo pi = AppHolder.getInstance().context.getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = pi.versionName;
            } catch (Exception e) {
            }
        }
        return versionName;
    }
}
