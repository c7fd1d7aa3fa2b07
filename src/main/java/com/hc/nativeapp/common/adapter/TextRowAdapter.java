package com.hc.nativeapp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list adapter whose rows are the platform's one- or two-line text rows
 * (android.R.layout.simple_list_item_1 / _2); subclasses fill text1/text2 in bindRow.
 */
public abstract class TextRowAdapter extends ItemListAdapter {
    private final int rowLayout;

    public TextRowAdapter(Context context, int rowLayout) {
        super(context);
        this.rowLayout = rowLayout;
    }

    /** Fills the row's text views from the item. */
    protected abstract void bindRow(TextView text1, TextView text2, Object item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        bindRow((TextView) convertView.findViewById(android.R.id.text1),
                (TextView) convertView.findViewById(android.R.id.text2), items.get(position));
        return convertView;
    }
}
