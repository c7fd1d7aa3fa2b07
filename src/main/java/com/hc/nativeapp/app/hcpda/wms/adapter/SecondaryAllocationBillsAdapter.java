/*
 * Backs a flat list of secondary allocation bills, one row per SecondaryBill. setBills swaps in
 * the caller's list and notifies the list. getView inflates a row only when no recycled view is
 * passed, keeps its holder in the view tag, and refills every text field, so a recycled row never
 * shows the previous bill's values. When StoragePaths.dataCopy is on, the bill number and ERP
 * number views also get a click action.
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

public class SecondaryAllocationBillsAdapter extends BaseAdapter {

    /**
     * Must hold SecondaryBill elements because getView casts each one; the caller's list is kept
     * by reference, not copied.
     */
    public List bills = new ArrayList();
    public Context context;

    public int selectedPosition;

    public SecondaryAllocationBillsAdapter(Context context) {
        this.context = context;
    }

    // 刷新界面数据
    public void setBills(List newBills) {
        // The notify runs even when the same list is passed, so refilling that list in place and
        // calling setBills again redraws it.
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
        // Positions serve as ids, so an id belongs to a slot in the list, not to a bill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 1.加载列表项
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_secondary_allocation_bills, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // 2.取出保存在列表项中的ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }

        // 3.设置显示内容
        SecondaryBill bill = (SecondaryBill) bills.get(position);

        holder.tv_billsNo.setText(bill.billNo);
        holder.tv_status.setText(bill.status);
        holder.tv_erpBillsNo.setText(bill.erpNo);
        holder.tv_orderTime.setText(bill.orderTime);
        holder.tv_customerName.setText(bill.customerName);
        holder.tv_mobile.setText(bill.mobile);
        // Each quantity is paired with its own unit field: total, remaining and operated
        // quantities are formatted separately by GoodsBarcodeUtils.formatQuantity.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(bill.totalNum, bill.totalUnit));
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(bill.totalLeftNum, bill.totalLeftUnit));
        holder.tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(bill.totalOperateNum, bill.totalOperateUnit));

        // 4.条码点击事件（测试环境使用）
        if (StoragePaths.dataCopy) {
            // Each view gets the value it displays, so a click acts on the shown bill number or
            // ERP number.
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, bill.billNo);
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
        @BindView(ResourceIds.tv_orderTime)
        TextView tv_orderTime;
        @BindView(ResourceIds.tv_customerName)
        TextView tv_customerName;
        @BindView(ResourceIds.tv_mobile)
        TextView tv_mobile;

        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;

        public ViewHolder(View itemView) {
            // ViewHolder初始化的时候会传入视图View，然后用ButterKnife.bind(this,itemView)绑定控件
            ButterKnife.bind(this, itemView);
        }
    }
}
