package com.hc.nativeapp;

import android.app.Application;

import com.hc.nativeapp.utils.logView.LogRecorder;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import app.AppHolder;
import app.util.ActivityStackManager;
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
    }
}
