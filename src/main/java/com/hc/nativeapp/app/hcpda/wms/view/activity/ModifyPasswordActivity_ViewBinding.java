package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

import app.res.ResourceIds;

/**
 * Fills ModifyPasswordActivity's bound fields from the layout and wires clicks to its handler
 * methods. Each clickable view is also kept in a field here.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    public ModifyPasswordActivity target;

    public View returnView;
    public View btnConfirmView;

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.et_oldPassword = ViewFinder.findViewAsType(source, ResourceIds.et_oldPassword, "field 'et_oldPassword'", ClearEditText.class);
        target.et_newPassword = ViewFinder.findViewAsType(source, ResourceIds.et_newPassword, "field 'et_newPassword'", ClearEditText.class);
        target.et_confirmPassword = ViewFinder.findViewAsType(source, ResourceIds.et_confirmPassword, "field 'et_confirmPassword'", ClearEditText.class);
        // One lookup serves both the btn_confirm field and its click handler, so the description
        // names both uses.
        view = ViewFinder.findView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = ViewFinder.castView(view, ResourceIds.btn_confirm, "field 'btn_confirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_confirm();
            }
        });

        // returnRL has no field on the activity; only its click is wired.
        view = ViewFinder.findView(source, ResourceIds.returnRL, "method 'return_click'");
        returnView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.return_click();
            }
        });
    }
}
