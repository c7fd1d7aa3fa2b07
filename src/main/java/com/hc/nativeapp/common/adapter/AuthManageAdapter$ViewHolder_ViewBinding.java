/*
 * Looks up the required auth-name text view in a row view for a holder, then ends the constructor
 * by throwing a NullPointerException.
 */
package com.hc.nativeapp.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.Utils;

public class AuthManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AuthManageAdapter$ViewHolder_ViewBinding(AuthManageAdapter$ViewHolder target, View source) {
    // Butterknife throws if the id is missing from the source view.
    TextView authNameView = Utils.findRequiredViewAsType(source, ResourceIds.tv_authName, "field 'tv_authName'", TextView.class);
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
