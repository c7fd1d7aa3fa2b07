/*
 * Drives put-away bills through ShangjiaOperateActivity: scan goods, then a location, then a
 * quantity, or in pallet mode only the location. It checks the bill's done quantity and the
 * inventory in the server's snapshot. stock is also used by the other test classes to read
 * inventory. Locations of the wrong type or locked ones are refused before any quantity is booked.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Put-away (普通上架 / 托盘上架). */
public class ShangjiaOperateTest extends WmsOperateTestSupport {

    /** What the stand-in holds of goodsId at location (all rows). */
    static double stock(String location, String goodsId) {
        // Adds qty over every inventory row matching both location and goods, so several rows
        // count together; the result is 0 when none match.
        double qty = 0;
        for (JsonElement e : server.snapshot().getAsJsonObject("wms").getAsJsonArray("inventory")) {
            JsonObject row = e.getAsJsonObject();
            if (location.equals(row.get("locationCode").getAsString()) && goodsId.equals(row.get("goodsId").getAsString())) {
                qty += row.get("qty").getAsDouble();
            }
        }
        return qty;
    }

    static double done(String billNo) {
        return wmsBill("putaway", billNo).getAsJsonArray("lines").get(0).getAsJsonObject().get("doneQty").getAsDouble();
    }

    @Test
    public void putAwayBillToItsLocation() {
        CommonBillsSearchActivity bills = openBillList("上架", null, "普通上架");
        ShangjiaOperateActivity op = openRow(bills, "SJ240001", ShangjiaOperateActivity.class);
        assertEquals(1, op.goodsList.size());

        scanInto(op.et_search, "6930000000015");
        waitUntil(() -> op.currentGoods != null);
        scanInto(op.et_storageLocation, "A-02-01");
        // 24 is the whole pending quantity. DOCK-01 drops to 0 and A-02-01 reaches 504, so it
        // already held 480: 504 − 24 = 480.
        scanInto(op.et_operateNum, "24");
        tapDialogText("我知道了");
        assertEquals("done", wmsBill("putaway", "SJ240001").get("status").getAsString());
        assertEquals(0, stock("DOCK-01", "G5"), 0);
        assertEquals(504, stock("A-02-01", "G5"), 0);
        assertTrue(op.isFinishing());

        // the list reloads on the screen's update result: the finished bill has left it
        bills.onActivityResult(0, shadowOf(op).getResultCode(), shadowOf(op).getResultIntent());
        waitUntil(() -> bills.billList.isEmpty());
    }

    @Test
    public void locationMustBeAFreeStorageLocationAndQuantityAtMostPending() {
        CommonBillsSearchActivity bills = openBillList("上架", null, "普通上架");
        ShangjiaOperateActivity op = openRow(bills, "SJ240001", ShangjiaOperateActivity.class);

        scanInto(op.et_search, "6901234567892");
        // Goods not on the bill raise a dialog and select nothing.
        tapDialogText("我知道了");
        assertEquals(null, op.currentGoods);

        scanInto(op.et_search, "6930000000015");
        waitUntil(() -> op.currentGoods != null);
        // STG-01 has the wrong location type and B-09-09 is locked. Both are refused only when the
        // quantity is entered, and neither changes the done quantity.
        scanInto(op.et_storageLocation, "STG-01");
        scanInto(op.et_operateNum, "10");
        waitForToast("储位类型不符：STG-01");
        scanInto(op.et_storageLocation, "B-09-09");
        scanInto(op.et_operateNum, "10");
        waitForToast("储位已锁定：B-09-09");
        assertEquals(0, done("SJ240001"), 0);

        scanInto(op.et_storageLocation, "A-02-01");
        // 25 is more than the 24 pending.
        scanInto(op.et_operateNum, "25");
        waitForToast("数量不能大于待上架数量");
        // 10 go up, so the dock keeps 24 − 10 = 14, and the screen's pendingNum shows the same 14.
        scanInto(op.et_operateNum, "10");
        waitForToast("农夫山泉550ml上架成功");
        assertEquals(10, done("SJ240001"), 0);
        assertEquals(14, stock("DOCK-01", "G5"), 0);
        assertEquals(14, ((model.ShangjiaGoodsItem) op.goodsList.get(0)).pendingNum, 0);
    }

    @Test
    public void wholePalletGoesUpWithTheLocationScan() {
        CommonBillsSearchActivity bills = openBillList("上架", null, "托盘上架");
        ShangjiaOperateActivity op = openRow(bills, "SJ240002", ShangjiaOperateActivity.class);
        // The second segment is whole-pallet mode. The location scan alone puts up all 12, so
        // A-02-01 goes from 120 to 132.
        op.segmentControlView.getChildAt(1).performClick();

        scanInto(op.et_search, "6901234567908");
        waitUntil(() -> op.currentGoods != null);
        scanInto(op.et_storageLocation, "A-01-02");
        tapDialogText("我知道了");
        assertEquals(12, done("SJ240002"), 0);
        assertEquals(0, stock("DOCK-01", "G2"), 0);
        assertEquals(132, stock("A-01-02", "G2"), 0);
    }
}
