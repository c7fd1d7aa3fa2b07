/*
 * Feeds a list of distribution bill records to an Android list view, with one row per record. Each
 * row's text, colour and visibility come from the record's fields. Rows are recycled through a
 * ViewHolder stored as the view's tag, so getView sets visibility explicitly in every branch to
 * undo what an earlier record left. The constructor reads the delete permission and operator code
 * from the app session once. Draft rows may show a delete button. Its dialog handler deletes local
 * drafts from the database and the list here, and hands other drafts to an OnDeleteListener set by
 * the caller.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.DistributionBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.util.GoodsBarcodeUtils;
import app.util.DialogUtil;
import app.util.StoragePaths;
import app.util.AppSession;

import logging.Logger;

public class DistributionBillsAdapter extends BaseAdapter {

    public List<DistributionBillsModal> bills = new ArrayList<>();

    public Context context;

    public OnDeleteListener deleteListener = null;

    public boolean canDeleteErpBills;//判断操作员是否能删除ERP单据
    public String operatorCode;

    public DistributionBillsAdapter(Context context) {
        this.context = context;
        // This is read only at construction, so an existing adapter does not see later permission
        // changes.
        this.canDeleteErpBills = AppSession.getInstance().permissionMap.canDeleteErpBills;
        this.operatorCode = AppSession.getInstance().userInfo.userCode;
    }

    /**
     * The caller's list is kept as it is, not copied, so later edits to it show after the next
     * refresh. The refresh runs even when the same list is passed again.
     */
    public void setBills(List<DistributionBillsModal> bills) {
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // cached in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.distributionBillsItem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DistributionBillsModal item = bills.get(position);
        holder.tv_billsNo.setText(item.billsId);
        holder.tv_status.setText(item.statusText);
        // Only drafts (status 1) can show delete. Local drafts always show it, and ERP drafts show
        // it only with the permission. For example, an ERP draft without the permission hides the
        // button. For drafts, the status label replaces statusText.
        if (item.status == 1) {// 草稿
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.draftStatus));
            if (item.isLocalBills || canDeleteErpBills) {
                holder.btn_delete.setVisibility(View.VISIBLE);
            } else {
                holder.btn_delete.setVisibility(View.GONE);
            }
            if (item.isLocalBills) {
                holder.tv_status.setText("本地草稿");
            } else {
                holder.tv_status.setText("ERP草稿");
            }
        } else if (item.status == 3) {
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.accentStatus));
            holder.btn_delete.setVisibility(View.GONE);
        } else {
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.defaultStatus));
            holder.btn_delete.setVisibility(View.GONE);
        }
        // Appending an empty string turns the total into text for setText.
        holder.tv_number.setText(item.totalNumber + "");
        holder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(item.deliveryName, item.deliveryCode));
        holder.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(item.receiverName, item.receiverCode));
        // A null or empty remark hides the whole remark layout, not just the text view.
        if (TextUtils.isEmpty(item.remark)) {
            holder.layout_remark.setVisibility(View.GONE);
        } else {
            holder.layout_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(item.remark);
        }
        if (TextUtils.isEmpty(item.manualBillsNo)) {
            holder.tv_manualBillsNo.setVisibility(View.GONE);
        } else {
            holder.tv_manualBillsNo.setVisibility(View.VISIBLE);
            holder.tv_manualBillsNo.setText("手工单号：" + item.manualBillsNo);
        }
        holder.tv_createDate.setText(item.createDate);
        // A new listener is set on every bind, so a recycled button acts on the row it now shows.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(holder, position);
            }
        });
        // The bill number gets the click action from GoodsBarcodeUtils only while the global
        // dataCopy flag is on.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, item.billsId);
        }
        return convertView;
    }

    public void onDeleteClick(ViewHolder holder, int position) {
        // This guards against a position past the end of the list, for example after the list has
        // shrunk since the row was bound.
        if (position < bills.size()) {
            DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该草稿单据吗？",
                    new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            // The item is looked up again by position when the dialog is answered,
                            // not captured at bind time.
                            DistributionBillsModal item = bills.get(position);
                            Logger.log("DistributionBillsAdapter onDeleteButtonClick billsId: " + item.billsId);
                            // 本地草稿直接删除，ERP草稿交给监听者处理
                            if (item.isLocalBills) {
                                item.deleteFromDatabase();
                                // A local draft is removed from the database and the list, and the
                                // view is refreshed here without involving the listener.
                                bills.remove(position);
                                notifyDataSetChanged();
                            } else if (deleteListener != null) {
                                deleteListener.onDelete(item);
                            }
                        }
                    });
        }
    }

    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_number)
        TextView tv_number;
        @BindView(ResourceIds.tv_deliveryName)
        TextView tv_deliveryName;
        @BindView(ResourceIds.tv_receiverName)
        TextView tv_receiverName;
        @BindView(ResourceIds.layout_remark)
        LinearLayout layout_remark;
        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;
        @BindView(ResourceIds.tv_manualBillsNo)
        TextView tv_manualBillsNo;
        @BindView(ResourceIds.tv_createDate)
        TextView tv_createDate;
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner to handle ERP drafts. The adapter does not remove those from its
     * list itself.
     */
    public interface OnDeleteListener {
        void onDelete(DistributionBillsModal item);
    }
}
