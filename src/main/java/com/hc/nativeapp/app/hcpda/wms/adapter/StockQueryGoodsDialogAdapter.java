/*
 * Lists GoodsDialogItem records in a plain list view, one row per goods item with barcode, name,
 * brand, code and a formatted total stock quantity. setItems swaps the data and triggers a redraw.
 * getView inflates a row once, stores its ViewHolder as the tag and refills the texts on every
 * call.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.GoodsDialogItem;

import app.util.GoodsBarcodeUtils;

public class StockQueryGoodsDialogAdapter extends BaseAdapter {

    public Context context;
    public List<GoodsDialogItem> items = new ArrayList<>();

    public StockQueryGoodsDialogAdapter(Context context) {
        this.context = context;

    }

    /**
     * Passing the list already held still refreshes the view, which lets callers edit it in place
     * and then redraw. The list must not be null, as getCount calls size on it.
     */
    public void setItems(List<GoodsDialogItem> items) {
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
        // Row ids are positions: for example, the third row has id 2 whatever item it holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int resId = LayoutRes.stock_query_goods_dialog_item;
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The number block, the label and the production date block are fixed for this dialog,
            // so they are set only at inflation. Recycled rows already carry these settings, and
            // only the per-row texts below change.
            holder.layout_number.setVisibility(View.GONE);
            holder.tv_statusText.setText("总库存：");
            holder.ll_productDate.setVisibility(View.GONE);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDialogItem entry = items.get(position);
        holder.tv_barCode.setText(entry.barCode);
        holder.tv_goodsName.setText(entry.goodsName);
        holder.tv_brandName.setText(entry.brandName);
        holder.tv_goodsCode.setText(entry.goodsCode);
        // The status text holds the stock quantity built by formatQuantity from quantity and
        // subQuantity. It is refilled on every call, since the row may be recycled from another
        // position.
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

        @BindView(ResourceIds.ll_productDate)
        LinearLayout ll_productDate;
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;

        @BindView(ResourceIds.layout_number)
        LinearLayout layout_number;
        @BindView(ResourceIds.tv_totalNumText)
        TextView tv_totalNumText;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_LeftNumText)
        TextView tv_LeftNumText;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
