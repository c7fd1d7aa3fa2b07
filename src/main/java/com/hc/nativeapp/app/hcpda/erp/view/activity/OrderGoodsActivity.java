/*
 * Lists shop order bills for the user's office and lets the user open, create, search and delete
 * them. Outside history mode, the list combines local draft rows from the LitePal database with
 * pages fetched from the queryShopOrderList endpoint. onCreate reads the history flag and office
 * id, then after a short delay initViews sets up the filter panel, search box, adapter and refresh
 * layout and calls reloadBills. Both fetchBillPage and loadNextPage build their request from
 * buildQueryParams, which reads the shared pageNo, sendTypeFilter and filter-panel state. Bills
 * opened from a tap, scan or search go to the detail screen, and the changes it sends back are
 * applied to billsList in onActivityResult.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;
import app.dialog.BillStatusOptions;
import app.model.UserInfo;
import app.model.GoodsCategory;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.hc.nativeapp.app.hcpda.erp.adapter.OrderGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.BaseBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.utils.ClearEditText;
import com.hc.nativeapp.common.widget.BillsFilterPanel.FilterItem;
import com.hc.nativeapp.common.widget.BillsFilterPanel.FilterListener;
import http.RequestHelper;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.Operator;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

import app.util.SoundPlayer;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.AppSession;
import app.util.LogUtil;
import app.util.MenuPopup;
import app.util.LoadingUtil;
import app.util.StoragePaths;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.google.gson.JsonObject;

/**
 * 门店要货单
 */
public class OrderGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    // ListView 控件
    @BindView(ResourceIds.listView)
    ListView listView;
    // 搜索框控件
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    // 扫描按钮控件
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    // 新建按钮控件
    @BindView(ResourceIds.btn_add)
    ImageView btn_add;
    // 顶部布局控件
    @BindView(ResourceIds.ll_navi)
    RelativeLayout ll_navi;
    // 标题文本框控件
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    // 草稿按钮控件
    @BindView(ResourceIds.btn_draft)
    Button btn_draft;
    // 历史单据按钮控件
    @BindView(ResourceIds.btn_historyBills)
    Button btn_historyBills;
    // 筛选视图控件
    @BindView(ResourceIds.ll_filterView)
    LinearLayout ll_filterView;
    // 刷新和加载布局控件
    @BindView(ResourceIds.refresh_layout)
    RefreshLayout refreshLayout;
    // 加载布局控件
    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;

    //适配器：单据列表
    public OrderGoodsAdapter orderGoodsAdapter;

    //数据源：单据数据
    public List<BaseBillsModal> billsList = new ArrayList<>();

    // 是否是历史单据
    public boolean historyMode;
    // 帐号机构id
    public String userOfficeId = "";
    // 发货仓库过滤条件
    public FilterItem storeFilterItem;
    /**
     * Assigned in onCreate from the office's shop type; no code in this class reads it afterwards.
     */
    public boolean officeAllowed = true;
    // 搜索条件输入窗口
    public BillsFilterPanel filterWindow;
    /**
     * Not assigned or read anywhere in this class.
     */
    public MenuPopup pendingTask = null;
    // 按供货方式搜索
    public int sendTypeFilter = -1;
    // 当前页码
    public int pageNo = 1;
    // 初始化视图
    public static void runDelayedInit(OrderGoodsActivity activity) {
        // Called from the delayed Runnable posted in onCreate, so view setup and the first load
        // run after onCreate returns.
        activity.initViews();
    }
    // 删除单据
    public static void deleteBillFromActivity(OrderGoodsActivity activity, OrderGoodsBillsModal modal) {
        // Called by the adapter's delete listener set up in initViews.
        activity.deleteBill(modal);
    }
    // 获取是否历史单据工作状态
    public static boolean isHistoryMode(OrderGoodsActivity activity) {
        return activity.historyMode;
    }
    // 页码累计
    public static int incrementPageNo(OrderGoodsActivity activity) {
        // Post-increment: returns the old page number and leaves pageNo one higher; the callers
        // ignore the return value and rely only on the side effect.
        return activity.pageNo++;
    }
    // 获取日志标签：loadNextPage()
    public static String logTagForList(OrderGoodsActivity activity) {
        return activity.tag;
    }
    // 获取单据列表适配器
    public static OrderGoodsAdapter getAdapter(OrderGoodsActivity activity) {
        return activity.orderGoodsAdapter;
    }
    // 获取日志标签：searchBill()
    public static String logTagForDetail(OrderGoodsActivity activity) {
        return activity.tag;
    }
    // 获取日志标签：initFilterWindow()
    public static String logTagForRadio(OrderGoodsActivity activity) {
        return activity.tag;
    }
    // 从第一页重新加载单据
    public static void reloadFromStart(OrderGoodsActivity activity) {
        // Used by the filter-confirm and pull-to-refresh listeners; both restart paging at page 1.
        activity.reloadBills();
    }
    // 加载下一页单据
    public static void loadNextPageFromRefresh(OrderGoodsActivity activity) {
        activity.loadNextPage();
    }
    // 获取单据列表
    public static List getBillsList(OrderGoodsActivity activity) {
        return activity.billsList;
    }
    // 设置单据列表
    public static List setBillsList(OrderGoodsActivity activity, List list) {
        // Replaces the list reference itself rather than copying into it, so later addAll and
        // clear calls act on the new list.
        activity.billsList = list;
        return list;
    }
    // 刷新列表视图
    public static void refreshListView(OrderGoodsActivity activity) {
        // Hands the current billsList to the adapter; it must be called after each change to
        // billsList for the rows to update.
        activity.notifyAdapterChanged();
    }
    // 刷新远程列表
    public static void refreshRemoteList(OrderGoodsActivity activity) {
        activity.fetchBillPage();
    }
    // 获取日志标签：fetchBillPage()
    public static String logTagForFetch(OrderGoodsActivity activity) {
        return activity.tag;
    }
    // 获取机构id
    public static String getUserOfficeId(OrderGoodsActivity activity) {
        return activity.userOfficeId;
    }
    // 构造请求参数
    private HashMap<String, Object> buildQueryParams() {
        // The same parameter set serves the first page and later pages; only pageNo differs.
        // Example: right after reloadBills, pageNo is 1 and the request asks for page 1 of size
        // 15.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userOfficeId", userOfficeId);
        String billStatusFlag = AppSession.getInstance().billStatusFlag;
        params.put("billStatusFlag", billStatusFlag);
        if (historyMode) {
            // In history mode the query also carries billsDataType with the value processedData.
            params.put("billsDataType", "processedData");
        }
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));
        // A sendTypeFilter of -1 adds no sendType key, so no supply type is filtered on; 0 sends
        // store and 1 sends provider.
        if (sendTypeFilter == 0) {
            params.put("sendType", "store");
        } else if (sendTypeFilter == 1) {
            params.put("sendType", "provider");
        }
        // Filter-panel entries are added last, so a panel key with the same name as one set above
        // replaces it.
        Map<String, String> map = filterWindow.filterParams;
        if (map != null) {
            params.putAll(map);
        }
        return params;
    }
    // 更新ListView
    private void notifyAdapterChanged() {
        // Pushes the whole current list to the adapter; there are no per-item updates.
        orderGoodsAdapter.setItems(billsList);
    }
    // 初始化视图
    private void initViews() {

        //显示搜索设置
        initFilterWindow();

        //初始化搜索
        initSearch();

        //创建ListView数据适配器
        orderGoodsAdapter = new OrderGoodsAdapter(this);
        //设置删除事件
        orderGoodsAdapter.listener = new OrderGoodsAdapter.OrderGoodsDeleteListener() {
            // The adapter reports which bill was deleted; the removal request and the list update
            // happen in deleteBill.
            @Override
            public void onDelete(OrderGoodsBillsModal modal) {
                deleteBillFromActivity(OrderGoodsActivity.this, modal);
            }
        };

        //绑定ListView
        listView.setAdapter(orderGoodsAdapter);
        // Row taps are handled by this activity's onItemClick.
        listView.setOnItemClickListener(this);

        //创建RefreshLayout
        initRefreshLayout();

        //加载数据
        reloadBills();
    }

    // 初始化过滤列表
    private void initFilterWindow() {
        //创建搜索窗口
        filterWindow = new BillsFilterPanel(this, historyMode);

        //依次添加两个搜索条件
        storeFilterItem = new FilterItem();
        // Sets this filter entry's label, the request key it fills and its picker intent. The
        // sendType radio group later changes the label, intent and collapsible flag in place.
        storeFilterItem.label = "发货仓库";
        storeFilterItem.key = "distributeDepartmentId";
        storeFilterItem.multiSelect = true;
        storeFilterItem.collapsible = true;
        storeFilterItem.intent = OrderGoodsDetailActivity.buildDeliveryIntent(this, 0);

        // This second entry is never changed after this point, unlike storeFilterItem.
        FilterItem receiptStoreItem = new FilterItem();
        receiptStoreItem.label = "要货门店";
        receiptStoreItem.key = "receiveDepartmentId";
        receiptStoreItem.multiSelect = true;
        receiptStoreItem.intent = OrderGoodsDetailActivity.buildReceiverIntent(this);

        // The two entries are passed in display order along with the status options for the
        // current mode.
        filterWindow.refreshDefaultFilters(Arrays.asList(
                storeFilterItem,
                receiptStoreItem
        ), true, BillStatusOptions.getReceivingStatuses(historyMode));

        //添加供货方式选择
        // 绑定自定义的布局
        final View view = LayoutInflater.from(this)
                .inflate(LayoutRes.layout_send_type_filter, null, false);
        //获取RadioGroup
        RadioGroup rG = view.findViewById(ResourceIds.rg_sendType);
        // Each change starts from the no-filter state (sendTypeFilter -1, collapsible, selection
        // reset) and then narrows it. For example, choosing rb_provider sets sendTypeFilter to 1,
        // switches the picker to type 1 and makes the entry non-collapsible. Any other button,
        // such as rb_all, keeps the -1 default.
        rG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(logTagForRadio(OrderGoodsActivity.this), "onCheckedChanged: " + checkedId);
                sendTypeFilter = -1;
                storeFilterItem.collapsible = true;
                // Clears earlier picks before the picker type changes, so stored ids of one type
                // are not sent under the other.
                storeFilterItem.resetToDefault();
                if (checkedId == ResourceIds.rb_store) {
                    sendTypeFilter = 0;
                    storeFilterItem.label = "仓　　库";
                    storeFilterItem.intent = OrderGoodsDetailActivity.buildDeliveryIntent(OrderGoodsActivity.this, 0);
                    storeFilterItem.collapsible = false;
                } else if (checkedId == ResourceIds.rb_provider) {
                    sendTypeFilter = 1;
                    storeFilterItem.label = "供  应  商";
                    storeFilterItem.intent = OrderGoodsDetailActivity.buildDeliveryIntent(OrderGoodsActivity.this, 1, false);
                    storeFilterItem.collapsible = false;
                }
                //刷新
                filterWindow.refresh();
            }
        });
        // The radio-group view becomes the panel's header, above the default filter entries.
        filterWindow.addHeaderView(view);
        // Connects the panel to the activity's search box.
        filterWindow.setSearchInput(et_search);
        //设置搜索窗口确定事件
        filterWindow.filterListener = new FilterListener() {
            @Override
            public void onFilterChanged(Map<String, String> map) {
                // Confirming the filter reloads from page 1, so buildQueryParams sees the panel's
                // new filterParams.
                reloadFromStart(OrderGoodsActivity.this);
            }
        };
        //设置重置事件
        filterWindow.clearListener = new FilterListener() {
            @Override
            public void onFilterChanged(Map<String, String> map) {
                // Checks the all-types button when the panel is reset. If the checked state
                // changes, this runs the radio listener above, which restores sendTypeFilter -1
                // and the default store entry.
                RadioButton radioButton = view.findViewById(ResourceIds.rb_all);
                radioButton.setChecked(true);
            }
        };
    }

    // 初始化RefreshLayout
    private void initRefreshLayout() {
        //创建刷新视图
        LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);

        //设置重新刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-down refresh discards paging progress and starts again at page 1.
                reloadFromStart(OrderGoodsActivity.this);
            }
        });

        //自动载入更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Pull-up appends the page given by the current pageNo.
                loadNextPageFromRefresh(OrderGoodsActivity.this);
            }
        });
    }


    // 初始化搜索事件处理
    private void initSearch() {
        // The callback receives the search text and searches for it as a bill code.
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                // Keyboard-entered codes also go through searchBillByCode, so the cleaned code is
                // written back into the box.
                searchBillByCode(text);
            }
        });
    }

    // 从开始位置重新加载单据
    private void reloadBills() {
        // pageNo is reset before any request is built, so the next fetch asks for page 1.
        pageNo = 1;
        final String cancel = "加载中...";
        DialogUtil.showLoadingDialog(this, cancel, true);
        // 历史单据直接请求远程数据；否则先从本地数据库载入单据，再请求远程数据
        if (historyMode) {
            // In history mode the only source is the server; fetchBillPage clears the list when
            // its response arrives.
            fetchBillPage();
        } else {
            String sql = "officeId = ?";
            // Local drafts are filtered by the session's officeId, newest row id first, and are
            // shown at the top before any remote records.
            Operator.where(sql, AppSession.getInstance().officeId)
                    .order("id desc")
                    .findAsync(OrderGoodsBillsModal.class)
                    .listen(new FindMultiCallback<OrderGoodsBillsModal>() {
                        @Override
                        public void onFinish(List<OrderGoodsBillsModal> list) {
                            if (list != null && list.size() > 0) {
                                // With local drafts found, the database result becomes the list
                                // that the remote page is then appended to.
                                setBillsList(OrderGoodsActivity.this, list);
                            } else {
                                // With no local drafts, the old list is emptied so the remote page
                                // does not land after stale rows.
                                getBillsList(OrderGoodsActivity.this).clear();
                            }
                            refreshListView(OrderGoodsActivity.this);
                            // The remote fetch starts only after the local query finishes, so
                            // remote records always come after the local drafts.
                            refreshRemoteList(OrderGoodsActivity.this);
                        }
                    });
        }
    }

    // 加载下一页单据列表
    private void loadNextPage() {

        //请求单据列表
        String uri = "camel/queryShopOrderList";
        // Sends the same query as fetchBillPage but appends to the list instead of starting over.
        RequestHelper.sendJsonRequestDefault(
                StoragePaths.apiBaseUrl,
                uri,
                buildQueryParams(),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // 打印返回数据
                        LogUtil.logObject(logTagForList(OrderGoodsActivity.this), response, "门店要货单列表");
                        // Records are read from the response's records array, and each is tagged
                        // with the user's office id.
                        List<OrderGoodsBillsModal> list = OrderGoodsBillsModal
                                .getModalsFromJsonObject(response, "records", getUserOfficeId(OrderGoodsActivity.this));
                        // A non-empty page is appended and moves pageNo forward. For example,
                        // after pages 1 and 2 have loaded, pageNo is 3 for the next pull.
                        if (null != list && list.size() > 0) {
                            getBillsList(OrderGoodsActivity.this).addAll(list);
                            incrementPageNo(OrderGoodsActivity.this);
                            refreshListView(OrderGoodsActivity.this);
                            refreshLayout.finishLoadMore();
                        } else {
                            // A null or empty result marks the end of the list in the refresh
                            // layout and shows a no-more-data message.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            // 提示无更多信息
                            DialogUtil.showMessage("没有更多数据了");
                        }
                    }

                    @Override
                    public void onFailure(String ex) {
                        // On failure, pageNo stays the same, so the next pull asks for the same
                        // page again.
                        refreshLayout.finishLoadMore();
                        DialogUtil.showMessage(ex);
                        SoundPlayer.getInstance().playDefault(OrderGoodsActivity.this);
                    }
                }
        );

    }


    // 载入单据列表的当前页
    private void fetchBillPage() {
        //请求单据列表
        String uri = "camel/queryShopOrderList";
        // Loads the page for the current pageNo after reloadBills; runs in both list and history
        // modes.
        RequestHelper.sendJsonRequestDefault(
                StoragePaths.apiBaseUrl,
                uri,
                buildQueryParams(),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // 打印返回数据
                        LogUtil.logObject(logTagForFetch(OrderGoodsActivity.this), response, "门店要货单列表");
                        // A null list skips every list update, but the refresh and loading dialog
                        // are still closed below.
                        List<OrderGoodsBillsModal> list = OrderGoodsBillsModal
                                .getModalsFromJsonObject(response, "records", getUserOfficeId(OrderGoodsActivity.this));
                        // Only a non-null list updates the bills, the empty or content state and
                        // the rows.
                        if (null != list) {
                            int size = list.size();
                            if (isHistoryMode(OrderGoodsActivity.this)) {
                                // Only history mode clears the list here. In normal mode the list
                                // already holds the local drafts from reloadBills, and the remote
                                // records are added after them.
                                getBillsList(OrderGoodsActivity.this).clear();
                            }
                            if (size > 0) {
                                getBillsList(OrderGoodsActivity.this).addAll(list);
                                // pageNo moves from 1 to 2 when the first page has records, so the
                                // first pull-up asks for page 2.
                                incrementPageNo(OrderGoodsActivity.this);
                            }
                            // 按列表数量更新刷新布局和加载状态
                            LoadingUtil.finishLoad(refreshLayout, getBillsList(OrderGoodsActivity.this).size(), loadingLayout, true);
                            refreshListView(OrderGoodsActivity.this);
                        }
                        // 结束刷新
                        refreshLayout.finishRefresh();
                        // Closes the loading dialog that reloadBills opened.
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String ex) {
                        // This branch stops the refresh and shows the error message.
                        refreshLayout.finishRefresh();
                        DialogUtil.showMessage(ex);
                        SoundPlayer.getInstance().playDefault(OrderGoodsActivity.this);
                    }
                }
        );

    }

    // 按单据号搜索单据：参数（单据编码，是否填入搜索框）
    public void searchBill(String billsId, boolean isSearchFromKeyboard) {
        // 空值检查
        if (billsId == null) {
            // A null code is ignored; an empty string still sends a request.
            return;
        }
        // 去除空格
        String pureBillsId = billsId.replaceAll(" ", "");
        // The flag is true when searchBillByCode calls this method and false when a list row is
        // tapped; only the former rewrites and selects the search text.
        if (isSearchFromKeyboard) {
            et_search.setText(pureBillsId);
            et_search.selectAll();
        }
        // The detail query is keyed by orderGoodsId and, as in list queries, marked processedData
        // in history mode.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userOfficeId", userOfficeId);
        map.put("orderGoodsId", pureBillsId);
        if (historyMode) {
            map.put("billsDataType", "processedData");
        }
        String url = "camel/queryShopOrderDetail";
        DialogUtil.showLoadingDialog(this, "加载中...", true);
        RequestHelper.sendJsonRequestDefault(
                StoragePaths.apiBaseUrl,
                url,
                map,
                true,
                new RequestHelper.ResultCallback() {
                    // A response with a readable bill opens its detail screen; otherwise a
                    // not-found message and a sound are played.
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.logObject(logTagForDetail(OrderGoodsActivity.this), o, "要货单详情");
                        OrderGoodsBillsModal modal = OrderGoodsBillsModal
                                .getModalFromJsonObject((JsonObject) o, getUserOfficeId(OrderGoodsActivity.this));

                        if (modal != null) {
                            // Copies each line's billsOperateNum into operateNum and recomputes
                            // the totals. For example, lines of 3 at 2.5 and 1 at 10 give
                            // totalNumber 4 and purchasePriceTotal 17.5.
                            int len = modal.goodsList.size();
                            int totalNumber = 0;
                            double priceTotal = 0;
                            for (int i = 0; i < len; i++) {
                                OrderGoodsModal m = modal.goodsList.get(i);
                                m.operateNum = m.billsOperateNum;
                                totalNumber += m.operateNum;
                                priceTotal += m.operateNum * m.purchasePrice;
                            }
                            modal.totalNumber = totalNumber;
                            modal.purchasePriceTotal = priceTotal;
                            // The dialog is dismissed only after the detail screen has been
                            // started.
                            openBillDetail(modal);
                            //关闭提示框
                            DialogUtil.dismissLoadingDialog();
                            return;
                        }
                        // 无法找到该单据
                        DialogUtil.showMessage("没有找到该单据，请核对单据号");
                        SoundPlayer.getInstance().playDefault(OrderGoodsActivity.this);
                    }

                    // Network or server errors are shown as a message with the default sound.
                    @Override
                    public void onFailure(String s) {
                        // 显示错误
                        DialogUtil.showMessage(s);
                        SoundPlayer.getInstance().playDefault(OrderGoodsActivity.this);
                    }
                });
    }

    /**
     * 打开扫码界面
     */
    @Override
    public void onScanClick() {
        // Request code 100 matches the scan branch in onActivityResult.
        ScanActivity.startForResult(this, 100);
    }

    /**
     * 新建要货单
     */
    @OnClick(ResourceIds.btn_add)
    public void btn_add() {
        // A blank bill for the user's office is opened in the detail screen; it is added to the
        // list only when the detail screen returns it with status 1 or 2.
        openBillDetail(OrderGoodsBillsModal.getBlankModal(userOfficeId, -1));
    }

    /**
     * 草稿
     */
    @OnClick(ResourceIds.btn_draft)
    public void btn_draft() {
    }

    /**
     * 历史单据
     */
    @OnClick(ResourceIds.btn_historyBills)
    public void btn_historyBills() {
        // 打开历史单据列表
        Intent intent = new Intent(this, OrderGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistoryBills", true);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    // 删除单据
    public final void deleteBill(final OrderGoodsBillsModal modal) {
        // A null bill does nothing. Otherwise the bill's key values are sent to the submit
        // endpoint with operation code 3 and the bill's own type.
        if (null != modal) { // 向远程服务提交删除
            HashMap<String, Object> keyValueMap = modal.keyValueMap(
                    AppSession.getInstance().userInfo.userId,
                    userOfficeId,
                    3,
                    modal.orderGoodsType);
            String url = "camel/submitShopOrder";
            DialogUtil.showLoading(this, "删除中...");
            RequestHelper.sendJsonRequestDefault(
                    StoragePaths.apiBaseUrl,
                    url,
                    keyValueMap,
                    true,
                    new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // 更新列表
                            getBillsList(OrderGoodsActivity.this).remove(modal);
                            getAdapter(OrderGoodsActivity.this).setItems(getBillsList(OrderGoodsActivity.this));
                            // 删除成功提示
                            DialogUtil.showMessage("单据" + modal.billsId + "删除成功");
                        }

                        // On failure, the list is left unchanged and the error is shown with the
                        // default sound.
                        @Override
                        public void onFailure(String ex) {
                            // 显示错误提示
                            DialogUtil.showMessage(ex);
                            SoundPlayer.getInstance().playDefault(OrderGoodsActivity.this);
                        }
                    }
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The filter panel gets every result first, so a return from its pickers reaches it before
        // the switch below.
        super.onActivityResult(requestCode, resultCode, data);
        filterWindow.onActivityResult(resultCode, resultCode, data);
        OrderGoodsBillsModal modal;
        // The branches are chosen by resultCode: 100 for a scan and 1006 for a return from the
        // detail screen.
        switch (resultCode) {
            //扫码返回
            case 100:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The scanned text is read from the data extra, and an empty value stops with
                    // a message.
                    String scanResult = bundle.getString("data");
                    if (TextUtils.isEmpty(scanResult)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                        return;
                    }
                    //打印扫一扫返回内容
                    LogUtil.error("扫一扫返回数据 = ", scanResult);
                    // The scanned code goes through the same path as typed search, so it appears
                    // in the search box.
                    searchBillByCode(scanResult);
                }
                break;
            //详情页返回
            case 1006:
                // The detail screen sends back the edited bill as a Serializable under billsModal.
                Bundle extras = data.getExtras();
                modal = (OrderGoodsBillsModal) extras.getSerializable("billsModal");
                if (null != modal) {
                    // billInList records whether any row with the same billsId was handled, so
                    // that a bill not yet in the list can be added afterwards.
                    boolean billInList = false;
                    // 查找、处理列表中的单据
                    findLoop:
                    for (int i = billsList.size() - 1; i >= 0; i--) {
                        OrderGoodsBillsModal bill = (OrderGoodsBillsModal) billsList.get(i);
                        if (bill.billsId.contentEquals(modal.billsId)) {
                            switch (modal.status) {
                                default:
                                    // For other statuses, a row is replaced only when both the old
                                    // and new copies are local drafts. Otherwise the row is left
                                    // alone and the scan continues.
                                    if (bill.isLocalBills && modal.isLocalBills) {
                                        billsList.set(i, modal);
                                        billInList = true;
                                        break findLoop;
                                    }
                                    break;
                                case 2:
                                    // Status 2: a local row is removed and deleted from the
                                    // database, while a server row is replaced by the returned
                                    // bill.
                                    if (bill.isLocalBills) {
                                        billsList.remove(i);
                                        bill.deleteFromDatabase();
                                    } else {
                                        billsList.set(i, modal);
                                    }
                                    billInList = true;
                                    break;
                                case 0:
                                case 4:
                                    // Statuses 0 and 4 remove the row and delete the old copy from
                                    // the database.
                                    billsList.remove(i);
                                    bill.deleteFromDatabase();
                                    billInList = true;
                                    break;
                            }
                        }
                    }
                    // A bill with status 1 or 2 that is not in the list is added at the top.
                    // Status 14 reloads everything from page 1, and any other status changes
                    // nothing.
                    if (!billInList) {
                        switch (modal.status) {
                            case 1:
                            case 2:
                                billsList.add(0, modal);
                                break;
                            case 14:
                                reloadBills();
                                break;
                        }
                    }
                    // The adapter is updated once after all list changes.
                    notifyAdapterChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_order_goods);
        // Applies the normal status-bar color first; history mode replaces it below.
        setStatusBarColor(this, getResources().getColor(ColorRes.colorNavNormal));
        // ButterKnife binds the @BindView fields and @OnClick handlers here, so the code below can
        // use the views.
        ButterKnife.bind(this);

        //扫码按钮可用时，点击申请相机权限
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

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // The flag must be set before the delayed initViews, because the filter panel and
            // status options are built from it.
            historyMode = extras.getBoolean("isHistoryBills");
        }

        if (historyMode) {
            int colorId = this.getResources().getColor(ColorRes.colorNavHistory);
            setStatusBarColor(this, colorId);
            ll_navi.setBackgroundColor(colorId);
        }

        // If the session has no user or no office, userOfficeId stays empty and officeAllowed
        // stays true.
        UserInfo currentUser = AppSession.getInstance().userInfo;
        if (null != currentUser) {
            GoodsCategory category = currentUser.office;
            if (null != category) {
                userOfficeId = category.id;
                officeAllowed = category.isShopTypeOne();
            }
        }

        tv_navTitle.setText("门店要货单列表");
        btn_draft.setVisibility(View.GONE);

        // History mode hides the add and history buttons and changes the title.
        if (historyMode) {
            btn_add.setVisibility(View.GONE);
            btn_historyBills.setVisibility(View.GONE);
            tv_navTitle.setText("门店要货单历史单据");
        }

        // 延后执行初始化操作
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                runDelayedInit(OrderGoodsActivity.this);
            }
        }, 40);

    }

    /**
     * 列表项单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Checks that the position is within the adapter's count before reading the row.
        if (position < listView.getAdapter().getCount()) {
            BaseBillsModal item = (OrderGoodsBillsModal) listView.getAdapter().getItem(position);

            // A local draft with status 1 is reloaded in full from the database instead of the
            // server. Other rows are fetched by billsId through searchBill.
            if (item.status == 1 && item.isLocalBills) { // 本地草稿单据
                DialogUtil.showLoadingDialog(this, "加载中...", false);
                // Under SQLite rules, COLLATE NOCASE here applies only to the officeId comparison;
                // billsId is matched with the default collation.
                String condition = "billsId = ? and officeId = ? COLLATE NOCASE";
                Operator.where(condition, item.billsId, AppSession.getInstance().officeId)
                        .findFirstAsync(OrderGoodsBillsModal.class)
                        .listen(new FindCallback<OrderGoodsBillsModal>() {
                            @Override
                            public void onFinish(OrderGoodsBillsModal modal) {
                                if (null != modal) {
                                    openBillDetail(modal);
                                    DialogUtil.dismissLoadingDialog();
                                    return;
                                }
                                // 无法找到该单据
                                DialogUtil.showSuccessMessage("本地草稿单已过期，请删除！");
                            }
                        }
                );
                return;
            }

            // 从服务载入单据
            boolean clearFocus = false;
            // false keeps the search box text unchanged when opening from a list tap.
            searchBill(item.billsId, clearFocus);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes with the same animation as the on-screen back button.
        // Returning false skips the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 实体按键：返回
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭活动
     */
    @OnClick(ResourceIds.return_click)
    public void return_click() {
        closeWithAnim(8);
    }

    /**
     * 打开单据
     */
    public void openBillDetail(OrderGoodsBillsModal bill) {
        if (null == bill) {
            return;
        }
        // The bill is passed through a static field on the detail activity; the intent carries
        // only the history flag.
        OrderGoodsDetailActivity.bills = bill;
        // 打开单据详情
        Intent intent = new Intent(this, OrderGoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistoryBills", historyMode);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    /**
     * 申请相机权限
     */
    public void requestCameraPermission() {
        // Asks for the camera permission through the base activity.
        checkPermissions(new String[]{"android.permission.CAMERA"});
    }

    //按条码搜索单据
    public void searchBillByCode(String code) {
        // true makes searchBill write the cleaned code into the search box and select it.
        searchBill(code, true);
    }
}
