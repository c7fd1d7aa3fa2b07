/*
 * Looks up the required text view in a row view for a holder, then ends the constructor by
 * throwing a NullPointerException.
 */
package com.hc.nativeapp.common.adapter.DropDownMenuAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.Utils;

public class GirdDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GirdDropDownAdapter$ViewHolder_ViewBinding(GirdDropDownAdapter$ViewHolder target, View source) {
    // Butterknife throws if the id is missing from the source view.
    TextView textView = Utils.findRequiredViewAsType(source, ResourceIds.text, "field 'mText'", TextView.class);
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
