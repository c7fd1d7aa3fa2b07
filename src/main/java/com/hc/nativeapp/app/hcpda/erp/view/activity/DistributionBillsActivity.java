/*
 * Lists distribution bills for the user's department, opens one for detail, and feeds the results
 * back into the list. In normal mode the first page shows local draft bills read with LitePal,
 * newest id first, followed by pages fetched from camel/queryDisBillList. In history mode only
 * server pages with billsDataType processedData are shown. Scans, typed codes and list taps go
 * through loadBillDetail or a local draft lookup, and openBillDetail hands the bill to
 * DistributionBillsDetailActivity. Bills returned with result code 1006 update, remove or insert
 * entries in the shared bills list, and refreshAdapter pushes that list to the adapter after every
 * change.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.DistributionBillsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.DistributionBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DistributionGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.dialog.BillStatusOptions;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.Operator;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.google.gson.JsonObject;

import base.BaseActivity;

/**
 * Implementing OnItemClickListener lets taps on listView reach onItemClick. The view fields below
 * are filled by ButterKnife.bind in onCreate and must not be used before it runs.
 */
public class DistributionBillsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(ResourceIds.ll_navi)
    RelativeLayout ll_navi;
    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.btn_add)
    ImageView btn_add;

    @BindView(ResourceIds.ll_filterView)
    LinearLayout ll_filterView;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.btn_draft)
    Button btn_draft;
    @BindView(ResourceIds.btn_historyBills)
    Button btn_historyBills;
    /**
     * Raw list shared by every loader; items are cast to DistributionBillsModal on read. In normal
     * mode it holds local drafts first, then server records in page order, and loadFirstPage
     * replaces it outright when drafts exist.
     */
    public List bills = new ArrayList();
    /**
     * Sent as userOfficeId with every list query and passed to each model parser, to getBlankModal
     * and to keyValueMap.
     */
    public String userOfficeId = "";//登录用户的部门ID
    public boolean isHistoryBills; //是否为历史发货单据
    /**
     * Copied from the server system parameters in initViews. When true, status-2 bills keep their
     * operated counts and cannot be opened until isCheckFinished.
     */
    public boolean enablePickingAndCheckGoods = false;
    public DistributionBillsAdapter adapter;
    /**
     * Next page to request. It is reset to 1 on a first-page load and incremented only after a
     * non-empty page, so a successful first load with pageSize 15 moves it to 2 for the next
     * load-more.
     */
    public int pageNumber = 1;
    /**
     * Built in initViews. buildQueryParams reads its filterParams, so list requests depend on
     * initViews having run first.
     */
    public BillsFilterPanel filterPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_distribution_bills);
        setStatusBarColor(this, getResources().getColor(ColorRes.theme_blue));
        ButterKnife.bind(this);
        // In offline mode the scan button is hidden; otherwise a tap asks for camera permission.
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
        // The history flag comes only from the launching intent, as set by btn_historyBills;
        // without extras it stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isHistoryBills = bundle.getBoolean("isHistoryBills");
        }
        // History mode recolors the status bar and navigation bar with the alternate theme color.
        if (isHistoryBills) {
            int kuaicangBlue = getResources().getColor(ColorRes.theme_blue_kc);
            setStatusBarColor(this, kuaicangBlue);
            ll_navi.setBackgroundColor(kuaicangBlue);
        }
        userOfficeId = AppSession.getInstance().officeId;
        tv_navTitle.setText("配送单列表");
        btn_draft.setVisibility(View.GONE);
        if (isHistoryBills) {
            btn_add.setVisibility(View.GONE);
            btn_historyBills.setVisibility(View.GONE);
            tv_navTitle.setText("配送发货历史单据");
        }
        // initViews runs 40 ms later on the main looper, after the flag, office id and title above
        // are already set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        }, 40);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key. It is routed to return_click and false is returned,
        // so super.onKeyDown does not also handle it.
        if (keyCode == 4) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载UI
     */
    private void initViews() {
        // Read before the adapter and the first load, so totals and the open-bill guard use the
        // server setting; it stays false when no parameters are cached.
        ServerSystemParaModal modal = AppSession.getInstance().serverSystemPara;
        if (modal != null) {
            enablePickingAndCheckGoods = modal.isEnablePickingAndCheckGoods;
        }
        initFilterPopup();
        initSearch();
        adapter = new DistributionBillsAdapter(this);
        // Deletes from the adapter are forwarded to deleteBill, which calls the server and then
        // drops the bill from bills.
        adapter.deleteListener = new DistributionBillsAdapter.OnDeleteListener() {
            @Override
            public void onDelete(DistributionBillsModal modal) {
                deleteBill(modal);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initRefreshLayout();
        loadFirstPage();
    }

    /**
     * 初始化过滤弹窗
     */
    private void initFilterPopup() {
        // The panel is built with the history flag so its options match the current mode.
        filterPopup = new BillsFilterPanel(this, isHistoryBills);
        BillsFilterPanel.FilterItem peisong = new BillsFilterPanel.FilterItem();
        peisong.label = "配送仓库";
        peisong.key = "distributeDepartmentId";
        peisong.multiSelect = true;
        peisong.intent = DistributionBillsDetailActivity.createDeliverySearchIntent(this);
        BillsFilterPanel.FilterItem jieshou = new BillsFilterPanel.FilterItem();
        jieshou.label = "接收门店";
        jieshou.key = "receiveDepartmentId";
        jieshou.multiSelect = true;
        jieshou.intent = DistributionBillsDetailActivity.createReceiverSearchIntent(this);
        // Both filters are multi-select department pickers keyed by distributeDepartmentId and
        // receiveDepartmentId; the status choices depend on the history flag.
        filterPopup.refreshDefaultFilters(Arrays.asList(
                peisong, jieshou), true, BillStatusOptions.getWarehouseStatuses(isHistoryBills));
        // A filter change clears the search text and reloads from page 1, so a typed code does not
        // linger beside the new filter results.
        filterPopup.filterListener = new BillsFilterPanel.FilterListener() {
            @Override
            public void onFilterChanged(Map<String, String> filterParams) {
                et_search.setText("");
                loadFirstPage();
            }
        };
    }

    /**
     * 加载搜索输入框
     */
    private void initSearch() {
        // EditTextUtil.bindSearch delivers the entered text to searchByCode.
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                searchByCode(text);
            }
        });
    }

    /**
     * 根据输入内容搜索
     */
    public void searchByCode(String code) {
        // Search mode echoes the cleaned code into the field and selects it, so the next scan or
        // typing replaces it.
        loadBillDetail(code, true);
    }

    /**
     * 加载第一页的单据列表
     */
    private void loadFirstPage() {
        // The page number resets before either path, so requestBillList asks for page 1.
        pageNumber = 1;
        DialogUtil.showLoadingDialog(this, "加载中...",true);
        // History mode skips local drafts; requestBillList clears bills itself before adding the
        // server page.
        if (isHistoryBills) {
            requestBillList();
            return;
        }
        // Local drafts are read newest id first, and an empty or null result clears bills. The
        // server page is requested only after the local read finishes, so it appends behind the
        // drafts.
        Operator.order("id desc").findAsync(DistributionBillsModal.class).listen(new FindMultiCallback<DistributionBillsModal>() {
            @Override
            public void onFinish(List<DistributionBillsModal> list) {
                if (list != null && list.size() > 0) {
                    bills = list;
                } else {
                    bills.clear();
                }
                refreshAdapter();
                requestBillList();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        // Uses the current pageNumber. A non-empty page is appended and advances pageNumber, while
        // an empty or null page marks the layout as having no more data.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryDisBillList", buildQueryParams(), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                LogUtil.logObject(logTag, response, "配送单列表");
                List<DistributionBillsModal> list = DistributionBillsModal.getModalsFromJsonObject(response, "records", userOfficeId);
                if (list != null && list.size() > 0) {
                    bills.addAll(list);
                    pageNumber++;
                    refreshAdapter();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    DialogUtil.showMessage("没有更多数据了");
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed load-more only stops the spinner and shows the message; pageNumber is
                // unchanged, so the same page is requested next time.
                refreshLayout.finishLoadMore();
                DialogUtil.showMessage(message);
            }
        });
    }

    /**
     * 加载配送单的详情
     */
    public void loadBillDetail(String billsId, boolean searchMode) {
        // A null code does nothing. Spaces anywhere in the code are stripped, so "12 34" becomes
        // "1234".
        if (billsId == null) {
            return;
        }
        billsId = billsId.replaceAll(" ", "");
        if (searchMode) {
            et_search.setText(billsId);
            et_search.selectAll();
        }
        DialogUtil.showLoadingDialog(this, "加载中...",false);
        HashMap<String, Object> params = new HashMap<>();
        // History lookups add billsDataType processedData, matching the list query in that mode.
        params.put("distributionId", billsId);
        if (isHistoryBills) {
            params.put("billsDataType", "processedData");
        }
        DialogUtil.showLoadingDialog(this, "加载中...",true);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryDisBillDetail", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                LogUtil.logObject(logTag, response, "配送单详情");
                JsonObject jsonObject = (JsonObject) response;
                DistributionBillsModal modal = DistributionBillsModal.getModalFromJsonObject(jsonObject, userOfficeId);
                if (modal != null) {
                    // Totals are recomputed from goodsList by mode. History keeps all three sums
                    // as sent. Status 2 with picking enabled keeps the operated and billed sums;
                    // without picking, each operateNum is reset to 0 and only the billed sum
                    // counts. Other statuses copy billsOperateNum into operateNum, so goods billed
                    // 3 and 5 with receiveNum 1 and 0 give totalNumber 8, totalBillsOperateNumber
                    // 8 and totalReceiveNumber 1.
                    int goodsNum = modal.goodsList.size();
                    int totalNumber = 0;
                    int billsTotalNumber = 0;
                    int totalReceiveNumber = 0;
                    DistributionGoodsModal goods;

                    if (isHistoryBills) {
                        for (int i = 0; i < goodsNum; i++) {
                            goods = modal.goodsList.get(i);
                            totalNumber += goods.operateNum;
                            billsTotalNumber += goods.billsOperateNum;
                            totalReceiveNumber += goods.receiveNum;
                        }
                        modal.totalNumber = totalNumber;
                        modal.totalBillsOperateNumber = billsTotalNumber;
                        modal.totalReceiveNumber = totalReceiveNumber;

                    } else if (modal.status == 2) {
                        if (enablePickingAndCheckGoods) {
                            for (int i = 0; i < goodsNum; i++) {
                                goods = modal.goodsList.get(i);
                                totalNumber += goods.operateNum;
                                billsTotalNumber += goods.billsOperateNum;
                            }
                            modal.totalNumber = totalNumber;
                            modal.totalBillsOperateNumber = billsTotalNumber;
                        } else {
                            for (int i = 0; i < goodsNum; i++) {
                                goods = modal.goodsList.get(i);
                                goods.operateNum = 0;
                                billsTotalNumber += goods.billsOperateNum;
                            }
                            modal.totalNumber = 0;
                            modal.totalBillsOperateNumber = billsTotalNumber;
                        }
                    } else {
                        for (int i = 0; i < goodsNum; i++) {
                            goods = modal.goodsList.get(i);
                            goods.operateNum = goods.billsOperateNum;
                            totalNumber += goods.operateNum;
                            totalReceiveNumber += goods.receiveNum;
                        }
                        modal.totalNumber = totalNumber;
                        modal.totalBillsOperateNumber = totalNumber;
                        modal.totalReceiveNumber = totalReceiveNumber;
                    }
                    // openBillDetail may still refuse a status-2 bill whose check is unfinished.
                    openBillDetail(modal);
                } else {
                    // When the response yields no bill, a warning and the default sound are given
                    // instead of opening anything.
                    DialogUtil.showWarningMessage("没有找到该单据，请核对单据号");
                    SoundPlayer.getInstance().playDefault(DistributionBillsActivity.this);
                }
                // The loading dialog is closed after either outcome of a successful response.
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String message) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(DistributionBillsActivity.this);
            }
        });
    }

    @Override
    public void startScan() {
        // Opens the scanner with request code 100; its text comes back through onActivityResult.
        ScanActivity.startForResult(this, 100);
    }

    @OnClick
    public void btn_add() {
        // A blank bill for the user's office is opened directly. It enters bills only when the
        // detail screen returns it with code 1006.
        DistributionBillsModal modal = DistributionBillsModal.getBlankModal(userOfficeId);
        openBillDetail(modal);
    }

    @OnClick
    public void btn_historyBills() {
        // Opens a second instance of this screen in history mode.
        Intent intent = new Intent(this, DistributionBillsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistoryBills", true);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    private void refreshAdapter() {
        // Hands the whole bills list to the adapter; call this after every change to bills.
        adapter.setBills(bills);
    }

    /**
     * 删除单据
     */
    public final void deleteBill(final DistributionBillsModal bill) {
        if (bill != null) {
            // The request parameters are built from the bill itself, with the current user id and
            // office id.
            HashMap<String, Object> params = bill.keyValueMap(AppSession.getInstance().userInfo.userId, userOfficeId, 3);
            DialogUtil.showLoading(this, "删除中...");
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/submitDisBill", params, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Removes the same object the adapter passed in, so the list shrinks only if
                    // that object is still in bills.
                    bills.remove(bill);
                    adapter.setBills(bills);
                    DialogUtil.showMessage("单据" + bill.billsId + "删除成功");
                    DialogUtil.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String message) {
                    DialogUtil.dismissLoadingDialog();
                    DialogUtil.showMessage(message);
                    SoundPlayer.getInstance().playDefault(DistributionBillsActivity.this);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter panel receives every result before the checks below.
        filterPopup.onActivityResult(resultCode, resultCode, data);
        // For a scan result, empty text gives a message and the default sound; otherwise the text
        // is searched as a bill code.
        if (resultCode == 100) {//扫描二维码/条形码回传
            if (data != null) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("data");
                if (TextUtils.isEmpty(scanResult)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                } else {
                    LogUtil.error("扫一扫返回数据 = ", scanResult);
                    searchByCode(scanResult);
                }
            }
        } else if (resultCode == 1006) {
            // Code 1006 carries the bill returned from the detail screen under the billsModal
            // extra.
            DistributionBillsModal modal = (DistributionBillsModal) data.getExtras().getSerializable("billsModal");
            if (modal != null) {
                boolean findModal = false;
                DistributionBillsModal item;
                // The list is scanned from the end, so removing index i leaves lower indexes
                // valid. Statuses 0 and 4 remove the match and its local draft. Status 2 removes a
                // local match or replaces a server one. Other statuses replace the entry only when
                // both bills are local, and only that case stops the scan.
                findLoop:
                for (int i = bills.size() - 1; i >= 0; i--) {
                    item = (DistributionBillsModal) bills.get(i);
                    if (item.billsId.contentEquals(modal.billsId)) {
                        switch (modal.status) {
                            case 0:
                            case 4:
                                bills.remove(i);
                                item.deleteFromDatabase(); //删除本地草稿单据
                                findModal = true;
                                break;
                            case 2:
                                if (item.isLocalBills) {
                                    bills.remove(i); //本地单据直接删除
                                    item.deleteFromDatabase(); //删除本地草稿单据
                                } else {
                                    bills.set(i, modal);  //服务器单据提交之后直接更新
                                }
                                findModal = true;
                                break;
                            default:
                                if (item.isLocalBills && modal.isLocalBills) {
                                    bills.set(i, modal);
                                    findModal = true;
                                    break findLoop;
                                }
                        }
                    }
                }
                //提交的单据没有找到,直接添加到列表
                if (!findModal) {
                    // Unmatched bills with status 1 or 2 are inserted at the top; any other status
                    // is not added.
                    switch (modal.status) {
                        case 1:
                            bills.add(0, modal);//草稿单据插入到最前面
                            break;
                        case 2:  //提交单据直接插入到最前面
                            bills.add(0, modal);
                            break;
                    }
                }
                refreshAdapter();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions at or beyond the adapter's count.
        if (position < listView.getAdapter().getCount()) {
            DistributionBillsModal modal = (DistributionBillsModal) listView.getAdapter().getItem(position);
            // The lookup by billsId ignores case. A draft missing from the database is reported as
            // expired instead of opened.
            if (modal.status == 1 && modal.isLocalBills) {//草稿单据，先加载本地数据库的最新草稿信息
                DialogUtil.showLoadingDialog(this, "加载中...",false);
                Operator.where("billsId = ? COLLATE NOCASE", modal.billsId).findFirstAsync(DistributionBillsModal.class).listen(new FindCallback<DistributionBillsModal>() {
                    @Override
                    public void onFinish(DistributionBillsModal modal) {
                        if (modal != null) {
                            openBillDetail(modal);
                        } else {
                            DialogUtil.showWarningMessage("本地草稿单已过期，请删除！");
                        }
                        DialogUtil.dismissLoadingDialog();
                    }
                });

            } else {
                // Every other bill is fetched from the server, so the detail screen gets current
                // goods and totals.
                loadBillDetail(modal.billsId, false);
            }
        }
    }

    /**
     * 请求相机权限
     */
    public void requestCameraPermission() {
        // Only the camera permission is requested, through the BaseActivity helper.
        requestPermission(new String[]{"android.permission.CAMERA"});
    }

    /**
     * 构建查询任务的参数
     */
    public final HashMap<String, Object> buildQueryParams() {
        // Page size is fixed at 15. Filter values are added last, so a filter key equal to a base
        // key overrides it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userOfficeId", userOfficeId);
        if (isHistoryBills) {
            params.put("billsDataType", "processedData"); //操作过的数据
        }
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNumber));
        if (filterPopup.filterParams != null) {
            params.putAll(filterPopup.filterParams); //过滤参数
        }
        return params;
    }


    /**
     * 请求配送单列表
     */
    public final void requestBillList() {
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryDisBillList", buildQueryParams(), true, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                LogUtil.logObject(logTag, response, "配送单列表");
                List<DistributionBillsModal> newBills = DistributionBillsModal.getModalsFromJsonObject(response, "records", userOfficeId);
                // A null result leaves bills and pageNumber untouched, but the refresh still ends
                // and the dialog still closes.
                if (newBills != null) {
                    int newBillsSize = newBills.size();
                    // History mode replaces the list with each first-page response, because no
                    // drafts were loaded into it.
                    if (isHistoryBills) {
                        bills.clear();
                    }
                    if (newBillsSize > 0) {
                        bills.addAll(newBills);
                        pageNumber++;
                    }
                    // Receives the total count after the merge, drafts included.
                    LoadingUtil.finishLoad(refreshLayout, bills.size(), loadingLayout, true);
                    refreshAdapter();
                }
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(DistributionBillsActivity.this);
            }
        });
    }

    /**
     * 打开某张单据的详情界面
     */
    public void openBillDetail(DistributionBillsModal modal) {
        // Null bills are ignored.
        if (modal == null) {
            return;
        }
        // With picking and checking enabled, a status-2 bill opens only once its check is
        // finished.
        if (modal.status == 2 && enablePickingAndCheckGoods && !modal.isCheckFinished) {
            DialogUtil.showWarningMessage("该单据还未复核完成，暂不能进行操作");
            return;
        }
        // The bill reaches the detail screen through a static field on that activity, not through
        // the intent; only the history flag goes in the bundle.
        DistributionBillsDetailActivity.currentBills = modal;
        Intent intent = new Intent(this, DistributionBillsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistoryBills", isHistoryBills);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    @OnClick
    public void return_click() {
        // Both the return view and the back key end here.
        finishPage(8);
    }

    /**
     * 初始化刷新控件
     */
    public final void initRefreshLayout() {
        // Pull-to-refresh reloads page 1, drafts included, and load-more fetches pageNumber
        // through loadNextPage.
        LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout ref) {
                loadFirstPage();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout ref) {
                loadNextPage();
            }
        });
    }
}
