package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsBillsModal;

import org.junit.Test;


/** J19 picking (拣货) and J20 pick review (复核), as the warehouse user li. */
public class PickingGoodsTest extends AppTestSupport {

    private static JsonObject disBill(String id) {
        return erpRow("disBills", "distributionId", id);
    }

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
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 1);
        assertEquals("JHPS240001", ((PickingGoodsBillsModal) bills.getAdapter().getItem(0)).billsId);

        bills.performItemClick(null, 0, 0);
        PickingGoodsOperateActivity operate = nextActivity(list, PickingGoodsOperateActivity.class);
        scanInto(operate.et_search, "16901234567899"); // a case of 24 cans
        scanInto(operate.et_search, "16901234567899");
        scanInto(operate.et_search, "6920000000011");
        assertEquals("2", operate.tv_totalGoodsNum1.getText().toString());
        assertEquals("49", operate.tv_totalOperateNum1.getText().toString());

        operate.btn_submit.performClick();
        tapDialogText("确认拣货");
        waitUntil(() -> operate.saved);
        tapDialogText("确定");

        JsonObject dis = disBill("PS240001");
        assertEquals("finished", dis.getAsJsonObject("_pick").get("status").getAsString());
        assertEquals(48, line(dis, "PS240001-1").get("pickNumber").getAsInt());
        assertEquals(1, line(dis, "PS240001-2").get("pickNumber").getAsInt());
    }

    @Test
    public void pickReviewScansTheDistributionBillAndSubmitsReviewedNumbers() {
        storeAuthorization();
        MainActivity home = loginErp("li", "123456");
        PickingGoodsBillsActivity list = openErpMenu(home, "复核", PickingGoodsBillsActivity.class);
        ListView bills = list.findViewById(R.id.listView);
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 1);
        assertEquals("待复核", ((PickingGoodsBillsModal) bills.getAdapter().getItem(0)).statusText);

        bills.performItemClick(null, 0, 0);
        PickingGoodsOperateActivity operate = nextActivity(list, PickingGoodsOperateActivity.class);
        assertEquals("PS240001", operate.billsModal.billsId);
        scanInto(operate.et_search, "16901234567899");
        scanInto(operate.et_search, "16901234567899");
        scanInto(operate.et_search, "16920000000018");
        assertEquals("72", operate.tv_totalOperateNum1.getText().toString());
        assertEquals("0", operate.tv_totalOperateNum2.getText().toString());

        operate.btn_submit.performClick();
        tapDialogText("确认复核");
        waitUntil(() -> operate.saved);
        tapDialogText("确定");

        JsonObject dis = disBill("PS240001");
        assertEquals("Y", dis.get("reviewFlag").getAsString());
        assertEquals(48, line(dis, "PS240001-1").get("reviewNumber").getAsInt());
        assertEquals(24, line(dis, "PS240001-2").get("reviewNumber").getAsInt());
    }
}
