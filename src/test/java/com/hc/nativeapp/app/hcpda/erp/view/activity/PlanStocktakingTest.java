package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hc.nativeapp.R;

import org.junit.Before;
import org.junit.Test;

/** J9: plan stocktaking — office and plan, scan goods, count, missing-goods check, submit. */
public class PlanStocktakingTest extends AppTestSupport {

    /** Each test starts from the stand-in's seed data (its bills change as the tests receive and submit). */
    @Before
    public void freshStandIn() throws java.io.IOException {
        stopServer();
        startServer();
        pointOutsideServersAtStandIn();
    }


    @Test
    public void countedGoodsAreSubmittedAsNewStocktakingBillOfThePlan() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        StocktakingActivity choose = openErpMenu(home, "计划盘点", StocktakingActivity.class);
        waitUntil(() -> choose.plan != null);
        assertEquals("中山路店", text(choose, R.id.tv_customerName));
        assertEquals("零食抽盘", text(choose, R.id.tv_stocktakingPlan));

        choose.findViewById(R.id.btn_confirm).performClick();
        StocktakingOperateActivity operate = nextActivity(choose, StocktakingOperateActivity.class);
        scanInto(operate.findViewById(R.id.et_search), "6920000000011");
        scanInto(operate.findViewById(R.id.et_search), "6920000000011");
        assertEquals("2", text(operate, R.id.tv_totalOperateNum));

        operate.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确定");
        waitUntil(() -> latestDialog() instanceof AlertDialog);
        AlertDialog missing = (AlertDialog) latestDialog();
        missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "继续提交"
        waitUntil(() -> dialogMessage().startsWith("盘点单提交成功"));
        assertEquals("盘点单提交成功，盘点单号为" + operate.stocktaking.id, dialogMessage());
        JsonObject bill = erpRow("stocktakingBills", "id", operate.stocktaking.id);
        assertEquals("PL240002", bill.get("planDefId").getAsString());
        JsonArray lines = bill.getAsJsonArray("lines");
        assertEquals(1, lines.size());
        assertEquals("G3", lines.get(0).getAsJsonObject().get("goodsId").getAsString());
        assertEquals(2, lines.get(0).getAsJsonObject().get("number").getAsInt());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
