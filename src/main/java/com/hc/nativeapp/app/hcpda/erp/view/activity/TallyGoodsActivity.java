/*
 * Lists tally-goods bills fetched page by page from the server. The user can search or scan a bill
 * number, filter by department and status, open a bill's detail screen, and in check mode select
 * status-2 bills to turn into order bills. onCreate binds views, reads the history flag and defers
 * initAdapter by 40 ms. initAdapter builds the filter panel, the search binding, the adapter and
 * the refresh listeners, then loads the first page. queryBills, loadNextPage and buildQueryParams
 * share nowPage, searchTxt and billsList, so a fresh query restarts at page 1 and each non-empty
 * page moves the counter on.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import com.hc.nativeapp.R;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.TallyGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import http.RequestHelper;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.model.UserInfo;

import app.menu.OperatePermissions;

import app.dialog.BillStatusOptions;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.MenuPopup;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import base.BaseActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TallyGoodsActivity extends BaseActivity {
    @BindView(R.id.btn_scan)
    ImageView btn_scan;
    @BindView(R.id.btn_historyBills)
    Button btn_historyBills;
    @BindView(R.id.btn_draft)
    Button btn_draft;
    @BindView(R.id.btn_check)
    ImageView btn_check;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.cb_selectAll)
    CheckBox cb_selectAll;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_add)
    ImageView btn_add;

    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.ll_navi)
    RelativeLayout ll_navi;

    /**
     * Read from the launching intent's extras. When true, the add, check, draft and history
     * buttons are hidden, the adapter is read-only, and list and detail requests carry
     * billsDataType=processedData.
     */
    public boolean isHistoryBills = false;

    public TallyGoodsAdapter adapter;

    /**
     * Backing list handed to the adapter. queryBills may replace it with a new list object, while
     * loadNextPage, delete and generate change it in place, so the adapter is given it again after
     * every change.
     */
    public List<TallyGoodsBillsModal> billsList = new ArrayList<>();

    public BillsFilterPanel billsFilterPanel;
    /**
     * Read once when the activity is created; a null value hides both the check and the add
     * buttons in initAdapter.
     */
    public OperatePermissions appConfig = AppSession.getInstance().permissionMap;
    /**
     * Filled from the user's office id and passed to the model parsers; it stays empty when there
     * is no user or no office.
     */
    public String departmentId = "";

    /**
     * Set only after a query succeeds: true when its keyword was non-empty. The search box's text
     * watcher uses it so that clearing the box reloads the list only after a real search.
     */
    public boolean isSearching = false;
    /**
     * Keyword of the last queryBills call, reused by loadNextPage so later pages keep the same
     * search; set to null when the filters change.
     */
    public String searchTxt = "";
    public MenuPopup billPopupwindow = null;

    /**
     * Page number sent as pageNo. queryBills resets it to 1 and each non-empty page adds one, so
     * it always names the next page to fetch. Example: the first query returns 15 rows, nowPage
     * becomes 2, and the next loadNextPage asks for pageNo 2.
     */
    public int nowPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tally_goods);

        setStatusBarColor(this, getResources().getColor(ColorRes.navBackground));
        ButterKnife.bind(this);


        // In offline mode the scan button is hidden. Otherwise a tap asks for camera permission,
        // and onPermissionsGranted opens the scanner.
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

        // Extras may be absent; isHistoryBills then keeps its default of false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isHistoryBills = bundle.getBoolean("isHistoryBills");
        }
        if (isHistoryBills) {
            int color = getResources().getColor(ColorRes.historyNavBackground);
            setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }


        UserInfo userInfo = AppSession.getInstance().userInfo;

        if (userInfo != null) {
            if (userInfo.office != null) {
                departmentId = userInfo.office.id;
            }
        }

        tv_navTitle.setText("点货单列表");

        if (isHistoryBills) {
            btn_add.setVisibility(View.GONE);
            btn_check.setVisibility(View.GONE);
            btn_draft.setVisibility(View.GONE);
            btn_historyBills.setVisibility(View.GONE);
            tv_navTitle.setText("点货单历史单据");
        }

        // initAdapter runs 40 ms later, not inline. Until then adapter and billsFilterPanel are
        // null, so handlers that use them rely on it having run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAdapter();
            }
        }, 40);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        billsFilterPanel.onActivityResult(resultCode, resultCode, data);

        // The switch is on the result code, not the request code. Code 100 carries the scanned
        // text under "data", which is then looked up as a bill number. Code 1006 only reloads the
        // list.
        switch (resultCode) {
            case 100:
                if(data != null) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("data");
                    // An empty scan gets a message and a sound, and no request is sent.
                    if (TextUtils.isEmpty(scanResult)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                        return;
                    }
                    LogUtil.error("扫一扫返回数据 = ", scanResult);

                    searchBill(scanResult);
                }
                break;

            case 1006:
                data.getExtras();
                reloadList();
                break;

        }
    }

    public void requestCameraPermission() {
        // Goes through BaseActivity's permission request; when permission is granted,
        // onPermissionsGranted is called.
        requestAppPermissions(new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void onPermissionsGranted() {
        // Starts the scanner with request code 100; its result arrives in onActivityResult.
        ScanActivity.startForResult(this, 100);
    }

    /**
     * Treats scanned text like a typed bill id. Passing true also echoes the text into the search
     * box.
     */
    public void searchBill(String scanText) {
        loadBillDetail(scanText, true);
    }

    /**
     * Fetches one bill by id and opens its detail screen if the server returns one. closeIfFound
     * only decides whether the search box is filled first; the detail screen opens in either case.
     */
    public void loadBillDetail(String txt, boolean closeIfFound) {
        if (txt == null) return;
        String text = txt.replaceAll(" ", "");
        if (closeIfFound) {
            et_search.setText(text);
            et_search.selectAll();
        }

        DialogUtil.showLoadingDialog(TallyGoodsActivity.this, "加载中...", false);

        HashMap<String, Object> param = new HashMap<>();
        param.put("checkGoodsId", txt);

        // History mode asks the server for processed bills instead of open ones.
        if (isHistoryBills) {
            param.put("billsDataType", "processedData");
        }

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryCheckGoodsBillDetail", param, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "点货单详情");
                JsonObject resp = (JsonObject) result;
                // A null result from the parser means no bill matched, which leads to the "not
                // found" message and sound.
                TallyGoodsBillsModal detail = TallyGoodsBillsModal.getModalFromJsonObject(resp,departmentId);
                if (detail != null) {
                    int count = detail.goodsList.size();
                    int totalNum = 0;
                    // Each goods line starts with operateNum equal to billsOperateNum, and
                    // totalNumber is their sum. For example, lines of 3 and 5 give a total of 8.
                    for (int i = 0; i < count; i++) {
                        TallyGoodsModal check = detail.goodsList.get(i);

                        check.operateNum = check.billsOperateNum;
                        totalNum += check.operateNum;
                    }
                    detail.totalNumber = totalNum;
                    showBillDetail(detail);
                } else {
                    DialogUtil.showMessage("没有找到该单据，请核对单据号");
                    SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
                }
                // Reached on both branches, so the loading dialog closes whether or not a bill was
                // found.
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String error) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(error);
                SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
            }

        });
    }

    @OnClick(R.id.return_click)
    public void return_click() {
        finishWithAnim(8);
    }

    @OnClick(R.id.btn_add)
    public void btn_add() {
        // Clearing the static bill makes the detail screen open empty, as a new bill.
        TallyGoodsDetailActivity.bills = null;
        startActivityWithAnim(new Intent(this, TallyGoodsDetailActivity.class), 0, 4);
    }

    @OnClick(R.id.btn_draft)
    public void btn_draft() {
        startActivityWithAnim(new Intent(this, TallyGoodsDraftActivity.class), 0, 4);
    }

    @OnClick(R.id.btn_historyBills)
    public void btn_historyBills() {
        // Opens a second copy of this activity in history mode, stacked on top of the current one.
        Intent intent = new Intent(this, TallyGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistoryBills",true);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    @OnClick(R.id.btn_cancel)
    public void cancel_check_click() {
        Logger.info(tag + " cancel_check_click");
        btn_cancel.setVisibility(View.GONE);
        ll_submit.setVisibility(View.GONE);
        btn_check.setVisibility(View.VISIBLE);
        adapter.setCheckMode(false);
        cb_selectAll.setChecked(false);
        for (int i = 0; i < billsList.size(); i++) {
            billsList.get(i).check = false;
        }
        updateAdapterData();
    }

    @OnClick(R.id.btn_check)
    public void check_click() {
        Logger.info(tag + " check_click");

        btn_cancel.setVisibility(View.VISIBLE);
        ll_submit.setVisibility(View.VISIBLE);
        btn_check.setVisibility(View.GONE);
        // Enters check mode. Check flags left from before stay as they are; only cancel clears
        // them.
        adapter.setCheckMode(true);
    }

    @OnClick(R.id.cb_selectAll)
    public void selectAll_changed() {
        // Select-all only touches bills with status 2; other bills keep their flag. Example: with
        // statuses 2, 5, 2, checking the box marks the first and third bills only.
        for (int i = 0; i < billsList.size(); i++) {
            TallyGoodsBillsModal bills = billsList.get(i);
            if (bills.status == 2) {
                bills.check = cb_selectAll.isChecked();
            }
        }

        updateAdapterData();
    }

    @OnClick(R.id.submit)
    public void submit_click() {
        // Only bills that have status 2 and are checked are collected. If none qualify, a message
        // is shown and no dialog opens.
        final List<TallyGoodsBillsModal> selectedBills = new ArrayList<>();
        for (int i = 0; i < billsList.size(); i++) {
            TallyGoodsBillsModal bills = billsList.get(i);

            if (bills.status == 2 && bills.check) {
                selectedBills.add(bills);
            }
        }

        if (selectedBills.size() == 0) {
            DialogUtil.showSuccessMessage("请选择需要生成单据的点货单");
            return;
        }

        DialogUtil.showOkCancelDialog(this, "温馨提示", "确定将这" + selectedBills.size() + "个单据生成订货单吗？", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                generateOrderGoodsBill(selectedBills);
            }
        });
    }


    /**
     * The bill reaches the detail screen through the static TallyGoodsDetailActivity.bills field,
     * set before the activity starts. The intent itself carries only the history flag.
     */
    public void showBillDetail(TallyGoodsBillsModal data) {
        if (data == null) return;
        TallyGoodsDetailActivity.bills = data;
        Intent intent = new Intent(TallyGoodsActivity.this, TallyGoodsDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistoryBills",isHistoryBills);

        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    /**
     * Order matters here. The filter panel must exist before the search callback and
     * buildQueryParams read it, and reloadList runs last so the first query uses the panel's
     * default filters.
     */
    private void initAdapter() {
        initDepartmentPicker();
        initSearch();

        adapter = new TallyGoodsAdapter(this);
        adapter.readOnly = isHistoryBills;
        // onDeleteClick deletes the bill from the server and the list, while onCancelClick cancels
        // it (status 6, kept in the list).
        adapter.listener = new TallyGoodsAdapter.TallyGoodsListener() {
            @Override
            public void onItemClick(TallyGoodsBillsModal bills) {
                // Opening from the list fetches the full detail by billsId and leaves the search
                // box as it is.
                loadBillDetail(bills.billsId, false);
            }

            @Override
            public void onDeleteClick(TallyGoodsBillsModal bills) {
                deleteCheckBill(bills);
            }

            @Override
            public void onCheckedItemClick() {
                // Changing any single item's check clears the select-all box.
                cb_selectAll.setChecked(false);
            }

            @Override
            public void onCancelClick(TallyGoodsBillsModal bills) {
                cancelCheckBill(bills);
            }
        };
        listView.setAdapter(adapter);

        // Each permission flag is tested on its own: check mode needs enableTallyCheck and adding
        // needs enableTallyAdd.
        if (appConfig == null || !appConfig.enableTallyCheck) {
            btn_check.setVisibility(View.GONE);
        }

        if (appConfig == null || !appConfig.enableTallyAdd) {
            btn_add.setVisibility(View.GONE);
        }

        initRefresh();

        reloadList();
    }

    /**
     * Builds a single multi-select department filter. Its picker is ShopSearchActivity, started
     * with the extras below, and the status options follow the current mode.
     */
    private void initDepartmentPicker() {
        billsFilterPanel = new BillsFilterPanel(this, isHistoryBills);
        BillsFilterPanel.FilterItem filterItem = new BillsFilterPanel.FilterItem();
        filterItem.label = "点货部门";
        filterItem.key = "distributeDepartmentId";
        filterItem.multiSelect = true;

        Intent intent = new Intent(this, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        intent.putExtra("customDataType", "main");
        intent.putExtra("isSearchAll", true);

        filterItem.intent = intent;
        billsFilterPanel.refreshDefaultFilters(Arrays.asList(filterItem), true, BillStatusOptions.getGenerateStatuses(isHistoryBills));

        billsFilterPanel.filterListener = new BillsFilterPanel.FilterListener() {
            @Override
            public void onFilterChanged(Map<String, String> paramMap) {
                // isSearching is cleared before the box is emptied, so the text watcher does not
                // start a second reload.
                isSearching = false;
                et_search.setText("");
                searchTxt = null;

                reloadList();
            }
        };
    }

    private void initRefresh() {
        // LoadingUtil sets up both pull-to-refresh and load-more on the layout.
        LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    private void initSearch() {
        EditTextUtil.bindSearchWithWatcher(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                // Submitting a search first resets the filters, then queries with closeIfFound set
                // to true. That query can open the detail screen directly or report no match.
                billsFilterPanel.resetFilters();
                queryBills(text, true);
            }
        }, new EditTextUtil.TextChangeCallback() {
            @Override
            public void onTextChanged2(String text) {
                // Clearing the box after a search brings back the unfiltered list. Clearing it
                // when no search is active does nothing.
                if (TextUtils.isEmpty(text) && isSearching) {
                    reloadList();
                }
            }
        });
    }

    private void reloadList() {
        // A null keyword puts no checkGoodsId in the request and leaves the search box untouched.
        queryBills(null, false);
    }

    private void loadNextPage() {
        // Uses the current nowPage and the last searchTxt, so the next page matches the previous
        // query.
        HashMap<String, Object> param = buildQueryParams(searchTxt);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryCheckGoodsBillList", param, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "点货列表");
                List<TallyGoodsBillsModal> list = TallyGoodsBillsModal.getModalsFromJsonObject(result, "records", departmentId);
                // A non-empty page is appended and moves the counter on. An empty page sets
                // no-more-data, which stops further load-more. On failure nowPage is unchanged, so
                // a retry asks for the same page.
                if (list != null && list.size() > 0) {
                    billsList.addAll(list);
                    nowPage++;
                    updateAdapterData();

                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.setNoMoreData(true);
                    DialogUtil.showMessage("没有更多数据了");
                }
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishLoadMore();
                DialogUtil.showMessage(error);
                SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
            }

        });
    }

    private void updateAdapterData() {
        adapter.setBills(billsList);
    }

    public void queryBills(String orderNum, boolean closeIfFound) {
        // Every space is removed, so "AB 12" is sent as "AB12".
        if (orderNum != null) {
            orderNum = orderNum.replaceAll(" ", "");
        }
        if (closeIfFound) {
            et_search.setText(orderNum);
            et_search.selectAll();
        }

        DialogUtil.showLoadingDialog(TallyGoodsActivity.this, "加载中...", true);
        // The counter is reset before the parameters are built, so a query always asks for page 1.
        nowPage = 1;
        searchTxt = orderNum;
        // A final copy of the keyword for the callback, which decides isSearching and builds the
        // no-match message.
        final String keyword = orderNum;
        HashMap<String, Object> param = buildQueryParams(orderNum);

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryCheckGoodsBillList", param, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "点货列表");

                List<TallyGoodsBillsModal> list = TallyGoodsBillsModal.getModalsFromJsonObject(result, "records", departmentId);
                // A null list means the response could not be read: a message is shown and the
                // current list is kept.
                if (list != null) {
                    if (list.size() > 0) {
                        // Replaces the list object itself; an empty result clears the existing
                        // list in place instead.
                        billsList = list;
                        nowPage++;
                    } else {
                        billsList.clear();
                    }

                    LoadingUtil.finishLoad(refreshLayout, billsList.size(), loadingLayout, true);

                    updateAdapterData();

                    isSearching = !TextUtils.isEmpty(keyword);
                    DialogUtil.dismissLoadingDialog();

                    // Only for searches with closeIfFound set. No match shows a dialog and plays a
                    // sound, exactly one match opens its detail, and several matches just stay in
                    // the list.
                    if (closeIfFound) {
                        int countList = billsList.size();
                        if (countList == 0) {
                            DialogUtil.showConfirmDialog(TallyGoodsActivity.this, "没有搜索到对应的单据", GoodsBarcodeUtils.buildScanMessage(keyword), "我知道了");
                            SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
                        } else if (countList == 1) {
                            TallyGoodsBillsModal data = billsList.get(0);
                            loadBillDetail(data.billsId, false);
                        }
                    }

                } else {
                    DialogUtil.showSuccessMessage("没有获取到数据");
                    DialogUtil.dismissLoadingDialog();
                }

                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(error);
                SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
            }
        });
    }

    /**
     * The keyword is added only when it is non-null, then the filter panel's current parameters
     * are copied in. Fixed sortType and pageSize are added, with pageNo taken from nowPage as a
     * string.
     */
    private HashMap<String, Object> buildQueryParams(String keyword) {
        HashMap<String, Object> param = new HashMap<>();

        if (keyword != null) {
            param.put("checkGoodsId", keyword);
        }
        //过滤
        Map<String, String> filterParam = billsFilterPanel.filterParams;
        if (filterParam != null) {
            param.putAll(filterParam);
        }

        param.put("sortType", 2);
        if (isHistoryBills) {
            param.put("billsDataType", "processedData");
        }
        param.put("pageSize", "15");
        param.put("pageNo", String.valueOf(nowPage));

        return param;
    }

    /**
     * 取消点货单
     */
    public final void cancelCheckBill(final TallyGoodsBillsModal data) {
        // On success the bill's status and text are changed locally and the list is redrawn, with
        // no reload. createBy reads the session's user id, so a user must be logged in.
        if (data == null) return;

        HashMap<String, Object> param = new HashMap<>();
        param.put("checkGoodsId", data.billsId);
        param.put("createBy", AppSession.getInstance().userInfo.userId);

        DialogUtil.showLoading(TallyGoodsActivity.this, "取消中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/cancelCheckGoodsBuild", param, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                DialogUtil.dismissLoadingDialog();

                data.status = 6;
                data.statusText = "已取消";
                adapter.setBills(billsList);
                DialogUtil.showMessage("单据" + data.billsId + "取消成功");
            }

            @Override
            public void onFailure(String error) {
                DialogUtil.showErrorMessage(error);
                SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
            }
        });
    }

    /**
     * 删除点货单
     */
    public final void deleteCheckBill(final TallyGoodsBillsModal data) {
        // On success the bill object is removed from billsList and the adapter is refreshed, with
        // no reload.
        if (data == null) return;

        HashMap<String, Object> param = new HashMap<>();
        param.put("checkGoodsId", data.billsId);

        DialogUtil.showLoading(TallyGoodsActivity.this, "删除中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/deleteCheckGoodsBill", param, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                DialogUtil.dismissLoadingDialog();
                billsList.remove(data);
                adapter.setBills(billsList);
                DialogUtil.showMessage("单据" + data.billsId + "删除成功");
            }

            @Override
            public void onFailure(String error) {
                DialogUtil.showErrorMessage(error);
                SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
            }
        });
    }

    public final void generateOrderGoodsBill(final List<TallyGoodsBillsModal> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        // Only the bill ids are sent, as one list named checkGoodsIdList.
        List<String> checkGoodsIdList = new ArrayList<>();
        int count = list.size();
        Logger.info(tag + " generateOrderGoodsBill size: " + count);
        for (int i = 0; i < count; i++) {
            TallyGoodsBillsModal data = list.get(i);
            checkGoodsIdList.add(data.billsId);
        }

        HashMap<String, Object> param = new HashMap<>();
        param.put("checkGoodsIdList", checkGoodsIdList);

        DialogUtil.showLoading(TallyGoodsActivity.this, "生成单据中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/checkGoodsGenerateOrderGoodsBill", param, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject resp = (JsonObject) result;
                LogUtil.debug(tag, "===================生成单据" + result);


                // When the server returns generatedOrderGoodsIds, each id is followed by a comma,
                // so ids A and B read "A,B,". Otherwise a generic success message is shown.
                if (resp != null && resp.get("generatedOrderGoodsIds") != null) {
                    JsonArray ordeIdJsonArray = JsonValues.getArray(resp.get("generatedOrderGoodsIds"));
                    int orderSize = ordeIdJsonArray.size();
                    String ordersString = "";
                    for (int j = 0; j < orderSize; j++) {
                        ordersString += JsonValues.getString(ordeIdJsonArray.get(j)) + ",";
                    }
                    DialogUtil.showThreeButtonDialog(TallyGoodsActivity.this, "提示", "订货单" + ordersString + "生成成功", "确定", null, null, null);
                } else {
                    DialogUtil.showThreeButtonDialog(TallyGoodsActivity.this, "提示", "订货单生成成功", "确定", null, null, null);
                }

                DialogUtil.dismissLoadingDialog();
                // The submitted bills are removed from the list locally; no new query is made.
                billsList.removeAll(list);
                adapter.setBills(billsList);
            }

            @Override
            public void onFailure(String error) {
                DialogUtil.dismissLoadingDialog();
                SoundPlayer.getInstance().playDefault(TallyGoodsActivity.this);
                DialogUtil.showThreeButtonDialog(TallyGoodsActivity.this, "提示", error, "确定", null, null, null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through return_click so it uses the same exit animation, and the
        // default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
