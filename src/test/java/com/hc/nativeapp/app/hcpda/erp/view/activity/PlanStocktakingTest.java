/*
 * Runs plan stocktaking as user zhang, from choosing the office, plan and batch through counting
 * to submitting, and checks the stocktaking bills the ERP then holds. openStocktaking logs in,
 * downloads goods and waits for the plans; confirming there opens the count screen, which
 * countScreen returns only after its stored rows have loaded. Scans go into et_search, and submit
 * confirms. The missing-goods check then either passes on its own or shows a list that
 * continuePastMissingGoods accepts. The screen posts its submit on a delay, so waits after a
 * submit use waitAdvancing, which moves the main looper's clock.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingGoodsModal;

import org.junit.Before;
import org.junit.Test;
import org.litepal.Operator;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Plan stocktaking — office and plan, scan goods, count, missing-goods check, submit. */
public class PlanStocktakingTest extends AppTestSupport {

    /** Each test starts from the stand-in's seed data (its bills change as the tests receive and submit). */
    @Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
    }

    /** The count screen once its stored rows are loaded; a scan before that would be replaced by them. */
    static StocktakingOperateActivity countScreen(StocktakingActivity choose) {
        StocktakingOperateActivity operate = nextActivity(choose, StocktakingOperateActivity.class);
        // The load counts as finished once the shared static DialogUtil.loadingDialog is back to
        // null.
        waitUntil(() -> app.util.DialogUtil.loadingDialog == null);
        return operate;
    }

    @Test
    public void countedGoodsAreSubmittedAsNewStocktakingBillOfThePlan() {
        StocktakingActivity choose = openStocktaking();
        // With nothing chosen yet, the screen shows office 中山路店 and plan 零食抽盘 from the loaded
        // data.
        assertEquals("中山路店", text(choose, R.id.tv_customerName));
        assertEquals("零食抽盘", text(choose, R.id.tv_stocktakingPlan));

        choose.findViewById(R.id.btn_confirm).performClick();
        StocktakingOperateActivity operate = countScreen(choose);
        scanInto(operate.findViewById(R.id.et_search), "6920000000011");
        scanInto(operate.findViewById(R.id.et_search), "6920000000011");
        // Two scans of the same barcode count one goods twice, so the total reads 2.
        assertEquals("2", operate.tv_totalOperateNum.getText().toString());

        submit(operate); // the shop stocks no other snack, so the missing-goods check passes
        waitAdvancing(() -> dialogMessage().startsWith("盘点单提交成功"));
        // The success message ends with the id of the new bill, and that id then finds the bill in
        // the ERP.
        assertEquals("盘点单提交成功，盘点单号为" + operate.stocktaking.id, dialogMessage());
        JsonObject bill = erpRow("stocktakingBills", "id", operate.stocktaking.id);
        assertEquals("PL240002", bill.get("planDefId").getAsString());
        JsonArray lines = bill.getAsJsonArray("lines");
        // The two scans become a single line, goods G3 with number 2, on a bill tied to plan
        // PL240002.
        assertEquals(1, lines.size());
        assertEquals("G3", lines.get(0).getAsJsonObject().get("goodsId").getAsString());
        assertEquals(2, lines.get(0).getAsJsonObject().get("number").getAsInt());
    }

    @Test
    public void goodsOutsideThePlanOrMissingFromGoodsDatabaseAreRefused() {
        StocktakingActivity choose = openStocktaking();
        choose.findViewById(R.id.btn_confirm).performClick();
        StocktakingOperateActivity operate = countScreen(choose);
        scanInto(operate.findViewById(R.id.et_search), "6901234567892"); // a drink, the plan counts snacks
        // The drink is in the goods database but outside the snack plan, so it is refused with
        // this message.
        assertEquals("该商品6901234567892不在盘点计划范围内", dialogMessage());
        scanInto(operate.findViewById(R.id.et_search), "6999999999999");
        // This barcode is missing from the downloaded goods, which brings up a titled dialog
        // instead; neither refusal adds to the total.
        assertEquals("商品库中没有找到该商品，请先更新商品或在后台录入", dialogTitle());
        assertEquals("0", operate.tv_totalOperateNum.getText().toString());
    }

    @Test
    public void existingStocktakingBillOfThePlanOpensWithItsCountedGoods() {
        StocktakingActivity choose = openStocktaking();
        choose.findViewById(R.id.layout_stocktakingPlan).performClick();
        pickListItem("月度全盘");
        choose.findViewById(R.id.layout_stocktakingNo).performClick();
        pickListItem("PD240001");
        // Choosing an existing bill number turns the confirm button into a view button.
        assertEquals("查看盘点单", text(choose, R.id.btn_confirm));

        choose.findViewById(R.id.btn_confirm).performClick();
        StocktakingOperateActivity operate = countScreen(choose);
        // The bill's counted goods arrive after the load, so the test waits for its single row; it
        // carries 46 units, and layout_goodsBarCode is hidden.
        waitUntil(() -> operate.goodsList.size() == 1);
        assertEquals("可口可乐330ml", operate.goodsList.get(0).goodsName);
        assertEquals("46", operate.tv_totalOperateNum.getText().toString());
        assertEquals(View.GONE, operate.findViewById(R.id.layout_goodsBarCode).getVisibility());
    }

    @Test
    public void goodsTheCountMissedAreListedAndCancelSubmitsNothing() {
        StocktakingActivity choose = openStocktaking();
        choose.findViewById(R.id.layout_stocktakingPlan).performClick();
        pickListItem("月度全盘");
        choose.findViewById(R.id.btn_confirm).performClick();
        StocktakingOperateActivity operate = countScreen(choose);
        scanInto(operate.findViewById(R.id.et_search), "6901234567892");
        assertEquals(1, operate.goodsList.size());
        submit(operate);
        AlertDialog missing = missingGoodsDialog();
        assertEquals("存在4个商品漏盘，是否继续提交", shadowOf(missing).getTitle().toString()); // stocked at the shop, not counted
        // Cancelling on the missing-goods list stops the submit: the ERP keeps its single
        // stocktaking bill, and the screen drops its pending stocktaking and clears isRequesting.
        missing.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Gives the work posted by the cancel 100 ms of looper time before the test checks that
        // nothing was sent.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, server.snapshot().getAsJsonObject("erp").getAsJsonArray("stocktakingBills").size());
        assertNull(operate.stocktaking);
        assertFalse(operate.isRequesting);
    }

    @Test
    public void batchAlreadyInErpIsRefusedAndForcedSubmitTakesNewBatchNumber() {
        StocktakingOperateActivity operate = countOnBatchAlreadyInErp(openStocktaking());
        tapDialogText("强制提交");
        // Forcing the submit gives the batch a new number in place of the saved 01.
        assertNotEquals("01", operate.batch.batchNo);
        tapDialogText("确定"); // the screen asks again
        continuePastMissingGoods();
        waitAdvancing(() -> dialogMessage().startsWith("盘点单提交成功"));
        JsonObject bill = erpRow("stocktakingBills", "id", operate.stocktaking.id);
        // The forced bill's billNo starts with the plan id and the user, PL240001-zhang-, and its
        // remarks carry the batchId B1.
        assertTrue(bill.get("billNo").getAsString().startsWith("PL240001-zhang-"));
        assertEquals("B1", bill.get("remarks").getAsString());
    }

    @Test
    public void batchAlreadyInErpCanBeDeletedFromTheDevice() {
        StocktakingActivity choose = openStocktaking();
        StocktakingOperateActivity operate = countOnBatchAlreadyInErp(choose);
        tapDialogText("删除批次");
        // Deleting removes the local batch and all of its counted goods, as the two LitePal counts
        // of 0 confirm.
        waitUntil(() -> dialogMessage().equals("本地重复批次删除成功，您可以开始新的盘点"));
        assertEquals(0, Operator.count(StocktakingBatchModal.class));
        assertEquals(0, Operator.count(StocktakingGoodsModal.class));
        tapDialogText("我知道了");
        // The screen closes with result 1002, which is handed to the choose screen by hand; the
        // choose screen then clears its chosen batch.
        assertEquals(1002, shadowOf(operate).getResultCode());
        shadowOf(choose).receiveResult(operate.getIntent(), 1002, shadowOf(operate).getResultIntent());
        assertNull(choose.batch);
        // The delete is local only, and the ERP still holds one stocktaking bill.
        assertEquals(1, server.snapshot().getAsJsonObject("erp").getAsJsonArray("stocktakingBills").size());
    }

    /**
     * Picks the plan 月度全盘 and a batch saved on this device whose number the ERP already has, counts a
     * goods and submits; returns when the screen offers to delete the batch or force the submit.
     */
    private static StocktakingOperateActivity countOnBatchAlreadyInErp(StocktakingActivity choose) {
        // Saving this batch row before choosing lets the batch picker list B1 under plan PL240001
        // for office S1.
        StocktakingBatchModal saved = new StocktakingBatchModal();
        saved.officeId = "S1";
        saved.planDefId = "PL240001";
        saved.batchId = "B1";
        saved.batchNo = "01";
        saved.save();
        choose.findViewById(R.id.layout_stocktakingPlan).performClick();
        pickListItem("月度全盘");
        choose.findViewById(R.id.layout_stocktakingBatch).performClick();
        pickListItem("B1");
        choose.findViewById(R.id.btn_confirm).performClick();
        StocktakingOperateActivity operate = countScreen(choose);
        scanInto(operate.findViewById(R.id.et_search), "6901234567892");
        assertEquals(1, operate.goodsList.size());
        submit(operate);
        continuePastMissingGoods();
        // The duplicate title joins the plan id and the batch number, so PL240001 and 01 give
        // PL240001-01.
        waitAdvancing(() -> dialogTitle().equals("盘点批次重复：PL240001-01"));
        return operate;
    }

    /** From the ERP home (goods downloaded) to the plan stocktaking screen with its plans loaded. */
    private static StocktakingActivity openStocktaking() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        // Downloading goods lets scans resolve against the goods database; 6999999999999 is still
        // unknown afterwards.
        downloadGoods();
        StocktakingActivity choose = openErpMenu(home, "计划盘点", StocktakingActivity.class);
        // The plans load after the screen opens, and plan turns non-null once they have.
        waitUntil(() -> choose.plan != null);
        return choose;
    }

    /** Submit and "确定". */
    private static void submit(StocktakingOperateActivity operate) {
        operate.findViewById(R.id.btn_submit).performClick();
        // The submit button first asks for confirmation, and 确定 answers it.
        tapDialogText("确定");
    }

    /** The list of goods the count missed, once it shows (not the loading dialog before it). */
    private static AlertDialog missingGoodsDialog() {
        // The latest dialog counts only when it is an AlertDialog, is showing and has a visible
        // positive button; any other dialog on top keeps the wait polling.
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        return (AlertDialog) latestDialog();
    }

    private static void continuePastMissingGoods() {
        missingGoodsDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "继续提交"
    }

    /** waitUntil, letting the clock run too: the screen posts its submit 10 ms after the missing-goods check. */
    private static void waitAdvancing(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll advances the clock 10 ms and runs whatever has come due, so a post delayed
            // 10 ms runs on the first poll.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static String dialogTitle() {
        TextView title = latestDialog().findViewById(R.id.dialogTitle);
        // A dialog without a dialogTitle view reads as the empty string, so waiting on a title
        // does not throw while another dialog is on top.
        return title == null ? "" : title.getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        // Buttons are TextViews too, so this also reads the confirm button's label.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
