/*
 * Drives the warehouse picking screen for the bill held in the static currentBill. The user walks
 * through the bill's storage locations, scans the recommended one, then scans goods and enters a
 * quantity, and each confirmed pick is posted to the rfPickConfirm endpoint. Input arrives three
 * ways: edit boxes wired by setupScanListeners, on-screen buttons, and camera scans returned
 * through onActivityResult. All of it converges on onContainerScanned, onLocationScanned,
 * onSearchSubmitted and submitPick, which share currentLocation, currentGoods, containerCode,
 * operateMode and locationList. After the first refresh, locationList is the same list object as
 * currentBill.locations, so pruning one prunes the other. refreshList rebuilds selection and
 * visibility after each change and ends by focusing the next empty input, and finishWithResult
 * reports whether any pick succeeded.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import com.hc.nativeapp.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.PickingGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import base.BaseActivity;

import app.dialog.LocationInputDialog;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.DialogParams;
import model.GoodsUnit;
import model.PickingBill;
import model.PickingGoods;
import model.StorageLocation;
import model.WorkArea;

import app.dialog.TypedListDialog;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import com.google.gson.JsonObject;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

public class PickingGoodsOperateActivity extends BaseActivity {
	@BindView(R.id.layout_navTitle) LinearLayout layout_navTitle;
	@BindView(R.id.tv_navTitle) TextView tv_navTitle;
	@BindView(R.id.tv_shopName) TextView tv_shopName;
	@BindView(R.id.tv_totalPlanNum) TextView tv_totalPlanNum;

	@BindView(R.id.btn_scan) ImageView btn_scan;
	@BindView(R.id.btn_storageLocation) ImageView btn_storageLocation;
	@BindView(R.id.btn_container) ImageView btn_container;

	@BindView(R.id.layout_operate) LinearLayout layout_operate;

	@BindView(R.id.ll_operateButton) LinearLayout ll_operateButton;
	@BindView(R.id.ll_container) LinearLayout ll_container;
	@BindView(R.id.ll_storageLocation) LinearLayout ll_storageLocation;
	@BindView(R.id.ll_searchGoods) LinearLayout ll_searchGoods;
	@BindView(R.id.ll_operateNum) LinearLayout ll_operateNum;

	@BindView(R.id.et_container) ClearEditText et_container;
	@BindView(R.id.et_storageLocation) ClearEditText et_storageLocation;
	@BindView(R.id.et_search) ClearEditText et_search;
	@BindView(R.id.et_operateNum) ClearEditText et_operateNum;

	@BindView(R.id.tv_operateNumText) TextView tv_operateNumText;
	@BindView(R.id.tv_unit) TextView tv_unit;
	@BindView(R.id.btn_quejian) Button btn_quejian;

	@BindView(R.id.listView) ExpandableListView listView;

	@BindView(R.id.segmentControlView1) SegmentControlView segmentControlView1;

	/**
	 * Created only in setupViews, which runs from the delayed post in onCreate; refreshList
	 * depends on it being set.
	 */
	public PickingGoodsAdapter adapter;

	// 当前单据
	public static PickingBill currentBill;

	// 当前单据的储位列表
	public List locationList = new ArrayList();

	// 当前库位
	public StorageLocation currentLocation;

	// 当前商品（物品）
	public PickingGoods currentGoods;

	// 库存所在的区域
	public WorkArea workArea = null;

	// 拣货是否自动填充数量
	public boolean autoFillNum = AppSession.getInstance().settings.pickingGoodsNum;

	// 菜单类型
	public int menuType;

	//拣货类型分为普通拣货和容器拣货
	public int pickingType = 1;

	// 操作模式
	public int operateMode = 1;

	// 容器码
	public String containerCode = "";

	// 如果有拣货操作，返回提示主界面刷新数据
	public boolean isUpdateBills = false;

	// 当前操作字，拣货
	public String operateName = "";

	/** 目标储位输入框 */
	public LocationInputDialog toLocationHelper = null;

	private void setupViews() {

		// The bill must exist and hold at least one location; otherwise a notice is shown and the
		// activity closes without ever creating the adapter or wiring the inputs.
		if (currentBill != null && currentBill.locations != null && currentBill.locations.size() > 0) {
			// 监听各输入框的扫码输入
			setupScanListeners();
			// 切换操作模式
			setupSegmentListener();

			operateName = "拣货";
			
	        // 初始化适配器.
	        adapter = new PickingGoodsAdapter(this);
	        // menuType here comes from the intent extras read in onCreate, which finishes before
	        // this delayed call runs.
	        adapter.menuType = menuType;

	        listView.setAdapter(adapter);
	        listView.setGroupIndicator(null);
			// pickingType 1 hides the container row. 2 shows it and also makes refreshOperateViews
			// hide the location row until a container code is entered. Any other value leaves the
			// title and container row as laid out.
			if( pickingType == 1 )
			{
				tv_navTitle.setText("普通拣货");
				ll_container.setVisibility(View.GONE);
			}
			else if( pickingType == 2 )
			{
				tv_navTitle.setText("容器拣货");
				ll_container.setVisibility(View.VISIBLE);
			}
			tv_shopName.setText("收货方：" + currentBill.receiverName);
	        tv_totalPlanNum.setText("待拣/应拣总数：" + currentBill.pendingNum
	        		+ "/" + currentBill.planNum);
	        // 刷新数据
	        refreshList(true);
		}
		else {
			DialogUtil.showNotice("请先选择单据");
			SoundPlayer.getInstance().playAlert(this);
			finishWithAnim(8);
		}

	}

	/**
	 * Segment 0 maps to operateMode 1 (typed quantity) and segment 1 to operateMode 2 (fixed
	 * quantity 1, auto-submitted when goods are selected). Any switch clears the inputs, so a
	 * half-built pick never carries across modes.
	 */
	private void setupSegmentListener()
	{
		segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener(){

			@Override
			public void onSegmentChanged(int position) {
				if( position == 0  )
				{
					operateMode = 1;
				}
				else if( position == 1 )
				{
					operateMode = 2;
				}
				clearInputs();
			}
		}); 
	}
	
	/**
	 * Clears the container, location text and selected goods but keeps currentLocation, so
	 * checkLocation will demand the location be scanned again before the next goods scan is
	 * accepted.
	 */
	private void clearInputs()
	{
		containerCode = "";
		currentGoods = null;

		et_container.setText("");
		et_storageLocation.setText("");
		et_search.setText("");

		refreshList(false);
	}

	/**
	 * menuType 7 gives "0" and 8 gives "1"; any other menu yields an empty string, which is still
	 * sent as orderType and billsType.
	 */
	private String getBillsType(){
		String billsType = "";
		if (menuType == 7) {
			billsType = "0";
		}else if (menuType == 8){
			billsType = "1";
		}
		return billsType;
	}

	/**
	 * Each edit box fires its handler when a query is submitted, so hardware-scanner input enters
	 * the same paths as the buttons and camera scans.
	 */
	private void setupScanListeners() {
		// 容器
		EditTextUtil.bindSearch(this, et_container, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String query) {
				onContainerScanned(query);
			}
		});

		// 库位
		EditTextUtil.bindSearch(this, et_storageLocation,
				new EditTextUtil.SearchCallback() {
					@Override
					public void onResult(String query) {
						onLocationScanned(query);
					}
				});

		// 搜索条码
		EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String query) {
				onSearchSubmitted(query);
			}
		});

		// Submitting the quantity box goes straight to btn_confirm, so a scan or enter key in that
		// box completes the pick.
		EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String query) {
				onOperateNumSubmitted(query);
			}
		});
	}

	/** 判断接下来光标应该停留在哪个空的控件上 */
	private void setFocusNextEmptyInput() {
		// Focus order is: container (container mode only), location box, goods search, then
		// quantity in mode 1. In mode 2 focus goes back to search, since the quantity is fixed.
		if (pickingType == 2 && TextUtils.isEmpty(containerCode)) {
			EditTextUtil.requestFocusDelayed(et_container);
		} else if (TextUtils.isEmpty(et_storageLocation.getText().toString())) {
			EditTextUtil.requestFocusDelayed(et_storageLocation);
		} else if (currentGoods == null) {
			EditTextUtil.requestFocusDelayed(et_search);
		} else if (operateMode == 1) {
			EditTextUtil.requestFocusDelayed(et_operateNum);
		} else if (operateMode == 2) {
			EditTextUtil.requestFocusDelayed(et_search);
		}
	}

	/** 搜索框搜索 */
	@OnClick(R.id.btn_searchGoods)
	public void btn_searchGoods() {
		onSearchSubmitted(et_search.getText().toString());
	}

	// 手动点击确定按钮后 拣货提交拣货
	@OnClick(R.id.btn_confirm)
	public void btn_confirm() {
		// false means a normal pick, using the entered quantity in mode 1 or the fixed quantity of
		// 1 in mode 2.
		submitPick(false);
	}

	@OnClick(R.id.btn_quejian)
	public void btn_quejian() {
		// The short-pick submission runs from the listener's onCancel callback and onConfirm does
		// nothing, the same way the other dialogs here attach their action.
		DialogUtil.showEditDialog(this, "温馨提示", "确认进行缺拣操作吗？", "确认", "取消", true, false, new DialogUtil.ConfirmListener() {

			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				submitPick(true);
			}
		});
	}

	/** 扫描容器框搜索 */
	@OnClick(R.id.btn_container)
	public void btn_container() {
		onContainerScanned(et_container.getText().toString());
	}

	/** 扫描容器 */
	public void onContainerScanned(String query) {
		if (TextUtils.isEmpty(query)) {
			// 数据为空不执行后续操作
			return;
		}
		// Spaces are removed anywhere in the code, e.g. "C 001" becomes "C001". The cleaned value
		// is stored and echoed back selected, so the next scan overwrites it.
		String str = query.replaceAll(" ", "");
		containerCode = str;
		et_container.setText(str);
		et_container.selectAll();
		// In container mode this reveals the location row once containerCode is non-empty.
		refreshOperateViews();
	}


	/** 扫描搜索框搜索 */
	public void onSearchSubmitted(String query) {
		// 提前弹出对话框.
		if (!checkLocation(true)) {
			// A goods scan is refused until the recommended location has been scanned. Past this
			// point currentLocation is non-null and its goodsList can be searched.
			return;
		}

		// 查询内容为空.
		if (TextUtils.isEmpty(query)) {
			// 数据为空不执行后续操作
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		query = query.replaceAll(" ", "");

		// 查找到所有可能的商品.
		final List<PickingGoods> goodsList = findGoodsByCode(query, currentLocation.goodsList);
		// findGoodsByCode never returns null; an empty list means no unit of any goods at this
		// location matched the barcode.
		if (goodsList != null && goodsList.size() > 0) {
			SoundPlayer.getInstance().playBeep(this);
			final int len = goodsList.size();
			if (len == 1) {
				// 找到了唯一的商品.
				selectGoods(goodsList.get(0));
			} else {
				// 多条结果.
				EditTextUtil.requestFocusDelayed(et_search);
				// With several matches the user picks one. Each candidate already has selectedUnit
				// set to its matching unit, and the index bound check ignores a position past the
				// list.
				final TypedListDialog<PickingGoods> dialog = new TypedListDialog<PickingGoods>(
						this, StyleRes.dialogTheme, 31, goodsList,
						AppSession.getInstance().settings.maxMatchGoodsNum);
				dialog.setTitleText("该条码找到多个结果，请选择要" + operateName + "的商品");
				dialog.setListener(new TypedListDialog.OnItemPickedListener() {
					@Override
					public void onItemPicked(int index) {
						if (index < goodsList.size()) {
							selectGoods(goodsList.get(index));
						}
					}
				});
				dialog.show();
			}
			return;
		} else {
			// Nothing matched: the cleaned code stays in the box, any previous goods selection is
			// dropped, and an alert dialog shows the scanned code.
			et_search.setText(query);
			et_search.selectAll();
		}

		// 未找到商品
		if (currentGoods != null) {
			currentGoods = null;
			refreshList(false);
		} else {
			EditTextUtil.requestFocusDelayed(et_search);
		}
		DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", GoodsBarcodeUtils.buildScanMessage(query), "我知道了");
		SoundPlayer.getInstance().playAlert(this); // 提示音
	}

	public void onOperateNumSubmitted(String query) {

		if (TextUtils.isEmpty(query)) {
			// 数据为空不执行后续操作
			return;
		}
		// The query is echoed back selected before confirming, so a later scan replaces it instead
		// of appending.
		et_operateNum.setText(query);
		et_operateNum.selectAll();
		btn_confirm();

	}

	/** 点击扫描库位 */
	public void onLocationScanned(String query) {
		if (TextUtils.isEmpty(query)) {
			// 数据为空不执行后续操作
			EditTextUtil.requestFocusDelayed(et_storageLocation);
			return;
		}
		query = query.replaceAll(" ", "");

		// Checked again because a query of only spaces, such as "   ", is non-empty before
		// stripping and empty after.
		if (TextUtils.isEmpty(query)) {
			// 数据为空不执行后续操作
			EditTextUtil.requestFocusDelayed(et_storageLocation);
			return;
		}
		et_storageLocation.setText(query);
		// 检测库位是否为当前推荐库位.
		if (!checkLocation(true)) {
			// On a mismatch the typed code stays but is selected, so the next scan replaces it;
			// checkLocation has already shown the reason.
			et_storageLocation.selectAll();
			return;
		}
		// 刷新数据.
		refreshList(false);
		SoundPlayer.getInstance().playBeep(this);
		DialogUtil.showSuccessMessage("储位扫描成功");
	}

	@OnClick(R.id.btn_switchLocation)
	public void btn_switchLocation() {
		// The switch itself runs from the onCancel callback; the confirm callback is empty.
		DialogUtil.showTwoButtonDialog(this, "温馨提示", "当前储位还未拣货完，确认切换到下一个储位吗？", "确认切换", "取消",
				new DialogUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
						// Do nothing.
					}

					@Override
					public void onCancel() {
						switchToNextLocation();
					}
				});
	}

	@OnClick(R.id.btn_operateRecord)
	public void btn_operateRecord() {
		Intent intent = new Intent(this, BillsOperateRecordActivity.class);
		Bundle bundle = new Bundle();
		// The record screen receives menuType unchanged and the same billsType mapping used by the
		// pick request.
		bundle.putInt("mainMenuType", 3);
		bundle.putInt("menuType", menuType);
		bundle.putString("billsId", currentBill.id);
		bundle.putString("billsType", getBillsType());
		intent.putExtras(bundle);
		startActivityWithAnim(intent, 4);
	}

	/** 切换到下一个库位 */
	private void switchToNextLocation() {
		int pos;
		// Advances cyclically: with three locations and the current one at index 2, pos wraps to
		// 0. With no current location the first entry is taken, and with an empty list nothing is
		// selected.
		final int len = locationList.size();
		final int maxIndex = len - 1;
		if (currentLocation != null) {
			// 找到当前下标
			final int index = locationList.indexOf(currentLocation);
			// 取消当前选中
			currentLocation.selected = false;
			// 找下一个.
			if (index < maxIndex) {
				// 选中下一个
				pos = index + 1;
			} else {
				// 已经选到最后一个了，从头开始继续选择
				pos = 0;
			}
			// The old location was deselected just above and setCurrentLocation flags the new one,
			// so only one location stays marked.
			setCurrentLocation((StorageLocation) locationList.get(pos), pos);
		} else {
			if (locationList.size() > 0) {
				// 默认选择第一个.
				setCurrentLocation((StorageLocation) locationList.get(0), 0);
			}
		}
		// Clearing the location box means the new recommended location must be scanned before
		// goods scans are accepted again.
		et_storageLocation.setText("");
		et_search.setText("");
		currentGoods = null;
		DialogUtil.showInfoAndNotify(this, "切换完成");
		refreshList(false);

	}

	/** 检测当前库位，flag 为 true 时还要求输入了当前推荐库位 */
	public boolean checkLocation(boolean flag) {
		// Lazily selects the first location when none is current; this fails only when
		// locationList is empty.
		if (currentLocation == null) {
			if (locationList.size() > 0) {
				setCurrentLocation((StorageLocation) locationList.get(0), 0);
			}

			if (currentLocation == null) {
				EditTextUtil.requestFocusDelayed(et_storageLocation);
				DialogUtil.showErrorAndNotify(this, "当前单据无储位可操作");
				return false;
			}
		}

		// E.g. a recommended code "A-01-02" passes only when the location box holds exactly
		// "A-01-02". Any other text fails, including one that differs only in letter case.
		if (flag) {
			// 是否输入了当前建议库位.
			String strInputName = et_storageLocation.getText().toString();
			if (TextUtils.isEmpty(strInputName)) {
				EditTextUtil.requestFocusDelayed(et_storageLocation);
				DialogUtil.showErrorAndNotify(this, "请先扫描储位");
				return false;
			}
			// 是否选择了当前建议库位.
			if (!currentLocation.code.contentEquals(strInputName)) {
				EditTextUtil.requestFocusDelayed(et_storageLocation);
				DialogUtil.showErrorAndNotify(this, "请扫描当前推荐的储位再操作");
				return false;
			}
		}
		return true;
	}

	/**
	 * 查找条码匹配的商品，并记录匹配到的单位
	 *
	 * @param searchResults 条码
	 * @param goodsList 商品列表
	 * @return 匹配的商品列表
	 */
	public List<PickingGoods> findGoodsByCode(String searchResults,
							List<PickingGoods> goodsList) {
		List<PickingGoods> msgList = new ArrayList<PickingGoods>();

		if (goodsList != null) {
			PickingGoods goods;
			GoodsUnit unit;
			final int len = goodsList.size();
			for (int i = 0; i < len; ++i) {
				goods = goodsList.get(i);
				unit = GoodsBarcodeUtils.findSpecByBarcode(searchResults,
						goods.units); // 查找到物品的单位.
				// Each goods whose units match the barcode is returned. As a side effect its
				// selectedUnit is set to the matched unit, even for goods the user does not end up
				// choosing.
				if (unit != null) {
					// 找到了. 不一定只有一个匹配结果，继续查找其它条码.
					goods.selectedUnit = unit;
					msgList.add(goods);
				}
			}
		}
		return msgList;
	}

	@OnClick(R.id.return_layout)
	public void return_click() {
		// Exit runs from onCancel; finishWithResult then reports whether any pick succeeded.
		DialogUtil.showEditDialog(this, "温馨提示", "确认退出"
						+ operateName + "操作吗？", "确认退出", "取消", true,false,
				new DialogUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
						// 什么也不做.
					}

					@Override
					public void onCancel() {
						finishWithResult();
					}
				});
	}

	/** 选中商品 */
	public final void selectGoods(PickingGoods goods) {
		// Null is ignored. The goods is moved to the front of the current location's list, which
		// is the list the adapter displays.
		if (goods != null) {
			et_search.setText(goods.name);
			et_search.selectAll();
			// 如果选择了商品就把这个商品移动到列表最前面,
			currentLocation.goodsList.remove(goods);
			currentLocation.goodsList.add(0, goods);
			// 选中该商品
			currentGoods = goods;
			// 刷新显示
			refreshList(false);

			// Order matters here. refreshList above ends in refreshOperateViews, which resets the
			// quantity box to "" or "1", so the auto-filled pending quantity must be written
			// afterwards to survive.
			if(operateMode == 2)
			{
				// 整件模式下延迟自动提交
				confirmDelayed(160);
			}
			else if( autoFillNum )
			{
				et_operateNum.setText(
						GoodsBarcodeUtils.formatQuantity(
								goods.pendingNum,
								goods.precision));
			}

		}
	}

	/**
	 * Posts btn_confirm on a main-thread Handler after timesleep milliseconds, so the submit runs
	 * after the current selection and refresh have completed.
	 */
	private void confirmDelayed(int timesleep) {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				btn_confirm();
			}
		};
		handler.postDelayed(runnable, timesleep);// 打开定时器，执行操作
	}

	/**
	 * Checks the bill, the scanned location and the selected goods, then works out the quantity in
	 * base units. It writes that quantity, the location code and the bill type onto currentGoods,
	 * which buildPickParams reads. A short pick takes the whole pendingNum and skips the quantity
	 * checks.
	 */
	public boolean validateOperate(boolean quejian) {
		if (currentBill == null) {
			DialogUtil.showErrorAndNotify(this, "请先扫描" + operateName + "单号再操作");
			return false;
		}

		// 提前弹出对话框.
		if (!checkLocation(true)) {
			return false;
		}

		if (currentGoods == null) {
			DialogUtil.showErrorAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return false;
		}

		float operateNum;
		if (quejian) {
			operateNum = currentGoods.pendingNum;
		} else {
			final String strNum = et_operateNum.getText().toString();
			if (operateMode == 1 && TextUtils.isEmpty(strNum)) {
				DialogUtil.showErrorAndNotify(this, "请输入" + operateName + "数量");
				return false;
			}

			// Mode 2 ignores the box text. In mode 1 the text must parse as a float, or the same
			// prompt as for an empty box is shown.
			if (operateMode == 2) {
				operateNum = 1;// 整件模式数量固定为1
			} else {
				try {
					operateNum = Float.parseFloat(strNum);
				} catch (NumberFormatException e) {
					DialogUtil.showErrorAndNotify(this, "请输入" + operateName + "数量");
					return false;
				}
			}
			if (operateNum <= 0) {
				DialogUtil.showErrorAndNotify(this, "数量不能小于或等于0");
				return false;
			}
			
			// 转换成基本单位的数量.
			final GoodsUnit unit = currentGoods.selectedUnit;
			// Worked example: entering 2 with a selected unit of ratio 12 gives 24 base units,
			// which is rejected below when pendingNum is 20. Without a selected unit the entered
			// number is used as is.
			if (unit != null) {
				operateNum *= unit.ratio; // 获取该单位对应的基本单位的倍率。
			}
			if (operateNum > currentGoods.pendingNum) {
				DialogUtil.showErrorAndNotify(this, "数量不能大于待" + operateName + "数量");
				return false;
			}

			// This limit is applied after unit conversion, so it bounds base units, not the number
			// typed.
			if (operateNum > 99999) {
				DialogUtil.showErrorAndNotify(this, "数量不能大于99999");
				return false;
			}
		}

		currentGoods.billsType = getBillsType();
		currentGoods.operateNum = operateNum;
		currentGoods.locationCode = currentLocation.code;

		return true;
	}

	/** 提交拣货，quejian 为 true 时按缺拣提交 */
	private void submitPick(boolean quejian) {
		if (!validateOperate(quejian)) {
			return;
		}

		// 显示等待框.
		LoadingOverlay.setViewsEnabled((ViewGroup) this
				.findViewById(android.R.id.content), false);
		// 构建参数.
		HashMap<String, Object> params = currentGoods.buildPickParams(currentBill.id, quejian ? "1" : "0");
		
		DialogUtil.showLoadingDialog(this, "提交中...", false);
		// The quejian flag reaches the server as "1" or "0" through buildPickParams; success and
		// failure both dismiss the loading dialog.
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
				"wolfwms/servlet/rfPickConfirm", params, true, new RequestHelper.ResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								JsonObject ret = (JsonObject) obj;
								LogUtil.logObject(tag, obj,"拣货提交返回数据");
								// 先移除该条记录
								if (currentLocation != null) {
									// The picked goods is removed locally before the response is
									// examined, so the list no longer offers it even if the reload
									// below fails.
									currentLocation.removeGoods(currentGoods);
								}

								final String goodsName = currentGoods.name;
								currentGoods = null;
								et_search.setText("");

								// Tells the caller, via finishWithResult, that its bill list needs
								// refreshing.
								isUpdateBills = true;
								SoundPlayer.getInstance().playBeep(PickingGoodsOperateActivity.this);

								// isFinish drives the next step. 0 opens the target-location
								// dialog, 2 reports the bill finished and offers to close, and any
								// other value reloads the bill's goods.
								final int isFinish = JsonValues.getInt(ret
										.get("isFinish"));
								if (isFinish == 0) {
									// 确认目标储位
									final DialogParams params = DialogParams.fromJson(ret);
									moveToLocation(params);
									DialogUtil.showMessage("单据"
											+ operateName
											+ "完成，请确认目标储位");
								} else if (isFinish == 2) {
									// 当前单据拣货完毕
									DialogUtil.showEditDialog(PickingGoodsOperateActivity.this,
											"温馨提示","此单据已全部"+operateName+"完成", "我知道了",
											"", true, false, new DialogUtil.ConfirmListener() {
												@Override
												public void onConfirm() {
													// 什么也不做.
												}

												@Override
												public void onCancel() {
													finishWithResult();
												}
											});
								} else {
									// 还有未拣货完的商品，把它刷新出来.

									// 重新加载单据商品列表
									loadBillData();

									DialogUtil.showMessage(goodsName + operateName
											+ "成功");
								}


								DialogUtil.dismissLoadingDialog();
							}

							@Override
							public void onFailure(String error) {
								// On failure no local state changes: goods and inputs stay, so the
								// user can retry once focus returns to the next empty input.
								DialogUtil.dismissLoadingDialog();
								DialogUtil.showMessage(error);
								// 重新获取焦点
								setFocusNextEmptyInput();
								// 提示音
								SoundPlayer.getInstance().playAlert(PickingGoodsOperateActivity.this);
							}
						});
	}

	/** 确认目标储位 */
	public final void moveToLocation(DialogParams params) {
		// Builds the fields the dialog needs: bill id, the bill-type mapping and the target
		// location proposed in the server response.
		if (currentBill != null) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("orderBillId", currentBill.id);
			hashMap.put("orderType", getBillsType());
			hashMap.put("toLocation", params.toLocation);

			// One dialog instance is created lazily and reused, and onActivityResult fills a
			// camera-scanned target into this same instance.
			if (toLocationHelper == null) {
				toLocationHelper = new LocationInputDialog(this);
			}
			toLocationHelper.show(hashMap, params, true, new LocationInputDialog.LocationDialogListener() {
				@Override
				public void onSubmit(String source) {

					DialogUtil.showEditDialog(PickingGoodsOperateActivity.this,
							"温馨提示","此单据已全部"+operateName+"完成，并确认目标储位", "我知道了",
							"", true, false, new DialogUtil.ConfirmListener() {
								@Override
								public void onConfirm() {
									// 什么也不做.
								}

								@Override
								public void onCancel() {
									finishWithResult();
								}
							});
				}

				@Override
				public void onCancel() {
				}

				// Camera scanning uses code 132, which onActivityResult routes to
				// toLocationHelper.fillInput.
				@Override
				public void onHelp() {
					// 打开摄像头扫描目标储位
					checkPermissions(new String[]{"android.permission.CAMERA"},
							132);

				}
			});
		}
	}

	/**
	 * 重新获取当前单据
	 */
	public final void loadBillData() {
		HashMap<String, Object> params = new HashMap<String, Object>();

		// The reload is keyed by bill code, plus the work area id when a work area was passed in
		// the extras.
		params.put("pickBillCode", currentBill.code);// 拣货单号
		if(workArea != null)
		{
			params.put("workAreaId", workArea.id);// 库区id
		}

		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
				"wolfwms/servlet/rfPickGoodsList", params, true, new RequestHelper.ResultCallback() {
					@Override
					public void onSuccess(Object obj) {
						LogUtil.logObject(tag, obj, "单据搜索返回数据");
						// A null parse leaves the current bill, the totals and the list untouched.
						PickingBill newBill = PickingBill.parse(obj);
						if (newBill != null) {
							// 加载到了数据.
							currentBill = newBill;
							tv_totalPlanNum.setText("待拣/应拣总数："
									+ currentBill.pendingNum + "/" + currentBill.planNum);

							// 刷新显示
							refreshList(true);
						}
					}

					@Override
					public void onFailure(String error) {
						DialogUtil.showMessage(error);
						// 提示音
						SoundPlayer.getInstance().playAlert(PickingGoodsOperateActivity.this);
					}
				});
	}

	/** 刷新显示 */
	private void refreshList(boolean first) {
		// first is true after the bill is loaded or reloaded: it prunes finished goods and empty
		// locations and rebinds locationList to currentBill.locations. With false it only
		// reselects, refreshes the controls and rebinds the adapter.
		if (first) {
			// 当前库位已无待拣数量时，向后找到仍有待拣数量的库位
			if (currentLocation != null && currentLocation.pendingNum <= 0) {
				// Walks from the head of locationList and stops at the first entry that is not
				// currentLocation or still has pending quantity. While the head is the exhausted
				// current location, it advances to the next entry, clearing the location box once
				// one with pending quantity is found.
				int len = currentBill.locations.size();
				for (int i = 0; i < len; ++i) {
					StorageLocation location = (StorageLocation) locationList.get(i);
					if (location != currentLocation || !(location.pendingNum <= 0)) {
						break;
					}
					if ((i + 1) < len) {
						setCurrentLocation(
								(StorageLocation) locationList.get(i + 1),
								i);
						if (currentLocation.pendingNum > 0) { // 找到仍有待拣数量的库位
							et_storageLocation.setText("");
							break;
						}
					}
				}
			}

			final int len = currentBill.locations.size();
			// Iterates backwards so removing index i does not shift the indexes still to visit.
			// The location matching the current code is reselected from the fresh bill, so the
			// reloaded object replaces the stale one.
			for (int i = len - 1; i >= 0; --i) {
				final StorageLocation location = currentBill.locations.get(i);
				if (currentLocation != null
						&& location.code.equals(currentLocation.code)) {
					// 更新该库位.
					currentLocation.selected = false; // 先取消选中
					setCurrentLocation(currentBill.locations.get(i), i);
				}
				// 删除待拣数量为0的商品.
				for (int j = location.goodsList.size() - 1; j >= 0; --j) {
					PickingGoods goods = location.goodsList.get(j);
					if (goods.pendingNum <= 0) {
						// 该商品待拣数量为0
						location.goodsList.remove(j);// 商品全部拣完之后，从列表中剔除
					}
				}

				if (location.goodsList.size() <= 0) {
					// 如果一个商品都没有就删掉
					currentBill.locations.remove(i);
				}
			}
			// From here locationList and currentBill.locations are the same list.
			locationList = currentBill.locations;
		}
		// 当前库位没有待拣数量时，重新定位库位
		if (currentLocation != null && currentLocation.pendingNum <= 0) {
			// For an exhausted current location, a stored position at or past the last index
			// selects the last entry. Otherwise the entry now at that same index is selected, e.g.
			// if the location at index 1 was pruned above, the one that moved into index 1.
			if (currentLocation.position >= locationList.size() - 1) {
				// 空的是最后一个库位
				et_storageLocation.setText("");
				setCurrentLocation((StorageLocation) locationList
						.get(locationList.size() - 1), locationList.size() - 1);

			} else {
				et_storageLocation.setText("");
				setCurrentLocation((StorageLocation) locationList
						.get(currentLocation.position), currentLocation.position);
			}
		} else if (currentLocation == null) {
			if (locationList.size() > 0) {
				// 默认选择第一个
				et_storageLocation.setText("");
				setCurrentLocation((StorageLocation) locationList.get(0), 0);
			}
		}

		// 刷新各控件显示
		this.refreshOperateViews();

		// 刷新列表
		adapter.setData(locationList);

		// Expands and scrolls to the current location's group, skipping positions outside the
		// list.
		if (currentLocation != null) {
			// 显示第几行
			final int row = currentLocation.position;
			if (row >= 0 && row < locationList.size()) {
				listView.expandGroup(row);
				listView.setSelectedGroup(row);
			}
		}

	}

	/** 刷新各控件显示 */
	private void refreshOperateViews() {
		if (pickingType == 2) {
			if (TextUtils.isEmpty(containerCode)) {
				// 容器码为空时隐藏库位输入
				ll_storageLocation.setVisibility(View.GONE);
			} else {
				ll_storageLocation.setVisibility(View.VISIBLE);
			}
		}

		if (currentLocation == null) {
			ll_searchGoods.setVisibility(View.GONE);
			ll_operateNum.setVisibility(View.GONE);
		} else {
			ll_searchGoods.setVisibility(View.VISIBLE);
			ll_operateNum.setVisibility(View.VISIBLE);
		}

		// 更新拣货数量提示
		if (operateMode == 1) {
			et_operateNum.setEnabled(true);
			et_operateNum.setText("");
			btn_quejian.setVisibility(View.VISIBLE);
		} else if (operateMode == 2) {
			et_operateNum.setEnabled(false);
			et_operateNum.setText("1");
			btn_quejian.setVisibility(View.GONE);
		}

		// The bill's hideShortPick flag overrides the mode and hides the short-pick button in
		// either mode.
		if (currentBill.hideShortPick) {
			btn_quejian.setVisibility(View.GONE);
		}

		// 显示当前商品的单位
		if (currentGoods == null) {
			tv_unit.setText("");
		} else {
			tv_unit.setText(currentGoods.selectedUnit != null ? currentGoods.selectedUnit.name : "");
		}

		setFocusNextEmptyInput();

	}

	/** 选择当前库位 */
	public final void setCurrentLocation(StorageLocation newLocation, int pos) {
		// 选中
		newLocation.selected = true;
		// The previous location's selected flag is not cleared here; callers that switch do that
		// themselves. The stored position is what refreshList and the list expansion read later.
		newLocation.position = pos;
		// 选中当前库位
		currentLocation = newLocation;

		GoodsBarcodeUtils.setListHeightByItems(listView, locationList.size());

	}

	public void finishWithResult() {
		// Result 1006 with isUpdateBills is set only after at least one successful pick; otherwise
		// the screen closes without setting a result here.
		if (isUpdateBills) {
			Intent intent = new Intent();
			// 添加数据仅用来标记是否有拣货操作, 并非需要返回单据数据
			Bundle bundle = new Bundle();
			bundle.putBoolean("isUpdateBills", isUpdateBills);
			intent.putExtras(bundle);
			setResult(1006, intent);
		}
		finishWithAnim(8);
	}

	/** 关闭界面返回 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back shows the exit confirmation and returns false, so the default back handling
			// does not close the screen.
			case KeyEvent.KEYCODE_BACK:
				return_click();
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布局展示
		final int mainviewId = StoragePaths.forceUpdate
				? LayoutRes.pickingGoodsOperateAlt
				: LayoutRes.pickingGoodsOperate;
		setContentView(mainviewId);
		final int statusBarColor = getResources().getColor(
				ColorRes.statusBar);
		BaseActivity.setStatusBarColor(this,
				statusBarColor);

		ButterKnife.bind(this);

		// In offline mode the three camera buttons are hidden, and all input comes through the
		// edit boxes.
		if (!StoragePaths.offlineMode) {
			btn_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 扫描容器
					openContainerScanner();
				}
			});
			btn_storageLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 扫描库位
					openLocationScanner();
				}
			});

			btn_scan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 扫描商品
					openScanner();
				}
			});
		} else {
			btn_container.setVisibility(View.GONE);
			btn_storageLocation.setVisibility(View.GONE);
			btn_scan.setVisibility(View.GONE);
		}

		// 软键盘弹出时平移界面
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Without extras, pickingType stays 1 and menuType 0. A bundle lacking pickingGoodsType
		// makes getInt return 0, which matches neither title branch in setupViews.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// 库存所在的仓库
			workArea = (WorkArea) bundle.getSerializable("workAreaModal");
			menuType = bundle.getInt("menuType");
			pickingType = bundle.getInt("pickingGoodsType");
		}

		// setupViews runs on a 40 ms delayed post rather than inside onCreate, after the extras
		// above are in place.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 延迟初始化界面
				setupViews();
			}
		}, 40);

	}

	/*
	 * 扫描容器 
	 */
	public void openContainerScanner() {
		// The code given here returns through onPermissionsGranted to ScanActivity and is matched
		// in onActivityResult: 131 container, 121 goods, 100 location.
		checkPermissions(new String[]{"android.permission.CAMERA"},
				131);
	}

	/*
	* 扫描条码
	* */
	public void openScanner() {
		checkPermissions(new String[]{"android.permission.CAMERA"},
				121);
	}

	/*
	* 扫描 库位
	* */
	public void openLocationScanner() {
		checkPermissions(new String[]{"android.permission.CAMERA"},
				100);
	}

	@Override
	public void onPermissionsGranted(int code) {
		// The granted permission code is passed unchanged as the scan request code.
		ScanActivity.startForResult(this, code);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.debug(tag, "resultCode = " + resultCode);
		// Branches on resultCode rather than requestCode, matching the codes passed to
		// checkPermissions; any other result code is ignored.
		if (resultCode == 100 || resultCode == 121 || resultCode == 131 || resultCode == 132) {
			if (data != null) {
				// 选择库位返回或者扫描结果
				String result = data.getExtras().getString("data");
				if (TextUtils.isEmpty(result)) {
					// 如果没有条形码或者二维码信息就不继续执行了
					DialogUtil.showMessage("没有识别到条形码或二维码信息");
					SoundPlayer.getInstance().playAlert(PickingGoodsOperateActivity.this);
				} else {
					LogUtil.debug("扫一扫返回数据 = ", result);
					if (resultCode == 131) {
						// 扫描容器
						onContainerScanned(result);

					}
					else if (resultCode == 100) {
						// 扫描库位
						onLocationScanned(result);
					} else if (resultCode == 132) {
						// 扫描目标储位
						if (toLocationHelper != null) {
							toLocationHelper.fillInput(result, true);
						}
					} else {
						// 扫描商品
						onSearchSubmitted(result);
					}
				}
			}
		}
	}

	/**
	 * 修改拣货单位
	 */
	@OnClick(R.id.tv_unit)
	public void tv_unit() {
		// Lets the user change the selected unit, which changes the ratio validateOperate
		// multiplies by; the quantity box itself is not altered.
		if (currentGoods == null) {
			DialogUtil.showErrorAndNotify(this,"请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}
		if (currentGoods.units == null) {
			DialogUtil.showErrorAndNotify(this,"该商品未设置单位");
			return;
		}

		final List<String> unitNames = new ArrayList<String>();
		final List<GoodsUnit> units = currentGoods.units;
		for (GoodsUnit unit : units) {
			unitNames.add(unit.name);
		}
		final ListPickerDialog<String> dialog = new ListPickerDialog<String>(this, StyleRes.dialogTheme, unitNames);
		dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
					@Override
					public void onItemSelected(int position) {
						// Position is checked against both lists, which have equal size because
						// the names are built one per unit.
						if (position < unitNames.size() && position < currentGoods.units.size()) {
							currentGoods.selectedUnit = currentGoods.units.get(position);
							tv_unit.setText(currentGoods.selectedUnit.name);

						}
					}
				});
		dialog.setFooterText("请选择单位");
		dialog.show();

	}


}
