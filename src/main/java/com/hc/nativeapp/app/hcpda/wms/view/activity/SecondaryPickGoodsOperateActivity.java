/*
 * Drives a handheld sorting screen for the single pick bill held in the static currentBills,
 * opening it 40 ms after creation and then wiring the inputs and showing the bill totals. A
 * barcode that is typed, captured by the camera scanner or returned through onActivityResult goes
 * to searchGoods, which matches it against each pick item's units. A single match, or the one
 * chosen from a list dialog, is selected; its sorting location is first fetched from the server if
 * the item has none. The quantity is then checked by validateInput and posted by submitOperation,
 * after which the item is reset and the totals are recomputed. Leaving the screen reports through
 * result code 1006 whether any submission succeeded.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.SecondaryPickGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.dialog.TypedListDialog;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.GoodsUnit;
import model.SecondaryPickBill;
import model.PickItem;
import model.WorkArea;

import http.RequestHelper;

import com.google.gson.JsonObject;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;
import app.res.ResourceIds;

/**
 * 分拣
 */
public class SecondaryPickGoodsOperateActivity extends BaseActivity {
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(ResourceIds.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.tv_unit)
    TextView tv_unit;
    @BindView(ResourceIds.btn_confirm)
    Button btn_confirm;
    @BindView(ResourceIds.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(ResourceIds.tv_storageLocation)
    TextView tv_storageLocation;
    @BindView(ResourceIds.tv_totalNum)
    TextView tv_totalNum;
    @BindView(ResourceIds.tv_totalLeftNum)
    TextView tv_totalLeftNum;
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(ResourceIds.tv_receiverName)
    TextView tv_receiverName;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.layout_operate)
    LinearLayout layout_operate;
    @BindView(ResourceIds.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.tv_operateNumText)
    TextView tv_operateNumText;

    @BindView(ResourceIds.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(ResourceIds.segmentControlView1)
    SegmentControlView segmentControlView1;

    /**
     * Created in setupBill; refreshGoodsView calls setItems on it, so no refresh may run before
     * setupBill.
     */
    public SecondaryPickGoodsAdapter adapter;

    /**
     * Static and never assigned in this class; setupBill closes the page when it or its pickItems
     * list is null.
     */
    public static SecondaryPickBill currentBills;
    /**
     * Rows handed to the adapter. It is rebuilt only when refreshGoodsView receives true and is
     * emptied by resetAndRefresh.
     */
    public List goodsList = new ArrayList<>();
    /**
     * Read from the intent extras and left at 0 when there are none. It becomes the adapter's
     * pickType, goes into the submit parameters and is forwarded to the record screen.
     */
    public int menuType;

    /**
     * 1 means the quantity is typed and confirmed by hand; 2 means each selection is submitted
     * with quantity 1. Segment position 0 maps to 1 and position 1 maps to 2.
     */
    public int operateMode = 1;//默认手动输入数量
    /**
     * Becomes true after any successful submit and decides whether backForResult sets a result.
     */
    public boolean billsUpdated = false;//是否已成功提交过

    /**
     * Filled in setupBill and joined into the prompts and error messages.
     */
    public String operateName = "";

    /**
     * The selected pick item. Only setCurrentGoods changes it, so the item's selected flag stays
     * in step.
     */
    public PickItem currentGoods;

    /**
     * Optional. When present, its id is added as workAreaId to the location request.
     */
    public WorkArea workAreaModal = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lighter layout is used whenever StoragePaths.forceUpdate is set.
        int layout_resId = LayoutRes.secondary_pick_goods_operate;
        if (StoragePaths.forceUpdate) {
            layout_resId = LayoutRes.secondary_pick_goods_operate_light;
        }
        setContentView(layout_resId);
        setStatusBarColor(this, getResources().getColor(ColorRes.windowThemeColor));
        ButterKnife.bind(this);

        // In offline mode the camera button is hidden, so scanning falls back to typing into the
        // search box.
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }
        // Pan mode shifts the window so the focused field stays visible above the keyboard without
        // resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            workAreaModal = (WorkArea) extras.getSerializable("workAreaModal");
            menuType = extras.getInt("menuType");
        }

        // 延迟初始化单据界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupBill();
            }
        }, 40);

    }

    /**
     * The search box runs a lookup. The quantity box goes through confirmOperateNum, which submits
     * straight away.
     */
    private void bindInputListeners() {
        // 绑定搜索和操作数量输入框
        app.util.EditTextUtil.bindSearch(this, et_search, new app.util.EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String value) {
                searchGoods(value);
            }
        });
        app.util.EditTextUtil.bindSearch(this, et_operateNum, new app.util.EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String value) {
                confirmOperateNum(value);
            }
        });
    }

    //初始化单据界面
    private void setupBill() {
        // Every later step dereferences currentBills.pickItems, so without a loaded bill the page
        // reports the error, plays a sound and closes.
        if (currentBills == null || currentBills.pickItems == null) {
            DialogUtil.showErrorMessage("请先选择单据");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;
        }

        // Listeners are attached only after the bill check passes, so no callback can run against
        // a missing bill.
        bindInputListeners();

        bindSegmentListener();


        operateName = "分拣";

        //列表
        adapter = new SecondaryPickGoodsAdapter(this);
        adapter.pickType = menuType;
        listView.setAdapter(adapter);

        //收货客户
        tv_receiverName.setText(currentBills.receiverName);


        //刷新单据、商品显示
        refreshGoodsView(true);
    }

    /**
     * Switching mode drops the selection and empties the list. It passes false, so the totals are
     * not recomputed. Positions other than 0 and 1 keep the current mode.
     */
    private void bindSegmentListener() {
        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int pos) {
                if (pos == 0) {
                    operateMode = 1;
                } else if (pos == 1) {
                    operateMode = 2;
                }
                resetAndRefresh(false);
            }
        });
    }

    /**
     * With false the list is not rebuilt, so the adapter receives the cleared, empty list. The
     * list is then scrolled back to the top.
     */
    private void resetAndRefresh(boolean isChangedGoods) {
        setCurrentGoods(null);
        goodsList.clear();
        refreshGoodsView(isChangedGoods);
        listView.setSelectionFromTop(0, 0);
    }

    /**
     * With no item selected, focus goes to the search box. In manual mode it goes to the quantity
     * box. In auto mode it returns to the search box, ready for the next scan.
     */
    private void focusInput() {
        if (this.currentGoods == null) {//未选择到商品
            app.util.EditTextUtil.requestFocusDelayed(et_search);
        } else {
            switch (operateMode) {
                case 1://手动（确定按钮）
                    app.util.EditTextUtil.requestFocusDelayed(et_operateNum);
                    break;
                case 2://自动（扫一扫）
                    app.util.EditTextUtil.requestFocusDelayed(et_search);
                    break;
                default://无操作
                    break;
            }
        }
    }

    /**
     * The previous item is unflagged and refreshed. The new item only gets its flag set, and
     * callers follow with refreshGoodsView to redraw.
     */
    public final void setCurrentGoods(PickItem modal) {

        if (currentGoods != null) {
            currentGoods.selected = false;
            currentGoods.refresh();
        }

        this.currentGoods = modal;

        if (this.currentGoods != null) {
            this.currentGoods.selected = true;
        }
    }

    /**
     * The matched barcode is put in the search box and selected, so the next scan replaces it. In
     * auto mode the list is not rebuilt before the timed submit; the rebuild happens after a
     * successful submit.
     */
    public final void selectGoods(PickItem modal) {
        if (modal != null) {
            this.et_search.setText(modal.barCode);
            this.et_search.selectAll();
            setCurrentGoods(modal);
            if (operateMode == 2) {//自动
                refreshGoodsView(false);//刷新商品状态
                confirmDelayed(160);//延迟提交
            } else {
                refreshGoodsView(true);
            }
        }
    }

    /**
     * Runs btn_confirm on the main thread after the delay, so validation reads the fields as they
     * are at that moment.
     */
    private void confirmDelayed(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_confirm();
            }
        }, delay);
    }

    /**
     * Example: items with remaining quantities 3, 0 and 2.5 on a bill whose totalNum is 10 give a
     * waiting total of 5.5 (int 5), and a done figure of 4.5 (int 4). Zero or negative remainders
     * are not summed. The list holds the selected item first, then the other items with the same
     * location name in bill order.
     */
    private void refreshGoodsView(boolean isChangedGoods) {
        updateInputState();
        if (isChangedGoods) {
            goodsList.clear();
            String selectLocationName = this.currentGoods != null ? this.currentGoods.locationName : null;
            //按位置分类商品
            float waitOperateTotalNum = 0;
            for (int i = 0, size = currentBills.pickItems.size(); i < size; i++) {
                PickItem item = currentBills.pickItems.get(i);
                if (item.remainingQty > 0) {
                    waitOperateTotalNum += item.remainingQty;
                }

                if (!TextUtils.isEmpty(selectLocationName)) {
                    if (item == currentGoods) {
                        goodsList.add(0, item);
                    } else if (selectLocationName.contentEquals(item.locationName)) {
                        goodsList.add(item);
                    }
                }
            }

            currentBills.remainingQty = waitOperateTotalNum;//计算剩余待操作数量
            currentBills.remainingQtyInt = (int) waitOperateTotalNum;

            float leftNum = (currentBills.totalNum - waitOperateTotalNum);
            // The done figure is clamped at 0, so remainders above the bill total never show a
            // negative count.
            if (leftNum < 0) {
                leftNum = 0;
            }
            int leftOperatePrecision = (int) leftNum;

            //刷新界面上的总已操作数和剩余
            tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(currentBills.totalNum, currentBills.totalNumInt));
            tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(currentBills.remainingQty, currentBills.remainingQtyInt));
            tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(leftNum, leftOperatePrecision));
        }

        adapter.setItems(goodsList);
    }

    /**
     * Runs on every refresh. Manual mode empties the quantity box; auto mode disables it and fixes
     * it at "1". With nothing selected, the unit, search text and location are cleared.
     */
    private void updateInputState() {
        if (this.operateMode == 1) {
            this.et_operateNum.setEnabled(true);
            this.et_operateNum.setText("");
        } else if (this.operateMode == 2) {
            this.et_operateNum.setEnabled(false);
            this.et_operateNum.setText("1");
        }
        if (this.currentGoods == null) {
            tv_unit.setText("");
            this.et_search.setText("");
            tv_storageLocation.setText("--");
        } else {
            tv_storageLocation.setText(this.currentGoods.locationName);
            tv_unit.setText(this.currentGoods.unit != null ? this.currentGoods.unit.name : "");
        }
        focusInput();
    }

    /**
     * Checks run in order, and the first failure shows a message and returns false. The typed
     * figure is converted to base units by the unit ratio before the limits apply. Example: 2 with
     * ratio 12 becomes 24, which is rejected when remainingQty is 20. On success the converted
     * value is written into the item's pickedQty and inputQty, so a true result changes the item.
     */
    public boolean validateInput() {
        if (currentBills == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描" + operateName + "单号再操作");
            return false;
        }

        if (this.currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            app.util.EditTextUtil.requestFocusDelayed(et_search);
            return false;
        }

        String operateNumStr = et_operateNum.getText().toString();
        if (operateMode == 1 && TextUtils.isEmpty(operateNumStr)) {
            DialogUtil.showSuccessAndNotify(this, "请输入" + operateName + "数量");
            return false;
        }

        float operateNum = 0;
        // In auto mode the text in the box is ignored and the quantity is always 1 before
        // conversion.
        if (operateMode == 2) {//自动（扫一扫）
            operateNum = 1;
        } else {
            try {
                operateNum = Float.parseFloat(operateNumStr);
            } catch (NumberFormatException e) {
                DialogUtil.showSuccessAndNotify(this, "请输入正确的" + operateName + "数量");
                return false;
            }
        }

        if (operateNum <= 0) {
            DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
            return false;
        }

        if (currentGoods.unit != null) {
            operateNum = operateNum * (float) currentGoods.unit.ratio;//注意换成小单位
        }

        if (operateNum > currentGoods.remainingQty) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + operateName + "数量");
            return false;
        }

        // The 99999 limit applies to the converted base-unit quantity, not to the typed figure.
        if (operateNum > 99999) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
            return false;
        }

        currentGoods.pickedQty = operateNum;
        currentGoods.inputQty = operateNum;

        return true;
    }

    //提交
    @OnClick
    public void btn_confirm() {
        submitOperation();
    }

    /**
     * Nothing is sent unless validation passes, and the request parameters are built from the item
     * after validation has stored the quantities.
     */
    private void submitOperation() {
        if (!validateInput()) {
            return;
        }

        HashMap<String, Object> params = currentGoods.buildRequestParams(currentBills.billId, menuType);

        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfSortingConfirm", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                JsonObject responseData = (JsonObject) responseObj;
                LogUtil.logObject(logTag, responseObj, "分拣提交返回数据");

                // Set before the status is inspected, so even a finished bill reports an update on
                // exit.
                SecondaryPickGoodsOperateActivity.this.billsUpdated = true;

                int sortingStatus = JsonValues.getInt(responseData.get("sortingStatus"));
                // Read before PickItem.reset, so the success message uses the barcode as it was at
                // submission.
                String currentGoodsBarcode = currentGoods.barCode;

                //重置操作数据
                PickItem.reset(currentGoods);
                //刷新
                refreshGoodsView(true);

                // Status 2 shows a completion dialog whose onCancel path leaves through
                // backForResult. Any other status plays a sound and shows a short success message.
                if (sortingStatus == 2) {
                    DialogUtil.showEditDialog(SecondaryPickGoodsOperateActivity.this, "温馨提示", "此单据已全部" + operateName + "完成", "我知道了", "", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            backForResult();//点关闭界面的时候还是需要告知并回传更新标识
                        }
                    });
                } else {
                    //再弹出成功提示
                    SoundPlayer.getInstance().playAlert(SecondaryPickGoodsOperateActivity.this);
                    DialogUtil.showMessage(currentGoodsBarcode + operateName + "成功");
                }

                DialogUtil.dismissLoadingDialog();

            }

            @Override
            public void onFailure(String errorMsg) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMsg);
                // Focus is restored so the operator can correct the input and retry.
                focusInput();
                SoundPlayer.getInstance().playDefault(SecondaryPickGoodsOperateActivity.this);
            }
        });
    }

    //搜索
    @OnClick
    public void btn_searchGoods() {
        searchGoods(et_search.getText().toString());
    }

    @OnClick
    public void tv_unit() {
        if (currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            app.util.EditTextUtil.requestFocusDelayed(et_search);
        } else {
            if (currentGoods.units == null) {
                DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
                return;
            }

            final List units = new ArrayList();
            for (GoodsUnit spec : currentGoods.units) {
                units.add(spec.name);
            }

            ListPickerDialog<String> listPickerDialogUnit = new ListPickerDialog(this, StyleRes.dialogTheme, units);
            listPickerDialogUnit.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // Both bounds are checked before indexing into either list.
                    if (position < units.size() && position < currentGoods.units.size()) {
                        currentGoods.unit = currentGoods.units.get(position);
                        tv_unit.setText(currentGoods.unit.name);
                    }
                }
            });
            listPickerDialogUnit.setFooterText("请选择单位");
            listPickerDialogUnit.show();
        }
    }

    @OnClick
    public void btn_operateRecord() {
        Intent intent = new Intent(this, BillsOperateRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainMenuType", 4);
        bundle.putInt("menuType", menuType);
        bundle.putString("billsId", currentBills.billId);
        intent.putExtras(bundle);
        launchActivity(intent, 0, 4);
    }

    //返回
    @OnClick
    public void return_click() {
        DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateName + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                backForResult();
            }
        });
    }

    /**
     * A result carrying isUpdateBills is set only after at least one successful submit. Otherwise
     * the page closes without setting a result.
     */
    public void backForResult() {
        if (billsUpdated) {//操作成功一次以上
            Intent upIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", billsUpdated);
            upIntent.putExtras(bundle);
            SecondaryPickGoodsOperateActivity.this.setResult(1006, upIntent);
        }
        closePage(8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startScan(int REQUEST_SCAN) {
        ScanActivity.startForResult(this, REQUEST_SCAN);

    }

    /**
     * Asks for camera permission with request code 121.
     */
    public void requestCameraPermission() {
        checkAndRequestPermissions(new String[]{Manifest.permission.CAMERA}, 121);
    }

    public void searchGoods(String code) {
        if (TextUtils.isEmpty(code)) {
            app.util.EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // All spaces are removed, so "69 0123" is searched as "690123".
        code = code.replaceAll(" ", "");//去掉空格

        List<PickItem> sets = filterMatchedGoods(code, currentBills.pickItems);
        if (sets != null && sets.size() > 0) {
            //找到商品了
            SoundPlayer.getInstance().playAlert(this);

            if (sets.size() == 1) {//恰好找到
                // A single match is selected at once, after its location is loaded if it has none.
                selectGoodsAndLoadLocation(sets.get(0));

            } else {//找到多个

                app.util.EditTextUtil.requestFocusDelayed(et_search);

                final List<PickItem> sets_remind = sets;

                // The dialog is capped at the maximum match count from the session settings.
                // Picking a row selects it through the same location path.
                TypedListDialog<PickItem> remingListDialog = new TypedListDialog<>(this, StyleRes.dialogTheme, 41, sets, AppSession.getInstance().settings.maxMatchGoodsNum);
                remingListDialog.setTitleText("该条码找到多个结果，请选择要" + operateName + "的商品");
                remingListDialog.setListener(new TypedListDialog.OnItemPickedListener() {
                    @Override
                    public void onItemPicked(int position) {
                        if (position < sets_remind.size()) {
                            selectGoodsAndLoadLocation(sets_remind.get(position));
                        }
                    }
                });
                remingListDialog.show();
            }
        } else {
            // On no match the code stays in the search box, selected for overwrite, and focus
            // returns there only when nothing is selected.
            this.et_search.setText(code);
            this.et_search.selectAll();

            if (currentGoods == null) {
                app.util.EditTextUtil.requestFocusDelayed(et_search);
            }

            DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", GoodsBarcodeUtils.buildScanMessage(code), "我知道了");
            SoundPlayer.getInstance().playDefault(this);

        }
    }

    /**
     * Items with a location are selected directly. Otherwise the location is requested by bill
     * number and barcode and stored on the item, so later selections of that item skip the
     * request.
     */
    public void selectGoodsAndLoadLocation(final PickItem matchedItem) {
        if (!TextUtils.isEmpty(matchedItem.locationName)) {
            selectGoods(matchedItem);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("sortingBillCode", currentBills.billNo);
            params.put("goodsBarcode", matchedItem.barCode);
            if (workAreaModal != null) {
                params.put("workAreaId", workAreaModal.id);
            }

            DialogUtil.showLoadingDialog(this, "加载中...", false);
            RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfSortingLocation", params, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object responseObj) {
                    JsonObject responseData = (JsonObject) responseObj;
                    LogUtil.logObject(logTag, responseObj, "分拣分播位数据");

                    matchedItem.locationName = JsonValues.getString(responseData.get("sortingLocation"));
                    selectGoods(matchedItem);

                    DialogUtil.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String errorMsg) {
                    DialogUtil.dismissLoadingDialog();
                    DialogUtil.showMessage(errorMsg);
                    SoundPlayer.getInstance().playDefault(SecondaryPickGoodsOperateActivity.this);
                }
            });
        }

    }

    /**
     * Empty input is ignored. Otherwise the value is placed back in the box and submitted.
     */
    public void confirmOperateNum(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        et_operateNum.setText(value);
        et_operateNum.selectAll();
        btn_confirm();
    }

    /**
     * Returns a list that is never null. Each matched item has its unit set to the unit matching
     * the code, even if the operator later picks a different item.
     */
    public List filterMatchedGoods(String code, List matchedItems) {
        List matchedArray = new ArrayList();
        if (matchedItems != null) {
            for (int i = 0, size = matchedItems.size(); i < size; i++) {
                PickItem matchedItem = (PickItem) matchedItems.get(i);
                GoodsUnit matchedSpec = GoodsBarcodeUtils.findSpecByBarcode(code, matchedItem.units);
                if (matchedSpec != null) {
                    matchedItem.unit = matchedSpec;
                    matchedArray.add(matchedItem);
                }
            }
        }
        return matchedArray;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(logTag, "resultCode = " + resultCode);

        // The same handling applies to all four result codes; the scanned text is read from the
        // extra "data".
        if (resultCode == 100
                || resultCode == 121
                || resultCode == 131
                || resultCode == 132
                ) {
            if (data != null) {

                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("data");

                // An empty scan plays the error sound and stops before any search.
                if (TextUtils.isEmpty(scanResult)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }

                LogUtil.debug("扫一扫返回数据 = ", scanResult);

                searchGoods(scanResult);
            }
        }
    }
}
