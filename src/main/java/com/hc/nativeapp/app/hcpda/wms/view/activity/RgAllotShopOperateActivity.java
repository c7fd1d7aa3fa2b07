/*
 * Drives a store receiving screen for one allotment bill held in the static currentBill: the user
 * verifies a storage location with the server, picks a goods line by barcode, optionally gives a
 * production date, unit and quantity, and submits that line. Scans arrive either as typed text
 * through the search bindings or as results from ScanActivity, and both paths end in
 * checkStorageLocation or searchGoodsByCode. The shared state is locationCode, currentGoods,
 * operateMode and goodsList, and focusNextEmptyField keeps moving the cursor to the first field
 * still missing in that order. A successful submit clears the selection, recounts the remaining
 * lines and sets the result that finishWithResult returns to the caller.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.AllotShopGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import com.hc.nativeapp.R;
import app.res.StyleRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import model.RgAllotBill;
import model.AllotGoodsItem;
import model.GoodsUnit;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import app.dialog.TypedListDialog;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import http.RequestHelper;

import com.google.gson.JsonObject;

public class RgAllotShopOperateActivity extends BaseActivity {

    /**
     * Bill being worked on; it must already hold a non-empty goods list when loadBill runs, or the
     * screen shows an error and stops.
     */
    public static RgAllotBill currentBill;
    @BindView(R.id.btn_storageLocation)
    ImageView btn_storageLocation;
    @BindView(R.id.btn_scan)
    ImageView btn_scan;
    @BindView(R.id.btn_operateRecord)
    TextView btn_operateRecord;
    @BindView(R.id.et_storageLocation)
    ClearEditText et_storageLocation;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(R.id.tv_goodsStatus)
    TextView tv_goodsStatus;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_totalNum)
    TextView tv_totalNum;
    @BindView(R.id.tv_goodsNum)
    TextView tv_goodsNum;
    @BindView(R.id.tv_totalLeftNum)
    TextView tv_totalLeftNum;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.et_produceDate)
    ClearEditText et_produceDate;
    @BindView(R.id.segmentControlView1)
    SegmentControlView segmentControlView1;
    @BindView(R.id.ll_period)
    LinearLayout ll_period;
    @BindView(R.id.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(R.id.ll_storageLocation)
    LinearLayout ll_storageLocation;
    @BindView(R.id.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(R.id.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(R.id.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;

    public AllotShopGoodsAdapter goodsAdapter;
    /**
     * After loadBill this is the same list object as currentBill.goods, so reordering and removing
     * lines here also changes the bill's list.
     */
    public List goodsList = new ArrayList();
    public int menuType;
    /**
     * 1 means the quantity is typed by hand; 2 means each scan counts as one and is submitted
     * without a quantity step. The segment control switches between them.
     */
    public int operateMode = 1;
    /**
     * Set only after the server accepts a location in checkStorageLocation, and cleared on failure
     * or reset; this value, not the edit text, is what gets submitted.
     */
    public String locationCode = "";
    public AllotGoodsItem currentGoods;
    /**
     * Becomes true after any successful submit; finishWithResult only sets an activity result when
     * it is true.
     */
    public boolean billsUpdated = false;
    public String operateName = "";
    /**
     * Result code handed to setResult, chosen by the last submit outcome (1006 or 70).
     */
    public int resultCode = 0;

    /**
     * Runs btn_confirm after the given delay in milliseconds, on the looper of the calling thread.
     */
    private void confirmDelayed(final int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_confirm();
            }
        }, delay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen by the global forceUpdate flag, so both layouts must contain every
        // view bound below.
        setContentView(StoragePaths.forceUpdate ? LayoutRes.activity_rg_allotshop_operate_force : LayoutRes.activity_rg_allotshop_operate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.toolbar_blue));
        ButterKnife.bind(this);
        // In offline mode the camera buttons are hidden, so codes can only be typed or come from a
        // hardware scanner into the text fields.
        if (!StoragePaths.offlineMode) {
            btn_storageLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLocationScanPermission();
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
        getWindow().setSoftInputMode(32);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            menuType = extras.getInt("menuType");
        }
        // The operate record button stays hidden on this screen, though its click handler is still
        // bound.
        btn_operateRecord.setVisibility(View.GONE);
        // loadBill runs after a short delay instead of inline, so the views are bound and laid out
        // before the list and focus are set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBill();
            }
        }, 0x28L);
    }

    private void loadBill() {
        // A missing bill, a missing goods list and an empty goods list are all treated the same
        // way.
        if (currentBill == null || currentBill.goods == null || currentBill.goods.size() <= 0) {
            DialogUtil.showErrorMessage("请先选择单据");
            SoundPlayer.getInstance().playDefault(this);
            btn_confirm_hide(View.GONE);
            return;
        }
        initInputListeners();
        initSegmentControl();
        // operateName is spliced into most prompts and dialog titles, so it must be set before any
        // of them can appear.
        operateName = "收配";

        goodsAdapter = new AllotShopGoodsAdapter(this);
        goodsAdapter.mode = menuType;
        listView.setAdapter(goodsAdapter);
        tv_shopName.setText(GoodsBarcodeUtils.formatWithPrefix(currentBill.shopName, currentBill.shopCode));
        tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(currentBill.totalQty, currentBill.totalCount));
        et_storageLocation.setText(currentBill.storageLocation);
        goodsList = currentBill.goods;
        // The first refresh passes true so lines with nothing left are dropped and the totals are
        // drawn.
        refreshGoodsList(true);
    }

    private void initSegmentControl() {
        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Any other index leaves the mode unchanged, but the state is still reset.
                if (index == 0) {
                    operateMode = 1;
                } else if (index == 1) {
                    operateMode = 2;
                }
                // Switching modes drops the selected goods, the verified location and the search
                // text, so the user restarts from the location field.
                resetState();
            }
        });
    }

    /**
     * Each field routes its search or enter action to a handler; an empty keyword is ignored by
     * every handler except the goods search, which just refocuses.
     */
    private void initInputListeners() {
        EditTextUtil.bindSearch(this, et_storageLocation, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String keyword) {
                checkStorageLocation(keyword);
            }
        });
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String keyword) {
                searchGoodsByCode(keyword);
            }
        });
        EditTextUtil.bindSearch(this, et_produceDate, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String keyword) {
                onProduceDateInput(keyword);
            }
        });
        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String keyword) {
                onOperateNumInput(keyword);
            }
        });
    }

    /**
     * Focus follows the fill order location, goods, required production date, then quantity in
     * mode 1. In mode 2 there is no quantity step, so focus returns to the date field (if
     * required) or to the search field for the next scan.
     */
    private void focusNextEmptyField() {
        // The location counts as missing if either the verified code or the visible text is empty,
        // which matches the check in validateInput.
        if (TextUtils.isEmpty(locationCode) || TextUtils.isEmpty(et_storageLocation.getText().toString())) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }
        if (currentGoods == null) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        String dateText = et_produceDate.getText().toString();
        if (currentGoods.requiresProduceDate && TextUtils.isEmpty(dateText)) {
            EditTextUtil.requestFocusDelayed(et_produceDate);
            return;
        }
        if (operateMode == 1) {
            EditTextUtil.requestFocusDelayed(et_operateNum);
        } else if (operateMode == 2) {
            if (currentGoods.requiresProduceDate) {
                EditTextUtil.requestFocusDelayed(et_produceDate);
            } else {
                EditTextUtil.requestFocusDelayed(et_search);
            }
        }
    }

    @OnClick({R.id.return_layout})
    public void return_click() {
        // Only the onCancel callback leaves the screen; onConfirm does nothing.
        DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateName + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                finishWithResult();
            }
        });
    }

    /**
     * Sets the result with the isUpdateBills extra only when something was submitted; otherwise no
     * result is set here.
     */
    public void finishWithResult() {
        if (billsUpdated) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putBoolean("isUpdateBills", billsUpdated);
            intent.putExtras(extras);
            setResult(resultCode, intent);
        }
        btn_confirm_hide(View.GONE);
    }

    @OnClick({R.id.btn_switchShop})
    public void btn_switchShop() {
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the exit dialog and super.onKeyDown is not called, so the default back
        // handling does not start from this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_searchGoods})
    public void btn_searchGoods() {
        searchGoodsByCode(et_search.getText().toString());
    }

    /**
     * Spaces are stripped from the code before matching, so a scan like "69 0123" matches
     * "690123".
     */
    public void searchGoodsByCode(String input) {
        if (TextUtils.isEmpty(input)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        String code = input.replaceAll(" ", "");
        List matched = filterGoodsByUnitCode(code, goodsList);
        // No match: the cleaned code is left selected for retyping and any previous selection is
        // dropped before the warning dialog and error sound.
        if (matched == null || matched.size() <= 0) {
            et_search.setText(code);
            et_search.selectAll();
            if (currentGoods != null) {
                currentGoods = null;
                refreshGoodsList(false);
            } else {
                EditTextUtil.requestFocusDelayed(et_search);
            }
            DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", GoodsBarcodeUtils.buildScanMessage(code), "我知道了");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }
        SoundPlayer.getInstance().playAlert(this);
        // A single match is selected at once; several matches open a picker limited by the
        // maxMatchGoodsNum setting, while focus goes back to the search field.
        if (matched.size() == 1) {
            onGoodsSelected((AllotGoodsItem) matched.get(0));
            return;
        }
        EditTextUtil.requestFocusDelayed(et_search);
        TypedListDialog dialog = new TypedListDialog(this, StyleRes.CustomDialog, 15, matched, AppSession.getInstance().settings.maxMatchGoodsNum);
        dialog.setTitleText("该条码找到多个结果，请选择要" + operateName + "的商品");
        dialog.setListener(new TypedListDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(int index) {
                // Guards against an index past the matched list, so an out-of-range pick is
                // ignored.
                if (index < matched.size()) {
                    onGoodsSelected((AllotGoodsItem) matched.get(index));
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns every line that has a unit with the barcode. Each matched line also gets that unit
     * written into goods.unit, even if the user then picks a different line from the dialog.
     */
    public List filterGoodsByUnitCode(String code, List goodsList) {
        List result = new ArrayList();
        // A null code or list gives an empty list rather than null.
        if (code == null || goodsList == null) {
            return result;
        }
        int size = goodsList.size();
        for (int i = 0; i < size; i++) {
            AllotGoodsItem goods = (AllotGoodsItem) goodsList.get(i);
            GoodsUnit unit = GoodsBarcodeUtils.findSpecByBarcode(code, goods.units);
            if (unit != null) {
                goods.unit = unit;
                result.add(goods);
            }
        }
        return result;
    }

    /**
     * Moves the chosen line to the top of the list so it shows first, makes it current and redraws
     * without recounting totals.
     */
    public final void onGoodsSelected(AllotGoodsItem goods) {
        if (goods == null) {
            return;
        }
        et_search.setText(goods.goodsCode);
        et_search.selectAll();
        goodsList.remove(goods);
        goodsList.add(0, goods);
        setCurrentGoods(goods);
        refreshGoodsList(false);
        // In mode 2 a line without a required date is submitted automatically after 160 ms, so one
        // scan is one confirmed piece.
        if (operateMode == 2 && !goods.requiresProduceDate) {
            confirmDelayed(160);
        }
    }

    /**
     * Only one line is marked selected at a time: the old one is unmarked and notified before the
     * new one is set, and the date field is cleared because dates belong to the selected line.
     */
    public final void setCurrentGoods(AllotGoodsItem goods) {
        if (currentGoods != null) {
            currentGoods.selected = false;
            currentGoods.onDeselected();
        }
        et_produceDate.setText("");
        currentGoods = goods;
        if (goods != null) {
            goods.selected = true;
        }
    }

    /**
     * setCurrentGoods(null) must come before refreshGoodsList so the operate view hides the date
     * and unit fields and focus falls back to the location field.
     */
    private void resetState() {
        setCurrentGoods(null);
        locationCode = "";
        et_storageLocation.setText("");
        et_search.setText("");
        refreshGoodsList(false);
        listView.setSelectionFromTop(0, 0);
    }

    /**
     * Always resets the quantity field and refocuses. With refreshTotals it also removes finished
     * lines and recounts.
     */
    private void refreshGoodsList(boolean refreshTotals) {
        refreshOperateView();
        if (refreshTotals) {
            float totalLeftQty = 0.0f;
            // Walks backwards so removing index i does not shift the lines still to be checked.
            // Example: leftNum values 3, 0 and 2.5 remove the middle line, giving a total of 5.5
            // and a line count of 2.
            for (int i = goodsList.size() - 1; i >= 0; i--) {
                float leftQty = ((AllotGoodsItem) goodsList.get(i)).leftNum;
                if (leftQty > 0.0f) {
                    totalLeftQty += leftQty;
                } else {
                    goodsList.remove(i);
                }
            }
            // The second argument is the total cut to an int, so 5.5 is passed as 5.
            tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(totalLeftQty, (int) totalLeftQty));
            tv_goodsNum.setText(goodsList.size() + "");
        }
        goodsAdapter.setGoodsList(goodsList);
    }

    private void refreshOperateView() {
        // The quantity field is reset on every refresh, including after a unit or date change, so
        // a typed quantity does not carry over.
        if (operateMode == 1) {
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        } else if (operateMode == 2) {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }
        if (currentGoods == null) {
            ll_period.setVisibility(View.GONE);
            tv_unit.setText("");
            tv_goodsStatus.setVisibility(View.GONE);
            focusNextEmptyField();
            return;
        }
        // The date row shows when the goods has a shelf life or needs a production date, even if
        // the date is optional.
        if (currentGoods.hasShelfLife || currentGoods.requiresProduceDate) {
            ll_period.setVisibility(View.VISIBLE);
        } else {
            ll_period.setVisibility(View.GONE);
        }
        tv_unit.setText(currentGoods.unit != null ? currentGoods.unit.name : "");
        if (!TextUtils.isEmpty(currentGoods.status)) {
            tv_goodsStatus.setVisibility(View.VISIBLE);
            tv_goodsStatus.setText(currentGoods.status);
        } else {
            tv_goodsStatus.setVisibility(View.GONE);
        }
        focusNextEmptyField();
    }

    /**
     * Checks the inputs in the same order focusNextEmptyField fills them and stops at the first
     * problem with a prompt. On success it writes the quantity, the normalised date and the status
     * onto currentGoods for toParams to send.
     */
    public boolean validateInput() {
        if (currentBill == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描" + operateName + "单号再操作");
            return false;
        }
        if (TextUtils.isEmpty(locationCode) || TextUtils.isEmpty(et_storageLocation.getText().toString())) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            DialogUtil.showSuccessAndNotify(this, "请先扫描储位");
            return false;
        }
        if (currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return false;
        }
        String dateText = et_produceDate.getText().toString();
        // A required date must be present and parse; an optional date is checked only if typed.
        // Either way a valid date is rewritten as yyyy-MM-dd before it is stored.
        if (currentGoods.requiresProduceDate) {
            if (TextUtils.isEmpty(dateText)) {
                DialogUtil.showSuccessAndNotify(this, "请输入生产日期");
                EditTextUtil.requestFocusDelayed(et_produceDate);
                return false;
            }
            Date parsed = DateUtil.parseCompactDate(dateText);
            if (parsed == null) {
                DialogUtil.showSuccessAndNotify(this, "生产日期格式不合法");
                EditTextUtil.requestFocusDelayed(et_produceDate);
                return false;
            }
            dateText = DateUtil.formatDate(parsed, "yyyy-MM-dd");
        } else if (!TextUtils.isEmpty(dateText)) {
            Date parsed = DateUtil.parseCompactDate(dateText);
            if (parsed == null) {
                DialogUtil.showSuccessAndNotify(this, "生产日期格式不合法");
                EditTextUtil.requestFocusDelayed(et_produceDate);
                return false;
            }
            dateText = DateUtil.formatDate(parsed, "yyyy-MM-dd");
        }
        String quantityText = et_operateNum.getText().toString();
        if (operateMode == 1 && TextUtils.isEmpty(quantityText)) {
            DialogUtil.showSuccessAndNotify(this, "请输入" + operateName + "数量");
            return false;
        }
        float quantity;
        try {
            // Mode 2 ignores the field text and always uses 1. In mode 1 a non-numeric entry gets
            // the same prompt as an empty one.
            quantity = operateMode == 2 ? 1.0f : Float.parseFloat(quantityText);
        } catch (NumberFormatException e) {
            DialogUtil.showSuccessAndNotify(this, "请输入" + operateName + "数量");
            return false;
        }
        if (quantity <= 0.0f) {
            DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
            return false;
        }
        // Converts to base units before the limits are checked. Example: 2 in a unit with ratio 12
        // becomes 24 and fails if only 20 are left.
        if (currentGoods.unit != null) {
            quantity *= (float) currentGoods.unit.ratio;
        }
        if (quantity > currentGoods.leftNum) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + operateName + "数量");
            return false;
        }
        // The 99999 cap also applies to the converted quantity, not to the typed number.
        if (quantity > 99999.0f) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
            return false;
        }
        currentGoods.inputQty = quantity;
        if (!TextUtils.isEmpty(dateText)) {
            currentGoods.produceDate = dateText;
        }
        currentGoods.confirmedStatus = tv_goodsStatus.getText().toString();
        return true;
    }

    /**
     * Enter in the quantity field submits straight away; the text is written back and selected so
     * a failed check leaves it ready to overwrite.
     */
    public void onOperateNumInput(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        et_operateNum.setText(text);
        et_operateNum.selectAll();
        btn_confirm();
    }

    public void onProduceDateInput(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // In mode 2 the date entry itself triggers the delayed submit, leaving the date in the
        // field for validateInput to read.
        if (operateMode == 2) {
            EditTextUtil.requestFocusDelayed(et_produceDate);
            confirmDelayed(160);
            return;
        }
        fillProduceDate(text);
    }

    @Override
    public void openScanner(int requestCode) {
        ScanActivity.startForResult(this, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag, "resultCode = " + resultCode);
        // Only the result codes 100, 121, 131 and 132 with an Intent are handled; anything else,
        // such as a cancelled scan, is ignored.
        if ((resultCode != 100 && resultCode != 121 && resultCode != 131 && resultCode != 132) || data == null) {
            return;
        }
        Bundle payload = data.getExtras();
        String scannedText = payload.getString("data");
        if (TextUtils.isEmpty(scannedText)) {
            DialogUtil.showMessage("没有识别到条形码或二维码信息");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }
        LogUtil.debug("扫一扫返回数据 = ", scannedText);
        // Code 100 comes from the storage location scan, the others from goods scans
        if (resultCode == 100) {
            checkStorageLocation(scannedText);
        } else {
            searchGoodsByCode(scannedText);
        }
    }

    /**
     * Strips spaces, shows the cleaned code and asks the server to check it. Until the check
     * succeeds, locationCode keeps its old value, and a failure clears it so validateInput blocks
     * submits.
     */
    public void checkStorageLocation(String locationText) {
        if (TextUtils.isEmpty(locationText)) {
            return;
        }
        final String scannedLocation = locationText.replaceAll(" ", "");
        if (TextUtils.isEmpty(scannedLocation)) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }
        et_storageLocation.setText(scannedLocation);
        HashMap params = new HashMap();
        params.put("locationCode", scannedLocation);
        DialogUtil.showLoadingDialog(this, "校验中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossSplitCargoLocationCheckByGoods", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "校验储位返回数据");
                // The scanned code is recorded only here, so the field text and locationCode can
                // differ if the field is edited later.
                locationCode = scannedLocation;
                focusNextEmptyField();
                DialogUtil.showInfoMessage("储位扫描成功");
                SoundPlayer.getInstance().playAlert(RgAllotShopOperateActivity.this);
            }

            @Override
            public void onFailure(String errorMsg) {
                locationCode = "";
                EditTextUtil.requestFocusDelayed(et_storageLocation);
                et_storageLocation.selectAll();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMsg);
                SoundPlayer.getInstance().playDefault(RgAllotShopOperateActivity.this);
            }
        });
    }

    public void requestLocationScanPermission() {
        // Asks for camera permission with request code 100, the same number onActivityResult
        // treats as a location scan.
        checkPermissions(new String[]{"android.permission.CAMERA"}, 100);
    }

    public void requestScanPermission() {
        // Same permission request as the location scan, but code 121 routes the scan to the goods
        // search.
        checkPermissions(new String[]{"android.permission.CAMERA"}, 121);
    }

    /**
     * Lets the user swap the unit of the current line. The new unit's ratio applies at the next
     * validateInput, and the quantity field is not cleared here.
     */
    @OnClick({R.id.tv_unit})
    public void tv_unit() {
        AllotGoodsItem goods = currentGoods;
        if (goods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        if (goods.units == null) {
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }
        final ArrayList unitNames = new ArrayList();
        Iterator iter = currentGoods.units.iterator();
        while(iter.hasNext()){
            GoodsUnit unit = (GoodsUnit) iter.next();
            unitNames.add(unit.name);
        }
        ListPickerDialog builder = new ListPickerDialog(this, StyleRes.CustomDialog, unitNames);
        builder.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Checks both lists so a pick outside either one does nothing.
                if (index >= unitNames.size() || index >= currentGoods.units.size()) {
                    return;
                }
                currentGoods.unit = currentGoods.units.get(index);
                tv_unit.setText(currentGoods.unit.name);
            }
        });
        builder.setFooterText("请选择单位");
        builder.show();
    }

    @OnClick({R.id.tv_goodsStatus})
    public void tv_goodsStatus() {
        // The status label can only be viewed here; tapping it just shows a message.
        DialogUtil.showSuccessMessage("收配时不能修改商品状态！");
    }

    @OnClick({R.id.btn_produceDate})
    public void btn_produceDate() {
        // The picker opens on the date already in the field if it parses, otherwise on today.
        Calendar calendar = Calendar.getInstance();
        Date parsed = DateUtil.parseCompactDate(et_produceDate.getText().toString());
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date == null) {
                    return;
                }
                // Dates later than now are refused. An accepted date is written as yyyyMMdd, which
                // validateInput parses again and stores as yyyy-MM-dd.
                if (date.getTime() > DateUtil.currentMillis()) {
                    DialogUtil.showMessage("生产日期不能大于今天");
                } else {
                    String dateText = DateUtil.formatDate(date, "yyyyMMdd");
                    fillProduceDate(dateText);
                }
            }
        }).isCyclic(true).setTitleText("请设置生产日期").setDate(calendar).setContentTextSize(15).build().show();
    }

    /**
     * Puts the date in the field selected, then moves focus to the next missing input.
     */
    private void fillProduceDate(String dateText) {
        et_produceDate.setText(dateText);
        et_produceDate.selectAll();
        focusNextEmptyField();
    }

    @OnClick({R.id.btn_confirm})
    public void btn_confirm() {
        submitData(false);
    }

    @OnClick({R.id.btn_operateRecord})
    public void btn_operateRecord() {
        Intent intent = new Intent(this, BillsOperateRecordActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("mainMenuType", 1);
        extras.putInt("menuType", menuType);
        // Reads currentBill.asnId with no null check, so a bill must be loaded before this runs.
        extras.putString("billsId", currentBill.asnId);
        intent.putExtras(extras);
        launchForResult(intent, 4);
    }

    /**
     * Validates first, then disables the content views and sends the current line with the bill
     * ids and verified location. The response's isFinish value decides whether the screen stays
     * open or offers to leave.
     */
    private void submitData(boolean forceSubmit) {
        if (!validateInput()) {
            return;
        }
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);
        // toParams runs after validateInput has written inputQty, produceDate and confirmedStatus
        // onto the line.
        HashMap params = currentGoods.toParams();
        params.put("asnId", currentBill.asnId);
        params.put("asnCode", currentBill.asnCode);
        params.put("customerId", currentBill.customerId);
        params.put("locationCode", locationCode);
        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossCustomerConfirmByCustomer", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject response = (JsonObject) result;
                LogUtil.logObject(tag, result, "门店收配提交返回数据");
                AllotGoodsItem.markSubmitted(currentGoods);
                // The code is read before the selection is cleared so the success message can
                // still name the goods.
                String goodsCode = currentGoods.goodsCode;
                setCurrentGoods(null);
                billsUpdated = true;
                resultCode = 1006;
                // Recounting with true drops lines whose leftNum is no longer above zero, and it
                // updates the totals.
                refreshGoodsList(true);
                int status = JsonValues.getInt(response.get("isFinish"));
                SoundPlayer.getInstance().playAlert(RgAllotShopOperateActivity.this);
                // isFinish 0 means every store on the bill is done and the result code becomes 70.
                // 1 means this store is done and keeps 1006. Any other value only shows a
                // per-goods success message and the user goes on scanning.
                if (status == 0) {
                    DialogUtil.showEditDialog(RgAllotShopOperateActivity.this, "温馨提示", "此单据所有门店已全部" + operateName + "完成", "我知道了", "", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            resultCode = 70;
                            finishWithResult();
                        }
                    });
                } else if (status == 1) {
                    DialogUtil.showEditDialog(RgAllotShopOperateActivity.this, "温馨提示", "该门店商品已全部" + operateName + "完成", "继续收配", "", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            resultCode = 1006;
                            finishWithResult();
                        }
                    });
                } else {
                    DialogUtil.showMessage(goodsCode + operateName + "成功");
                }
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the selection and inputs are kept, so the user can correct them and
                // confirm again.
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMsg);
                focusNextEmptyField();
                SoundPlayer.getInstance().playDefault(RgAllotShopOperateActivity.this);
            }
        });
    }
}
