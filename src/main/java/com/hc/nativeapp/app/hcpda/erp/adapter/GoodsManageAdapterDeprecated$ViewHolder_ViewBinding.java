package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Implements Unbinder for the deprecated holder. The constructor starts by requiring the
 * layout_all LinearLayout in the source view, and a missing view raises an exception naming the
 * field.
 */
public class GoodsManageAdapterDeprecated$ViewHolder_ViewBinding implements Unbinder {
  public GoodsManageAdapterDeprecated$ViewHolder_ViewBinding(GoodsManageAdapterDeprecated$ViewHolder target,
      View source) {
    LinearLayout layoutAll = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    // no bindings are kept
  }
}
