/*
 * Connects a ReceiveGoodsBoxInfoActivity to its inflated layout in the ButterKnife style. The
 * constructor looks up each required view under source and assigns it to the activity's fields. It
 * also attaches debounced click listeners that forward to the activity's handler methods. The
 * clickable views are kept in this object so that unbind can detach their listeners later.
 * Construct it once after the layout is set. A second unbind returns early because target is
 * already null.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ResourceIds;

public class ReceiveGoodsBoxInfoActivity_ViewBinding implements Unbinder {

	/**
	 * Activity that receives the views and the clicks. It is null once unbind has run, and that
	 * null is the guard against a repeated unbind.
	 */
	public ReceiveGoodsBoxInfoActivity target;
	/**
	 * These four views are kept only so unbind can remove their listeners. Each one is set in the
	 * constructor before any click can arrive.
	 */
	public View returnClickView;
	public View btnSaveView;
	public View btnSubmitBoxView;
	public View btnSubmitView;

	public ReceiveGoodsBoxInfoActivity_ViewBinding(ReceiveGoodsBoxInfoActivity activity, View source) {
		this.target = activity;

		View view;
        // findRequiredViewAsType fails when the id is absent or the view has a different type. The
        // quoted text names the field in that failure message.
        this.target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        this.target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        this.target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
        this.target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
        this.target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        this.target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        this.target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
        this.target.tv_totalBoxNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalBoxNum, "field 'tv_totalBoxNum'", TextView.class);
        this.target.tv_totalOperateBoxNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateBoxNum, "field 'tv_totalOperateBoxNum'", TextView.class);
        this.target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);

        // The button is found as a plain View first, so the same reference can be cast into the
        // field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
        this.target.btn_save = Utils.castView(view, ResourceIds.btn_save, "field 'btn_save'", Button.class);
        this.btnSaveView = view;
        // The debouncing listener drops a rapid repeat click, so a double tap reaches btn_save
        // once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				ReceiveGoodsBoxInfoActivity_ViewBinding.this.target.btn_save();
			}
		});

        view = Utils.findRequiredView(source, ResourceIds.btn_submitBox, "field 'btn_submitBox' and method 'btn_submitBox'");
        this.target.btn_submitBox = Utils.castView(view, ResourceIds.btn_submitBox, "field 'btn_submitBox'", Button.class);
        this.btnSubmitBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				ReceiveGoodsBoxInfoActivity_ViewBinding.this.target.btn_submitBox();
			}
		});

        view = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
        this.target.btn_submit = Utils.castView(view, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
        this.btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				ReceiveGoodsBoxInfoActivity_ViewBinding.this.target.btn_submit();
			}
		});

        this.target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);

        // The return button has no field on the activity, only a click handler, so just its view
        // is kept here.
        view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        this.returnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				ReceiveGoodsBoxInfoActivity_ViewBinding.this.target.return_click();
			}
		});
	}

	@Override
	public void unbind() {
		if (this.target == null) {
			return;
		}
		this.target = null;
		// Removing the listeners means these views no longer hold callbacks that reach this
		// binding and, through it, the activity.
		this.btnSaveView.setOnClickListener(null);
		this.btnSaveView = null;
		this.btnSubmitBoxView.setOnClickListener(null);
		this.btnSubmitBoxView = null;
		this.btnSubmitView.setOnClickListener(null);
		this.btnSubmitView = null;
		this.returnClickView.setOnClickListener(null);
		this.returnClickView = null;
	}

}
