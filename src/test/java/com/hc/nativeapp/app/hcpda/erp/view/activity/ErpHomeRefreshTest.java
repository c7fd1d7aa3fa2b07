/*
 * Checks that the ERP home, once started, loads in the background the dictionaries, the user's
 * goods kind and brand scope, and a fresh user info, and then rebuilds its menu. The activity is
 * only created at first, so the test can record the session values and the menu as they are
 * straight after login. It is then started, and waitUntil watches for each value to be filled or
 * replaced.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hc.nativeapp.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.menu.BadgeInfo;
import app.model.UserInfo;
import app.util.AppSession;

/** The background loads at ERP home start (dictionaries, the user's kind/brand scope, user info and the menu again). */
public class ErpHomeRefreshTest extends AppTestSupport {

    @Test
    public void homeStartLoadsDictionariesUserScopeAndRebuildsMenuAfterUserInfo() {
        storeAuthorization();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, loginErpIntent("zhang", "123456")).create();
        MainActivity home = controller.get();
        AppSession session = AppSession.getInstance();
        List<BadgeInfo> firstMenu = home.menuItems;
        UserInfo loginUser = session.userInfo;
        // Before start, the dictionaries and the kind scope are still unset, so their later values
        // show that starting loaded them.
        assertNull(session.goodsKinds);
        assertNull(session.officeInfoCache);

        controller.start().resume().visible();
        // The user info and the menu list are compared by reference: each must be a new object,
        // not the one from login.
        waitUntil(() -> session.officeInfoCache != null && session.goodsKinds != null
                && session.userInfo != loginUser && home.menuItems != firstMenu);

        assertEquals("U1", session.userInfo.userId);
        assertEquals(List.of("K1", "K2", "K3"), session.goodsKinds);
        assertEquals(List.of("B1", "B2", "B3", "B4"), session.goodsBrands);
        assertEquals(3, session.officeInfoCache.returnStoreReasons.size());
        List<String> firstLabels = new java.util.ArrayList<>();
        for (BadgeInfo item : firstMenu) {
            firstLabels.add(item.badgeName);
        }
        // The rebuilt menu must keep the same labels, in the same order, as the first one.
        assertEquals(firstLabels, ErpLoginTest.labels(home));
    }
}
