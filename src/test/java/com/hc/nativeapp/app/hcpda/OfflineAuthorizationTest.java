/*
 * Drives the offline authorization dialog opened from the login screen. One test seeds a goods row
 * and a goods update time, then submits an id and a code. It checks the stored ServerConfig, that
 * the goods data is cleared, and that a later login is refused because the online check rejects
 * the stored pair. The other test submits empty and over-long values to one dialog and checks that
 * each is refused with its own toast, that the dialog stays open and that nothing is stored.
 * submit fills the first two EditTexts found in tree order and presses the positive button.
 */
package com.hc.nativeapp.app.hcpda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.litepal.Operator;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.menu.ServerConfig;

/** Offline authorization stores the typed id and code; the next login re-checks them online. */
public class OfflineAuthorizationTest extends AppTestSupport {

    private LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static AlertDialog openOfflineDialog(LoginActivity activity) {
        // Clicking the offline-authorization link opens the dialog, which is then taken as the
        // latest dialog shown.
        activity.findViewById(R.id.tv_offlineAuthorization).performClick();
        return (AlertDialog) latestDialog();
    }

    private static void submit(AlertDialog dialog, String id, String code) {
        // The EditTexts are collected in pre-order, so index 0 is the id and index 1 is the code;
        // fewer than two fields throws IndexOutOfBoundsException.
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(id);
        fields.get(1).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void offlineAuthorizationIsStoredAndNextLoginIsRefusedByTheRegistration() {
        // Seeding one goods row and an update time of 123 makes the clearing visible: after
        // authorization the row count is 0 and the time is 0.
        new PdaGoodsModal().save();
        MMKV.defaultMMKV().encode("updateGoodsTime", 123L);
        LoginActivity activity = start();

        AlertDialog dialog = openOfflineDialog(activity);
        // Checking the positive button's label confirms that the click opened the offline dialog
        // and not the online one.
        assertEquals("确认离线授权", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        submit(dialog, "abc123", "CODE1");

        assertEquals("离线授权成功", ((TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString());
        latestDialog().findViewById(R.id.dialogCancel).performClick(); // "前往登录"
        ServerConfig stored = ServerConfig.loadFromStorage();
        // The id typed as "abc123" is stored as "ABC123", so the id is upper-cased; the code
        // "CODE1" is stored as typed.
        assertEquals("ABC123", stored.authId);
        assertEquals("CODE1", stored.authCode);
        assertEquals("", stored.serverUrl);
        assertEquals("", stored.serverUrlV1);
        assertEquals(0, Operator.count(PdaGoodsModal.class));
        // The default of -1 tells a missing key apart from a reset: the test needs the key present
        // and set to 0.
        assertEquals(0L, MMKV.defaultMMKV().getLong("updateGoodsTime", -1L));

        // Running the pending main-looper work left by closing the success dialog lets that work
        // finish before the login starts.
        ShadowLooper.idleMainLooper();
        activity.et_username.setText("zhang");
        activity.et_password.setText("123456");
        activity.btn_login.performClick();
        // At login the stored pair goes to the online check, which rejects it; the login error
        // message wraps the authorization error text.
        waitForToast("登录失败：授权失败：该授权码未注册或已失效");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dialogRefusesEmptyOrTooLongIdAndCode() {
        LoginActivity activity = start();
        AlertDialog dialog = openOfflineDialog(activity);
        // This value is 21 characters long and is used to test the length check on both the id and
        // the code.
        String tooLong = "ABCDEFGHIJKLMNOPQRSTU";

        // The same dialog takes all four submits, because each refused submit keeps it open and
        // the fields can be filled again.
        submit(dialog, "", "CODE1");
        waitForToast("授权ID不能为空");
        submit(dialog, tooLong, "CODE1");
        waitForToast("请输入合法的授权ID");
        submit(dialog, "abc123", "");
        waitForToast("授权码不能为空");
        submit(dialog, "abc123", tooLong);
        waitForToast("请输入合法的授权码");

        assertTrue(dialog.isShowing());
        assertEquals("", ServerConfig.loadFromStorage().authId);
        // A refused submit must not write the authCode key at all, not even as an empty value.
        assertFalse(MMKV.defaultMMKV().contains("authCode"));
    }

    private static void collectEditTexts(View view, List<EditText> out) {
        // Appends every EditText in pre-order, and recurses only into ViewGroups.
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEditTexts(group.getChildAt(i), out);
            }
        }
    }
}
