/*
 * Binds a ReturnGoodsDraftActivity to its layout: it stores the list, title and button-row views
 * in the activity's fields, and gives the delete-all and return views debouncing click listeners
 * that call the handler of the same name. unbind nulls those fields, removes both listeners and
 * clears the target. A second unbind call throws IllegalStateException.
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

public class ReturnGoodsDraftActivity_ViewBinding implements Unbinder {
  public ReturnGoodsDraftActivity target;

  public View btnDeleteAllView;

  public View returnClickView;

  public ReturnGoodsDraftActivity_ViewBinding(ReturnGoodsDraftActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, app.res.ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, app.res.ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, app.res.ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    View view;
    // Throws if btn_deleteAll is missing from the layout or is not a Button.
    view = Utils.findRequiredView(source, app.res.ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(view, app.res.ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    btnDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deleteAll();
      }
    });
    // return_click has a handler but no activity field, so it is found without a cast and kept
    // only here.
    view = Utils.findRequiredView(source, app.res.ResourceIds.return_click, "method 'return_click'");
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
    ReturnGoodsDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_navTitle = null;
    target.layout_operateButton = null;
    target.btn_deleteAll = null;

    // Removing the listeners frees the references they hold to the activity, which they captured
    // when the constructor created them.
    btnDeleteAllView.setOnClickListener(null);
    btnDeleteAllView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
