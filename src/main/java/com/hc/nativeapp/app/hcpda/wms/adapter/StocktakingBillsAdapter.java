package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.StocktakeMaster;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * Rows of count tasks (menu 24 list and the task picker): task code, then ERP number and location.
 */
public class StocktakingBillsAdapter extends BaseAdapter {
    public Context context;
    public List items = new ArrayList();

    public StocktakingBillsAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and always notifies. */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setBills(List bills) {
        setItems(bills);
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
        StocktakeMaster item = (StocktakeMaster) items.get(position);
        TextView code = convertView.findViewById(android.R.id.text1);
        TextView detail = convertView.findViewById(android.R.id.text2);
        code.setText("盘点单号：" + item.code);
        String text = "ERP单号：" + (item.erpNo == null ? "" : item.erpNo);
        if (item.locationCode != null && item.locationCode.length() > 0) {
            text += "\n储位：" + item.locationCode;
        }
        detail.setText(text);
        if (StoragePaths.isTestServer) {
            GoodsBarcodeUtils.bindClickAction(context, code, item.code);
        }
        return convertView;
    }
}
