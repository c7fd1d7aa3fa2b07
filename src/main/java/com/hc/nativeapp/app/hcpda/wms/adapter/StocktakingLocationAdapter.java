package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hc.nativeapp.common.adapter.TextRowAdapter;

import model.StocktakeLocation;

/**
 * Storage locations of a count task, one code per row.
 */
public class StocktakingLocationAdapter extends TextRowAdapter {

    public StocktakingLocationAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    protected void bindRow(TextView text1, TextView text2, Object item) {
        text1.setText("储位：" + ((StocktakeLocation) item).locationCode);
    }
}
