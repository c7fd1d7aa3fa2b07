/*
 * Connects ReceiveGoodsBoxGoodsInfoActivity to its layout in the same way ButterKnife's generated
 * bindings do. The constructor looks up every view by id under source, casts it and stores it in
 * the matching activity field. It then wires btn_submit and btn_return to the activity's
 * btn_submit and return_click methods through debounced listeners, keeping both clickable views so
 * unbind can detach them. unbind clears the target, every view field and both listeners, and it
 * may run only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class ReceiveGoodsBoxGoodsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; unbind treats null here as a sign that it was
     * already called.
     */
    public ReceiveGoodsBoxGoodsInfoActivity target;

    public View btnSubmitView;
    public View returnClickView;

    public ReceiveGoodsBoxGoodsInfoActivity_ViewBinding(final ReceiveGoodsBoxGoodsInfoActivity activity, View source) {
        this.target = activity;

        // The required-view lookups throw when an id is missing from the layout or the view has
        // another type, so a layout change fails at bind time instead of as a later null pointer.
        activity.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);

        //头部
        activity.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        activity.tv_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_boxNo, "field 'tv_boxNo'", TextView.class);

        //第一个区域
        activity.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
        activity.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        activity.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        //第二个区域
        activity.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
        activity.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
        activity.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
        //底部按钮
        activity.btn_deleteAll = Utils.findRequiredViewAsType(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
        activity.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
        activity.btn_next = Utils.findRequiredViewAsType(source, ResourceIds.btn_next, "field 'btn_next'", Button.class);


        // btn_submit is both a field and a click target. It is found once as a plain View, cast
        // for the field and kept for unbind.
        View toolbarSubmit = Utils.findRequiredView(source, ResourceIds.btn_submit, "field 'btn_submit' and method 'btn_submit'");
        activity.btn_submit = Utils.castView(toolbarSubmit, ResourceIds.btn_submit, "field 'btn_submit'", Button.class);
        this.btnSubmitView = toolbarSubmit;
        // The debouncing listener drops a second tap that arrives before the first click has been
        // handled, so one press cannot run the handler twice.
        toolbarSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.btn_submit();
            }
        });

        // btn_return has no field in the activity; only the click binding and the kept reference
        // exist.
        View returnClick = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        this.returnClickView = returnClick;
        returnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.return_click();
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveGoodsBoxGoodsInfoActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any later unbind call fail at the null check above.
        this.target = null;
        activity.listView = null;
        activity.tv_navTitle = null;
        activity.tv_boxNo = null;

        activity.layout_goodsBarCode = null;
        activity.et_search = null;
        activity.btn_scan = null;

        activity.layout_totalNum = null;
        activity.tv_totalGoodsNum = null;
        activity.tv_totalOperateNum = null;

        activity.btn_deleteAll = null;
        activity.layout_operateButton = null;
        activity.btn_next = null;
        activity.btn_submit = null;

        // Listeners are removed so the views stop holding the anonymous listeners, which capture
        // the activity.
        this.btnSubmitView.setOnClickListener(null);
        this.btnSubmitView = null;

        this.returnClickView.setOnClickListener(null);
        this.returnClickView = null;
    }
}
