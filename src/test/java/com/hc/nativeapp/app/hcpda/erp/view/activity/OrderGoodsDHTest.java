/*
 * Tests purchase orders to a supplier. A new bill gets a supplier, its goods are scanned on the
 * operate screen, and the test forwards that screen's result to the detail screen. The bill is
 * then submitted, received directly into stock, saved on the device or deleted. Each test ends by
 * reading what the server stored, through erpRow for order rows or server.snapshot for stock, so
 * the restart before each test keeps the seed bills and stock the same. Bill state after
 * submission is read from the static OrderGoodsDHDetailActivity.currentBill.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;

import org.junit.Test;

/** Purchase order (订货): list, new bill for a supplier, scanned goods with the dept price, submit. */
public class OrderGoodsDHTest extends AppTestSupport {

    @org.junit.Before
    public void seedBillsAgain() throws java.io.IOException {
        restartServer();
    }

    @Test
    public void newPurchaseOrderWithScannedGoodsIsCreatedOnTheServer() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        OrderGoodsDHActivity list = openErpMenu(home, "订货", OrderGoodsDHActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        // rowOfBill gives -1 while the bill is not listed yet, so this waits for the ERP bills to
        // load.
        waitUntil(() -> rowOfBill(bills, "DH240002") >= 0);

        list.btn_add.performClick();
        OrderGoodsDHDetailActivity detail = nextActivity(list, OrderGoodsDHDetailActivity.class);
        // A new bill starts with the logged-in shop as its receiver.
        assertEquals("[1001]中山路店", detail.tv_receiverName.getText().toString());
        pickInShopSearch(detail, R.id.layout_supplier, "鲜丰食品有限公司");

        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsDHOperateActivity operate = nextActivity(detail, OrderGoodsDHOperateActivity.class);
        scanInto(operate.et_search, "16920000000018"); // a case of 24 bags of crisps
        waitUntil(() -> operate.goodsList.size() == 1);
        OrderGoodsDHModal crisps = (OrderGoodsDHModal) operate.goodsList.get(0);
        // The case barcode counts as 24 units in one line.
        assertEquals(24, crisps.operateNum);
        // The device holds the price at 10000 times its yuan value, so 50000.0 here is the 5.0
        // sent in the order line.
        assertEquals(50000.0, crisps.purchasePrice, 0.001); // 5.00 yuan from getDeptGoodsPrice
        // return_click ends the operate screen. Robolectric does not pass its result back, so the
        // next line hands the result code and intent to the detail screen, which updates its
        // totals.
        operate.return_click();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        // One kind of goods, with 24 units in all.
        assertEquals("1种（共24个）", detail.tv_totalOperateNum.getText().toString());

        detail.btn_submit.performClick();
        tapDialogText("确认提交");
        // needsResult turns true once the submission has succeeded, and only then is the bill
        // number read.
        waitUntil(() -> detail.needsResult);
        // currentBill is static and holds the bill that was just submitted.
        String id = OrderGoodsDHDetailActivity.currentBill.billsId;
        tapDialogText("确定");

        JsonObject sent = erpRow("purchaseOrders", "orderGoodsId", id);
        assertEquals("receving", sent.get("status").getAsString()); // now awaits receipt at the shop
        assertEquals("P01", sent.get("providerCode").getAsString());
        assertEquals("S1", sent.get("departmentId").getAsString());
        JsonObject line = sent.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals(24, line.get("number").getAsInt());
        // The price sent in yuan: 50000.0 on the device becomes 5.0.
        assertEquals(5.0, line.get("purchasePrice").getAsDouble(), 0.001);
    }

    /**
     * Shared start for the later tests; waiting for DH240002 shows that the ERP bills have loaded.
     */
    private static OrderGoodsDHActivity openList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        OrderGoodsDHActivity list = openErpMenu(home, "订货", OrderGoodsDHActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        waitUntil(() -> rowOfBill(bills, "DH240002") >= 0); // the open draft
        return list;
    }

    @Test
    public void erpDraftDeletedFromTheListIsGoneOnTheServer() {
        OrderGoodsDHActivity list = openList();
        ListView bills = list.findViewById(R.id.listView);
        // getView builds a fresh row for the draft's position, and clicking its delete button acts
        // on that bill.
        android.view.View row = bills.getAdapter().getView(rowOfBill(bills, "DH240002"), null, bills);
        row.findViewById(R.id.btn_delete).performClick();
        tapDialogText("确定");
        waitForToast("单据DH240002删除成功");
        // After deletion the row is gone from the list (-1), and erpRow finds no server row.
        assertEquals(-1, rowOfBill(bills, "DH240002"));
        assertNull(erpRow("purchaseOrders", "orderGoodsId", "DH240002"));
    }

    @Test
    public void directInStockReceivesTheOrderIntoTheShopStockAtOnce() {
        OrderGoodsDHActivity list = openList();
        list.btn_add.performClick();
        OrderGoodsDHDetailActivity detail = nextActivity(list, OrderGoodsDHDetailActivity.class);
        pickInShopSearch(detail, R.id.layout_supplier, "鲜丰食品有限公司");
        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsDHOperateActivity operate = nextActivity(detail, OrderGoodsDHOperateActivity.class);
        scanInto(operate.et_search, "16920000000018");
        waitUntil(() -> operate.goodsList.size() == 1);
        operate.return_click();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());

        // The direct in-stock button is shown for this new supplier order.
        assertEquals(android.view.View.VISIBLE, detail.btn_direct.getVisibility());
        detail.btn_direct.performClick();
        tapDialogText("确认提交");
        waitUntil(() -> detail.needsResult);
        JsonObject sent = erpRow("purchaseOrders", "orderGoodsId", OrderGoodsDHDetailActivity.currentBill.billsId);
        assertEquals("received", sent.get("status").getAsString());
        // The value stays -1 if S1 has no stock row for G3, which then fails the sum check.
        int crisps = -1;
        for (com.google.gson.JsonElement e : server.snapshot().getAsJsonArray("stock")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("officeId").getAsString().equals("S1") && row.get("goodsId").getAsString().equals("G3")) {
                crisps = row.get("number").getAsInt();
            }
        }
        // The seed stock of 30 plus the 24 units received.
        assertEquals(30 + 24, crisps);
    }

    @Test
    public void directInStockOfBatchManagedGoodsNeedsTheirProductionBatches() {
        OrderGoodsDHActivity list = openList();
        list.btn_add.performClick();
        OrderGoodsDHDetailActivity detail = nextActivity(list, OrderGoodsDHDetailActivity.class);
        pickInShopSearch(detail, R.id.layout_supplier, "鲜丰食品有限公司");
        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsDHOperateActivity operate = nextActivity(detail, OrderGoodsDHOperateActivity.class);
        scanInto(operate.et_search, "16940000000019"); // 12 cartons of milk, managed by batch
        waitUntil(() -> operate.goodsList.size() == 1);
        operate.return_click();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        // Without production batches, direct in-stock is refused, and the dialog names
        // 6940000000012, the unit barcode behind the scanned case.
        detail.btn_direct.performClick();
        assertEquals("如下商品为严格管生产日期商品，必须填写生产批号并且数量总和与订货数量相同，请调整后再直接入库! 【6940000000012】",
                ((TextView) latestDialog().findViewById(R.id.dialogMessage)).getText().toString());
        tapDialogText("确定");

        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsDHOperateActivity goods = nextActivity(detail, OrderGoodsDHOperateActivity.class);
        ListView rows = goods.findViewById(R.id.listView);
        // The add-batch button of the only line opens the batch screen.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_addBatch).performClick();
        OrderGoodsDHBatchActivity batches = nextActivity(goods, OrderGoodsDHBatchActivity.class);
        android.app.Dialog batch = latestDialog(); // opened at once for the 12 without a batch
        ((TextView) batch.findViewById(R.id.et_number)).setText("12");
        ((TextView) batch.findViewById(R.id.et_productionBatch)).setText("B0601");
        batch.findViewById(R.id.ll_startDate).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) latestDialog();
        // DatePicker months are zero-based, so 5 is June, giving 2024-06-01.
        date.updateDate(2024, 5, 1);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the date-set callback runs before the batch is confirmed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        batch.findViewById(R.id.tv_ok).performClick();
        // btn_confirm is called directly to accept the batch list.
        batches.btn_confirm();
        // Goes back through the operate screen and forwards its result to the detail screen, as
        // before.
        goods.return_click();
        shadowOf(detail).receiveResult(goods.getIntent(), shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());

        detail.btn_direct.performClick();
        tapDialogText("确认提交");
        waitUntil(() -> detail.needsResult);
        JsonObject sent = erpRow("purchaseOrders", "orderGoodsId", OrderGoodsDHDetailActivity.currentBill.billsId);
        assertEquals("received", sent.get("status").getAsString());
        // The only line carries a single production batch with the number, batch number and dates
        // that were entered.
        JsonObject lot = sent.getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("productionBatchList").get(0).getAsJsonObject();
        assertEquals(12, lot.get("number").getAsInt());
        assertEquals("B0601", lot.get("productionBatchNo").getAsString());
        assertEquals("2024-06-01", lot.get("startDate").getAsString());
        assertEquals("2024-11-30", lot.get("endDate").getAsString()); // six months of shelf life, the last day
    }

    @Test
    public void orderSavedOnTheDeviceIsOfferedAmongTheDraftsAndReopens() {
        OrderGoodsDHActivity list = openList();
        list.btn_add.performClick();
        OrderGoodsDHDetailActivity detail = nextActivity(list, OrderGoodsDHDetailActivity.class);
        pickInShopSearch(detail, R.id.layout_supplier, "鲜丰食品有限公司");
        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsDHOperateActivity operate = nextActivity(detail, OrderGoodsDHOperateActivity.class);
        scanInto(operate.et_search, "16920000000018");
        waitUntil(() -> operate.goodsList.size() == 1);
        operate.return_click();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        // Save is confirmed, and then the success dialog is closed. The bill gets a number, but
        // nothing reaches the server.
        detail.btn_save.performClick();
        tapDialogText("保存");
        tapDialogText("确定"); // 订货单保存成功
        String id = OrderGoodsDHDetailActivity.currentBill.billsId;
        assertNull(erpRow("purchaseOrders", "orderGoodsId", id));

        list.btn_draft.performClick();
        OrderGoodsDHDraftActivity drafts = nextActivity(list, OrderGoodsDHDraftActivity.class);
        ListView rows = drafts.findViewById(R.id.listView);
        // Exactly one draft is listed: the bill just saved.
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        OrderGoodsDHDetailActivity reopened = nextActivity(drafts, OrderGoodsDHDetailActivity.class);
        // The reopened bill keeps its number and its one line of 24 units.
        assertEquals(id, reopened.tv_billsNo.getText().toString());
        assertEquals("编辑订货单 (本地草稿单)", reopened.tv_navTitle.getText().toString());
        assertEquals("1种（共24个）", reopened.tv_totalOperateNum.getText().toString());
    }
}
