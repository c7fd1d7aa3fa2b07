/*
 * Shows the goods on the tally bill held in TallyGoodsDetailActivity.bills and lets the user count
 * and edit them. Scanned or typed codes are matched against the bill's rows or the local goods
 * database, and a quantity is set either straight from the scan or through a number dialog. Newly
 * added goods get their prices from the server. onCreate reads the intent extras and settings,
 * then initView runs after a short delay to bind the bill, build the adapter and show the stored
 * totals. Each change ends in refreshList, which recomputes the totals into the bill and redraws
 * the list; on a local bill in status 1, rows and the bill are also saved through LitePal.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import com.hc.nativeapp.app.hcpda.erp.adapter.TallyGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;
import callback.PriceCallback;
import app.dialog.SearchGoodsDialog;
import app.dialog.SupplierSearchDialog;
import logging.Logger;
import app.model.SupplierParser;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;
import app.util.AppSession;
import app.util.DecimalMath;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;
import http.RequestHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.LitePalSupport;
import com.hc.nativeapp.R;

public class TallyGoodsOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * The same bill object that the detail screen holds, so totals and rows changed here are
     * visible there too; it is null until initView runs.
     */
    public TallyGoodsBillsModal bill = null;
    /**
     * Read once when the activity is constructed; it is used for database lookups and store
     * searches.
     */
    public String branchCode = AppSession.getInstance().getShopCode();
    public TallyGoodsOperateAdapter goodsAdapter;
    public List<TallyGoodsModal> goodsList = new ArrayList<>();

    /**
     * True means a scan writes its computed quantity directly; false opens the number dialog for
     * each match instead.
     */
    public boolean scanMode = true;
    @BindView(R.id.segmentControlView)
    SegmentControlView segmentControlView;

    /**
     * Taken from the intent extras and sent as deptCode in the price request; when it is empty,
     * server price loading returns without ever calling back.
     */
    public String officeCode;

    /**
     * Runs 40 ms after onCreate. setupAdapter has to come before refreshSummary, because
     * refreshSummary hands the bill's list to the adapter it creates.
     */
    private void initView() {
        this.bill = TallyGoodsDetailActivity.bills;
        // Without a bill nothing can be shown, so the page reports an error, plays the alert sound
        // and closes.
        if (this.bill == null) {
            DialogUtil.showErrorMessage("单据异常，请重试");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;
        }

        this.tb_matchMode.setOnCheckedChangeListener(this);
        // The append/new toggle is hidden when multiple goods are not allowed or the bill's status
        // is 4.
        if (!this.multiGoodsAllowed || this.bill.status == 4) {
            this.tv_appendGoods.setVisibility(8);
        }
        if (!AppSession.getInstance().permissionMap.tallyShowSupplier) {
            this.btn_operate.setVisibility(8);
        }
        if (!AppSession.getInstance().permissionMap.tallyShowPrice) {
            this.tv_totalPriceText.setVisibility(8);
            this.tv_totalPrice.setVisibility(8);
        }
        setupAdapter();
        refreshSummary();
    }

    /**
     * Restores the scan/input mode from MMKV under the key tag + "ScanMode", defaulting to scan
     * mode. When switchGoodsScanMode is off, the segment control is hidden and scanMode keeps its
     * default of true.
     */
    private void initScanMode() {
        if (!StoragePaths.switchGoodsScanMode) {
            this.segmentControlView.setVisibility(View.GONE);
            return;
        }
        final MMKV mmkv = MMKV.defaultMMKV();
        this.scanMode = mmkv.getBoolean(tag + "ScanMode", true);
        SegmentControlView segmentControlView = this.segmentControlView;
        // Segment index 0 is scan mode and index 1 is input mode, both here and in the listener
        // below.
        int i2 = 1;
        if (this.scanMode) {
            i2 = 0;
        }
        segmentControlView.setSelectedIndex(i2);
        // Every segment change updates scanMode at once and stores it, so the choice carries over
        // to the next visit.
        this.segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int segmentIndex) {
                scanMode = segmentIndex == 0;
                mmkv.encode(tag + "ScanMode", scanMode);
            }
        });
    }

    /**
     * Only operateType 1 binds the search field to handleSearchInput; the other types just drop
     * its focus, because those views are read-only.
     */
    private void initSearch() {
        if (this.operateType == 1) {
            EditTextUtil.bindSearch(this, this.et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(String keyword) {
                    handleSearchInput(keyword);
                }
            });
        } else {
            this.et_search.clearFocus();
        }
    }

    /**
     * Shows the totals stored on the bill instead of recomputing them, and then replaces goodsList
     * with the bill's own list.
     */
    private void refreshSummary() {
        this.totalNum = this.bill.totalNumber;
        TextView textView = this.tv_totalOperateNum;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.bill.totalNumber);
        textView.setText(sb.toString());
        this.totalPrice = this.bill.totalBillPrice;
        // The displayed price is the stored total divided by 10000 through DecimalMath.divide2;
        // updateTotals shows it the same way.
        this.tv_totalPrice.setText("" + DecimalMath.divide2(this.totalPrice, 10000.0));
        this.goodsList = this.bill.getGoodsList();
        this.goodsAdapter.setGoodsList(this.goodsList);
    }

    /**
     * Recomputes the totals (which may save the bill) before redrawing. With goodsScanSort on, it
     * scrolls to the top, where the newest row was inserted.
     */
    private void refreshList() {
        updateTotals();
        this.goodsAdapter.setGoodsList(this.goodsList);
        if (StoragePaths.goodsScanSort) {
            this.listView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Sets which controls are visible for the mode and then builds the adapter. Any operateType
     * other than 1 is read-only, so the barcode bar, bottom bar, append toggle and segment control
     * are hidden. With operateType 1 but no canEditNum, the barcode bar, delete button, append
     * toggle and segment control are hidden. Needs bill to be non-null, because the adapter takes
     * its status and its isLocalBills flag.
     */
    private void setupAdapter() {
        if (this.operateType == 1 && StoragePaths.switchGoodsScanMode) {
            this.segmentControlView.setVisibility(View.VISIBLE);
        } else {
            this.segmentControlView.setVisibility(View.GONE);
        }
        if (this.operateType != 1) {
            this.layout_goodsBarCode.setVisibility(View.GONE);
            this.layout_bottom.setVisibility(View.GONE);
            this.tv_appendGoods.setVisibility(View.GONE);
            this.tv_navTitle.setVisibility(View.VISIBLE);
            this.segmentControlView.setVisibility(View.GONE);
        } else if (!this.canEditNum) {
            this.layout_goodsBarCode.setVisibility(View.GONE);
            this.tv_navTitle.setVisibility(View.VISIBLE);
            this.btn_delete.setVisibility(View.GONE);
            this.tv_appendGoods.setVisibility(View.GONE);
            this.segmentControlView.setVisibility(View.GONE);
        }
        initSearch();
        this.goodsAdapter = new TallyGoodsOperateAdapter(this, this.operateType);
        this.goodsAdapter.canEdit = this.canEditNum;
        this.goodsAdapter.orderType = this.bill.status;
        this.goodsAdapter.isDraft = this.bill.isLocalBills;
        this.goodsAdapter.listener = new TallyGoodsOperateAdapter.OnOperateListener() {
            @Override
            public void onDataChanged() {
                updateTotals();
            }

            @Override
            public void onSupplierClick(TallyGoodsModal modal) {
                // A single row is wrapped in a list so that showSupplierDialog takes its one-row
                // path, which preselects that row's current supplier.
                List<TallyGoodsModal> list = new ArrayList<>();
                list.add(modal);
                showSupplierDialog(list);
            }

            @Override
            public void onSwitchClick(TallyGoodsModal modal) {
                showGoodsSelectDialog(modal);
            }

            @Override
            public void onCheckChanged() {
                // Any change to a single checkbox clears select-all, so that box never claims
                // every row is checked after one has been changed.
                cb_selectAll.setChecked(false);
            }
        };
        this.listView.setAdapter(this.goodsAdapter);
    }

    @Override
    public void startScan() {
        // Request code 100; onActivityResult accepts only result code 100 together with data.
        ScanActivity.startForResult(this, 100);
    }

    /**
     * Turns a code into a row change. pdaModal is set when a fuzzy store search has already found
     * the goods, and matchedGoods is set when a fuzzy search of the bill has found a row. For
     * statuses 0–2, a matching row is updated in append mode; otherwise a new row is built from
     * the goods database. For other statuses, only rows already in the bill can be hit. The flow
     * ends in loadPrices, whose callback puts the row in the list and refreshes it.
     */
    public void handleGoodsCode(String code, PdaGoodsModal pdaModal, TallyGoodsModal matchedGoods, final boolean fuzzyMode) {
        boolean isNewGoods;
        boolean found = false;
        TallyGoodsModal item = null;
        // Bills in status 0, 1 or 2 accept any goods; other bills only the goods they already list
        if (this.bill.status == 1 || this.bill.status == 2 || this.bill.status == 0) {
            isNewGoods = false;
            // Outside append mode no existing row is searched, so a code always produces a new
            // row, even when the goods are already listed.
            if (this.appendMode) {
                for (int i = 0; i < this.goodsList.size(); i++) {
                    item = this.goodsList.get(i);
                    // Returns the new quantity, or 0 when the code does not match the goods
                    int score = GoodsBarcodeUtils.computeMatchScore(code, item.barCode, item.productCode,
                            item.goodsCode, item.goodsName, item.barCodeListStr, item.bigBarCode,
                            item.bigConvertNum, item.middleBarCode, item.middleConvertNum, item.operateNum, false);
                    if (score > 0) {
                        if (this.scanMode) {
                            // An over-limit quantity leaves the row unchanged and returns before
                            // the price callback, so the list is neither reordered nor refreshed.
                            if (score > 99999) {
                                DialogUtil.showSuccessMessage("数量不能大于99999");
                                SoundPlayer.getInstance().playDefault(this);
                                return;
                            }
                            item.operateNum = score;
                        } else {
                            // The number dialog does not block: the code below still removes the
                            // row and runs the price callback now, and the quantity is written
                            // later when the dialog is confirmed.
                            showNumberInput(item, item.operateNum, false);
                        }
                        if (StoragePaths.goodsScanSort) {
                            // With goodsScanSort, the matched row is taken out here and put back at
                            // index 0 in the price callback, so the latest scan sits at the top.
                            // The callback for an existing row always runs, because needServer is
                            // false for it.
                            this.goodsList.remove(item);
                        }
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                // In fuzzy mode the store search has already produced the goods record; otherwise
                // it is looked up by the exact code and branchCode.
                PdaGoodsModal modal = fuzzyMode ? pdaModal
                        : GoodsDatabase.findGoodsWithCondition(code, this.branchCode);
                // Unknown goods stop the flow with a dialog titled with the shop name and the
                // alert sound; nothing is added.
                if (modal == null) {
                    DialogUtil.showConfirmDialog(this, AppSession.getInstance().getShopName(),
                            GoodsBarcodeUtils.buildScanMessage(code), "我知道了");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }
                item = new TallyGoodsModal();
                item.initWithPdaGoodsModal(modal);
                item.kindCode = modal.kindCode;
                item.kindName = modal.kindName;
                // Links the new row to this bill.
                item.billsId = this.bill.getGoodsBillId();
                // In input mode, showNumberInput with needPrice true fetches the price and inserts
                // the row itself, so this method returns without adding it.
                if (!this.scanMode) {
                    showNumberInput(item, item.operateNum, true);
                    return;
                }
                isNewGoods = true;
                // The last argument is true for a row that is not yet in the list, unlike the
                // false passed for existing rows.
                item.operateNum = GoodsBarcodeUtils.computeMatchScore(code, item.barCode, item.productCode,
                        item.goodsCode, item.goodsName, item.barCodeListStr, item.bigBarCode, item.bigConvertNum,
                        item.middleBarCode, item.middleConvertNum, item.operateNum, true);
            }
        } else {
            // When matchedGoods is set, it replaces the candidate on every pass, so only that row
            // is scored; the loop still needs a non-empty goodsList to run at all.
            item = matchedGoods;
            isNewGoods = false;
            for (int i = 0; i < this.goodsList.size(); i++) {
                TallyGoodsModal candidate = this.goodsList.get(i);
                if (matchedGoods != null) {
                    candidate = matchedGoods;
                }
                int score = GoodsBarcodeUtils.computeMatchScore(code, candidate.barCode, candidate.productCode,
                        candidate.goodsCode, candidate.goodsName, candidate.barCodeListStr,
                        candidate.bigBarCode, candidate.bigConvertNum, candidate.middleBarCode,
                        candidate.middleConvertNum, candidate.operateNum, false);
                if (score > 0) {
                    if (this.scanMode) {
                        candidate.operateNum = score;
                    } else {
                        showNumberInput(candidate, candidate.operateNum, false);
                    }
                    if (StoragePaths.goodsScanSort) {
                        this.goodsList.remove(candidate);
                    }
                    found = true;
                    item = candidate;
                    break;
                }
            }
            if (!found) {
                // Bills outside statuses 0–2 never gain rows: a code that matches none of their
                // rows is refused with a message.
                DialogUtil.showConfirmDialog(this, "温馨提示",
                        "此商品" + code + "不在单据中，待发货单只能选择单据内的商品", "我知道了");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
        }
        // Final copies are needed because the anonymous PriceCallback captures them.
        final TallyGoodsModal target = item;
        final boolean appended = isNewGoods;
        // needServer equals appended, so only a newly scanned row asks the server for prices. An
        // existing row passes its own prices, and the callback runs at once. If the request fails
        // or officeCode is empty, the callback never runs and the new row is not added.
        loadPrices(item.goodsCode, item.billPrice, item.retailPrice, item.exceptionalSalesPrice,
                appended, new PriceCallback() {
            @Override
            public void onPriceLoaded(Double billPrice, Double retailPrice,
                          Double exceptionalPrice) {
                target.billPrice = billPrice;
                target.retailPrice = retailPrice;
                target.exceptionalSalesPrice = exceptionalPrice;
                // Called before the target is inserted into goodsList.
                target.updateUnfoldStatus(goodsList);
                if (StoragePaths.goodsScanSort) {
                    // New goods go to the top when goodsScanSort, otherwise to the end. An existing
                    // row reaches here only after being removed, so it goes back only when
                    // goodsScanSort.
                    goodsList.add(0, target);
                } else if (appended) {
                    goodsList.add(target);
                }
                // Rows are saved here only in scan mode; the input-mode path saves in
                // showNumberInput.
                if (scanMode && bill.status == 1 && bill.isLocalBills) {
                    target.save();
                }
                refreshList();
            }
        });
    }

    @OnClick
    public void btn_confirm() {
        finishWithResult();
    }

    @OnClick
    public void btn_delete() {
        // Only rows whose check flag is set are deleted.
        final List<TallyGoodsModal> selected = new ArrayList<>();
        for (int i = 0; i < this.goodsList.size(); i++) {
            TallyGoodsModal modal = this.goodsList.get(i);
            if (modal.check) {
                selected.add(modal);
            }
        }
        if (selected.size() == 0) {
            DialogUtil.showSuccessMessage("请选择需要删除的商品");
            return;
        }
        // A local bill in status 1 gets a title saying that rows of the local draft will be
        // deleted; other bills get a generic title.
        DialogUtil.showOkCancelDialog(this,
                (this.bill.status == 1 && this.bill.isLocalBills) ? "本操作将会删除本地草稿单的商品" : "温馨提示",
                "确定要继续删除所选的商品吗？", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        // When this callback runs, each selected row is taken out of goodsList and
                        // deleted through LitePal, and then the totals are recomputed by
                        // refreshList.
                        int count = selected.size();
                        Logger.write(tag + " btn_delete billsId: " + bill.billsId + " size: " + count);
                        for (int i2 = 0; i2 < count; i2++) {
                            LitePalSupport support = (LitePalSupport) selected.get(i2);
                            goodsList.remove(support);
                            support.delete();
                        }
                        refreshList();
                    }
                });
    }

    /**
     * Sends the checked rows to the supplier dialog; when none are checked, that dialog shows its
     * own message and does not open.
     */
    @OnClick
    public void btn_operate() {
        List<TallyGoodsModal> list = new ArrayList<>();
        int size = this.goodsList.size();
        for (int i = 0; i < size; i++) {
            TallyGoodsModal modal = this.goodsList.get(i);
            if (modal.check) {
                list.add(modal);
            }
        }
        showSupplierDialog(list);
    }

    @OnClick
    public void cb_selectAll() {
        int size = this.goodsList.size();
        boolean checked = this.cb_selectAll.isChecked();
        Logger.write(tag + " cb_selectAll billsId: " + this.bill.billsId + " isChecked: " + checked);
        for (int i = 0; i < size; i++) {
            this.goodsList.get(i).check = checked;
        }
        refreshList();
    }

    /**
     * Entry point for typed, scanned and camera input. All spaces are removed first, so " 69 01 "
     * becomes "6901". The text stays selected, so the next scan replaces it. In fuzzy mode, bills
     * in statuses 0–2 search the store's goods and other bills search their own rows; each match's
     * matchBarcode is passed on with the found object. Exact mode passes the cleaned code straight
     * on.
     */
    public void handleSearchInput(String input) {
        if (input == null) {
            return;
        }
        String code = input.replaceAll(" ", "");
        // When keepSearchInput is off, the field is rewritten with the cleaned code.
        if (!AppSession.getInstance().settings.keepSearchInput) {
            this.et_search.setText(code);
        }
        this.et_search.selectAll();
        if (this.fuzzyMatch) {
            if (this.bill.status == 1 || this.bill.status == 2 || this.bill.status == 0) {
                GoodsBarcodeUtils.lookupGoodsInStore(this, code, this.branchCode,
                        AppSession.getInstance().getShopName(), new GoodsBarcodeUtils.GoodsMatchListener() {
                            @Override
                            public void onMatched(String matchedCode, Object result) {
                                PdaGoodsModal modal = (PdaGoodsModal) result;
                                handleGoodsCode(modal.matchBarcode, modal, null, true);
                            }
                        });
            } else {
                GoodsBarcodeUtils.lookupGoodsInList(this, code, null, this.goodsList, "单据", 13,
                        new GoodsBarcodeUtils.GoodsMatchListener() {
                            @Override
                            public void onMatched(String matchedCode, Object result) {
                                TallyGoodsModal modal = (TallyGoodsModal) result;
                                handleGoodsCode(modal.matchBarcode, null, modal, true);
                            }
                        });
            }
        } else {
            handleGoodsCode(code, null, null, false);
        }
    }

    /**
     * resultChanged is set by any call to updateTotals, so even select-all or a refresh with no
     * real change makes the caller receive 1005.
     */
    public void finishWithResult() {
        if (this.resultChanged) {
            setResult(1005);
        }
        closePage(8);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan returns nothing here; only result code 100 with data is read.
        if (resultCode != 100 || data == null) {
            return;
        }
        // The scanned text comes in the "data" extra, and an empty value is reported to the user
        // instead of searched.
        String result = data.getExtras().getString("data");
        if (TextUtils.isEmpty(result)) {
            DialogUtil.showMessage("没有识别到条形码或二维码信息");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }
        LogUtil.error("扫一扫返回数据 = ", result);
        handleSearchInput(result);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the match-mode toggle is handled; its checked state selects fuzzy matching for
        // later searches.
        if (button.getId() == ResourceIds.tb_matchMode) {
            this.fuzzyMatch = isChecked;
            String mode = isChecked ? "模糊匹配" : "精准匹配";
            this.tv_matchMode.setText(mode);
            DialogUtil.showToast(this, "已切换到商品" + mode + "模式");
        }
    }

    /**
     * Views must be bound before anything touches them, and the extras must be read before the
     * mode-dependent colours and visibility are set. Scan mode is restored now, and initView is
     * posted 40 ms later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tally_goods_operate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.primary));
        ButterKnife.bind(this);
        if (!StoragePaths.offlineMode) {
            this.btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        } else {
            this.btn_scan.setVisibility(View.GONE);
        }
        // 32 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, so the keyboard pans the window
        // instead of resizing it.
        getWindow().setSoftInputMode(32);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.operateType = extras.getInt("operateType");
            this.canEditNum = extras.getBoolean("canEditNum", false);
            this.officeCode = extras.getString("officeCode");
        }
        // operateType 0 changes the status bar and navigation bar to the secondary colour.
        if (this.operateType == 0) {
            int color = getResources().getColor(ColorRes.secondary);
            BaseActivity.setStatusBarColor(this, color);
            this.ll_navi.setBackgroundColor(color);
        }
        this.multiGoodsAllowed = AppSession.getInstance().serverSystemPara.billsMultiGoodsAuthModal.checkGoods;
        // Append mode starts as the inverse of the multi-goods setting, and the toggle label
        // follows it.
        this.appendMode = !this.multiGoodsAllowed;
        this.tv_appendGoods.setText(this.appendMode ? "追加" : "新增");
        GoodsBarcodeUtils.setSearchHint(this.et_search);
        initScanMode();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }, 40L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK, which goes through return_click so that the result code is
        // set before the page closes.
        if (keyCode == 4) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without needServer, the given prices are handed back at once on the caller's thread.
     * Otherwise it needs both goodsCode and officeCode; if either is empty it returns and the
     * callback is never called. The server fields billPrice, salesPrice and specialSalesPrice map
     * to the three prices, and any missing field becomes -1.0. On failure the loading dialog is
     * closed and the message and sound are played, but the callback is not called.
     */
    public final void loadPrices(String goodsCode, Double billPrice, Double retailPrice,
                            Double exceptionalPrice, final boolean needServer, final PriceCallback callback) {
        if (!needServer) {
            callback.onPriceLoaded(billPrice, retailPrice, exceptionalPrice);
        } else {
            if (TextUtils.isEmpty(goodsCode) || TextUtils.isEmpty(this.officeCode)) {
                return;
            }
            DialogUtil.showLoading(this, "加载中...");
            HashMap<String, Object> params = new HashMap<>();
            params.put("deptCode", this.officeCode);
            params.put("goodsCode", goodsCode);
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getDeptGoodsPrice", params,
                    true, new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            JsonObject json = (JsonObject) result;
                            LogUtil.logObject(tag, result, "商品价格");
                            Double newBillPrice = JsonValues.getDouble(json.get("billPrice"), -1.0);
                            Double newRetailPrice = JsonValues.getDouble(json.get("salesPrice"), -1.0);
                            Double newExceptionalPrice = JsonValues.getDouble(
                                    json.get("specialSalesPrice"), -1.0);
                            DialogUtil.dismissLoadingDialog();
                            callback.onPriceLoaded(newBillPrice, newRetailPrice, newExceptionalPrice);
                        }

                        @Override
                        public void onFailure(String message) {
                            DialogUtil.dismissLoadingDialog();
                            DialogUtil.showMessage(message);
                            SoundPlayer.getInstance().playDefault(TallyGoodsOperateActivity.this);
                        }
                    });
        }
    }

    @OnClick
    public void return_click() {
        finishWithResult();
    }

    public void requestCameraPermission() {
        // The scan button calls this instead of startScan directly, so the camera permission is
        // checked first.
        checkPermissions(new String[]{"android.permission.CAMERA"});
    }

    @OnClick
    public void tv_appendGoods() {
        this.appendMode = !this.appendMode;
        String mode = this.appendMode ? "追加" : "新增";
        this.tv_appendGoods.setText(mode);
        DialogUtil.showToast(this, "已切换到" + mode + "模式");
    }

    /**
     * A null or empty list gets a message and no dialog. With exactly one row, its supplierId is
     * passed as the preselection; with several rows, nothing is preselected. The picked supplier's
     * id, name and code are written to every selected row. A warning is shown when the supplier is
     * abnormal and has a status name.
     */
    public void showSupplierDialog(final List<TallyGoodsModal> selected) {
        if (selected == null || selected.size() == 0) {
            DialogUtil.showSuccessMessage("请选择需要修改的商品");
            return;
        }
        String supplierInfo = null;
        if (selected.size() == 1) {
            supplierInfo = selected.get(0).supplierId;
        }
        SupplierSearchDialog dialog = new SupplierSearchDialog(this, StyleRes.dialog,
                supplierInfo, null);
        dialog.setOnSupplierPickedListener(new SupplierSearchDialog.OnSupplierPickedListener() {
            @Override
            public void onSupplierPicked(int position, SupplierParser supplier) {
                int size = selected.size();
                Logger.write(tag + " selectedSupplier billsId: " + bill.billsId
                        + " supplierCode: " + supplier.name);
                if (supplier.abnormal && !TextUtils.isEmpty(supplier.statusName)) {
                    DialogUtil.showMessage("请注意，该供应商处于" + supplier.statusName + "状态");
                }
                for (int i = 0; i < size; i++) {
                    TallyGoodsModal modal = selected.get(i);
                    modal.supplierId = supplier.id;
                    modal.supplierName = supplier.name;
                    modal.supplierCode = supplier.code;
                    // Rows are saved only for a local bill in status 1; otherwise the change stays
                    // in memory.
                    if (bill.status == 1 && bill.isLocalBills) {
                        modal.save();
                    }
                }
                refreshList();
            }
        });
        dialog.show();
        // Suppliers are loaded after the dialog is shown, so the list fills into a dialog that is
        // already open.
        SupplierSearchDialog.loadSuppliers(this, false, dialog);
    }

    /**
     * Asks for a quantity and writes it to the row. An initial value of 0 shows an empty field.
     * validate rejects empty input and values below 1; on confirm, values above 99999 are reduced
     * to 99999 after a message. With needPrice, the row is new: it is added to goodsList only
     * after the server prices arrive, so if loading fails it never appears. Without needPrice, the
     * row already exists and is saved at once on a local bill in status 1.
     */
    public final void showNumberInput(final TallyGoodsModal modal, int currentNum,
                                 final boolean needPrice) {
        String title = modal.barCode + "-" + modal.goodsName;
        String initial = currentNum != 0 ? "" + currentNum : "";
        InputDialogUtils.showInputDialog(this, title, initial, "请输入数量",
                "确定", "取消", true, true, 2, 5,
                new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String result) {
                        if (result == null) {
                            return;
                        }
                        int value = Integer.parseInt(result);
                        if (value > 99999) {
                            DialogUtil.showSuccessMessage("数量不能大于99999");
                            value = 99999;
                        }
                        modal.operateNum = value;
                        if (!needPrice && bill.status == 1 && bill.isLocalBills) {
                            modal.save();
                        }
                        if (needPrice) {
                            loadPrices(modal.goodsCode, modal.billPrice, modal.retailPrice,
                                    modal.exceptionalSalesPrice, true, new PriceCallback() {
                                        @Override
                                        public void onPriceLoaded(Double billPrice, Double retailPrice,
                                                      Double exceptionalPrice) {
                                            modal.billPrice = billPrice;
                                            modal.retailPrice = retailPrice;
                                            modal.exceptionalSalesPrice = exceptionalPrice;
                                            modal.updateUnfoldStatus(goodsList);
                                            if (bill.status == 1 && bill.isLocalBills) {
                                                modal.save();
                                            }
                                            // The new row's position follows the same rule as
                                            // scanning: at the top with goodsScanSort, otherwise
                                            // at the end.
                                            if (StoragePaths.goodsScanSort) {
                                                goodsList.add(0, modal);
                                            } else {
                                                goodsList.add(modal);
                                            }
                                            refreshList();
                                        }
                                    });
                        } else {
                            refreshList();
                        }
                    }

                    @Override
                    public boolean validate(String input) {
                        if (TextUtils.isEmpty(input)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        }
                        if (Integer.parseInt(input) <= 0) {
                            DialogUtil.showSuccessMessage("数量不能小于1");
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * Replaces the goods of an existing row with goods picked from a store search, prefilled with
     * the row's name and barcode. In append mode, goods already in the list are refused by
     * goodsId, and this includes the row being replaced. Prices always come from the server, and
     * the row is overwritten and the dialog closed only in the price callback, so on failure the
     * dialog stays open and the row is unchanged.
     */
    public final void showGoodsSelectDialog(final TallyGoodsModal modal) {
        String query = GoodsBarcodeUtils.formatWithPrefix(modal.goodsName, modal.barCode);
        SearchGoodsDialog dialog = new SearchGoodsDialog(this, StyleRes.dialog, query,
                this.branchCode);
        dialog.setOnGoodsPickedListener(new SearchGoodsDialog.OnGoodsPickedListener() {
            @Override
            public void onGoodsPicked(int position, PdaGoodsModal newGoods) {
                if (appendMode) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        TallyGoodsModal existing = goodsList.get(i);
                        if (newGoods.goodsId.contentEquals(existing.goodsId)) {
                            DialogUtil.showErrorMessage("列表中已有该商品");
                            return;
                        }
                    }
                }
                loadPrices(newGoods.goodsCode, null, null, null, true, new PriceCallback() {
                    @Override
                    public void onPriceLoaded(Double billPrice, Double retailPrice,
                                  Double exceptionalPrice) {
                        modal.initWithPdaGoodsModal(newGoods);
                        modal.kindCode = newGoods.kindCode;
                        modal.kindName = newGoods.kindName;
                        modal.billPrice = billPrice;
                        modal.retailPrice = retailPrice;
                        modal.exceptionalSalesPrice = exceptionalPrice;
                        dialog.dismiss();
                        if (bill.status == 1 && bill.isLocalBills) {
                            modal.save();
                        }
                        refreshList();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Sums the quantities and quantity × billPrice over all rows, with a null billPrice counted as
     * 0. For example, rows (2 at 3.5) and (4 at null) give totalNum 6 and totalPrice 7.0. The sums
     * are written into the bill, shown on screen, saved on a local bill in status 1, and
     * resultChanged is set.
     */
    public void updateTotals() {
        int size = this.goodsList.size();
        this.totalNum = 0;
        this.totalPrice = 0.0d;
        for (int i = 0; i < size; i++) {
            TallyGoodsModal modal = this.goodsList.get(i);
            this.totalNum += modal.operateNum;
            double price = this.totalPrice;
            Double billPrice = modal.billPrice;
            if (billPrice == null) {
                billPrice = 0.0d;
            }
            this.totalPrice = price + (billPrice * ((double) modal.operateNum));
        }
        this.bill.totalNumber = this.totalNum;
        this.bill.totalBillPrice = this.totalPrice;
        this.tv_totalOperateNum.setText("" + this.totalNum);
        this.tv_totalPrice.setText("" + DecimalMath.divide2(this.totalPrice, 10000.0));
        if (this.bill.status == 1 && this.bill.isLocalBills) {
            this.bill.save();
        }
        this.resultChanged = true;
    }

    @BindView(R.id.btn_delete)
    TextView btn_delete;
    @BindView(R.id.btn_operate)
    Button btn_operate;
    @BindView(R.id.btn_scan)
    ImageView btn_scan;
    @BindView(R.id.cb_selectAll)
    CheckBox cb_selectAll;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_navi)
    RelativeLayout ll_navi;
    /**
     * Read from the intent extras: 1 is the editable mode, 0 changes the bar colour, and any other
     * value is read-only.
     */
    public int operateType;
    /**
     * True means a scan that matches an existing row updates it; false means each scan adds a new
     * row.
     */
    public boolean appendMode = false;
    public boolean canEditNum = false;
    /**
     * Set by the match-mode toggle and read by handleSearchInput.
     */
    public boolean fuzzyMatch = false;
    @BindView(R.id.tb_matchMode)
    ToggleButton tb_matchMode;
    @BindView(R.id.tv_appendGoods)
    TextView tv_appendGoods;
    @BindView(R.id.tv_matchMode)
    TextView tv_matchMode;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @BindView(R.id.tv_totalPriceText)
    TextView tv_totalPriceText;
    /**
     * Raw sum of billPrice × operateNum; the screen shows it divided by 10000.
     */
    public double totalPrice = 0.0;
    public int totalNum = 0;
    /**
     * Copied from the server's multi-goods setting in onCreate; it decides whether the append
     * toggle is shown and how appendMode starts.
     */
    public boolean multiGoodsAllowed = false;
    /**
     * Once set by updateTotals it stays true, and finishWithResult then sets result 1005.
     */
    public boolean resultChanged = false;
}
