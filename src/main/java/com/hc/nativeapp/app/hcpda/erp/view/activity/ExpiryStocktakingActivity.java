/*
 * Shows a paged list of expiry-stocktaking bills fetched from the server. From it the user can
 * search by bill number, scan a code, page through results, open a bill, start a blank bill or go
 * to the local drafts screen. onCreate sets up the header and defers initViews, which wires
 * search, the adapter and pull-to-refresh before the first load. loadBills resets pageNo to 1 and
 * replaces the list, while loadMoreBills reuses the stored keyword and current pageNo to append
 * the next page; both advance pageNo only when a page comes back non-empty. Opening a bill fetches
 * its goods lines and totals their saved quantities, then hands the bill to the operate screen
 * through the static currentBills field before starting it.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import com.hc.nativeapp.app.hcpda.erp.adapter.ExpiryStocktakingAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonArray;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 效期盘点单列表
 * */
public class ExpiryStocktakingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    //---------------------------------------------- UI绑定控件 -------------------------------------

    @BindView(ResourceIds.ll_navi) RelativeLayout ll_navi;//导航栏
    @BindView(ResourceIds.refreshLayout) RefreshLayout refreshLayout;//下拉及加载更多
    @BindView(ResourceIds.loading_layout) LoadingLayout loadingLayout;//加载动画
    @BindView(ResourceIds.listView) ListView listView;//ListView
    @BindView(ResourceIds.tv_navTitle) TextView tv_navTitle; //导航标题
    @BindView(ResourceIds.btn_add) ImageView btn_add;//新增效期盘点单

    @BindView(ResourceIds.ll_filterView) LinearLayout ll_filterView;//搜索布局
    @BindView(ResourceIds.et_search) ClearEditText et_search;//右边搜索框
    @BindView(ResourceIds.btn_scan) ImageView btn_scan;//扫码按钮
    @BindView(ResourceIds.btn_historyBills) Button btn_historyBills;//历史单据

    //---------------------------------------------- 字段 -------------------------------------------
    public List<ExpiryStocktakingBillsModal> bills = new ArrayList<>();//Bills集合
    /**
     * Copied from the session in onCreate and passed to the model parsers and to getBlankModal, so
     * parsed and new bills carry the current office.
     */
    public String officeId = "";
    public ExpiryStocktakingAdapter adapter;
    /**
     * Set after each successful load to whether that load used non-empty search text; the text
     * watcher reads it so that clearing the box reloads the full list only when a filtered list is
     * showing.
     */
    public boolean searchActive = false;//是否启动搜索
    /**
     * Search text of the last loadBills call with spaces removed, or null for an unfiltered
     * reload; loadMoreBills sends it so that later pages keep the same filter.
     */
    public String keyword = "";// 查询关键字
    /**
     * Next page to request. loadBills resets it to 1 before sending and each non-empty response
     * increments it, so after a first page and two more pages it is 4.
     */
    public int pageNo = 1;//当前页码
    //---------------------------------------------- 初始化 -----------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.hcpda_activity_erp_stocktaking_list);
        BaseActivity.initStatusBar(this, getResources().getColor(ColorRes.white_default));
        ButterKnife.bind(this);

        // In offline mode the scan button is hidden; otherwise a tap requests the camera
        // permission rather than opening the scanner directly.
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
        // The history-bills button in this layout is not used on this screen.
        btn_historyBills.setVisibility(View.GONE);
        officeId = AppSession.getInstance().officeId;
        tv_navTitle.setText("效期盘点单列表");
        et_search.setHint(" 输入有效期单号搜索");
        //开始初始化视图
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        }, 40L);
    }

    /**
     * The adapter and the refresh listeners must exist before reloadBills, because its success
     * callback calls refreshAdapter and finishes the refresh layout.
     */
    private void initViews() {
        initSearch();
        adapter = new ExpiryStocktakingAdapter(ExpiryStocktakingActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initRefresh();
        reloadBills();//获取最新效期盘点单列表
    }

    /*初始化下拉刷新*/
    private void initRefresh() {
        LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);
        // Pull-down restarts at page one through reloadBills; pull-up appends the next page
        // through loadMoreBills.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadBills();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreBills();
            }
        });
    }

    /*初始化搜索功能*/
    private void initSearch() {
        // A submitted search loads with fromSearch set, which writes the cleaned text back into
        // the box and opens the bill directly when exactly one matches.
        EditTextUtil.bindSearchWithWatcher(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                loadBills(text, true);
            }

        }, new EditTextUtil.TextChangeCallback() {
            @Override
            public void onTextChanged2(String text) {
                // Clearing the box restores the unfiltered list only when the current list came
                // from a search; an empty box over an already unfiltered list sends no request.
                if (TextUtils.isEmpty(text)) {
                    if (searchActive) {//已经启动了搜索
                        reloadBills();
                    }
                }
            }
        });
    }

    /*进入操作详情页*/
    private void openOperateActivity(ExpiryStocktakingBillsModal modal) {
        // The bill reaches the operate screen through a static field rather than the intent, so it
        // must be set before the activity starts; the bundle added below carries no values.
        ExpiryStocktakingOperateActivity.currentBills = modal;
        Intent intent = new Intent(this, ExpiryStocktakingOperateActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        openActivityForResult(intent, 0, 4);
    }

    /*刷新列表*/
    private void reloadBills() {
        // A null key means no billNo filter, and a successful load then sets searchActive to
        // false.
        loadBills(null, false);
    }

    /**
     * Pushes the current bills list to the adapter; loadBills and loadMoreBills call it after they
     * change bills.
     */
    private void refreshAdapter() {
        adapter.setBills(bills);
    }

    /*开始扫码-ScanActivity*/
    @Override
    public void startScan() {
        // The scanned text is handled in onActivityResult under case 100.
        ScanActivity.startForResult(this, 100);
    }

    @OnClick(ResourceIds.btn_add)
    public void btn_add() {
        // A new bill starts from a blank model for the current office and is handed over through
        // the same static field as an existing bill, with the returnGoodsType extra set to 1.
        ExpiryStocktakingOperateActivity.currentBills = ExpiryStocktakingBillsModal.getBlankModal(officeId);
        Intent intent = new Intent(this, ExpiryStocktakingOperateActivity.class);
        intent.putExtra("returnGoodsType", 1);
        openActivityForResult(intent, 0, 4);
    }

    @OnClick(ResourceIds.btn_draft)
    public void btn_draft() {
        Log.d(TAG, "btn_draft: 草稿单");
        // The draft screen starts the operate screen with FLAG_ACTIVITY_FORWARD_RESULT and then
        // closes itself, so that screen's result can come back to this activity.
        Intent intent = new Intent(this, ExpiryStocktakingDraftActivity.class);
        openActivityForResult(intent, 0, 4);
    }

    /**
     * 构建查询参数
     *
     * @param billNo
     * @return
     */
    public final HashMap<String, Object> buildRequestParams(String billNo) {
        // billNo is added only when non-null, so a null keyword lists all bills. Page size is
        // fixed at 15 and both paging values are sent as strings, while sortType is the integer 2.
        // pageNo is read at call time, so callers set it first: after a search for "AB 12" returns
        // one non-empty page, loadMoreBills sends billNo "AB12", pageNo "2" and pageSize "15".
        HashMap<String, Object> params = new HashMap<>();
        if (billNo != null) {
            params.put("billNo", billNo);
        }
        params.put("sortType", 2);

        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /*启动后的结果*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code returned by the launched screen, not on the request
        // code. Case 100 carries scanned text in the "data" extra, and case 1006 asks for a fresh
        // list.
        switch (resultCode) {
            case 100://扫码
                if (data != null) {
                    String code = data.getExtras().getString("data");
                    // Empty scan text shows a message and plays the alert sound without sending
                    // any request.
                    if (TextUtils.isEmpty(code)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                        break;
                    }
                    LogUtil.error("扫一扫返回数据 = ", code);
                    // A scanned code is treated as a bill-number search, so a single match opens
                    // that bill straight away.
                    loadBills(code, true);//通过二维码获取单据信息刷新列表
                }
                break;
            case 1006://刷新列表
                reloadBills();
                break;

            default:
                break;
        }
    }

    //--------------------------------------------- 请求 ---------------------------------------------
    @Override
    public void onDestroy() {
        // Closes any loading dialog still on screen before the activity is torn down.
        DialogUtil.dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * 下拉刷新
     *
     * @param searchKey
     * @param fromSearch 是否是搜索
     */
    public void loadBills(String searchKey, final boolean fromSearch) {
        // Every space is removed, so "AB 12 3" is sent as "AB123", and null stays null. With
        // fromSearch the cleaned text is written back into the search box and selected.
        final String searchText = searchKey == null ? null : searchKey.replaceAll(" ", "");
        if (fromSearch) {
            et_search.setText(searchText);
            et_search.selectAll();
        }
        DialogUtil.showLoadingDialog(this, "加载中...", true);
        // Each load starts again from page one and records the key that loadMoreBills will reuse.
        pageNo = 1;
        keyword = searchText;
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getValidDateStocktakingList",
                buildRequestParams(searchText), true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        LogUtil.logObject(TAG, response, "效期盘点单列表");
                        List<ExpiryStocktakingBillsModal> billsModals = ExpiryStocktakingBillsModal.getModalsFromJsonObject(response, "records", officeId);
                        // A null parse result is treated as no data: the list, pageNo and
                        // searchActive are left as they were and a warning is shown.
                        if (billsModals != null) {
                            // A non-empty page replaces the list and advances pageNo. An empty
                            // page clears the existing list in place and leaves pageNo at 1.
                            if (billsModals.size() > 0) {
                                bills = billsModals;
                                pageNo++;
                            } else {
                                bills.clear();
                            }
                            LoadingUtil.finishLoad(refreshLayout, bills.size(), loadingLayout, true);
                            refreshAdapter();
                            searchActive = !TextUtils.isEmpty(searchText);
                            if (fromSearch) {
                                int totalSize = bills.size();
                                // Only for searches: zero rows shows a dialog built from the
                                // search text and plays the sound, one row opens that bill at
                                // once, and two or more rows just stay in the list.
                                if (totalSize == 0) {
                                    DialogUtil.showConfirmDialog(ExpiryStocktakingActivity.this, "没有搜索到对应的单据", GoodsBarcodeUtils.buildScanMessage(searchText), "我知道了");
                                    SoundPlayer.getInstance().playDefault(ExpiryStocktakingActivity.this);
                                } else if (totalSize == 1) {//一个结果直接打开
                                    openBillDetail(bills.get(0), false);
                                }
                            }
                        } else {
                            DialogUtil.showWarningMessage("没有获取到数据");
                        }
                        refreshLayout.finishRefresh();
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the refresh indicator stops and the error is shown with a
                        // sound; pageNo has already been reset to 1 and the old rows stay on
                        // screen.
                        refreshLayout.finishRefresh();
                        DialogUtil.showErrorMessage(msg);
                        SoundPlayer.getInstance().playDefault(ExpiryStocktakingActivity.this);
                    }
                });
    }

    /**
     * 上拉加载更多
     */
    public void loadMoreBills() {
        // Sends the stored keyword and the current pageNo, so pulling up after a search continues
        // the same filtered results; no loading dialog is shown here.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getValidDateStocktakingList", buildRequestParams(keyword),
                true, new RequestHelper.ResultCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        LogUtil.logObject(TAG, response, "效期盘点单列表");
                        List<ExpiryStocktakingBillsModal> billsModals = ExpiryStocktakingBillsModal
                                .getModalsFromJsonObject(response, "records", officeId);
                        // A non-empty page is appended and pageNo advances. For example, 15 rows
                        // with pageNo 2 plus a page of 15 gives 30 rows and pageNo 3. A null or
                        // empty page ends paging with finishLoadMoreWithNoMoreData and leaves
                        // pageNo unchanged.
                        if (billsModals != null && billsModals.size() > 0) {
                            bills.addAll(billsModals);
                            pageNo++;
                            refreshAdapter();
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            DialogUtil.showMessage("没有更多数据了");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure stops the indicator without marking the end of the data, so
                        // the next pull-up asks for the same page again.
                        refreshLayout.finishLoadMore();
                        DialogUtil.showMessage(msg);
                        SoundPlayer.getInstance().playDefault(ExpiryStocktakingActivity.this);
                    }
                });
    }

    //--------------------------------------------- 监听 ---------------------------------------------
    @Override//手机返回键结束该Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit path as the on-screen return button instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开单据详情
     */
    public void openBillDetail(final ExpiryStocktakingBillsModal modal, final boolean fromSearch) {
        // Nothing happens when the bill or its billsId is null.
        if (modal != null && modal.billsId != null) {
            final String searchText = modal.billsId.replaceAll(" ", "");
            if (fromSearch) {
                et_search.setText(searchText);
                et_search.selectAll();
            }
            DialogUtil.showLoadingDialog(ExpiryStocktakingActivity.this, "加载中...", false);
            HashMap<String, Object> requestParams = new HashMap<>();
            // The detail request sends billsId with its spaces, while the search box gets the
            // space-stripped form.
            requestParams.put("billNo", modal.billsId);
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getValidDateStocktakingDetailList", requestParams,
                    true, new RequestHelper.ResultCallback() {

                        @Override
                        public void onSuccess(Object response) {
                            LogUtil.logObject(TAG, response, "效期盘点单详情");
                            List<ExpiryStocktakingGoodsModal> goodsList = ExpiryStocktakingGoodsModal
                                    .getModalsFromJsonArray((JsonArray) response, modal.billsId);
                            if (goodsList != null) {
                                // The goods are stored on the bill model, and each line's working
                                // quantity starts from its saved quantity. totalNumber is their
                                // sum: saved quantities 3, 0 and 5 give totalNumber 8.
                                modal.goodsList = goodsList;
                                int totalNumber = 0;
                                for (int i = 0, size = goodsList.size(); i < size; i++) {
                                    ExpiryStocktakingGoodsModal goodsModal = modal.goodsList.get(i);
                                    goodsModal.operateNum = goodsModal.billsOperateNum;//加载已经保存的商品数量
                                    totalNumber += goodsModal.operateNum;
                                }
                                modal.totalNumber = totalNumber;
                                // The bill goes to the operate screen only after its goods and
                                // total are filled in.
                                openOperateActivity(modal);
                            } else {
                                // A null parse result is reported as a bill number that was not
                                // found.
                                DialogUtil.showWarningMessage("没有找到该单据，请核对单据号");
                                SoundPlayer.getInstance().playDefault(ExpiryStocktakingActivity.this);
                            }
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String msg) {
                            DialogUtil.showErrorMessage(msg);
                            SoundPlayer.getInstance().playDefault(ExpiryStocktakingActivity.this);
                        }
                    });
        }
    }


    /*点击查看详情*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the adapter count before the item is cast to a bill
        // model. Tapped bills open with fromSearch false, so the search box is not changed.
        if (position < listView.getAdapter().getCount()) {
            openBillDetail((ExpiryStocktakingBillsModal) listView.getAdapter().getItem(position), false);
        }
    }

    /**
     * Used by the scan button, which is wired only outside offline mode.
     */
    public void requestCameraPermission() {
        checkPermissions(new String[]{"android.permission.CAMERA"});
    }

    @OnClick(ResourceIds.return_click)
    public void return_click() {
        finishWithAnim(8);
    }

}
