/*
 * Shows put-away bills (ShangjiaBillItem) as list rows with their numbers, status, operator and
 * quantities. The adapter's billType decides, once per inflated row, which of the pallet and
 * delivery rows are visible. Each item's own billType decides which of those two texts is written
 * at bind time. setItems swaps the backing list and asks for a redraw, and getView reuses rows
 * through the ViewHolder tag.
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

import model.ShangjiaBillItem;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 上架单Adapter
 */
public class ShangjiaBillsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held by reference, not copied. It must not be null and must hold only ShangjiaBillItem.
     */
    public List items = new ArrayList<>();
    /**
     * Read only when a row is inflated. 5 hides the pallet row, 6 shows it and hides the delivery
     * row, and other values keep the layout's defaults. Set it before the list first draws.
     */
    public int billType;

    public ShangjiaBillsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and asks for a redraw even when the same list is passed
     * again.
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
        // Ids are positions, so they do not follow an item that moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.shangjia_bills_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            if (5 == billType) {
                viewHolder.ll_palletNo.setVisibility(View.GONE);
            } else if (6 == billType) {
                viewHolder.ll_palletNo.setVisibility(View.VISIBLE);
                viewHolder.ll_deliveryName.setVisibility(View.GONE);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast throws ClassCastException if the list holds anything other than ShangjiaBillItem.
        ShangjiaBillItem billItem = (ShangjiaBillItem) items.get(position);

        viewHolder.tv_billsNo.setText(billItem.billNo);
        viewHolder.tv_status.setText(billItem.status);
        viewHolder.tv_erpBillsNo.setText(billItem.erpNo);

        // The item's billType chooses here, not the adapter's. 5 writes the delivery name that
        // formatWithPrefix builds from deliveryPrefix and deliveryName. Anything else writes
        // palletNo. Only one of the two texts is written, so the other keeps whatever a recycled
        // row last showed.
        if (5 == billItem.billType) {
            viewHolder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(billItem.deliveryPrefix, billItem.deliveryName));
        } else {
            viewHolder.tv_palletNo.setText(billItem.palletNo);
        }

        viewHolder.tv_operator.setText(billItem.operator);
        // The total and remaining quantities each go through formatQuantity with their own scale
        // fields.
        viewHolder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(billItem.totalQuantity, billItem.totalScale));

        viewHolder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(billItem.leftQuantity, billItem.leftScale));

        // Click actions on the bill, ERP and pallet numbers are bound only when
        // StoragePaths.dataCopy is set.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_billsNo, billItem.billNo);
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_erpBillsNo, billItem.erpNo);
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_palletNo, billItem.palletNo);
        }
        return convertView;
    }

    /**
     * Its package-private fields are filled by ShangjiaBillsAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder {

        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_erpBillsNo)
        TextView tv_erpBillsNo;

        @BindView(ResourceIds.ll_palletNo)
        LinearLayout ll_palletNo;
        @BindView(ResourceIds.tv_palletNo)
        TextView tv_palletNo;

        @BindView(ResourceIds.ll_deliveryName)
        LinearLayout ll_deliveryName;
        @BindView(ResourceIds.tv_deliveryName)
        TextView tv_deliveryName;

        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_operator)
        TextView tv_operator;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
