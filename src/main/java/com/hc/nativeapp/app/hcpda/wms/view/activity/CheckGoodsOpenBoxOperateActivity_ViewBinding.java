/*
 * Finds each widget the activity uses inside the given root view, stores it in the activity's
 * fields, and wires five clickable views to activity methods; unbind undoes both. Every lookup is
 * required, so the constructor must run only after the layout containing all these ids exists; the
 * first missing or wrongly typed view throws and the later lookups are never reached. The five
 * click views are also kept in this object's own fields so unbind can detach their listeners. That
 * includes return, put-out-all and search-goods, which have no activity field. The activity
 * reference is set here, cleared by the first unbind, and its null value makes a second unbind
 * throw.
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

import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class CheckGoodsOpenBoxOperateActivity_ViewBinding implements Unbinder
{
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  public CheckGoodsOpenBoxOperateActivity target;
  
  /**
   * Each of these views carries a click listener and is stored only so unbind can remove that
   * listener; each is assigned once in the constructor.
   */
  public View viewTvUnit;
  
  public View viewBtnConfirm;
  
  public View viewReturn;
  
  public View viewBtnPutOutAll;
  
  public View viewBtnSearchGoods;
  
  /**
   * target is final because every anonymous listener below captures it and calls back into the
   * activity. The quoted strings only label which field or method a failed lookup was for.
   */
  public CheckGoodsOpenBoxOperateActivity_ViewBinding(final CheckGoodsOpenBoxOperateActivity target, View source) {
    this.target = target;
    
    View view;
    target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.tv_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_boxNo, "field 'tv_boxNo'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tb_isPutIn = Utils.findRequiredViewAsType(source, ResourceIds.tb_isPutIn, "field 'tb_isPutIn'", ToggleButton.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
    target.ll_searchGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_searchGoods, "field 'll_searchGoods'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'", LinearLayout.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    target.et_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.et_operateNum, "field 'et_operateNum'", ClearEditText.class);
    // tv_unit is both a field and a click target, so it is found untyped once, cast for the field,
    // and that same instance receives the listener.
    view = Utils.findRequiredView(source, ResourceIds.tv_unit, "field 'tv_unit' and method 'tv_unit'");
    target.tv_unit = Utils.castView(view, ResourceIds.tv_unit, "field 'tv_unit'",TextView.class);
    viewTvUnit = view;
    // DebouncingOnClickListener forwards a click to doClick but drops rapid repeat clicks, so a
    // quick double tap does not reach the activity method twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.tv_unit();
      }
    });
    target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);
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
    // The return button is bound only to return_click; the activity keeps no field for it, so
    // viewReturn is the only reference held to it.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.btn_putOutAll, "method 'btn_putOutAll'");
    viewBtnPutOutAll = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.btn_putOutAll();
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
    // The field is read into a local and cleared before anything else, so a second call sees null
    // and throws instead of running the clearing twice.
    CheckGoodsOpenBoxOperateActivity target = this.target;
    if(target ==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target =null;
    
    // After this, any activity code that reads these widget fields gets null.
    target.layout_navTitle =null;
    target.tv_navTitle =null;
    target.tv_boxNo =null;
    target.tv_totalOperateNum =null;
    target.listView =null;
    target.tb_isPutIn =null;
    target.layout_operate =null;
    target.ll_searchGoods =null;
    target.et_search =null;
    target.btn_scan =null;
    target.ll_operateNum =null;
    target.tv_operateNumText =null;
    target.et_operateNum =null;
    target.tv_unit =null;
    target.ll_operateButton =null;
    target.btn_confirm =null;
    
    // Removing each listener releases the activity that the anonymous class captured. All five
    // fields are non-null here because the constructor either set every one or threw.
    viewTvUnit.setOnClickListener(null);
    viewTvUnit =null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm =null;
    viewReturn.setOnClickListener(null);
    viewReturn =null;
    viewBtnPutOutAll.setOnClickListener(null);
    viewBtnPutOutAll =null;
    viewBtnSearchGoods.setOnClickListener(null);
    viewBtnSearchGoods =null;
  }
}
