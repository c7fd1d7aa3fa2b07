/*
 * Binds the views of a ReceiveGoodsOperateActivity layout to the activity's fields and routes
 * clicks on nine of those views to its handler methods. The constructor looks up each view in the
 * source tree by resource id, casts it to the field's type where the activity holds a field, and
 * attaches debouncing listeners that call the matching target method. Views that get a listener
 * are also kept in this object's own fields. unbind may run only once after construction: it nulls
 * the activity's view fields, detaches every listener and drops the kept views, so neither side
 * still references the other.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Created with the activity and a root view already holding the inflated layout; the activity
 * keeps it as an Unbinder and calls unbind when its views should be released.
 */
public class ReceiveGoodsOperateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a null value is how a
   * second unbind call is detected.
   */
  public ReceiveGoodsOperateActivity target;

  /**
   * Each of the nine View fields below holds a view that received a click listener, so unbind can
   * detach the listener later without a new lookup.
   */
  public View btnDiffTopView;

  public View layoutReceiverView;

  public View btnDeleteAllView;

  public View btnSaveView;

  public View btnPartSubmitView;

  public View btnSubmitView;

  public View btnReceivedGoodsView;

  /**
   * Together with btnExportView, this is the only reference to its view, since the activity has no
   * field for the return or export view.
   */
  public View returnClickView;

  public View btnExportView;

  /**
   * Every lookup is required: if the source tree lacks an id, or a view is not of the expected
   * class, binding fails with an exception whose message includes the description string passed
   * in. The order of the lookups has no effect on the result.
   */
  public ReceiveGoodsOperateActivity_ViewBinding(ReceiveGoodsOperateActivity target, View source) {
    this.target = target;

    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.ll_billsMode = Utils.findRequiredViewAsType(source, ResourceIds.ll_billsMode, "field 'll_billsMode'", LinearLayout.class);
    target.tb_billsMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_billsMode, "field 'tb_billsMode'", ToggleButton.class);
    // Reused for each view that gets both a field and a listener, or only a listener, so the
    // untyped View can be stored and given a listener after the typed field is assigned.
    View view;
    // Looked up untyped first, then cast, because the same view object serves both the TextView
    // field on the activity and the click listener below.
    view = Utils.findRequiredView(source, ResourceIds.btn_diff_top, "field 'btn_diff_top' and method 'btn_diff_top'");
    target.btn_diff_top = Utils.castView(view, ResourceIds.btn_diff_top, "field 'btn_diff_top'", TextView.class);
    btnDiffTopView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener. The debouncing base class ignores a click that arrives while an
    // earlier click is still being handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_diff_top();
      }
    });
    target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.layout_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    target.tv_billsNoText = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_receiveGoodsStatus = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiveGoodsStatus, "field 'tv_receiveGoodsStatus'", TextView.class);
    // The receiver row is a LinearLayout, not a button, yet it is clickable as a whole and calls
    // layout_receiver.
    view = Utils.findRequiredView(source, ResourceIds.layout_receiver, "field 'layout_receiver' and method 'layout_receiver'");
    target.layout_receiver = Utils.castView(view, ResourceIds.layout_receiver, "field 'layout_receiver'", LinearLayout.class);
    layoutReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layout_receiver();
      }
    });
    target.tv_receiverNameText = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverNameText, "field 'tv_receiverNameText'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.iv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.iv_receiverName, "field 'iv_receiverName'", ImageView.class);
    target.layout_status = Utils.findRequiredViewAsType(source, ResourceIds.layout_status, "field 'layout_status'", LinearLayout.class);
    target.tv_submitOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_submitOperateNum, "field 'tv_submitOperateNum'", TextView.class);
    target.tv_leftOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_leftOperateNum, "field 'tv_leftOperateNum'", TextView.class);
    target.tv_billsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsName, "field 'tv_billsName'", TextView.class);
    target.tv_operateBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateBillsNo, "field 'tv_operateBillsNo'", TextView.class);
    target.layout_goodsScanType = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsScanType, "field 'layout_goodsScanType'", LinearLayout.class);
    target.fragment_btn1 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_btn1, "field 'fragment_btn1'", LinearLayout.class);
    target.fragment_text1 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text1, "field 'fragment_text1'", TextView.class);
    target.fragment_btn2 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_btn2, "field 'fragment_btn2'", LinearLayout.class);
    target.fragment_text2 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text2, "field 'fragment_text2'", TextView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNumText, "field 'll_operateNumText'", LinearLayout.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    // btn_deleteAll is cast to LinearLayout, so the activity's field has that type even though the
    // id names a button.
    view = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(view, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", LinearLayout.class);
    btnDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deleteAll();
      }
    });
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    // The four buttons that follow, save, part submit, submit and received goods, are all cast to
    // Button and wired in the same way as the views above.
    view = Utils.findRequiredView(source, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = Utils.castView(view, ResourceIds.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_partSubmit, "field 'btn_partSubmit' and method 'btn_partSubmit'");
    target.btn_partSubmit = Utils.castView(view, ResourceIds.btn_partSubmit, "field 'btn_partSubmit'", Button.class);
    btnPartSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_partSubmit();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(view, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_receivedGoods, "field 'btn_receivedGoods' and method 'btn_receivedGoods'");
    target.btn_receivedGoods = Utils.castView(view, ResourceIds.btn_receivedGoods, "field 'btn_receivedGoods'", Button.class);
    btnReceivedGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_receivedGoods();
      }
    });
    // Only a method is bound here, so there is no castView call and no activity field is assigned;
    // the description says "method" only, and any error message reflects that.
    view = Utils.findRequiredView(source, ResourceIds.return_click, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    // Bound the same way as return_click: listener only, with the view held just in this object
    // for unbind.
    view = Utils.findRequiredView(source, ResourceIds.btn_export, "method 'btn_export'");
    btnExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_export();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared at once while the fields below are still nulled
    // through the local reference.
    ReceiveGoodsOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, which includes the cast fields of clickable
    // views; the return and export views have no activity field, so they do not appear here.
    target.ll_navi = null;
    target.tv_navTitle = null;
    target.segmentControlView = null;
    target.ll_billsMode = null;
    target.tb_billsMode = null;
    target.btn_diff_top = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.listView = null;
    target.layout_billsNo = null;
    target.tv_billsNoText = null;
    target.tv_billsNo = null;
    target.tv_receiveGoodsStatus = null;
    target.layout_receiver = null;
    target.tv_receiverNameText = null;
    target.tv_receiverName = null;
    target.iv_receiverName = null;
    target.layout_status = null;
    target.tv_submitOperateNum = null;
    target.tv_leftOperateNum = null;
    target.tv_billsName = null;
    target.tv_operateBillsNo = null;
    target.layout_goodsScanType = null;
    target.fragment_btn1 = null;
    target.fragment_text1 = null;
    target.fragment_btn2 = null;
    target.fragment_text2 = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.ll_operateNumText = null;
    target.tv_operateNumText = null;
    target.layout_totalNum = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.btn_deleteAll = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_partSubmit = null;
    target.btn_submit = null;
    target.btn_receivedGoods = null;

    // Removing each listener breaks the view-to-listener-to-activity chain. The views may outlive
    // this call, and without this step they would keep the activity alive. Each View field is
    // non-null here, because the constructor either set all nine or threw.
    btnDiffTopView.setOnClickListener(null);
    btnDiffTopView = null;
    layoutReceiverView.setOnClickListener(null);
    layoutReceiverView = null;
    btnDeleteAllView.setOnClickListener(null);
    btnDeleteAllView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnPartSubmitView.setOnClickListener(null);
    btnPartSubmitView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnReceivedGoodsView.setOnClickListener(null);
    btnReceivedGoodsView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    // Once btnExportView is cleared, this object holds no view and no activity reference.
    btnExportView.setOnClickListener(null);
    btnExportView = null;
  }
}
