/*
 * Looks up the eight views of a FayunAdapter child row, stores them in its ViewHolder, and nulls
 * them again on unbind. The lookups run in the constructor. unbind may be called once, after which
 * the holder's fields are null and must not be used.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class FayunAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FayunAdapter.ViewHolder target;

  public FayunAdapter$ViewHolder_ViewBinding(FayunAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the field.
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    target.tv_operateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNum, "field 'tv_operateNum'", TextView.class);
    // ll_productDate and its title are bound in every mode, so the child layout must contain them
    // even when they are not shown.
    target.ll_productDate = Utils.findRequiredViewAsType(source, ResourceIds.ll_productDate, "field 'll_productDate'", LinearLayout.class);
    target.tv_productDateTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDateTitle, "field 'tv_productDateTitle'", TextView.class);
    target.tv_productDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_productDate, "field 'tv_productDate'", TextView.class);
  }

  @Override
  public void unbind() {
    FayunAdapter.ViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_barCode = null;
    target.tv_goodsName = null;
    target.tv_brandName = null;
    target.tv_goodsCode = null;
    target.tv_operateNum = null;
    target.ll_productDate = null;
    target.tv_productDateTitle = null;
    target.tv_productDate = null;
  }
}
