/*
 * Tests the ERP stock query screen as a shop user. A barcode or name is scanned into the search
 * box, and the screen loads the goods and fills stockItems with DepartmentStock rows. Its tab bar
 * switches between per-shop stock, warehouse stock and the goods profile. rows turns stockItems
 * into name:number strings and text reads a TextView, so assertions compare plain strings.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.dialog.CommonGoodsDialog;
import app.model.DepartmentStock;

/** ERP stock query — a goods' stock in the user's shop, per shop and per warehouse, and its profile. */
public class ErpStockQueryTest extends AppTestSupport {

    @Test
    public void scannedGoodsShowsShopStockPerShopAndProfile() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        StockQueryActivity query = openErpMenu(home, "库存查询", StockQueryActivity.class);
        scanInto(query.findViewById(R.id.et_search), "6940000000012");
        // Stock rows load asynchronously after the goods is matched, so tests wait for a non-empty
        // list before reading anything.
        waitUntil(() -> query.stockItems.size() > 0);
        assertEquals("蒙牛纯牛奶250ml", text(query, R.id.tv_goodsName));
        assertEquals("3.00", text(query, R.id.tv_salesPrice));
        assertEquals("20", text(query, R.id.tv_shopStockNum));
        assertEquals("360", text(query, R.id.tv_warehouseStockNum));
        assertEquals(List.of("中山路店:20", "解放路加盟店:0"), rows(query));

        // Tab 2 loads the goods profile into stockInfo; tab 1, used in the next test, is the
        // warehouse tab.
        query.tabbar.setSelectTab(2);
        waitUntil(() -> query.stockInfo != null);
        assertEquals("86", text(query, R.id.tv_monthlySalesNum));
        assertEquals("31", text(query, R.id.tv_purchaseMemberNum));
    }

    @Test
    public void warehouseTabOfShopUserWithoutWarehousesSaysSo() {
        storeAuthorization();
        StockQueryActivity query = openErpMenu(loginErp("zhang", "123456"), "库存查询", StockQueryActivity.class);
        scanInto(query.findViewById(R.id.et_search), "6940000000012");
        waitUntil(() -> query.stockItems.size() > 0);
        query.tabbar.setSelectTab(1);
        waitForToast("没有获取到该商品的仓库库存");
        // A shop user has no warehouse stock, so the list is emptied rather than keeping the shop
        // rows.
        assertEquals(0, query.stockItems.size());
    }

    @Test
    public void fuzzyMatchNeedsMinimumLengthAndLetsUserPickAmongMatches() {
        storeAuthorization();
        StockQueryActivity query = openErpMenu(loginErp("zhang", "123456"), "库存查询", StockQueryActivity.class);
        // The switch turns on fuzzy matching, which the label then shows.
        query.findViewById(R.id.tb_matchMode).performClick();
        assertEquals("模糊匹配", text(query, R.id.tv_matchMode));
        scanInto(query.findViewById(R.id.et_search), "乐事");
        // A two-character search is refused, because fuzzy matching needs at least three
        // characters.
        waitForToast("模糊匹配已开，请至少输入3个字符");

        scanInto(query.findViewById(R.id.et_search), "乐事薯片");
        waitUntil(() -> latestDialog() instanceof CommonGoodsDialog && latestDialog().isShowing());
        CommonGoodsDialog<?> matches = (CommonGoodsDialog<?>) latestDialog();
        // Two goods match the name; picking the second, index 1, loads its stock.
        assertEquals(2, matches.items.size());
        matches.listView.performItemClick(null, 1, 1);
        waitUntil(() -> query.stockItems.size() > 0);
        assertEquals("乐事薯片番茄味70g", text(query, R.id.tv_goodsName));
        assertEquals(List.of("中山路店:0", "解放路加盟店:10"), rows(query));
    }

    @Test
    public void scanOfALoneControlCharacterIsTrimmedToNothing() {
        storeAuthorization();
        StockQueryActivity query = openErpMenu(loginErp("zhang", "123456"), "库存查询", StockQueryActivity.class);
        app.util.AppSession.getInstance().settings.verifyControlCharMode = 1; // 去除首尾不可见符
        scanInto(query.findViewById(R.id.et_search), "\n");
        // Trimming removes the lone newline and leaves an empty search, so no goods is set.
        assertEquals(null, query.goods);
    }

    @Test
    public void unknownBarcodeIsReported() {
        storeAuthorization();
        StockQueryActivity query = openErpMenu(loginErp("zhang", "123456"), "库存查询", StockQueryActivity.class);
        scanInto(query.findViewById(R.id.et_search), "6999999999999");
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.dialogTitle) != null // not the home's goods prompt
                && "没有找到该商品".equals(((TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString()));
        assertEquals("没有找到该商品", ((TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString());
        // An unknown barcode leaves no goods set on the screen.
        assertEquals(null, query.goods);
    }

    static List<String> rows(StockQueryActivity query) {
        List<String> rows = new ArrayList<>();
        for (Object item : query.stockItems) {
            // Joins each row's department name and stock number with a colon, in list order.
            rows.add(((DepartmentStock) item).name + ":" + ((DepartmentStock) item).stockNumber);
        }
        return rows;
    }

    static String text(android.app.Activity screen, int id) {
        // Reads a TextView's text on the given screen as a plain string.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
