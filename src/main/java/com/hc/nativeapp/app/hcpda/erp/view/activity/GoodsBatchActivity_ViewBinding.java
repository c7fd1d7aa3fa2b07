/*
 * Connects GoodsBatchActivity's annotated fields to its layout. The constructor fills listView,
 * tv_navTitle, tv_alertText and layout_add from source, and routes clicks on the add layout, the
 * return button and the confirm button to layout_add, return_click and btn_confirm. unbind clears
 * those fields and listeners once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class GoodsBatchActivity_ViewBinding implements Unbinder {
	/**
	 * Null after unbind; that null is the guard against a second unbind.
	 */
	public GoodsBatchActivity target;

	public View returnView;
	public View layoutAddView;
	public View confirmView;

	public GoodsBatchActivity_ViewBinding(final GoodsBatchActivity target, View source) {
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
		target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'",
				TextView.class);
		target.tv_alertText = Utils.findRequiredViewAsType(source, ResourceIds.tv_alertText, "field 'tv_alertText'",
				TextView.class);
		// layout_add is found as a plain View and then cast, so the one view can be both a field
		// and a click source.
		layoutAddView = Utils.findRequiredView(source, ResourceIds.layout_add,
				"field 'layout_add' and method 'layout_add'");
		target.layout_add = Utils.castView(layoutAddView, ResourceIds.layout_add, "field 'layout_add'",
				LinearLayout.class);
		layoutAddView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.layout_add();
			}
		});

		returnView = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
		returnView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.return_click();
			}
		});

		confirmView = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
		confirmView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.btn_confirm();
			}
		});
	}

	@Override
	public void unbind() {
		GoodsBatchActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.listView = null;
		target.tv_navTitle = null;
		target.tv_alertText = null;
		target.layout_add = null;
		// Each listener is removed before its field is dropped, so the handlers, which hold the
		// activity, are released.
		returnView.setOnClickListener(null);
		returnView = null;
		layoutAddView.setOnClickListener(null);
		layoutAddView = null;
		confirmView.setOnClickListener(null);
		confirmView = null;
	}
}
