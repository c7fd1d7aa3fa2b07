/*
 * Binds the views of a return-goods screen into fields of the activity and sends three button
 * clicks to its handler methods, then undoes all of it on unbind. The constructor looks up each
 * view by id inside the given source view and stores it on the activity. Each lookup fails at once
 * if the view is missing or of the wrong type. The three clickable views are also kept in this
 * object's own fields so unbind can detach their listeners. unbind may run only once: it clears
 * the activity reference first, so a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import com.hc.nativeapp.R;

public class ReturnGoodsOperateActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, where null marks that the bindings are already cleared.
   */
  public ReturnGoodsOperateActivity activity;

  /**
   * These three fields keep the clickable views apart from the activity's typed fields, so unbind
   * can still reach them after those fields are set to null.
   */
  public View appendGoodsView;
  public View deleteAllView;
  public View returnView;

  public ReturnGoodsOperateActivity_ViewBinding(final ReturnGoodsOperateActivity activity, View source) {
    this.activity = activity;

    activity.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", RelativeLayout.class);
    activity.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    // Found as a plain View and then cast, because the same view is both a LinearLayout field and
    // a click target. The description string names both uses for the error message.
    View btnAppendGoods = Utils.findRequiredView(source, R.id.btn_appendGoods, "field 'btn_appendGoods' and method 'btn_appendGoods'");
    activity.btn_appendGoods = Utils.castView(btnAppendGoods, R.id.btn_appendGoods, "field 'btn_appendGoods'", LinearLayout.class);
    appendGoodsView = btnAppendGoods;
    // The debouncing listener swallows rapid repeat taps, so a quick double tap runs
    // btn_appendGoods once.
    btnAppendGoods.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.btn_appendGoods();
      }
    });
    activity.tv_appendGoods = Utils.findRequiredViewAsType(source, R.id.tv_appendGoods, "field 'tv_appendGoods'", TextView.class);
    activity.tb_matchMode = Utils.findRequiredViewAsType(source, R.id.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    activity.tv_matchMode = Utils.findRequiredViewAsType(source, R.id.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    activity.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    activity.tv_navTitle = Utils.findRequiredViewAsType(source, R.id.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    activity.layout_goodsBarCode = Utils.findRequiredViewAsType(source, R.id.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    activity.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    activity.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", ImageView.class);
    activity.tv_operateNumText = Utils.findRequiredViewAsType(source, R.id.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
    activity.layout_totalNum = Utils.findRequiredViewAsType(source, R.id.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    activity.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    activity.tv_totalOperateNum = Utils.findRequiredViewAsType(source, R.id.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    View btnDeleteAll = Utils.findRequiredView(source, R.id.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
    activity.btn_deleteAll = Utils.castView(btnDeleteAll, R.id.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
    deleteAllView = btnDeleteAll;
    btnDeleteAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.btn_deleteAll();
      }
    });
    // return1 has no field on the activity and only its click is bound, so returnView is the only
    // reference unbind has for removing that listener.
    returnView = Utils.findRequiredView(source, R.id.return1, "method 'return_click'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the view fields are cleared.
    ReturnGoodsOperateActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ll_navi = null;
    activity.segmentControlView = null;
    activity.btn_appendGoods = null;
    activity.tv_appendGoods = null;
    activity.tb_matchMode = null;
    activity.tv_matchMode = null;
    activity.listView = null;
    activity.tv_navTitle = null;
    activity.layout_goodsBarCode = null;
    activity.et_search = null;
    activity.btn_scan = null;
    activity.tv_operateNumText = null;
    activity.layout_totalNum = null;
    activity.tv_totalGoodsNum = null;
    activity.tv_totalOperateNum = null;
    activity.btn_deleteAll = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    appendGoodsView.setOnClickListener(null);
    appendGoodsView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
