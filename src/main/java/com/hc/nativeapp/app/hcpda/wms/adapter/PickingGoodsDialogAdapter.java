package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.PickingGoods;

import app.util.GoodsBarcodeUtils;

/**
 * Rows of the goods picker in picking (TypedListDialog type 31): name, location and pending count.
 */
public class PickingGoodsDialogAdapter extends BaseAdapter {
    public Context context;
    public List items = new ArrayList();

    public PickingGoodsDialogAdapter(Context context) {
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
        PickingGoods goods = (PickingGoods) items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(goods.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("储位：" + goods.locationCode
                + "    待拣：" + GoodsBarcodeUtils.formatQuantity(goods.pendingNum, goods.precision));
        return convertView;
    }
}
