/*
 * Shared search-and-select screen for many bill types. An integer menuType from the launch Intent
 * picks the adapter, hint text, endpoint, request keys and parser in every method. onCreate reads
 * the extras and posts initPage, which prepares the adapter and refresh layout and then either
 * shows presetBills, waits for input, or loads the first page. loadBills and loadMoreBills share
 * pageNo and billList for paging. A typed or scanned code goes through onCodeInput to searchBill,
 * which queries a list or detail endpoint, narrows the result to one bill, and hands it to an
 * open* method that starts the matching operation screen.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.adapter.CheckBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.FayunBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.FayunLodingBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.MoveBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.PickingBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.ReceiveGoodsBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.SecondaryAllocationBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.SecondaryPickBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.ShangjiaBillsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.StocktakingBillsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.StyleRes;

import model.AsnBill;
import model.ShangjiaBillItem;
import model.BillsItem;
import model.BoxListResponse;
import model.MenuPermissions;
import model.PlanBill;
import model.MoveBill;
import model.PickBillItem;
import model.PickingBill;
import model.ReceiveBill;
import model.ReviewBill;
import model.CheckBill;
import model.SecondaryBill;
import model.SecondaryPickBill;
import model.ShangjiaBill;
import model.StocktakeMaster;
import model.WorkArea;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.dialog.TypedListDialog;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LogUtil;
import app.util.LoadingUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.google.gson.JsonObject;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnItemClickListener itself so that bindListAdapter can register this activity on the
 * ListView whatever adapter menuType selects; every row tap then lands in onItemClick.
 */
public class CommonBillsSearchActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null before that call and
     * nothing may touch them earlier.
     */
    @BindView(R.id.tv_navTitle)        TextView tv_navTitle;
    /**
     * setupAdapter shows this control only for menuType 1, 2, 3 and 23. Its selected index picks
     * the receive mode in openReceiveBill and openReceiveDetail, and for 23 it sets movePlanType.
     */
    @BindView(R.id.segmentControlView) SegmentControlView segmentControlView;
    @BindView(R.id.ll_filterView)      LinearLayout ll_filterView;
    @BindView(R.id.et_search)          ClearEditText et_search;
    /**
     * setupAdapter makes this button visible only for menuType 11 and 17, and for 19 when the add
     * permission is set; clicks go to btn_add().
     */
    @BindView(R.id.btn_add)            TextView btn_add;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.btn_scan)
    ImageView btn_scan;

    @BindView(R.id.btn_navRight)
    ImageView btn_navRight;

    /**
     * Raw list of the bills on screen. Its element type depends on menuType and matches what
     * parseBills returns. loadBills replaces the list object, loadMoreBills appends to it, and
     * initPage may make it the very same object as the static presetBills, so changes here then
     * change that list too.
     */
    public List                    billList                          = new ArrayList();
    public ReceiveGoodsBillsAdapter receiveGoodsAdapter;   //收货
    public ShangjiaBillsAdapter     shangjiaAdapter;       //上架
    public PickingBillsAdapter      pickingAdapter;        //拣货
    public SecondaryPickBillsAdapter      secondaryPickAdapter;        //分拣
    public SecondaryAllocationBillsAdapter      secondaryAllocationAdapter;  //分货
    public CheckBillsAdapter        checkBillsAdapter;             //复核
    public FayunBillsAdapter        fayunBillsAdapter;            //按单、箱发运
    public FayunLodingBillsAdapter  fayunLodingAdapter;            //装车发运
    public MoveBillsAdapter moveBillsAdapter;           //移位
    public StocktakingBillsAdapter stocktakingAdapter;          //盘点

    /**
     * Read from the menuType extra and 0 when the Intent has no extras; initPage rejects 0 and
     * closes the page. initPage, setupAdapter, bindAdapter and parseBills all handle the same set
     * of values, so once initPage passes its default check every later switch has a matching case.
     */
    public int menuType;
    /**
     * Only 0 lets input and taps open bills: onCodeInput ignores input for any other value, and
     * onItemClick then just calls finishPage.
     */
    public int operateType;
    /**
     * 0 is search mode: no paging gestures, and an empty result shows a "nothing found" message. 1
     * sets pullUpEnabled, 2 sets both flags, and any nonzero value makes initPage load the first
     * page at once.
     */
    public int listRefreshType;

    /**
     * Set per menuType in initPage and used in the title text and in the empty-result message.
     */
    public String billTypeName = "";

    /**
     * Both stay false for listRefreshType 0. setupRefreshLayout sets them before handing them to
     * LoadingUtil.setupRefresh, and loadBills later passes pullDownEnabled on to
     * LoadingUtil.finishLoad.
     */
    public boolean pullUpEnabled   = false;
    public boolean pullDownEnabled = false;
    /**
     * For menuType 23 the segment listener sets this to the selected index. It is sent as
     * movePlanType in both request forms, and it maps to the adapter statusMode and the
     * openMovePlan type: 0 gives 1, any other value gives 2.
     */
    public int     movePlanType    = 0;   //当前移位任务的类型

    /**
     * When non-null, its id becomes workAreaId for menu types 7, 10, 11, 12, 14, 15 and 23. It is
     * also forwarded under workAreaModal by btn_add and by the open methods for sorting,
     * allocation, picking, moving and review.
     */
    public WorkArea workArea = null;   //传入的作业区

    /**
     * Number of the next page to request. loadBills resets it to 1, and each non-empty page
     * advances it: the first load asks for page 1 and leaves 2, the next load-more asks for page 2
     * and leaves 3. An empty page leaves it unchanged.
     */
    public int pageNo = 1;

    /**
     * 刷新列表，从第一页开始加载
     */
    private void loadBills() {
        // This reset must come before buildParams runs in the next statement, because buildParams
        // reads the field at call time; the refresh request therefore always carries pageNo 1.
        pageNo = 1;
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, getNotePageUrl(), buildParams(null, false), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "CommonBillsSearch列表返回数据");
                // parseBills returns null for a menuType it does not handle, and that skips the
                // whole list update below.
                List list = parseBills((JsonObject) result);
                if (list != null) {
                    if (list.size() > 0) {
                        // Replacing rather than appending means a pull-to-refresh drops every page
                        // loaded earlier; updateAdapter then gives the new list object to the
                        // adapter.
                        billList = list;
                        pageNo++;
                    } else {
                        // Clearing in place also empties presetBills when billList still refers to
                        // that static list.
                        billList.clear();
                        // Only search mode shows this message; in the paged modes an empty result
                        // adds nothing here.
                        if (listRefreshType == 0) {
                            DialogUtil.showSuccessMessage("没有搜索到" + billTypeName);
                        }
                    }
                    // Called on every non-null parse result, always before updateAdapter, with the
                    // current count, the loading layout and pullDownEnabled.
                    LoadingUtil.finishLoad(refreshLayout, billList.size(), loadingLayout, pullDownEnabled);
                    updateAdapter();
                } else {
                    if (listRefreshType == 0) {
                        DialogUtil.showSuccessMessage("没有搜索到" + billTypeName);
                    }
                }
                // Runs on both success paths, including a null parse, so the spinner and any
                // loading dialog opened by initPage, the segment listener or onActivityResult are
                // closed.
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errorMessage) {
                // billList and pageNo stay as they were, so the previous list remains on screen
                // after a failed refresh.
                refreshLayout.finishRefresh();

                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMessage);
                SoundPlayer.getInstance().playDefault(CommonBillsSearchActivity.this);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreBills() {
        // Unlike loadBills this does not reset pageNo, so the request asks for whatever page the
        // last success left as next.
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, getNotePageUrl(), buildParams(null, false), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "CommonBillsSearch列表返回数据");
                List list = parseBills((JsonObject) result);
                // A null or empty page is treated as the end of the data: the footer is told there
                // is no more, and pageNo does not advance, so a later refresh starts over from 1.
                if (list != null && list.size() > 0) {
                    // Appends in place, so the adapter receives the same list object with more
                    // entries.
                    billList.addAll(list);
                    pageNo++;
                    updateAdapter();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    DialogUtil.showMessage("没有更多数据了");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Failure ends the load-more spinner but keeps pageNo, so the next pull asks for
                // the same page again.
                refreshLayout.finishLoadMore();
                DialogUtil.showMessage(errorMessage);
            }
        });
    }

    /**
     * The load methods call this after every change to billList, and it forwards to bindAdapter.
     */
    private void updateAdapter() {
        bindAdapter();
    }

    /**
     * Hands billList to the adapter that setupAdapter created for the same menuType. The case
     * groups match those in setupAdapter, so the adapter field used here has been set by the time
     * initPage or a load calls in.
     */
    public final void bindAdapter() {
        switch (menuType) {
            case 1:
            case 2:
            case 3: {
                receiveGoodsAdapter.setItems(billList);
                break;
            }
            case 5:
            case 6: {
                shangjiaAdapter.setItems(billList);
                break;
            }
            case 7: {
                pickingAdapter.setBills(billList);
                break;
            }
            case 10: {
                secondaryPickAdapter.setBills(billList);
                break;
            }
            case 11:
            case 12: {
                secondaryAllocationAdapter.setBills(billList);
                break;
            }
            case 14:
            case 15: {
                checkBillsAdapter.setItems(billList);
                break;
            }
            case 16:
            case 17:
            case 26: {
                fayunBillsAdapter.setBills(billList);
                break;
            }
            case 19: {
                fayunLodingAdapter.setBills(billList);
                break;
            }
            case 23: {
                // Recomputed on every bind because the segment listener can change movePlanType
                // between loads: index 0 gives statusMode 1, index 1 gives 2.
                moveBillsAdapter.statusMode = movePlanType == 0 ? 1 : 2;
                moveBillsAdapter.setBills(billList);
                break;
            }
            case 24: {
                stocktakingAdapter.setBills(billList);
                break;
            }
        }
    }

    /**
     * Builds the request body for one of two forms. A single-bill lookup (isSearchOne) carries
     * only a per-type code key and type or work-area fields, with no paging. A list query carries
     * type filters, an optional billCode filter, pageNo and pageSize. Types with no case in a
     * branch add nothing there; for example, 3 and 24 get only the paging keys in a list query.
     */
    private HashMap<String, Object> buildParams(String billCode, boolean isSearchOne) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        // searchBill passes its fillDeep flag as isSearchOne, and loadBills and loadMoreBills pass
        // false, so this branch always goes with the detail endpoint from getUrl(true).
        if (isSearchOne) {
            //搜索某个单据
            switch (menuType) {
                case 1: {
                    params.put("receiveType", "rfReNormal");
                    params.put("asnCode", billCode);
                    break;
                }
                case 2: {
                    params.put("receiveType","rfReFast");
                    params.put("asnCode", billCode);
                    break;
                }
                case 5: {
                    params.put("putawayType", "rfPutNormal");
                    params.put("putawayBillCode", billCode);
                    break;
                }
                case 6: {
                    params.put("putawayType", "rfPutPallet");
                    params.put("putawayBillCode", billCode);
                    break;
                }
                case 7: {
                    params.put("pickBillCode", billCode);
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 10: {
                    params.put("sortingBillCode", billCode);
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 11:
                case 12: {
                    params.put("billCode", billCode);
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 14:
                case 15: {
                    params.put("reviewBillCode", billCode);
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 16: {
                    params.put("deliveryType", "0");
                    params.put("deliveryBillCode", billCode);
                    break;
                }
                case 17:
                case 26: {
                    params.put("deliveryBillCode", billCode);
                    break;
                }
                case 19: {
                    params.put("deliveryType", "1");
                    params.put("deliveryBillCode", billCode);
                    break;
                }
                case 23: {
                    // Sent as an Integer, unlike the string values used for the other type keys.
                    params.put("movePlanType", movePlanType);
                    params.put("moveType", "0");
                    params.put("movePlanBillCode", billCode);
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
            }
        } else {
            switch (menuType) {
                case 1: {
                    params.put("receiveType", "rfReNormal");
                    break;
                }
                case 2: {
                    params.put("receiveType","rfReFast");
                    break;
                }
                case 5: {
                    params.put("putawayType", "rfPutNormal");
                    break;
                }
                case 6: {
                    params.put("putawayType", "rfPutPallet");
                    break;
                }
                case 7: {
                    params.put("pickType", "0");
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 10: {
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 11: {
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    params.put("type", "0");
                    break;
                }
                case 12: {
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    params.put("type", "1");
                    break;
                }
                case 14: {
                    params.put("reviewType", "0");
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 15: {
                    params.put("reviewType", "1");
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 16: {
                    params.put("deliveryType", "0");
                    break;
                }
                case 17: {
                    params.put("type", "0");
                    break;
                }
                case 19: {
                    params.put("deliveryType", "1");
                    break;
                }
                case 23: {
                    params.put("movePlanType", movePlanType);
                    if (workArea != null) {
                        params.put("workAreaId", workArea.id);
                    }
                    break;
                }
                case 26: {
                    params.put("type", "1");
                    break;
                }
            }

            // billCode is non-null only when searchBill queries the list endpoint; loadBills and
            // loadMoreBills pass null and get the paged form.
            if (billCode != null) {
                //单号搜索条件
                params.put("billCode", billCode);
                // Writes the literal "1" and leaves the pageNo field untouched, so a code search
                // does not disturb the paging of the list already loaded.
                params.put("pageNo", "1");   //单个单号查询，传入指定单号、从第1页开始分页
            } else {
                params.put("pageNo", String.valueOf(pageNo));
            }

            params.put("pageSize", "15");   //每页返回的条数
        }

        return params;
    }

    /**
     * Always the paged list endpoint; loadBills and loadMoreBills use it.
     */
    private String getNotePageUrl() {
        return getUrl(false);
    }

    /**
     * Sets up the header, search hint and list adapter for menuType. Each branch creates a fresh
     * adapter through bindListAdapter, which also installs it on listView, and stores it in the
     * field that bindAdapter later fills. Several branches copy menuType into an adapter field
     * (billType, type, selectedPosition or mode).
     */
    private void setupAdapter() {
        // Read once here; only the menuType 19 branch uses it.
        MenuPermissions permissions = AppSession.getInstance().menuPermissions;
        switch (menuType) {
            case 1:
            case 2:
            case 3: {
                tv_navTitle.setVisibility(View.GONE);
                segmentControlView.setVisibility(View.VISIBLE);
                // Type 3 shares the receive adapter but gets its own segment labels;
                // openReceiveBill sends it to openRgAllot instead of openReceiveGoods.
                if (menuType == 3) {
                    segmentControlView.setTexts(new String[] {
                            "商品收配",
                            "门店收配"
                    });
                } else {
                    segmentControlView.setTexts(new String[] {
                            "按单收货",
                            "托盘收货"
                    });
                }
                et_search.setHint(" 输入收货单号、ERP单号或发货方搜索");
                receiveGoodsAdapter = (ReceiveGoodsBillsAdapter) bindListAdapter(new ReceiveGoodsBillsAdapter(this));
                break;
            }
            case 5:
            case 6: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                if (menuType == 5) {
                    et_search.setHint(" 输入任务单号、ERP单号或发货方搜索");
                } else {
                    et_search.setHint(" 输入任务单号、ERP单号或托盘号搜索");
                }
                shangjiaAdapter = (ShangjiaBillsAdapter) bindListAdapter(new ShangjiaBillsAdapter(this));
                shangjiaAdapter.billType = menuType;
                break;
            }
            case 7: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入单号、收货方或业务类型搜索");
                pickingAdapter = (PickingBillsAdapter) bindListAdapter(new PickingBillsAdapter(this));
                pickingAdapter.type = menuType;
                break;
            }
            case 10: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入或扫描分拣单号");
                secondaryPickAdapter = (SecondaryPickBillsAdapter) bindListAdapter(new SecondaryPickBillsAdapter(this));
                secondaryPickAdapter.selectedPosition = menuType;
                break;
            }
            case 11:
            case 12: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入或扫描订单号");
                secondaryAllocationAdapter = (SecondaryAllocationBillsAdapter) bindListAdapter(new SecondaryAllocationBillsAdapter(this));
                secondaryAllocationAdapter.selectedPosition = menuType;
                // Only 11 gets the history button; 12 is the list that button opens.
                if(menuType == 11){
                    btn_add.setVisibility(View.VISIBLE);
                    btn_add.setText("分货记录");
                }
                break;
            }
            case 14:
            case 15: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入复核单号、ERP单号或收货方搜索");
                checkBillsAdapter = (CheckBillsAdapter) bindListAdapter(new CheckBillsAdapter(this));
                checkBillsAdapter.type = menuType;
                break;
            }
            case 16: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入发运单号、ERP单号或收货方搜索");
                fayunBillsAdapter = (FayunBillsAdapter) bindListAdapter(new FayunBillsAdapter(this));
                fayunBillsAdapter.mode = menuType;
                break;
            }
            case 17:
            case 26:{
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入发运单号、ERP单号或门店搜索");
                fayunBillsAdapter = (FayunBillsAdapter) bindListAdapter(new FayunBillsAdapter(this));
                fayunBillsAdapter.mode = menuType;

                // Only 17 gets the history button; 26 is the list that button opens.
                if (menuType == 17) {
                    btn_add.setVisibility(View.VISIBLE);
                    btn_add.setText("发运记录");
                }
                break;
            }
            case 19: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入或扫描装车单号");
                fayunLodingAdapter = (FayunLodingBillsAdapter) bindListAdapter(new FayunLodingBillsAdapter(this));
                fayunLodingAdapter.mode = menuType;

                // The add button appears only when the session's menu permissions set addEnabled.
                if(permissions.addEnabled){
                    btn_add.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 23: {
                tv_navTitle.setVisibility(View.GONE);
                segmentControlView.setVisibility(View.VISIBLE);
                segmentControlView.setTexts(new String[] {
                        "一般移位",
                        "品质转换"
                });
                // Only menuType 23 listens to the segment. Switching stores the index in
                // movePlanType and reloads from page 1 behind a loading indicator, so the request
                // and the adapter statusMode both follow the selected type.
                segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                    @Override
                    public void onSegmentChanged(int selectedIndex) {
                        movePlanType = selectedIndex;
                        DialogUtil.showLoading(CommonBillsSearchActivity.this, "加载中...");
                        loadBills();
                    }
                });
                et_search.setHint(" 输入或扫描移位任务单号");
                moveBillsAdapter = (MoveBillsAdapter) bindListAdapter(new MoveBillsAdapter(this));
                // movePlanType is still 0 at this point, so statusMode starts at 1 until the
                // segment changes.
                moveBillsAdapter.statusMode = movePlanType == 0 ? 1 : 2;
                break;
            }
            case 24: {
                tv_navTitle.setVisibility(View.VISIBLE);
                segmentControlView.setVisibility(View.GONE);
                et_search.setHint(" 输入或扫描盘点任务单号");
                stocktakingAdapter = (StocktakingBillsAdapter) bindListAdapter(new StocktakingBillsAdapter(this));
                break;
            }
        }
    }

    /**
     * Runs once, posted from onCreate. The order matters: search input first, then billTypeName
     * for menuType, then setupAdapter and setupRefreshLayout, and only then any data.
     * updateAdapter and loadBills need the adapter and the refresh listeners in place. An
     * unhandled menuType closes the page before any of that setup.
     */
    private void initPage() {
        setupSearchInput();

        // Title suffix used in the paged modes; only menuType 24 changes it.
        String model = "单据";
        //加载界面数据
        switch (menuType) {
            case 1: {
                billTypeName = "普通收货";
                break;
            }
            case 2: {
                billTypeName = "快捷收货";
                break;
            }
            case 3: {
                billTypeName = "收配收货";
                break;
            }
            case 5: {
                billTypeName = "普通上架";
                break;
            }
            case 6: {
                billTypeName = "托盘上架";
                break;
            }
            case 7: {
                billTypeName = "普通拣货";
                break;
            }
            case 10: {
                billTypeName = "分拣";
                break;
            }
            case 11: {
                billTypeName = "分货";
                break;
            }
            case 12: {
                billTypeName = "分货记录";
                break;
            }
            case 14: {
                billTypeName = "普通复核";
                break;
            }
            case 15: {
                billTypeName = "波次复核";
                break;
            }
            case 16: {
                billTypeName = "按箱发运";
                break;
            }
            case 17: {
                billTypeName = "按单发运";
                break;
            }
            case 19: {
                billTypeName = "装车发运";
                break;
            }
            case 23: {
                billTypeName = "计划移位";
                break;
            }
            case 24: {
                billTypeName = "盘点";
                model = "任务";
                break;
            }
            case 26:{
                billTypeName = "按单发运记录";
                break;
            }
            // Also reached when the launch Intent had no extras, because menuType then stays 0.
            default: {
                DialogUtil.showErrorMessage("不支持的搜索类型，请重试");
                SoundPlayer.getInstance().playDefault(this);
                finishPage();

                return;
            }
        }

        setupAdapter();
        setupRefreshLayout();

        // Search mode: a non-empty presetBills skips the network entirely; otherwise the page
        // shows the search title and waits for input with the keyboard open.
        if (listRefreshType == 0) {
            if (presetBills != null && presetBills.size() > 0) {
                tv_navTitle.setText(billTypeName + "选择");
                //第一次加载直接用传入的第一页数据
                billList = presetBills;
                updateAdapter();
                // Returning here skips opening the keyboard, because the user picks from the shown
                // list.
                return;
            } else {
                tv_navTitle.setText(billTypeName + "搜索");
            }

            //打开输入法
            EditTextUtil.showKeyboardAfter(et_search, 150L);
        } else {
            // Paged modes: the title uses the suffix from model, and the first page is fetched
            // straight away behind a loading dialog.
            tv_navTitle.setText(billTypeName + model);

            //第一页数据未载入，手动执行下拉刷新
            DialogUtil.showLoadingDialog(this, "加载中...", true);
            loadBills();
        }
    }

    /**
     * Maps listRefreshType to the two gesture flags before configuring the layout; type 0 leaves
     * both false. Refresh then always reloads from page 1, and load-more always asks for the
     * current pageNo.
     */
    private void setupRefreshLayout() {
        if (listRefreshType == 1) {
            pullUpEnabled = true;
        } else if (listRefreshType == 2) {
            pullUpEnabled = true;
            pullDownEnabled = true;
        }
        // 设置refreshLayout
        LoadingUtil.setupRefresh(this, refreshLayout, null, pullUpEnabled, pullDownEnabled);
        if (listRefreshType == 0) {
            LoadingUtil.setLayoutState(loadingLayout, DrawableIds.no_data, "暂无单据", true);
        } else {
            LoadingUtil.setLayoutState(loadingLayout, DrawableIds.no_data, "暂无单据", true);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBills();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreBills();
            }
        });
    }

    /**
     * Sends each search submitted from et_search into onCodeInput, the same entry point a scan
     * result uses.
     */
    private void setupSearchInput() {
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String data) {
                onCodeInput(data);
            }
        });
    }

    /**
     * Opens another instance of this activity as a history list: 11 opens 12 and 17 opens 26. Both
     * open as paged lists (listRefreshType 2) with operateType 0 and the current work area if
     * there is one. No other menu type has a branch here.
     */
    @OnClick(R.id.btn_add)
    public void btn_add() {
        switch (menuType) {
            case 11: {   //打开分货记录
                Intent intent = new Intent(this, CommonBillsSearchActivity.class);
                Bundle bundle = new Bundle();
                if(workArea != null)
                    bundle.putSerializable("workAreaModal", workArea);
                bundle.putInt("menuType", 12);
                bundle.putInt("operateType", 0);
                bundle.putInt("listRefreshType", 2);
                intent.putExtras(bundle);
                startPage(intent, 60, 4);
                break;
            }
            case 17:{   //打开按单发运记录
                Intent intent = new Intent(this, CommonBillsSearchActivity.class);
                Bundle bundle = new Bundle();
                if(workArea != null)
                    bundle.putSerializable("workAreaModal", workArea);
                bundle.putInt("menuType", 26);
                bundle.putInt("operateType", 0);
                bundle.putInt("listRefreshType", 2);
                intent.putExtras(bundle);
                startPage(intent, 60, 4);
                break;
            }
        }
    }

    @OnClick(R.id.btn_navRight)
    public void btn_navRight() {

    }

    /**
     * Hands the bill over through a static field on ShangjiaOperateActivity; only menuType goes in
     * the Bundle. A null order does nothing.
     */
    public void openShangjia(ShangjiaBill order) {
        if (order == null) {
            return;
        }

        ShangjiaOperateActivity.order = order;

        Intent intent = new Intent(this, ShangjiaOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("menuType", menuType);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * Picks the target from menuType and the segment: type 3 goes to openRgAllot and the others to
     * openReceiveGoods. Segment index 0 gives type 1 and any other index gives type 2.
     */
    public void openReceiveBill(AsnBill asn) {
        if (menuType == 3) {   //分配收货功能
            if (segmentControlView.getSelectedIndex() == 0) {
                openRgAllot(asn, 1);
            } else {
                openRgAllot(asn, 2);
            }
        } else {
            if (segmentControlView.getSelectedIndex() == 0) {
                openReceiveGoods(asn, 1);
            } else {
                openReceiveGoods(asn, 2);
            }
        }
    }

    /**
     * Static, so every instance shares it and it outlives a single page. Within this class only
     * finishPage writes to it, setting it back to null, and initPage reads it only in search mode,
     * when it is non-empty.
     */
    public static List presetBills;   //预置单据数据

    /**
     * Binds the views, wires the scan button, reads the launch extras and then posts initPage. The
     * extras must be read first because every branch in initPage depends on menuType and
     * listRefreshType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_common_bills_search);
        setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);

        // In offline mode the scan button is hidden; otherwise a tap asks the base class for the
        // camera permission.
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

        // Pan mode shifts the window so the focused et_search stays above the soft keyboard,
        // instead of resizing the list layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras all four fields keep their defaults, and the 0 menuType makes initPage
        // close the page.
        if (bundle != null) {
            workArea = (WorkArea) bundle.getSerializable("workAreaModal");
            menuType = bundle.getInt("menuType");
            operateType = bundle.getInt("operateType");
            listRefreshType = bundle.getInt("listRefreshType");
        }

        //延后加载界面数据
        Handler handler = new Handler();
        // A Handler created with no arguments uses the current thread's looper, here the main one,
        // so initPage runs on the UI thread about 40 ms after onCreate returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initPage();
            }
        }, 40L);
    }

    /**
     * Base-class hook that launches ScanActivity with request code 100; onActivityResult
     * dispatches on resultCode, not on this request code.
     */
    @Override
    public void startScan() {
        ScanActivity.startForResult(this, 100);
    }

    /**
     * Asks the base class for the camera permission; nothing in this class calls startScan
     * directly.
     */
    public void requestCameraPermission() {
        requestPermissions(new String[] {
                "android.permission.CAMERA"
        });
    }

    /**
     * Maps menuType to the model parser and the JSON array key of a list response. It must stay in
     * step with getUrl(false) and with the list parsing inside searchBill, which uses the same
     * keys. It returns null for any other menuType.
     */
    public final List parseBills(JsonObject result) {
        switch (menuType) {
            case 1:
            case 2: {
                return AsnBill.parseList(result, "receivingNoteList", menuType);
            }
            case 3: {
                return AsnBill.parseList(result, "receivingCrossNoteList", menuType);
            }
            case 5:
            case 6: {
                return ShangjiaBillItem.parseList(result, "putawayNoteList", menuType);
            }
            case 7: {
                return PickBillItem.parseList(result, "pickNoteList", menuType);
            }
            case 10: {
                return SecondaryBill.parseList(result, "sortingNoteList", menuType);
            }
            case 11:
            case 12:{
                return SecondaryBill.parseList(result, "cargoNoteList", menuType);
            }
            case 14:
            case 15: {
                return CheckBill.parseList(result, "reviewNoteList", menuType);
            }
            case 16:{
                return BillsItem.parseList(result, "deliveryNoteList", menuType);
            }
            case 17:
            case 26: {
                return BillsItem.parseList(result, "deliveryByCargoNoteList", menuType);
            }
            case 19: {
                return BillsItem.parseList(result, "deliveryNoteList", menuType);
            }
            case 23: {
                return MoveBill.parseList(result, "planMoveNoteList", menuType);
            }
            case 24: {
                return StocktakeMaster.parseList(result, "countNoteList");
            }
        }

        return null;
    }

    /**
     * Common entry for typed and scanned codes, and it acts only when operateType is 0. The first
     * group queries the bill list first, so several matches can come back and the user chooses
     * one. The second group goes straight to the detail endpoint and treats the input as a bill
     * number.
     */
    public void onCodeInput(String billNo) {
        if (operateType == 0) {
            switch (menuType) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 14:
                case 15:
                case 16:
                case 17:
                case 24:
                case 26: {
                    //先查询单据列表
                    searchBill(billNo, true, false);
                    break;
                }
                case 10:
                case 11:
                case 12:
                case 19:
                case 23: {
                    //直接查询单据明细
                    searchBill(billNo, true, true);
                    break;
                }
            }
        }
    }

    /**
     * 搜索一个带确认的单子
     *
     * @param fillInput 是否填充输入框
     * @param fillDeep  是否直接查询单据明细
     */
    public void searchBill(String billNo, final boolean fillInput, final boolean fillDeep) {
        // Null input returns at once, with no dialog, sound or request.
        if (billNo == null)return;

        // replaceAll takes a regex, and a single space removes only plain spaces: " A1 B2 "
        // becomes "A1B2", while tabs stay in place.
        billNo = billNo.replaceAll(" ", "");  //清除所有空格
        // When fillInput is true, the cleaned code is written back and selected, so the next typed
        // or scanned code replaces it. The recursive calls below pass false and leave the input as
        // the user typed it.
        if (fillInput) {
            et_search.setText(billNo);
            et_search.selectAll();
        }

        // Copied into a final local because billNo is reassigned above and the anonymous callback
        // must capture a final value.
        final String finalBillCode = billNo;

        DialogUtil.showLoadingDialog(this, "加载中...", false);
        // getUrl and buildParams both receive fillDeep, so the detail endpoint always gets the
        // single-code keys and the list endpoint gets the paged keys plus billCode.
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, getUrl(fillDeep), buildParams(finalBillCode, fillDeep), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject returnModal = (JsonObject) result;
                LogUtil.logObject(tag, result, "单据搜索返回数据");
                boolean canOpen      = false;   //是否可以打开，当有商品行的时候才可以打开
                boolean isRight      = true;   //是否找到单据
                // Each case sets isRight to false when parsing gives nothing. It sets canOpen for
                // a non-empty list, even before any details are fetched, or for a parsed detail
                // that has lines to work on.
                switch (menuType) {
                    case 1:
                    case 2:
                    case 3: {
                        if (fillDeep) {
                            ReceiveBill receiveBill = ReceiveBill.parse(returnModal, menuType);
                            if (receiveBill != null) {
                                canOpen = receiveBill.goodsList.size() > 0;
                                if (canOpen) {
                                    openReceiveDetail(receiveBill);
                                }
                            } else {
                                isRight = false;
                            }
                        } else {
                            final List list = AsnBill.parseList(returnModal, menuType == 3 ?
                                    "receivingCrossNoteList" :
                                    "receivingNoteList", menuType);
                            if (list != null && list.size() > 0) {
                                canOpen = true;

                                AsnBill receiveBill = (AsnBill) list.get(0);
                                // A single result opens directly only if its billNo or erpNo
                                // equals the cleaned input exactly. Input E100 with one result
                                // whose erpNo is E100 goes straight on, while one result matched
                                // on some other field still shows the picker.
                                if (list.size() == 1 && (receiveBill.billNo.contentEquals(finalBillCode) || receiveBill.erpNo.contentEquals(finalBillCode))) {
                                    //单据唯一
                                    if (menuType != 3 && receiveBill.crossDock) {
                                        //是跨站单据，需要再次查询
                                        searchBill(receiveBill.billNo, false, true);
                                    } else {
                                        // openReceiveBill then picks the screen from menuType and
                                        // the segment index.
                                        openReceiveBill(receiveBill);
                                    }
                                } else {
                                    // The picker lists every result, and a pick runs the same
                                    // cross-dock check as the single-result path before opening.
                                    TypedListDialog dialog = new TypedListDialog(CommonBillsSearchActivity.this, StyleRes.dialog, 12, list);
                                    dialog.setTitleText("搜索到如下单据，请选择要收货的单据");
                                    dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                        @Override
                                        public void onItemPicked(int position) {
                                            if (position < list.size()) {
                                                AsnBill pickedBill = (AsnBill) list.get(position);
                                                if (menuType != 3 && pickedBill.crossDock) {
                                                    //是跨站单据，需要再次查询
                                                    searchBill(pickedBill.billNo, false, true);
                                                    return;
                                                }
                                                openReceiveBill(pickedBill);
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                isRight = false;
                            }
                        }

                        break;
                    }
                    case 5:
                    case 6: {
                        if (fillDeep) {
                            ShangjiaBill shangjiaBill = ShangjiaBill.parse(returnModal);
                            if (shangjiaBill != null) {
                                canOpen = shangjiaBill.goodsItems.size() > 0;
                                if (canOpen) {
                                    openShangjia(shangjiaBill);
                                }
                            } else {
                                isRight = false;
                            }
                        } else {
                            final List list = ShangjiaBillItem.parseList(returnModal, "putawayNoteList", menuType);
                            if (list != null && list.size() > 0) {
                                canOpen = true;

                                ShangjiaBillItem shangjiaBill = (ShangjiaBillItem) list.get(0);
                                // Shelving bills always go through a detail lookup by billNo, even
                                // when the single result matched on its ERP number.
                                if (list.size() == 1 && (shangjiaBill.billNo.contentEquals(finalBillCode) || shangjiaBill.erpNo.contentEquals(finalBillCode))) {
                                    //单据唯一
                                    searchBill(shangjiaBill.billNo, false, true);
                                } else {
                                    TypedListDialog dialog = new TypedListDialog(CommonBillsSearchActivity.this, StyleRes.dialog, menuType == 5 ?
                                            22 :
                                            23, list);
                                    dialog.setTitleText("搜索到如下单据，请选择要拣货的单据");
                                    dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                        @Override
                                        public void onItemPicked(int position) {
                                            if (position < list.size()) {
                                                ShangjiaBillItem billItem = (ShangjiaBillItem) list.get(position);
                                                searchBill(billItem.billNo, false, true);
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                isRight = false;
                            }
                        }

                        break;
                    }
                    case 7: {
                        if (fillDeep) {
                            PickingBill billObj = PickingBill.parse(returnModal);
                            if (billObj != null) {
                                // A pick bill with no goods lines leaves canOpen false and ends
                                // with the no-goods message instead of opening.
                                canOpen = billObj.goodsList.size() > 0;
                                if (canOpen) {
                                    openPicking(billObj, 1);
                                }
                            } else {
                                isRight = false;
                            }
                        } else {
                            final List list = PickBillItem.parseList(returnModal, "pickNoteList", menuType);
                            if (list != null && list.size() > 0) {
                                canOpen = true;
                                PickBillItem pickBill = (PickBillItem) list.get(0);
                                if (list.size() == 1 && (pickBill.billNo.contentEquals(finalBillCode) || pickBill.erpNo.contentEquals(finalBillCode))) {
                                    //单据唯一
                                    searchBill(pickBill.billNo, false, true);
                                } else {
                                    TypedListDialog dialog = new TypedListDialog(CommonBillsSearchActivity.this, StyleRes.dialog, 32, list);
                                    dialog.setTitleText("搜索到如下单据，请选择要拣货的单据");
                                    dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                        @Override
                                        public void onItemPicked(int position) {
                                            if (position < list.size()) {
                                                PickBillItem pickedBill = (PickBillItem) list.get(position);
                                                searchBill(pickedBill.billNo, false, true);
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                isRight = false;
                            }
                        }

                        break;
                    }
                    case 10:
                    case 11:
                    case 12: {
                        // 10, 11 and 12 reach searchBill only with fillDeep true, from onCodeInput
                        // and onItemClick, so the response is always parsed as a detail bill. 10
                        // opens sorting, and 11 and 12 open allocation.
                        SecondaryPickBill billObj = SecondaryPickBill.parse(returnModal, menuType);
                        if (billObj != null) {
                            canOpen = billObj.pickItems.size() > 0;
                            if (canOpen) {
                                if(menuType == 10){
                                    openSecondaryPick(billObj);
                                }else{
                                    openSecondaryAllocation(billObj);
                                }
                            }
                        } else {
                            isRight = false;
                        }

                        break;
                    }
                    case 14:
                    case 15: {
                        if (fillDeep) {
                            ReviewBill reviewBill = ReviewBill.parse(returnModal);
                            if (reviewBill != null) {
                                // Review details open once parsed, with no line-count check for 14
                                // and 15.
                                canOpen = true;
                                openCheckGoods(reviewBill);
                            } else {
                                isRight = false;
                            }
                        } else {
                            final List list = CheckBill.parseList(returnModal, "reviewNoteList", menuType);
                            if (list != null && list.size() > 0) {
                                canOpen = true;
                                CheckBill carPlanPart1 = (CheckBill) list.get(0);
                                if (list.size() == 1 && (carPlanPart1.billNo.contentEquals(finalBillCode) || carPlanPart1.erpNo.contentEquals(finalBillCode))) {
                                    //单据唯一
                                    searchBill(carPlanPart1.billNo, false, true);
                                } else {
                                    TypedListDialog dialog = new TypedListDialog(CommonBillsSearchActivity.this, StyleRes.dialog, 53, list);
                                    dialog.setTitleText("搜索到如下单据，请选择要复核的单据");
                                    dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                        @Override
                                        public void onItemPicked(int position) {
                                            if (position < list.size()) {
                                                CheckBill checkBill = (CheckBill) list.get(position);
                                                searchBill(checkBill.billNo, false, true);
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                isRight = false;
                            }
                        }

                        break;
                    }
                    case 16:
                    case 17:
                    case 19:
                    case 26: {
                        if (fillDeep) {
                            BoxListResponse   deliveryBillPart1 = BoxListResponse.parse(returnModal, menuType);
                            if (deliveryBillPart1 != null) {
                                // Rules for opening by type: 17 needs orderItems, 26 always opens,
                                // and 16 and 19 need boxItems.
                                if(menuType == 17){
                                    canOpen         = deliveryBillPart1.orderItems.size() > 0;
                                }else if(menuType == 26){
                                    canOpen         = true;
                                }else{
                                    canOpen         = deliveryBillPart1.boxItems.size() > 0;
                                }

                                if (canOpen) {
                                    openFayunOperate(deliveryBillPart1);
                                }
                            } else {
                                isRight = false;
                            }
                        } else {
                            // 16 and 19 read deliveryNoteList, 17 and 26 read
                            // deliveryByCargoNoteList, the same keys parseBills uses.
                            final List list = BillsItem.parseList(returnModal, menuType != 17 && menuType != 26 ?
                                    "deliveryNoteList" :
                                    "deliveryByCargoNoteList", menuType);
                            if (list != null && list.size() > 0) {
                                canOpen = true;
                                BillsItem deliveryBill = (BillsItem) list.get(0);
                                if (list.size() == 1 && (deliveryBill.billNo.contentEquals(finalBillCode) || deliveryBill.erpNo.contentEquals(finalBillCode))) {
                                    //单据唯一
                                    searchBill(deliveryBill.billNo, false, true);
                                } else {
                                    TypedListDialog dialog = new TypedListDialog(CommonBillsSearchActivity.this, StyleRes.dialog, menuType != 17 && menuType != 26 ?
                                            61 :
                                            62, list);
                                    dialog.setTitleText("搜索到如下单据，请选择要发运的单据");
                                    dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                        @Override
                                        public void onItemPicked(int position) {
                                            if (position < list.size()) {
                                                BillsItem pickedBill = (BillsItem) list.get(position);
                                                searchBill(pickedBill.billNo, false, true);
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                isRight = false;
                            }
                        }

                        break;
                    }
                    case 23: {
                        // Opens only when the plan has move entries, with moveType taken from
                        // movePlanType (0 gives 1, anything else 2) and isCrossDock false.
                        PlanBill moveWms = PlanBill.parse(returnModal, menuType, false);
                        if (moveWms != null) {
                            canOpen = moveWms.movePlans.size() > 0;
                            if (canOpen) {
                                openMovePlan(moveWms, movePlanType == 0 ? 1 : 2, false);
                            }
                        } else {
                            isRight = false;
                        }

                        break;
                    }
                    case 24: {
                        // Stocktaking has no detail lookup: a single exact match on code or erpNo
                        // opens directly, and otherwise the bill picked in the dialog opens
                        // directly.
                        final List list = StocktakeMaster.parseList(returnModal, "countNoteList");
                        if (list != null && list.size() > 0) {
                            canOpen = true;
                            StocktakeMaster stocktakingBill = (StocktakeMaster) list.get(0);
                            if (list.size() == 1 && (stocktakingBill.code.contentEquals(finalBillCode) || stocktakingBill.erpNo.contentEquals(finalBillCode))) {
                                //单据唯一
                                openStocktaking(stocktakingBill);
                            } else {
                                TypedListDialog dialog = new TypedListDialog(CommonBillsSearchActivity.this, StyleRes.dialog, 81, list);
                                dialog.setTitleText("搜索到如下单据，请选择要盘点的单据");
                                dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                    @Override
                                    public void onItemPicked(int position) {
                                        if (position < list.size()) {
                                            openStocktaking((StocktakeMaster) list.get(position));
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            isRight = false;
                        }

                        break;
                    }
                    default: {
                        isRight = false;
                        break;
                    }
                }

                // The not-found and no-goods paths return after their notify call. Only the path
                // that opens a bill plays the alert sound and reaches dismissLoadingDialog at the
                // end.
                if (!isRight) {
                    DialogUtil.showErrorAndNotify(CommonBillsSearchActivity.this, "没有找到该单据，请核对单据号");
                    return;
                } else if (!canOpen) {
                    String msg = "该单据无商品可操作!";
                    DialogUtil.showSuccessAndNotify(CommonBillsSearchActivity.this, msg);
                    return;
                } else {
                    SoundPlayer.getInstance().playAlert(CommonBillsSearchActivity.this);
                }

                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errorMessage) {
                // Shows the server error and plays the default sound; et_search keeps the cleaned
                // code, so the user can retry it.
                DialogUtil.showMessage(errorMessage);
                SoundPlayer.getInstance().playDefault(CommonBillsSearchActivity.this);
            }
        });
    }

    /**
     * Dispatches on resultCode only. A scan result with empty text is reported and dropped;
     * non-empty text goes through onCodeInput exactly like typed input. Result code 1006 with
     * isUpdateBills true scrolls to the top and reloads from page 1.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.error(tag, "resultCode = " + resultCode);
        if (resultCode == 100) {   //扫码返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                String text   = bundle.getString("data");
                if (TextUtils.isEmpty(text)) {
                    //未能识别到条码信息
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }
                LogUtil.error("扫一扫返回数据 = ", text);

                onCodeInput(text);
            }
        } else if (resultCode == 1006) {   //单据已经更新过
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getBoolean("isUpdateBills")) {
                    // Jumps to the top before reloading, because the reload replaces billList from
                    // page 1.
                    listView.setSelectionFromTop(0, 0);
                    DialogUtil.showLoading(this, "加载中...");
                    loadBills();
                }
            }
        }
    }

    /**
     * 打开盘点
     *
     * @param stocktakingBill
     */
    public void openStocktaking(StocktakeMaster stocktakingBill) {
        if (stocktakingBill == null) {
            return;
        }
        Intent intent = new Intent(this, StocktakingLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("menuType", menuType);
        // Unlike most open methods, the bill travels in the Bundle as a Serializable under
        // dataModal, not through a static field.
        bundle.putSerializable("dataModal", stocktakingBill);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * 打开分拣
     *
     * @param sortingBill
     */
    public void openSecondaryPick(SecondaryPickBill sortingBill) {
        if (sortingBill == null) {
            return;
        }
        // A bill with allDone set is refused with an error and does not open.
        if(sortingBill.allDone){
            DialogUtil.showErrorMessage("该单据已分货完成，不能再进行操作");
            return;
        }

        // The bill is handed over through a static field; only the work area and menuType go in
        // the Bundle.
        SecondaryPickGoodsOperateActivity.currentBills = sortingBill;
        Intent intent = new Intent(this, SecondaryPickGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        if(workArea != null){
            bundle.putSerializable("workAreaModal", workArea);
        }
        bundle.putInt("menuType", menuType);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * 打开分货
     *
     * @param pickBill
     */
    public void openSecondaryAllocation(SecondaryPickBill pickBill) {
        if (pickBill == null) {
            return;
        }
        // Same handover as openSecondaryPick, but without the allDone check, so a finished bill
        // still opens.
        SecondaryPickAllocationOperateActivity.currentBill = pickBill;
        Intent intent = new Intent(this, SecondaryPickAllocationOperateActivity.class);
        Bundle bundle = new Bundle();
        if(workArea != null){
            bundle.putSerializable("workAreaModal", workArea);
        }
        bundle.putInt("menuType", menuType);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * 打开拣货
     *
     * @param pickBill
     */
    public void openPicking(PickingBill pickBill, int type) {
        if (pickBill == null) {
            return;
        }

        // Static handover again; type goes in the Bundle as pickingGoodsType, and searchBill
        // always passes 1.
        PickingGoodsOperateActivity.currentBill = pickBill;
        Intent intent = new Intent(this, PickingGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        if (workArea != null) {
            bundle.putSerializable("workAreaModal", workArea);
        }
        bundle.putInt("menuType", menuType);
        bundle.putInt("pickingGoodsType", type);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * 打开分配收货操作界面
     */
    public void openRgAllot(AsnBill receive, int type) {
        // Type 1 opens RgAllotOperateActivity and type 2 opens RgAllotShopActivity, each with the
        // bill as a Serializable under dataModal. Any other type or a null bill does nothing.
        Bundle bundle;
        if (receive != null) {
            if (type == 1) {
                Intent intent = new Intent(this, RgAllotOperateActivity.class);
                bundle = new Bundle();
                bundle.putInt("menuType", menuType);
                bundle.putSerializable("dataModal", receive);
                intent.putExtras(bundle);
                startPage(intent, 0, 4);
            } else if (type == 2) {
                Intent intent = new Intent(this, RgAllotShopActivity.class);
                bundle = new Bundle();
                bundle.putInt("menuType", menuType);
                bundle.putSerializable("dataModal", receive);
                intent.putExtras(bundle);
                startPage(intent, 0, 4);
            }
        }
    }

    /**
     * 打开收货操作界面
     */
    public void openReceiveGoods(AsnBill receive, int type) {
        if (receive == null) {
            return;
        }
        // type becomes receiveGoodsType, and the bill travels in the Bundle as dataModal rather
        // than through a static field.
        Intent intent = new Intent(this, ReceiveGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("menuType", menuType);
        bundle.putSerializable("dataModal", receive);
        bundle.putInt("receiveGoodsType", type);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * Reached from cross-dock detail lookups, and callers must pass a non-null bill; searchBill
     * calls it only after a successful parse. receiveGoodsType comes from the segment: index 0
     * gives 1, anything else gives 2.
     */
    public void openReceiveDetail(ReceiveBill receiveBill) {
        ReceiveGoodsOperateDetailActivity.currentBill = receiveBill;
        Intent intent = new Intent(this, ReceiveGoodsOperateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("menuType", menuType);
        bundle.putInt("receiveGoodsType", segmentControlView.getSelectedIndex() == 0 ?
                1 :
                2);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * 打开移位操作
     *
     * @param moveWMSBill
     */
    public void openMovePlan(PlanBill moveWMSBill, int moveType, boolean isCrossDock) {
        if (moveWMSBill == null) {
            return;
        }

        // The plan goes through a static field; the Bundle carries the work area, menuType and the
        // derived moveType.
        MovePlanOperateActivity.downPlanBill = moveWMSBill;
        Intent intent = new Intent(this, MovePlanOperateActivity.class);
        Bundle bundle = new Bundle();
        if (workArea != null) {
            bundle.putSerializable("workAreaModal", workArea);
        }
        bundle.putInt("menuType", menuType);
        bundle.putInt("movePlanType", moveType);
        // isCrossDock is stored under the isShangjia key; the only caller in this class passes
        // false.
        bundle.putBoolean("isShangjia", isCrossDock);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    /**
     * The back key goes to finishPage instead of super.onKeyDown and returns false; every other
     * key takes the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            return_click();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 完成本页，返回上一页
     */
    public void finishPage() {
        // Clears the static presetBills so a later launch starts without it, sets result code 60,
        // and hides the page through the base class; finish() is not called here.
        presetBills = null;
        setResult(60);
        setPageVisibility(View.GONE);
    }

    /**
     * Both return controls and the back key all end in finishPage.
     */
    @OnClick({
            R.id.iv_return, R.id.btn_return
    })
    public void return_click() {
        finishPage();
    }

    /**
     * Relative endpoint for menuType: fillDeep picks the detail endpoint, otherwise the paged
     * list. For example, menuType 7 with fillDeep gives rfPickGoodsList. 16 and 19 share one pair,
     * as do 17 and 26; 3 and 24 always get their page endpoint, and unknown types get an empty
     * string.
     */
    public final String getUrl(boolean fillDeep) {
        switch (menuType) {
            case 1:
            case 2: {
                return fillDeep ? "wolfwms/servlet/rfReGoodsLIst" : "wolfwms/servlet/rfReNotePage";
            }
            case 3: {
                return "wolfwms/servlet/rfReCrossNotePage";
            }
            case 5:
            case 6: {
                return fillDeep ? "wolfwms/servlet/rfShelfGoodsList" : "wolfwms/servlet/rfShelfNotePage";
            }
            case 7: {
                return fillDeep ? "wolfwms/servlet/rfPickGoodsList" : "wolfwms/servlet/rfPickNotePage";
            }
            case 10: {
                return fillDeep ? "wolfwms/servlet/rfSortingGoodsList" : "wolfwms/servlet/rfSortingNotePage";
            }
            case 11:
            case 12: {
                return fillDeep ? "wolfwms/servlet/rfCargoGoodsList" : "wolfwms/servlet/rfCargoNotePage";
            }
            case 14:
            case 15: {
                return fillDeep ? "wolfwms/servlet/rfReviewGoodsList" : "wolfwms/servlet/rfReviewNotePage";
            }
            case 16:
            case 19: {
                return fillDeep ? "wolfwms/servlet/rfDeliveryBoxList" : "wolfwms/servlet/rfDeliveryNotePage";
            }
            case 17:
            case 26: {
                return fillDeep ? "wolfwms/servlet/rfDeliveryByCargoList" : "wolfwms/servlet/rfDeliveryByCargoNotePage";
            }
            case 23: {
                return fillDeep ? "wolfwms/servlet/rfMovePlanGoodsList" : "wolfwms/servlet/rfMovePlanNotePage";
            }
            case 24: {
                return "wolfwms/servlet/rfCountNotePage";
            }
        }

        return "";
    }

    /**
     * Installs the adapter and this activity as the row-click listener, and returns the same
     * adapter so setupAdapter can cast it back to its concrete type.
     */
    public final BaseAdapter bindListAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks the position against the installed adapter's count before any getItem cast below.
        if (position < listView.getAdapter().getCount()) {
            if (operateType == 0) {
                switch (menuType) {
                    case 1:
                    case 2: {
                        AsnBill item = (AsnBill) listView.getAdapter().getItem(position);
                        // Receipts that are not cross-dock open straight from the row with no
                        // network call; cross-dock ones need a detail lookup first. Type 3 below
                        // skips this check.
                        if (item.crossDock) {
                            searchBill(item.billNo, false, true);
                        } else {
                            openReceiveBill(item);
                        }
                        break;
                    }
                    case 3: {
                        AsnBill item = (AsnBill) listView.getAdapter().getItem(position);
                        openReceiveBill(item);
                        break;
                    }
                    case 5:
                    case 6: {
                        ShangjiaBillItem item = (ShangjiaBillItem) listView.getAdapter().getItem(position);
                        // A tap always fetches details by the row's billNo, without writing into
                        // et_search.
                        searchBill(item.billNo, false, true);
                        break;
                    }
                    case 7: {
                        PickBillItem item = (PickBillItem) listView.getAdapter().getItem(position);
                        searchBill(item.billNo, false, true);
                        break;
                    }
                    case 10:
                    case 11:
                    case 12: {
                        SecondaryBill item = (SecondaryBill) listView.getAdapter().getItem(position);
                        searchBill(item.billNo, false, true);
                        break;
                    }
                    case 14:
                    case 15: {
                        CheckBill checkBill = (CheckBill) listView.getAdapter().getItem(position);
                        searchBill(checkBill.billNo, false, true);
                        break;
                    }
                    case 16:
                    case 17:
                    case 26: {
                        BillsItem deliveryBillsPart1 = (BillsItem) listView.getAdapter().getItem(position);
                        searchBill(deliveryBillsPart1.billNo, false, true);
                        break;
                    }
                    case 19: {
                        BillsItem billsDetail = (BillsItem) listView.getAdapter().getItem(position);
                        searchBill(billsDetail.billNo, false, true);
                        break;
                    }
                    case 23: {
                        MoveBill item = (MoveBill) listView.getAdapter().getItem(position);
                        searchBill(item.billNo, false, true);
                        break;
                    }
                    case 24: {
                        StocktakeMaster item = (StocktakeMaster) listView.getAdapter().getItem(position);
                        // Stocktaking rows open directly, as in searchBill.
                        openStocktaking(item);
                        break;
                    }
                }
            } else {
                // With any operateType other than 0, a tap only closes the page.
                finishPage();
            }
        }
    }

    public void openCheckGoods(ReviewBill reviewBill) {
        if (reviewBill == null) {
            return;
        }

        // Static handover of the parsed review bill; the Bundle holds only the work area, if any,
        // and menuType.
        CheckGoodsOperateActivity.currentBill = reviewBill;
        Intent intent = new Intent(this, CheckGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        if (workArea != null) {
            bundle.putSerializable("workAreaModal", workArea);
        }
        bundle.putInt("menuType", menuType);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }

    public void openFayunOperate(BoxListResponse deliveryBillPart1) {
        if(deliveryBillPart1 == null) return;

        // The parsed delivery response is handed over through a static field; used for menu types
        // 16, 17, 19 and 26.
        FayunOperateActivity.currentBill = deliveryBillPart1;
        Intent intent = new Intent(this, FayunOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("menuType", menuType);
        intent.putExtras(bundle);
        startPage(intent, 0, 4);
    }
}
