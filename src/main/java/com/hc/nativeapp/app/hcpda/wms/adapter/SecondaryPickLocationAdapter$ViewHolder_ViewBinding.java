/*
 * Assigns the single title TextView of a SecondaryPickLocationAdapter.ViewHolder from its row view
 * and clears it on unbind. ButterKnife.bind finds this class by the holder's name, and a missing
 * tv_title id makes construction throw.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SecondaryPickLocationAdapter$ViewHolder_ViewBinding implements Unbinder {

   public SecondaryPickLocationAdapter.ViewHolder target;


   public SecondaryPickLocationAdapter$ViewHolder_ViewBinding(SecondaryPickLocationAdapter.ViewHolder target, View source) {
      this.target = target;

      target.tv_title = Utils.findRequiredViewAsType(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
   }

   public void unbind() {
      SecondaryPickLocationAdapter.ViewHolder target = this.target;
      // A second unbind throws, because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


      target.tv_title = null;
   }
}
