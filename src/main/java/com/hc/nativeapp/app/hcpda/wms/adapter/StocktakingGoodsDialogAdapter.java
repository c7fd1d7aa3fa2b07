package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hc.nativeapp.common.adapter.TextRowAdapter;

import model.StocktakingGoods;

/**
 * Rows of the goods picker in stocktaking (TypedListDialog type 82): code, unit and produce date.
 */
public class StocktakingGoodsDialogAdapter extends TextRowAdapter {

    public StocktakingGoodsDialogAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bindRow(TextView text1, TextView text2, Object item) {
        StocktakingGoods goods = (StocktakingGoods) item;
        String unit = goods.currentUnit != null && goods.currentUnit.name != null ? goods.currentUnit.name : "";
        text1.setText("商品编码：" + goods.goodsCode);
        text2.setText("单位：" + unit
                + "    生产日期：" + (goods.produceDate == null ? "" : goods.produceDate));
    }
}
