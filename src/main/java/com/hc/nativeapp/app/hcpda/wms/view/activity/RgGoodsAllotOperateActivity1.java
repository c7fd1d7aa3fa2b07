/*
 * Receives goods against an ASN bill passed in the intent extras: a barcode typed, scanned, or
 * returned by the camera scanner goes to searchGoods. searchGoods posts it to
 * rfReCrossGoodsListByGoods and stores the parsed item in both selectedGoods and currentGoods, and
 * refreshOperateViews redraws the form from them. btn_confirm runs validateInput, which writes
 * quantity, date, status and remark into selectedGoods, then posts selectedGoods.toParams() to
 * rfReCrossConfirmByGoods; a reply with isFinish true chains into createShelf. operateType picks
 * typed quantity (1) or a fixed 1 with auto-confirm after each scan (2), and isUpdateBills, set by
 * a successful confirm, is handed back to the caller on exit.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import com.google.gson.JsonElement;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import base.BaseActivity;

import com.hc.nativeapp.R;

import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import model.AsnBill;
import model.GoodsItem;
import model.GoodsUnit;
import model.StockDetail;

import com.google.gson.JsonObject;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 收配商品详情
 */
public class RgGoodsAllotOperateActivity1 extends BaseActivity  {

	@BindView(R.id.et_search)
	ClearEditText et_search;
	@BindView(R.id.et_operateNum)
	ClearEditText et_operateNum;
	@BindView(R.id.btn_scan)
	ImageView btn_scan;

	@BindView(R.id.tv_periodDate)
	TextView tv_periodDate;
	@BindView(R.id.tv_period)
	TextView tv_period;
	@BindView(R.id.tv_unit)
	TextView tv_unit;
	@BindView(R.id.tv_goodsStatus)
	TextView tv_goodsStatus;
	@BindView(R.id.tv_remark)
	TextView tv_remark;

	@BindView(R.id.ll_period)
	LinearLayout ll_period;
	@BindView(R.id.ll_operateNum)
	LinearLayout ll_operateNum;
	@BindView(R.id.layout_goods)
	LinearLayout layout_goods;
	@BindView(R.id.ll_remark)
	LinearLayout ll_remark;
	@BindView(R.id.ll_operateButton)
	LinearLayout ll_operateButton;
	@BindView(R.id.segmentControlView)
	SegmentControlView segmentControlView;
	@BindView(R.id.segmentControlView1)
	SegmentControlView segmentControlView1;
	@BindView(R.id.btn_confirm)
	Button btn_confirm;

	@BindView(R.id.tv_brandName)
	TextView tv_brandName;
	@BindView(R.id.tv_goodsCode)
	TextView tv_goodsCode;
	@BindView(R.id.tv_goodsName)
	TextView tv_goodsName;
	@BindView(R.id.tv_barCode)
	TextView tv_barCode;
	@BindView(R.id.tv_datuoshu)
	TextView tv_datuoshu;
	@BindView(R.id.tv_productDate)
	TextView tv_productDate;
	@BindView(R.id.tv_totalNum)
	TextView tv_totalNum;
	@BindView(R.id.tv_totalLeftNum)
	TextView tv_totalLeftNum;

	@BindView(R.id.layout_datuoshu)
	LinearLayout layout_datuoshu;
	@BindView(R.id.layout_brand)
	LinearLayout layout_brand;
	@BindView(R.id.layout_navTitle)
	LinearLayout layout_navTitle;
	@BindView(R.id.layout_number)
	LinearLayout layout_number;
	@BindView(R.id.layout_operate)
	LinearLayout layout_operate;
	@BindView(R.id.ll_searchGoods)
	LinearLayout ll_searchGoods;
	@BindView(R.id.tv_addRemark)
	TextView tv_addRemark;
	@BindView(R.id.tv_navTitle)
	TextView tv_navTitle;

	public int menuType;//菜单类型
	public AsnBill asnBill;
	public GoodsItem selectedGoods;
	public GoodsItem currentGoods;

	public boolean isUpdateBills = false;
	public int operateType;//操作类型，1：点击确认按钮。2：扫描到条码自动保存
	public String operateName;
	
	// 初始化
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is chosen by StoragePaths.forceUpdate, and ButterKnife.bind below binds the
		// @BindView ids against whichever layout was set.
		setContentView(StoragePaths.forceUpdate?R.layout.rf_goods_operate1:R.layout.rf_goods_operate);
		BaseActivity.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
		// 绑定视图
		ButterKnife.bind(this);

		// Camera scanning is offered only outside offline mode; in offline mode barcodes can only
		// arrive through the search field.
		if(!StoragePaths.offlineMode) {
			btn_scan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestCameraPermission();
				}
			});
		}else{
			btn_scan.setVisibility(View.GONE);
		}

		//输入法弹起时平移界面
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Without extras, menuType stays 0 and asnBill stays null, so validateInput rejects every
		// confirm with the scan-bill-first message.
		Bundle b = getIntent().getExtras();

		if (b != null) {
			menuType = b.getInt("menuType");
			asnBill = (AsnBill) b.getSerializable("dataModal");
		}
		
		// Listener binding and the first refresh run 40 ms later on this thread's looper, after
		// onCreate has returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initAfterCreate();
			}
		}, 40);
		
	}
	
	private void initAfterCreate() {
		
		//输入、扫描商品信息
		bindSearchListeners();
		bindSegmentListeners();

		//操作名称
		operateName = "收配";
		// The copy action gets the text tv_barCode holds at this moment, before any goods have
		// been searched.
		if(StoragePaths.dataCopy)
			GoodsBarcodeUtils.bindClickAction(this, tv_barCode, tv_barCode.getText().toString());
		refreshOperateViews();
	}

	private void bindSegmentListeners(){
		// Changes on the first segment control are received but ignored.
		segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
			@Override
			public void onSegmentChanged(int index) {
			}
		});
		
		segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
			// Index 0 selects typed quantity and index 1 selects scan auto-save; every switch
			// drops the current selection, so goods picked under one mode are never confirmed
			// under the other.
			@Override
			public void onSegmentChanged(int index) {
				if (index == 0) {
					operateType = 1;
				} else if (index == 1) {
					operateType = 2;
				}
				clearSearch();
			}
		});
	}
	
	private void bindSearchListeners() {
		// Enter in the search field runs searchGoods; enter in the quantity field goes through
		// submitOperateNum, which confirms at once.
		EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				searchGoods(text);
			}
		});
		
		EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				submitOperateNum(text);
			}
		});
		
	}
	
	/**
	 * Without goods the cursor returns to search; typed mode moves it to quantity, scan mode back
	 * to search for the next barcode, and any other operateType leaves focus where it is.
	 */
	private void focusInput() {
		if (selectedGoods == null) {
			EditTextUtil.requestFocusDelayed(et_search);
            return;
		}
		
		if(operateType == 1) {
			EditTextUtil.requestFocusDelayed(et_operateNum);
		}else if(operateType == 2){
			EditTextUtil.requestFocusDelayed(et_search);
		}
	}

	/**
	 * Only selectedGoods is cleared; currentGoods is kept, so the goods panel keeps showing the
	 * last item.
	 */
	private void clearSearch() {
		selectedGoods = null;

		et_search.setText("");
		
		refreshOperateViews();
	}
	
	private void refreshOperateViews() {
		// Runs on every refresh, so the quantity resets after each search and confirm; operateType
		// starts at 0 until a segment is chosen, and then this block leaves the field untouched.
		if(operateType == 1){
			et_operateNum.setEnabled(true);
			et_operateNum.setText("");
		}else if(operateType == 2){
			et_operateNum.setEnabled(false);
			et_operateNum.setText("1");
		}
		// With nothing selected the form falls back to defaults: date row hidden, no unit, status
		// "良品", empty remark.
		if (selectedGoods == null) {
			ll_period.setVisibility(View.GONE);
			tv_unit.setText("");
			tv_goodsStatus.setText("良品");
			tv_remark.setText("");
		} else {
			// periodRequired decides whether the date row shows, and useExpiryDate picks both its
			// label and whether productDate or expiryDate fills it.
			if (selectedGoods.periodRequired) {
				ll_period.setVisibility(View.VISIBLE);
				if(!selectedGoods.useExpiryDate) {
					tv_period.setText("生产日期");
					tv_periodDate.setText(selectedGoods.productDate);
				}else {
					tv_period.setText("过期日期");
					tv_periodDate.setText(selectedGoods.expiryDate);
				}
			} else {
				ll_period.setVisibility(View.GONE);
			}
			tv_unit.setText(selectedGoods.selectedUnit != null ? selectedGoods.selectedUnit.name : "");
			tv_goodsStatus.setText(!TextUtils.isEmpty(selectedGoods.status)?selectedGoods.status:"良品");
			tv_remark.setText(selectedGoods.remark);
		}
		// The panel is drawn from currentGoods rather than selectedGoods, so after a confirm
		// clears the selection the goods and its updated counts stay visible.
		showGoodsInfo(currentGoods);

		focusInput();
	}

	// 验证输入是否合法
	public boolean validateInput() {
		// Checks run in order bill, goods, date, quantity text, parse, positive, stock limit,
		// 99999 cap; selectedGoods is written only after every check has passed, so a rejected
		// input leaves it unchanged.
		if (asnBill == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描"+operateName+"单号再操作");
			return false;
		}
		if (selectedGoods == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return false;
		}

		// The date is read from the text view, because the date picker writes only there and not
		// into selectedGoods.
		String valuePeriod = tv_periodDate.getText().toString();
		if (selectedGoods.periodRequired && TextUtils.isEmpty(valuePeriod)) {
			DialogUtil.showSuccessAndNotify(this, "请先设置效期");
			return false;
		}
		
		float receiveNum = 0;
		String valueNum = et_operateNum.getText().toString();
		if (operateType != 2 && TextUtils.isEmpty(valueNum)) {
			DialogUtil.showSuccessAndNotify(this, "请输入"+operateName+"数量");
			return false;
		}
		
		// Scan mode ignores the field's text and always uses 1.
		if(operateType == 2) {
			receiveNum = 1f;
		}else {
			try {
				receiveNum = Float.parseFloat(valueNum);
			} catch (NumberFormatException e) {
				DialogUtil.showSuccessAndNotify(this, "请输入"+operateName+"数量");
				return false;
			}
		}
		
		if (receiveNum <= 0) {
			DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
			return false;
		}

		// This limit is checked against the number converted to base units by the selected
		// unit's rate. It is skipped entirely when the goods has no stock detail.
		if (selectedGoods.stock != null) {
			StockDetail stockDetail = selectedGoods.stock;
			// For example, 3 entered with a unit ratio of 12 gives 36, which is rejected when
			// leftQuantity is 30.
			if ((selectedGoods.selectedUnit != null ? receiveNum * selectedGoods.selectedUnit.ratio : receiveNum) > stockDetail.leftQuantity) {
				DialogUtil.showSuccessAndNotify(this, "数量不能大于待"+operateName+"数量");
				return false;
			}
		}

		// This cap applies to the number as entered, before the unit ratio is applied.
		if (receiveNum > 99999) {
			DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
			return false;
		}

		// Only the field matching useExpiryDate keeps the date; the other is blanked so just one
		// date is sent.
		if (selectedGoods.periodRequired) {
			if (!selectedGoods.useExpiryDate) {
				selectedGoods.productDate = valuePeriod;
				selectedGoods.expiryDate = "";
			} else {
				selectedGoods.productDate = "";
				selectedGoods.expiryDate = valuePeriod;
			}
		}

		// Quantity is stored in base units with the same conversion used in the stock check, e.g.
		// 3 at ratio 12 stores 36.
		selectedGoods.quantity = selectedGoods.selectedUnit != null ? receiveNum * selectedGoods.selectedUnit.ratio : receiveNum;
		selectedGoods.status = tv_goodsStatus.getText().toString();
		selectedGoods.remark = tv_remark.getText().toString();

		return true;
	}
	
	@Override
	public void onPermissionGranted(int requestCode) {
		// The scanner's reply is taken in onActivityResult only when its result code is 121.
		ScanActivity.startForResult(this, requestCode);
	}

	@OnClick(R.id.btn_confirm)
	public void btn_confirm() {
		boolean validate = validateInput();
		if (!validate)
			return;

		HashMap<String, Object> paramMap = selectedGoods.toParams();

		DialogUtil.showLoadingDialog(this, "提交中...", false);
		// On success the selection is cleared, isUpdateBills is set and the view is refreshed;
		// when isFinish is true the loading dialog is left open and createShelf(true) dismisses it
		// after its own request.
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossConfirmByGoods", paramMap, true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				JsonObject json = (JsonObject) data;
				LogUtil.logObject(TAG, data, "收货提交返回数据");

				selectedGoods = null;

				et_search.setText("");

				isUpdateBills = true;

				// currentGoods is passed to GoodsItem.updateFrom with the reply before
				// refreshOperateViews redraws its panel.
				GoodsItem.updateFrom(currentGoods, json);
				refreshOperateViews();

				//判断如果是完成的话，创建上架单
				JsonElement isFinishObj = json.get("isFinish");
				boolean isFinish = JsonValues.getBoolean(isFinishObj);
				if (isFinish) {
					createShelf(true);
				} else {
					SoundPlayer.getInstance().playAlert(RgGoodsAllotOperateActivity1.this);
					DialogUtil.showMessage(currentGoods.barCode + operateName+"成功");
					DialogUtil.dismissLoadingDialog();
				}

			}

			@Override
			public void onFailure(String msg) {
				// A failed confirm keeps the selected goods and the entered values, so the same
				// submission can be retried.
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(msg);
				SoundPlayer.getInstance().playDefault(RgGoodsAllotOperateActivity1.this);
			}
		});

	}

	@OnClick(R.id.btn_dispatchGoods)
	public void btn_dispatchGoods() {
		createShelf(false);
	}
	
	/**
	 * Sends only asnId, which is left out when there is no bill; finishAfter true is the path
	 * after a finishing confirm and reuses that confirm's loading dialog, false is the manual
	 * button and opens its own.
	 */
	private void createShelf(boolean finishAfter) {
		HashMap<String, Object> paramMap = new HashMap<>();
		if(asnBill != null) {
			paramMap.put("asnId", asnBill.id);
		}
		
		if(!finishAfter) {
			DialogUtil.showLoadingDialog(this, "创建中...", false);
		}
		
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfCreateShelf", paramMap, true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				
				SoundPlayer.getInstance().playAlert(RgGoodsAllotOperateActivity1.this);
				if(finishAfter) {
					// As in return_click, finishWithResult runs from onCancel here, and onConfirm
					// does nothing.
					DialogUtil.showEditDialog(RgGoodsAllotOperateActivity1.this, "温馨提示", "此单据商品已全部"+operateName+"完成", "我知道了", "", true, false, new DialogUtil.ConfirmListener() {
						@Override
						public void onConfirm() {
							
						}
						
						@Override
						public void onCancel() {
							finishWithResult();
						}
					});
					DialogUtil.dismissLoadingDialog();
				}else {
					// After a manual shelf creation the selection and search text are cleared, but
					// the page stays open.
					clearSearch();
					DialogUtil.showInfoAndNotify(RgGoodsAllotOperateActivity1.this, "上架单创建成功");
				}
			}

			@Override
			public void onFailure(String msg) {
				
				DialogUtil.dismissLoadingDialog();
				
				DialogUtil.showMessage(msg);
				SoundPlayer.getInstance().playDefault(RgGoodsAllotOperateActivity1.this);
			}
		});
	}
	
	@OnClick(R.id.btn_searchGoods)
	public void btn_searchGoods() {
		// The button searches the field text as it stands; searchGoods normalizes it.
		searchGoods(et_search.getText().toString());
	}
	
	/**
	 * 收货记录
	 */
	@OnClick(R.id.btn_operateRecord)
	public void btn_operateRecord() {
	}
	
	@OnClick(R.id.return_click)
	public void return_click() {
		// Leaving goes through a confirmation dialog; finishWithResult is called from onCancel,
		// and onConfirm does nothing.
		DialogUtil.showEditDialog(this, "温馨提示", "确认退出"+operateName+"操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
				
			}
			
			@Override
			public void onCancel() {
				finishWithResult();
			}
		});
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same exit dialog and skips super.onKeyDown, so the page is not
        // closed directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	public void finishWithResult() {
		// setResult is called only after at least one successful confirm; otherwise the caller
		// gets no result from here.
		if (isUpdateBills) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isUpdateBills", isUpdateBills);
			intent.putExtras(bundle);
			this.setResult(1006, intent);
		}
		
		closePage(8);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LogUtil.debug(TAG, "resultCode = " + resultCode);

		// Only scanner replies with result code 121 and an intent are handled; other results are
		// logged and dropped.
		if (resultCode != 121 || data == null)
			return;

		Bundle b = data.getExtras();
		String scanResult = b.getString("data");
		if (TextUtils.isEmpty(scanResult)) {
			DialogUtil.showMessage("没有识别到条形码或二维码信息");
			SoundPlayer.getInstance().playDefault(this);
			return;
		}

		LogUtil.debug("扫一扫返回数据 = ", scanResult);

		// Scanned text takes the same path as typed text.
		searchGoods(scanResult);
	}

	public void searchGoods(String searchText) {
		String search = searchText;
		// Empty input sends no request and just returns focus to search.
		if (TextUtils.isEmpty(search)) {
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		// With scanAutoAddZero a 12-character code gets a leading zero, e.g. "123456789012"
		// becomes "0123456789012"; the length is counted before spaces are stripped, so a code
		// containing spaces is measured with them.
		if (StoragePaths.scanAutoAddZero && (search.length() == 12)) {
			search = "0" + search;
		}

		search = search.replaceAll(" ", "");
		// The normalized code is written back and selected, so the next scan or keystroke replaces
		// it.
		et_search.setText(search);
		et_search.selectAll();

		DialogUtil.showLoadingDialog(this, "加载中...", false);
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossGoodsListByGoods", getSubParamMap(search), true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				JsonObject json = (JsonObject) data;
				LogUtil.logObject(TAG, data, "收货商品数据");

				// A null parse means no goods was found, and the previous selection is kept.
				GoodsItem ui_goodsItem = GoodsItem.fromJson(json, false, false);
				if (ui_goodsItem != null) {
					selectedGoods = ui_goodsItem;
					currentGoods = ui_goodsItem;
				}
				if (ui_goodsItem != null) {
					SoundPlayer.getInstance().playAlert(RgGoodsAllotOperateActivity1.this);
					refreshOperateViews();
					DialogUtil.dismissLoadingDialog();
					// Scan mode confirms by itself 160 ms after a hit, unless the goods needs a
					// date; then the date must be set and confirmed by hand.
					if(operateType == 2) {
						if(selectedGoods.periodRequired) {
							DialogUtil.showSuccessAndNotify(RgGoodsAllotOperateActivity1.this, "请先设置效期");
							return;
						}
						postDelayedConfirm(160);
					}
				} else {
					EditTextUtil.requestFocusDelayed(et_search);
					DialogUtil.showSuccessAndNotify(RgGoodsAllotOperateActivity1.this, "没有搜索到该商品!");
				}
			}

			@Override
			public void onFailure(String msg) {
				// A failed search drops any selection (the refresh also moves focus to search);
				// without a selection only focus is moved.
				if (selectedGoods != null) {
					selectedGoods = null;
					refreshOperateViews();
				} else {
					EditTextUtil.requestFocusDelayed(et_search);
				}
				DialogUtil.dismissLoadingDialog();

				DialogUtil.showMessage(msg);
				SoundPlayer.getInstance().playDefault(RgGoodsAllotOperateActivity1.this);
			}
		});
	}

	private void postDelayedConfirm(int delay) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				btn_confirm();
			}
		}, delay);
	}

	/**
	 * Stock dates and counts are set only when the goods has stock detail; each count is
	 * GoodsBarcodeUtils.formatQuantity of base and pack quantities followed by unitName.
	 */
	private void showGoodsInfo(GoodsItem currentGoods) {
		if (currentGoods == null) {
			layout_goods.setVisibility(View.GONE);
			return;
		}
		layout_goods.setVisibility(View.VISIBLE);

		tv_barCode.setText(currentGoods.barCode);
		tv_datuoshu.setText(currentGoods.palletCount + "");
		tv_goodsName.setText(currentGoods.goodsName);
		tv_brandName.setText(currentGoods.brandName);
		tv_goodsCode.setText(currentGoods.goodsCode);
		if (currentGoods.stock != null) {
			tv_productDate.setText(currentGoods.stock.productionDate);
			tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(currentGoods.stock.totalQuantity, currentGoods.stock.totalPackQuantity)+currentGoods.unitName);
			tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(currentGoods.stock.leftQuantity, currentGoods.stock.leftPackQuantity)+currentGoods.unitName);
		}
	}

	private HashMap<String, Object> getSubParamMap(String search) {
		HashMap<String, Object> paramMap = new HashMap<>();

		// receiveType comes from menuType; asnId and asnCode are added only with a bill, and a
		// null search is sent as an empty barcode.
		paramMap.put("receiveType", AsnBill.receiveTypeOf(this.menuType));

		if (asnBill != null) {
			paramMap.put("asnId", asnBill.id);
			paramMap.put("asnCode", asnBill.billNo);
		}

		paramMap.put("goodsBarcode", (search == null) ? "" : search);

		return paramMap;
	}
	
	public void submitOperateNum(String text) {
		// Empty text is ignored; otherwise the value is echoed back and confirm runs straight
		// away.
		if (TextUtils.isEmpty(text))
			return;

		et_operateNum.setText(text);
		et_operateNum.selectAll();
		btn_confirm();
	}

	public void requestCameraPermission() {
		// Request code 121 is handed to onPermissionGranted, which passes it on to ScanActivity.
		checkPermissions(new String[]{"android.permission.CAMERA"}, 121);
	}

	@OnClick(R.id.tv_periodDate)
	public void tv_periodDate() {
		if (selectedGoods == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		Calendar selectedDate = Calendar.getInstance();

		// The picker opens on the date already shown if it parses as yyyy-MM-dd, otherwise on
		// today.
		String perioddate = tv_periodDate.getText().toString();
		Date startDate = DateUtil.parseDate(perioddate, "yyyy-MM-dd");
		if (startDate != null) {
			selectedDate.setTime(startDate);
		}

		String timeTitle = selectedGoods.useExpiryDate ? "过期" : "生产";
		String title = "请设置"+ timeTitle  + "日期";
		new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View view) {
				if (date != null) {
					String perioddate = DateUtil.formatDate(date, "yyyy-MM-dd");

					if(!selectedGoods.useExpiryDate) {
						// Production dates later than the current time are rejected and the text
						// is left unchanged; expiry dates accept any day.
						if(date.getTime() > DateUtil.currentMillis()) {
							DialogUtil.showMessage("生产日期不能大于今天");
							return;
						}
					}
					tv_periodDate.setText(perioddate);
				}
			}
		}).isCyclic(true).setTitleText(title).setDate(selectedDate).setContentTextSize(15).build().show();
	}

	@OnClick(R.id.tv_addRemark)
	public void tv_addRemark() {
		// The 128-character limit is checked again in validate, which shows a message and returns
		// false when it is exceeded.
		InputDialogUtils.showInputDialog(this, "请输入备注信息", tv_remark.getText().toString(), "最多输入128个字符", "确定", "取消", false, true, 0, 128, new InputDialogUtils.InputListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm(String content) {
				tv_remark.setText(content);
			}

			@Override
			public boolean validate(String content) {
				if(content.length()>128){
					DialogUtil.showSuccessAndNotify(RgGoodsAllotOperateActivity1.this, "备注不能大于128个字符");
					return false;
				}
				return true;
			}
		});
	}

	@OnClick(R.id.tv_period)
	public void tv_period() {
		if (selectedGoods == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}
		final List<String> options = new ArrayList<>();
		options.add("生产日期");
		options.add("过期日期");

		final com.hc.nativeapp.common.widget.ListPickerDialog listDialog = new com.hc.nativeapp.common.widget.ListPickerDialog(this, R.style.ListDialogStyle, options);
		listDialog.setItemSelectListener(new com.hc.nativeapp.common.widget.ListPickerDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				if (position < options.size()) {
					// The mode changes only when the other option is picked; the date is then
					// cleared, since the old value belonged to the other kind of date.
					if ((!selectedGoods.useExpiryDate && position == 1) || (selectedGoods.useExpiryDate && position == 0)) {
						tv_period.setText(options.get(position));
						selectedGoods.useExpiryDate = position != 0;
						tv_periodDate.setText("");
					}
				}

			}
		});
		listDialog.setFooterText("请选择效期");
		listDialog.show();
	}

	@OnClick(R.id.tv_goodsStatus)
	public void tv_goodsStatus() {
		// No goods is needed here; the picked status reaches selectedGoods only when validateInput
		// copies the text view.
		final List<String> options = new ArrayList<>();
		options.add("良品");
		options.add("不良品");

		final com.hc.nativeapp.common.widget.ListPickerDialog listDialog = new com.hc.nativeapp.common.widget.ListPickerDialog(this, R.style.ListDialogStyle, options);
		listDialog.setItemSelectListener(new com.hc.nativeapp.common.widget.ListPickerDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				if (position < options.size()) {
					String selectedString = options.get(position);

					tv_goodsStatus.setText(selectedString);
				}

			}
		});
		listDialog.setFooterText("请选择商品状态");
		listDialog.show();

	}

	@OnClick(R.id.tv_unit)
	public void tv_unit() {
		if (selectedGoods == null) {
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}
		// A null unit list stops with a message; an empty list opens an empty picker.
		if(selectedGoods.units == null){
			DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
			return;
		}
		final List<String> options = new ArrayList<>();
		for (GoodsUnit unit : selectedGoods.units) {
			options.add(unit.name);
		}

		final com.hc.nativeapp.common.widget.ListPickerDialog listDialog = new com.hc.nativeapp.common.widget.ListPickerDialog(this, R.style.ListDialogStyle, options);
		listDialog.setItemSelectListener(new com.hc.nativeapp.common.widget.ListPickerDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// The position is checked against both lists before selectedGoods.selectedUnit,
				// which later sets the quantity ratio, is changed.
				if (position < options.size() && position < selectedGoods.units.size()) {
					selectedGoods.selectedUnit = selectedGoods.units.get(position);
					tv_unit.setText(selectedGoods.selectedUnit.name);
				}

			}
		});
		listDialog.setFooterText("请选择单位");
		listDialog.show();
	}
}
