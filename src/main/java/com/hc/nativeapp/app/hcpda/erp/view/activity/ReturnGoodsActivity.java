/*
 * Shows a paged list of return bills of one of two kinds, chosen by the "returnGoodsType" extra (0
 * or any other value), and opens single bills in ReturnGoodsDetailActivity. onCreate reads the
 * extras and the session office data, then after 40 ms runs init, which builds the filter panel,
 * the search binding, the adapter and the refresh listeners before loading page one. loadBills
 * resets pageNo to 1 and replaces billsList, while loadMore appends with the same searchKey and
 * filters through buildParams; each advances pageNo only when records came back. Tapping a row,
 * scanning or searching fetches a bill through loadDetail unless the row is a local draft, and
 * onActivityResult merges an edited bill back into billsList. With isHistoryBills the same screen
 * queries processed data and hides the create, draft and history buttons.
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

import com.hc.nativeapp.app.hcpda.erp.adapter.ReturnGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.SelectOption;

import app.dialog.BillStatusOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppSession;
import app.util.GoodsBarcodeUtils;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.google.gson.JsonObject;

import base.BaseActivity;

public class ReturnGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

		@BindView(value = ResourceIds.ll_navi)
		RelativeLayout ll_navi;
		@BindView(value = ResourceIds.refreshLayout)
		RefreshLayout refreshLayout;
		@BindView(value = ResourceIds.loadingLayout)
		LoadingLayout loadingLayout;
		@BindView(value = ResourceIds.listView)
		ListView listView;

		@BindView(value = ResourceIds.tv_navTitle)
		TextView tv_navTitle;
		@BindView(value = ResourceIds.btn_add)
		ImageView btn_add;

		@BindView(value = ResourceIds.ll_filterView)
		LinearLayout ll_filterView;
		@BindView(value = ResourceIds.et_search)
		ClearEditText et_search;
		@BindView(value = ResourceIds.btn_scan)
		ImageView btn_scan;
		@BindView(value = ResourceIds.btn_draft)
		Button btn_draft;//草稿
		@BindView(value = ResourceIds.btn_historyBills)
		Button btn_historyBills;//历史单据

		public BillsFilterPanel filterPopup;
		public ReturnGoodsAdapter adapter;
		/**
		 * Raw list of ReturnGoodsBillsModal rows: loadBills replaces or clears it, loadMore
		 * appends to it, onActivityResult edits it in place, and the adapter only sees changes
		 * once refreshAdapter passes it on.
		 */
		public List billsList = new ArrayList();
		/**
		 * Selects the list and detail endpoints, the request parameters, the titles and the status
		 * options used by the filter panel.
		 */
		public int returnGoodsType;//0：返仓；1：返厂
		public String userOfficeId = "";//仓库机构id
		public String userOfficeType;//仓库机构类型
		/**
		 * Set by loadBills from whether its keyword was non-empty; the text watcher reloads the
		 * full list only while this is true.
		 */
		public boolean hasSearchKey = false;//当前列表是否按关键词搜索
		public String searchKey = "";//隐形的关键词，搜索
		/**
		 * Next page to request: loadBills sets it to 1 and each non-empty response advances it, so
		 * after the first page it is 2 and loadMore asks for page 2, then 3.
		 */
		public int pageNo = 1;//页码

		public boolean isHistoryBills;//当前预览的是否是历史数据

		@OnClick(value = ResourceIds.btn_add)
		public void btn_add( ) {
				ReturnGoodsDetailActivity.billsModal = ReturnGoodsBillsModal.getBlankModal(returnGoodsType);
				Intent intent = new Intent(this, ReturnGoodsDetailActivity.class );
				intent.putExtra("returnGoodsType", returnGoodsType );
				startActivityForResult( intent, 0, 4 );
		}

		@OnClick(value = ResourceIds.btn_draft)
		public void btn_draft( ) {
				Intent intent = new Intent(this, ReturnGoodsDraftActivity.class );
				Bundle bundle = new Bundle();
				bundle.putInt("returnGoodsType",returnGoodsType );
				intent.putExtras( bundle);
				startActivityForResult( intent, 0, 4 );
		}

		@OnClick(value = ResourceIds.btn_historyBills)
		public void btn_historyBills( ) {
				Intent intent = new Intent(this, ReturnGoodsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("returnGoodsType", returnGoodsType );
				bundle.putBoolean("isHistoryBills",true );
				intent.putExtras( bundle);
				startActivityForResult( intent, 0, 4 );
		}

		/**
		 * Type 0 maps to the RS list endpoint; every other value falls through to the RF list
		 * endpoint.
		 */
		public final String getListUrl( ){
				if (returnGoodsType == 0){
						return "camel/queryRSList";//返仓
				}
				return "camel/queryRFList";//返厂
		}

		/**
		 * 列表查询参数
		 */
		private HashMap<String,Object> buildParams(String keyword){
				HashMap<String,Object > params = new HashMap<>();
				params.put("userOfficeId", userOfficeId );
				if (!TextUtils.isEmpty(keyword)){
						params.put("billNoOrProvider", keyword);
				}
				Map<String, String> filterParams = filterPopup.filterParams;
				if (filterParams != null){
						params.putAll( filterParams );
				}
				if (returnGoodsType ==0 ){
						params.put("rsOperType","shopSend" );
				}else {
						params.put("userOfficeType", userOfficeType );
				}
				if (isHistoryBills){
						params.put("billsDataType", "processedData");//已处理数据
				}
				params.put("pageSize","15");
				params.put("pageNo", pageNo+"");
				return params;
		}

		@Override
		public void onCreate(Bundle savedInstanceState ) {
				super.onCreate( savedInstanceState);
				setContentView( LayoutRes.returngoods_activity );
				BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.colorPrimary));
				ButterKnife.bind( this );
				// The scan button is only wired when not in offline mode; offline it is hidden
				// instead.
				if (!StoragePaths.offlineMode){
						btn_scan.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v ) {
										requestCameraPermission( );
								}
						} );
				}else {
						//隐藏掉扫一扫按钮
						btn_scan.setVisibility( View.GONE );
				}

				// With no extras the defaults stay 0 and false, so the screen becomes the
				// non-history type 0 list.
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
						returnGoodsType = bundle.getInt("returnGoodsType");
						isHistoryBills = bundle.getBoolean("isHistoryBills");
				}
				if (isHistoryBills){
						int bg_color = getResources().getColor(ColorRes.colorPrimary2);
						BaseActivity.setStatusBarColor(this, bg_color);
						ll_navi.setBackgroundColor( bg_color );
				}

				// Office id and type are read once here and reused in every list and detail
				// request.
				AppSession appSession = AppSession.getInstance();
				userOfficeId = appSession.userOfficeId;
				userOfficeType = appSession.userInfo.officeType;

				if (returnGoodsType == 0){
						tv_navTitle.setText( "返仓单列表" );
						et_search.setHint( " 输入或扫描单据号搜索" );
				}else {
						tv_navTitle.setText( "返厂单列表" );
						et_search.setHint(" 输入单号或供应商搜索");
				}

				if (isHistoryBills){
						btn_add.setVisibility( View.GONE );
						btn_draft.setVisibility( View.GONE );
						btn_historyBills.setVisibility( View.GONE );
						if (returnGoodsType == 0){
								tv_navTitle.setText( "返仓单历史单据" );
						}else {
								tv_navTitle.setText( "返厂单历史单据" );
						}
				}

				// init runs on the main looper 40 ms later, so filterPopup and adapter stay null
				// until then.
				new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
								runInit(ReturnGoodsActivity.this);
						}
				}, 40L);
		}

		public static void runInit(ReturnGoodsActivity activity){
				activity.init();
		}

		/**
		 * Filter and search are set up before load because buildParams reads
		 * filterPopup.filterParams.
		 */
		private void init(){
				this.initFilter( );
				this.initSearch( );

				adapter = new ReturnGoodsAdapter(this );
				adapter.returnGoodsType = returnGoodsType;
				listView.setAdapter(adapter);
				listView.setOnItemClickListener( this );
				initRefresh();

				load();
		}

		/**
		 * Builds two multi-select filter items whose pick screens come from
		 * ReturnGoodsDetailActivity intents; their keys become request parameters, and the status
		 * options depend on both the type and history mode.
		 */
		private void initFilter() {
				filterPopup = new BillsFilterPanel(this, isHistoryBills);

				BillsFilterPanel.FilterItem departmentItem = new BillsFilterPanel.FilterItem();
				departmentItem.multiSelect = true;
				departmentItem.intent = ReturnGoodsDetailActivity.createDeliverySearchIntent(this, returnGoodsType);
				departmentItem.key = "distributeDepartmentId";

				BillsFilterPanel.FilterItem receiverItem = new BillsFilterPanel.FilterItem();
				receiverItem.multiSelect = true;
				receiverItem.intent = ReturnGoodsDetailActivity.createReceiverSearchIntentWithOptions(this, returnGoodsType, null, false );
				receiverItem.key = "receiveDepartmentId";

				List<SelectOption> returnGoodsOptions;
				// 状态
				if (returnGoodsType == 0){
						returnGoodsOptions = BillStatusOptions.getStoreStatuses(isHistoryBills);
						departmentItem.label = "返仓门店";
						receiverItem.label = "接收仓库";
				}else {
						returnGoodsOptions = BillStatusOptions.getReturnStatuses(isHistoryBills);
						departmentItem.label = "返厂部门";
						receiverItem.label = "接收厂家";
				}
				filterPopup.refreshDefaultFilters(Arrays.asList(departmentItem, receiverItem),
								true, returnGoodsOptions);

				filterPopup.filterListener=new BillsFilterPanel.FilterListener() {
						@Override
						public void onFilterChanged(Map<String, String> filterParams) {
								// hasSearchKey is cleared before the search box is emptied, so the
								// watcher from initSearch, which reloads only while hasSearchKey
								// is true, adds no second load to the one below.
								hasSearchKey=false;
								et_search.setText("");
								searchKey=null;
								loadFirstPage(ReturnGoodsActivity.this);
						}
				};
		}

		/**
		 * For type 0 a submitted keyword is treated as a bill id and opened directly; for other
		 * types it runs a list search, and only these types get the callback that restores the
		 * full list when the box is cleared.
		 */
		private void initSearch() {
				EditTextUtil.bindSearchWithWatcher(this, et_search, new EditTextUtil.SearchCallback() {
						@Override
						public void onResult(String keyword) {
								if (getReturnGoodsType(ReturnGoodsActivity.this) == 0) {
										searchBill(keyword);
										return;
								}
								filterPopup.resetFilters();
								loadBills(keyword, true);
						}
				}, returnGoodsType == 0 ? null : new EditTextUtil.TextChangeCallback() {
						@Override
						public void onTextChanged2(String text) {
								//清空关键词后恢复完整列表
								if (TextUtils.isEmpty(text) && hasSearchKey) {
										loadFirstPage(ReturnGoodsActivity.this);
								}
						}
				});
		}

		/**
		 * Pull-down reloads page one and pull-up appends the next page.
		 */
		private void initRefresh(){
				LoadingUtil.setupRefresh(this, refreshLayout, loadingLayout, true, true);

				refreshLayout.setOnRefreshListener(new OnRefreshListener() {
						@Override
						public void onRefresh(RefreshLayout refreshLayout ) {
								loadFirstPage(ReturnGoodsActivity.this);
						}
				});
				refreshLayout.setOnLoadMoreListener( new OnLoadMoreListener() {
						@Override
						public void onLoadMore(RefreshLayout refreshLayout ) {
								loadNextPage(ReturnGoodsActivity.this);
						}
				} );
		}

		/**
		 * Static wrappers like this one and those below let the anonymous callbacks reach the
		 * activity's private state.
		 */
		public static void loadFirstPage(ReturnGoodsActivity activity){
				activity.load();
		}

		public static void loadNextPage(ReturnGoodsActivity activity){
				activity.loadMore();
		}

		/**
		 * 返回键与返回按钮一致
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
				// super is not called for the back key, so only the animated finish in
				// return_click runs.
				if(keyCode == KeyEvent.KEYCODE_BACK){
						return_click();
						return false;
				}
				return super.onKeyDown(keyCode,event);
		}

		@OnClick(value = ResourceIds.return_click)
		public void return_click( ) {
				finishWithAnim(8 );
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or beyond the adapter's count are ignored.
				if (position < listView.getAdapter().getCount()) {
						ReturnGoodsBillsModal billsModal = (ReturnGoodsBillsModal)listView.getAdapter().getItem(position);
						// Local drafts open straight from the in-memory modal; every other row is
						// fetched again from the server by billsId.
						if (billsModal.status==1&&billsModal.isLocalBills){
								//草稿状态且本地生成的单据
								openBillDetail(billsModal);
						}else {
								loadDetail(billsModal.billsId, false);
						}
				}
		}

		/**
		 * Passes the bill through the same static field as btn_add, plus the type and the history
		 * flag.
		 */
		private void openBillDetail(ReturnGoodsBillsModal modal) {
				ReturnGoodsDetailActivity.billsModal =modal;
				Intent intent = new Intent(this, ReturnGoodsDetailActivity.class );
				Bundle bundle = new Bundle();
				bundle.putInt("returnGoodsType", returnGoodsType);
				bundle.putBoolean("isHistoryBills", isHistoryBills);
				intent.putExtras( bundle );
				startActivityForResult(intent, 0, 4);
		}

		public static void goDetail(ReturnGoodsActivity activity, ReturnGoodsBillsModal modal){
				activity.openBillDetail( modal);
		}

		/**
		 * Returns the activity's tag, used here only as the log label in loadMore.
		 */
		public static String getBaseUrl( ReturnGoodsActivity activity) {
				return activity.tag;
		}

		@Override
		public void startScan( ) {
				// Starts the scanner with request code 100.
				ScanActivity.startForResult(this, 100 );
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				filterPopup.onActivityResult(resultCode,resultCode,data);
				// The switch keys on resultCode: 1006 carries a serialized bill under
				// "billsModal", and 100 carries the scanned text under "data".
				switch(resultCode){
						case 1006:
								ReturnGoodsBillsModal modal = (ReturnGoodsBillsModal)data.getExtras().getSerializable("billsModal");
								if (modal!=null){
										//返回数据不为空
										for (int i = billsList.size()-1; i >= 0 ; i--) {
												ReturnGoodsBillsModal item = (ReturnGoodsBillsModal) billsList.get(i);
												if (item.billsId.contentEquals( modal.billsId )){
														//返回数据 不为空，且当前页面存在

														int status = modal.status;
														// Status 0 or 4 drops the row and its database
														// entry; status 2 drops local bills and replaces
														// server bills; any other status replaces the row
														// only when both the old and new bill are local, and
														// then stops the loop.
														if (status==0||status==4){
																billsList.remove( i );
																item.deleteFromDatabase();
														}else if (status==2){
																if (item.isLocalBills){
																		//本地单据删除
																		billsList.remove( i );
																		item.deleteFromDatabase();
																}else {
																		//否则直接更新
																		billsList.set( i , modal);
																}
														}else {
																if (item.isLocalBills && modal.isLocalBills){
																		billsList.set( i, modal );
																		break;
																}
														}
												}
										}
										// The adapter is refreshed even when no row matched.
										refreshAdapter( );
								}
								break;
						case 100://扫描二维码/条形码返回
								if (data != null) {
										Bundle bundle = data.getExtras();
										String scanResult = bundle.getString("data");
										if (TextUtils.isEmpty(scanResult)) {
												DialogUtil.showMessage("没有识别到条形码或二维码信息" );
												SoundPlayer.getInstance().playDefault( this );
												return;
										}
										LogUtil.error("扫一扫返回数据 = " , scanResult  );
										// As with typed search, type 0 opens the scanned bill
										// directly while other types run a list search.
										if (returnGoodsType == 0){
												searchBill(scanResult );
										}else {
												loadBills( scanResult, true );
										}
								}
								break;
				}
		}

		public static int getReturnGoodsType( ReturnGoodsActivity activity ) {
				return activity.returnGoodsType;
		}

		public static String getBaseUrlForList( ReturnGoodsActivity activity ) {
				return activity.tag;
		}

		public static String getUserOfficeId( ReturnGoodsActivity activity ) {
				return activity.userOfficeId;
		}

		public static List getBillsList( ReturnGoodsActivity activity ) {
				return activity.billsList;
		}

		/**
		 * Replaces the list reference; the adapter keeps the old one until notifyAdapter hands it
		 * the new list.
		 */
		public static List setBillsList( ReturnGoodsActivity activity , List list) {
				activity.billsList = list;
				return activity.billsList;
		}

		public static int incrementPageNo(ReturnGoodsActivity activity ) {
				// Post-increment returns the old value, which callers ignore.
				return activity.pageNo++;
		}

		public static void notifyAdapter( ReturnGoodsActivity activity ) {
				activity.refreshAdapter( );
		}

		/**
		 * 重新加载第一页
		 */
		private void load(){
				loadBills(null,false );
		}

		/**
		 * 加载下一页
		 */
		private void loadMore(){

				//上拉加载更多数据
				RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, getListUrl(),
								buildParams(searchKey), true, new RequestHelper.ResultCallback( ) {
										@Override
										public void onSuccess(Object result) {
												LogUtil.logObject(getBaseUrl(ReturnGoodsActivity.this), result , "返仓列表" );
												List list = ReturnGoodsBillsModal.getModalsFromJsonObject(result, "records"
																, getUserOfficeId(ReturnGoodsActivity.this), getReturnGoodsType(ReturnGoodsActivity.this));
												if (list != null && list.size() > 0) {
														getBillsList(ReturnGoodsActivity.this).addAll(list);
														incrementPageNo(ReturnGoodsActivity.this);
														notifyAdapter(ReturnGoodsActivity.this);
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
												SoundPlayer.getInstance().playDefault(ReturnGoodsActivity.this);
										}
								});
		}

		/**
		 * Hands the current billsList to the adapter, so the list shows it only after this call.
		 */
		private void refreshAdapter( ) {
				adapter.setDataList(billsList);
		}

		/**
		 * 加载第一页列表
		 * @param keyword 搜索关键词
		 * @param isSearchAction 是否为搜索操作
		 */
		public void loadBills(String keyword, boolean isSearchAction){

				DialogUtil.showLoadingDialog(this, "加载中...", true);
				pageNo = 1;
				searchKey = keyword;
				RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, getListUrl(),
								buildParams(searchKey), true, new RequestHelper.ResultCallback( ) {
										@Override
										public void onSuccess(Object result) {
												LogUtil.logObject(getBaseUrlForList(ReturnGoodsActivity.this), result , "返仓列表" );
												List reList = ReturnGoodsBillsModal.getModalsFromJsonObject(result, "records"
																, getUserOfficeId(ReturnGoodsActivity.this),getReturnGoodsType(ReturnGoodsActivity.this));
												if (reList != null) {

														if (reList.size() > 0) {
																setBillsList(ReturnGoodsActivity.this,reList);
																incrementPageNo(ReturnGoodsActivity.this);
														} else {
																// Clears the existing list in place instead of
																// swapping in the empty one.
																getBillsList(ReturnGoodsActivity.this).clear( );
														}
														// Receives the list size, which it uses as the count
														// of rows now loaded.
														LoadingUtil.finishLoad(refreshLayout, getBillsList(ReturnGoodsActivity.this).size(), loadingLayout);
														notifyAdapter(ReturnGoodsActivity.this);
														hasSearchKey = !TextUtils.isEmpty(keyword);

														DialogUtil.dismissLoadingDialog();
														if (isSearchAction) {
																int listSize = getBillsList(ReturnGoodsActivity.this).size( );
																if (listSize == 0) {
																		DialogUtil.showConfirmDialog(ReturnGoodsActivity.this, "没有搜索到对应的单据",
																						GoodsBarcodeUtils.buildScanMessage(keyword),"我知道了");
																		SoundPlayer.getInstance().playDefault(ReturnGoodsActivity.this);
																} else if (listSize ==1 ){
																		//只有一条数据，直接进行跳转
																		ReturnGoodsBillsModal modal = (ReturnGoodsBillsModal) getBillsList(ReturnGoodsActivity.this).get( 0 );
																		loadDetail(modal.billsId, false );
																}
														}
												} else {
														DialogUtil.showSuccessMessage("没有获取到数据");
												}
												refreshLayout.finishRefresh();
										}

										@Override
										public void onFailure(String msg) {
												refreshLayout.finishRefresh();
												DialogUtil.showMessage(msg);
												SoundPlayer.getInstance().playDefault(ReturnGoodsActivity.this);
										}
								});
		}

		public void requestCameraPermission() {
				// Asks for the camera permission through the base activity.
				requestRuntimePermissions(new String[]{ Manifest.permission.CAMERA });
		}

		/**
		 * 扫一扫查询
		 * @param keyword 单据号
		 */
		public void searchBill(String keyword){
				loadDetail(keyword,true );
		}

		/**
		 * 加载 单据详情信息
		 * @param keyword 单据号
		 * @param isSearchAction 是否将单据号回填到搜索框
		 */
		public void loadDetail(String keyword, boolean isSearchAction){
				if (keyword == null){
						return;
				}
				//去掉空格
				String billId = keyword.replaceAll(" ","");
				// The cleaned id is shown and selected so the next typed or scanned input
				// overwrites it.
				if (isSearchAction){
						et_search.setText( billId );
						et_search.selectAll( );
				}

				DialogUtil.showLoadingDialog(this, "加载中...", false);
				HashMap<String, Object> params = new HashMap<>();
				String httpUrl;
				if (returnGoodsType == 0){
						params.put("userOfficeId", userOfficeId );
						params.put("rsOperType", "shopSend");//门店发起
						params.put("rsId", billId);//单据id
						httpUrl = "camel/queryRSDetail";//返仓单详细信息
				}else {
						params.put("rfId", billId);
						params.put("userOfficeType", userOfficeType );
						httpUrl = "camel/queryRFDetail";//返厂单详细信息
				}
				if (isHistoryBills){
						params.put("billsDataType", "processedData");//已处理数据
				}
				DialogUtil.showLoadingDialog(this, "加载中...", true);
				RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, httpUrl,
								params, true, new RequestHelper.ResultCallback(){

										@Override
										public void onSuccess(Object json){
												LogUtil.logObject(getBaseUrlForDetail(ReturnGoodsActivity.this), json, "返仓单详情");
												// The response is cast to JsonObject before it is
												// parsed into a bill.
												ReturnGoodsBillsModal billsModal =ReturnGoodsBillsModal.getModalFromJsonObject((JsonObject) json
																, getUserOfficeId(ReturnGoodsActivity.this)
																, getReturnGoodsType(ReturnGoodsActivity.this));
												if (billsModal != null){
														goDetail(ReturnGoodsActivity.this, billsModal);
														// The loading dialog is dismissed on this success
														// path.
														DialogUtil.dismissLoadingDialog();
												}else {
														//返仓单的数据为空
														DialogUtil.showMessage("没有找到该单据，请核对单据号");
														SoundPlayer.getInstance().playDefault( ReturnGoodsActivity.this );
												}
										}

										@Override
										public void onFailure(String msg){
												DialogUtil.showMessage(msg);
												SoundPlayer.getInstance().playDefault( ReturnGoodsActivity.this );
										}
								}
				);
		}

		public static String getBaseUrlForDetail( ReturnGoodsActivity activity ) {
				return activity.tag;
		}
}
