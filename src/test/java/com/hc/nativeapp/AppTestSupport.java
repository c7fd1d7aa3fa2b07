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

    /**
     * ButterKnife's DebouncingOnClickListener turns clicks back on through a message on the main
     * looper; Robolectric drops pending messages between tests, so a test ending right after a
     * click would leave every bound click of the next test ignored.
     */
    @org.junit.After
    public void letPendingMainLooperWorkRun() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The state an earlier authorization leaves behind: a stored config whose servers are the stand-in. */
    protected static ServerConfig storeAuthorization() {
        ServerConfig config = new ServerConfig();
        config.serverUrl = server.baseUrl();
        config.serverUrlV1 = server.baseUrl();
        config.companyName = "测试门店";
        config.authId = "TESTPDA";
        config.authCode = "TESTCODE";
        // an online authorization (ServerConfig.fromAppAuthorization) turns every menu flag on
        for (java.lang.reflect.Field f : ServerConfig.class.getFields()) {
            if (f.getType() == boolean.class) {
                try {
                    f.setBoolean(config, true);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        config.save();
        return config;
    }

    /**
     * Behind storeAuthorization(): starts LoginActivity, types the ERP user into its fields and runs
     * its own loginWithCredentials (tab 0); returns the ERP home activity it started, created and resumed.
     */
    protected static com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity loginErp(String user, String password) {
        return org.robolectric.Robolectric.buildActivity(
                com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity.class, loginErpIntent(user, password)).setup().get();
    }

    /** As loginErp, but returns the intent LoginActivity started the ERP home with (the home not yet built). */
    protected static android.content.Intent loginErpIntent(String user, String password) {
        com.hc.nativeapp.app.hcpda.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.hc.nativeapp.app.hcpda.LoginActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((android.widget.EditText) login.findViewById(com.hc.nativeapp.R.id.et_username)).setText(user);
        ((android.widget.EditText) login.findViewById(com.hc.nativeapp.R.id.et_password)).setText(password);
        login.loginWithCredentials(user, password);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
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

    /**
     * Opens the login screen (after storeAuthorization()), selects the WMS tab, types the operator's
     * name and password and runs LoginActivity.loginWithCredentials. Returns the login screen.
     */
    protected static com.hc.nativeapp.app.hcpda.LoginActivity startWmsLogin(String user, String password) {
        com.hc.nativeapp.app.hcpda.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.hc.nativeapp.app.hcpda.LoginActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((com.google.android.material.tabs.TabLayout) login.findViewById(com.hc.nativeapp.R.id.tabLayout)).getTabAt(1).select();
        ((android.widget.EditText) login.findViewById(com.hc.nativeapp.R.id.et_wms_username)).setText(user);
        ((android.widget.EditText) login.findViewById(com.hc.nativeapp.R.id.et_wms_password)).setText(password);
        login.loginWithCredentials(user, password);
        return login;
    }

    /** The list picker (ListPickerDialog) showing now, once it has appeared. */
    protected static com.hc.nativeapp.common.widget.ListPickerDialog<?> waitForListPicker() {
        waitUntil(() -> latestDialog() instanceof com.hc.nativeapp.common.widget.ListPickerDialog && latestDialog().isShowing());
        return (com.hc.nativeapp.common.widget.ListPickerDialog<?>) latestDialog();
    }

    /** Taps the row of the showing list picker whose text is item. */
    protected static void pickListItem(String item) {
        com.hc.nativeapp.common.widget.ListPickerDialog<?> picker = waitForListPicker();
        int position = picker.items.indexOf(item);
        if (position < 0) {
            fail(item + " not in " + picker.items);
        }
        picker.listView.performItemClick(null, position, position);
    }

    /** The next screen started (permission requests, which name no component, are skipped), or null. */
    protected static android.content.Intent nextStartedScreen(android.app.Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Waits until activity has started another activity, and builds that one (created, started, resumed). */
    protected static <T extends android.app.Activity> T nextActivity(android.app.Activity activity, Class<T> cls) {
        waitUntil(() -> {
            while (shadowOf(activity).peekNextStartedActivity() != null
                    && shadowOf(activity).peekNextStartedActivity().getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + cls.getName());
        }
        T started = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        // many screens start their work 40 ms after onCreate
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return started;
    }

    /**
     * Logs in on the WMS tab as user (behind the stored authorization), picks the warehouse when the
     * operator has several, and returns the WMS home screen the login started.
     */
    protected static com.hc.nativeapp.app.hcpda.wms.view.activity.MainActivity loginWms(String user, String password, String warehouseName) {
        storeAuthorization();
        com.hc.nativeapp.app.hcpda.LoginActivity login = startWmsLogin(user, password);
        if (warehouseName != null) {
            pickListItem(warehouseName);
        }
        return nextActivity(login, com.hc.nativeapp.app.hcpda.wms.view.activity.MainActivity.class);
    }
}
