/*
 * Connects TallyGoodsDetailActivity to its layout: it fills the activity's view fields by resource
 * id and routes taps on buttons and on whole row layouts to its handler methods. Lookups go
 * through ButterKnife's Utils, so a missing or wrongly typed view fails at bind time, naming the
 * field. Every view given a listener is also stored here, so unbind can remove the listeners after
 * nulling the target's fields. The binding is single-use: a second unbind throws.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.R;

public class TallyGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  public TallyGoodsDetailActivity target;

  /**
   * References to the views with listeners. return_btn, btn_export, layout_goods and
   * layout_receiver have no field on the target, so these are the only handles unbind has for
   * them.
   */
  public View viewBtnSave;

  public View viewBtnSubmitDraft;

  public View viewBtnSubmitWaiting;

  public View viewBtnExport;

  public View viewReturn;

  public View viewLayoutGoods;

  public View viewLayoutReceiver;

  public TallyGoodsDetailActivity_ViewBinding(final TallyGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws at construction if the id is absent under source or the view is not the stated class.
    // The field name in quotes appears in that message.
    target.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, R.id.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.layout_billsNo = Utils.findRequiredViewAsType(source, R.id.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = Utils.findRequiredViewAsType(source, R.id.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_totalOperateNumText = Utils.findRequiredViewAsType(source, R.id.tv_totalOperateNumText, "field 'tv_totalOperateNumText'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, R.id.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.layout_operateButton = Utils.findRequiredViewAsType(source, R.id.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    // Found as a plain View first, so the same instance is cast into btn_save and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    viewBtnSave = view;
    // Debounced: after a tap, other taps on any debounced view are ignored until the main thread
    // re-enables clicks. A double tap on save calls btn_save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submitDraft, "field 'btn_submitDraft' and method 'btn_submitDraft'");
    target.btn_submitDraft = Utils.castView(view, R.id.btn_submitDraft, "field 'btn_submitDraft'", Button.class);
    viewBtnSubmitDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_submitDraft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submitWaiting, "field 'btn_submitWaiting' and method 'btn_submitWaiting'");
    target.btn_submitWaiting = Utils.castView(view, R.id.btn_submitWaiting, "field 'btn_submitWaiting'", Button.class);
    viewBtnSubmitWaiting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_submitWaiting();
      }
    });
    // Handler-only bindings: the activity keeps no field for these four views, only the methods
    // they call.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_export, "method 'btn_export'");
    viewBtnExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_export();
      }
    });
    // Setting a click listener on layout_goods and layout_receiver makes these whole containers
    // clickable, so a tap anywhere in the row calls the handler.
    view = Utils.findRequiredView(source, R.id.layout_goods, "method 'layout_goods'");
    viewLayoutGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.layout_goods();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_receiver, "method 'layout_receiver'");
    viewLayoutReceiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.layout_receiver();
      }
    });
  }

  @Override
  public void unbind() {
    TallyGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ll_navi = null;
    target.tv_navTitle = null;
    target.scrollView = null;
    target.tv_billsNo = null;
    target.layout_billsNo = null;
    target.tv_receiverName = null;
    target.iv_receiverName = null;
    target.tv_username = null;
    target.tv_totalOperateNumText = null;
    target.tv_totalOperateNum = null;
    target.et_remark = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_submitDraft = null;
    target.btn_submitWaiting = null;
    // The listeners' anonymous classes hold the target. Removing them drops those references from
    // views that may outlive the activity.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnSubmitDraft.setOnClickListener(null);
    viewBtnSubmitDraft = null;
    viewBtnSubmitWaiting.setOnClickListener(null);
    viewBtnSubmitWaiting = null;
    viewBtnExport.setOnClickListener(null);
    viewBtnExport = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewLayoutGoods.setOnClickListener(null);
    viewLayoutGoods = null;
    viewLayoutReceiver.setOnClickListener(null);
    viewLayoutReceiver = null;
  }
}
