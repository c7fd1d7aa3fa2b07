/*
 * Drives the transfer-delivery screens end to end against the test server. openList logs in as a
 * shop user, downloads goods and opens the bill list. newBill and goods then step, in that order,
 * from the list into a new bill's detail screen and on to its goods screen. Tests act through taps
 * and dialogs and check the server's bill rows and stock through erpRow and erpStock. The screens
 * share the static DeliverGoodsDetailActivity.currentBills, so after submitting the tests read the
 * bill id and status from it.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsBillsModal;

import org.junit.Test;

/** Transfer delivery (调拨发货), as the shop user zhang of 中山路店. */
public class DeliverGoodsTest extends AppTestSupport {

    /** zhang's transfer-out list, once the server's open bills have come. */
    private static DeliverGoodsActivity openList() {
        // Authorization is stored before login, and goods are downloaded so that scanned barcodes
        // can be matched on the device.
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        DeliverGoodsActivity list = openErpMenu(home, "调拨发货", DeliverGoodsActivity.class);
        // Waiting for a known draft proves the list has been filled from the server; without it,
        // positionOf could return -1 only because loading has not finished.
        waitUntil(() -> positionOf(list, "TS240003") >= 0); // the ERP draft
        return list;
    }

    /**
     * Returns the index of the bill with this id in the transfer-out fragment's bills, or -1. The
     * null check is part of the loop condition, so it also gives -1 while the fragment does not
     * yet exist.
     */
    private static int positionOf(DeliverGoodsActivity list, String id) {
        for (int i = 0; list.fragmentOut != null && i < list.fragmentOut.bills.size(); i++) {
            if (id.equals(list.fragmentOut.bills.get(i).billsId)) {
                return i;
            }
        }
        return -1;
    }

    /** A new bill from the list to 解放路加盟店, and its goods screen. */
    private static DeliverGoodsDetailActivity newBill(DeliverGoodsActivity list) {
        // The delivering shop is filled in from the logged-in user; the assertion checks this
        // before the receiver is picked through the shop search.
        list.findViewById(R.id.btn_add).performClick();
        DeliverGoodsDetailActivity detail = nextActivity(list, DeliverGoodsDetailActivity.class);
        assertEquals("中山路店", DeliverGoodsDetailActivity.currentBills.deliveryName);
        pickInShopSearch(detail, R.id.layout_receiver, "解放路加盟店");
        return detail;
    }

    private static DeliverGoodsOperateActivity goods(DeliverGoodsDetailActivity detail) {
        // Tapping the goods row opens the goods screen for the current bill.
        detail.findViewById(R.id.layout_goods).performClick();
        return nextActivity(detail, DeliverGoodsOperateActivity.class);
    }

    @Test
    public void newTransferWithScannedGoodsIsSubmittedAndShipped() {
        DeliverGoodsActivity list = openList();
        assertEquals(-1, positionOf(list, "TS240002")); // a transfer into zhang's shop
        // The stock is read before the bill is made, so the last check compares against the shop's
        // own starting quantity.
        int before = erpStock("S1", "G2");

        DeliverGoodsDetailActivity detail = newBill(list);
        DeliverGoodsOperateActivity operate = goods(detail);
        scanInto(operate.et_search, "6901234567908");
        scanInto(operate.et_search, "6901234567915"); // its other barcode
        scanInto(operate.et_search, "16901234567905"); // a case of 12
        // 1 + 1 + 12 = 14 pieces: two barcodes of the same goods each add one, and the case
        // barcode adds twelve.
        assertEquals("14", operate.tv_totalOperateNum.getText().toString());
        goBack(operate, R.id.btn_return, detail);

        detail.findViewById(R.id.btn_submit).performClick(); // 提交并发货
        tapDialogText("确认提交");
        tapDialogText("确定"); // 调拨单…提交成功
        JsonObject bill = erpRow("transferBills", "transferId", DeliverGoodsDetailActivity.currentBills.billsId);
        assertEquals("audited", bill.get("status").getAsString());
        assertEquals("S2", bill.get("transferDepartmentId").getAsString());
        // Sums returnNumber over the server's bill lines, so the check holds whether the goods
        // ended up on one line or several.
        int shipped = 0;
        for (JsonElement line : bill.getAsJsonArray("lines")) {
            shipped += line.getAsJsonObject().get("returnNumber").getAsInt();
        }
        assertEquals(14, shipped);
        // The submit button also ships the bill, so the shop's stock drops by the full 14 at once.
        assertEquals(before - 14, erpStock("S1", "G2"));
    }

    @Test
    public void billWaitingForDeliveryShipsWithItsListedGoods() {
        DeliverGoodsActivity list = openList();
        int before = erpStock("S1", "G2");
        ListView bills = list.findViewById(R.id.listView);
        // The found index is passed as both position and id to performItemClick, which is how the
        // list's click handler receives them.
        int waiting = positionOf(list, "TS240001");
        bills.performItemClick(null, waiting, waiting);
        DeliverGoodsDetailActivity detail = nextActivity(list, DeliverGoodsDetailActivity.class);
        DeliverGoodsBillsModal bill = DeliverGoodsDetailActivity.currentBills;
        assertEquals(2, bill.status); // 待发货
        // The summary gives the number of goods kinds, then the total pieces.
        assertEquals("1种（共6个）", ((android.widget.TextView) detail.findViewById(R.id.tv_totalOperateNum)).getText().toString());

        detail.findViewById(R.id.btn_deliver).performClick();
        tapDialogText("确认发货");
        tapDialogText("确定"); // 调拨单TS240001发货成功
        assertEquals("audited", erpRow("transferBills", "transferId", "TS240001").get("status").getAsString());
        // Shipping the waiting bill takes its six listed pieces off the shop's stock.
        assertEquals(before - 6, erpStock("S1", "G2"));
    }

    @Test
    public void deliveryAboveTheShopStockIsRefusedWithTheServersMessageAndChangesNothing() {
        DeliverGoodsActivity list = openList();
        // In this bill, the second segment switches the goods screen to manual mode, so the scan
        // opens a quantity dialog and 100 is typed in instead of each scan counting one.
        DeliverGoodsDetailActivity detail = newBill(list);
        DeliverGoodsOperateActivity operate = goods(detail);
        ((android.view.ViewGroup) operate.findViewById(R.id.segmentControlView)).getChildAt(1).performClick(); // 手动模式
        scanInto(operate.et_search, "6930000000015"); // 农夫山泉: the shop has 60
        enterInDialog("100");
        goBack(operate, R.id.btn_return, detail);

        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        // The server refuses the bill, and its message naming the stock and the requested quantity
        // is shown as a toast.
        waitForToast("调出门店库存不足：农夫山泉550ml（库存60，调出100）");
        // Nothing is written: the server has no bill for the id, the shop stock stays at 60, and
        // the bill on the device keeps status 0.
        assertNull(erpRow("transferBills", "transferId", DeliverGoodsDetailActivity.currentBills.billsId));
        assertEquals(60, erpStock("S1", "G5"));
        assertEquals(0, DeliverGoodsDetailActivity.currentBills.status); // still a new bill to correct
    }
}
