package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hc.nativeapp.common.adapter.GroupListAdapter;

import model.PickingGoods;
import model.StorageLocation;

import app.util.GoodsBarcodeUtils;

/**
 * Picking goods grouped by storage location. A group shows the location code and its pending
 * count (the current location is highlighted); a child shows one goods line with its pending and
 * picked quantities. dataList holds StorageLocation with a non-null goodsList.
 */
public class PickingGoodsAdapter extends GroupListAdapter {
    public int menuType;

    public PickingGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((StorageLocation) dataList.get(groupPosition)).goodsList.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((StorageLocation) dataList.get(groupPosition)).goodsList.get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        StorageLocation location = (StorageLocation) dataList.get(groupPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("储位：" + location.code);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                "待拣数量：" + GoodsBarcodeUtils.formatQuantity(location.pendingNum, (int) location.pendingNum));
        convertView.setBackgroundColor(location.selected ? 0xFFE3F2FD : Color.TRANSPARENT);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PickingGoods goods = (PickingGoods) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(goods.name);
        String unit = goods.selectedUnit != null && goods.selectedUnit.name != null ? goods.selectedUnit.name : "";
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                "待拣：" + GoodsBarcodeUtils.formatQuantity(goods.pendingNum, goods.precision)
                        + "    已拣：" + GoodsBarcodeUtils.formatQuantity(goods.operateNum, (int) goods.operateNum) + " " + unit);
        return convertView;
    }
}
