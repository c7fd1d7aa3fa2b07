/*
 * Shows a paged list of box records in an expandable list for operate types 6 and 7, choosing the
 * endpoint from operateType, menuType and deliveryStatus. menuType 17 responses are read through
 * BoxListResponse's recordList, all others through BoxData.parseList on the "boxList" key. Loading
 * starts once, from whichever of onViewCreated or setUserVisibleHint first sees both a bound view
 * and visibility; requestList resets pageNo and replaces dataList, while requestNextPage appends
 * to it. The adapter's open-box callback shows a two-button dialog, and for operate type 6 its
 * onCancel branch starts CheckGoodsOpenBoxOperateActivity with the box.
 */
package com.hc.nativeapp.app.hcpda.wms.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.wms.adapter.BillsOperateRecordBoxGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.view.activity.CheckGoodsOpenBoxOperateActivity;

import ezy.ui.layout.LoadingLayout;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.LoadingUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BoxData;
import model.BoxListResponse;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseFragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.RequestHelper;

public class FragmentBillsOperateRecordBox extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set from getActivity() in onCreateView; dialogs, the adapter and the activity intent all use
     * it.
     */
    public Context context;
    public View rootView;

    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(ResourceIds.listView)
    ExpandableListView listView;

    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;

    public BillsOperateRecordBoxGoodsAdapter adapter;
    public String tag = this.getClass().getSimpleName();
    /**
     * Guards initListView so the adapter and listeners are created only once.
     */
    public boolean loaded = false;
    /**
     * Raw list passed to the adapter as groups; replaced by a non-empty first page, cleared by an
     * empty one, and appended by later pages.
     */
    public List dataList = new ArrayList<>();

    public String billId = "";
    public String billsType = "";
    /**
     * Sent only when operateType is 7 and menuType is 17, in place of deliveryType.
     */
    public String recordType = "";
    /**
     * Passed to the adapter as openBoxMode.
     */
    public boolean selectable;
    public int operateType;//6复核 7出库
    public int menuType;
    /**
     * For operateType 7 with a menuType other than 17 it picks the endpoint; it is also copied
     * into adapter.selectedPosition.
     */
    public int deliveryStatus;// 1 待出库； 2 已出库
    /**
     * One-based number of the next page, read by buildParams at call time.
     */
    public int pageNo = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers visibility arriving after the view exists; onViewCreated covers the other order.
        if (rootView != null && !loaded && isVisibleToUser) {
            initListView();
            loaded = true;
        }
    }

    /**
     * Example: operateType 7, menuType 17, billId D gives deliveryBillId D, recordType, pageSize
     * "15" and pageNo; any operateType other than 6 or 7 sends only the paging fields.
     */
    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (operateType == 6) {
            if (billId != null) {
                params.put("reviewBillId", billId);
            }
            params.put("reviewType", billsType);
        } else if(operateType == 7){
            if (billId != null) {
                params.put("deliveryBillId", billId);
            }
            if (menuType == 17) {
                params.put("recordType", recordType);
            } else {
                params.put("deliveryType", billsType);
            }
        }
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /**
     * operateType 7 with menuType other than 17 and a deliveryStatus other than 1 or 2 falls
     * through and returns an empty path.
     */
    private String getRequestUrl() {
        String reqUrl = "";
        if (operateType == 6) {
            reqUrl = "wolfwms/servlet/rfReviewSealRecord";
        } else if (operateType == 7) {
            if (menuType == 17) {
                reqUrl = "wolfwms/servlet/rfDeliveryByCargoRecord";
            } else {
                if (deliveryStatus == 1) {//待出库
                    reqUrl = "wolfwms/servlet/rfDeveryPendingRecord";
                } else if (deliveryStatus == 2) {//已出库
                    reqUrl = "wolfwms/servlet/rfDeverySealRecord";
                }
            }

        }
        return reqUrl;
    }

    /**
     * Copies operateType, menuType, selectable and deliveryStatus into the adapter now, so later
     * changes to them do not reach it.
     */
    private void initListView() {
        adapter = new BillsOperateRecordBoxGoodsAdapter(context);
        adapter.operateType = operateType;
        adapter.recordType = menuType;
        adapter.openBoxMode = selectable;
        adapter.selectedPosition = deliveryStatus;
        adapter.listener = new BillsOperateRecordBoxGoodsAdapter.OnOpenBoxClickListener() {
            @Override
            public void onOpenBox(final BoxData boxData) {
                // A null box shows no dialog.
                if (boxData != null) {
                    DialogUtil.showTwoButtonDialog(context, "温馨提示", "确认进行拆箱操作吗？", "确认拆箱", "取消", new DialogUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            // Only operate type 6 starts the activity; the box goes in as a
                            // Serializable, so BoxData must implement Serializable for
                            // putSerializable to accept it.
                            if (operateType == 6) {
                                Intent intent = new Intent(context, CheckGoodsOpenBoxOperateActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("menuType", menuType);
                                bundle.putSerializable("dataModal", boxData);
                                bundle.putString("billsType", billsType);
                                intent.putExtras(bundle);
                                openActivity(intent, 0, 4);
                            }
                        }
                    });
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //去除默认ExpandableListView默认扩展图标
        listView.setGroupIndicator(null);

        initRefreshLayout();
        DialogUtil.showLoadingDialog(context, "加载中...", true);
        // The dialog shown here is dismissed in requestList's callbacks.
        requestList();
    }

    private void initRefreshLayout() {
        LoadingUtil.setupRefresh(context, refreshLayout,
                null,
                true, true);
        LoadingUtil.setLayoutState(loadingLayout, DrawableIds.empty_image, "暂无记录", true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestNextPage();
            }
        });
    }

    private void requestList() {
        // Reset before buildParams is evaluated in the call below, so this request always asks for
        // page 1.
        pageNo = 1;
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                getRequestUrl(),
                buildParams(),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(tag, data, "单据操作记录Box列表");
                        List datas;
                        // The same menuType test as in getRequestUrl, so the parser always matches
                        // the endpoint that answered.
                        if (menuType == 17) {
                            BoxListResponse boxListResponse = BoxListResponse.parse((com.google.gson.JsonObject)data,menuType);
                            datas = boxListResponse.recordList;
                        } else {
                            datas = BoxData.parseList(data, "boxList", operateType);
                        }

                        if (datas != null) {
                            if (datas.size() > 0) {
                                // The parsed list becomes dataList itself and pageNo moves to 2.
                                dataList = datas;
                                pageNo++;
                            } else {
                                // An empty first page clears the old boxes rather than keeping
                                // them.
                                dataList.clear();
                            }

                            // Given the count, so 0 lets the loading layout show its empty state.
                            LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, true);
                            notifyAdapterData();
                        } else {
                            // A null parse result leaves the list and pageNo unchanged.
                            DialogUtil.showInfoMessage("没有获取到数据");
                        }
                        refreshLayout.finishRefresh();
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        refreshLayout.finishRefresh();
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(errMsg);
                        // Failure ends refresh and the dialog, shows the error and plays a sound.
                        SoundPlayer.getInstance().playDefault(context);
                    }
                });
    }

    /**
     * Parses the page the same way as requestList, then appends; a null or empty page sets the
     * no-more-data state and leaves pageNo as it was.
     */
    private void requestNextPage() {
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                getRequestUrl(),
                buildParams(),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(tag, data, "单据操作记录Box列表");
                        List datas;
                        if (menuType == 17) {
                            BoxListResponse boxListResponse = BoxListResponse.parse((com.google.gson.JsonObject)data,menuType);
                            datas = boxListResponse.recordList;
                        } else {
                            datas = BoxData.parseList(data, "boxList", operateType);
                        }
                        if (datas != null && datas.size() > 0) {
                            dataList.addAll(datas);
                            pageNo++;
                            notifyAdapterData();
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            DialogUtil.showMessage("没有更多数据了");
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // pageNo is unchanged, so the next load-more retries the same page.
                        refreshLayout.finishLoadMore();
                        DialogUtil.showMessage(errMsg);
                    }
                });
    }

    private void notifyAdapterData() {
        // Hands the whole list to the adapter as its group list.
        adapter.setGroups(dataList);
    }

    @Override
    public void reloadOnVisible() {
        // Only reloads after the first load; scrolls to the top and fetches page 1 again.
        if (loaded) {
            listView.setSelectionFromTop(0,0);
            DialogUtil.showLoading(context, "加载中...");
            requestList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once with a null parent and reused on later calls.
        if (rootView == null) rootView = inflater.inflate(LayoutRes.fragment_bills_operate_record_box, null);
        ButterKnife.bind(this, rootView);
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        context = getActivity();

        // onCreateView runs before onViewCreated, so this footer is added before initListView sets
        // the adapter.
        listView.addFooterView(LayoutInflater.from(context).inflate(LayoutRes.list_footer, null));

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = listView.getAdapter().getCount();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Handles the fragment already being visible when its view is created; setup runs before
        // super.onViewCreated.
        if (getUserVisibleHint() && !loaded) {
            initListView();
            loaded = true;
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
