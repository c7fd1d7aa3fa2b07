/*
 * Drives the receiving screens from the bill list, then reads the server's WMS snapshot to see
 * what each scan changed. Each test opens a bill list by menu and opens a receiving note by its
 * row. It scans goods and quantities into the screen's fields and waits for a toast or dialog
 * before reading back the note, its put-away bill or the record screen. putawayOf and line only
 * read that snapshot JSON. The tests cover whole-bill, fast, pallet, detail, scanned-code and
 * rejection flows.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import model.BillRecord;

/** WMS receive (普通收货 / 快捷收货; by bill, by pallet, cross-dock notes in detail). */
public class ReceiveGoodsOperateTest extends WmsOperateTestSupport {

    /** The put-away bill the stand-in made from the receipts of the receiving note asnId, or null. */
    static JsonObject putawayOf(String asnId) {
        // Walks the put-away array in order and returns the first bill whose asnId matches, so
        // every entry is expected to carry an asnId field.
        for (JsonElement e : server.snapshot().getAsJsonObject("wms").getAsJsonArray("putaway")) {
            if (asnId.equals(e.getAsJsonObject().get("asnId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Null means no put-away bill was made for the note; the fast-receive test asserts exactly
        // this for ASN2.
        return null;
    }

    /**
     * Returns the i-th entry of the bill's lines array; an index past the end throws from Gson's
     * JsonArray instead of returning null.
     */
    static JsonObject line(JsonObject bill, int i) {
        return bill.getAsJsonArray("lines").get(i).getAsJsonObject();
    }

    @Test
    public void receiveWholeBillCreatesPutawayBillAndShowsRecords() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "普通收货");
        ReceiveGoodsOperateActivity op = openRow(bills, "RK240001", ReceiveGoodsOperateActivity.class);
        assertEquals("按单收货", op.tv_navTitle.getText().toString());

        // the case barcode: the quantity counts in cases of 24
        scanInto(op.et_search, "16901234567899");
        // The screen looks the goods up after the scan, so the test waits for selectedGoods before
        // reading the name and the case unit 箱.
        waitUntil(() -> op.selectedGoods != null);
        assertEquals("可口可乐330ml", op.tv_goodsName.getText().toString());
        assertEquals("箱", op.tv_unit.getText().toString());
        scanInto(op.et_operateNum, "2");
        waitForToast("6901234567892收货成功");
        assertEquals(48, line(wmsBill("asn", "RK240001"), 0).get("receivedQty").getAsInt());
        scanInto(op.et_search, "6901234567908");
        waitUntil(() -> op.selectedGoods != null);
        // 24 pieces of the second goods fill the note, so a completion dialog appears, and its
        // record button is tapped.
        scanInto(op.et_operateNum, "24");
        tapDialogText("查看收货记录");

        JsonObject putaway = putawayOf("ASN1");
        assertEquals("rfPutNormal", putaway.get("type").getAsString());
        assertEquals("G1", line(putaway, 0).get("goodsId").getAsString());
        assertEquals(48, line(putaway, 0).get("planQty").getAsInt());
        assertEquals(24, line(putaway, 1).get("planQty").getAsInt());
        assertEquals("done", wmsBill("asn", "RK240001").get("status").getAsString());

        // The record screen loads its list after it opens, so the test waits for two records, one
        // per receipt; operateNum is a double, hence the delta 0.
        ReceiveGoodsOperateRecordActivity record = nextActivity(op, ReceiveGoodsOperateRecordActivity.class);
        waitUntil(() -> record.records.size() == 2);
        BillRecord first = record.records.get(0);
        assertEquals("可口可乐330ml", first.goodsName);
        assertEquals(48, first.operateNum, 0);
    }

    @Test
    public void quantityThatIsNoNumberOrMoreCasesThanPendingIsRefused() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "普通收货");
        ReceiveGoodsOperateActivity op = openRow(bills, "RK240001", ReceiveGoodsOperateActivity.class);
        scanInto(op.et_search, "16901234567899");
        waitUntil(() -> op.selectedGoods != null);
        // A lone "." is not a number and is refused with the enter-quantity toast before any
        // request.
        scanInto(op.et_operateNum, ".");
        waitForToast("请输入收货数量");
        scanInto(op.et_operateNum, "3"); // 72 pieces, 48 pending
        waitForToast("数量不能大于待收货数量");
        assertEquals(0, line(wmsBill("asn", "RK240001"), 0).get("receivedQty").getAsInt());
    }

    @Test
    public void fastReceiveNeedsDateAndPendingLimitAndMakesNoPutaway() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "快捷收货");
        ReceiveGoodsOperateActivity op = openRow(bills, "RK240002", ReceiveGoodsOperateActivity.class);
        // Fast receive hides the create-put-away button, which matches no put-away bill being made
        // at the end.
        assertEquals(View.GONE, op.btn_createShelfBill.getVisibility());

        scanInto(op.et_search, "6920000000011");
        waitUntil(() -> op.selectedGoods != null);
        scanInto(op.et_operateNum, "24");
        // Without a period date the quantity is refused, so the date must be set before the
        // quantity.
        waitForToast("请先设置效期");
        scanInto(op.et_periodDate, "20240601");
        scanInto(op.et_operateNum, "25");
        waitForToast("数量不能大于待收货数量");
        assertEquals(0, line(wmsBill("asn", "RK240002"), 0).get("receivedQty").getAsInt());

        scanInto(op.et_operateNum, "24");
        // Choosing 返回 in the completion dialog finishes the screen, which is asserted at the end.
        tapDialogText("返回");
        JsonObject asn = wmsBill("asn", "RK240002");
        assertEquals(24, line(asn, 0).get("receivedQty").getAsInt());
        assertEquals("2024-06-01", asn.getAsJsonArray("receipts").get(0).getAsJsonObject().get("produceDate").getAsString());
        assertEquals(null, putawayOf("ASN2"));
        assertTrue(op.isFinishing());
    }

    @Test
    public void palletReceiveNeedsAFreePallet() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "普通收货");
        // The second segment switches the list to pallet receive: the title becomes 托盘收货 and goods
        // search stays hidden until a pallet is scanned.
        bills.segmentControlView.getChildAt(1).performClick();
        ReceiveGoodsOperateActivity op = openRow(bills, "RK240001", ReceiveGoodsOperateActivity.class);
        assertEquals("托盘收货", op.tv_navTitle.getText().toString());
        assertEquals(View.GONE, op.ll_searchGoods.getVisibility());

        scanInto(op.et_searchPallet, "TP0001");
        waitForToast("托盘扫描成功");
        assertEquals(View.VISIBLE, op.ll_searchGoods.getVisibility());
        scanInto(op.et_search, "6901234567892");
        waitUntil(() -> op.selectedGoods != null);
        scanInto(op.et_operateNum, "24");
        waitForToast("6901234567892收货成功");
        // In pallet mode the put-away bill is created by the button. It has type rfPutPallet,
        // carries the pallet number and plans the 24 received.
        op.btn_createShelfBill.performClick();
        waitForToast("上架单创建成功");
        JsonObject putaway = putawayOf("ASN1");
        assertEquals("rfPutPallet", putaway.get("type").getAsString());
        assertEquals("TP0001", putaway.get("palletNo").getAsString());
        assertEquals(24, line(putaway, 0).get("planQty").getAsInt());

        // the pallet now carries an open put-away bill
        scanInto(op.et_searchPallet, "TP0001");
        // The pallet's open put-away bill makes the rescan fail, and palletNo is reset to an empty
        // string.
        waitForToast("托盘TP0001已被占用");
        assertEquals("", op.palletNo);
    }

    @Test
    public void crossDockNoteOpensInDetailAndCountsInCases() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "普通收货");
        // RK240004 opens the detail screen rather than the operate screen; its goods list loads
        // after the screen opens, hence the wait for one line.
        ReceiveGoodsOperateDetailActivity op = openRow(bills, "RK240004", ReceiveGoodsOperateDetailActivity.class);
        waitUntil(() -> op.goodsList.size() == 1);

        scanInto(op.et_search, "16940000000019");
        waitUntil(() -> op.currentGoods != null);
        assertEquals("提", op.tv_unit.getText().toString());
        scanInto(op.et_periodDate, "20240620");
        scanInto(op.et_operateNum, "2");
        tapDialogText("查看收货记录");

        JsonObject putaway = putawayOf("ASN4");
        assertEquals(24, line(putaway, 0).get("planQty").getAsInt());
        assertEquals("2024-06-20", line(putaway, 0).get("produceDate").getAsString());
        nextActivity(op, ReceiveGoodsOperateRecordActivity.class);
    }
    @Test
    public void scannedBillCodeOpensAnExactMatchOrOffersTheMatches() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "普通收货");
        // A code matching no bill only toasts, and no screen opens.
        scanInto(bills.et_search, "RK9999");
        waitForToast("没有找到该单据，请核对单据号");

        // A partial code matching two notes opens a choice dialog. Tapping position 1 opens
        // RK240004, which goes to the detail screen like any other opening of that note.
        scanInto(bills.et_search, "RK2400");
        waitUntil(() -> latestDialog() instanceof app.dialog.TypedListDialog && latestDialog().isShowing());
        app.dialog.TypedListDialog<?> choice = (app.dialog.TypedListDialog<?>) latestDialog();
        assertEquals("搜索到如下单据，请选择要收货的单据", choice.titleView.getText().toString());
        assertEquals(2, choice.items.size());
        choice.listView.performItemClick(null, 1, 1);
        ReceiveGoodsOperateDetailActivity detail = nextActivity(bills, ReceiveGoodsOperateDetailActivity.class);
        assertEquals("RK240004", detail.currentBill.code);

        // DH240101 is not a note number, yet it opens RK240001 at once with no choice dialog.
        scanInto(bills.et_search, "DH240101");
        ReceiveGoodsOperateActivity op = nextActivity(bills, ReceiveGoodsOperateActivity.class);
        assertEquals("RK240001", op.billModel.billNo);
    }

    @Test
    public void rejectionNeedsAReasonAndReceivesNothing() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "普通收货");
        ReceiveGoodsOperateActivity op = openRow(bills, "RK240001", ReceiveGoodsOperateActivity.class);
        // Checking the toggle puts the screen into rejection mode, and the confirm button text
        // changes with it.
        op.tb_isRejection.setChecked(true);
        assertEquals("确认拒收", op.btn_confirm.getText().toString());
        scanInto(op.et_search, "6901234567908");
        waitUntil(() -> op.selectedGoods != null);
        scanInto(op.et_operateNum, "24");

        com.afollestad.materialdialogs.MaterialDialog reasons = (com.afollestad.materialdialogs.MaterialDialog) latestDialog();
        com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(reasons,
                com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick();
        waitForToast("6901234567908拒收成功");
        JsonObject asn = wmsBill("asn", "RK240001");
        // The rejected 24 go to rejectedQty while receivedQty on the same line stays 0.
        assertEquals(24, line(asn, 1).get("rejectedQty").getAsInt());
        assertEquals(0, line(asn, 1).get("receivedQty").getAsInt());
        String firstReason = op.getResources().getStringArray(com.hc.nativeapp.R.array.reject_reasons)[0];
        assertEquals(firstReason, asn.getAsJsonArray("receipts").get(0).getAsJsonObject().get("cause").getAsString());
        // DOCK-01 holding 12 of G2 shows the rejected 24 were not added to the dock stock.
        assertEquals(12, ShangjiaOperateTest.stock("DOCK-01", "G2"), 0);
    }
}

