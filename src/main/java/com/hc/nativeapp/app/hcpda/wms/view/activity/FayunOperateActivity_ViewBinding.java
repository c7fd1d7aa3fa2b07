/*
 * Binds a FayunOperateActivity's view fields and click handlers to views found in a source view
 * hierarchy using ButterKnife's Utils lookups, and undoes that binding on unbind. The constructor
 * resolves each required view by resource id and casts it to the widget type the activity field
 * expects. Five clicked views are kept in this object's own fields so unbind can later detach
 * their listeners. Each listener forwards to a no-argument method on the activity. unbind works
 * once after construction; a second call throws.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class FayunOperateActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is also how a repeated unbind
     * call is detected.
     */
    public FayunOperateActivity target;
    /**
     * Clicked views are kept here only so unbind can remove the listeners attached in the
     * constructor.
     */
    public View operateRecordView;
    public View returnView;
    public View selectCompanyNoView;
    public View cancelView;
    public View confirmView;

    /**
     * If any required id is absent from source, Utils throws with the quoted description in its
     * message, and the constructor stops partway, leaving earlier fields already assigned on
     * target.
     */
    public FayunOperateActivity_ViewBinding(FayunOperateActivity target, View source) {
        this.target = target;

        target.layout_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.layout_navTitle, "field 'layout_navTitle'", LinearLayout.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        // btn_operateRecord is both an activity field and a click target, so it is looked up once
        // and then cast separately, letting one View serve as the field value and as the holder of
        // the listener.
        View btnOperateRecord = Utils.findRequiredView(source, ResourceIds.btn_operateRecord, "field 'btn_operateRecord' and method 'btn_operateRecord'");
        target.btn_operateRecord = Utils.castView(btnOperateRecord, ResourceIds.btn_operateRecord, "field 'btn_operateRecord'", TextView.class);
        operateRecordView = btnOperateRecord;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so the
        // activity method is not run twice from one burst of taps.
        btnOperateRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target, which is why unbind must clear this
                // listener as well as the field.
                target.btn_operateRecord();
            }
        });
        target.tv_receiverTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverTitle, "field 'tv_receiverTitle'", TextView.class);
        target.tv_receiverName = Utils.findRequiredViewAsType(source, ResourceIds.tv_receiverName, "field 'tv_receiverName'", TextView.class);
        target.tv_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        target.tv_totalLeftNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalLeftNum, "field 'tv_totalLeftNum'", TextView.class);
        target.tv_totalNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalNumText, "field 'tv_totalNumText'", TextView.class);
        target.tv_LeftNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_LeftNumText, "field 'tv_LeftNumText'", TextView.class);
        target.tv_storeageLocation = Utils.findRequiredViewAsType(source, ResourceIds.tv_storeageLocation, "field 'tv_storeageLocation'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ExpandableListView.class);
        target.layout_operate = Utils.findRequiredViewAsType(source, ResourceIds.layout_operate, "field 'layout_operate'", LinearLayout.class);
        target.ll_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.ll_boxNo, "field 'll_boxNo'", LinearLayout.class);
        target.tv_noTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_noTitle, "field 'tv_noTitle'", TextView.class);
        target.et_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.et_boxNo, "field 'et_boxNo'", ClearEditText.class);
        target.btn_boxNo = Utils.findRequiredViewAsType(source, ResourceIds.btn_boxNo, "field 'btn_boxNo'", ImageView.class);
        target.ll_companyNo = Utils.findRequiredViewAsType(source, ResourceIds.ll_companyNo, "field 'll_companyNo'", LinearLayout.class);
        target.tv_companyNo = Utils.findRequiredViewAsType(source, ResourceIds.tv_companyNo, "field 'tv_companyNo'", TextView.class);
        target.ll_logisticsId = Utils.findRequiredViewAsType(source, ResourceIds.ll_logisticsId, "field 'll_logisticsId'", LinearLayout.class);
        target.et_logisticsId = Utils.findRequiredViewAsType(source, ResourceIds.et_logisticsId, "field 'et_logisticsId'", ClearEditText.class);
        target.btn_logisticsId = Utils.findRequiredViewAsType(source, ResourceIds.btn_logisticsId, "field 'btn_logisticsId'", ImageView.class);
        target.ll_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.ll_operateButton, "field 'll_operateButton'", LinearLayout.class);

        // The remaining four views are only click targets with no activity field, so they are
        // fetched without a cast and their descriptions say "method" only.
        View retrunView = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
        returnView = retrunView;
        retrunView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.return_click();
            }
        });
        View selectCompanyNo = Utils.findRequiredView(source, ResourceIds.btn_selectCompanyNo, "method 'selectCompanyNo'");
        selectCompanyNoView = selectCompanyNo;
        selectCompanyNo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCompanyNo();
            }
        });
        View btnCancel = Utils.findRequiredView(source, ResourceIds.btn_cancel, "method 'btn_cancel'");
        cancelView = btnCancel;
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_cancel();
            }
        });
        View btnConfirm = Utils.findRequiredView(source, ResourceIds.btn_confirm, "method 'btn_confirm'");
        confirmView = btnConfirm;
        btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_confirm();
            }
        });
    }

    /**
     * Only the local copy of target is used after this.target is cleared, so the nulling below
     * still reaches the activity.
     */
    @Override
    public void unbind() {
        FayunOperateActivity target = this.target;
        // A second call finds this.target already null and fails here instead of touching views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's view fields drops its references into the hierarchy; activity
        // code that reads these fields after unbind sees null.
        target.layout_navTitle = null;
        target.tv_navTitle = null;
        target.btn_operateRecord = null;
        target.tv_receiverTitle = null;
        target.tv_receiverName = null;
        target.tv_totalNum = null;
        target.tv_totalLeftNum = null;
        target.tv_totalNumText = null;
        target.tv_LeftNumText = null;
        target.tv_storeageLocation = null;
        target.listView = null;
        target.layout_operate = null;
        target.ll_boxNo = null;
        target.tv_noTitle = null;
        target.et_boxNo = null;
        target.btn_boxNo = null;
        target.ll_companyNo = null;
        target.tv_companyNo = null;
        target.ll_logisticsId = null;
        target.et_logisticsId = null;
        target.btn_logisticsId = null;
        target.ll_operateButton = null;
        // Listeners are removed before the stored views are dropped, so those views no longer hold
        // listeners that reference the activity or can invoke its methods.
        operateRecordView.setOnClickListener(null);
        operateRecordView = null;
        returnView.setOnClickListener(null);
        returnView = null;
        selectCompanyNoView.setOnClickListener(null);
        selectCompanyNoView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
