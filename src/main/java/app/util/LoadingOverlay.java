package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 提交期间禁用界面上的控件，防止重复提交
 */
public class LoadingOverlay {

    public static void setViewsEnabled(ViewGroup root, boolean enabled) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setViewsEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
