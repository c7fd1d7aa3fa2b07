/*
 * Turns a list of AsnBill objects into rows showing bill number, status, ERP number, delivery
 * name, operator, an optional receiver name and two quantities. Rows are inflated from
 * receive_bills_item once and reused through the ViewHolder in the view tag. Every shown field is
 * rewritten on each getView call, so a recycled row displays only its new bill.
 * StoragePaths.dataCopy, read at draw time, decides whether the two number fields get click
 * actions.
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

import model.AsnBill;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/*
显示收货单据的信息
*/
public class ReceiveGoodsBillsAdapter extends BaseAdapter {

    /**
     * Elements are cast to AsnBill in getView. The list must not be null, because getCount calls
     * size().
     */
    public List items = new ArrayList<>();
    public Context context;


    public ReceiveGoodsBillsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Always notifies, even when handed the list it already holds, so changes made in place show
     * up.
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder ;
        // Only one layout is used here, so no flag is consulted when inflating.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes.receive_bills_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AsnBill bills = (AsnBill) items.get(i);
        holder.tv_billsNo.setText(bills.billNo);
        holder.tv_status.setText(bills.statusText);
        holder.tv_erpBillsNo.setText(bills.erpNo);
        holder.tv_deliveryName.setText(bills.deliveryName);
        holder.tv_operator.setText(bills.operator);

        // Visibility follows the hasReceiverName flag, not whether receiverName is empty. When the
        // flag is false, the old text stays in the hidden view.
        if(bills.hasReceiverName) {
            holder.ll_receiverName.setVisibility(View.VISIBLE);
            holder.tv_receiverName.setText(bills.receiverName);
        } else {
            holder.ll_receiverName.setVisibility(View.GONE);
        }

        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(bills.totalQty, bills.totalUnit));

        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(bills.leftQty, bills.leftUnit));

        // Both number fields get click actions bound to the current bill's values, and only while
        // dataCopy is set.
        if(StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, bills.billNo);
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_erpBillsNo, bills.erpNo);
        }

        return view;
    }

    public class ViewHolder {

        @BindView(ResourceIds.tv_billsNo) TextView tv_billsNo;
        @BindView(ResourceIds.tv_status) TextView tv_status;
        @BindView(ResourceIds.tv_erpBillsNo) TextView tv_erpBillsNo;
        @BindView(ResourceIds.ll_receiverName) LinearLayout ll_receiverName;
        @BindView(ResourceIds.tv_receiverName) TextView tv_receiverName;
        @BindView(ResourceIds.tv_deliveryName) TextView tv_deliveryName;
        @BindView(ResourceIds.tv_totalNum) TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNum) TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_operator) TextView tv_operator;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
