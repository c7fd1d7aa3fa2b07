/*
 * Fills the view fields of one TallyGoodsAdapter row holder and later clears them. The constructor
 * looks up each view by id in the inflated row and casts it to the field's type; ButterKnife's
 * Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind must come
 * after construction and works once only.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class TallyGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {

	/**
	 * Holder whose fields get filled; a null value marks the binding as already cleared.
	 */
	public com.hc.nativeapp.app.hcpda.erp.adapter.TallyGoodsAdapter.ViewHolder target;

	/**
	 * source is the row view that getView inflated, and every id looked up below must exist in
	 * that layout.
	 */
	public TallyGoodsAdapter$ViewHolder_ViewBinding(com.hc.nativeapp.app.hcpda.erp.adapter.TallyGoodsAdapter.ViewHolder target, View source) {
		this.target = target;
		target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
		target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
		target.tv_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_status, "field 'tv_status'", TextView.class);
		target.tv_number = Utils.findRequiredViewAsType(source, ResourceIds.tv_number, "field 'tv_number'", TextView.class);
		target.layout_remark = Utils.findRequiredViewAsType(source, ResourceIds.layout_remark, "field 'layout_remark'", LinearLayout.class);
		target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
		target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
		target.tv_tallyShop = Utils.findRequiredViewAsType(source, ResourceIds.tv_tallyShop, "field 'tv_tallyShop'", TextView.class);
		target.tv_tallyPerson = Utils.findRequiredViewAsType(source, ResourceIds.tv_tallyPerson, "field 'tv_tallyPerson'", TextView.class);
		target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
		target.cb_check = Utils.findRequiredViewAsType(source, ResourceIds.cb_check, "field 'cb_check'", CheckBox.class);
		target.cb_cannotCheck = Utils.findRequiredViewAsType(source, ResourceIds.cb_cannotCheck, "field 'cb_cannotCheck'", CheckBox.class);
	}


	@Override
	public void unbind() {
		com.hc.nativeapp.app.hcpda.erp.adapter.TallyGoodsAdapter.ViewHolder target = this.target;
		// A second unbind call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target before the fields means even a partly finished unbind makes later calls
		// hit the guard above.
		this.target = null;
		target.layout_all = null;
		target.tv_billsNo = null;
		target.tv_status = null;
		target.tv_number = null;
		target.layout_remark = null;
		target.tv_remark = null;
		target.tv_createDate = null;
		target.tv_tallyShop = null;
		target.tv_tallyPerson = null;
		target.btn_delete = null;
		target.cb_check = null;
		target.cb_cannotCheck = null;
	}
}
