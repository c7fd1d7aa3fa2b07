/*
 * Runs a stocktaking screen that works in two modes: with no bill passed in, counted goods live in
 * a local LitePal table keyed by office, plan and batch; with a bill, its goods are paged from the
 * server for viewing. A scanned or typed barcode goes through handleBarcode and processBarcode,
 * which either raise the quantity of an existing row or validate the goods and add a new one, and
 * every change ends in refreshGoodsList. Submitting runs btn_submit, then an optional
 * missing-goods check, then submitStocktaking and onStocktakingSaved. onSaved clears the local
 * rows and switches the screen into bill mode. onCreate reads the intent extras, and initPage runs
 * 40 ms later.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.StocktakingGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.BaseGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingMissingGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import ezy.ui.layout.LoadingLayout;

import base.BaseActivity;
import app.menu.AppSettings;
import app.menu.NamePair;
import dialog.MissingGoodsDialog;
import http.ApiClient;
import http.RequestHelper;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import logging.Logger;
import app.model.GoodsCategory;
import app.model.StocktakingBill;
import app.model.StocktakingPlan;
import app.model.UserInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.google.gson.JsonObject;
import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.ExcelUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * The activity is the checked-change listener for both toggle buttons, and onCheckedChanged tells
 * them apart by view id.
 */
public class StocktakingOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;

    @BindView(ResourceIds.btn_diff_top)
    TextView btn_diff_top;
    @BindView(ResourceIds.btn_appendGoods)
    LinearLayout btn_appendGoods;
    @BindView(ResourceIds.layout_operateButton)
    LinearLayout layout_operateButton;
    @BindView(ResourceIds.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_totalGoodsNum)
    TextView tv_totalGoodsNum;
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(ResourceIds.ll_billsMode)
    LinearLayout ll_billsMode;

    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.tv_planName)
    TextView tv_planName;
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(ResourceIds.tv_appendGoods)
    TextView tv_appendGoods;
    @BindView(ResourceIds.tb_matchMode)
    ToggleButton tb_matchMode;
    @BindView(ResourceIds.tv_matchMode)
    TextView tv_matchMode;
    @BindView(ResourceIds.tb_billsMode)
    ToggleButton tb_billsMode;

    /**
     * Created again on every setupView call, including the one after a successful submit, so hold
     * no long-lived reference to an older adapter.
     */
    public StocktakingGoodsAdapter goodsAdapter;
    /**
     * The in-memory rows the screen shows. The loaders and applyBillsMode replace or edit this
     * list, and startScan hands this same reference to the continuous-scan screen, so edits made
     * there are already here when result 122 comes back.
     */
    public List<StocktakingGoodsModal> goodsList = new ArrayList<>();
    /**
     * plan, office and stocktaking come from the intent extras. initPage closes the page when plan
     * or office is missing, and a null stocktaking selects local mode.
     */
    public StocktakingPlan plan = null;
    public GoodsCategory office = null;
    public StocktakingBill stocktaking = null;
    /**
     * These four header views are looked up in onCreate from the inflated list header, not bound
     * by ButterKnife.
     */
    public LinearLayout infoLayout;
    public TextView stocktakingIdText;
    public LinearLayout batchLayout;
    public TextView batchNoText;
    /**
     * Recomputed from scratch by refreshTotals; it is also copied into the continuous-scan screen
     * before that screen starts.
     */
    public int totalOperateNum = 0;
    /**
     * 1 for local counting (no bill) and 0 for viewing a submitted bill. setupView sets it, and
     * setupRefresh, setupSearch and the adapter read it afterwards.
     */
    public int mode;
    /**
     * Static, so the batch outlives this activity instance and is shared with the scan screen.
     * initBatch keeps a non-null value rather than reading the database, and guarantees a non-null
     * value once it has run.
     */
    public static StocktakingBatchModal batch;
    /**
     * stocktakingChanged and batchDeleted decide whether return_click sends a result back;
     * batchSaved is only set here.
     */
    public boolean batchSaved = false;
    public boolean stocktakingChanged = false;
    public boolean batchDeleted = false;
    /**
     * When true, applyBillsMode fills the list with every in-scope goods from the local goods
     * table; when false, it drops rows whose quantity is zero.
     */
    public boolean billsModeOn = false;
    /**
     * 模糊匹配模式
     */
    public boolean fuzzyMatch = false;
    /**
     * When true, processBarcode first looks for a matching row in goodsList and updates it; when
     * false, each scan makes a new row. onCreate sets it to the opposite of multiGoodsRecord.
     */
    public boolean appendMode = true;
    public boolean goodsObject = false; // 按单品盘点
    public String storeCode = null;
    public AppSettings appSettings = null;
    /**
     * When false, processBarcode rejects goods flagged isNotManageStore.
     */
    public boolean manageStoreEnabled = true;
    /**
     * Allows the same barcode on several rows. When false, the append toggle is hidden and
     * submitStocktaking merges rows by barcode before upload.
     */
    public boolean multiGoodsRecord = false;
    /**
     * When true, new goods must pass the server check in checkGoodsAllowed before they are added.
     */
    public boolean alertForbiddenGoods;
    /**
     * True means each scan sets the quantity from the match score and saves at once; false opens
     * the quantity dialog. It is persisted in MMKV under TAG + "ScanMode" when the switch is
     * enabled.
     */
    public boolean scanMode = true;

    /**
     * The next page to request. loadFirstPage resets it to 1, and each non-empty page moves it up
     * by one.
     */
    public int pageNo = 1;
    /**
     * Every request asks for 5000 rows per page; the bill id is added only in bill mode, which is
     * the only mode that loads remotely.
     */
    private HashMap<String, String> buildQueryParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(5000));
        params.put("pageNo", String.valueOf(pageNo));
        if (stocktaking != null) {
            params.put("id", stocktaking.id);
        }
        return params;
    }

    /**
     * Builds the screen once the extras are known. A missing plan or office ends the page with an
     * error sound.
     */
    private void initPage() {
        if (office == null || plan == null) {
            DialogUtil.showErrorMessage("请选择盘点计划");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
        } else {
            // formatWithPrefix combines the plan name and plan id for the title.
            tv_planName.setText(GoodsBarcodeUtils.formatWithPrefix(plan.name, plan.planId));

            tb_matchMode.setOnCheckedChangeListener(this);

            if (goodsObject) {
                billsModeOn = true;
                // The toggle is checked before its listener is attached, so the initial state does
                // not open the confirmation dialog in onCheckedChanged.
                tb_billsMode.setChecked(billsModeOn);
                tb_billsMode.setOnCheckedChangeListener(this);
                ll_billsMode.setVisibility(View.VISIBLE);
                btn_diff_top.setVisibility(View.VISIBLE);
                btn_appendGoods.setVisibility(View.GONE);
            }

            // Without multi-row recording the append toggle is hidden, and appendMode stays true
            // from onCreate.
            if (!multiGoodsRecord) {
                btn_appendGoods.setVisibility(View.GONE);
            }

            // setupView must run first because it sets mode, which both setupRefresh and the
            // choice of loader below read.
            setupView();
            setupRefresh();
            if (mode == 1) {
                loadLocalGoods();
            } else {
                loadFirstPage();
            }
        }
    }

    /**
     * 初始化刷新
     */
    private void setupRefresh() {
        // Local mode reads from the database, so pull-to-refresh is turned off there; load more is
        // left to the default.
        if (mode == 1) {
            refreshLayout.setEnableRefresh(false);
        } else {
            LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);
            // Clears any earlier no-more-data state so load more fires again after a refresh.
            refreshLayout.resetNoMoreData();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    loadFirstPage();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    loadNextPage();
                }
            });
        }
        loadingLayout.showContent();
    }

    /**
     * 初始化扫码模式快速开关
     */
    private void setupScanModeSwitch() {
        // A global flag decides whether the segment switch exists at all. Index 0 maps to scan
        // mode and index 1 to manual entry, and the default is scan mode.
        if (StoragePaths.switchGoodsScanMode) {
            MMKV mmkv = MMKV.defaultMMKV();
            scanMode = mmkv.getBoolean(TAG + "ScanMode", true);
            segmentControlView.setSelectedIndex(scanMode ? 0 : 1);
            segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override
                public void onSegmentChanged(int position) {
                    scanMode = position == 0;
                    mmkv.encode(TAG + "ScanMode", scanMode);
                }
            });
        } else {
            segmentControlView.setVisibility(View.GONE);
        }
    }

    private void setupSearch() {
        // Only local mode takes barcodes from the search box. The search callback is moved onto
        // the UI thread before handleBarcode touches views and the list.
        if (mode == 1) {
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(final String text) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleBarcode(text);
                        }
                    });
                }
            });
        } else {
            et_search.clearFocus();
        }
    }

    private void loadFirstPage() {
        // A first-page load always starts from page 1, whether it comes from initPage or from a
        // pull-to-refresh.
        pageNo = 1;
        DialogUtil.showLoadingDialog(StocktakingOperateActivity.this, "加载中...", true);
        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/queryGoodsStocktaking", buildQueryParams(), new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.logObject(TAG, data, "currentPage=" + pageNo);
                List<StocktakingGoodsModal> responseList = StocktakingGoodsModal.getModalsFromJsonObject((JsonObject) data, "detailPojoPage", pageNo);
                // A non-empty page replaces the whole list and moves pageNo to 2. An empty page
                // clears it, and a null parse only shows a warning.
                if (responseList != null) {
                    if (responseList.size() > 0) {
                        goodsList = responseList;
                        pageNo++;
                    } else {
                        goodsList.clear();
                    }
                    LoadingUtil.finishLoad(refreshLayout, goodsList.size(), null);
                    refreshGoodsList();
                    DialogUtil.dismissLoadingDialog();
                } else {
                    DialogUtil.showWarningMessage("没有获取到数据");
                }
                // Called on both the null and non-null paths so the pull indicator always stops.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
            }
        });
    }

    private void loadLocalGoods() {
        DialogUtil.showLoadingDialog(this, "加载中...", true);
        // Null keys become empty strings so the three-argument query always has its parameters. A
        // batch with no batchId matches rows stored with an empty batchId.
        String officeId = office != null ? office.id : "";
        String planDefId = plan != null ? plan.planId : "";
        String bBatchId = (batch != null) ? batch.batchId : "";
        // With scan sorting on, the newest updates come first, which matches the index-0 inserts
        // done elsewhere.
        String orderBy = StoragePaths.goodsScanSort ? "updateTimestamp desc" : "updateTimestamp asc";
        Operator.where("officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, bBatchId)
                .order(orderBy)
                .findAsync(StocktakingGoodsModal.class).listen(new FindMultiCallback<StocktakingGoodsModal>() {
            @Override
            public void onFinish(List<StocktakingGoodsModal> dbList) {
                // Precondition: initBatch has already run through setupView, so batch is not null.
                // Plan goods are generated only when the plan counts single goods, the batch has
                // no batchId and the database returned no rows.
                if (!goodsObject || !TextUtils.isEmpty(batch.batchId) || (dbList != null && dbList.size() != 0)) {
                    if (dbList != null) {
                        goodsList = dbList;
                    }
                } else {
                    List<StocktakingGoodsModal> list = buildGoodsFromPdaRecords();
                    if (list != null && list.size() > 0) {
                        goodsList = list;
                        // The generated rows are saved so that the next open loads them from the
                        // database rather than generating them again.
                        Operator.saveAll(list);
                    }
                }

                int size = goodsList.size();
                // All rows start collapsed, whatever was stored.
                for (int i = 0; i < size; i++) {
                    StocktakingGoodsModal goods = goodsList.get(i);
                    goods.isUnfold = false;
                }
                refreshGoodsList();
                DialogUtil.dismissLoadingDialog();
            }
        });
    }

    /**
     * Appends the next page to the current list. An empty or null page marks the end, and a
     * failure only stops the load indicator.
     */
    private void loadNextPage() {
        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/queryGoodsStocktaking", buildQueryParams(), new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.logObject(TAG, data, "currentPage=" + pageNo);
                List<StocktakingGoodsModal> responseList = StocktakingGoodsModal.getModalsFromJsonObject((JsonObject) data, "detailPojoPage", pageNo);
                if (responseList != null && responseList.size() > 0) {
                    goodsList.addAll(responseList);
                    pageNo++;
                    refreshGoodsList();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    DialogUtil.showMessage("没有更多数据了");
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishLoadMore();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
            }
        });
    }

    /**
     * Switching on merges in-scope goods whose barcode is not yet in the list and saves the whole
     * list. For example, a list holding A and B plus plan goods A, C and D appends C and D.
     * Switching off removes zero-quantity rows from both the list and the database.
     */
    private void applyBillsMode() {
        if (billsModeOn) {
            List<StocktakingGoodsModal> list = buildGoodsFromPdaRecords();
            if (list != null && list.size() > 0) {
                // Each list row removes at most one candidate with the same barcode, and the break
                // stops the scan after the first hit.
                for (int i = goodsList.size() - 1; i >= 0; --i) {
                    StocktakingGoodsModal goods = goodsList.get(i);
                    int size = list.size();
                    for (int j = 0; j < size; ++j) {
                        BaseGoodsModal newGoods = list.get(j);
                        if (goods.barCode.contentEquals(newGoods.barCode)) {
                            list.remove(j);
                            break;
                        }
                    }
                }
                goodsList.addAll(list);
                Operator.saveAll(goodsList);
            }
        } else {
            // Walking backwards keeps indices that are not yet visited valid while rows are
            // removed.
            for (int i = goodsList.size() - 1; i >= 0; --i) {
                StocktakingGoodsModal goods = goodsList.get(i);
                if (goods.operateNum == 0) {
                    goodsList.remove(i);
                    goods.delete();
                }
            }
        }
        refreshGoodsList();
    }

    /**
     * Totals are refreshed before the adapter gets the list. With scan sorting, new and updated
     * rows are placed at index 0, so the view scrolls back to the top to show them.
     */
    private void refreshGoodsList() {
        refreshTotals();
        goodsAdapter.setData(goodsList);
        if (StoragePaths.goodsScanSort) {
            listView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Counts rows and sums their quantities. For example, rows with 2, 0 and 5 show 3 and 7. The
     * adapter listener also calls this after it edits a quantity.
     */
    public void refreshTotals() {
        int size = goodsList.size();

        StocktakingGoodsModal goods;
        totalOperateNum = 0;
        for (int i = 0; i < size; i++) {
            goods = goodsList.get(i);
            totalOperateNum += goods.operateNum;
        }
        tv_totalGoodsNum.setText("" + size);
        tv_totalOperateNum.setText("" + totalOperateNum);
    }

    /**
     * Derives mode from stocktaking, so calling it again after a submit flips the screen to bill
     * mode.
     */
    private void setupView() {
        if (stocktaking == null) {
            mode = 1;
        } else {
            mode = 0;
        }
        if (mode == 1 && StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.VISIBLE);
        } else {
            segmentControlView.setVisibility(View.GONE);
        }
        // Bill mode shows the bill id header and hides barcode entry and the operation buttons, so
        // no further counting happens there.
        if (mode == 1) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            stocktakingIdText.setText(stocktaking.id);
            layout_goodsBarCode.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);

            LogUtil.debug(TAG, "planDefId = " + plan.planId);
            LogUtil.debug(TAG, "stocktakingId = " + stocktaking.id);
        }
        
        // Must run before loadLocalGoods, whose query and branch read batch.
        initBatch();

        setupSearch();

        goodsAdapter = new StocktakingGoodsAdapter(this);
        goodsAdapter.displayMode = mode;
        goodsAdapter.department = office;
        // Lets quantity edits made inside list rows update the totals line without a full reload.
        goodsAdapter.listener = new StocktakingGoodsAdapter.OnChangedListener() {
            @Override
            public void onChanged() {
                refreshTotals();
            }
        };
        listView.setAdapter(goodsAdapter);
    }

    /**
     * 切换追加/新增模式
     */
    @OnClick(ResourceIds.btn_appendGoods)
    public void btn_appendGoods() {
        // Only reachable when the button is visible, that is when multiGoodsRecord is on.
        appendMode = !appendMode;
        String text = appendMode ? "追加" : "新增";
        tv_appendGoods.setText(text);
        DialogUtil.showToast(this, "已切换到" + text + "模式");
    }

    /**
     * 开始扫码
     */
    @Override
    public void startScan() {
        // Continuous scan passes the state through static fields on the scan screen, including the
        // goodsList reference, and comes back under result code 122. Single scan comes back under
        // result code 100 with the barcode in the "data" extra.
        if (appSettings.goodsContinuesScan) {
            StocktakingGoodsScanActivity.scannedGoods = goodsList;
            StocktakingGoodsScanActivity.operateCount = totalOperateNum;
            StocktakingGoodsScanActivity.officeInfo = office;
            StocktakingGoodsScanActivity.planScope = plan;
            StocktakingGoodsScanActivity.stocktakingInfo = stocktaking;
            StocktakingGoodsScanActivity.stocktakingBatch = batch;
            StocktakingGoodsScanActivity.startActivity(this, 122);
        } else {
            ScanActivity.startForResult(this, 100);
        }
    }

    /**
     * The scan button in onCreate routes here, and only the camera permission is requested.
     */
    public void requestCameraPermission() {
        checkPermissions(new String[]{"android.permission.CAMERA"});
    }

    /**
     * 搜索结果处理入口（从搜索框回车或扫码获取barcode后调用）
     */
    public void handleBarcode(String barcode) {
        // Null input is ignored. Spaces are stripped, so "690 123" becomes "690123".
        if (barcode == null) {
            return;
        }
        barcode = barcode.replaceAll(" ", "");
        // Unless the auto-return setting is on, the barcode is echoed into the box. selectAll lets
        // the next typed scan replace it.
        if (!AppSession.getInstance().settings.scanAutoReturn) {
            et_search.setText(barcode);
        }
        et_search.selectAll();
        // Fuzzy mode first resolves the goods in the store and passes the matched barcode and
        // modal on. Exact mode passes the raw barcode, and processBarcode then looks it up in the
        // local goods table itself.
        if (fuzzyMatch) {
            GoodsBarcodeUtils.lookupGoodsInStore(this, barcode, storeCode, null, new GoodsBarcodeUtils.GoodsMatchListener() {
                @Override
                public void onMatched(final String mBarcode, Object result) {
                    PdaGoodsModal scannedModal = (PdaGoodsModal)result;
                    processBarcode(scannedModal.matchBarcode, scannedModal, true);
                }
            });
        } else {
            processBarcode(barcode, null, false);
        }
    }

    /**
     * 校验商品是否允许操作
     */
    public void checkGoodsAllowed(String barCode, final GoodsBarcodeUtils.DoneCallback callback) {
        // The callback runs only when the server accepts the goods. A failure shows the message
        // and plays a sound, so the goods are never added.
        DialogUtil.showLoading(this, "校验中...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("departId", office.id);
        params.put("barCode", barCode);

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/checkGoodsAllowStatusByStocktaking", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.logObject(TAG, data, "校验商品操作状态");
                DialogUtil.dismissLoadingDialog();
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onFailure(String message) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
            }
        });
    }

    /**
     * 删除当前批次的本地数据
     */
    public final void deleteCurrentBatch() {
        // The batch row is deleted at once, and only when a batch exists. Goods rows with the same
        // key are deleted asynchronously, and only after that is the list cleared and batchDeleted
        // set for return_click.
        String officeId = office != null ? office.id : "";
        String planDefId = plan != null ? plan.planId : "";
        String batchId = "";
        if (batch != null) {
            batchId = batch.batchId;
            Operator.deleteAll(StocktakingBatchModal.class, "officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, batchId);
        }

        Logger.log(TAG + " 删除当前批次 officeId: " + officeId + " planDefId: " + planDefId + " batchId: " + batchId);
        Operator.deleteAllAsync(StocktakingGoodsModal.class, "officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, batchId).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                goodsList.clear();
                refreshGoodsList();
                batchDeleted = true;
                // Only the onCancel callback acts, by leaving the page; onConfirm does nothing.
                DialogUtil.showTwoButtonDialog(StocktakingOperateActivity.this, "温馨提示", "本地重复批次删除成功，您可以开始新的盘点", "我知道了", null, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        return_click();
                    }
                });
            }
        });
    }

    /**
     * Fills only the keys and a fresh batchNo; batchId stays unset until showBatchNoDialog assigns
     * it.
     */
    public final StocktakingBatchModal createBatchModal() {
        StocktakingBatchModal newBatch = new StocktakingBatchModal();
        newBatch.officeId = office != null ? office.id : "";
        newBatch.planDefId = plan != null ? plan.planId : "";
        newBatch.batchNo = StocktakingActivity.generateBatchNo();
        return newBatch;
    }

    /**
     * 按盘点计划范围从本地商品库生成盘点商品数据
     * @return 盘点数据List
     */
    public List<StocktakingGoodsModal> buildGoodsFromPdaRecords() {
        List<StocktakingGoodsModal> goodsList = new ArrayList<>();
        // The query condition is built from the plan's goods kinds, so the result depends on which
        // kinds the plan covers.
        String findCondition = GoodsDatabase.buildGoodsCodeCondition(plan.goodsKinds);
        List<PdaGoodsModal> list = Operator.where(findCondition).find(PdaGoodsModal.class);
        StocktakingGoodsModal goods;
        if (list != null) {
            long timestamp = DateUtil.currentMillis();
            for (PdaGoodsModal pdaRecord : list) {
                goods = new StocktakingGoodsModal();
                goods.initWithPdaGoodsModal(pdaRecord);

                if (office != null) {
                    goods.officeId = office.id;
                }
                if (plan != null) {
                    goods.planDefId = plan.planId;
                }
                if (batch != null) {
                    goods.batchId = batch.batchId;
                }
                goods.updateTimestamp = timestamp;
                goodsList.add(goods);
            }
        }
        return goodsList;
    }

    /**
     * After this method batch is never null. A null static batch is first looked up as the row
     * with an empty batchId for this office and plan. If none exists a new one is created and
     * saved, and if it lacks a batchNo one is generated and saved. A non-null batch only gets a
     * batchNo filled in.
     */
    public final void initBatch() {
        String officeId = office != null ? office.id : "";
        String planDefId = plan != null ? plan.planId : "";
        if (batch == null) {
            StocktakingBatchModal dbBatch = Operator.where("officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, "").findFirst(StocktakingBatchModal.class);
            if (dbBatch == null) {
                batch = createBatchModal();
                batch.save();
            } else {
                if (TextUtils.isEmpty(dbBatch.batchNo)) {
                    batch = dbBatch;
                    batch.batchNo = StocktakingActivity.generateBatchNo();
                    batch.save();
                } else {
                    batch = dbBatch;
                }
            }
        } else {
            if (TextUtils.isEmpty(batch.batchNo)) {
                batch.batchNo = StocktakingActivity.generateBatchNo();
                batch.save();
            }
        }
        LogUtil.debug(TAG, "batchNo: " + batch.batchNo);
        refreshBatchInfo();
    }

    /**
     * 统一的扫码处理：在当前列表中查找已存在的商品，存在则累加/弹窗，不存在则校验后新增
     * @param barcode 商品条码
     * @param goodsModal 模糊匹配查询到的商品
     * @param fromFuzzyMatch 是否来自模糊匹配，是则直接使用 goodsModal，否则查询本地商品库
     */
    public void processBarcode(String barcode, PdaGoodsModal goodsModal, boolean fromFuzzyMatch) {
        boolean append = appendMode;

        // 遍历商品列表，寻找已操作的商品记录
        StocktakingGoodsModal oldStocktakingGoods = null;
        boolean isOperated = false;
        if (append) {
            int size = goodsList.size();
            for (int i = 0; i < size; i++) {
                StocktakingGoodsModal savedGoods = goodsList.get(i);
                // Returns the quantity to store for the matched row, or the sentinel -999999999
                // when the barcode does not match this row. Fuzzy matches pass null for the
                // product code, goods code and name, so only the barcode fields are compared.
                int scanNum = GoodsBarcodeUtils.computeMatchScore(barcode,
                        savedGoods.barCode,
                        fromFuzzyMatch ? null : savedGoods.productCode,
                        fromFuzzyMatch ? null : savedGoods.goodsCode,
                        fromFuzzyMatch ? null : savedGoods.goodsName,
                        savedGoods.barCodeListStr,
                        savedGoods.bigBarCode,
                        savedGoods.bigConvertNum,
                        savedGoods.middleBarCode,
                        savedGoods.middleConvertNum,
                        savedGoods.operateNum,
                        false);
                if (scanNum != -999999999) {
                    isOperated = true;
                    oldStocktakingGoods = savedGoods;

                    if (scanMode) {
                        // Scan mode stops at 99999 before writing, so an over-limit scan leaves
                        // the row unchanged.
                        if (scanNum > 99999) {
                            DialogUtil.showWarningMessage("数量不能大于99999");
                            SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
                            return;
                        }
                        oldStocktakingGoods.operateNum = scanNum;
                    } else {
                        // Manual mode opens the dialog without adding to the list;
                        // addOperatedGoods below still runs straight away.
                        showOperateNumDialog(oldStocktakingGoods, oldStocktakingGoods.operateNum,false);
                    }
                    // The row is taken out here and put back at index 0 by addOperatedGoods, which
                    // moves it to the top.
                    if (StoragePaths.goodsScanSort) {
                        oldStocktakingGoods.updateTimestamp = DateUtil.currentMillis();
                        goodsList.remove(oldStocktakingGoods);
                    }
                    break;
                }
            }
        }

        if (isOperated) {
            addOperatedGoods(oldStocktakingGoods);
        } else {
            // A fuzzy match already carries the modal; otherwise the local goods table is searched
            // by barcode.
            PdaGoodsModal localModal = fromFuzzyMatch ? goodsModal : GoodsDatabase.findGoods(barcode);
            if (localModal == null) {
                DialogUtil.showConfirmDialog(StocktakingOperateActivity.this,
                        "商品库中没有找到该商品，请先更新商品或在后台录入",
                        GoodsBarcodeUtils.buildScanMessage(barcode),
                        "我知道了");
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
                return;
            }
            // 非管控库存商品是否盘点
            if (!manageStoreEnabled && localModal.isNotManageStore) {
                DialogUtil.showConfirmDialog(StocktakingOperateActivity.this,
                        "温馨提示",
                        "该商品" + barcode + "为不管控库存商品，不能进行盘点",
                        "我知道了");
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
                return;
            }

            // Any one of these is enough: a plan covering all goods, a shelves plan, or a match on
            // kind, brand or goods code.
            boolean inScope = plan.isAllObject()
                    || plan.isShelvesObject()
                    || plan.matchesKind(localModal.kindId)
                    || plan.matchesBrand(localModal.brandId)
                    || plan.matchesGoods(localModal.goodsCode);

            if (inScope) {
                // The server check is asynchronous, so the goods are added only in its success
                // callback.
                if (alertForbiddenGoods) {
                    final PdaGoodsModal finalModal = localModal;
                    checkGoodsAllowed(localModal.barCode, new GoodsBarcodeUtils.DoneCallback() {
                        @Override
                        public void onDone() {
                            addNewGoods(barcode, finalModal);
                        }
                    });
                } else {
                    addNewGoods(barcode, localModal);
                }
            } else {
                DialogUtil.showConfirmDialog(StocktakingOperateActivity.this,
                        "温馨提示",
                        "该商品" + barcode + "不在盘点计划范围内",
                        "我知道了");
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
            }
        }
    }

    /**
     * 更新商品展开状态与位置，扫码模式下保存，然后刷新列表
     * @param goods 选中的商品记录
     */
    public final void addOperatedGoods(StocktakingGoodsModal goods) {
        // Expects goods not to be in the list when scan sorting is on, because both callers take
        // it out or have not added it yet. Only scan mode saves here, because manual mode saves in
        // the quantity dialog.
        goods.updateUnfoldStatus(goodsList);

        if (StoragePaths.goodsScanSort) {
            goodsList.add(0, goods);
        }

        if (scanMode) {
            goods.save();
        }

        refreshGoodsList();
    }

    /**
     * 保存最后盘点时间
     */
    public final void saveLastStocktakingTime() {
        // Written to MMKV under the key "lastStocktakingTime" with second precision.
        String dateString = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        MMKV.defaultMMKV().putString("lastStocktakingTime", dateString);
    }

    /**
     * The new row gets the current office, plan, bill and batch keys. In scan mode the quantity
     * comes from the match score, and the sentinel falls back to 1. Without scan sorting the row
     * is appended here; with it, addOperatedGoods inserts it at the top, so it is added exactly
     * once. Manual mode adds it only after the dialog saves it.
     */
    public final void addNewGoods(String barcode, PdaGoodsModal dbPdaModal) {
        final StocktakingGoodsModal goods = new StocktakingGoodsModal();
        goods.initWithPdaGoodsModal(dbPdaModal);
        if (office != null) {
            goods.officeId = office.id;
        }
        if (plan != null) {
            goods.planDefId = plan.planId;
        }
        if (stocktaking != null) {
            goods.stocktakingId = stocktaking.id;
        }
        if (batch != null) {
            goods.batchId = batch.batchId;
        }
        goods.updateTimestamp = DateUtil.currentMillis();
        if (scanMode) {
            // 按扫描的条码计算数量，未匹配时数量为1
            int scanNum = GoodsBarcodeUtils.computeMatchScore(barcode, goods.barCode, goods.productCode, goods.goodsCode, goods.goodsName,
                    goods.barCodeListStr, goods.bigBarCode, goods.bigConvertNum, goods.middleBarCode, goods.middleConvertNum, goods.operateNum, true);
            goods.operateNum = scanNum != -999999999 ? scanNum : 1;
            if (!StoragePaths.goodsScanSort) {
                goodsList.add(goods);
            }
            addOperatedGoods(goods);
        } else {
            showOperateNumDialog(goods, goods.operateNum, true);
        }
    }

    /**
     * The input must be non-empty, at most 64 characters and unique among batches for this office
     * and plan. On confirm, the current batch, or a new one, takes the id and is saved
     * asynchronously, and saveBatchToGoods then stamps it on every row.
     */
    public final void showBatchNoDialog(String batchId) {
        // 弹窗输入批次号
        InputDialogUtils.showInputDialog(this, "请输入批次号", batchId, "最多输入64个字符",
                "确定", "取消", false, false, 0, 64, new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public boolean validate(String newBatchId) {
                        if (TextUtils.isEmpty(newBatchId)) {
                            DialogUtil.showWarningMessage("输入不能为空");
                            return false;
                        } else if (newBatchId.length() > 64) {
                            DialogUtil.showMessage("批次号不能大于64个字符");
                            return false;
                        } else {
                            String officeId = office != null ? office.id : "";
                            String planDefId = plan != null ? plan.planId : "";
                            List<StocktakingBatchModal> list = Operator.where("officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, newBatchId)
                                    .find(StocktakingBatchModal.class);
                            if (list != null && list.size() > 0) {
                                DialogUtil.showWarningMessage("该批次号已存在，请重新输入");
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }

                    @Override
                    public void onConfirm(String newBatchId) {
                        DialogUtil.showLoadingDialog(StocktakingOperateActivity.this, "保存中...", true);
                        StocktakingBatchModal theBatch;
                        Logger.log(TAG + " btn_save showBatchNoDialog batchId: " + batch.batchId);
                        if (batch == null) {
                            theBatch = createBatchModal();
                        } else {
                            theBatch = batch;
                        }
                        theBatch.batchId = newBatchId;
                        final StocktakingBatchModal finalBatch = theBatch;
                        theBatch.saveAsync().listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    saveBatchToGoods(finalBatch);
                                } else {
                                    DialogUtil.dismissLoadingDialog();
                                    DialogUtil.showConfirmDialog(StocktakingOperateActivity.this, "批次号保存失败<01>", "请重新输入批次号", "我知道了");
                                    SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 显示调整商品盘点数量的弹窗
     * @param goods 选中的商品记录
     * @param originalNum 弹窗前的原数量
     * @param addToList 是否需要将商品添加到列表中，新商品需要，列表中已存在的商品不需要
     */
    public final void showOperateNumDialog(final StocktakingGoodsModal goods, final int originalNum, final boolean addToList) {
        // Without the negative setting the typed number must be positive. Mode 2 adds it to the
        // current quantity before the range check of -99999 to 99999. For example, 5 added to
        // 99997 gives 100002 and is rejected. onConfirm stores newNum, saves, and if addToList is
        // set puts the row at the top or the end according to scan sorting. A failed save restores
        // originalNum.
        String title = goods.barCode + "-" + goods.goodsName;
        boolean negativeMode = appSettings != null && appSettings.stocktakingNegative;
        InputDialogUtils.showQuantityDialog(StocktakingOperateActivity.this, title, goods.operateNum, negativeMode, new InputDialogUtils.QuantityInputListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean validate(String numText, int mode) {
                if (TextUtils.isEmpty(numText)) {
                    DialogUtil.showWarningMessage("输入不能为空");
                    return false;
                } else {
                    int newNum = Integer.parseInt(numText);
                    if((appSettings != null && appSettings.stocktakingNegative) || newNum > 0){
                        if (mode != 1) {
                            if (mode == 2) {
                                newNum += goods.operateNum;
                            }
                        }
                        if (newNum < -99999) {
                            DialogUtil.showWarningMessage("数量不能小于-99999");
                            return false;
                        } else if (newNum > 99999) {
                            DialogUtil.showWarningMessage("总数量不能大于99999");
                            return false;
                        } else {
                            return true;
                        }

                    }
                    else{
                        DialogUtil.showWarningMessage("数量不能小于1");
                        return false;
                    }

                }
            }

            @Override
            public void onConfirm(int newNum, int mode) {
                goods.operateNum = newNum;
                if (goods.save()) {
                    if (addToList) {
                        goods.updateUnfoldStatus(goodsList);

                        if (StoragePaths.goodsScanSort) {
                            goodsList.add(0, goods);
                        } else {
                            goodsList.add(goods);
                        }
                    }
                    refreshGoodsList();
                } else {
                    goods.operateNum = originalNum;
                    DialogUtil.dismissLoadingDialog();
                    DialogUtil.showConfirmDialog(StocktakingOperateActivity.this, "商品设置数量失败", "请重新设置商品数量", "我知道了");
                    SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
                }
            }
        });
    }

    /**
     * 提交盘点数据到ERP
     * @param canShowLoading 是否要显示等待弹窗
     */
    public void submitStocktaking(boolean canShowLoading) {
        // The bill number is the plan id, a dash and the batch number, cut to 64 characters. For
        // example, plan P1 with batchNo B2 gives "P1-B2". A batchNo generated here for an empty
        // value is used only for this request and is not stored on the batch.
        if (canShowLoading) {
            DialogUtil.showLoading(this, "正在提交数据...");
        }

        String bBatchNo = (batch != null) ? batch.batchNo : "";
        if (TextUtils.isEmpty(bBatchNo)) {
            bBatchNo = StocktakingActivity.generateBatchNo(); // 批次号为空时生成批次号
        }
        String batchNo = plan.planId + "-" + bBatchNo;
        if (batchNo.length() > 64) {
            batchNo = GoodsBarcodeUtils.truncateString(batchNo, 64);
        }
        HashMap<String, Object> params = new HashMap<>();

        // Without a logged-in user the checker, manager and audit fields are left out of the bill.
        UserInfo userInfo = AppSession.getInstance().userInfo;
        HashMap<String, Object> stocktakingBill = new HashMap<>();
        String stocktakingId = "";
        if (userInfo != null) {
            stocktakingBill.put("checker", userInfo.userId);
            stocktakingBill.put("manager", userInfo.userId);


            HashMap<String, Object> createByMap = new HashMap<>();
            createByMap.put("id", userInfo.userId);
            stocktakingBill.put("createBy", createByMap);

            HashMap<String, Object> updateByMap = new HashMap<>();
            updateByMap.put("id", userInfo.userId);
            stocktakingBill.put("updateBy", updateByMap);

        }
        stocktakingBill.put("billNo", batchNo);
        stocktakingBill.put("terminalId", plan.planId);
        stocktakingBill.put("departmentId", plan.departmentId);
        if (stocktaking != null) {
            stocktakingId = stocktaking.id;
            stocktakingBill.put("billId", stocktakingId);
        }
        if (office != null) {
            stocktakingBill.put("deptCode", office.code);
        }

        // The remarks carry the local batch id when there is one, and otherwise the bill number.
        if (batch == null || TextUtils.isEmpty(batch.batchId)) {
            stocktakingBill.put("remarks", batchNo);
        } else {
            stocktakingBill.put("remarks", batch.batchId);
        }
        stocktakingBill.put("type", 1);
        stocktakingBill.put("createDate", DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        List<StocktakingGoodsModal> uploadList;
        List<Integer> originalNums = new ArrayList<>();
        // Rows that share a barcode are summed into the first such row object, and that row's
        // original quantity is recorded. For example, A(2), B(1), A(3) uploads A(5) and B(1), and
        // A goes back to 2 after serialization. Multi-row mode uploads the list as it is, and
        // originalNums stays empty.
        if (!multiGoodsRecord) {
            int size = goodsList.size();
            uploadList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                StocktakingGoodsModal goods = goodsList.get(i);
                boolean added = false;
                int uploadSize = uploadList.size();
                for (int j = 0; j < uploadSize; j++) {
                    StocktakingGoodsModal uploadGoods = uploadList.get(j);
                    if (uploadGoods.barCode.contentEquals(goods.barCode)) {
                        added = true;
                        uploadGoods.operateNum += goods.operateNum;
                        break;
                    }
                }
                if (!added) {
                    uploadList.add(goods);
                    originalNums.add(goods.operateNum);
                }
            }
        } else {
            uploadList = goodsList;
        }
        params.put("detailPojoList", StocktakingGoodsModal.keyValueListMap(uploadList));
        // The index j lines up with uploadList because both lists were filled in the same order.
        // This restore keeps the in-memory rows showing their own quantities.
        for (int j = 0; j < originalNums.size(); j++) {
            uploadList.get(j).operateNum = originalNums.get(j);
        }
        params.put("invStocktaking", stocktakingBill);
        params.put("operType", stocktaking != null ? "change" : "add");

        Logger.log(TAG + " submitStocktakingGoodsData stocktakingId: " + stocktakingId + " planDefId: " + plan.planId + " batchNo: " + batchNo);

        String url = "camel/planStocktaking";

        LogUtil.debug(TAG, "请求url = " + StoragePaths.apiBaseUrl + url);

        // The request timeout is raised to 300 seconds for the large upload. Both callbacks put
        // back the saved value on every path.
        long tempTimeSecond = ApiClient.timeoutSeconds;
        ApiClient.timeoutSeconds = 300;
        final String requestBatchNo = batchNo;
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, url, params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonObject jsonObject = (JsonObject) data;
                LogUtil.logObject(TAG, data, "盘点提交成功返回数据");
                // An existing bill is reused. Otherwise the bill is parsed from the
                // "invStocktaking" object in the response and stored as the current bill before
                // onStocktakingSaved.
                if (GoodsBarcodeUtils.isCommitSuccess(data)) {
                    StocktakingBill tempBill = null;
                    if (stocktaking != null) {
                        tempBill = stocktaking;
                    } else {
                        tempBill = StocktakingBill.fromNestedMap(jsonObject, "invStocktaking");
                        if (tempBill != null) {
                            stocktaking = tempBill;
                        }
                    }
                    onStocktakingSaved(tempBill);
                } else {
                    // errorStatus: 1状态限制 2不管控库存商品 3不属于做单部门归属公司
                    int code = JsonValues.getInt(jsonObject.get("errorStatus"));
                    // Codes 1 to 3 show the rejected barcodes against goodsList and refresh the
                    // list when the dialog is done. Any other code shows it in the failure text.
                    if (code == 1) {
                        GoodsBarcodeUtils.showForbiddenGoodsDialog(StocktakingOperateActivity.this, "盘点", "由于状态限制", GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject), goodsList, new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                refreshGoodsList();
                            }
                        });
                    } else if (code == 2) {
                        GoodsBarcodeUtils.showForbiddenGoodsDialog(StocktakingOperateActivity.this, "盘点", "为不管控库存商品", GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject), goodsList, new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                refreshGoodsList();
                            }
                        });
                    } else if (code == 3) {
                        GoodsBarcodeUtils.showForbiddenGoodsDialog(StocktakingOperateActivity.this, "盘点", "不属于做单部门归属公司", GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject), goodsList, new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                refreshGoodsList();
                            }
                        });
                    } else {
                        DialogUtil.showConfirmDialog(StocktakingOperateActivity.this, "提交失败", "有部分商品状态异常，请联系管理员<" + code + ">", "我知道了");
                    }
                    DialogUtil.dismissLoadingDialog();
                    isRequesting = false;
                }
                ApiClient.timeoutSeconds = tempTimeSecond;
            }

            @Override
            public void onFailure(String message) {
                DialogUtil.dismissLoadingDialog();

                // A duplicate-batch message opens three choices. onSecondary deletes the local
                // batch. onTertiary gives the batch a new batchNo and submits again, which passes
                // the isRequesting guard because the flag is cleared below before any button can
                // be tapped.
                if (message.contains("盘点批次重复")) {
                    String title = "请确认ERP是否已有此批次数据；如已有此批次，则可点击\"删除批次\"来删除本次要提交的重复盘点批次数据；如果仍要强制提交本次盘点的批次数据，可点击\"强制提交\"，将会生成新的批次号，并再次提交数据；当前批次号为\"" + requestBatchNo + "\"";
                    DialogUtil.showThreeButtonDialog(StocktakingOperateActivity.this, message, title, "删除批次", "强制提交", "取消", new DialogUtil.ActionListener() {
                        @Override
                        public void onPrimary() {

                        }

                        @Override
                        public void onSecondary() {
                            deleteCurrentBatch();
                        }

                        @Override
                        public void onTertiary() {
                            if (batch != null) {
                                batch.batchNo = StocktakingActivity.generateBatchNo();
                                batch.save();
                                Logger.log(TAG + " 强制提交 batchId: " + batch.batchId + " batchNo: " + batch.batchNo);
                            }
                            btn_submit();
                        }
                    });

                } else {
                    DialogUtil.showConfirmDialog(StocktakingOperateActivity.this, "提交失败", message, "我知道了");
                }
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
                isRequesting = false;
                ApiClient.timeoutSeconds = tempTimeSecond;
            }
        });
    }

    /**
     * 盘点数据提交成功后，删除本地批次与商品数据并刷新页面
     * @param tempBill 服务端返回的盘点单数据
     */
    public final void onStocktakingSaved(final StocktakingBill tempBill) {
        // A null bill ends the submit with an error. Otherwise the local batch and its goods rows
        // are deleted, and only after the asynchronous delete does the screen switch to bill mode.
        // The in-memory list is kept, so the submitted goods stay visible.
        if (tempBill == null) {
            DialogUtil.dismissLoadingDialog();
            DialogUtil.showConfirmDialog(this, "提交盘点数据失败", "返回数据异常，请联系管理员", "我知道了");
            SoundPlayer.getInstance().playDefault(this);
            isRequesting = false;
        } else {
            String officeId = office != null ? office.id : "";
            String planDefId = plan != null ? plan.planId : "";
            String bBatchId = "";
            if (batch != null) {
                bBatchId = batch.batchId;
                Operator.deleteAll(StocktakingBatchModal.class, "officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, bBatchId);
            }
            Operator.deleteAllAsync(StocktakingGoodsModal.class, "officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, bBatchId).listen(new UpdateOrDeleteCallback() {
                @Override
                public void onFinish(int rowsAffected) {
                    stocktaking = tempBill;
                    // setupView sees the bill now, so mode becomes 0 and bill-mode views and a new
                    // adapter replace the local ones.
                    setupView();
                    goodsAdapter.displayMode = mode;
                    goodsAdapter.setData(goodsList);

                    stocktakingChanged = true;
                    DialogUtil.dismissLoadingDialog();
                    Logger.log(TAG+" updateStocktakingGoodsData 盘点单提交成功");
                    DialogUtil.showConfirmDialog(StocktakingOperateActivity.this, "温馨提示", "盘点单提交成功，盘点单号为"+tempBill.id, "确定");
                }
            });
        }
    }

    /**
     * 保存批次号后的页面刷新
     * @param targetBatch 保存后的批次模型数据
     */
    public final void onBatchSaved(StocktakingBatchModal targetBatch) {
        // Becomes the shared static batch, so later saves and queries use the new batchId.
        batch = targetBatch;
        refreshBatchInfo();
        batchSaved = true;
        DialogUtil.dismissLoadingDialog();
        DialogUtil.showConfirmDialog(this, "温馨提示", "批次号 " + targetBatch.batchId + " 保存成功", "确定");
    }

    /**
     * 保存盘点商品数据时，添加批次关联
     * @param targetBatch 目标批次数据
     */
    public final void saveBatchToGoods(final StocktakingBatchModal targetBatch) {
        // Every row takes the new batchId and the whole list is saved, which moves the rows under
        // the new batch key. An empty list skips the database write and goes straight to
        // onBatchSaved.
        StocktakingGoodsModal goods;
        int size = goodsList.size();
        for (int i = 0; i < size; i++) {
            goods = goodsList.get(i);
            goods.batchId = targetBatch.batchId;
        }

        // 列表中有数据时更新所有商品
        if (size > 0) {
            Operator.saveAllAsync(goodsList).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        onBatchSaved(targetBatch);
                    } else {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showConfirmDialog(StocktakingOperateActivity.this, "批次号保存失败<02>", "请重新输入批次号", "我知道了");
                    }
                }
            });
        } else {
            // 列表中没数据时不用运行更新命令
            onBatchSaved(targetBatch);
        }
    }

    /**
     * 刷新界面上的批次展示数据，如果有本地批次号，就显示，否则就隐藏
     */
    public final void refreshBatchInfo() {
        // Only a batch that has a batchId is shown; a batch that has only a generated batchNo
        // keeps the header hidden.
        if (batch != null && !TextUtils.isEmpty(batch.batchId)) {
            batchLayout.setVisibility(View.VISIBLE);
            batchNoText.setText(batch.batchId);
        } else {
            batchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode: 100 carries a single scanned barcode, and 122
        // follows a continuous scan.
        switch (resultCode) {
            // 普通扫码返回数据
            case 100:
                if (data != null) {
                    Bundle bd = data.getExtras();
                    String barcode = bd.getString("data");
                    if (TextUtils.isEmpty(barcode)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                    } else {
                        LogUtil.debug("扫一扫返回数据 = ", barcode);
                        handleBarcode(barcode);
                    }
                }
                break;
            // 批量扫码返回数据
            case 122:
                // The continuous-scan screen edited the shared goodsList directly, so a redraw and
                // new totals are enough.
                refreshGoodsList();
                break;
        }
    }

    /**
     * 检查漏盘商品
     */
    public void checkMissingGoods() {
        // Sends the goods code of every row and asks the server which in-scope goods were not
        // counted. The loading dialog shown here stays up into submitStocktaking.
        DialogUtil.showLoading(this, "正在提交数据...");

        HashMap<String, Object> params = new HashMap<>();
        if (plan != null) {
            params.put("planDefId", plan.planId);
        }
        if (office != null) {
            params.put("deptCode", office.code);
        }

        List<HashMap<String, Object>> detailList = new ArrayList<>();
        int size = goodsList.size();
        HashMap<String, Object> item;
        StocktakingGoodsModal goods;
        for (int i = 0; i < size; i++) {
            item = new HashMap<>();
            goods = goodsList.get(i);
            item.put("goodsCode", goods.goodsCode);
            detailList.add(item);
        }
        params.put("detailList", detailList);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/checkOmissionStocktakingGoods", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonObject jsonData = (JsonObject) data;
                LogUtil.logObject(TAG, data, "盘点漏盘返回数据");
                final List<StocktakingMissingGoodsModal> missingGoodsList = StocktakingMissingGoodsModal.getModalsFromJsonObject(jsonData, "detailList");
                if (missingGoodsList != null && missingGoodsList.size() > 0) {
                    // totalSize may be larger than the returned list. For example, 120 missing
                    // with 50 returned gives a title that says only the first 50 are shown.
                    int totalSize = jsonData == null ? 0 : JsonValues.getInt(jsonData.get("totalSize"));
                    int tSize = missingGoodsList.size();
                    String title = "";
                    if (totalSize > tSize) {
                        title = "存在" + totalSize + "个商品漏盘，当前展示前" + tSize + "个，是否继续提交";
                    } else {
                        title = "存在" + tSize + "个商品漏盘，是否继续提交";
                    }
                    MissingGoodsDialog.show(StocktakingOperateActivity.this, title, missingGoodsList, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            DialogUtil.dismissLoadingDialog();
                            isRequesting = false;
                        }

                        @Override
                        public void onConfirm() {
                            // Submitting with the loading dialog shown again after the
                            // missing-goods dialog is confirmed. Both submits are posted 10 ms
                            // later on the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submitStocktaking(true);
                                }
                            }, 10);
                        }
                    });
                } else {
                    // Nothing is missing, so the loading dialog shown above is still up and is not
                    // shown again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            submitStocktaking(false);
                        }
                    }, 10);
                }
            }

            @Override
            public void onFailure(String message) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
                isRequesting = false;
            }
        });
    }

    @OnClick(ResourceIds.btn_return)
    public void return_click() {
        // A result under code 1002 is set only after a submit or a batch delete. The batch is
        // included when it has a batchId, and the bill when a submit happened.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (stocktakingChanged || batchDeleted) {
            if (batch != null && !TextUtils.isEmpty(batch.batchId)) {
                bundle.putSerializable("stocktakingBatchModal", batch);
            }
            if (stocktakingChanged && stocktaking != null) {
                bundle.putSerializable("stocktakingModal", stocktaking);
            }
            bundle.putBoolean("isDeleteStocktakingBatch", batchDeleted);
            intent.putExtras(bundle);
            setResult(1002, intent);
        }

        closePage(8);
    }

    @OnClick(ResourceIds.btn_diff_top)
    public void btn_diff_top() {
        // A stable split that puts zero-quantity rows first, each group keeping its order. For
        // example, A1, B0, C2, D0 becomes B0, D0, A1, C2. Only the display order changes; nothing
        // is saved.
        int size = goodsList.size();
        if (size > 0) {
            List<StocktakingGoodsModal> uncountedList = new ArrayList<>();
            List<StocktakingGoodsModal> countedList = new ArrayList<>();
            StocktakingGoodsModal goods = null;
            for (int i = 0; i < size; i++) {
                goods = goodsList.get(i);
                if (goods.operateNum == 0) {
                    uncountedList.add(goods);
                } else {
                    countedList.add(goods);
                }
            }
            goodsList.clear();
            goodsList.addAll(uncountedList);
            goodsList.addAll(countedList);
            goodsAdapter.setData(goodsList);
        }
        DialogUtil.showMessage("已置顶未盘商品");
    }

    @OnClick(ResourceIds.btn_deleteAll)
    public void btn_deleteAll() {
        if (goodsList.size() > 0) {
            // The clear runs in the onCancel callback. Only rows for the current office, plan and
            // batch are deleted, and the list is emptied after the asynchronous delete finishes.
            DialogUtil.showOkCancelDialog(this, "温馨提示", "确定要清空所有选择的商品吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    DialogUtil.showLoadingDialog(StocktakingOperateActivity.this, "删除中...", true);

                    String officeId = office != null ? office.id : "";
                    String planDefId = plan != null ? plan.planId : "";
                    String batchId = (batch != null) ? batch.batchId : "";
                    Logger.log(TAG + " btn_deleteAll officeId: " + officeId + " planDefId: " + planDefId + " batchId: " + batchId);
                    Operator.deleteAllAsync(StocktakingGoodsModal.class, "officeId = ? and planDefId = ? and batchId = ?", officeId, planDefId, batchId).listen(new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {
                            goodsList.clear();
                            refreshGoodsList();
                            DialogUtil.dismissLoadingDialog();
                        }
                    });
                }
            });

        } else {
            DialogUtil.showWarningMessage("没有要清空的商品");
        }
    }

    @OnClick(ResourceIds.btn_export)
    public void btn_export() {
        // Nothing happens without a logged-in user, because the file name needs the user code.
        final UserInfo userInfo = AppSession.getInstance().userInfo;
        if (userInfo == null) {
            return;
        }
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出盘点的商品到本地excel吗？", "确认导出", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // The file name holds the plan id, the user code, the batch id when there is one
                // and a timestamp; every part comes from the current state.
                String timeStr = "-时间(" + DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + ")";
                String batchStr = "";
                if (batch != null && !TextUtils.isEmpty(batch.batchId)) {
                    batchStr = "-本地批次(" + batch.batchId + ")";
                }
                String excelName = "盘点单[计划id(" + plan.planId + ")-用户编号(" + userInfo.userCode + ")" + batchStr + timeStr + "].xls";
                // Each pair joins a column title to the name of the getter that supplies its
                // value.
                List<NamePair> classMapping = new ArrayList<>();
                classMapping.add(new NamePair("商品名称", "getGoodsName"));
                classMapping.add(new NamePair("商品条码", "getBarCode"));
                classMapping.add(new NamePair("商品编码", "getGoodsCode"));
                classMapping.add(new NamePair("零售价", "getSalesPriceStr"));
                classMapping.add(new NamePair("数量", "getOperateNum"));
                classMapping.add(new NamePair("备注", "getRemark"));
                ExcelUtil.exportList(StocktakingOperateActivity.this, classMapping, goodsList, excelName);
            }
        });
    }

    /**
     * Without a batchId the batch dialog is offered with a default of the user code, a dash and a
     * 12-digit timestamp; without a user nothing opens. The last stocktaking time is saved in both
     * branches, even before the dialog is confirmed.
     */
    @OnClick(ResourceIds.btn_save)
    public void btn_save() {
        // 当没有临时批次号时执行的逻辑
        if (batch == null || TextUtils.isEmpty(batch.batchId)) {
            UserInfo userInfo = AppSession.getInstance().userInfo;
            if (userInfo != null) {
                String timeStr = DateUtil.formatDate(new Date(), "yyMMddHHmmss");
                String batchId = userInfo.userCode + "-" + timeStr;
                showBatchNoDialog(batchId);
            }
        } else {
            // 如果当前对象存在，且本地批次号也存在，则直接更新本地批次号数据，不要重新生成新的本地批次号
            batch.save();
            Logger.log(TAG + " btn_save batchId: " + batch.batchId);
            DialogUtil.showConfirmDialog(this, "温馨提示", "批次号 " + batch.batchId + " 保存成功", "确定");
        }
        saveLastStocktakingTime();
    }

    @OnClick(ResourceIds.btn_submit)
    public void btn_submit() {
        // isRequesting stops a second submit while a dialog or request is pending. It is set
        // before the dialog, cleared by onConfirm, and cleared again by the request callbacks.
        if (isRequesting) {
            return;
        }
        if (goodsList.size() == 0) {
            DialogUtil.showWarningMessage("请先录入商品数据再提交");
            SoundPlayer.getInstance().playDefault(this);
        } else {
            isRequesting = true;
            DialogUtil.showOkCancelDialog(this, "确定提交盘点数据吗？", "如果商品数据过多，请确保网络通畅再提交", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    isRequesting = false;
                }

                @Override
                public void onCancel() {
                    saveLastStocktakingTime();
                    // A server parameter decides whether the missing-goods check runs before the
                    // upload.
                    if (AppSession.getInstance().serverSystemPara.isEnableStocktakingMissingGoods) {
                        checkMissingGoods();
                    } else {
                        submitStocktaking(true);
                    }
                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through return_click so the result extras are set before the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before any bound view is touched. The header views are looked up
        // from a separately inflated layout because they are not in the content view.
        setContentView(LayoutRes.activity_stocktaking_operate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBarColor));
        ButterKnife.bind(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View headView = inflater.inflate(LayoutRes.header_stocktaking_operate, null);

        infoLayout = headView.findViewById(ResourceIds.layout_stocktakingInfo);
        batchLayout = headView.findViewById(ResourceIds.layout_batch);
        stocktakingIdText = headView.findViewById(ResourceIds.tv_stocktakingId);
        batchNoText = headView.findViewById(ResourceIds.tv_batchNo);

        // Offline mode hides the camera scan button.
        if (StoragePaths.offlineMode) {
            btn_scan.setVisibility(View.GONE);
        } else {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });
        }

        listView.addHeaderView(headView);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            office = (GoodsCategory) bd.getSerializable("officeModal");
            plan = (StocktakingPlan) bd.getSerializable("stocktakingPlanModal");
            stocktaking = (StocktakingBill) bd.getSerializable("stocktakingModal");
            alertForbiddenGoods = bd.getBoolean("alertForbiddenGoods");
        }

        AppSession session = AppSession.getInstance();
        manageStoreEnabled = session.serverSystemPara.isEnableStocktakingManageStore;
        multiGoodsRecord = session.settings.billsMultiGoodsRecord;
        // Multi-row recording starts in the add-new state and single-row recording in the append
        // state, and the button label matches.
        appendMode = !multiGoodsRecord;
        tv_appendGoods.setText(multiGoodsRecord ? "新增" : "追加");
        goodsObject = plan != null && plan.isGoodsObject();
        GoodsBarcodeUtils.setSearchHint(et_search);
        appSettings = session.settings;

        // Runs before initPage so scanMode is read from storage before any barcode is handled.
        setupScanModeSwitch();

        // initPage is deferred by 40 ms on the main thread, after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPage();
            }
        }, 40);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // The bills toggle has already changed when the dialog opens. onConfirm reverts it with
        // the listener detached so the revert does not reopen the dialog, and onCancel applies the
        // new state.
        if (id == ResourceIds.tb_billsMode) {
            DialogUtil.showTwoButtonDialog(this,
                    "温馨提示",
                    isChecked ? "按单品盘点，开启清单模式，将显示所有盘点计划范围内的商品，已盘点商品数量不变，未盘商品数量为0，是否继续？"
                            : "按单品盘点，关闭清单模式，将清空未盘商品，已盘商品数量不变，是否继续？",
                    "继续" + (isChecked ? "开启" : "关闭"),
                    "取消",
                    new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    tb_billsMode.setOnCheckedChangeListener(null);
                    tb_billsMode.toggle();
                    tb_billsMode.setOnCheckedChangeListener(StocktakingOperateActivity.this);
                }

                @Override
                public void onCancel() {
                    billsModeOn = isChecked;
                    applyBillsMode();
                }
            });


        } else if (id == ResourceIds.tb_matchMode) {
            // The match toggle takes effect at once for the next barcode and needs no
            // confirmation.
            fuzzyMatch = isChecked;
            String optionText = fuzzyMatch ? "模糊匹配" : "精准匹配";
            tv_matchMode.setText(optionText);
            DialogUtil.showToast(this, "已切换到商品" + optionText + "模式");
        }
    }
}
