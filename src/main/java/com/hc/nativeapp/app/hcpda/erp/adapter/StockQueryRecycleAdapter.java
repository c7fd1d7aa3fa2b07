/*
 * Shows a list of DepartmentStock entries in a RecyclerView, one row per entry with code plus name
 * and the stock number. onCreateViewHolder inflates the row and binds its two text views, and
 * onBindViewHolder fills them from items at the given position. setItems replaces the list and
 * refreshes every row.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.model.DepartmentStock;

import java.util.ArrayList;
import java.util.List;

import app.util.GoodsBarcodeUtils;

import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * 库存查询适配器
 */
public class StockQueryRecycleAdapter extends RecyclerView.Adapter<StockQueryRecycleAdapter.ViewHolder> {
    public Context context;
    public OnStockItemListener listener = null;
    /**
     * Must hold only DepartmentStock entries, since onBindViewHolder casts the entry at each
     * position.
     */
    public List items = new ArrayList();

    public interface OnStockItemListener {

    }

    public StockQueryRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final StockQueryRecycleAdapter.ViewHolder holder, final int position) {
        DepartmentStock item = (DepartmentStock) items.get(position);
        holder.tv_officeName.setText(GoodsBarcodeUtils.formatWithPrefix(item.code, item.name));
        // Concatenating with an empty string turns the number into text; passing a bare int to
        // setText would be read as a string resource id.
        holder.tv_stockNum.setText(item.stockNumber + "");
    }

    @Override
    public StockQueryRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_stock_query, parent, false);
        return new StockQueryRecycleAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ResourceIds.tv_officeName)
        TextView tv_officeName;
        @BindView(ResourceIds.tv_stockNum)
        TextView tv_stockNum;

        public ViewHolder(View view) {
            super(view);
            butterknife.ButterKnife.bind(this, view);
        }
    }

    /**
     * Redraws every row even when the same list is passed, so in-place edits show as well.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        notifyDataSetChanged();
    }
}
