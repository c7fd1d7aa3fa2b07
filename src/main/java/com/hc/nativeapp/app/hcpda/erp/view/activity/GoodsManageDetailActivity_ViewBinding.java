/*
 * Connects GoodsManageDetailActivity's fields and click handlers to the views under a given root
 * view. The constructor looks up each view by id and casts it into the matching activity field. It
 * then attaches debounced click listeners that call the activity's iv_goodsImage,
 * layout_otherBarCode, layout_storageLocation and return_click methods. The four clickable views
 * are kept in fields so unbind can detach their listeners; the display fields on the activity are
 * left set.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class GoodsManageDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields receive the views. It is set once in the constructor and unbind
     * does not clear it.
     */
    public GoodsManageDetailActivity target;
    /**
     * Views that were given click listeners, held only so unbind can remove those listeners.
     */
    public View returnClickView;
    public View storageLocationView;
    public View otherBarCodeView;
    public View goodsImageView;

    /**
     * view is the root that is searched. Every lookup is required: Utils.findRequiredView throws
     * IllegalStateException when the id is absent, using the description string to name the field
     * or method. A view of the wrong type fails in the cast step with a message naming the field.
     */
    public GoodsManageDetailActivity_ViewBinding(final GoodsManageDetailActivity goodsManageDetailActivity, View view) {

        this.target = goodsManageDetailActivity;
        // The image view is both a field and a click target. It is found as a plain View first,
        // then cast into the field and kept for unbind.
        View iv_goodsImage = Utils.findRequiredView(view, ResourceIds.iv_goodsImage, "field 'iv_goodsImage' and method 'iv_goodsImage'");
        goodsManageDetailActivity.iv_goodsImage = Utils.castView(iv_goodsImage, ResourceIds.iv_goodsImage, "field 'iv_goodsImage'", ImageView.class);
        goodsImageView = iv_goodsImage;
        // DebouncingOnClickListener ignores further clicks, on any debounced view, until a task
        // posted after the first click has run. A quick double tap therefore opens the preview
        // once.
        iv_goodsImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsManageDetailActivity.iv_goodsImage();
            }
        });
        // Display-only views are found and cast in one step. They get no listener, and unbind does
        // not touch them.
        goodsManageDetailActivity.tv_goodsName = Utils.findRequiredViewAsType(view, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        goodsManageDetailActivity.tv_goodsCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
        goodsManageDetailActivity.tv_productCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_productCode, "field 'tv_productCode'", TextView.class);
        goodsManageDetailActivity.tv_barCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
        goodsManageDetailActivity.ll_inPrice = Utils.findRequiredViewAsType(view, ResourceIds.ll_inPrice, "field 'll_inPrice'", LinearLayout.class);
        goodsManageDetailActivity.tv_inPrice = Utils.findRequiredViewAsType(view, ResourceIds.tv_inPrice, "field 'tv_inPrice'", TextView.class);
        goodsManageDetailActivity.ll_distributionPrice = Utils.findRequiredViewAsType(view, ResourceIds.ll_distributionPrice, "field 'll_distributionPrice'", LinearLayout.class);
        goodsManageDetailActivity.tv_distributionPrice = Utils.findRequiredViewAsType(view, ResourceIds.tv_distributionPrice, "field 'tv_distributionPrice'", TextView.class);
        goodsManageDetailActivity.ll_salesPrice = Utils.findRequiredViewAsType(view, ResourceIds.ll_salesPrice, "field 'll_salesPrice'", LinearLayout.class);
        goodsManageDetailActivity.tv_salesPrice = Utils.findRequiredViewAsType(view, ResourceIds.tv_salesPrice, "field 'tv_salesPrice'", TextView.class);
        // The extra bar code row is a clickable field. Like the image, it is found first, cast,
        // and kept in otherBarCodeView for unbind.
        View layout_otherBarCode = Utils.findRequiredView(view, ResourceIds.layout_otherBarCode, "field 'layout_otherBarCode' and method 'layout_otherBarCode'");
        goodsManageDetailActivity.layout_otherBarCode = Utils.castView(layout_otherBarCode, ResourceIds.layout_otherBarCode, "field 'layout_otherBarCode'", LinearLayout.class);
        otherBarCodeView = layout_otherBarCode;
        layout_otherBarCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsManageDetailActivity.layout_otherBarCode();
            }
        });
        goodsManageDetailActivity.tv_otherBarCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_otherBarCode, "field 'tv_otherBarCode'", TextView.class);
        goodsManageDetailActivity.iv_otherBarCode = Utils.findRequiredViewAsType(view, ResourceIds.iv_otherBarCode, "field 'iv_otherBarCode'", ImageView.class);
        // The storage location row follows the same find, cast and keep steps, so its listener can
        // be removed in unbind.
        View layout_storageLocation = Utils.findRequiredView(view, ResourceIds.layout_storageLocation, "field 'layout_storageLocation' and method 'layout_storageLocation'");
        goodsManageDetailActivity.layout_storageLocation = Utils.castView(layout_storageLocation, ResourceIds.layout_storageLocation, "field 'layout_storageLocation'", LinearLayout.class);
        storageLocationView = layout_storageLocation;
        layout_storageLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsManageDetailActivity.layout_storageLocation();
            }
        });
        goodsManageDetailActivity.tv_storageLocation = Utils.findRequiredViewAsType(view, ResourceIds.tv_storageLocation, "field 'tv_storageLocation'", TextView.class);
        goodsManageDetailActivity.iv_storageLocation = Utils.findRequiredViewAsType(view, ResourceIds.iv_storageLocation, "field 'iv_storageLocation'", ImageView.class);
        goodsManageDetailActivity.layout_bigBarCode = Utils.findRequiredViewAsType(view, ResourceIds.layout_bigBarCode, "field 'layout_bigBarCode'", LinearLayout.class);
        goodsManageDetailActivity.tv_bigBarCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_bigBarCode, "field 'tv_bigBarCode'", TextView.class);
        goodsManageDetailActivity.layout_middleBarCode = Utils.findRequiredViewAsType(view, ResourceIds.layout_middleBarCode, "field 'layout_middleBarCode'", LinearLayout.class);
        goodsManageDetailActivity.tv_middleBarCode = Utils.findRequiredViewAsType(view, ResourceIds.tv_middleBarCode, "field 'tv_middleBarCode'", TextView.class);
        goodsManageDetailActivity.layout_brandName = Utils.findRequiredViewAsType(view, ResourceIds.layout_brandName, "field 'layout_brandName'", LinearLayout.class);
        goodsManageDetailActivity.tv_brandName = Utils.findRequiredViewAsType(view, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
        goodsManageDetailActivity.layout_kindName = Utils.findRequiredViewAsType(view, ResourceIds.layout_kindName, "field 'layout_kindName'", LinearLayout.class);
        goodsManageDetailActivity.tv_kindName = Utils.findRequiredViewAsType(view, ResourceIds.tv_kindName, "field 'tv_kindName'", TextView.class);
        goodsManageDetailActivity.ll_dimension = Utils.findRequiredViewAsType(view, ResourceIds.ll_dimension, "field 'll_dimension'", LinearLayout.class);
        goodsManageDetailActivity.tv_dimension = Utils.findRequiredViewAsType(view, ResourceIds.tv_dimension, "field 'tv_dimension'", TextView.class);
        goodsManageDetailActivity.ll_publishDate = Utils.findRequiredViewAsType(view, ResourceIds.ll_publishDate, "field 'll_publishDate'", LinearLayout.class);
        goodsManageDetailActivity.tv_publishDate = Utils.findRequiredViewAsType(view, ResourceIds.tv_publishDate, "field 'tv_publishDate'", TextView.class);
        goodsManageDetailActivity.ll_validDate = Utils.findRequiredViewAsType(view, ResourceIds.ll_validDate, "field 'll_validDate'", LinearLayout.class);
        goodsManageDetailActivity.tv_validDate = Utils.findRequiredViewAsType(view, ResourceIds.tv_validDate, "field 'tv_validDate'", TextView.class);
        goodsManageDetailActivity.layout_unitName = Utils.findRequiredViewAsType(view, ResourceIds.layout_unitName, "field 'layout_unitName'", LinearLayout.class);
        goodsManageDetailActivity.tv_unitName = Utils.findRequiredViewAsType(view, ResourceIds.tv_unitName, "field 'tv_unitName'", TextView.class);
        goodsManageDetailActivity.tv_manageStore = Utils.findRequiredViewAsType(view, ResourceIds.tv_manageStore, "field 'tv_manageStore'", TextView.class);
        goodsManageDetailActivity.ll_needGoodsBatch = Utils.findRequiredViewAsType(view, ResourceIds.ll_needGoodsBatch, "field 'll_needGoodsBatch'", LinearLayout.class);
        goodsManageDetailActivity.tv_needGoodsBatch = Utils.findRequiredViewAsType(view, ResourceIds.tv_needGoodsBatch, "field 'tv_needGoodsBatch'", TextView.class);
        goodsManageDetailActivity.tv_updateDate = Utils.findRequiredViewAsType(view, ResourceIds.tv_updateDate, "field 'tv_updateDate'", TextView.class);
        // The back view is only a click target, not a field on the activity, so it is found
        // without a cast.
        View returnView = Utils.findRequiredView(view, ResourceIds.return_click, "method 'return_click'");
        returnClickView = returnView;
        returnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsManageDetailActivity.return_click();
            }
        });
    }

    @Override
    public void unbind() {
        returnClickView.setOnClickListener(null);
        returnClickView = null;
        storageLocationView.setOnClickListener(null);
        storageLocationView = null;
        otherBarCodeView.setOnClickListener(null);
        otherBarCodeView = null;
        goodsImageView.setOnClickListener(null);
        goodsImageView = null;
    }
}
