/*
 * Lists move bills, one MoveBill per row, showing the number, status, title, operator, and total
 * and remaining quantities. setBills replaces the backing list and refreshes the view. getView
 * inflates or reuses a row, keeps its ViewHolder in the view tag, and fills it from the bill at
 * that position. statusMode decides whether the from/to status block appears, and a StoragePaths
 * flag decides whether the bill number gets an extra click action.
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

import java.util.ArrayList;
import java.util.List;

import model.MoveBill;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;
import app.res.ResourceIds;

public class MoveBillsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must not be null and must hold MoveBill objects, because getCount calls size on it and
     * getView casts each element.
     */
    public List bills;

    /** 状态模式 1正常显示；2显示流转状态 **/
    public int statusMode = 1;

    public MoveBillsAdapter(Context context) {
        this.bills = new ArrayList();
        this.context = context;
    }

    /**
     * notifyDataSetChanged runs even for the same list object, so in-place edits are shown by
     * passing the list again.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_move_bills, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MoveBill item = (MoveBill) this.bills.get(position);
        holder.tv_billsNo.setText(item.billNo);
        holder.tv_status.setText(item.status);
        holder.tv_title.setText(item.title);
        holder.tv_operator.setText(item.operator);
        // When numVisible is false, both totals show "--" instead of formatted quantities. Each
        // branch sets both views, so a recycled row never keeps the previous bill's numbers.
        if (item.numVisible) {
            // Each view gets a pair of figures, the pack figure first and then the plain one:
            // totals for the first view, remainders for the second.
            holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalPackNum, item.totalNum));
            holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalLeftPackNum, item.totalLeftNum));
        } else {
            holder.tv_totalNum.setText("--");
            holder.tv_totalLeftNum.setText("--");
        }
        // Only the value 2 shows the from/to status block. A value of 1 or any other value hides
        // it, so statusMode 3 behaves like 1.
        if (statusMode == 2) {
            holder.ll_status.setVisibility(View.VISIBLE);
            holder.tv_fromStatus.setText(item.fromStatus);
            holder.tv_toStatus.setText(item.toStatus);
        } else {
            holder.ll_status.setVisibility(View.GONE);
        }
        // When the flag is set, the bill number text gets the click action from bindClickAction,
        // with the bill number as its value; otherwise nothing is attached here.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, item.billNo);
        }

        return convertView;
    }

    /**
     * Non-static inner class whose annotated fields ButterKnife.bind fills from the row view
     * passed in.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)//单号
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_status)//状态
        TextView tv_status;
        @BindView(ResourceIds.tv_title)//内容
        TextView tv_title;
        @BindView(ResourceIds.ll_operateNum)
        LinearLayout ll_operateNum;
        @BindView(ResourceIds.tv_totalNum)//总数量
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNum)//总剩余数量
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_operator)//操作人
        TextView tv_operator;

        @BindView(ResourceIds.ll_status)//流转状态
        LinearLayout ll_status;
        @BindView(ResourceIds.tv_fromStatus)//流转状态
        TextView tv_fromStatus;
        @BindView(ResourceIds.tv_toStatus)//流转状态
        TextView tv_toStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
