/*
 * A GridView that can sit inside a ScrollView. While enableIntercept is true, a finger down inside
 * the grid tells the assigned parent ScrollView to stop intercepting touches, and finger up or
 * cancel hands control back. This lets drags scroll the grid instead of the parent. If no parent
 * is set through setParentScrollView, touches behave as in a plain GridView.
 */
package com.hc.nativeapp.app.hcpda.erp.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ScrollView;

public class MyScrollableGridView extends GridView {
	public int maxHeight;
	public ScrollView parentScrollView;

	public boolean enableIntercept = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// With enableIntercept false the parent is never told anything, so it keeps whatever
		// disallow state it last received.
		if (enableIntercept) {
			switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					setParentScrollable(false);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Allow ScrollView to intercept touch events.
					setParentScrollable(true);
					break;
			}
		}
		// Only the parent's permission is toggled; whether the grid itself intercepts is still
		// decided by GridView.
		return super.onInterceptTouchEvent(e);
	}

	public MyScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setParentScrollable(boolean flag) {
		if (parentScrollView != null) {
			// flag means the parent may scroll, so the disallow request is its inverse: false on
			// down blocks the parent, true on up or cancel releases it.
			parentScrollView.requestDisallowInterceptTouchEvent(!flag);
		}
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public ScrollView getParentScrollView() {
		return parentScrollView;
	}

	public void setEnableIntercept(boolean enableIntercept) {
		this.enableIntercept = enableIntercept;
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}
}
