/*
 * Fills the rows of a list of picking bills, taking each row from a PickingGoodsBillsModal in
 * bills and reusing inflated row views through ViewHolder tags. getView reads billsType and
 * checkType to choose the bill-number label, which quantity to show and whether the relation row
 * is hidden, so both should be set before rows are drawn. Draft rows show a delete button that
 * opens a confirmation dialog. Local drafts are removed from the database and from the list here,
 * while other bills are handed to deleteListener.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;
import app.util.DialogUtil;

import logging.Logger;

public class PickingGoodsBillsAdapter extends BaseAdapter{

	public Context context;

    /**
     * Raw list whose elements are cast to PickingGoodsBillsModal in getView and in the dialog
     * callback, so an element of any other type throws ClassCastException.
     */
    public List bills = new ArrayList();// 单据信息

    /**
     * Receives non-local bills picked for deletion; while it is null, such a deletion is only
     * logged.
     */
    public OnDeleteListener deleteListener = null;

    /**
     * getView acts only on 0 and 1. With any other value, the label and the quantity keep their
     * layout or recycled text.
     */
    public int billsType;

    /**
     * Only read when billsType is 1, and a value of 1 also hides the relation row.
     */
    public int checkType;
	
	/**
	 * Cached views for one row, stored as the row's tag so that recycled rows skip the lookups.
	 */
	public class ViewHolder{
		
		@BindView(ResourceIds.tv_billsNoText)
		TextView tv_billsNoText;
		@BindView(ResourceIds.tv_billsNo)
		TextView tv_billsNo;
		@BindView(ResourceIds.tv_status)
		TextView tv_status;
		@BindView(ResourceIds.layout_relationBillsNo)
		LinearLayout layout_relationBillsNo;
		@BindView(ResourceIds.tv_relationBillsNo)
		TextView tv_relationBillsNo;
		@BindView(ResourceIds.tv_number)
		TextView tv_number;
		@BindView(ResourceIds.tv_deliveryName)
		TextView tv_deliveryName;
		@BindView(ResourceIds.tv_receiverName)
		TextView tv_receiverName;
		@BindView(ResourceIds.tv_createDate)
		TextView tv_createDate;
		@BindView(ResourceIds.btn_delete)
		Button btn_delete;

		
		public ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
	
	public PickingGoodsBillsAdapter(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, and refreshes even when the same list is
	 * passed again.
	 */
	public void setBills(List bills)
	{
		if(this.bills != bills)
			this.bills = bills;
		
		notifyDataSetChanged();
	}
	
	/**
	 * 弹出提示
	 */
	public void confirmDelete(final ViewHolder itemHolder, final int position)
	{
		// A position past the end, for example after the list has shrunk, opens no dialog.
		if(position < bills.size())
		{
			DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该草稿单据吗？", new DialogUtil.ConfirmListener(){

				@Override
				public void onConfirm()
				{
				}

				@Override
				public void onCancel()
				{
					// Reads the bill at the position that was captured when the dialog was built.
					PickingGoodsBillsModal billsInfo = (PickingGoodsBillsModal)bills.get(position);
					
					Logger.log("PickingGoodsBillsAdapter onDeleteButtonClick billsId: "+billsInfo.billsId+" billsType: "+billsType+" checkType: "+checkType);
					
					// A local draft is deleted and removed from the list here. Any other bill
					// stays in the list for the listener to handle.
					if(billsInfo.isLocalBills)
					{
						billsInfo.deleteFromDatabase();
						bills.remove(position);
						notifyDataSetChanged();
					}
					else
					{
						if(deleteListener != null)
							deleteListener.onBillDelete(billsInfo);
					}
				}
			});
		}
	}
	
	@Override
	public int getCount()
	{
		return bills.size();
	}

	@Override
	public Object getItem(int position)
	{
		return bills.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row index serves as the id, so ids shift whenever items are removed or inserted.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null)
		{
			view = LayoutInflater.from(context).inflate(LayoutRes.item_picking_goods_bills, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
			
			// The label depends only on billsType and checkType, so it is set once at inflation
			// and recycled rows keep it.
			if(billsType == 0)
				holder.tv_billsNoText.setText("拣货单号：");
			else if(billsType == 1)
			{
				if(checkType == 0)
					holder.tv_billsNoText.setText("复核单号：");
				else if(checkType == 1)
					holder.tv_billsNoText.setText("配送单号：");
			}
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		
		// For a stale position, the row is returned with whatever contents it had before.
		if(position < bills.size())
		{
			PickingGoodsBillsModal billsInfo = (PickingGoodsBillsModal)bills.get(position);

            holder.tv_billsNo.setText(billsInfo.billsId);
			holder.tv_status.setText(billsInfo.statusText);
			// 1: 草稿, 2: 已完成
			if(billsInfo.status == 1)
            {
				// Drafts get the draft colour and a visible delete button, and the model's
				// statusText is replaced by a local or ERP draft label.
				holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_draft));
                holder.btn_delete.setVisibility(View.VISIBLE);
                if (billsInfo.isLocalBills) {
                    holder.tv_status.setText("本地草稿");
                } else {
                    holder.tv_status.setText("ERP草稿");
                }
            }
            else if(billsInfo.status == 2)
            {
                holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_normal));
                holder.btn_delete.setVisibility(View.GONE);
            }
            else
            {
                // Any status other than 1 or 2 is shown like a finished bill, with no delete
                // button.
                holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_normal));
                holder.btn_delete.setVisibility(View.GONE);
            }

			holder.tv_relationBillsNo.setText(billsInfo.relationId);
            if(billsType == 0)
            {
				// Appending an empty string makes the count text. Passing a bare int to setText
				// would be treated as a string resource id.
				holder.tv_number.setText(billsInfo.totalPlanNumber+"");
            }
            else if(billsType == 1)
            {
				holder.tv_number.setText(billsInfo.totalNumber+"");
				
				if(checkType == 1)
				{
					// The relation row is never made visible again here, so it stays hidden on any
					// row where this ran.
					holder.layout_relationBillsNo.setVisibility(View.GONE);
				}
            }

			holder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(billsInfo.deliveryName, billsInfo.deliveryCode));
			holder.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(billsInfo.receiverName, billsInfo.receiverCode));
			holder.tv_createDate.setText(billsInfo.createDate);
			// The listener is replaced on every bind, so a recycled row asks to delete the bill at
			// its current position.
			holder.btn_delete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view)
				{
					confirmDelete(holder, position);
				}
			});

            // The click action on the bill number is added only when StoragePaths.dataCopy is
            // set.
            if(StoragePaths.dataCopy)
            {
                GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, billsInfo.billsId);
            }
		}
			
		
		return view;
	}
	
	/**
	 * Implemented by the owner to delete bills that are not stored locally.
	 */
	public interface OnDeleteListener {
		public void onBillDelete(PickingGoodsBillsModal billsInfo);
    }
}
