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

/** J15 return to warehouse (返仓), as the shop user zhang of 中山路店. */
public class ReturnToWarehouseTest extends AppTestSupport {

    /** zhang's 返仓 list, once its first page has come. */
    private static ReturnGoodsActivity openList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        waitUntil(() -> AppSession.getInstance().officeInfoCache != null); // the return reasons
        ReturnGoodsActivity list = openErpMenu(home, "返仓", ReturnGoodsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() > 0);
        return list;
    }

    /** A new bill from the list to the 退货仓 for 滞销商品, and its goods screen. */
    private static ReturnGoodsOperateActivity newBillGoods(ReturnGoodsActivity list) {
        list.findViewById(R.id.btn_add).performClick();
        ReturnGoodsDetailActivity detail = nextActivity(list, ReturnGoodsDetailActivity.class);
        assertEquals("中山路店", ReturnGoodsDetailActivity.billsModal.deliveryName);
        pickInShopSearch(detail, R.id.layout_receiver, "退货仓");
        detail.findViewById(R.id.layout_reason).performClick();
        pickListItem("滞销商品");
        detail.findViewById(R.id.layout_goods).performClick();
        return nextActivity(detail, ReturnGoodsOperateActivity.class);
    }

    /** Scans code on the goods screen and waits until the server's check has let the goods in. */
    private static void scanChecked(ReturnGoodsOperateActivity operate, String code, int rowsAfter) {
        scanInto(operate.et_search, code);
        waitUntil(() -> operate.goodsList.size() == rowsAfter);
    }

    private static void submit(ReturnGoodsOperateActivity operate) {
        ReturnGoodsDetailActivity detail = (ReturnGoodsDetailActivity) operate.getParent();
    }

    @Test
    public void newReturnWithScannedGoodsIsSubmittedAndLeavesTheShopStock() {
        ReturnGoodsActivity list = openList();
        ListView bills = list.findViewById(R.id.listView);
        assertEquals(1, bills.getAdapter().getCount()); // the rejected bill; the audited one is history
        assertEquals("RS240002", ((ReturnGoodsBillsModal) bills.getAdapter().getItem(0)).billsId);

        list.findViewById(R.id.btn_add).performClick();
        ReturnGoodsDetailActivity detail = nextActivity(list, ReturnGoodsDetailActivity.class);
        assertEquals("中山路店", ReturnGoodsDetailActivity.billsModal.deliveryName);
        pickInShopSearch(detail, R.id.layout_receiver, "退货仓");
        detail.findViewById(R.id.layout_reason).performClick();
        pickListItem("滞销商品");
        detail.findViewById(R.id.layout_goods).performClick();
        ReturnGoodsOperateActivity operate = nextActivity(detail, ReturnGoodsOperateActivity.class);
        scanChecked(operate, "6920000000011", 1);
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
        int returned = 0;
        for (JsonElement line : bill.getAsJsonArray("lines")) {
            returned += line.getAsJsonObject().get("returnNumber").getAsInt();
        }
        assertEquals(7, returned);
        assertEquals(23, stock("S1", "G3"));
    }

    @Test
    public void goodsTheServerRefusesAreNotAddedAndAReturnAboveStockOpensTheStockCheck() {
        ReturnGoodsActivity list = openList();
        ReturnGoodsOperateActivity operate = newBillGoods(list);
        scanInto(operate.et_search, "6940000000012");
        waitForToast("该商品不允许退货：蒙牛纯牛奶250ml");
        assertEquals(0, operate.goodsList.size());

        scanChecked(operate, "16920000000018", 1); // a case of 24: the shop has 30
        scanChecked(operate, "16920000000018", 2);
        ReturnGoodsDetailActivity detail = ...;
    }

    private static int stock(String office, String goods) {
        for (JsonElement e : server.snapshot().getAsJsonArray("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (office.equals(s.get("officeId").getAsString()) && goods.equals(s.get("goodsId").getAsString())) {
                return s.get("number").getAsInt();
            }
        }
        return 0;
    }
}
