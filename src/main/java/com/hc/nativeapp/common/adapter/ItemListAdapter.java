package com.hc.nativeapp.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the plain list adapters: a context and a caller-owned list of rows.
 */
public abstract class ItemListAdapter extends BaseAdapter {
    public Context context;
    public List items = new ArrayList();

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and always notifies. */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Same as setItems (the name some callers use). */
    public void setData(List dataList) {
        setItems(dataList);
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
}
