/*
 * Drives the sorting screen for bill FJ240001 in work area A区. Each scanned goods shows the
 * sorting slot of its store, and a quantity moves stock into that slot. The tests check sorted
 * quantities, the bill status and inventory through ShangjiaOperateTest.stock. They also cover
 * refusals and the one-by-one mode, where each scan sorts one piece on its own.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Secondary sorting (分拣): each goods of the bill to the sorting slot of its store. */
public class SecondaryPickGoodsOperateTest extends WmsOperateTestSupport {

    /**
     * Reads line i of the sorting bill from the server's snapshot.
     */
    static JsonObject sortLine(int i) {
        return wmsBill("sorting", "FJ240001").getAsJsonArray("lines").get(i).getAsJsonObject();
    }

    static SecondaryPickGoodsOperateActivity openSortingBill() {
        CommonBillsSearchActivity bills = openBillList("二次分拣", "A区", "分拣");
        return openRow(bills, "FJ240001", SecondaryPickGoodsOperateActivity.class);
    }

    @Test
    public void sortGoodsToTheSlotsOfTheirStores() {
        SecondaryPickGoodsOperateActivity op = openSortingBill();
        // The bill holds 24 pieces in all, 12 per goods line.
        assertEquals("24", op.tv_totalNum.getText().toString());

        scanInto(op.et_search, "6901234567892");
        waitUntil(() -> op.currentGoods != null);
        assertEquals("SORT-01", op.tv_storageLocation.getText().toString());
        scanInto(op.et_operateNum, "12");
        waitForToast("6901234567892分拣成功");
        // 24 − 12 = 12 left after the first sort.
        assertEquals("12", op.tv_totalLeftNum.getText().toString());
        scanInto(op.et_search, "6901234567908");
        waitUntil(() -> "SORT-02".equals(op.tv_storageLocation.getText().toString()));
        scanInto(op.et_operateNum, "12");
        // The second 12 finishes the bill. The dialog closes the screen, and the stock has moved
        // out of STG-01 into the two slots.
        tapDialogText("我知道了");

        assertEquals("done", wmsBill("sorting", "FJ240001").get("status").getAsString());
        assertEquals(12, ShangjiaOperateTest.stock("SORT-01", "G1"), 0);
        assertEquals(12, ShangjiaOperateTest.stock("SORT-02", "G2"), 0);
        assertEquals(0, ShangjiaOperateTest.stock("STG-01", "G1"), 0);
        assertTrue(op.isFinishing());
    }

    @Test
    public void onlyGoodsOfTheBillUpToWhatIsPendingAndOneByOneScans() {
        SecondaryPickGoodsOperateActivity op = openSortingBill();
        // Goods not on the bill only raise a dialog and leave no current goods.
        scanInto(op.et_search, "6930000000015");
        tapDialogText("我知道了");
        assertEquals(null, op.currentGoods);

        scanInto(op.et_search, "6901234567892");
        waitUntil(() -> op.currentGoods != null);
        // 13 is more than the 12 pending, so sortedQty stays 0.
        scanInto(op.et_operateNum, "13");
        waitForToast("数量不能大于待分拣数量");
        assertEquals(0, sortLine(0).get("sortedQty").getAsInt());

        // one-by-one mode: every scan sorts one piece
        op.segmentControlView1.getChildAt(1).performClick();
        scanInto(op.et_search, "6901234567908");
        waitUntil(() -> op.currentGoods != null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the scan confirms itself 160 ms later
        waitForToast("6901234567908分拣成功");
        scanInto(op.et_search, "6901234567908");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitUntil(() -> sortLine(1).get("sortedQty").getAsInt() == 2);
        assertEquals("SORT-02", sortLine(1).get("slot").getAsString());
    }
}
