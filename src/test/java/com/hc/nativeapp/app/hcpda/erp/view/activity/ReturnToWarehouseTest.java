/*
 * Runs the 返仓 flow for zhang in three cases: a new bill to 退货仓 submitted with scanned goods, a
 * bill the server refuses in part, and a bill saved on the device and submitted from the drafts.
 * The helpers chain in a fixed order: openList, then newBill, then goods, then scanChecked, each
 * returning the screen the next one needs. The goods screen checks each scan with the server, so
 * scanChecked waits for the row count instead of reading it at once. Results are read back from
 * the server's rsBills rows and stock, and from the LitePal table for the draft.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;

import org.junit.Test;

import app.model.GoodsItem;
import app.util.AppSession;

/** Return to warehouse (返仓), as the shop user zhang of 中山路店. */
public class ReturnToWarehouseTest extends AppTestSupport {

    /** zhang's 返仓 list, once its first page has come. */
    private static ReturnGoodsActivity openList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        // The wait keeps newBill's pick of 滞销商品 from racing the load of the reasons.
        waitUntil(() -> AppSession.getInstance().officeInfoCache != null); // the return reasons
        ReturnGoodsActivity list = openErpMenu(home, "返仓", ReturnGoodsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        // Returns only after the first page has at least one row, since the tests read row 0.
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() > 0);
        return list;
    }

    /** A new bill from the list: from zhang's shop to the 退货仓, for 滞销商品. */
    private static ReturnGoodsDetailActivity newBill(ReturnGoodsActivity list) {
        list.findViewById(R.id.btn_add).performClick();
        ReturnGoodsDetailActivity detail = nextActivity(list, ReturnGoodsDetailActivity.class);
        assertEquals("中山路店", ReturnGoodsDetailActivity.billsModal.deliveryName);
        pickInShopSearch(detail, R.id.layout_receiver, "退货仓");
        detail.findViewById(R.id.layout_reason).performClick();
        pickListItem("滞销商品");
        return detail;
    }

    /**
     * Opens the goods screen of a bill; the detail stays below it, so goBack can return to it.
     */
    private static ReturnGoodsOperateActivity goods(ReturnGoodsDetailActivity detail) {
        detail.findViewById(R.id.layout_goods).performClick();
        return nextActivity(detail, ReturnGoodsOperateActivity.class);
    }

    /** Scans code on the goods screen and waits until the server's check has let the goods in. */
    private static void scanChecked(ReturnGoodsOperateActivity operate, String code, int rowsAfter) {
        scanInto(operate.et_search, code);
        // rowsAfter is the row count expected after this scan. A refused code adds no row, so such
        // codes are scanned with scanInto and checked by their toast instead.
        waitUntil(() -> operate.goodsList.size() == rowsAfter);
    }

    @Test
    public void newReturnWithScannedGoodsIsSubmittedAndLeavesTheShopStock() {
        ReturnGoodsActivity list = openList();
        ListView bills = list.findViewById(R.id.listView);
        assertEquals(1, bills.getAdapter().getCount()); // the rejected bill; the audited one is history
        assertEquals("RS240002", ((ReturnGoodsBillsModal) bills.getAdapter().getItem(0)).billsId);

        ReturnGoodsDetailActivity detail = newBill(list);
        ReturnGoodsOperateActivity operate = goods(detail);
        scanChecked(operate, "6920000000011", 1);
        // One single unit plus a box of 6 gives the total of 7 asserted below.
        scanChecked(operate, "26920000000015", 2); // a box of 6
        assertEquals("7", operate.tv_totalOperateNum.getText().toString());
        goBack(operate, R.id.return1, detail);

        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        tapDialogText("确定"); // 返仓单…提交成功
        JsonObject bill = erpRow("rsBills", "rsId", ReturnGoodsDetailActivity.billsModal.billsId);
        assertEquals("audited", bill.get("status").getAsString());
        assertEquals("W2", bill.get("receiveStoreId").getAsString());
        assertEquals("2", bill.get("reason").getAsString());
        // Sums returnNumber over all lines, so the check holds however the server splits the goods
        // into lines.
        int returned = 0;
        for (JsonElement line : bill.getAsJsonArray("lines")) {
            returned += line.getAsJsonObject().get("returnNumber").getAsInt();
        }
        assertEquals(7, returned);
        // 23 is the 30 noted at the start of the next test, less the 7 units returned.
        assertEquals(23, erpStock("S1", "G3"));
    }

    @Test
    public void goodsTheServerRefusesStayOutAndAReturnAboveTheShopStockOpensTheStockCheck() {
        ReturnGoodsDetailActivity detail = newBill(openList());
        ReturnGoodsOperateActivity operate = goods(detail);
        scanInto(operate.et_search, "6940000000012");
        waitForToast("该商品不允许退货：蒙牛纯牛奶250ml");
        // The refused goods add no row, so the list stays empty.
        assertEquals(0, operate.goodsList.size());

        int have = erpStock("S1", "G3"); // 30 at the start
        scanChecked(operate, "16920000000018", 1); // a case of 24
        // Scanning the same case code again adds a second row rather than enlarging the first: 2 ×
        // 24 = 48 units.
        scanChecked(operate, "16920000000018", 2);
        goBack(operate, R.id.return1, detail);
        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        // Returning 48 against a stock of 30 stops the submit at the stock check instead of
        // creating the bill.
        tapDialogText("查看商品"); // 有部分商品库存不足…
        ReturnGoodsStoreCheckOperateActivity check = nextActivity(detail, ReturnGoodsStoreCheckOperateActivity.class);
        assertEquals(1, check.goodsList.size());
        GoodsItem shortGoods = (GoodsItem) check.goodsList.get(0);
        assertEquals("乐事薯片原味70g", shortGoods.name);
        assertEquals(have, shortGoods.stockNumber);
        assertEquals(48, shortGoods.returnNumber);
        // The refused submit leaves no bill row on the server and no change in stock.
        assertNull(erpRow("rsBills", "rsId", ReturnGoodsDetailActivity.billsModal.billsId));
        assertEquals(have, erpStock("S1", "G3"));
    }

    @Test
    public void returnSavedOnTheDeviceIsFoundUnderDraftsAndSubmittedFromThere() {
        ReturnGoodsActivity list = openList();
        ReturnGoodsDetailActivity detail = newBill(list);
        ReturnGoodsOperateActivity operate = goods(detail);
        scanChecked(operate, "6901234567892", 1);
        goBack(operate, R.id.return1, detail);
        detail.findViewById(R.id.btn_save).performClick();
        tapDialogText("保存");
        tapDialogText("确定"); // 返仓单保存成功
        String id = ReturnGoodsDetailActivity.billsModal.billsId;
        // Saving keeps the bill on the device only; the server has no row for it until the draft
        // is submitted.
        assertNull(erpRow("rsBills", "rsId", id));
        // Leaving the detail asks for confirmation, which is answered with "继续退出".
        goBack(detail, R.id.return_click, list, "继续退出");

        list.findViewById(R.id.btn_draft).performClick();
        ReturnGoodsDraftActivity drafts = nextActivity(list, ReturnGoodsDraftActivity.class);
        ListView saved = drafts.findViewById(R.id.listView);
        assertEquals(1, saved.getAdapter().getCount());
        saved.performItemClick(null, 0, 0);
        detail = nextActivity(drafts, ReturnGoodsDetailActivity.class);
        assertEquals(id, ReturnGoodsDetailActivity.billsModal.billsId);
        assertEquals("可口可乐330ml", ReturnGoodsDetailActivity.billsModal.getGoodsList().get(0).goodsName);
        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        tapDialogText("确定");
        assertEquals("audited", erpRow("rsBills", "rsId", id).get("status").getAsString());
        // After a successful submit, the local LitePal copy of the draft is gone.
        assertEquals(0, org.litepal.Operator.where("billsId = ?", id).find(ReturnGoodsBillsModal.class).size());
    }
}
