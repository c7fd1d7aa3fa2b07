/*
 * Changes status-bar colour and icon brightness for an activity or window, with paths for
 * different ROM families. setStatusBarDarkMode is the entry point on Android 6.0 and later. It
 * asks RomDetector once for a ROM type, caches it, and then uses either MIUI window extra flags or
 * Meizu layout-param fields set by reflection, or the standard system UI visibility flags. The
 * colour helpers clear translucency and let the window draw its own bar background.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 手机顶部状态栏相关工具类<br>
 */
public class StatusBarUtils {
    /**
     * -1 means the ROM type has not been looked up yet.
     */
    public static int darkModeType = -1;

    /**
     * 修改 miui 状态栏前景色为暗色
     */
    public static void setMiuiStatusBarDarkMode(Object context, boolean darkmode) {
        // Accepts either an Activity or a Window; any other object leaves window null and nothing
        // changes.
        Window window = null;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        } else if (context instanceof Window) {
            window = (Window) context;
        }

        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Reads the MIUI flag value and the setExtraFlags method by reflection. On a ROM
                // without them an exception is thrown and swallowed, so nothing changes.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, while
                // 0 with the flag as mask clears it.
                if (darkmode) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }

                // On newer MIUI builds, as judged by RomDetector, the standard light-status-bar
                // flags are also set, because the extra flag alone is not enough there.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //满足条件时额外设置setSystemUiVisibility
                    if(RomDetector.needsSystemUiVisibility()){
                        if (darkmode) {
                            //状态栏亮色且黑色字体
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            //清除黑色字体
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 设置状态栏亮色或暗色字体
     */
    public static void setLightStatusBarFlags(Object context, boolean dark, boolean flagMode) {
        // Accepts an Activity or a Window; anything else returns without changes.
        View decor = null;
        if (context instanceof Activity) {
            decor = ((Activity) context).getWindow().getDecorView();
        } else if (context instanceof Window) {
            decor = ((Window) context).getDecorView();
        }

        if (decor == null) {
            return;
        }

        // setSystemUiVisibility replaces the whole flag set, so each branch also drops any flags
        // set earlier, such as a hidden navigation bar.
        if (dark) {
            if (flagMode) {
                //状态栏亮色且黑色字体，内容延伸到状态栏
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                //黑色字体
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (flagMode) {
                //白色字体，内容延伸到状态栏
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                //取消设置,不留痕迹
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 修改魅族状态栏字体颜色为暗色
     * @param activity 引用Activity
     * @param dark 亮色或暗色
     * @return 是否处理成功
     */
    public static boolean setMeizuStatusBarDarkMode(Object activity, boolean dark) {
        // Same Activity-or-Window resolution; any other object returns false.
        Window window = null;
        if (activity instanceof Activity) {
            window = ((Activity) activity).getWindow();
        } else if (activity instanceof Window) {
            window = (Window) activity;
        }

        if (window != null) {
            boolean result = false;
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                // Both the flag constant and the meizuFlags field are looked up by name; on a ROM
                // without them an exception is thrown, caught, and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null target, while the flag
                // word is read from this window's own layout params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The changed params only take effect through setAttributes on the window.
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {}
            // True only when every reflective step succeeded.
            return result;
        }
        return false;
    }


    /**
     * 设置状态栏黑色字体图标，<br>
     * 仅在android6.0以上版本按ROM类型适配MIUI、Flyme及其它设备
     *
     * @param dark 是否黑色字体
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark, boolean flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The ROM type is looked up once and cached for the life of the process.
            if (darkModeType == -1) {
                darkModeType = RomDetector.getRomType();
            }
            // Types 1, 2 and 3 are handled; any other value, and any version below M, leaves the
            // status bar unchanged.
            switch (darkModeType) {
                case 1: //MIUI
                    setMiuiStatusBarDarkMode(activity, dark);
                    break;

                case 2: //Flyme
                    // Flyme above Android 6.0 uses the standard flags; on exactly 6.0 it uses the
                    // Meizu-specific field.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        setLightStatusBarFlags(activity, dark, flag);
                    }else{
                        setMeizuStatusBarDarkMode(activity, dark);
                    }
                    break;

                case 3:
                    setLightStatusBarFlags(activity, dark, flag);
                    break;
            }
        }
    }

    /**
     * 设置状态栏底色
     * @param activity 引用Activity
     * @param color 要设置的颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        //取消半透明状态栏，由窗口绘制系统栏背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The colour below is applied only when the translucent flag is cleared and this flag is
        // set, so both steps must come before it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 设置状态栏颜色透明，并向上扩展
     *
     * @param activity 需要设置的activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        //取消半透明状态栏，由窗口绘制系统栏背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // The layout flags let content draw up under the now transparent bar, with stable insets.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


}
