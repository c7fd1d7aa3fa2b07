/*
 * Connects AgreementActivity to its layout: the back button goes into return_click and its clicks
 * call return_click() through a debounced listener, and the WebView goes into xieyi. unbind clears
 * both fields and the listener, and throws if called again.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class AgreementActivity_ViewBinding implements Unbinder {
    public AgreementActivity target;

    /**
     * Held only so unbind can remove the click listener.
     */
    public View returnClickView;

    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
        target.return_click = Utils.castView(view, ResourceIds.return_click, "field 'return_click'", ImageView.class);
        returnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.return_click();
            }
        });
        // Here xieyi is a WebView, not the LinearLayout of the same name on the about screen, and
        // it gets no click handler.
        target.xieyi = Utils.findRequiredViewAsType(source, ResourceIds.xieyi, "field 'xieyi'", WebView.class);
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.return_click = null;
        target.xieyi = null;

        returnClickView.setOnClickListener(null);
        returnClickView = null;
    }
}
