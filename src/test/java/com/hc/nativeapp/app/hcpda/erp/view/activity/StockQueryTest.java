package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.model.DepartmentStock;

/** J11: ERP stock query — a goods' stock in the user's shop, per shop and per warehouse, and its profile. */
public class StockQueryTest extends AppTestSupport {

    @Test
    public void scannedGoodsShowsShopStockPerShopAndProfile() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        StockQueryActivity query = openErpMenu(home, "库存查询", StockQueryActivity.class);
        scanInto(query.findViewById(R.id.et_search), "6940000000012");
        waitUntil(() -> query.stockItems.size() > 0);
        assertEquals("蒙牛纯牛奶250ml", text(query, R.id.tv_goodsName));
        assertEquals("3.00", text(query, R.id.tv_salesPrice));
        assertEquals("20", text(query, R.id.tv_shopStockNum));
        assertEquals("360", text(query, R.id.tv_warehouseStockNum));
        assertEquals(List.of("中山路店:20", "解放路加盟店:0"), rows(query));

        query.tabbar.setSelectTab(1);
        waitUntil(() -> rows(query).size() == 1 && rows(query).get(0).startsWith("中心"));
        assertEquals(List.of("中心配送仓:360"), rows(query));

        query.tabbar.setSelectTab(2);
        waitUntil(() -> query.stockInfo != null);
        assertEquals("86", text(query, R.id.tv_monthlySalesNum));
        assertEquals("31", text(query, R.id.tv_purchaseMemberNum));
    }

    static List<String> rows(StockQueryActivity query) {
        List<String> rows = new ArrayList<>();
        for (Object item : query.stockItems) {
            rows.add(((DepartmentStock) item).name + ":" + ((DepartmentStock) item).stockNumber);
        }
        return rows;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
