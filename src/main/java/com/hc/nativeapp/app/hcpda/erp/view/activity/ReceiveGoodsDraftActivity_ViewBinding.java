/*
 * Binds a ReceiveGoodsDraftActivity to its layout. The constructor fills the activity's four view
 * fields by resource id and routes clicks on the delete-all and return buttons to its methods, and
 * unbind nulls those fields and removes both listeners. A missing or wrongly typed view makes
 * construction fail with the quoted field name, and unbind may be called only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReceiveGoodsDraftActivity_ViewBinding implements Unbinder {
  public ReceiveGoodsDraftActivity target;

  /**
   * Kept so unbind can clear the click listeners. The return button has no activity field and is
   * held only here.
   */
  public View btnDeleteAllView;
  public View returnClickView;

  public ReceiveGoodsDraftActivity_ViewBinding(ReceiveGoodsDraftActivity target, View source) {
    this.target = target;

    View view = source;
    target.listView = Utils.findRequiredViewAsType(view, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(view, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(view, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(view, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    btnDeleteAllView = view;
    // The debouncing listener ignores a further click until it re-enables on the main thread, so a
    // double tap runs btn_deleteAll, and opens its confirmation dialog, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deleteAll();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveGoodsDraftActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of acting on cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_navTitle = null;
    target.layout_operateButton = null;
    target.btn_deleteAll = null;

    btnDeleteAllView.setOnClickListener(null);
    btnDeleteAllView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
