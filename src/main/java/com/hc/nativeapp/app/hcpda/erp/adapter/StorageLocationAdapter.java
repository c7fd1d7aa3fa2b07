/*
 * Lists storage locations, one StorageLocationModal per row. Each row shows the warehouse, the
 * storage area and the location, each as a name combined with its code through
 * GoodsBarcodeUtils.formatWithPrefix. Rows reuse their views through a ViewHolder stored in the
 * view's tag, and setData replaces the backing list and refreshes.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.StorageLocationModal;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.util.GoodsBarcodeUtils;

public class StorageLocationAdapter extends BaseAdapter {

    public Context context;
    /**
     * Raw list; each item is cast to StorageLocationModal in getView.
     */
    public List locations = new ArrayList<StorageLocationModal>();

    public StorageLocationAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据列表
     */
    public void setData(List list) {
        // Keeps the caller's list object itself; passing the same list again only triggers a
        // refresh.
        if (locations != list) {
            locations = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything taken from the location.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound once; a recycled view reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.storageLocationItem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 数据行
        StorageLocationModal loc = (StorageLocationModal) locations.get(position);

        // 显示 名称 代码
        holder.tv_warehouse.setText(GoodsBarcodeUtils.formatWithPrefix(loc.warehouseName, loc.warehouseCode));
        holder.tv_storageArea.setText(GoodsBarcodeUtils.formatWithPrefix(loc.storageAreaName, loc.storageAreaCode));
        holder.tv_storageLocation.setText(GoodsBarcodeUtils.formatWithPrefix(loc.storageLocationName, loc.storageLocationCode));

        return convertView;
    }

    public class ViewHolder {

        @BindView(ResourceIds.tv_warehouse)
        TextView tv_warehouse;
        @BindView(ResourceIds.tv_storageArea)
        TextView tv_storageArea;
        @BindView(ResourceIds.tv_storageLocation)
        TextView tv_storageLocation;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
