/*
 * A NestedScrollView that takes vertical nested scrolls from a child before the child does, so a
 * header above the child collapses first. Upward drags are consumed until this view reaches its
 * maximum scroll, the first child's height minus its own height. Downward drags are consumed only
 * once the child cannot scroll up any further. Flings also go to this view until that maximum is
 * reached. adjustHeightToFill sizes an inner layout to the space below the header after the first
 * layout pass.
 */
package com.hc.nativeapp.app.hcpda.erp.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import androidx.core.view.ViewCompat;

public class StickHeadScrollView extends NestedScrollView {
	public StickHeadScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int axes) {
		// 这里设置滚动方向，如果不加判断，上下左右都可以滚动
		return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		// 这里主要写处理过程，处理上下拉的惯性和范围问题
		if (!this.dispatchNestedPreScroll(dx, dy, consumed, null)) {
			// Example: first child 1500 tall and view 1000 tall give a maximum of 500; at scrollY
			// 200, dy 30 is consumed here, while dy -30 is consumed only if the child is already
			// at its top.
			final int scrollY = getScrollY();// 当前滑动距离
			final boolean canScrollVertical =
				// 满足向上滑动未到底边、向下滑动未到顶部两种情况
				// 最大的能滚动的范围 = 第一个子view的高度 - 嵌套滚动父view的高度
				(dy > 0 && scrollY < getChildAt(0).getHeight() - getHeight()) || (dy < 0 && scrollY > 0 && !ViewCompat.canScrollVertically(target, -1));
			if (canScrollVertical) {
				this.scrollBy(0, dy);
				// Reporting dy as consumed keeps the child from scrolling the same distance again.
				consumed[1] = dy;
			}
		}
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		// 这里处理惯性的效果
		// 最大的能滚动的范围
		final int maxScrollHeight = getChildAt(0).getHeight() - getHeight();
		final int scrollY = getScrollY();// 当前滑动距离
		// Example: with a maximum of 500, at scrollY 500 the fling is left to the child; at 300
		// this view flings and returns true, so the child gets no fling.
		if (scrollY >= maxScrollHeight) {
			return false; // 若滑动到底部了让子view自己处理惯性
		}
		this.fling((int) velocityY);
		return true;
	}

	public void adjustHeightToFill(final View headerLayout, final View innerLayout) {// 设置最大的视图
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 仅执行一次
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Runs once after the first layout, when real heights exist. Example: a view 1000
				// tall and a header 200 tall give an inner height of 800, so once the header
				// scrolls away the inner layout fills the view exactly.
				final ViewGroup.LayoutParams lp = innerLayout.getLayoutParams();
				lp.height = getHeight() - headerLayout.getHeight();
				innerLayout.requestLayout();
			}
		});
	}
}
