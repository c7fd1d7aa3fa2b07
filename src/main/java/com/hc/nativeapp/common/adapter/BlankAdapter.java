package com.hc.nativeapp.common.adapter;

import android.content.Context;
import android.widget.TextView;

import app.menu.ItemInfo;

/**
 * Template list of the test fragment: one ItemInfo name per row.
 */
public class BlankAdapter extends TextRowAdapter {

    public BlankAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    protected void bindRow(TextView text1, TextView text2, Object item) {
        text1.setText(((ItemInfo) item).itemName);
    }
}
