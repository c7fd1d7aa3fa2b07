/*
 * Wires an ExpiryStocktakingOperateActivity to its inflated layout. The constructor looks up each
 * required view under source, stores it in the activity's fields, and attaches click handlers for
 * the return, delete-all, save, submit and office controls. The four button views and the office
 * layout are also kept in fields here so that unbind can later detach their listeners. unbind
 * works once after construction: it clears the activity's view fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * [用途] ExpiryStocktakingOperateActivity的View绑定生成类
 */

public class ExpiryStocktakingOperateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how unbind detects that the bindings were
     * already cleared.
     */
    public ExpiryStocktakingOperateActivity target;

    /**
     * Held only for unbind, which removes each listener; the activity itself has no field for
     * these four buttons.
     */
    public View returnView;
    public View deleteAllView;
    public View saveView;
    public View submitView;

    /**
     * Same view as target.layout_office, kept untyped here so unbind can remove its listener.
     */
    public View layoutOfficeView;

	public ExpiryStocktakingOperateActivity_ViewBinding(final ExpiryStocktakingOperateActivity target, View source) {
		this.target = target;

		// Each findRequiredViewAsType call throws if the id is absent or the view has another
		// type; the quoted text names the field in that error message.
		target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.tv_billsNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
        target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
        target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
        // Looked up once as a plain View and then cast, because this one view both fills a field
        // and gets a click handler.
        layoutOfficeView = Utils.findRequiredView(source, ResourceIds.layout_office, "field 'layout_office' and method 'layout_office'");
        target.layout_office = Utils.castView(layoutOfficeView, ResourceIds.layout_office, "field 'layout_office'", LinearLayout.class);
        // Clicks go through DebouncingOnClickListener.doClick and call the activity's method of the same
        // name.
        layoutOfficeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_office();
            }
        });
        target.tv_office = Utils.findRequiredViewAsType(source, ResourceIds.tv_office, "field 'tv_office'", TextView.class);
        target.iv_office = Utils.findRequiredViewAsType(source, ResourceIds.iv_office, "field 'iv_office'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
        target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
        target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);

        // The remaining views only get handlers; an absent id fails construction the same way a
        // missing field does.
        returnView = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.return_click();
            }
        });

        deleteAllView = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "method 'btn_deleteAll'");
        deleteAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_deleteAll();
            }
        });

        saveView = Utils.findRequiredView(source, ResourceIds.btn_save, "method 'btn_save'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_save();
            }
        });

        submitView = Utils.findRequiredView(source, ResourceIds.btn_submit, "method 'btn_submit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_submit();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared at once while the activity's fields are still
        // reached through it.
        ExpiryStocktakingOperateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_navTitle = null;
        target.tv_billsNo = null;
        target.tb_matchMode = null;
        target.tv_matchMode = null;
        target.layout_office = null;
        target.tv_office = null;
        target.iv_office = null;
        target.listView = null;
        target.layout_goodsBarCode = null;
        target.et_search = null;
        target.btn_scan = null;
        target.tv_totalGoodsNum = null;
        target.tv_totalOperateNum = null;
        target.layout_operateButton = null;
        // Removing the listeners drops the anonymous handlers, each of which holds a reference to
        // the activity.
        returnView.setOnClickListener(null);
        returnView = null;
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        layoutOfficeView.setOnClickListener(null);
        layoutOfficeView = null;
    }
}
