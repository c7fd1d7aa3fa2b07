package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;

import org.junit.Test;

/** J21 purchase order (订货): list, new bill for a supplier, scanned goods with the dept price, submit. */
public class OrderGoodsDHTest extends AppTestSupport {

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
}
