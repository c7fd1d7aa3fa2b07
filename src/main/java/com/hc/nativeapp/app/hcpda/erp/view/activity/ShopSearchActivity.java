/*
 * Shows a searchable picker of departments, shops, warehouses, suppliers or order departments,
 * chosen by the integer searchType from the launching intent, and hands the tapped item back to
 * the caller. onCreate copies the intent options into fields, and initList then sets the title and
 * hint and fills dataList in one of three ways: the user's single office, a list cached in
 * AppSession, or a deferred loadData call. loadData sends one server request per type, trims the
 * parsed response, replaces dataList and, for some types, stores it back into AppSession. The
 * search box filters dataList into a separate list for display, and onItemClick returns the chosen
 * entry with result code 1000. dataList is shared by all of these steps and can be the very list
 * object held by the session.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ShopSearchAdapter;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import com.hc.nativeapp.R;

import app.model.GoodsCategory;
import app.model.StoreInfo;
import app.model.SupplierParser;
import app.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.LoadingUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonArray;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseActivity;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Registered as the list's item click listener in initList, so a tap on any row comes back to
 * onItemClick.
 */
public class ShopSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.ll_filterView)
    LinearLayout ll_filterView;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Shows either the whole dataList or a keyword-filtered copy of it; created in initList, so it
     * is null until that deferred call has run.
     */
    public ShopSearchAdapter adapter;
    /**
     * The source list for the adapter and for every filter. It is reassigned to each non-empty
     * response or cache, so any change made through it, such as clear(), also affects a session
     * list it may share.
     */
    public List dataList = new ArrayList();
    /**
     * Every one of these is overwritten from the extras when a bundle is present, so a missing
     * selectedId becomes null rather than staying "". The extraKey/extraValue pairs are copied
     * verbatim into request parameters.
     */
    public String selectedId = "", customDataType, customDeptType, extraKey, extraValue, extraKey2, extraValue2, channel;
    /**
     * The values handled are 0 (permitted departments), 1 (offices), 5 (shops), 2 (warehouses), 3
     * (return warehouses), 4 (manufacturers or suppliers) and 6 (order departments); any other
     * value gives an empty page with no request.
     */
    public int searchType;
    /**
     * Without extras these defaults stand; showLeagueShop is the one flag that starts true, and
     * the bundle lookup below keeps that same default.
     */
    public boolean filterWms, searchAll = false, alwaysReload = false, showLeagueShop = true, onlyShowReturnStore = false, onlyShowDistributionStore = false, onlyShowDistributionStoreAndShop = false, filterSupplier = false;
    /**
     * Not used here except to be echoed back in the result bundle.
     */
    public String requestCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopsearch);
        BaseActivity.setStatusBarColor(this, getResources().getColor(R.color.assess_title));
        ButterKnife.bind(this);
        // With no extras, searchType stays 0 and the department branch is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestCode = bundle.getString("requestCode");
            selectedId = bundle.getString("selectedId");
            searchType = bundle.getInt("shopSearchType");
            searchAll = bundle.getBoolean("isSearchAll");
            alwaysReload = bundle.getBoolean("alwaysReload");
            onlyShowReturnStore = bundle.getBoolean("isOnlyShowReturnStore");
            onlyShowDistributionStore = bundle.getBoolean("isOnlyShowDistributionStore");
            onlyShowDistributionStoreAndShop = bundle.getBoolean("isOnlyShowDistributionStoreAndShop");
            showLeagueShop = bundle.getBoolean("isShowLeaguelShop", true);
            filterWms = bundle.getBoolean("isFilterWMS");
            filterSupplier = bundle.getBoolean("isFilterSupplier");
            customDataType = bundle.getString("customDataType");
            customDeptType = bundle.getString("customDeptType");
            extraKey = bundle.getString("extraKey");
            extraValue = bundle.getString("extraValue");
            extraKey2 = bundle.getString("extraKey2");
            extraValue2 = bundle.getString("extraValue2");
            channel = bundle.getString("channel");
        }
        // initList runs on the main looper after onCreate returns, not inside it; it needs the
        // views that ButterKnife.bind has already set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initList();
            }
        }, 40);
    }

    /**
     * Order matters: the adapter and listeners are set before dataList is chosen, and the closing
     * finishLoad and setItems use dataList as it stands at the end. For example, searchType 2 with
     * a cached storeList of 12 entries and alwaysReload off sets dataList to that list, reports 12
     * and sends no request.
     */
    private void initList() {
        adapter = new ShopSearchAdapter(this);
        adapter.mode = searchType;
        adapter.selectedKey = selectedId;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        initRefreshLayout();
        initSearchBox();

        // The title follows customDeptType: null or empty gives departments, "shop" gives shops,
        // "store" gives warehouses; any other value leaves the layout's own title and hint.
        if (searchType == 0) {
            if (TextUtils.isEmpty(customDeptType)) {
                tv_navTitle.setText("部门列表");
                et_search.setHint(" 输入部门名称或编码搜索");
            } else {
                if (customDeptType.contentEquals("shop")) {
                    tv_navTitle.setText("门店列表");
                    et_search.setHint(" 输入门店名称或编码搜索");
                } else if (customDeptType.contentEquals("store")) {
                    tv_navTitle.setText("仓库列表");
                    et_search.setHint(" 输入仓库名称或编码搜索");
                }
            }
            UserInfo userInfo = AppSession.getInstance().userInfo;
            if (userInfo != null) {
                // A user who has an office, when searchAll is off, sees only that office: refresh
                // is disabled and no request is made. With no session user nothing is added and
                // the list stays empty.
                if (!searchAll && userInfo.hasOffice()) {
                    dataList.add(userInfo.office);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    // Posted rather than called, so initList finishes first and the finishLoad at
                    // its end reports the current size, 0, before the request starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShopSearchActivity.this.loadData();
                        }
                    }, 10);
                }
            }
        } else if (searchType == 1 || searchType == 5) {
            if (searchType == 5) {
                tv_navTitle.setText("门店列表");
                et_search.setHint(" 输入门店名称或编码搜索");
            } else {
                tv_navTitle.setText("部门列表");
                et_search.setHint(" 输入部门名称或编码搜索");
            }
            UserInfo userInfo = AppSession.getInstance().userInfo;
            if (userInfo != null) {
                if (!searchAll && userInfo.hasOffice()) {
                    dataList.add(userInfo.office);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    List cache;
                    // A non-empty session cache is reused unless alwaysReload is set. dataList
                    // then refers to the same list object as AppSession, not a copy. Offices and
                    // shops have their own slots.
                    cache = searchType == 1 ? AppSession.getInstance().officeList : AppSession.getInstance().shopList;
                    if (!alwaysReload && cache != null && cache.size() > 0) {
                        dataList = cache;
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ShopSearchActivity.this.loadData();
                            }
                        }, 10);
                    }
                }
            }
        } else if (searchType == 2 || searchType == 3) {
            tv_navTitle.setText("仓库列表");
            et_search.setHint(" 输入仓库名称或编号搜索");
            // Return warehouses (type 3) and ordinary warehouses (type 2) use separate cache
            // slots, so one never shows the other's list.
            List cache;
            if (searchType == 3) {
                cache = AppSession.getInstance().returnStoreList;
            } else {
                cache = AppSession.getInstance().storeList;
            }
            if (!alwaysReload && cache != null && cache.size() > 0) {
                dataList = cache;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShopSearchActivity.this.loadData();
                    }
                }, 10);
            }
        } else if (searchType == 4) {
            tv_navTitle.setText("厂家列表");
            et_search.setHint(" 输入厂家名称或编号搜索");
            // filterSupplier changes only the title and hint; loadData sends the same supplier
            // request either way. This type has no cache and always loads.
            if (filterSupplier) {
                tv_navTitle.setText("供应商列表");
                et_search.setHint(" 输入供应商名称或编号搜索");
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShopSearchActivity.this.loadData();
                }
            }, 10);
        } else if (searchType == 6) {
            tv_navTitle.setText("部门列表");
            et_search.setHint(" 输入部门名称或编码搜索");
            // Unlike types 0, 1 and 5, this branch does not look at the session user before using
            // the cache or loading.
            List cache = AppSession.getInstance().orderOfficeList;
            if (!alwaysReload && cache != null && cache.size() > 0) {
                dataList = cache;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShopSearchActivity.this.loadData();
                    }
                }, 10);
            }
        } else {
            // Unknown types get blank text and no load, so finishLoad below is called with 0.
            tv_navTitle.setText("");
            et_search.setHint("");
        }
        // When a load has been posted, this reports an empty list; the request callback later
        // calls finishLoad again with the real size.
        LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, false);
        adapter.setItems(dataList);
    }

    /**
     * Load-more calls loadData again, which replaces dataList with the full response rather than
     * appending a page.
     */
    private void initRefreshLayout() {
        LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void initSearchBox() {
        // The cursor stays hidden until the box is tapped.
        et_search.setCursorVisible(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setCursorVisible(true);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false lets the editor's default handling of the action still run after
                // the keyboard is hidden.
                hideSoftInput();
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typed text filters dataList into a new list with the filter for the current type
                // and shows that; dataList itself is not changed, so clearing the box shows the
                // whole list again. Types outside 0 to 6 get an empty list.
                if (charSequence.length() > 0) {
                    List list = new ArrayList();
                    if (searchType == 0 || searchType == 1 || searchType == 5) {
                        list = GoodsCategory.filterByKeyword(dataList, charSequence.toString());
                    } else if (searchType == 2 || searchType == 3) {
                        list = StoreInfo.filterByName(dataList, charSequence.toString());
                    } else if (searchType == 4) {
                        list = SupplierParser.filterSuppliers(dataList, charSequence.toString());
                    } else if (searchType == 6) {
                        list = GoodsCategory.filterByKeyword(dataList, charSequence.toString());
                    }
                    adapter.setItems(list);
                } else {
                    adapter.setItems(dataList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Each type has its own endpoint and parser. On success, a non-empty result replaces dataList,
     * an empty one clears it, and a null parse result only shows a message; refresh is then
     * finished and the loading dialog dismissed.
     */
    private void loadData() {
        if (searchType == 0) {
            HashMap<String, Object> params = new HashMap<>();
            // Only null is replaced by "all"; an empty string is sent as it is.
            params.put("dataType", customDataType == null ? "all" : customDataType);
            params.put("deptType", customDeptType == null ? "all" : customDeptType);
            if (!showLeagueShop) {
                // Sent only when league shops are hidden; nothing is added otherwise.
                params.put("showShopType", "1");
            }
            if (!TextUtils.isEmpty(channel)) {
                params.put("channel", channel);
            }
            // Extra pairs are added last, so a key that matches one already set replaces it, e.g.
            // extraKey "channel" overrides the channel value put just above. The value may be
            // null.
            if (!TextUtils.isEmpty(extraKey)) {
                params.put(extraKey, extraValue);
            }
            if (!TextUtils.isEmpty(extraKey2)) {
                params.put(extraKey2, extraValue2);
            }

            DialogUtil.showLoadingDialog(
                    this, "加载中...", true
            );
            RequestHelper.sendJsonRequestDefault(
                    StoragePaths.apiBaseUrl,
                    "camel/queryUserDataPermission",
                    params,
                    true,
                    new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.logObject(tag, result, "用户主次权限部门");
                            // At most one of the filter branches below runs, tested in this order:
                            // onlyShowReturnStore, onlyShowDistributionStore,
                            // onlyShowDistributionStoreAndShop, filterWms. Each loop walks
                            // backwards, so removing index i does not shift entries it has not yet
                            // visited.
                            List list = GoodsCategory.listEnabled((JsonArray) result);
                            if (onlyShowReturnStore) {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    GoodsCategory data = (GoodsCategory) list.get(i);
                                    // Entries that are type four but not store type two are
                                    // dropped; any other entry stays unless filterWms is on and it
                                    // has wmsFlag.
                                    if (data.isTypeFour() && !data.isStoreTypeTwo()) {
                                        list.remove(i);
                                    } else if (filterWms && data.wmsFlag) {
                                        list.remove(i);
                                    }
                                }
                            } else if (onlyShowDistributionStore) {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    GoodsCategory data = (GoodsCategory) list.get(i);
                                    // Only store-type-one entries survive, and those also lose any
                                    // with wmsFlag when filterWms is on.
                                    if (data.isStoreTypeOne()) {
                                        if (filterWms && data.wmsFlag) {
                                            list.remove(i);
                                        }
                                    } else {
                                        list.remove(i);
                                    }
                                }
                            } else if (onlyShowDistributionStoreAndShop) {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    GoodsCategory data = (GoodsCategory) list.get(i);
                                    // Keeps entries that are type three or store type one, with
                                    // the same optional wmsFlag removal.
                                    if (data.isTypeThree() || data.isStoreTypeOne()) {
                                        if (filterWms && data.wmsFlag) {
                                            list.remove(i);
                                        }
                                    } else {
                                        list.remove(i);
                                    }
                                }
                            } else if (filterWms) {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    GoodsCategory data = (GoodsCategory) list.get(i);
                                    if (data.wmsFlag) {
                                        list.remove(i);
                                    }
                                }
                            }
                            // Results of this type are never written to AppSession, so each
                            // opening of type 0 without an office shortcut sends the request
                            // again.
                            if (list != null) {
                                if (list.size() > 0) {
                                    dataList = list;
                                } else {
                                    dataList.clear();
                                }
                                LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, false);
                                refreshAdapter();
                            } else {
                                DialogUtil.showSuccessMessage("没有获取到数据");
                            }
                            refreshLayout.finishRefresh();
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String message) {
                            refreshLayout.finishRefresh();
                            DialogUtil.showMessage(message);
                            SoundPlayer.getInstance().playDefault(ShopSearchActivity.this);
                        }
                    }
            );

        } else if (searchType == 1 || searchType == 5) {
            // Form request with string values: type 1 asks for "sys_office"; type 5 asks for
            // "sys_shop", or "sys_zyShop" when league shops are hidden.
            HashMap<String, String> params = new HashMap<>();
            boolean isOffice = false;
            if (searchType == 1) {
                params.put("dataType", "sys_office");
                isOffice = true;
            } else {
                if (showLeagueShop) {
                    params.put("dataType", "sys_shop");
                } else {
                    params.put("dataType", "sys_zyShop");
                }
            }
            DialogUtil.showLoadingDialog(this, "更新门店数据...", true);
            // A final copy is needed because the anonymous callback below reads it.
            boolean finalIsOffice = isOffice;
            RequestHelper.sendFormRequestDefault(
                    StoragePaths.apiBaseUrl,
                    "camel/getBaseInfo",
                    params,
                    new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.logObject(tag, result, "门店数据");
                            List list = GoodsCategory.listFiltered((JsonArray) result, finalIsOffice);
                            if (list != null) {
                                if (list.size() > 0) {
                                    dataList = list;
                                    // Only non-empty results are cached, and only when
                                    // alwaysReload is off, so a forced reload never replaces the
                                    // session cache. Offices go to their own slot.
                                    if (!alwaysReload) {
                                        if (finalIsOffice) {
                                            AppSession.getInstance().officeList = dataList;
                                        } else {
                                            AppSession.getInstance().shopList = dataList;
                                        }
                                    }
                                } else {
                                    dataList.clear();
                                }
                                LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, false);
                                refreshAdapter();
                            } else {
                                DialogUtil.showSuccessMessage("没有获取到数据");
                            }
                            refreshLayout.finishRefresh();
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String message) {
                            refreshLayout.finishRefresh();
                            DialogUtil.showMessage(message);
                            SoundPlayer.getInstance().playDefault(ShopSearchActivity.this);
                        }
                    }
            );

        } else if (searchType == 2 || searchType == 3) {

            HashMap<String, Object> params = new HashMap<>();
            // With searchAll on, userOfficeId is left out of the request.
            if (!searchAll) {
                params.put("userOfficeId", AppSession.getInstance().officeId);
            }
            if (searchType == 3) {
                // "rs" is added only for return warehouses, which is also what picks the
                // returnStoreList slot in the callback.
                params.put("billType", "rs");
            }
            if (!TextUtils.isEmpty(channel)) {
                params.put("channel", channel);
            }
            if (!TextUtils.isEmpty(extraKey)) {
                params.put(extraKey, extraValue);
            }
            if (!TextUtils.isEmpty(extraKey2)) {
                params.put(extraKey2, extraValue2);
            }

            DialogUtil.showLoadingDialog(this, "加载中...", true);
            RequestHelper.sendJsonRequestDefault(
                    StoragePaths.apiBaseUrl,
                    "camel/queryRSStoreList",
                    params,
                    true,
                    new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.logObject(tag, result, "返仓仓库列表");
                            List list = StoreInfo.listFromArray((JsonArray) result);
                            if (list != null) {
                                if (list.size() > 0) {
                                    dataList = list;
                                    if (!alwaysReload) {
                                        if (searchType == 3) {
                                            AppSession.getInstance().returnStoreList = dataList;
                                        } else {
                                            AppSession.getInstance().storeList = dataList;
                                        }
                                    }
                                } else {
                                    dataList.clear();
                                }
                                LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, false);
                                refreshAdapter();
                            } else {
                                DialogUtil.showSuccessMessage("没有获取到数据");
                            }
                            refreshLayout.finishRefresh();
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String message) {
                            refreshLayout.finishRefresh();
                            DialogUtil.showMessage(message);
                            SoundPlayer.getInstance().playDefault(ShopSearchActivity.this);
                        }
                    }
            );

        } else if (searchType == 4) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userOfficeId", AppSession.getInstance().officeId);
            // Reads userInfo without a null check, so this type expects a logged-in session user.
            params.put("userId", AppSession.getInstance().userInfo.userId);
            if (!TextUtils.isEmpty(channel)) {
                params.put("channel", channel);
            }
            if (!TextUtils.isEmpty(extraKey)) {
                params.put(extraKey, extraValue);
            }
            if (!TextUtils.isEmpty(extraKey2)) {
                params.put(extraKey2, extraValue2);
            }
            DialogUtil.showLoadingDialog(this, "加载中...", true);
            RequestHelper.sendJsonRequestDefault(
                    StoragePaths.apiBaseUrl,
                    "camel/queryBpSupplierList",
                    params,
                    true,
                    new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.logObject(tag, result, "返厂厂家列表");
                            List list = SupplierParser.parseSuppliers((JsonArray) result);
                            if (list != null) {
                                if (list.size() > 0) {
                                    // Supplier results are never cached, so every opening of this
                                    // type asks the server again.
                                    dataList = list;
                                } else {
                                    dataList.clear();
                                }
                                LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, false);
                                refreshAdapter();
                            } else {
                                DialogUtil.showSuccessMessage("没有获取到数据");
                            }
                            refreshLayout.finishRefresh();
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String message) {
                            refreshLayout.finishRefresh();
                            DialogUtil.showMessage(message);
                        }
                    }
            );
        } else if (searchType == 6) {
            HashMap<String, Object> params = new HashMap<>();
            // This type sends only the user id; the channel and extra pairs are not added here.
            params.put("uId", AppSession.getInstance().userInfo.userId);

            DialogUtil.showLoadingDialog(this, "加载中...", true);
            RequestHelper.sendJsonRequestDefault(
                    StoragePaths.apiBaseUrl,
                    "camel/getOrderGoodsOffices",
                    params,
                    true,
                    new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.logObject(tag, result, "订货部门列表");
                            List list = GoodsCategory.listFiltered((JsonArray) result, true);
                            if (list != null) {
                                if (list.size() > 0) {
                                    dataList = list;
                                    // Like types 1, 2, 3 and 5, a non-empty result is cached only
                                    // when alwaysReload is off, here in orderOfficeList.
                                    if (!alwaysReload) {
                                        AppSession.getInstance().orderOfficeList = dataList;
                                    }
                                } else {
                                    dataList.clear();
                                }
                                LoadingUtil.finishLoad(refreshLayout, dataList.size(), loadingLayout, false);
                                refreshAdapter();
                            } else {
                                DialogUtil.showSuccessMessage("没有获取到数据");
                            }
                            refreshLayout.finishRefresh();
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String message) {
                            refreshLayout.finishRefresh();
                            DialogUtil.dismissLoadingDialog();
                            DialogUtil.showMessage(message);
                            SoundPlayer.getInstance().playDefault(ShopSearchActivity.this);
                        }
                    }
            );

        }
    }

    /**
     * Shows the full dataList even if the search box still holds text.
     */
    private void refreshAdapter() {
        adapter.setItems(dataList);
    }

    @OnClick(R.id.return_click)
    public void return_click() {
        // Leaves through exitPage without calling setResult here, so no item is handed back.
        exitPage(8);
    }

    /**
     * Hides the keyboard using the window token of the view that currently has focus, then drops
     * focus from the search box.
     */
    public final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        et_search.clearFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Positions at or past the adapter's item count are ignored, so no result is set for them.
        if (position < listView.getAdapter().getCount()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The item is cast to the model its type loads: GoodsCategory for 0, 1, 5 and 6,
            // StoreInfo for 2 and 3, SupplierParser for 4. Any other type puts no "data" entry.
            if (searchType == 0 || searchType == 6 || searchType == 1 || searchType == 5) {
                bundle.putSerializable("data", (GoodsCategory) listView.getAdapter().getItem(position));
            } else if (searchType == 2 || searchType == 3) {
                bundle.putSerializable("data", (StoreInfo) listView.getAdapter().getItem(position));
            } else if (searchType == 4) {
                bundle.putSerializable("data", (SupplierParser) listView.getAdapter().getItem(position));
            }

            // searchType and requestCode are echoed so the caller can tell which picker produced
            // the result.
            bundle.putInt("shopSearchType", searchType);
            bundle.putString("requestCode", requestCode);
            intent.putExtras(bundle);
            // Result code 1000 is what the caller checks for; the bundle keys are "data",
            // "shopSearchType" and "requestCode".
            ShopSearchActivity.this.setResult(1000, intent);
            exitPage(8);
        }
    }
}
