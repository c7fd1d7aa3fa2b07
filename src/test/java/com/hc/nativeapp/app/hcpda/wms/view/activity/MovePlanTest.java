/*
 * Tests planned moves, in which a bill is first taken down at its planned source and the same
 * screen then puts it up at the target. openMovePlans reaches the move list of a chosen work area.
 * Each test opens the first row, works the down screen until its groups are empty, then opens the
 * up screen with btn_Shangjia and does the same. The server's inventory is read back after each
 * test, so restarting it before each one keeps the checks independent.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hc.nativeapp.AppTestSupport;

import org.junit.Before;
import org.junit.Test;

import model.MoveBill;

/** Planned move (计划移位): take the goods down from the source location, then put them up on the target. */
public class MovePlanTest extends AppTestSupport {

    /**
     * Each test changes inventory and bill state, so the server is restarted to start from the
     * same data every time.
     */
    @Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
    }

    /** Home 移位 → work area → 计划移位 list (segment 一般移位), its first page loaded. */
    static CommonBillsSearchActivity openMovePlans(String workArea) {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        MainSubmenuTest.tap(home.gridView, "移位");
        MainSubmenuActivity submenu = nextActivity(home, MainSubmenuActivity.class);
        waitUntil(() -> submenu.menuItems.size() == 2);
        submenu.ll_workArea.performClick();
        // Picker entries carry labels and counts after the area name, so the first one starting
        // with workArea is taken. If none matches, nothing is picked and tv_workArea never starts
        // with workArea.
        for (String item : waitForListPicker().items) {
            if (item.startsWith(workArea)) {
                pickListItem(item);
                break;
            }
        }
        waitUntil(() -> submenu.tv_workArea.getText().toString().startsWith(workArea));
        // The move plan list needs a work area; tapping before the area is set would only be
        // refused with a toast.
        MainSubmenuTest.tap(submenu.gridView, "计划移位");
        CommonBillsSearchActivity bills = nextActivity(submenu, CommonBillsSearchActivity.class);
        // the first page has come when it shows rows, or the empty view in place of the list
        waitUntil(() -> !bills.billList.isEmpty() || bills.listView.getVisibility() == android.view.View.GONE);
        return bills;
    }

    @Test
    public void movesPlannedGoodsDownThenUp() {
        CommonBillsSearchActivity bills = openMovePlans("A区");
        assertEquals("YW240001", ((MoveBill) bills.billList.get(0)).billNo);
        // Clicking position 0 opens the first bill, YW240001, in down mode.
        bills.listView.performItemClick(null, 0, 0);
        MovePlanOperateActivity down = nextActivity(bills, MovePlanOperateActivity.class);
        assertEquals("一般移位(下架)", down.tv_navTitle.getText().toString());

        scanInto(down.et_storageLocation, "A-02-01");
        scanInto(down.et_search, "6930000000015");
        scanInto(down.et_operateNum, "48");
        // Taking down all 48 empties the groups, and the completion dialog follows.
        waitUntil(() -> down.groups.isEmpty());
        assertEquals("此单据商品已全部下架完成", dialogMessage());
        tapDialogText("我知道了");

        // btn_Shangjia opens the same activity class again, now in up mode for the same bill.
        down.btn_Shangjia.performClick();
        MovePlanOperateActivity up = nextActivity(down, MovePlanOperateActivity.class);
        assertEquals("一般移位(上架)", up.tv_navTitle.getText().toString());
        scanInto(up.et_storageLocation, "A-01-02");
        scanInto(up.et_search, "6930000000015");
        scanInto(up.et_operateNum, "48");
        waitUntil(() -> up.groups.isEmpty());
        assertEquals("此单据商品已全部上架完成", dialogMessage());
        tapDialogText("确定并返回");
        assertTrue(up.isFinishing());
        // All 48 arrive at A-01-02, the plan's target.
        assertEquals(48, MoveNoPlanTest.stock("A-01-02", "G5"), 0.001);
    }

    @Test
    public void downShelfKeepsToThePlannedLocationAndPendingQuantity() {
        CommonBillsSearchActivity bills = openMovePlans("A区");
        bills.listView.performItemClick(null, 0, 0);
        MovePlanOperateActivity down = nextActivity(bills, MovePlanOperateActivity.class);
        // A-01-01 is not the source recommended by the plan, so it is refused before any barcode
        // is accepted.
        scanInto(down.et_storageLocation, "A-01-01");
        waitForToast("请扫描当前推荐的储位再操作");
        scanInto(down.et_storageLocation, "A-02-01");
        scanInto(down.et_search, "6930000000015");
        // 49 is one more than the 48 pending, so it is refused.
        scanInto(down.et_operateNum, "49");
        waitForToast("数量不能大于待下架数量");
        scanInto(down.et_operateNum, "20");
        waitForToast("300001下架成功");
        // The pending quantity drops by what was taken down: 48 − 20 = 28.
        assertEquals(28, down.planBill.movePlans.get(0).goodsList.get(0).pendingQty, 0.001);

        // only what has been taken down can be put up
        down.btn_Shangjia.performClick();
        MovePlanOperateActivity up = nextActivity(down, MovePlanOperateActivity.class);
        // The up screen's pending quantity is only the 20 taken down, not the 48 planned.
        assertEquals(20, up.planBill.movePlans.get(0).goodsList.get(0).pendingQty, 0.001);
        scanInto(up.et_storageLocation, "A-01-02");
        scanInto(up.et_search, "6930000000015");
        scanInto(up.et_operateNum, "20");
        waitForToast("300001上架成功");
        assertEquals(20, MoveNoPlanTest.stock("A-01-02", "G5"), 0.001);
        // The stock has moved by 20 at both ends: 20 arrive at the target and 480 − 20 = 460 stay
        // at the source.
        assertEquals(480 - 20, MoveNoPlanTest.stock("A-02-01", "G5"), 0.001);
    }

    @Test
    public void qualityConversionPutsTheGoodsBackUnderTheNewStatus() {
        CommonBillsSearchActivity bills = openMovePlans("B区");
        // Segment 1 of the plan list selects 品质转换 bills, and the list reloads.
        bills.segmentControlView.getChildAt(1).performClick();
        // The wait checks for YW240002 in the first row, because the old rows stay in billList
        // until the reload replaces them.
        waitUntil(() -> !bills.billList.isEmpty() && "YW240002".equals(((MoveBill) bills.billList.get(0)).billNo));
        bills.listView.performItemClick(null, 0, 0);
        MovePlanOperateActivity down = nextActivity(bills, MovePlanOperateActivity.class);
        assertEquals("品质转换(下架)", down.tv_navTitle.getText().toString());
        scanInto(down.et_storageLocation, "B-01-02");
        scanInto(down.et_search, "6920000000028");
        scanInto(down.et_operateNum, "6");
        waitUntil(() -> down.groups.isEmpty());
        tapDialogText("我知道了");
        down.btn_Shangjia.performClick();
        MovePlanOperateActivity up = nextActivity(down, MovePlanOperateActivity.class);
        assertEquals("品质转换(上架)", up.tv_navTitle.getText().toString());
        // Source and target are the same location here; what changes is the goods status.
        scanInto(up.et_storageLocation, "B-01-02");
        scanInto(up.et_search, "6920000000028");
        scanInto(up.et_operateNum, "6");
        waitUntil(() -> up.groups.isEmpty());
        double damaged = 0;
        // Sums qty over the rows at B-01-02 whose goodsStatus is 残次, whatever the goods.
        for (com.google.gson.JsonElement e : server.snapshot().getAsJsonObject("wms").getAsJsonArray("inventory")) {
            com.google.gson.JsonObject row = e.getAsJsonObject();
            if ("B-01-02".equals(row.get("locationCode").getAsString()) && "残次".equals(row.get("goodsStatus").getAsString())) {
                damaged += row.get("qty").getAsDouble();
            }
        }
        assertEquals(6, damaged, 0.001);
        // stock ignores goodsStatus, so the location's total of G4 over all statuses is still 48.
        assertEquals(48, MoveNoPlanTest.stock("B-01-02", "G4"), 0.001);
    }
}
