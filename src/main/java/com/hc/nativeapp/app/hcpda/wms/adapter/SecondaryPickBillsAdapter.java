/*
 * Backs a flat list of secondary pick bills, using the same SecondaryBill model as the allocation
 * list but a different row layout and fields. setBills swaps in the caller's list and notifies the
 * list. getView reuses a recycled row through the holder in its tag and refills all seven text
 * fields on each call.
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

import model.SecondaryBill;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

public class SecondaryPickBillsAdapter extends BaseAdapter {

    /**
     * Must hold SecondaryBill elements because getView casts each one; the caller's list is kept
     * by reference.
     */
    public List bills = new ArrayList();
    public Context context;

    public int selectedPosition;

    public SecondaryPickBillsAdapter(Context context) {
        this.context = context;
    }

    // 刷新界面数据
    public void setBills(List newBills) {
        // notifyDataSetChanged runs even when the same list is passed, so a list changed in place
        // still redraws.
        if (bills != newBills)
            bills = newBills;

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
        // Positions serve as ids, so ids do not stay with a bill when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 1.加载列表项
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_secondary_pick_bills, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // 2.取出保存在列表项中的ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }

        // 3.设置显示内容
        SecondaryBill bill = (SecondaryBill) bills.get(position);

        // The bill number view shows pickBillsNo, not billNo, which the allocation list uses for
        // the same view id.
        holder.tv_billsNo.setText(bill.pickBillsNo);
        holder.tv_status.setText(bill.status);
        holder.tv_erpBillsNo.setText(bill.erpNo);
        holder.tv_pickTime.setText(bill.pickTime);
        holder.tv_salesShopName.setText(bill.salesShopName);
        holder.tv_operator.setText(bill.operator);
        holder.tv_operateTime.setText(bill.operateTime);

        // 4.条码点击事件（测试环境使用）
        if (StoragePaths.dataCopy) {
            // Only when StoragePaths.dataCopy is on do the pick bill number and ERP number views
            // get a click action, each carrying the value it shows.
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, bill.pickBillsNo);
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_erpBillsNo, bill.erpNo);
        }
        // 4.条码点击事件（测试环境使用）

        return convertView;
    }

    // 使用此绑定框架可取消 findViewById方式查找控件
    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_erpBillsNo)
        TextView tv_erpBillsNo;
        @BindView(ResourceIds.tv_pickTime)
        TextView tv_pickTime;
        @BindView(ResourceIds.tv_salesShopName)
        TextView tv_salesShopName;
        @BindView(ResourceIds.tv_operator)
        TextView tv_operator;
        @BindView(ResourceIds.tv_operateTime)
        TextView tv_operateTime;

        public ViewHolder(View itemView) {
            // ViewHolder初始化的时候会传入视图View，然后用ButterKnife.bind(this,itemView)绑定控件
            ButterKnife.bind(this, itemView);
        }
    }
}
