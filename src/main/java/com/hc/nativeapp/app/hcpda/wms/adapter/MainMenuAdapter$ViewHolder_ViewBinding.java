/*
 * Binds the logo, title and badge views of one main-menu row into a MainMenuAdapter.ViewHolder and
 * clears them on unbind, which may run only once per binding.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MainMenuAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MainMenuAdapter.ViewHolder target;

    /**
     * Each lookup throws if source lacks the id or the view has a different class, and the message
     * names the quoted field.
     */
    public MainMenuAdapter$ViewHolder_ViewBinding(MainMenuAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_logo = Utils.findRequiredViewAsType(source, ResourceIds.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
        target.tv_badge = Utils.findRequiredViewAsType(source, ResourceIds.tv_badge, "field 'tv_badge'", TextView.class);
    }

    @Override
    public void unbind() {
        MainMenuAdapter.ViewHolder target = this.target;
        // target is nulled on the first call, so any repeat call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_logo = null;
        target.tv_title = null;
        target.tv_badge = null;
    }
}
