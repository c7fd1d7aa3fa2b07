/*
 * Renders a list of OrderGoodsBillsModal bills as list rows and handles deletion of draft bills.
 * getView inflates a row or reuses a recycled one, caching its views in a ViewHolder. It then
 * fills in the status text and colour, the quantity, the delivery and receiver labels, and the
 * optional remark and manual-number rows. The delete button goes through confirmDelete, which
 * removes local drafts itself and passes any other bill to the listener. items is the shared
 * backing list; callers replace it through setItems, and the delete permission is read once from
 * AppSession when the adapter is built.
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

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsBillsModal;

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

public class OrderGoodsAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Copied from the session's permission map in the constructor, so a later change in the
	 * session does not reach an adapter that already exists.
	 */
	public boolean canDeleteErpBills=false;
	public String userCode;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever an item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A null convertView means there is no recycled row; the new row's holder is stored as its
		// tag so later calls can skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutRes.orderGoodsBillsItem, parent, false);
			
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The cast assumes every element of items is an OrderGoodsBillsModal; setItems takes a raw
		// List and does not check this.
		OrderGoodsBillsModal billsModal = (OrderGoodsBillsModal) items.get(position);
		viewHolder.tv_billsNo.setText(billsModal.billsId);
		viewHolder.tv_status.setText(billsModal.statusText);

		//单据状态未完成
		if (billsModal.status == 1) {
			viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.statusDraft));
			if (!billsModal.isLocalBills && !canDeleteErpBills) {
				// Every branch sets the button's visibility explicitly, because a recycled row may
				// still carry the previous bill's state.
				viewHolder.btn_delete.setVisibility(View.GONE);	
			}else {
				viewHolder.btn_delete.setVisibility(View.VISIBLE);
			}
			
			if (billsModal.isLocalBills) {
				viewHolder.tv_status.setText("本地草稿");
			}else {
				viewHolder.tv_status.setText("ERP草稿");
			}
		} else if (billsModal.status == 3) {
			viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.statusClosed));
			viewHolder.btn_delete.setVisibility(View.GONE);	
		} else {
			viewHolder.tv_status.setTextColor(context.getResources().getColor(ColorRes.statusDefault));
			viewHolder.btn_delete.setVisibility(View.GONE);	
		}
		
		// Concatenating with an empty string hands setText a CharSequence rather than a number.
		viewHolder.tv_number.setText(""+billsModal.totalNumber);
		
		//----0:仓库， 1：供应商
		if(billsModal.orderGoodsType == 0) {
			viewHolder.tv_deliveryNameText.setText("发货仓库："); 
			viewHolder.layout_deliveryName.setVisibility(View.VISIBLE);
		}else if (billsModal.orderGoodsType == 1) {
			viewHolder.tv_deliveryNameText.setText("发货供应商："); 
			viewHolder.layout_deliveryName.setVisibility(View.VISIBLE);
		}else {
			viewHolder.layout_deliveryName.setVisibility(View.GONE);
		}
		
		viewHolder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(billsModal.deliveryName, billsModal.deliveryCode));
		
		viewHolder.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(billsModal.receiverName, billsModal.receiverCode));
		
		if (TextUtils.isEmpty(billsModal.remark)) {
			viewHolder.layout_remark.setVisibility(View.GONE);
		}else {
			viewHolder.layout_remark.setVisibility(View.VISIBLE);
			viewHolder.tv_remark.setText(billsModal.remark);
		}
		
		// The row appears when either value is present, and the missing one shows "无"; an empty
		// manualBillsNo with a deliverDate set shows "无" beside the date.
		if (TextUtils.isEmpty(billsModal.manualBillsNo) && TextUtils.isEmpty(billsModal.deliverDate) ) {
			viewHolder.layout_manualBillsNo.setVisibility(View.GONE);
		}else {
			viewHolder.layout_manualBillsNo.setVisibility(View.VISIBLE);
			
			if (TextUtils.isEmpty(billsModal.manualBillsNo)) {
				viewHolder.tv_manualBillsNo.setText("无");
			}else {
				viewHolder.tv_manualBillsNo.setText(billsModal.manualBillsNo);
			}
			
			if (TextUtils.isEmpty(billsModal.deliverDate)) {
				viewHolder.tv_deliverDate.setText("无");
			}else {
				viewHolder.tv_deliverDate.setText(billsModal.deliverDate);
			}
		}
		
		viewHolder.tv_createDate.setText(billsModal.createDate);		
		// A fresh listener is attached on every bind, so a recycled row's button acts on the
		// position it currently shows.
		viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				confirmDelete(viewHolder, position);
			}
		});
		
		// The bill-number click action is bound only when dataCopy is set.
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
		@BindView(ResourceIds.layout_deliveryName)
		LinearLayout layout_deliveryName;
		@BindView(ResourceIds.tv_deliveryNameText)
		TextView tv_deliveryNameText;
		@BindView(ResourceIds.tv_deliveryName)
		TextView tv_deliveryName;
		@BindView(ResourceIds.tv_receiverName)
		TextView tv_receiverName;
		@BindView(ResourceIds.layout_remark)
		LinearLayout layout_remark;
		@BindView(ResourceIds.tv_remark)
		TextView tv_remark;
		@BindView(ResourceIds.layout_manualBillsNo)
		LinearLayout layout_manualBillsNo;
		@BindView(ResourceIds.tv_manualBillsNo)
		TextView tv_manualBillsNo;
		@BindView(ResourceIds.tv_deliverDate)
		TextView tv_deliverDate;
		@BindView(ResourceIds.tv_createDate)
		TextView tv_createDate;
		@BindView(ResourceIds.btn_delete)
		Button btn_delete;

		public ViewHolder(View paramView) {
			ButterKnife.bind(this, paramView);
		}
	}
	
	/**
	 * Does nothing when position is no longer inside items, as after the list has shrunk. The
	 * delete work sits in the dialog listener's onCancel callback, and onConfirm is empty. The
	 * bill is read from items at the moment the callback runs, so it is whatever then sits at that
	 * index.
	 */
	public  void confirmDelete(final ViewHolder viewHolder,final int position) {
		if(position<items.size()){
			 DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该草稿单据吗？", new DialogUtil.ConfirmListener() {
		         @Override
			    public void onConfirm() {}
		         
		         @Override
		         public void onCancel() {
		        	OrderGoodsBillsModal billsModal = (OrderGoodsBillsModal) items.get(position);
		  			Logger.log("OrderGoodsAdapter onDeleteButtonClick billsId: " + billsModal.billsId);
		  			// A local bill is removed from the database and from items, then the list
		  			// redraws. Any other bill goes only to listener, and nothing happens if no
		  			// listener is set.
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
	 * Receives non-local bills chosen for deletion; while it is null those requests are dropped.
	 */
	public OrderGoodsDeleteListener listener = null;

	public interface OrderGoodsDeleteListener {
		void onDelete(OrderGoodsBillsModal billsModal);
	}

	/**
	 * A null permissionMap or userInfo in the session makes this constructor throw
	 * NullPointerException.
	 */
	public OrderGoodsAdapter(Context context) {
		this.context = context;
		this.canDeleteErpBills = AppSession.getInstance().permissionMap.canDeleteErpBills;
		this.userCode = AppSession.getInstance().userInfo.userCode;
	}

	public List items = new ArrayList();

	/**
	 * Returns the live list, not a copy, so changes made through it appear once
	 * notifyDataSetChanged runs.
	 */
	public static List getItems(OrderGoodsAdapter adapter) {
		return adapter.items;
	}

	/**
	 * The given list is kept as it is, without copying. notifyDataSetChanged runs even when the
	 * same instance is passed again, so in-place edits still redraw. A null list makes getCount
	 * throw.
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
