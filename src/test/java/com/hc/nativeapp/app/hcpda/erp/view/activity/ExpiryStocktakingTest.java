/*
 * Drives the expiry stocktaking screens end to end against the test server. Each test starts from
 * openList, which logs in, downloads goods and waits for the bill list, and then works the operate
 * screen and its goods edit dialog. The first test creates a bill from one scan, submits it, and
 * checks both the stored bill and the refreshed list. The second checks the date rule in the
 * dialog, and the third opens a bill that is already submitted. Results are read back with erpRow,
 * so the reset before each test keeps these checks repeatable.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ExpiryGoodsEditDialog;

/** Expiry stocktaking — bill list, new bill, scan goods, production/expiry dates, submit. */
public class ExpiryStocktakingTest extends AppTestSupport {

    /** Each test starts from the stand-in's seed data (its bills change as the tests receive and submit). */
    @Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
    }

    @Test
    public void newBillWithScannedGoodsAndDatesIsSubmitted() {
        ExpiryStocktakingActivity list = openList();
        assertEquals("ST240001", list.bills.get(0).billsId);

        list.findViewById(R.id.btn_add).performClick();
        ExpiryStocktakingOperateActivity operate = nextActivity(list, ExpiryStocktakingOperateActivity.class);
        scanInto(operate.findViewById(R.id.et_search), "6940000000012");
        ExpiryGoodsEditDialog edit = (ExpiryGoodsEditDialog) latestDialog();
        // The valid-days field is filled from the scanned goods' master data before anything is
        // typed.
        assertEquals("180", edit.validDaysEdit.getText().toString()); // 6 months of the goods master
        edit.quantityEdit.setText("3");
        edit.produceDateEdit.setText("20250105");
        // Clearing the expiry date leaves it to be derived from the valid days: 2025-01-05 plus
        // 180 days gives the 2025-07-04 endDate checked below.
        edit.expireDateEdit.setText("");
        edit.confirmButton.performClick();
        // The total is the 3 entered for the only line.
        assertEquals("3", operate.tv_totalOperateNum.getText().toString());

        operate.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        // Submission finishes asynchronously, and the success message ends with 提交成功 once the bill
        // number is known.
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
        // Closing the success dialog finishes the operate screen with result 1006. Robolectric
        // does not route that result back, so the test hands it to the list, which then reloads.
        assertEquals(1006, shadowOf(operate).getResultCode());
        shadowOf(list).receiveResult(operate.getIntent(), 1006, null);
        waitUntil(() -> list.bills.size() == 2);
        // The new bill is listed ahead of the seed bill ST240001.
        assertEquals(billId, list.bills.get(0).billsId);
    }

    @Test
    public void expiryDateBeforeProductionDateIsRefused() {
        ExpiryStocktakingActivity list = openList();
        list.findViewById(R.id.btn_add).performClick();
        ExpiryStocktakingOperateActivity operate = nextActivity(list, ExpiryStocktakingOperateActivity.class);
        scanInto(operate.findViewById(R.id.et_search), "6940000000012");
        ExpiryGoodsEditDialog edit = (ExpiryGoodsEditDialog) latestDialog();
        edit.produceDateEdit.setText("20250105");
        // With valid days cleared, the typed expiry date is kept as entered, so the earlier date
        // reaches the check.
        edit.validDaysEdit.setText("");
        edit.expireDateEdit.setText("20241201");
        edit.confirmButton.performClick();
        assertEquals("到期日期不能小于生产日期", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the dialog open and adds no line to the operate screen.
        assertTrue(edit.isShowing());
        assertEquals(0, operate.goodsList.size());
    }

    @Test
    public void submittedBillOpensReadOnlyWithItsGoods() {
        ExpiryStocktakingActivity list = openList();
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ExpiryStocktakingOperateActivity operate = nextActivity(list, ExpiryStocktakingOperateActivity.class);
        assertEquals("效期盘点单 (已提交)", text(operate, R.id.tv_navTitle));
        assertEquals("8", operate.tv_totalOperateNum.getText().toString());
        // A submitted bill hides the barcode entry, so no goods can be scanned into it.
        assertEquals(View.GONE, operate.findViewById(R.id.layout_goodsBarCode).getVisibility());
    }

    /** From the ERP home (goods downloaded) to the expiry stocktaking list with its bills loaded. */
    private static ExpiryStocktakingActivity openList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        ExpiryStocktakingActivity list = openErpMenu(home, "效期盘点", ExpiryStocktakingActivity.class);
        // Exactly one bill means the seed list has loaded and nothing is left from another test.
        waitUntil(() -> list.bills.size() == 1);
        return list;
    }

    /**
     * Returns the visible text of the view with this id; the cast fails if the id is not a
     * TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
