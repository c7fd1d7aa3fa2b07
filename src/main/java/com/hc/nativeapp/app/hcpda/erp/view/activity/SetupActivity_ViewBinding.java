/*
 * Connects a SetupActivity to the views inside a given root. The constructor looks up each id,
 * stores typed views into the activity's fields, and gives clickable views a
 * DebouncingOnClickListener that forwards to the matching activity method. Views that carry
 * listeners are also kept in this object's fields. Every lookup is required, so a layout missing
 * any of these ids makes the constructor fail before later views are wired.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SetupActivity_ViewBinding implements Unbinder {
    /**
     * The listeners call the constructor parameter target, which is the same object stored here.
     */
    public SetupActivity target;

    public View returnClickView;
    public View llCheckUpdateView;
    public View llSystemSetupView;
    public View llStorageManagementView;
    public View llLogManagementView;
    public View llAboutView;
    public View tvLogoutView;


    public SetupActivity_ViewBinding(SetupActivity target,
                                     View source) {
        this.target = target;
        // The description names both the field and the method, so a missing id reports every
        // member that depends on it; castView then checks the view is an ImageView before it is
        // stored.
        View returnClickIm = Utils.findRequiredView(source, ResourceIds.return_click,"field 'return_click' and method 'return_click'");
        target.return_click = Utils.castView(returnClickIm, ResourceIds.return_click,
                "field 'return_click'", ImageView.class);
        this.returnClickView = returnClickIm;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not run return_click twice.
        returnClickIm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.return_click();
            }
        });
        // These labels have no click handler, so findRequiredViewAsType finds and casts them in
        // one step and no view reference is kept here.
        target.tv_customerName = Utils.findRequiredViewAsType(source,ResourceIds.tv_customerName,
                "field 'tv_customerName'", TextView.class);
        target.tv_username = Utils.findRequiredViewAsType(source,ResourceIds.tv_username,
                "field 'tv_username'", TextView.class);

        View llCheckUpdate = Utils.findRequiredView(source, ResourceIds.ll_check_update,"field 'll_check_update' and method 'll_check_update'");
        target.ll_check_update = Utils.castView(llCheckUpdate, ResourceIds.ll_check_update,
                "field 'll_check_update'", LinearLayout.class);
        this.llCheckUpdateView = llCheckUpdate;
        llCheckUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ll_check_update();
            }
        });

        // Rows bound only to a method get no field in the activity; their view is kept here only
        // together with its listener.
        View llSystemSetup = Utils.findRequiredView(source, ResourceIds.ll_system_setup,"method 'll_system_setup'");
        this.llSystemSetupView = llSystemSetup;
        llSystemSetup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ll_system_setup();
            }
        });

        View llStorage = Utils.findRequiredView(source, ResourceIds.ll_storageManagement,"method 'll_storageManagement'");
        this.llStorageManagementView = llStorage;
        llStorage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ll_storageManagement();
            }
        });

        View ll_logManagement = Utils.findRequiredView(source, ResourceIds.ll_logManagement,"method 'll_logManagement'");
        this.llLogManagementView = ll_logManagement;
        ll_logManagement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ll_logManagement();
            }
        });
        View ll_about = Utils.findRequiredView(source, ResourceIds.ll_about,"method 'll_about'");
        this.llAboutView = ll_about;
        ll_about.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ll_about();
            }
        });

        // The logout text view is wired last; its handler opens the confirmation dialog in the
        // activity.
        View tv_logout = Utils.findRequiredView(source, ResourceIds.tv_logout,"method 'tv_logout'");
        this.tvLogoutView = tv_logout;
        tv_logout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tv_logout();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
