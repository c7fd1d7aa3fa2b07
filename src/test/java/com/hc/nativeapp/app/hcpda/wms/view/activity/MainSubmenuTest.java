/*
 * Walks from the WMS home grid into a submenu and on to that menu's bill list. The tap helper
 * clicks a grid cell by its badge name. One test chooses a work area in the picker and checks the
 * titles, badges and the bills of that area. The other leaves the area unset and checks that a
 * menu item needing one is refused.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import com.hc.nativeapp.AppTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.menu.BadgeInfo;
import model.PickBillItem;

/** WMS home → submenu (work area, badges) → the bill list of that menu. */
public class MainSubmenuTest extends AppTestSupport {

    /**
     * Finds the adapter item whose BadgeInfo.badgeName equals name, builds its view with getView
     * and clicks that view. A name not in the grid fails the test at once, instead of the tap
     * silently doing nothing.
     */
    static void tap(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((BadgeInfo) grid.getAdapter().getItem(i)).badgeName)) {
                grid.getAdapter().getView(i, null, grid).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    @Test
    public void pickSubmenuWithWorkAreaListsTheAreasBills() {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        tap(home.gridView, "拣货");
        MainSubmenuActivity submenu = nextActivity(home, MainSubmenuActivity.class);
        // Each picker entry shows the area with its label in brackets and the count of its bills,
        // here one each.
        assertEquals(Arrays.asList("A区(饮料)(1)", "B区(零食)(1)"), waitForListPicker().items);
        pickListItem("B区(零食)(1)");
        // After area B is chosen the submenu reloads to a single item whose badge count is 1.
        waitUntil(() -> submenu.menuItems.size() == 1 && ((BadgeInfo) submenu.menuItems.get(0)).badgeCount == 1);
        assertEquals("拣货", submenu.tv_navTitle.getText().toString());
        assertEquals("B区(零食)", submenu.tv_workArea.getText().toString());

        tap(submenu.gridView, "普通拣货");
        CommonBillsSearchActivity bills = nextActivity(submenu, CommonBillsSearchActivity.class);
        waitUntil(() -> bills.billList.size() > 0);
        assertEquals("普通拣货单据", bills.tv_navTitle.getText().toString());
        List<String> billNos = new ArrayList<>();
        // The rows are PickBillItem objects; only their bill numbers are compared.
        for (Object row : bills.billList) {
            billNos.add(((PickBillItem) row).billNo);
        }
        // Only area B's bill JH240002 is listed; JH240001, which the area A tests open, is not.
        assertEquals(Arrays.asList("JH240002"), billNos);
    }

    @Test
    public void itemNeedingWorkAreaRefusesWithoutOne() {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        tap(home.gridView, "移位");
        MainSubmenuActivity submenu = nextActivity(home, MainSubmenuActivity.class);
        // The move submenu has two items, so the test waits for both before tapping.
        waitUntil(() -> submenu.menuItems.size() == 2);
        tap(submenu.gridView, "计划移位");
        waitForToast("请先选择工作区");
        // The refusal starts no screen, so nextStartedScreen returns null.
        assertNull(nextStartedScreen(submenu));
    }
}
