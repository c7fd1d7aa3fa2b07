package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Before;
import org.junit.Test;

import app.dialog2.ExpiryGoodsEditDialog;

/** J10: expiry stocktaking — bill list, new bill, scan goods, production/expiry dates, submit. */
public class ExpiryStocktakingTest extends AppTestSupport {

    /** Each test starts from the stand-in's seed data (its bills change as the tests receive and submit). */
    @Before
    public void freshStandIn() throws java.io.IOException {
        stopServer();
        startServer();
        pointOutsideServersAtStandIn();
    }


    @Test
    public void newBillWithScannedGoodsAndDatesIsSubmitted() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        ExpiryStocktakingActivity list = openErpMenu(home, "效期盘点", ExpiryStocktakingActivity.class);
        waitUntil(() -> list.bills.size() == 1);
        assertEquals("ST240001", list.bills.get(0).billsId);

        list.findViewById(R.id.btn_add).performClick();
        ExpiryStocktakingOperateActivity operate = nextActivity(list, ExpiryStocktakingOperateActivity.class);
        scanInto(operate.findViewById(R.id.et_search), "6940000000012");
        ExpiryGoodsEditDialog edit = (ExpiryGoodsEditDialog) latestDialog();
        assertEquals("180", edit.validDaysEdit.getText().toString()); // 6 months of the goods master
        edit.quantityEdit.setText("3");
        edit.produceDateEdit.setText("20250105");
        edit.expireDateEdit.setText("");
        edit.confirmButton.performClick();
        assertEquals("3", text(operate, R.id.tv_totalOperateNum));

        operate.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        waitUntil(() -> dialogMessage().endsWith("提交成功"));
        String billId = operate.currentBills.billsId;
        assertEquals("效期盘点单" + billId + "提交成功", dialogMessage());
        JsonObject bill = erpRow("expiryBills", "id", billId);
        assertEquals("S1", bill.get("stocktakingDepartmentId").getAsString());
        JsonArray lines = bill.getAsJsonArray("lines");
        assertEquals(1, lines.size());
        JsonObject line = lines.get(0).getAsJsonObject();
        assertEquals("G6", line.get("goodsId").getAsString());
        assertEquals(3, line.get("number").getAsInt());
        assertEquals("2025-01-05", line.get("startDate").getAsString());
        assertEquals("2025-07-04", line.get("endDate").getAsString());

        tapDialogText("确定");
        assertEquals(1006, shadowOf(operate).getResultCode());
        shadowOf(list).receiveResult(operate.getIntent(), 1006, null);
        waitUntil(() -> list.bills.size() == 2);
        assertEquals(billId, list.bills.get(0).billsId);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
