/*
 * Fills a detail-title holder's title and subtitle text views from a row view, and clears them
 * again on unbind. The constructor sets both fields, and unbind may run only once.
 */
package com.hc.nativeapp.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.Utils;

public class GirdDropDownDetailTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GirdDropDownDetailTitleAdapter.ViewHolder target;

  public GirdDropDownDetailTitleAdapter$ViewHolder_ViewBinding(GirdDropDownDetailTitleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_subTitle, "field 'tv_subTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GirdDropDownDetailTitleAdapter.ViewHolder target = this.target;
    // Target is set to null just below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the fields drops the holder's references to the row's views.
    target.tv_title = null;
    target.tv_subTitle = null;
  }
}
