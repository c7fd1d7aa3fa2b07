/*
 * Binds the receive goods screen into a ReceiveGoodsActivity: the navigation header, a four-tab
 * strip of button and text pairs, the filter and search row, and the draft, history bills and box
 * buttons. The constructor looks up each id in the source view, casts it into the activity's typed
 * field, and attaches debounced click listeners for eight views that call the activity's
 * same-named methods. Each of those eight views is also stored in this binding. unbind() clears
 * the target, the activity fields and then every listener, and may run only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Each View field here pairs with one listener set in the constructor and removed in unbind().
 */
public class ReceiveGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind(), which is how a repeated call is detected.
   */
  public ReceiveGoodsActivity target;

  /**
   * The four fragmentBtnNView fields hold the tab buttons for listener removal after the
   * activity's fragment_btnN fields are nulled.
   */
  public View fragmentBtn1View;

  public View fragmentBtn2View;

  public View fragmentBtn3View;

  public View fragmentBtn4View;

  public View draftView;

  public View historyBillsView;

  public View receiveGoodsBoxView;

  /**
   * Held because btn_return is bound for its click method only and has no activity field.
   */
  public View returnView;

  /**
   * All lookups are required: a missing or mistyped view stops construction with
   * IllegalStateException naming the field or method from the description.
   */
  public ReceiveGoodsActivity_ViewBinding(ReceiveGoodsActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.layout_navFragment = Utils.findRequiredViewAsType(source, ResourceIds.layout_navFragment, "field 'layout_navFragment'", LinearLayout.class);
    // Each tab follows one pattern: find the button once, cast it to LinearLayout for the field,
    // store it, attach a listener, then bind its text label.
    View viewFragmentBtn1 = Utils.findRequiredView(source, ResourceIds.fragment_btn1, "field 'fragment_btn1' and method 'fragment_btn1'");
    target.fragment_btn1 = Utils.castView(viewFragmentBtn1, ResourceIds.fragment_btn1, "field 'fragment_btn1'", LinearLayout.class);
    fragmentBtn1View = viewFragmentBtn1;
    // Debounced: a second debounced tap before the main thread re-enables clicks is ignored, so
    // rapid tab taps call fragment_btn1() once.
    viewFragmentBtn1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fragment_btn1();
      }
    });
    target.fragment_text1 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text1, "field 'fragment_text1'", TextView.class);
    View viewFragmentBtn2 = Utils.findRequiredView(source, ResourceIds.fragment_btn2, "field 'fragment_btn2' and method 'fragment_btn2'");
    target.fragment_btn2 = Utils.castView(viewFragmentBtn2, ResourceIds.fragment_btn2, "field 'fragment_btn2'", LinearLayout.class);
    fragmentBtn2View = viewFragmentBtn2;
    viewFragmentBtn2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fragment_btn2();
      }
    });
    target.fragment_text2 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text2, "field 'fragment_text2'", TextView.class);
    // Third tab, bound exactly like the first two; its listener calls fragment_btn3().
    View viewFragmentBtn3 = Utils.findRequiredView(source, ResourceIds.fragment_btn3, "field 'fragment_btn3' and method 'fragment_btn3'");
    target.fragment_btn3 = Utils.castView(viewFragmentBtn3, ResourceIds.fragment_btn3, "field 'fragment_btn3'", LinearLayout.class);
    fragmentBtn3View = viewFragmentBtn3;
    viewFragmentBtn3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fragment_btn3();
      }
    });
    target.fragment_text3 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text3, "field 'fragment_text3'", TextView.class);
    // Fourth and last tab; fragment_text4 below completes the strip.
    View viewFragmentBtn4 = Utils.findRequiredView(source, ResourceIds.fragment_btn4, "field 'fragment_btn4' and method 'fragment_btn4'");
    target.fragment_btn4 = Utils.castView(viewFragmentBtn4, ResourceIds.fragment_btn4, "field 'fragment_btn4'", LinearLayout.class);
    fragmentBtn4View = viewFragmentBtn4;
    viewFragmentBtn4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fragment_btn4();
      }
    });
    target.fragment_text4 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text4, "field 'fragment_text4'", TextView.class);
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    // Unlike the picking bills screen, btn_draft here gets both a field and a listener calling
    // btn_draft().
    View viewDraft = Utils.findRequiredView(source, ResourceIds.btn_draft, "field 'btn_draft' and method 'btn_draft'");
    target.btn_draft = Utils.castView(viewDraft, ResourceIds.btn_draft, "field 'btn_draft'", Button.class);
    draftView = viewDraft;
    viewDraft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_draft();
      }
    });
    View viewHistoryBills = Utils.findRequiredView(source, ResourceIds.btn_historyBills, "field 'btn_historyBills' and method 'btn_historyBills'");
    target.btn_historyBills = Utils.castView(viewHistoryBills, ResourceIds.btn_historyBills, "field 'btn_historyBills'", Button.class);
    historyBillsView = viewHistoryBills;
    viewHistoryBills.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_historyBills();
      }
    });
    // Cast to Button; a tap calls btn_receiveGoodsBox() on the activity passed to the constructor.
    View viewReceiveGoodsBox = Utils.findRequiredView(source, ResourceIds.btn_receiveGoodsBox, "field 'btn_receiveGoodsBox' and method 'btn_receiveGoodsBox'");
    target.btn_receiveGoodsBox = Utils.castView(viewReceiveGoodsBox, ResourceIds.btn_receiveGoodsBox, "field 'btn_receiveGoodsBox'", Button.class);
    receiveGoodsBoxView = viewReceiveGoodsBox;
    viewReceiveGoodsBox.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_receiveGoodsBox();
      }
    });
    // Method-only binding, so any View type at btn_return is accepted.
    View viewReturn = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnView = viewReturn;
    viewReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy keeps the activity reachable once this.target is nulled.
    ReceiveGoodsActivity target = this.target;
    // The first unbind() leaves this.target null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The 18 activity fields are released in construction order.
    target.ll_navi = null;
    target.layout_navTitle = null;
    target.tv_navTitle = null;
    target.layout_navFragment = null;
    target.fragment_btn1 = null;
    target.fragment_text1 = null;
    target.fragment_btn2 = null;
    target.fragment_text2 = null;
    target.fragment_btn3 = null;
    target.fragment_text3 = null;
    target.fragment_btn4 = null;
    target.fragment_text4 = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;
    target.btn_draft = null;
    target.btn_historyBills = null;
    target.btn_receiveGoodsBox = null;

    // The listeners hold the activity through the captured constructor parameter, so all eight are
    // detached before their stored views are dropped.
    fragmentBtn1View.setOnClickListener(null);
    fragmentBtn1View = null;
    fragmentBtn2View.setOnClickListener(null);
    fragmentBtn2View = null;
    fragmentBtn3View.setOnClickListener(null);
    fragmentBtn3View = null;
    fragmentBtn4View.setOnClickListener(null);
    fragmentBtn4View = null;
    draftView.setOnClickListener(null);
    draftView = null;
    historyBillsView.setOnClickListener(null);
    historyBillsView = null;
    receiveGoodsBoxView.setOnClickListener(null);
    receiveGoodsBoxView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
