/*
 * Hosts the goods-receiving screen as up to four FragmentReceiveGoods tabs, one per receive type,
 * each with its own BillsFilterPanel; tabs appear according to server switches and user
 * permissions. onCreate sets up views, then defers initAll, which builds the filter panels before
 * the fragments because each fragment takes its panel as extraParams. Typed or scanned text
 * filters tab lists via filterFragments; a bill lookup runs searchBills, then a local saved copy
 * or queryBillsByType and requestBills against the server, ending in openBillsDetail.
 * receiveGoodsType, kept in step with the visible tab by updateTabStyle, picks URLs, parameters
 * and screens.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import com.hc.nativeapp.R;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.app.hcpda.erp.view.fragment.FragmentReceiveGoods;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.GoodsCategory;
import app.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.Operator;

import app.menu.OperatePermissions;
import app.menu.ServerConfig;

import app.dialog.BillStatusOptions;

import app.util.AppSession;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import base.BaseActivity;

public class ReceiveGoodsActivity extends BaseActivity {
	@BindView(R.id.fragment_btn1)
    LinearLayout fragment_btn1;
	@BindView(R.id.fragment_btn2)
    LinearLayout fragment_btn2;
	@BindView(R.id.fragment_btn3)
    LinearLayout fragment_btn3;
	@BindView(R.id.fragment_btn4)
	LinearLayout fragment_btn4;
	@BindView(R.id.fragment_text1)
    TextView fragment_text1;
	@BindView(R.id.fragment_text2)
	TextView fragment_text2;
	@BindView(R.id.fragment_text3)
	TextView fragment_text3;
	@BindView(R.id.fragment_text4)
	TextView fragment_text4;

	@BindView(R.id.et_search)
	ClearEditText et_search;
	@BindView(R.id.btn_scan)
	ImageView btn_scan;
	@BindView(R.id.layout_navTitle)
	LinearLayout layout_navTitle;
	@BindView(R.id.layout_navFragment)
	LinearLayout layout_navFragment;
	@BindView(R.id.btn_draft)
	Button btn_draft;
	@BindView(R.id.btn_historyBills)
	Button btn_historyBills;
	@BindView(R.id.tv_navTitle)
	TextView tv_navTitle;
	@BindView(R.id.btn_receiveGoodsBox)
	Button btn_receiveGoodsBox;
	@BindView(R.id.ll_navi)
	RelativeLayout ll_navi;
	@BindView(R.id.ll_filterView)
	LinearLayout ll_filterView;

	/**
	 * One panel per receive type, created in initFilters and handed to the matching fragment as
	 * extraParams in initFragments, so they must exist before the fragments are built.
	 */
	public BillsFilterPanel distributionFilter;
	public BillsFilterPanel orderFilter;
	public BillsFilterPanel transferFilter;
	public BillsFilterPanel returnFilter;

	/**
	 * Office id copied from the session in onCreate; the local lookup in searchBills matches saved
	 * bills only against this office.
	 */
	public String saveOfficeId = "";
	/**
	 * Receive type: 1 distribution, 2 order, 3 transfer, 4 return (see getInStockType). It starts
	 * from the launching intent and is overwritten by updateTabStyle on every tab switch.
	 */
	public int receiveGoodsType = 1;

	/**
	 * Static, so the bill last opened by openBillsDetail outlives this instance; history mode
	 * writes currentHistoryBills instead, so the two modes do not overwrite each other's bill.
	 */
	public static ReceiveGoodsBillsDetailModal currentBills, currentHistoryBills;
	public boolean isHistory;

	public FragmentReceiveGoods distributionFragment;
	public FragmentReceiveGoods orderFragment;
	public FragmentReceiveGoods transferFragment;
	public FragmentReceiveGoods returnFragment;

	/**
	 * Tabs in the order initFragments added them; filterFragments walks this list when the search
	 * box is cleared.
	 */
	public List<Fragment> fragments = new ArrayList<>();
	/**
	 * Tab now shown, set only by switchFragment; it stays null until the delayed initAll has run.
	 */
	public Fragment currentFragment = null;

	/**
	 * Activity创建调用初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Fragments restored into the container are dropped; initFragments builds the tabs anew.
			FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f != null && f.getId() == ResourceIds.fragment_container) {
					restored.remove(f);
				}
			}
			// commitNow removes the restored fragments immediately, before the layout and the new
			// tab fragments are set up, rather than queuing the removal behind later transactions.
			restored.commitNow();
		}
		setContentView(LayoutRes.activity_receive_goods);

		// 初始化顶部状态栏
		int statusBarColor = getResources().getColor(ColorRes.themeColor);
		setStatusBarColor(this, statusBarColor);
		// Binding must follow setContentView and precede any use of the bound view fields below.
		ButterKnife.bind(this);
		if (!StoragePaths.offlineMode) {
			btn_scan.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					requestCameraPermission();
				}
			});
		} else {
			btn_scan.setVisibility(View.GONE);
		}
		// Without extras, isHistory stays false and receiveGoodsType keeps 1. A missing
		// receiveGoodsType key in present extras gives 0, which matches no tab, so initFragments
		// falls back to the first available tab.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isHistory = bundle.getBoolean("isHistoryBills");
			receiveGoodsType = bundle.getInt("receiveGoodsType");
		}
		if (isHistory) {
			statusBarColor = getResources().getColor(ColorRes.historyColor);
			setStatusBarColor(this, statusBarColor);
			ll_navi.setBackgroundColor(statusBarColor);
			fragment_btn1.setBackgroundColor(statusBarColor);
			fragment_btn2.setBackgroundColor(statusBarColor);
			fragment_btn3.setBackgroundColor(statusBarColor);
			fragment_btn4.setBackgroundColor(statusBarColor);
		}

		saveOfficeId = AppSession.getInstance().officeId;
		ServerSystemParaModal serverSystemParaModal = AppSession.getInstance().serverSystemPara;
		// True only when server parameters are loaded and their box-receiving flag is set; a null
		// parameter object counts as disabled.
		ReceiveGoodsModal.enableRgByBox = serverSystemParaModal != null && serverSystemParaModal.isEnablePeisongRgByBox;
		LogUtil.error(logTag, "enableRgByBox = " + ReceiveGoodsModal.enableRgByBox);

		if (isHistory) {
			// 历史单据不显示草稿箱和历史单据按钮
			btn_draft.setVisibility(View.GONE);
			btn_historyBills.setVisibility(View.GONE);
		}

		if (isHistory) {
			// 隐藏箱码收货
			btn_receiveGoodsBox.setVisibility(View.GONE);
		}

		// The Handler is bound to the main thread's looper; until initAll runs 40 ms later, the
		// filter panels and currentFragment are still null.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initAll();
			}
		}, 40);
	}

	/**
	 * Order matters: initFragments copies the filter references into each fragment's extraParams,
	 * and switchFragment then calls hidePanel and updateFilterIcon on them.
	 */
	private void initAll() {
		initFilters();
		initSearch();
		initFragments();
	}

	/** 初始化按钮时创建对应的筛选面板，并绑定点击监听器 */
	private void initFilters() {
		UserInfo user = AppSession.getInstance().userInfo;
		// Distribution uses the main data type for its source only for a main-office user; order
		// passes no department types; transfer searches shop to shop and return shop to store.
		distributionFilter = createFilter(1, user != null && user.isMainOffice(), "store", "shop");
		orderFilter = createFilter(2, false, null, null);
		transferFilter = createFilter(3, false, "shop", "shop");
		returnFilter = createFilter(4, false, "shop", "store");
		// 筛选按钮点击时显示当前页的筛选面板
		distributionFilter.setFilterButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment curFrag = currentFragment;
				BillsFilterPanel panel = ((FragmentReceiveGoods) curFrag).extraParams;
				panel.showPanel();
			}
		});
	}

	/**
	 * 初始化4个块状的Fragment
	 */
	private void initFragments() {
		AppSession ctx = AppSession.getInstance();
		UserInfo currentUser = ctx.userInfo;
		ServerConfig serverConfig = ctx.serverConfig;
		OperatePermissions appSettings2 = ctx.permissionMap;
		// With no logged-in user no tab is created, so currentFragment stays null and no tab is
		// selected.
		if (currentUser == null) {
			return;
		}
		Fragment initialFrag = null;
		String title = null;
		// 记录可显示的Fragment的个数，只有一个的情况下不需要显示顶部的导航标题栏
		int cnt = 0;
		// 配送单收货开关打开，并且当前用户有配送单收货权限
		if (serverConfig.peisongRgEnabled && appSettings2.peisongRgPermission) {
			initialFrag = new FragmentReceiveGoods();
			distributionFragment = (FragmentReceiveGoods) initialFrag;
			distributionFragment.isProcessed = isHistory;
			distributionFragment.receiveGoodsType = 1;
			distributionFragment.extraParams = distributionFilter;
			fragments.add(distributionFragment);
			cnt++;
			title = "配送单收货";
		} else {
			fragment_btn1.setVisibility(View.GONE);
		}

		// 判断门店是否启用为订货单收货开关并且localuser权限已开通
		if (((currentUser.isMainOffice() && serverConfig.derectRgEnabled)
				|| (!currentUser.isMainOffice() && serverConfig.fancangEnabled)) && appSettings2.orderRgPermission) {
			orderFragment = new FragmentReceiveGoods();
			orderFragment.isProcessed = isHistory;
			orderFragment.receiveGoodsType = 2;
			orderFragment.extraParams = orderFilter;
			if (initialFrag == null) {
				initialFrag = orderFragment;
			}
			if (receiveGoodsType == 2) {
				initialFrag = orderFragment;
			}
			if (title == null) {
				title = "订货单收货";
			}
			cnt++;
			fragments.add(orderFragment);
		} else {
			fragment_btn2.setVisibility(View.GONE);
		}

		// 判断门店是否启用为调拨单收货开关
		if (serverConfig.allocationRgEnabled && appSettings2.allocationRgPermission) {
			transferFragment = new FragmentReceiveGoods();
			transferFragment.isProcessed = isHistory;
			transferFragment.receiveGoodsType = 3;
			transferFragment.extraParams = transferFilter;
			if (initialFrag == null) {
				initialFrag = transferFragment;
			}
			if (receiveGoodsType == 3) {
				initialFrag = transferFragment;
			}
			if (title == null) {
				title = "调拨单收货";
			}
			cnt++;
			fragments.add(transferFragment);
		} else {
			fragment_btn3.setVisibility(View.GONE);
		}

		// 判断门店是否启用为返仓单收货开关并且localuser权限已开通
		if (serverConfig.derectRgByWarehouseEnabled && appSettings2.returnRgPermission) {
			returnFragment = new FragmentReceiveGoods();
			returnFragment.isProcessed = isHistory;
			returnFragment.receiveGoodsType = 4;
			returnFragment.extraParams = returnFilter;
			if (initialFrag == null) {
				initialFrag = returnFragment;
			}
			if (receiveGoodsType == 4) {
				initialFrag = returnFragment;
			}
			if (title == null) {
				title = "返仓单收货";
			}
			cnt++;
			fragments.add(returnFragment);
		} else {
			fragment_btn4.setVisibility(View.GONE);
		}

		// Zero tabs closes the screen after a message. Exactly one tab hides the tab strip and
		// shows its title, with a history suffix in history mode. Two or more hide the title bar
		// instead.
		if (cnt == 0) {
			DialogUtil.showMessage("您没有权限操作收货单据!");
			return_click();
			return;
		} else if (cnt <= 1) {
			// 不需要显示块状的导航栏
			layout_navFragment.setVisibility(View.GONE);
			// 单块显示结构
			if (title != null) {
				tv_navTitle.setText(title + (isHistory ? "历史单据" : ""));
			}
		} else {
			layout_navTitle.setVisibility(View.GONE);
		}
		switchFragment(initialFrag);
	}

	/**
	 * 初始化查询
	 */
	private void initSearch() {
		// A submitted search first resets the current tab's filters, so the bill number is looked
		// up without filter criteria. The text callback acts only when the box becomes empty, so
		// that tabs in search mode reload their full lists.
		EditTextUtil.bindSearchWithWatcher(this, et_search, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String keyword) {
				Fragment curFrag = currentFragment;
				FragmentReceiveGoods fragment = (FragmentReceiveGoods) curFrag;
				fragment.extraParams.resetFilters();
				onScanResult(keyword);
			}
		}, new EditTextUtil.TextChangeCallback() {
			@Override
			public void onTextChanged2(String content) {
				if (TextUtils.isEmpty(content)) {
					filterFragments(content, false);
				}
			}
		});
	}

	/** 切换子Fragment */
	private void switchFragment(Fragment fragment) {
		// Null is ignored, and so is the tab already shown, so repeated taps do not restyle or
		// re-add it.
		if (fragment == null || fragment == currentFragment)
			return;
		// 切换前先关闭各页的筛选面板
		if (distributionFragment != null)
			distributionFragment.extraParams.hidePanel();
		if (orderFragment != null)
			orderFragment.extraParams.hidePanel();
		if (transferFragment != null)
			transferFragment.extraParams.hidePanel();
		if (returnFragment != null)
			returnFragment.extraParams.hidePanel();

		// Must run before currentFragment is reassigned, because updateTabStyle compares against
		// currentFragment to restore the style of the tab being left.
		updateTabStyle(fragment);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A tab's first visit adds it to the container; later visits only show it again, keeping
		// its loaded list.
		if (!fragment.isAdded()) {
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}
			transaction.add(ResourceIds.fragment_container, fragment, fragment.getClass().getName());
		} else {
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}
			transaction.show(fragment);
		}
		currentFragment = fragment;
		FragmentReceiveGoods frag = (FragmentReceiveGoods) fragment;
		frag.extraParams.updateFilterIcon();
		// commit is asynchronous, but currentFragment is already updated, so callers see the new
		// tab at once.
		transaction.commit();
	}

	private void updateTabStyle(Fragment curFrag) {
		if (curFrag == null || curFrag == currentFragment)
			return;
		// The box button is hidden first and shown again only on the distribution tab outside
		// history mode.
		btn_receiveGoodsBox.setVisibility(View.GONE);

		// The selected tab gets a light background with theme-coloured text, while the tab being
		// left gets the inverse below.
		if (curFrag == distributionFragment) {
			fragment_btn1.setBackgroundResource(ColorRes.lightColor);
			fragment_text1.setTextColor(getResources().getColor(isHistory ? ColorRes.historyColor : ColorRes.themeColor));
			et_search.setHint(" 输入或扫描单据号搜索");
			if (!isHistory) {
				btn_receiveGoodsBox.setVisibility(View.VISIBLE);
			}
			// The type is set here, so it follows the visible tab and drives later URLs,
			// parameters and screens.
			receiveGoodsType = 1;

		} else if (curFrag == orderFragment) {
			fragment_btn2.setBackgroundResource(ColorRes.lightColor);
			fragment_text2.setTextColor(getResources().getColor(isHistory ? ColorRes.historyColor : ColorRes.themeColor));
			et_search.setHint(" 输入单据号或供应商搜索");
			receiveGoodsType = 2;

		} else if (curFrag == transferFragment) {
			fragment_btn3.setBackgroundResource(ColorRes.lightColor);
			fragment_text3.setTextColor(getResources().getColor(isHistory ? ColorRes.historyColor : ColorRes.themeColor));
			et_search.setHint(" 输入或扫描单据号搜索");
			receiveGoodsType = 3;

		} else if (curFrag == returnFragment) {
			fragment_btn4.setBackgroundResource(ColorRes.lightColor);
			fragment_text4.setTextColor(getResources().getColor(isHistory ? ColorRes.historyColor : ColorRes.themeColor));
			et_search.setHint(" 输入或扫描单据号搜索");
			receiveGoodsType = 4;
		}
		if (currentFragment == distributionFragment) {
			fragment_btn1.setBackgroundResource(isHistory ? ColorRes.historyColor : ColorRes.themeColor);
			fragment_text1.setTextColor(getResources().getColor(ColorRes.lightColor));

		} else if (currentFragment == orderFragment) {
			fragment_btn2.setBackgroundResource(isHistory ? ColorRes.historyColor : ColorRes.themeColor);
			fragment_text2.setTextColor(getResources().getColor(ColorRes.lightColor));

		} else if (currentFragment == transferFragment) {
			fragment_btn3.setBackgroundResource(isHistory ? ColorRes.historyColor : ColorRes.themeColor);
			fragment_text3.setTextColor(getResources().getColor(ColorRes.lightColor));

		} else if (currentFragment == returnFragment) {
			fragment_btn4.setBackgroundResource(isHistory ? ColorRes.historyColor : ColorRes.themeColor);
			fragment_text4.setTextColor(getResources().getColor(ColorRes.lightColor));
		}

		// 草稿箱过滤，调拨单始终不需要显示草稿箱按钮
		if (!isHistory && receiveGoodsType != 3) {
			btn_draft.setVisibility(View.VISIBLE);
		} else {
			btn_draft.setVisibility(View.GONE);
		}
	}

	@Override
	public void startScan() {
		// onActivityResult recognises the scan by result code 100, not by this request code.
		ScanActivity.startForResult(this, 100);
	}

	@OnClick(R.id.btn_draft)
	public void btn_draft() {
		// 打开草稿箱
		openDraft();
	}

	@OnClick(R.id.btn_historyBills)
	public void btn_historyBills() {
		// Opens a new instance of this activity in history mode and passes the current type, so
		// the history view starts on the same tab if that tab is available there.
		Intent intent = new Intent(ReceiveGoodsActivity.this, ReceiveGoodsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isHistoryBills", true);
		bundle.putInt("receiveGoodsType", receiveGoodsType);
		intent.putExtras(bundle);
		startActivityWithAnim(intent, 0, 4);
	}

	@OnClick(R.id.btn_receiveGoodsBox)
	public void btn_receiveGoodsBox() {
		DialogUtil.showLoadingDialog(this, "加载中...", false);
		// With a null bill number and receiveGoodsType 1 (the button is shown only on the
		// distribution tab), buildRequestParams sends an empty distributionId plus receiveWay=all,
		// and the bill opens with the boxed view allowed.
		requestBills(null, true, "camel/queryIntfInvBoxed", true);
	}

	@OnClick(R.id.fragment_btn1)
	public void fragment_btn1() {
		switchFragment(distributionFragment);
	}

	@OnClick(R.id.fragment_btn2)
	public void fragment_btn2() {
		switchFragment(orderFragment);
	}

	@OnClick(R.id.fragment_btn3)
	public void fragment_btn3() {
		switchFragment(transferFragment);
	}

	@OnClick(R.id.fragment_btn4)
	public void fragment_btn4() {
		switchFragment(returnFragment);
	}

	// ==================== 筛选流程 ====================

	/**
	 * 为指定 Tab 创建 BillsFilterPanel 并初始化默认筛选项
	 * @param type        收货类型
	 * @param needSupplier 来源是否使用 main 数据类型
	 * @param searchType1 来源的部门类型（"shop" / "store"）
	 * @param searchType2 收货方的部门类型
	 */
	public final BillsFilterPanel createFilter(int type, boolean needSupplier, String searchType1, String searchType2) {
		// The panel is told whether it is in history mode, and the status list below depends on
		// the same flag.
		BillsFilterPanel filter = new BillsFilterPanel(this, true, isHistory);
		// 门店搜索 Intent
		Intent shopIntent1 = new Intent(ReceiveGoodsActivity.this, ShopSearchActivity.class);
		Intent shopIntent2 = new Intent(ReceiveGoodsActivity.this, ShopSearchActivity.class);
		// For orders, the source search uses shopSearchType 4 without a department type, and the
		// receiver uses the main data type. For other types, needSupplier swaps main and minor
		// between source and receiver. Example: a main-office distribution filter gets source
		// main/store and receiver minor/shop.
		if (type == 2) {
			shopIntent1.putExtra("shopSearchType", 4);
			shopIntent2.putExtra("customDataType", "main");

		} else {
			shopIntent1.putExtra("shopSearchType", 0);
			shopIntent1.putExtra("customDataType", needSupplier?"main":"minor");
			shopIntent1.putExtra("customDeptType", searchType1);
			shopIntent1.putExtra("isSearchAll", true);

			shopIntent2.putExtra("customDataType", needSupplier?"minor":"main");
			shopIntent2.putExtra("customDeptType", searchType2);
		}

		// Applies to the receiver search in both branches.
		shopIntent2.putExtra("shopSearchType", 0);
		shopIntent2.putExtra("isSearchAll", true);

		BillsFilterPanel.FilterItem link1Item = new BillsFilterPanel.FilterItem();
		// Ideographic and en spaces pad the two labels to the same visual width.
		link1Item.label = "来\u3000\u3000源";
		link1Item.key = "distributeDepartmentId";
		link1Item.multiSelect = true;
		link1Item.intent = shopIntent1;
		BillsFilterPanel.FilterItem link2Item = new BillsFilterPanel.FilterItem();
		link2Item.label = "收\u2002货\u2002方";
		link2Item.key = "receiveDepartmentId";
		link2Item.multiSelect = true;
		link2Item.intent = shopIntent2;

		List<BillsFilterPanel.FilterItem> extraItems = Arrays.asList(link1Item, link2Item);
		filter.refreshDefaultFilters(extraItems, false, BillStatusOptions.getReceiptStatuses(isHistory, type));
		filter.filterListener = new BillsFilterPanel.FilterListener() {
			@Override
			public void onFilterChanged(Map<String, String> selectedValues) {
				Fragment curFrag = currentFragment;
				FragmentReceiveGoods fragment = (FragmentReceiveGoods) curFrag;
				// The search flag is cleared before the box is emptied. If the text callback runs
				// for the emptied box, filterFragments then skips this tab instead of querying it
				// again before reload.
				fragment.isSearching = false; // 筛选时退出搜索状态
				et_search.setText("");
				fragment.reload();
			}
		};
		return filter;
	}

	// 展示单据详情
	public void showBillsDetail(ReceiveGoodsBillsDetailModal detailModal) {
		// Allows the boxed screen and never marks the opening as batch box receiving.
		openBillsDetail(detailModal, true, false);
	}

	// 打开单据明细
	public void openBillsDetail(ReceiveGoodsBillsDetailModal receiptOrderModal, boolean isShowBoxed,
			boolean isBatchReceiveGoodsBox) {
		// Null is ignored, so result code 1003 with no current bill does nothing.
		if (receiptOrderModal == null)
			return;
		if (isHistory) {
			currentHistoryBills = receiptOrderModal;
		} else {
			currentBills = receiptOrderModal;
		}
		Intent intent;
		// The box screen is chosen only for distribution bills that were requested with the boxed
		// view and actually carry box info; every other case opens the operate screen.
		if (receiveGoodsType == 1) {
			if (isShowBoxed && receiptOrderModal.haveBoxInfo) {
				intent = new Intent(ReceiveGoodsActivity.this, ReceiveGoodsBoxActivity.class);
			} else {
				intent = new Intent(ReceiveGoodsActivity.this, ReceiveGoodsOperateActivity.class);
			}
		} else {
			intent = new Intent(ReceiveGoodsActivity.this, ReceiveGoodsOperateActivity.class);
		}
		Bundle bundle1 = new Bundle();
		bundle1.putInt("receiveGoodsType", receiveGoodsType);
		bundle1.putBoolean("isHistoryBills", isHistory);
		bundle1.putBoolean("isBatchReceiveGoodsBox", isBatchReceiveGoodsBox);
		intent.putExtras(bundle1);
		startActivityWithAnim(intent, 0, 0);
	}

	public final void openDraft() {

		Intent intent = new Intent(ReceiveGoodsActivity.this, ReceiveGoodsDraftActivity.class);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("receiveGoodsType", receiveGoodsType);
		intent.putExtras(bundle2);
		startActivityWithAnim(intent, 0, 0);
	}

	public void requestCameraPermission() {
		String[] cameraPermission = { Manifest.permission.CAMERA };
		requestPermissionsIfNeeded(cameraPermission);
	}

	/**
	 * 按单据号搜索单据
	 */
	public void searchBills(String billsNo, boolean needSetSearchBox, boolean isBatchReceiveGoodsBox) {
		// Example: a scanned " PS 001 " becomes "PS001" before it is shown or looked up.
		if (billsNo == null)
			return;
		// 去掉单据中的空格，条形码扫描时可能含有空格
		billsNo = billsNo.replaceAll(" ", "");
		// 设置搜索框内容
		if (needSetSearchBox) {
			et_search.setText(billsNo);
			et_search.selectAll();
		}

		DialogUtil.showLoadingDialog(this, "加载中...", false);

		// 先到本地查询历史记录
		if (isHistory || receiveGoodsType == 3) {
			queryBillsByType(billsNo, isBatchReceiveGoodsBox);
		} else {
			Operator.where("distributionId = ?  and saveOfficeId = ? COLLATE NOCASE", billsNo, saveOfficeId)
					.findFirstAsync(ReceiveGoodsBillsDetailModal.class)
					.listen(new LocalBillCallback(this, billsNo, isBatchReceiveGoodsBox));
		}
	}

	public final void queryBillsByType(String billNo, boolean isBatchReceiveGoodsBox) {
		if (billNo == null)
			return;
		String url;
		// Type 2 goes to the order endpoint, type 1 with the flag to the boxed endpoint, and type
		// 4 to the return endpoint. Type 1 without the flag and type 3 go to the distribution
		// endpoint.
		if (receiveGoodsType == 2) {
			// 订货单
			url = "camel/queryIntfInvOrderGoods";
		} else if (receiveGoodsType == 1
				&& isBatchReceiveGoodsBox) {
			// 配送单批量箱码收货
			url = "camel/queryIntfInvBoxed";
		} else if (receiveGoodsType == 4) {
			// 返仓单
			url = "camel/queryRSDetail";
		} else {
			// 配送单、调拨单
			url = "camel/queryIntfInvDistribution";
		}

		// The flag is the row's haveBoxInfo (FragmentReceiveGoods.openBill): it shows the box screen
		// for one bill. Batch box receiving (receiveWay=all) is btn_receiveGoodsBox only.
		requestBills(billNo, isBatchReceiveGoodsBox, url, false);
	}

	public final void requestBills(final String billNo, final boolean isShowBoxed, final String url, final boolean isBatchReceiveGoodsBox) {
		// The bill is opened with the boxed view allowed exactly when isShowBoxed is true;
		// isBatchReceiveGoodsBox only adds receiveWay and is passed on to the detail screen.
		HashMap<String, Object> params = buildRequestParams(billNo, isBatchReceiveGoodsBox);
		RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, url, params, true,
				new RequestHelper.ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						LogUtil.logObject(logTag, result, "收货单数据");
						// receiveGoodsType and isHistory are read when the response arrives, not
						// when the request was sent.
						ReceiveGoodsBillsDetailModal detailModal = ReceiveGoodsBillsDetailModal.getModalFromJsonObject(result,
								receiveGoodsType, isShowBoxed, isHistory);
						if (detailModal != null) {
							// The loading dialog is dismissed only after a bill was parsed and its
							// screen started.
							openBillsDetail(detailModal, isShowBoxed, isBatchReceiveGoodsBox);
							DialogUtil.dismissLoadingDialog();
						} else {
							DialogUtil.showSuccessMessage("没有找到该收货单，请核对单据号");
							SoundPlayer.getInstance().playDefault(ReceiveGoodsActivity.this);
						}
					}

					@Override
					public void onFailure(String message) {
						DialogUtil.showMessage(message);
						SoundPlayer.getInstance().playDefault(ReceiveGoodsActivity.this);
					}
				});
	}

	public final HashMap<String, Object> buildRequestParams(String billNo, boolean isBatchReceiveGoodsBox) {
		HashMap<String, Object> params = new HashMap<>();
		UserInfo user = AppSession.getInstance().userInfo;
		// User fields are sent only when a user is logged in; the office id is added only if the
		// user's office is set.
		if (user != null) {
			params.put("userId", user.userId);
			GoodsCategory office = user.office;
			if (office != null) {
				params.put("userOfficeId", office.id);
			}
			params.put("userOfficeType", user.officeType);
		}
		params.put("inStockType", getInStockType(receiveGoodsType));

		// The bill key depends on the type, and a null number becomes an empty string, so the key
		// is always present. Example: type 4 with number "R1" sends rsId=R1 with
		// rsOperType=storeReceive.
		if (receiveGoodsType == 2) {
			if (billNo == null)
				billNo = "";
			params.put("orderGoodsId", billNo);
			params.put("openGiftReceivingFlag", true);
		} else if (receiveGoodsType == 4) {
			if (billNo == null)
				billNo = "";
			params.put("rsId", billNo);
			params.put("rsOperType", "storeReceive");
		} else {
			if (billNo == null)
				billNo = "";
			params.put("distributionId", billNo);
		}

		if (isHistory)
			params.put("billsDataType", "processedData");
		params.put("deviceId", DeviceInfo.getDeviceId(this));
		params.put("channel", "pda");
		if (isBatchReceiveGoodsBox)
			params.put("receiveWay", "all");
		return params;
	}

	/**
	 * Any type outside 1 to 4 gives an empty string.
	 */
	public static String getInStockType(int receiveGoodsType) {
		String type = "";
		if (receiveGoodsType == 1) {
			type = "PSSH";
		} else if (receiveGoodsType == 2) {
			type = "RK";
		} else if (receiveGoodsType == 3) {
			type = "DBSH";
		} else if (receiveGoodsType == 4) {
			type = "FCSH";
		}
		return type;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent mData) {
		super.onActivityResult(requestCode, resultCode, mData);

		// 转发 ActivityResult 给当前 Fragment 中的 BillsFilterPanel（处理商店搜索结果）
		if (currentFragment != null && ((FragmentReceiveGoods) currentFragment).extraParams != null) {
			((FragmentReceiveGoods) currentFragment).extraParams.onActivityResult(requestCode, resultCode, mData);
		}

		LogUtil.error("ReceiveGoodsActivity", "resultCode = " + resultCode);
		// Cases are matched on the result code, not the request code.
		switch (resultCode) {
			case 100:
				// 扫描返回
				if (mData != null) {
					String data = mData.getExtras().getString("data");
					if (TextUtils.isEmpty(data)) {
						DialogUtil.showMessage("没有识别到条形码或二维码信息");
						SoundPlayer.getInstance().playDefault(this);
					} else {
						LogUtil.error("扫一扫返回数据 = ", data);
						onScanResult(data);
					}
				}
				break;
			case 1003:
				// 打开当前单据详情
				showBillsDetail(currentBills);
				break;
			case 1004:
				// 打开草稿箱
				openDraft();
				break;
			case 1008:
				// 刷新列表或移除已处理的单据
				Fragment curFrag = currentFragment;
				if (curFrag != null) {
					FragmentReceiveGoods fragment = (FragmentReceiveGoods) curFrag;
					Bundle bundle = mData.getExtras();
					// After a batch box receipt the whole list reloads; otherwise only the bill
					// named in the extras is removed from the current tab.
					if (bundle.getBoolean("isBatchReceiveGoodsBox")) {
						fragment.reload();
					} else {
						fragment.removeBill(bundle.getString("billsNo"));
					}
				}
				break;
			default:
				break;
		}
	}

	public void onScanResult(String data) {
		// Puts the text in the search box and queries only the current tab.
		filterFragments(data, true);
	}

	@OnClick(R.id.return_click)
	public void return_click() {
		finishWithAnim(8);
	}

	public void filterFragments(String keyword, boolean needSetSearchBox) {
		if (keyword == null)
			return;
		// 去掉字符串中的空格，条形码扫描时可能含有空格
		keyword = keyword.replaceAll(" ", "");
		// 设置搜索框内容
		if (needSetSearchBox) {
			et_search.setText(keyword);
			et_search.selectAll();
		}
		if (currentFragment == null || fragments == null) {
			return;
		}
		// 本地查询
		if (needSetSearchBox) {
			FragmentReceiveGoods fragment = (FragmentReceiveGoods) currentFragment;
			if (fragment.isSearching) {
				boolean shouldLocSearch = !TextUtils.isEmpty(keyword);
				fragment.queryBills(keyword, shouldLocSearch);
			} else {
				if (!TextUtils.isEmpty(keyword)) {
					fragment.queryBills(keyword, true);
				}
			}
		} else {
			for (int i = 0; i < fragments.size(); i++) {
				FragmentReceiveGoods fragment = (FragmentReceiveGoods) fragments.get(i);
				if (fragment.isSearching) {
					boolean shouldLocSearch = !TextUtils.isEmpty(keyword);
					fragment.queryBills(keyword, shouldLocSearch);
				} else {
					if (!TextUtils.isEmpty(keyword)) {
						fragment.queryBills(keyword, true);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return_click();
			return false; // 返回键由 return_click 处理
		default:
			// Keys other than back keep their default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

}
