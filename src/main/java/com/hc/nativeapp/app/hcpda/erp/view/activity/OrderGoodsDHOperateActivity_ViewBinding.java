package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ResourceIds;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

/**
 * Binds OrderGoodsDHOperateActivity's views. Unlike the draft screen, btn_deleteAll here is bound
 * only as a click target, so the activity gets no field for it.
 */
public class OrderGoodsDHOperateActivity_ViewBinding implements Unbinder {
  public OrderGoodsDHOperateActivity target;

  public View appendGoodsView;

  public View returnClickView;

  public View deleteAllView;

  public OrderGoodsDHOperateActivity_ViewBinding(final OrderGoodsDHOperateActivity target,
      View source) {
    this.target = target;

    target.ll_navi = ViewFinder.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
    target.segmentControlView = ViewFinder.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.listView = ViewFinder.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
    target.tv_navTitle = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    View view;
    // tv_appendGoods is a TextView that is both a field and a click target. The single lookup
    // keeps the field and the listener on the same view.
    view = ViewFinder.findRequiredView(source, ResourceIds.tv_appendGoods, "field 'tv_appendGoods' and method 'tv_appendGoods'");
    target.tv_appendGoods = ViewFinder.castView(view, ResourceIds.tv_appendGoods, "field 'tv_appendGoods'", TextView.class);
    appendGoodsView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_appendGoods();
      }
    });
    // tb_matchMode, et_search and btn_scan get no click handler here. Any reaction to them must be
    // wired by the activity itself.
    target.tb_matchMode = ViewFinder.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.layout_goodsBarCode = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
    target.et_search = ViewFinder.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = ViewFinder.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    target.layout_totalNum = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
    target.tv_totalGoodsNum = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
    target.tv_totalOperateNum = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    // The remaining two views exist only for their click handlers. The binding's fields are the
    // only references it keeps to them.
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_click();
      }
    });
    view = ViewFinder.findRequiredView(source, ResourceIds.btn_deleteAll, "method 'btn_deleteAll'");
    deleteAllView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_deleteAll();
      }
    });
  }
}
