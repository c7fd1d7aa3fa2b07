/*
 * Binds the fragment's refresh layout, loading layout and list view from the inflated root,
 * failing at once if any id is absent or has the wrong type.
 */
package com.hc.nativeapp.app.hcpda.erp.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ezy.ui.layout.LoadingLayout;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FragmentDeliverGoods_ViewBinding implements Unbinder {
	public FragmentDeliverGoods target;

	public FragmentDeliverGoods_ViewBinding(FragmentDeliverGoods target, View source) {
		this.target = target;

		target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
		target.loadingLayout = Utils.findRequiredViewAsType(source, ResourceIds.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
		target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
	}

	@Override
	public void unbind() {
		FragmentDeliverGoods target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields releases the views; afterwards the fragment must not use them until
		// it binds again, and a second unbind throws above.
		target.refreshLayout = null;
		target.loadingLayout = null;
		target.listView = null;
	}
}
