/*
 * Lists CheckBill records in an Android list view, one check_bills_item row per record. getView
 * inflates a row only when no convertView is offered and keeps a ViewHolder in its tag. It then
 * copies the bill number, status, ERP number, check desk, receiver and operator into the row.
 * setItems swaps the list by reference and always notifies the view.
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

import model.CheckBill;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

public class CheckBillsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty, so getCount returns 0 until setItems is called; passing null later would make
     * getCount throw.
     */
    public List<CheckBill> items = new ArrayList<CheckBill>();
    public int type;

    public CheckBillsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Notifies the view even when the same list is passed again, so a list edited in place can be
     * refreshed this way.
     */
    public void setItems(List<CheckBill> items) {
        if (this.items != items) {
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
        // Position-based ids, which are not stable across changes to the list.
        return (long)position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        CheckBillsAdapter.ViewHolder holder;
        // Inflating without attaching (false) lets the list view add the row itself while still
        // using parent's layout params.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(LayoutRes.check_bills_item, parent, false);
            holder = new CheckBillsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheckBillsAdapter.ViewHolder)convertView.getTag();
        }

        CheckBill item = this.items.get(position);
        holder.tv_billsNo.setText(item.billNo);
        holder.tv_status.setText(item.status);
        holder.tv_erpBillsNo.setText(item.erpNo);
        holder.tv_checkDesk.setText(item.checkDesk);
        holder.tv_receiverName.setText(item.receiverName);
        holder.tv_operator.setText(item.operator);
        // With StoragePaths.dataCopy on, both the bill number and the ERP number get the
        // GoodsBarcodeUtils click action, each with its own text.
        if(StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(this.context, holder.tv_billsNo, item.billNo);
            GoodsBarcodeUtils.bindClickAction(this.context, holder.tv_erpBillsNo, item.erpNo);
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_erpBillsNo)
        TextView tv_erpBillsNo;
        @BindView(ResourceIds.tv_checkDesk)
        TextView tv_checkDesk;
        @BindView(ResourceIds.tv_receiverName)
        TextView tv_receiverName;
        @BindView(ResourceIds.tv_operator)
        TextView tv_operator;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
   }
}
