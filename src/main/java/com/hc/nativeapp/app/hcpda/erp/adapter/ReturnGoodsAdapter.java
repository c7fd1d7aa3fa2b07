/*
 * Shows return bills, one ReturnGoodsBillsModal per row, with number, status, quantity, sender,
 * receiver, an optional remark and the creation date. returnGoodsType chooses the labels for
 * sender and receiver. The status value and isLocalBills decide the status color and whether a
 * delete button appears. Deleting goes through showDeleteConfirm, whose dialog callback removes
 * the bill from the database and from dataList and then refreshes the list.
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

import com.hc.nativeapp.app.hcpda.erp.entity.BaseBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class ReturnGoodsAdapter extends BaseAdapter {

    public Context context;
    /**
     * The values 0 and 1 each select a pair of title texts, and any other value leaves the
     * layout's own titles. It is read only when a row is inflated, so it should be set before the
     * list is shown.
     */
    public int returnGoodsType;

    /**
     * A raw list whose elements are cast to ReturnGoodsBillsModal. After setDataList it is the
     * caller's own object, so deletions here also change the caller's list.
     */
    public List dataList = new ArrayList<>();;

    public ReturnGoodsAdapter(Context context){
        this.context = context;
    }

    public void showDeleteConfirm(ViewHolder holder, int position) {
        // Only the size is checked before the dialog opens. The model is fetched inside the
        // callback, so it is whatever sits at that index when the dialog is answered.
        if(position < dataList.size()){
            DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该草稿单据吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // This cast throws if the element at position is not a ReturnGoodsBillsModal.
                    final ReturnGoodsBillsModal  modal = (ReturnGoodsBillsModal)dataList.get(position);

                    Logger.log("ReturnGoodsAdapter onDeleteButtonClick billsId: " + modal.billsId + " returnGoodsType: " + returnGoodsType);

                    modal.deleteFromDatabase();
                    // position is an int, so List.remove(int) removes by index. The rows below
                    // then shift up on the refresh.
                    dataList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setDataList(List dataList) {
        if(this.dataList != dataList){
            this.dataList = dataList;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change after a deletion.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_return_goods, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // The titles are set only when a row is inflated. Recycled rows keep theirs, which
            // matches only while returnGoodsType stays the same.
            if(0 == returnGoodsType){
                holder.tv_deliveryTitle.setText("返仓门店：");
                holder.tv_receiverTitle.setText("接收仓库：");
            }else if(1 == returnGoodsType){
                holder.tv_deliveryTitle.setText("返厂部门：");
                holder.tv_receiverTitle.setText("接收厂家：");
            }

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The element is cast to ReturnGoodsBillsModal but held as a BaseBillsModal, so every
        // field read below is declared on the base type.
        final BaseBillsModal  modal = (ReturnGoodsBillsModal)dataList.get(position);

        holder.tv_billsNo.setText(modal.billsId);
        holder.tv_status.setText(modal.statusText);

        // Each branch sets both the color and the delete-button visibility, because recycled rows
        // would otherwise keep the previous item's state. Only status 1 together with isLocalBills
        // shows delete, and that case also replaces statusText with a local-draft label. For
        // example, status 1 with isLocalBills false shows the highlight color and no button.
        if(1 == modal.status){
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.highlightText));
            if(modal.isLocalBills){
                holder.tv_status.setText("本地草稿");
                holder.btn_delete.setVisibility(View.VISIBLE);
            }else{
                holder.btn_delete.setVisibility(View.GONE);
            }
        }else if(2 == modal.status){
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.uploadingText));
            holder.btn_delete.setVisibility(View.GONE);
        }else{
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.defaultText));
            holder.btn_delete.setVisibility(View.GONE);
        }


        holder.tv_number.setText(modal.totalNumber + "");
        holder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(modal.deliveryName, modal.deliveryCode));
        holder.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(modal.receiverName, modal.receiverCode));

        // TextUtils.isEmpty treats null and "" alike, so a missing remark hides the whole remark
        // layout. The else branch has to set VISIBLE again because the row may be recycled from
        // one that hid it.
        if(TextUtils.isEmpty(modal.remark)){
            holder.layout_remark.setVisibility(View.GONE);
        }else{
            holder.layout_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(modal.remark);
        }

        holder.tv_createDate.setText(modal.createDate);

        final ViewHolder clickHolder = holder;
        // A new listener is set on each bind, so a click deletes the item now at this position
        // rather than the view's earlier item.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDeleteConfirm(clickHolder, position);
            }
        });

        // The bill-number text gets a click action carrying billsId only when the global
        // StoragePaths.dataCopy flag is set.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, modal.billsId);
        }

        return convertView;
    }

    /**
     * Holds one row's views. The constructor has ButterKnife fill the annotated fields, and
     * getView keeps one holder per row view through the view's tag.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_number)
        TextView tv_number;
        @BindView(ResourceIds.tv_deliveryTitle)
        TextView tv_deliveryTitle;
        @BindView(ResourceIds.tv_deliveryName)
        TextView tv_deliveryName;
        @BindView(ResourceIds.tv_receiverTitle)
        TextView tv_receiverTitle;
        @BindView(ResourceIds.tv_receiverName)
        TextView tv_receiverName;

        @BindView(ResourceIds.layout_remark)
        LinearLayout layout_remark;

        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;
        @BindView(ResourceIds.tv_createDate)
        TextView tv_createDate;

        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
