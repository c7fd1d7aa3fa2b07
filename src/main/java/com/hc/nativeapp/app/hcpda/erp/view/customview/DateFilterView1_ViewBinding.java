/*
 * Binds a DateFilterView1 to the views in its source layout. It fills the target's title layout,
 * range layout, start and end date titles, title text and both arrow image fields. Debounced
 * clicks on the title, left and right containers are routed to the target's ll_title, ll_left and
 * ll_right methods. The three clicked views are kept so unbind can detach their listeners. unbind
 * may run only once, after which the target is released.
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

public class DateFilterView1_ViewBinding implements Unbinder {
	public DateFilterView1 target;

	public View titleView;

	public View leftView;

	public View rightView;

	public DateFilterView1_ViewBinding(final DateFilterView1 target, View source) {
		this.target = target;

		View view;
		// The title container is looked up once and serves both as the ll_title field and as a
		// click source, so a missing id fails here with a message naming both uses.
		view = Utils.findRequiredView(source, ResourceIds.ll_title, "field 'll_title' and method 'll_title'");
		target.ll_title = Utils.castView(view, ResourceIds.ll_title, "field 'll_title'", LinearLayout.class);
		titleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.ll_title();
			}
		});
		target.ll_range = Utils.findRequiredViewAsType(source, ResourceIds.ll_range, "field 'll_range'", LinearLayout.class);
		target.tv_startDateTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_startDateTitle, "field 'tv_startDateTitle'", TextView.class);
		target.tv_endDateTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_endDateTitle, "field 'tv_endDateTitle'", TextView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
		target.iv_left = Utils.findRequiredViewAsType(source, ResourceIds.iv_left, "field 'iv_left'", ImageView.class);
		target.iv_right = Utils.findRequiredViewAsType(source, ResourceIds.iv_right, "field 'iv_right'", ImageView.class);
		// The left and right containers are only click sources with no target field, so each is
		// stored solely so unbind can later clear its listener.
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
		DateFilterView1 target = this.target;
		// The first unbind nulls target, so any second call lands here and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ll_title = null;
		target.ll_range = null;
		target.tv_startDateTitle = null;
		target.tv_endDateTitle = null;
		target.tv_title = null;
		target.iv_left = null;
		target.iv_right = null;

		// Removing the listeners matters because each anonymous listener captures the target, and
		// the view would otherwise keep it reachable.
		titleView.setOnClickListener(null);
		titleView = null;
		leftView.setOnClickListener(null);
		leftView = null;
		rightView.setOnClickListener(null);
		rightView = null;
	}
}
