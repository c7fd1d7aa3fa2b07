/*
 * Connects each view field of a ReceiveGoodsOperateAdapter.ViewHolder to the matching child of an
 * inflated row, and later releases those links. The constructor looks up each view by its
 * ResourceIds entry, casts it to the field's declared type and stores the holder in target.
 * unbind() reads target, clears it so that a second call throws, and then sets every field of the
 * holder to null. ButterKnife.bind in the ViewHolder constructor finds a binding class by this
 * name, so the fields and ids here must match the @BindView annotations on ViewHolder.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so that the object returned from the bind call can release the row's views
 * later. Its only state is target.
 */
public class ReceiveGoodsOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind() and null afterwards,
   * and unbind() uses that to detect a repeated call.
   */
  public ReceiveGoodsOperateAdapter.ViewHolder target;

  /**
   * Every ViewHolder field is assigned here in one pass. A lookup whose id is missing from the
   * layout, or whose view has another type, fails in Utils.findRequiredViewAsType for that field.
   */
  public ReceiveGoodsOperateAdapter$ViewHolder_ViewBinding(
      ReceiveGoodsOperateAdapter.ViewHolder target, View source) {
    // Each lookup passes a description string that names the field, so an error raised for a
    // missing or mistyped view points at the field that caused it.
    this.target = target;

    // Each lookup depends on only its own id and type, so swapping the order of these assignments
    // changes nothing except which field is reported first when two are wrong.
    target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'",
        LinearLayout.class);
    target.layout_tab = Utils.findRequiredViewAsType(source, ResourceIds.layout_tab, "field 'layout_tab'",
        LinearLayout.class);
    target.layout_unfold = Utils.findRequiredViewAsType(source, ResourceIds.layout_unfold, "field 'layout_unfold'",
        LinearLayout.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'",
        TextView.class);
    target.tv_totalNumberText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumberText, "field 'tv_totalNumberText'",
        TextView.class);
    target.tv_totalGiftNumberText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGiftNumberText,
        "field 'tv_totalGiftNumberText'", TextView.class);
    target.iv_unfold = Utils.findRequiredViewAsType(source, ResourceIds.iv_unfold, "field 'iv_unfold'", ImageView.class);
    target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'",
        LinearLayout.class);
    target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'",
        LinearLayout.class);
    target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'",
        TextView.class);
    target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'",
        LinearLayout.class);
    target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, ResourceIds.ll_remark, "field 'll_remark'", LinearLayout.class);
    // btn_remark is looked up as a LinearLayout, not a Button, so the layout element with this id
    // must be a LinearLayout or a subclass of it for the cast to succeed.
    target.btn_remark = Utils.findRequiredViewAsType(source, ResourceIds.btn_remark, "field 'btn_remark'", LinearLayout.class);
    target.iv_remark = Utils.findRequiredViewAsType(source, ResourceIds.iv_remark, "field 'iv_remark'", ImageView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_number = Utils.findRequiredViewAsType(source, ResourceIds.ll_number, "field 'll_number'", LinearLayout.class);
    target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'",
        TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'",
        TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'",
        TextView.class);
    target.ll_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateNum, "field 'll_operateNum'",
        LinearLayout.class);
    target.tv_totalOperateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNumText,
        "field 'tv_totalOperateNumText'", TextView.class);
    target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'",
        TextView.class);
    target.layout_operateAll = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateAll, "field 'layout_operateAll'",
        LinearLayout.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'",
        LinearLayout.class);
    // btn_minus and btn_plus are looked up as ImageView, so in the layout they must be image views
    // and not Buttons, even though their names start with btn.
    target.btn_minus = Utils.findRequiredViewAsType(source, ResourceIds.btn_minus, "field 'btn_minus'", ImageView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    target.btn_plus = Utils.findRequiredViewAsType(source, ResourceIds.btn_plus, "field 'btn_plus'", ImageView.class);
    target.tv_goodsText = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsText, "field 'tv_goodsText'", TextView.class);
    // btn_addBatch, btn_allotGoods, btn_delete and btn_deleteGift are real Button lookups. If a
    // layout change turns one into another view type, its lookup fails.
    target.btn_addBatch = Utils.findRequiredViewAsType(source, ResourceIds.btn_addBatch, "field 'btn_addBatch'", Button.class);
    target.layout_allotGoods = Utils.findRequiredViewAsType(source, ResourceIds.layout_allotGoods, "field 'layout_allotGoods'",
        LinearLayout.class);
    target.iv_lackGoods = Utils.findRequiredViewAsType(source, ResourceIds.iv_lackGoods, "field 'iv_lackGoods'",
        ImageView.class);
    target.btn_allotGoods = Utils.findRequiredViewAsType(source, ResourceIds.btn_allotGoods, "field 'btn_allotGoods'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, ResourceIds.btn_delete, "field 'btn_delete'", Button.class);
    target.layout_operateGiftGoods = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateGiftGoods,
        "field 'layout_operateGiftGoods'", LinearLayout.class);
    // The gift stepper mirrors the main stepper: two ImageView buttons around a TextView count.
    // Its ids must differ from the main stepper's, or both fields would bind to the same view.
    target.btn_minusGift = Utils.findRequiredViewAsType(source, ResourceIds.btn_minusGift, "field 'btn_minusGift'",
        ImageView.class);
    target.tv_operateNumGift = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumGift, "field 'tv_operateNumGift'",
        TextView.class);
    target.btn_plusGift = Utils.findRequiredViewAsType(source, ResourceIds.btn_plusGift, "field 'btn_plusGift'",
        ImageView.class);
    target.tv_giftGoodsText = Utils.findRequiredViewAsType(source, ResourceIds.tv_giftGoodsText, "field 'tv_giftGoodsText'",
        TextView.class);
    target.btn_deleteGift = Utils.findRequiredViewAsType(source, ResourceIds.btn_deleteGift, "field 'btn_deleteGift'",
        Button.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the holder's fields can still be
    // nulled through the local afterwards.
    ReceiveGoodsOperateAdapter.ViewHolder target = this.target;
    // A second unbind() finds target null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent before any of the holder's fields are
    // released.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. After unbind(), holder
    // code that dereferences these fields gets a NullPointerException.
    target.layout_all = null;
    target.layout_tab = null;
    target.layout_unfold = null;
    target.tv_goodsName = null;
    target.tv_barCode = null;
    target.tv_operateNumText = null;
    target.tv_totalNumberText = null;
    target.tv_totalGiftNumberText = null;
    target.iv_unfold = null;
    target.ll_detailInfo = null;
    target.ll_productCode = null;
    target.tv_productCode = null;
    target.ll_dimension = null;
    target.tv_dimension = null;
    target.ll_remark = null;
    target.btn_remark = null;
    target.iv_remark = null;
    target.tv_remark = null;
    target.ll_number = null;
    target.tv_totalNumText = null;
    target.tv_totalNum = null;
    target.tv_LeftNumText = null;
    target.tv_totalLeftNum = null;
    target.ll_operateNum = null;
    target.tv_totalOperateNumText = null;
    target.tv_totalOperateNum = null;
    target.layout_operateAll = null;
    target.layout_operate = null;
    target.btn_minus = null;
    target.tv_operateNum = null;
    target.btn_plus = null;
    target.tv_goodsText = null;
    target.btn_addBatch = null;
    target.layout_allotGoods = null;
    target.iv_lackGoods = null;
    target.btn_allotGoods = null;
    target.btn_delete = null;
    target.layout_operateGiftGoods = null;
    target.btn_minusGift = null;
    target.tv_operateNumGift = null;
    target.btn_plusGift = null;
    target.tv_giftGoodsText = null;
    target.btn_deleteGift = null;
  }
}
