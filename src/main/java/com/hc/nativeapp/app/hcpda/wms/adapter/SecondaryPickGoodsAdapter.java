/*
 * Shows a list of PickItem entries as rows on a picking screen, one row per list element. setItems
 * swaps the backing list and asks for a redraw. getView then either inflates a new row or reuses a
 * recycled one through its ViewHolder tag, and in both cases refreshes the item's text and
 * quantities. The layout and the quantity labels are fixed when a row is inflated, from
 * useCompactLayout, StoragePaths.forceUpdate, pickType and hideLeftNum, so set these before the
 * list first draws. pickType and useCompactLayout are also read again on every bind.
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

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.PickItem;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 商品条码信息Adapter
 */
public class SecondaryPickGoodsAdapter extends BaseAdapter {

    public Context context;
    /**
     * getCount, getItem and getView read this directly. A null list makes getCount throw
     * NullPointerException, and every element must be a PickItem.
     */
    public List items = new ArrayList<>();
    /**
     * 分拣类型，为10时显示分拣文案，否则显示分货文案
     */
    public int pickType;

    public boolean hideLeftNum; // 隐藏剩余量

    /**
     * Picks the compact row layout at inflation. When it is true, the per-row background colour is
     * skipped.
     */
    public boolean useCompactLayout;

    public SecondaryPickGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so the next getView sees edits to it, but the list
     * view is told to redraw only here. Passing the same list again still triggers a redraw.
     */
    public void setItems(List items) {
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
        // The position serves as the id, so ids belong to rows, not items, and change when the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            if (useCompactLayout) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.pick_goods_item_compact, parent, false);
            } else {
                // When StoragePaths.forceUpdate is set, the full layout uses the alternative
                // resource. The flag is read only when a new row is inflated.
                convertView = LayoutInflater.from(context).inflate(StoragePaths.forceUpdate ? LayoutRes.pick_goods_item_alt : LayoutRes.pick_goods_item, parent, false);
            }

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // The labels below are written once per inflated row, not per bind, so a recycled row
            // keeps the labels of the pickType in force when it was created. For example, pickType
            // 10 gives 应分拣/待分拣/已分拣, and any other value gives 应分货/可分货/已分货.
            viewHolder.tv_statusText.setText("");
            if (pickType == 10) {
                viewHolder.tv_totalNumText.setText("应分拣：");
                viewHolder.tv_LeftNumText.setText("待分拣：");
                viewHolder.tv_operateNumText.setText("已分拣：");
            } else {
                viewHolder.tv_totalNumText.setText("应分货：");
                viewHolder.tv_LeftNumText.setText("可分货：");
                viewHolder.tv_operateNumText.setText("已分货：");
                // Only the non-10 branch can hide the remaining-quantity row, and nothing in this
                // adapter makes that view visible again.
                if (hideLeftNum)
                    viewHolder.ll_leftNum.setVisibility(View.GONE);
            }
            // The operated-quantity row is forced visible, whatever the layout's own default is.
            viewHolder.ll_operateNum.setVisibility(View.VISIBLE);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast throws ClassCastException if the list holds anything other than PickItem.
        PickItem noDetail = (PickItem) items.get(position);

        //设置背景色
        if (!useCompactLayout) {
            // Both branches set a resource, so a recycled row never keeps the previous item's
            // selection colour.
            if (noDetail.selected) {
                convertView.setBackgroundResource(ColorRes.item_highlight);
            } else {
                convertView.setBackgroundResource(ColorRes.item_background);
            }
        }

        viewHolder.tv_barCode.setText(noDetail.barCode);
        viewHolder.tv_goodsName.setText(noDetail.goodsName);
        viewHolder.tv_brandName.setText(noDetail.brandName);
        viewHolder.tv_goodsCode.setText(noDetail.goodsCode);
        viewHolder.tv_productDate.setText(noDetail.productDate);
        viewHolder.tv_status.setText(noDetail.statusLabel);

        // With pickType 10 the row shows totalQuantity with totalScale. Any other value shows
        // totalQuantityAlt with totalScaleAlt. Both go through GoodsBarcodeUtils.formatQuantity.
        if (pickType == 10)
            viewHolder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(noDetail.totalQuantity, noDetail.totalScale));
        else
            viewHolder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(noDetail.totalQuantityAlt, noDetail.totalScaleAlt));

        // The remaining and operated quantities use the same formatter and their own scale fields
        // for every pickType.
        viewHolder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(noDetail.leftQuantity, noDetail.leftScale));
        viewHolder.tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(noDetail.operateQuantity, noDetail.operateScale));

        // The barcode click action is bound only when StoragePaths.dataCopy is set.
        if (StoragePaths.dataCopy)
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_barCode, noDetail.barCode);

        return convertView;
    }

    /**
     * Its package-private fields are filled by SecondaryPickGoodsAdapter$ViewHolder_ViewBinding
     * when ButterKnife.bind runs in the constructor. Construction throws if the inflated layout
     * lacks any bound id.
     */
    public class ViewHolder {
        /**
         * 商品条码
         */
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.ll_status)
        LinearLayout ll_status;
        @BindView(ResourceIds.tv_statusText)
        TextView tv_statusText;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        /**
         * 商品名称
         */
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.layout_brand)
        LinearLayout layout_brand;
        /**
         * 品规名称
         */
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        /**
         * 商品编码
         */
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;
        /**
         * 生产日期
         */
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;
        /**
         * 商品数量相关布局
         */
        @BindView(ResourceIds.layout_number)
        LinearLayout layout_number;
        @BindView(ResourceIds.tv_totalNumText)
        TextView tv_totalNumText;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;

        @BindView(ResourceIds.ll_leftNum)
        LinearLayout ll_leftNum;
        @BindView(ResourceIds.tv_LeftNumText)
        TextView tv_LeftNumText;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;

        @BindView(ResourceIds.ll_operateNum)
        LinearLayout ll_operateNum;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
