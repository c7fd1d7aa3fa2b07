/*
 * Drives the allocation screen end to end against the test server: each test opens bill FH240001
 * from the A区 allocation list, scans goods barcodes into et_search, then types quantities into
 * et_operateNum. It checks the screen's state and the server's saved bill, which doneQty reads
 * back. The first and last tests finish both lines and read the CPCL job captured from the chosen
 * paired printer. The other two tests check the refusals in base units and the piece mode, where
 * one scan confirms one unit.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.hc.nativeapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.hc.nativeapp.app.hcpda.wms.view.activity.printer.PrinterTestSupport;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/** 分货 (menu 11) through the bill list, then the shipping slip printed in CPCL. */
public class CargoAllocationTest extends WmsOperateTestSupport {

    /**
     * Both lines of the bill are finished with 6 each, and the second confirm raises the
     * completion dialog instead of a success toast.
     */
    @Test
    public void allocateBillAndPrintShippingSlip() {
        CommonBillsSearchActivity bills = openBillList("二次分拣", "A区", "分货");
        SecondaryPickAllocationOperateActivity op = openRow(bills, "FH240001", SecondaryPickAllocationOperateActivity.class);
        assertEquals("订单号：FH240001", op.tv_billsNo.getText().toString());

        // A barcode is scanned before its quantity; the quantity entry confirms the line for the
        // goods last scanned.
        scanInto(op.et_search, "6901234567892");
        scanInto(op.et_operateNum, "6");
        waitForToast("可口可乐330ml分货成功");
        scanInto(op.et_search, "6901234567908");
        scanInto(op.et_operateNum, "6");
        // Choosing the print button in the completion dialog leads straight to the printer chooser
        // used below.
        tapDialogText("打印面单");

        // The first byte array in the returned list is taken as the shipping slip job.
        byte[] job = PrinterTestSupport.choosePairedPrinter(op, "GP-M322", "DC:0D:30:00:00:01").get(0);
        // The job is decoded as GB2312 because the slip's labels and values are Chinese text;
        // another charset would garble the contains checks below.
        String cpcl = new String(job, Charset.forName("GB2312"));
        // The CPCL BARCODE line carries the bill number as a Code 128 barcode, so the slip must
        // hold exactly this command string.
        assertTrue(cpcl, cpcl.contains("BARCODE 128 5 3 60 20 110 FH240001"));
        assertTrue(cpcl, cpcl.contains("收件人：张店长"));
        assertTrue(cpcl, cpcl.contains("联系电话：13800000001"));
        assertTrue(cpcl, cpcl.contains("收货地址：杭州市中山路1号"));
        assertTrue(cpcl, cpcl.contains("销售门店：中山路店"));
        // A CPCL job must end with PRINT followed by CRLF, or the printer does not print the page.
        assertTrue(cpcl, cpcl.endsWith("PRINT\r\n"));
    }

    /**
     * Reads the server's saved cargo bill FH240001, not the screen, so a test can prove what the
     * confirm actually booked.
     */
    static double doneQty(String goodsId) {
        for (com.google.gson.JsonElement l : wmsBill("cargo", "FH240001").getAsJsonArray("lines")) {
            if (goodsId.equals(l.getAsJsonObject().get("goodsId").getAsString())) {
                return l.getAsJsonObject().get("doneQty").getAsDouble();
            }
        }
        // A missing goodsId fails the test with that id, instead of passing off an absent line as
        // a quantity of 0.
        throw new AssertionError(goodsId);
    }

    @Test
    public void quantityIsCheckedInBaseUnitsAgainstWhatIsLeft() {
        SecondaryPickAllocationOperateActivity op = openRow(openBillList("二次分拣", "A区", "分货"), "FH240001",
                SecondaryPickAllocationOperateActivity.class);
        scanInto(op.et_search, "16901234567899"); // the case barcode: 1 箱 = 24 罐, only 6 are left
        assertEquals("箱", op.tv_unit.getText().toString());
        scanInto(op.et_operateNum, "1");
        // 1 case is 24 base units, more than the 6 still to allocate, so the check is done after
        // converting the scanned unit.
        assertEquals("数量不能大于待分货数量", ShadowToast.getTextOfLatestToast());
        // Zero is refused by its own rule, separate from the upper bound.
        scanInto(op.et_operateNum, "0");
        assertEquals("数量不能小于或等于0", ShadowToast.getTextOfLatestToast());

        scanInto(op.et_search, "6920000000011"); // goods of another bill
        tapDialogText("我知道了"); // 单据中没有包含该条码的商品
        // The refused barcode leaves no current goods, so a quantity typed next has nothing to
        // book against.
        assertNull(op.currentGoods);
        // Neither refusal reached the server: G1, the goods of barcode 6901234567892, still has 0
        // done.
        assertEquals(0, doneQty("G1"), 0);
    }

    @Test
    public void pieceModeConfirmsOneForEachScan() {
        SecondaryPickAllocationOperateActivity op = openRow(openBillList("二次分拣", "A区", "分货"), "FH240001",
                SecondaryPickAllocationOperateActivity.class);
        // Segment 1 switches to piece mode, in which the quantity field is disabled and every scan
        // counts as one unit.
        op.segmentControlView1.getChildAt(1).performClick(); // 逐件
        assertFalse(op.et_operateNum.isEnabled());
        scanInto(op.et_search, "6901234567892");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the confirm follows the scan by 160 ms
        // The total on screen only moves once the delayed confirm has gone through, so it is
        // polled rather than read at once.
        waitUntil(() -> "1".equals(op.tv_totalOperateNum.getText().toString()));
        scanInto(op.et_search, "6901234567892");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitUntil(() -> "2".equals(op.tv_totalOperateNum.getText().toString()));
        // Two scans gave 1 and then 2 on screen, and the server agrees with 2 done for G1.
        assertEquals(2, doneQty("G1"), 0);
    }

    @Test
    public void finishedBillIsInTheRecordsAndItsSlipCanBePrintedAgain() {
        CommonBillsSearchActivity bills = openBillList("二次分拣", "A区", "分货");
        SecondaryPickAllocationOperateActivity op = openRow(bills, "FH240001", SecondaryPickAllocationOperateActivity.class);
        scanInto(op.et_search, "6901234567892");
        scanInto(op.et_operateNum, "6");
        waitForToast("可口可乐330ml分货成功");
        scanInto(op.et_search, "6901234567908");
        scanInto(op.et_operateNum, "6");
        // Choosing 返回 instead of printing ends the screen with result code 1006, which the next
        // assertion checks.
        tapDialogText("返回"); // 此单据已全部分货完成，是否去打印面单?
        assertEquals(1006, shadowOf(op).getResultCode());

        // btn_add on the allocation list opens the records list, another CommonBillsSearchActivity
        // with its own title.
        bills.btn_add.performClick(); // 分货记录
        CommonBillsSearchActivity records = nextActivity(bills, CommonBillsSearchActivity.class);
        assertEquals("分货记录单据", records.tv_navTitle.getText().toString());
        // The records load asynchronously, so the row can only be opened once billList is filled.
        waitUntil(() -> !records.billList.isEmpty());
        SecondaryPickAllocationOperateActivity done = openRow(records, "FH240001", SecondaryPickAllocationOperateActivity.class);
        // A finished bill hides the scanning layout and shows layout_operate1, which holds the
        // reprint button.
        assertEquals(View.GONE, done.layout_operate.getVisibility());
        assertEquals(View.VISIBLE, done.layout_operate1.getVisibility());
        // 12 is the sum of the two lines, 6 + 6, all of them already allocated.
        assertEquals("12", done.tv_totalOperateNum.getText().toString());

        done.findViewById(R.id.btn_print).performClick();
        String cpcl = new String(PrinterTestSupport.choosePairedPrinter(done, "GP-M322", "DC:0D:30:00:00:01").get(0),
                Charset.forName("GB2312"));
        assertTrue(cpcl, cpcl.contains("BARCODE 128 5 3 60 20 110 FH240001"));
    }
}
