/*
 * Tests ordinary picking of bill JH240001 in area A, location by location and then a target
 * location. The screen advises each source location in turn. Once the last line is picked, a
 * dialog asks for the target location, which toLocationHelper holds. The server is then checked to
 * have closed the pick, taken the stock and created a review bill for XS240001 from that location.
 * Other tests check the refusals, counting in case units, the short pick and a bill that hides it.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Picking (普通拣货): location by location, then the target location of the picked goods. */
public class PickingGoodsOperateTest extends WmsOperateTestSupport {

    static JsonObject pickLine(int i) {
        // Reads line i of the server's saved pick bill JH240001, in the order the server stores
        // its lines.
        return wmsBill("pick", "JH240001").getAsJsonArray("lines").get(i).getAsJsonObject();
    }

    static double stock(String location, String goodsId) {
        // Reuses the stock helper of ShangjiaOperateTest, so both classes read inventory in the
        // same way.
        return ShangjiaOperateTest.stock(location, goodsId);
    }

    /** The review bill the stand-in made of the picked goods of the pick bill erpNo, or null. */
    static JsonObject reviewOf(String erpNo) {
        // Goes through the server's review bills and returns the first whose erpNo matches;
        // JH240001 is checked against XS240001.
        for (JsonElement e : server.snapshot().getAsJsonObject("wms").getAsJsonArray("review")) {
            if (erpNo.equals(e.getAsJsonObject().get("erpNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static PickingGoodsOperateActivity openPickBill() {
        CommonBillsSearchActivity bills = openBillList("拣货", "A区", "普通拣货");
        return openRow(bills, "JH240001", PickingGoodsOperateActivity.class);
    }

    /** Waits for the target-location dialog, scans location into it. */
    static void scanTargetLocation(PickingGoodsOperateActivity op, String location) {
        // The helper is checked for null before its dialog, because it may not exist yet when the
        // last line is confirmed.
        waitUntil(() -> op.toLocationHelper != null && op.toLocationHelper.dialog.isShowing());
        scanInto(op.toLocationHelper.inputView, location);
    }

    @Test
    public void pickBillAndConfirmTargetLocation() {
        PickingGoodsOperateActivity op = openPickBill();
        assertEquals("收货方：中山路店", op.tv_shopName.getText().toString());
        // The plan is 24 at A-01-01 plus 12 at A-01-02, 36 in all, none of it picked yet.
        assertEquals("待拣/应拣总数：36/36", op.tv_totalPlanNum.getText().toString());

        scanInto(op.et_storageLocation, "A-01-01");
        scanInto(op.et_search, "6901234567892");
        waitUntil(() -> op.currentGoods != null);
        scanInto(op.et_operateNum, "24");
        waitForToast("可口可乐330ml拣货成功");
        // Once the first location is done, the advised location moves on to A-01-02, which must be
        // scanned next.
        waitUntil(() -> "A-01-02".equals(op.currentLocation.code));
        scanInto(op.et_storageLocation, "A-01-02");
        scanInto(op.et_search, "6901234567908");
        scanInto(op.et_operateNum, "12");
        // Picking the last line raises the target location dialog instead of a success toast.
        scanTargetLocation(op, "STG-01");
        tapDialogText("我知道了");

        JsonObject pick = wmsBill("pick", "JH240001");
        assertEquals("done", pick.get("status").getAsString());
        assertEquals("STG-01", pick.get("toLocation").getAsString());
        // Only the picked 24 left A-01-01: 240 − 24 = 216.
        assertEquals(216, stock("A-01-01", "G1"), 0);
        JsonObject review = reviewOf("XS240001");
        assertEquals("STG-01", review.get("fromLocation").getAsString());
        // The review bill takes one line for each goods line picked, here two.
        assertEquals(2, review.getAsJsonArray("lines").size());
        assertTrue(op.isFinishing());
    }

    @Test
    public void locationMustBeTheAdvisedOneAndQuantityCountsInTheScannedUnit() {
        PickingGoodsOperateActivity op = openPickBill();
        scanInto(op.et_search, "6901234567892");
        // A barcode scanned before any location is refused.
        waitForToast("请先扫描储位");
        scanInto(op.et_storageLocation, "A-01-02");
        waitForToast("请扫描当前推荐的储位再操作");
        scanInto(op.et_storageLocation, "A-01-01");
        waitForToast("储位扫描成功");

        // the case barcode picks in cases of 24
        scanInto(op.et_search, "16901234567899");
        waitUntil(() -> op.currentGoods != null);
        assertEquals("箱", op.tv_unit.getText().toString());
        scanInto(op.et_operateNum, "2");
        // 2 cases are 48 base units, more than the 24 pending at this location.
        waitForToast("数量不能大于待拣货数量");
        scanInto(op.et_operateNum, "1");
        waitForToast("可口可乐330ml拣货成功");
        // One case is booked as 24 on the server, the base unit count.
        assertEquals(24, pickLine(0).get("pickedQty").getAsInt());
    }

    @Test
    public void targetLocationMustExistAndTheDialogStaysUntilItDoes() {
        PickingGoodsOperateActivity op = openPickBill();
        scanInto(op.et_storageLocation, "A-01-01");
        scanInto(op.et_search, "6901234567892");
        scanInto(op.et_operateNum, "24");
        waitForToast("可口可乐330ml拣货成功");
        waitUntil(() -> "A-01-02".equals(op.currentLocation.code));
        scanInto(op.et_storageLocation, "A-01-02");
        scanInto(op.et_search, "6901234567908");
        scanInto(op.et_operateNum, "12");

        scanTargetLocation(op, "STG-99");
        // An unknown target location is refused, the dialog stays open and no review bill is
        // created.
        waitForToast("储位不存在：STG-99");
        assertTrue(op.toLocationHelper.dialog.isShowing());
        assertEquals(null, reviewOf("XS240001"));
        // The same dialog takes another scan, and the valid location completes the bill.
        scanInto(op.toLocationHelper.inputView, "STG-02");
        tapDialogText("我知道了");
        assertEquals("STG-02", reviewOf("XS240001").get("fromLocation").getAsString());
    }

    @Test
    public void shortPickBooksTheRestAsMissingUnlessTheBillHidesIt() {
        PickingGoodsOperateActivity op = openPickBill();
        assertEquals(View.VISIBLE, op.btn_quejian.getVisibility());
        scanInto(op.et_storageLocation, "A-01-01");
        scanInto(op.et_search, "6901234567892");
        waitUntil(() -> op.currentGoods != null);
        // A short pick books the whole pending 24 of the current goods as short, with nothing
        // picked and the stock untouched at 240.
        op.btn_quejian.performClick();
        tapDialogText("确认");
        waitForToast("可口可乐330ml拣货成功");
        assertEquals(24, pickLine(0).get("shortQty").getAsInt());
        assertEquals(0, pickLine(0).get("pickedQty").getAsInt());
        assertEquals(240, stock("A-01-01", "G1"), 0);

        CommonBillsSearchActivity areaB = openBillList("拣货", "B区", "普通拣货");
        // Bill JH240002 of area B hides the short-pick button, so a short pick cannot be booked on
        // it.
        PickingGoodsOperateActivity hidden = openRow(areaB, "JH240002", PickingGoodsOperateActivity.class);
        assertEquals(View.GONE, hidden.btn_quejian.getVisibility());
    }
}
