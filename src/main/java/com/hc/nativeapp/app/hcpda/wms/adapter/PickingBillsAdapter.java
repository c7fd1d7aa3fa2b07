package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hc.nativeapp.common.adapter.TextRowAdapter;

import java.util.List;

import model.PickBillItem;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * Rows of picking bills (menu 7 list and the bill picker): bill number, then the ERP number.
 */
public class PickingBillsAdapter extends TextRowAdapter {
    /** Menu type of the list (7). */
    public int type;

    public PickingBillsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    public void setBills(List bills) {
        setItems(bills);
    }

    @Override
    protected void bindRow(TextView billNo, TextView erpNo, Object row) {
        PickBillItem item = (PickBillItem) row;
        billNo.setText("拣货单号：" + item.billNo);
        erpNo.setText("ERP单号：" + item.erpNo);
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, billNo, item.billNo);
            GoodsBarcodeUtils.bindClickAction(context, erpNo, item.erpNo);
        }
    }
}
