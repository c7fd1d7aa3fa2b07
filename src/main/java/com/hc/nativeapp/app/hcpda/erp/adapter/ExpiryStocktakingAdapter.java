/*
 * Shows the expiry stocktaking bills as rows of a list view and lets draft bills be deleted.
 * getView inflates a row once, keeps its views in a ViewHolder stored as the row's tag, and
 * refills that holder from the bill at each position. The delete button, shown only on draft rows,
 * leads to confirmDelete. It asks in a dialog, then deletes the bill's stored record and removes
 * it from the bills list. Callers hand over the list through setBills; the adapter then reads and
 * removes items of that same list.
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

import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class ExpiryStocktakingAdapter extends BaseAdapter {

    // 定义成员变量
    public Context context;
    /**
     * Raw list whose items getView and confirmDelete cast to ExpiryStocktakingBillsModal. It
     * starts empty, so getCount is 0 before setBills.
     */
    public List bills = new ArrayList();		// 盘点单列表

    public ExpiryStocktakingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list instance, not a copy. It notifies even when the same list is passed,
     * so a caller that changed the list in place can call this to refresh.
     */
    public void setBills(List bills) {
        if (this.bills != bills) {
            this.bills = bills;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.bills.size();
    }

    @Override
    public Object getItem(int position) {
        return this.bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 当前需要显示的数据
        ExpiryStocktakingBillsModal modal;

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.adapter_expiry_stocktaking_bills, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            // The fixed titles and the hidden number and remark lines are set only when a row is
            // inflated; recycled rows keep them.
            viewHolder.tv_officeTitle.setText("盘点部门：");
            viewHolder.tv_numberTitle.setText("盘点数量：");
            viewHolder.layout_number.setVisibility(View.GONE);
            viewHolder.layout_remark.setVisibility(View.GONE);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        modal = (ExpiryStocktakingBillsModal) bills.get(position);


        // A null or empty billsId shows the placeholder text instead of a blank.
        if (TextUtils.isEmpty(modal.billsId)) {
            viewHolder.tv_billsNo.setText("无");
        }
        else {
            viewHolder.tv_billsNo.setText(modal.billsId);
        }

        // Hidden on every bind, so a recycled row that last showed a draft does not keep its
        // delete button for a non-draft bill.
        viewHolder.btn_delete.setVisibility(View.GONE);
        viewHolder.tv_status.setText(modal.statusText);
        // Status 1 is the draft case. Its colour and fixed label replace the statusText set just
        // above, and only this case shows the delete button.
        if (modal.status == 1) {
            viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_draft));
            viewHolder.tv_status.setText("草稿单");
            viewHolder.btn_delete.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_normal));
        }

        // Concatenating with an empty string turns the total into text for setText.
        viewHolder.tv_numberName.setText("" + modal.totalNumber);
        viewHolder.tv_officeName.setText(GoodsBarcodeUtils.formatWithPrefix(modal.departmentName, modal.departmentCode));
        viewHolder.tv_createDate.setText(modal.createDate);

        // 给删除按钮设置点击事件
        final ViewHolder finalHolder = viewHolder;
        // A new listener is set on every bind and captures this bind's position, so a recycled
        // button acts on the bill the row now shows.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(finalHolder, position);
            }
        });

        // 如果是测试版，给单号绑定点击操作
        if (StoragePaths.dataCopy) {
            // The barcode click action on the bill number is bound only while the dataCopy flag is
            // set.
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_billsNo, modal.billsId);
        }

        return convertView;
    }

    /**
     * 确认删除草稿单据
     */
    public void confirmDelete(final ViewHolder holder, final int position) {
        // Returns silently when the position is no longer in the list, e.g. position 5 after the
        // list has shrunk to 5 bills.
        if (position >= bills.size()) {
            return;
        }

        DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该草稿单据吗？", new DialogUtil.ConfirmListener() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The bill is read by the captured position when the dialog callback runs. Its
                // stored record is deleted, then it is removed from the list and the rows refresh.
                ExpiryStocktakingBillsModal modal = (ExpiryStocktakingBillsModal) bills.get(position);
                Logger.log("ExpiryStocktakingAdapter onDeleteButtonClick billsId: " + modal.billsId);
                modal.deleteFromDatabase();
                bills.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    // 定义XML控件变量
    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;			// 单据编号
        @BindView(ResourceIds.tv_status)
        TextView tv_status;					// 单据状态
        @BindView(ResourceIds.layout_number)
        LinearLayout layout_number;			// 数量行
        @BindView(ResourceIds.tv_officeTitle)
        TextView tv_officeTitle;		// 部门标题
        @BindView(ResourceIds.tv_officeName)
        TextView tv_officeName;			// 部门名称
        @BindView(ResourceIds.tv_numberTitle)
        TextView tv_numberTitle;		// 数量标题
        @BindView(ResourceIds.tv_numberName)
        TextView tv_numberName;			// 数量
        @BindView(ResourceIds.layout_remark)
        LinearLayout layout_remark;			// 备注
        @BindView(ResourceIds.tv_remark)            // 备注信息
        TextView tv_remark;
        @BindView(ResourceIds.tv_createDate)
        TextView tv_createDate;				// 日期
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;		// 删除按钮

        /**
         * ButterKnife.bind fills the annotated fields through the generated
         * ExpiryStocktakingAdapter$ViewHolder_ViewBinding. The fields stay null until this runs.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
