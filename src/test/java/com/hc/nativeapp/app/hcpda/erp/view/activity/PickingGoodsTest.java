/*
 * Drives the picking and review screens end to end as user li and checks what reaches the ERP
 * record of distribution bill PS240001. Each test logs in, opens the 拣货 or 复核 menu, opens a bill
 * through openBill, scans barcodes into et_search and reads the totals the screen shows.
 * Submitting goes through a confirm dialog, and the test waits on the screen's saved flag before
 * reading the bill back with disBill and line. restartServer runs before every test because the
 * first test moves the bill that the others open to finished.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;

/** Picking (拣货) and pick review (复核), as the warehouse user li. */
public class PickingGoodsTest extends AppTestSupport {

    @org.junit.Before
    public void seedBillsAgain() throws java.io.IOException {
        restartServer();
    }

    /**
     * Reads, through erpRow, the ERP row of the distribution bill whose distributionId is id, as
     * the screens left it.
     */
    private static JsonObject disBill(String id) {
        return erpRow("disBills", "distributionId", id);
    }

    /**
     * Returns the line of bill whose detailId matches; when none matches it throws an
     * AssertionError carrying the id, so the test fails naming the missing line.
     */
    private static JsonObject line(JsonObject bill, String detailId) {
        for (com.google.gson.JsonElement l : bill.getAsJsonArray("lines")) {
            if (detailId.equals(l.getAsJsonObject().get("detailId").getAsString())) {
                return l.getAsJsonObject();
            }
        }
        throw new AssertionError(detailId);
    }

    @Test
    public void pickingScansCasesOfTheBillAndSubmitsThePickedNumbers() {
        storeAuthorization();
        MainActivity home = loginErp("li", "123456");
        PickingGoodsBillsActivity list = openErpMenu(home, "拣货", PickingGoodsBillsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        // Pick bill JHPS240001 writes back onto distribution bill PS240001, whose record is
        // checked below.
        PickingGoodsOperateActivity operate = openBill(list, "JHPS240001");
        scanInto(operate.et_search, "16901234567899"); // a case of 24 cans
        scanInto(operate.et_search, "16901234567899");
        scanInto(operate.et_search, "6920000000011");
        // Two cases of 24 go to line PS240001-1 and one single unit goes to PS240001-2, so 2 goods
        // and 24 + 24 + 1 = 49 units.
        assertEquals("2", operate.tv_totalGoodsNum1.getText().toString());
        assertEquals("49", operate.tv_totalOperateNum1.getText().toString());

        operate.btn_submit.performClick();
        tapDialogText("确认拣货");
        // The save runs asynchronously, and the result dialog is confirmed only after the screen's
        // saved flag turns true.
        waitUntil(() -> operate.saved);
        tapDialogText("确定");
        // The list sees the operate screen's result only when it is handed over by hand; after
        // that the picked bill is gone from the pending rows.
        shadowOf(list).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        assertEquals(-1, rowOfBill(bills, "JHPS240001"));

        JsonObject dis = disBill("PS240001");
        assertEquals("finished", dis.getAsJsonObject("_pick").get("status").getAsString());
        // The picked numbers per line are the scan totals above: 48 and 1.
        assertEquals(48, line(dis, "PS240001-1").get("pickNumber").getAsInt());
        assertEquals(1, line(dis, "PS240001-2").get("pickNumber").getAsInt());

        list.btn_historyBills.performClick(); // the picked bill is now among the processed ones, read-only
        PickingGoodsBillsActivity history = nextActivity(list, PickingGoodsBillsActivity.class);
        PickingGoodsOperateActivity done = openBill(history, "JHPS240001");
        // Opened from history, the title reports the finished state and the operate buttons are
        // hidden.
        assertEquals("查看拣货单 (拣货完成)", done.tv_navTitle.getText().toString());
        assertEquals("49", done.tv_totalOperateNum1.getText().toString());
        assertEquals(android.view.View.GONE, done.layout_operateButton.getVisibility());
    }

    @Test
    public void pickReviewScansTheDistributionBillAndSubmitsReviewedNumbers() {
        storeAuthorization();
        MainActivity home = loginErp("li", "123456");
        PickingGoodsBillsActivity list = openErpMenu(home, "复核", PickingGoodsBillsActivity.class);
        PickingGoodsOperateActivity operate = openBill(list, "PS240001");
        // The review list opens the distribution bill itself, which starts in the 待复核 state.
        assertEquals("待复核", operate.billsModal.statusText);
        scanInto(operate.et_search, "16901234567899");
        scanInto(operate.et_search, "16901234567899");
        scanInto(operate.et_search, "16920000000018");
        // The case of 24 bags counts toward PS240001-2, so the reviewed total is 24 + 24 + 24 =
        // 72, split 48 and 24 between the two lines.
        assertEquals("72", operate.tv_totalOperateNum1.getText().toString());
        assertEquals("0", operate.tv_totalOperateNum2.getText().toString());

        operate.btn_submit.performClick();
        tapDialogText("确认复核");
        waitUntil(() -> operate.saved);
        tapDialogText("确定");

        JsonObject dis = disBill("PS240001");
        // Review marks the bill through reviewFlag, not through the _pick status.
        assertEquals("Y", dis.get("reviewFlag").getAsString());
        assertEquals(48, line(dis, "PS240001-1").get("reviewNumber").getAsInt());
        assertEquals(24, line(dis, "PS240001-2").get("reviewNumber").getAsInt());
    }

    /** Waits until the list shows bill id, taps it and builds the operate screen it opens. */
    private static PickingGoodsOperateActivity openBill(PickingGoodsBillsActivity list, String id) {
        ListView bills = list.findViewById(R.id.listView);
        // Rows appear only after the list has loaded, so the test waits for the row before tapping
        // it.
        waitUntil(() -> rowOfBill(bills, id) >= 0);
        // The position and the id passed are both the bill's row index.
        bills.performItemClick(null, rowOfBill(bills, id), rowOfBill(bills, id));
        return nextActivity(list, PickingGoodsOperateActivity.class);
    }

    @Test
    public void pickingRefusesGoodsOutsideTheBillAndCapsScansAtThePlannedNumber() {
        storeAuthorization();
        PickingGoodsOperateActivity operate = openBill(openErpMenu(loginErp("li", "123456"), "拣货", PickingGoodsBillsActivity.class), "JHPS240001");
        scanInto(operate.et_search, "6901234567908"); // Sprite: not on this bill
        // A barcode that is not on the bill brings up this dialog and adds nothing, so the total
        // stays 0.
        assertEquals("拣货单中没有找到该商品", ((TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals("0", operate.tv_totalOperateNum1.getText().toString());

        scanInto(operate.et_search, "16920000000018"); // 24 bags, the whole plan
        scanInto(operate.et_search, "16920000000018");
        // A second case would make 48 against a plan of 24, so the screen refuses it with a toast
        // and the total stays at 24.
        waitForToast("数量不能超过该商品的计划拣货数");
        assertEquals("24", operate.tv_totalOperateNum1.getText().toString());
    }

    @Test
    public void oneKeyReviewModeReviewsEveryLineWithItsPickedNumber() {
        storeAuthorization();
        PickingGoodsBillsActivity list = openErpMenu(loginErp("li", "123456"), "复核", PickingGoodsBillsActivity.class);
        // Opens the first drop-down tab and picks the third entry of its popup list, which
        // switches the list to one-key review, as the tab text then shows.
        list.dropDownMenu.tabContainer.getChildAt(0).performClick();
        ((ListView) list.dropDownMenu.popupContainer.getChildAt(0)).performItemClick(null, 2, 2);
        assertEquals("一键复核模式", list.dropDownMenu.tabTextViews.get(0).getText().toString());

        PickingGoodsOperateActivity operate = openBill(list, "PS240001");
        assertEquals("0", operate.tv_totalGoodsNum2.getText().toString()); // no line left unreviewed
        // Nothing is scanned, yet submitting in this mode writes the same reviewed numbers, 48 and
        // 24, that the manual review reached by scanning.
        operate.btn_submit.performClick();
        tapDialogText("确认复核");
        waitUntil(() -> operate.saved);

        JsonObject dis = disBill("PS240001");
        assertEquals(48, line(dis, "PS240001-1").get("reviewNumber").getAsInt());
        assertEquals(24, line(dis, "PS240001-2").get("reviewNumber").getAsInt());
    }
}
