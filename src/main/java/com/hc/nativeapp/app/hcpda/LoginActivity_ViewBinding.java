/*
 * Binds the login screen's views to the fields of a LoginActivity and wires four click handlers.
 * The constructor looks up each required view in the source hierarchy, stores it on the target,
 * and attaches a debounced listener that forwards the click to the matching activity method. It
 * keeps the clicked views in its own fields so that unbind can detach those listeners later.
 * unbind may run only once: it nulls the target's view fields and listeners, and a second call
 * throws.
 */
package com.hc.nativeapp.app.hcpda;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; unbind sets it to null and uses that null to reject a second call.
     */
    public LoginActivity target;

    /**
     * The login button view, kept here so unbind can remove its listener after the target's field
     * has been cleared.
     */
    public View viewBtnLogin;

    public View viewTvAuthorization;

    public View viewTvVersion;

    /**
     * The offline authorization view has a click handler but no field on the activity, so this
     * reference is the only handle unbind has on it.
     */
    public View viewTvOfflineAuthorization;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The quoted text is used only in that error message.
        target.tv_logo = Utils.findRequiredViewAsType(source, ResourceIds.tv_logo, "field 'tv_logo'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, ResourceIds.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.layout_input = Utils.findRequiredViewAsType(source, ResourceIds.layout_input, "field 'layout_input'", LinearLayout.class);
        target.et_username = Utils.findRequiredViewAsType(source, ResourceIds.et_username, "field 'et_username'", ClearEditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, ResourceIds.et_password, "field 'et_password'", ClearEditText.class);
        target.layout_wms_input = Utils.findRequiredViewAsType(source, ResourceIds.layout_wms_input, "field 'layout_wms_input'", LinearLayout.class);
        target.et_wms_username = Utils.findRequiredViewAsType(source, ResourceIds.et_wms_username, "field 'et_wms_username'", ClearEditText.class);
        target.et_wms_password = Utils.findRequiredViewAsType(source, ResourceIds.et_wms_password, "field 'et_wms_password'", ClearEditText.class);
        // One lookup serves both the field and the click listener, so the same View instance is
        // cast into btn_login and receives the handler.
        view = Utils.findRequiredView(source, ResourceIds.btn_login, "field 'btn_login' and method 'btn_login'");
        target.btn_login = Utils.castView(view, ResourceIds.btn_login, "field 'btn_login'", Button.class);
        viewBtnLogin = view;
        // A DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a
        // burst of taps calls btn_login only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_login();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.tv_authorization, "field 'tv_authorization' and method 'tv_authorization'");
        target.tv_authorization = Utils.castView(view, ResourceIds.tv_authorization, "field 'tv_authorization'", TextView.class);
        viewTvAuthorization = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_authorization();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.tv_version, "field 'tv_version' and method 'tv_version'");
        target.tv_version = Utils.castView(view, ResourceIds.tv_version, "field 'tv_version'", TextView.class);
        viewTvVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_version();
            }
        });
        // Only a method is bound here, not a field, so nothing is assigned on the target and
        // unbind has no activity field to clear for this view.
        view = Utils.findRequiredView(source, ResourceIds.tv_offlineAuthorization, "method 'tv_offlineAuthorization'");
        viewTvOfflineAuthorization = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_offlineAuthorization();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind twice throws here before anything is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, and the local copy is used for the rest of the teardown.
        this.target = null;
        target.tv_logo = null;
        target.tabLayout = null;
        target.layout_input = null;
        target.et_username = null;
        target.et_password = null;
        target.layout_wms_input = null;
        target.et_wms_username = null;
        target.et_wms_password = null;
        target.btn_login = null;
        target.tv_authorization = null;
        target.tv_version = null;
        // Each listener captures the activity, so removing it drops that last reference held
        // through the view.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvAuthorization.setOnClickListener(null);
        viewTvAuthorization = null;
        viewTvVersion.setOnClickListener(null);
        viewTvVersion = null;
        viewTvOfflineAuthorization.setOnClickListener(null);
        viewTvOfflineAuthorization = null;
    }
}
