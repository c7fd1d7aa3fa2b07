/*
 * Shows tally bills as list rows with number, status, quantity, remark, date, shop and person,
 * plus a delete or cancel button and optional check boxes. getView builds each row from the bill's
 * status, the readOnly and checkMode flags, and permission flags read from AppSession when the
 * adapter is created. setCheckMode and setBills change state and redraw. Row clicks and confirmed
 * button actions go out through TallyGoodsListener, except local drafts, which this adapter
 * deletes itself from the database and the list.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsBillsModal;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class TallyGoodsAdapter extends BaseAdapter{
	/**
	 * Caches one row's views; getView stores it in the row's tag so recycled rows skip the
	 * lookups.
	 */
	public class ViewHolder {

		/**
		 * ButterKnife.bind finds the generated TallyGoodsAdapter$ViewHolder_ViewBinding by class
		 * name and fills the fields below.
		 */
		public ViewHolder(View view){
			ButterKnife.bind(this, view);
		}

		@BindView(ResourceIds.layout_all)
		LinearLayout layout_all;
		@BindView(ResourceIds.tv_billsNo)
		TextView tv_billsNo;
		@BindView(ResourceIds.tv_status)
		TextView tv_status;
		@BindView(ResourceIds.tv_number)
		TextView tv_number;
		@BindView(ResourceIds.layout_remark)
		LinearLayout layout_remark;
		@BindView(ResourceIds.tv_remark)
		TextView tv_remark;
		@BindView(ResourceIds.tv_createDate)
		TextView tv_createDate;
		@BindView(ResourceIds.tv_tallyShop)
		TextView tv_tallyShop;
		@BindView(ResourceIds.tv_tallyPerson)
		TextView tv_tallyPerson;
		@BindView(ResourceIds.btn_delete)
		Button btn_delete;
		@BindView(ResourceIds.cb_check)
		CheckBox cb_check;
		@BindView(ResourceIds.cb_cannotCheck)
		CheckBox cb_cannotCheck;
	}

	/**
	 * onCheckedItemClick fires in check mode before a status 2 bill's check flag flips;
	 * onDeleteClick only fires for bills that are not local.
	 */
	public interface TallyGoodsListener{
		void onItemClick(TallyGoodsBillsModal bills);
		void onCheckedItemClick();

		void onDeleteClick(TallyGoodsBillsModal bills);
		void onCancelClick(TallyGoodsBillsModal bills);
	}
	public TallyGoodsListener listener = null;
	public Context context;
	/**
	 * Raw list whose elements must be TallyGoodsBillsModal, or the casts in getView and the
	 * dialogs throw ClassCastException.
	 */
	public List bills = new ArrayList<>();
	public boolean checkMode = false;
	/**
	 * When true, ERP bills lose the delete/cancel button, but local drafts keep delete.
	 */
	public boolean readOnly;
	/**
	 * Read once when the adapter is built, so later permission changes show only in a new adapter.
	 */
	public boolean allowDelete = AppSession.getInstance().permissionMap.allowDelete;
	public boolean allowCancel = AppSession.getInstance().permissionMap.allowCancel;

	public String userCode = AppSession.getInstance().userInfo.userCode;

	public TallyGoodsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The position check skips the dialog when the row index no longer fits the list.
	 */
	public void showCancelDialog(final ViewHolder holder ,  final int position) {
		if(position < bills.size()){
			DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要取消该单据吗？" , new DialogUtil.ConfirmListener(){
				@Override
				public void onConfirm() {
				}

				@Override
				public void onCancel() {
					// The bill is read at position when the dialog is answered, not when it was
					// shown; the action runs from the listener's onCancel, while onConfirm does
					// nothing.
					final TallyGoodsBillsModal bills = (TallyGoodsBillsModal)getBills(TallyGoodsAdapter.this).get(position);
					Logger.info("TallyGoodsAdapter onCancelButtonClick billsId: " + bills.billsId);
					if(listener != null) {
						listener.onCancelClick(bills);
					}
				}
			});
		}
	}

	public void showDeleteDialog(final ViewHolder holder ,  final int position) {
		if(position < bills.size()){
			DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该单据吗？" , new DialogUtil.ConfirmListener(){
				@Override
				public void onConfirm() {
				}

				@Override
				public void onCancel() {
					final TallyGoodsBillsModal bills = (TallyGoodsBillsModal)getBills(TallyGoodsAdapter.this).get(position);
					Logger.info("TallyGoodsAdapter onDeleteButtonClick billsId: " + bills.billsId);
					// Local drafts are removed here and redrawn; for other bills the listener must
					// update the list itself.
					if(bills.isLocalBills){
						bills.deleteFromDatabase();
						getBills(TallyGoodsAdapter.this).remove(position);
						notifyDataSetChanged();
					}else{
						if(listener != null){
							listener.onDeleteClick(bills);

						}
					}
				}
			});
		}
	}

	public void setCheckMode(boolean checkMode){

		this.checkMode = checkMode;

		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list object, not a copy, and redraws even when the same list is passed
	 * again.
	 */
	public void setBills(List bills) {
		if(this.bills != bills){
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
		// Ids are row positions, so they change whenever rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if(convertView == null ){
			convertView = LayoutInflater.from(context).inflate(LayoutRes.item_tally_goods , parent , false);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Every visibility is reset on each bind because a recycled row keeps the state of the
		// bill it showed before.
		holder.cb_check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
		holder.cb_cannotCheck.setVisibility(View.GONE);

		final TallyGoodsBillsModal bills = (TallyGoodsBillsModal)this.bills.get(position);

		holder.btn_delete.setVisibility(View.GONE);
		holder.tv_status.setText(bills.statusText);

		// Status 1 is a draft: it gets the draft colour and a label that replaces statusText; for
		// example, a local draft shows delete even when readOnly is true.
		switch(bills.status){
		case 1 :
			holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_draft));

			if((!readOnly && allowDelete) || bills.isLocalBills){
				holder.btn_delete.setVisibility(View.VISIBLE);
			}

			if(bills.isLocalBills){
				holder.tv_status.setText("本地草稿");
			}else{
				holder.tv_status.setText("ERP草稿");
			}

			break;
		case 6:
			holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_normal));
			break;
		default:
			holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_normal));
			break;
		}

		// Status 2 needs allowCancel and status 6 needs allowDelete, and both need readOnly to be
		// false.
		if(!readOnly && ((bills.status == 2 && allowCancel) || (bills.status == 6  && allowDelete))){
			holder.btn_delete.setVisibility(View.VISIBLE);
		}

		// Only status 2 bills can be checked; in check mode, others show cb_cannotCheck in place
		// of cb_check.
		if(bills.status != 2){
			holder.cb_cannotCheck.setVisibility(checkMode ? View.VISIBLE : View.GONE);
			holder.cb_check.setVisibility(View.GONE);
		}

		holder.tv_createDate.setText(bills.createDate);
		// Appending "" passes a String, so setText does not take a number as a resource id.
		holder.tv_number.setText(bills.totalNumber + "");
		if(TextUtils.isEmpty(bills.remark)){
			holder.layout_remark.setVisibility(View.GONE);
		}else{
			holder.layout_remark.setVisibility(View.VISIBLE);
			holder.tv_remark.setText(bills.remark);
		}
		// The same button acts as cancel for status 2 and as delete otherwise; its text,
		// background and click handler are all set again because rows are recycled.
		if(bills.status == 2){
			holder.btn_delete.setText("取消");
			holder.btn_delete.setBackgroundResource(DrawableIds.btn_cancel_bg);
			holder.btn_delete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					showCancelDialog(holder , position);
				}});
		}else{
			holder.btn_delete.setText("删除");
			holder.btn_delete.setBackgroundResource(DrawableIds.btn_delete_bg);
			holder.btn_delete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					showDeleteDialog(holder, position);
				}});
		}
		// Both branches set the box so a recycled row never keeps a stale tick.
		if(bills.check){
			holder.cb_check.setChecked(true);
		}else{
			holder.cb_check.setChecked(false);
		}

		// An empty bill id shows a placeholder text in place of the number.
		holder.tv_billsNo.setText(TextUtils.isEmpty(bills.billsId)?"无":bills.billsId);
		holder.tv_tallyShop.setText(bills.deliveryName);
		holder.tv_tallyPerson.setText(bills.userName);

		if(StoragePaths.dataCopy){
			GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, bills.billsId);
		}

		// In check mode a row click toggles only status 2 bills, and the listener runs before the
		// flip, so it still sees the old check value.
		if(checkMode){
			holder.layout_all.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(bills.status == 2){
						if(listener != null)
							listener.onCheckedItemClick();

						bills.check = !bills.check;

						notifyDataSetChanged();
					}
				}
			});
		}else{
			holder.layout_all.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(listener != null)
						listener.onItemClick(bills);
				}
			});
		}

		return convertView;
	}

	/**
	 * Returns the live list, not a copy; the dialog callbacks read and change rows through it.
	 */
	public static List getBills(TallyGoodsAdapter tiv) {
		return tiv.bills;
	}
}
