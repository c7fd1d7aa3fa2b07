/*
 * Connects an OrderGoodsDHDraftActivity to its layout. The constructor fills the list, title,
 * button-area and clear-all fields from required views, and wires debounced clicks on the
 * clear-all and return buttons to the activity's methods. unbind clears those fields and listeners
 * once, and a second call throws.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderGoodsDHDraftActivity_ViewBinding implements Unbinder {
  public OrderGoodsDHDraftActivity target;

  /**
   * Kept only so unbind can remove the listeners. The return button has no activity field, so this
   * holder is its only reference.
   */
  public View deleteAllView;

  public View returnClickView;

  public OrderGoodsDHDraftActivity_ViewBinding(final OrderGoodsDHDraftActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(view, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_deleteAll();
      }
    });
    // Looked up purely for its click, so a layout without btn_return fails binding with a message
    // naming return_click.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    OrderGoodsDHDraftActivity target = this.target;
    // A null target means unbind already ran. Both holder views are dereferenced without checks
    // because the constructor assigns them or throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.layout_operateButton = null;
    target.btn_deleteAll = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
