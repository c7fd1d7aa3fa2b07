/*
 * Runs one stocktaking session for a single storage location, using the goods list held by the
 * static stocktakeMaster. The user finds goods by typed or camera-scanned barcode, enters a
 * quantity (plus a production date for dated goods), and each accepted count is posted to the
 * server and merged into the list. Setup runs 40 ms after onCreate through initStocktake, which
 * needs stocktakeMaster to be set already. Found goods pass through selectScannedGoods and
 * selectGoods into currentGoods; checkInput validates it and btn_confirm submits it, then
 * refreshGoodsList recomputes the totals and the input state. Recount, location switch and back
 * each need a dialog and end in finishPage.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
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

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.adapter.StocktakingGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import app.dialog.TypedListDialog;

import app.util.StoragePaths;
import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.GoodsUnit;
import model.StocktakeMaster;
import model.StocktakingGoods;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import http.RequestHelper;

import com.google.gson.JsonObject;

import base.BaseActivity;

public class StocktakingOperateActivity extends BaseActivity {
	/**
	 * Read from the launching intent's extras in onCreate; it stays 0 when there are no extras or
	 * no "menuType" key, and nothing else in this class reads it.
	 */
	public int menuType;//菜单类型

	@BindView(R.id.layout_navTitle)
	LinearLayout layout_navTitle;//标题栏Layout
	@BindView(R.id.tv_navTitle)
	TextView tv_navTitle;//标题栏标题
	@BindView(R.id.tv_subNavTitle)
	TextView tv_subNavTitle;//标题栏副标题

	@BindView(R.id.btn_scan)
	ImageView btn_scan;

	//=========统计============
	@BindView(R.id.tv_storageLocation)
	TextView tv_storageLocation;//储位
	@BindView(R.id.tv_goodsNum)
	TextView tv_goodsNum;//商品种类数量
	@BindView(R.id.tv_totalOperateNum)
	TextView tv_totalOperateNum;//当前总数量
	@BindView(R.id.listView)
	ExpandableListView listView;//商品列表
	@BindView(R.id.segmentControlView1)
	SegmentControlView segmentControlView1;//整数输入方式、散数输入方式

	//================================
	@BindView(R.id.layout_operate)
	LinearLayout layout_operate;//操作
	@BindView(R.id.ll_searchGoods)
	LinearLayout ll_searchGoods;//商品搜索
	@BindView(R.id.et_search)
	ClearEditText et_search;//商品搜索
	@BindView(R.id.et_produceDate)
	ClearEditText et_produceDate;//生产日期
	@BindView(R.id.tv_goodsStatus)
	TextView tv_goodsStatus;//商品状态
	@BindView(R.id.tv_unit)
	TextView tv_unit;//单位
	@BindView(R.id.et_operateNum)
	ClearEditText et_operateNum;//操作数量
	@BindView(R.id.btn_confirm)
	Button btn_confirm;//提交
	@BindView(R.id.ll_operateButton)
	LinearLayout ll_operateButton;//操作按钮布局
	@BindView(R.id.ll_period)
	LinearLayout ll_period;//生产日期
	@BindView(R.id.ll_operateNum)
	LinearLayout ll_operateNum;//操作数量

	/**
	 * Created in initStocktake, so any path that calls refreshGoodsList before that (it calls
	 * goodsAdapter.setData) depends on initialization having run.
	 */
	public StocktakingGoodsAdapter goodsAdapter;//商品列表适配器
	/**
	 * The goods the inputs currently apply to; only selectGoods assigns it, and null means no
	 * goods is selected, which checkInput, focusInput and the status/unit pickers each test first.
	 */
	public StocktakingGoods currentGoods;//当前商品

	/**
	 * Raw-typed list whose elements are cast to StocktakingGoods wherever they are read;
	 * initStocktake makes it the same object as stocktakeMaster.goodsList, so reordering or
	 * clearing it here also changes the master's list.
	 */
	public List goodsList = new ArrayList<StocktakingGoods>();//商品列表

	//==========
	public static StocktakeMaster stocktakeMaster;//盘点单
	/**
	 * Controls both validation and focus: type 1 takes a typed quantity scaled by the unit ratio,
	 * type 2 fixes the quantity at 1 and can submit automatically after a scan.
	 */
	public int operateType = 1;//操作类型 1 ：散数   2：整数
	/**
	 * Once true it stays true for the page's lifetime; finishPage uses it to decide whether to
	 * send result 1006 back to the caller.
	 */
	public boolean isUpdated = false;//是否更新相关订单

	public String operateName = "";//操作名称

	/**
	 * Passed to StocktakingGoods.commitOperate on each successful submit; this class never changes
	 * it from 0.
	 */
	public int scanCount = 0;//扫码次数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout resource depends on StoragePaths.forceUpdate; both layouts must contain every
		// view id bound below or ButterKnife.bind fails.
		setContentView(StoragePaths.forceUpdate ? LayoutRes.activity_stocktaking_operate_alt
				: LayoutRes.activity_stocktaking_operate_wms);

		BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));

		ButterKnife.bind(this);//绑定注解框架

		// In offline mode the camera scan button is hidden and only typed or hardware-scanned
		// input reaches searchGoods.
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

		//软键盘弹出时平移窗口
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams
										.SOFT_INPUT_ADJUST_PAN);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			menuType = bundle.getInt("menuType");
		}
		// 延迟40ms再进行初始化
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initStocktakeDelayed(StocktakingOperateActivity.this);
			}
		}, 40);
	}

	public static void initStocktakeDelayed(StocktakingOperateActivity activity) {
		activity.initStocktake();
	}

	//按钮按下事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// For the back key super.onKeyDown is not called; the exit dialog is shown instead, and
		// the page only closes if that dialog leads to confirmExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return_click();//返回事件
			return false;
		} else {
			return super.onKeyDown(keyCode, msg);
		}
	}

	/**
	 * Called by BaseActivity after requestCameraPermission succeeds; the request code 121 is
	 * passed through to ScanActivity, and onActivityResult expects scan results under result code
	 * 121.
	 */
	@Override
	public void onPermissionsGranted(int requestCode) {
		//打开扫码界面
		ScanActivity.startForResult(this, requestCode);
	}

	@OnClick({R.id.return_click})
	public void return_click() {
		// The exit runs from the listener's onCancel callback and onConfirm is empty, so which
		// button actually closes the page depends on how DialogUtil maps its buttons to these two
		// callbacks.
		DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateName + "操作吗？", "确认退出", "取消",
					true, false, new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				confirmExit();
			}
		});
	}

	//重盘
	@OnClick(R.id.btn_reset)
	public void btn_reset() {
		DialogUtil.showEditDialog(this, "温馨提示", "确认重新盘点该储位的商品吗？", "确认重盘", "取消",
					true, false, new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				// As with the exit dialog, the recount request is sent from onCancel; onConfirm
				// does nothing.
				submitRecount();
			}
		});
	}

	//切换储位
	@OnClick(R.id.btn_switchLocation)
	public void btn_switchLocation() {
		DialogUtil.showEditDialog(this, "温馨提示", "确认切换" + operateName + "储位吗？", "确认切换", "取消",
					true, false, new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				// Marking the session updated before confirmExit makes finishPage return result
				// 1006 with isUpdateBills set, even if nothing was counted.
				setUpdated(StocktakingOperateActivity.this, true);
				confirmExit();
			}
		});
	}

	@OnClick(R.id.btn_operateRecord)
	public void btn_operateRecord() {
	}

	public void confirmExit() {
		//关闭本界面！
		finishPage(true);
	}

	//点击日期框
	@OnClick(R.id.btn_produceDate)
	public void btn_produceDate() {

		Calendar calendar = Calendar.getInstance();
		// The current field text is parsed as a compact date so the picker opens on it; if it is
		// empty or does not parse, the picker opens on the current time.
		Date date = DateUtil.parseCompactDate(et_produceDate.getText().toString());
		if (date != null) {
			calendar.setTime(date);
		}

		TimePickerBuilder datePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				if (date != null) {
					// A picked date later than the current moment is rejected with a message and
					// leaves the field unchanged.
					if (date.getTime() > DateUtil.currentMillis()) {
						DialogUtil.showMessage("生产日期不能大于今天");
						return;
					}

					//选择了某个日期
					String dateStr = DateUtil.formatDate(date, "yyyyMMdd");
					setProduceDate(StocktakingOperateActivity.this, dateStr);
				}
			}
		});

		datePickerBuilder.setOutSideCancelable(true)
				.setTitleText("请设置生产日期")
				.setDate(calendar)
				.setContentTextSize(15)
				.build()
				.show();
	}

	public static void setProduceDate(StocktakingOperateActivity activity, String dateStr) {
		activity.fillProduceDate(dateStr);
	}

	private void fillProduceDate(String dateStr) {
		et_produceDate.setText(dateStr);
		// Selecting the text lets the next scan or keystroke replace it instead of appending to
		// it.
		et_produceDate.selectAll();

		//聚焦到下一个输入框
		focusInput();
	}

	//整数散数切换
	private void setupSegmentControl() {
		segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
			@Override
			public void onSegmentChanged(int index) {
				// Segment index 0 maps to operateType 1 (loose count) and index 1 to operateType 2
				// (whole count); other indexes change nothing but still reset the inputs.
				if (index == 0) {//散数
					setOperateType(StocktakingOperateActivity.this, 1);
				} else if (index == 1) {//整数
					setOperateType(StocktakingOperateActivity.this, 2);
				}

				//重置输入并刷新
				resetSearchAndRefresh(StocktakingOperateActivity.this, false);
			}
		});
	}

	/**
	 * 绑定输入
	 */
	private void setupInputListeners() {
		//商品搜索
		EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				searchGoods(text);
			}
		});

		//生产日期
		EditTextUtil.bindSearch(this, et_produceDate, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				onProduceDateInput(text);
			}
		});

		//操作数量
		EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				onOperateNumInput(text);
			}
		});
	}

	//重置输入并重新刷新界面
	private void resetSearch(boolean isResetMoveOrderInfo) {
		// Deselecting first matters: refreshInputState, called from refreshGoodsList, shows or
		// hides the date, status and unit views according to currentGoods.
		selectGoods(null);

		et_search.setText("");

		et_produceDate.setText("");

		//刷新界面
		refreshGoodsList(isResetMoveOrderInfo);

		//滚动到顶部
		listView.setSelectionFromTop(0,0);
	}

	//请求参数
	private HashMap<String, Object> buildRequestParams(String barCode) {
		// Master keys are added only when stocktakeMaster is non-null, while goodsBarCode is
		// always present; a null barCode, as sent by a recount, becomes an empty string.
		HashMap<String, Object> map = new HashMap<>();
		if (stocktakeMaster != null) {
			map.put("stocktakeMasterId", stocktakeMaster.id);
			map.put("stocktakeMasterCode", stocktakeMaster.code);
			map.put("locationCode", stocktakeMaster.locationCode);
		}
		map.put("goodsBarCode", barCode == null ? "" : barCode);
		return map;
	}

	//===============初始化===================

	//进入初始化
	private void initStocktake() {
		if (stocktakeMaster == null) {
			DialogUtil.showErrorMessage("请先选择储位再进行盘点操作");
			//声音提示
			SoundPlayer.getInstance().playDefault(this);

			// Nothing else is set up on this path, so input listeners, segment control and adapter
			// stay unbound.
			closePage(View.GONE);//直接结束
			return;
		}

		//搜索框监听
		setupInputListeners();

		//整数输入、散数输入
		setupSegmentControl();

		this.operateName = "盘点";

		goodsAdapter = new StocktakingGoodsAdapter(this);
		// Copied once at setup; changing stocktakeMaster.enableGoodsStatus later does not reach
		// the adapter but does reach refreshInputState, which reads the master directly.
		goodsAdapter.enableGoodsStatus = this.stocktakeMaster.enableGoodsStatus;//是否启用商品状态
		listView.setAdapter(goodsAdapter);
		//设置不显示组指示器
		listView.setGroupIndicator(null);

		//盘点单的商品列表
		this.goodsList = stocktakeMaster.goodsList;

		tv_subNavTitle.setVisibility(View.VISIBLE);
		tv_subNavTitle.setText(stocktakeMaster.code);

		tv_storageLocation.setText(stocktakeMaster.locationCode);

		// true recomputes the totals from each goods' countedNum right away.
		refreshGoodsList(true);
	}

	/**
	 * Validates the inputs and, only when every check passes, writes quantity, production date and
	 * status into currentGoods for btn_confirm to send. A failed check leaves currentGoods
	 * unchanged and returns false.
	 */
	public boolean checkInput() {

		LogUtil.debug("verifyInfo", "开始：");

		if (this.stocktakeMaster == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描" + operateName + "单号再操作");
			return false;
		}

		if (this.currentGoods == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return false;
		}
		String produceDate = et_produceDate.getText().toString();

		//效期商品要输入生产日期
		if (this.currentGoods.isPeriod) {
			if (TextUtils.isEmpty(produceDate)) {
				DialogUtil.showSuccessAndNotify(this, "请输入生产日期");
				EditTextUtil.requestFocusDelayed(et_produceDate);
				return false;
			} else {
				// The field holds a compact date; it is parsed, then reformatted to the dashed
				// year-month-day form that is stored on the goods.
				Date date = DateUtil.parseCompactDate(produceDate);
				if (date == null) {
					DialogUtil.showSuccessAndNotify(this, "生产日期格式不合法");
					EditTextUtil.requestFocusDelayed(et_produceDate);
					return false;
				} else {
					produceDate = DateUtil.formatDate(date, "yyyy-MM-dd");
				}
			}
		}

		//须输入数量
		String operateNum = et_operateNum.getText().toString();
		float operateNumf = 0;//操作数量
		// An empty field is only an error in loose-count mode; whole-count mode never reads the
		// field.
		if (operateType == 1 && TextUtils.isEmpty(operateNum)) {
			DialogUtil.showSuccessAndNotify(this, "请输入" + operateName + "数量");
			return false;
		}

		if (operateType == 2) {
			operateNumf = 1;
		} else {
			try {
				// Example: "3" entered with a current unit whose ratio is 12 gives 3 × 12 = 36,
				// which lies in the allowed range (0, 99999]. Without a current unit the number is
				// used unscaled.
				operateNumf = Float.parseFloat(operateNum);
			} catch (NumberFormatException e) {
				DialogUtil.showSuccessAndNotify(this, "数量格式不合法");
				return false;
			}
			//按所选单位换算
			GoodsUnit goodsUnit = this.currentGoods.currentUnit;
			if (goodsUnit != null) {
				operateNumf = operateNumf * (float) goodsUnit.ratio;
			}
		}

		// These range checks are applied after unit scaling, so a typed value under 99999 can
		// still be rejected once multiplied by a large ratio.
		if (operateNumf <= 0) {
			DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
			return false;
		}
		if (operateNumf > 99999) {
			DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
			return false;
		}

		LogUtil.debug("verifyInfo", "operateNumf值：" + operateNumf);

		//至此输入合法
		this.currentGoods.operateNum = operateNumf;
		//效期商品确定生产日期
		if (this.currentGoods.isPeriod) {
			this.currentGoods.produceDate = produceDate;
		}

		//商品状态
		this.currentGoods.goodsStatus = tv_goodsStatus.getText().toString();

		return true;
	}

	//==========输入回调操作（可手工可条码）===========
	//生产日期输入后所做操作
	public void onProduceDateInput(String barCode) {

		// Empty input is ignored, with no message and no focus change.
		if (TextUtils.isEmpty(barCode)) {
			return;
		}

		// In whole-count mode the field text is not rewritten here; focus returns to the date
		// field and a submit is scheduled 500 ms later, which checkInput then validates.
		if (operateType == 2) {
			EditTextUtil.requestFocusDelayed(et_produceDate);
			delayConfirm(500);
			return;
		}

		//填充日期
		fillProduceDate(barCode);
	}

	//重盘
	public void submitRecount() {
		//数据验证
		if (stocktakeMaster == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描" + operateName + "单号再操作");
			return;
		}

		//显示加载框
		DialogUtil.showLoadingDialog(this, "加载中...", false);

		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfCountAgainConfirm",
						this.buildRequestParams(null), true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				LogUtil.logObject(getTag(StocktakingOperateActivity.this), result, "储位重盘返回数据");

				setUpdated(StocktakingOperateActivity.this, true);

				// Clearing this list also empties stocktakeMaster.goodsList, because both names
				// refer to the same object; resetSearch(true) then recomputes both totals as 0.
				getGoodsList(StocktakingOperateActivity.this).clear();
				resetSearchAndRefresh(StocktakingOperateActivity.this, true);

				//声音提示
				SoundPlayer.getInstance().playAlert(StocktakingOperateActivity.this);

				DialogUtil.showInfoMessage("储位重盘成功");
			}

			@Override
			public void onFailure(String message) {
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(message);

				//声音提示
				SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
			}
		});
	}

	/**
	 * This static helper and the ones below only forward to instance members; the anonymous
	 * callbacks in this class call through them.
	 */
	public static int setOperateType(StocktakingOperateActivity activity, int type) {
		return activity.operateType = type;
	}

	public static void resetSearchAndRefresh(StocktakingOperateActivity activity, boolean b) {
		activity.resetSearch(b);
	}

	public static String getTag(StocktakingOperateActivity activity) {
		return activity.tag;
	}

	public static List getGoodsList(StocktakingOperateActivity activity) {
		return activity.goodsList;
	}

	public static void refreshListView(StocktakingOperateActivity activity, boolean isClear) {
		activity.refreshGoodsList(isClear);
	}

	/**
	 * 操作数量
	 * @param inputText
	 */

	public void onOperateNumInput(String inputText) {
		if (TextUtils.isEmpty(inputText)) {
			return;
		}
		et_operateNum.setText(inputText);
		et_operateNum.selectAll();

		//提交
		btn_confirm();
	}

	/**
	 * 延迟调用提交
	 * @param delayTimeMills
	 */
	private void delayConfirm(int delayTimeMills) {
		// The Handler is tied to the calling thread's looper, so btn_confirm runs on that thread
		// after the delay; nothing cancels the post, so it still fires if the selection changes in
		// the meantime.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				btn_confirm();
			}
		}, delayTimeMills);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.error(tag, "resultCode = " + resultCode);
		// Result code 121 carries the scanned text under the "data" extra, and it goes through the
		// same searchGoods path as typed input.
		if (resultCode == 121) {//扫码返回
			if (data != null) {
				Bundle bundle = data.getExtras();
				String codeNumber = bundle.getString("data");

				if (TextUtils.isEmpty(codeNumber)) {
					DialogUtil.showMessage("没有识别到条形码或二维码信息");

					//声音提示
					SoundPlayer.getInstance().playDefault(this);
					return;
				}

				LogUtil.error("扫一扫返回数据 = ", codeNumber);

				searchGoods(codeNumber);
			}
		} else if (resultCode == 70) {
			//回到当前页
			finishPage(false);
		}
	}

	//显示商品明细
	private void refreshGoodsList(boolean isClear) {

		//先刷新输入状态，再刷新数目
		refreshInputState();

		if (isClear) {
			//数量合计
			int goodsSpecNum = goodsList.size();

			//操作总量
			float totalOperateNum = 0;
			for (int i = 0; i < goodsSpecNum; i++) {
				// Example: countedNum values 2.5 and 1 give totalNum 3.5; the cast below truncates
				// totalCount to 3.
				totalOperateNum += ((StocktakingGoods) goodsList.get(i)).countedNum;
			}

			stocktakeMaster.totalNum = totalOperateNum;
			stocktakeMaster.totalCount = (int) totalOperateNum;

			//更新扫码SKU个数
			tv_goodsNum.setText("" + goodsSpecNum);

			tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(
							stocktakeMaster.totalNum, stocktakeMaster.totalCount));//操作数量
		}

		// The whole list is handed to the adapter again and every group is expanded, so an earlier
		// collapse by the user does not survive a refresh.
		goodsAdapter.setData(goodsList);
		//默认展开所有列表
		expandAllGroups(listView, goodsList.size());
	}

	//默认全部展开
	private void expandAllGroups(ExpandableListView listView,int count) {
		LogUtil.error(tag, "listView.count = " + count);
		for (int i = 0; i < count; i++) {
			listView.expandGroup(i);
		}
	}

	//商品搜索
	@OnClick(R.id.btn_searchGoods)
	public void btn_searchGoods() {
		String gorderKey = et_search.getText().toString();
		//搜索
		searchGoods(gorderKey);
	}

	//点击某种商品选择或者被扫码选中
	public final void selectGoods(StocktakingGoods goodsModal) {

		//切换焦点：之前的商品取消选中
		if (currentGoods != null) {
			currentGoods.isSelected = false;
			currentGoods.clearOperateData();

			currentGoods.goodsStatus = "";//清空状态
		}

		//清空日期
		et_produceDate.setText("");

		//修改最新选择的商品为当前商品
		currentGoods = goodsModal;

		if (currentGoods != null) {
			currentGoods.isSelected = true;

			// Goods not yet in the list get no default status; goods already in the list start
			// with the first entry of goodsStatusArray.
			if (!currentGoods.notInList && currentGoods.goodsStatusArray != null &&
							currentGoods.goodsStatusArray.length > 0) {
				currentGoods.goodsStatus = currentGoods.goodsStatusArray[0];
			}

		}
	}

	//重置输入
	private void refreshInputState() {
		// Each refresh resets the quantity field: loose mode empties and enables it, whole mode
		// disables it and shows "1".
		if (this.operateType == 1) {
			et_operateNum.setEnabled(true);
			et_operateNum.setText("");
		} else if (this.operateType == 2) {
			et_operateNum.setEnabled(false);
			et_operateNum.setText("1");
		}


		if (currentGoods == null) {
			LogUtil.error(tag, "test       1");

			//效期
			ll_period.setVisibility(View.GONE);
			tv_goodsStatus.setVisibility(View.GONE);//商品状态
			tv_unit.setText("");//单位
		} else {
			LogUtil.error(tag, "test       2 goodsModal.isPeriod = " + currentGoods.isPeriod);

			//效期
			if (currentGoods.isPeriod) {//有效期
				ll_period.setVisibility(View.VISIBLE);
			} else {
				ll_period.setVisibility(View.GONE);
			}


			//商品状态
			if (currentGoods.goodsStatusArray != null && currentGoods.goodsStatusArray.length > 0) {
				tv_goodsStatus.setVisibility(View.VISIBLE);
			} else {//没有商品状态
				tv_goodsStatus.setVisibility(View.GONE);
			}
			//单位
			tv_unit.setText(currentGoods.currentUnit != null ? currentGoods.currentUnit.name : "");
			//商品状态
			tv_goodsStatus.setText(currentGoods.goodsStatus);
		}

		// The master's switch overrides the per-goods decision above: with goods status disabled
		// the label is hidden even when the goods has statuses.
		if (stocktakeMaster.enableGoodsStatus != true) {
			tv_goodsStatus.setVisibility(View.GONE);
		}

		//聚焦
		focusInput();
	}

	//根据当前状态聚焦输入框
	private void focusInput() {

		//如果没有选中商品
		if (this.currentGoods == null) {
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		String produceDate = et_produceDate.getText().toString();

		//商品存在，且为有效期商品，但是日期为空：让输入日期
		if (currentGoods.isPeriod && TextUtils.isEmpty(produceDate)) {
			EditTextUtil.requestFocusDelayed(et_produceDate);
			return;
		}

		if (this.operateType == 1) {
			EditTextUtil.requestFocusDelayed(et_operateNum);
		} else if (this.operateType == 2) {

			// In whole-count mode a dated goods with its date already filled still gets focus on
			// the date field, so the next date scan can trigger the delayed submit in
			// onProduceDateInput.
			if (currentGoods.isPeriod) {
				EditTextUtil.requestFocusDelayed(et_produceDate);
			} else {
				EditTextUtil.requestFocusDelayed(et_search);
			}
		}
	}

	//商品搜索
	public void searchGoods(String barCodeOrSpec) {

		//判断是否为空
		if (TextUtils.isEmpty(barCodeOrSpec)) {
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		// All spaces are removed before the length check and the lookup; the cleaned code is
		// written back into the search field.
		String barCode = barCodeOrSpec.replaceAll(" ", "");

		et_search.setText(barCode);
		et_search.selectAll();

		// Codes shorter than StoragePaths.minBarCodeLength characters, counted after spaces are removed,
		// are not sent to the server.
		if (barCode.length() < StoragePaths.minBarCodeLength) {
			EditTextUtil.requestFocusDelayed(et_search);
			DialogUtil.showSuccessMessage("条码至少输入" + StoragePaths.minBarCodeLength + "个字符");
			return;
		}

		searchGoodsByBarCode(barCode);
	}

	//商品搜索
	public void searchGoodsByBarCode(String barCode) {

		//判断是否为空
		if (TextUtils.isEmpty(barCode)) {
			EditTextUtil.requestFocusDelayed(et_search);

			DialogUtil.showSuccessAndNotify(this, "没有搜索到该商品!");
			return;
		}

		// With StoragePaths.scanAutoAddZero set, a 12-character code gets a leading "0" and is looked up as
		// 13 characters.
		if (StoragePaths.scanAutoAddZero && barCode.length() == 12) {
			barCode = "0" + barCode;
		}

		// Spaces are removed again after padding, because this method can also be called directly,
		// without going through searchGoods.
		barCode = barCode.replaceAll(" ", "");

		DialogUtil.showLoadingDialog(this, "加载中...", false);
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfcountGoodsListByBarCode",
						this.buildRequestParams(barCode), true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				LogUtil.logObject(getSearchTag(StocktakingOperateActivity.this), result, "盘点商品数据");

				List results = StocktakingGoods.parseList((JsonObject) result, "goodsList");
				//处理返回的数据
				if (results != null && results.size() > 0) {

					//声音提示
					SoundPlayer.getInstance().playAlert(StocktakingOperateActivity.this);

					// Only the single-match case selects at once; with several matches nothing is
					// selected until the user picks one from the dialog.
					if (results.size() == 1) {
						StocktakingGoods goods = (StocktakingGoods) results.get(0);

						//选择该商品
						addScannedGoods(StocktakingOperateActivity.this, goods);
					} else {
						//弹出多个结果，让用户选择
						EditTextUtil.requestFocusDelayed(et_search);

						TypedListDialog dialog = new TypedListDialog<StocktakingGoods>(StocktakingOperateActivity.this,
										StyleRes.list_dialog, 82,
										results, AppSession.getInstance().settings.maxMatchGoodsNum);
						dialog.setTitleText("该条码找到多个结果，请选择要" + getOperateName(StocktakingOperateActivity.this)
										+ "的商品");
						dialog.setListener(new TypedListDialog.OnItemPickedListener() {
							@Override
							public void onItemPicked(int index) {

								//选择该商品
								if (index < results.size()) {
									StocktakingGoods goodsModal = (StocktakingGoods) results.get(index);

									addScannedGoods(StocktakingOperateActivity.this, goodsModal);
								}
							}
						});
						dialog.show();
					}

					//关闭等待条
					DialogUtil.dismissLoadingDialog();
				} else {
					EditTextUtil.requestFocusDelayed(et_search);

					DialogUtil.showSuccessAndNotify(StocktakingOperateActivity.this, "没有搜索到该商品!");
				}
			}

			@Override
			public void onFailure(String message) {
				//无数据结果

				if (getCurrentGoods(StocktakingOperateActivity.this) != null) {
					setCurrentGoods(StocktakingOperateActivity.this, null);
					refreshListView(StocktakingOperateActivity.this, false);
				} else {
					EditTextUtil.requestFocusDelayed(et_search);
				}

				DialogUtil.dismissLoadingDialog();

				DialogUtil.showMessage(message);
				//声音提示
				SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
			}
		});
	}

	public static String getSearchTag(StocktakingOperateActivity activity) {
		return activity.tag;
	}

	public static void addScannedGoods(StocktakingOperateActivity activity, StocktakingGoods goods) {
		activity.selectScannedGoods(goods);
	}

	public static void focusInputAfterError(StocktakingOperateActivity activity) {
		activity.focusInput();
	}

	/**
	 * 扫码选中商品
	 * @param goodsModal
	 */
	public final void selectScannedGoods(StocktakingGoods goodsModal) {

		if (goodsModal == null) {
			return;
		} else {

			//展示关键字
			et_search.setText(goodsModal.goodsCode);
			et_search.selectAll();

			//当前列表是否已经存在该商品
			int len0 = goodsList.size();

			boolean isContains = false;//列表是否包含
			StocktakingGoods existGoods = null;//已经存在的商品信息

			for (int i = 0; i < len0; i++) {
				StocktakingGoods listGoods = (StocktakingGoods) goodsList.get(i);

				// contentEquals throws if a list entry's goodsCode is null; both codes come from
				// the server data.
				if (listGoods.goodsCode.contentEquals(goodsModal.goodsCode)) //存在
				{
					isContains = true;
					existGoods = listGoods;
					break;
				}
			}

			if (isContains) {//列表存在
				goodsList.remove(existGoods);
				//添加到列表第一个位置
				goodsList.add(0, existGoods);

				//选中该商品
				goodsModal = existGoods;
			} else {//列表不存在
				goodsModal.notInList = true;
			}

			selectGoods(goodsModal);

			//刷新列表
			refreshGoodsList(false);

			//如果是整数输入
			if (this.operateType == 2 && !goodsModal.isPeriod) {
				//也不是日期商品，那么直接提交
				delayConfirm(500);
			} else {
				//声音提示
				SoundPlayer.getInstance().playAlert(this);
			}
		}
	}

	public static String getOperateName(StocktakingOperateActivity activity) {
		return activity.operateName;
	}

	public static StocktakingGoods getCurrentGoods(StocktakingOperateActivity activity) {
		return activity.currentGoods;
	}

	public static void setCurrentGoods(StocktakingOperateActivity activity, StocktakingGoods currentGoods) {
		activity.selectGoods(currentGoods);
	}

	public static boolean setUpdated(StocktakingOperateActivity activity, boolean isUpdated) {
		return activity.isUpdated = isUpdated;
	}

	//结束本Activity
	public void finishPage(boolean isUpdateBills) {

		if (isUpdated) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putBoolean("isUpdateBills", isUpdated);//是否更新相关订单

			intent.putExtras(b);

			this.setResult(1006, intent);
		}

		if (isUpdateBills) {//完全退出界面

			closePage(View.GONE);
		} else {//显示当前界面
			closePage(View.VISIBLE);
		}
	}

	@OnClick({R.id.btn_confirm})
	public void btn_confirm() {

		//是否满足条件提交
		if (!checkInput()) {
			return;
		}

		// Input views under the content root are disabled once validation passes and before the
		// request is sent.
		LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);

		//提交参数
		final HashMap<String, Object> parameterMap = this.currentGoods.toParams();
		parameterMap.put("stocktakeMasterId", stocktakeMaster.id);
		parameterMap.put("stocktakeMasterCode", stocktakeMaster.code);
		parameterMap.put("locationCode", stocktakeMaster.locationCode);

		DialogUtil.showLoadingDialog(this, "提交中...", false);
		//提交调用
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfCountConfirm",
						parameterMap, true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object result) {

				// Locks on the current goods; this and the following lines assume currentGoods is
				// still non-null when the response arrives.
				synchronized (getCurrentGoods(StocktakingOperateActivity.this)) {

					setUpdated(StocktakingOperateActivity.this, true);

					String goodsCode = getCurrentGoods(StocktakingOperateActivity.this).goodsCode;
					//处理当前商品的提交结果
					StocktakingGoods.commitOperate
									(getCurrentGoods(StocktakingOperateActivity.this), getScanCount
									(StocktakingOperateActivity.this));

					// A new goods is added to the front of the list before the selection is
					// cleared, since selectGoods(null) drops the only reference to it held here.
					if (getCurrentGoods(StocktakingOperateActivity.this).notInList) {

						getCurrentGoods(StocktakingOperateActivity.this).notInList = false;

						//将商品挪到首位
						getGoodsList(StocktakingOperateActivity.this).add(0,
										getCurrentGoods(StocktakingOperateActivity.this));
					}

					//重新选择商品
					setCurrentGoods(StocktakingOperateActivity.this, null);

					et_search.setText("");

					// true recomputes tv_goodsNum and the totals, now including the counted result
					// and any newly added goods.
					refreshListView(StocktakingOperateActivity.this, true);

					//声音提示
					SoundPlayer.getInstance().playAlert(StocktakingOperateActivity.this);

					DialogUtil.dismissLoadingDialog();
				}
			}

			@Override
			public void onFailure(String message) {
				// On failure currentGoods stays selected with its values, so the user can resubmit
				// after focus is restored.
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(message);

				//聚焦
				focusInputAfterError(StocktakingOperateActivity.this);

				//声音提示
				SoundPlayer.getInstance().playDefault(StocktakingOperateActivity.this);
			}
		});
	}

	public static int getScanCount(StocktakingOperateActivity activity) {
		return activity.scanCount;
	}

	//==========================第三方扩展程序区域==============
	public void requestCameraPermission() {
		// Request code 121 comes back in onPermissionsGranted and is passed on to ScanActivity.
		requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 121);
	}

	@OnClick(R.id.tv_goodsStatus)
	public void tv_goodsStatus() {
		if (this.currentGoods == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		//商品状态服务
		LogUtil.error(tag, "goodsStatusArray.length = " + (this.currentGoods.goodsStatusArray == null
						? 0 : this.currentGoods.goodsStatusArray.length));

		// The picker is offered only when the goods has at least one status; choosing one updates
		// both the goods and the label that checkInput reads.
		if (this.currentGoods.goodsStatusArray != null &&
						this.currentGoods.goodsStatusArray.length > 0) {
			//商品状态选择
			ListPickerDialog<String> areaDialog =
							new ListPickerDialog<>(this, StyleRes.list_dialog,
											this.currentGoods.goodsStatusArray);

			areaDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
				@Override
				public void onItemSelected(int position) {
					// The bound check reads goodsStatusArray from the goods that is current when
					// the item is chosen, not when the dialog was opened.
					if (position < getCurrentGoods(StocktakingOperateActivity.this).goodsStatusArray.length) {
						String item = getCurrentGoods(StocktakingOperateActivity.this).goodsStatusArray[position];
						getCurrentGoods(StocktakingOperateActivity.this).goodsStatus =
										item;

						tv_goodsStatus.setText(item);
					}
				}
			});
			areaDialog.setFooterText("请选择商品状态");
			areaDialog.show();
		} else {
			DialogUtil.showSuccessAndNotify(this, "该商品没有维护商品状态");
		}
	}

	@OnClick(R.id.tv_unit)
	public void tv_unit() {
		if (this.currentGoods == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		// Only null is rejected here; an empty unit list still opens the picker with no entries.
		if (this.currentGoods.units == null) {
			DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
			return;
		}

		//单位名称列表
		final List<String> units = new ArrayList<>();
		for (GoodsUnit goodsUnit : this.currentGoods.units) {
			units.add(goodsUnit.name);
		}

		ListPickerDialog<String> areaDialog =
						new ListPickerDialog<>(this, StyleRes.list_dialog, units);

		areaDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// The position must fit both the names list built when the dialog opened and the
				// current goods' units, in case the selection changed while the dialog was open.
				if (position < units.size() &&
								position < getCurrentGoods(StocktakingOperateActivity.this).units.size()) {
					// The chosen unit's ratio scales the typed quantity in checkInput on the next
					// submit.
					getCurrentGoods(StocktakingOperateActivity.this).currentUnit =
									getCurrentGoods(StocktakingOperateActivity.this).units.get(position);

					tv_unit.setText(getCurrentGoods(StocktakingOperateActivity.this).currentUnit.name);
				}
			}
		});
		areaDialog.setFooterText("请选择单位");
		areaDialog.show();
	}
}
