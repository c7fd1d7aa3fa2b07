/*
 * Drives the distribution-delivery screens as a warehouse user. openList logs in and opens the
 * list, downloading goods first only when a test will scan. newBill and goods step into a new
 * bill's detail screen and then its goods screen. positionOf both waits for the server's bills and
 * looks one up, so tests call it before touching rows. Results are checked on the server through
 * disBill, on the device through LitePal queries on DistributionBillsModal and
 * DistributionGoodsModal, and in the static DistributionBillsDetailActivity.currentBills that the
 * screens share.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.DistributionBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DistributionGoodsModal;

import org.junit.Test;
import org.litepal.Operator;

/** Distribution delivery (配送发货), as the warehouse user li. */
public class DistributionBillsTest extends AppTestSupport {

    private static JsonObject disBill(String id) {
        // Returns the server's distribution bill row for the id, or null when the server has none,
        // as the saved-bill tests rely on.
        return erpRow("disBills", "distributionId", id);
    }

    /** Position of the bill in the list screen, once the server's bills have come (-1 if absent). */
    static int positionOf(DistributionBillsActivity list, String id) {
        ListView bills = list.findViewById(R.id.listView);
        // Waiting for a draft that no test changes proves the list is loaded, so the lookup that
        // follows gives a real present or absent answer rather than racing the load.
        waitUntil(() -> find(bills, "PS240005") >= 0); // a draft no test submits
        return find(bills, id);
    }

    private static String text(android.view.View row, int id) {
        // Reads the text of the TextView with the given id inside one list row.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static int find(ListView bills, String id) {
        // Walks the adapter's DistributionBillsModal items and returns the first index whose
        // billsId matches, or -1. A null adapter means nothing is loaded yet and also gives -1.
        for (int i = 0; bills.getAdapter() != null && i < bills.getAdapter().getCount(); i++) {
            if (id.equals(((DistributionBillsModal) bills.getAdapter().getItem(i)).billsId)) {
                return i;
            }
        }
        return -1;
    }

    /** li's 配送发货 list (with the goods database filled when scanning follows). */
    private static DistributionBillsActivity openList(boolean withGoods) {
        storeAuthorization();
        MainActivity home = loginErp("li", "123456");
        // Downloading goods is needed only when the test scans barcodes; tests that work on
        // existing bills skip it.
        if (withGoods) {
            downloadGoods();
        }
        return openErpMenu(home, "配送发货", DistributionBillsActivity.class);
    }

    /** From li's bill list, a new bill for the shop receiver: its detail screen. */
    private static DistributionBillsDetailActivity newBill(DistributionBillsActivity list, String receiver) {
        // Called only for its wait, so the add button is pressed after the list has loaded.
        positionOf(list, "PS240005");
        list.findViewById(R.id.btn_add).performClick();
        DistributionBillsDetailActivity detail = nextActivity(list, DistributionBillsDetailActivity.class);
        pickInShopSearch(detail, R.id.layout_receiver, receiver);
        return detail;
    }

    private static DistributionBillsOperateActivity goods(DistributionBillsDetailActivity detail) {
        detail.findViewById(R.id.layout_goods).performClick();
        return nextActivity(detail, DistributionBillsOperateActivity.class);
    }

    @Test
    public void billRowsAreDrawnOnAHandheldScreen() {
        DistributionBillsActivity list = openList(false);
        positionOf(list, "PS240005");
        // Lays out the screen so that views get real sizes; the height checks below depend on it.
        layOutScreen(list);
        ListView bills = list.findViewById(R.id.listView);
        assertTrue(bills.getHeight() > 0);
        // Both the list and its first row must have a positive height, which fails if rows exist
        // in the adapter but are never drawn.
        assertTrue(bills.getChildCount() > 0 && bills.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void newBillWithScannedGoodsIsSubmittedToTheServer() {
        DistributionBillsActivity list = openList(true);
        assertTrue(positionOf(list, "PS240001") >= 0); // the open bills of li's warehouse
        assertEquals(-1, positionOf(list, "PS240002")); // shipped
        list.findViewById(R.id.btn_add).performClick();
        DistributionBillsDetailActivity detail = nextActivity(list, DistributionBillsDetailActivity.class);
        // The delivering warehouse is filled in from the logged-in user.
        assertEquals("中心配送仓", DistributionBillsDetailActivity.currentBills.deliveryName);
        pickInShopSearch(detail, R.id.layout_receiver, "中山路店");

        detail.findViewById(R.id.layout_goods).performClick();
        DistributionBillsOperateActivity operate = nextActivity(detail, DistributionBillsOperateActivity.class);
        scanInto(operate.et_search, "6901234567892");
        scanInto(operate.et_search, "6901234567892");
        scanInto(operate.et_search, "16920000000018"); // a case of 24
        assertEquals(3, operate.goodsList.size()); // each scan a new row: the bill type allows several rows per goods
        // 1 + 1 + 24 = 26 pieces: two scans of one barcode and one case of 24, spread over the
        // three rows.
        assertEquals("26", operate.tv_totalOperateNum.getText().toString());
        ListView rows = operate.findViewById(R.id.listView); // the newest row first, with the warehouse's stock and shelves
        // Stock and shelf location are loaded after the row is added, so the test waits until the
        // first visible row shows both.
        waitUntil(() -> rows.getChildCount() > 0 && "300".equals(text(rows.getChildAt(0), R.id.tv_stockNumber))
                && "B2-01".equals(text(rows.getChildAt(0), R.id.tv_location)));
        goBack(operate, R.id.rl_return, detail);

        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        tapDialogText("确定");
        String id = DistributionBillsDetailActivity.currentBills.billsId;
        JsonObject bill = disBill(id);
        // A submitted distribution bill is 'dising' on the server and status 4 on the device,
        // unlike the 'audited' that shipping gives in the last test.
        assertEquals("dising", bill.get("status").getAsString());
        assertEquals("S1", bill.get("receiveDepartmentId").getAsString());
        // Sums number over all lines; the total must match the 26 pieces scanned across the three
        // rows.
        int number = 0;
        for (com.google.gson.JsonElement line : bill.getAsJsonArray("lines")) {
            number += line.getAsJsonObject().get("number").getAsInt();
        }
        assertEquals(26, number);
        assertEquals(4, DistributionBillsDetailActivity.currentBills.status); // submitted
    }

    @Test
    public void billSavedOnDeviceIsListedFirstAndItsLocalCopyGoesOnceSubmitted() {
        DistributionBillsActivity list = openList(true);
        DistributionBillsDetailActivity detail = newBill(list, "解放路加盟店");
        DistributionBillsOperateActivity operate = goods(detail);
        scanInto(operate.et_search, "6940000000012");
        goBack(operate, R.id.rl_return, detail);
        // Saving keeps the bill only on the device: one goods row is stored locally under its id,
        // and the server has no bill for it yet.
        detail.findViewById(R.id.btn_save).performClick();
        tapDialogText("保存");
        tapDialogText("确定"); // 配送单保存成功
        String id = DistributionBillsDetailActivity.currentBills.billsId;
        assertEquals(1, Operator.where("billsId = ?", id).find(DistributionGoodsModal.class).size());
        assertNull(disBill(id));
        // Leaving the detail screen asks for confirmation, which is answered with 继续退出.
        goBack(detail, R.id.rl_return, list, "继续退出");

        ListView bills = list.findViewById(R.id.listView);
        // A bill saved on the device is listed at index 0 and flagged isLocalBills.
        DistributionBillsModal first = (DistributionBillsModal) bills.getAdapter().getItem(0);
        assertEquals(id, first.billsId);
        assertTrue(first.isLocalBills);
        bills.performItemClick(null, 0, 0);
        detail = nextActivity(list, DistributionBillsDetailActivity.class);
        // Reopening the bill from the list reloads its goods from the device.
        assertEquals("蒙牛纯牛奶250ml", DistributionBillsDetailActivity.currentBills.getGoodsList().get(0).goodsName);
        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        tapDialogText("确定");
        assertEquals("dising", disBill(id).get("status").getAsString());
        // Once the bill is submitted, both its local bill row and its goods rows are deleted.
        assertEquals(0, Operator.where("billsId = ?", id).find(DistributionBillsModal.class).size());
        assertEquals(0, Operator.where("billsId = ?", id).find(DistributionGoodsModal.class).size());
    }

    @Test
    public void quantityOverTheWarehouseStockIsSubmittedOnlyAfterTheUserConfirms() {
        DistributionBillsActivity list = openList(true);
        DistributionBillsDetailActivity detail = newBill(list, "中山路店");
        DistributionBillsOperateActivity operate = goods(detail);
        ((android.view.ViewGroup) operate.findViewById(R.id.segmentControlView)).getChildAt(1).performClick(); // 手动模式
        scanInto(operate.et_search, "6920000000028"); // 200 in the warehouse
        // In manual mode the scan asks for a quantity; 250 is more than the 200 in the warehouse.
        enterInDialog("250");
        goBack(operate, R.id.rl_return, detail);

        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        // Unlike the transfer bill, which the server refuses, the over-stock check here is a
        // warning dialog, and no bill reaches the server until the user answers it.
        waitUntil(() -> "以下商品库存不足：乐事薯片番茄味70g(库存200)".equals(dialogMessage()));
        String id = DistributionBillsDetailActivity.currentBills.billsId;
        assertNull(disBill(id));
        // Continuing submits the bill with the full 250 despite the shortage.
        tapDialogText("继续提交");
        tapDialogText("确定");
        JsonObject bill = disBill(id);
        assertEquals("dising", bill.get("status").getAsString());
        assertEquals(250, bill.getAsJsonArray("lines").get(0).getAsJsonObject().get("number").getAsInt());
    }

    @Test
    public void billShipsOnlyOnceReviewedAndShippingTakesTheCountedGoodsOffTheStock() {
        DistributionBillsActivity list = openList(false);
        ListView bills = list.findViewById(R.id.listView);
        int unreviewed = positionOf(list, "PS240001"); // picked, not reviewed
        bills.performItemClick(null, unreviewed, unreviewed);
        // A bill that is not yet reviewed opens no screen; only a toast is shown.
        waitForToast("该单据还未复核完成，暂不能进行操作");
        assertNull(nextStartedScreen(list));

        int reviewed = positionOf(list, "PS240006"); // 10 of 12 picked and reviewed
        bills.performItemClick(null, reviewed, reviewed);
        DistributionBillsDetailActivity detail = nextActivity(list, DistributionBillsDetailActivity.class);
        // The summary gives the ordered 12 and the 10 that will ship.
        assertEquals("1种（配送12个，发货10个）", ((android.widget.TextView) detail.findViewById(R.id.tv_totalOperateNum)).getText().toString());
        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认发货");
        tapDialogText("确定"); // 配送单PS240006发货成功
        JsonObject bill = disBill("PS240006");
        assertEquals("audited", bill.get("status").getAsString());
        // Per the test's name, only the counted goods leave the warehouse stock; 230 is the
        // expected remainder on the test server.
        assertEquals(230, erpStock("W1", "G2"));
    }
}
