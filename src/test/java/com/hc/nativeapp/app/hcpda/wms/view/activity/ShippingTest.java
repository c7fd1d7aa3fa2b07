/*
 * Drives the shipping screen by box and by sales order, checks the server's delivery bill, and
 * reads the shipping slip that is printed. PrinterTestSupport.choosePairedPrinter picks a paired
 * printer and returns the jobs sent, and cpcl decodes the first job. A logistics company either
 * takes a typed waybill number or has the number issued by the server. Shipped orders are
 * reprinted from the records list reached through btn_add on the bill list.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.view.activity.printer.PrinterTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

/** 发运 by box (16) and by sales order (17, records 26), with the shipping slip printed. */
public class ShippingTest extends WmsOperateTestSupport {

    static FayunOperateActivity openDelivery(String menu, String billNo) {
        // Opens the shipping bill list for the menu, then opens billNo's row in the shipping
        // screen.
        return openRow(openBillList("发运", null, menu), billNo, FayunOperateActivity.class);
    }

    static JsonObject unit(String billNo, String key, String value) {
        // The key picks the array: boxNo searches boxes, any other key searches orders. A missing
        // unit throws AssertionError carrying the value, so the test fails there.
        for (com.google.gson.JsonElement e : wmsBill("delivery", billNo).getAsJsonArray(key.equals("boxNo") ? "boxes" : "orders")) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(value);
    }

    static String cpcl(byte[] job) {
        // The slip text is decoded as GB2312 so its Chinese labels can be matched.
        return new String(job, Charset.forName("GB2312"));
    }

    @Test
    public void shipOrderWithTypedWaybillAndPrintSlip() {
        FayunOperateActivity op = openDelivery("按销售单发运", "FY240002");
        assertEquals("2", op.tv_totalNum.getText().toString());

        // Scanning an order number opens the logistics company list. Choosing 中通快递 shows the
        // waybill field, which must be filled before confirming.
        scanInto(op.et_boxNo, "SO9000001");
        pickListItem("中通快递");
        assertEquals(View.VISIBLE, op.ll_logisticsId.getVisibility());
        op.et_logisticsId.setText("ZT123456789");
        op.btn_confirm();
        tapDialogText("打印面单");

        // Job 0 is the slip. Its CODE128 barcode line and 物流单号 line both carry the typed waybill
        // number.
        String slip = cpcl(PrinterTestSupport.choosePairedPrinter(op, "GP-M322", "DC:0D:30:00:00:01").get(0));
        assertTrue(slip, slip.contains("BARCODE 128 5 3 60 20 110 ZT123456789"));
        assertTrue(slip, slip.contains("收件人：陈先生"));
        assertTrue(slip, slip.contains("收货地址：杭州市西湖区1号"));
        assertTrue(slip, slip.contains("物流单号：ZT123456789"));
        // One of the two orders is left.
        assertEquals("1", op.tv_totalLeftNum.getText().toString());
        JsonObject order = unit("FY240002", "externalSaleNo", "SO9000001");
        assertTrue(order.get("shipped").getAsBoolean());
        assertEquals("ZT123456789", order.get("logisticsNo").getAsString());
    }

    @Test
    public void boxesShipOneByOneUntilTheBillIsDone() {
        CommonBillsSearchActivity bills = openBillList("发运", null, "按箱发运");
        FayunOperateActivity first = openRow(bills, "FY240001", FayunOperateActivity.class);
        scanInto(first.et_boxNo, "BX240001");
        waitForToast("箱子BX240001发运成功");
        assertEquals("1", first.tv_totalLeftNum.getText().toString());

        FayunOperateActivity op = openRow(bills, "FY240001", FayunOperateActivity.class); // opened again: one box left of two
        assertEquals("2", op.tv_totalNum.getText().toString());
        assertEquals("1", op.tv_totalLeftNum.getText().toString());
        scanInto(op.et_boxNo, "BX999");
        tapDialogText("我知道了"); // 单据中没有包含该箱号的箱子
        assertFalse(unit("FY240001", "boxNo", "BX240002").get("shipped").getAsBoolean());

        scanInto(op.et_boxNo, "BX240002");
        tapDialogText("返回"); // 此单据已全部发运完成，是否去打印面单?

        // When the last box ships and 返回 is chosen, the screen returns result 1006 with
        // isUpdateBills set, so the list knows to reload.
        assertEquals(1006, shadowOf(op).getResultCode());
        assertTrue(shadowOf(op).getResultIntent().getBooleanExtra("isUpdateBills", false));
        assertTrue(unit("FY240001", "boxNo", "BX240002").get("shipped").getAsBoolean());
        assertEquals("done", wmsBill("delivery", "FY240001").get("status").getAsString());
    }

    @Test
    public void waybillNumberIsTypedUnlessTheCompanyIssuesIt() {
        FayunOperateActivity op = openDelivery("按销售单发运", "FY240002");
        scanInto(op.et_boxNo, "SO9000001");
        pickListItem("中通快递");
        // Without a typed waybill the confirm is refused, and the order stays unshipped.
        op.btn_confirm();
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
        assertFalse(unit("FY240002", "externalSaleNo", "SO9000001").get("shipped").getAsBoolean());

        // btn_cancel drops the first order. With 顺丰速运 the waybill field is hidden, because the
        // number is issued by the server, starts with SF and is printed on the slip.
        op.btn_cancel();
        scanInto(op.et_boxNo, "SO9000002");
        pickListItem("顺丰速运");
        assertEquals(View.GONE, op.ll_logisticsId.getVisibility());
        op.btn_confirm();
        tapDialogText("打印面单");

        String issued = unit("FY240002", "externalSaleNo", "SO9000002").get("logisticsNo").getAsString();
        assertTrue(issued, issued.startsWith("SF"));
        String slip = cpcl(PrinterTestSupport.choosePairedPrinter(op, "GP-M322", "DC:0D:30:00:00:01").get(0));
        assertTrue(slip, slip.contains("物流单号：" + issued));
    }

    @Test
    public void shippedOrdersAreReprintedFromTheRecords() {
        CommonBillsSearchActivity bills = openBillList("发运", null, "按销售单发运");
        FayunOperateActivity op = openRow(bills, "FY240002", FayunOperateActivity.class);
        scanInto(op.et_boxNo, "SO9000001");
        pickListItem("中通快递");
        op.et_logisticsId.setText("ZT123456789");
        op.btn_confirm();
        tapDialogText("继续发运");
        scanInto(op.et_boxNo, "SO9000002");
        pickListItem("顺丰速运");
        op.btn_confirm();
        tapDialogText("返回"); // the bill is done

        // btn_add on the shipping list opens the records list, titled 按单发运记录单据, which loads after
        // it opens.
        bills.btn_add.performClick();
        CommonBillsSearchActivity records = nextActivity(bills, CommonBillsSearchActivity.class);
        assertEquals("按单发运记录单据", records.tv_navTitle.getText().toString());
        waitUntil(() -> !records.billList.isEmpty());
        FayunOperateActivity done = openRow(records, "FY240002", FayunOperateActivity.class);
        // A finished bill opens without the operate area and lists both orders.
        assertEquals(View.GONE, done.layout_operate.getVisibility());
        assertEquals(2, done.items.size());

        ExpandableListView list = done.listView;
        // The position of SO9000001 in items is looked up rather than assumed. Its group view is
        // built from the adapter, and the view's print button is tapped.
        int first = done.items.indexOf(done.items.stream().filter(i -> "SO9000001".equals(((model.BillItem) i).orderNo)).findFirst().get());
        list.getExpandableListAdapter().getGroupView(first, false, null, list).findViewById(R.id.btn_print).performClick();
        String slip = cpcl(PrinterTestSupport.choosePairedPrinter(done, "GP-M322", "DC:0D:30:00:00:01").get(0));
        // The reprint carries the company and waybill saved by the earlier shipment.
        assertTrue(slip, slip.contains("物流公司：中通快递"));
        assertTrue(slip, slip.contains("物流单号：ZT123456789"));
        assertTrue(slip, slip.contains("收件人：陈先生"));
    }
}
