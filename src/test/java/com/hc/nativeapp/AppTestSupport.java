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

    /**
     * For test classes whose tests change the same seeded bills: a fresh stand-in (the seed data
     * again) for the next test. Call it from the subclass's own @Before.
     */
    protected void restartServer() throws IOException {
        server.stop();
        startServer();
        pointOutsideServersAtStandIn();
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
     * click would leave every bound click of the next test ignored. Answers still on their way
     * from the stand-in are let in here too, so that they land in this test and not the next.
     */
    @org.junit.After
    public void letPendingMainLooperWorkRun() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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

    /** Measures and lays out the screen's decor view at a handheld's 720×1280, as it is drawn. */
    protected static android.view.View layOutScreen(android.app.Activity screen) {
        android.view.View root = screen.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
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

    /** The message text of the latest DialogUtil dialog ("" when the latest dialog has none). */
    protected static String dialogMessage() {
        Dialog dialog = latestDialog();
        android.widget.TextView view = dialog == null ? null : dialog.findViewById(com.hc.nativeapp.R.id.dialogMessage);
        return view == null ? "" : view.getText().toString();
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

    /**
     * Fills the local goods database (LitePal PdaGoodsModal) the way the app's goods download job does:
     * PdaGoodsManager's full update pages through camel/getGoodsBaseInfo of the stand-in.
     */
    protected static void downloadGoods() {
        boolean[] done = {false};
        app.goods.update.PdaGoodsManager.loadAllGoodsData(app.AppHolder.getInstance().context, true, null, false, () -> done[0] = true);
        // without the loading bar, the empty last page reports completion before the pages' async saves end
        int goods = server.snapshot().getAsJsonArray("goods").size();
        waitUntil(() -> done[0] && org.litepal.Operator.count(com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal.class) == goods);
    }

    /** Taps the ERP home menu item labelled label (the grid cell's own click), and builds the screen it opens. */
    protected static <T extends android.app.Activity> T openErpMenu(
            com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity home, String label, Class<T> cls) {
        android.widget.GridView grid = home.findViewById(com.hc.nativeapp.R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((app.menu.BadgeInfo) grid.getAdapter().getItem(i)).badgeName)) {
                grid.getAdapter().getView(i, null, grid).performClick();
                return nextActivity(home, cls);
            }
        }
        throw new AssertionError(label + " not in the ERP menu");
    }

    /** Keyboard-wedge scan: the scanner types code into field and ends with Enter (key down and up). */
    protected static void scanInto(android.widget.EditText field, String code) {
        field.requestFocus();
        field.setText(code);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing text in the latest dialog (DialogUtil's buttons are TextViews). */
    protected static void tapDialogText(String text) {
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && findText(latestDialog().getWindow().getDecorView(), text) != null);
        findText(latestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.getVisibility() == android.view.View.VISIBLE
                && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stand-in's current ERP record of kind (e.g. "disBills") whose key is value, or null. */
    protected static com.google.gson.JsonObject erpRow(String kind, String key, String value) {
        for (com.google.gson.JsonElement e : server.snapshot().getAsJsonObject("erp").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Types text into the input of the showing InputDialogUtils dialog and taps its confirm button. */
    protected static void enterInDialog(String text) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!(views.peek() instanceof android.widget.EditText)) {
            android.view.View v = views.poll();
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        ((android.widget.EditText) views.peek()).setText(text);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's current ERP stock of the goods (goodsId) at the office (id). */
    protected static int erpStock(String officeId, String goodsId) {
        for (com.google.gson.JsonElement e : server.snapshot().getAsJsonArray("stock")) {
            com.google.gson.JsonObject row = e.getAsJsonObject();
            if (officeId.equals(row.get("officeId").getAsString()) && goodsId.equals(row.get("goodsId").getAsString())) {
                return row.get("number").getAsInt();
            }
        }
        return 0;
    }

    /** The stand-in's current WMS bill of kind (e.g. "asn", "putaway", "pick") whose billNo is billNo, or null. */
    protected static com.google.gson.JsonObject wmsBill(String kind, String billNo) {
        for (com.google.gson.JsonElement e : server.snapshot().getAsJsonObject("wms").getAsJsonArray(kind)) {
            if (billNo.equals(e.getAsJsonObject().get("billNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Taps trigger on screen, picks the row named name in the ShopSearchActivity it opens (offices,
     * stores or suppliers) and hands that screen's result back to screen.
     */
    protected static void pickInShopSearch(android.app.Activity screen, int trigger, String name) {
        screen.findViewById(trigger).performClick();
        android.content.Intent request = shadowOf(screen).peekNextStartedActivity();
        com.hc.nativeapp.app.hcpda.erp.view.activity.ShopSearchActivity search =
                nextActivity(screen, com.hc.nativeapp.app.hcpda.erp.view.activity.ShopSearchActivity.class);
        android.widget.ListView rows = search.findViewById(com.hc.nativeapp.R.id.listView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            String rowName = row instanceof app.model.GoodsCategory ? ((app.model.GoodsCategory) row).name
                    : row instanceof app.model.StoreInfo ? ((app.model.StoreInfo) row).storeName
                    : ((app.model.SupplierParser) row).name;
            if (name.equals(rowName)) {
                rows.performItemClick(null, i, i);
                shadowOf(screen).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(name + " not offered");
    }

    /**
     * Taps screen's return button (then the dialog buttons named in confirm, in order) and hands
     * screen's result to caller, which started it for a result.
     */
    protected static void goBack(android.app.Activity screen, int returnButton, android.app.Activity caller, String... confirm) {
        screen.findViewById(returnButton).performClick();
        for (String text : confirm) {
            tapDialogText(text);
        }
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the bill whose billsId is id in a bill list screen's ListView, or -1. */
    protected static int rowOfBill(android.widget.ListView list, String id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object bill = list.getAdapter().getItem(i);
            try {
                if (id.equals(bill.getClass().getField("billsId").get(bill))) {
                    return i;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return -1;
    }
}
