/*
 * Tests WMS login from the login screen. An operator with two warehouses gets a picker, one with a
 * single warehouse goes straight to the home grid, and a wrong password stops on a toast with no
 * operator in the session and no next screen. menuNames reads the home grid's adapter so that menu
 * lists can be compared in order; the switch-warehouse test reuses it. A successful login also
 * stores the username and the chosen tab, and a login screen built afterwards restores that tab.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.app.hcpda.LoginActivity;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.menu.BadgeInfo;
import app.util.AppSession;

/** WMS login on the WMS tab, warehouse choice, home grid with the operator's menus. */
public class WmsLoginTest extends AppTestSupport {

    static List<String> menuNames(MainActivity home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.gridView.getAdapter().getCount(); i++) {
            // Each grid item is a BadgeInfo whose badgeName is its label, so the list follows the
            // grid's order.
            names.add(((BadgeInfo) home.gridView.getAdapter().getItem(i)).badgeName);
        }
        return names;
    }

    @Test
    public void loginChoosesWarehouseAndOpensHomeWithItsMenus() {
        storeAuthorization();
        LoginActivity login = startWmsLogin("wang", "123456");
        ListPickerDialog<?> picker = waitForListPicker();
        assertEquals("请选择登录仓库", picker.footerView.getText().toString());
        assertEquals(Arrays.asList("华东一号仓", "华东二号仓"), picker.items);
        pickListItem("华东一号仓");

        MainActivity home = nextActivity(login, MainActivity.class);
        assertEquals("华东一号仓", home.tv_warehouseName.getText().toString());
        assertEquals(Arrays.asList("收货", "上架", "拣货", "二次分拣", "复核", "发运", "移位", "库存盘点", "库存查询"),
                menuNames(home));
        assertEquals("wang", MMKV.defaultMMKV().getString("wmsUsername", ""));
        // Index 1 is the WMS tab. Because the read's default is 0, a missing key would fail this
        // check.
        assertEquals(1, MMKV.defaultMMKV().getInt("tabLayoutIndexType", 0));

        // the login screen comes back on the mode last used
        LoginActivity again = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the newly built login screen finish its startup work on the main looper before its
        // tab and input layout are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) again.findViewById(com.hc.nativeapp.R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(android.view.View.VISIBLE, again.findViewById(com.hc.nativeapp.R.id.layout_wms_input).getVisibility());
    }

    @Test
    public void operatorWithOneWarehouseGetsNoPickerAndOnlyHisMenus() {
        // A null warehouse means no picker is expected, and the only warehouse, WH1, is taken
        // without asking.
        MainActivity home = loginWms("zhao", "123456", null);
        assertEquals("WH1", AppSession.getInstance().accountInfo.warehouseId);
        assertEquals(Arrays.asList("拣货", "复核", "库存查询"), menuNames(home));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        storeAuthorization();
        LoginActivity login = startWmsLogin("wang", "654321");
        waitForToast("用户名或密码错误");
        assertNull(AppSession.getInstance().operatorInfo);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(latestDialog() instanceof ListPickerDialog);
    }
}
