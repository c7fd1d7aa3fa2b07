/*
 * Runs the screen where a single loaded goods item is split among shops. The caller must set the
 * static goods field before the screen opens; otherwise the screen shows an error and closes. A
 * shop is picked by typing or scanning its code or by tapping a list row, which moves it to the
 * top of the list. The user then enters a quantity and a storage location. The location is checked
 * against the backend, and only then is the split sent with submitSplit. After a successful split
 * the totals are reduced, the list is rebuilt and the inputs are reset. billsUpdated and
 * resultCode record the outcome that finishWithResult reports to the caller.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import com.hc.nativeapp.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.GoodsAllotShopAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import app.menu.AppSettings;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import model.AppContext;
import model.GoodsUnit;
import model.AllotShop;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonObject;

public class GoodsAllotOperateActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this screen and must be assigned before the
     * screen starts; bindGoodsInfo, validateInput and submitSplit all read it.
     */
    public static AppContext goods;
    /**
     * Raw list of AllotShop rows shown in the adapter; refreshList(true) rebuilds it from
     * goods.items, and setSelectedShop reorders it in place.
     */
    public List shopList;

    public GoodsAllotShopAdapter shopAdapter;
    public AllotShop selectedShop;
    /**
     * Set true only after a successful split; finishWithResult reports a result to the caller only
     * when this is true.
     */
    public boolean billsUpdated = false;
    public String actionName="";
    /**
     * Activity result code sent back by finishWithResult; a successful split sets it to 1006, and
     * the completion dialogs may override it with 50 or 70.
     */
    public int resultCode=0;

    /**
     * Chosen from the session settings in onCreate; it decides whether the code row shows the
     * goods code or the expiry date.
     */
    public boolean showExpiryDate = false;
    public int menuType;

    @BindView(R.id.layout_goods)
    LinearLayout layout_goods;
    @BindView(R.id.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.ll_detailInfo)
    LinearLayout ll_detailInfo;
    @BindView(R.id.ll_productCode)
    LinearLayout ll_productCode;
    @BindView(R.id.tv_productCode)
    TextView tv_productCode;

    @BindView(R.id.ll_dimension)
    LinearLayout ll_dimension;
    @BindView(R.id.tv_dimension)
    TextView tv_dimension;

    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;
    @BindView(R.id.tv_barCode)
    TextView tv_barCode;
    @BindView(R.id.tv_codeName)
    TextView tv_codeName;
    @BindView(R.id.tv_goodsCode)
    TextView tv_goodsCode;
    @BindView(R.id.tv_brandName)
    TextView tv_brandName;
    @BindView(R.id.tv_productDate)
    TextView tv_productDate;

    @BindView(R.id.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.btn_searchGoods)
    ImageView btn_scan;
    @BindView(R.id.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(R.id.tv_totalNum)
    TextView tv_totalNum;
    @BindView(R.id.ll_storageLocation)
    LinearLayout ll_storageLocation;
    @BindView(R.id.btn_storageLocation)
    ImageView btn_storageLocation;
    @BindView(R.id.et_storageLocation)
    ClearEditText et_storageLocation;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;
    @BindView(R.id.ll_operateButton)
    LinearLayout ll_operateButton;

    public GoodsAllotOperateActivity() {
        shopList = new ArrayList();
    }

    /**
     * Opens the scanner with the given menu type and waits for a result, which comes back through
     * onActivityResult.
     */
    @Override
    public void startScanActivity(int menuType) {
        ScanActivity.startForResult(this, menuType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to freshly created settings when none can be loaded, so the session settings
        // are never left null before showExpiryDate reads them below.
        AppSettings appSetting = AppSettings.load();
        if (appSetting == null) {
            appSetting = AppSettings.create();
        }
        AppSession appSession = AppSession.getInstance();
        appSession.settings = appSetting;

        showExpiryDate = AppSession.getInstance().settings.showExpirationDate;

        // StoragePaths.forceUpdate picks between two layouts; both must contain every view bound
        // below, or ButterKnife.bind fails.
        setContentView(StoragePaths.forceUpdate ? LayoutRes.goods_allot_operate_alt : LayoutRes.goods_allot_operate);
        BaseActivity.setStatusBarColor(this, this.getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);

        // In offline mode both camera scan buttons are hidden, so codes can only be typed in;
        // otherwise each button asks for camera permission with its own request number.
        if (!StoragePaths.offlineMode) {
            btn_storageLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStorageScanPermission();
                }
            });
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestScanPermission();
                }
            });
        } else {
            btn_storageLocation.setVisibility(View.GONE);
            btn_scan.setVisibility(View.GONE);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // menuType stays 0 when the starting Intent carries no extras.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            menuType = bundle.getInt("menuType");
        }

        // Binding the goods is posted 40 ms later rather than run inline, so the layout and bound
        // views are in place before any text is set or any dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindGoodsInfo();
            }
        }, 40);
    }

    /**
     * The back key returns false without reaching super.onKeyDown; every other key is passed on to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Fills the header from goods, wires the three input fields and the shop adapter, and then
     * builds the shop list once with refreshList(true).
     */
    private void bindGoodsInfo() {
        // Without goods there is nothing to split, so the user gets an error, a sound plays and
        // the screen closes with code 8.
        if (null == goods) {
            DialogUtil.showErrorMessage("请先加载分货商品");
            SoundPlayer.getInstance().playDefault(this);
            closeActivity(8);
            return;
        }

        bindSearchListeners();

        this.actionName = "分货";
        // A tap on a shop row comes back through dispatchListener and is handled by pickShop, in
        // the same way as a typed or scanned shop code.
        shopAdapter = new GoodsAllotShopAdapter(this);
        // Set dispatch listener for shop items
        shopAdapter.dispatchListener = (shop) -> {
            if (shop != null) {
                pickShop(shop);
            }
        };
        listView.setAdapter(shopAdapter);

        tv_barCode.setText(goods.barCode);
        tv_goodsName.setText(goods.goodsName);
        // The product code and dimension rows are shown only when their values are non-empty, so
        // empty rows never take space.
        if (!TextUtils.isEmpty(goods.productCode)) {
            ll_productCode.setVisibility(View.VISIBLE);
            tv_productCode.setText(goods.productCode);
        } else {
            ll_productCode.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goods.dimension)) {
            ll_dimension.setVisibility(View.VISIBLE);
            tv_dimension.setText(goods.dimension);
        } else {
            ll_dimension.setVisibility(View.GONE);
        }
        // With showExpiryDate the code row turns into an expiry row, and a missing expiry date
        // shows as blank text.
        if (showExpiryDate){
            tv_codeName.setText("过期日期：");
            tv_goodsCode.setText( TextUtils.isEmpty(goods.expiryDate)?"":goods.expiryDate );
        } else {
            tv_codeName.setText("编码：");
            tv_goodsCode.setText(goods.goodsCode);
        }
        tv_brandName.setText(goods.brandName);
        tv_productDate.setText(goods.productDate);

        refreshList(true);
    }

    /**
     * Each field sends its entered text to its own handler: shop code to searchShop, location to
     * checkStorageLocation, quantity to fillOperateNum.
     */
    private void bindSearchListeners() {
        EditTextUtil.bindSearch(this, et_search, this::searchShop);
        EditTextUtil.bindSearch(this, et_storageLocation, this::checkStorageLocation);
        EditTextUtil.bindSearch(this, et_operateNum, this::fillOperateNum);
    }

    /**
     * Moves focus to the first input still missing, in the order shop, quantity, location; when
     * all three are filled, focus is left where it is.
     */
    private void focusEmptyField() {
        if (selectedShop == null) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        if (TextUtils.isEmpty(et_operateNum.getText().toString())) {
            EditTextUtil.requestFocusDelayed(et_operateNum);

        } else if (TextUtils.isEmpty(selectedShop.locationCode)) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
        }
    }

    @OnClick(R.id.btn_searchGoods)
    public void btn_searchGoods() {
        searchShop(this.et_search.getText().toString());
    }

    @OnClick(R.id.return_click)
    public void return_click() {
    }

    /**
     * Sets a result for the caller only after at least one successful split, and then closes the
     * screen with code 8 in either case.
     */
    public void finishWithResult() {
        if (billsUpdated) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", billsUpdated);
            intent.putExtras(bundle);
            this.setResult(resultCode, intent);
        }
        closeActivity(8);
    }

    @OnClick(R.id.btn_operateRecord)
    public void btn_operateRecord() {
    }

    /**
     * Lists the names of goods.units in order, so the picked index maps straight back to the
     * GoodsUnit at that same index.
     */
    @OnClick(R.id.tv_unit)
    public void tv_unit() {
        final String alertTitle = "请选择单位";
        if (goods == null) {
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }

        if (goods.units == null) {
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }

        //弹出对话框选择单位
        List items = new ArrayList();
        for (GoodsUnit unit : goods.units) {
            items.add(unit.name);
        }

        final List fItems = items;

        ListPickerDialog dialog = new ListPickerDialog(this, StyleRes.picker_dialog, items);
        ListPickerDialog.ItemSelectListener listener = new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int selectedIdx) {
                // The index is checked against both lists before use; an index outside them leaves
                // the selected unit unchanged.
                if (selectedIdx < fItems.size() && selectedIdx < goods.units.size()) {
                    goods.selectedUnit = goods.units.get(selectedIdx);
                    tv_unit.setText(goods.selectedUnit.name);
                    return;
                }
            }
        };

        dialog.setItemSelectListener(listener);
        dialog.setFooterText(alertTitle);
        dialog.show();
    }

    /**
     * With goodsUpdated true, the list is rebuilt from goods.items and the total is refreshed;
     * with false, the current order, including the selected shop moved to the front, is simply
     * passed to the adapter again.
     */
    private void refreshList(boolean goodsUpdated) {
        refreshStorageFields();

        if (goodsUpdated) {
            // Only shops with a quantity above zero are kept, so shops that are fully served drop
            // out after each split.
            shopList.clear();
            for (AllotShop item : goods.items) {
                if (item.quantity > 0) {
                    shopList.add(item);
                }
            }

            tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(goods.pendingQty, goods.decimalPlaces));
        }
        shopAdapter.setShops(shopList);
    }

    /**
     * Runs on every list refresh; it shows or hides the input rows, refills the location, and
     * always clears the quantity field.
     */
    private void refreshStorageFields() {
        if (goods == null) {
            ll_storageLocation.setVisibility(View.GONE);
            ll_operateNum.setVisibility(View.GONE);
            et_search.setText("");
        } else {
            ll_storageLocation.setVisibility(View.VISIBLE);
            ll_operateNum.setVisibility(View.VISIBLE);

            if (selectedShop != null) {
                // Shows the validated locationCode when there is one, otherwise the shop's
                // defaultLocation. This only fills the text box: selectedShop.locationCode stays
                // empty until checkStorageLocation succeeds.
                et_storageLocation.setText(TextUtils.isEmpty(selectedShop.locationCode) ? selectedShop.defaultLocation : selectedShop.locationCode);
            }
            // Clearing the quantity here means that picking a different shop drops any number
            // already typed.
            et_operateNum.setText("");
            tv_unit.setText(goods.selectedUnit != null ? goods.selectedUnit.name : "");
        }

        // Because the quantity was just cleared, a selected shop always gets focus on the quantity
        // field after a refresh.
        focusEmptyField();
    }

    /**
     * Takes the entered quantity as typed. Parsing and range checks wait until validateInput, and
     * an empty value is ignored.
     */
    public void fillOperateNum(String codeValue) {
        if (TextUtils.isEmpty(codeValue)) {
            return;
        }

        et_operateNum.setText(codeValue);
        et_operateNum.selectAll();
        focusEmptyField();
    }

    /**
     * Empty input keeps focus on the search field. Otherwise the code is matched against the shops
     * currently listed, and a match becomes the selected shop.
     */
    public void searchShop(String codeValue) {
        if (TextUtils.isEmpty(codeValue)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // Only space characters are removed, so "S 001" is matched as "S001", and the cleaned
        // value is written back into the field.
        codeValue = codeValue.replaceAll(" ", "");
        et_search.setText(codeValue);
        et_search.selectAll();

        AllotShop shop = findShopByCode(codeValue, shopList);
        if (shop != null) {
            SoundPlayer.getInstance().playAlert(this);
            setSelectedShop(shop);

        } else {
            EditTextUtil.requestFocusDelayed(et_search);
            DialogUtil.showConfirmDialog(this, "温馨提示", "没有找到可分货的门店", "我知道了");
            SoundPlayer.getInstance().playDefault(this);
        }
    }

    /**
     * First step of a single-shop split. It needs a selected shop, checks the location against the
     * backend, and on success goes straight on to submitSplit(false).
     */
    public void checkStorageLocation(String codeValue) {
        // The shop is checked before the input, so even empty location input without a shop
        // produces the prompt to scan a shop first.
        if (selectedShop == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描分货门店");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        if (TextUtils.isEmpty(codeValue)) {
            return;
        }

        // A value made only of spaces turns empty here and only moves focus back to the location
        // field, without any request.
        final String location = codeValue.replaceAll(" ", "");
        if (TextUtils.isEmpty(location)) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }

        et_storageLocation.setText(location);

        // Validate storage location against backend before submitting split request
        HashMap<String, Object> params = new HashMap<>();
        // The request sends only the location code, with no shop or goods identifiers.
        params.put("locationCode", location);

        DialogUtil.showLoadingDialog(this, "校验中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossSplitCargoLocationCheckByGoods", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(GoodsAllotOperateActivity.this.tag, result, "校验储位返回数据");
                // The shop's locationCode is set only on backend success. validateInput requires
                // this value, so typing a location alone does not allow a split.
                if (selectedShop != null) selectedShop.locationCode = location;
                submitSplit(false);
            }

            @Override
            public void onFailure(String msg) {
                // After a failed check the shop's location is cleared, so a later confirm stops at
                // the location prompt until a valid location passes the check.
                if (selectedShop != null) selectedShop.locationCode = "";
                et_storageLocation.selectAll();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(msg);
                SoundPlayer.getInstance().playDefault(GoodsAllotOperateActivity.this);
            }
        });
    }

    /**
     * Sends one split. isFullSplit true sends type "2" with only the document and goods
     * identifiers; false sends type "1" with the selected shop, quantity, status, produce date,
     * batch and location.
     */
    public void submitSplit(boolean isFullSplit) {
        // A loading dialog may still be open from checkStorageLocation, so it is closed here when
        // validation fails.
        if (!validateInput(isFullSplit)) {
            DialogUtil.dismissLoadingDialog();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("asnId", goods.asnId);
        params.put("asnCode", goods.asnCode);
        params.put("goodsId", goods.goodsId);
        params.put("goodsBarCode", goods.barCode);
        params.put("splitCargoType", isFullSplit ? "2" : "1");

        if (!isFullSplit) {
            params.put("customerId", selectedShop.customerId);
            params.put("customerCode", selectedShop.shopCode);
            // splitCargoQty is the quantity converted to base units, which validateInput has just
            // stored on the shop.
            params.put("splitCargoQty", selectedShop.splitQty);
            params.put("goodsStatus", goods.goodsStatus);
            params.put("produceDate", goods.productDate);
            params.put("batchCode", goods.batchCode);
            params.put("locationCode", selectedShop.locationCode);
        }

        DialogUtil.showLoadingDialog(this, actionName + "中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossSplitCargoConfirmByGoods", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject json = (JsonObject) result;
                LogUtil.logObject(GoodsAllotOperateActivity.this.tag, result, "分货提交返回数据");
                // These flags make finishWithResult report the update to the caller, whichever
                // dialog branch runs below.
                billsUpdated = true;
                resultCode=1006;
                String splitShopCode = "";
                // For a single-shop split, the local pending total is reduced and the shop's
                // quantity reset, then resetSearch rebuilds the list so that shops without
                // remaining quantity disappear.
                if (!isFullSplit) {
                    goods.reduceQuantity(selectedShop.splitQty);
                    AllotShop.resetQuantity(selectedShop);
                    splitShopCode = selectedShop.shopCode;
                    resetSearch(true);
                }

                // isFinish decides the dialog: 0 means the whole document is finished, 1 or a full
                // split means this goods item is finished, and any other value only reports
                // success for the shop.
                int finished = JsonValues.getInt(json.get("isFinish"));
                SoundPlayer.getInstance().playAlert(GoodsAllotOperateActivity.this);

                if (finished == 0) {
                    // Both buttons close the screen; the caller can tell them apart by resultCode
                    // 50 or 70.
                    DialogUtil.showEditDialog(GoodsAllotOperateActivity.this, "此单据已全部" + actionName + "完成", "是否查看收货记录", "去查看", "返回", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            resultCode=50;
                            finishWithResult();
                        }

                        @Override
                        public void onConfirm() {
                            resultCode=70;
                            finishWithResult();
                        }

                    });

                } else if (isFullSplit || finished == 1) {
                    // Only the onCancel callback closes the screen here; onConfirm is empty.
                    DialogUtil.showEditDialog(GoodsAllotOperateActivity.this, "温馨提示", "该商品已全部" + actionName + "完成", "我知道了", "", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            finishWithResult();
                        }

                        @Override
                        public void onConfirm() {
                        }

                    });

                } else {
                    DialogUtil.showMessage(splitShopCode + actionName + "成功");
                }

                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                et_storageLocation.selectAll();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(msg);
                SoundPlayer.getInstance().playDefault(GoodsAllotOperateActivity.this);
            }

        });
    }

    /**
     * Returns false with a prompt at the first failing check. For a single-shop split it needs a
     * shop, a positive number, a converted amount no larger than pendingQty and 99999, and a
     * validated location.
     */
    public boolean validateInput(boolean isFullSplit) {
        if (goods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先加载分货商品");
            return false;
        }

        if (!isFullSplit) {
            if (selectedShop == null) {
                DialogUtil.showSuccessAndNotify(this, "请先扫描分货门店");
                EditTextUtil.requestFocusDelayed(et_search);
                return false;
            }

            String numStr = et_operateNum.getText().toString();
            if (TextUtils.isEmpty(numStr)) {
                EditTextUtil.requestFocusDelayed(et_operateNum);
                DialogUtil.showSuccessAndNotify(this, "请输入" + actionName + "数量");
                return false;
            }

            // Float parsing accepts decimal input such as 2.5; text that does not parse is treated
            // the same as empty input.
            float qty;
            try {
                qty = Float.parseFloat(numStr);
            } catch (NumberFormatException e) {
                EditTextUtil.requestFocusDelayed(et_operateNum);
                DialogUtil.showSuccessAndNotify(this, "请输入" + actionName + "数量");
                return false;
            }
            if (qty <= 0) {
                EditTextUtil.requestFocusDelayed(et_operateNum);
                DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
                return false;
            }

            // Converts to base units before the limit checks; for example, 3 with a unit ratio of
            // 12 becomes 36, which is compared against pendingQty.
            if (goods.selectedUnit != null) {
                qty *= goods.selectedUnit.ratio;
            }

            // The pending limit is checked before the fixed 99999 cap, so when both are exceeded
            // only the pending message appears.
            if (qty > goods.pendingQty) {
                EditTextUtil.requestFocusDelayed(et_operateNum);
                DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + actionName + "数量");
                return false;

            } else if (qty > 99999) {
                EditTextUtil.requestFocusDelayed(et_operateNum);
                DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
                return false;

            }

            if (TextUtils.isEmpty(selectedShop.locationCode)) {
                EditTextUtil.requestFocusDelayed(et_storageLocation);
                DialogUtil.showSuccessAndNotify(this, "请输入" + actionName + "储位");
                return false;
            }

            // The converted quantity is stored on the shop as a side effect; submitSplit sends it
            // and the success path subtracts it from goods.
            selectedShop.splitQty = qty;
        }

        return true;
    }

    /**
     * Handles a tap on a list row: the row's code is shown in the search field, and the shop is
     * selected without a search, so a code that differs from the typed text still works.
     */
    public final void pickShop(AllotShop shop) {
        et_search.setText(shop.shopCode);
        et_search.selectAll();
        SoundPlayer.getInstance().playAlert(GoodsAllotOperateActivity.this);
        setSelectedShop(shop);
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        submitSplit(false);
    }

    /**
     * The full split is sent from the dialog's onCancel callback with isFullSplit true, which
     * skips the shop, quantity and location checks.
     */
    @OnClick(R.id.btn_dispatchAll)
    public void btn_dispatchAll() {
        DialogUtil.showEditDialog(this, "温馨提示", "确认全部" + actionName + "吗？", "全部分货", "取消",
                true, false, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        submitSplit(true);
                    }
                });
    }

    /**
     * Exact, case-sensitive match on shopCode in list order; the first match wins, and a null code
     * or list returns null.
     */
    public AllotShop findShopByCode(String code, List items) {
        if (code == null || items == null) {
            return null;
        }

        int size = items.size();
        for (int i = 0; i < size; ++i) {
            AllotShop shop = (AllotShop) items.get(i);
            if (code.contentEquals(shop.shopCode)) {
                return shop;
            }
        }

        return null;
    }

    /**
     * Called after a single-shop split: the shop is deselected, both text fields are cleared, the
     * list is rebuilt from goods and scrolled to the top.
     */
    private void resetSearch(boolean refreshItems) {
        setSelectedShop(null);
        et_search.setText("");
        et_storageLocation.setText("");
        refreshList(refreshItems);
        listView.setSelectionFromTop(0, 0);
    }

    /**
     * Keeps only one shop selected at a time. The previous one loses its flag and its validated
     * location, so the location check must be repeated for each shop.
     */
    public final void setSelectedShop(AllotShop newSelection) {
        if (selectedShop != null) {
            selectedShop.selected = false;
            selectedShop.locationCode = "";
        }

        selectedShop = newSelection;
        if (newSelection != null) {
            // Removing before inserting keeps the shop in the list only once while it moves to
            // index 0 as the top row.
            shopList.remove(newSelection);
            shopList.add(0, newSelection);
            selectedShop.selected = true;
            // Refreshed only when a shop is selected; clearing the selection leaves the refresh to
            // the caller, as resetSearch does.
            refreshList(false);
        }
    }

    /**
     * The resultCode parameter hides the field of the same name; here it is the scanner's result
     * code, and the field is not touched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(this.tag, "resultCode = " + resultCode);
        // Result code 100 sends a scanned value to the location check and 121 sends it to the shop
        // search; any other code is ignored.
        if (resultCode != 100 && resultCode != 121) {
            return;
        }

        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        String codeValue = bundle.getString("data");
        if (TextUtils.isEmpty(codeValue)) {
            DialogUtil.showMessage("没有识别到条形码或二维码信息");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }

        LogUtil.debug("扫一扫返回数据 = ", codeValue);

        // Forward result to appropriate handler based on result code
        if (resultCode == 100) {
            // Scanned values go through the same handlers as typed input, including space
            // stripping and focus handling.
            checkStorageLocation(codeValue);

        } else {
            searchShop(codeValue);
        }
    }

    /**
     * Request number 100 links the camera permission request to the storage-location scan;
     * requestScanPermission below uses 121 for the shop-code scan.
     */
    public void requestStorageScanPermission() {
        checkPermissions(new String[]{android.Manifest.permission.CAMERA}, 100);
    }

    public void requestScanPermission() {
        checkPermissions(new String[]{android.Manifest.permission.CAMERA}, 121);
    }
}
