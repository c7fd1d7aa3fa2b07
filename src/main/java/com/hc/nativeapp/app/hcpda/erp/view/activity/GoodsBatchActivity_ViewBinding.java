package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

import app.res.ResourceIds;

public class GoodsBatchActivity_ViewBinding implements Unbinder {
	public GoodsBatchActivity target;

	public View returnView;
	public View layoutAddView;
	public View confirmView;

	/**
	 * Every lookup is a required view in source. Three views become activity fields, and three
	 * clicks are forwarded.
	 */
	public GoodsBatchActivity_ViewBinding(final GoodsBatchActivity target, View source) {
		this.target = target;

		target.listView = ViewFinder.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
		target.tv_navTitle = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'",
				TextView.class);
		target.tv_alertText = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_alertText, "field 'tv_alertText'",
				TextView.class);
		// layout_add is looked up once and used both as the LinearLayout field and as the add
		// click target.
		layoutAddView = ViewFinder.findRequiredView(source, ResourceIds.layout_add,
				"field 'layout_add' and method 'layout_add'");
		target.layout_add = ViewFinder.castView(layoutAddView, ResourceIds.layout_add, "field 'layout_add'",
				LinearLayout.class);
		layoutAddView.setOnClickListener(new ViewClickListener() {
			@Override
			public void doClick(View v) {
				target.layout_add();
			}
		});

		// Both return and confirm end in checkAndReturn in the activity, so they behave the same.
		returnView = ViewFinder.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
		returnView.setOnClickListener(new ViewClickListener() {
			@Override
			public void doClick(View source) {
				target.return_click();
			}
		});

		confirmView = ViewFinder.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
		confirmView.setOnClickListener(new ViewClickListener() {
			@Override
			public void doClick(View source) {
				target.btn_confirm();
			}
		});
	}
}
