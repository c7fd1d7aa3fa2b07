package com.hc.nativeapp.app.hcpda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util.StoragePaths;
import standin.BackendServer;

/** The upgrade check, by hand from the login screen's version line and silently at the home. */
public class UpgradeCheckTest extends AppTestSupport {
    private BackendServer upgradeServer;

    /** An upgrade server whose data holds other versions than the back end's data file. */
    private void upgradeServerWith(String dataFile) throws IOException {
        upgradeServer = BackendServer.start(0, "src/test/resources/standin/" + dataFile);
        StoragePaths.upgradeServerUrl = upgradeServer.baseUrl();
    }

    @After
    public void stopUpgradeServer() {
        if (upgradeServer != null) {
            upgradeServer.stop();
        }
    }

    private static LoginActivity startLogin() {
        storeAuthorization();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return login;
    }

    private static Dialog waitForOffer() {
        // at the ERP home the goods-download prompt answers in parallel and may show after the
        // offer: look for the offer among all dialogs shown, not only the latest
        Dialog[] offer = {null};
        waitUntil(() -> {
            for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.dialogTitle) != null
                        && "检测到新版本可供升级".equals(text(d, R.id.dialogTitle))) {
                    offer[0] = d;
                    return true;
                }
            }
            return false;
        });
        return offer[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void manualCheckSaysLatestWhenNothingNewerIsOfferedToThisCustomer() throws IOException {
        LoginActivity login = startLogin();
        login.tv_version.performClick();
        waitForToast("已是最新版本");

        // a newer version limited to another customer (corpIds) is not offered
        upgradeServerWith("upgrade-other-corp.json");
        org.robolectric.shadows.ShadowToast.reset();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.tv_version.performClick();
        waitForToast("已是最新版本");
    }

    @Test
    public void manualCheckOffersNewerVersionAndUpgradeStartsDownload() throws IOException {
        upgradeServerWith("upgrade-newer.json");
        LoginActivity login = startLogin();
        login.tv_version.performClick();
        Dialog offer = waitForOffer();
        assertEquals("修复盘点数量显示问题\r\n\r\n您确定要升级新版本？", text(offer, R.id.dialogMessage));
        assertEquals("取消", text(offer, R.id.dialogConfirm));
        assertEquals("去升级", text(offer, R.id.dialogCancel));

        offer.findViewById(R.id.dialogCancel).performClick();
        assertTrue(latestDialog() instanceof ProgressDialog);
        // the stand-in serves no package file: the app's own failure dialog follows
        waitUntil(() -> latestDialog().findViewById(R.id.dialogTitle) != null
                && "本地升级失败".equals(text(latestDialog(), R.id.dialogTitle)));
    }

    @Test
    public void silentCheckAtHomeOffersForcedUpgradeWithoutCancel() throws IOException {
        upgradeServerWith("upgrade-newer.json");
        storeAuthorization();
        loginErp("zhang", "123456");
        Dialog offer = waitForOffer();
        assertEquals("去升级", text(offer, R.id.dialogCancel));
        assertEquals(View.GONE, offer.findViewById(R.id.dialogConfirm).getVisibility());
    }
}
