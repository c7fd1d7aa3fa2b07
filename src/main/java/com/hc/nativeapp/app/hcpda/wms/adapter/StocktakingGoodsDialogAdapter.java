package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.StocktakingGoods;

/**
 * Rows of the goods picker in stocktaking (TypedListDialog type 82): code, unit and produce date.
 */
public class StocktakingGoodsDialogAdapter extends BaseAdapter {
    public Context context;
    public List items = new ArrayList();

    public StocktakingGoodsDialogAdapter(Context context) {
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
        StocktakingGoods goods = (StocktakingGoods) items.get(position);
        String unit = goods.currentUnit != null && goods.currentUnit.name != null ? goods.currentUnit.name : "";
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("商品编码：" + goods.goodsCode);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("单位：" + unit
                + "    生产日期：" + (goods.produceDate == null ? "" : goods.produceDate));
        return convertView;
    }
}
