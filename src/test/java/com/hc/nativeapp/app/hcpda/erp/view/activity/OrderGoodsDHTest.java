package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;

import org.junit.Test;

/** J21 purchase order (订货): list, new bill for a supplier, scanned goods with the dept price, submit. */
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
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() > 0);

        list.btn_add.performClick();
        OrderGoodsDHDetailActivity detail = nextActivity(list, OrderGoodsDHDetailActivity.class);
        assertEquals("[1001]中山路店", detail.tv_receiverName.getText().toString());
        pickInShopSearch(detail, R.id.layout_supplier, "鲜丰食品有限公司");

        detail.findViewById(R.id.layout_goods).performClick();
        OrderGoodsDHOperateActivity operate = nextActivity(detail, OrderGoodsDHOperateActivity.class);
        scanInto(operate.et_search, "16920000000018"); // a case of 24 bags of crisps
        waitUntil(() -> operate.goodsList.size() == 1);
        OrderGoodsDHModal crisps = (OrderGoodsDHModal) operate.goodsList.get(0);
        assertEquals(24, crisps.operateNum);
        assertEquals(50000.0, crisps.purchasePrice, 0.001); // 5.00 yuan from getDeptGoodsPrice
        operate.return_click();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        assertEquals("1种（共24个）", detail.tv_totalOperateNum.getText().toString());

        detail.btn_submit.performClick();
        tapDialogText("确认提交");
        waitUntil(() -> detail.needsResult);
        String id = OrderGoodsDHDetailActivity.currentBill.billsId;
        tapDialogText("确定");

        JsonObject sent = erpRow("purchaseOrders", "orderGoodsId", id);
        assertEquals("receving", sent.get("status").getAsString()); // now awaits receipt at the shop
        assertEquals("P01", sent.get("providerCode").getAsString());
        assertEquals("S1", sent.get("departmentId").getAsString());
        JsonObject line = sent.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals(24, line.get("number").getAsInt());
        assertEquals(5.0, line.get("purchasePrice").getAsDouble(), 0.001);
    }

    private static OrderGoodsDHActivity openList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        OrderGoodsDHActivity list = openErpMenu(home, "订货", OrderGoodsDHActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 1); // the open draft
        return list;
    }

    @Test
    public void erpDraftDeletedFromTheListIsGoneOnTheServer() {
        OrderGoodsDHActivity list = openList();
        ListView bills = list.findViewById(R.id.listView);
        android.view.View row = bills.getAdapter().getView(0, null, bills);
        row.findViewById(R.id.btn_delete).performClick();
        tapDialogText("确定");
        waitForToast("单据DH240002删除成功");
        assertEquals(0, bills.getAdapter().getCount());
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

        assertEquals(android.view.View.VISIBLE, detail.btn_direct.getVisibility());
        detail.btn_direct.performClick();
        tapDialogText("确认提交");
        waitUntil(() -> detail.needsResult);
        JsonObject sent = erpRow("purchaseOrders", "orderGoodsId", OrderGoodsDHDetailActivity.currentBill.billsId);
        assertEquals("received", sent.get("status").getAsString());
        int crisps = -1;
        for (com.google.gson.JsonElement e : server.snapshot().getAsJsonArray("stock")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("officeId").getAsString().equals("S1") && row.get("goodsId").getAsString().equals("G3")) {
                crisps = row.get("number").getAsInt();
            }
        }
        assertEquals(30 + 24, crisps);
    }
}
