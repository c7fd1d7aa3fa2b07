/*
 * Drives the review screen from the bill list for plain review in A区 and wave review in B区. It
 * then checks the server's review bill: checked quantities, boxes and whether they are sealed, and
 * the target location. Flows that finish a bill end in the transferHelper dialog, which
 * confirmTargetLocation answers by scanning the advised code. Quantity refusals are read at once
 * with ShadowToast rather than waited for.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 复核 (普通 14 / 波次 15): review goods, seal boxes, confirm the target location. */
public class ReviewGoodsTest extends WmsOperateTestSupport {

    static final String MILK = "6940000000012"; // G6 蒙牛纯牛奶250ml, 1 提 = 12 盒

    /**
     * Opens the review bill list for the work area and menu, then opens the row of billNo in the
     * review screen.
     */
    static CheckGoodsOperateActivity openReview(String workArea, String menu, String billNo) {
        CommonBillsSearchActivity bills = openBillList("复核", workArea, menu);
        return openRow(bills, billNo, CheckGoodsOperateActivity.class);
    }

    /** Waits for the target-location dialog, checks the advised location and confirms it by scan. */
    static void confirmTargetLocation(CheckGoodsOperateActivity op, String advised) {
        // transferHelper is created only when the target-location step starts, so the wait checks
        // it for null before its dialog. The dialog is acknowledged only after the scanned code
        // matches the advised one.
        waitUntil(() -> op.transferHelper != null && op.transferHelper.dialog.isShowing());
        assertEquals(advised, op.transferHelper.labelView.getText().toString());
        scanInto(op.transferHelper.inputView, advised);
        tapDialogText("我知道了");
    }

    @Test
    public void reviewSealAndConfirmTargetLocation() {
        CheckGoodsOperateActivity op = openReview("A区", "普通复核", "FH240101");
        assertEquals("复核台1", op.tv_checkDesk.getText().toString());

        scanInto(op.et_search, MILK);
        // 24 pieces is the whole pending quantity, so one box is sealed and the target-location
        // step follows.
        scanInto(op.et_operateNum, "24");
        confirmTargetLocation(op, "STG-01");

        JsonObject bill = wmsBill("review", "FH240101");
        assertEquals("STG-01", bill.get("toLocation").getAsString());
        JsonArray boxes = bill.getAsJsonArray("boxes");
        assertEquals(1, boxes.size());
        // The single box holds all 24 pieces in its first item.
        assertEquals(24, boxes.get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsInt());
    }

    @Test
    public void waveReviewAsksForTheBoxCountAndHasNoFastCheck() {
        CheckGoodsOperateActivity op = openReview("B区", "波次复核", "FH240102");
        // Wave review hides the fast-check button.
        assertEquals(View.GONE, op.btn_fastCheck.getVisibility());

        scanInto(op.et_search, "6920000000028");
        scanInto(op.et_operateNum, "6");
        answerInputDialog("2");
        waitUntil(() -> op.transferHelper != null && op.transferHelper.dialog.isShowing());

        JsonArray boxes = wmsBill("review", "FH240102").getAsJsonArray("boxes");
        assertEquals(2, boxes.size());
        assertEquals(3, boxes.get(1).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsInt());
    }

    @Test
    public void quantitiesAreLimitedByPendingAndChecked() {
        CheckGoodsOperateActivity op = openReview("A区", "普通复核", "FH240101");
        scanInto(op.et_search, MILK);
        // 25 is more than the 24 pending, so the screen refuses it.
        scanInto(op.et_operateNum, "25");
        assertEquals("复核数量不能大于待复核数量", ShadowToast.getTextOfLatestToast());

        scanInto(op.et_operateNum, "10");
        waitForToast(MILK + "复核成功");

        // The cancel toggle switches to cancelling review. There, 11 is more than the 10 already
        // checked and is refused, while 4 is taken off: 10 − 4 = 6 checked.
        op.tb_cancelCheck.setChecked(true);
        assertEquals("确认取消复核", op.btn_confirm.getText().toString());
        scanInto(op.et_search, MILK);
        scanInto(op.et_operateNum, "11");
        assertEquals("取消数量不能大于已复核数量", ShadowToast.getTextOfLatestToast());
        scanInto(op.et_operateNum, "4");
        // Cancelling shows the same 复核成功 toast as reviewing.
        waitForToast(MILK + "复核成功");

        JsonObject line = wmsBill("review", "FH240101").getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals(6, line.get("checkedQty").getAsInt());
    }

    @Test
    public void fastCheckReviewsEverythingAndSeals() {
        CheckGoodsOperateActivity op = openReview("A区", "普通复核", "FH240101");
        // Fast check asks for confirmation, then reviews all 24 pending and seals them into one
        // box before the target-location step.
        op.btn_fastCheck.performClick();
        tapDialogText("确认快速复核");
        confirmTargetLocation(op, "STG-01");

        JsonObject bill = wmsBill("review", "FH240101");
        assertEquals(24, bill.getAsJsonArray("lines").get(0).getAsJsonObject().get("checkedQty").getAsInt());
        assertEquals(1, bill.getAsJsonArray("boxes").size());
    }

    @Test
    public void singleGoodsIsBoxedInWholePackages() {
        CheckGoodsOperateActivity op = openReview("A区", "普通复核", "FH240101");
        // The single-goods dialog looks the scanned goods up after the scan, so the test waits for
        // its name before choosing the 提 unit.
        op.mBtnSingleCheck.performClick();
        scanInto(op.dialogSearchText, MILK);
        TextView name = op.singleCheckDialog.getView().findViewById(com.hc.nativeapp.R.id.tv_singleGoodsName);
        waitUntil(() -> "蒙牛纯牛奶250ml".equals(name.getText().toString()));
        op.singleCheckDialog.getView().findViewById(com.hc.nativeapp.R.id.tv_singleUnit).performClick();
        pickListItem("提");
        TextView max = op.singleCheckDialog.getView().findViewById(com.hc.nativeapp.R.id.tv_singleBoxMax);
        // At most 2 whole 提 can be boxed: 24 pending / 12 per 提 = 2.
        assertEquals("2", max.getText().toString());

        scanInto(op.singleCheckDialog.getView().findViewById(com.hc.nativeapp.R.id.et_singleBoxNum), "3");
        // Three packages exceed the two allowed and are refused.
        assertEquals("封箱数量不能大于可封箱数量", ShadowToast.getTextOfLatestToast());
        // Two packages seal two boxes, the first one sealed, and the single-goods dialog closes.
        scanInto(op.singleCheckDialog.getView().findViewById(com.hc.nativeapp.R.id.et_singleBoxNum), "2");
        waitUntil(() -> op.transferHelper != null && op.transferHelper.dialog.isShowing());
        waitForToast("复核成功"); // the bill reloads too (rfReviewGoodsList): its answer must not reach the next test

        JsonObject bill = wmsBill("review", "FH240101");
        assertEquals(2, bill.getAsJsonArray("boxes").size());
        assertTrue(bill.getAsJsonArray("boxes").get(0).getAsJsonObject().get("sealed").getAsBoolean());
        assertFalse(op.singleCheckDialog != null && op.singleCheckDialog.isShowing());
    }
}
