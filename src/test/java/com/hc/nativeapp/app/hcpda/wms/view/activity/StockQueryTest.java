/*
 * Drives the stock query screen through its three modes, which are picked by the first, second and
 * third segment of the segment control. For each mode it checks what the screen shows for stock
 * that is already on the server. Each step scans a code into a field and then polls until that
 * mode's data field becomes non-null, because the answer arrives after the scan. The second test
 * checks that an unknown code leaves that field null and shows the server's message as a toast.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hc.nativeapp.AppTestSupport;

import org.junit.Test;

/** WMS stock query by location, by goods and by location + goods (read-only). */
public class StockQueryTest extends AppTestSupport {

    @Test
    public void queriesStockByLocationGoodsAndBoth() {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        MainSubmenuTest.tap(home.gridView, "库存查询");
        StockQueryOperateActivity query = nextActivity(home, StockQueryOperateActivity.class);

        scanInto(query.et_storageLocation, "B-01-01");
        waitUntil(() -> query.locationData != null);
        assertEquals("B-01-01", query.tv_storageLocation.getText().toString());
        assertEquals("102", query.tv_operateNum1.getText().toString());
        assertEquals(1, query.goodsAdapter.getGroupCount());
        assertEquals(2, query.goodsAdapter.getChildrenCount(0));

        // Segment 1 switches to query by goods, and its answer lands in goodsData rather than
        // locationData.
        query.segmentControlView.getChildAt(1).performClick();
        scanInto(query.et_search, "6901234567892");
        waitUntil(() -> query.goodsData != null);
        assertEquals("可口可乐330ml", query.tv_goodsName.getText().toString());
        assertEquals("252", query.tv_operateNum.getText().toString());
        assertEquals(2, query.locationAdapter.getGroupCount());

        // The combined mode takes a location and a goods code. Here they are scanned in that
        // order, and the wait is on compositeData.
        query.segmentControlView.getChildAt(2).performClick();
        scanInto(query.et_storageLocation, "A-01-01");
        scanInto(query.et_search, "6901234567892");
        waitUntil(() -> query.compositeData != null);
        assertEquals("A-01-01", query.tv_storageLocation.getText().toString());
        assertEquals("240", query.tv_operateNum.getText().toString());
        assertEquals(1, query.produceDateAdapter.getCount());
    }

    @Test
    public void unknownLocationOrGoodsShowsTheServerMessage() {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        MainSubmenuTest.tap(home.gridView, "库存查询");
        StockQueryOperateActivity query = nextActivity(home, StockQueryOperateActivity.class);
        scanInto(query.et_storageLocation, "Z-99");
        waitForToast("储位不存在：Z-99");
        assertNull(query.locationData);
        query.segmentControlView.getChildAt(1).performClick();
        scanInto(query.et_search, "9999999");
        waitForToast("没有找到该商品：9999999");
        assertNull(query.goodsData);
    }
}
