/*
 * Tests the ERP system settings screen. openSettings logs in and goes from home to setup to
 * settings, keeping the setup screen in a field so that reopen can open settings again from it.
 * Changes are made by tapping switches and picking list items.
 * SystemParaSetupActivity.initSystemPara then reads the stored values into the AppSession
 * settings, and a reopened screen must show them, which checks both storage and display.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.menu.AppSettings;
import app.util.AppSession;

/** ERP system settings changed on the screen are stored and read back at the next start. */
public class ErpSettingsTest extends AppTestSupport {

    /**
     * Set by openSettings and used by reopen. JUnit makes a new test instance for each test, so it
     * never carries over between tests.
     */
    private SetupActivity setup;

    private SystemParaSetupActivity openSettings() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        home.findViewById(R.id.btn_setup).performClick();
        setup = nextActivity(home, SetupActivity.class);
        return reopen();
    }

    private SystemParaSetupActivity reopen() {
        // Runs pending main-looper work so the setup screen is ready to take the click.
        ShadowLooper.idleMainLooper();
        setup.findViewById(R.id.ll_system_setup).performClick();
        return nextActivity(setup, SystemParaSetupActivity.class);
    }

    private static void pick(View row, String item) {
        // Idles the looper, taps the row, then picks the item from the list that opens.
        ShadowLooper.idleMainLooper();
        row.performClick();
        pickListItem(item);
    }

    @Test
    public void changedSettingsAreStoredAndShownWhenTheScreenOpensAgain() {
        SystemParaSetupActivity screen = openSettings();
        assertFalse(screen.tb_autoAddZero.isChecked());
        assertTrue(screen.tb_doneSoundEffect.isChecked());

        screen.tb_autoAddZero.performClick();
        screen.tb_doneSoundEffect.performClick();
        pick(screen.ll_matchGoodsNum, "50种");
        pick(screen.ll_verifyControlCharMode, "首尾忽略");
        pick(screen.findViewById(R.id.ll_networkTimeout), "60 s");
        assertEquals("50种", screen.tx_matchGoodsNum.getText().toString());

        SystemParaSetupActivity.initSystemPara(); // as the home screen does after each login
        AppSettings loaded = AppSession.getInstance().settings;
        assertTrue(loaded.scanAutoAddZero);
        assertFalse(loaded.doneSoundEffect);
        assertEquals(50, loaded.maxMatchGoodsNum);
        // The 首尾忽略 choice is stored as mode 1.
        assertEquals(1, loaded.verifyControlCharMode);
        assertEquals(60, loaded.networkTimeout);

        SystemParaSetupActivity again = reopen();
        assertTrue(again.tb_autoAddZero.isChecked());
        assertFalse(again.tb_doneSoundEffect.isChecked());
        assertEquals("50种", again.tx_matchGoodsNum.getText().toString());
        assertEquals("首尾忽略", again.tv_verifyControlCharMode.getText().toString());
        // The shown labels differ from the picked ones: 60 s shows as 60秒, and in the next test
        // 500 ms shows as 500毫秒.
        assertEquals("60秒", again.tv_networkTimeout.getText().toString());
    }

    @Test
    public void dependentRowsFollowTheirSwitchesAndStoredValuesOutOfRangeAreReset() {
        SystemParaSetupActivity screen = openSettings();
        // The time row stays hidden until auto-return is switched on; the confirm row likewise
        // follows continuous scan in both directions.
        assertEquals(View.GONE, screen.layout_autoReturnTime.getVisibility());
        screen.tb_autoReturn.performClick();
        assertEquals(View.VISIBLE, screen.layout_autoReturnTime.getVisibility());
        pick(screen.layout_autoReturnTime, "500 ms");
        assertEquals("500毫秒", screen.tv_autoReturnTime.getText().toString());
        screen.tb_goodsConstinuesScan.performClick();
        assertEquals(View.VISIBLE, screen.layout_goodsScanConfirm.getVisibility());
        screen.tb_goodsConstinuesScan.performClick();
        assertEquals(View.GONE, screen.layout_goodsScanConfirm.getVisibility());

        // These values are written straight to storage, bypassing the screen. initSystemPara
        // resets them to defaults, 0 to 20 for the match count and 12 to 3 for the fuzzy minimum
        // length, and writes the defaults back, as the last two assertions show.
        MMKV.defaultMMKV().encode("maxMatchGoodsNum", 0);
        MMKV.defaultMMKV().encode("minBarCodeLengthByFuzzyMatch", 12);
        SystemParaSetupActivity.initSystemPara();
        AppSettings loaded = AppSession.getInstance().settings;
        assertTrue(loaded.scanAutoReturn);
        assertEquals(500, loaded.scanAutoReturnTime);
        assertEquals(20, loaded.maxMatchGoodsNum);
        assertEquals(3, loaded.minBarCodeLength);
        assertEquals(20, MMKV.defaultMMKV().getInt("maxMatchGoodsNum", -1));
        assertEquals(3, MMKV.defaultMMKV().getInt("minBarCodeLengthByFuzzyMatch", -1));
    }
}
