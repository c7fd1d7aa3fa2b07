/*
 * Renders OrderGoodsDHBillsModal bills as list rows and handles draft deletion in the same way as
 * the OrderGoodsAdapter flow. getView reuses or inflates a row and sets its fixed titles once at
 * inflation. It resets the delete button to hidden, then fills the status, a quantity that adds
 * the gift count, the supplier and department labels, the remark and the create date.
 * confirmDelete deletes local drafts directly and hands other bills to the listener, and items is
 * the shared backing list that setItems replaces.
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

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import logging.Logger;
import app.res.ResourceIds;

public class OrderGoodsDHAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Read once from the session's permission map in the constructor.
	 */
	public boolean canDeleteErpBills=false;
	public String userCode;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutRes.orderGoodsDhBillsItem, parent, false);
			
			viewHolder = new ViewHolder(convertView);
			// These titles are the same for every row, so they are set only when the row is
			// inflated and stay in place when it is recycled.
			viewHolder.tv_deliveryTitle.setText("供应商："); 
			viewHolder.tv_receiverTitle.setText("订货部门：");
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		OrderGoodsDHBillsModal billsModal = (OrderGoodsDHBillsModal) items.get(position);
		// A null or empty bill id shows "无".
		viewHolder.tv_billsNo.setText(TextUtils.isEmpty(billsModal.billsId)?"无":billsModal.billsId);
		// Hiding the button first lets only the draft branch below show it; the other status
		// branches rely on this reset for recycled rows.
		viewHolder.btn_delete.setVisibility(View.GONE);	
		viewHolder.tv_status.setText(billsModal.statusText);

		//单据状态未完成
		if (billsModal.status == 1) {
			viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.statusDraft));
			if (billsModal.isLocalBills) {
				viewHolder.tv_status.setText("本地草稿");
			}else {
				viewHolder.tv_status.setText("ERP草稿");
			}
			// A local draft, or an ERP draft when the user holds the permission, shows delete; an
			// ERP draft without it stays hidden.
			if (billsModal.isLocalBills || canDeleteErpBills) {
				viewHolder.btn_delete.setVisibility(View.VISIBLE);
			}
			
		} else if (billsModal.status == 3) {
			viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.statusClosed));	
		} else {
			viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.statusDefault));	
		}
		
		// Adds the gift count to the total before display: a totalNumber of 10 with
		// getTotalGiftNumber returning 2 shows "12".
		viewHolder.tv_number.setText(""+(billsModal.totalNumber + billsModal.getTotalGiftNumber()));	
		viewHolder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(billsModal.deliveryName, billsModal.deliveryCode));		
		viewHolder.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(billsModal.receiverName, billsModal.receiverCode));
		
		if (TextUtils.isEmpty(billsModal.remark)) {
			viewHolder.layout_remark.setVisibility(View.GONE);
		}else {
			viewHolder.layout_remark.setVisibility(View.VISIBLE);
			viewHolder.tv_remark.setText(billsModal.remark);
		}
		
		viewHolder.tv_createDate.setText(billsModal.createDate);		
		// Re-attached on each bind so a recycled row deletes the position it currently shows.
		viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				confirmDelete(viewHolder, position);
			}
		});
		
		if (StoragePaths.dataCopy) {
			GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_billsNo, billsModal.billsId);
		}	
		
		return convertView;
	}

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

		public ViewHolder(View paramView) {
			ButterKnife.bind(this, paramView);
		}
	}
	
	/**
	 * Skips positions past the end of items. The delete work runs in the listener's onCancel
	 * callback while onConfirm is empty, and the bill is read from items when that callback fires.
	 */
	public  void confirmDelete(final ViewHolder viewHolder,final int position) {
		if(position<items.size()){
			 DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该草稿单据吗？", new DialogUtil.ConfirmListener() {
		         @Override
			    public void onConfirm() {}
		         
		         @Override
		         public void onCancel() {
		        	OrderGoodsDHBillsModal billsModal = (OrderGoodsDHBillsModal) items.get(position);
		  			Logger.log("OrderGoodsDHAdapter onDeleteButtonClick billsId: " + billsModal.billsId);
		  			// A local bill is deleted from the database, removed from items and redrawn;
		  			// other bills reach only the listener, if one is set.
		  			if (billsModal.isLocalBills) {
		  				//--本地单据直接删除
		  				billsModal.deleteFromDatabase();
		  				items.remove(position);
		  				notifyDataSetChanged();
		  			}else {
		  				if (listener != null) {
		  					listener.onDelete(billsModal);
		  				}
		  			}
		         }
		    });
		}
	}

	/**
	 * While null, delete requests for non-local bills have no effect.
	 */
	public OrderGoodsDHDeleteListener listener = null;

	public interface OrderGoodsDHDeleteListener {
		void onDelete(OrderGoodsDHBillsModal billsModal);
	}

	/**
	 * Throws NullPointerException if the session's permissionMap or userInfo is null.
	 */
	public OrderGoodsDHAdapter(Context context) {
		this.context = context;
		this.canDeleteErpBills = AppSession.getInstance().permissionMap.canDeleteErpBills;
		this.userCode = AppSession.getInstance().userInfo.userCode;
	}

	public List items = new ArrayList();

	/**
	 * Hands out the live list rather than a copy.
	 */
	public static List getItems(OrderGoodsDHAdapter adapter) {
		return adapter.items;
	}

	/**
	 * Keeps the given list without copying and always notifies, so in-place edits to the current
	 * list also redraw; a null list makes getCount throw.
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
}
