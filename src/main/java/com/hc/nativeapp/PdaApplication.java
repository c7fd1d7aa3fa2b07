package com.hc.nativeapp;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.hc.nativeapp.utils.logView.LogRecorder;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import app.AppHolder;
import app.util.ActivityStackManager;
import app.util.AppSession;
import app.util.GoodsDatabase;
import app.util.LogUtil;

/**
 * The app's Application: makes the start-up calls the code relies on, in order (the context
 * holder first, since StoragePaths reads it when it loads).
 */
public class PdaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.getInstance().context = this;
        MMKV.initialize(this);
        GoodsDatabase.initDatabase(this);
        LogUtil.initLogger();
        LogRecorder.registerLifecycle(this);
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        CrashReport.initCrashReport(this, "", false);
        // a debug build offers the log viewer in both settings screens
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AppSession.getInstance().debugMode = debuggable;
        AppSession.getInstance().logViewVisible = debuggable;
    }
}
