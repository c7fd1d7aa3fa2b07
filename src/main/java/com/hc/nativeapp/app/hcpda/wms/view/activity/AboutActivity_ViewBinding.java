/*
 * Connects AboutActivity to its layout. It looks up the back button, logo, agreement row and
 * version text under source and stores them in the activity's fields. Clicks on the back button
 * and the agreement row go to the activity's return_click and xieyi methods through debounced
 * listeners. unbind reverses all of this and may run only once per binding.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    /**
     * Kept so unbind can detach the listeners from these views after the activity's own fields are
     * cleared.
     */
    public View returnClickView;
    public View xieyiView;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent
        // from the layout, so a layout mismatch surfaces at bind time.
        view = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
        target.return_click = Utils.castView(view, ResourceIds.return_click, "field 'return_click'", ImageView.class);
        returnClickView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly on one another, so a
        // double tap runs return_click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.return_click();
            }
        });
        target.logoImageView = Utils.findRequiredViewAsType(source, ResourceIds.logoImageView, "field 'logoImageView'", ImageView.class);
        view = Utils.findRequiredView(source, ResourceIds.xieyi, "field 'xieyi' and method 'xieyi'");
        target.xieyi = Utils.castView(view, ResourceIds.xieyi, "field 'xieyi'", LinearLayout.class);
        xieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.xieyi();
            }
        });
        target.version_text = Utils.findRequiredViewAsType(source, ResourceIds.version_text, "field 'version_text'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.return_click = null;
        target.logoImageView = null;
        target.xieyi = null;
        target.version_text = null;

        // Removing the listeners drops the anonymous listeners' references back to the activity.
        returnClickView.setOnClickListener(null);
        returnClickView = null;
        xieyiView.setOnClickListener(null);
        xieyiView = null;
    }
}
