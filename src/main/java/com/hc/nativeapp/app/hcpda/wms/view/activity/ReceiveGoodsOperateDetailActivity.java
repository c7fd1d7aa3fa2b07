/*
 * Runs the receiving screen for the one inbound bill held in the static currentBill. Receipts are
 * made either against the whole bill or against a pallet the server has checked. onCreate binds
 * the views and reads menuType and receiveGoodsType, then initViews posts setupGoodsList, which
 * lists the bill's goods that still have a positive leftQty. A scanned or typed barcode is matched
 * against each item's unit barcodes; the chosen item moves to the top and becomes currentGoods.
 * Quantity entry, the confirm button or scan-mode auto-confirm all reach btn_confirm, which runs
 * validateInput, may ask for a rejection cause, and posts through submitReceive; when the server
 * reports the bill finished, a shelf bill may be created. currentGoods, palletNo and operateMode
 * are shared by refreshInputViews, focusFirstInvalidInput and validateInput, so they must be set
 * before those run.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.hc.nativeapp.app.hcpda.wms.adapter.ReceiveGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import base.BaseActivity;
import app.menu.AppSettings;
import app.dialog.TypedListDialog;
import com.afollestad.materialdialogs.LayoutMode;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.bottomsheets.BottomSheet;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import http.RequestHelper;
import model.GoodsUnit;
import model.ReceiveBill;
import model.GoodsItem;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.StyleRes;
import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.SoundPlayer;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.StoragePaths;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import app.res.ResourceIds;

/**
 * 收货操作详情类
 */

public class ReceiveGoodsOperateDetailActivity extends BaseActivity {

    //当前操作的单据
    public static ReceiveBill currentBill;

    @BindView(ResourceIds.layout_operate)
    LinearLayout layout_operate;
    @BindView(ResourceIds.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(ResourceIds.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(ResourceIds.btn_confirm)
    Button btn_confirm;
    @BindView(ResourceIds.btn_createShelfBill)
    Button btn_createShelfBill;
    @BindView(ResourceIds.tv_goodsStatus)
    TextView tv_goodsStatus;
    @BindView(ResourceIds.tv_batchNo)
    TextView tv_batchNo;
    @BindView(ResourceIds.tv_unit)
    TextView tv_unit;
    @BindView(ResourceIds.et_operateNum)
    ClearEditText et_operateNum;
    /**
     * Shown only when currentBill.allowReject is true. Its checked state decides receiveModel,
     * whether refuseCause is sent, whether the cause dialog opens, and the wording of the success
     * message.
     */
    @BindView(ResourceIds.tb_isRejection)
    ToggleButton tb_isRejection;

    /**
     * Its listener is registered in setupSegmentListeners but does nothing.
     */
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;
    /**
     * Segment 0 selects quantity entry (operateMode 1) and segment 1 selects scan entry
     * (operateMode 2). Each change calls resetSearch.
     */
    @BindView(ResourceIds.segmentControlView1)
    SegmentControlView segmentControlView1;

    @BindView(ResourceIds.ll_remarkAndBatchNo)
    LinearLayout ll_remarkAndBatchNo;
    @BindView(ResourceIds.ll_remark)
    LinearLayout ll_remark;
    @BindView(ResourceIds.tv_remark)
    TextView tv_remark;
    @BindView(ResourceIds.tv_addRemark)
    TextView tv_addRemark;
    @BindView(ResourceIds.ll_batchNo)
    LinearLayout ll_batchNo;
    @BindView(ResourceIds.tv_addBatchNo)
    TextView tv_addBatchNo;
    @BindView(ResourceIds.ll_rejection)
    LinearLayout ll_rejection;

    @BindView(ResourceIds.ll_period)
    LinearLayout ll_period;
    @BindView(ResourceIds.tv_period)
    TextView tv_period;
    @BindView(ResourceIds.et_periodDate)
    ClearEditText et_periodDate;

    @BindView(ResourceIds.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;

    /**
     * Visible only when receiveGoodsType is 2.
     */
    @BindView(ResourceIds.ll_searchPallet)
    LinearLayout ll_searchPallet;
    @BindView(ResourceIds.tv_palletNo)
    TextView tv_palletNo;
    @BindView(ResourceIds.et_searchPallet)
    ClearEditText et_searchPallet;
    @BindView(ResourceIds.btn_scanPallet)
    ImageView btn_scanPallet;
    /**
     * Its label doubles as state: with "搜索" a click searches the typed pallet, with any other
     * label the click reopens the pallet field for editing.
     */
    @BindView(ResourceIds.btn_searchPallet)
    TextView btn_searchPallet;
    @BindView(ResourceIds.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(ResourceIds.layout_goods)
    LinearLayout layout_goods;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;

    @BindView(ResourceIds.listView)
    ListView listView;
    /**
     * Created in setupGoodsList with rowStyle set to menuType, so it stays null if the bill has no
     * goods.
     */
    public ReceiveGoodsAdapter adapter;

    //商品
    public GoodsItem currentGoods;
    /**
     * setupGoodsList assigns currentBill.goodsList here by reference, so the reordering in
     * selectGoods and the pruning in refreshGoodsList(true) also change the bill's own list.
     */
    public List goodsList = new ArrayList();

    /**
     * Read from the intent extras. Value 2 hides the create-shelf button, and when the bill
     * finishes it shows the finish dialog instead of creating a shelf bill.
     */
    public int menuType;

    /**
     * Empty means no pallet has been confirmed. It is set only after rfPalletCheck succeeds and
     * cleared by resetSearch, and validateInput requires it to equal the pallet field's text.
     */
    public String palletNo = "";

    //1:按单收货 2:托盘收货
    public int receiveGoodsType = 1;

    //1:数量输入 2:扫码输入
    public int operateMode = 1;

    //返回时是否通知上一页刷新单据
    public boolean isUpdateBills = false;

    /**
     * Empty until setupGoodsList sets it, then inserted into prompts and error messages.
     */
    public String actionName = "";

    /**
     * Filled by the rejection-cause dialog, then sent and cleared by submitReceive.
     */
    public String refuseCause = null;

    /**
     * Asks before leaving. Only the listener's onCancel callback exits through finishWithResult,
     * and onConfirm leaves the screen open.
     */
    @OnClick
    public void return_click() {
        String message = "确认退出" + actionName + "操作吗？";
        DialogUtil.showEditDialog(this, "温馨提示",
                message, "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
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
     * For Back, super.onKeyDown is not called, so the default back handling is skipped and the
     * exit confirmation opens instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Without allowReject the rejection row is hidden. Otherwise the toggle swaps the confirm
     * label between reject and receive wording.
     */
    private void initViews() {
        if (currentBill != null && currentBill.allowReject) {
            tb_isRejection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    btn_confirm.setText(isChecked ? "确认拒收" : "确认收货");
                }
            });
        } else {
            ll_rejection.setVisibility(View.GONE);
        }
        // The Handler is created on the UI thread, so setupGoodsList runs there about 40 ms later,
        // after the current layout pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupGoodsList();
            }
        }, 40);
    }

    /**
     * Requires a bill with at least one goods item. Otherwise it shows a message, plays the alert
     * and finishes, so no input listeners are ever bound.
     */
    private void setupGoodsList() {
        if (currentBill != null && currentBill.goodsList != null && currentBill.goodsList.size() > 0) {
            bindSearchWatchers();
            setupSegmentListeners();
            actionName = "收货";
            adapter = new ReceiveGoodsAdapter(this);
            adapter.rowStyle = menuType;
            listView.setAdapter(adapter);
            // For menuType 2 the manual shelf-bill button is hidden.
            if (menuType == 2) {
                btn_createShelfBill.setVisibility(View.GONE);
            }
            // Mode 1 hides the pallet row. Mode 2 shows it, and refreshInputViews then hides the
            // goods inputs until a pallet is confirmed.
            if (receiveGoodsType == 1) {
                tv_navTitle.setText("按单收货");
                ll_searchPallet.setVisibility(View.GONE);
            } else if (receiveGoodsType == 2) {
                tv_navTitle.setText("托盘收货");
                ll_searchPallet.setVisibility(View.VISIBLE);
            }
            layout_goods.setVisibility(View.GONE);
            goodsList = currentBill.goodsList;
            // true prunes goods whose leftQty is not positive before they are shown.
            refreshGoodsList(true);
        } else {
            DialogUtil.showInfoMessage("请先选择单据");
            SoundPlayer.getInstance().playAlert(this);
            finishWithAnim(8);
        }
    }

    private void setupSegmentListeners() {
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
            }
        });

        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                if (index == 0) {
                    operateMode = 1;
                } else if (index == 1) {
                    operateMode = 2;
                }
                // Switching modes also drops the current goods and any confirmed pallet, so pallet
                // mode must rescan its pallet.
                resetSearch();
            }
        });
    }

    /**
     * Each field gets its own callback from EditTextUtil.bindSearch. Completing the quantity field
     * submits directly, and completing the date field may submit too in scan mode.
     */
    private void bindSearchWatchers() {
        EditTextUtil.bindSearch(ReceiveGoodsOperateDetailActivity.this, et_searchPallet, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String content) {
                searchPallet(content);
            }
        });

        EditTextUtil.bindSearch(ReceiveGoodsOperateDetailActivity.this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String content) {
                searchGoodsByCode(content);
            }
        });

        EditTextUtil.bindSearch(ReceiveGoodsOperateDetailActivity.this, et_periodDate, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String content) {
                onPeriodDateEntered(content);
            }
        });

        EditTextUtil.bindSearch(ReceiveGoodsOperateDetailActivity.this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String content) {
                onOperateNumEntered(content);
            }
        });
    }

    /**
     * Request code 100 marks a pallet scan. onPermissionsGranted passes it on to ScanActivity, and
     * onActivityResult sends result code 100 to searchPallet.
     */
    public void requestPalletCameraPermission() {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 100);
    }


    /**
     * Request code 121 marks a goods scan, which onActivityResult sends to searchGoodsByCode.
     */
    public void requestGoodsCameraPermission() {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 121);
    }

    /**
     * A non-cancelable bottom sheet with the first entry preselected. Choosing a cause stores it
     * in refuseCause and submits at once. Cancel only dismisses, so nothing is submitted and the
     * rejection toggle stays on.
     */
    @SuppressLint("CheckResult")
    private void showRejectCauseDialog() {
        BottomSheet layoutParams = new BottomSheet(LayoutMode.WRAP_CONTENT);
        MaterialDialog dialog = new MaterialDialog(this, layoutParams);
        dialog.title(StringRes.DIALOG_TITLE, null);
        dialog.cancelable(false);
        dialog.positiveButton(null, "确定", dlg -> {
            return null;
        });
        dialog.negativeButton(null, "取消", dlg -> {
            dialog.dismiss();
            return null;
        });
        // With waitForPositiveButton set to true, this selection callback runs when the positive
        // button is pressed, not on each tap of a row.
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, DrawableRes.DIALOG_ICON, null, null, 0, true, (dlg, seq, charsequence) -> {
            refuseCause = charsequence.toString();
            //提交收货
            submitReceive();
            return null;
        });
        dialog.show();
    }

    /**
     * Empty input only refocuses the search field. Input with no match keeps the text selected for
     * rescanning, clears any current goods, and shows the barcode message with an alert. A single
     * match is selected directly. Several matches open a picker capped at maxMatchGoodsNum
     * entries.
     */
    public void searchGoodsByCode(String input) {
        if (TextUtils.isEmpty(input)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        // When scanAutoAddZero is set, a 12-character input gets a leading zero, so "123456789012"
        // becomes "0123456789012". Spaces are stripped only after this, so a space counts toward
        // the 12.
        if (StoragePaths.scanAutoAddZero && input.length() == 12) {
            input = "0" + input;
        }
        input = input.replaceAll(" ", "");
        final List<GoodsItem> matches = filterGoodsByBarcode(input, goodsList);
        if (matches == null || matches.size() == 0) {
            // The cleaned code is written back, so the user sees exactly what was matched.
            et_search.setText(input);
            et_search.selectAll();
            // Deselecting also resets the previous item's input through setCurrentGoodsValue, and
            // the refresh then clears the goods-specific views.
            if (currentGoods != null) {
                setCurrentGoodsValue(null);
                refreshGoodsList(false);
            } else {
                EditTextUtil.requestFocusDelayed(et_search);
            }
            DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", GoodsBarcodeUtils.buildScanMessage(input), "我知道了");
            SoundPlayer.getInstance().playAlert(this);
            return;
        }

        SoundPlayer.getInstance().playBeep(this);
        if (matches.size() == 1) {
            selectGoods(matches.get(0));
            return;
        }
        // Focus returns to the search field while the picker is open, so a dismissed picker leaves
        // the screen ready for the next scan.
        EditTextUtil.requestFocusDelayed(et_search);

        TypedListDialog<GoodsItem> dialog = new TypedListDialog<>(this, StyleRes.DIALOG, 11,
                matches, AppSession.getInstance().settings.maxMatchGoodsNum);
        dialog.setTitleText("该条码找到多个结果，请选择要" + actionName + "的商品");
        dialog.setListener(new TypedListDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(int position) {
                // Guards against a position beyond the match list.
                if (position < matches.size()) {
                    selectGoods(matches.get(position));
                }
            }
        });
        dialog.show();
    }

    /**
     * Moves the item to index 0 of the shared list so it appears first, makes it current, and
     * clears any date typed for a previous item. The refresh does not prune. In scan mode, an item
     * without a required date is confirmed automatically after 160 ms, while one with a required
     * date waits for the date entry.
     */
    private void selectGoods(GoodsItem goods) {
        if (goods != null) {
            et_search.setText(goods.goodsName);
            et_search.selectAll();
            goodsList.remove(goods);
            goodsList.add(0, goods);
            setCurrentGoodsValue(goods);
            et_periodDate.setText("");
            refreshGoodsList(false);
            if (operateMode == 2 && !goods.periodRequired) {
                confirmDelayed(160);
            }
        }
    }

    /**
     * Echoes the entry with the text selected, so the next entry replaces it, then runs the full
     * confirm path.
     */
    public void onOperateNumEntered(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        et_operateNum.setText(content);
        et_operateNum.selectAll();
        btn_confirm();
    }

    public void searchPallet(String palletNo) {
        loadPallet(palletNo, true);
    }

    /**
     * Spaces are removed before sending, so "P 01" is checked as "P01". showLoading only controls
     * whether the cleaned number is echoed into the field; the loading dialog opens either way.
     * asnId is sent only when a bill exists.
     */
    public void loadPallet(String palletNo, boolean showLoading) {
        if (TextUtils.isEmpty(palletNo)) {
            return;
        }
        final String palletNoFinal = palletNo.replaceAll(" ", "");
        if (showLoading) {
            et_searchPallet.setText(palletNoFinal);
            et_searchPallet.selectAll();
        }
        HashMap<String, Object> params = new HashMap<>();
        if (currentBill != null) {
            params.put("asnId", currentBill.id);
        }
        params.put("palletNo", palletNoFinal);
        DialogUtil.showLoadingDialog(this, "加载中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfPalletCheck",
                params, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        // The pallet counts as confirmed only after the server accepts it. The
                        // refresh then swaps the pallet field for the label and shows the goods
                        // inputs.
                        ReceiveGoodsOperateDetailActivity.this.palletNo = palletNoFinal;
                        ReceiveGoodsOperateDetailActivity.this.tv_palletNo.setText(palletNoFinal);
                        refreshGoodsList(false);
                        DialogUtil.showSuccessMessage("托盘扫描成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        EditTextUtil.requestFocusDelayed(et_searchPallet);
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(msg);
                        SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateDetailActivity.this);
                    }
                });
    }

    /**
     * In scan mode, a date entry triggers confirmation after 160 ms, because validateInput reads
     * the date straight from the field. In quantity mode, it only echoes the date and moves focus
     * to the next missing input.
     */
    public void onPeriodDateEntered(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (operateMode == 2) {
            EditTextUtil.requestFocusDelayed(et_periodDate);
            confirmDelayed(160);
            return;
        }
        setPeriodDate(content);
    }

    /**
     * The Runnable is posted to the UI thread's Handler. btn_confirm therefore reads whatever the
     * fields hold once the delay ends.
     */
    private void confirmDelayed(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_confirm();
            }
        }, delayMillis);
    }

    /**
     * Reopening the field for editing does not clear palletNo. Until the new number is searched,
     * the field text differs from palletNo, and validateInput rejects with the expired-pallet
     * message.
     */
    @OnClick
    public void btn_searchPallet() {
        if (btn_searchPallet.getText().toString().contentEquals("搜索")) {
            searchPallet(et_searchPallet.getText().toString());
        } else {
            tv_palletNo.setVisibility(View.GONE);
            et_searchPallet.setVisibility(View.VISIBLE);
            et_searchPallet.requestFocus();
            btn_searchPallet.setText("搜索");
            if (!StoragePaths.offlineMode) {
                btn_scanPallet.setVisibility(View.VISIBLE);
            }

        }

    }

    @OnClick
    public void btn_searchGoods() {
        searchGoodsByCode(et_search.getText().toString());
    }

    /**
     * Echoes the date with the text selected, then moves focus to the first input still missing.
     */
    private void setPeriodDate(String periodDate) {
        et_periodDate.setText(periodDate);
        et_periodDate.selectAll();
        focusFirstInvalidInput();
    }

    /**
     * Needs a current item. The picker opens at the field's date when parseCompactDate can read
     * it, and at the present time otherwise. Its title follows useExpiryDate.
     */
    @OnClick
    public void btn_periodDate() {
        if (currentGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        Date periodDate = DateUtil.parseCompactDate(et_periodDate.getText().toString());
        if (periodDate != null) {
            calendar.setTime(periodDate);
        }
        final String title = "请设置" + (currentGoods.useExpiryDate ? "过期" : "生产") + "日期";
        com.bigkoo.pickerview.builder.TimePickerBuilder dateSelect = new com.bigkoo.pickerview.builder.TimePickerBuilder(ReceiveGoodsOperateDetailActivity.this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date != null) {
                    //生产日期不能大于当前日期
                    if (currentGoods != null && !currentGoods.useExpiryDate && date.getTime() > DateUtil.currentMillis()) {
                        DialogUtil.showMessage("生产日期不能大于今天");
                        return;
                    }
                    // Stored in compact yyyyMMdd form, which validateInput reads back through
                    // parseCompactDate.
                    String periodDateNew = DateUtil.formatDate(date, "yyyyMMdd");
                    setPeriodDate(periodDateNew);
                }
            }
        }).isCyclic(true).setTitleText(title)//标题
                .setDate(calendar)
                .setContentTextSize(15);

        dateSelect.build().show();
    }

    /**
     * Pallet mode without a confirmed pallet hides every goods input and shows only pallet entry.
     * Once a pallet is confirmed, the pallet label and the goods inputs are shown. The quantity
     * field is then reset on every call: editable and empty in mode 1, or disabled and fixed at
     * "1" in mode 2. So any refresh discards a typed quantity.
     */
    private void refreshInputViews() {
        if (receiveGoodsType == 2) {//托盘收货
            if (TextUtils.isEmpty(palletNo)) {
                tv_palletNo.setVisibility(View.GONE);
                et_searchPallet.setVisibility(View.VISIBLE);
                et_searchPallet.setText("");

                btn_searchPallet.setText("搜索");
                if (!StoragePaths.offlineMode) {
                    btn_scanPallet.setVisibility(View.VISIBLE);
                }

                ll_searchGoods.setVisibility(View.GONE);
                ll_period.setVisibility(View.GONE);
                ll_operateNum.setVisibility(View.GONE);
                ll_remarkAndBatchNo.setVisibility(View.GONE);
            } else {
                tv_palletNo.setVisibility(View.VISIBLE);
                et_searchPallet.setVisibility(View.GONE);

                btn_searchPallet.setText("修改");
                if (!StoragePaths.offlineMode) {
                    btn_scanPallet.setVisibility(View.GONE);
                }

                ll_searchGoods.setVisibility(View.VISIBLE);
                ll_operateNum.setVisibility(View.VISIBLE);
                ll_remarkAndBatchNo.setVisibility(View.VISIBLE);
            }
        }
        if (operateMode == 1) {
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        } else if (operateMode == 2) {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }
        // With no current item, the goods-specific views are cleared. Otherwise the date row
        // appears only when the item enables or requires a date, labelled production or expiry by
        // useExpiryDate.
        if (currentGoods == null) {
            ll_period.setVisibility(View.GONE);
            et_search.setText("");
            tv_unit.setText("");
            tv_goodsStatus.setVisibility(View.GONE);
            tv_remark.setText("");
            tv_batchNo.setText("");
        } else {
            if (currentGoods.periodEnabled || currentGoods.periodRequired) {
                ll_period.setVisibility(View.VISIBLE);
                if (!currentGoods.useExpiryDate) {
                    tv_period.setText("生产日期");
                } else {
                    tv_period.setText("过期日期");
                }
            } else {
                ll_period.setVisibility(View.GONE);
            }
            // The unit label shows selectedUnit, which filterGoodsByBarcode set to the unit whose
            // barcode matched.
            tv_unit.setText(currentGoods.selectedUnit != null ? currentGoods.selectedUnit.name : "");
            if (currentGoods.stock != null && !TextUtils.isEmpty(currentGoods.stock.statusName)) {
                tv_goodsStatus.setVisibility(View.VISIBLE);
                tv_goodsStatus.setText(currentGoods.stock.statusName);
            } else {
                tv_goodsStatus.setVisibility(View.GONE);
            }
            // The remark and batch views are reloaded from the item, so text entered through the
            // dialogs is replaced on every refresh.
            tv_remark.setText(currentGoods.remark);
            tv_batchNo.setText(currentGoods.batchNo);
        }
        focusFirstInvalidInput();
    }

    /**
     * 刷新当前所选商品视图
     */
    private void refreshGoodsList(boolean position) {
        // The input views are refreshed first, from the current state.
        refreshInputViews();

        if (position) {
            // Walks backwards so removals do not shift unvisited items. For items with leftQty
            // a=2, b=0, c=0, it removes c at index 2, then b at index 1, leaving only a.
            for (int i = goodsList.size() - 1; i >= 0; i--) {
                GoodsItem goods = (GoodsItem) goodsList.get(i);
                if (!(goods.leftQty > 0)) {
                    goodsList.remove(i);
                }
            }
        }
        adapter.setItems(goodsList);
    }

    /**
     * Keeps at most one item flagged selected. The outgoing item has resetInput called on it, and
     * passing the current item again still resets its input before reselecting it.
     */
    public final void setCurrentGoodsValue(GoodsItem goods) {
        if (currentGoods != null) {
            currentGoods.selected = false;
            currentGoods.resetInput();
        }
        currentGoods = goods;
        if (currentGoods != null) {
            currentGoods.selected = true;
        }
    }

    /**
     * Checks in a fixed order: bill, pallet, item, date, quantity. The first failure shows its
     * message and returns false. Only after every check passes does it write the date, quantity,
     * status, remark and batch into currentGoods for submitReceive.
     */
    public boolean validateInput() {
        if (currentBill == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描" + actionName + "单号再操作");
            return false;
        }
        if (receiveGoodsType == 2) {
            String palletNoNew = et_searchPallet.getText().toString();
            if (TextUtils.isEmpty(palletNo) || TextUtils.isEmpty(palletNoNew)) {
                DialogUtil.showErrorAndNotify(this, "请先扫描托盘号");
                EditTextUtil.requestFocusDelayed(et_searchPallet);
                return false;
            }
            // The confirmed pallet must still equal the field text. After an edit that was never
            // searched, they differ.
            if (!palletNo.contentEquals(palletNoNew)) {
                DialogUtil.showErrorAndNotify(this, "托盘号已失效，请重新扫描");
                EditTextUtil.requestFocusDelayed(et_searchPallet);
                return false;
            }
        }

        if (currentGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return false;
        }
        // A required date must be present and readable. An optional date is checked only if
        // entered. In both cases it is rewritten from compact form to yyyy-MM-dd before being
        // stored.
        String periodDateNew = et_periodDate.getText().toString();
        if (currentGoods.periodRequired) {
            if (TextUtils.isEmpty(periodDateNew)) {
                DialogUtil.showErrorAndNotify(this, "请先设置效期");
                EditTextUtil.requestFocusDelayed(et_periodDate);
                return false;
            }

            Date date = DateUtil.parseCompactDate(periodDateNew);
            if (date == null) {
                DialogUtil.showErrorAndNotify(this, "效期日期格式不合法");
                EditTextUtil.requestFocusDelayed(et_periodDate);
                return false;
            }
            periodDateNew = DateUtil.formatDate(date, "yyyy-MM-dd");
        } else {
            if (!TextUtils.isEmpty(periodDateNew)) {
                Date date = DateUtil.parseCompactDate(periodDateNew);
                if (date == null) {
                    DialogUtil.showErrorAndNotify(this, "效期日期格式不合法");
                    EditTextUtil.requestFocusDelayed(et_periodDate);
                    return false;
                }
                periodDateNew = DateUtil.formatDate(date, "yyyy-MM-dd");
            }
        }

        String operateNumStr = et_operateNum.getText().toString();
        if (operateMode == 1 && TextUtils.isEmpty(operateNumStr)) {
            DialogUtil.showErrorAndNotify(this, "请输入" + actionName + "数量");
            return false;
        }
        // Scan mode always counts one. Quantity mode parses the typed text as a float and treats
        // unparsable text like an empty field.
        float num = 0;
        if (operateMode == 2) {
            num = 1;
        } else {
            try {
                num = Float.parseFloat(operateNumStr);
            } catch (NumberFormatException e) {
                DialogUtil.showErrorAndNotify(this, "请输入" + actionName + "数量");
                return false;
            }
        }

        if (num <= 0) {
            DialogUtil.showErrorAndNotify(this, "数量不能小于或等于0");
            return false;
        }
        // The pending limit applies to the count converted by the unit ratio, the 99999 cap below
        // to the count as entered.
        if (currentGoods.stock != null && (currentGoods.selectedUnit != null ? num * currentGoods.selectedUnit.ratio : num) > currentGoods.stock.pendingNum) {
            DialogUtil.showErrorAndNotify(this, "数量不能大于待" + actionName + "数量");
            return false;
        }
        if (num > 99999) {
            DialogUtil.showErrorAndNotify(this, "数量不能大于99999");
            return false;
        }

        // The entered date goes into either productDate or expiryDate, and the other field is
        // blanked. With no date entered, both fields keep their values.
        if (!TextUtils.isEmpty(periodDateNew)) {
            if (!currentGoods.useExpiryDate) {
                currentGoods.productDate = periodDateNew;
                currentGoods.expiryDate = "";
            } else {
                currentGoods.productDate = "";
                currentGoods.expiryDate = periodDateNew;
            }
        }
        // Stored in base units; 3 at ratio 12 becomes 36.
        currentGoods.quantity = currentGoods.selectedUnit != null ? num * currentGoods.selectedUnit.ratio : num;
        currentGoods.status = tv_goodsStatus.getText().toString();
        currentGoods.remark = tv_remark.getText().toString();
        currentGoods.batchNo = tv_batchNo.getText().toString();
        return true;
    }

    //提交收货
    private void submitReceive() {

        // Depends on validateInput having passed, so currentGoods and currentBill are set. Every
        // view under the content root is disabled until the response arrives, which blocks a
        // second submission. isPallet is "1" for bill mode and "0" for pallet mode, and pallet
        // mode also sends palletNo.
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);
        final HashMap<String, Object> params = currentGoods.toParams();
        if (receiveGoodsType == 1) {
            params.put("isPallet", "1");
        } else if (receiveGoodsType == 2) {
            params.put("isPallet", "0");
            params.put("palletNo", palletNo);
        }
        // "1" marks a rejection. The cause is sent only then and cleared straight after, so each
        // rejection needs a fresh choice.
        params.put("receiveModel", tb_isRejection.isChecked() ? "1" : "0");
        if (tb_isRejection.isChecked()) {
            params.put("refuseCause", refuseCause);
            refuseCause = null;
        }
        params.put("asnId", currentBill.id);
        params.put("asnCode", currentBill.code);


        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReConfirm",
                params, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        // updateAfterSubmit receives the rejection flag and runs before the item
                        // is cleared. The name is kept for the message. isUpdateBills makes the
                        // exit report a change to the caller, and the pruning refresh drops any
                        // goods whose leftQty is no longer positive.
                        JsonObject json = (JsonObject) t;
                        LogUtil.logObject(tag, t, "收货提交返回数据");
                        //移除当前商品
                        GoodsItem.updateAfterSubmit(currentGoods, tb_isRejection.isChecked());
                        String goodsName = currentGoods.goodsName;
                        setCurrentGoodsValue(null);

                        isUpdateBills = true;
                        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), true);
                        refreshGoodsList(true);

                        // When the bill is finished, menuType 2 or an all-rejected result opens
                        // the finish dialog directly. Otherwise createShelfBill(true) runs and
                        // shows the same dialog after the shelf bill is created, reusing the
                        // loading dialog opened here.
                        if (JsonValues.getBoolean(json.get("isFinish"))) {
                            boolean isAllRejection = JsonValues.getBoolean(json.get("allRejected"));
                            if (menuType == 2 || isAllRejection) {
                                DialogUtil.dismissLoadingDialog();
                                // In this listener, onConfirm exits with the result, and onCancel
                                // opens the receive record with status 2.
                                DialogUtil.showEditDialog(ReceiveGoodsOperateDetailActivity.this,
                                        "此单据已全部" + actionName + "完成", "是否查看收货记录？",
                                        "查看收货记录", "返回", true, false, new DialogUtil.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                finishWithResult();
                                            }

                                            @Override
                                            public void onCancel() {
                                                startOperateRecord(2);
                                            }
                                        });
                            } else {
                                createShelfBill(true);
                            }
                        } else {
                            SoundPlayer.getInstance().playBeep(ReceiveGoodsOperateDetailActivity.this);
                            DialogUtil.showMessage(goodsName + (tb_isRejection.isChecked() ? "拒收" : actionName) + "成功");
                            DialogUtil.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(msg);
                        SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateDetailActivity.this);
                        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), true);
                        focusFirstInvalidInput();
                    }
                });
    }

    /**
     * Opens the bill's operation record, passing mainMenuType 1, menuType and the bill id.
     */
    @OnClick
    public void btn_operateRecord() {
        Intent intent = new Intent(this, BillsOperateRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainMenuType", 1);
        bundle.putInt("menuType", menuType);
        bundle.putString("billsId", currentBill.id);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 4);
    }

    /**
     * Started for a result with request code 0. A record screen that returns result code 70 makes
     * onActivityResult exit this screen too.
     */
    private void startOperateRecord(int status) {
        Intent intent = new Intent(this, ReceiveGoodsOperateRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainMenuType", 1);
        bundle.putInt("menuType", menuType);
        bundle.putString("billsId", currentBill.id);
        bundle.putInt("opearateRecordStatus", status);
        intent.putExtras(bundle);
        startActivityForResultWithAnim(intent, 0, 4);
    }

    /**
     * Reached from the button, from quantity entry, and from the delayed auto-confirm. Rejections
     * detour through the cause dialog, which then calls submitReceive itself.
     */
    @OnClick
    public void btn_confirm() {
        if (!validateInput()) {
            return;
        }
        if (tb_isRejection.isChecked()) {
            showRejectCauseDialog();
            return;
        }
        //提交收货
        submitReceive();
    }

    @OnClick
    public void btn_createShelfBill() {
        createShelfBill(false);
    }

    //创建上架单
    private void createShelfBill(boolean isAllComplete) {
        // Sends the bill id, plus palletNo when one is confirmed. The loading dialog is opened
        // only for the manual button, because after a finished submit, submitReceive's dialog is
        // still showing.
        final HashMap<String, Object> params = new HashMap<>();
        if (currentBill != null) {
            params.put("asnId", currentBill.id);
        }
        if (!TextUtils.isEmpty(palletNo)) {
            params.put("palletNo", palletNo);
        }
        if (!isAllComplete) {
            DialogUtil.showLoadingDialog(this, "创建中...", false);
        }
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfCreateShelf",
                params, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        SoundPlayer.getInstance().playBeep(ReceiveGoodsOperateDetailActivity.this);

                        // After a finished bill, it shows the finish dialog with the same exit and
                        // record mapping as submitReceive. After a manual creation, it resets the
                        // search state and reports success.
                        if (isAllComplete) {
                            DialogUtil.showEditDialog(ReceiveGoodsOperateDetailActivity.this,
                                    "此单据已全部" + actionName + "完成", "是否查看收货记录？",
                                    "查看收货记录", "返回", true, false, new DialogUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finishWithResult();
                                        }

                                        @Override
                                        public void onCancel() {
                                            startOperateRecord(2);
                                        }
                                    });
                            DialogUtil.dismissLoadingDialog();
                        } else {
                            resetSearch();
                            DialogUtil.showSuccessAndNotify(ReceiveGoodsOperateDetailActivity.this, "上架单创建成功");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.showMessage(msg);
                        SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateDetailActivity.this);
                    }
                });
    }

    //重置扫描搜索界面布局
    private void resetSearch() {
        // Clears the current item, the confirmed pallet and all three search fields, refreshes
        // without pruning, and scrolls the list back to the top. In pallet mode this returns the
        // screen to pallet entry.
        setCurrentGoodsValue(null);
        palletNo = "";
        et_searchPallet.setText("");
        et_search.setText("");
        et_periodDate.setText("");
        refreshGoodsList(false);
        listView.setSelectionFromTop(0, 0);
    }

    /**
     * Focus goes to the first gap: pallet (pallet mode only), then goods, then a required date,
     * then the quantity field in mode 1. In mode 2, focus goes to the date field for items that
     * require one, and otherwise back to the search field for the next scan.
     */
    private void focusFirstInvalidInput() {
        if (receiveGoodsType == 2 && TextUtils.isEmpty(palletNo)) {
            EditTextUtil.requestFocusDelayed(et_searchPallet);
        } else if (currentGoods == null) {
            EditTextUtil.requestFocusDelayed(et_search);
        } else {
            String periodDateNew = et_periodDate.getText().toString();
            if (currentGoods.periodRequired && TextUtils.isEmpty(periodDateNew)) {
                EditTextUtil.requestFocusDelayed(et_periodDate);
            } else {
                if (operateMode == 1) {
                    EditTextUtil.requestFocusDelayed(et_operateNum);
                } else if (operateMode == 2) {
                    if (currentGoods.periodRequired) {
                        EditTextUtil.requestFocusDelayed(et_periodDate);
                    } else {
                        EditTextUtil.requestFocusDelayed(et_search);
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // The permission request code becomes ScanActivity's request code.
        ScanActivity.startForResult(this, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error(tag, "resultCode = " + resultCode);
        // Result code 70 exits with setResultAndExit(false). Codes 100 and 121 carry a scan under
        // the "data" extra, routed to pallet or goods search by the same codes the permission
        // requests used.
        if (resultCode == 70) {
            setResultAndExit(false);
        } else if (resultCode == 100 || resultCode == 121) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("data");
            // An empty scan shows a message and plays the alert instead of searching.
            if (TextUtils.isEmpty(scanResult)) {
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playAlert(this);
                return;
            }
            LogUtil.error("扫一扫返回数据 = ", scanResult);
            if (resultCode == 100) {
                searchPallet(scanResult);
            } else {
                searchGoodsByCode(scanResult);
            }
        }
    }

    /**
     * The dialog is prefilled with the current batch and limited to 128 characters, also rechecked
     * in validate. Confirming only sets the label, which validateInput copies into
     * currentGoods.batchNo.
     */
    @OnClick
    public void tv_addBatchNo() {
        InputDialogUtils.showInputDialog(this, "请输入批号",
                tv_batchNo.getText().toString(), "最多输入128个字符", "确定", "取消",
                false, true, 0, 128, new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String inputString) {
                        if (inputString.length() > 128) {
                            DialogUtil.showErrorAndNotify(ReceiveGoodsOperateDetailActivity.this, "批号不能大于128个字符");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String inputString) {
                        tv_batchNo.setText(inputString);
                    }
                });
    }

    /**
     * Works like the batch dialog, writing to the remark label that validateInput copies into
     * currentGoods.remark.
     */
    @OnClick
    public void tv_addRemark() {
        InputDialogUtils.showInputDialog(this, "请输入备注信息",
                tv_remark.getText().toString(), "最多输入128个字符", "确定", "取消",
                false, true, 0, 128, new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String inputString) {
                        if (inputString.length() > 128) {
                            DialogUtil.showErrorAndNotify(ReceiveGoodsOperateDetailActivity.this, "备注不能大于128个字符");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String inputString) {
                        tv_remark.setText(inputString);
                    }
                });
    }

    @OnClick
    public void tv_goodsStatus() {
        // The status shown comes from the item's stock and is read only here.
        DialogUtil.showWarningMessage("收货时不能修改商品状态！");
    }


    /**
     * Position 0 means production date and position 1 expiry date. Only a switch to the other kind
     * acts: with useExpiryDate false, choosing 1 relabels the row, sets the flag to true and
     * clears the date. Choosing the current kind changes nothing.
     */
    @OnClick
    public void tv_period() {

        if (currentGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        List<String> data = new ArrayList<>();
        data.add("生产日期");
        data.add("过期日期");

        ListPickerDialog<String> dialog = new ListPickerDialog<String>(ReceiveGoodsOperateDetailActivity.this,
                StyleRes.DIALOG, data);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < data.size()) {
                    if ((!currentGoods.useExpiryDate && position == 1) || ((currentGoods.useExpiryDate && position == 0))) {
                        tv_period.setText(data.get(position));
                        currentGoods.useExpiryDate = position == 0 ? false : true;
                        et_periodDate.setText("");
                        EditTextUtil.requestFocusDelayed(et_periodDate);
                    }

                }
            }
        });
        dialog.setFooterText("请选择效期");
        dialog.show();
    }


    /**
     * Unit names are added in the same order as units, so a picked position indexes straight into
     * units. Changing the unit changes the ratio validateInput applies but leaves the typed
     * quantity as it is.
     */
    @OnClick
    public void tv_unit() {
        if (currentGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        if (currentGoods.units == null) {
            DialogUtil.showErrorAndNotify(this, "该商品未设置单位");
            return;
        }
        List<String> data = new ArrayList<>();
        for (GoodsUnit unit : currentGoods.units) {
            String unitName = unit.name;
            data.add(unitName);
        }
        ListPickerDialog<String> dialog = new ListPickerDialog<String>(ReceiveGoodsOperateDetailActivity.this,
                StyleRes.DIALOG, data);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Both bounds are checked, so a position is used only if it exists in the list and
                // in units.
                if (position < data.size() && position < currentGoods.units.size()) {
                    currentGoods.selectedUnit = currentGoods.units.get(position);
                    tv_unit.setText(currentGoods.selectedUnit.name);
                }
            }
        });
        dialog.setFooterText("请选择单位");
        dialog.show();
    }

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * Keeps list order and returns an empty list for null input or a null list. For each item,
     * findSpecByBarcode looks for a unit whose barcode matches. Every match has its selectedUnit
     * overwritten with that unit, even for items the user does not pick from a multi-match dialog.
     */
    public List<GoodsItem> filterGoodsByBarcode(String input, List<GoodsItem> goodsList) {

        List<GoodsItem> matches = new ArrayList<>();

        if (input == null || goodsList == null) {
            return matches;
        }

        for (int i = 0, num = goodsList.size(); i < num; i++) {
            GoodsItem goods = goodsList.get(i);
            GoodsUnit matchingUnit = GoodsBarcodeUtils.findSpecByBarcode(input, goods.units);
            if (matchingUnit != null) {
                goods.selectedUnit = matchingUnit;
                matches.add(goods);
            }
        }
        return matches;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are loaded, or created when none exist, and stored in AppSession before any
        // view work, since searchGoodsByCode reads maxMatchGoodsNum from there.
        AppSettings settings = AppSettings.load();
        if (settings == null) {
            settings = AppSettings.create();
        }
        AppSession.getInstance().settings = settings;

        setContentView(StoragePaths.forceUpdate ?
                LayoutRes.RECEIVE_GOODS_WIDE : LayoutRes.RECEIVE_GOODS);

        BaseActivity.setNavigationBarColor(this, getResources().getColor(ColorRes.PRIMARY));
        // Binding must come before any view access below.
        ButterKnife.bind(this);

        // Offline mode hides both camera buttons. Otherwise each button requests the camera with
        // its own request code.
        if (!StoragePaths.offlineMode) {
            btn_scanPallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPalletCameraPermission();
                }
            });
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGoodsCameraPermission();
                }
            });
        } else {
            btn_scanPallet.setVisibility(View.GONE);
            btn_scan.setVisibility(View.GONE);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key. A bundle without receiveGoodsType therefore
        // sets 0, which matches neither mode in setupGoodsList, while no bundle at all keeps the
        // default of 1.
        if (bundle != null) {
            menuType = bundle.getInt("menuType");
            receiveGoodsType = bundle.getInt("receiveGoodsType");
        }
        initViews();
    }

    /**
     * Exits with setResultAndExit(true).
     */
    public void finishWithResult() {
        setResultAndExit(true);
    }

    /**
     * A result carrying isUpdateBills is set only after at least one successful submit. Otherwise
     * no result is set. appQuit chooses between the two exit animation codes.
     */
    public void setResultAndExit(boolean appQuit) {
        if (isUpdateBills) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putBoolean("isUpdateBills", isUpdateBills);
            intent.putExtras(b);
            setResult(1006, intent);
        }
        if (appQuit) {
            finishWithAnim(8);
        } else {
            finishWithAnim(0);
        }
    }
}
