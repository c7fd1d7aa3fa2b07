/*
 * Connects each view field of ReceiveGoodsBoxAdapter.ViewHolder to its view in an inflated box
 * row, and releases those references later. ButterKnife.bind, called from the holder's
 * constructor, finds this class by the holder's binary name plus "_ViewBinding" and runs its
 * constructor, which fills all nine fields. unbind then clears them and may be called only once.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReceiveGoodsBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that is being filled. It is set to null by unbind, and that null is how a second
   * unbind call is detected.
   */
  public ReceiveGoodsBoxAdapter.ViewHolder target;

  public ReceiveGoodsBoxAdapter$ViewHolder_ViewBinding(ReceiveGoodsBoxAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view has another type. A row
    // layout lacking any of these nine views therefore fails when the holder is built. The quoted
    // text names the field in that error.
    target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
    target.tv_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_boxNo, "field 'tv_boxNo'", TextView.class);
    target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
    target.tv_examine_box_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_examine_box_status, "field 'tv_examine_box_status'", TextView.class);
    target.tv_examine_goods_status = Utils.findRequiredViewAsType(source, ResourceIds.tv_examine_goods_status, "field 'tv_examine_goods_status'", TextView.class);
    target.iv_examine_goods = Utils.findRequiredViewAsType(source, ResourceIds.iv_examine_goods, "field 'iv_examine_goods'", ImageView.class);
    target.btn_examine_box = Utils.findRequiredViewAsType(source, ResourceIds.btn_examine_box, "field 'btn_examine_box'", Button.class);
  }

  @Override
  public void unbind() {
    ReceiveGoodsBoxAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are released, any repeat call fails here instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, even if the holder
    // object itself stays alive.
    target.layout_all = null;
    target.tv_boxNo = null;
    target.tv_billsNo = null;
    target.tv_totalNum = null;
    target.tv_totalOperateNum = null;
    target.tv_examine_box_status = null;
    target.tv_examine_goods_status = null;
    target.iv_examine_goods = null;
    target.btn_examine_box = null;
  }
}
