/*
 * Checks that under Robolectric the application is a PdaApplication and is the same object
 * AppHolder holds. The app must land on the login screen with its logo, version line and input
 * fields shown. A second test logs in with no stored authorization, which opens the authorization
 * dialog, fills it and has the online check refuse it. start() builds and resumes LoginActivity,
 * and findFields locates the dialog's two input boxes by the shape of the layout.
 */
package com.hc.nativeapp.app.hcpda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.PdaApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.AppHolder;
import app.util.AppSession;
import app.util.StoragePaths;

public class LoginStartTest extends AppTestSupport {

    /**
     * setup() runs the create, start and resume steps, and the 100 ms idle lets posted work fill
     * in the views before they are read.
     */
    private LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void appStartsAtLoginScreenWithVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PdaApplication);
        // assertSame checks identity, not equality: AppHolder must keep the very application
        // object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), AppHolder.getInstance().context);
        LoginActivity activity = start();
        assertEquals("示例PDA", activity.tv_logo.getText().toString());
        // The version line is "version " followed by StoragePaths.getVersionName(), so it tracks
        // the build's version name.
        assertEquals("version " + StoragePaths.getVersionName(), activity.tv_version.getText().toString());
        assertEquals(View.VISIBLE, activity.layout_input.getVisibility());
        assertEquals(View.VISIBLE, activity.et_username.getVisibility());
    }

    @Test
    public void loginWithoutAuthorizationAsksForItAndOnlineAuthorizationIsRefused() {
        LoginActivity activity = start();
        activity.et_username.setText("zhang");
        activity.et_password.setText("123456");
        activity.btn_login.performClick();
        waitForToast("请先进行授权");

        // The cast assumes the latest dialog after the refused login is the authorization
        // AlertDialog; any other dialog type fails here with a ClassCastException.
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        // The fields are found by layout shape alone, not by id: the first box takes the
        // authorization id and the second takes the code.
        LinearLayout fields = findFields(dialog.getWindow().getDecorView());
        ((EditText) fields.getChildAt(0)).setText("abc123");
        ((EditText) fields.getChildAt(1)).setText("CODE1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitForToast("授权失败：该授权码未注册或已失效");
        // A refused online authorization must leave authId empty in the session's server config.
        assertEquals("", AppSession.getInstance().serverConfig.authId);
        // No activity was started, so the login did not go on past the refused authorization.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static LinearLayout findFields(View view) {
        // A match is a LinearLayout with exactly two children whose first child is an EditText;
        // the second child's type is not checked.
        if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() == 2
                && ((LinearLayout) view).getChildAt(0) instanceof EditText) {
            return (LinearLayout) view;
        }
        // The search is depth-first in child order and returns the first match, so an outer
        // two-child layout wins over a nested one.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LinearLayout found = findFields(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches; the caller would then fail with a
        // NullPointerException while filling the fields.
        return null;
    }
}
