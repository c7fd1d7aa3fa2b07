/*
 * Shows a paged, searchable and filterable list of order-goods bills, and opens a chosen bill in
 * OrderGoodsDHDetailActivity. onCreate binds the views; in history mode it recolours the bars and
 * hides the add, draft and history buttons. initViews runs 40 ms later to build the filter panel,
 * search box, adapter and refresh layout, then loads the first page. loadBills resets pageNo and
 * replaces billsList, while loadNextPage appends the next page for lastSearchKey. Both get their
 * request parameters from buildQueryParams, which reads the shared pageNo and filterPanel state. A
 * bill reaches the detail screen through the static OrderGoodsDHDetailActivity.currentBill, which
 * is set just before each launch.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import base.BaseActivity;

import com.hc.nativeapp.app.hcpda.erp.adapter.OrderGoodsDHAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.BaseBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ResourceColors;
import app.res.ResourceLayouts;

import app.dialog.BillStatusOptions;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import app.menu.OperatePermissions;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.RequestHelper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.res.ResourceIds;

public class OrderGoodsDHActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  @BindView(ResourceIds.ll_navi) RelativeLayout ll_navi;
  @BindView(ResourceIds.refreshLayout) RefreshLayout refreshLayout;
  @BindView(ResourceIds.loadingLayout) LoadingLayout loadingLayout;
  @BindView(ResourceIds.listView) ListView listView;
  @BindView(ResourceIds.tv_navTitle) TextView tv_navTitle;
  @BindView(ResourceIds.btn_add) ImageView btn_add;
  @BindView(ResourceIds.ll_filterView) LinearLayout ll_filterView;
  @BindView(ResourceIds.et_search) ClearEditText et_search;
  @BindView(ResourceIds.btn_scan) ImageView btn_scan;
  @BindView(ResourceIds.btn_draft) Button btn_draft;
  @BindView(ResourceIds.btn_historyBills) Button btn_historyBills;

  /**
   * Created in initViews; its delete listener routes row deletions to deleteBill.
   */
  public OrderGoodsDHAdapter adapter;
  /** 暂存当前的界面列表展示的单据列表数据 */
  public List billsList = new ArrayList<>();

  public OperatePermissions settings = AppSession.getInstance().permissionMap;
  /**
   * Read from the isHistoryBills extra. When true, queries ask for processed data, bill details
   * are fetched the same way, and the create, draft and history actions are hidden.
   */
  public boolean historyMode;
  /** 用户信息 */
  public String userCode = "";
  /** 是否在已查询的状态 */
  public boolean searchActive = false;
  /**
   * Search text of the last first-page load, reused by loadNextPage so later pages match the same
   * query; a filter change sets it to null.
   */
  public String lastSearchKey = "";
  /**
   * Next page to request. loadBills sets it to 1 before sending and each non-empty result adds
   * one, so after page 1 arrives it is 2 and loadNextPage asks for page 2.
   */
  public int pageNo = 1;
  /**
   * Created in initFilterPanel; buildQueryParams and onActivityResult read it, so it must exist
   * before they run.
   */
  public BillsFilterPanel filterPanel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(ResourceLayouts.activity_order_goods_dh);
    BaseActivity.setStatusBarColor(this, getResources().getColor(ResourceColors.colorPrimary));

    // 在创建Activity的时候通过ButterKnife关联需要的视图对象
    ButterKnife.bind(this);
    // In offline mode the scan button is hidden instead of being wired to the camera permission
    // request.
    if (!StoragePaths.offlineMode) {
      btn_scan.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              requestCameraPermission();
            }
          });
    } else {
      btn_scan.setVisibility(View.GONE);
    }
    // 获取上个Activity传递过来的参数
    Bundle bundle = getIntent().getExtras();
    // With no extras, historyMode keeps its default of false and the normal list is shown.
    if (bundle != null) historyMode = bundle.getBoolean("isHistoryBills");
    if (historyMode) {
      int color = getResources().getColor(ResourceColors.colorHistory);
      BaseActivity.setStatusBarColor(this, color);
      ll_navi.setBackgroundColor(color);
    }

    userCode = AppSession.getInstance().userCode;
    tv_navTitle.setText("订货单列表");
    if (historyMode) {
      btn_add.setVisibility(View.GONE);
      btn_draft.setVisibility(View.GONE);
      btn_historyBills.setVisibility(View.GONE);
      tv_navTitle.setText("订货单历史单据");
    }

    et_search.setHint(" 输入单号或供应商搜索");

    // initViews is posted to run 40 ms later on the main thread's Handler, so adapter and
    // filterPanel stay null until then.
    new Handler()
        .postDelayed(
            new Runnable() {
              @Override
              public void run() {
                initViews();
              }
            },
            40L);
  }

  private void initViews() {
    initFilterPanel();
    initSearch();

    adapter = new OrderGoodsDHAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    // The adapter reports a row's delete action through this listener, which hands the bill to
    // deleteBill.
    adapter.listener =
        new OrderGoodsDHAdapter.OrderGoodsDHDeleteListener() {
          @Override
          public void onDelete(OrderGoodsDHBillsModal billsModal) {
            deleteBill(billsModal);
          }
        };

    // Add is hidden when no permission map is loaded or it forbids adding bills; in history mode
    // the button is already hidden.
    if (settings == null || !settings.allowAddBills) btn_add.setVisibility(View.GONE);
    initRefreshLayout();
    // First load: page 1 with no search text and the default filters.
    reloadBills();
  }

  private void initFilterPanel() {
    filterPanel = new BillsFilterPanel(this, historyMode);

    BillsFilterPanel.FilterItem filter_supplier = new BillsFilterPanel.FilterItem();
    filter_supplier.label = "供  应  商";
    filter_supplier.key = "distributeDepartmentId";
    filter_supplier.multiSelect = true;

    Intent intent = new Intent(this, ShopSearchActivity.class);
    // 展示店铺搜索页面
    intent.putExtra("shopSearchType", 4);
    filter_supplier.intent = intent;

    BillsFilterPanel.FilterItem filter_receiveDepartment = new BillsFilterPanel.FilterItem();
    filter_receiveDepartment.label = "订货部门";
    filter_receiveDepartment.key = "receiveDepartmentId";
    filter_receiveDepartment.multiSelect = true;

    Intent intent1 = new Intent(this, ShopSearchActivity.class);
    intent1.putExtra("shopSearchType", 0);
    intent1.putExtra("customDataType", "main");
    // When the server parameter allows it, two extras are added that narrow which departments the
    // search page offers.
    if (AppSession.getInstance().serverSystemPara.isAllowedOperateDinghuoDistributionWarehouse) {
      intent1.putExtra("customDeptType", "store");
      intent1.putExtra("isOnlyShowDistributionStoreAndShop", true);
    }
    intent1.putExtra("isSearchAll", true);
    filter_receiveDepartment.intent = intent1;

    // The panel starts with the supplier and department filters plus the processing-status options
    // for the current mode.
    filterPanel.refreshDefaultFilters(
        Arrays.asList(filter_supplier, filter_receiveDepartment),
        true,
        BillStatusOptions.getProcessingStatuses(historyMode));
    filterPanel.filterListener =
        new BillsFilterPanel.FilterListener() {
          @Override
          public void onFilterChanged(Map<String, String> filters) {
            // searchActive is cleared before the box is emptied, so the text-change callback in
            // initSearch does not fire a second reload; the list is then reloaded from page 1 with
            // only the filters.
            searchActive = false;
            et_search.setText("");
            lastSearchKey = null;
            reloadBills();
          }
        };
  }

  private void initRefreshLayout() {
    // Enables both pull-to-refresh and load-more; the listeners below map them to reloadBills and
    // loadNextPage.
    LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);
    refreshLayout.setOnRefreshListener(
        new OnRefreshListener() {
          @Override
          public void onRefresh(RefreshLayout layout) {
            reloadBills();
          }
        });
    refreshLayout.setOnLoadMoreListener(
        new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout layout) {
            loadNextPage();
          }
        });
  }

  private void initSearch() {
    EditTextUtil.bindSearchWithWatcher(
        this,
        et_search,
        new EditTextUtil.SearchCallback() {
          @Override
          public void onResult(String text) {
            // A submitted search resets the filters so the query runs on the text alone;
            // focusInput lets a single match open its detail directly.
            filterPanel.resetFilters();
            loadBills(text, true);
          }
        },
        new EditTextUtil.TextChangeCallback() {
          @Override
          public void onTextChanged2(String text) {
            // Emptying the box after a search brings back the plain list; emptying it when no
            // search is active does nothing.
            if (TextUtils.isEmpty(text) && searchActive) {
              reloadBills();
            }
          }
        });
  }

  private void openBillDetail(OrderGoodsDHBillsModal billsModal) {
    // 将参数从Activity传递到另一个Activity，并跳转页面
    OrderGoodsDHDetailActivity.currentBill = billsModal;
    Intent intent = new Intent(this, OrderGoodsDHDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putBoolean("isHistoryBills", historyMode);
    intent.putExtras(bundle);
    startActivityAnimated(intent, 0, 4);
  }

  private void reloadBills() {
    loadBills(null, false);
  }

  private void refreshListView() {
    adapter.setItems(billsList);
  }

  private HashMap<String, Object> buildQueryParams(String queryContent) {
    HashMap<String, Object> params = new HashMap<>();
    // With a null query the billNoOrProvider key is left out, so only the filters apply.
    if (queryContent != null) params.put("billNoOrProvider", queryContent);
    // The filter values are merged in after the query text, so a filter with the same key would
    // overwrite it.
    if (filterPanel.filterParams != null) params.putAll(filterPanel.filterParams);
    params.put("sortType", 2);
    if (historyMode) params.put("billsDataType", "processedData");
    // 写死每页大小为15个单据
    params.put("pageSize", "15");
    // pageNo is read when the parameters are built, so callers must set or advance it before
    // calling.
    params.put("pageNo", String.valueOf(pageNo));
    return params;
  }

  @Override
  public void onScanClick() {
    ScanActivity.startForResult(this, 100);
  }

  @OnClick
  public void btn_add() {
    // A new blank bill for the current user is handed over, so the detail screen opens in create
    // mode.
    OrderGoodsDHDetailActivity.currentBill = OrderGoodsDHBillsModal.getBlankModal(userCode);
    startActivityAnimated(new Intent(this, OrderGoodsDHDetailActivity.class), 0, 4);
  }

  @OnClick
  public void btn_draft() {
    startActivityAnimated(new Intent(this, OrderGoodsDHDraftActivity.class), 0, 4);
  }

  @OnClick
  public void btn_historyBills() {
    // Opens another instance of this same activity with isHistoryBills set, which switches it to
    // history mode.
    Intent intent = new Intent(this, OrderGoodsDHActivity.class);
    Bundle bundle = new Bundle();
    // 跳转到本Activity，列表展示已处理单据
    bundle.putBoolean("isHistoryBills", true);
    intent.putExtras(bundle);
    startActivityAnimated(intent, 0, 4);
  }

  /**
   * Does nothing for null. On success the bill is removed from billsList and the adapter is given
   * the list again; on failure the error is shown and a sound plays.
   */
  public final void deleteBill(OrderGoodsDHBillsModal billsModal) {
    if (billsModal != null) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("orderGoodsId", billsModal.billsId);
      DialogUtil.showLoading(this, "删除中...");
      RequestHelper.sendJsonRequestDefault(
          StoragePaths.apiBaseUrl,
          "camel/deleteOrderGoodsBill",
          params,
          true,
          new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
              // Removal is by object equality, so only the exact entry that was passed in leaves
              // the list.
              billsList.remove(billsModal);
              adapter.setItems(billsList);
              DialogUtil.showMessage("单据" + billsModal.billsId + "删除成功");
            }

            @Override
            public void onFailure(String msg) {
              DialogUtil.showErrorMessage(msg);
              SoundPlayer.getInstance().playDefault(OrderGoodsDHActivity.this);
            }
          });
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // The filter panel gets the result first, so picks made on its search pages can update the
    // filters.
    this.filterPanel.onActivityResult(resultCode, resultCode, intent);

    // Result code 100 carries a scanned code in the data extra; an empty code shows a message,
    // plays the alert sound and stops.
    if (resultCode == 100) {
      if (intent != null) {
        // 获取上个Activity传递过来的参数
        Bundle bundle = intent.getExtras();
        String resultString = bundle.getString("data");

        if (TextUtils.isEmpty(resultString)) {
          DialogUtil.showMessage("没有识别到条形码或二维码信息");
          SoundPlayer.getInstance().playDefault(this);
          return;
        }

        LogUtil.error("扫一扫返回数据 = ", resultString);
        // Scanned text goes through the same search path as typed text, so it fills the box and a
        // single hit opens that bill.
        loadBills(resultString, true);
      }
    } else if (resultCode == 1006) {
      // 刷新指定Bill
      BaseBillsModal refreshBills =
          (OrderGoodsDHBillsModal) intent.getExtras().getSerializable("billsModal");
      // Every entry with the same billsId is removed. If none matched, or the returned bill has no
      // id, the whole list reloads; otherwise only the view is redrawn.
      if (refreshBills != null) {
        boolean containsBills = false;
        if (!TextUtils.isEmpty(refreshBills.billsId)) {
          // Iterates from the end so that removing an entry does not shift entries not yet
          // visited.
          for (int i = billsList.size() - 1; i >= 0; i--) {
            if (((OrderGoodsDHBillsModal) billsList.get(i))
                .billsId.contentEquals(refreshBills.billsId)) {
              billsList.remove(i);
              containsBills = true;
            }
          }
        }
        if (!containsBills) reloadBills();
        else refreshListView();
      }
    }
  }

  public void loadBills(String queryContent, boolean focusInput) {
    // All spaces are stripped, so a scan of "DH 001 2" is searched as "DH0012".
    if (queryContent != null) queryContent = queryContent.replaceAll(" ", "");
    if (focusInput) {
      et_search.setText(queryContent);
      et_search.selectAll();
    }

    DialogUtil.showLoadingDialog(this, "加载中...", true);
    // Reset before buildQueryParams runs, so every search or reload asks for page 1 again.
    pageNo = 1;

    lastSearchKey = queryContent;
    String finalQueryContent = queryContent;
    RequestHelper.sendJsonRequestDefault(
        StoragePaths.apiBaseUrl,
        "camel/queryOrderGoodsBillList",
        buildQueryParams(queryContent),
        true,
        new RequestHelper.ResultCallback() {
          @Override
          public void onSuccess(Object response) {
            LogUtil.logObject(logTag, response, "订货列表");
            List bills =
                OrderGoodsDHBillsModal.getModalsFromJsonObject(response, "records", userCode);
            // 暂存List<BaseBillsModal>数据
            if (bills != null) {
              // A non-empty result replaces the list and moves pageNo from 1 to 2; an empty result
              // clears the existing list in place.
              if (bills.size() > 0) {
                billsList = bills;
                pageNo++;
              } else {
                billsList.clear();
              }
              // 页面刷新
              LoadingUtil.finishLoad(refreshLayout, billsList.size(), loadingLayout, true);
              refreshListView();

              // searchActive is true only when a non-empty query has returned data, which the
              // text-change callback uses to decide whether clearing the box should reload.
              searchActive = !TextUtils.isEmpty(finalQueryContent);
              // For searches from the box or the scanner, no match shows a dialog and plays a
              // sound, exactly one match loads that bill's detail, and several matches just show
              // the list.
              if (focusInput) {
                int size = billsList.size();
                if (size == 0) {
                  DialogUtil.showConfirmDialog(
                      OrderGoodsDHActivity.this,
                      "没有搜索到对应的单据",
                      GoodsBarcodeUtils.buildScanMessage(finalQueryContent),
                      "我知道了");
                  SoundPlayer.getInstance().playDefault(OrderGoodsDHActivity.this);
                } else if (size == 1) {
                  loadBillDetail(((OrderGoodsDHBillsModal) billsList.get(0)).billsId, false);
                }
              }
              DialogUtil.dismissLoadingDialog();
            } else {
              DialogUtil.showSuccessMessage("没有获取到数据");
            }
            // Runs whether or not data came back, so the pull-to-refresh spinner stops in both
            // cases.
            refreshLayout.finishRefresh();
          }

          @Override
          public void onFailure(String msg) {
            refreshLayout.finishRefresh();
            DialogUtil.showErrorMessage(msg);
            SoundPlayer.getInstance().playDefault(OrderGoodsDHActivity.this);
          }
        });
  }

  /**
   * Keeps the current pageNo and lastSearchKey. A non-empty result is appended and advances
   * pageNo; an empty result marks the list as having no more data.
   */
  public void loadNextPage() {
    RequestHelper.sendJsonRequestDefault(
        StoragePaths.apiBaseUrl,
        "camel/queryOrderGoodsBillList",
        buildQueryParams(lastSearchKey),
        true,
        new RequestHelper.ResultCallback() {
          @Override
          public void onSuccess(Object response) {
            LogUtil.logObject(logTag, response, "订货列表");
            List bills =
                OrderGoodsDHBillsModal.getModalsFromJsonObject(response, "records", userCode);
            // 暂存List<BaseBillsModal>数据
            if (bills != null && bills.size() > 0) {
              billsList.addAll(bills);
              pageNo++;
              refreshListView();
              refreshLayout.finishLoadMore();

            } else {
              refreshLayout.finishLoadMoreWithNoMoreData();
              DialogUtil.showMessage("没有更多数据了");
            }
            refreshLayout.finishRefresh();
          }

          @Override
          public void onFailure(String msg) {
            refreshLayout.finishLoadMore();
            DialogUtil.showMessage(msg);
            SoundPlayer.getInstance().playDefault(OrderGoodsDHActivity.this);
          }
        });
  }

  public void requestCameraPermission() {
    // Asks for the camera permission through the base activity's helper.
    requestAppPermissions(new String[] {Manifest.permission.CAMERA});
  }

  @Override
  public void onDestroy() {
    // Closes any loading dialog still shown by a pending request before the activity goes away.
    DialogUtil.dismissLoadingDialog();
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Skips positions at or beyond the adapter's count, such as a row added by the list itself.
    if (position < listView.getAdapter().getCount()) {

      OrderGoodsDHBillsModal billsModal =
          (OrderGoodsDHBillsModal) listView.getAdapter().getItem(position);
      // Local bills with status 1 open straight from the list entry; all others are fetched from
      // the server first.
      if (billsModal.status == 1 && billsModal.isLocalBills)
        openBillDetail(billsModal);
      else loadBillDetail(billsModal.billsId, false);
    }
  }

  public void loadBillDetail(String queryContent, boolean focusInput) {
    // A null id returns without a request or a message.
    if (queryContent == null) return;

    String trimmedContent = queryContent.replaceAll(" ", "");
    if (focusInput) {
      et_search.setText(trimmedContent);
      et_search.selectAll();
    }

    DialogUtil.showLoadingDialog(this, "加载中...", false);
    HashMap<String, Object> params = new HashMap<>();
    params.put("orderGoodsId", queryContent);
    if (historyMode) params.put("billsDataType", "processedData");
    RequestHelper.sendJsonRequestDefault(
        StoragePaths.apiBaseUrl,
        "camel/queryOrderGoodsBillDetail",
        params,
        true,
        new RequestHelper.ResultCallback() {
          @Override
          public void onSuccess(Object response) {
            LogUtil.logObject(logTag, response, "订货单详情");
            // 将返回的JSON对象转换为实体Modal类
            OrderGoodsDHBillsModal bills =
                OrderGoodsDHBillsModal.getModalFromJsonObject((JsonObject) response, userCode);
            // Each goods line's operateNum is set from billsOperateNum and the bill totals are
            // summed from those. For example, lines of 3 and 5 with gifts 1 and 0 give totalNumber
            // 8 and totalGiftNumber 1.
            if (bills != null) {
              int totalNum = 0;
              int totalGiftNumber = 0;
              int size = bills.goodsList.size();
              for (int i = 0; i < size; i++) {
                OrderGoodsDHModal goods = bills.goodsList.get(i);
                goods.operateNum = goods.billsOperateNum;
                totalNum += goods.operateNum;
                totalGiftNumber += goods.giftNumber;
              }
              bills.totalNumber = totalNum;
              bills.totalGiftNumber = totalGiftNumber;

              openBillDetail(bills);
              DialogUtil.dismissLoadingDialog();
            } else {
              DialogUtil.showMessage("没有找到该单据，请核对单据号");
              SoundPlayer.getInstance().playDefault(OrderGoodsDHActivity.this);
            }
          }

          @Override
          public void onFailure(String msg) {
            DialogUtil.showErrorMessage(msg);
            SoundPlayer.getInstance().playDefault(OrderGoodsDHActivity.this);
          }
        });
  }

  @OnClick
  public void return_click() {
    finishWithAnim(8);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back goes through return_click instead of super.onKeyDown, so it closes with the same
        // animation as the return button.
        return_click();
        return false;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }
}
