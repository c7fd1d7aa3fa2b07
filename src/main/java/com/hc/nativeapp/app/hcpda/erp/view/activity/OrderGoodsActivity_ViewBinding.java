package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import g2.b_2;
import g2.c_2;

import ra.i_2;

import app.res.ResourceIds;

/**
 * Binds the views of an OrderGoodsActivity from a source view and wires its click handlers; the
 * four View fields keep the views that were given listeners.
 */
public class OrderGoodsActivity_ViewBinding implements Unbinder {
  public OrderGoodsActivity target;

  public View btnAddView;

  public View btnDraftView;

  public View btnHistoryBillsView;

  public View returnView;

  public OrderGoodsActivity_ViewBinding(final OrderGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.ll_navi = c_2.c(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.refreshLayout = c_2.c(source, ResourceIds.refreshLayout, "field 'refreshLayout'", i_2.class);
    target.loadingLayout = c_2.c(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.listView = c_2.c(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = c_2.c(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    // Each clickable view is looked up once, stored in the matching field and then given its
    // listener, so the stored view is the one that reacts to clicks.
    view = c_2.b(source, ResourceIds.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = c_2.a(view, ResourceIds.btn_add, "field 'btn_add'", ImageView.class);
    btnAddView = view;
    // The listener calls the target passed to this constructor, so clicks always reach that
    // activity instance.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View doClick) {
        target.btn_add();
      }
    });
    target.ll_filterView = c_2.c(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = c_2.c(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = c_2.c(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    view = c_2.b(source, ResourceIds.btn_draft, "field 'btn_draft' and method 'btn_draft'");
    target.btn_draft = c_2.a(view, ResourceIds.btn_draft, "field 'btn_draft'", Button.class);
    btnDraftView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View doClick) {
        target.btn_draft();
      }
    });
    view = c_2.b(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
    target.btn_historyBills = c_2.a(view, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
    btnHistoryBillsView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View doClick) {
        target.btn_historyBills();
      }
    });

    // btn_return gets only a click handler and no field on the target.
    view = c_2.b(source, ResourceIds.btn_return, "method 'return_click'");
    returnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View doClick) {
        target.return_click();
      }
    });
  }
}
