/*
 * Shows a paged list of operation records for one bill and picks the server endpoint and request
 * parameters from the menu type passed in the launching intent. onCreate reads the intent extras
 * into fields, and 40 ms later initAdapter builds the list adapter, wires pull-to-refresh and
 * load-more, and requests the first page. Both loaders send buildRequestParams() to
 * getRequestPath(). A first-page load replaces records and a next-page load appends to it, and any
 * success that returns items advances pageNo so the following request asks for the next page. The
 * back key and the return button both leave through return_click with result code 70.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.BillsOperateRecordGoodsAdapter;

import base.BaseActivity;

import ezy.ui.layout.LoadingLayout;

import http.RequestHelper;

import model.BillRecord;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.hc.nativeapp.R;

import app.util.DialogUtil;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceiveGoodsOperateRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView tv_navTitle;

    /**
     * Picks the endpoint and parameter set; only 1, 3 and 6 are handled, and any other value gives
     * an empty path with only the paging parameters.
     */
    public int mainMenuType;//功能类型
    public String billsId = "";//单据id
    public String billsType = "";//单据类型
    public int menuType;//功能类型
    /**
     * For menu types 1 and 3, the value 1 sends status "0" and 2 sends "1"; any other value sends
     * no status filter.
     */
    public int opearateRecordStatus;//操作记录状态


    public BillsOperateRecordGoodsAdapter adapter;
    /**
     * The list given to the adapter; loadFirstPage replaces it and loadNextPage appends to it.
     */
    public List<BillRecord> records = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by loadFirstPage and incremented after each non-empty page,
     * so once page 1 has loaded it holds 2 and load-more asks for page 2.
     */
    public int pageNo = 1;//商品的分页加载

    /**
     * Copies the three type fields into the adapter, so it must run after onCreate has read the
     * extras; the loading dialog it opens is closed by loadFirstPage's callbacks.
     */
    private void initAdapter() {
        adapter = new BillsOperateRecordGoodsAdapter(this);
        adapter.operateType = mainMenuType;
        adapter.variant = menuType;
        adapter.stockType = opearateRecordStatus;
        listView.setAdapter(adapter);
        initRefreshLayout();

        DialogUtil.showLoadingDialog(this, "加载中...", true);
        loadFirstPage();
    }

    private void initRefreshLayout() {
        LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadNextPage();
            }
        });
    }

    private void loadFirstPage() {

        // The reset must come before buildRequestParams() on the next line, because the parameters
        // read pageNo.
        pageNo = 1;
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, getRequestPath(), buildRequestParams(), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtil.logObject(tag, obj, "单据操作记录列表");
                // A null parse result leaves the list as it is and only shows a message, while an
                // empty but non-null result clears it.
                List<BillRecord> entities = BillRecord.parseList((JsonObject) obj, mainMenuType);
                if (entities != null) {
                    if (entities.size() > 0) {
                        // The parsed list object itself becomes records, so later loadNextPage
                        // calls append to this list.
                        records = entities;
                        pageNo++;
                    } else {
                        records.clear();
                    }
                    // Receives the current record count, which is 0 after clearing.
                    LoadingUtil.finishLoad(refreshLayout, records.size(), loadingLayout, true);
                    refreshAdapterData();
                } else {
                    DialogUtil.showSuccessMessage("没有获取到数据");
                }
                // Runs on every success path, the null-parse case included, so both the refresh
                // indicator and the dialog opened by initAdapter are closed.
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(error);
                SoundPlayer.getInstance().playDefault(ReceiveGoodsOperateRecordActivity.this);
            }
        });
    }

    /**
     * Sends the pageNo already advanced by the last successful load without changing it first.
     */
    private void loadNextPage() {
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, getRequestPath(), buildRequestParams(), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtil.logObject(tag, obj, "单据操作记录列表");
                List<BillRecord> items = BillRecord.parseList((JsonObject) obj, mainMenuType);
                // A null or empty page ends paging and leaves pageNo unchanged.
                if (items == null || items.size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    DialogUtil.showMessage("没有更多数据了");
                } else {
                    records.addAll(items);
                    pageNo++;
                    refreshAdapterData();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String error) {
                // pageNo is not advanced on failure, so the next load-more asks for the same page
                // again.
                refreshLayout.finishLoadMore();
                DialogUtil.showMessage(error);
            }
        });
    }

    /**
     * 构建请求参数
     */
    private HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Type 1 maps menuType 1, 2 and 3 to a receive type and sends an empty string for any
        // other value, then adds the bill id as asnId and the optional status.
        if (mainMenuType == 1) {
            if (menuType == 1) {
                params.put("receiveType", "rfReNormal");
            } else if (menuType == 2) {
                params.put("receiveType", "rfReFast");
            } else if (menuType == 3) {
                params.put("receiveType", "rfReDis");
            } else {
                params.put("receiveType", "");
            }
            // onCreate reads billsId with an empty-string default, so an empty id is still sent
            // here.
            if (billsId != null) {
                params.put("asnId", billsId);
            }
            if (opearateRecordStatus == 1) {
                params.put("receiveStatus", "0");
            } else if (opearateRecordStatus == 2) {
                params.put("receiveStatus", "1");
            }

        } else if (mainMenuType == 3) {

            if (billsId != null) {
                params.put("pickBillId", billsId);
            }
            // pickType is sent even when billsType is empty; unlike type 1, type 6 sends no status
            // filter at all.
            params.put("pickType", billsType);

            if (opearateRecordStatus == 1) {
                params.put("pickRecordStatus", "0");
            } else if (opearateRecordStatus == 2) {
                params.put("pickRecordStatus", "1");
            }
        } else if (mainMenuType == 6) {
            if (billsId != null) {
                params.put("reviewBillId", billsId);
            }
            params.put("reviewType", billsType);
        }
        // Paging values are sent as strings, so page 3 goes out as pageNo "3" with pageSize "15".
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    private String getRequestPath() {
        String path = "";
        // The path is relative to StoragePaths.testApiBaseUrl; an unknown type gives an empty path.
        if (mainMenuType == 1) {
            path = "wolfwms/servlet/rfReRecord";
        } else if (mainMenuType == 3) {
            path = "wolfwms/servlet/rfPickRecord";
        } else if (mainMenuType == 6) {
            path = "wolfwms/servlet/rfReviewPendingRecord";
        }
        return path;
    }

    private void refreshAdapterData() {
        // Passes the same records list object on each call.
        adapter.setItems(records);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error(tag, "resultCode = " + resultCode);
        if (resultCode == RESULT_OK && data != null) {
            data.getExtras();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiveoperaterecord);
        setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        ButterKnife.bind(this);
        // The footer is added here, before initAdapter calls setAdapter, because older Android
        // versions only accept footers before an adapter is set.
        View footerView = LayoutInflater.from(this).inflate(R.layout.loading_footer, null);
        listView.addFooterView(footerView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Without extras, or with keys missing, the int fields stay 0 and the strings stay "", so
        // no endpoint path is chosen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mainMenuType = extras.getInt("mainMenuType");
            menuType = extras.getInt("menuType");
            billsId = extras.getString("billsId", "");
            billsType = extras.getString("billsType", "");
            opearateRecordStatus = extras.getInt("opearateRecordStatus");
        }
        // Posted to the main thread's queue, so initAdapter runs after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAdapter();
            }
        }, 40);
    }

    @OnClick(R.id.return_click)
    public void return_click() {
        // Result code 70 reaches the calling activity's onActivityResult.
        setResult(70);
        finishWithAnimation(8);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < listView.getAdapter().getCount()) {
            onRecordItemClick((BillRecord) listView.getAdapter().getItem(position));
        }
    }

    public void onRecordItemClick(BillRecord record) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The method returns without calling super, so the default back handling is skipped
            // and only return_click's exit runs.
            case KeyEvent.KEYCODE_BACK: {
                return_click();
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
