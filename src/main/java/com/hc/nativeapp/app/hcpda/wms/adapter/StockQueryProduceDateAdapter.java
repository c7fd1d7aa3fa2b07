package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hc.nativeapp.common.adapter.TextRowAdapter;

import model.StockEntry;

import app.util.GoodsBarcodeUtils;

/**
 * Stock query by composite code: one row per produce-date batch with its quantity.
 */
public class StockQueryProduceDateAdapter extends TextRowAdapter {

    public StockQueryProduceDateAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bindRow(TextView text1, TextView text2, Object item) {
        StockEntry entry = (StockEntry) item;
        text1.setText("生产日期：" + entry.produceDate
                + (entry.expireDate == null || entry.expireDate.length() == 0 ? "" : "    到期日期：" + entry.expireDate));
        text2.setText("数量："
                + GoodsBarcodeUtils.formatQuantity(entry.quantity, entry.subQuantity)
                + (entry.status == null || entry.status.length() == 0 ? "" : "    状态：" + entry.status));
    }
}
