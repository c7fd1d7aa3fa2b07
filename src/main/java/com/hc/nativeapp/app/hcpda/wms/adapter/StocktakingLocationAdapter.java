package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.StocktakeLocation;

/**
 * Storage locations of a count task, one code per row.
 */
public class StocktakingLocationAdapter extends BaseAdapter {
    public Context context;
    public List dataList = new ArrayList();

    public StocktakingLocationAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and always notifies. */
    public void setData(List dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        StocktakeLocation location = (StocktakeLocation) dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("储位：" + location.locationCode);
        return convertView;
    }
}
