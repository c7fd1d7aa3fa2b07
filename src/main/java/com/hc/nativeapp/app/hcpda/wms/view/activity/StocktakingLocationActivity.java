/*
 * Lists the storage locations of one stocktaking task, pages through them, filters them by a typed
 * or camera-scanned location code, and opens the counting screen for a chosen location. The task
 * comes in the intent extras; a delayed setupContent checks it, installs the adapter and
 * listeners, and loads page one. Every list request is built by buildQueryParams from the search
 * box text, which chooses between a paged query and a by-code query. Results returned from child
 * pages set updated, and finishPage reports that flag back to the caller.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.StocktakingLocationAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.StocktakeMaster;
import model.StocktakeLocation;

import com.google.gson.JsonObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseActivity;

import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class StocktakingLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    //View
    @BindView(ResourceIds.ll_filterView)
    LinearLayout ll_filterView;
    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(ResourceIds.listView)
    ListView listView;

    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.tv_subNavTitle)
    TextView tv_subNavTitle;
    @BindView(ResourceIds.btn_navRight)
    ImageView btn_navRight;
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;

    /**
     * Created in setupContent, so it stays null until the delayed setup has run.
     */
    public StocktakingLocationAdapter adapter;

    /**
     * 盘点任务单
     */
    public StocktakeMaster stocktakeMaster;
    /**
     * Read from the extras and passed unchanged to the operate page.
     */
    public int menuType;

    /**
     * StocktakeLocation items shown by the adapter; a full load replaces this list with the parsed
     * one, and load-more appends to it.
     */
    public List locations = new ArrayList<>();

    /**
     * Set when a child page reports a change; finishPage turns it into the isUpdateBills result.
     */
    public boolean updated = false;

    /**
     * Next page number to request; each full load resets it to 1, and it advances only after a
     * non-empty reply.
     */
    public int pageNo = 1;

    @OnClick(ResourceIds.btn_return)
    public void return_click() {
        finishPage(true);
    }

    @OnClick(ResourceIds.btn_navRight)
    public void btn_navRight() {

    }

    /**
     * Sets result 1006 with isUpdateBills only when something changed, so otherwise the caller
     * gets no result data. The finish flag picks the argument passed to closePage: 8 when true, 0
     * when false.
     */
    public void finishPage(boolean finish) {

        if(updated) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", updated);
            intent.putExtras(bundle);

            setResult(1006, intent);
        }

        if(finish) {
            closePage(8);
        } else {
            closePage(0);
        }
    }

    /**
     * The task reaches the next screen through a static field on StocktakingOperateActivity rather
     * than the intent, so it must be assigned before the page starts; only menuType goes in the
     * extras. A null task does nothing.
     */
    public void openOperatePage(StocktakeMaster goodsPallet) {
        if (goodsPallet == null)
            return;

        StocktakingOperateActivity.stocktakeMaster = goodsPallet;
        Intent intent = new Intent(this, StocktakingOperateActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("menuType", menuType);
        intent.putExtras(mBundle);
        startPageForResult(intent, 0, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.debug(TAG, "resultCode = " + resultCode);
        // Dispatch is on resultCode, not requestCode: 70 marks a change and closes this page
        // through finishPage(false), 1006 marks a change and reloads from page 1, and 100 carries
        // a scan result.
        switch (resultCode) {
            case 70:
                updated = true;
                finishPage(false);
                break;
            case 1006:
                updated = true;
                loadLocationList();
                break;

            case 100:// 通过摄像头扫描，获取到返回值
                if (data != null) {
                    String bar_code = data.getExtras().getString("data");
                    // An empty code stops here with a message and a sound, leaving the list as it
                    // was.
                    if (TextUtils.isEmpty(bar_code)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                        return;
                    }

                    LogUtil.debug("扫一扫返回数据 = ", bar_code);
                    // Load-more is switched off because the list will now show search results;
                    // searchLocation also puts the code in the search box, which removes the
                    // paging parameters from the query.
                    refreshLayout.setEnableLoadMore(false);
                    searchLocation(bar_code);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_stocktaking_location);
        setStatusBarColor(this, getResources().getColor(ColorRes.tab_color_wms));
        ButterKnife.bind(this);

        // In offline mode the scan button is hidden, so codes can only be typed; otherwise a tap
        // first goes through the camera permission check.
        if(!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }

        // Without extras, stocktakeMaster stays null and setupContent closes the page with a
        // warning.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            menuType = bundle.getInt("menuType");
            stocktakeMaster = (StocktakeMaster) bundle.getSerializable("dataModal");
        }

        tv_navTitle.setVisibility(View.VISIBLE);
        segmentControlView.setVisibility(View.GONE);
        tv_navTitle.setText("选择盘点储位");
        et_search.setHint(" 输入或扫描储位编号搜索");

        // setupContent runs 40 ms later through a Handler created here on the main thread, after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupContent();
            }
        }, 40);
    }

    /**
     * Everything that depends on stocktakeMaster is set up here; on the early return the adapter
     * and the refresh listeners are never installed.
     */
    private void setupContent() {

        if (stocktakeMaster == null) {
            DialogUtil.showWarningMessage("请先选择盘点任务单再进行操作");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;
        }

        tv_subNavTitle.setVisibility(View.VISIBLE);
        tv_subNavTitle.setText(stocktakeMaster.code);

        setupSearchWatcher();
        adapter = new StocktakingLocationAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setupRefreshAndLoading();

        loadLocationList();
    }

    private void setupRefreshAndLoading() {

        LoadingUtil.setupRefresh(this, refreshLayout, null, true, true);
        LoadingUtil.setLayoutState(loadingLayout, DrawableIds.img_empty, "暂无单据", true);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1, while load-more below continues from the
                // current pageNo.
                loadLocationList();
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreLocationList();
            }
        });
    }

    private void setupSearchWatcher() {
        //searchListener
        EditTextUtil.setupSearchAction(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {

                if (TextUtils.isEmpty(result)) { //搜索为空
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                } else {
                    // A non-empty query returns matches by locationCode with no paging, so
                    // pull-to-refresh and load-more are both switched off until the box is
                    // cleared.
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(false);
                }

                searchLocation(result);
            }
        });
    }

    /**
     * Example: an empty box with pageNo 1 gives pageSize "15" and pageNo "1"; a box holding A-01
     * gives locationCode A-01 and no paging keys. The task id and code are added only when a task
     * is set.
     */
    private HashMap<String, Object> buildQueryParams(String storageLocation) {
        HashMap<String, Object> params = new HashMap<>();

        if (stocktakeMaster != null) {
            params.put("stocktakeMasterId", stocktakeMaster.id);
            params.put("stocktakeMasterCode", stocktakeMaster.code);
        }

        String searchKey = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            params.put("pageSize", "15");
            params.put("pageNo", String.valueOf(pageNo));
        } else {
            params.put("locationCode", searchKey);
        }

        return params;
    }

    /**
     * 加载列表
     */
    private void loadLocationList() {
        // Reset before buildQueryParams runs, so a full load always asks for page 1, even after
        // several load-more calls.
        pageNo = 1;

        DialogUtil.showLoadingDialog(this, "加载中...", true);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                "wolfwms/servlet/rfCountLocationList",
                buildQueryParams(null),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(TAG, data, "储位列表");
                        // parseList reads the locationList member. A null result skips the UI
                        // update, but the code below still ends the refresh and dismisses the
                        // dialog.
                        List list = StocktakeLocation.parseList(data, "locationList");
                        if (list != null) {
                            if(list.size() > 0) {
                                // A non-empty page replaces the list and advances pageNo, for
                                // example from 1 to 2; an empty page clears the current list
                                // instead, so the empty state shows.
                                locations = list;
                                pageNo += 1;
                            } else {
                                locations.clear();
                            }

                            //根据数据刷新UI control
                            LoadingUtil.finishLoad(refreshLayout, locations.size(), loadingLayout, false);
                            refreshAdapter();
                        }

                        refreshLayout.finishRefresh();
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String result) {
                        refreshLayout.finishRefresh();
                        DialogUtil.dismissLoadingDialog();

                        DialogUtil.showMessage(result);
                        SoundPlayer.getInstance().playDefault(StocktakingLocationActivity.this);
                    }
                });
    }

    /**
     * 加载更多列表
     */
    private void loadMoreLocationList() {
        // pageNo is not reset here, so this request continues from the last successful load.
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                "wolfwms/servlet/rfCountLocationList",
                buildQueryParams(null),
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(TAG, data, "储位列表");
                        List list = StocktakeLocation.parseList(data, "locationList");
                        // Example: after the first page, pageNo is 2; a non-empty reply appends
                        // its rows and sets pageNo to 3, while an empty or unparsable reply leaves
                        // it at 2 and marks the end of the data.
                        if (list != null && list.size() > 0) {
                            locations.addAll(list);
                            pageNo += 1;

                            //根据数据刷新UI control
                            refreshAdapter();
                            refreshLayout.finishLoadMore();

                        } else {

                            refreshLayout.finishLoadMoreWithNoMoreData();
                            DialogUtil.showMessage("没有更多数据了");
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // On failure pageNo is unchanged, so the next load-more asks for the same
                        // page again.
                        refreshLayout.finishLoadMore();
                        DialogUtil.showMessage(result);
                    }
                });
    }

    private void refreshAdapter() {
        // Called after every change to locations so the adapter shows the current contents.
        adapter.setData(locations);
    }



    /**
     * Asks for camera permission through checkPermissions; the scanner is opened from
     * onPermissionsGranted once permission is granted.
     */
    public void requestCameraPermission(){
        final String CAMERA = android.Manifest.permission.CAMERA;
        String permissions[] = new String[]{CAMERA};
        checkPermissions(permissions);
    }

    @Override
    public void onPermissionsGranted() {
        ScanActivity.startForResult(this, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through return_click so the isUpdateBills result is set before the page
        // closes; super is not called, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return_click();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the adapter's count before the item is cast to
        // StocktakeLocation.
        if(position < listView.getAdapter().getCount()) {
            loadGoodsDetail((StocktakeLocation) listView.getAdapter().getItem(position));
        }
    }

    /**
     * 加载商品数据
     */
    public void loadGoodsDetail(StocktakeLocation location) {

        // Asks for the goods of one location within the task. The reply is parsed as a whole
        // StocktakeMaster, and if parsing succeeds the operate page opens with it.
        HashMap<String, Object> params = new HashMap<>();
        if (stocktakeMaster != null) {
            params.put("stocktakeMasterId", stocktakeMaster.id);
            params.put("stocktakeMasterCode", stocktakeMaster.code);
        }

        if (location != null) {
            params.put("locationCode", location.locationCode);
        }

        DialogUtil.showLoadingDialog(this, "加载中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                "wolfwms/servlet/rfcountGoodsList",
                params,
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(TAG, data, "盘点商品详情数据");
                        StocktakeMaster act = StocktakeMaster.parse((JsonObject) data);
                        if (act != null) {
                            DialogUtil.dismissLoadingDialog();
                            openOperatePage(act);
                        } else {
                            DialogUtil.showSuccessAndNotify(StocktakingLocationActivity.this, "获取盘点数据失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        DialogUtil.showMessage(result);
                        SoundPlayer.getInstance().playDefault(StocktakingLocationActivity.this);
                    }
                });
    }

    /**
     * Spaces are stripped and the code is written into the search box before loading, because
     * loadLocationList builds its query from the box text; selectAll lets the next scan or typed
     * entry replace it. A null code reloads using whatever the box already holds.
     */
    public void searchLocation(String searchCode) {

        if (searchCode != null) {
            searchCode = searchCode.replaceAll(" ", "");

            //searchView
            et_search.setText(searchCode);
            et_search.selectAll();
        }

        loadLocationList();
    }

}
