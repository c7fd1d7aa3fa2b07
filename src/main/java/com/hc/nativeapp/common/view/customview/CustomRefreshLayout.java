package com.hc.nativeapp.common.view.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout that can tell whether the list may still load more pages.
 */
public class CustomRefreshLayout extends SmartRefreshLayout {

    public CustomRefreshLayout(Context context) {
        super(context);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True while load-more is enabled and the footer has not been put into "no more data". */
    public boolean hasMoreData() {
        return mEnableLoadMore && !mFooterNoMoreData;
    }
}
