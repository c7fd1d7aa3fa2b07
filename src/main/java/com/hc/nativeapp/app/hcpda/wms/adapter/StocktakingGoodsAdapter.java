package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hc.nativeapp.common.adapter.GroupListAdapter;

import model.StocktakingGoods;

import app.util.GoodsBarcodeUtils;

/**
 * Goods of a count task. Each group is one StocktakingGoods (code, produce date, selection
 * highlight, a mark for goods not in the task); its single child shows the counted and the
 * pending quantities, plus the goods status when enableGoodsStatus is set.
 */
public class StocktakingGoodsAdapter extends GroupListAdapter {
    public boolean enableGoodsStatus;

    public StocktakingGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        StocktakingGoods goods = (StocktakingGoods) dataList.get(groupPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                "商品编码：" + goods.goodsCode + (goods.notInList ? "（不在盘点单中）" : ""));
        String date = goods.produceDate == null ? "" : goods.produceDate;
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("生产日期：" + date);
        convertView.setBackgroundColor(goods.isSelected ? 0xFFE3F2FD : Color.TRANSPARENT);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        StocktakingGoods goods = (StocktakingGoods) dataList.get(groupPosition);
        String unit = goods.currentUnit != null && goods.currentUnit.name != null ? goods.currentUnit.name : "";
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                "已盘：" + GoodsBarcodeUtils.formatQuantity(goods.countedNum, (int) goods.countedNum)
                        + "    本次：" + GoodsBarcodeUtils.formatQuantity(goods.operateNum, (int) goods.operateNum) + " " + unit);
        TextView status = convertView.findViewById(android.R.id.text2);
        if (enableGoodsStatus) {
            status.setVisibility(View.VISIBLE);
            status.setText("商品状态：" + (goods.goodsStatus == null ? "" : goods.goodsStatus));
        } else {
            status.setVisibility(View.GONE);
        }
        return convertView;
    }
}
