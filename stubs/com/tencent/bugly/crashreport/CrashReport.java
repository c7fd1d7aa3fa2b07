// Stand-in for Tencent Bugly CrashReport (com.tencent.bugly:crashreport, a crash-report network service): plain
// service stand-in; it reports nothing anywhere and only writes what it gets to the Android log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.d(TAG, "init (no reporting on this host)");
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "userId: " + userId);
    }

    public static void postException(int category, String errorType, String errorMsg, String stack,
            Map<String, String> extraInfo) {
        Log.d(TAG, "exception " + category + " " + errorType + ": " + errorMsg);
    }
}
