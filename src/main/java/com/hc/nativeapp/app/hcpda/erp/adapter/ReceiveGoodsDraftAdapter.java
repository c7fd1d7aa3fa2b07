/*
 * Lists receiving-bill drafts, one row per ReceiveGoodsBillsDetailModal, showing bill number,
 * delivery name, totals and time. getView recycles rows through ViewHolder and wires each row's
 * delete button to showDeleteConfirm. After the dialog callback, showDeleteConfirm deletes the
 * draft from the database, removes it from dataList and refreshes the list.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class ReceiveGoodsDraftAdapter extends BaseAdapter {

    public Context context;
    /**
     * A raw list whose elements are cast to ReceiveGoodsBillsDetailModal on each read. After
     * setDataList it is the caller's own object, so a deletion here also removes the item from the
     * caller's list.
     */
    public List dataList = new ArrayList<>();;

    public ReceiveGoodsDraftAdapter(Context context){
        this.context = context;
    }

    public void showDeleteConfirm(ViewHolder holder, int position) {
        // The index is checked and the model is read before the dialog opens, and the same index
        // is removed after the dialog. The list should therefore not change while the dialog is
        // showing.
        if(position < dataList.size()){
            final ReceiveGoodsBillsDetailModal  modal = (ReceiveGoodsBillsDetailModal)dataList.get(position);
            DialogUtil.showOkCancelDialog(context, "确定要删除该单据吗？", "单据号为" + modal.distributionId, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // Removal runs in a fixed order: the database, then the list, then
                    // notifyDataSetChanged, which shifts the rows below up. For example, deleting
                    // position 1 of three drafts leaves two rows, and the old third row becomes
                    // position 1.
                    Logger.log("ReceiveGoodsDraftAdapter onDeleteButtonClick distributionId: " + modal.distributionId);

                    modal.deleteFromDatabase();
                    // position is an int, so List.remove(int) removes by index, not by matching
                    // the object.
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
        // The position is used as the id, so ids shift after every deletion.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row is inflated only when there is no view to recycle. The tag carries the holder
        // so reused rows skip the lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_receive_goods_draft, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final ReceiveGoodsBillsDetailModal  modal = (ReceiveGoodsBillsDetailModal)dataList.get(position);

        holder.tv_billsNo.setText(modal.distributionId);
        holder.tv_deliveryName.setText(modal.deliveryName);
        holder.tv_totalNum.setText(modal.totalNum + "");
        holder.tv_totalOperateNum.setText(modal.totalOperateNum + "");
        holder.tv_dateTime.setText(modal.dateTime);

        final ViewHolder clickHolder = holder;
        // Rebinding replaces the listener left from the view's earlier item, so a click deletes
        // the item that is now at this position.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDeleteConfirm(clickHolder, position);
            }
        });

        // The bill-number text gets a click action carrying distributionId only when the global
        // StoragePaths.dataCopy flag is set.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, modal.distributionId);
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_deliveryName)
        TextView tv_deliveryName;
        @BindView(ResourceIds.tv_receiverName)
        TextView tv_receiverName;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;
        @BindView(ResourceIds.tv_dateTime)
        TextView tv_dateTime;
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
