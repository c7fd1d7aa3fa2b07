package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hc.nativeapp.app.hcpda.wms.view.activity.printer.PrinterTestSupport;

import java.nio.charset.Charset;

/** J39: 分货 (menu 11) through the bill list, then the shipping slip printed in CPCL. */
public class CargoAllocationTest extends WmsOperateTestSupport {

    @Test
    public void allocateBillAndPrintShippingSlip() {
        CommonBillsSearchActivity bills = openBillList("二次分拣", "A区", "分货");
        SecondaryPickAllocationOperateActivity op = openRow(bills, "FH240001", SecondaryPickAllocationOperateActivity.class);
        assertEquals("订单号：FH240001", op.tv_billsNo.getText().toString());

        scanInto(op.et_search, "6901234567892");
        scanInto(op.et_operateNum, "6");
        waitForToast("可口可乐330ml分货成功");
        scanInto(op.et_search, "6901234567908");
        scanInto(op.et_operateNum, "6");
        tapDialogText("打印面单");

        byte[] job = PrinterTestSupport.choosePairedPrinter(op, "GP-M322", "DC:0D:30:00:00:01").get(0);
        String cpcl = new String(job, Charset.forName("GB2312"));
        assertTrue(cpcl, cpcl.contains("BARCODE 128 5 3 60 20 110 FH240001"));
        assertTrue(cpcl, cpcl.contains("收件人：张店长"));
        assertTrue(cpcl, cpcl.contains("联系电话：13800000001"));
        assertTrue(cpcl, cpcl.contains("收货地址：杭州市中山路1号"));
        assertTrue(cpcl, cpcl.contains("销售门店：中山路店"));
        assertTrue(cpcl, cpcl.endsWith("PRINT\r\n"));
    }
}
