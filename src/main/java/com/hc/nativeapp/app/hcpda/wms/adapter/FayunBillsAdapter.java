/*
 * Shows a flat list of BillsItem bills. Each row has the bill number, status, ERP number,
 * receiver, operator, and formatted total and remaining quantities. getView recycles rows through
 * a ViewHolder kept in the view tag, and in modes 17 and 26 it swaps three captions when a row is
 * first inflated. Data arrives through setBills, which always redraws. When StoragePaths.dataCopy
 * is set, both bill numbers get the click action from GoodsBarcodeUtils.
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

import model.BillsItem;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 订单列表
 */

public class FayunBillsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Raw list expected to contain only BillsItem objects, since getView casts each one.
     */
    public List bills = new ArrayList<BillsItem>();
    /**
     * Only 17 and 26 have an effect here, and only on rows inflated after the value is set.
     */
    public int mode;

    public FayunBillsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given reference instead of a copy and refreshes even when the same list comes
     * back, so edits made in place appear after calling it again.
     */
    public void setBills(List bills) {
        if (this.bills != bills) {
            this.bills = bills;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_fayun_bills, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // 17、26: 按订单显示的模式
            if (mode == 17 || mode == 26) {
                // Captions change only at inflation, and reused rows never return to this branch.
                // Every row created under one mode therefore keeps that mode's captions.
                holder.tv_receiverTitle.setText("销售门店：");
                holder.tv_totalNumTitle.setText("计划单数：");
                holder.tv_totalLeftNumTitle.setText("待扫单数：");
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast throws ClassCastException if the list holds anything other than a BillsItem.
        BillsItem bill = (BillsItem) bills.get(position);

        holder.tv_billsNo.setText(bill.billNo);
        holder.tv_status.setText(bill.status);
        holder.tv_erpBillsNo.setText(bill.erpNo);
        holder.tv_receiverName.setText(bill.receiverName);
        holder.tv_operator.setText(bill.operator);
        // Totals and remaining amounts both go through formatQuantity with a qty/num pair, so they
        // appear in the same format.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(bill.totalQty, bill.totalNum));
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(bill.leftQty, bill.leftNum));


        // Both bill numbers get the click action only when StoragePaths.dataCopy is true.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, bill.billNo);
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_erpBillsNo, bill.erpNo);
        }

        return convertView;
    }


    /**
     * Holder whose fields are filled by FayunBillsAdapter$ViewHolder_ViewBinding, which
     * ButterKnife.bind finds by this class's name.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_erpBillsNo)
        TextView tv_erpBillsNo;
        @BindView(ResourceIds.tv_receiverName)
        TextView tv_receiverName;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_operator)
        TextView tv_operator;
        @BindView(ResourceIds.tv_receiverTitle)
        TextView tv_receiverTitle;
        @BindView(ResourceIds.tv_totalNumTitle)
        TextView tv_totalNumTitle;
        @BindView(ResourceIds.tv_totalLeftNumTitle)
        TextView tv_totalLeftNumTitle;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
