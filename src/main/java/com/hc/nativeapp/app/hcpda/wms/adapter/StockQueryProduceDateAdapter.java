package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.StockEntry;

import app.util.GoodsBarcodeUtils;

/**
 * Stock query by composite code: one row per produce-date batch with its quantity.
 */
public class StockQueryProduceDateAdapter extends BaseAdapter {
    public Context context;
    public List items = new ArrayList();

    public StockQueryProduceDateAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and always notifies. */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        StockEntry entry = (StockEntry) items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("生产日期：" + entry.produceDate
                + (entry.expireDate == null || entry.expireDate.length() == 0 ? "" : "    到期日期：" + entry.expireDate));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("数量："
                + GoodsBarcodeUtils.formatQuantity(entry.quantity, entry.subQuantity)
                + (entry.status == null || entry.status.length() == 0 ? "" : "    状态：" + entry.status));
        return convertView;
    }
}
