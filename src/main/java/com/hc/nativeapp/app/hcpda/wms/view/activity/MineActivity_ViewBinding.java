/*
 * Connects MineActivity to its layout. return_click and btn_switchWarehouse are bound both as
 * fields and as click targets, and the two text views as fields only. The password, setup, storage
 * and logout rows are click targets only. Every listener is a debounced click listener that calls
 * the matching method on target. Each clickable view is also kept in a field of this class, so
 * unbind can remove its listener after clearing the target's fields.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class MineActivity_ViewBinding implements Unbinder {
  public MineActivity target;

  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and its click method; castView fails if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "field 'return_click' and method 'return_click'");
    target.return_click = Utils.castView(view, ResourceIds.return_click, "field 'return_click'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    target.tv_warehouseName = Utils.findRequiredViewAsType(source, ResourceIds.tv_warehouseName, "field 'tv_warehouseName'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, ResourceIds.tv_username, "field 'tv_username'", TextView.class);
    // The switch button is bound the same way as the return view: as a field that loadUserInfo may
    // hide, and as the target of btn_switchWarehouse.
    view = Utils.findRequiredView(source, ResourceIds.btn_switchWarehouse, "field 'btn_switchWarehouse' and method 'btn_switchWarehouse'");
    target.btn_switchWarehouse = Utils.castView(view, ResourceIds.btn_switchWarehouse, "field 'btn_switchWarehouse'", Button.class);
    switchWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_switchWarehouse();
      }
    });
    // Method-only bindings set no field on the target; the view is kept only in this class for
    // unbind.
    view = Utils.findRequiredView(source, ResourceIds.ll_modifyPassword, "method 'll_modifyPassword'");
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_modifyPassword();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.ll_setup, "method 'll_setup'");
    setupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_setup();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.ll_storageManagement, "method 'll_storageManagement'");
    storageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_storageManagement();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.tv_logout, "method 'tv_logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_logout();
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A null target marks bindings already cleared, so unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_click = null;
    target.tv_warehouseName = null;
    target.tv_username = null;
    target.btn_switchWarehouse = null;

    // Listeners are detached after the target's fields are nulled, and each stored view is
    // released as well.
    returnView.setOnClickListener(null);
    returnView = null;
    switchWarehouseView.setOnClickListener(null);
    switchWarehouseView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    setupView.setOnClickListener(null);
    setupView = null;
    storageView.setOnClickListener(null);
    storageView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }

  /**
   * Views kept only so unbind can detach their listeners; each is null after unbind.
   */
  public View returnView;
  public View switchWarehouseView;
  public View modifyPasswordView;
  public View setupView;
  public View storageView;
  public View logoutView;
}
