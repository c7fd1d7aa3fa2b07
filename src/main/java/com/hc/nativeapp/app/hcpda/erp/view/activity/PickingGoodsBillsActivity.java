/*
 * Lists picking or review bills, merging rows kept in the local LitePal database with pages
 * fetched from the server, and opens a chosen bill in PickingGoodsOperateActivity. onCreate reads
 * billsType, checkType and isHistoryBills from the intent. A delayed initAfterDelay then builds
 * the mode menu, filter panel, search box and adapter before the first reloadBills. Local rows
 * come first and server pages are appended to the shared bills list. A searched or tapped bill is
 * checked locally, then fetched through loadBillDetail, and handed to the next screen through the
 * static operateModal or historyModal.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.PickingGoodsBillsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsBillsModal;
import com.hc.nativeapp.common.adapter.GirdDropDownDetailTitleAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.common.widget.CustomDropDownMenu;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.model.SelectOption;
import app.model.UserInfo;

import app.util.ActivityStackManager;
import app.util.StoragePaths;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LoadingUtil;
import app.util.LogUtil;

import app.dialog.BillStatusOptions;
import app.menu.KeyValue;

import http.RequestHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import base.BaseActivity;

import com.google.gson.JsonObject;

import org.litepal.Operator;
import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.res.ResourceIds;

/**
 * Picking / review bills screen.
 */
public class PickingGoodsBillsActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    /** Main views */
    @BindView(ResourceIds.loadingLayout) LoadingLayout loadingLayout;
    @BindView(ResourceIds.refreshLayout) RefreshLayout refreshLayout;
    @BindView(ResourceIds.listView) ListView listView;
    @BindView(ResourceIds.ll_navi) RelativeLayout ll_navi;
    @BindView(ResourceIds.btn_historyBills) Button btn_historyBills;
    @BindView(ResourceIds.btn_draft) Button btn_draft;
    @BindView(ResourceIds.tv_navTitle) TextView tv_navTitle;
    @BindView(ResourceIds.btn_add) ImageView btn_add;
    @BindView(ResourceIds.btn_scan) ImageView btn_scan;
    @BindView(ResourceIds.dropDownMenu) CustomDropDownMenu dropDownMenu;
    @BindView(ResourceIds.fl_contentView) FrameLayout fl_contentView;
    @BindView(ResourceIds.ll_dropDownMenu) LinearLayout ll_dropDownMenu;
    @BindView(ResourceIds.ll_filterView) LinearLayout ll_filterView;
    @BindView(ResourceIds.et_search) ClearEditText et_search;

    /**
     * 单据数据列表
     */
    public List bills = new ArrayList();
    public PickingGoodsBillsAdapter adapter;
    public BillsFilterPanel filterPanel;
    /**
     * Action word chosen in onCreate from billsType; it is reused in the navigation title and in
     * the resume dialog's text and buttons.
     */
    public String title = "";

    /** 单据类型：0-拣货；1-复核 */
    public int billsType;
    /** 复核类型：0-JHFH；1-PSFH */
    public int checkType;
    public String userId = "";
    public String officeId = "";
    /**
     * Copied from the server parameter isEnablePgByUser and sent as "Y" or "N" in both list and
     * detail requests.
     */
    public boolean pickerFlag = false;
    /**
     * When true, reloadBills and searchBill skip the local database and ask the server for
     * processed data only.
     */
    public boolean isHistoryBills;
    /**
     * Next server page to request. reloadBills resets it to 1, and it rises only after a page that
     * returned rows. For example, after page 1 returns 15 bills, a load-more asks for page 2.
     */
    public int pageNo = 1;

    /** 传递给操作页面的单据 */
    public static PickingGoodsBillsModal operateModal;
    /**
     * openOperate fills this slot in history mode instead of operateModal, so opening a history
     * bill leaves the working bill's slot untouched.
     */
    public static PickingGoodsBillsModal historyModal;

    //region ==================== 生命周期 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_bills);
        setStatusBarColor(this, getResources().getColor(ColorRes.colorPrimary));
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; every later view access depends on it.
        ButterKnife.bind(this);

        // Without extras the fields keep their defaults: billsType 0 (picking), checkType 0 and
        // isHistoryBills false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            billsType = bundle.getInt("billsType");
            checkType = bundle.getInt("checkType");
            isHistoryBills = bundle.getBoolean("isHistoryBills");
        }
        // History mode gets its own status bar and navigation bar colour, replacing the primary
        // colour set just above.
        if (isHistoryBills) {
            int color = getResources().getColor(ColorRes.colorHistory);
            setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }

        // In offline mode the scan button is hidden. Otherwise a tap only requests the camera
        // permission, and scanning starts from onPermissionsGranted.
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCamera();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }

        // userId stays empty when no user is set; the empty value is still used in the local
        // queries and the server params.
        UserInfo u = AppSession.getInstance().userInfo;
        if (u != null) {
            userId = u.userId;
        }
        officeId = AppSession.getInstance().officeId;
        pickerFlag = AppSession.getInstance().serverSystemPara.isEnablePgByUser;
        // Only review mode (1) keeps the drop-down bar for the check-mode menu. Picking and any
        // other value hide it. Any other value also gets a generic title and makes the server list
        // and detail loads return early.
        switch (billsType) {
            case 0:
                ll_dropDownMenu.setVisibility(View.GONE);
                title = "拣货";
                break;
            case 1:
                title = "复核";
                break;
            default:
                ll_dropDownMenu.setVisibility(View.GONE);
                title = "操作";
                break;
        }
        tv_navTitle.setText(title + "列表");
        btn_add.setVisibility(View.GONE);
        btn_draft.setVisibility(View.GONE);

        // History screens also hide the mode menu and the history button, and relabel the title as
        // history bills.
        if (isHistoryBills) {
            ll_dropDownMenu.setVisibility(View.GONE);
            btn_historyBills.setVisibility(View.GONE);
            tv_navTitle.setText(title + "历史单据");
        }

        // The rest of the setup waits 40 ms on this thread's Handler, so onCreate returns before
        // the menu, filter panel, adapter and first load are built.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initAfterDelay();
            }
        }, 40);
    }

    private void initAfterDelay() {
        // The check-mode menu is built only for live review lists, matching the drop-down
        // visibility chosen in onCreate.
        if (!isHistoryBills && billsType == 1) {
            setupCheckModeMenu();
        }
        setupFilterPanel();
        setupSearch();

        // The adapter gets the same billsType and checkType as this list, and its delete callback
        // is routed to deleteBill.
        adapter = new PickingGoodsBillsAdapter(this);
        adapter.billsType = billsType;
        adapter.checkType = checkType;
        adapter.deleteListener = new PickingGoodsBillsAdapter.OnDeleteListener() {
            public void onBillDelete(PickingGoodsBillsModal b) {
                deleteBill(b);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setupRefresh();
        // reloadBills must run after the adapter and filter panel exist, because it calls
        // updateAdapter and buildListParams reads filterPanel.filterParams.
        reloadBills();
    }

	//设置刷新事件
    private void setupRefresh() {
        // Pull-to-refresh restarts from page 1 through reloadBills; pulling up asks for the next
        // page through loadMoreBills.
        LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadBills();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreBills();
            }
        });
    }

    /** 筛选面板：配送方/接收方 + 状态 */
    private void setupFilterPanel() {
        // Two shop pickers are configured, both opening ShopSearchActivity with several choices
        // allowed: the sending side searches store departments and the receiving side searches
        // shop departments.
        filterPanel = new BillsFilterPanel(this, isHistoryBills);

        // 配送方
        BillsFilterPanel.FilterItem fDistribute = new BillsFilterPanel.FilterItem();
        fDistribute.label = "配  送  方";
        fDistribute.key = "distributeDepartmentId";
        fDistribute.multiSelect = true;
        Intent iDist = new Intent(this, ShopSearchActivity.class);
        iDist.putExtra("shopSearchType", 0);
        iDist.putExtra("customDataType", "main");
        iDist.putExtra("customDeptType", "store");
        iDist.putExtra("isSearchAll", true);
        fDistribute.intent = iDist;

        //接收方
        BillsFilterPanel.FilterItem fReceive = new BillsFilterPanel.FilterItem();
        fReceive.label = "接  收  方";
        fReceive.key = "receiveDepartmentId";
        fReceive.multiSelect = true;
        Intent iRecv = new Intent(this, ShopSearchActivity.class);
        iRecv.putExtra("shopSearchType", 0);
        iRecv.putExtra("customDataType", "minor");
        iRecv.putExtra("customDeptType", "shop");
        iRecv.putExtra("isSearchAll", true);
        fReceive.intent = iRecv;

        // Status choices depend on the mode: review lists use the checked statuses and any other
        // type uses the picking statuses, each in its history or live variant.
        List<SelectOption> statuses = (billsType == 1)
                ? BillStatusOptions.getCheckedStatuses(isHistoryBills)
                : BillStatusOptions.getPickingStatuses(isHistoryBills);

        filterPanel.refreshDefaultFilters(
                Arrays.asList(fDistribute, fReceive), false, statuses);

        // Any filter change clears the search box and reloads from page 1, so the list reflects
        // only the new filters.
        filterPanel.filterListener = new BillsFilterPanel.FilterListener() {
            public void onFilterChanged(Map<String, String> filterParams) {
                et_search.setText("");
                reloadBills();
            }
        };
    }

    /**
     * 绑定搜索框 et_search
     */
    private void setupSearch() {
        // Text submitted from the search box takes the same path as a scanned code, through
        // onSearchInput.
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            public void onResult(String billsId) {
                onSearchInput(billsId);
            }
        });
    }

    /**
     * 重载单据。refresh
     */
    private void reloadBills() {
        // 重置页码
        pageNo = 1;
        // History mode has no local rows to show, so it goes straight to the server; the loading
        // dialog is closed in the server callback.
        DialogUtil.showLoadingDialog(this, "加载中...", true);
        if (isHistoryBills) {
            loadBillsFromServer();
            return;
        }

        // Local rows are matched on mode, user and office and sorted newest id first, so the list
        // opens with this user's saved bills.
        FindMultiExecutor<PickingGoodsBillsModal> bills = Operator
                .where("billsType = ? and checkType = ? and userId = ? and officeId = ?",
                        String.valueOf(billsType), String.valueOf(checkType),
                        userId, officeId)
                .order("id desc")
                .findAsync(PickingGoodsBillsModal.class);

        bills.listen(new FindMultiCallback<PickingGoodsBillsModal>() {
            public void onFinish(List<PickingGoodsBillsModal> all) {
                // A non-empty result replaces the list object, while an empty one clears the
                // existing list. The first server page is then appended after these local rows.
                if (all != null && all.size() > 0) {
                    PickingGoodsBillsActivity.this.bills = all;
                } else {
                    PickingGoodsBillsActivity.this.bills.clear();
                }
                updateAdapter();
                loadBillsFromServer();
            }
        });
    }

    /**
     * 从服务端加载单据
     */
    private void loadBillsFromServer() {
        // Only picking (0) and review (1) have list endpoints; any other type just ends the
        // refresh and closes the loading dialog.
        String url;
        if (billsType == 0) {
            url = "camel/queryPickingBillList";
        } else if (billsType == 1) {
            url = "camel/queryPickingReviewBillList";
        } else {
            refreshLayout.finishRefresh();
            DialogUtil.dismissLoadingDialog();
            return;
        }

        HashMap<String, Object> params = buildListParams();
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, url, params, true,
                new RequestHelper.ResultCallback() {
                    public void onSuccess(Object result) {
                        LogUtil.logObject(logTag, result, "拣货复核单列表");
                        List<PickingGoodsBillsModal> serverBills = PickingGoodsBillsModal
                                .getModalsFromJsonObject(result,
                                        "records", userId, officeId,
                                        billsType, checkType, isHistoryBills);
                        // In history mode the list is rebuilt from this page alone, while in live
                        // mode the page is appended after the local rows. A null parse leaves the
                        // list untouched, but the refresh still ends.
                        if (serverBills != null) {
                            int count = serverBills.size();
                            if (isHistoryBills) {
                                bills.clear();
                            }
                            // pageNo advances only for a non-empty page, so an empty first page
                            // leaves the next load-more asking for page 1 again.
                            if (count > 0) {
                                bills.addAll(serverBills);
                                pageNo++;
                            }
                            // finishLoad is given the total row count, local plus server, rather
                            // than the size of this page.
                            LoadingUtil.finishLoad(refreshLayout, bills.size(),
                                    loadingLayout, true);
                            updateAdapter();
                        }
                        refreshLayout.finishRefresh();
						//退出Loading框
                        DialogUtil.dismissLoadingDialog();
                    }

                    public void onFailure(String errorMsg) {
                        refreshLayout.finishRefresh();
                        DialogUtil.showMessage(errorMsg);
                        ActivityStackManager.getInstance().finishToActivity(PickingGoodsBillsActivity.this);
                    }
                });
    }

    /**
     * 加载更多单据
     */
    private void loadMoreBills() {
        // Uses the same endpoints and parameters as loadBillsFromServer; buildListParams reads the
        // current pageNo, so this asks for the page after the last non-empty one.
        String url;
        if (billsType == 0) {
            url = "camel/queryPickingBillList";
        } else if (billsType == 1) {
            url = "camel/queryPickingReviewBillList";
        } else {
            refreshLayout.finishLoadMore();
            return;
        }

        HashMap<String, Object> params = buildListParams();
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, url, params, true,
                new RequestHelper.ResultCallback() {
                    public void onSuccess(Object result) {
                        LogUtil.logObject(logTag, result, "拣货复核单列表");
                        List<PickingGoodsBillsModal> serverBills = PickingGoodsBillsModal
                                .getModalsFromJsonObject(result,
                                        "records", userId, officeId,
                                        billsType, checkType, isHistoryBills);
                        // A null or empty page marks the end of the data. This stops further
                        // load-more triggers and tells the user there is nothing more.
                        if (serverBills != null && serverBills.size() > 0) {
                            bills.addAll(serverBills);
                            pageNo++;
                            updateAdapter();
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            DialogUtil.showMessage("没有更多数据了");
                        }
                    }

                    public void onFailure(String errorMsg) {
                        refreshLayout.finishLoadMore();
                        DialogUtil.showMessage(errorMsg);
                    }
                });
    }

    /**
     * 查询条件
     */
    private HashMap<String, Object> buildListParams() {
        // Shared by the list and load-more requests. Filter entries are merged after the fixed
        // keys, so a filter key with the same name as a fixed one replaces its value.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("userId", userId);
        param.put("userOfficeId", officeId);
        param.put("pickerFlag", pickerFlag ? "Y" : "N");

        // reviewType is sent only in review mode: checkType 0 maps to JHFH, 1 maps to PSFH, and
        // any other value sends no reviewType.
        if (billsType == 1) {
            if (checkType == 0) {
                param.put("reviewType", "JHFH");
            } else if (checkType == 1) {
                param.put("reviewType", "PSFH");
            }
        }

        if (isHistoryBills) {
            param.put("billsDataType", "processedData");
        }

        Map<String, String> filterParams = filterPanel.filterParams;
        if (filterParams != null) {
            param.putAll(filterParams);
        }

        // Pages hold 15 rows, and pageNo is sent as text. For example, it is "2" on the first
        // load-more after a non-empty first page.
        param.put("pageSize", "15");
        param.put("pageNo", String.valueOf(pageNo));
        return param;
    }

    /**
     * 调用adapter刷新
     */
    private void updateAdapter() {
        // The adapter is handed the whole list each time, so callers change bills first and then
        // call this.
        adapter.setBills(bills);
    }

    public final void deleteBill(PickingGoodsBillsModal b) {

    }

    /**
     * Builds the single-tab review mode menu. The chosen index is stored under the MMKV key
     * "checkModeIndex" and mirrored in StoragePaths.checkModeIndex.
     */
    public final void setupCheckModeMenu() {
        // The saved index is read from MMKV into StoragePaths.checkModeIndex, and negative values
        // are reset to 0.
        final MMKV kv = MMKV.defaultMMKV();
        List<View> popupViews = new ArrayList<>();

        String[] headers = new String[]{ "请选择复核模式" };
        final List<KeyValue> checkModes = new ArrayList<>();

        checkModes.add(KeyValue.of("严格复核模式","每扫描一次商品，复核数量自动加1"));
        checkModes.add(KeyValue.of("简易复核模式", "商品扫描后，复核数默认为实际拣货数"));
        checkModes.add(KeyValue.of("一键复核模式", "所有未复核商品的复核数默认为实际拣货数"));
        StoragePaths.checkModeIndex = kv.getInt("checkModeIndex", 0);
        if (StoragePaths.checkModeIndex < 0 || StoragePaths.checkModeIndex > checkModes.size()) {
            StoragePaths.checkModeIndex = 0;
        }

        // selectedCheckMode stays null unless the index is below the list size; the tab then keeps
        // its header text.
        KeyValue selectedCheckMode = null;
        if (StoragePaths.checkModeIndex < checkModes.size()) {
            selectedCheckMode = checkModes.get(StoragePaths.checkModeIndex);
        }

        ListView listView = new ListView(this);
        listView.setDividerHeight(0);
		//gridAdapter
        final GirdDropDownDetailTitleAdapter checkModeAdapter = new GirdDropDownDetailTitleAdapter(this, checkModes, StoragePaths.checkModeIndex);
        listView.setAdapter(checkModeAdapter);
        popupViews.add(listView);
        // Choosing a row moves the highlight, sets the tab text and closes the menu. It then saves
        // the position to MMKV and StoragePaths, so the choice is read back the next time this
        // menu is built.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                checkModeAdapter.setSelectedPosition(position);
                KeyValue km = checkModes.get(position);
                dropDownMenu.setTabText(km.key);
                dropDownMenu.closeMenu();
                MMKV.defaultMMKV().encode("checkModeIndex", position);
                StoragePaths.checkModeIndex = position;
            }
        });

        List<String> headerList = Arrays.asList(headers);
        dropDownMenu.setupMenu(headerList, popupViews, fl_contentView, false,
                new CustomDropDownMenu.TabClickListener() {
                    public boolean onTabClick(int index) {
                        return true;
                    }
                });

        // 初始化时显示当前选中项
        if (selectedCheckMode != null) {
            dropDownMenu.updateTabText(selectedCheckMode.key, 0);
        }
    }

	//申请相机权限
    public void requestCamera() {
        // Only the camera permission is requested; the scan screen opens from onPermissionsGranted
        // with request code 100.
        requestPermissions(new String[]{
                Manifest.permission.CAMERA
        });
    }

    @Override
    public void onPermissionsGranted() {
        ScanActivity.startForResult(this, 100);
    }

    @OnClick
    public void return_click() {
        finishWithAnimation(8);
    }

    /**
     * Typed text and scan results share this path. Passing true makes searchBill write the cleaned
     * number back into the search box and select it.
     */
    public void onSearchInput(String text) {
        searchBill(text, true);
    }

    /**
     * 按单据号查找单据
     */
    public void searchBill(String billsId, boolean isFromScan) {
        if (billsId == null) {
            return;
        }
        // All spaces are stripped, so "PK 001 2" is searched as "PK0012".
        billsId = billsId.replaceAll(" ", "");
        if (isFromScan) {
            et_search.setText(billsId);
            et_search.selectAll();
        }
        DialogUtil.showLoadingDialog(this, "加载中...", false);

        // History mode skips the local lookup and goes straight to the detail request.
        if (isHistoryBills) {
            loadBillDetail(billsId);
            return;
        }
		// 先查本地是否已保存该单据
        FindExecutor<PickingGoodsBillsModal> query = Operator
                .where("billsType = ? and checkType = ? and billsId = ? and userId = ? and officeId = ? COLLATE NOCASE",
                        String.valueOf(billsType), String.valueOf(checkType),
                        billsId, userId, officeId)
                .findFirstAsync(PickingGoodsBillsModal.class);
        //找到之后回调
        query.listen(new SearchResultCallback(this, billsId));
    }

    /**
     * 根据ID加载单据详情
     */
    public final void loadBillDetail(String billsId) {
        // Requests one bill's details by its number, sending the same user, picker flag, review
        // type and history marker as the list requests. A parsed bill opens the operate screen,
        // while a null parse shows a not-found message.
        if (billsId == null) {
            return;
        }
        String url;
        if (billsType == 0) {
            url = "camel/queryPickingDetailList";
        } else if (billsType == 1) {
            url = "camel/queryPickingReviewDetailList";
        } else {
            DialogUtil.dismissLoadingDialog();
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("billId", billsId);
        params.put("userId", userId);
        params.put("pickerFlag", pickerFlag ? "Y" : "N");

        if (billsType == 1) {
            if (checkType == 0) {
                params.put("reviewType", "JHFH");
            } else if (checkType == 1) {
                params.put("reviewType", "PSFH");
            }
        }

        if (isHistoryBills) {
            params.put("billsDataType", "processedData");
        }

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, url, params, true,
                new RequestHelper.ResultCallback() {
                    public void onSuccess(Object result) {
                        LogUtil.logObject(logTag, result, "拣货复核单详情数据");
                        // The result is cast to JsonObject, so the detail response is handled as a
                        // single JSON object.
                        PickingGoodsBillsModal bills = PickingGoodsBillsModal
                                .getModalFromJsonObject((JsonObject) result,
                                        userId, officeId,
                                        billsType, checkType, isHistoryBills);
                        if (bills != null) {
                            openOperate(bills);
							//退出Loading框
                            DialogUtil.dismissLoadingDialog();
                        } else {
                            DialogUtil.showMessage("没有找到该单据，请核对单据号");
                            ActivityStackManager.getInstance().finishToActivity(PickingGoodsBillsActivity.this);
                        }
                    }

                    public void onFailure(String errorMsg) {
                        DialogUtil.showMessage(errorMsg);
                        ActivityStackManager.getInstance().finishToActivity(PickingGoodsBillsActivity.this);
                    }
                });
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Positions at or beyond the adapter's count are ignored.
        if (position < listView.getAdapter().getCount()) {
            PickingGoodsBillsModal bill = (PickingGoodsBillsModal) listView.getAdapter().getItem(position);
			// 判断是否是本地草稿单据（无需网络请求）
            if (bill.status == 1 && bill.isLocalBills) {
                DialogUtil.showLoadingDialog(this, "加载中...", false);
				// 异步查询本地单据数据库数据
                FindExecutor<PickingGoodsBillsModal> query = Operator
                        .where("billsType = ? and checkType = ? and billsId = ? and userId = ? and officeId = ? COLLATE NOCASE",
                                String.valueOf(billsType), String.valueOf(checkType),
                                bill.billsId, userId, officeId)
                        .findFirstAsync(PickingGoodsBillsModal.class);
                query.listen(new FindCallback<PickingGoodsBillsModal>() {
				// 查询完成回调方法
                    @Override
                    public void onFinish(PickingGoodsBillsModal bills) {
                        if (bills != null) {
                            openOperate(bills);
							//退出Loading框
                            DialogUtil.dismissLoadingDialog();
                        } else {
                            // If the local row no longer exists, the user is told to delete it
                            // from the list.
                            DialogUtil.showSuccessMessage("本地草稿单已过期，请删除！");
                        }
                    }
                });
            } else {
                // 非本地草稿单据，按单据编号查找单据
                searchBill(bill.billsId, false);
            }
        }
    }

    /**
     * 根据操作类型打开明细页面
     *
     * @param bills 单据对象
     */
    public void openOperate(PickingGoodsBillsModal bills) {
        if (bills == null) {
            return;
        }
        // The bill travels in a static field rather than in the bundle; only the mode flags go in
        // the extras.
        if (isHistoryBills) {
            historyModal = bills;
        } else {
            operateModal = bills;
        }
		//打开操作页面
        Intent intent = new Intent(this, PickingGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("billsType", billsType);
        bundle.putInt("checkType", checkType);
        bundle.putBoolean("isHistoryBills", isHistoryBills);
        intent.putExtras(bundle);
        startActivityWithAnimation(intent, 0, 4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to return_click, so it uses the same animated finish as the return
        // button, and the key is not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			//拦截返回键
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ==================== 事件处理 ====================

    @OnClick
    public void btn_add() {
        // btn_add is hidden in onCreate; when invoked, it opens a blank bill built for this user,
        // office and type.
        openOperate(PickingGoodsBillsModal.getBlankModal(userId, officeId, billsType));
    }

    @OnClick
    public void btn_historyBills() {
        // Opens another instance of this screen in history mode, with the same bill type and
        // review type.
        Intent intent = new Intent(this, PickingGoodsBillsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("billsType", billsType);
        bundle.putInt("checkType", checkType);
        bundle.putBoolean("isHistoryBills", true);
        intent.putExtras(bundle);
        startActivityWithAnimation(intent, 0, 4);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        filterPanel.onActivityResult(resultCode, resultCode, data);
        // The switch reads resultCode: 100 carries scan text under "data", and 1006 carries a
        // serialized bill under "billsModal".
        switch (resultCode) {
            // 扫码返回
            case 100: {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String detail = bundle.getString("data");
                    // An empty scan shows a message and returns without searching.
                    if (TextUtils.isEmpty(detail)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        ActivityStackManager.getInstance().finishToActivity(this);
                        return;
                    }
                    LogUtil.debug("扫一扫返回数据 = ", detail);
                    onSearchInput(detail);
                }
                break;
            }
            // 操作页面返回更新后的单据
            case 1006: {
                PickingGoodsBillsModal updatedBills = (PickingGoodsBillsModal) data.getExtras().getSerializable("billsModal");
                if (updatedBills != null) {
                    boolean found = false;
                    // The loop runs from the end so indices stay valid as rows are removed. Status
                    // 0 or 4 drops the matching row and its database record. Status 2 drops a
                    // local row but replaces a server row with the update. Any other status
                    // replaces only a local row with a local update, then stops at that match.
                    for (int i = bills.size() - 1; i >= 0; i--) {
                        PickingGoodsBillsModal existing = (PickingGoodsBillsModal) bills.get(i);
                        if (existing.billsId.contentEquals(updatedBills.billsId)) {
                            if (updatedBills.status == 0 || updatedBills.status == 4) {
                                bills.remove(i);
                                existing.deleteFromDatabase();
                                found = true;
                            } else if (updatedBills.status == 2) {
                                if (existing.isLocalBills) {
                                    bills.remove(i);
                                    existing.deleteFromDatabase();
                                } else {
                                    bills.set(i, updatedBills);
                                }
                                found = true;
                            } else if (existing.isLocalBills && updatedBills.isLocalBills) {
                                bills.set(i, updatedBills);
                                found = true;
                                break;
                            }
                        }
                    }
                    // An unmatched update is inserted at the top only when its status is 1 or 2.
                    // For example, a new status 1 bill appears first, while an unmatched status 0
                    // bill is not added.
                    if (!found) {
                        if (updatedBills.status == 1) {
                            bills.add(0, updatedBills);
                        } else if (updatedBills.status == 2) {
                            bills.add(0, updatedBills);
                        }
                    }
                    updateAdapter();
                }
                break;
            }
        }
    }
}
