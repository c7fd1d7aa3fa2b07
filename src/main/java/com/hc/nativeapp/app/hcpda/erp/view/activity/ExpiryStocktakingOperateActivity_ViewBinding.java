package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import viewbind.ViewClickListener;
import viewbind.ViewFinder;

import app.res.ResourceIds;

/**
 * [用途] ExpiryStocktakingOperateActivity的View绑定生成类
 */

public class ExpiryStocktakingOperateActivity_ViewBinding implements Unbinder {
    public ExpiryStocktakingOperateActivity target;

    public View returnView;
    public View deleteAllView;
    public View saveView;
    public View submitView;

    public View layoutOfficeView;

	/**
	 * Binds every view by id from source, so source must be the inflated layout that holds all of
	 * these ids. The quoted strings only name the field or method each view is needed for.
	 */
	public ExpiryStocktakingOperateActivity_ViewBinding(final ExpiryStocktakingOperateActivity target, View source) {
		this.target = target;

		target.tv_navTitle = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.tv_billsNo = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_billsNo, "field 'tv_billsNo'", TextView.class);
        target.tb_matchMode = ViewFinder.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
        target.tv_matchMode = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
        // layout_office is both a field and a click target. It is looked up once and kept here so
        // the LinearLayout field and the listener refer to the same view.
        layoutOfficeView = ViewFinder.findRequiredView(source, ResourceIds.layout_office, "field 'layout_office' and method 'layout_office'");
        target.layout_office = ViewFinder.castView(layoutOfficeView, ResourceIds.layout_office, "field 'layout_office'", LinearLayout.class);
        // Clicks go through ViewClickListener.doClick and call the activity's method of the same
        // name.
        layoutOfficeView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_office();
            }
        });
        target.tv_office = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_office, "field 'tv_office'", TextView.class);
        target.iv_office = ViewFinder.findRequiredViewAsType(source, ResourceIds.iv_office, "field 'iv_office'", ImageView.class);
        target.listView = ViewFinder.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        target.layout_goodsBarCode = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
        target.et_search = ViewFinder.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = ViewFinder.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.tv_totalGoodsNum = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
        target.tv_totalOperateNum = ViewFinder.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
        target.layout_operateButton = ViewFinder.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);

        // The four buttons are never assigned to the activity. They are kept only in this object,
        // and the activity sees them only through these click callbacks.
        returnView = ViewFinder.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View source) {
                target.return_click();
            }
        });

        deleteAllView = ViewFinder.findRequiredView(source, ResourceIds.btn_deleteAll, "method 'btn_deleteAll'");
        deleteAllView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_deleteAll();
            }
        });

        saveView = ViewFinder.findRequiredView(source, ResourceIds.btn_save, "method 'btn_save'");
        saveView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_save();
            }
        });

        submitView = ViewFinder.findRequiredView(source, ResourceIds.btn_submit, "method 'btn_submit'");
        submitView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View source) {
                target.btn_submit();
            }
        });
    }
}
