/*
 * Receives distribution bill PS240003 by box as user zhang and checks its ERP record.
 * openReceiveList waits until the distribution tab has loaded both bills, and openBoxBill taps
 * PS240003 there, which opens the box screen. On that screen, scanning a box number checks that
 * box. Tapping a box row opens ReceiveGoodsBoxOperateActivity to count the box's goods, and that
 * screen's result is passed back to the box screen with receiveResult. Temp-saving and receiving
 * each go through a confirm dialog and end in a message the tests wait for.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.view.fragment.FragmentReceiveGoods;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.model.ReceiveBill;

/** Receive a distribution bill by box — check boxes, count a box's goods, temp-save, submit. */
public class ReceiveGoodsBoxTest extends AppTestSupport {

    /** Each test starts from the stand-in's seed data (its bills change as the tests receive and submit). */
    @Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
    }

    @Test
    public void checkedBoxesAndTheirGoodsAreReceived() {
        ReceiveGoodsBoxActivity boxes = openBoxBill(openReceiveList(), "PS240003");
        // Bill PS240003 holds two boxes.
        assertEquals("2", boxes.tv_totalBoxNum.getText().toString());

        EditText search = boxes.findViewById(R.id.et_search);
        scanInto(search, "BOX240003-1");
        // A box number on the bill is accepted with a toast naming it.
        assertEquals("箱号BOX240003-1验箱成功", ShadowToast.getTextOfLatestToast());
        boxes.listView.performItemClick(null, 0, 0);
        ReceiveGoodsBoxOperateActivity box = nextActivity(boxes, ReceiveGoodsBoxOperateActivity.class);
        scanInto(box.findViewById(R.id.et_search), "16901234567899"); // a case of 24
        // One case barcode counts 24 units in the box.
        assertEquals("24", box.tv_totalOperateNum.getText().toString());
        box.findViewById(R.id.btn_submit).performClick();
        // Submitting the box screen ends it with result 1007, which is passed back to the box list
        // by hand.
        assertEquals(1007, shadowOf(box).getResultCode());
        shadowOf(boxes).receiveResult(box.getIntent(), 1007, null);

        scanInto(search, "BOX240003-2");
        // Scanning the second box brings the checked count to 2.
        assertEquals("2", boxes.tv_totalOperateBoxNum.getText().toString());
        boxes.findViewById(R.id.btn_submitBox).performClick();
        tapDialogText("提交验箱并暂存");
        waitUntil(() -> dialogMessage().startsWith("单据号PS240003，本次验箱"));
        JsonObject bill = erpRow("disBills", "distributionId", "PS240003");
        // Temp-saving leaves the bill audited, while its first box record is now checked.
        assertEquals("audited", bill.get("status").getAsString());
        assertEquals("checked", box(bill, 0).get("status").getAsString());
        tapDialogText("继续验货");

        boxes.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认收货");
        waitUntil(() -> dialogMessage().startsWith("单据号PS240003，本设备收货"));
        // The receipt counts both checked boxes but only the 24 units counted in the first, so the
        // second line keeps a receiveNumber of 0.
        assertEquals("单据号PS240003，本设备收货2箱，共2种商品，共计24个", dialogMessage());
        bill = erpRow("disBills", "distributionId", "PS240003");
        assertEquals("received", bill.get("status").getAsString());
        assertEquals(24, bill.getAsJsonArray("lines").get(0).getAsJsonObject().get("receiveNumber").getAsInt());
        assertEquals(0, bill.getAsJsonArray("lines").get(1).getAsJsonObject().get("receiveNumber").getAsInt());
    }

    @Test
    public void unknownBoxIsRefusedAndBillReceivedOnAnotherScreenIsClosedHere() {
        ReceiveGoodsActivity receive = openReceiveList();
        ReceiveGoodsBoxActivity first = openBoxBill(receive, "PS240003");
        scanInto(first.findViewById(R.id.et_search), "BOX999");
        // A box number that is not on the bill brings up a dialog with this title.
        assertEquals("配送单中没有包含该箱号的箱子", ((TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString());

        // A second screen opened on the same bill receives it first.
        ReceiveGoodsBoxActivity second = openBoxBill(receive, "PS240003");
        scanInto(second.findViewById(R.id.et_search), "BOX240003-1");
        second.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认收货");
        waitUntil(() -> dialogMessage().startsWith("单据号PS240003，本设备收货"));

        first.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认收货");
        // The first screen, still open, learns on submit that the bill is already received, and
        // acknowledging closes it with result 1008.
        waitUntil(() -> "当前单据已经提交收货，不能再操作该单据".equals(dialogMessage()));
        tapDialogText("我知道了");
        assertEquals(1008, shadowOf(first).getResultCode());
        assertTrue(first.isFinishing());
    }

    @Test
    public void batchBoxReceiptNeedsACheckedBoxAndReportsShortReceipts() {
        ReceiveGoodsActivity receive = openReceiveList();
        // The batch button opens the same box screen for all distribution bills, titled 批量按箱收货.
        receive.findViewById(R.id.btn_receiveGoodsBox).performClick();
        ReceiveGoodsBoxActivity boxes = nextActivity(receive, ReceiveGoodsBoxActivity.class);
        assertEquals("批量按箱收货", boxes.tv_navTitle.getText().toString());
        assertEquals("2", boxes.tv_totalBoxNum.getText().toString());
        boxes.findViewById(R.id.btn_submit).performClick();
        // Before any box is checked, submit is refused with this toast.
        assertEquals("没有已验货的配送单", ShadowToast.getTextOfLatestToast());

        scanInto(boxes.findViewById(R.id.et_search), "BOX240003-1");
        boxes.listView.performItemClick(null, 0, 0);
        ReceiveGoodsBoxOperateActivity box = nextActivity(boxes, ReceiveGoodsBoxOperateActivity.class);
        scanInto(box.findViewById(R.id.et_search), "16901234567899");
        box.findViewById(R.id.btn_submit).performClick();
        shadowOf(boxes).receiveResult(box.getIntent(), 1007, null);
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again
        boxes.findViewById(R.id.btn_submit).performClick();
        tapDialogText("确认收货");
        waitUntil(() -> dialogMessage().startsWith("PS240003："));
        // A short receipt is reported with the bill id first and each goods with its shipped and
        // received numbers; the bill is still set to received.
        assertEquals("PS240003：蒙牛纯牛奶250ml 发货12 实收0", dialogMessage());
        assertEquals("received", erpRow("disBills", "distributionId", "PS240003").get("status").getAsString());
    }

    /** From the ERP home to the receive list, its distribution tab loaded. */
    static ReceiveGoodsActivity openReceiveList() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        home.findViewById(R.id.ll_receiveGoods).performClick();
        ReceiveGoodsActivity receive = nextActivity(home, ReceiveGoodsActivity.class);
        // The fragment is created and filled after the screen opens, so the test waits for it to
        // exist and to hold both bills.
        waitUntil(() -> receive.distributionFragment != null && receive.distributionFragment.goodsList.size() == 2);
        return receive;
    }

    /** Taps the distribution bill billId in the list; a bill with boxes opens by box. */
    static ReceiveGoodsBoxActivity openBoxBill(ReceiveGoodsActivity receive, String billId) {
        FragmentReceiveGoods tab = receive.distributionFragment;
        ListView list = tab.contentView.findViewById(R.id.listView);
        // Taps each row whose billId matches, then builds the box screen that the tap started.
        for (int i = 0; i < tab.goodsList.size(); i++) {
            if (billId.equals(((ReceiveBill) tab.goodsList.get(i)).billId)) {
                list.performItemClick(null, i, i);
            }
        }
        return nextActivity(receive, ReceiveGoodsBoxActivity.class);
    }

    private static JsonObject box(JsonObject bill, int index) {
        // Returns the box at index in the bill's boxes array.
        return bill.getAsJsonArray("boxes").get(index).getAsJsonObject();
    }
}
