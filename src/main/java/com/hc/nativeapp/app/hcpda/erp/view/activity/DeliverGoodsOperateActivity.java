/*
 * Screen for viewing or editing the goods rows of one bill. The bill comes from the static
 * DeliverGoodsDetailActivity.currentBills. Typed, scanned or camera codes flow through
 * onBarcodeInput into handleGoods, which either sets a matching row's quantity or builds a new
 * row. onCreate binds the views and reads the flags first; initBill then runs 40 ms later and
 * calls initView, which creates the adapter, before loadBillGoods hands it the rows. Edits end in
 * refreshList, or in updateTotals from the adapter, which recounts totals, writes them into the
 * bill, saves local drafts and sets isModified for finishWithResult.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.DeliverGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;

import base.BaseActivity;
import logging.Logger;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

/**
 * Holds the bill, its row list and the mode flags that the scan, dialog and adapter callbacks all
 * read and change.
 */
public class DeliverGoodsOperateActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {

    @BindView(ResourceIds.ll_navi)
    RelativeLayout ll_navi;
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(ResourceIds.btn_appendGoods)
    LinearLayout btn_appendGoods;
    @BindView(ResourceIds.tv_appendGoods)
    TextView tv_appendGoods;
    @BindView(ResourceIds.tb_matchMode)
    ToggleButton tb_matchMode;
    @BindView(ResourceIds.tv_matchMode)
    TextView tv_matchMode;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum;
    @BindView(ResourceIds.tv_totalGoodsNum)
    TextView tv_totalGoodsNum;
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(ResourceIds.btn_deleteAll)
    Button btn_deleteAll;

    /**
     * Read once when the activity is constructed and used as the owner for catalogue lookups in
     * handleGoods and the fuzzy search.
     */
    public String ownerCode = AppSession.getInstance().getShopCode();

    /**
     * loadBillGoods replaces this with the bill's own list, and the adapter is given the same
     * object, so in-place edits here are what the list shows after refreshList.
     */
    public List goodsList = new ArrayList();
    public DeliverGoodsOperateAdapter adapter;
    /**
     * Set only in initBill, from the history flag and the bill status.
     */
    public int operateMode;      //0 查看，1 操作
    public int totalOperateCount = 0;
    public boolean isMatchFuzzy = false;         //模糊匹配模式
    /**
     * When true, a code first updates a matching row; when false, every code builds a new row.
     * onCreate starts it as the opposite of isMultiGoodsAuth.
     */
    public boolean isAppendMode = true;
    public boolean isMultiGoodsAuth = false;
    public boolean isHistoryBills;
    public DeliverGoodsBillsModal bill = null;
    /**
     * Set by every updateTotals call and checked by finishWithResult to decide on result code
     * 1005.
     */
    public boolean isModified = false;
    /**
     * True applies a matched quantity at once, and false opens the quantity dialog.
     * initScanModeSwitch loads it per user.
     */
    public boolean isScanMode = true;


    /**
     * Despite the name, this runs the full initBill setup (mode, views, adapter, rows), not just a
     * redraw. These static accessors let the anonymous callbacks reach the activity's fields.
     */
    public static void refreshListStatic(DeliverGoodsOperateActivity activity) {
        activity.initBill();
    }

    public static boolean isScanModeOf(DeliverGoodsOperateActivity activity) {
        return activity.isScanMode;
    }

    public static boolean setScanModeOf(DeliverGoodsOperateActivity activity, boolean value) {
        activity.isScanMode = value;
        return activity.isScanMode;
    }

    public static String getUserCodeOf(DeliverGoodsOperateActivity activity) {
        return activity.userCode;
    }

    public static DeliverGoodsBillsModal getBillOf(DeliverGoodsOperateActivity activity) {
        return activity.bill;
    }

    public static List getGoodsListOf(DeliverGoodsOperateActivity activity) {
        return activity.goodsList;
    }

    public static void refreshListOf(DeliverGoodsOperateActivity activity) {
        activity.refreshList();
    }
    public static String getUserCodeForLog(DeliverGoodsOperateActivity activity) {
        return activity.userCode;
    }

    /**
     * Must run after onCreate has bound the views and set isHistoryBills and isMultiGoodsAuth.
     * With no current bill, it reports an error and closes the screen.
     */
    private void initBill() {
        bill = DeliverGoodsDetailActivity.currentBills;

        if(bill == null) {
            DialogUtil.showErrorMessage("单据异常，请重试");
            SoundPlayer.getInstance().playDefault(this);
            finishPage(8);
            return;
        }
        // Example: a non-history bill with status 2 gets operateMode 0, so search, clear-all and
        // the append toggle are hidden. Statuses 0, 1 and 3 get 1.
        if (isHistoryBills) {
            operateMode = 0;
        } else {
            if(bill.status == 1 || bill.status == 3 || bill.status == 0) {
                operateMode = 1;
            } else {
                operateMode = 0;
            }
        }


        tb_matchMode.setOnCheckedChangeListener(this);

        if(!isMultiGoodsAuth || operateMode == 0) {
            btn_appendGoods.setVisibility(View.GONE);
        }

        // Order matters: initView creates the adapter that loadBillGoods fills, and in the reverse
        // order the adapter would still be null.
        initView();
        loadBillGoods();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_deliver_goods_operate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.navigationBar));
        ButterKnife.bind(this);

        // In offline mode the camera button is hidden; otherwise a tap asks for camera permission
        // first.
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

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isHistoryBills = bundle.getBoolean("isHistoryBills");
        }

        if (isHistoryBills) {
            int color = getResources().getColor(ColorRes.historyNavigationBar);
            BaseActivity.setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }

        // With multi-goods auth on, the screen starts in new-row mode and the toggle is offered.
        // Without it, append mode stays fixed because initBill hides the toggle.
        isMultiGoodsAuth = AppSession.getInstance().serverSystemPara.billsMultiGoodsAuthModal.transfer;
        isAppendMode = !isMultiGoodsAuth;
        tv_appendGoods.setText(isMultiGoodsAuth ? "新增" : "追加");
        //商品条码
        GoodsBarcodeUtils.setSearchHintWithOptions(et_search, "输入条码、编码搜索");

        initScanModeSwitch();

        // 使用 Handler 延迟 40 毫秒执行操作
        Handler handler = new Handler();
        // initBill is posted to run 40 ms later and reads only state set above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListStatic(DeliverGoodsOperateActivity.this);
            }
        }, 40); // 延迟 40 毫秒

    }

    /**
     * Only operate mode hooks the search box to onBarcodeInput. In view mode, initView hides the
     * box and it just loses focus.
     */
    private void initSearchInput() {
        if (operateMode == 1) {
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(String keyWord) {
                    onBarcodeInput(keyWord);
                }
            });
        } else {
            et_search.clearFocus();
        }
    }

    private void refreshList() {
        updateTotals();
        adapter.setGoods(goodsList);

        // Matched and new rows go to index 0 when goodsScanSort is on, so the list scrolls to the
        // top to show them.
        if (StoragePaths.goodsScanSort) {
            listView.setSelectionFromTop(0, 0);
        }
    }

    @Override
    public void openScanner() {
        ScanActivity.startForResult(this, 100);
    }

    /**
     * Central edit step. Editable bills (status 0, 1 or 3) may take goods from the store
     * catalogue, while any other status accepts only rows already in the bill, capped at each
     * row's returnNumber. modal is a catalogue item, matchedModal is a bill row already picked by
     * fuzzy lookup, and isAutoComplete makes modal replace the database query.
     */
    public void handleGoods(String keyword, PdaGoodsModal modal, DeliverGoodsModal matchedModal, boolean isAutoComplete) {
        DeliverGoodsModal targetModal = null;
        boolean foundMatch = false;
        int matchScore;

        //可编辑状态的单据，可以加入单据外的商品
        if (bill.status == 1 || bill.status == 3 || bill.status == 0) {
            if (isAppendMode) {
                //追加
                for (int i = 0, size = goodsList.size(); i < size; i++) {
                    targetModal = (DeliverGoodsModal) goodsList.get(i);
                    // A positive result means the keyword hit this row, and that number becomes
                    // the row's new quantity; zero or less means no match.
                    matchScore = GoodsBarcodeUtils.computeMatchScore(keyword, targetModal.barCode, targetModal.productCode, targetModal.goodsCode,
                            targetModal.goodsName, targetModal.barCodeListStr,
                            targetModal.bigBarCode, targetModal.bigConvertNum, targetModal.middleBarCode, targetModal.middleConvertNum,
                            targetModal.operateNum, false);
                    if (matchScore > 0) {
                        foundMatch = true;
                        // Scan mode applies the quantity at once. Manual mode opens an
                        // asynchronous dialog, so the code below still moves the row to the top
                        // before the user confirms.
                        if (isScanMode) {
                            int maxNum = 99999;
                            if (matchScore > maxNum) {
                                DialogUtil.showSuccessMessage("数量不能大于" + maxNum);
                                SoundPlayer.getInstance().playDefault(this);
                                return;
                            }
                            targetModal.operateNum = matchScore;
                        } else {
                            showQuantityDialog(targetModal, targetModal.operateNum, false);
                        }
                        // With goodsScanSort, the row is taken out here and reinserted at index 0
                        // further down, which moves it to the top. The break is needed because the
                        // loop bound was read before the removal.
                        if (StoragePaths.goodsScanSort) {
                            goodsList.remove(targetModal);
                        }
                        break;
                    }
                }
            }
            // Also reached whenever isAppendMode is false, so each code then adds a separate row
            // even for goods already listed.
            if (!foundMatch) {
                PdaGoodsModal goodsModal;
                if (isAutoComplete) {
                    goodsModal = modal;
                } else {
                    goodsModal = GoodsDatabase.findGoodsWithCondition(keyword, ownerCode);
                }
                // For an unknown code, the user is told and the list is left untouched.
                if (goodsModal == null) {
                    DialogUtil.showConfirmDialog(this, AppSession.getInstance().getShopName(),
                            GoodsBarcodeUtils.buildScanMessage(keyword), "我知道了");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }

                // The new row is built from the catalogue item and tied to this bill by billsId.
                targetModal = new DeliverGoodsModal();
                targetModal.initWithPdaGoodsModal(goodsModal);
                targetModal.billsId = bill.billsId;

                // In manual mode the row is not added here; showQuantityDialog adds it only on
                // confirm.
                if (!isScanMode) {
                    showQuantityDialog(targetModal, targetModal.operateNum, true);
                    return;
                } else {
                    targetModal.operateNum = GoodsBarcodeUtils.computeMatchScore(keyword, targetModal.barCode, targetModal.productCode, targetModal.goodsCode,
                            targetModal.goodsName, targetModal.barCodeListStr,
                            targetModal.bigBarCode, targetModal.bigConvertNum, targetModal.middleBarCode, targetModal.middleConvertNum,
                            targetModal.operateNum, true);
                    // The new row is added exactly once: appended here when goodsScanSort is off,
                    // or put at index 0 below when it is on.
                    if (!StoragePaths.goodsScanSort) {
                        goodsList.add(targetModal);
                    }
                }
            }
        } else {
            // In this branch nothing outside the bill can be added. With an empty list the loop
            // body never runs, so the not-in-bill message shows even when matchedModal is set.
            for (int i = 0, size = goodsList.size(); i < size; i++) {
                targetModal = (DeliverGoodsModal) goodsList.get(i);
                // A row picked by fuzzy lookup replaces each list entry in the test, so the loop
                // settles on it in the first pass when it matches.
                if (matchedModal != null) {
                    targetModal = matchedModal;
                }
                matchScore = GoodsBarcodeUtils.computeMatchScore(keyword, targetModal.barCode, targetModal.productCode, targetModal.goodsCode,
                        targetModal.goodsName, targetModal.barCodeListStr,
                        targetModal.bigBarCode, targetModal.bigConvertNum, targetModal.middleBarCode, targetModal.middleConvertNum,
                        targetModal.operateNum, false);
                if (matchScore > 0) {
                    foundMatch = true;
                    if (isScanMode) {
                        //判断是否大于可退数量
                        int maxNum = targetModal.returnNumber;
                        if (matchScore > maxNum) {
                            DialogUtil.showSuccessMessage("数量不能超过单据中该商品的发货数");
                            SoundPlayer.getInstance().playDefault(this);
                            return;
                        }
                        targetModal.operateNum = matchScore;
                    } else {
                        showQuantityDialog(targetModal, targetModal.operateNum, false);
                    }
                    if (StoragePaths.goodsScanSort) {
                        goodsList.remove(targetModal);
                    }
                    break;
                }
            }
            if (!foundMatch) {
                DialogUtil.showConfirmDialog(this, "温馨提示", "此商品" + keyword + "不在单据中，待发货单只能选择单据内的商品", "我知道了");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
        }

        targetModal.updateUnfoldStatus(goodsList);
        // This re-inserts the row removed in the loop, or places the new row, at index 0, for
        // matched and new rows alike.
        if (StoragePaths.goodsScanSort) {
            goodsList.add(0, targetModal);
        }

        //离线保存商品
        if (isScanMode && bill.status == 1 && bill.isLocalBills) {
            targetModal.save();
        }

        refreshList();
    }

    @OnClick(ResourceIds.btn_return)
    public void return_click() {

        finishWithResult();
    }

    @OnClick(ResourceIds.btn_appendGoods)
    public void btn_appendGoods() {
        // Only reachable when initBill left the button visible.
        isAppendMode = !isAppendMode;
        String str = isAppendMode ? "追加" : "新增";
        tv_appendGoods.setText(str);
        DialogUtil.showToast(this, "已切换到" + str + "模式");
    }

    @OnClick(ResourceIds.btn_deleteAll)
    public void btn_deleteAll() {
        String alertTitle = "温馨提示";

        // Local draft bills get a different title that names the local draft's goods.
        if (bill.status == 1 && bill.isLocalBills) {
            alertTitle = "本操作将会清空本地草稿单的商品";
        }

        DialogUtil.showOkCancelDialog(this, alertTitle, "确定要继续清空所选的商品吗？", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                Logger.debug(getUserCodeForLog(DeliverGoodsOperateActivity.this) + " btn_deleteAll billsId: " + getBillOf(DeliverGoodsOperateActivity.this).billsId);
                for (int i = 0, size = getGoodsListOf(DeliverGoodsOperateActivity.this).size(); i < size; i++) {
                    DeliverGoodsModal good = (DeliverGoodsModal) getGoodsListOf(DeliverGoodsOperateActivity.this).get(i);
                    good.operateNum = 0;
                }
                // Removes every stored row with this billsId through LitePal, whatever the bill's
                // status. The list is then emptied, and refreshList recounts the totals to zero
                // and saves a local draft bill.
                Operator.deleteAll(DeliverGoodsModal.class, "billsId = ?", getBillOf(DeliverGoodsOperateActivity.this).billsId);
                getGoodsListOf(DeliverGoodsOperateActivity.this).clear();
                refreshListOf(DeliverGoodsOperateActivity.this);
            }
        });
    }

    /**
     * Common entry point for typed, scanned and camera codes.
     */
    public void onBarcodeInput(String value) {
        if (value == null) {
            return;
        }

        // Example: "ab 12" becomes "ab12" before any matching.
        value = value.replaceAll(" ", "");

        if (!AppSession.getInstance().settings.keepSearchInput) {
            et_search.setText(value);
        }

        // Selecting the text lets the next scan overwrite it instead of appending to it.
        et_search.selectAll();

        //模糊匹配时先选择商品
        if (isMatchFuzzy) {
            // Editable bills search the store catalogue and pass the chosen item as modal. Others
            // search only the bill rows and pass the chosen row as matchedModal. Either way, the
            // item's matchBarcode becomes the keyword.
            if (bill.status == 1 || bill.status == 3 || bill.status == 0) {
                GoodsBarcodeUtils.lookupGoodsInStore(this, value, ownerCode, AppSession.getInstance().getShopName(), new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String keyword, Object goods) {
                        PdaGoodsModal goodsModal = (PdaGoodsModal) goods;
                        handleGoods(goodsModal.matchBarcode, goodsModal, null, true);
                    }
                });
            } else {
                GoodsBarcodeUtils.lookupGoodsInListSimple(this, value, goodsList, "单据", new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String keyword, Object goods) {
                        DeliverGoodsModal deliverGoodsModal = (DeliverGoodsModal) goods;
                        handleGoods(deliverGoodsModal.matchBarcode, null, deliverGoodsModal, true);
                    }
                });
            }
        } else {
            // Exact mode passes neither item, so handleGoods queries the goods database itself.
            handleGoods(value, null, null, false);
        }
    }

    public void finishWithResult() {
        // Result code 1005 tells the caller that rows or totals changed; with no change, no result
        // is set.
        if (isModified) {
            setResult(1005);
        }
        finishPage(8);
    }

    //0 扫描模式（直接加入），1 手动模式（弹出数量输入框）
    public final void initScanModeSwitch() {
        // The mode is remembered per user under userCode + "ScanMode" and defaults to scan mode.
        // initView later sets the segment's final visibility from operateMode.
        if (StoragePaths.switchGoodsScanMode) {
            MMKV mmkv = MMKV.defaultMMKV();
            isScanMode = mmkv.getBoolean(userCode + "ScanMode", true);
            segmentControlView.setSelectedIndex(isScanMode ? 0 : 1);
            segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override
                public void onSegmentChanged(int newIndex) {
                    isScanMode = (newIndex == 0);
                    mmkv.encode(userCode + "ScanMode", isScanModeOf(DeliverGoodsOperateActivity.this));
                }
            });
        } else {
            segmentControlView.setVisibility(View.GONE);
        }
    }

    public final void loadBillGoods() {
        // Shows the bill's stored total rather than a recount and does not set isModified, so just
        // opening the screen reports no change.
        totalOperateCount = bill.totalNumber;
        goodsList = bill.getGoodsList();
        tv_totalGoodsNum.setText("" + goodsList.size());
        tv_totalOperateNum.setText("" + totalOperateCount);

        adapter.setGoods(goodsList);
    }

    public void requestCameraPermission() {
        requestPermission(new String[]{Manifest.permission.CAMERA});
    }

    //CompoundButton.OnCheckedChangeListener
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the match-mode toggle is handled; it switches onBarcodeInput between fuzzy lookup
        // and exact matching.
        if (buttonView.getId() == ResourceIds.tb_matchMode) {
            isMatchFuzzy = isChecked;
            String str = isChecked ? "模糊匹配" : "精准匹配";
            tv_matchMode.setText(str);
            DialogUtil.showToast(this, "已切换到商品" + str + "模式");
        }
    }

    /**
     * Also serves as the adapter's change hook. Example: rows with quantities 3 and 5 show 2 goods
     * and a total of 8, and bill.totalNumber becomes 8.
     */
    public void updateTotals() {
        totalOperateCount = 0;
        DeliverGoodsModal goods;
        for (int i = 0, size = goodsList.size(); i < size; i++) {
            goods = (DeliverGoodsModal) goodsList.get(i);
            totalOperateCount += goods.operateNum;
        }

        tv_totalGoodsNum.setText("" + goodsList.size());
        tv_totalOperateNum.setText("" + totalOperateCount);

        //需要更新bill totalNumber
        bill.totalNumber = totalOperateCount;
        // Only local draft bills (status 1) are persisted. isModified is set even when the total
        // did not change.
        if (bill.status == 1 && bill.isLocalBills) {
            bill.save();
        }
        isModified = true;
    }


    public final void initView() {
        if (isHistoryBills) {
            tv_navTitle.setText("商品列表");
        } else {
            tv_navTitle.setText("添加调拨商品");
        }

        // The segment and the title share the header: the segment shows only when editing with
        // switchGoodsScanMode on.
        if (operateMode == 1 && StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.VISIBLE);
            tv_navTitle.setVisibility(View.GONE);
        } else {
            segmentControlView.setVisibility(View.GONE);
            tv_navTitle.setVisibility(View.VISIBLE);
        }

        if (operateMode != 1) {
            layout_goodsBarCode.setVisibility(View.GONE);
            btn_deleteAll.setVisibility(View.GONE);
        }

        initSearchInput();

        // The adapter gets the mode, the bill status and whether the bill is local, and its change
        // callback recounts totals.
        adapter = new DeliverGoodsOperateAdapter(this);
        adapter.mode = operateMode;
        adapter.operateType = bill.status;
        adapter.editable = bill.isLocalBills;
        adapter.dataChangeListener = new DeliverGoodsOperateAdapter.DataChangeListener() {
            @Override
            public void onDataChanged() {
                updateTotals();
            }
        };

        listView.setAdapter(adapter);
    }

    //弹出数量输入框
    public final void showQuantityDialog(final DeliverGoodsModal modal, int quantity, final boolean isMaualAppend) {
        // isMaualAppend marks a new row that is not yet in the list. A zero quantity opens with an
        // empty field.
        InputDialogUtils.showInputDialog(this, modal.barCode + "-" + modal.goodsName, quantity == 0 ? "" : "" + quantity, "请输入数量",
                "确定", "取消", true, true, 2, 5, new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String input) {
                        // Empty or non-positive input keeps the dialog open and shows a message.
                        if (TextUtils.isEmpty(input)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        } else if (Integer.parseInt(input) <= 0) {
                            DialogUtil.showSuccessMessage("数量不能小于1");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onConfirm(String input) {
                        if(input == null) return ;
                        int inputNum = Integer.parseInt(input);
                        // Input is clamped, not rejected: for status 2, a value above returnNumber
                        // becomes returnNumber (15 against 10 gives 10), then anything above 99999
                        // becomes 99999.
                        if (getBillOf(DeliverGoodsOperateActivity.this).status == 2) {
                            int maxNum = modal.returnNumber;
                            if (inputNum > maxNum) {
                                DialogUtil.showSuccessMessage("数量不能超过单据中该商品的发货数");
                                inputNum = maxNum;
                            }
                        }

                        int maxNum = 99999;
                        if (inputNum > maxNum) {
                            DialogUtil.showSuccessMessage("数量不能大于" + maxNum);
                            inputNum = maxNum;
                        }

                        modal.operateNum = inputNum;
                        // New rows enter the list only on confirm, at index 0 when goodsScanSort is
                        // on and at the end otherwise. Cancelling adds nothing.
                        if (isMaualAppend) {
                            modal.updateUnfoldStatus(getGoodsListOf(DeliverGoodsOperateActivity.this));
                            if (StoragePaths.goodsScanSort) {
                                getGoodsListOf(DeliverGoodsOperateActivity.this).add(0, modal);
                            } else {
                                getGoodsListOf(DeliverGoodsOperateActivity.this).add(modal);
                            }

                        }

                        // Saves the row of a local draft here, which covers manual-mode edits that
                        // handleGoods does not save.
                        if (getBillOf(DeliverGoodsOperateActivity.this).status == 1 && getBillOf(DeliverGoodsOperateActivity.this).isLocalBills) {
                            modal.save();
                        }
                        refreshListOf(DeliverGoodsOperateActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled; the scanned text in the "data" extra then takes the
        // same path as typed input.
        if (resultCode != 100) return;
        if (data != null) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("data");
            if (TextUtils.isEmpty(scanResult)) {
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
            //拿到扫描数据后的操作逻辑
            LogUtil.error("扫一扫返回数据 = ", scanResult);
            onBarcodeInput(scanResult);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through return_click, so the change result is set before the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
