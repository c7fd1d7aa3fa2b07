/*
 * Tests move without a plan in its three modes (SKU, batch and location) and its refusals. The
 * server is restarted before each test because every move changes its stock. openMoveNoPlan logs
 * in and opens the move screen, and stock sums the server's inventory rows, so each move can be
 * checked on the server and not only on screen.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.hc.nativeapp.AppTestSupport;

import org.junit.Before;
import org.junit.Test;

/** Move without a plan (无计划移位) by SKU, by batch (down to the operator's pool, then 移位上架 one by one or all) and by location. */
public class MoveNoPlanTest extends AppTestSupport {

    /**
     * Every test moves stock, so each one starts from fresh server data rather than from what an
     * earlier test left behind.
     */
    @Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
    }

    /**
     * Home 移位, then 无计划移位 once both submenu items have loaded; no work area is chosen on this
     * path.
     */
    static MoveNoPlanOperateActivity openMoveNoPlan() {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        MainSubmenuTest.tap(home.gridView, "移位");
        MainSubmenuActivity submenu = nextActivity(home, MainSubmenuActivity.class);
        waitUntil(() -> submenu.menuItems.size() == 2);
        MainSubmenuTest.tap(submenu.gridView, "无计划移位");
        return nextActivity(submenu, MoveNoPlanOperateActivity.class);
    }

    /** The stand-in's stock of goodsId at location (all lots). */
    static double stock(String location, String goodsId) {
        double qty = 0;
        // Adds qty over every inventory row that matches both location and goodsId, so stock split
        // over lots counts as one figure; no match gives 0.
        for (JsonElement e : server.snapshot().getAsJsonObject("wms").getAsJsonArray("inventory")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("locationCode").getAsString().equals(location) && row.get("goodsId").getAsString().equals(goodsId)) {
                qty += row.get("qty").getAsDouble();
            }
        }
        return qty;
    }

    @Test
    public void movesGoodsBySkuToAnotherLocation() {
        MoveNoPlanOperateActivity move = openMoveNoPlan();
        scanInto(move.et_storageLocation, "A-01-01");
        // Scanning a source location loads its goods groups asynchronously, and a barcode scanned
        // before selectedGroup is set would have no group to match.
        waitUntil(() -> move.selectedGroup != null);
        scanInto(move.et_search, "6901234567892");
        scanInto(move.et_operateNum, "10");
        // Scanning the target location is what sends the move, after barcode and quantity.
        scanInto(move.et_targetStorageLocation, "A-01-02");
        waitForToast("100001移位成功");
        // The server holds 240 − 10 = 230 at the source, while the group's availableQty is 24
        // below that: 230 − 24 = 206.
        assertEquals(230 - 24, move.selectedGroup.availableQty, 0.001);
        assertEquals(230, stock("A-01-01", "G1"), 0.001);
        assertEquals(10, stock("A-01-02", "G1"), 0.001);
    }

    @Test
    public void batchMoveTakesGoodsIntoThePoolAndPutsThePoolAway() {
        MoveNoPlanOperateActivity move = openMoveNoPlan();
        // Segment 1 is batch mode: goods are only taken down into the operator's pool, and no
        // target location is scanned.
        move.segmentControlView.getChildAt(1).performClick();
        scanInto(move.et_storageLocation, "A-02-01");
        waitUntil(() -> move.selectedGroup != null);
        scanInto(move.et_search, "6930000000015");
        scanInto(move.et_operateNum, "24");
        waitForToast("300001移位成功");
        // The 24 taken down leave 480 − 24 = 456 at A-02-01, and no target has received them yet.
        assertEquals(480 - 24, stock("A-02-01", "G5"), 0.001);

        move.btn_Shangjia.performClick();
        MoveNoPlanShangjiaOperateActivity putaway = nextActivity(move, MoveNoPlanShangjiaOperateActivity.class);
        // The putaway screen loads the pool as currentPlan, which must be in place before
        // scanning.
        waitUntil(() -> putaway.currentPlan != null);
        scanInto(putaway.et_storageLocation, "A-01-02");
        scanInto(putaway.et_search, "6930000000015");
        scanInto(putaway.et_operateNum, "10");
        waitForToast("300001移位上架成功");
        // 10 of the 24 in the pool are put up one at a time.
        assertEquals(10, stock("A-01-02", "G5"), 0.001);
        putaway.findViewById(com.hc.nativeapp.R.id.btn_batchConfirm).performClick();
        tapDialogText("确定并返回");
        assertTrue(putaway.isFinishing());
        // The batch confirm puts up the remaining 14, so the target ends with the whole 24.
        assertEquals(24, stock("A-01-02", "G5"), 0.001);
    }

    @Test
    public void locationMoveTakesAllFreeStockAfterConfirming() {
        MoveNoPlanOperateActivity move = openMoveNoPlan();
        // Segment 2 is location mode: there is no barcode or quantity, and scanning the target
        // asks to move the whole source.
        move.segmentControlView.getChildAt(2).performClick();
        scanInto(move.et_storageLocation, "B-01-01");
        waitUntil(() -> move.selectedGroup != null);
        scanInto(move.et_targetStorageLocation, "B-01-02");
        assertEquals("确认将源储位B-01-01的商品移位到目标储位吗", dialogMessage());
        tapDialogText("确认移位");
        waitForToast("储位移位成功");
        // the 12 allocated to a pick stay behind
        assertEquals(12, stock("B-01-01", "G3"), 0.001);
        // Only the free stock moves: 90 reach B-01-02, and the source group list is emptied.
        assertEquals(90, stock("B-01-02", "G3"), 0.001);
        assertTrue(move.groupList.isEmpty());
    }

    @Test
    public void moveRefusesMoreThanIsFreeAndALockedTarget() {
        MoveNoPlanOperateActivity move = openMoveNoPlan();
        scanInto(move.et_storageLocation, "A-01-01");
        waitUntil(() -> move.selectedGroup != null);
        // This barcode belongs to goods that are not at A-01-01.
        scanInto(move.et_search, "6920000000011");
        waitForToast("储位中没有包含该条码的商品");
        scanInto(move.et_search, "6901234567892");
        // 217 is one more than the 240 − 24 = 216 free, the same gap between stock and
        // availableQty seen in the SKU test.
        scanInto(move.et_operateNum, "217");
        scanInto(move.et_targetStorageLocation, "A-01-02");
        waitForToast("数量不能大于待移位数量");
        scanInto(move.et_operateNum, "10");
        // Quantity 10 is within range, so the only refusal left is the locked target.
        scanInto(move.et_targetStorageLocation, "B-09-09");
        waitForToast("储位已锁定：B-09-09");
        // Neither refused attempt changed the server: A-01-01 still holds its 240.
        assertEquals(240, stock("A-01-01", "G1"), 0.001);
    }
}
