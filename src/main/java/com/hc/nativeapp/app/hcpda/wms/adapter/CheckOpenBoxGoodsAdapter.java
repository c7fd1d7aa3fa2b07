/*
 * Renders BoxGoods items as rows of an open-box list: open_box_goods_item, or its alt variant when
 * StoragePaths.forceUpdate is set. getView reuses convertView through the ViewHolder in its tag
 * and colours non-compact rows by the highlighted flag. It then fills the name, codes, date,
 * status and a formatted count. Unlike CheckGoodsAdapter, compact does not change the layout here;
 * it only turns off the background.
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

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.BoxGoods;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

public class CheckOpenBoxGoodsAdapter extends BaseAdapter {
    public Context context;
    public int type;
    public List<BoxGoods> items = new ArrayList();
    /**
     * Only read in getView to skip background colouring; the layout choice ignores it.
     */
    public boolean compact;

    public CheckOpenBoxGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and notifies the view even for the same list.
     */
    public void setItems(List<BoxGoods> items) {
        if(this.items != items) {
            this.items = items;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckOpenBoxGoodsAdapter.ViewHolder holder;
        if(convertView == null) {
            // forceUpdate is read only at inflation, so recycled rows keep the layout they were
            // inflated with.
            int resource = StoragePaths.forceUpdate ? LayoutRes.open_box_goods_item_alt : LayoutRes.open_box_goods_item;
            convertView = LayoutInflater.from(this.context).inflate(resource, parent, false);
            holder = new CheckOpenBoxGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheckOpenBoxGoodsAdapter.ViewHolder)convertView.getTag();
        }

        BoxGoods item = this.items.get(position);
        // Both branches set a background because a recycled row may have been highlighted for an
        // earlier item.
        if(!this.compact) {
            if(item.highlighted) {
                convertView.setBackgroundResource(ColorRes.highlight_background);
            } else {
                convertView.setBackgroundResource(ColorRes.normal_background);
            }
        }

        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        holder.tv_goodsCode.setText(item.goodsCode);
        holder.tv_productDate.setText(item.productDate);
        holder.tv_status.setText(item.status);
        // The count shown is formatQuantity applied to the item's quantity and count fields.
        holder.tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(item.quantity, item.count));
        if(StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(this.context, holder.tv_barCode, item.barCode);
        }

        return convertView;
    }

    /**
     * Holds the seven row TextViews, filled by ButterKnife.bind. Binding throws if either open-box
     * layout lacks one of these ids.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
