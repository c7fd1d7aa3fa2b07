/*
 * Lists deliver-goods bills in a BaseAdapter, one row per DeliverGoodsBillsModal. Callers hand in
 * the list with setBills. getView reuses rows through the ViewHolder stored as each row's tag,
 * then sets every widget's text, color and visibility from the bill, including a delete button
 * that only a status-1 local bill shows. Pressing that button goes through deleteBill, which opens
 * a dialog and, in its callback, calls deleteFromDatabase on the bill, removes it from the list
 * and redraws. The list object is shared with the caller, so a change made on either side appears
 * after the next notifyDataSetChanged.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import app.res.ResourceIds;

public class DeliverGoodsAdapter extends android.widget.BaseAdapter {
    /**
     * Backing list. setBills stores the caller's list reference here rather than copying it.
     */
    public List<DeliverGoodsBillsModal> bills = new ArrayList<>();
    public Context context;
    /**
     * Within this class it is only read for the log line written when a bill is deleted.
     */
    public int operateType;


    public DeliverGoodsAdapter(Context context) {
        this.context = context;
    }


    /**
     * The reference is replaced only when a different list is passed, but notifyDataSetChanged
     * always runs. Passing the same list again after editing it in place is therefore enough to
     * redraw the rows.
     */
    public void setBills(List<DeliverGoodsBillsModal> bills) {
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
        // Ids are positions, so they shift when an earlier bill is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is nothing to recycle. The holder kept as the tag
        // lets a recycled row skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_deliver_goods, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DeliverGoodsBillsModal bills = this.bills.get(position);

        viewHolder.tv_billsNo.setText(bills.billsId);
        viewHolder.tv_status.setText(bills.statusText);
        // Status picks the text color: 1, 2 and 3 each have their own color, and any other value
        // uses the default. Every branch sets btn_delete's visibility, because a recycled row may
        // still show the button from the previous bill.
        if (bills.status == 1) {
            viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_wait));
            // A status-1 bill marked as local replaces the status text with a local-draft label.
            // It is the only case that shows the delete button.
            if (bills.isLocalBills) {
                viewHolder.tv_status.setText("本地草稿");
                viewHolder.btn_delete.setVisibility(View.VISIBLE);
            }else{
                viewHolder.btn_delete.setVisibility(View.GONE);
            }
        } else if (bills.status == 2) {
            viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_approve));
            viewHolder.btn_delete.setVisibility(View.GONE);
        } else if (bills.status == 3) {
            viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_reject));
            viewHolder.btn_delete.setVisibility(View.GONE);
        } else {
            viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_default));
            viewHolder.btn_delete.setVisibility(View.GONE);
        }
        // Concatenating with an empty string hands setText a String; the int overload of setText
        // would read the number as a string resource id.
        viewHolder.tv_number.setText("" + bills.totalNumber);
        viewHolder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.deliveryName, bills.deliveryCode));
        viewHolder.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.receiverName, bills.receiverCode));
        // Both branches set visibility, so a recycled row never keeps the previous bill's remark
        // block.
        if (TextUtils.isEmpty(bills.remark)) {
            viewHolder.layout_remark.setVisibility(View.GONE);
        } else {
            viewHolder.layout_remark.setVisibility(View.VISIBLE);
            viewHolder.tv_remark.setText(bills.remark);
        }
        // The reject reason block appears only for status 3 with a non-empty reason. For example,
        // status 3 with an empty reason hides it, and so does status 2 with any reason.
        if (bills.status == 3 && !TextUtils.isEmpty(bills.reason)) {
            viewHolder.layout_rejectReason.setVisibility(View.VISIBLE);
            viewHolder.tv_rejectReason.setText(bills.reason);
        } else {
            viewHolder.layout_rejectReason.setVisibility(View.GONE);
        }
        viewHolder.tv_createDate.setText(bills.createDate);
        final ViewHolder holder = viewHolder;
        // A new listener is set on every bind, so the button acts on the position this row shows
        // now.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBill(holder, position);
            }
        });
        // When StoragePaths.dataCopy is set, the bill number view gets the click action from
        // GoodsBarcodeUtils.bindClickAction for this bill id.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_billsNo, bills.billsId);
        }

        return convertView;
    }

    /**
     * Opens an OK/cancel dialog for the bill at position. It does nothing when position is already
     * at or past the end of the list.
     */
    public void deleteBill(final ViewHolder holder, final int position) {
        if (position < bills.size()) {
            DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该草稿单据吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    // The bill is looked up again when the callback runs. Its stored record goes
                    // through deleteFromDatabase, then it leaves the list and the rows redraw, so
                    // every later bill moves up one position.
                    DeliverGoodsBillsModal modal = bills.get(position);
                    Logger.log("DeliverGoodsAdapter onDeleteButtonClick billsId: " + modal.billsId + " deliverGoodsOperateType: " + operateType);
                    modal.deleteFromDatabase();
                    bills.remove(position);
                    notifyDataSetChanged();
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
        @BindView(ResourceIds.layout_rejectReason)
        LinearLayout layout_rejectReason;
        @BindView(ResourceIds.tv_rejectReason)
        TextView tv_rejectReason;
        @BindView(ResourceIds.tv_createDate)
        TextView tv_createDate;
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        /**
         * ButterKnife.bind finds DeliverGoodsAdapter$ViewHolder_ViewBinding and runs its
         * constructor, which fills the fields above; an id missing from the row layout throws
         * there.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
