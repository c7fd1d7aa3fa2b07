/*
 * Tests ERP login and the home menu grid. storeAuthorization saves the server config, whose flags,
 * together with the user's permissions, decide which menu items appear. labels reads the shown
 * items back from the grid's adapter and is also used by ErpHomeRefreshTest. Most tests build
 * MainActivity straight from the login intent; the wrong-password case goes through LoginActivity.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.menu.BadgeInfo;
import app.menu.ServerConfig;
import app.util.AppSession;

/** ERP login from the login screen to the ERP home and its menu grid; the menu's gates. */
public class ErpLoginTest extends AppTestSupport {

    @Test
    public void erpLoginOpensHomeWithMenuOfAuthorizationAndPermissions() {
        storeAuthorization();
        Intent intent = loginErpIntent("zhang", "123456");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The login intent starts a new task and clears the old one, so the login screen is not
        // left below the home.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        AppSession session = AppSession.getInstance();
        assertEquals("U1", session.userInfo.userId);
        assertTrue(session.serverSystemPara.isEnablePickingAndCheckGoods);
        assertTrue(session.permissionMap.planStocktakingEnabled);
        // The expected list fixes both the order and every label allowed by the stored
        // authorization and the user's permissions.
        assertEquals(List.of("计划盘点", "效期盘点", "库存查询", "配送发货", "返仓", "门店要货", "调拨发货",
                "拣货", "复核", "订货", "点货", "返厂", "商品管理"), labels(home));
        // The receive-goods area is shown here and hidden when no menu is granted, as the last
        // test checks.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_receiveGoods).getVisibility());
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() {
        storeAuthorization();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the login screen finish its startup work on the main looper before the credentials
        // are sent.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        login.loginWithCredentials("zhang", "654321");
        waitForToast("用户名或密码错误");
        // A refused login starts no screen and leaves the session's user id empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AppSession.getInstance().userInfo.userId);
    }

    @Test
    public void menuItemShowsOnlyWhenAuthorizationFlagAndPermissionAreBothOn() {
        ServerConfig config = storeAuthorization();
        // Turning off the authorization flag hides 计划盘点 even though the user still holds its
        // permission, as the next assertions confirm.
        config.stocktakingEnabled = false;
        config.save();
        MainActivity home = loginErp("zhang", "123456");
        AppSession session = AppSession.getInstance();
        assertTrue(session.permissionMap.planStocktakingEnabled);
        assertFalse(labels(home).contains("计划盘点"));
        assertTrue(labels(home).contains("效期盘点"));

        // With the flag on, clearing the permission hides the item once buildMenuItems runs again.
        session.permissionMap.expiryStocktakingEnabled = false;
        home.buildMenuItems();
        assertFalse(labels(home).contains("效期盘点"));
        assertTrue(labels(home).contains("库存查询"));
    }

    @Test
    public void noMenuGrantedShowsNoPermissionNotice() {
        ServerConfig granted = storeAuthorization();
        // The new config copies only the server addresses and credentials, so every menu flag
        // keeps its default; the test expects this to grant no menu.
        ServerConfig none = new ServerConfig();
        none.serverUrl = granted.serverUrl;
        none.serverUrlV1 = granted.serverUrlV1;
        none.authId = granted.authId;
        none.authCode = granted.authCode;
        none.save();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, loginErpIntent("zhang", "123456")).create();
        MainActivity home = controller.get();
        AppSession session = AppSession.getInstance();
        app.model.UserInfo loginUser = session.userInfo;
        controller.start().resume().visible();
        waitUntil(() -> session.userInfo != loginUser); // the menu is built again after the user info reloads
        assertEquals(0, labels(home).size());
        assertEquals(View.GONE, home.findViewById(R.id.ll_receiveGoods).getVisibility());
        // Counts shown dialogs with the no-permission message. Exactly one must appear, even
        // though the menu is built again after the user info reloads.
        int notices = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.dialogMessage);
            if (message != null && "你没有任何菜单权限，请联系管理配置".equals(message.getText().toString())) {
                notices++;
            }
        }
        assertEquals(1, notices);
    }

    static List<String> labels(MainActivity home) {
        // Collects the badgeName of each item in the grid's adapter, in the order shown.
        GridView grid = home.findViewById(R.id.gridView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((BadgeInfo) grid.getAdapter().getItem(i)).badgeName);
        }
        return out;
    }
}
