/*
 * Binds the picking goods operate screen into a PickingGoodsOperateActivity: its navigation
 * header, list, match-mode toggle, segment and status tabs, bill number and status labels, search
 * and scan input, three groups of totals, and the action buttons. The constructor resolves each id
 * from the source view into a typed activity field, in layout-independent order. Eight views get
 * debounced click listeners that call same-named activity methods: sort by location, export, two
 * tab buttons, delete all, save, submit and return. Those eight views are also held in this
 * binding so unbind() can detach them. unbind() nulls the target first, then the activity fields,
 * then each listener, and can run only once.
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
 * Owns the eight clickable views and the target; the pairing of each view field with a listener is
 * what unbind() undoes.
 */
public class PickingGoodsOperateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); that call's null check relies on
   * it.
   */
  public PickingGoodsOperateActivity target;

  /**
   * Same object as target.tv_sortByStorageLoation; kept here so the listener can still be removed
   * after the activity field is nulled.
   */
  public View sortByStorageLocationView;

  public View exportView;

  /**
   * fragmentBtn1View and fragmentBtn2View mirror target.fragment_btn1 and fragment_btn2 for
   * listener removal.
   */
  public View fragmentBtn1View;

  public View fragmentBtn2View;

  public View deleteAllView;

  public View saveView;

  public View submitView;

  /**
   * The return button has no activity field, so this is the only handle unbind() has on it.
   */
  public View returnView;

  /**
   * Precondition: the source view tree holds every id below with a compatible type; any missing or
   * mistyped view throws IllegalStateException with the quoted description.
   */
  public PickingGoodsOperateActivity_ViewBinding(PickingGoodsOperateActivity target, View source) {
    this.target = target;

    // Found once as a View, then cast to TextView for the field, so the listener and the field
    // refer to one view.
    View viewSortByStorageLocation = Utils.findRequiredView(source, ResourceIds.tv_sortByStorageLoation, "field 'tv_sortByStorageLoation' and method 'tv_sortByStorageLoation'");
    target.tv_sortByStorageLoation = Utils.castView(viewSortByStorageLocation, ResourceIds.tv_sortByStorageLoation, "field 'tv_sortByStorageLoation'", TextView.class);
    sortByStorageLocationView = viewSortByStorageLocation;
    // Debounced: once a debounced click is handled, further debounced clicks are ignored until the
    // main thread re-enables them, so a double tap sorts once.
    viewSortByStorageLocation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_sortByStorageLoation();
      }
    });
    target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.tv_navBillsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_navBillsNo, "field 'tv_navBillsNo'", TextView.class);
    target.ll_shop_name = Utils.findRequiredViewAsType(source, ResourceIds.ll_shop_name, "field 'll_shop_name'", LinearLayout.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
    View viewExport = Utils.findRequiredView(source, ResourceIds.btn_export, "field 'btn_export' and method 'btn_export'");
    // Cast to TextView, so a Button or any other TextView subclass at btn_export satisfies the
    // binding.
    target.btn_export = Utils.castView(viewExport, ResourceIds.btn_export, "field 'btn_export'", TextView.class);
    exportView = viewExport;
    // Calls btn_export() on the activity held by the constructor's target parameter, not on
    // this.target.
    viewExport.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_export();
      }
    });
    // tb_matchMode and tv_matchMode are bound as fields only; no listener is attached to the
    // toggle here.
    target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.layout_listType = Utils.findRequiredViewAsType(source, ResourceIds.layout_listType, "field 'layout_listType'", LinearLayout.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.layout_operateStatus = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateStatus, "field 'layout_operateStatus'", LinearLayout.class);
    // Each tab button is cast to LinearLayout and paired with a text field bound right after it.
    View viewFragmentBtn1 = Utils.findRequiredView(source, ResourceIds.fragment_btn1, "field 'fragment_btn1' and method 'fragment_btn1'");
    target.fragment_btn1 = Utils.castView(viewFragmentBtn1, ResourceIds.fragment_btn1, "field 'fragment_btn1'", LinearLayout.class);
    fragmentBtn1View = viewFragmentBtn1;
    // Routes a tap on the first tab to fragment_btn1(), subject to the same debounce as every
    // other listener here.
    viewFragmentBtn1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fragment_btn1();
      }
    });
    target.fragment_text1 = Utils.findRequiredViewAsType(source, ResourceIds.fragment_text1, "field 'fragment_text1'", TextView.class);
    // Same pattern as the first tab: one lookup, one cast, one stored view, one debounced
    // listener.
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
    target.layout_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.layout_billsNo, "field 'layout_billsNo'", LinearLayout.class);
    target.tv_billsNoText = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNoText, "field 'tv_billsNoText'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_receiveGoodsStatus = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiveGoodsStatus, "field 'tv_receiveGoodsStatus'", TextView.class);
    target.layout_status = Utils.findRequiredViewAsType(source, ResourceIds.layout_status, "field 'layout_status'", LinearLayout.class);
    target.tv_submitOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_submitOperateNum, "field 'tv_submitOperateNum'", TextView.class);
    target.tv_leftOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_leftOperateNum, "field 'tv_leftOperateNum'", TextView.class);
    target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    // The totals group binds three label sets: the plain one, then suffix 1 and suffix 2, each
    // with goods and operate counts.
    target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.layout_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalGoodsNum, "field 'layout_totalGoodsNum'", LinearLayout.class);
    target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.layout_totalGoodsNum1 = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalGoodsNum1, "field 'layout_totalGoodsNum1'", LinearLayout.class);
    target.tv_totalGoodsNumText1 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNumText1, "field 'tv_totalGoodsNumText1'", TextView.class);
    target.tv_totalGoodsNum1 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum1, "field 'tv_totalGoodsNum1'", TextView.class);
    target.tv_totalOperateNum1 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum1, "field 'tv_totalOperateNum1'", TextView.class);
    target.tv_totalGoodsNumText2 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNumText2, "field 'tv_totalGoodsNumText2'", TextView.class);
    target.tv_totalGoodsNum2 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum2, "field 'tv_totalGoodsNum2'", TextView.class);
    target.tv_totalOperateNum2 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum2, "field 'tv_totalOperateNum2'", TextView.class);
    // Cast to Button; the stored view lets unbind() detach btn_deleteAll() later.
    View viewDeleteAll = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    target.btn_deleteAll = Utils.castView(viewDeleteAll, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    deleteAllView = viewDeleteAll;
    viewDeleteAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_deleteAll();
      }
    });
    target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
    // btn_save and btn_submit sit under layout_operateButton in the field list but each gets its
    // own lookup, listener and stored view.
    View viewSave = Utils.findRequiredView(source, ResourceIds.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = Utils.castView(viewSave, ResourceIds.btn_save, "field 'btn_save'", Button.class);
    saveView = viewSave;
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });
    // A tap reaches btn_submit() only if the debouncer is enabled at that moment, so a save tap
    // and a submit tap in the same frame yield one call.
    View viewSubmit = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(viewSubmit, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
    submitView = viewSubmit;
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit();
      }
    });
    // Method-only binding: no cast and no field, so only the stored view gives unbind() access to
    // it.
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
    // Local copy keeps the activity reachable after the field below is cleared.
    PickingGoodsOperateActivity target = this.target;
    // A second unbind() stops here with IllegalStateException, because the first call nulled
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing, so nothing else in this binding can reach the activity
    // through it.
    this.target = null;

    // The fields are nulled in the same order the constructor set them; 42 activity fields are
    // released here.
    target.tv_sortByStorageLoation = null;
    target.ll_navi = null;
    target.listView = null;
    target.tv_navTitle = null;
    target.tv_navBillsNo = null;
    target.ll_shop_name = null;
    target.tv_shopName = null;
    target.btn_export = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.layout_listType = null;
    target.segmentControlView = null;
    target.layout_operateStatus = null;
    target.fragment_btn1 = null;
    target.fragment_text1 = null;
    target.fragment_btn2 = null;
    target.fragment_text2 = null;
    target.layout_billsNo = null;
    target.tv_billsNoText = null;
    target.tv_billsNo = null;
    target.tv_receiveGoodsStatus = null;
    target.layout_status = null;
    target.tv_submitOperateNum = null;
    target.tv_leftOperateNum = null;
    target.layout_goodsBarCode = null;
    target.et_search = null;
    target.btn_scan = null;
    target.layout_totalNum = null;
    target.layout_totalGoodsNum = null;
    target.tv_totalGoodsNum = null;
    target.tv_totalOperateNum = null;
    target.layout_totalGoodsNum1 = null;
    target.tv_totalGoodsNumText1 = null;
    target.tv_totalGoodsNum1 = null;
    target.tv_totalOperateNum1 = null;
    target.tv_totalGoodsNumText2 = null;
    target.tv_totalGoodsNum2 = null;
    target.tv_totalOperateNum2 = null;
    target.btn_deleteAll = null;
    target.layout_operateButton = null;
    target.btn_save = null;
    target.btn_submit = null;

    // The eight listeners capture the activity directly, so each must be set to null before the
    // stored view is dropped; skipping one keeps clicks reaching the activity.
    sortByStorageLocationView.setOnClickListener(null);
    sortByStorageLocationView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    fragmentBtn1View.setOnClickListener(null);
    fragmentBtn1View = null;
    fragmentBtn2View.setOnClickListener(null);
    fragmentBtn2View = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
