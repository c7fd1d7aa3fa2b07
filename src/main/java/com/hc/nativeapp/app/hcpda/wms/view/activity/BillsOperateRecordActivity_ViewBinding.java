/*
 * Connects BillsOperateRecordActivity to its layout: it stores the title TextView and the
 * TabLayout in the activity and sends debounced clicks on the back view to return_click. The back
 * view has no activity field and is kept only here, so unbind can detach its listener. unbind also
 * clears the two activity fields and throws if the binding was already cleared.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class BillsOperateRecordActivity_ViewBinding implements Unbinder {
    public BillsOperateRecordActivity target;

    public View returnClickView;

    public BillsOperateRecordActivity_ViewBinding(final BillsOperateRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, ResourceIds.tabLayout, "field 'tabLayout'", TabLayout.class);
        // The back view is looked up only for its click handler; a missing id still throws here at
        // bind time.
        view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
        returnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.return_click();
            }
        });
    }

    @Override
    public void unbind() {
        BillsOperateRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_navTitle = null;
        target.tabLayout = null;

        returnClickView.setOnClickListener(null);
        returnClickView = null;
    }
}
