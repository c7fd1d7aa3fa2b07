/*
 * Drives cross-dock receiving of note RK240003 two ways and checks the server's split entries per
 * customer and the received quantity on the note's only line. By goods, RgAllotOperateActivity
 * receives a quantity and opens GoodsAllotOperateActivity to split it among stores. By store,
 * RgAllotShopActivity opens RgAllotShopOperateActivity, which receives and splits in one step.
 * Refused entries leave the received quantity at 0. Goods received but not split must be split
 * before more is received.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

/** Cross-dock receive and allot (收配收货): by goods, then split to stores; or by store. */
public class RgAllotOperateTest extends WmsOperateTestSupport {

    static JsonObject split(String customerId) {
        // Returns the split entry of the customer, or null when the note has none for it.
        for (com.google.gson.JsonElement e : wmsBill("asn", "RK240003").getAsJsonArray("split")) {
            if (customerId.equals(e.getAsJsonObject().get("customerId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int received() {
        return wmsBill("asn", "RK240003").getAsJsonArray("lines").get(0).getAsJsonObject().get("receivedQty").getAsInt();
    }

    /** 商品收配: opens RK240003 and receives qty of the goods; the split screen opens by itself. */
    static GoodsAllotOperateActivity receiveByGoods(RgAllotOperateActivity op, String qty) {
        Object before = op.currentGroup; // an earlier scan may have left a group selected
        scanInto(op.et_search, "6920000000028");
        // The wait needs a group that differs from the earlier one, so a group left by an earlier
        // scan cannot end it at once.
        waitUntil(() -> op.currentGroup != null && op.currentGroup != before);
        scanInto(op.et_produceDate, "20240601");
        scanInto(op.et_operateNum, qty);
        // Receiving opens the split screen by itself, and nextActivity hands it back to the
        // caller.
        return nextActivity(op, GoodsAllotOperateActivity.class);
    }

    @Test
    public void receiveByGoodsThenSplitToStore() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "收配收货");
        RgAllotOperateActivity op = openRow(bills, "RK240003", RgAllotOperateActivity.class);
        scanInto(op.et_search, "16920000000025"); // the case barcode: a case holds 24, 20 are expected
        waitUntil(() -> op.currentGroup != null);
        assertEquals("箱", op.tv_unit.getText().toString());
        scanInto(op.et_produceDate, "20240601");
        // One case is 24 pieces, more than the 20 pending, so nothing is received.
        scanInto(op.et_operateNum, "1");
        waitForToast("数量不能大于待收配数量");
        assertEquals(0, received());

        GoodsAllotOperateActivity allot = receiveByGoods(op, "12");
        assertEquals(12, received());
        // 12 pieces by the piece barcode are received, and the split screen lists both stores.
        assertEquals(2, allot.shopList.size());

        // Store MD001 is customer C01. Its 12 go to SORT-01, C02 gets nothing, and the completion
        // dialog closes the split screen.
        scanInto(allot.et_search, "MD001");
        scanInto(allot.et_operateNum, "12");
        scanInto(allot.et_storageLocation, "SORT-01");
        tapDialogText("我知道了");
        assertEquals(12, split("C01").get("splitQty").getAsInt());
        assertEquals("SORT-01", split("C01").get("locationCode").getAsString());
        assertEquals(0, split("C02").get("splitQty").getAsInt());
        assertTrue(allot.isFinishing());
    }

    @Test
    public void receiveByStoreSplitsAtOnce() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "收配收货");
        // The second segment switches to receive by store, so the note opens the store list, which
        // loads after it opens.
        bills.segmentControlView.getChildAt(1).performClick();
        RgAllotShopActivity shops = openRow(bills, "RK240003", RgAllotShopActivity.class);
        waitUntil(() -> shops.shopList.size() == 2);
        scanInto(shops.et_search, "MD002");
        RgAllotShopOperateActivity op = nextActivity(shops, RgAllotShopOperateActivity.class);
        assertEquals(1, op.goodsList.size());

        // The location comes first. The 8 pieces are then received and split to C02 at SORT-02 in
        // the same step, and the screen finishes after 继续收配.
        scanInto(op.et_storageLocation, "SORT-02");
        waitForToast("储位扫描成功");
        scanInto(op.et_search, "6920000000028");
        scanInto(op.et_produceDate, "20240601");
        scanInto(op.et_operateNum, "8");
        tapDialogText("继续收配");
        assertEquals(8, received());
        assertEquals(8, split("C02").get("splitQty").getAsInt());
        assertEquals("SORT-02", split("C02").get("locationCode").getAsString());
        assertTrue(op.isFinishing());
    }

    @Test
    public void storeReceiveRefusesLockedLocationAndMoreThanThePlan() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "收配收货");
        bills.segmentControlView.getChildAt(1).performClick();
        RgAllotShopActivity shops = openRow(bills, "RK240003", RgAllotShopActivity.class);
        waitUntil(() -> shops.shopList.size() == 2);
        scanInto(shops.et_search, "MD002");
        RgAllotShopOperateActivity op = nextActivity(shops, RgAllotShopOperateActivity.class);

        // The locked location is refused and leaves no location set, so the next quantity is
        // refused with the scan-location toast.
        scanInto(op.et_storageLocation, "B-09-09");
        waitForToast("储位已锁定：B-09-09");
        scanInto(op.et_search, "6920000000028");
        scanInto(op.et_produceDate, "20240601");
        scanInto(op.et_operateNum, "8");
        waitForToast("请先扫描储位");
        scanInto(op.et_storageLocation, "SORT-02");
        waitForToast("储位扫描成功");
        // MD002 plans 8 pieces, so 9 is refused and the note still shows 0 received.
        scanInto(op.et_operateNum, "9");
        waitForToast("数量不能大于待收配数量");
        assertEquals(0, received());
    }

    @Test
    public void receivedGoodsMustBeSplitBeforeMoreIsReceived() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "收配收货");
        RgAllotOperateActivity op = openRow(bills, "RK240003", RgAllotOperateActivity.class);
        receiveByGoods(op, "12");

        // opening the note again: 12 received and not yet split
        RgAllotOperateActivity again = openRow(bills, "RK240003", RgAllotOperateActivity.class);
        tapDialogText("去分货");
        GoodsAllotOperateActivity allot = nextActivity(again, GoodsAllotOperateActivity.class);
        // btn_dispatchAll is called directly and confirmed with 全部分货. The split then follows the
        // per-store plan up to the 12 received.
        allot.btn_dispatchAll();
        tapDialogText("全部分货");
        tapDialogText("我知道了");
        // split by the plan, as far as the received quantity goes
        assertEquals(12, split("C01").get("splitQty").getAsInt());
        assertEquals(0, split("C02").get("splitQty").getAsInt());
    }
}
