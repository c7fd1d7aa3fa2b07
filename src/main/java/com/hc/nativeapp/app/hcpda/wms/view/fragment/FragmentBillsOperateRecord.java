/*
 * Shows a paged list of operation records for one bill. The endpoint and request fields are chosen
 * from operateType, menuType and statusFilter, and for operate types 1, 3 and 4 a total quantity
 * line is shown above the list. Loading starts once, from whichever of onViewCreated or
 * setUserVisibleHint first sees both a bound view and visibility. initListView wires the adapter
 * and refresh callbacks, then calls requestList, which resets pageNo and replaces dataList;
 * requestNextPage appends to the same list. pageNo rises only after a non-empty page, so it always
 * names the next page to fetch.
 */
package com.hc.nativeapp.app.hcpda.wms.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.wms.adapter.BillsOperateRecordGoodsAdapter;

import ezy.ui.layout.LoadingLayout;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.LoadingUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BillRecord;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseFragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.RequestHelper;

public class FragmentBillsOperateRecord extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set from getActivity() in onCreateView, so it is null until the view exists; every dialog,
     * adapter and sound call below uses it.
     */
    public Context context;
    /**
     * Kept across onCreateView calls so the layout is inflated only once; a non-null value also
     * tells setUserVisibleHint that the views are bound.
     */
    public View rootView;

    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(ResourceIds.listView)
    ListView listView;

    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;

    /**
     * Shown only when the parsed total is above zero; operate type 6 never fills it.
     */
    @BindView(ResourceIds.tv_totalNum)
    TextView tv_totalNum;

    public BillsOperateRecordGoodsAdapter adapter;
    public String tag = this.getClass().getSimpleName();
    /**
     * Guards initListView so the adapter and listeners are set up only once, and lets
     * reloadOnVisible act only after that first load.
     */
    public boolean loaded = false;
    /**
     * Raw list handed whole to the adapter; a non-empty first page replaces it with the parsed
     * list object, an empty one clears it, and later pages are appended to it.
     */
    public List dataList = new ArrayList<>();

    /**
     * When null, the bill id key is left out of the request; the default empty string is still
     * sent.
     */
    public String billId = "";
    public String billsType = "";
    public int operateType;//1收货 3拣货 4分拣 6复核
    /**
     * With operateType 1 it picks receiveType (1, 2 or 3); with operateType 4 only value 10 adds
     * any filter fields; it also reaches the adapter as variant.
     */
    public int menuType;
    /**
     * Values 1 and 2 map to status "0" and "1" in the request and pick which total to show; any
     * other value sends no status field and leaves the total hidden.
     */
    public int statusFilter;//1待操作 2已操作
    /**
     * One-based number of the next page to request, read by buildParams at call time.
     */
    public int pageNo = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers the case where the fragment becomes visible after its view was created;
        // onViewCreated covers the opposite order, and the loaded flag stops both from running.
        if (rootView != null && !loaded && isVisibleToUser) {
            initListView();
            loaded = true;
        }
    }

    /**
     * Builds request fields from the current field values on each call. Example: operateType 3,
     * billsType B, statusFilter 2, pageNo 1 gives pickBillId, pickType B, pickRecordStatus "1",
     * pageSize "15" and pageNo "1".
     */
    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (operateType == 1) {
            switch (menuType) {
                case 1:
                    params.put("receiveType", "rfReNormal");
                    break;
                case 2:
                    params.put("receiveType", "rfReFast");
                    break;
                case 3:
                    params.put("receiveType", "rfReDis");
                    break;
                default:
                    // An unknown menuType still sends receiveType, as an empty string.
                    params.put("receiveType", "");
                    break;
            }
            if (billId != null) {
                params.put("asnId", billId);
            }
            if (statusFilter == 1) {
                params.put("receiveStatus", "0");
            } else if (statusFilter == 2) {
                params.put("receiveStatus", "1");
            }
        } else if (operateType == 3) {
            if (billId != null) {
                params.put("pickBillId", billId);
            }
            params.put("pickType", billsType);
            if (statusFilter == 1) {
                params.put("pickRecordStatus", "0");
            } else if (statusFilter == 2) {
                params.put("pickRecordStatus", "1");
            }
        } else if (operateType == 4) {
            // For operateType 4, any menuType other than 10 sends only the paging fields.
            if (menuType == 10) {
                if (billId != null) {
                    params.put("sortingBillId", billId);
                }
                if (statusFilter == 1) {
                    params.put("sortingType", "0");
                } else if (statusFilter == 2) {
                    params.put("sortingType", "1");
                }
            }
        } else if (operateType == 6) {
            // Review requests carry no status field, so statusFilter has no effect on them.
            if (billId != null) {
                params.put("reviewBillId", billId);
            }
            params.put("reviewType", billsType);
        }
        // Page size and page number are both sent as strings.
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /**
     * Any operateType outside 1, 3, 4 and 6 yields an empty path.
     */
    private String getRequestUrl() {
        String reqUrl = "";
        if (operateType == 1) {
            reqUrl = "wolfwms/servlet/rfReRecord";
        } else if (operateType == 3) {
            reqUrl = "wolfwms/servlet/rfPickRecord";
        } else if (operateType == 4) {
            reqUrl = "wolfwms/servlet/rfSortingRecord";
        } else if (operateType == 6) {
            reqUrl = "wolfwms/servlet/rfReviewPendingRecord";
        }
        return reqUrl;
    }

    /**
     * Requires the bound views, so it is only called once rootView or onViewCreated guarantees
     * them. operateType, menuType and statusFilter are copied into the adapter here, so later
     * changes reach the requests but not the adapter.
     */
    private void initListView() {
        adapter = new BillsOperateRecordGoodsAdapter(context);
        adapter.operateType = operateType;
        adapter.variant = menuType;
        adapter.stockType = statusFilter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        initRefreshLayout();
        // This loading dialog is dismissed by requestList's success or failure callback.
        DialogUtil.showLoadingDialog(context, "加载中...", true);
        requestList();
    }

    private void initRefreshLayout() {
        LoadingUtil.setupRefresh(context, refreshLayout,
                null,
                true, true);
        LoadingUtil.setLayoutState(loadingLayout, DrawableIds.empty_image, "暂无记录", true);

        // Pull to refresh reloads from page 1 and replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestList();
            }
        });

        // Load-more fetches page pageNo and appends it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestNextPage();
            }
        });
    }

    private void requestList() {
        // Reset before buildParams runs in the argument list below, so this request always asks
        // for page 1.
        pageNo = 1;
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                getRequestUrl(),
                buildParams(),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback's data is cast to a Gson JsonObject; any other type would
                        // throw ClassCastException here.
                        com.google.gson.JsonObject jsonObj = (com.google.gson.JsonObject)data;
                        LogUtil.logObject(tag, data, "单据操作记录列表");
                        List<BillRecord> list = BillRecord.parseList(jsonObj, operateType);
                        if (list != null) {
                            if (list.size() > 0) {
                                // The parsed list becomes dataList itself and pageNo moves to 2,
                                // so the next load-more asks for page 2.
                                dataList = list;
                                pageNo++;
                            } else {
                                // An empty first page clears the old records instead of keeping
                                // them on screen.
                                dataList.clear();
                            }
                            // Stays 0 for operate type 6 or a status filter other than 1 or 2,
                            // which hides the total line below.
                            float sum = 0;
                            if (operateType == 1) {
                                if (statusFilter == 1) {
                                    sum = JsonValues.getFloat(jsonObj.get("receivingQtyBuSum"));
                                    // The value is passed both as a float and truncated to int; a
                                    // sum of 12.5 arrives as 12.5 and 12.
                                    tv_totalNum.setText("待收货总数："+ GoodsBarcodeUtils.formatQuantity(sum, (int)sum));
                                } else if (statusFilter == 2) {
                                    sum = JsonValues.getFloat(jsonObj.get("receivedQtyBuSum"));
                                    tv_totalNum.setText("收货总数："+GoodsBarcodeUtils.formatQuantity(sum, (int)sum));
                                }
                            } else if (operateType == 3) {
                                if (statusFilter == 1) {
                                    sum = JsonValues.getFloat(jsonObj.get("pickingQtyBuSum"));
                                    tv_totalNum.setText("待拣货总数："+GoodsBarcodeUtils.formatQuantity(sum, (int)sum));
                                } else if (statusFilter == 2) {
                                    sum = JsonValues.getFloat(jsonObj.get("pickQtyBuSum"));
                                    tv_totalNum.setText("拣货总数："+GoodsBarcodeUtils.formatQuantity(sum, (int)sum));
                                }
                            } else if (operateType == 4) {
                                if (statusFilter == 1) {
                                    sum = JsonValues.getFloat(jsonObj.get("pendingQtyBuSum"));
                                    tv_totalNum.setText("待分拣总数："+GoodsBarcodeUtils.formatQuantity(sum, (int)sum));
                                } else if (statusFilter == 2) {
                                    sum = JsonValues.getFloat(jsonObj.get("finishQtyBuSum"));
                                    tv_totalNum.setText("分拣总数："+GoodsBarcodeUtils.formatQuantity(sum, (int)sum));
                                }
                            }
                            tv_totalNum.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
                            // Given the record count, so a count of 0 lets the loading layout show
                            // its empty state.
                            LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, true);
                            notifyAdapterData();
                        } else {
                            // A null parse result leaves the list, total and pageNo unchanged.
                            DialogUtil.showInfoMessage("没有获取到数据");
                        }
                        // Ends the pull-refresh animation and the loading dialog on every success
                        // path.
                        refreshLayout.finishRefresh();
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        refreshLayout.finishRefresh();
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(errMsg);
                        // Failure also ends refresh and dismisses the dialog before showing the
                        // error and playing a sound.
                        SoundPlayer.getInstance().playDefault(context);
                    }
                });
    }

    /**
     * Uses pageNo as left by the last success. Example: after a first page of 15 records pageNo is
     * 2; if page 2 returns 15 more, dataList holds 30 and pageNo becomes 3.
     */
    private void requestNextPage() {
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                getRequestUrl(),
                buildParams(),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(tag, data, "单据操作记录列表");
                        List<BillRecord> list = BillRecord.parseList((com.google.gson.JsonObject)data,operateType);

                        if (list != null && list.size() > 0) {
                            dataList.addAll(list);
                            pageNo++;
                            notifyAdapterData();
                            refreshLayout.finishLoadMore();
                        } else {
                            // A null or empty page puts the layout into its no-more-data state and
                            // leaves pageNo unchanged.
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
        // Passes the whole list each time rather than only the new page.
        adapter.setItems(dataList);
    }

    @Override
    public void reloadOnVisible() {
        // Only reloads once the first load has happened; before that, the visibility paths perform
        // the first load.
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
        // Inflated with a null parent, so the cached view carries no layout params from the
        // container.
        if (rootView == null) rootView = inflater.inflate(LayoutRes.fragment_bills_operate_record, null);
        ButterKnife.bind(this, rootView);
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Taken after binding, before the footer is inflated with it.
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
        // Handles the fragment already being visible when its view is created; initListView runs
        // before super.onViewCreated.
        if (getUserVisibleHint() && !loaded) {
            initListView();
            loaded = true;
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
