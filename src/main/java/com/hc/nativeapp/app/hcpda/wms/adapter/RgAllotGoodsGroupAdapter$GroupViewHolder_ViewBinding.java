/*
 * Binds and releases the widgets of a group row for the goods-group list. The constructor looks up
 * thirteen views in the inflated row by resource id and writes each into the matching field of the
 * given holder, so the holder is usable as soon as construction returns. unbind later clears the
 * same fields. The row layout must contain every id, otherwise construction fails at the first
 * lookup that misses.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class RgAllotGoodsGroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  public RgAllotGoodsGroupAdapter.GroupViewHolder target;

  /**
   * Expects source to be the inflated group row; every lookup is made against it, not against the
   * holder.
   */
  public RgAllotGoodsGroupAdapter$GroupViewHolder_ViewBinding(
      RgAllotGoodsGroupAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted field name only appears in that error message.
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.ll_detailInfo = Utils.findRequiredViewAsType(source, ResourceIds.ll_detailInfo, "field 'll_detailInfo'", LinearLayout.class);
    target.ll_productCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_productCode, "field 'll_productCode'", LinearLayout.class);
    target.tv_productCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
    target.ll_dimension = Utils.findRequiredViewAsType(source, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
    target.tv_dimension = Utils.findRequiredViewAsType(source, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    target.tv_codeName = Utils.findRequiredViewAsType(source, ResourceIds.tv_codeName, "field 'tv_codeName'", TextView.class);
    target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
    target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
    // The dispatch button is held as a TextView, so its view in the layout only needs to be a
    // TextView or a subclass of it.
    target.btn_dispatchGoods = Utils.findRequiredViewAsType(source, ResourceIds.btn_dispatchGoods, "field 'btn_dispatchGoods'", TextView.class);
  }

  @Override
  public void unbind() {
    RgAllotGoodsGroupAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.ll_detailInfo = null;
    target.ll_productCode = null;
    target.tv_productCode = null;
    target.ll_dimension = null;
    target.tv_dimension = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.tv_codeName = null;
    target.tv_totalNum = null;
    target.tv_totalLeftNum = null;
    target.btn_dispatchGoods = null;
  }
}
