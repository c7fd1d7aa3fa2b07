package com.hc.nativeapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.menu.ServerConfig;
import app.util.StoragePaths;
import standin.BackendServer;

/**
 * Runs the app in Robolectric against the stand-in servers of stubs/standin: each test class gets
 * its own server on a free localhost port, and the app's server settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = BackendServer.start(0, "stubs/standin/backend-data.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointOutsideServersAtStandIn() {
        StoragePaths.registerAuthUrl = server.baseUrl();
        StoragePaths.authServerUrl = server.baseUrl();
        StoragePaths.upgradeServerUrl = server.baseUrl();
        StoragePaths.logUploadUrl = server.baseUrl();
    }

    /** The state an earlier authorization leaves behind: a stored config whose servers are the stand-in. */
    protected static ServerConfig storeAuthorization() {
        ServerConfig config = new ServerConfig();
        config.serverUrl = server.baseUrl();
        config.serverUrlV1 = server.baseUrl();
        config.companyName = "测试门店";
        config.authId = "TESTPDA";
        config.authCode = "TESTCODE";
        config.save();
        return config;
    }

    /** Lets the main looper run until the condition holds (answers of the stand-in arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
