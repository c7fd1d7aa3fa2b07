package app.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交期间禁用界面上的控件，防止重复提交
 */
public class LoadingOverlay {

    public static void setViewsEnabled(final ViewGroup root, boolean enabled) {
        if (enabled) {
            enable(root, true, null);
            return;
        }
        // The callers show DialogUtil's loading dialog right after this and dismiss it once the
        // answer has been handled (most never call this with true): the views disabled here come
        // back then.
        final List<View> disabled = new ArrayList<>();
        enable(root, false, disabled);
        final Runnable restore = new Runnable() {
            @Override
            public void run() {
                for (View v : disabled) {
                    v.setEnabled(true);
                }
            }
        };
        root.post(new Runnable() {
            @Override
            public void run() {
                if (DialogUtil.loadingDialog != null && DialogUtil.loadingDialog.isActive()) {
                    DialogUtil.loadingDialog.whenDismissed(restore);
                } else {
                    restore.run();
                }
            }
        });
    }

    private static void enable(ViewGroup root, boolean enabled, List<View> changed) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (changed != null && child.isEnabled()) {
                changed.add(child);
            }
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                enable((ViewGroup) child, enabled, changed);
            }
        }
    }
}
