/*
 * Follows zhao's WMS route 我的 → 设置 → 关于 and checks the about screen, then the agreement screen it
 * opens and closes. The version line is matched only by its prefix and suffix, so whatever stands
 * between them is not checked.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;

/** WMS: 我的 → 设置 → 关于 shows the version line and opens the user agreement. */
public class AboutTest extends AppTestSupport {

    @Test
    public void aboutShowsVersionAndOpensAgreement() {
        MainActivity home = loginWms("zhao", "123456", null);
        home.findViewById(R.id.btn_setup).performClick();
        MineActivity mine = nextActivity(home, MineActivity.class);
        mine.findViewById(R.id.ll_setup).performClick();
        SetupActivity setup = nextActivity(mine, SetupActivity.class);
        setup.findViewById(R.id.ll_about).performClick();
        AboutActivity about = nextActivity(setup, AboutActivity.class);

        assertEquals(View.GONE, about.logoImageView.getVisibility());
        String version = about.version_text.getText().toString();
        assertTrue(version, version.startsWith("PDA v1.0.0-11-WMS-") && version.endsWith("-TESTPDA"));
        about.xieyi.performClick();
        AgreementActivity agreement = nextActivity(about, AgreementActivity.class);
        // The agreement is loaded into the web view as data, so its text is read from the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(agreement.xieyi).getLastLoadDataWithBaseURL().data.contains("用户协议"));
        agreement.return_click.performClick();
        // The return button finishes the agreement screen rather than opening another one.
        assertTrue(agreement.isFinishing());
    }
}
