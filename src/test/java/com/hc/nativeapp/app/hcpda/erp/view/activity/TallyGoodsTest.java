/*
 * Covers the 点货 list and its detail and goods screens through the UI, checking results against the
 * test server's tallyBills and purchaseOrders. seedBillsAgain restarts the server before each
 * test, because the tests cancel, delete or turn the seeded CG240001 into orders, which would
 * change what the other tests find. openTallyList waits until both seeded bills are listed. row
 * draws the current list row of a bill, so its buttons and status can be read after each refresh.
 * Results from the goods screen are handed back to the detail with receiveResult, because
 * Robolectric does not return them on its own.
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
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsModal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.SupplierSearchDialog;

/** Tally goods (点货): new tally bill, scanned goods with prices and supplier, submitted for review. */
public class TallyGoodsTest extends AppTestSupport {

    @org.junit.Before
    public void seedBillsAgain() throws java.io.IOException {
        restartServer();
    }

    @Test
    public void newTallyWithScannedGoodsAndSupplierIsSubmittedForReview() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        TallyGoodsActivity list = openErpMenu(home, "点货", TallyGoodsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        // Waits for the bill ids rather than a row count, so extra bills in the list do not
        // matter.
        waitUntil(() -> rowOfBill(bills, "CG240001") >= 0 && rowOfBill(bills, "CG240002") >= 0);

        list.btn_add.performClick();
        TallyGoodsDetailActivity detail = nextActivity(list, TallyGoodsDetailActivity.class);
        // The new bill's receiver is filled in from the user's shop and shown as code and name.
        assertEquals("[1001]中山路店", detail.tv_receiverName.getText().toString());
        detail.findViewById(R.id.layout_goods).performClick();
        TallyGoodsOperateActivity operate = nextActivity(detail, TallyGoodsOperateActivity.class);
        scanInto(operate.et_search, "16930000000012"); // a case of 24 bottles
        waitUntil(() -> operate.goodsList.size() == 1);
        TallyGoodsModal water = operate.goodsList.get(0);
        // One scan of the case code gives 24 units, not 1.
        assertEquals(24, water.operateNum);
        // The price 1.10 yuan is held as 11000, a scale of 10000 per yuan.
        assertEquals(11000.0, water.billPrice, 0.001); // 1.10 yuan from getDeptGoodsPrice

        operate.cb_selectAll.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        operate.btn_operate.performClick();
        SupplierSearchDialog<?> suppliers = null;
        // Keeps the last SupplierSearchDialog among the shown dialogs and skips any other dialog
        // that is open.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof SupplierSearchDialog) {
                suppliers = (SupplierSearchDialog<?>) shown;
            }
        }
        // A final copy lets the lambda below read the dialog.
        SupplierSearchDialog<?> picker = suppliers;
        waitUntil(() -> picker.allSuppliers.size() == 2); // camel/queryBpSupplierList
        suppliers.listView.performItemClick(null, 2, 2); // the footer row picks nothing
        assertEquals("", water.supplierName);
        suppliers.listView.performItemClick(null, 1, 1);
        // The pick sets the supplier on the selected goods line; its code comes back as providerNo
        // P02 on the server line.
        assertEquals("华润饮料有限公司", water.supplierName);
        operate.btn_confirm();
        // Hands the goods screen's result to the detail by hand, using the goods screen's own
        // intent as the request.
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        // 1种 is the number of goods kinds, and 24 is the number of units in all.
        assertEquals("1种（共24个）", detail.tv_totalOperateNum.getText().toString());

        detail.btn_submitWaiting.performClick();
        tapDialogText("确认提交");
        // billsId is read only after needRefreshResult turns true, so it holds the id the submit
        // used.
        waitUntil(() -> detail.needRefreshResult);
        String id = TallyGoodsDetailActivity.bills.billsId;
        tapDialogText("确定");

        JsonObject sent = erpRow("tallyBills", "checkGoodsId", id);
        // Submitting for review leaves the bill in the waiting state on the server, not audited.
        assertEquals("waiting", sent.get("status").getAsString());
        JsonObject line = sent.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals(24, line.get("number").getAsInt());
        assertEquals("P02", line.get("providerNo").getAsString());
    }

    private static TallyGoodsActivity openTallyList() {
        storeAuthorization();
        TallyGoodsActivity list = openErpMenu(loginErp("zhang", "123456"), "点货", TallyGoodsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        waitUntil(() -> rowOfBill(bills, "CG240001") >= 0 && rowOfBill(bills, "CG240002") >= 0);
        return list;
    }

    /** The list row of bill id, as the adapter draws it now. */
    private static android.view.View row(TallyGoodsActivity list, String id) {
        ListView bills = list.findViewById(R.id.listView);
        int i = rowOfBill(bills, id);
        // getView with no recycled view draws the row from the adapter's current data; a bill that
        // is no longer listed gives null.
        return i < 0 ? null : bills.getAdapter().getView(i, null, bills);
    }

    @Test
    public void waitingTallyIsCancelledAndTheCancelledOneDeleted() {
        TallyGoodsActivity list = openTallyList();
        android.widget.Button button = row(list, "CG240001").findViewById(R.id.btn_delete);
        // On a waiting bill this row button cancels; on a cancelled bill the same button deletes.
        assertEquals("取消", button.getText().toString());
        button.performClick();
        tapDialogText("确定");
        waitUntil(() -> "cancel".equals(erpRow("tallyBills", "checkGoodsId", "CG240001").get("status").getAsString()));
        // The list row follows the server only after the list refreshes, hence this second wait.
        waitUntil(() -> "已取消".equals(((TextView) row(list, "CG240001").findViewById(R.id.tv_status)).getText().toString()));

        button = row(list, "CG240001").findViewById(R.id.btn_delete);
        assertEquals("删除", button.getText().toString());
        button.performClick();
        tapDialogText("确定");
        waitUntil(() -> row(list, "CG240001") == null);
        assertNull(erpRow("tallyBills", "checkGoodsId", "CG240001"));
    }

    @Test
    public void checkedWaitingTallyGeneratesOnePurchaseOrderPerSupplier() {
        TallyGoodsActivity list = openTallyList();
        // btn_check turns on selection, and clicking the row then marks the bill; idling the
        // looper lets that click take effect before the submit.
        list.btn_check.performClick();
        row(list, "CG240001").findViewById(R.id.layout_all).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确定");
        waitUntil(() -> "generated".equals(erpRow("tallyBills", "checkGoodsId", "CG240001").get("status").getAsString()));
        // A bill that has generated its orders leaves the list.
        waitUntil(() -> row(list, "CG240001") == null);

        java.util.List<String> suppliers = new java.util.ArrayList<>();
        String ids = "";
        // Collects the orders whose remarks name CG240001, in the order the server stored them.
        for (com.google.gson.JsonElement e : server.snapshot().getAsJsonObject("erp").getAsJsonArray("purchaseOrders")) {
            if (e.getAsJsonObject().get("remarks").getAsString().equals("点货单CG240001生成")) {
                suppliers.add(e.getAsJsonObject().get("providerCode").getAsString());
                ids += e.getAsJsonObject().get("orderGoodsId").getAsString() + ",";
            }
        }
        // One order is generated per supplier, P02 first and then P01.
        assertEquals(java.util.List.of("P02", "P01"), suppliers);
        // The expected message joins the order ids exactly as built above, so each id is followed
        // by a comma, including the last.
        assertEquals("订货单" + ids + "生成成功", ((TextView) latestDialog().findViewById(R.id.dialogMessage)).getText().toString());
    }

    @Test
    public void tallySavedOnTheDeviceIsOfferedAmongTheDraftsAndReopens() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        TallyGoodsActivity list = openErpMenu(home, "点货", TallyGoodsActivity.class);
        list.btn_add.performClick();
        TallyGoodsDetailActivity detail = nextActivity(list, TallyGoodsDetailActivity.class);
        detail.findViewById(R.id.layout_goods).performClick();
        TallyGoodsOperateActivity operate = nextActivity(detail, TallyGoodsOperateActivity.class);
        scanInto(operate.et_search, "16930000000012");
        waitUntil(() -> operate.goodsList.size() == 1);
        operate.btn_confirm();
        shadowOf(detail).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        detail.btn_save.performClick();
        tapDialogText("保存");
        tapDialogText("确定"); // 点货单保存成功
        String id = TallyGoodsDetailActivity.bills.billsId;
        // Saving keeps the bill on the device, so the server has no row for it.
        assertNull(erpRow("tallyBills", "checkGoodsId", id));

        list.btn_draft.performClick();
        TallyGoodsDraftActivity drafts = nextActivity(list, TallyGoodsDraftActivity.class);
        ListView rows = drafts.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // Draft rows open through their layout_all view rather than through an item click on the
        // list.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_all).performClick();
        TallyGoodsDetailActivity reopened = nextActivity(drafts, TallyGoodsDetailActivity.class);
        assertEquals(id, reopened.tv_billsNo.getText().toString());
        // The title marks the bill as a reopened device draft, and its goods total is restored
        // with it.
        assertEquals("编辑点货单 (本地草稿单)", reopened.tv_navTitle.getText().toString());
        assertEquals("1种（共24个）", reopened.tv_totalOperateNum.getText().toString());
    }
}
