/*
 * Shows a paged, pull-to-refresh list of receiving bills for one bill type and hands a tapped bill
 * to the hosting ReceiveGoodsActivity. onCreateView binds the cached view, builds the adapter with
 * receiveGoodsType and calls initData, which checks the session user and then wires refresh to
 * reload and load-more to requestBillList. reload and queryBills fetch page 1 and replace
 * goodsList, while requestBillList fetches the page held in pageNo and appends it. Both requests
 * are built by getQueryUrl and buildQueryParams from the shared fields pageNo, searchBillNo,
 * extraParams, isProcessed and receiveGoodsType, so those must be set before a query runs.
 */
package com.hc.nativeapp.app.hcpda.erp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.adapter.ReceiveGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.view.activity.ReceiveGoodsActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;

import ezy.ui.layout.LoadingLayout;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.ReceiveBill;
import app.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.RequestHelper;

import logging.Logger;

/**
 * 收货界面
 */


public class FragmentReceiveGoods extends Fragment implements
        AdapterView.OnItemClickListener {
    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;

    @BindView(ResourceIds.listView)
    ListView listView;


    /**
     * Inflated only once and kept on the fragment, so the same view tree is returned each time the
     * fragment's view is rebuilt.
     */
    public View contentView;

    /**
     * Rows handed to the adapter; queryBills may replace this reference with a fresh result list,
     * which is why refreshListView passes the list to the adapter again after every change.
     */
    public List goodsList = new ArrayList<ReceiveBill>();
    public ReceiveGoodsAdapter adapter;

    public Context context;
    public boolean hasPermission = false;

    /**
     * Becomes true only after a successful queryBills call made with a non-empty bill number, and
     * false after one without.
     */
    public boolean isSearching = false;
    /**
     * Bill number of the last queryBills call, reused by requestBillList so later pages keep the
     * same search filter; reload sets it to null.
     */
    public String searchBillNo = "";

    /**
     * When true, every request adds billsDataType so the server returns processed bills.
     */
    public boolean isProcessed;

    /**
     * Optional filter panel whose filterParams are merged into each request's parameters.
     */
    public BillsFilterPanel extraParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(LayoutRes.fragment_receive_goods, null);
        }
        ButterKnife.bind(this, contentView);
        // A reused view can still be attached to its previous container, and a view may have only
        // one parent, so it is detached before being returned.
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(contentView);
        }
        Logger.info("enter FragmentReceiveGoods receiveGoodsType: " + receiveGoodsType);
        context = getActivity();
        // receiveGoodsType is copied into the adapter here, so it has to be set before the view is
        // created; a later change does not reach the adapter.
        adapter = new ReceiveGoodsAdapter(context);
        adapter.billsType = receiveGoodsType;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initData();
        return contentView;
    }

    /**
     * 单据类型名称
     */
    public static String getBillTypeName(int billType) {
        // Types 1 to 4 map to their own bill names; any other value, including 0, falls back to
        // the generic receiving-bill name.
        if (billType == 1) {
            return "配送单";
        }
        if (billType == 2) {
            return "订货单";
        }
        if (billType == 3) {
            return "调拨单";
        }
        if (billType == 4) {
            return "返仓单";
        }
        return "收货单";
    }

    /**
     * Bill type for this list. Type 4 switches to the queryRSList endpoint and the rsOperType
     * parameter; other types use queryInvReceivingList with a code from getInStockType.
     */
    public int receiveGoodsType = 1;


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        //对权限做处理
        UserInfo userInfo = AppSession.getInstance().userInfo;
        // Without a logged-in user and office the fragment shows an error, disables load-more and
        // shows the content state; the refresh listeners are never attached and nothing is
        // requested.
        if (userInfo == null || userInfo.office == null) {
            DialogUtil.showErrorMessage("登录状态生效，请重新登录");
            refreshLayout.setEnableLoadMore(false);
            loadingLayout.showContent();
            return;
        }
        hasPermission = userInfo.hasPermission();

        initRefreshLayout();
        reload();
    }

    /**
     * 初始化刷新组件
     */
    private void initRefreshLayout() {
        //配置刷新组件
        LoadingUtil.setupRefresh(context, refreshLayout, loadingLayout
                , true, true);
        // Pull-to-refresh restarts from page 1 through reload, replacing the current rows.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestBillList();
            }
        });
    }

    //数据分页下标
    public int pageNo = 1;

    /**
     * 请求单据列表（加载下一页）
     */

    private void requestBillList() {
        // Sends the current pageNo with the saved searchBillNo. Example: after a reload returned
        // 15 rows pageNo is 2, so this asks for page 2; if 15 more arrive they are appended and
        // pageNo becomes 3.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl,
                getQueryUrl()
                , buildQueryParams(searchBillNo)
                , true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        LogUtil.logObject("FragmentReceiveGoods", object, "收货单据列表");
                        List ordersList = ReceiveBill.listFromField(object, "records", receiveGoodsType);
                        // A null or empty page ends paging: load-more is closed with no-more-data
                        // and pageNo is left unchanged.
                        if (ordersList == null || ordersList.size() <= 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            DialogUtil.showMessage("没有更多数据了");
                            return;
                        }
                        goodsList.addAll(ordersList);
                        pageNo++;
                        refreshListView();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // On failure pageNo is not advanced, so the next load-more asks for the
                        // same page again.
                        refreshLayout.finishLoadMore();
                        DialogUtil.showMessage(errMsg);
                    }
                });
    }

    private String getQueryUrl() {
        // Type 4 bills come from their own endpoint; all other types share one.
        if (receiveGoodsType == 4) {

            return "camel/queryRSList";

        } else {
            return "camel/queryInvReceivingList";
        }
    }

    /**
     * 构造参数
     */

    private HashMap<String, Object> buildQueryParams(String search) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        UserInfo userInfo = AppSession.getInstance().userInfo;
        // Office fields are added only when the session has a user with an office; otherwise the
        // request goes out without them.
        if (userInfo != null && userInfo.office != null) {
            params.put("userOfficeId", userInfo.office.id);
            params.put("userOfficeType", userInfo.officeType);
        }
        if (!TextUtils.isEmpty(search)) {
            params.put("billNo", search);
        }
        // Filter-panel values are merged before the type and paging keys, so a filter entry with
        // the same key as one put below is overwritten by it.
        if (extraParams != null) {
            if (extraParams.filterParams != null) {
                params.putAll(extraParams.filterParams);
            }
        }
        if (receiveGoodsType == 4) {
            params.put("rsOperType", "storeReceive");
        } else {
            params.put("inStockType", getInStockType(receiveGoodsType));
        }
        if (isProcessed) {
            params.put("billsDataType", "processedData");
        }
        // Page size is fixed at 15, and both it and the 1-based page number are sent as strings.
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /**
     * Maps types 1 to 4 to the server's stock-in codes; buildQueryParams never calls this for type
     * 4, since that type sends rsOperType instead.
     */
    private String getInStockType(int receiveGoodsType) {
        if (receiveGoodsType == 1) {
            return "PSSH";
        }
        if (receiveGoodsType == 2) {
            return "RK";
        }
        if (receiveGoodsType == 3) {
            return "DBSH";
        }
        if (receiveGoodsType == 4) {
            return "FCSH";
        }

        return "";
    }

    /**
     * 删除本地的订单。
     */
    public void removeBill(String taskId) {
        if (goodsList == null || taskId == null) {
            return;
        }
        final int length = goodsList.size();
        // Only the first bill whose billId matches is removed; the loop stops right after, because
        // removal shortens the list below the cached length and shifts later indices.
        for (int i = 0; i < length; ++i) {
            final ReceiveBill bill = (ReceiveBill) goodsList.get(i);
            if (bill.billId.contentEquals(taskId)) {
                goodsList.remove(i);
                refreshListView();
                break;
            }
        }
    }

    public void openBill(final ReceiveBill bill) {
        if (bill == null) {
            return;
        }
        // The cast requires the host to be a ReceiveGoodsActivity; under any other activity it
        // throws ClassCastException. The bill's id and box flag go to searchBills with false as
        // the second argument.
        ReceiveGoodsActivity activity = ((ReceiveGoodsActivity)getActivity());
        activity.searchBills(bill.billId, false, bill.haveBoxInfo);
    }



    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position
            , final long id) {
        // Positions at or past the adapter's row count are ignored.
        if (position < listView.getAdapter().getCount()) {
            final ReceiveBill bill = (ReceiveBill) listView.getAdapter().getItem(position);
            openBill(bill);
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Passing a null bill number sends no billNo parameter and, on success, leaves isSearching
        // false.
        queryBills(null, false);
    }
    /**
     * 查询货单
     *
     * @param billNo            货单号
     * @param autoOpenSigleBill 当只有一条任务记录时，是否自动进去详情页
     */
    public void queryBills(final String billNo, final boolean autoOpenSigleBill) {
        // Paging is reset before the request, so it always asks for page 1 and load-more restarts
        // from there.
        DialogUtil.showLoadingDialog(context, "加载中...", true);
        pageNo = 1;
        this.searchBillNo = billNo;
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl
                ,getQueryUrl()
                ,buildQueryParams(billNo)
                , true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        //设置显示单据
                        LogUtil.logObject("FragmentReceiveGoods", object, "收货单据列表");
                        List ordersList = ReceiveBill.listFromField(object, "records", receiveGoodsType);
                        // A response without a parsable records list leaves the current rows and
                        // pageNo untouched.
                        if (ordersList == null) {
                            DialogUtil.showSuccessMessage("没有获取到数据");
                            refreshLayout.finishRefresh();
                            return;
                        }
                        // A non-empty result replaces the list and moves pageNo to 2; an empty one
                        // clears the rows and leaves pageNo at 1.
                        if (ordersList.size() > 0) {
                            goodsList = ordersList;
                            pageNo++;
                        } else {
                            goodsList.clear();
                        }
                        LoadingUtil.finishLoad(refreshLayout, goodsList.size(), loadingLayout, true);
                        refreshListView();

                        isSearching = !TextUtils.isEmpty(billNo);

                        DialogUtil.dismissLoadingDialog();

                        // With auto-open on, zero results raise a not-found dialog with a sound,
                        // exactly one result opens that bill directly, and two or more just stay
                        // listed.
                        if (autoOpenSigleBill) {
                            final int goodsCount = goodsList.size();
                            if (goodsCount == 0) {
                                DialogUtil.showConfirmDialog(context, "没有搜索到对应的单据"
                                        , GoodsBarcodeUtils.buildScanMessage(billNo), "我知道了");
                                SoundPlayer.getInstance().playDefault(context);
                            } else if (goodsCount == 1) {
                                final ReceiveBill bill = (ReceiveBill) goodsList.get(0);
                                openBill(bill);
                            }
                        }

                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        refreshLayout.finishRefresh();
                        DialogUtil.showMessage(errMsg);
                        LogUtil.debug("FragmentReceiveGoods", "errMsg = " + errMsg);
                    }

                });
    }


    /**
     * 刷新列表。
     */
    private void refreshListView() {
        adapter.setItems(goodsList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("FragmentReceiveGoods", "resultCode = " + resultCode);
    }
}
