package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hc.nativeapp.common.adapter.TextRowAdapter;

import model.PickingGoods;

import app.util.GoodsBarcodeUtils;

/**
 * Rows of the goods picker in picking (TypedListDialog type 31): name, location and pending count.
 */
public class PickingGoodsDialogAdapter extends TextRowAdapter {

    public PickingGoodsDialogAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bindRow(TextView text1, TextView text2, Object item) {
        PickingGoods goods = (PickingGoods) item;
        text1.setText(goods.name);
        text2.setText("储位：" + goods.locationCode
                + "    待拣：" + GoodsBarcodeUtils.formatQuantity(goods.pendingNum, goods.precision));
    }
}
