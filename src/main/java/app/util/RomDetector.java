/*
 * Classifies the device ROM from Build fields as 1 MIUI, 2 Flyme or 3 other, and reports whether
 * the Android version is 6.0 or newer.
 */
package app.util;

import android.os.Build;

/**
 * 识别手机ROM类型：1 MIUI，2 Flyme，3 其它
 */
public class RomDetector {

    public static int getRomType() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        // The maker is checked first, so a Xiaomi device is always 1; Flyme matches by maker or by
        // "flyme" in the display string.
        if (manufacturer.contains("xiaomi")) {
            return 1;
        }
        if (manufacturer.contains("meizu") || display.contains("flyme")) {
            return 2;
        }
        return 3;
    }

    /**
     * MIUI 9 起（Android 6.0以上）除MIUI私有标志外还需设置系统标志
     */
    public static boolean needsSystemUiVisibility() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
