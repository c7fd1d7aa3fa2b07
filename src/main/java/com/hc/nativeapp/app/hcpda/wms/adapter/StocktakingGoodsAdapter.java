package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.StocktakingGoods;

import app.util.GoodsBarcodeUtils;

/**
 * Goods of a count task. Each group is one StocktakingGoods (code, produce date, selection
 * highlight, a mark for goods not in the task); its single child shows the counted and the
 * pending quantities, plus the goods status when enableGoodsStatus is set.
 */
public class StocktakingGoodsAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List dataList = new ArrayList();
    public boolean enableGoodsStatus;

    public StocktakingGoodsAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and always notifies. */
    public void setData(List dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
