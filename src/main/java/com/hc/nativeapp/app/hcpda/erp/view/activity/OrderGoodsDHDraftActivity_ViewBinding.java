package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

/**
 * Binds OrderGoodsDHDraftActivity's views. btn_deleteAll is both a field and a click target;
 * btn_return is only a click target.
 */
public class OrderGoodsDHDraftActivity_ViewBinding implements Unbinder {
  public OrderGoodsDHDraftActivity target;

  public View deleteAllView;

  public View returnClickView;

  public OrderGoodsDHDraftActivity_ViewBinding(final OrderGoodsDHDraftActivity target, View source) {
    this.target = target;

    target.listView = ViewFinder.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_operateButton = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    View view;
    // Fetched once and used for both the Button field and the listener, so both refer to the same
    // view.
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = ViewFinder.castView(view, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    deleteAllView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_deleteAll();
      }
    });
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
  }
}
