/*
 * Binds StockQueryActivity's screen into its fields: the tab bar, scroll and refresh containers,
 * search and match-mode controls, drop-down filter, and the goods, price, stock and sales detail
 * views, plus four click handlers. The constructor resolves every view from source by resource ID
 * and assigns it to the activity, so all those fields are non-null once it returns, and a missing
 * or wrongly typed view makes it throw. Three clickable views are also fields, so each is fetched
 * once, cast to its field type, and kept raw here for listener removal. unbind nulls every field
 * and detaches all four listeners, and may run only once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hc.nativeapp.app.hcpda.erp.view.customview.StickHeadScrollView;
import com.hc.nativeapp.common.widget.CustomDropDownMenu;
import com.hc.nativeapp.utils.ClearEditText;
import com.jpeng.jptabbar.JPTabBar;

import app.res.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to reject a repeat call.
   */
  public StockQueryActivity target;

  /**
   * Raw handles to the four clicked views, kept only so unbind can clear their listeners. For the
   * three that also have activity fields, the activity holds the same object cast to its field
   * type.
   */
  public View llShopView;

  public View tvSortByShopStockView;

  public View tvSortByWarehouseStockView;

  /**
   * btn_return is bound only for its click, so this is the sole reference to it.
   */
  public View returnClickView;

  public StockQueryActivity_ViewBinding(final StockQueryActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, and for btn_return.
    View view;
    // Each lookup finds the ID under source and casts it. The quoted text only names the binding
    // in the exception raised when the view is missing or of another type.
    target.tabbar = Utils.findRequiredViewAsType(source, ResourceIds.tabbar, "field 'tabbar'", JPTabBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, ResourceIds.scrollView, "field 'scrollView'", StickHeadScrollView.class);
    target.hoveringView = Utils.findRequiredViewAsType(source, ResourceIds.hoveringView, "field 'hoveringView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, ResourceIds.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
    target.ll_filterView = Utils.findRequiredViewAsType(source, ResourceIds.ll_filterView, "field 'll_filterView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
    // tb_matchMode must be a ToggleButton in the layout, otherwise binding fails here instead of
    // at first use.
    target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
    target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
    target.ll_dropDownMenu = Utils.findRequiredViewAsType(source, ResourceIds.ll_dropDownMenu, "field 'll_dropDownMenu'", LinearLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, ResourceIds.dropDownMenu, "field 'dropDownMenu'", CustomDropDownMenu.class);
    target.fl_contentView = Utils.findRequiredViewAsType(source, ResourceIds.fl_contentView, "field 'fl_contentView'", FrameLayout.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, ResourceIds.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_barCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_barCode, "field 'tv_barCode'", TextView.class);
    target.ll_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.ll_goodsCode, "field 'll_goodsCode'", LinearLayout.class);
    target.tv_goodsCode = Utils.findRequiredViewAsType(source, ResourceIds.tv_goodsCode, "field 'tv_goodsCode'", TextView.class);
    target.ll_provider = Utils.findRequiredViewAsType(source, ResourceIds.ll_provider, "field 'll_provider'", LinearLayout.class);
    target.tv_providerName = Utils.findRequiredViewAsType(source, ResourceIds.tv_providerName, "field 'tv_providerName'", TextView.class);
    target.tv_brandName = Utils.findRequiredViewAsType(source, ResourceIds.tv_brandName, "field 'tv_brandName'", TextView.class);
    target.tv_kindName = Utils.findRequiredViewAsType(source, ResourceIds.tv_kindName, "field 'tv_kindName'", TextView.class);
    target.ll_totalSalesPrice = Utils.findRequiredViewAsType(source, ResourceIds.ll_totalSalesPrice, "field 'll_totalSalesPrice'", LinearLayout.class);
    target.ll_salesPrice = Utils.findRequiredViewAsType(source, ResourceIds.ll_salesPrice, "field 'll_salesPrice'", LinearLayout.class);
    target.ll_exceptionalSalesPrice = Utils.findRequiredViewAsType(source, ResourceIds.ll_exceptionalSalesPrice, "field 'll_exceptionalSalesPrice'", LinearLayout.class);
    target.tv_salesPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_salesPrice, "field 'tv_salesPrice'", TextView.class);
    target.tv_exceptionalSalesPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_exceptionalSalesPrice, "field 'tv_exceptionalSalesPrice'", TextView.class);
    target.tv_memberPrice = Utils.findRequiredViewAsType(source, ResourceIds.tv_memberPrice, "field 'tv_memberPrice'", TextView.class);
    target.ll_stockNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_stockNum, "field 'll_stockNum'", LinearLayout.class);
    target.tv_shopStockNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopStockNumText, "field 'tv_shopStockNumText'", TextView.class);
    target.tv_shopStockNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopStockNum, "field 'tv_shopStockNum'", TextView.class);
    target.ll_warehouseStockNum = Utils.findRequiredViewAsType(source, ResourceIds.ll_warehouseStockNum, "field 'll_warehouseStockNum'", LinearLayout.class);
    target.tv_warehouseStockNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_warehouseStockNum, "field 'tv_warehouseStockNum'", TextView.class);
    target.ll_stock = Utils.findRequiredViewAsType(source, ResourceIds.ll_stock, "field 'll_stock'", LinearLayout.class);
    // ll_shop is both a field and a click target, so it is found once and then cast, not looked up
    // twice. The combined description is what a missing-view error reports.
    view = Utils.findRequiredView(source, ResourceIds.ll_shop, "field 'll_shop' and method 'll_shop'");
    target.ll_shop = Utils.castView(view, ResourceIds.ll_shop, "field 'll_shop'", LinearLayout.class);
    llShopView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls ll_shop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_shop();
      }
    });
    // Each lookup is independent, so the binding order only decides which missing view is reported
    // first.
    target.ll_stockSales = Utils.findRequiredViewAsType(source, ResourceIds.ll_stockSales, "field 'll_stockSales'", LinearLayout.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_stockNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_stockNum, "field 'tv_stockNum'", TextView.class);
    target.tv_monthlySalesNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_monthlySalesNum, "field 'tv_monthlySalesNum'", TextView.class);
    target.ll_createDate = Utils.findRequiredViewAsType(source, ResourceIds.ll_createDate, "field 'll_createDate'", LinearLayout.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.ll_createDays = Utils.findRequiredViewAsType(source, ResourceIds.ll_createDays, "field 'll_createDays'", LinearLayout.class);
    target.tv_createDays = Utils.findRequiredViewAsType(source, ResourceIds.tv_createDays, "field 'tv_createDays'", TextView.class);
    target.tv_wdxts = Utils.findRequiredViewAsType(source, ResourceIds.tv_wdxts, "field 'tv_wdxts'", TextView.class);
    target.tv_purchaseMemberNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_purchaseMemberNum, "field 'tv_purchaseMemberNum'", TextView.class);
    target.tv_shopStockText = Utils.findRequiredViewAsType(source, ResourceIds.tv_shopStockText, "field 'tv_shopStockText'", TextView.class);
    // Both sort headers follow the same find, cast and listen steps as ll_shop, and each forwards
    // to the activity method of the same name.
    view = Utils.findRequiredView(source, ResourceIds.tv_sortByShopStock, "field 'tv_sortByShopStock' and method 'tv_sortByShopStock'");
    target.tv_sortByShopStock = Utils.castView(view, ResourceIds.tv_sortByShopStock, "field 'tv_sortByShopStock'", TextView.class);
    tvSortByShopStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_sortByShopStock();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.tv_sortByWarehouseStock, "field 'tv_sortByWarehouseStock' and method 'tv_sortByWarehouseStock'");
    target.tv_sortByWarehouseStock = Utils.castView(view, ResourceIds.tv_sortByWarehouseStock, "field 'tv_sortByWarehouseStock'", TextView.class);
    tvSortByWarehouseStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_sortByWarehouseStock();
      }
    });
    // btn_return gets a listener but no field, so its view is kept only in returnClickView.
    view = Utils.findRequiredView(source, ResourceIds.btn_return, "method 'return_click'");
    returnClickView = view;
    // Like every listener here, this anonymous class captures target, so the view keeps the
    // activity reachable until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
  }

  @Override
  public void unbind() {
    StockQueryActivity target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views. Activity code that
    // touches them after unbind will hit null.
    target.tabbar = null;
    target.scrollView = null;
    target.hoveringView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_navTitle = null;
    target.ll_filterView = null;
    target.et_search = null;
    target.btn_scan = null;
    target.tb_matchMode = null;
    target.tv_matchMode = null;
    target.ll_dropDownMenu = null;
    target.dropDownMenu = null;
    target.fl_contentView = null;
    target.ll_goods = null;
    target.tv_goodsName = null;
    target.tv_barCode = null;
    target.ll_goodsCode = null;
    target.tv_goodsCode = null;
    target.ll_provider = null;
    target.tv_providerName = null;
    target.tv_brandName = null;
    target.tv_kindName = null;
    target.ll_totalSalesPrice = null;
    target.ll_salesPrice = null;
    target.ll_exceptionalSalesPrice = null;
    target.tv_salesPrice = null;
    target.tv_exceptionalSalesPrice = null;
    target.tv_memberPrice = null;
    target.ll_stockNum = null;
    target.tv_shopStockNumText = null;
    target.tv_shopStockNum = null;
    target.ll_warehouseStockNum = null;
    target.tv_warehouseStockNum = null;
    target.ll_stock = null;
    target.ll_shop = null;
    target.ll_stockSales = null;
    target.tv_shopName = null;
    target.tv_stockNum = null;
    target.tv_monthlySalesNum = null;
    target.ll_createDate = null;
    target.tv_createDate = null;
    target.ll_createDays = null;
    target.tv_createDays = null;
    target.tv_wdxts = null;
    target.tv_purchaseMemberNum = null;
    target.tv_shopStockText = null;
    target.tv_sortByShopStock = null;
    target.tv_sortByWarehouseStock = null;

    // Removing each listener breaks the view-to-activity link held through the captured target,
    // and then the raw references are dropped too. All four were set in the constructor, so none
    // is null on the first call.
    llShopView.setOnClickListener(null);
    llShopView = null;
    tvSortByShopStockView.setOnClickListener(null);
    tvSortByShopStockView = null;
    tvSortByWarehouseStockView.setOnClickListener(null);
    tvSortByWarehouseStockView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
  }
}
