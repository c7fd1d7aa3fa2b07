/*
 * Runs the review screen of a handheld warehouse app for the bill held in the static currentBill.
 * The operator scans or searches a barcode to pick one goods, then sends review, cancel-review,
 * fast-review or re-review requests to the server. After a review the bill can be sealed into
 * boxes through confirmSealBoxes and submitSeal, and a finished bill goes on to transferBill for
 * its target location. Many server replies end in loadBillGoods, which replaces currentBill and
 * rebuilds the list. A single-check dialog looks up one goods by barcode and submits a box count
 * for it, sharing singleCheckGoods, selectedUnit and dialogLayout with the unit-picker helper
 * classes. currentBill must be set before setupBill runs, because nearly every method here reads
 * it.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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

import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.hc.nativeapp.app.hcpda.wms.adapter.CheckGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.SimpleInputDialog;

import model.GoodsUnit;
import model.ReviewBill;
import model.ReviewGoods;
import model.WorkArea;

import org.jetbrains.annotations.NotNull;

import app.dialog.TypedListDialog;

import com.hc.nativeapp.R;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.LoadingOverlay;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonObject;

import base.BaseActivity;

/**
 * 复核，包括设置复核状态，以及复核数量
 */
public class CheckGoodsOperateActivity extends BaseActivity {

    /**
     * Created in setupBill, so refreshGoodsList and everything that calls it can only run after
     * setupBill has passed its bill check.
     */
    public CheckGoodsAdapter adapter;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Holds ReviewGoods in display order, with pending or selected goods first.
     * refreshGoodsList(true) rebuilds it from currentBill.goods, and barcode searches look only in
     * this list.
     */
    public List goodsList = new ArrayList<>();

    @BindView(R.id.tv_checkDesk)
    TextView tv_checkDesk;
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;

    //主菜单传入的工作区
    public WorkArea workArea = null;
    /**
     * The goods that the next review or cancel applies to. Change it only through setCurrentGoods
     * so the selected flags on the goods stay in step.
     */
    public ReviewGoods currentGoods;
    /**
     * Static, so every instance of this screen shares one bill and the bill outlives the screen.
     * loadBillGoods replaces it with a freshly parsed bill.
     */
    public static ReviewBill currentBill;
    @BindView(R.id.tv_totalNum)
    TextView tv_totalNum;//总数
    @BindView(R.id.tv_totalLeftNum)
    TextView tv_totalLeftNum;
    @BindView(R.id.tv_totalOperateNum)
    TextView tv_totalOperateNum;

    @BindView(R.id.tv_unit)
    TextView tv_unit;
    /**
     * Read from the launching intent and also handed to the adapter. Only 14 and 15 map to type
     * codes in getBillTypeCode and getOperateTypeCode; any other value gives empty codes.
     */
    public int menuType = 0;

    @BindView(R.id.tb_cancelCheck)
    ToggleButton tb_cancelCheck;
    @BindView(R.id.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_fastCheck)
    Button btn_fastCheck;
    @BindView(R.id.ll_operateNum)
    LinearLayout ll_operateNum;
    //扫商品
    @BindView(R.id.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.btn_scan)
    ImageView btn_scan;
    /**
     * Barcode field of the single-check dialog. It is cleared when the dialog is dismissed, so a
     * scan that comes back for the dialog afterwards is not applied.
     */
    public ClearEditText dialogSearchText;

    @BindView(R.id.mBtnSingleCheck)
    Button mBtnSingleCheck;
    /**
     * A new dialog is built on each singleCheck call, and bindSingleCheckDialog binds nothing
     * while this is null.
     */
    public MaterialDialog singleCheckDialog;
    public DialogLayout dialogLayout;
    /**
     * First goods of the last single-goods query. submitSingleGoodsBox requires it, and it is
     * cleared after a successful box submit.
     */
    public ReviewGoods singleCheckGoods;
    /**
     * Unit for the single-check dialog only; the main screen keeps its unit on
     * currentGoods.selectedUnit. Its ratio converts a box count into a quantity.
     */
    public GoodsUnit selectedUnit;

    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;
    @BindView(R.id.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(R.id.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(R.id.tv_operateNumText)
    TextView tv_operateNumText;
    @BindView(R.id.segmentControlView1)
    SegmentControlView segmentControlView1;
    // 1=扫数模式，2=扫码模式
    public int operateMode = 1;

    // 单据有变动时，关闭页面需带回结果
    public boolean isUpdateBills = false;

    /**
     * Set to "复核" in setupBill and spliced into prompts and success messages, so it stays empty
     * until then.
     */
    public String operateName = "";

    /**
     * Prepares the screen from currentBill once the views are bound. With no bill or no goods it
     * only reports an error and hides the bottom area, and the inputs and adapter are left unset.
     */
    private void setupBill() {
        if (null == currentBill || null == currentBill.goods) {
            DialogUtil.showErrorMessage("请先选择单据");
            SoundPlayer.getInstance().playDefault(this);
            setBottomVisibility(View.GONE);
            return;
        }
        initSearchInputs();
        initSegmentControl();
        // The toggle relabels the confirm button; btn_confirm reads the same toggle to choose
        // between review and cancel.
        tb_cancelCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn_confirm.setText(isChecked ? "确认取消复核" : "确认复核");
            }
        });

        operateName = "复核";
        adapter = new CheckGoodsAdapter(CheckGoodsOperateActivity.this);
        adapter.type = menuType;
        listView.setAdapter(adapter);

        tv_checkDesk.setText(currentBill.checkDesk);
        tv_receiverName.setText(currentBill.receiverName);
        //过滤掉不需要显示的快速复核按钮
        if (!currentBill.fastCheckAllowed) {
            btn_fastCheck.setVisibility(View.GONE);
        }
        // Full rebuild: fills goodsList and the three totals from the bill.
        refreshGoodsList(true);
        // A bill that is already finished is offered sealing at once. The seal is started from the
        // listener's onCancel callback, and onConfirm does nothing.
        if (currentBill.finished) {
            DialogUtil.showTwoButtonDialog(this,
                    "温馨提示",
                    "单据已复核完成，确认封箱吗？",
                    "确认封箱",
                    "取消", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            confirmSealBoxes(currentBill.finished, "封箱");
                        }
                    });
        }
    }


    /**
     * Maps menuType to the reviewType sent with review, seal and record requests: 14 gives "0", 15
     * gives "1", and anything else gives "".
     */
    private String getBillTypeCode() {
        String billType = "";
        if (menuType == 14) {
            billType = "0";
        } else if (menuType == 15) {
            billType = "1";
        }
        return billType;
    }


    /**
     * Segment 0 selects count mode (operateMode 1, typed quantity) and segment 1 selects scan mode
     * (operateMode 2, quantity fixed at 1). Either switch drops the current selection and clears
     * the search box.
     */
    private void initSegmentControl() {
        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int checkedItemPosition) {
                if (checkedItemPosition == 0) {
                    operateMode = 1;
                } else if (checkedItemPosition == 1) {
                    operateMode = 2;
                }
                resetSearchState(false);
            }
        });
    }

    /**
     * Enter in the search box looks up a barcode, and Enter in the quantity box submits the typed
     * quantity.
     */
    private void initSearchInputs() {
        EditTextUtil.bindSearch(
                this,
                et_search,
                this::searchGoods);
        EditTextUtil.bindSearch(
                this,
                et_operateNum,
                this::onOperateNumInput);
    }

    /**
     * 按当前状态把焦点移到对应的输入框
     */
    private void refocusInput() {
        // Without a selection the operator must scan first. In count mode the next input is a
        // quantity, while in scan mode each scan is a complete unit of one.
        if (null == currentGoods) {
            EditTextUtil.requestFocusDelayed(et_search);
        } else {
            if (operateMode == 1) {
                EditTextUtil.requestFocusDelayed(et_operateNum);
            } else if (operateMode == 2) {
                EditTextUtil.requestFocusDelayed(et_search);
            }
        }
    }

    /**
     * 提交复核操作
     * 入参：0=复核，1=取消复核，3=快速复核，4=重新复核
     */
    private void submitReview(int operationType) {
        // Besides checking, validateOperate writes the converted quantity and status codes into
        // currentGoods, and toRequestMap then sends those values.
        if (!validateOperate(operationType)) {
            return;
        }

        // Disables every view under the content root while the request runs.
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);

        // Types 3 and 4 act on the whole bill, so only its id, type code and status are sent.
        // Types 0 and 1 send the selected goods as built by toRequestMap.
        HashMap<String, Object> requestMap = new HashMap<>();
        if (operationType == 3) {
            requestMap.put("reviewBillId", currentBill.billId);
            requestMap.put("reviewType", getBillTypeCode());
            requestMap.put("reviewStatus", "2");
        } else if (operationType == 4) {
            requestMap.put("reviewBillId", currentBill.billId);
            requestMap.put("reviewType", getBillTypeCode());
            requestMap.put("reviewStatus", "3");
        } else {
            requestMap = currentGoods.toRequestMap(currentBill.billId);
        }

        DialogUtil.showLoadingDialog(this, "提交中...", false);
        int finalOperationType = operationType;

        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReviewBillOperate",
                requestMap, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.logObject(tag, result, "复核提交返回数据");
                        // Any success marks the bill as changed, so the exit path sets result
                        // 1006.
                        isUpdateBills = true;
                        JsonObject jsonObject = (JsonObject) result;
                        // isFinish from the reply decides whether sealing follows directly.
                        final boolean isBillFinished = JsonValues.getBoolean(jsonObject.get("isFinish"));
                        if (finalOperationType == 3) {
                            // 快速复核后封箱
                            confirmSealBoxes(isBillFinished, "快速复核");
                        } else if (finalOperationType == 4) {
                            // 重新复核
                            loadBillGoods("重新复核");
                        } else {
                            // The barcode is read before setCurrentGoods(null) drops the
                            // reference, because the success message needs it.
                            String code = currentGoods.barCode;
                            // After resetGoods the list and totals are rebuilt with nothing
                            // selected.
                            ReviewGoods.resetGoods(currentGoods);
                            setCurrentGoods(null);
                            refreshGoodsList(true);
                            // 单据已完成时直接进入封箱
                            if (isBillFinished) {
                                // The loading dialog stays up on this path; confirmSealBoxes or
                                // the seal request closes it.
                                confirmSealBoxes(isBillFinished, operateName);
                            } else {
                                //成功
                                SoundPlayer.getInstance().playAlert(CheckGoodsOperateActivity.this);
                                String messageTip = code + operateName + "成功";
                                DialogUtil.showMessage(messageTip);
                                DialogUtil.dismissLoadingDialog();

                            }

                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(error);
                        // On failure the selection is kept and focus returns to the input for the
                        // current mode.
                        refocusInput();
                        SoundPlayer.getInstance().playDefault(CheckGoodsOperateActivity.this);
                    }
                });
    }

    /**
     * 按单据中商品的状态刷新商品列表
     *
     * @param isUpdateOperatedQty 是否更新操作的数量
     */
    private void refreshGoodsList(boolean isUpdateOperatedQty) {
        // Resets the quantity and unit inputs first, whatever the flag.
        refreshOperateInputs();
        if (isUpdateOperatedQty) {
            goodsList.clear();
            float bill_operated_Num = 0;
            // Walks the bill backwards, inserting pending or selected goods at the front and
            // appending the rest. Pending goods therefore keep bill order at the top, and the
            // others end up reversed below. Example: A(pending 2), B(0), C(3) gives C, then C,B,
            // then A,C,B, with a pending sum of 5.
            for (int i = currentBill.goods.size() - 1; i >= 0; i--) {
                ReviewGoods goods = currentBill.goods.get(i);
                if (goods == currentGoods || goods.pendingQty > 0) {
                    bill_operated_Num += goods.pendingQty;
                    goodsList.add(0, goods);
                } else {
                    goodsList.add(goods);
                }
            }
            // operatedQty takes the pending sum, and operatedCount is the same sum truncated, so
            // 5.5 becomes 5.
            currentBill.operatedQty = bill_operated_Num;
            currentBill.operatedCount = (int) bill_operated_Num;


            // The remainder is clamped at zero: a totalQty of 10 with a pending sum of 12 shows 0
            // rather than -2.
            float totalLeftNum = 0;
            totalLeftNum = currentBill.totalQty - bill_operated_Num;
            if (totalLeftNum < 0) {
                totalLeftNum = 0;
            }

            int totalLeftCount = (int) totalLeftNum;
            tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(currentBill.totalQty, currentBill.totalDecimals));
            // As set here, tv_totalLeftNum shows the pending sum and tv_totalOperateNum shows the
            // remainder.
            tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(currentBill.operatedQty, currentBill.operatedCount));

            tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(totalLeftNum, totalLeftCount));
        }

        // With the flag false, goodsList keeps its current order, including a move made by
        // selectGoods.
        adapter.setItems(goodsList);
    }

    /**
     * In count mode the quantity field is cleared and editable. In scan mode it is locked at "1",
     * which matches the fixed quantity validateOperate uses.
     */
    private void refreshOperateInputs() {
        if (operateMode == 1) {
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        } else if (operateMode == 2) {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }
        // With no selection the search text and the unit label are both cleared.
        if (currentGoods == null) {
            tv_unit.setText("");
            et_search.setText("");
        } else {
            tv_unit.setText(currentGoods.selectedUnit != null ? currentGoods.selectedUnit.name : "");
        }
        refocusInput();
    }

    /**
     * Created by the first transferBill call and then reused. onActivityResult puts scans returned
     * with code 132 into it.
     */
    public SimpleInputDialog transferHelper = null;

    /**
     * 单据全部完成后，提交目标储位
     */
    public final void transferBill(String toLocation) {
        // Without a bill nothing is shown.
        if (currentBill == null) {
            return;
        }

        // Sends the bill id, the order type from getOperateTypeCode and the location the server
        // returned.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderBillId", currentBill.billId);
        requestMap.put("orderType", getOperateTypeCode());
        requestMap.put("toLocation", toLocation);

        if (transferHelper == null) {
            transferHelper = new SimpleInputDialog(this);
        }
        transferHelper.show(requestMap, toLocation, true, new SimpleInputDialog.SimpleDialogListener() {
            @Override
            public void onSubmit(String input) {
                // After submit, an info dialog's onCancel callback leads to finishWithResult.
                DialogUtil.showEditDialog(CheckGoodsOperateActivity.this,
                        "温馨提示",
                        "此单据已全部" + operateName + "完成，并确认目标储位",
                        "我知道了",
                        "",
                        true,
                        false,
                        new DialogUtil.ConfirmListener() {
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
            public void onHelp() {
                // Camera scan for the location field. The result branch for 132 passes the barcode
                // back through fillInput.
                requestPermission(new String[]{Manifest.permission.CAMERA}, 132);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Runs btn_confirm after the given number of milliseconds on a Handler bound to the calling
     * thread's looper. selectGoods passes 160 in scan mode.
     */
    public final void delayConfirm(int time) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_confirm();
            }
        }, time);
    }

    /**
     * Order type for transferBill: 14 gives "4", 15 gives "5", and anything else gives "".
     */
    public final String getOperateTypeCode() {
        String orderType = "";
        if (menuType == 14) {
            orderType = "4";
        } else if (menuType == 15) {
            orderType = "5";
        }
        return orderType;
    }


    /**
     * 121 is one of the result codes that onActivityResult treats as a main-screen scan.
     */
    public void requestCameraPermission() {
        requestPermission(new String[]{Manifest.permission.CAMERA}, 121);
    }

    /**
     * 加载单据详情商品
     */
    public final void loadBillGoods(String actionTip) {
        // currentBill must be non-null, because its code is read without a check. The work area id
        // is sent only when the launching intent supplied one.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("reviewBillCode", currentBill.billCode);
        if (workArea != null) {
            paramMap.put("workAreaId", workArea.id);
        }

        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReviewGoodsList", paramMap, true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.logObject(tag, result, "单据详情返回数据");
                        ReviewBill bill = ReviewBill.parse((JsonObject) result);
                        if (bill != null) {
                            // Replaces the shared bill, then resetSearchState(true) rebuilds
                            // goodsList and the totals from it with nothing selected.
                            currentBill = bill;
                            SoundPlayer.getInstance().playAlert(CheckGoodsOperateActivity.this);
                            resetSearchState(true);
                            DialogUtil.showMessage(actionTip + "成功");
                        } else {
                            DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "加载单据异常，请退出后重试");
                        }
                        // The loading dialog is closed whether or not the reply parsed.
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(error);
                        SoundPlayer.getInstance().playDefault(CheckGoodsOperateActivity.this);
                    }
                });
    }


    /**
     * 关闭本页面，单据有更新时带回结果
     */
    public void finishWithResult() {
        // Result 1006 with isUpdateBills true is set only after some request succeeded. Otherwise
        // no result is set, and either way the method then hides the bottom area through
        // setBottomVisibility.
        if (isUpdateBills) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isUpdateBills", isUpdateBills);
            intent.putExtras(mBundle);
            setResult(1006, intent);
        }

        setBottomVisibility(View.GONE);
    }


    /**
     * 过滤出条码对应的商品列表
     */
    public List filterGoodsByBarcode(String barcode, List allGoods) {
        // Keeps every goods that has a unit matching the barcode. As a side effect it sets that
        // unit as the goods' selectedUnit, so scanning a box barcode makes later quantities count
        // in boxes: with a matched ratio of 12, typing 2 sends 24.
        List targetGoods = new ArrayList();
        if (allGoods != null) {
            for (int i = 0, size = allGoods.size(); i < size; i++) {
                ReviewGoods levGoods = (ReviewGoods) allGoods.get(i);
                List<GoodsUnit> unitList = levGoods.units;
                GoodsUnit selectedSpec = GoodsBarcodeUtils.findSpecByBarcode(barcode, unitList);
                if (selectedSpec != null) {
                    // 关联规格
                    levGoods.selectedUnit = selectedSpec;
                    targetGoods.add(levGoods);
                }
            }
        }

        return targetGoods;
    }

    /**
     * 搜索货物，并显示在列表界面
     */
    public void searchGoods(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        } else {
            // Every space is removed, so "69 01 234" becomes "6901234".
            barcode = barcode.replaceAll(" ", "");
        }

        // Only the displayed list is searched; after a full rebuild it holds all of
        // currentBill.goods.
        List allGoods = goodsList;
        final List matchedGoods = filterGoodsByBarcode(barcode, allGoods);
        if (matchedGoods != null && matchedGoods.size() > 0) {
            //成功
            SoundPlayer.getInstance().playAlert(CheckGoodsOperateActivity.this);

            // A single match is selected at once. Several matches go to a picker capped at
            // maxMatchGoodsNum entries.
            if (matchedGoods.size() == 1) {
                selectGoods((ReviewGoods) matchedGoods.get(0));
            } else {
                //多个结果
                EditTextUtil.requestFocusDelayed(et_search);
                TypedListDialog typedListDialog = new TypedListDialog<ReviewGoods>(this, R.style.RF_TEXT_20, 51,
                        matchedGoods, AppSession.getInstance().settings.maxMatchGoodsNum);
                typedListDialog.setTitleText("该条码商品找到多个结果，请选择要" + operateName + "的商品");
                typedListDialog.setListener(new TypedListDialog.OnItemPickedListener() {
                    @Override
                    public void onItemPicked(int index) {
                        // The guard ignores positions beyond the matched list.
                        if (index < matchedGoods.size()) {
                            selectGoods((ReviewGoods) matchedGoods.get(index));
                        }
                    }
                });
                typedListDialog.show();
            }
        } else {
            // The unmatched barcode is kept in the box so it can be corrected.
            et_search.setText(barcode);
            // 选中（高亮），方便直接修改
            et_search.selectAll();
            // 清除当前选中的商品
            if (currentGoods != null) {
                setCurrentGoods(null);
                // Only re-applies the list; its order is unchanged.
                refreshGoodsList(false);
            } else {
                // 重新获取焦点
                EditTextUtil.requestFocusDelayed(et_search);
            }
            String errorInfo = GoodsBarcodeUtils.buildScanMessage(barcode);
            DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", errorInfo, "我知道了");
            // 失败
            SoundPlayer.getInstance().playDefault(this);
        }
    }

    /**
     * Enter in the quantity box writes the value back and highlights it, so the next entry
     * overwrites it. It then submits through btn_confirm, which uses the toggle's review or cancel
     * choice.
     */
    public void onOperateNumInput(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        et_operateNum.setText(barcode);
        et_operateNum.selectAll();
        btn_confirm();
    }

    /**
     * Asks the server about one barcode within the current bill. The reply is parsed as a
     * ReviewBill, and it needs at least one goods to fill the dialog.
     */
    public final void querySingleGoods(ClearEditText searchEditText, String barCode) {
        if (TextUtils.isEmpty(barCode)) {
            EditTextUtil.requestFocusDelayed(searchEditText);
            return;
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("barCode", barCode);
        requestMap.put("reviewBillCode", currentBill.billCode);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                "wolfwms/servlet/reviewSingleGoodsInfo",
                requestMap, true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.logObject(tag, result, "查询商品信息");
                        ReviewBill bill = ReviewBill.parse((JsonObject) result);
                        if (bill != null && bill.goods != null && bill.goods.size() > 0) {
                            bindSingleCheckDialog(bill);
                        } else {
                            DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "没有搜索到该商品");
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, error);
                    }
                });
    }


    /**
     * Only the first goods of the reply is used. The dialog shows its name, its first unit (also
     * stored as selectedUnit) and its quantity truncated to an int, so 12.7 shows as 12. Nothing
     * is bound while no dialog is open.
     */
    public final void bindSingleCheckDialog(ReviewBill bill) {
        if (singleCheckDialog != null) {
            singleCheckGoods = bill.goods.get(0);
            dialogLayout = singleCheckDialog.getView();
            TextView goodsNameText = dialogLayout.findViewById(R.id.tv_singleGoodsName);
            goodsNameText.setText(singleCheckGoods.goodsName);
            TextView unitText = dialogLayout.findViewById(R.id.tv_singleUnit);
            final List<GoodsUnit> items = singleCheckGoods.units;
            if (items != null && items.size() > 0) {
                bindUnitDialog(singleCheckGoods, items.get(0), dialogLayout, unitText);
            }

            selectedUnit = (items != null && items.size() > 0) ? items.get(0) : null;
            // Tapping the unit opens a picker over the same units. The chosen unit then replaces
            // selectedUnit, and bindUnitDialog runs again.
            unitText.setOnClickListener(new UnitPickClickListener(this, items, unitText));

            TextView collectSumText = dialogLayout.findViewById(R.id.tv_singleQty);
            final double quantity = singleCheckGoods.quantity;
            collectSumText.setText(String.valueOf((int) quantity));

        }
    }

    /**
     * Shows the unit's pack size and name, and the most whole boxes the goods' quantity fills:
     * quantity 50 with ratio 12 gives floor(4.17) = 4.
     */
    @NotNull
    public final void bindUnitDialog(ReviewGoods singleCheckGoods, GoodsUnit goodsUnit, DialogLayout dialogLayout,
                                     TextView unitText) {
        ((TextView) dialogLayout.findViewById(R.id.tv_singlePackageNumber)).setText(String.valueOf(goodsUnit.ratio));
        unitText.setText(goodsUnit.name);
        // 向下取整
        ((TextView) dialogLayout.findViewById(R.id.tv_singleBoxMax)).setText(String.valueOf((int) Math.floor(singleCheckGoods.quantity / goodsUnit.ratio)));
    }

    /**
     * Seals with the given box count. The caller's flag or the reply's isFinish then decides
     * between transferBill and reloading the bill.
     */
    public final void submitSeal(boolean isFinished, int boxSum, String operateName) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("reviewBillId", currentBill.billId);
        requestMap.put("reviewType", getBillTypeCode());
        requestMap.put("isFinish", isFinished);

        requestMap.put("boxQty", boxSum);

        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReviewSeal",
                requestMap, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        JsonObject jsonObject = (JsonObject) result;
                        LogUtil.logObject(tag, result, "提交封箱返回数据");

                        // 单据已完成时提交目标储位，否则重新加载单据
                        if (isFinished || JsonValues.getBoolean(jsonObject.get("isFinish"))) {
                            // toLocation from the reply pre-fills the transfer dialog.
                            String toLocation = JsonValues.getString(jsonObject.get("toLocation"));
                            transferBill(toLocation);
                            DialogUtil.showMessage(operateName + "成功");
                        } else {
                            loadBillGoods(operateName);
                        }

                        // The alert tone and dismiss run on both branches while the reload or
                        // transfer dialog carries on.
                        SoundPlayer.getInstance().playAlert(CheckGoodsOperateActivity.this);
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(error);
                        SoundPlayer.getInstance().playDefault(CheckGoodsOperateActivity.this);
                    }
                });
    }

    /**
     * 确认封箱，需要时先输入箱数
     */
    public final void confirmSealBoxes(boolean isFinished, String operateName) {
        // With no bill, only the loading dialog is closed.
        if (currentBill == null) {
            DialogUtil.dismissLoadingDialog();
            return;
        }

        // Bills that need a box count ask for one; other bills seal as exactly one box.
        if (currentBill.needBoxCount) {
            DialogUtil.dismissLoadingDialog();
            InputDialogUtils.showInputDialog(CheckGoodsOperateActivity.this,
                    "请输入箱数",
                    "",
                    "请输入箱数",
                    "确定",
                    "取消",
                    true,
                    true,
                    InputType.TYPE_CLASS_NUMBER,
                    5,
                    new InputDialogUtils.InputListener() {
                        @Override
                        public boolean validate(String input) {
                            // Empty input is refused; otherwise the count must lie between 1 and
                            // 99999.
                            if (TextUtils.isEmpty(input)) {
                                DialogUtil.showMessage("输入不能为空");
                                return false;
                            } else {
                                int boxSum = Integer.parseInt(input);
                                if (boxSum <= 0) {
                                    DialogUtil.showSuccessMessage("箱数不能小于1");
                                    return false;
                                } else if (boxSum > 99999) {
                                    DialogUtil.showSuccessMessage("箱数不能大于99999");
                                    return false;
                                }
                            }
                            return true;
                        }

                        @Override
                        public void onConfirm(String boxCount) {
                            if (null == boxCount) {
                                return;
                            }
                            int boxSum = Integer.parseInt(boxCount);
                            submitSeal(isFinished, boxSum, operateName);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            // No prompt: a fixed box count of 1.
            submitSeal(isFinished, 1, operateName);
        }
    }

    /**
     * 提交单个商品的封箱数量
     */
    public final void submitSingleGoodsBox(String boxCount) {
        // Checks, in order, for a scanned goods, a box count and a unit; each failure shows a
        // message and stops.
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);
        if (singleCheckGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            return;
        }
        if (TextUtils.isEmpty(boxCount)) {
            DialogUtil.showErrorAndNotify(this, "请输入箱数");
            return;
        }
        if (null == selectedUnit) {
            DialogUtil.showErrorAndNotify(this, "请选择单位");
            return;
        }

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("reviewBillCode", currentBill.billCode);
        if (singleCheckGoods != null) {
            requestMap.put("barCode", singleCheckGoods.barCode);
            requestMap.put("goodsId", singleCheckGoods.goodsId);
        }

        // boxNum is sent as the typed text and packageNumber as the unit ratio.
        requestMap.put("boxNum", boxCount);
        requestMap.put("packageNumber", selectedUnit.ratio);

        // The box count may not exceed the whole boxes available: quantity 50 with ratio 12 gives
        // a maximum of 4, so "5" is refused.
        double max = Math.floor(singleCheckGoods.quantity / selectedUnit.ratio);
        if (Double.parseDouble(boxCount) > max) {
            DialogUtil.showErrorAndNotify(this, "封箱数量不能大于可封箱数量");
            return;
        }

        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/boxedSingleGoodsCount",
                requestMap, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {

                        // The reload starts first, and the single-check state is cleared and the
                        // dialog closed while it runs.
                        loadBillGoods(operateName);
                        singleCheckGoods = null;
                        selectedUnit = null;

                        if (null != singleCheckDialog) {
                            singleCheckDialog.dismiss();
                        }
                        JsonObject jsonObject = (JsonObject) result;
                        LogUtil.logObject(tag, result, "提交单个商品封箱返回数据");

                        // isPackegeFinish, the server key as spelled, moves on to transferBill
                        // with the returned location.
                        if (JsonValues.getBoolean(jsonObject.get("isPackegeFinish"))) {
                            String toLocation = JsonValues.getString(jsonObject.get("toLocation"));
                            transferBill(toLocation);
                        }
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.showMessage(error);
                        DialogUtil.dismissLoadingDialog();
                        SoundPlayer.getInstance().playDefault(CheckGoodsOperateActivity.this);
                    }
                });
    }

    /**
     * 变更选中商品
     */
    public final void setCurrentGoods(ReviewGoods goods) {
        // 先重置上一个
        if (currentGoods != null) {
            // The previous goods is unmarked and resetState is called on it before the new one is
            // marked. Passing null clears the selection.
            currentGoods.selected = false;
            currentGoods.resetState();
        }
        currentGoods = goods;
        // 再更新目标
        if (currentGoods != null) {
            currentGoods.selected = true;
        }
    }

    /**
     * Fills and highlights the barcode and moves the goods to the top of goodsList. It then marks
     * the goods current and refreshes without a rebuild, so the move stays visible.
     */
    public final void selectGoods(ReviewGoods selectedGoods) {
        if (selectedGoods != null) {
            et_search.setText(selectedGoods.barCode);
            // 选中（高亮），方便直接修改
            et_search.selectAll();
            // 将选中的商品调到第一位
            goodsList.remove(selectedGoods);
            goodsList.add(0, selectedGoods);
            setCurrentGoods(selectedGoods);
            refreshGoodsList(false);
            // 扫码模式下选中后自动提交
            if (operateMode == 2) {
                // In scan mode a selection counts as one unit and is submitted 160 ms later
                // through btn_confirm.
                delayConfirm(160);
            }
        }
    }

    /**
     * Clears the selection and the search text. Passing needScroll as true also rebuilds goodsList
     * and the totals from currentBill; false only re-applies the list. The list scrolls to the top
     * either way.
     */
    public final void resetSearchState(boolean needScroll) {
        setCurrentGoods(null);
        et_search.setText("");
        refreshGoodsList(needScroll);
        // 滚动列表
        listView.setSelectionFromTop(0, 0);
    }


    // 关联事件 ================================================================
    @OnClick
    public void return_click() {
        // Exit happens through the listener's onCancel callback, which calls finishWithResult.
        DialogUtil.showEditDialog(this,
                "温馨提示",
                "确认退出" + operateName + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finishWithResult();
                    }
                });

    }

    @OnClick
    public void singleCheck() {
        // Each call builds a fresh dialog and fresh input bindings.
        singleCheckDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        singleCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != singleCheckDialog) {
                    singleCheckDialog = null;
                }
            }
        });

        singleCheckDialog.title(Integer.valueOf(R.string.DialogSingleCheckTitle), null);
        singleCheckDialog.maxWidth(null, getResources().getDimensionPixelOffset(R.dimen.dialogPaddingHorizontal));

        singleCheckDialog.cornerRadius(8f, null);

        // The custom layout is attached only when the dialog has no custom view yet.
        if (singleCheckDialog.getView().contentLayout.getCustomView() == null) {
            DialogCustomViewExtKt.customView(singleCheckDialog, R.layout.rf_binding_single_check_dialog, null, true, false, false, true);
        }

        // The buttons no longer close the dialog themselves. Cancel dismisses it explicitly, and
        // confirm leaves it open until a successful submit dismisses it.
        singleCheckDialog.noAutoDismiss();

        // 关闭时释放弹窗中的搜索输入框
        singleCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogSearchText = null;
            }
        });

        // The barcode field and the box-count field both come from the custom layout.
        dialogSearchText = singleCheckDialog.getView().findViewById(R.id.et_singleBarcode);
        final ClearEditText searchInput = singleCheckDialog.getView().findViewById(R.id.et_singleBoxNum);

        ImageView scanButton = singleCheckDialog.getView().findViewById(R.id.iv_singleScan);
        // Camera scans use code 119, whose result fills dialogSearchText and queries the goods.
        if (!StoragePaths.offlineMode) {
            scanButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestPermission(new String[]{Manifest.permission.CAMERA}, 119);
                }

            });
        } else {
            scanButton.setVisibility(View.GONE);
        }

        // Enter on the barcode moves focus to the box count and queries the goods. Enter on the
        // box count submits it.
        EditTextUtil.bindSearch(this, dialogSearchText, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {
                EditTextUtil.requestFocusDelayed(searchInput);
                querySingleGoods(dialogSearchText, result);
            }
        });
        EditTextUtil.bindSearch(this, searchInput, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {
                submitSingleGoodsBox(result);
            }
        });

        singleCheckDialog.negativeButton(Integer.valueOf(R.string.all_cancelButton), null, dialog -> {
            if (null != singleCheckDialog) {
                singleCheckDialog.dismiss();
            }
            return null;
        });

        singleCheckDialog.positiveButton(Integer.valueOf(R.string.all_confirmButton), null, dialog -> {
            submitSingleGoodsBox(searchInput.getText().toString());
            return null;
        });

        EditTextUtil.requestFocusDelayed(dialogSearchText);
        singleCheckDialog.show();
    }

    @OnClick
    public void tv_unit() {
        // Unit picker for the main screen's selected goods. The chosen unit's ratio multiplies the
        // typed quantity in validateOperate.
        if (currentGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        if (currentGoods.units == null) {
            DialogUtil.showErrorAndNotify(this, "该商品未设置单位");
            return;
        }
        // Names are listed in the same order as currentGoods.units, so a picked index maps
        // straight back to a unit.
        List selectionsText = new ArrayList();
        for (GoodsUnit unit : currentGoods.units) {
            selectionsText.add(unit.name);
        }
        ListPickerDialog listPickerDialog = new ListPickerDialog<String>(this, R.style.RF_TEXT_20, selectionsText);

        listPickerDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // The index must be in range for both lists.
                if (index < selectionsText.size() && index < currentGoods.units.size()) {
                    currentGoods.selectedUnit = currentGoods.units.get(index);
                    tv_unit.setText(currentGoods.selectedUnit.name);
                }
            }
        });
        listPickerDialog.setFooterText("请选择单位");
        listPickerDialog.show();
    }


    @OnClick
    public void btn_searchGoods() {
        searchGoods(et_search.getText().toString());
    }


    @OnClick
    public void btn_fastCheck() {
        DialogUtil.showTwoButtonDialog(this, "温馨提示",
                "确认快速复核所有商品吗？",
                "确认快速复核",
                "取消",
                new DialogUtil.ConfirmListener() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Fast review of the whole bill (type 3), started from the listener's
                        // onCancel callback.
                        submitReview(3);
                    }
                });
    }

    @OnClick
    public void btn_lockBox() {
        DialogUtil.showTwoButtonDialog(this, "温馨提示",
                "确认将扫描复核的商品封箱吗？",
                "确认封箱",
                "取消",
                new DialogUtil.ConfirmListener() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Seals as unfinished; submitSeal still honours isFinish from the reply.
                        confirmSealBoxes(false, "封箱");
                    }
                });
    }

    @OnClick
    public void btn_reset() {
        DialogUtil.showTwoButtonDialog(this, "温馨提示",
                "确认重新复核未封箱的商品？",
                "确认重新复核",
                "取消",
                new DialogUtil.ConfirmListener() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Re-review of the whole bill (type 4); success reloads the goods.
                        submitReview(4);
                    }
                });
    }

    /**
     * 执行复核操作前检查页面数据
     */
    public boolean validateOperate(int operationType) {
        // Every operation type needs a bill.
        if (currentBill == null) {
            DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "请先扫描" + operateName + "单号再操作");
            return false;
        } else if (operationType == 0 || operationType == 1) {
            if (currentGoods == null) {
                DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "请先扫描商品");
                EditTextUtil.requestFocusDelayed(et_search);
                return false;
            }
            String operateNumStr = et_operateNum.getText().toString();
            // Empty text is accepted in scan mode, where the quantity is 1.
            if (operateMode == 1 && TextUtils.isEmpty(operateNumStr)) {
                DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "请输入" + operateName + "数量");
                return false;
            }
            float operateNum;
            if (operateMode == 2) {
                operateNum = 1;
            } else {
                try {
                    operateNum = Float.parseFloat(operateNumStr);
                } catch (NumberFormatException e) {
                    DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "请输入" + operateName + "数量");
                    return false;
                }
            }
            // Zero and negative values are refused before conversion.
            if (operateNum <= 0) {
                DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "数量不能小于或等于0");
                return false;
            }
            // Converts to base quantity by the unit ratio: 2 of a ratio-12 unit becomes 24.
            if (currentGoods.selectedUnit != null) {
                operateNum = operateNum * (float) currentGoods.selectedUnit.ratio;
            }
            // A review may not exceed pendingQty, and a cancel may not exceed checkedQty.
            if (operationType == 0) {
                if (operateNum > currentGoods.pendingQty) {
                    DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "复核数量不能大于待" + operateName + "数量");
                    return false;
                }
            } else {
                if (operateNum > currentGoods.checkedQty) {
                    DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "取消数量不能大于已" + operateName + "数量");
                    return false;
                }
            }

            // The 99999 limit applies after conversion, so 10000 boxes of ratio 12 (120000) are
            // refused.
            if (operateNum > 99999) {
                DialogUtil.showErrorAndNotify(CheckGoodsOperateActivity.this, "数量不能大于99999");
                return false;
            }

            // Writes into currentGoods before any request is sent. A cancel of 24 stores
            // checkedQty as -24.
            currentGoods.operatedQty = operateNum;
            if (operationType == 0) {
                currentGoods.checkedQty = operateNum;
            } else {
                //取消用负数标记
                currentGoods.checkedQty = -operateNum;
            }
        }

        // Status codes by type: 0 gives "0", 1 gives "1", 3 gives "2" and 4 gives "3". For the
        // bill-level types this runs only if a goods happens to be selected.
        if (currentGoods != null) {
            currentGoods.reviewType = getBillTypeCode();
            if (operationType == 0) {
                currentGoods.reviewStatus = "0";
            } else if (operationType == 1) {
                currentGoods.reviewStatus = "1";
            } else if (operationType == 3) {
                currentGoods.reviewStatus = "2";
            } else if (operationType == 4) {
                currentGoods.reviewStatus = "3";
            }
        }

        return true;
    }

    /**
     * 查看单据操作记录
     */
    @OnClick
    public void btn_operateRecord() {
        // Opens the operation records for this bill, passing menu type 6, menuType, the bill id
        // and the bill type code. currentBill must be set.
        Intent intent = new Intent(CheckGoodsOperateActivity.this, BillsOperateRecordActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("mainMenuType", 6);
        mBundle.putInt("menuType", menuType);
        mBundle.putString("billsId", currentBill.billId);
        mBundle.putString("billsType", getBillTypeCode());

        intent.putExtras(mBundle);
        startActivityForResult(intent, 0, 4);
    }

    /**
     * 确认复核，打开取消开关时为取消复核
     */
    @OnClick
    public void btn_confirm() {
        // Toggle on gives type 1 (cancel review); toggle off gives type 0 (review).
        submitReview(tb_cancelCheck.isChecked() ? 1 : 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit confirmation instead of being passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // forceUpdate chooses between two layouts, and both must carry every bound view id.
        setContentView(StoragePaths.forceUpdate ? R.layout.rf_activity_inner_delivery_goods_operate_force_update : R.layout.rf_activity_inner_delivery_goods_operate);
        // 设置状态栏颜色
        setStatusBarColor(this, getResources().getColor(R.color.statusBarBackground));
        ButterKnife.bind(this);
        // Offline mode hides the camera button; otherwise it requests the camera with code 121.
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Without extras, workArea stays null and menuType stays 0, which yields empty type codes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            workArea = (WorkArea) extras.getSerializable("workAreaModal");
            menuType = extras.getInt("menuType");
        }
        // setupBill is deferred by 40 ms on a main-thread Handler.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupBill();
            }
        }, 40);

    }

    @Override
    public void startScan(int requestCode) {
        // Starts the camera scanner with the caller's request code.
        ScanActivity.startForResult(this, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.debug(tag, "resultCode = " + resultCode);
        // 100、121、131、132：扫码返回；119：单品封箱弹窗扫码返回；1006：单据有更新
        switch (resultCode) {
            // Dispatch is on resultCode. A null intent ends the method on every branch.
            case 100:
            case 121:
            case 131:
            case 132:
                // 返回信息带到界面
                if (intent == null) {
                    return;
                }
                String barcode = intent.getExtras().getString("data");
                if (TextUtils.isEmpty(barcode)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }
                LogUtil.debug("扫一扫返回数据 = ", barcode);
                // 132 feeds the transfer dialog's location field; the other scan codes search the
                // bill's goods.
                if (resultCode == 132) {
                    if (transferHelper != null) {
                        transferHelper.fillInput(barcode, true);
                    }
                } else {
                    searchGoods(barcode);
                }
                break;
            // This branch has no break, so it continues into the 1006 check, which reloads only
            // when the extras carry isUpdateBills true.
            case 119:
                if (intent == null) {
                    return;
                }
                String dialogBarcode = intent.getExtras().getString("data");
                if (TextUtils.isEmpty(dialogBarcode)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                } else {
                    LogUtil.debug("扫一扫返回数据 = ", dialogBarcode);
                    if (null != dialogSearchText) {
                        dialogSearchText.setText(dialogBarcode);
                        querySingleGoods(dialogSearchText, dialogBarcode);
                    }
                }
                // 继续检查单据是否有更新
            case 1006:
                if (intent == null) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                // Reloads the bill when the returning screen reports changes.
                if (bundle != null && bundle.getBoolean("isUpdateBills")) {
                    DialogUtil.showLoading(this, "更新中...");
                    loadBillGoods("更新");
                }
                break;
            default:
                break;
        }
    }


}
