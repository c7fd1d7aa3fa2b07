/*
 * Shows goods rows with barcode, name, cover image and three prices. Prices are fetched per row
 * from the server, and the formatted strings are cached on each PdaGoodsModal. getView reuses
 * ViewHolders, hides the in-price and distribution-price rows when the session permissions turn
 * them off, and calls loadPrices. The asynchronous callback in loadPrices writes to the holder
 * only while it still shows the same modal. Tapping the image goes through previewCoverImage to
 * previewPhotos, which checks the storage permission before starting the preview activity with
 * request code 151.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;

import app.res.DrawableIds;
import app.res.LayoutRes;

import app.model.GoodsCategory;
import app.model.UserInfo;

import app.menu.OperatePermissions;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.NumberFormats;
import app.util.StoragePaths;

import http.RequestHelper;

import image.ImageLoader;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.res.ResourceIds;

public class GoodsManageAdapter extends BaseAdapter {

    /**
     * Rows to display. getView, getItem and previewCoverImage index into it directly, so positions
     * must lie within its size.
     */
    public List<PdaGoodsModal> modals = new ArrayList<>();

    /**
     * Read once when the adapter is built. loadPrices takes the department code for the request
     * from its office.
     */
    public UserInfo config = AppSession.getInstance().userInfo;
    public OperatePermissions priceDisplaySettings = AppSession.getInstance().permissionMap;
    public Context context;

    public GoodsManageAdapter(Context context) {
        this.context = context;
    }

    @AfterPermissionGranted(151)
    private void previewPhotos(ArrayList<String> photos, int startIndex) {

        // Returns without action when there is no list or startIndex is past the end. For example,
        // index 1 on a one-image list does nothing.
        if(photos == null || startIndex>=photos.size()){
            return;
        }

        // OPPO devices open the preview without checking the storage permission
        if (Build.BRAND.contentEquals("OPPO")) {
            ((Activity) context).startActivityForResult(GoodsBarcodeUtils.buildPhotoPreviewIntent(context, photos, startIndex), 151);
            return;
        }

        // Other brands need WRITE_EXTERNAL_STORAGE. If it is missing, requestPermissions asks the
        // user and shows errMsg as the rationale, and this call does not start the preview.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, permissions)) {
            ((Activity) context).startActivityForResult(GoodsBarcodeUtils.buildPhotoPreviewIntent(context, photos, startIndex), 151);
        } else {
            String errMsg = "图片预览需要以下权限:"
                    + "\n\n1"
                    + ".访问设备上的照片"
            ;
            EasyPermissions.requestPermissions((Activity) context, errMsg, 151, permissions);
        }
    }

    /**
     * Wraps the row's cover image in a one-element list and previews it from index 0. An empty or
     * null cover image shows a message instead.
     */
    public void previewCoverImage(ViewHolder holder, int position){

        PdaGoodsModal modal = modals.get(position);

        ArrayList<String> images = new ArrayList<>();

        String coverImage = modal.coverImage;
        if(TextUtils.isEmpty(coverImage)){
            DialogUtil.showMessage("暂无图片预览");
            return;
        }
        images.add(coverImage);

        previewPhotos(images, 0);
    }

    /**
     * The identity check skips reassignment when the same list is passed again.
     * notifyDataSetChanged runs in either case, so edits made to that list in place are also
     * redrawn.
     */
    public void setModals(List modals) {

        if (this.modals != modals) {
            this.modals = modals;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modals.size();
    }

    @Override
    public Object getItem(int position) {
        return modals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Copied into a final local so the click listener below can capture it.
        final int goodsPosition = position;
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching it, so the row keeps the layout params
            // from its root element.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.goodsManageItem, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // Visibility is applied only when a row is first inflated, using the permission map
            // current at that moment. Recycled rows keep what was hidden then, and nothing here
            // makes a hidden price row visible again.
            OperatePermissions settings = AppSession.getInstance().permissionMap;

            boolean showInPrice = settings.showInPrice;
            boolean showDistributionPrice = settings.showDistributionPrice;
            if(showInPrice && showDistributionPrice){
                // both price rows stay visible
            }
            else {//至少一个未显示
                // Hiding a price hides both its LinearLayout and the paired view next to it.
                if(!showInPrice){
                    holder.ll_inPrice.setVisibility(View.GONE); holder.v_inPrice.setVisibility(View.GONE);
                }

                if(!showDistributionPrice){
                    holder.ll_distributionPrice.setVisibility(View.GONE); holder.v_distributionPrice.setVisibility(View.GONE);
                }
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PdaGoodsModal goodsModal = modals.get(position);
        holder.tv_barCode.setText(goodsModal.barCode);
        holder.tv_goodsName.setText(goodsModal.goodsName);

        ImageLoader.getInstance().display(goodsModal.coverImage, holder.iv_goodsImage, DrawableIds.goodsPlaceholder);

        loadPrices(holder, goodsModal);

        // The barcode view gets its click action only while StoragePaths.dataCopy is set.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, goodsModal.barCode);
        }

        // A new listener is set on every bind, so a recycled image view previews the current row's
        // image and not the one it showed first.
        holder.iv_goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewCoverImage(holder, goodsPosition);
            }
        });


        return convertView;
    }

    /**
     * Tags tv_inPrice with the modal first. The request callback compares that tag with its own
     * modal, so if the row has meanwhile been recycled for another item, the result updates only
     * the cache on the modal and not the visible text.
     */
    public final void loadPrices(final ViewHolder holder, final PdaGoodsModal modal) {

        holder.tv_inPrice.setTag(modal);
        // A single missing cached string triggers a fetch of all three prices, and each shows a
        // loading text until the reply arrives. When all three are cached, the else branch fills
        // them directly with no request.
        if(modal.inPriceStr==null || modal.distributionPriceStr==null || modal.salesPriceStr==null) {
            holder.tv_inPrice.setText("加载中...");
            holder.tv_distributionPrice.setText("加载中...");
            holder.tv_salesPrice.setText("加载中...");

            {

                // The request always carries goodsId. It carries departmentCode only when both the
                // session user and that user's office are present.
                HashMap<String, Object> params = new HashMap<>();

                params.put("goodsId", modal.goodsId);
                if(config!=null){
                    GoodsCategory department = config.office;
                    if(department != null) {
                        params.put("departmentCode", department.code);
                    }
                }

                RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryGoodsSalesPrice",
                        params, true, new RequestHelper.ResultCallback() {

                            @Override
                            public void onSuccess(Object backSalesPrice) {
                                // A null result leaves the loading text and the cache unchanged,
                                // so the next bind of this row fetches again.
                                JsonObject backSalesPriceItem = (JsonObject) backSalesPrice;
                                if (backSalesPriceItem != null) {
                                    String incomingUnitPrice;

                                    // the server sends prices in units of 1/10000
                                    incomingUnitPrice = NumberFormats.getFlexFormat().format(
                                            JsonValues.getDouble(backSalesPriceItem.get("purchasePrice")) / 10000.0);

                                    // Worked example: a deliveryPrice of 125000 is divided to 12.5
                                    // and then formatted with the flexible format, while
                                    // salesPrice goes through twoDecimalFormat instead.
                                    String distributionPrice = NumberFormats.getFlexFormat().format(
                                            JsonValues.getDouble(backSalesPriceItem.get("deliveryPrice")) / 10000.0);
                                    String salesPrice = NumberFormats.twoDecimalFormat.format(
                                            JsonValues.getDouble(backSalesPriceItem.get("salesPrice")) / 10000.0);

                                    // Checked once for all three fields. The cache on modal is
                                    // written whether or not the row still shows it.
                                    boolean current = holder.tv_inPrice.getTag() == modal;
                                    if (incomingUnitPrice != null) {
                                        modal.inPriceStr = incomingUnitPrice;
                                        if (current) holder.tv_inPrice.setText(incomingUnitPrice);
                                    }
                                    if (distributionPrice != null) {
                                        modal.distributionPriceStr = distributionPrice;
                                        if (current) holder.tv_distributionPrice.setText(distributionPrice);
                                    }
                                    if (salesPrice != null) {
                                        modal.salesPriceStr = salesPrice;
                                        if (current) holder.tv_salesPrice.setText(salesPrice);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(String errMsg) {
                                // Only failures matched by isBranchOrMissingGoodsMessage store
                                // "--" as the value. Any other failure leaves the cached strings
                                // null, so the row keeps its loading text and fetches again on its
                                // next bind.
                                if (GoodsBarcodeUtils.isBranchOrMissingGoodsMessage(errMsg)) {

                                    boolean current = holder.tv_inPrice.getTag() == modal;
                                    modal.inPriceStr = "--";
                                    if (current) holder.tv_inPrice.setText(modal.inPriceStr);

                                    modal.distributionPriceStr = "--";
                                    if (current) holder.tv_distributionPrice.setText(modal.distributionPriceStr);

                                    modal.salesPriceStr = "--";
                                    if (current) holder.tv_salesPrice.setText(modal.salesPriceStr);
                                }
                            }
                        });
            }

        }
        else {

            // All three strings are non-null here, so recycled rows show cached prices without a
            // request.
            holder.tv_inPrice.setText(modal.inPriceStr);
            holder.tv_distributionPrice.setText(modal.distributionPriceStr);
            holder.tv_salesPrice.setText(modal.salesPriceStr);
        }
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter. ButterKnife fills
     * the fields in the constructor.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.iv_goodsImage)
        ImageView iv_goodsImage;
        @BindView(ResourceIds.ll_inPrice)
        LinearLayout ll_inPrice;
        @BindView(ResourceIds.tv_inPrice)
        TextView tv_inPrice;
        @BindView(ResourceIds.v_inPrice)
        View v_inPrice;
        @BindView(ResourceIds.ll_distributionPrice)
        LinearLayout ll_distributionPrice;
        @BindView(ResourceIds.tv_distributionPrice)
        TextView tv_distributionPrice;
        @BindView(ResourceIds.v_distributionPrice)
        View v_distributionPrice;
        @BindView(ResourceIds.tv_salesPrice)
        TextView tv_salesPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
