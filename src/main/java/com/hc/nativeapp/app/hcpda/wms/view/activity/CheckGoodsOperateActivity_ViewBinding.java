/*
 * Finds each widget of the goods-checking screen in a root view, assigns it to the matching
 * activity field, and routes nine clickable views to activity methods; unbind reverses this. The
 * constructor works top to bottom and stops at the first required view that is missing or of the
 * wrong class, so it must run against a layout that has every id used here. Each clickable view is
 * stored in a field of this object as well as, for four of them, in an activity field. unbind
 * relies on those stored views to clear the listeners. The activity reference doubles as the bound
 * flag: non-null between construction and the first unbind, null afterwards.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class CheckGoodsOperateActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null only while bound; unbind checks it to reject a second call.
   */
  public CheckGoodsOperateActivity target;
  
  /**
   * Views that got a click listener, held so unbind can remove it. Five of them (return, operate
   * record, reset, lock box, search goods) are reachable only through these fields, not through
   * the activity.
   */
  public View viewTvUnit;
  
  public View viewBtnFastCheck;
  
  public View viewBtnConfirm;
  
  public View viewSingleCheck;
  
  public View viewReturn;
  
  public View viewBtnOperateRecord;
  
  public View viewBtnReset;
  
  public View viewBtnLockBox;
  
  public View viewBtnSearchGoods;
  
  /**
   * target must be final because the nine anonymous listeners capture it and invoke its methods
   * when clicked. source is the root searched for every id.
   */
  public CheckGoodsOperateActivity_ViewBinding(final CheckGoodsOperateActivity target, View source) {
    this.target = target;
    
    View view;
    // Plain field bindings: each id is looked up and cast in one step to the declared widget type,
    // including the custom SegmentControlView and ClearEditText classes.
    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.tv_checkDesk = Utils.findRequiredViewAsType(source, ResourceIds.tv_checkDesk, "field 'tv_checkDesk'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tb_cancelCheck = Utils.findRequiredViewAsType(source, ResourceIds.tb_cancelCheck, "field 'tb_cancelCheck'", ToggleButton.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.segmentControlView1 = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView1, "field 'segmentControlView1'", SegmentControlView.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    // For views that are both a field and a click target, the view is looked up once untyped, cast
    // for the activity field, and the same instance gets the listener, so the field and the
    // clickable widget cannot diverge.
    view = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(view, ResourceIds.tv_unit, "field 'tv_unit'",TextView.class);
    viewTvUnit = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so each tap on
    // tv_unit reaches the activity at most once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.tv_unit();
      }
    });
    target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, ResourceIds.btn_fastCheck, "field 'btn_fastCheck' and method 'btn_fastCheck'");
    target.btn_fastCheck = Utils.castView(view, ResourceIds.btn_fastCheck, "field 'btn_fastCheck'",Button.class);
    viewBtnFastCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_fastCheck();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, ResourceIds.btn_confirm, "field 'btn_confirm'",Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
    // Field, id and method names differ here: id btn_singleCheck fills field mBtnSingleCheck and
    // triggers singleCheck, so a rename must keep all three lined up by hand.
    view = Utils.findRequiredView(source, ResourceIds.btn_singleCheck, "field 'mBtnSingleCheck' and method 'singleCheck'");
    target.mBtnSingleCheck = Utils.castView(view, ResourceIds.btn_singleCheck, "field 'mBtnSingleCheck'",Button.class);
    viewSingleCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.singleCheck();
      }
    });
    // From here on the views are bound only to methods; no activity field is assigned, and the
    // view fields of this object hold the only references used for cleanup.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "method 'btn_operateRecord'");
    viewBtnOperateRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_operateRecord();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_reset, "method 'btn_reset'");
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_reset();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_lockBox, "method 'btn_lockBox'");
    viewBtnLockBox = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_lockBox();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_searchGoods, "method 'btn_searchGoods'");
    viewBtnSearchGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_searchGoods();
      }
    });
  }
  
  @Override
  public void unbind() {
    // The local copy is taken and the field cleared before any other work, so a repeated call
    // throws IllegalStateException instead of clearing again.
    CheckGoodsOperateActivity target = this.target;
    if(target ==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target =null;
    
    // Every activity field assigned in the constructor is nulled, so later reads of these widgets
    // in the activity get null.
    target.layout_navTitle =null;
    target.tv_navTitle =null;
    target.tv_checkDesk =null;
    target.tv_receiverName =null;
    target.tv_totalNum =null;
    target.tv_totalLeftNum =null;
    target.tv_totalOperateNum =null;
    target.listView =null;
    target.tb_cancelCheck =null;
    target.layout_operate =null;
    target.segmentControlView1 =null;
    target.ll_searchGoods =null;
    target.et_search =null;
    target.btn_scan =null;
    target.ll_operateNum =null;
    target.tv_operateNumText =null;
    target.et_operateNum =null;
    target.tv_unit =null;
    target.ll_operateButton =null;
    target.btn_fastCheck =null;
    target.btn_confirm =null;
    target.mBtnSingleCheck =null;
    
    // The nine listeners are detached, which drops the activity reference each anonymous class
    // captured; none of these fields can be null here because the constructor assigns all of them
    // or throws.
    viewTvUnit.setOnClickListener(null);
    viewTvUnit =null;
    viewBtnFastCheck.setOnClickListener(null);
    viewBtnFastCheck =null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm =null;
    viewSingleCheck.setOnClickListener(null);
    viewSingleCheck =null;
    viewReturn.setOnClickListener(null);
    viewReturn =null;
    viewBtnOperateRecord.setOnClickListener(null);
    viewBtnOperateRecord =null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset =null;
    viewBtnLockBox.setOnClickListener(null);
    viewBtnLockBox =null;
    viewBtnSearchGoods.setOnClickListener(null);
    viewBtnSearchGoods =null;
  }
}
