package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;

import app.dialog2.StatusPickerDialog;

/** J23: goods management — search the local goods, the detail with prices and shelves. */
public class GoodsManageTest extends AppTestSupport {

    @Test
    public void scannedBarcodeOpensDetailWithPricesAndShelves() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        GoodsManageActivity manage = openErpMenu(home, "商品管理", GoodsManageActivity.class);
        assertEquals("共6条商品信息", text(manage, R.id.tv_goodsNum));

        scanInto(manage.findViewById(R.id.et_search), "6901234567892");
        GoodsManageDetailActivity detail = nextActivity(manage, GoodsManageDetailActivity.class);
        assertEquals("可口可乐330ml", text(detail, R.id.tv_goodsName));
        waitUntil(() -> !"加载中...".equals(text(detail, R.id.tv_salesPrice)));
        assertEquals("¥3.50", text(detail, R.id.tv_salesPrice));
        assertEquals("¥2.20", text(detail, R.id.tv_inPrice));
        assertEquals("¥2.50", text(detail, R.id.tv_distributionPrice));

        detail.findViewById(R.id.layout_storageLocation).performClick();
        waitUntil(() -> latestDialog() instanceof StatusPickerDialog);
        StatusPickerDialog<?> shelves = (StatusPickerDialog<?>) latestDialog();
        assertEquals("该商品共2个库位", shelves.titleView.getText().toString());
        assertEquals("共2个库位", text(detail, R.id.tv_storageLocation));
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
