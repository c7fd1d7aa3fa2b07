/*
 * Drives the 返厂 flow for zhang through the UI, then reads the test server's ERP rows and stock to
 * check what a submit left behind. openList logs in, downloads goods and waits for the office
 * dictionary, then clears it from AppSession before opening the menu, so the return screens have
 * to fetch it again themselves. Both tests start from openList. The first restarts the server
 * because the second submits the seeded rejected bill RF240002, and JUnit does not fix the order
 * of the two tests.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;

import org.junit.Test;

import app.util.AppSession;

/** Return to factory (返厂), as the shop user zhang of 中山路店. */
public class ReturnToFactoryTest extends AppTestSupport {

    /**
     * Returns only once the list adapter has at least one row, so callers can read row 0 at once.
     */
    private static ReturnGoodsActivity openList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        // The wait must come first: clearing the cache before the home screen's request lands
        // would let that late answer refill it.
        waitUntil(() -> AppSession.getInstance().officeInfoCache != null);
        AppSession.getInstance().officeInfoCache = null; // as if the dictionary had not come at the home's start
        ReturnGoodsActivity list = openErpMenu(home, "返厂", ReturnGoodsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void newReturnToASupplierIsSubmittedAndLeavesTheShopStock() throws java.io.IOException {
        restartServer(); // the other test submits the rejected bill this list shows
        ReturnGoodsActivity list = openList();
        ListView bills = list.findViewById(R.id.listView);
        assertEquals("RF240002", ((ReturnGoodsBillsModal) bills.getAdapter().getItem(0)).billsId);

        list.findViewById(R.id.btn_add).performClick();
        ReturnGoodsDetailActivity detail = nextActivity(list, ReturnGoodsDetailActivity.class);
        assertEquals("中山路店", ReturnGoodsDetailActivity.billsModal.deliveryName);
        pickInShopSearch(detail, R.id.layout_receiver, "鲜丰食品有限公司");
        detail.findViewById(R.id.layout_reason).performClick();
        // Passes only if the return screens reloaded the reasons after openList cleared the cache.
        pickListItem("过期商品"); // the dictionary was loaded before the list opened
        detail.findViewById(R.id.layout_goods).performClick();
        ReturnGoodsOperateActivity operate = nextActivity(detail, ReturnGoodsOperateActivity.class);
        scanInto(operate.et_search, "6901234567892");
        // Two scans of the same code count as two units, as the total of "2" here and the two
        // lines on the server row show.
        scanInto(operate.et_search, "6901234567892");
        assertEquals("2", operate.tv_totalOperateNum.getText().toString());
        goBack(operate, R.id.return1, detail);

        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        tapDialogText("确定"); // 返厂单…提交成功
        // The server row is looked up by the id the app gave the bill, read after the submit from
        // the static billsModal.
        JsonObject bill = erpRow("rfBills", "rfId", ReturnGoodsDetailActivity.billsModal.billsId);
        assertEquals("audited", bill.get("status").getAsString());
        assertEquals("P1", bill.get("bpSupplierId").getAsString());
        assertEquals("2", bill.get("reason").getAsString());
        assertEquals(2, bill.getAsJsonArray("lines").size());
        assertEquals(46, erpStock("S1", "G1"));
    }

    @Test
    public void searchBySupplierOpensTheOnlyMatchAndARejectedBillIsSubmittedAgain() {
        ReturnGoodsActivity list = openList();
        // A keyword that matches a single bill skips the list and opens that bill's detail
        // directly.
        scanInto(list.et_search, "华润");
        ReturnGoodsDetailActivity detail = nextActivity(list, ReturnGoodsDetailActivity.class);
        ReturnGoodsBillsModal bill = ReturnGoodsDetailActivity.billsModal;
        assertEquals("RF240002", bill.billsId);
        assertEquals(3, bill.status); // rejected
        assertEquals("华润饮料有限公司", bill.receiverName);

        detail.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认提交");
        tapDialogText("确定");
        assertEquals("audited", erpRow("rfBills", "rfId", "RF240002").get("status").getAsString());
    }
}
