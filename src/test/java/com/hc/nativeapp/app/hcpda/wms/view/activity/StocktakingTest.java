/*
 * Tests the stocktaking of one task. openLocation walks from the home grid through the task list
 * and the task's location list to the counting screen of a named location. counts() reads the
 * stored count rows of the first stocktake entry from the server snapshot. Each test scans goods,
 * then a quantity, and waits for the counted list to grow before it checks the screen total and
 * the stored rows. Because the tests assert exact row counts on the server, the server is
 * restarted before each one.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.hc.nativeapp.AppTestSupport;

import org.junit.Before;
import org.junit.Test;

import model.StocktakeLocation;

/** Stocktaking (库存盘点): task → location → scan goods → count; recount clears the location. */
public class StocktakingTest extends AppTestSupport {

    @Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
    }

    /** Home 库存盘点 → task list → task PD240001 → its locations → location. */
    static StocktakingOperateActivity openLocation(String location) {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        MainSubmenuTest.tap(home.gridView, "库存盘点");
        CommonBillsSearchActivity tasks = nextActivity(home, CommonBillsSearchActivity.class);
        waitUntil(() -> !tasks.billList.isEmpty());
        // The first task in the list is opened. The title check below expects it to be PD240001,
        // so the order of the task list matters.
        tasks.listView.performItemClick(null, 0, 0);
        StocktakingLocationActivity locations = nextActivity(tasks, StocktakingLocationActivity.class);
        waitUntil(() -> !locations.locations.isEmpty());
        assertEquals("PD240001", locations.tv_subNavTitle.getText().toString());
        // Finds the row by locationCode rather than by position. A location not in the task ends
        // the test with an AssertionError instead of returning null.
        for (int i = 0; i < locations.locations.size(); i++) {
            if (location.equals(((StocktakeLocation) locations.locations.get(i)).locationCode)) {
                locations.listView.performItemClick(null, i, i);
                return nextActivity(locations, StocktakingOperateActivity.class);
            }
        }
        throw new AssertionError(location + " not in the task");
    }

    static JsonArray counts() {
        // Reads only element 0 of the wms.stocktake array. Its counts array holds the stored rows,
        // each with goodsId and qty, plus produceDate for dated goods.
        return server.snapshot().getAsJsonObject("wms").getAsJsonArray("stocktake").get(0).getAsJsonObject().getAsJsonArray("counts");
    }

    @Test
    public void countsScannedGoodsAtALocation() {
        StocktakingOperateActivity count = openLocation("A-01-01");
        assertEquals("A-01-01", count.tv_storageLocation.getText().toString());
        scanInto(count.et_search, "6901234567892");
        waitUntil(() -> count.currentGoods != null);
        // Typing the quantity is what records the count, which is why the wait below is on the
        // goods list growing to one row.
        scanInto(count.et_operateNum, "230");
        waitUntil(() -> count.goodsList.size() == 1);
        assertEquals("230", count.tv_totalOperateNum.getText().toString());
        assertEquals(1, counts().size());
        assertEquals("G1", counts().get(0).getAsJsonObject().get("goodsId").getAsString());
        assertEquals(230, counts().get(0).getAsJsonObject().get("qty").getAsDouble(), 0.001);
    }

    @Test
    public void datedGoodsNeedAProduceDate() {
        StocktakingOperateActivity count = openLocation("A-01-02");
        scanInto(count.et_search, "9999999");
        waitForToast("没有找到该商品：9999999");
        scanInto(count.et_search, "6920000000011");
        waitUntil(() -> count.currentGoods != null);
        // For dated goods, a quantity entered without a produce date is refused with a toast and
        // nothing is counted. So the date 20240601 is typed and the quantity entered again; it is
        // stored as 2024-06-01.
        scanInto(count.et_operateNum, "5");
        waitForToast("请输入生产日期");
        scanInto(count.et_produceDate, "20240601");
        scanInto(count.et_operateNum, "5");
        waitUntil(() -> count.goodsList.size() == 1);
        assertEquals("2024-06-01", counts().get(0).getAsJsonObject().get("produceDate").getAsString());
        assertEquals(5, counts().get(0).getAsJsonObject().get("qty").getAsDouble(), 0.001);
    }

    @Test
    public void reopenedLocationShowsItsCountsAndRecountClearsThem() {
        StocktakingOperateActivity count = openLocation("A-01-01");
        scanInto(count.et_search, "6901234567892");
        waitUntil(() -> count.currentGoods != null);
        scanInto(count.et_operateNum, "230");
        waitUntil(() -> count.goodsList.size() == 1);
        // Leaving opens a confirm dialog, and the screen finishes only after its confirm button is
        // tapped.
        count.return_click();
        tapDialogText("确认退出");
        assertTrue(count.isFinishing());

        StocktakingOperateActivity again = openLocation("A-01-01");
        assertEquals(1, again.goodsList.size());
        assertEquals("230", again.tv_totalOperateNum.getText().toString());
        // Recount runs after its confirm dialog. It empties the screen list, sets the total to 0
        // and removes the location's stored rows, so counts() ends up empty.
        again.btn_reset();
        tapDialogText("确认重盘");
        waitForToast("储位重盘成功");
        assertTrue(again.goodsList.isEmpty());
        assertEquals("0", again.tv_totalOperateNum.getText().toString());
        assertEquals(0, counts().size());
    }
}
