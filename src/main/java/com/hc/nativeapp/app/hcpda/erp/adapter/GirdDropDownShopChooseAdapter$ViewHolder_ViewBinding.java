/*
 * Connects a GirdDropDownShopChooseAdapter.ViewHolder to its row view. The constructor fills mText
 * from the source view, and unbind releases it again.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class GirdDropDownShopChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GirdDropDownShopChooseAdapter.ViewHolder target;

  public GirdDropDownShopChooseAdapter$ViewHolder_ViewBinding(GirdDropDownShopChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, ResourceIds.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    GirdDropDownShopChooseAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
