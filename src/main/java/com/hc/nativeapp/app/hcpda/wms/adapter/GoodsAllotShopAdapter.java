/*
 * Shows allotment shops, one AllotShop per row, each with a state-colored background, a name,
 * planned and operated quantities, and a dispatch button. setShops replaces the backing list and
 * refreshes the view. getView reuses rows through a ViewHolder kept in the view tag, fills the row
 * from the item at that position, and forwards button taps to dispatchListener. Two StoragePaths
 * flags choose the row layout and decide whether the shop name gets an extra click action.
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

import java.util.ArrayList;
import java.util.List;

import model.AllotShop;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;
import app.res.ResourceIds;

public class GoodsAllotShopAdapter extends BaseAdapter {

    public Context context;

    /**
     * Must not be null and must hold AllotShop objects, because getCount calls size on it and
     * getView casts each element.
     */
    public List shops;

    /**
     * Read when the button is tapped, not when the row is built, so it can be set or replaced
     * after rows are shown; while it is null, taps do nothing.
     */
    public OnDispatchListener dispatchListener = null;

    public GoodsAllotShopAdapter(Context context) {
        this.shops = new ArrayList();
        this.context = context;
    }

    /**
     * notifyDataSetChanged runs even when the same list object is passed, so a caller that edited
     * the list in place can pass it again to redraw.
     */
    public void setShops(List shops) {
        if (this.shops != shops) {
            this.shops = shops;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items move in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The flag is read only when a new row is inflated; a recycled convertView keeps the
            // layout it was first created with.
            int layoutId = StoragePaths.forceUpdate ? LayoutRes.item_goods_allot_shop_variant : LayoutRes.item_goods_allot_shop;
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AllotShop item = (AllotShop) this.shops.get(position);

        // Background reflects the shop's allotment state
        if (item.completed) {
            convertView.setBackgroundResource(ColorRes.item_completed_bg);
        } else {
            // For a shop that is not completed, leftNum 0 or below (for example 0) gives the
            // no-left background, while leftNum 3 gives the normal one; completed shops never
            // reach this check.
            if (item.leftNum <= 0) {
                convertView.setBackgroundResource(ColorRes.item_no_left_bg);
            } else {
                convertView.setBackgroundResource(ColorRes.item_normal_bg);
            }
        }

        holder.tv_shopName.setText(GoodsBarcodeUtils.formatWithPrefix(item.shopCode, item.shopName));
        holder.tv_planNum.setText(GoodsBarcodeUtils.formatQuantity(item.planPackNum, item.planNum));
        holder.tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(item.operatePackNum, item.operateNum));
        // A fresh listener is attached on every call so that a recycled row dispatches its current
        // item, not the one it showed before.
        holder.btn_dispatchGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatchListener != null) {
                    dispatchListener.onDispatch(item);
                }
            }
        });
        // Only when this flag is set does the shop name get the click action from bindClickAction,
        // with the shop name as its value.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_shopName, item.shopName);
        }
        return convertView;
    }

    public interface OnDispatchListener {
        void onDispatch(AllotShop item);
    }

    /**
     * Non-static inner class; ButterKnife.bind fills the annotated fields from the row view passed
     * in.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_shopName)//店铺名称
        TextView tv_shopName;
        @BindView(ResourceIds.tv_planNum)//计划数量
        TextView tv_planNum;
        @BindView(ResourceIds.tv_operateNum)//操作数量
        TextView tv_operateNum;
        @BindView(ResourceIds.btn_dispatchGoods)
        TextView btn_dispatchGoods;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
