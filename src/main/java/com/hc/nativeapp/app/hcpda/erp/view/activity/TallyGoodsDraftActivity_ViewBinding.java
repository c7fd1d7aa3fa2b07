/*
 * Connects TallyGoodsDraftActivity to its layout through ButterKnife's Utils. It fills listView,
 * tv_navTitle, layout_operateButton and btn_deleteAll, and wires btn_deleteAll and return_btn to
 * debounced handlers. It keeps both clickable views so unbind can detach their listeners after
 * clearing the target's fields. unbind may run once.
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

import com.hc.nativeapp.R;

public class TallyGoodsDraftActivity_ViewBinding implements Unbinder {
  public TallyGoodsDraftActivity target;

  /**
   * Kept so unbind can clear its listener; return_btn has no field on the target, so this is its
   * only reference.
   */
  public View viewBtnDeleteAll;

  public View viewReturn;

  public TallyGoodsDraftActivity_ViewBinding(final TallyGoodsDraftActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if a view is missing or of another class, naming the
    // field in quotes.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, R.id.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(view, R.id.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    viewBtnDeleteAll = view;
    // Debounced: after a tap, other taps on any debounced view are ignored until the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_deleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException.
    TallyGoodsDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.layout_operateButton = null;
    target.btn_deleteAll = null;
    viewBtnDeleteAll.setOnClickListener(null);
    viewBtnDeleteAll = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
  }
}
