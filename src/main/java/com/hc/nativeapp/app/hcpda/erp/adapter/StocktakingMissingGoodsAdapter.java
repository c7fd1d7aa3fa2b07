/*
 * Shows a read-only list of missing stocktaking goods, one StocktakingMissingGoodsModal per row.
 * Each row shows the name, combined with the barcode through GoodsBarcodeUtils.formatWithPrefix,
 * and the stored sales-price text. Views are reused through a ViewHolder kept in the view's tag,
 * and setData swaps the backing list and refreshes.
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

import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingMissingGoodsModal;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 丢失商品列表适配器
 */
public class StocktakingMissingGoodsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Raw list; items are cast to StocktakingMissingGoodsModal in getView.
     */
    public List goodsList = new ArrayList<StocktakingMissingGoodsModal>();

    public StocktakingMissingGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置商品列表数据
     */
    public void setData(List list) {
        // Keeps the caller's list object itself; passing the same list again only refreshes.
        if (goodsList != list) {
            goodsList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StocktakingMissingGoodsAdapter.ViewHolder holder;
        // Inflate and bind the holder only for a new view; a recycled view already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.stocktakingMissingGoodsItem, parent, false);
            holder = new StocktakingMissingGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StocktakingMissingGoodsAdapter.ViewHolder) convertView.getTag();
        }

        final StocktakingMissingGoodsModal modal = (StocktakingMissingGoodsModal) goodsList.get(position);
        holder.tv_goodsName.setText(GoodsBarcodeUtils.formatWithPrefix(modal.goodsName, modal.barCode));
        // The price is shown exactly as stored on the row, with no formatting.
        holder.tv_salesPrice.setText(modal.salesPrice);

        // 绑定商品条码的点击
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_goodsName, modal.barCode);
        }

        return convertView;
    }

    public class ViewHolder {

        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_salesPrice)
        TextView tv_salesPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
