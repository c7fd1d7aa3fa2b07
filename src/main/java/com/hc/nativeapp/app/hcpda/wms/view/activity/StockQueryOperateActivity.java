/*
 * Lets a warehouse user look up stock in three modes: by location code, by goods barcode, or by
 * location plus barcode. Input comes from the two text fields or the camera scanner and passes
 * through onLocationCodeInput or onGoodsCodeInput. validateInput checks it, and btn_confirm sends
 * it to one of three endpoints chosen by queryMode. The chosen result is stored in locationData,
 * goodsData or compositeData, and refreshListData then redraws the header and fills the matching
 * adapter. queryMode is the shared switch read by the view, validation, query and input methods,
 * and a search needs initPage to have run first, because that call creates the adapters
 * refreshListData fills. Only location mode pages its results, with pageNo and hasMore tracking
 * how far loading has gone.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.StockQueryGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.StockQueryLocationAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.StockQueryProduceDateAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.CustomRefreshLayout;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import com.hc.nativeapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.GoodsDialogItem;
import model.GoodsGroup;
import model.LocationData;
import model.StockItem;

import app.dialog.TypedListDialog;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.LoadingOverlay;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import base.BaseActivity;

/**
 * 库存查询操作界面
 *
 */
public class StockQueryOperateActivity extends BaseActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(R.id.listView1)
    ListView listView1;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout refreshLayout;
    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;
    @BindView(R.id.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(R.id.tv_barCode)
    TextView tv_barCode;
    @BindView(R.id.ll_locationAndGoods)
    LinearLayout ll_locationAndGoods;
    @BindView(R.id.ll_storageLocationText)
    LinearLayout ll_storageLocationText;
    @BindView(R.id.tv_storageLocation)
    TextView tv_storageLocation;
    @BindView(R.id.tv_operateNum)
    TextView tv_operateNum;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;
    @BindView(R.id.tv_brandName)
    TextView tv_brandName;
    @BindView(R.id.tv_goodsCode)
    TextView tv_goodsCode;
    @BindView(R.id.ll_storageLocation)
    LinearLayout ll_storageLocation;
    @BindView(R.id.btn_storageLocation)
    ImageView btn_storageLocation;
    /**
     * Holds the location code that validateInput and btn_confirm read in modes 1 and 3.
     */
    @BindView(R.id.et_storageLocation)
    ClearEditText et_storageLocation;
    @BindView(R.id.tv_operateNum1)
    TextView tv_operateNum1;
    @BindView(R.id.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(R.id.ll_operateButton)
    LinearLayout ll_operateButton;
    /**
     * Holds the goods barcode that validateInput and btn_confirm read in modes 2 and 3.
     */
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.btn_scan)
    ImageView btn_scan;
    /**
     * Its segment indices 0, 1 and 2 map to queryMode 1, 2 and 3 in setupSegmentListener.
     */
    @BindView(R.id.segment_control_view)
    SegmentControlView segmentControlView;

    public StockQueryLocationAdapter locationAdapter; // 按商品查询适配器
    public StockQueryGoodsAdapter goodsAdapter; // 按储位查询适配器
    public StockQueryProduceDateAdapter produceDateAdapter; // 按复合码查询适配器

    /**
     * Starts at 1, so the page always opens in location mode, and initPage wires the paging
     * listeners for that mode.
     */
    public int queryMode = 1; // 查询模式（1 按储位，2 按商品，3 按复合码）

    public StockItem compositeData; // 复合码查询data
    public GoodsDialogItem goodsData; // 扫描的商品
    /**
     * Each result field is set only by a successful query in its own mode and is not cleared when
     * the mode changes, so switching back redraws the last result found in that mode.
     */
    public LocationData locationData; // 扫描的储位

    //是否更新了单据
    public boolean isUpdateBills = false;
    public String operateTitle = "";
    /**
     * Holds the page number for the next location-mode request; btn_confirm resets it to 1, and
     * each successful or non-empty page raises it by one.
     */
    public int pageNo = 1; //查询的页码
    /**
     * Copied from refreshLayout.hasMoreData() after location-mode loads and read by
     * refreshListData to decide whether load-more stays enabled.
     */
    public boolean hasMore = true; //当前页是否还有更多数据

   

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked by the StoragePaths.forceUpdate flag, so both layouts must contain
        // every view id bound above or ButterKnife.bind fails.
        this.setContentView(StoragePaths.forceUpdate ? R.layout.activity_stock_query_operate2 : R.layout.activity_stock_query_operate);
        BaseActivity.setStatusBarColor(this, this.getResources().getColor(R.color.theme_bg_color));
        ButterKnife.bind(this);

        // In offline mode the two camera buttons are hidden and get no listener, so location and
        // barcode can only be typed in.
        if (!StoragePaths.offlineMode) {
            btn_storageLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scanLocationWithPermission();
                }
            });
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scanBarcodeWithPermission();
                }
            });
        } else {
            // 隐藏摄像头入口
            btn_storageLocation.setVisibility(View.GONE);
            btn_scan.setVisibility(View.GONE);
        }

        // 设置软键盘的模式：SOFT_INPUT_ADJUST_PAN
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 使用Handler延迟初始化界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // initPage runs about 40 ms after onCreate returns, so the search listeners, the
                // segment listener and the adapters are not in place until then.
                initPage();
            }
        }, 40L);
    }


    /**
     * 更新操作栏布局和适配器
     */
    private void updateViewsByMode() {
        // Mode 1 shows the location header, the quantity row and the location input, and hides the
        // goods header and the barcode search.
        if (queryMode == 1) { // 按储位查询，显示数量，商品，储位
            ll_storageLocationText.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.GONE);
            ll_operateNum.setVisibility(View.VISIBLE);
            ll_storageLocation.setVisibility(View.VISIBLE);
            ll_searchGoods.setVisibility(View.GONE);

            // With no result yet, the whole info block is hidden and the location field cleared;
            // with a result, the field is refilled from it and selected, so the next scan or
            // keystroke replaces it.
            if (locationData == null) {//为空隐藏商品和储位信息显示
                ll_locationAndGoods.setVisibility(View.GONE);
                et_storageLocation.setText("");
            } else {//有数据
                ll_locationAndGoods.setVisibility(View.VISIBLE);
                tv_storageLocation.setText(locationData.locationCode);
                // formatQuantity combines the main quantity and the sub-quantity into the one
                // display string shown in the location header.
                tv_operateNum1.setText(GoodsBarcodeUtils.formatQuantity(locationData.quantity, locationData
                        .subQuantity));//实初始数量
                et_storageLocation.setText(locationData.locationCode);//储位
                et_storageLocation.selectAll();
            }
        } else if (queryMode == 2) { // 按商品查询，显示数量，商品，储位
            ll_storageLocationText.setVisibility(View.GONE);
            ll_goods.setVisibility(View.VISIBLE);
            ll_operateNum.setVisibility(View.GONE);
            ll_storageLocation.setVisibility(View.GONE);
            ll_searchGoods.setVisibility(View.VISIBLE);

            // Same rule as mode 1, but keyed on goodsData and the barcode field; the barcode is
            // written back and selected for quick replacement.
            if (goodsData == null) {//为空隐藏商品和储位信息显示
                ll_locationAndGoods.setVisibility(View.GONE);
                et_search.setText("");
            } else {//有数据
                ll_locationAndGoods.setVisibility(View.VISIBLE);
                tv_barCode.setText(goodsData.barCode);//商品条码
                tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(goodsData.quantity, goodsData.subQuantity));//实初始数量
                tv_goodsName.setText(goodsData.goodsName);
                tv_brandName.setText(goodsData.brandName);
                tv_goodsCode.setText(goodsData.goodsCode);
                et_search.setText(goodsData.barCode);
                et_search.selectAll();
            }
        } else if (queryMode == 3) { // 按复合码查询
            ll_storageLocationText.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.VISIBLE);
            ll_operateNum.setVisibility(View.GONE);
            ll_storageLocation.setVisibility(View.VISIBLE);
            ll_searchGoods.setVisibility(View.VISIBLE);

            // Both inputs are cleared when there is no composite result; with one, both are
            // refilled, but only the location field is selected.
            if (compositeData == null) {//为空隐藏商品和储位信息显示
                ll_locationAndGoods.setVisibility(View.GONE);
                et_storageLocation.setText("");
                et_search.setText("");
            } else {//有数据
                ll_locationAndGoods.setVisibility(View.VISIBLE);
                tv_storageLocation.setText(compositeData.locationCode);
                tv_barCode.setText(compositeData.barCode);
                tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(compositeData.quantity, compositeData.subQuantity));//实初始数量
                tv_goodsName.setText(compositeData.goodsName);
                tv_brandName.setText(compositeData.brandName);
                tv_goodsCode.setText(compositeData.goodsCode);
                et_storageLocation.setText(compositeData.locationCode);//储位
                et_storageLocation.selectAll();
                et_search.setText(compositeData.barCode);
            }
        }

        // 根据模式聚焦对应输入框
        focusInput();
    }

    /**
     * 设置分段控制器监听
     */
    private void setupSegmentListener() {
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Any index other than 0, 1 or 2 leaves queryMode unchanged, but the adapter is
                // still rebound and the page redrawn.
                if (index == 0) {
                    queryMode = 1;
                } else if (index == 1) {
                    queryMode = 2;
                } else if (index == 2) {
                    queryMode = 3;
                }
                // 切换模式
                updateListAdapter();
                // This runs after updateListAdapter, so the data goes into the adapter and list
                // view that belong to the new mode.
                refreshListData();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initPage() {
        // Used in the exit prompt built by return_click.
        operateTitle = "库存查询";
        // 初始化搜索监听器
        setupSearchListeners();

        // 初始化分段控制器监听
        setupSegmentListener();

        // The pull and load-more listeners are wired only here; switching into location mode later
        // relies on this one setup.
        if (queryMode == 1) {
            initRefreshLayout(true);
        }

        // 初始化列表适配器
        updateListAdapter();

        // 设置ExpandableListView不显示默认的指示器
        listView.setGroupIndicator(null);

        // 初始化数据
        refreshListData();

        // These run after refreshListData, which enables refresh in location mode, so both
        // gestures start disabled until a successful location query in btn_confirm turns them on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // When dataCopy is set, the two header labels get a click action; the text argument is
        // read here, once, during setup.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(this, tv_storageLocation, tv_storageLocation.getText().toString());
            GoodsBarcodeUtils.bindClickAction(this, tv_barCode, tv_barCode.getText().toString());
        }
    }

    /**
     * 设置搜索监听器
     */
    private void setupSearchListeners() {
        // 储位搜索
        EditTextUtil.bindSearch(this, et_storageLocation, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String query) {
                // Typed searches go through the same handler as camera scans, so space stripping
                // and the auto-query rules match for both.
                onLocationCodeInput(query);
            }
        });

        // 商品条码搜索
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String query) {
                onGoodsCodeInput(query);
            }
        });
    }

    /**
     * 按储位查询（加载下一页）
     */
    private void queryInventory() {
        //校验
        if (!validateInput()) {
            return;
        }

        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);

        // 创建请求参数
        HashMap<String, Object> paramMap = new HashMap<>();
        // Only location mode builds parameters and a URL here; the method is reached from the
        // load-more listener that initRefreshLayout installs for that mode.
        String operationUrl = "";

        // 根据不同模式构建不同的查询参数
        if (queryMode == 1) {// 按储位查询
            paramMap.put("locationCode", et_storageLocation.getText().toString());
            // pageNo is the next page to fetch: after btn_confirm loads page 1 it holds 2, and
            // each non-empty page below raises it again, so the next requests ask for 2, then 3.
            paramMap.put("pageNo", pageNo);
            // The page size goes as the string "15", while pageNo goes as an int.
            paramMap.put("pageSize", "15");
            operationUrl = "wolfwms/servlet/rfInventoryQueryLocation";
        }

        // 实现网络请求
        DialogUtil.showLoadingDialog(this, "查询中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, operationUrl, paramMap, true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        LogUtil.logObject(logTag, object, "库存查询返回数据");
                        boolean isOK = false;
                        if (queryMode == 1) {// 按储位查询
                            // A parsed page is appended to the existing locationData.goodsGroups
                            // rather than replacing it, so the list grows page by page; the
                            // load-more guard makes sure locationData is set first.
                            LocationData locationData1 = LocationData.parse((JsonObject) object);
                            if (locationData1 != null) {//有搜索到数据
                                // isOK turns true whenever parsing yields an object, even one that
                                // holds no groups.
                                isOK = true;
                                //刷新数据
                                if (locationData1.goodsGroups != null) {
                                    locationData.goodsGroups.addAll(locationData1.goodsGroups);
                                }
                            }
                            // Read before this page's finish call below, so it holds the layout's
                            // flag as it was when the page arrived.
                            hasMore = refreshLayout.hasMoreData(); //获取当前页是否还有更多数据
                            // An empty or missing group list ends paging: pageNo stays where it
                            // is, and the layout is told no more data remains.
                            if (locationData1 != null && locationData1.goodsGroups != null && locationData1.goodsGroups.size() > 0) {//搜索到库存数据
                                //页码+1
                                pageNo++;
                                LogUtil.debug("页数", "PageNo:" + pageNo);
                                refreshLayout.finishLoadMore();
                            } else { //无可加载的数据
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                DialogUtil.showMessage("没有更多数据了");
                            }
                        }

                        // A failed parse gives the not-found prompt; otherwise the alert sound
                        // plays, even for an empty page that already showed the no-more-data
                        // message.
                        if (!isOK) {
                            DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "没有搜索到库存数据");
                        } else {
                            // 提示音
                            SoundPlayer.getInstance().playAlert(StockQueryOperateActivity.this);
                        }

                        // 刷新数据
                        refreshListData();
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // pageNo and the list are left untouched on failure, so pulling up again
                        // retries the same page.
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(errorMessage);
                        refreshLayout.finishLoadMore();
                        // 提示音(默认提示音）
                        SoundPlayer.getInstance().playDefault(StockQueryOperateActivity.this);
                        focusInput();
                    }
                });

    }

    /**
     * 根据当前模式聚焦对应输入框
     */
    private void focusInput() {
        // Modes 1 and 3 both start at the location field; mode 3 moves on to the barcode field
        // only after a location is entered in onLocationCodeInput.
        if (queryMode == 1) { // 按储位查询，聚焦储位输入框
            EditTextUtil.requestFocusDelayed(et_storageLocation);
        } else if (queryMode == 2) { // 按商品查询，聚焦商品条码输入框
            EditTextUtil.requestFocusDelayed(et_search);
        } else if (queryMode == 3) { // 按复合码查询，聚焦储位输入框
            EditTextUtil.requestFocusDelayed(et_storageLocation);
        }
    }


    /**
     * 切换listView数据
     */
    private void refreshListData() {
        //更新布局
        updateViewsByMode();

        // updateViewsByMode has already redrawn the header; each branch now sets the gesture flags
        // and gives the list the current mode's data, or an empty list when nothing has been
        // found.
        if (queryMode == 1) { // 按储位查询
            refreshLayout.setEnableRefresh(true);
            // Load-more follows hasMore, so once a location query runs out of pages the gesture
            // stays off until a later load changes hasMore.
            refreshLayout.setEnableLoadMore(hasMore);
            if (locationData != null) {
                // The groups are set before expanding, because expandAllGroups is given the size
                // of this same list.
                goodsAdapter.setGroups(locationData.goodsGroups);
                // 展开所有分组
                expandAllGroups(listView, locationData.goodsGroups.size());
            } else {
                goodsAdapter.setGroups(new ArrayList<GoodsGroup>());
            }
        } else if (queryMode == 2) { // 按商品查询
            // Goods and composite results come back whole, so both pull gestures are turned off in
            // these modes.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            if (goodsData != null) {
                locationAdapter.setGroups(goodsData.locationGroups);
                // 展开所有分组
                expandAllGroups(listView, goodsData.locationGroups.size());
            } else {
                locationAdapter.setGroups(new ArrayList<>());
            }
        } else if (queryMode == 3) { // 按复合码查询
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            if (compositeData != null) {
                // Composite results go to the flat list of production dates, which has no groups
                // to expand.
                produceDateAdapter.setItems(compositeData.produceDateList);
            } else {
                produceDateAdapter.setItems(new ArrayList<>());
            }
        }
    }

    /**
     * 校验输入
     */
    public boolean validateInput() {
        // Each failed check focuses the field concerned, shows a prompt and returns false, without
        // sending any request.
        if (queryMode == 1) { // 按储位查询
            if (TextUtils.isEmpty(et_storageLocation.getText().toString())) {
                EditTextUtil.requestFocusDelayed(et_storageLocation);
                DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "请输入储位编号进行搜索");
                return false;
            }
        } else if (queryMode == 2) { // 按商品查询
            String barcode = et_search.getText().toString();

            // 条码非空校验
            if (TextUtils.isEmpty(barcode)) {
                EditTextUtil.requestFocusDelayed(et_search);
                DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "请输入商品条码进行搜索");
                return false;
            }
            // The length check runs only after the empty check; for example, if minBarCodeLength
            // were 6, a five-character entry fails here and a six-character one passes.
            if (barcode.length() < StoragePaths.minBarCodeLength) {
                EditTextUtil.requestFocusDelayed(et_search);
                DialogUtil.showSuccessMessage("条码至少输入" + StoragePaths.minBarCodeLength + "个字符");
                return false;
            }
        } else if (queryMode == 3) { // 按复合码查询
            // 储位非空校验
            if (TextUtils.isEmpty(et_storageLocation.getText().toString())) {
                EditTextUtil.requestFocusDelayed(et_storageLocation);
                DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "请输入储位编号进行搜索");
                return false;
            }
            String barcode = et_search.getText().toString();
            if (TextUtils.isEmpty(barcode)) {
                EditTextUtil.requestFocusDelayed(et_search);
                DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "请输入商品条码进行搜索");
                return false;
            }

            // 条码长度校验
            if (barcode.length() < StoragePaths.minBarCodeLength) {
                EditTextUtil.requestFocusDelayed(et_search);
                DialogUtil.showSuccessMessage("条码至少输入" + StoragePaths.minBarCodeLength + "个字符");
                return false;
            }
        }
        // Any queryMode outside 1 to 3 passes without checks.
        return true;
    }


    /**
     * 调用扫描
     * requestCode 扫描请求码
     */
    @Override
    public void startScan(int requestCode) {
        // Opens the camera scanner for a result tagged with requestCode.
        ScanActivity.startForResult(StockQueryOperateActivity.this, requestCode);
    }

    /**
     * 申请相机权限后调用摄像头（储位）
     */
    public void scanLocationWithPermission() {
        // Request code 100 marks a location scan; scanBarcodeWithPermission uses 121 for a barcode scan.
        checkPermissions(new String[]{"android.permission.CAMERA"}, 100);
    }

    /**
     * 申请相机权限后调用摄像头（商品条码）
     */
    public void scanBarcodeWithPermission() {
        checkPermissions(new String[]{"android.permission.CAMERA"}, 121);

    }

    /**
     * 查询
     */
    @OnClick
    public void btn_confirm() {
        //检验
        if (!validateInput()) {
            return;
        }

        // The content views are passed with false to LoadingOverlay before the request goes out.
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);

        // 创建请求参数
        HashMap<String, Object> paramMap = new HashMap<>();
        String operationUrl = "";

        // 根据不同模式构建不同的查询参数
        if (queryMode == 1) { // 按储位查询
            // A fresh location query always restarts at page 1; on success pageNo becomes 2, so
            // the first load-more asks for page 2.
            pageNo = 1;
            paramMap.put("locationCode", et_storageLocation.getText().toString());
            paramMap.put("pageNo", pageNo);
            paramMap.put("pageSize", "15");
            operationUrl = "wolfwms/servlet/rfInventoryQueryLocation";
        } else if (queryMode == 2) { // 按商品查询
            // Goods mode sends only the barcode; composite mode sends both the location and the
            // barcode to its own endpoint.
            paramMap.put("goodsBarcode", et_search.getText().toString());
            operationUrl = "wolfwms/servlet/rfInventoryQueryGoods";
        } else if (queryMode == 3) { // 按复合码查询
            paramMap.put("locationCode", et_storageLocation.getText().toString());
            paramMap.put("goodsBarcode", et_search.getText().toString());
            operationUrl = "wolfwms/servlet/rfInventoryQueryComposite";
        }

        // 实现网络请求
        DialogUtil.showLoadingDialog(this, "查询中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, operationUrl, paramMap, true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        JsonObject json = (JsonObject) object;
                        LogUtil.logObject(logTag, object, "库存查询返回数据");
                        if (queryMode == 1) { // 按储位查询
                            // A location query turns on both gestures, which initPage left off.
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.setEnableRefresh(true);
                            //页码+1
                            pageNo++;
                            LogUtil.debug("页数", "PageNo:" + pageNo);
                            // Unlike a load-more page, a fresh query replaces locationData
                            // outright, so earlier pages are dropped.
                            LocationData locationData1 = LocationData.parse(json);
                            if (locationData1 != null) {//有搜索到数据
                                // 提示音
                                SoundPlayer.getInstance().playAlert(StockQueryOperateActivity.this);
                                // 刷新数据
                                locationData = locationData1;
                                refreshListData();
                            } else {
                                DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "没有搜索到库存数据");
                            }
                            hasMore = refreshLayout.hasMoreData(); //获取当前页是否还有更多数据
                            // Ends a pull-to-refresh if one started this call through the refresh
                            // listener.
                            refreshLayout.finishRefresh();
                        } else if (queryMode == 2) { // 按商品查询
                            // The response's goodsList array is parsed into goods entries; a null
                            // or empty list counts as not found.
                            final List<GoodsDialogItem> items = GoodsDialogItem.parseList(json, "goodsList");//解析数据
                            if (items != null && items.size() > 0) {//搜索到库存数据

                                // 提示音
                                SoundPlayer.getInstance().playAlert(StockQueryOperateActivity.this);

                                // One match is shown at once; several open a picker, and goodsData
                                // changes only when the user picks a row inside the list.
                                if (items.size() == 1) {//只有一条数据
                                    goodsData = items.get(0);
                                    refreshListData();
                                } else {//有多条数据 需要选择商品
                                    // 弹出选择对话框处理
                                    EditTextUtil.requestFocusDelayed(et_search);//搜索框获取焦点
                                    TypedListDialog dialog = new TypedListDialog<GoodsDialogItem>(
                                            StockQueryOperateActivity.this,
                                            R.style.DialogTheme,
                                            92,
                                            items,
                                            AppSession.getInstance().settings.maxMatchGoodsNum
                                    );
                                    dialog.setTitleText("该条码找到多个结果，请选择要查询的商品");
                                    dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                        @Override
                                        public void onItemPicked(int position) {
                                            // The position is checked against the list size before
                                            // a row is read.
                                            if (position < items.size()) {
                                                goodsData = items.get(position);
                                                refreshListData();
                                            }
                                        }
                                    });

                                    dialog.show();
                                }
                            } else {
                                EditTextUtil.requestFocusDelayed(et_search);
                                DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "没有搜索到库存数据");
                            }
                        } else if (queryMode == 3) { // 按复合码查询
                            // Composite mode follows the same pattern as goods mode, but parses
                            // stock items and stores the pick in compositeData.
                            final List<StockItem> items = StockItem.parseList(json, "goodsList");//解析数据
                            if (items != null && items.size() > 0) {//搜索到库存数据

                                // 提示音
                                SoundPlayer.getInstance().playAlert(StockQueryOperateActivity.this);

                                if (items.size() == 1) {//只有一条数据
                                    compositeData = items.get(0);
                                    refreshListData();
                                } else {//有多条数据 需要选择商品
                                    // 弹出选择对话框处理
                                    EditTextUtil.requestFocusDelayed(et_search);//搜索框获取焦点
                                    TypedListDialog dialog = new TypedListDialog<StockItem>(
                                            StockQueryOperateActivity.this,
                                            R.style.DialogTheme,
                                            93,
                                            items,
                                            AppSession.getInstance().settings.maxMatchGoodsNum
                                    );
                                    dialog.setTitleText("该条码找到多个结果，请选择要查询的商品");
                                    dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                        @Override
                                        public void onItemPicked(int position) {
                                            if (position < items.size()) {
                                                compositeData = items.get(position);
                                                refreshListData();
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                EditTextUtil.requestFocusDelayed(et_search);
                                DialogUtil.showSuccessAndNotify(StockQueryOperateActivity.this, "没有搜索到库存数据");
                            }
                        }
                        // Runs after whichever branch above, including when a picker was opened
                        // and is still waiting for a choice.
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(errorMessage);
                        // Earlier results stay in place on failure; finishRefresh ends any pull
                        // gesture and focus returns to the mode's input field.
                        refreshLayout.finishRefresh();
                        // 提示音(默认提示音）
                        SoundPlayer.getInstance().playDefault(StockQueryOperateActivity.this);
                        focusInput();
                    }
                });
    }


    /**
     * 返回上个界面，并结束当前activity
     */
    public void finishWithResult() {
       // A result intent carrying isUpdateBills, with code 1006, is set only when the flag is
       // true; otherwise the page closes with no result set.
       if (isUpdateBills) {//有更新返回，通知刷新列表
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", isUpdateBills);
            intent.putExtras(bundle);
            this.setResult(1006, intent);
        }
        closePage(8);
    }

    /**
     * activity之间的数据传递
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error(logTag, "resultCode = " + resultCode);
        // The scan result is routed by these two codes: 100 goes to the location field and 121 to
        // the barcode field. They must stay in step with the codes used in scanLocationWithPermission and scanBarcodeWithPermission.
        if (resultCode == 100
                || resultCode == 121) {
            // A null intent is ignored with no prompt.
            if (data != null) {
                //扫一扫返回
                String barcode = data.getExtras().getString("data");

                // An empty scan string gives a message and the default sound, and neither field is
                // touched.
                if (TextUtils.isEmpty(barcode)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    // 提示音
                    SoundPlayer.getInstance().playDefault(StockQueryOperateActivity.this);
                } else {
                    LogUtil.error("扫一扫返回数据 = ", barcode);
                    // 根据扫码类型处理
                    if (resultCode == 100) { // 储位扫码
                        // Scan results use the same handlers as typed input, so a location scan in
                        // mode 1 or a barcode scan in modes 2 and 3 runs the query at once.
                        onLocationCodeInput(barcode);
                    } else {
                        onGoodsCodeInput(barcode);
                    }
                }
            }
        }
    }

    /**
     * 配置给ListView绑定不同的适配器
     */
    private void updateListAdapter() {
        // Each adapter is created on first use and then reused; modes 1 and 2 share the expandable
        // list inside refreshLayout, while mode 3 hides that layout and uses the plain listView1.
        if (queryMode == 1) { // 按储位查询适配器
            refreshLayout.setVisibility(View.VISIBLE);
            listView1.setVisibility(View.GONE);
            if (goodsAdapter == null) {
                goodsAdapter = new StockQueryGoodsAdapter(this);
            }
            listView.setAdapter(goodsAdapter);
        } else if (queryMode == 2) { // 按商品查询适配器
            refreshLayout.setVisibility(View.VISIBLE);
            listView1.setVisibility(View.GONE);
            if (locationAdapter == null) {
                locationAdapter = new StockQueryLocationAdapter(this);
            }
            listView.setAdapter(locationAdapter);
        } else if (queryMode == 3) { // 按复合码查询适配器
            refreshLayout.setVisibility(View.GONE);
            listView1.setVisibility(View.VISIBLE);
            if (produceDateAdapter == null) {
                produceDateAdapter = new StockQueryProduceDateAdapter(this);
            }
            listView1.setAdapter(produceDateAdapter);
        }
    }

    /**
     * 展开所有分组
     */
    private void expandAllGroups(ExpandableListView listView, int groupCount) {
        // Expands groups 0 to groupCount minus one; for a count of 3, groups 0, 1 and 2 open, so
        // the count must match the adapter's current group list.
        LogUtil.error(logTag, "listView.count = " + groupCount);
        // 展开所有分组
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 监听物理返回键触发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the exit prompt, and super is not called for that key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化下拉刷新组件
     */
    public final void initRefreshLayout(final boolean enableLoadMore) {
        // The enableLoadMore flag is passed for both of the last two arguments.
        LoadingUtil.setupRefresh(this,
                refreshLayout,
                null,
                enableLoadMore,
                enableLoadMore);
        //设置下拉刷新事件监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns btn_confirm only when a location result exists and the
                // input is valid; otherwise the gesture is ended at once so the spinner stops.
                if (locationData == null || !validateInput()) {//没有数据则无需刷新
                    refreshlayout.finishRefresh();
                    return;
                }
                // 重新加载
                btn_confirm();
            }
        });
        //设置加载更多事件监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {

                // Load-more uses queryInventory, which appends the next page to the same
                // locationData.
                if (locationData == null || !validateInput()) {//没有数据则无需加载
                    refreshlayout.finishLoadMore();
                    return;
                }
                //加载分页
                queryInventory();
            }
        });
    }

    /**
     * 退出当前操作
     */
    @OnClick
    public void return_click() {
        // 调用确认对话框
        DialogUtil.showEditDialog(this, "温馨提示",
                "确认退出" + operateTitle + "操作吗？",
                "确认退出", "取消", true, false,
                new DialogUtil.ConfirmListener() {
                    // Only onCancel calls finishWithResult; onConfirm does nothing.
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        finishWithResult();
                    }
                });
    }

    /**
     * 处理储位输入
     *
     * @param code 储位编号
     */
    public void onLocationCodeInput(String code) {
        // Empty input is ignored, and focus is not moved.
        if (!TextUtils.isEmpty(code)) {
            // 去除所有空格
            code = code.replaceAll(" ", "");
            // All spaces are stripped before the field is set, so " A 01 " becomes "A01".
            et_storageLocation.setText(code);
            et_storageLocation.selectAll();

            // 根据当前模式处理
            if (queryMode == 1) { // 按储位查询，扫码后自动查询
                // In location mode the query runs at once; in composite mode focus moves on to the
                // barcode; in goods mode the value is only stored in the hidden field.
                btn_confirm();
            } else if (queryMode == 3) { // 按复合码查询，扫码后跳转聚焦商品条码输入框
                EditTextUtil.requestFocusDelayed(et_search);
            }
        }
    }

    /**
     * 处理商品编号或条码输入
     *
     * @param code 商品编号或条码
     */
    public void onGoodsCodeInput(String code) {
        // Empty input just returns focus to the barcode field.
        if (TextUtils.isEmpty(code)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // 12位条码补一位0
        if (StoragePaths.scanAutoAddZero) {
            // With scanAutoAddZero on, a 12-character code gets a leading 0, so "123456789012"
            // becomes "0123456789012"; the length is checked before spaces are stripped, so spaces
            // count toward the 12.
            if (code.length() == 12) {
                code = "0" + code;
            }
        }

        // 去除所有空格
        code = code.replaceAll(" ", "");
        et_search.setText(code);
        et_search.selectAll();

        // 根据当前模式处理
        if (queryMode == 2) { // 按商品查询，扫码后自动查询
            // Modes 2 and 3 both query straight away; in mode 3 validateInput still requires the
            // location, so a barcode entered first brings up the location prompt.
            btn_confirm();
        } else if (queryMode == 3) { // 按复合码查询，扫码后自动查询
            btn_confirm();
        }
    }
}
