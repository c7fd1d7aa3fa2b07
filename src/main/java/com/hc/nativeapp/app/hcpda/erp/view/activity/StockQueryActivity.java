/*
 * Runs a stock lookup screen: a typed or scanned keyword is resolved to one goods item, and that
 * item's stock is shown per department or as a single-item sales profile. A search flows through
 * searchKeyword, then loadShopsAndQuery (which loads the user's permitted departments once, if
 * needed), then queryGoodsStock, then queryStock. queryStock then calls either queryStockList (a
 * paged department stock list) or queryStockSales (a profile record), and both end in updateViews.
 * Shared fields such as goods, shop, stockInfo, stockItems and pageNo carry state between these
 * asynchronous callbacks. The selected tab decides which request runs, and stockTabIndex marks the
 * profile tab. Views must be bound and initData must have built the tabs and adapter before any of
 * this runs.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.GirdDropDownShopChooseAdapter;
import com.hc.nativeapp.app.hcpda.erp.adapter.StockQueryRecycleAdapter;
import com.hc.nativeapp.app.hcpda.erp.view.customview.StickHeadScrollView;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.CustomDropDownMenu;
import com.hc.nativeapp.utils.ClearEditText;
import com.jpeng.jptabbar.JPTabBar;

import base.BaseActivity;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import app.model.DepartmentStock;
import app.model.GoodsCategory;
import app.model.GoodsDetail;
import app.model.StockAging;
import app.model.UserInfo;

import app.menu.OperatePermissions;
import app.dialog.CommonGoodsDialog;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

/**
 * 库存查询页：门店库存、仓库库存与单品画像。
 */
public class StockQueryActivity extends BaseActivity implements com.jpeng.jptabbar.BadgeDismissListener, com.jpeng.jptabbar.OnTabSelectListener, CompoundButton.OnCheckedChangeListener {

    @BindView(ResourceIds.iv_scan)   ImageView btn_scan;
    @BindView(ResourceIds.et_search)   ClearEditText et_search;
    @BindView(ResourceIds.sv) StickHeadScrollView scrollView;
    @BindView(ResourceIds.rv)     RecyclerView recyclerView;

    @BindView(ResourceIds.fl_contentView) FrameLayout fl_contentView;
    @BindView(ResourceIds.ll_dropDownMenu) LinearLayout ll_dropDownMenu;
    @BindView(ResourceIds.dropDownMenu) CustomDropDownMenu dropDownMenu;

    @BindView(ResourceIds.rl) com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;

    @BindView(ResourceIds.ll_filterView) LinearLayout ll_filterView;
    @BindView(ResourceIds.tv_matchMode) TextView tv_matchMode;

    @BindView(ResourceIds.ll_stock) LinearLayout ll_stock;
    @BindView(ResourceIds.ll_goods) LinearLayout ll_goods;
    @BindView(ResourceIds.tv_goodsName) TextView tv_goodsName;
    @BindView(ResourceIds.ll_goodsCode) LinearLayout ll_goodsCode;

    @BindView(ResourceIds.tv_goodsCode) TextView tv_goodsCode;
    @BindView(ResourceIds.tv_barCode) TextView tv_barCode;
    @BindView(ResourceIds.ll_provider) LinearLayout ll_provider;
    @BindView(ResourceIds.tv_providerName) TextView tv_providerName;

    @BindView(ResourceIds.ll_totalSalesPrice) LinearLayout ll_totalSalesPrice;


    @BindView(ResourceIds.tb_matchMode) ToggleButton tb_matchMode;
    @BindView(ResourceIds.ll_stockNum) LinearLayout ll_stockNum;
    @BindView(ResourceIds.tv_stockNum) TextView tv_stockNum;
    @BindView(ResourceIds.tv_monthlySalesNum) TextView tv_monthlySalesNum;
    @BindView(ResourceIds.ll_warehouseStockNum) LinearLayout ll_warehouseStockNum;
    @BindView(ResourceIds.tv_warehouseStockNum) TextView tv_warehouseStockNum;
    @BindView(ResourceIds.ll_createDate) LinearLayout ll_createDate;
    @BindView(ResourceIds.tv_createDate) TextView tv_createDate;
    @BindView(ResourceIds.ll_createDays) LinearLayout ll_createDays;
    @BindView(ResourceIds.tv_createDays) TextView tv_createDays;

    @BindView(ResourceIds.tv_wdxts) TextView tv_wdxts;
    @BindView(ResourceIds.tv_purchaseMemberNum) TextView tv_purchaseMemberNum;
    @BindView(ResourceIds.ll_stockSales) LinearLayout ll_stockSales;


    @BindView(ResourceIds.tv_kindName)  TextView tv_kindName;
    @BindView(ResourceIds.tv_brandName) TextView tv_brandName;
    @BindView(ResourceIds.ll_shop)      LinearLayout ll_shop;
    @BindView(ResourceIds.tv_shopName)  TextView tv_shopName;
    @BindView(ResourceIds.ll_salesPrice) LinearLayout ll_salesPrice;
    @BindView(ResourceIds.tv_salesPrice) TextView tv_salesPrice;
    @BindView(ResourceIds.ll_exceptionalSalesPrice) LinearLayout ll_exceptionalSalesPrice;
    @BindView(ResourceIds.tv_exceptionalSalesPrice) TextView tv_exceptionalSalesPrice;
    @BindView(ResourceIds.tv_memberPrice) TextView tv_memberPrice;
    @BindView(ResourceIds.tv_shopStockNum) TextView tv_shopStockNum;

    @BindView(ResourceIds.tv_shopStockText)        TextView tv_shopStockText;
    @BindView(ResourceIds.tv_shopStockNumText)  TextView tv_shopStockNumText;

    @BindView(ResourceIds.tabbar) JPTabBar tabbar;

    @BindView(ResourceIds.hvfView)  LinearLayout hoveringView;
    @BindView(ResourceIds.tv_sortByShopStock) TextView tv_sortByShopStock;
    @BindView(ResourceIds.tv_sortByWarehouseStock) TextView tv_sortByWarehouseStock;
    @BindView(ResourceIds.tv_navTitle)             TextView tv_navTitle;


    /**
     * Session user captured in initData; its userId is sent with the list and profile requests,
     * and its office is the fallback department when no permitted shop is available.
     */
    public UserInfo user;
    /**
     * Goods item currently shown; set from the first or user-picked result of queryGoodsStock, and
     * null until a search succeeds, which keeps the goods panel hidden and disables load-more.
     */
    public GoodsDetail goods;
    /**
     * Department whose stock is queried; defaults to the user's office for shop or warehouse
     * users, otherwise to the first permitted department, and is replaced when the user picks from
     * the drop-down.
     */
    public GoodsCategory shop;
    /**
     * Doubles as a flag: once non-null, initShopDropDown returns immediately, so the drop-down
     * menu is built only once per activity.
     */
    public GirdDropDownShopChooseAdapter shopAdapter;

    public boolean noShopPermission;   // 获取用户有权访问的门店失败
    /**
     * Cleared to null whenever a new goods item is chosen, so the profile tab knows it must query
     * again; kept when a tab switch returns to the profile tab.
     */
    public StockAging stockInfo;         // 单品动销

    public StockQueryRecycleAdapter stockAdapter;
    /**
     * Rows of the department stock list, replaced on a first-page load and appended to on
     * load-more; the same list object is handed to the adapter in updateListVisibility.
     */
    public List stockItems = new ArrayList();

    /**
     * Sort states cycle 0, 1, 2 through nextSortType; each stock tab keeps its own, and
     * getSortType picks the one for the selected tab.
     */
    public int shopSortType = 0;
    public int warehouseSortType = 0;
    /**
     * Tab position of the goods profile tab, recomputed in initData as the number of stock tabs
     * shown; with both stock tabs shown it is 2, and if the profile tab is not shown no tab has
     * this index.
     */
    public int stockTabIndex = 2;
    public List<String> keywords = new ArrayList<>();
    public boolean fuzzyMatch = false;
    /**
     * Number of the next page to request; queryStockList resets it to 1 and each non-empty page
     * advances it, so after the first page it is 2.
     */
    public int pageNo = 1;

    /**
     * Pull-to-refresh is not used; only load-more is wired, and it stays off until a list query
     * has returned data.
     */
    private void initRefresh() {
        LoadingUtil.setupRefresh(this, refreshLayout, null, false, true);

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                loadNextPage();
            }
        });

        // Kept off here because there is no goods item yet; queryStockList and onTabSelect turn it
        // on later.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initSearch() {
        // Hands the submitted search text to search, which also writes the cleaned text back into
        // the field.
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                search(text);
            }
        });
    }

    private void queryStockList() {
        // Reset before buildListParams reads it, so this call always fetches the first page and
        // replaces the list instead of appending.
        pageNo = 1;
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryDeptStockByDataAuth", buildListParams(), true,
                new RequestHelper.ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.logObject(tag, result, "列表");

                        // Parse failures give null, and in that case the list and the load-more
                        // state are left as they were, though the views are still refreshed.
                        List<DepartmentStock> items = DepartmentStock.listFromArray((com.google.gson.JsonArray) result, true);
                        if (items != null) {
                            if (items.size() > 0) {
                                stockItems = items;
                                // A non-empty first page moves pageNo to 2 so the next load-more
                                // asks for the second page.
                                pageNo += 1;
                            } else {
                                // Emptied rather than replaced so the adapter's list is also
                                // empty; the message names the shop or warehouse side by the
                                // selected tab.
                                stockItems.clear();

                                if (tabbar.getSelectPosition() == 0) {
                                    DialogUtil.showSuccessMessage("没有获取到该商品的门店库存");
                                } else {
                                    DialogUtil.showSuccessMessage("没有获取到该商品的仓库库存");
                                }
                            }

                            // Clears any earlier no-more-data state left by a previous goods item
                            // so paging can start again.
                            refreshLayout.resetNoMoreData();

                            refreshLayout.setEnableLoadMore(true);
                        }

                        updateViews();

                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String message) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(message);

                        // Failure only reports the error; the list and views keep their previous
                        // content.
                        SoundPlayer.getInstance().playDefault(StockQueryActivity.this);
                    }
                });
    }

    /**
     * Appends the page numbered by pageNo using the same sort, department type and goods as the
     * first page; pageNo only moves on a non-empty page.
     */
    private void loadNextPage() {
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryDeptStockByDataAuth", buildListParams(), true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.logObject(tag, result, "列表");

                        List<DepartmentStock> items = DepartmentStock.listFromArray((com.google.gson.JsonArray) result, true);
                        if (items != null && items.size() > 0) {
                            stockItems.addAll(items);
                            pageNo += 1;

                            updateListVisibility();

                            refreshLayout.finishLoadMore();
                        } else {
                            // An empty or unparsable page ends paging until queryStockList calls
                            // resetNoMoreData again.
                            refreshLayout.finishLoadMoreWithNoMoreData();

                            DialogUtil.showMessage("没有更多数据了");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Closes the load-more spinner without marking the end, so the same page
                        // can be retried by pulling again.
                        refreshLayout.finishLoadMore();

                        DialogUtil.showMessage(message);
                    }
                });
    }

    /**
     * Redraws the whole result area from goods, shop, stockInfo and stockItems; it is the common
     * end of both the list and profile queries.
     */
    private void updateViews() {
        scrollView.setVisibility(View.VISIBLE);

        // Builds the shop drop-down on the first result only, so its list comes from whatever
        // shopList loadShopsAndQuery has stored by then.
        initShopDropDown();

        if (goods != null) {
            // Display permissions from the session decide which goods rows are shown below.
            OperatePermissions appSettings = AppSession.getInstance().permissionMap;

            ll_goods.setVisibility(View.VISIBLE);
            if (shop != null) {
                // The department type decides the stock rows: one type shows the store count and,
                // if permitted, the warehouse count; another shows only the store count; any other
                // type hides both. With shop null, the rows keep their previous visibility.
                if (shop.isTypeThree()) {
                    ll_stockNum.setVisibility(View.VISIBLE);


                    if (appSettings.showWarehouseStockNum) {
                        ll_warehouseStockNum.setVisibility(View.VISIBLE);
                    } else {
                        ll_warehouseStockNum.setVisibility(View.GONE);
                    }
                } else if (shop.isTypeFour()) {
                    ll_stockNum.setVisibility(View.VISIBLE);
                    ll_warehouseStockNum.setVisibility(View.GONE);
                } else {
                    ll_stockNum.setVisibility(View.GONE);
                    ll_warehouseStockNum.setVisibility(View.GONE);
                }
            }

            tv_goodsName.setText(goods.name);

            tv_barCode.setText(goods.barCode);

            if (TextUtils.isEmpty(goods.code)) {
                ll_goodsCode.setVisibility(View.GONE);
            } else {
                ll_goodsCode.setVisibility(View.VISIBLE);
                tv_goodsCode.setText(goods.code);
            }

            // Barcode and goods code become clickable through GoodsBarcodeUtils only when the
            // dataCopy setting is on.
            if (StoragePaths.dataCopy) {
                GoodsBarcodeUtils.bindClickAction(this, tv_barCode, goods.barCode);
                GoodsBarcodeUtils.bindClickAction(this, tv_goodsCode, goods.code);
            }

            if (appSettings.showProvider) {
                ll_provider.setVisibility(View.VISIBLE);

                tv_providerName.setText(GoodsBarcodeUtils.formatWithPrefix(goods.providerName, goods.providerCode));
            } else {
                ll_provider.setVisibility(View.GONE);
            }

            // The price block is shown when at least one of its two price rows is permitted, and
            // the rows are then toggled one by one.
            if (appSettings.showSalesPrice || appSettings.showSpecialSalesPrice) {
                ll_totalSalesPrice.setVisibility(View.VISIBLE);
            } else {
                ll_totalSalesPrice.setVisibility(View.GONE);
            }

            if (appSettings.showSalesPrice) {
                ll_salesPrice.setVisibility(View.VISIBLE);
            } else {
                ll_salesPrice.setVisibility(View.GONE);
            }

            if (appSettings.showSpecialSalesPrice) {
                ll_exceptionalSalesPrice.setVisibility(View.VISIBLE);
            } else {
                ll_exceptionalSalesPrice.setVisibility(View.GONE);
            }

            tv_brandName.setText(goods.brands);
            tv_kindName.setText(goods.kind);
            tv_salesPrice.setText(goods.salesPrice);
            tv_exceptionalSalesPrice.setText(goods.specialSalesPrice);
            tv_memberPrice.setText(goods.memberPrice);

            // Counts are numbers, so concatenating an empty string turns them into text for
            // setText.
            tv_shopStockNum.setText(goods.shopNumber + "");

            tv_warehouseStockNum.setText(goods.stockNumber + "");
        } else {
            ll_goods.setVisibility(View.GONE);
        }

        if (shop != null) {
            // Keeps the drop-down tab caption in step with shop, which may have been set by
            // defaulting rather than by a pick in the menu.
            dropDownMenu.updateTabText(GoodsBarcodeUtils.formatWithPrefix(shop.name, shop.code), 0);
        }

        // The profile panel shows only on the profile tab, and only when a profile record has been
        // loaded.
        if (tabbar.getSelectPosition() == stockTabIndex) {
            if (stockInfo != null) {
                ll_stock.setVisibility(View.VISIBLE);
            } else {
                ll_stock.setVisibility(View.GONE);
            }
        } else {
            ll_stock.setVisibility(View.GONE);
        }

        if (stockInfo != null) {
            tv_stockNum.setText(stockInfo.stockNumber + "");
            tv_monthlySalesNum.setText(stockInfo.salesNumber + "");
            // Missing create dates show as "--", and a negative age in days also shows as "--"; an
            // age of 0 prints "0".
            tv_createDate.setText(stockInfo.createDate == null ? "--" : stockInfo.createDate);
            tv_createDays.setText(stockInfo.ageDays >= 0 ? stockInfo.ageDays + "" : "--");
            tv_wdxts.setText(stockInfo.days);
            tv_purchaseMemberNum.setText(stockInfo.memberNumber + "");
        }

        updateListVisibility();

        // Posted so the scroll to the top runs after the new content has been laid out; scrolling
        // right away could be undone by the following layout pass.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Builds the paged list request: tab 0 asks for "shop" departments and any other tab for
     * "store", with 15 rows per page and pageNo as a string; uId and goodsId are left out when
     * user or goods is null.
     */
    private HashMap<String, Object> buildListParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sortType", getSortType());
        if (user != null) {
            params.put("uId", user.userId);
        }
        if (goods != null) {
            params.put("goodsId", goods.id);
        }
        if (tabbar.getSelectPosition() == 0) {
            params.put("deptType", "shop");
        } else {
            params.put("deptType", "store");
        }
        params.put("channel", "PDA");
        params.put("pageSize", "15");
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    private void initData() {
        AppSession session = AppSession.getInstance();
        UserInfo userInfo = session.userInfo;
        // Without a logged-in user the page closes at once, and no tabs, adapter or list are set
        // up.
        if (userInfo == null) {
            DialogUtil.showMessage("登录状态失效，请重新登录");
            this.return_click();
            return;
        }

        this.user = userInfo;

        // Shop and warehouse users start with their own office selected; other users get a shop
        // later from the permission list in loadShopsAndQuery.
        if (userInfo.isShopUser()) {
            shop = userInfo.office;
        } else if (userInfo.isWarehouseUser()) {
            shop = userInfo.office;
        }

        initSearch();

        tb_matchMode.setOnCheckedChangeListener(this);

        OperatePermissions appSettings = session.permissionMap;

        ArrayList<String> itemsList = new ArrayList<>();
        ArrayList<Integer> iconIdList = new ArrayList<>();
        ArrayList<Integer> selectedIconIdList = new ArrayList<>();

        // 单品画像页签排在库存页签之后
        stockTabIndex = 0;
        // Titles, normal icons and selected icons go into three parallel lists in the same order,
        // so index i in each describes the same tab; each stock tab shown moves the profile tab's
        // index by one.
        if (appSettings.showShopStock) {
            itemsList.add("门店库存");

            iconIdList.add(DrawableIds.shopStockTabIcon);
            selectedIconIdList.add(DrawableIds.shopStockTabIconSelected);

            stockTabIndex += 1;
        }

        if (appSettings.showWarehouseStock) {
            itemsList.add("仓库库存");

            iconIdList.add(DrawableIds.warehouseStockTabIcon);
            selectedIconIdList.add(DrawableIds.warehouseStockTabIconSelected);

            stockTabIndex += 1;
        }

        if (appSettings.showGoodsProfile) {
            itemsList.add("单品画像");

            iconIdList.add(DrawableIds.goodsProfileTabIcon);
            selectedIconIdList.add(DrawableIds.goodsProfileTabIconSelected);
        }

        int itemCount = itemsList.size();
        // With no tab allowed the page is closed, and the adapter and recycler view are never set
        // up.
        if (itemCount <= 0) {
            DialogUtil.showMessage("该用户不支持库存查询功能，请联系管理员配置权限");
            return_click();
        } else {
            String []items = new String[itemCount];
            int []iconList = new int[itemCount];
            int []selectedIconList = new int[itemCount];

            // The tab bar takes arrays, so the lists are copied into arrays of the same length.
            for (int index = 0; index < itemCount; index++) {
                items[index] = itemsList.get(index);

                iconList[index] = iconIdList.get(index);
                selectedIconList[index] = selectedIconIdList.get(index);
            }

            tabbar.setTitles(items).setNormalIcons(iconList).setSelectedIcons(selectedIconList).generate();
            tabbar.setPageAnimateEnable(true);
            tabbar.setTabListener(this);
            tabbar.setDismissListener(this);

            // Created here because updateListVisibility uses stockAdapter on every list update;
            // the listener is an empty implementation.
            stockAdapter = new StockQueryRecycleAdapter(this);
            stockAdapter.listener = new StockQueryRecycleAdapter.OnStockItemListener() {};

            // Runs setupRecyclerView 40 ms later on this thread's message queue, after onCreate
            // has returned; that call also selects tab 0 for the first time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupRecyclerView();
                }
            }, 40L);

        }
    }

    private void initShopDropDown() {
        if (shopAdapter != null) return;

        ll_dropDownMenu.setVisibility(View.VISIBLE);

        // Single tab heading shown before any shop is chosen; updateViews and item picks replace
        // it with the shop name and code.
        final String[] tmpHeaders = {"请选择门店"};

        final List<GoodsCategory> shops = AppSession.getInstance().shopList;

        List<View> popupViews = new ArrayList<>();
        final ListView menuListView = new ListView(this);
        menuListView.setDividerHeight(0);
        // Starts with no row highlighted (-1) and shares the session shop list, so later position
        // lookups index that same list.
        shopAdapter = new GirdDropDownShopChooseAdapter(this, shops, -1);
        menuListView.setAdapter(shopAdapter);
        popupViews.add(menuListView);

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Highlights the picked row, updates the tab caption, closes the menu and
                    // switches shop before querying again with the new department.
                    shopAdapter.setSelectedPosition(position);

                    GoodsCategory newShop = shops.get(position);
                    dropDownMenu.setTabText(GoodsBarcodeUtils.formatWithPrefix(newShop.name, newShop.code));

                    dropDownMenu.closeMenu();

                    shop = newShop;

                    DialogUtil.showLoadingDialog(StockQueryActivity.this, "加载中...", true);

                    // With a goods item already shown, it is looked up again by its barcode
                    // without touching the search field; otherwise the field's current text is
                    // searched again.
                    if (goods != null) {
                        searchKeyword(goods.barCode, false);
                        return;
                    }
                    search(et_search.getText().toString());
            }
        });

        // The tab click handler returns true for every position.
        dropDownMenu.setupMenu(Arrays.asList(tmpHeaders), popupViews, fl_contentView, false, new CustomDropDownMenu.TabClickListener() {
            @Override
            public boolean onTabClick(int position) {
                return true;
            }
        });

    }

    public final void queryGoodsStock(String keyword) {
        // With scanAutoAddZero on, a 12-character keyword gets a leading zero, so "123456789012" is sent
        // as "0123456789012". Other lengths are sent as typed.
        if (StoragePaths.scanAutoAddZero && keyword != null && keyword.length() == 12) {
            keyword = "0" + keyword;
        }

        // Server-side cap on matches, also passed to the chooser dialog so it can show the same
        // limit.
        final int backSize = AppSession.getInstance().settings.maxMatchGoodsNum;

        HashMap<String, Object> params = new HashMap<>();
        // A null keyword is sent as an empty string, and the department is omitted when no shop
        // has been chosen yet.
        params.put("goodsInfo", keyword == null ? "" : keyword);
        if (shop != null) {
            params.put("departId", shop.id);
        }
        params.put("fuzzyMatching", fuzzyMatch ? "Y" : "N");
        params.put("backSize", backSize);

        // Final copy of the possibly zero-padded keyword, used in the callback to test for an
        // exact match and in the not-found message.
        final String code = keyword;

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getDeptGoodsStockFuzzy", params, true,
                new RequestHelper.ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.logObject(tag, result, "商品库存详情");

                        final List<GoodsDetail> list = GoodsDetail.listFromArray((com.google.gson.JsonArray) result);
                        if (list != null && list.size() > 0) {
                            GoodsDetail tmpGoods = list.get(0);
                            // 模糊匹配且结果不唯一（或不完全匹配）时，由用户选择商品
                            if (fuzzyMatch && (list.size() != 1 || (!code.contentEquals(tmpGoods.barCode) && !code.contentEquals(tmpGoods.code)))) {
                                // The loading dialog is closed before the chooser opens because
                                // the user now has to pick.
                                DialogUtil.dismissLoadingDialog();

                                CommonGoodsDialog dialog = new CommonGoodsDialog<>(StockQueryActivity.this, StyleRes.dialogStyle, 3, list, backSize);

                                dialog.setTitleText("找到如下匹配项，请选择要操作的商品");
                                dialog.setListener(new CommonGoodsDialog.OnItemPickedListener() {
                                    @Override
                                    public void onItemPicked(int index) {
                                        // Ignores indexes beyond the result list; a valid pick
                                        // clears the old profile and reloads with a new loading
                                        // dialog, since the earlier one was closed.
                                        if (index < list.size()) {
                                            goods = list.get(index);
                                            stockInfo = null;
                                            queryStock(true);
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                goods = list.get(0);

                                stockInfo = null;
                                // Passes false because the loading dialog opened by
                                // loadShopsAndQuery is still showing and the stock query's
                                // callback will close it.
                                queryStock(false);
                            }

                        } else {
                            DialogUtil.showConfirmDialog(StockQueryActivity.this, "没有找到该商品",
                                    GoodsBarcodeUtils.buildScanMessage(code), "我知道了");

                            DialogUtil.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        DialogUtil.showMessage(message);

                        SoundPlayer.getInstance().playDefault(StockQueryActivity.this);
                    }
                });
    }

    /**
     * Ensures a department is chosen before the goods lookup: permitted departments are fetched
     * only when the session cache is empty and no earlier fetch found none, otherwise the cached
     * list is used straight away.
     */
    public final void loadShopsAndQuery(final String keyword) {
        DialogUtil.showLoadingDialog(this, "加载中...", true);

        List<GoodsCategory> shops = AppSession.getInstance().shopList;
        if (shops.size() <= 0 && !noShopPermission) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("dataType", "main");
            params.put("deptType", "all");
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryUserDataPermission", params, true,
                    new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.logObject(tag, result, "用户主次权限部门");

                            // Only enabled departments are kept; a non-empty result is cached in
                            // the session for this and later screens, and its first entry becomes
                            // the shop if none is set.
                            List<GoodsCategory> stores = GoodsCategory.listEnabled((com.google.gson.JsonArray) result);
                            if (stores != null && stores.size() > 0) {
                                AppSession.getInstance().shopList = stores;
                                if (shop == null) {
                                    shop = stores.get(0);
                                }
                            } else {
                                // Recorded so later searches skip this request instead of asking
                                // again on every keyword.
                                noShopPermission = true;
                                LogUtil.debug(tag, "没有可访问的门店<01>");
                            }

                            // Last fallback is the user's own office, so a shop may still be null
                            // only when there is no user.
                            if (shop == null && user != null) {
                                shop = user.office;
                            }

                            queryGoodsStock(keyword);
                        }

                        @Override
                        public void onFailure(String message) {
                            DialogUtil.showMessage(message);

                            SoundPlayer.getInstance().playDefault(StockQueryActivity.this);
                        }
                    });
            return;
        }

        // When shop is null and the list is non-empty, the condition itself assigns the first
        // department to shop; the office is used only if the list is empty or its first entry is
        // null.
        if (shop == null && (shops.isEmpty() || (shop = shops.get(0)) == null)) {
            if (user != null) {
                shop = user.office;
            }
        }

        queryGoodsStock(keyword);
    }

    /**
     * The flag only decides whether a loading dialog is opened here; the selected tab decides
     * which query runs.
     */
    public final void queryStock(boolean switchToStockView) {
        if (switchToStockView) {
            DialogUtil.showLoadingDialog(this, "加载中...", true);
        }

        if (tabbar.getSelectPosition() == stockTabIndex) {
            queryStockSales();
        } else {
            queryStockList();
        }
    }

    public final void queryStockSales() {
        HashMap<String, String> params = new HashMap<>();
        // The query identifier is sent as given; the request is a form post, unlike the JSON list
        // requests.
        params.put("queryId", "BI04080943");

        if (user != null) {
            params.put("uId", user.userId);
        }

        if (shop != null) {
            params.put("asShopId", shop.id);
        }

        if (goods != null) {
            params.put("asGoodsID", goods.id);
        }

        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/biQuery", params, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                LogUtil.logObject(tag, result, "单品动销查询");

                // Only the first row of dataList is used; if none comes back, stockInfo keeps its
                // previous value, which callers have already set to null for a new goods item.
                List<StockAging> items = StockAging.listFromField((com.google.gson.JsonObject) result, "dataList");
                if (items != null && items.size() > 0) {
                    stockInfo = items.get(0);
                }

                updateViews();

                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String message) {
                DialogUtil.showMessage(message);

                SoundPlayer.getInstance().playDefault(StockQueryActivity.this);
            }
        });
    }

    public void requestCameraPermission() {
        // checkPermissions in the base class ends in onPermissionsGranted once the camera
        // permission is held.
        checkPermissions(new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void onPermissionsGranted() {
        // Opens the scanner with request code 100; its answer comes back through onActivityResult.
        ScanActivity.startForResult(this, 100);
    }

    /**
     * Used for typed and scanned input, so the cleaned keyword is written back into the search
     * field.
     */
    public void search(String keyword) {
        searchKeyword(keyword, true);
    }

    /**
     * Every space is removed before searching; for example " 69 01 " becomes "6901". In fuzzy mode
     * a cleaned keyword shorter than minBarCodeLength is rejected before any request is sent.
     */
    public void searchKeyword(String keyword, boolean fillEditText) {
        if (keyword == null) {
            return;
        }

        String text = keyword.replaceAll(" ", "");
        if (fuzzyMatch && text.length() < StoragePaths.minBarCodeLength) {
            DialogUtil.showSuccessMessage("模糊匹配已开，请至少输入" + StoragePaths.minBarCodeLength + "个字符");
            return;
        }

        // Unless keepSearchInput is set, the field is overwritten with the cleaned keyword. It is
        // selected in both cases, so the next entry replaces it.
        if (fillEditText) {
            if (!AppSession.getInstance().settings.keepSearchInput) {
                et_search.setText(text);
            }
            et_search.selectAll();
        }

        loadShopsAndQuery(text);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == ResourceIds.tb_matchMode) {
            // The new mode only affects later searches: the length check in searchKeyword and the
            // fuzzyMatching flag and chooser logic in queryGoodsStock.
            fuzzyMatch = isChecked;

            String matchMode = isChecked ? "模糊匹配" : "精准匹配";
            tv_matchMode.setText(matchMode);

            DialogUtil.showMessage("已切换到商品" + matchMode + "模式");
            DialogUtil.showToast(this, "已切换到商品" + matchMode + "模式");
        }

    }

    /**
     * Only stock tabs show the list header and list, and the list only when it has rows; on the
     * profile tab these views are left as onTabSelect set them. The adapter always receives the
     * current list.
     */
    public final void updateListVisibility() {
        if (tabbar.getSelectPosition() != stockTabIndex) {
            hoveringView.setVisibility(View.VISIBLE);
            if (stockItems.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }

        stockAdapter.setItems(stockItems);
    }

    @Override
    public void onDismiss(int position) {
    }

    @Override
    public boolean onInterruptSelect(final int position) {
        return false;
    }

    /**
     * Switches the visible panels for the chosen tab and, when a goods item is shown, loads that
     * tab's data.
     */
    @Override
    public void onTabSelect(int position) {
        LogUtil.debug(tag, "选择第" + position + "个");

        if (goods != null) {
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_goods.setVisibility(View.GONE);
        }

        // The profile tab turns load-more off and hides the list; its panel appears only if a
        // profile has already been loaded.
        if (position == stockTabIndex) {
            refreshLayout.setEnableLoadMore(false);
            hoveringView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            if (stockInfo != null) {
                ll_stock.setVisibility(View.VISIBLE);
            } else {
                ll_stock.setVisibility(View.GONE);
            }
        } else {
            // Load-more is only possible once a goods item exists; the list views are shown only
            // when rows are present, and the sort button matches the tab's department type.
            refreshLayout.setEnableLoadMore(goods != null);
            ll_stock.setVisibility(View.GONE);
            if (stockItems.size() > 0) {
                hoveringView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (position == 0) {
                tv_shopStockText.setText("门店");
                tv_sortByShopStock.setVisibility(View.VISIBLE);
                tv_sortByWarehouseStock.setVisibility(View.GONE);
            } else {
                tv_shopStockText.setText("仓库");
                tv_sortByShopStock.setVisibility(View.GONE);
                tv_sortByWarehouseStock.setVisibility(View.VISIBLE);
            }
        }

        if (goods != null) {
            // With departments loaded, a stock tab always reloads page 1 for the new department
            // type, while the profile tab queries only when no profile is cached. Without
            // departments, the full search flow runs again with the field's text.
            if (AppSession.getInstance().shopList.size() > 0) {
                if (position != stockTabIndex) {
                    DialogUtil.showLoadingDialog(this, "加载中...", true);
                    queryStockList();
                    return;
                }

                if (stockInfo == null) {
                    DialogUtil.showLoadingDialog(this, "加载中...", true);
                    queryStockSales();
                    return;
                }
            } else {
                loadShopsAndQuery(et_search.getText().toString());
            }
        }
    }

    @OnClick({ResourceIds.return_button})
    public void return_click() {
        finishPage(8);
    }

    @OnClick(ResourceIds.ll_shop)
    public void ll_shop () {

    }

    @OnClick(ResourceIds.tv_sortByShopStock)
    public void tv_sortByShopStock() {
        // Moves the shop tab's sort state one step, updates its icon and reloads the first page
        // with the new order.
        shopSortType = nextSortType(shopSortType);
        setSortIcon(tv_sortByShopStock, shopSortType);

        DialogUtil.showLoadingDialog(this, "加载中...", true);
        queryStockList();
    }

    @OnClick(ResourceIds.tv_sortByWarehouseStock)
    public void tv_sortByWarehouseStock() {
        // Same as the shop sort but for the warehouse tab's own sort state.
        warehouseSortType = nextSortType(warehouseSortType);
        setSortIcon(tv_sortByWarehouseStock, warehouseSortType);

        DialogUtil.showLoadingDialog(this, "加载中...", true);
        queryStockList();
    }

    // 排序状态循环：0 -> 1 -> 2 -> 0
    public int nextSortType(int sortType) {
        // Example: 0 becomes 1 and 1 becomes 2, while 2 returns to 0; any other value is returned
        // unchanged.
        switch (sortType) {
            case 0: {
                sortType = 1;
                break;
            }
            case 2: {
                sortType = 0;
                break;
            }

            case 1: {
                sortType = 2;
                break;
            }

            default: {
                break;
            }
        }

        return sortType;
    }

    /**
     * State 0 shows the neutral icon, 1 ascending and 2 descending, placed to the right of the
     * text; any other state leaves the current icon.
     */
    public void setSortIcon(TextView tv_sortButton, int sortType) {
        if (tv_sortButton == null) return;

        Drawable drawable = null;

        switch (sortType) {
            case 0: {
                drawable = getResources().getDrawable(DrawableIds.sortIconNone);

                break;
            }
            case 2: {
                drawable = getResources().getDrawable(DrawableIds.sortIconDescending);
                break;
            }

            case 1: {
                drawable = getResources().getDrawable(DrawableIds.sortIconAscending);

                break;
            }

            default: {
                break;
            }
        }

        if (drawable != null) {
            tv_sortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Tab 0 uses the shop sort state and every other tab the warehouse state.
     */
    public final String getSortType() {
        if (tabbar.getSelectPosition() == 0) {
            return sortTypeToString(shopSortType);
        }
        return sortTypeToString(warehouseSortType);
    }

    /**
     * Any value other than 1 or 2 is sent as "0"; for example a state of 5 gives "0".
     */
    public final String sortTypeToString(int sortType) {
        if (sortType == 2) {
            return "2";
        }
        if (sortType == 1) {
            return "1";
        }
        return "0";
    }

    // 接收 ScanActivity 的扫码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.debug(tag, "resultCode = " + resultCode);

        // Only a result code of 100 with data is handled, and the request code is not checked;
        // cancelled or empty scans return quietly.
        if (resultCode != 100 || data == null) {
            return;
        }

        String result = data.getExtras().getString("data");
        // An empty scan result gives an error message and sound instead of an empty search.
        if (TextUtils.isEmpty(result)) {
            DialogUtil.showMessage("没有识别到条形码或二维码信息");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }

        LogUtil.debug("扫一扫返回数据 = ", result);
        // Scanned text goes through the same path as typed text, including space removal and the
        // fuzzy length check.
        search(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife binds the annotated fields, and binding must
        // come before any field is touched below.
        setContentView(LayoutRes.activity_stockquery);

        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBarColor));

        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // In offline mode the scan button is hidden and no camera path is offered.
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }

        // Result areas start hidden: the drop-down and scroll content appear with the first result
        // in updateViews, and the list appears once rows exist.
        ll_dropDownMenu.setVisibility(View.GONE);

        scrollView.setVisibility(View.INVISIBLE);

        hoveringView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // Runs last because it configures the bound tab bar and may close the page.
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through return_click so it leaves the same way as the on-screen return button,
        // and returns false without calling the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 初始化 recyclerview
    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(stockAdapter);

        // Sizes the list against the header so the header can stick while the list scrolls inside
        // the scroll view.
        scrollView.adjustHeightToFill(hoveringView, recyclerView);

        initRefresh();

        // Applies tab 0's layout once the list and load-more are ready; with no goods yet it only
        // sets up views and sends no request.
        onTabSelect(0);
    }
}
