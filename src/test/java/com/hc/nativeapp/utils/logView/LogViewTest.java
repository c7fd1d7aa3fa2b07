/*
 * Robolectric tests of the in-app log viewer, reached through the ERP settings screens.
 * openSettings logs in and opens system settings with log printing on; switchViewerOn then taps
 * the viewer toggle and builds the log screen it starts. The tests write through LogUtil, idle the
 * main looper and then check LogRecorder and the screen's adapter, the detail screen, the clear
 * button and switching the viewer off.
 */
package com.hc.nativeapp.utils.logView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity;
import com.hc.nativeapp.app.hcpda.erp.view.activity.SetupActivity;
import com.hc.nativeapp.app.hcpda.erp.view.activity.SystemParaSetupActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.util.AppSession;
import app.util.LogUtil;
import logdata.LogEntry;

/** The in-app log viewer, switched on in the ERP system settings of this debug build. */
public class LogViewTest extends AppTestSupport {

    /** The overlay and the recorder are process-wide: leave them off, as a fresh start has them. */
    @After
    public void switchViewerOff() {
        LogRecorder.setOverlayShown(RuntimeEnvironment.getApplication(), false);
        LogRecorder.clear();
    }

    /** ERP home → 设置 → 系统参数, with log printing on; a release build when debuggable is false. */
    private SystemParaSetupActivity openSettings(boolean debuggable) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Drawing overlays is allowed up front, because switching the viewer on adds an overlay.
        ShadowSettings.setCanDrawOverlays(true);
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        if (!debuggable) {
            // This is set after login and before the settings screens open, so they are created
            // with debug mode already off.
            AppSession.getInstance().debugMode = false;
        }
        home.findViewById(R.id.btn_setup).performClick();
        SetupActivity setup = nextActivity(home, SetupActivity.class);
        setup.findViewById(R.id.ll_system_setup).performClick();
        SystemParaSetupActivity settings = nextActivity(setup, SystemParaSetupActivity.class);
        // The toggle is tapped only while LogUtil.enabled is false, so a second call in the same
        // test leaves log printing as the first call left it.
        if (!LogUtil.enabled) {
            settings.findViewById(R.id.tb_logPrint).performClick();
        }
        return settings;
    }

    /** Switches the viewer on and returns the log screen it opened (overlay added, recording on). */
    private LogViewActivity switchViewerOn(SystemParaSetupActivity settings) {
        settings.findViewById(R.id.tb_logView).performClick();
        // The log screen's start is found in the application's record rather than in the settings
        // screen's, so it is read from there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LogViewActivity.class, intent).setup().get();
    }

    /**
     * Returns the position of the first row whose content equals the given text, or -1 if no row
     * matches.
     */
    private static int indexOf(LogViewActivity screen, String content) {
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            if (content.equals(screen.adapter.getItem(i).content)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void viewerListsRecordedEntriesAndOpensDetail() {
        SystemParaSetupActivity settings = openSettings(true);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_logView).getVisibility());
        LogViewActivity screen = switchViewerOn(settings);
        assertTrue(LogRecorder.isEnabled());

        LogUtil.error("StocktakingActivity", "提交盘点单失败：网络异常");
        // Idling lets the new entry reach the list before the list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        int row = indexOf(screen, "提交盘点单失败：网络异常");
        assertTrue(row >= 0);

        screen.list.performItemClick(screen.list, row, row);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        LogViewDetailActivity detail = Robolectric.buildActivity(LogViewDetailActivity.class, intent).setup().get();
        String text = ((TextView) detail.findViewById(R.id.detail_text)).getText().toString();
        // The whole detail text is the failure message, so a failed check shows what was rendered;
        // note the full-width colons and E for an error entry.
        assertTrue(text, text.contains("Priority：E\nTag：StocktakingActivity\n\n提交盘点单失败：网络异常"));
    }

    @Test
    public void viewerHiddenOutsideDebugAndRecordsOnlyWhileSwitchedOn() {
        // Outside debug the viewer row is hidden; the test then logs in again with debug left on.
        assertEquals(View.GONE, openSettings(false).findViewById(R.id.ll_logView).getVisibility());

        SystemParaSetupActivity settings = openSettings(true);
        LogViewActivity screen = switchViewerOn(settings);
        LogUtil.debug("GoodsDatabase", "更新商品 12 条");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.clear_button).performClick();
        // Clearing empties both the on-screen list and the recorder itself.
        assertEquals(0, screen.adapter.getCount());
        assertTrue(LogRecorder.getEntries().isEmpty());

        // A second tap switches the viewer off and removes its floating view.
        settings.findViewById(R.id.tb_logView).performClick();
        assertNull(LogViewActivity.getFloatView());
        LogUtil.error("GoodsDatabase", "更新商品失败");
        shadowOf(Looper.getMainLooper()).idle();
        // Once the viewer is off, a new error is neither recorded nor shown on the log screen,
        // which is still open.
        assertTrue(LogRecorder.getEntries().isEmpty());
        assertEquals(0, screen.adapter.getCount());
    }
}
