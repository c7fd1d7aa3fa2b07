/*
 * Drives a handheld screen that takes goods out of, or puts goods into, one box of a review bill.
 * The box comes from the launch extras and the bill from a static field of
 * CheckGoodsOperateActivity, and view setup is deferred until shortly after onCreate. A typed or
 * scanned barcode is checked against the server, and the matched item becomes currentGoods. A
 * quantity entry is then validated and submitted, and on success the signed change is applied to
 * the box's goods list and the totals are recomputed. The goods list, currentGoods and
 * isUpdateBills are shared across these steps, and leaving the screen reports isUpdateBills
 * through the activity result.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;
import model.BoxData;
import model.BoxGoods;
import model.OpenBoxGoods;
import model.GoodsUnit;
import model.ReviewBill;
import app.dialog.TypedListDialog;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;
import app.util.GoodsBarcodeUtils;

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.adapter.CheckOpenBoxGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckGoodsOpenBoxOperateActivity extends BaseActivity {

    @BindView(R.id.layout_nav)
    LinearLayout layout_navTitle;

    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;

    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;

    @BindView(R.id.et_search)
    ClearEditText et_search;

    @BindView(R.id.tb_isPutIn)
    ToggleButton tb_isPutIn;

    @BindView(R.id.tv_unit)
    TextView tv_unit;

    @BindView(R.id.tv_operateNumText)
    TextView tv_operateNumText;

    @BindView(R.id.et_operateNum)
    ClearEditText et_operateNum;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.tv_totalOperateNum)
    TextView tv_totalOperateNum;

    @BindView(R.id.tv_boxNo)
    TextView tv_boxNo;

    @BindView(R.id.btn_scan)
    ImageView btn_scan;

    @BindView(R.id.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(R.id.ll_searchGoods)
    LinearLayout ll_searchGoods;
    /**
     * Opens ScanActivity with the given request code; the scanned text comes back through
     * onActivityResult.
     */
    @Override
    public void startScanCapture(int requestCode) {
        ScanActivity.startForResult(this, requestCode);
    }



    /**
     * Read from the extras; getReviewType maps 14 to "0" and 15 to "1", and the value is also
     * handed to the adapter as its type.
     */
    public int menuType;
    public ReviewBill reviewBill;
    public BoxData boxData = null;
    /**
     * After initViews this is the same list object as boxData.goodsList, so edits made by
     * addScannedGoods are also seen by the quantity sum in refreshGoodsList; elements are cast to
     * BoxGoods.
     */
    public List goodsList = new ArrayList<>();
    public CheckOpenBoxGoodsAdapter goodsAdapter;

    public String billsType = "";
    /**
     * Set to true by any successful submit; finishWithResult sets an activity result only when it
     * is true.
     */
    public boolean isUpdateBills = false;
    /**
     * Holds the Chinese verb for the current mode, "拆出" (take out) or "放入" (put in), used in
     * prompts and success messages; btn_confirm reads the toggle itself, not this string.
     */
    public String operateType = "";
    /**
     * The item picked by the last barcode lookup; null means nothing is selected, which decides
     * where focus goes and whether resetInputs clears the search field.
     */
    public OpenBoxGoods currentGoods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either layout may be used, and ButterKnife.bind runs after setContentView, so both
        // layouts must provide every bound view id.
        boolean isUpdatePlan = StoragePaths.forceUpdate;
        setContentView(isUpdatePlan ? LayoutRes.checkGoodsOpenBoxOperateAlt : LayoutRes.checkGoodsOpenBoxOperate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        ButterKnife.bind(this);

        // In offline mode the camera button is hidden; otherwise tapping it asks for camera
        // permission with request code 121.
        if(StoragePaths.offlineMode) {
            btn_scan.setVisibility(View.GONE);
        } else {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        }


        // Pans the window rather than resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            menuType = extras.getInt("menuType");
            boxData = (BoxData) extras.getSerializable("dataModal");
            billsType = extras.getString("billsType", "");

            // The bill is taken from a static field instead of the extras; if it or the box is
            // null, initViews disables the page.
            reviewBill = CheckGoodsOperateActivity.currentBill;

        }

        // 延迟初始化界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 40 ms after onCreate, so goodsAdapter and the listeners stay unset until
                // then.
                initViews();
            }
        }, 40);
    }

    private void initViews() {
        // Error code <01> tells this guard apart from the <02> check in validateOperateInput.
        if (reviewBill == null || boxData == null) {
            DialogUtil.showErrorAndNotify(this, "当前箱子不可操作<01>");
            setPageVisibility(View.GONE);
            return;
        }

        bindInputListeners();

        // Starts in take-out mode; the listener keeps the button text, the quantity hint and
        // operateType in step with the toggle.
        operateType = "拆出";
        tb_isPutIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn_confirm.setText(isChecked ? "确认放入" : "确认拆出");
                et_operateNum.setHint(isChecked ? "放入数量" : "拆出数量");
                operateType = isChecked ? "放入" : "拆出";
            }
        });
        goodsAdapter = new CheckOpenBoxGoodsAdapter(this);
        goodsAdapter.type = menuType;
        listView.setAdapter(goodsAdapter);


        tv_boxNo.setText(boxData.boxNo);
        //显示关联的商品列表
        goodsList = boxData.goodsList;
        // Passing true sums the box quantities into the totals, and shows the "all taken out"
        // dialog if the box is already empty.
        refreshGoodsList(true);
    }

    // 搜索框和数量框输入完成时触发
    private void bindInputListeners() {
        // Finishing input in the search field looks up the barcode, and finishing input in the
        // quantity field submits the operation.
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String barcode) {
                searchGoodsByBarcode(barcode);
            }
        });
        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String num) {
                submitOperateNum(num);
            }
        });
    }

    /**
     * Always clears the quantity; the barcode text is cleared only when nothing is selected, so
     * after a selection the barcode stays visible and the unit label shows the item's unitName.
     */
    private void resetInputs() {
        et_operateNum.setText("");
        if(currentGoods == null) {
            tv_unit.setText("");
            et_search.setText("");
        }
        else {
            tv_unit.setText(currentGoods.unitName != null ? currentGoods.unitName : "");
        }

        focusSearchOrOperate();
    }

    public void requestCameraPermission() {
        // Asks for camera permission with request code 121.
        requestPermission(new String[]{Manifest.permission.CAMERA}, 121);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag, "resultCode = " + resultCode);
        // Only result code 121 is processed; any other result code is ignored.
        if (resultCode != 121) {
            return;
        }
        if (data != null) {
            Bundle bundle = data.getExtras();
            String code = bundle.getString("data");
            if (TextUtils.isEmpty(code)) {
                // An empty scan result shows a message and plays the default sound, and no lookup
                // is sent.
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
            LogUtil.debug("扫一扫返回数据 = ", code);
            searchGoodsByBarcode(code);
        }
    }

    /**
     * 没有选中商品时聚焦搜索框，否则聚焦数量框。
     */
    public final void focusSearchOrOperate() {
        // Moves the cursor to the quantity field once an item is selected, and to the search field
        // otherwise.
        if(currentGoods == null) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        EditTextUtil.requestFocusDelayed(et_operateNum);
    }

    public void searchGoodsByBarcode(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // 按配置把 12 位条码补 0 凑成 13 位
        if (StoragePaths.scanAutoAddZero && barcode.length() == 12) {
            // For example "123456789012" becomes "0123456789012".
            barcode = "0" + barcode;
        }
        // The padding check runs before spaces are removed, so "12345 678901" (12 characters)
        // becomes "012345678901".
        barcode = barcode.replaceAll(" ", ""); //去掉空格

        // The minimum length is checked on the cleaned barcode.
        if (barcode.length() < StoragePaths.minBarCodeLength) {
            EditTextUtil.requestFocusDelayed(et_search);
            DialogUtil.showWarningMessage("条码至少输入" + StoragePaths.minBarCodeLength + "个字符");
            return;
        }

        // The cleaned barcode is written back and selected, so the next scan or typed entry
        // replaces it.
        et_search.setText(barcode);
        et_search.selectAll();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("reviewBillId", reviewBill.billId); //复核单ID
        params.put("boxNo", boxData.boxNo); //箱号
        params.put("goodsBarcode", barcode); //扫描条码

        DialogUtil.showLoadingDialog(this, "加载中...", false);
        // Verifies the barcode against this bill and box; the reply's "reviewList" holds zero or
        // more matching items.
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfSpltBoxVerifyGoods", params, true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object resultData) {
                        LogUtil.logObject(tag, resultData, "拆箱扫描商品数据");
                        final List<OpenBoxGoods> items = OpenBoxGoods.parseList(resultData, "reviewList");
                        //支持一个或多个
                        if (items != null && items.size() > 0) {
                            //展示商品信息
                            SoundPlayer.getInstance().playAlert(CheckGoodsOpenBoxOperateActivity.this);
                            // A single match is selected directly; several matches open a picker
                            // that also receives settings.maxMatchGoodsNum.
                            if (items.size() == 1) {
                                OpenBoxGoods goods = items.get(0);
                                //条码找到单个商品，直接选中
                                selectGoodsItem(goods);
                            } else {
                                EditTextUtil.requestFocusDelayed(et_search);
                                //找到多个商品了
                                TypedListDialog dialog = new TypedListDialog(CheckGoodsOpenBoxOperateActivity.this, StyleRes.dialog, 0, items, AppSession.getInstance().settings.maxMatchGoodsNum);
                                dialog.setTitleText("该条码找到多个结果，请选择要" + operateType + "的商品");
                                dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                    @Override
                                    public void onItemPicked(int index) {
                                        // Guards against an index beyond the parsed list before
                                        // selecting.
                                        if (index < items.size()) {
                                            //保存选中商品信息
                                            final OpenBoxGoods goods = items.get(index);
                                            selectGoodsItem(goods);

                                        }
                                    }
                                });
                                dialog.show();
                            }
                            DialogUtil.dismissLoadingDialog();
                        } else {
                            EditTextUtil.requestFocusDelayed(et_search);
                            //没有搜索到该条码的商品
                            DialogUtil.showSuccessAndNotify(CheckGoodsOpenBoxOperateActivity.this, "没有搜索到该商品!");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // 搜索失败时清除已选商品
                        if(currentGoods != null) {
                            // A failed lookup drops the previous selection;
                            // refreshGoodsList(false) then clears the inputs and refocuses search
                            // without recomputing totals.
                            currentGoods = null;
                            refreshGoodsList(false);
                        } else {
                            EditTextUtil.requestFocusDelayed(et_search);
                        }
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(error);
                        SoundPlayer.getInstance().playDefault(CheckGoodsOpenBoxOperateActivity.this);
                    }
                });
    }

    @OnClick(R.id.btn_searchGoods) public void btn_searchGoods() {
        searchGoodsByBarcode(et_search.getText().toString());
    }

    /**
     * Lets the user change the unit of the selected item, which changes the ratio applied in
     * validateOperateInput.
     */
    @OnClick(R.id.tv_unit) public void tv_unit() {
        if(currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // With a null units list there is nothing to pick, so no dialog is shown.
        if(currentGoods.units == null) {
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }

        final List<String> unitNames = new ArrayList<>();
        for(GoodsUnit unit : currentGoods.units) {
            unitNames.add(unit.name);
        }
        final ListPickerDialog dialog = new ListPickerDialog(this, StyleRes.dialog, unitNames);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int i) {
                // The index is checked against both the name list and the units list before use.
                if(i < unitNames.size() && i < currentGoods.units.size()){

                    //修改当前的单位
                    currentGoods.unit = currentGoods.units.get(i);

                    // The chosen unit stays on currentGoods until a new item is selected.
                    tv_unit.setText(currentGoods.unit.name);
                }
            }
        });
        dialog.setFooterText("请选择单位");
        dialog.show();
    }


    @OnClick(R.id.btn_confirm) public void btn_confirm() {
        final boolean isPutIn = tb_isPutIn.isChecked();
        // Unchecked toggle sends status 1 (take out) and checked sends 0 (put in).
        submitReview(!isPutIn ? 1 : 0); //1 拆出，0 放入
    }

    @OnClick(R.id.btn_putOutAll) public void btn_putOutAll() {
        // Asks before taking everything out of the box.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认将箱子里的商品全部拆出吗？", "确认全部拆箱", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // submitReview(3) runs from the listener's onCancel; onConfirm does nothing.
                submitReview(3); //全部拆出
            }
        });

    }

    /**
     * 提交当前拆/放操作。
     * @param reviewStatus 0 放入 / 1 拆出 / 3 全部拆出
     */
    public final void submitReview(final int reviewStatus) {
        // For statuses 0 and 1 the validation also writes quantity and changeQty onto
        // currentGoods, and buildParams below reads them.
        if (!validateOperateInput(reviewStatus)) return;

        // Disables every view under the content root while the request is being sent.
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);

        // Taking everything out needs no item, so it starts from an empty map; otherwise the
        // selected item builds the base parameters.
        final Map<String, Object> params = reviewStatus == 3
                ? new HashMap<String, Object>()
                : currentGoods.buildParams();

        params.put("reviewBillId", reviewBill.billId); //复核单ID
        params.put("boxNo", boxData.boxNo); //箱号
        params.put("reviewType", getReviewType());
        if (reviewStatus == 0) {
            params.put("reviewStatus", "0");
        } else if (reviewStatus == 1) {
            params.put("reviewStatus", "1");
        } else if (reviewStatus == 3) {
            // The local code 3 is sent to the server as "2".
            params.put("reviewStatus", "2");
        }
        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReviewBoxOperate", params, true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object resultData) {
                        LogUtil.logObject(tag, resultData, "复核拆箱提交返回数据");
                        // Any successful submit marks the bill as changed for the calling screen.
                        isUpdateBills = true;

                        if (reviewStatus == 3) {
                            DialogUtil.showTwoButtonDialog(CheckGoodsOpenBoxOperateActivity.this, "温馨提示", "全部拆箱完成", "我知道了", "", new DialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }

                                @Override
                                public void onCancel() {
                                    // After everything is taken out, the screen closes once the
                                    // dialog is dismissed.
                                    finishWithResult();
                                }
                            });
                        } else if (reviewStatus == 0 || reviewStatus == 1) {
                            if(currentGoods != null) {
                                // The barcode is read first because addScannedGoods clears
                                // currentGoods.
                                String ennglishName = currentGoods.barCode;
                                //把拆/放结果累加到箱内商品列表
                                addScannedGoods(currentGoods);
                                DialogUtil.showMessage(ennglishName + operateType + "成功");
                            }
                        }
                        SoundPlayer.getInstance().playAlert(CheckGoodsOpenBoxOperateActivity.this);
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(error);
                        // On failure the selection is kept, and focus returns to the quantity
                        // field if an item is selected.
                        focusSearchOrOperate();
                        SoundPlayer.getInstance().playDefault(CheckGoodsOpenBoxOperateActivity.this);
                    }
                });
    }

    /** 根据当前菜单类型返回复核类型。 */
    public final String getReviewType() {
        // Any menuType other than 14 or 15 sends an empty review type.
        if (menuType == 14) {
            return "0";
        }
        if (menuType == 15) {
            return "1";
        }
        return "";
    }

    public void submitOperateNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return;
        }

        // Writes the entry back and submits in the toggle's current mode, so finishing quantity
        // entry works like pressing confirm.
        et_operateNum.setText(num);
        et_operateNum.selectAll();
        btn_confirm();
    }

    @OnClick(R.id.return_click) public void return_click() {
        DialogUtil.showEditDialog(this, "温馨提示", "确认退出拆箱操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                finishWithResult();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the exit confirmation instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithResult() {
        if (isUpdateBills) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", isUpdateBills);
            intent.putExtras(bundle);
            // Result code 1006 with the isUpdateBills extra is set only after at least one
            // successful submit.
            setResult(1006, intent);
        }
        setPageVisibility(View.GONE);
    }

    // 把拆/放结果反映回商品和箱列表。
    public final void refreshGoodsList(boolean isAddUp) {
        //重置输入框
        resetInputs();

        // Quantities 2.5 and 3 give totalQuantity 5.5 and totalCount 5, and both values go to
        // formatQuantity.
        float totalQty = 0;
        if(isAddUp) {
            for(BoxGoods goods : boxData.goodsList) {
                totalQty += goods.quantity;
            }
            boxData.totalQuantity = totalQty;
            boxData.totalCount = (int) totalQty;
            tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(totalQty, (int)totalQty));
        }
        // Runs on every refresh, including selection-only refreshes, so the adapter shows the
        // current list and selection.
        goodsAdapter.setItems(goodsList);
        // An empty list shows a notice whose onCancel closes the screen; this also happens on
        // calls with isAddUp false.
        if(goodsList.size() <= 0) {
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "箱内商品已全部拆出", "我知道了", "", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    finishWithResult();
                }
            });
        }
    }

    /**
     * Applies the signed changeQty of a submitted item to the matching box row, or adds a new row
     * when a put-in matches none.
     */
    public final void addScannedGoods(OpenBoxGoods newGoods) {
        if (newGoods == null) {
            return;
        }

        boolean isContain = false;
        // Searches from the end, and a row with a blank spec or lot number matches any value of
        // that field.
        for (int i = goodsList.size() - 1; i >= 0; i--) {

            final BoxGoods existingRow = (BoxGoods) goodsList.get(i);

            boolean isFound = existingRow.barCode.contentEquals(newGoods.barCode);
            isFound = isFound && (TextUtils.isEmpty(existingRow.spec) || existingRow.spec.contentEquals(newGoods.spec));
            isFound = isFound && (TextUtils.isEmpty(existingRow.lotNo) || existingRow.lotNo.contentEquals(newGoods.lotNo));
            if (isFound) {
                //已经存在该商品了，累加变动数量
                existingRow.quantity += newGoods.changeQty; // 数量增加用正，减少用负
                existingRow.count = (int) existingRow.quantity;
                isContain = true;
                if(existingRow.quantity <= 0) {
                    goodsList.remove(i);
                }
                // Only the first match found, counting from the end, is changed.
                break;
            }
        }

        // Only a positive change for an unmatched item adds a row, inserted at the top; a take-out
        // of an unmatched item leaves the list unchanged.
        if (!isContain && newGoods.changeQty > 0) {
            BoxGoods newRow = BoxGoods.fromGoodsItem(newGoods);
            goodsList.add(0, newRow);
        }

        // Clears the selection before refreshing, so inputs reset and focus returns to the search
        // field.
        switchCurrentGoods(null);
        refreshGoodsList(true);
    }

    /**
     * Moves the selected flag from the previous item to the new one, so this method leaves at most
     * one flagged item.
     */
    public final void switchCurrentGoods(OpenBoxGoods goods) {
        if(currentGoods != null) {
            currentGoods.selected = false;
        }
        currentGoods = goods;
        if(goods != null) {
            goods.selected = true;
        }
    }

    /** 选中搜索到的商品。 */
    public final void selectGoodsItem(OpenBoxGoods goods) {
        if(goods != null) {
            et_search.setText(goods.barCode);
            et_search.selectAll();

            //设置当前的商品
            switchCurrentGoods(goods);
            // Passing false skips the totals; resetInputs keeps the barcode, shows the unit name
            // and focuses the quantity field.
            refreshGoodsList(false);
        }
    }

    /**
     * 校验当前拆/放操作输入。
     * @param reviewStatus 0 放入 / 1 拆出 / 3 全部拆出
     */
    public boolean validateOperateInput(int reviewStatus) {
        // Error code <02> marks this check as coming from submission rather than from setup.
        if (reviewBill == null || boxData == null) {
            DialogUtil.showErrorAndNotify(this, "当前箱子不可操作<02>");
            return false;
        }

        //拆出或放入才校验商品和数量
        if(reviewStatus == 0 || reviewStatus == 1) {

            if(currentGoods == null) {
                DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
                EditTextUtil.requestFocusDelayed(et_search);
                return false;
            }

            final String operateNumString = et_operateNum.getText().toString();
            if (TextUtils.isEmpty(operateNumString)) {
                DialogUtil.showSuccessAndNotify(this, "请输入" + operateType + "数量");
                return false;
            }

            float tempQty;
            try {
                // A text that does not parse as a float is treated the same as an empty entry.
                tempQty = Float.parseFloat(operateNumString);
            } catch (NumberFormatException e) {
                DialogUtil.showSuccessAndNotify(this, "请输入" + operateType + "数量");
                return false;
            }
            if (tempQty <= 0) {
                DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
                return false;
            }
            // The 0 to 99999 limits apply to the entered number before the unit ratio is applied.
            if (tempQty > 99999) {
                DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
                return false;
            }

            // For example 3 entered with a unit ratio of 12 gives 36, so changeQty becomes +36 for
            // a put-in and -36 for a take-out.
            if(currentGoods.unit != null) tempQty *= currentGoods.unit.ratio; //根据单位的比例算出来的商品数量

            currentGoods.quantity = tempQty ;

            if(reviewStatus == 0) currentGoods.changeQty = tempQty;
            else currentGoods.changeQty = -tempQty;
        }

        // Status 3 (take everything out) skips the item and quantity checks.
        return true;
    }
}
