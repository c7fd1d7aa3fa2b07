/*
 * Shows the details of one goods item passed in through the intent extra "data", and lets the user
 * copy codes, browse extra bar codes, view storage locations and preview the cover image. onCreate
 * binds the views and reads the item, then a short delayed post calls loadGoodsDetail. That method
 * closes the page if no item arrived, or else fills in the prices and fields. Prices and storage
 * locations come from server requests. Their results are cached, on the goods item and in
 * storageLocations, so later displays and clicks reuse them without a new request.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import pub.devrel.easypermissions.EasyPermissions;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.StorageLocationAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StorageLocationModal;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import app.dialog.StatusPickerDialog;

import http.RequestHelper;

import image.ImageLoader;

import app.model.GoodsCategory;
import app.model.UserInfo;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import app.menu.OperatePermissions;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
* 商品详情
 */
public class GoodsManageDetailActivity extends BaseActivity {

    @BindView(ResourceIds.iv_goodsImage)
    ImageView iv_goodsImage;

    @BindView(ResourceIds.tv_goodsName)
    TextView tv_goodsName;
    @BindView(ResourceIds.tv_goodsCode)
    TextView tv_goodsCode;
    @BindView(ResourceIds.tv_productCode)
    TextView tv_productCode;
    @BindView(ResourceIds.tv_barCode)
    TextView tv_barCode;

    @BindView(ResourceIds.ll_inPrice)
    LinearLayout ll_inPrice;
    @BindView(ResourceIds.tv_inPrice)
    TextView tv_inPrice;
    @BindView(ResourceIds.ll_distributionPrice)
    LinearLayout ll_distributionPrice;
    @BindView(ResourceIds.ll_salesPrice)
    LinearLayout ll_salesPrice;

    @BindView(ResourceIds.tv_distributionPrice)
    TextView tv_distributionPrice;
    @BindView(ResourceIds.tv_salesPrice)
    TextView tv_salesPrice;

    @BindView(ResourceIds.layout_otherBarCode)
    LinearLayout layout_otherBarCode;
    @BindView(ResourceIds.tv_otherBarCode)
    TextView tv_otherBarCode;
    @BindView(ResourceIds.iv_otherBarCode)
    ImageView iv_otherBarCode;
    @BindView(ResourceIds.layout_storageLocation)
    LinearLayout layout_storageLocation;
    @BindView(ResourceIds.tv_storageLocation)
    TextView tv_storageLocation;
    @BindView(ResourceIds.iv_storageLocation)
    ImageView iv_storageLocation;
    @BindView(ResourceIds.layout_bigBarCode)
    LinearLayout layout_bigBarCode;
    @BindView(ResourceIds.tv_bigBarCode)
    TextView tv_bigBarCode;
    @BindView(ResourceIds.layout_middleBarCode)
    LinearLayout layout_middleBarCode;
    @BindView(ResourceIds.tv_middleBarCode)
    TextView tv_middleBarCode;


    /**
     * The goods item being shown, read from the "data" extra. It stays null if the intent has no
     * extras, and loadGoodsDetail then closes the page. Its three price strings also serve as the
     * price cache that loadGoodsPrices reads and writes.
     */
    public PdaGoodsModal goodsModal = null;

    @BindView(ResourceIds.layout_brandName)
    LinearLayout layout_brandName;
    @BindView(ResourceIds.tv_brandName)
    TextView tv_brandName;
    @BindView(ResourceIds.layout_kindName)
    LinearLayout layout_kindName;
    @BindView(ResourceIds.tv_kindName)
    TextView tv_kindName;

    @BindView(ResourceIds.ll_dimension)
    LinearLayout ll_dimension;
    @BindView(ResourceIds.tv_dimension)
    TextView tv_dimension;

    @BindView(ResourceIds.ll_publishDate)
    LinearLayout ll_publishDate;
    @BindView(ResourceIds.tv_publishDate)
    TextView tv_publishDate;

    @BindView(ResourceIds.ll_validDate)
    LinearLayout ll_validDate;
    @BindView(ResourceIds.tv_validDate)
    TextView tv_validDate;

    @BindView(ResourceIds.layout_unitName)
    LinearLayout layout_unitName;
    @BindView(ResourceIds.tv_unitName)
    TextView tv_unitName;

    @BindView(ResourceIds.tv_manageStore)
    TextView tv_manageStore;

    @BindView(ResourceIds.ll_needGoodsBatch)
    LinearLayout ll_needGoodsBatch;
    @BindView(ResourceIds.tv_needGoodsBatch)
    TextView tv_needGoodsBatch;

    @BindView(ResourceIds.tv_updateDate)
    TextView tv_updateDate;

    /**
     * Storage locations of the item. Null means not loaded yet, so a click on the row sends a
     * request. An empty list means they were loaded and there are none, so further clicks do
     * nothing.
     */
    public List storageLocations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_goods_manage_detail);
        setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);
        // getExtras returns null when the intent was started without extras, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsModal = (PdaGoodsModal) bundle.getSerializable("data");
        }

        (new Handler()).postDelayed(new Runnable() {

            public void run() {
                loadGoodsDetail();
            }
        }, 40L);
    }

    /**
     * Closes the page with an error message and a sound when no item was passed. Otherwise price
     * loading starts before the static fields are bound, so the price labels show either cached
     * values or a loading text while the request is in flight.
     */
    private void loadGoodsDetail() {
        if (goodsModal == null) {
            DialogUtil.showErrorMessage("请先选择商品");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
        } else {
            loadGoodsPrices();
            bindGoodsModal(goodsModal);
        }
    }

    /**
     * Opens the photo preview at index, or asks for storage permission first. The request code 151
     * is shared by the permission request, the annotation and the started activity.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(151)
    private void previewPhotos(ArrayList<String> pathList, int index) {
        // Does nothing for a null list or an index past the end, for example index 1 on a one-item
        // list.
        if ((pathList != null) && (index < pathList.size())) {

            // On devices whose brand is exactly "OPPO", the preview starts without checking
            // storage permission. On all other devices both permissions must already be held, or
            // they are requested instead.
            if (Build.BRAND.contentEquals("OPPO")) {
                Intent intent = GoodsBarcodeUtils.buildPhotoPreviewIntent(this, pathList, index);
                startActivityForResult(intent, 151);
            } else if (EasyPermissions.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                Intent intent = GoodsBarcodeUtils.buildPhotoPreviewIntent(this, pathList, index);
                startActivityForResult(intent, 151);
            } else {
                EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", 151, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        }
    }

    /**
     * Fills the view fields from goods. Optional fields are written only when non-empty, so their
     * labels keep the layout's default text otherwise. Codes and names get a click action through
     * GoodsBarcodeUtils.bindClickAction, with the value that action works on.
     */
    public final void bindGoodsModal(PdaGoodsModal goods) {

        String coverImage = goods.coverImage;
        ImageLoader.getInstance().display(coverImage, iv_goodsImage, DrawableIds.placeholder);

        tv_goodsName.setText(goods.goodsName);
        GoodsBarcodeUtils.bindClickAction(this, tv_goodsName, goods.goodsName);

        // The purchase and distribution price rows are hidden according to the session's
        // permission settings. Nothing here makes them visible again, and the sales price row is
        // never hidden.
        OperatePermissions appSettings = AppSession.getInstance().permissionMap;
        boolean showInPrice = appSettings.showInPrice;
        boolean showDistributionPrice = appSettings.showDistributionPrice;

        if (!showInPrice) {
            ll_inPrice.setVisibility(View.GONE);
        }
        if (!showDistributionPrice) {
            ll_distributionPrice.setVisibility(View.GONE);
        }

        tv_goodsCode.setText(goods.goodsCode);
        GoodsBarcodeUtils.bindClickAction(this, tv_goodsCode, goods.goodsCode);

        tv_barCode.setText(goods.barCode);
        GoodsBarcodeUtils.bindClickAction(this, tv_barCode, goods.barCode);

        tv_productCode.setText(goods.productCode);
        GoodsBarcodeUtils.bindClickAction(this, tv_productCode, goods.productCode);

        if (!TextUtils.isEmpty(goods.actualBarCodeListStr)) {
            tv_otherBarCode.setText(goods.actualBarCodeListStr);
        } else {
            // With no extra bar codes, only the arrow icon is hidden. The row itself stays
            // visible, and its click handler returns early.
            iv_otherBarCode.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goods.bigBarCode)) {
            // Shows the package bar code with its conversion count; for example, a code with
            // bigConvertNum 12 shows as the code followed by "（x12）".
            tv_bigBarCode.setText(goods.bigBarCode + "（x" + goods.bigConvertNum + "）");
            GoodsBarcodeUtils.bindClickAction(this, tv_bigBarCode, goods.bigBarCode);

        }
        if (!TextUtils.isEmpty(goods.middleBarCode)) {
            tv_middleBarCode.setText(goods.middleBarCode + "（x" + goods.middleConvertNum + "）");
            GoodsBarcodeUtils.bindClickAction(this, tv_middleBarCode, goods.middleBarCode);
        }

        if (!TextUtils.isEmpty(goods.brandName)) {
            // The label combines name and code through formatWithPrefix, but the click action
            // works on the code alone.
            tv_brandName.setText(GoodsBarcodeUtils.formatWithPrefix(goods.brandName, goods.brandCode));
            GoodsBarcodeUtils.bindClickAction(this, tv_brandName, goods.brandCode);
        }

        if (!TextUtils.isEmpty(goods.kindName)) {
            tv_kindName.setText(GoodsBarcodeUtils.formatWithPrefix(goods.kindName, goods.kindCode));
            GoodsBarcodeUtils.bindClickAction(this, tv_kindName, goods.kindCode);
        }

        if (!TextUtils.isEmpty(goods.dimensionStr)) {
            tv_dimension.setText(goods.dimensionStr);
        }

        if (!TextUtils.isEmpty(goods.unit)) {
            tv_unitName.setText(goods.unit);
        }

        if (!TextUtils.isEmpty(goods.publishDate)) {
            // A server setting chooses between a full year-month-day date and the year alone
            // followed by "年". If parsing or formatting yields null, the label is left unchanged.
            if (AppSession.getInstance().serverSystemPara.isGoodsPublishDateShowYYMMDD) {
                String date2 = DateUtil.formatDate(DateUtil.parseDateTime(goods.publishDate), "yyyy-MM-dd");
                if (date2 != null) {
                    tv_publishDate.setText(date2);
                }
            } else {
                String year = DateUtil.formatDate(DateUtil.parseDateTime(goods.publishDate), "yyyy");
                if (year != null) {
                    tv_publishDate.setText(year + "年");
                }
            }
        }

        // A valid-days value of zero or below hides the whole valid-date row.
        if (goods.validDays > 0) {
            tv_validDate.setText(goods.getValidDateText());
        } else {
            ll_validDate.setVisibility(View.GONE);
        }

        // The two flags read in opposite senses: isNotManageStore true shows "否", while
        // needGoodsBatch true shows "是".
        tv_manageStore.setText(goods.isNotManageStore ? "否" : "是");
        tv_needGoodsBatch.setText(goods.needGoodsBatch ? "是" : "否");
        tv_updateDate.setText(goods.updateDate);
    }

    /**
     * Shows the three prices, fetching them only when any cached string on goodsModal is null. A
     * request replaces all three, even if only one was missing. goodsModal must be non-null when
     * this is called.
     */
    public final void loadGoodsPrices() {
        if (goodsModal.inPriceStr == null || goodsModal.distributionPriceStr == null || goodsModal.salesPriceStr == null) {
            tv_inPrice.setText("加载中...");
            tv_distributionPrice.setText("加载中...");
            tv_salesPrice.setText("加载中...");
            HashMap<String, Object> params = new HashMap<>();
            params.put("goodsId", goodsModal.goodsId);
            // The department code is sent only when the session has a user with an office.
            // Otherwise the request carries just goodsId.
            UserInfo userInfo = AppSession.getInstance().userInfo;
            if (userInfo != null) {
                GoodsCategory department = userInfo.office;
                if (department != null) {
                    params.put("departmentCode", department.code);
                }
            }
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryGoodsSalesPrice", params, true, new RequestHelper.ResultCallback() {

                @Override
                public void onSuccess(Object result) {
                    JsonObject json = (JsonObject) result;
                    LogUtil.logObject(GoodsManageDetailActivity.this.tag, result, "商品价格：");
                    if (json != null) {
                        // The server sends prices as integers scaled by 10000, so a purchasePrice
                        // of 125000 becomes 12.5. Purchase and delivery prices use the flexible
                        // format. The sales price always uses two decimals, so 125000 shows as
                        // 12.50.
                        String inPrice = NumberFormats.getFlexFormat().format(JsonValues.getDouble(json.get("purchasePrice")) / 10000.0D);
                        String distributionPrice = NumberFormats.getFlexFormat().format(JsonValues.getDouble(json.get("deliveryPrice")) / 10000.0D);
                        String outPrice = NumberFormats.twoDecimalFormat.format(JsonValues.getDouble(json.get("salesPrice")) / 10000.0D);

                        if (inPrice != null) {
                            // Each formatted price is stored back on goodsModal, so a later call
                            // shows it without a new request.
                            goodsModal.inPriceStr = inPrice;
                            tv_inPrice.setText("¥" + inPrice);
                        }
                        if (distributionPrice != null) {
                            goodsModal.distributionPriceStr = distributionPrice;
                            tv_distributionPrice.setText("¥" + distributionPrice);
                        }
                        if (outPrice != null) {
                            goodsModal.salesPriceStr = outPrice;
                            tv_salesPrice.setText("¥" + outPrice);
                        }

                    }
                }

                @Override
                public void onFailure(String message) {
                    // Only failure messages recognized by isBranchOrMissingGoodsMessage replace
                    // the prices with "--". For any other failure the labels keep the loading
                    // text.
                    if (GoodsBarcodeUtils.isBranchOrMissingGoodsMessage(message)) {
                        goodsModal.inPriceStr = "--";
                        tv_inPrice.setText(goodsModal.inPriceStr);
                        goodsModal.distributionPriceStr = "--";
                        tv_distributionPrice.setText(goodsModal.distributionPriceStr);
                        goodsModal.salesPriceStr = "--";
                        tv_salesPrice.setText(goodsModal.salesPriceStr);
                    }
                }
            });
        } else {
            tv_inPrice.setText("¥" + goodsModal.inPriceStr);
            tv_distributionPrice.setText("¥" + goodsModal.distributionPriceStr);
            tv_salesPrice.setText("¥" + goodsModal.salesPriceStr);
        }
    }

    /**
     * Lets the user pick one of the extra bar codes from a list dialog and copies the chosen one
     * to the clipboard. Does nothing when there is no item or no extra bar codes.
     */
    @OnClick(ResourceIds.layout_otherBarCode)
    public void layout_otherBarCode() {
        if (goodsModal == null || TextUtils.isEmpty(goodsModal.actualBarCodeListStr)) {
            return;
        }

        final String[] barCodes = goodsModal.getBarCodeArray();
        ListPickerDialog<String> dialog = new ListPickerDialog<>(this, StyleRes.dialog, barCodes);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {

            @Override
            public void onItemSelected(int index) {
                // Checks that the picked index lies inside the array before copying.
                if (index < barCodes.length) {
                    String barcode = barCodes[index];
                    EditTextUtil.copyToClipboard(GoodsManageDetailActivity.this, barcode);
                }

            }

        });
        dialog.setFooterText("附属条码");
        dialog.show();
    }



    /**
     * The first click loads storage locations for goodsCode and shows them. Later clicks reuse the
     * cached list, or do nothing if it is empty.
     */
    @OnClick(ResourceIds.layout_storageLocation)
    public void layout_storageLocation() {

        if (storageLocations != null) {
            if(storageLocations.size() == 0){
                return;
            }
            showStorageLocationDialog(storageLocations);
        } else {

            HashMap<String, Object> params = new HashMap<>();
            params.put("goodsCode", goodsModal.goodsCode);
            DialogUtil.showLoading(this, "加载中...");
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getGoodsShelvesInfo", params, true, new RequestHelper.ResultCallback() {

                @Override
                public void onSuccess(Object result) {
                    LogUtil.logObject(GoodsManageDetailActivity.this.tag, result, "商品库位");

                    // Parses the list from the "shelvesResList" member of the response.
                    // showStorageLocationDialog caches it, so the next click skips the request.
                    List<StorageLocationModal> goodsList = StorageLocationModal.getModalsFromJsonObject((JsonObject) result, "shelvesResList");
                    showStorageLocationDialog(goodsList);
                    DialogUtil.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String message) {
                    // On failure the server message is shown and storageLocations stays null, so
                    // the next click requests again.
                    DialogUtil.showMessage(message);
                }
            });


        }
    }


    /**
     * Created once, on the first non-empty list, and reused afterwards; fresh data is set on it
     * before each dialog.
     */
    public StorageLocationAdapter storageLocationAdapter;

    /**
     * Caches storages, including an empty list, and shows them in a picker dialog titled with the
     * count. An empty list marks the row as having none, hides its arrow and shows a notice. Null
     * only shows the notice and leaves the cache unchanged.
     */
    public final void showStorageLocationDialog(List storages) {
        if (storages != null) {
            storageLocations = storages;
            final int size = storageLocations.size();

            if (size > 0) {
                if (storageLocationAdapter == null) {
                    // The row's count text is set only when the adapter is first created, that is,
                    // on the first non-empty list.
                    tv_storageLocation.setText("共" + size + "个库位");
                    storageLocationAdapter = new StorageLocationAdapter(this);
                }
                storageLocationAdapter.setData(storageLocations);
                StatusPickerDialog dialog = new StatusPickerDialog(this, StyleRes.dialog, storageLocationAdapter);

                dialog.setTitle("该商品共" + size + "个库位");
                dialog.setOnItemPickListener(new StatusPickerDialog.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int position) {
                        // 仅展示库位，选中后不做处理
                        storageLocations.size();
                    }
                });

                dialog.show();
            } else {
                tv_storageLocation.setHint("无");

                iv_storageLocation.setVisibility(View.GONE);

                DialogUtil.showSuccessMessage("暂无库位信息");
            }
        } else {
            DialogUtil.showSuccessMessage("暂无库位信息");
        }
    }

    /**
     * Previews the cover image as a one-item list starting at index 0. An empty path shows a
     * message instead.
     */
    @OnClick(ResourceIds.iv_goodsImage)
    public void iv_goodsImage() {
        ArrayList<String> pathList = new ArrayList<>();
        String path = goodsModal.coverImage;
        if (TextUtils.isEmpty(path)) {
            DialogUtil.showMessage("暂无图片预览");
        } else {
            pathList.add(path);
            previewPhotos(pathList, 0);
        }
    }

    /**
     * Closes the page; the back key is routed here too.
     */
    @OnClick(ResourceIds.return_click)
    public void return_click() {
        closePage(8);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key goes to return_click and is not passed to super.onKeyDown, so the default back
     * handling does not run. Other keys keep the default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
