package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import com.hc.nativeapp.common.adapter.TextRowAdapter;

import model.StocktakeMaster;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * Rows of count tasks (menu 24 list and the task picker): task code, then ERP number and location.
 */
public class StocktakingBillsAdapter extends TextRowAdapter {

    public StocktakingBillsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    public void setBills(List bills) {
        setItems(bills);
    }

    @Override
    protected void bindRow(TextView code, TextView detail, Object row) {
        StocktakeMaster item = (StocktakeMaster) row;
        code.setText("盘点单号：" + item.code);
        String text = "ERP单号：" + (item.erpNo == null ? "" : item.erpNo);
        if (item.locationCode != null && item.locationCode.length() > 0) {
            text += "\n储位：" + item.locationCode;
        }
        detail.setText(text);
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, code, item.code);
        }
    }
}
