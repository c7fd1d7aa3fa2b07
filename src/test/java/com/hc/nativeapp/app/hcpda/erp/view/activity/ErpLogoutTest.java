/*
 * Tests the two ways the ERP side returns to login: logging out from the settings screen, and
 * opening the home with no logged-in user. Both must start LoginActivity with the clear-task flag,
 * finish the current screen and, for logout, leave the session's user id empty.
 * assertLoginStartedWithClearTask checks the started intent in both tests.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.util.AppSession;

/** Logout from the ERP settings screen; an ERP home without a logged-in user goes back to login. */
public class ErpLogoutTest extends AppTestSupport {

    @Test
    public void logoutFromSetupEndsSessionAndReturnsToLogin() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        home.findViewById(R.id.btn_setup).performClick();
        // Robolectric only records the started intent, so the setup screen is built by hand from
        // that intent.
        Intent setupIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setupIntent.getComponent().getClassName());
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, setupIntent).setup().get();

        setup.findViewById(R.id.tv_logout).performClick();
        latestDialog().findViewById(R.id.dialogCancel).performClick(); // "确定退出"

        assertLoginStartedWithClearTask(shadowOf(setup).getNextStartedActivity());
        assertTrue(setup.isFinishing());
        assertEquals("", AppSession.getInstance().userInfo.userId);
    }

    @Test
    public void homeWithoutUserInfoSaysSessionLostAndReturnsToLogin() {
        storeAuthorization();
        // Resetting the session drops the user info, so the home built next finds no logged-in
        // user.
        AppSession.reset();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("登录状态失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertLoginStartedWithClearTask(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    private static void assertLoginStartedWithClearTask(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Only the clear-task bit is required; other flags may be set as well.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
