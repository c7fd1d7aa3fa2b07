/*
 * Receives goods bill by bill as user zhang: distribution bill PS240002 in several ways, and order
 * bill DH240001 from the order tab. Each test opens the receive list, taps a bill through openBill
 * and works on ReceiveGoodsOperateActivity, whose total reads as counted over the bill's total.
 * The screen opens in list mode, filled with the bill's quantities. Toggling tb_billsMode and
 * confirming 继续关闭 switches to scanning, where counts build up from zero. Results reach the ERP by
 * receiving, temp-saving or partial receiving, and the tests read them back with erpRow and line.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.view.fragment.FragmentReceiveGoods;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.model.ReceiveBill;

/** Receive goods by bill — list, open a distribution bill, scan goods, quantities, temp-save and submit. */
public class ReceiveGoodsTest extends AppTestSupport {

    /** Each test starts from the stand-in's seed data (its bills change as the tests receive and submit). */
    @Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
    }

    @Test
    public void scannedQuantitiesOfDistributionBillAreReceived() {
        ReceiveGoodsActivity receive = openReceiveList();
        ReceiveGoodsOperateActivity operate = openBill(receive, "PS240002");
        assertEquals("72/72", operate.tv_totalOperateNum.getText().toString()); // list mode: the bill's quantities

        operate.findViewById(R.id.tb_billsMode).performClick();
        tapDialogText("继续关闭");
        EditText search = operate.findViewById(R.id.et_search);
        scanInto(search, "6901234567908");
        scanInto(search, "6901234567908");
        scanInto(search, "16930000000012"); // a case of 24
        // Two single units and one case of 24 make 2 + 24 = 26 of the bill's 72.
        assertEquals("26/72", operate.tv_totalOperateNum.getText().toString());

        operate.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认收货");
        waitUntil(() -> dialogMessage().startsWith("单据号PS240002"));
        assertEquals("单据号PS240002，本次收货2种商品，共计26个", dialogMessage());
        JsonObject bill = erpRow("disBills", "distributionId", "PS240002");
        assertEquals("received", bill.get("status").getAsString());
        assertEquals(2, line(bill, "PS240002-1").get("receiveNumber").getAsInt());
        // The singles land on line PS240002-1 and the case on PS240002-2.
        assertEquals(24, line(bill, "PS240002-2").get("receiveNumber").getAsInt());

        tapDialogText("返回");
        // Returning closes the screen with 1008; once the list gets that result, the received bill
        // leaves it and one bill remains.
        assertEquals(1008, shadowOf(operate).getResultCode());
        shadowOf(receive).receiveResult(operate.getIntent(), 1008, shadowOf(operate).getResultIntent());
        assertEquals(1, receive.distributionFragment.goodsList.size());
    }

    @Test
    public void goodsNotOnBillOrBeyondShippedNumberAreRefused() {
        ReceiveGoodsOperateActivity operate = openBill(openReceiveList(), "PS240002");
        EditText search = operate.findViewById(R.id.et_search);
        scanInto(search, "6901234567892");
        // A barcode that is not on the bill brings up a dialog with this title.
        assertEquals("配送单中没有找到该商品", dialogTitle());
        scanInto(search, "6901234567908"); // already at the 24 shipped in list mode
        assertEquals("数量不能大于单据中该商品的发货数量", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the list-mode total at 72/72.
        assertEquals("72/72", operate.tv_totalOperateNum.getText().toString());
    }

    @Test
    public void countsSavedToServerComeBackWhenBillIsOpenedAgain() {
        ReceiveGoodsActivity receive = openReceiveList();
        ReceiveGoodsOperateActivity operate = openBill(receive, "PS240002");
        operate.findViewById(R.id.tb_billsMode).performClick();
        tapDialogText("继续关闭");
        EditText search = operate.findViewById(R.id.et_search);
        for (int i = 0; i < 3; i++) {
            scanInto(search, "6901234567908");
        }
        // Three scans of one barcode make 3, and temp-saving sends them to the server.
        operate.findViewById(R.id.btn_partSubmit).performClick();
        tapDialogText("确认暂存");
        waitForToast("配送单暂存成功");
        operate.findViewById(R.id.return_click).performClick();
        // Leaving asks for confirmation, which 继续退出 gives.
        tapDialogText("继续退出");

        ReceiveGoodsOperateActivity again = openBill(receive, "PS240002");
        // Reopening shows the saved 3 of 72, and the bill stays audited because a temp-save does
        // not receive it.
        assertEquals("3/72", again.tv_totalOperateNum.getText().toString());
        assertEquals("audited", erpRow("disBills", "distributionId", "PS240002").get("status").getAsString());
    }

    @Test
    public void orderBillGoodsNeedingProductionBatchBlockReceiptOtherGoodsAreReceivedInPart() {
        ReceiveGoodsActivity receive = openReceiveList();
        receive.findViewById(R.id.fragment_btn2).performClick();
        // The second tab lists order bills and fills after the tap, so the test waits for its
        // single bill.
        waitUntil(() -> receive.orderFragment.goodsList.size() == 1);
        ReceiveGoodsOperateActivity operate = openBill(receive, receive.orderFragment, "DH240001");
        // Submitting straight away is blocked for goods that need a production batch, which the
        // message names by barcode.
        operate.findViewById(R.id.btn_submit).performClick();
        assertEquals("如下商品为严格管生产日期商品，必须填写生产批号并且数量总和与订货数量相同，请调整后再直接入库! 【6940000000012】",
                dialogMessage());

        operate.findViewById(R.id.tb_billsMode).performClick();
        tapDialogText("继续关闭");
        scanInto(operate.findViewById(R.id.et_search), "16920000000018"); // a case of 24 chips
        operate.findViewById(R.id.btn_partSubmit).performClick();
        // Partial receipt sends only what was scanned.
        tapDialogText("确认部分收货");
        waitUntil(() -> dialogMessage().startsWith("单据号DH240001"));
        JsonObject bill = erpRow("purchaseOrders", "orderGoodsId", "DH240001");
        // The order turns partR, with 24 on the first line and 0 on the second.
        assertEquals("partR", bill.get("status").getAsString());
        assertEquals(24, bill.getAsJsonArray("lines").get(0).getAsJsonObject().get("receiveNumbers").getAsInt());
        assertEquals(0, bill.getAsJsonArray("lines").get(1).getAsJsonObject().get("receiveNumbers").getAsInt());
    }

    private ReceiveGoodsActivity openReceiveList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        home.findViewById(R.id.ll_receiveGoods).performClick();
        ReceiveGoodsActivity receive = nextActivity(home, ReceiveGoodsActivity.class);
        waitUntil(() -> receive.distributionFragment != null && receive.distributionFragment.goodsList.size() == 2);
        return receive;
    }

    private static ReceiveGoodsOperateActivity openBill(ReceiveGoodsActivity receive, String billId) {
        // Distribution bills are the default tab.
        return openBill(receive, receive.distributionFragment, billId);
    }

    /** Taps the row of billId in the tab and builds the screen the bill opens in. */
    private static ReceiveGoodsOperateActivity openBill(ReceiveGoodsActivity receive, FragmentReceiveGoods tab, String billId) {
        // Opens the first row whose billId matches and returns the screen it starts.
        ListView list = tab.contentView.findViewById(R.id.listView);
        for (int i = 0; i < tab.goodsList.size(); i++) {
            if (billId.equals(((ReceiveBill) tab.goodsList.get(i)).billId)) {
                list.performItemClick(null, i, i);
                return nextActivity(receive, ReceiveGoodsOperateActivity.class);
            }
        }
        // fail throws, so the null return is never reached.
        fail(billId + " not listed");
        return null;
    }

    private static String dialogTitle() {
        // Reads the custom dialog's dialogTitle view; the cast fails if the latest dialog has
        // none.
        return ((android.widget.TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString();
    }

    /**
     * Finds a bill line by detailId and fails the test with that id when it is absent.
     */
    private static JsonObject line(JsonObject bill, String detailId) {
        for (com.google.gson.JsonElement e : bill.getAsJsonArray("lines")) {
            if (detailId.equals(e.getAsJsonObject().get("detailId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(detailId);
    }
}
