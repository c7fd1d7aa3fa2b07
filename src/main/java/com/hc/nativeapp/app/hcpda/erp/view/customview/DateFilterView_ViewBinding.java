/*
 * Binds a DateFilterView to its layout: the title container, title text and two arrow images go
 * into target fields, and debounced clicks on the title, left and right containers call the
 * target's ll_title, ll_left and ll_right. The clicked views are kept for unbind, which may run
 * only once and then drops the target.
 */
package com.hc.nativeapp.app.hcpda.erp.view.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class DateFilterView_ViewBinding implements Unbinder {
	public DateFilterView target;

	public View titleView;

	public View leftView;

	public View rightView;

	public DateFilterView_ViewBinding(final DateFilterView target, View source) {
		this.target = target;

		View view;
		// One lookup supplies both the ll_title field and the click source, so an absent id fails
		// here with a message naming both uses.
		view = Utils.findRequiredView(source, ResourceIds.ll_title, "field 'll_title' and method 'll_title'");
		target.ll_title = Utils.castView(view, ResourceIds.ll_title, "field 'll_title'", LinearLayout.class);
		titleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.ll_title();
			}
		});
		target.tv_title = Utils.findRequiredViewAsType(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
		target.iv_left = Utils.findRequiredViewAsType(source, ResourceIds.iv_left, "field 'iv_left'", ImageView.class);
		target.iv_right = Utils.findRequiredViewAsType(source, ResourceIds.iv_right, "field 'iv_right'", ImageView.class);
		// The left and right containers get no target field; the view is saved only so its
		// listener can be detached in unbind.
		view = Utils.findRequiredView(source, ResourceIds.ll_left, "method 'll_left'");
		leftView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.ll_left();
			}
		});
		view = Utils.findRequiredView(source, ResourceIds.ll_right, "method 'll_right'");
		rightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.ll_right();
			}
		});
	}

	@Override
	public void unbind() {
		DateFilterView target = this.target;
		// target is null only after a previous unbind, so a repeated call throws instead of
		// clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ll_title = null;
		target.tv_title = null;
		target.iv_left = null;
		target.iv_right = null;

		// The listeners hold the target through their captured reference, so they are detached
		// before the views are dropped.
		titleView.setOnClickListener(null);
		titleView = null;
		leftView.setOnClickListener(null);
		leftView = null;
		rightView.setOnClickListener(null);
		rightView = null;
	}
}
