/*
 * Fills the eight view fields of a BillsFilterAdapter row holder from a row view, and clears them
 * again. The constructor finds each view by id inside the row and casts it to the field's type.
 * unbind nulls its own target reference and every field, so the holder stops referring to the
 * row's views.
 */
package com.hc.nativeapp.common.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.res.ResourceIds;

import butterknife.internal.Utils;

public class BillsFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BillsFilterAdapter.ViewHolder target;

    /**
     * Each lookup throws if the row layout lacks that id or the view has another type, so the item
     * layout must contain all eight.
     */
    public BillsFilterAdapter$ViewHolder_ViewBinding(BillsFilterAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, ResourceIds.tv_title, "field 'tv_title'", TextView.class);
        target.et_value = Utils.findRequiredViewAsType(source, ResourceIds.et_value, "field 'et_value'", EditText.class);
        target.tv_value = Utils.findRequiredViewAsType(source, ResourceIds.tv_value, "field 'tv_value'", TextView.class);
        target.layout_all = Utils.findRequiredViewAsType(source, ResourceIds.layout_all, "field 'layout_all'", LinearLayout.class);
        target.ll_operateBtn = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateBtn, "field 'll_operateBtn'", LinearLayout.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, ResourceIds.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.tv_reset = Utils.findRequiredViewAsType(source, ResourceIds.tv_reset, "field 'tv_reset'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, ResourceIds.iv, "field 'iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        BillsFilterAdapter.ViewHolder target = this.target;
        // A second unbind fails here, because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.et_value = null;
        target.tv_value = null;
        target.layout_all = null;
        target.ll_operateBtn = null;
        target.tv_confirm = null;
        target.tv_reset = null;
        target.iv = null;
    }
}
