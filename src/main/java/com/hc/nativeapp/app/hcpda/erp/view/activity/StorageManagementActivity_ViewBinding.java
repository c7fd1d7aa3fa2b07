/*
 * Connects StorageManagementActivity to its inflated layout. The constructor looks up five
 * required views under root and stores the back arrow in the activity's return_click field. It
 * also gives each of the five views a DebouncingOnClickListener that forwards to the matching
 * activity method. The views are kept in fields so unbind can later detach the listeners and
 * release them. unbind is meant to run once after construction, because a second call would
 * dereference the fields it already set to null.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class StorageManagementActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose field is filled and whose methods the listeners call; unbind leaves this
     * reference in place.
     */
    public StorageManagementActivity activity;
    public View returnClickView;
    public View cleanLocalGoodsView;
    public View cleanDatabaseView;
    public View cleanExportFilesView;
    public View cleanLogFilesView;

    public StorageManagementActivity_ViewBinding(
            final StorageManagementActivity activity,
            View root
    ) {
        this.activity = activity;

        // findRequiredView throws when the id is absent from root, and this description text goes
        // into that error.
        View view = Utils.findRequiredView(root, ResourceIds.returnClick, "field 'return_click' and method 'return_click'");
        // castView checks that the view is an ImageView before it is assigned to the activity
        // field.
        activity.return_click = Utils.castView(view, ResourceIds.returnClick, "field 'return_click'", ImageView.class);
        returnClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // pending, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.return_click();
            }
        });

        // The four cleanup rows only trigger methods and fill no activity field, so they need no
        // castView step.
        view = Utils.findRequiredView(root, ResourceIds.cleanLocalGoods, "method 'll_cleanLocalGoods'");
        cleanLocalGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.ll_cleanLocalGoods();
            }
        });

        view = Utils.findRequiredView(root, ResourceIds.cleanDatabase, "method 'll_cleanDatabase'");
        cleanDatabaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.ll_cleanDatabase();
            }
        });

        view = Utils.findRequiredView(root, ResourceIds.cleanExportFiles, "method 'll_cleanExportFiles'");
        cleanExportFilesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.ll_cleanExportFiles();
            }
        });

        view = Utils.findRequiredView(root, ResourceIds.cleanLogFiles, "method 'll_cleanLogFiles'");
        cleanLogFilesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.ll_cleanLogFiles();
            }
        });
    }

    @Override
    public void unbind() {
        // Removing the listener first stops later clicks from reaching the activity, and nulling
        // the field drops this object's hold on the view.
        returnClickView.setOnClickListener(null);
        returnClickView = null;
        cleanLocalGoodsView.setOnClickListener(null);
        cleanLocalGoodsView = null;
        cleanDatabaseView.setOnClickListener(null);
        cleanDatabaseView = null;
        cleanExportFilesView.setOnClickListener(null);
        cleanExportFilesView = null;
        cleanLogFilesView.setOnClickListener(null);
        cleanLogFilesView = null;
    }
}
