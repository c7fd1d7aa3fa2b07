/*
 * Changes WMS system settings on the settings screen and reloads them into the session with
 * initSettings. It then reopens the screen to check both the loaded values and the text shown for
 * them. The screen is reached through home, the user centre and the setup screen. The setup screen
 * is kept in a field so that reopen can open the settings screen from it again.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.menu.AppSettings;
import app.util.AppSession;

/** WMS system settings changed on the screen are stored and read back at the next start. */
public class WmsSettingsTest extends AppTestSupport {

    private SetupActivity setup;

    /**
     * Idles the main looper first, so work left over from the previous screen is done before the
     * setup row is clicked.
     */
    private SystemParaSetupActivity reopen() {
        ShadowLooper.idleMainLooper();
        setup.findViewById(R.id.ll_system_setup).performClick();
        return nextActivity(setup, SystemParaSetupActivity.class);
    }

    /**
     * Clicks a row after idling the looper, then picks the item from the list picker that the row
     * opens.
     */
    private static void pick(View row, String item) {
        ShadowLooper.idleMainLooper();
        row.performClick();
        pickListItem(item);
    }

    @Test
    public void changedSettingsAreStoredAndShownWhenTheScreenOpensAgain() {
        MainActivity home = loginWms("zhao", "123456", null);
        home.findViewById(R.id.btn_setup).performClick();
        MineActivity mine = nextActivity(home, MineActivity.class);
        mine.findViewById(R.id.ll_setup).performClick();
        setup = nextActivity(mine, SetupActivity.class);
        SystemParaSetupActivity screen = reopen();
        assertFalse(screen.tb_pickingGoodsNum.isChecked());
        assertEquals(View.GONE, screen.layout_autoReturnTime.getVisibility());

        screen.tb_pickingGoodsNum.performClick();
        screen.tb_good_show_setting.performClick();
        // The auto-return time row stays hidden until auto return is switched on, so the switch
        // has to come before that row is picked.
        screen.tb_autoReturn.performClick();
        assertEquals(View.VISIBLE, screen.layout_autoReturnTime.getVisibility());
        pick(screen.layout_autoReturnTime, "200 ms");
        pick(screen.ll_minBarCodeLengthByFuzzyMatch, "5个字符");
        pick(screen.findViewById(R.id.wms_ll_networkTimeout_systemPara), "20 s");

        SystemParaSetupActivity.initSettings(); // as the WMS home screen does after each login
        AppSettings loaded = AppSession.getInstance().settings;
        assertTrue(loaded.pickingGoodsNum);
        assertTrue(loaded.showExpirationDate);
        assertTrue(loaded.scanAutoReturn);
        assertEquals(200, loaded.scanAutoReturnTime);
        assertEquals(5, loaded.minBarCodeLength);
        assertEquals(20, loaded.networkTimeout);

        SystemParaSetupActivity again = reopen();
        assertTrue(again.tb_pickingGoodsNum.isChecked());
        assertTrue(again.tb_good_show_setting.isChecked());
        assertEquals(View.VISIBLE, again.layout_autoReturnTime.getVisibility());
        // The values are loaded as plain numbers (200, 5, 20) but shown with units, so picking
        // "200 ms" reads back as "200毫秒".
        assertEquals("200毫秒", again.tv_autoReturnTime.getText().toString());
        assertEquals("5个字符", again.tx_minBarCodeLengthByFuzzyMatch.getText().toString());
        assertEquals("20秒", again.tv_networkTimeout.getText().toString());
    }
}
