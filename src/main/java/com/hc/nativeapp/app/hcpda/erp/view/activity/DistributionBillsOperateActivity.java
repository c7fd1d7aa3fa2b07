/*
 * Lets the user view or edit the goods rows of the distribution bill held in
 * DistributionBillsDetailActivity.currentBills. onCreate reads the intent flags and server
 * settings, then posts initBills, which binds the bill, configures the views and attaches the list
 * adapter. Scanned or typed codes pass through handleSearchText into addGoods, which either sets
 * the quantity of a matching row or, for statuses 0, 1 and 3, builds a new row from the goods
 * database; quantities can also come from showQuantityDialog. Changes end in refreshAfterChange,
 * which recomputes totals, saves local status-1 drafts and redraws the list from the shared
 * goodsList that all of these methods edit in place.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.hc.nativeapp.app.hcpda.erp.adapter.DistributionBillsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.DistributionBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DistributionGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.AppSession;
import app.util.EditTextUtil;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import base.BaseActivity;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.Operator;

public class DistributionBillsOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(ResourceIds.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;
    @BindView(ResourceIds.tb_matchMode)
    ToggleButton tb_matchMode;
    @BindView(ResourceIds.tv_matchMode)
    TextView tv_matchMode;
    @BindView(ResourceIds.ll_navi)
    RelativeLayout ll_navi;
    @BindView(ResourceIds.btn_appendGoods)
    LinearLayout btn_appendGoods;
    @BindView(ResourceIds.tv_appendGoods)
    TextView tv_appendGoods;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.tv_totalGoodsNum)
    TextView tv_totalGoodsNum;
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.btn_deleteAll)
    Button btn_deleteAll;
    @BindView(ResourceIds.layout_operateButton)
    LinearLayout layout_operateButton;
    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum;
    @BindView(ResourceIds.layout_totalNum1)
    LinearLayout layout_totalNum1;

    @BindView(ResourceIds.tv_totalGoodsNum1)
    TextView tv_totalGoodsNum1;
    @BindView(ResourceIds.tv_totalBillsOperateNum)
    TextView tv_totalBillsOperateNum;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.tv_operateNumText)
    TextView tv_operateNumText;
    @BindView(ResourceIds.tv_totalOperateNum1)
    TextView tv_totalOperateNum1;
    @BindView(ResourceIds.layout_sort)
    LinearLayout layout_sort;
    @BindView(ResourceIds.tv_sortByBand)
    TextView tv_sortByBand;
    @BindView(ResourceIds.tv_sortByCategory)
    TextView tv_sortByCategory;

    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(ResourceIds.rl_sortByStorageLoation)
    RelativeLayout rl_sortByStorageLoation;
    @BindView(ResourceIds.tv_sortByStorageLoation)
    TextView tv_sortByStorageLoation;

    /**
     * When true, a scan writes the matched quantity straight into the row; when false, the
     * quantity dialog opens instead. initScanModeSwitch restores it from MMKV and keeps it in sync
     * with segmentControlView.
     */
    public boolean isScanMode = true;
    /**
     * Shop code passed as the store key to goods lookups in the local database and in
     * GoodsBarcodeUtils.
     */
    public String operatorKey = AppSession.getInstance().getShopCode();
    public DistributionBillsOperateAdapter adapter;
    /**
     * Untyped list that refreshTotalViews reloads from bills.getGoodsList(); every reader casts
     * its items to DistributionGoodsModal, so only those may be put in it.
     */
    public List goodsList = new ArrayList<>();
    public int operateType;//0:表示单据查看,1:表示单据操作
    public boolean enableBatchOperate;
    public boolean isHistoryBills;
    public int totalOperateNum = 0;
    /**
     * Mirrors tb_matchMode through onCheckedChanged and decides whether handleSearchText does a
     * lookup first or passes the text straight to addGoods.
     */
    public boolean isFuzzyMatch = false;
    /**
     * In statuses 0, 1 and 3, true lets a scan add to an existing matching row and false always
     * creates a new row; onCreate sets it to the opposite of isMultiGoodsAuth.
     */
    public boolean isAppendMode = true;
    public boolean isMultiGoodsAuth = false;
    // 排序状态: 0 不排序，1 降序，2 升序
    public int sortByBandState = 0;
    public int sortByCategoryState = 0;
    public int sortByStorageState = 0;
    public String pendingScanText = "";
    public DistributionBillsModal bills = null;
    /**
     * Set by updateTotals after any change and read by finishWithResult to decide whether to set a
     * result code.
     */
    public boolean isBillsChanged = false;
    public boolean enablePickingAndCheck = false;

    /**
     * Runs from the delayed post in onCreate, so operateType, isMultiGoodsAuth and the bound views
     * are already set when it reads them. If currentBills is null it shows an error and closes the
     * page before any view set-up.
     */
    private void initBills() {
        this.bills = DistributionBillsDetailActivity.currentBills;
        if (bills == null) {
            DialogUtil.showErrorMessage("单据异常，请重试");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;
        }

        ServerSystemParaModal systemPara = AppSession.getInstance().serverSystemPara;
        if (systemPara != null) {
            enablePickingAndCheck = systemPara.isEnablePickingAndCheckGoods;
        }

        tb_matchMode.setOnCheckedChangeListener(this);
        // The append/new switch is shown only to users with multi-goods authority and only in
        // operate mode; otherwise isAppendMode keeps the value onCreate gave it.
        if (!isMultiGoodsAuth || operateType == 0) {
            btn_appendGoods.setVisibility(View.GONE);
        }

        initViews();
        refreshTotalViews();
    }

    /**
     * Chooses visibility and labels from operateType and bills.status, then creates the adapter.
     * It dereferences bills, so it must run after initBills has confirmed the bill is not null.
     */
    public final void initViews() {
        if (operateType == 1 && StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.VISIBLE);
            tv_navTitle.setVisibility(View.GONE);
        } else {
            segmentControlView.setVisibility(View.GONE);
            tv_navTitle.setVisibility(View.VISIBLE);
        }

        LogUtil.debug(tag, "isBillsShowLocation = " + AppSession.getInstance().serverSystemPara.isBillsShowLocation);
        if (!AppSession.getInstance().serverSystemPara.isBillsShowLocation) {
            rl_sortByStorageLoation.setVisibility(View.GONE);
        }

        // Status 2 in operate mode uses the second totals bar (layout_totalNum1), and every other
        // status uses layout_totalNum; refreshTotalViews and updateTotals write into the matching
        // bar.
        if (operateType == 1) {
            if (bills.status == 2) {
                tv_navTitle.setText("请选择发货商品数量");
                layout_totalNum.setVisibility(View.GONE);
            } else {
                tv_navTitle.setText("添加商品");
                layout_totalNum1.setVisibility(View.GONE);
            }
            layout_operateButton.setVisibility(enableBatchOperate ? View.VISIBLE : View.GONE);
        } else {
            tv_navTitle.setText("商品列表");
            layout_goodsBarCode.setVisibility(View.GONE);
            layout_totalNum1.setVisibility(View.GONE);
            btn_deleteAll.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);
        }

        // Only status 2 depends on enablePickingAndCheck; statuses 5, 6 and any unlisted status
        // all receive the same label.
        if (bills.status == 2) {
            if (enablePickingAndCheck) {
                tv_operateNumText.setText("发货数量");
            } else {
                tv_operateNumText.setText("计划配送");
            }
        } else if (bills.status == 8) {
            tv_operateNumText.setText("发货/配送");
        } else if (bills.status == 4) {
            tv_operateNumText.setText("收货/发货");
        } else if (bills.status == 5
                || bills.status == 6) {
            tv_operateNumText.setText("计划配送");
        } else {
            tv_operateNumText.setText("计划配送");
        }

        initSearchInput();

        // The adapter copies the view mode, bill status, draft flag and picking setting, so these
        // fields must be set before rows are shown. Its change listener calls updateTotals, which
        // keeps the header totals current when a row is edited inside the list.
        adapter = new DistributionBillsOperateAdapter(this);
        adapter.viewMode = operateType;
        adapter.stockHidden = isHistoryBills;
        adapter.billType = bills.status;// 单据状态
        adapter.draft = bills.isLocalBills;// 是否是草稿单
        adapter.useOperateNum = enablePickingAndCheck;// 是否使用了拣货和复核流程
        adapter.deptCode = bills.deliveryCode;
        adapter.listener = new DistributionBillsOperateAdapter.OnChangeListener() {
            @Override
            public void onChanged() {
                updateTotals();
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Reloads goodsList from the bill and fills the header from the bill's stored totals, not a
     * fresh sum. For example, status 4 shows totalReceiveNumber, statuses 5 and 6 show
     * totalBillsOperateNumber, and status 2 in operate mode fills the second bar with three
     * values.
     */
    private void refreshTotalViews() {
        goodsList = bills.getGoodsList();
        if (operateType == 1 && bills.status == 2) { //拣货状态
            tv_totalGoodsNum1.setText(goodsList.size() + "");
            tv_totalBillsOperateNum.setText(bills.totalBillsOperateNumber + "");
            tv_totalOperateNum1.setText(bills.totalNumber + "");
        } else if (bills.status == 4) {
            tv_totalGoodsNum.setText(goodsList.size() + "");
            tv_totalOperateNum.setText(bills.totalReceiveNumber + "");
        } else if (bills.status != 5 && bills.status != 6) {
            tv_totalGoodsNum.setText(goodsList.size() + "");
            tv_totalOperateNum.setText(bills.totalNumber + "");
        } else {
            tv_totalGoodsNum.setText(goodsList.size() + "");
            tv_totalOperateNum.setText(bills.totalBillsOperateNumber + "");
        }

        // The adapter is handed the same list object that addGoods and the sort handlers later
        // change in place.
        adapter.setModals(goodsList);
    }

    /**
     * Only operate mode routes search input to handleSearchText; view mode just drops focus, so
     * typed text does nothing.
     */
    private void initSearchInput() {
        if (operateType == 1) {
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(String text) {
                    handleSearchText(text);
                }
            });
        } else {
            et_search.clearFocus();
        }
    }

    /**
     * The result is set only when something changed, so the caller receives no result code for a
     * visit that made no edits.
     */
    public void finishWithResult() {
        if (isBillsChanged) {
            setResult(1005);
        }
        closePage(8);
    }

    public void requestCameraPermission() {
        checkPermissions(new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Entry point for both typed search text and camera results. Null input is ignored. Every
     * space is stripped, so "69 01" becomes "6901" before matching.
     */
    public void handleSearchText(String text) {
        if (text == null) {
            return;
        }
        text = text.replaceAll(" ", "");
        // When keepSearchInput is off, the field is rewritten with the space-free text; selectAll
        // then lets the next scan replace it.
        if (!AppSession.getInstance().settings.keepSearchInput) {
            et_search.setText(text);
        }
        et_search.selectAll();

        // Fuzzy lookups pick the source by status: statuses other than 0, 1 and 3 may only match
        // rows already in the bill, while those three search the whole store catalogue. Either way
        // the pick is passed to addGoods with isFuzzyMatch true.
        if (isFuzzyMatch) {
            if (bills.status != 1 && bills.status != 3 && bills.status != 0) {
                GoodsBarcodeUtils.lookupGoodsInListSimple(this, text, goodsList, "单据", new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String barcode, Object goodsModal) {
                        DistributionGoodsModal dmodal = (DistributionGoodsModal) goodsModal;
                        addGoods(dmodal.matchBarcode, null, dmodal, true);
                    }
                });
            } else {
                GoodsBarcodeUtils.lookupGoodsInStore(this, text, operatorKey, AppSession.getInstance().getShopName(), new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String barcode, Object goodsModal) {
                        PdaGoodsModal pdaGoodsModal = (PdaGoodsModal) goodsModal;
                        addGoods(pdaGoodsModal.matchBarcode, pdaGoodsModal, null, true);
                    }
                });
            }
        } else {
            // 精确匹配
            addGoods(text, null, null, false);
        }
    }

    /**
     * Applies one code to the bill. For statuses 0, 1 and 3 it can match an existing row or create
     * a new one from pdaGoods or the database; for other statuses it may only match rows already
     * in the bill. The matched or new row then gets its unfold status, moves to the top when
     * goodsScanSort is set, is saved for local drafts, and the screen is refreshed.
     */
    public void addGoods(String barcode, PdaGoodsModal pdaGoods, final DistributionGoodsModal existedDeliveryGoods, boolean isFuzzyMatch) {
        DistributionGoodsModal targetGoodsModal = existedDeliveryGoods;

        if (bills.status == 1
                || bills.status == 3
                || bills.status == 0) {
            // 先判读是否能追加
            boolean find = false;
            int size = goodsList.size();
            // With isAppendMode false this loop is skipped, so even a code that matches an
            // existing row creates a second row.
            if (isAppendMode) {
                for (int i = 0; i < size; i++) {
                    DistributionGoodsModal goodsModal = (DistributionGoodsModal) goodsList.get(i);
                    // The returned score also serves as the row's new quantity: any positive value
                    // means a match and is written to operateNum, with the row's current
                    // operateNum passed in as the base.
                    int code = GoodsBarcodeUtils.computeMatchScore(barcode, goodsModal.barCode,
                            goodsModal.productCode, goodsModal.goodsCode, goodsModal.goodsName,
                            goodsModal.barCodeListStr,
                            goodsModal.bigBarCode, goodsModal.bigConvertNum,
                            goodsModal.middleBarCode, goodsModal.middleConvertNum, goodsModal.operateNum, false);
                    if (code > 0) { // 追加
                        if (isScanMode) {
                            // Scores above 99999 reject the scan with a warning and sound, leaving
                            // the row unchanged.
                            if (code > 99999) {
                                DialogUtil.showWarningMessage("数量不能大于99999");
                                SoundPlayer.getInstance().playDefault(this);
                                return;
                            }
                            goodsModal.operateNum = code;
                        } else {
                            // In dialog mode the row still counts as found and is moved below; the
                            // quantity is set later, when the dialog is confirmed.
                            showQuantityDialog(goodsModal, goodsModal.operateNum, false);
                        }

                        if (StoragePaths.goodsScanSort) {
                            // With goodsScanSort the matched row is taken out here and put back at
                            // index 0 further down, which moves it to the top. Removing it without
                            // that re-insert would drop the row.
                            goodsList.remove(goodsModal);
                        }
                        find = true;
                        targetGoodsModal = goodsModal;
                        break;
                    }
                }
            }

            if (!find) {
                // Exact matching looks the code up in the local goods database here; a fuzzy
                // caller has already supplied pdaGoods.
                if (!isFuzzyMatch) {
                    pdaGoods = GoodsDatabase.findGoodsWithCondition(barcode, operatorKey);
                }

                if (pdaGoods == null) {
                    String message = GoodsBarcodeUtils.buildScanMessage(barcode);
                    DialogUtil.showConfirmDialog(this, AppSession.getInstance().getShopName(), message, "我知道了");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }

                // A new row is filled from the catalogue item and tied to this bill through
                // billsId.
                DistributionGoodsModal goodsModal = new DistributionGoodsModal();
                goodsModal.initWithPdaGoodsModal(pdaGoods);
                goodsModal.kindId = pdaGoods.kindId;
                // Null kind and brand codes become empty strings so sortGoods can call compareTo
                // on them.
                goodsModal.kindCode = pdaGoods.kindCode == null ? "" : pdaGoods.kindCode;
                goodsModal.kindName = pdaGoods.kindName;
                goodsModal.brandId = pdaGoods.brandId;
                goodsModal.brandCode = pdaGoods.brandCode == null ? "" : pdaGoods.brandCode;
                goodsModal.brandName = pdaGoods.brandName;
                goodsModal.billsId = bills.billsId;

                if (isScanMode) {
                    // The true flag marks this as a new row; the result becomes its initial
                    // quantity.
                    goodsModal.operateNum = GoodsBarcodeUtils.computeMatchScore(
                            barcode, goodsModal.barCode,
                            goodsModal.productCode, goodsModal.goodsCode, goodsModal.goodsName,
                            goodsModal.barCodeListStr,
                            goodsModal.bigBarCode, goodsModal.bigConvertNum,
                            goodsModal.middleBarCode, goodsModal.middleConvertNum, goodsModal.operateNum, true);
                    // With goodsScanSort the new row is only added after updateUnfoldStatus, at
                    // index 0. Adding it here as well would list it twice.
                    if (!StoragePaths.goodsScanSort) {
                        goodsList.add(goodsModal);
                    }
                } else {
                    // Returns early because the dialog's onConfirm inserts, saves and refreshes
                    // the new row once a number is entered; cancelling the dialog adds nothing.
                    showQuantityDialog(goodsModal, goodsModal.operateNum, true);
                    return;
                }

                targetGoodsModal = goodsModal;
            }
        } else {
            // Other statuses allow no new rows: the code must match a row already in the bill or
            // the scan is refused.
            boolean find = false;
            int size = goodsList.size();
            for (int i = 0; i < size; i++) {
                DistributionGoodsModal goodsModal = (DistributionGoodsModal) goodsList.get(i);
                // When a fuzzy lookup already picked a bill row, every pass scores that row
                // instead of the list item, so the loop tests only that row.
                if (targetGoodsModal != null) {
                    goodsModal = targetGoodsModal;
                }

                int code = GoodsBarcodeUtils.computeMatchScore(barcode, goodsModal.barCode,
                        goodsModal.productCode, goodsModal.goodsCode, goodsModal.goodsName,
                        goodsModal.barCodeListStr,
                        goodsModal.bigBarCode, goodsModal.bigConvertNum,
                        goodsModal.middleBarCode, goodsModal.middleConvertNum, goodsModal.operateNum, false);
                if (code > 0) { // 追加
                    if (isScanMode) {
                        // The quantity may not exceed the row's planned quantity billsOperateNum.
                        // For example, a plan of 10 with a score of 11 is refused and the row
                        // keeps its old value.
                        if (code > goodsModal.billsOperateNum) {
                            DialogUtil.showWarningMessage("数量不能超过单据中该商品的配送数");
                            SoundPlayer.getInstance().playDefault(this);
                            return;
                        }
                        goodsModal.operateNum = code;
                    } else {
                        showQuantityDialog(goodsModal, goodsModal.operateNum, false);
                    }

                    if (StoragePaths.goodsScanSort) {
                        goodsList.remove(goodsModal);
                    }
                    find = true;
                    targetGoodsModal = goodsModal;
                    break;
                }
            }

            // No matching row means the code is not in the bill; a prompt and sound follow, and
            // the list is left untouched.
            if (!find) {
                String message = "此商品" + barcode + "不在单据中，待发货单只能选择单据内的商品";
                DialogUtil.showConfirmDialog(this, "温馨提示", message, "我知道了");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
        }


        // updateUnfoldStatus must run before the row is re-inserted, so it sees the list without
        // the moved row when goodsScanSort is set.
        targetGoodsModal.updateUnfoldStatus(goodsList);
        if (StoragePaths.goodsScanSort) {
            goodsList.add(0, targetGoodsModal);
        }

        // 缓存草稿信息
        if (isScanMode) {
            // Only local drafts in status 1 are saved row by row here; in dialog mode the save
            // happens in the dialog's onConfirm instead.
            if (bills.status == 1 && bills.isLocalBills) {
                targetGoodsModal.save();
            }
        }

        // Totals, draft save, adapter data and scroll position are all refreshed from the edited
        // goodsList.
        refreshAfterChange();
    }

    /**
     * Shows an input dialog prefilled with num and applies the confirmed number to goodsModal.
     * isNewGoods tells it whether the row must also be inserted into goodsList, because addGoods
     * returns before inserting a new row in dialog mode.
     */
    public final void showQuantityDialog(final DistributionGoodsModal goodsModal, int num, boolean isNewGoods) {
        // 显示编辑框
        String content = goodsModal.barCode + "-" + goodsModal.goodsName;
        // A quantity of 0 gives an empty field rather than "0".
        String numValue = num != 0 ? num + "" : "";
        InputDialogUtils.showInputDialog(this, content, numValue, "请输入数量", "确定", "取消", true, true, 2, 5, new InputDialogUtils.InputListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String content) {
                if (content == null) {
                    return;
                }

                int number = Integer.parseInt(content);
                // For status 2 the number is capped at the planned quantity instead of being
                // rejected. For example, a plan of 10 with 15 entered stores 10 after a warning.
                if (bills.status == 2) {
                    if (number > goodsModal.billsOperateNum) {
                        DialogUtil.showWarningMessage("数量不能超过单据中该商品的配送数");
                        number = goodsModal.billsOperateNum;
                    }
                }

                // Every status also caps at 99999, so 120000 is stored as 99999.
                if (number > 99999) {
                    DialogUtil.showWarningMessage("数量不能大于99999");
                    number = 99999;
                }

                goodsModal.operateNum = number;
                // Only new rows are inserted here: at the top when goodsScanSort is set, otherwise
                // at the end. Existing rows are already in the list.
                if (isNewGoods) {
                    goodsModal.updateUnfoldStatus(goodsList);
                    if (StoragePaths.goodsScanSort) {
                        goodsList.add(0, goodsModal);
                    } else {
                        goodsList.add(goodsModal);
                    }
                }

                // 缓存草稿信息
                if (bills.status == 1 && bills.isLocalBills) {
                    goodsModal.save();
                }

                refreshAfterChange();
            }

            // Rejects empty input and negative numbers with a warning; zero is accepted and clears
            // the row's quantity.
            @Override
            public boolean validate(String content) {
                if (TextUtils.isEmpty(content)) {
                    DialogUtil.showWarningMessage("输入不能为空");
                    return false;
                }

                int number = Integer.parseInt(content);
                if (number < 0) {
                    DialogUtil.showWarningMessage("数量不能小于0");
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Recomputes the quantity total by summing operateNum over goodsList. For example, rows with
     * 3, 0 and 7 give 10. It writes the total into the header bar that matches the status and into
     * bills.totalNumber.
     */
    public void updateTotals() {
        // 更新上边总数数据
        int toalGoodsNum = goodsList.size();
        totalOperateNum = 0;
        DistributionGoodsModal goodsModal;

        for (int i = 0; i < toalGoodsNum; i++) {
            goodsModal = (DistributionGoodsModal) goodsList.get(i);
            totalOperateNum += goodsModal.operateNum;
        }

        // Status 2 shows the fresh sum in the second bar. Statuses 4, 5 and 6 still show the
        // bill's stored totals, so for them only the row count changes here.
        if (bills.status == 2) {
            tv_totalGoodsNum1.setText(toalGoodsNum + "");
            tv_totalOperateNum1.setText(totalOperateNum + "");
        } else if (bills.status == 4) {
            tv_totalGoodsNum.setText(toalGoodsNum + "");
            tv_totalOperateNum.setText(bills.totalReceiveNumber + "");
        } else if (bills.status == 5
                || bills.status == 6) {
            tv_totalGoodsNum.setText(goodsList.size() + "");
            tv_totalOperateNum.setText(bills.totalBillsOperateNumber + "");
        } else {
            tv_totalGoodsNum.setText(toalGoodsNum + "");
            tv_totalOperateNum.setText(totalOperateNum + "");
        }
        // The summed total is stored on the bill for every status, including those whose header
        // shows another figure.
        bills.totalNumber = totalOperateNum;

        // 本地草稿单修改数据保存本地，网络单品据不需要保存
        if (bills.status == 1 && bills.isLocalBills) {
            // Only a local status-1 draft is saved here; other bills keep their changes in memory.
            bills.save();
        }

        isBillsChanged = true;
    }

    /**
     * 刷新数据
     */
    private void refreshAfterChange() {
        // updateTotals also marks the bill as changed, so finishWithResult will report the edit.
        updateTotals();
        adapter.setModals(goodsList);
        // The list scrolls to the top only with goodsScanSort, since that is when the changed row
        // is moved to index 0.
        if (StoragePaths.goodsScanSort) {
            listView.setSelectionFromTop(0, 0);//让listView滚动到顶部
        }
    }

    @Override
    public void onPermissionsGranted() {
        // Opens the camera scanner with request code 100 once camera permission is granted.
        ScanActivity.startForResult(this, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on the scanner result only when the result code is 100, then feeds the "data" extra
        // into the same path as typed input.
        if (resultCode == 100) {
            if (data != null) {
                Bundle b = data.getExtras();
                String barcode = b.getString("data");
                // An empty scan shows a message and sound and does not reach handleSearchText.
                if (TextUtils.isEmpty(barcode)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }

                LogUtil.debug("扫一扫返回数据 = ", barcode);
                handleSearchText(barcode);
            }
        }
    }

    /**
     * 处理排序空白图标
     */
    public void resetSortIcon(TextView sortItem) {
        if (sortItem == tv_sortByBand) {
            sortByBandState = 0;
        } else if (sortItem == tv_sortByCategory) {
            sortByCategoryState = 0;
        } else if (sortItem == tv_sortByStorageLoation) {
            sortByStorageState = 0;
        } else {
            return;
        }
        sortItem.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(DrawableIds.sortNone), null);
    }

    // 设置图标drawable
    public void setSortIcon(TextView sortItem, int type) {
        // States 0, 1 and 2 map to the none, descending and ascending icons; any other value
        // leaves the current icon unchanged.
        if (sortItem != null) {
            Drawable drawable = null;
            switch (type) {
                case 0:
                    drawable = getResources().getDrawable(DrawableIds.sortNone);
                    break;
                case 1:
                    drawable = getResources().getDrawable(DrawableIds.sortDescending);
                    break;
                case 2:
                    drawable = getResources().getDrawable(DrawableIds.sortAscending);
                    break;
            }
            if (drawable != null) {
                sortItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    //通过传入的升序状态获取下一轮状态
    public int nextSortState(int sortState) {
        int newState = sortState;
        switch (sortState) {
            case 0:
                newState = 1;
                break;
            case 1:
                newState = 2;
                break;
            case 2:
                newState = 0;
                break;
        }
        return newState;
    }

    // 排序方式 1，品牌，2，品类，3，货位
    public final void sortGoods(List<DistributionGoodsModal> list, final int sortBy, final int sortState) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                DistributionGoodsModal m1 = (DistributionGoodsModal) arg0;
                DistributionGoodsModal m2 = (DistributionGoodsModal) arg1;

                if (sortBy == 1) {
                    if (sortState == 1) {
                        return m2.brandCode.compareTo(m1.brandCode);
                    }
                    if (sortState == 2) {
                        return m1.brandCode.compareTo(m2.brandCode);
                    }
                    return m1.detailId.compareTo(m2.detailId);
                }
                if (sortBy == 2) {
                    if (sortState == 1) {
                        return m2.kindCode.compareTo(m1.kindCode);
                    }
                    if (sortState == 2) {
                        return m1.kindCode.compareTo(m2.kindCode);
                    }
                    return m1.detailId.compareTo(m2.detailId);
                }
                if (sortBy == 3) {
                    String shelvesCode1 = m1.shelvesCode;
                    // An empty shelf code is replaced by a fixed placeholder string, so rows
                    // without a location still compare as text instead of failing on null.
                    if (TextUtils.isEmpty(shelvesCode1)) {
                        shelvesCode1 = "无";
                    }

                    String shelvesCode2 = m2.shelvesCode;
                    if (TextUtils.isEmpty(shelvesCode2)) {
                        shelvesCode2 = "无";

                    }

                    if (sortState == 1) {
                        return shelvesCode2.compareTo(shelvesCode1);
                    }
                    if (sortState == 2) {
                        return shelvesCode1.compareTo(shelvesCode2);
                    }
                    return m1.detailId.compareTo(m2.detailId);
                }
                return 0;
            }
        });
    }

    @OnClick
    public void return_click() {
        finishWithResult();
    }



    @OnClick
    public void btn_deleteAll() {
        DialogUtil.showOkCancelDialog(this, bills.status == 1 && bills.isLocalBills ? "本操作将会清空本地草稿单的商品" : "温馨提示", "确定要继续清空所选的商品吗？", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                Logger.log(tag + " btn_deleteAll billsId: " + bills.billsId);
                int size = goodsList.size();
                for (int i = 0; i < size; i++) {
                    DistributionGoodsModal goodsModal = (DistributionGoodsModal) goodsList.get(i);
                    // Quantities are set to 0 on the row objects before they leave the list, for
                    // any other holder of those objects.
                    goodsModal.operateNum = 0;
                }

                // Deletes every stored DistributionGoodsModal row with this bill's billsId, then
                // empties the list and refreshes, which sets the total to 0.
                Operator.deleteAll(DistributionGoodsModal.class, new String[]{"billsId = ?", bills.billsId});

                goodsList.clear();
                refreshAfterChange();
            }
        });
    }

    @OnClick
    public void btn_setAll() {
        DialogUtil.showEditDialog(this, "温馨提示", "是否将所有商品发货数全部设置为计划配送数",
                "确认设置", "取消", false, false, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        int size = goodsList.size();
                        for (int i = 0; i < size; i++) {
                            DistributionGoodsModal goodsModal = (DistributionGoodsModal) goodsList.get(i);
                            goodsModal.operateNum = goodsModal.billsOperateNum;
                        }
                        refreshAfterChange();
                        DialogUtil.showMessage("已将发货数全部设置为计划配送数");
                    }
                });
    }

    @OnClick
    public void rl_sortByBand() {
        sortByBandState = nextSortState(sortByBandState);
        setSortIcon(tv_sortByBand, sortByBandState);
        resetSortIcon(tv_sortByCategory);
        resetSortIcon(tv_sortByStorageLoation);
        sortGoods(goodsList, 1, sortByBandState);
        adapter.setModals(goodsList);
        listView.setSelectionFromTop(0, 0);//让listView滚动到顶部
    }

    @OnClick
    public void rl_sortByCategory() {
        sortByCategoryState = nextSortState(sortByCategoryState);
        setSortIcon(tv_sortByCategory, sortByCategoryState);
        resetSortIcon(tv_sortByBand);
        resetSortIcon(tv_sortByStorageLoation);
        sortGoods(goodsList, 2, sortByCategoryState);
        adapter.setModals(goodsList);
        listView.setSelectionFromTop(0, 0);//让listView滚动到顶部
    }

    @OnClick
    public void rl_sortByStorageLoation() {
        sortByStorageState = nextSortState(sortByStorageState);
        setSortIcon(tv_sortByStorageLoation, sortByStorageState);
        resetSortIcon(tv_sortByBand);
        resetSortIcon(tv_sortByCategory);
        sortGoods(goodsList, 3, sortByStorageState);
        adapter.setModals(goodsList);
        listView.setSelectionFromTop(0, 0);//让listView滚动到顶部
    }

    @OnClick
    public void btn_appendGoods() {
        isAppendMode = !isAppendMode;
        String message = isAppendMode ? "追加" : "新增";
        tv_appendGoods.setText(message);
        DialogUtil.showToast(this, "已切换到" + message + "模式");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == ResourceIds.tb_matchMode) {
            isFuzzyMatch = isChecked;
            String message = isChecked ? "模糊匹配" : "精准匹配";
            tv_matchMode.setText(message);
            DialogUtil.showToast(this, "已切换到商品" + message + "模式");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityDistributionBillsOperate);
        setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        ButterKnife.bind(this);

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

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            operateType = bundle.getInt("operateType");
            enableBatchOperate = bundle.getBoolean("isEnableBatchOperate");
            isHistoryBills = bundle.getBoolean("isHistoryBills");
        }

        if (isHistoryBills) {
            int color = getResources().getColor(ColorRes.historyBillsNavi);
            setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }

        ServerSystemParaModal m = AppSession.getInstance().serverSystemPara;
        // Reads serverSystemPara without a null check, so it must be loaded before this screen
        // opens. With multi-goods authority the screen starts in "new" mode, and without it in
        // append mode.
        isMultiGoodsAuth = m.billsMultiGoodsAuthModal.dis;
        isAppendMode = !isMultiGoodsAuth;
        String message = isMultiGoodsAuth ? "新增" : "追加";
        tv_appendGoods.setText(message);

        GoodsBarcodeUtils.setSearchHint(et_search);
        initScanModeSwitch();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initBills();
            }
        }, 40L);
    }

    /**
     * Without switchGoodsScanMode the control stays hidden and isScanMode keeps its default of
     * true. Otherwise the stored choice is read from MMKV, defaulting to scan mode.
     */
    private void initScanModeSwitch() {
        if (!StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.GONE);
            return;
        }

        final MMKV store = MMKV.defaultMMKV();
        String key = tag + "ScanMode";
        isScanMode = store.getBoolean(key, true);
        int index = isScanMode ? 1 : 0;
        // The XOR flips 1 and 0, so scan mode selects segment 0 and dialog mode selects segment 1,
        // matching the listener's newIndex == 0 test.
        index ^= 1;// 扫码模式时选中0，否则选中1
        segmentControlView.setSelectedIndex(index);
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newIndex) {
                isScanMode = (newIndex == 0);
                // Stored under the same key that is read above, so the choice carries over to the
                // next visit.
                store.encode(tag + "ScanMode", isScanMode);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按了返回键
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
