/*
 * Looks up the required remark text view in a row view for a holder, then ends the constructor by
 * throwing a NullPointerException.
 */
package com.hc.nativeapp.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.Utils;

public class UpgradeConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UpgradeConfigAdapter$ViewHolder_ViewBinding(UpgradeConfigAdapter$ViewHolder target, View source) {
    // Butterknife throws if the id is missing from the source view.
    TextView remarkView = Utils.findRequiredViewAsType(source, ResourceIds.tv_remark, "field 'tv_remark'", TextView.class);
    // The holder has no field to receive the view.
    throw null;
  }

  /**
   * There are no fields or listeners to release.
   */
  @Override
  public void unbind() {
  }
}
