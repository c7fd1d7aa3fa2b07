/*
 * Connects ModifyPasswordActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's fields, then attaches debounced click listeners to the confirm
 * button and the return area; unbind undoes all of it. A missing view or a wrong type makes a
 * lookup throw, and the quoted description names the field or method involved.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    public ModifyPasswordActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners, which hold the activity
     * directly.
     */
    public View returnView;
    public View btnConfirmView;

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.et_oldPassword = Utils.findRequiredViewAsType(source, ResourceIds.et_oldPassword, "field 'et_oldPassword'", ClearEditText.class);
        target.et_newPassword = Utils.findRequiredViewAsType(source, ResourceIds.et_newPassword, "field 'et_newPassword'", ClearEditText.class);
        target.et_confirmPassword = Utils.findRequiredViewAsType(source, ResourceIds.et_confirmPassword, "field 'et_confirmPassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = Utils.castView(view, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
        btnConfirmView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap on confirm calls btn_confirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_confirm();
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.returnRL, "method 'return_click'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.return_click();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // A second unbind throws here, before any field is touched, because target is already null
        // after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.et_oldPassword = null;
        target.et_newPassword = null;
        target.et_confirmPassword = null;
        target.btn_confirm = null;
        returnView.setOnClickListener(null);
        returnView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
