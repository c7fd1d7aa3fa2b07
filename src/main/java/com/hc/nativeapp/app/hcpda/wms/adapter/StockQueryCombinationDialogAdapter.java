/*
 * Feeds a list of StockItem records to a plain list view, one row per item showing barcode, name,
 * brand, code and a formatted total quantity. setItems swaps in the data and refreshes the list.
 * getView then inflates or reuses a row, keeping its views in a ViewHolder stored as the row's
 * tag.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.StockItem;

import app.util.GoodsBarcodeUtils;

public class StockQueryCombinationDialogAdapter extends BaseAdapter {

    public Context context;
    public List<StockItem> items = new ArrayList<>();

    public StockQueryCombinationDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Notifies even when the same list is passed again, so a caller that edited the list in place
     * can call this to redraw. The list must not be null, because getCount calls size on it.
     */
    public void setItems(List<StockItem> items) {
        if (this.items != items) {
            this.items = items;
        }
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
        // The id is just the row position, so it shifts whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int resId = LayoutRes.stock_query_combination_dialog_item;
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The label is set only when a row is first inflated, since it never varies and
            // recycled rows keep it.
            holder.tv_statusText.setText("总库存");
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are read by position from the current list, so each bind reflects the data at that
        // moment rather than what the recycled view showed before.
        StockItem entry = items.get(position);
        holder.tv_barCode.setText(entry.barCode);
        holder.tv_goodsName.setText(entry.goodsName);
        holder.tv_brandName.setText(entry.brandName);
        holder.tv_goodsCode.setText(entry.goodsCode);
        holder.tv_status.setText(GoodsBarcodeUtils.formatQuantity(entry.quantity, entry.subQuantity));

        return convertView;
    }

    public class ViewHolder {

        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_statusText)
        TextView tv_statusText;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
