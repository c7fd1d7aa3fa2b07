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

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

import res.R;

/**
 * Binds the bill detail screen to the target: header, bill number, receiver, operator, totals,
 * remark and the operate button row. It also attaches click handlers for save, submit and
 * navigation.
 */
public class TallyGoodsDetailActivity_ViewBinding implements Unbinder {
  public TallyGoodsDetailActivity target;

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
    target.ll_navi = ViewFinder.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_billsNo = ViewFinder.findRequiredViewAsType(source, R.id.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.layout_billsNo = ViewFinder.findRequiredViewAsType(source, R.id.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    target.tv_receiverName = ViewFinder.findRequiredViewAsType(source, R.id.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = ViewFinder.findRequiredViewAsType(source, R.id.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    target.tv_username = ViewFinder.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_totalOperateNumText = ViewFinder.findRequiredViewAsType(source, R.id.tv_totalOperateNumText, "field 'tv_totalOperateNumText'", TextView.class);
    target.tv_totalOperateNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.et_remark = ViewFinder.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.layout_operateButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    // Save, draft submit and waiting submit each get both a field and a click handler. The
    // activity can therefore change these buttons as well as react to taps on them.
    view = ViewFinder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = ViewFinder.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_save();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_submitDraft, "field 'btn_submitDraft' and method 'btn_submitDraft'");
    target.btn_submitDraft = ViewFinder.castView(view, R.id.btn_submitDraft, "field 'btn_submitDraft'", Button.class);
    viewBtnSubmitDraft = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_submitDraft();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_submitWaiting, "field 'btn_submitWaiting' and method 'btn_submitWaiting'");
    target.btn_submitWaiting = ViewFinder.castView(view, R.id.btn_submitWaiting, "field 'btn_submitWaiting'", Button.class);
    viewBtnSubmitWaiting = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_submitWaiting();
      }
    });
    // From here on, views get only a click handler and no field: return, export, the goods row and
    // the receiver row. The target cannot reach these views through its own fields; they are kept
    // only in the view* fields of this binding.
    view = ViewFinder.findRequiredView(source, R.id.return_btn, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.return_click();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_export, "method 'btn_export'");
    viewBtnExport = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_export();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.layout_goods, "method 'layout_goods'");
    viewLayoutGoods = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.layout_goods();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.layout_receiver, "method 'layout_receiver'");
    viewLayoutReceiver = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.layout_receiver();
      }
    });
  }
}
