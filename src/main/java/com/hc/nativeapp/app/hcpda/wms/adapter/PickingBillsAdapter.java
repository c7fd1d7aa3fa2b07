package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.PickBillItem;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * Rows of picking bills (menu 7 list and the bill picker): bill number, then the ERP number.
 */
public class PickingBillsAdapter extends BaseAdapter {
    public Context context;
    public List items = new ArrayList();
    /** Menu type of the list (7). */
    public int type;

    public PickingBillsAdapter(Context context) {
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
        PickBillItem item = (PickBillItem) items.get(position);
        TextView billNo = convertView.findViewById(android.R.id.text1);
        TextView erpNo = convertView.findViewById(android.R.id.text2);
        billNo.setText("拣货单号：" + item.billNo);
        erpNo.setText("ERP单号：" + item.erpNo);
        if (StoragePaths.isTestServer) {
            GoodsBarcodeUtils.bindClickAction(context, billNo, item.billNo);
            GoodsBarcodeUtils.bindClickAction(context, erpNo, item.erpNo);
        }
        return convertView;
    }
}
