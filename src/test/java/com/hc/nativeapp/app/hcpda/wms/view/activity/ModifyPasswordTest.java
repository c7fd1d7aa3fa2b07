/*
 * Changes the operator's password through the settings screens, then checks that the saved
 * password is cleared and that only the new password logs in.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hc.nativeapp.AppTestSupport;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

/** The operator changes his password; the saved one is cleared and the next login needs the new one. */
public class ModifyPasswordTest extends AppTestSupport {

    @Test
    public void changedPasswordIsNeededAtNextLogin() {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        // btn_setup and ll_modifyPassword are the screens' click handlers, called directly rather
        // than through a view click.
        home.btn_setup();
        MineActivity mine = nextActivity(home, MineActivity.class);
        mine.ll_modifyPassword();
        ModifyPasswordActivity modify = nextActivity(mine, ModifyPasswordActivity.class);
        modify.et_oldPassword.setText("123456");
        modify.et_newPassword.setText("abc789");
        modify.et_confirmPassword.setText("abc789");
        modify.btn_confirm.performClick();
        // The modify screen closes itself once the server has accepted the change.
        waitUntil(modify::isFinishing);
        // The default "x" makes a missing key fail the check, so the assertion proves that the
        // stored value was set to an empty string.
        assertEquals("", MMKV.defaultMMKV().getString("wmsPassword", "x"));

        // The old password is now refused, while the new one reaches the warehouse picker.
        startWmsLogin("wang", "123456");
        waitForToast("用户名或密码错误");
        startWmsLogin("wang", "abc789");
        assertTrue(waitForListPicker().items.contains("华东二号仓"));
    }
}
