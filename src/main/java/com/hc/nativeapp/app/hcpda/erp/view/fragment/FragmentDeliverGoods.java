/*
 * Lists delivery (transfer) bills of one operateType inside a pull-to-refresh list. A load either
 * reads locally saved bills for the type and office from the LitePal database and then appends the
 * first server page from camel/queryTransferList, or, when processedOnly, replaces the list with
 * the first server page. Load-more appends later pages using pageNo. Pull-to-refresh and filter
 * changes rerun the load. Bills returned from the detail screen with result code 1006 are
 * replaced, removed or inserted in place. Item clicks open a local draft from the database or ask
 * the activity to search the bill.
 */
package com.hc.nativeapp.app.hcpda.erp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.adapter.DeliverGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.BaseBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.view.activity.DeliverGoodsActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;

import ezy.ui.layout.LoadingLayout;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.Operator;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.SoundPlayer;
import app.util.StoragePaths;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.LoadingUtil;
import app.util.AppSession;

import logging.Logger;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.RequestHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentDeliverGoods extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;

    @BindView(ResourceIds.listView)
    ListView listView;

    //filter panel
    public BillsFilterPanel filterPanel;

    public DeliverGoodsAdapter adapter;
    /**
     * The one list handed to the adapter; loadLocalBills may replace the reference with the
     * database result, and later server pages are appended to whichever list is current.
     */
    public List<DeliverGoodsBillsModal> bills = new ArrayList<>();

    //当前用户办公室id
    public String officeId = "";

    /**
     * The next page to request: requestBills resets it to 1 and every nonempty response increments
     * it, so after a first page arrives load-more asks for page 2.
     */
    public int pageNo = 1;

    /**
     * Copied into the adapter only in onCreateView, so it must be set before the view is created;
     * it also selects the transfer type queried locally and on the server.
     */
    public int operateType = 0;
    public String extraFilter = "";
    /**
     * When true, only server data marked processedData is shown, and local bills are skipped.
     */
    public boolean processedOnly;

    public Context context;

    public View rootView;
    /**
     * With 0, bills load only for operateType 0; any other value loads for every type.
     */
    public int loadMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is reused when the view is recreated, so it is detached from any old
        // parent below because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_deliver_goods, null);
        }
        ButterKnife.bind(this, rootView);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        Logger.log("enter FragmentDeliverGoods deliverGoodsOperateType: " + operateType);

        context = getActivity();
        adapter = new DeliverGoodsAdapter(getActivity());
        // The adapter receives operateType once here; later changes to the field do not reach it.
        adapter.operateType = operateType;

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        initData();

        return rootView;
    }

    private HashMap<String, Object> buildQueryParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The office id sent to the server is this field, while the local query uses the session's
        // office id. The page size is fixed at 15.
        params.put("userOfficeId", officeId);

        String deliverGoodsOperateString = DeliverGoodsBillsModal.getDeliverGoodsOperateType(operateType);
        params.put("queryTransferType", deliverGoodsOperateString);
        if (processedOnly) {
            params.put("billsDataType", "processedData");
        }
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));

        if (filterPanel != null && filterPanel.filterParams != null) {
            // Filter values are added last, so a filter key equal to a built-in key overwrites it.
            params.putAll(filterPanel.filterParams);
        }

        return params;
    }

    private void initData() {
        initRefreshLayout();
        loadBills();
        // The filter listener is attached only if filterPanel was assigned before the view was
        // created; every filter change reloads from page 1.
        if (null != filterPanel) {
            filterPanel.filterListener = new BillsFilterPanel.FilterListener() {
                @Override
                public void onFilterChanged(Map<String, String> filterParams) {
                    loadBills();
                }
            };
        }
    }

    private void initRefreshLayout() {
        LoadingUtil.setupRefresh(context, refreshLayout, loadingLayout, true, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadBills();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                //加载下一页
                fetchNextPage();
            }
        });
    }

    private void loadBills() {
        DialogUtil.showLoadingDialog(context, "加载中...", true);
        // Example: loadMode 0 with operateType 1 loads nothing and only ends the refresh and the
        // dialog.
        if (loadMode == 0) {
            if (operateType == 0) {
                if (processedOnly) {
                    requestBills(true);
                } else {
                    loadLocalBills();
                }
            } else {
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
            }
        } else {
            if (processedOnly) {
                requestBills(true);
            } else {
                loadLocalBills();
            }
        }
    }

    private void fetchNextPage() {
        // Requests the current pageNo without resetting it; a failure leaves pageNo unchanged, so
        // the next load-more retries the same page.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryTransferList", buildQueryParams(), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                LogUtil.logObject("DeliverGoodsActivity", jsonObject, "发货列表");
                List<DeliverGoodsBillsModal> otherBills = DeliverGoodsBillsModal.getModalsFromJsonObject(jsonObject, "records", officeId, operateType);
                // An empty or null page ends load-more for good and leaves the list and pageNo as
                // they are.
                if (otherBills != null && otherBills.size() > 0) {
                    bills.addAll(otherBills);
                    pageNo++;//上拉加载成功后自增页码，便于下次续取
                    notifyAdapter();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    DialogUtil.showMessage("没有更多数据了");
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishLoadMore();
                DialogUtil.showMessage(msg);
                SoundPlayer.getInstance().playDefault(context);
            }
        });
    }

    private void notifyAdapter() {
        adapter.setBills(bills);
    }

    public final void loadLocalBills() {
        // Newest local rows come first (id descending).
        Operator.where("deliverGoodsOperateType = ? and officeId = ?", String.valueOf(operateType), AppSession.getInstance().officeId)
            .order("id desc")
            .findAsync(DeliverGoodsBillsModal.class)
            .listen(new FindMultiCallback<DeliverGoodsBillsModal>() { // 异步获取list
                @Override
                public void onFinish(final List<DeliverGoodsBillsModal> fromDB) {
                    // Replacing or clearing the list here discards server bills from earlier
                    // loads, so a refresh never duplicates them.
                    if (fromDB != null && fromDB.size() > 0) {
                        bills = fromDB;
                    } else {
                        bills.clear();
                    }
                    notifyAdapter();
                    // Passing false appends the server's first page below the local bills instead
                    // of replacing them.
                    requestBills(false);
                }
            });
    }

    /**
     * Always starts from page 1. requestOnline true replaces the list with the response, and false
     * appends the response to bills already loaded.
     */
    public final void requestBills(final boolean requestOnline) {
        //reset to the first page
        pageNo = 1;

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryTransferList", buildQueryParams(), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                LogUtil.logObject("DeliverGoodsActivity", jsonObject, "发货列表");
                List<DeliverGoodsBillsModal> otherBills = DeliverGoodsBillsModal.getModalsFromJsonObject(jsonObject, "records", officeId, operateType);
                if (otherBills != null) {
                    int newBillsCount = otherBills.size();
                    // A null result skips this whole block, leaving the list and pageNo unchanged,
                    // but the refresh and the dialog still end below.
                    if (requestOnline) {
                        bills.clear();
                    }
                    if (newBillsCount > 0) {
                        bills.addAll(otherBills);
                        pageNo++;  //成功获取下一页后+1，便于下次续取正确下一页码
                    }

                    LoadingUtil.finishLoad(refreshLayout, bills.size(), loadingLayout);
                    notifyAdapter();
                }
                // Both paths end the refresh and close the dialog opened in loadBills, so neither
                // is left spinning.
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(msg);
                SoundPlayer.getInstance().playDefault(context);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("FragmentDeliverGoods", "resultCode = " + resultCode);
        // Only result code 1006 with a returned bill updates the list; other results are ignored.
        if (resultCode == 1006 && adapter != null && data != null) {
            DeliverGoodsBillsModal tempModal = (DeliverGoodsBillsModal) data.getExtras().getSerializable("billsModal");
            if (tempModal != null) {
                boolean needUpdate = false;
                // Walking backwards lets bills.remove(i) shift only entries already visited, so no
                // match is skipped.
                for (int i = bills.size() - 1; i >= 0; i--) {
                    DeliverGoodsBillsModal modal = bills.get(i);
                    if (modal.billsId.contentEquals(tempModal.billsId)) {
                        // Status 0 or 4 removes every match and deletes its local record. Status 2
                        // removes local copies but replaces server copies with the returned bill.
                        // Any other status replaces only the first local copy matched from the
                        // end, and only when the returned bill is local too, then stops; other
                        // matches are skipped without counting as handled.
                        if (tempModal.status == 0 || tempModal.status == 4) {
                            bills.remove(i);
                            modal.deleteFromDatabase();   //删除本地记录
                        } else if (tempModal.status == 2) {
                            if (modal.isLocalBills) {
                                bills.remove(i);
                                modal.deleteFromDatabase();   //删除本地记录
                            } else {
                                bills.set(i, tempModal);
                            }
                        } else {
                            if (modal.isLocalBills && tempModal.isLocalBills) {
                                bills.set(i, tempModal);
                                needUpdate = true;
                                break;
                            } else {
                                continue;
                            }
                        }
                        needUpdate = true;
                    }
                }
                // When nothing matched, a bill with status 1 or 2 is inserted at the top; other
                // statuses are dropped. A status 2 bill that only removed a local copy counts as
                // matched, so it is not re-added.
                if (!needUpdate) {
                    if (tempModal.status == 1) {
                        bills.add(0, tempModal);
                    } else if (tempModal.status == 2) {
                        bills.add(0, tempModal);
                    }
                }
                notifyAdapter();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against positions beyond the adapter's items, which are ignored.
        if (position < listView.getAdapter().getCount()) {
            BaseBillsModal billsModal = (DeliverGoodsBillsModal) listView.getAdapter().getItem(position);
            final DeliverGoodsActivity activity = (DeliverGoodsActivity) getActivity();
            // A local draft (status 1) is reloaded in full from the database by bill id. The
            // officeId comparison uses COLLATE NOCASE, so it ignores case. If no row is found, a
            // message is shown instead of opening the bill.
            if (billsModal.status == 1 && billsModal.isLocalBills) {     //本地草稿单
                DialogUtil.showLoadingDialog(context, "加载中...", false);
                Operator.where("billsId = ? and officeId = ? COLLATE NOCASE", billsModal.billsId, AppSession.getInstance().officeId)
                    .findFirstAsync(DeliverGoodsBillsModal.class)
                    .listen(new FindCallback<DeliverGoodsBillsModal>() { // 异步获取obj
                        @Override
                        public void onFinish(final DeliverGoodsBillsModal fromDB) {
                            if (fromDB != null) {
                                activity.openBillDetail(fromDB);
                            } else {
                                DialogUtil.showSuccessMessage("本地草稿单已过期，请删除！");
                            }
                            DialogUtil.dismissLoadingDialog();
                        }
                    });
            } else {
                // Every other bill is looked up through the activity by its id.
                activity.searchBill(billsModal.billsId, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
