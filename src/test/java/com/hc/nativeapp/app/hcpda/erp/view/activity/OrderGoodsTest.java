/*
 * Tests store requisitions to a delivery warehouse, across the list, detail and operate screens.
 * On a new bill, the test waits for the delivery-type row before picking the warehouse. Goods are
 * scanned on the operate screen, whose result the test forwards to the detail screen, and
 * submission, saving and payment are confirmed through dialogs. Results are checked on the server
 * through erpRow and server.snapshot, and on the device through the static
 * OrderGoodsDetailActivity.bills. The restart before each test resets the server's seed data, and
 * openList waits for the seed ERP draft SO240001.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;

/** Store requisition order (门店要货): list, new bill, scanned goods, submit. */
public class OrderGoodsTest extends AppTestSupport {

    @org.junit.Before
    public void seedBillsAgain() throws java.io.IOException {
        restartServer();
    }

    @Test
    public void newRequisitionWithScannedGoodsIsSubmittedToTheWarehouse() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        OrderGoodsActivity list = openErpMenu(home, "门店要货", OrderGoodsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        // rowOfBill gives -1 until SO240001 is listed, so this waits for the ERP bills.
        waitUntil(() -> rowOfBill(bills, "SO240001") >= 0);

        list.btn_add.performClick();
        OrderGoodsDetailActivity detail = nextActivity(list, OrderGoodsDetailActivity.class);
        // The delivery-type row appears once the store's config has arrived; picking the warehouse
        // earlier would be ignored.
        waitUntil(() -> detail.layout_deliveryType.getVisibility() == android.view.View.VISIBLE);
        // A new bill defaults to warehouse (仓库) delivery.
        assertEquals("仓库", detail.tv_deliveryType.getText().toString());
        pickInShopSearch(detail, R.id.layout_delivery, "中心配送仓");
        detail.tb_alertForbiddenGoods.performClick(); // each new goods is first checked with the server

        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsOperateActivity operate = nextActivity(detail, OrderGoodsOperateActivity.class);
        // The toggle set on the detail screen is passed on to the operate screen.
        assertEquals(true, operate.alertForbiddenGoods);
        scanInto(operate.et_search, "16901234567899"); // a case of 24 cans
        waitUntil(() -> operate.goodsList.size() == 1);
        // A single unit of another goods becomes the second line.
        scanInto(operate.et_search, "6920000000011");
        waitUntil(() -> operate.goodsList.size() == 2);
        // Two kinds of goods, with 24 + 1 = 25 units.
        assertEquals("2", operate.tv_totalGoodsNum.getText().toString());
        assertEquals("25", operate.tv_totalOperateNum.getText().toString());
        // each row asks the warehouse's price and stock: 24 x 2.50 + 1 x 5.60
        waitUntil(() -> operate.tv_totalPrice.getText().toString().equals("金额合计：65.60元"));
        // The second row's warehouse stock is held as the string 480.
        assertEquals("480", ((com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsModal) operate.goodsList.get(1)).storeStockStr);
        operate.return_click();
        // Robolectric does not route the result back, so the test forwards it to the detail
        // screen.
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        assertEquals("2种（共25个）", detail.tv_totalOperateNum.getText().toString());

        detail.btn_submit.performClick();
        tapDialogText("确认提交");
        // The test treats status 4 on the static bill as the end of submission, and reads the bill
        // number only after it.
        waitUntil(() -> OrderGoodsDetailActivity.bills.status == 4);
        String id = OrderGoodsDetailActivity.bills.billsId;
        tapDialogText("确定");

        JsonObject sent = erpRow("shopOrders", "orderGoodsId", id);
        // The order reaches the server awaiting audit, from warehouse W1 for shop S1, with both
        // lines.
        assertEquals("auditing", sent.get("status").getAsString());
        assertEquals("W1", sent.get("sendOrg").getAsString());
        assertEquals("S1", sent.get("departmentId").getAsString());
        assertEquals(2, sent.getAsJsonArray("lines").size());
    }

    private static OrderGoodsActivity openList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        OrderGoodsActivity list = openErpMenu(home, "门店要货", OrderGoodsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        waitUntil(() -> rowOfBill(bills, "SO240001") >= 0); // the open draft
        return list;
    }

    @Test
    public void submitNeedsTheWarehouseAndSomeGoods() {
        OrderGoodsActivity list = openList();
        list.btn_add.performClick();
        OrderGoodsDetailActivity detail = nextActivity(list, OrderGoodsDetailActivity.class);
        waitUntil(() -> detail.layout_deliveryType.getVisibility() == android.view.View.VISIBLE);
        detail.btn_submit.performClick();
        // The checks run in order, warehouse first and then goods, and each one stops submission
        // with a toast.
        waitForToast("请先选择发货仓库");
        pickInShopSearch(detail, R.id.layout_delivery, "中心配送仓");
        detail.btn_submit.performClick();
        waitForToast("请选择要货商品");
        assertEquals("", OrderGoodsDetailActivity.bills.billsId); // no bill number was asked for
    }

    @Test
    public void erpDraftDeletedFromTheListIsGoneOnTheServer() {
        OrderGoodsActivity list = openList();
        ListView bills = list.findViewById(R.id.listView);
        android.view.View row = bills.getAdapter().getView(rowOfBill(bills, "SO240001"), null, bills);
        // The seed bill is labelled ERP草稿 in the list.
        assertEquals("ERP草稿", ((android.widget.TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.findViewById(R.id.btn_delete).performClick();
        tapDialogText("确定");
        waitForToast("单据SO240001删除成功");
        assertEquals(-1, rowOfBill(bills, "SO240001"));
        assertNull(erpRow("shopOrders", "orderGoodsId", "SO240001"));
    }

    @Test
    public void franchiseOrderWaitsForPaymentAndIsPaidFromTheShopBalance() {
        OrderGoodsActivity list = openList();
        list.btn_add.performClick();
        OrderGoodsDetailActivity detail = nextActivity(list, OrderGoodsDetailActivity.class);
        waitUntil(() -> detail.layout_deliveryType.getVisibility() == android.view.View.VISIBLE); // the store's consigner config: until it comes, 发货仓库 ignores taps
        // Choosing the franchise shop as receiver makes the submitted bill wait for payment.
        pickInShopSearch(detail, R.id.layout_receiver, "解放路加盟店");
        pickInShopSearch(detail, R.id.layout_delivery, "中心配送仓");
        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsOperateActivity operate = nextActivity(detail, OrderGoodsOperateActivity.class);
        scanInto(operate.et_search, "16901234567899"); // 24 cans at 2.50
        operate.return_click();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        detail.btn_submit.performClick();
        tapDialogText("确认提交");
        waitUntil(() -> OrderGoodsDetailActivity.bills.status == 4);
        String id = OrderGoodsDetailActivity.bills.billsId;
        tapDialogText("确定");
        // This franchise order is stored as paying, where the warehouse order in the first test
        // was auditing.
        assertEquals("paying", erpRow("shopOrders", "orderGoodsId", id).get("status").getAsString());

        // Scanning the bill number into the list search opens that bill's detail screen.
        scanInto(list.et_search, id);
        OrderGoodsDetailActivity payment = nextActivity(list, OrderGoodsDetailActivity.class);
        assertEquals(android.view.View.VISIBLE, payment.btn_pay.getVisibility());
        payment.btn_pay.performClick();
        // Confirms the payment, then dismisses the notice that follows.
        tapDialogText("确认支付");
        tapDialogText("我知道了");
        assertEquals("要货单 (待仓库处理)", payment.tv_navTitle.getText().toString());
        // A paid order moves to proing, which the title shows as 待仓库处理.
        assertEquals("proing", erpRow("shopOrders", "orderGoodsId", id).get("status").getAsString());
        // offices[1] is taken by position; the id check makes the test fail clearly if the seed
        // order changes.
        com.google.gson.JsonObject shop = server.snapshot().getAsJsonArray("offices").get(1).getAsJsonObject();
        assertEquals("S2", shop.get("id").getAsString());
        // The expected 440.00 is S2's balance after the 60.00 order (24 × 2.50) has been paid from
        // it.
        assertEquals(440.0, shop.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void billSavedOnTheDeviceIsListedAsLocalDraftAndReopensWithItsGoods() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        OrderGoodsActivity list = openErpMenu(home, "门店要货", OrderGoodsActivity.class);
        list.btn_add.performClick();
        OrderGoodsDetailActivity detail = nextActivity(list, OrderGoodsDetailActivity.class);
        waitUntil(() -> detail.layout_deliveryType.getVisibility() == android.view.View.VISIBLE); // the store's consigner config: until it comes, 发货仓库 ignores taps
        pickInShopSearch(detail, R.id.layout_delivery, "中心配送仓");
        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsOperateActivity operate = nextActivity(detail, OrderGoodsOperateActivity.class);
        scanInto(operate.et_search, "16901234567899");
        operate.return_click();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        detail.btn_save.performClick();
        tapDialogText("保存");
        tapDialogText("确定"); // 要货单保存成功
        String id = OrderGoodsDetailActivity.bills.billsId;
        assertNull(erpRow("shopOrders", "orderGoodsId", id)); // nothing sent but the number

        // Opening the menu again from home builds a fresh list, which includes the drafts saved on
        // the device.
        OrderGoodsActivity again = openErpMenu(home, "门店要货", OrderGoodsActivity.class);
        ListView bills = again.findViewById(R.id.listView);
        waitUntil(() -> rowOfBill(bills, id) == 0 && rowOfBill(bills, "SO240001") > 0); // local drafts first
        android.view.View row = bills.getAdapter().getView(0, null, bills);
        // A bill saved on the device is labelled 本地草稿, unlike the ERP draft.
        assertEquals("本地草稿", ((android.widget.TextView) row.findViewById(R.id.tv_status)).getText().toString());
        bills.performItemClick(null, 0, 0);
        OrderGoodsDetailActivity reopened = nextActivity(again, OrderGoodsDetailActivity.class);
        assertEquals(id, reopened.tv_billsNo.getText().toString());
        assertEquals("编辑要货单 (本地草稿单)", reopened.tv_navTitle.getText().toString());
        assertEquals("1种（共24个）", reopened.tv_totalOperateNum.getText().toString());
        reopened.findViewById(R.id.layout_goods).performClick(); // prices are not kept on the device: asked again
        OrderGoodsOperateActivity goods = nextActivity(reopened, OrderGoodsOperateActivity.class);
        // The only line is 24 cans at 2.50, so the reloaded total is 60.00.
        waitUntil(() -> goods.tv_totalPrice.getText().toString().equals("金额合计：60.00元"));
    }

    @Test
    public void goodsAreRemovedOnlyWhenTheRemovalIsConfirmed() {
        OrderGoodsActivity list = openList();
        list.btn_add.performClick();
        OrderGoodsDetailActivity detail = nextActivity(list, OrderGoodsDetailActivity.class);
        waitUntil(() -> detail.layout_deliveryType.getVisibility() == android.view.View.VISIBLE); // the store's consigner config: until it comes, 发货仓库 ignores taps
        pickInShopSearch(detail, R.id.layout_delivery, "中心配送仓");
        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsOperateActivity operate = nextActivity(detail, OrderGoodsOperateActivity.class);
        // Three single-unit scans give three lines.
        scanInto(operate.et_search, "6901234567892");
        scanInto(operate.et_search, "6920000000011");
        scanInto(operate.et_search, "6930000000015");
        ListView rows = operate.findViewById(R.id.listView);

        // Row 0's delete asks for confirmation, and cancelling keeps all three lines.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
        tapDialogText("取消");
        assertEquals(3, operate.goodsList.size());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
        tapDialogText("确定");
        assertEquals(2, operate.goodsList.size());

        // Delete-all asks as well, and cancelling keeps the two remaining lines.
        operate.btn_deleteAll.performClick();
        tapDialogText("取消");
        assertEquals(2, operate.goodsList.size());
        operate.btn_deleteAll.performClick();
        tapDialogText("确定");
        assertEquals(0, operate.goodsList.size());
        // With every line removed, the total shows zero units.
        assertEquals("0", operate.tv_totalOperateNum.getText().toString());
    }
}
