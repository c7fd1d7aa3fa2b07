/*
 * Drives receiving for one bill on a handheld scanner screen. It loads the bill chosen elsewhere,
 * lets the user scan or type goods quantities against it, then saves a local draft, parks the data
 * on the server or submits it. onCreate reads the bill type and history flags from the intent and
 * posts loadBills, which picks the bill from static hand-off fields, sets the mode flags and calls
 * updateViews and then rebuildDisplayList. Codes pass through handleScannedCode, handleBarCode and
 * findMatchingGoods, which change operateNum or giftOperateNum on line objects shared by goodsList
 * and displayGoodsList; refreshList and calcTotals then copy the sums onto bills. Submission goes
 * through confirmSubmit, checkBeforeSubmit and submitData, and results from the scanner, the shop
 * search and child screens return through onActivityResult, keyed on the result code.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ReceiveGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.AllotGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.GoodsBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.app.hcpda.erp.view.fragment.FragmentReceiveGoods;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringRes;

import app.model.GoodsCategory;
import app.model.StoreInfo;
import app.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;

import app.menu.NamePair;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.ExcelUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonObject;

import base.BaseActivity;

import logging.Logger;

/**
 * Listens to both toggle buttons itself; onCheckedChanged tells them apart by view id.
 */
public class ReceiveGoodsOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Static hand-off for openHistoryBills. It is set just before a new instance of this screen
	 * starts with isHistoryGoods true, and that instance's loadBills reads it. Being static, it
	 * keeps the last bill opened until the next call overwrites it.
	 */
	public static ReceiveGoodsBillsDetailModal historyBills;

	@BindView(ResourceIds.ll_navi) RelativeLayout ll_navi;
	@BindView(ResourceIds.tv_leftOperateNum) TextView tv_leftOperateNum;
	@BindView(ResourceIds.tv_totalOperateNum) TextView tv_totalOperateNum;
	@BindView(ResourceIds.tv_totalGoodsNum) TextView tv_totalGoodsNum;
	@BindView(ResourceIds.tv_navTitle) TextView tv_navTitle;
	@BindView(ResourceIds.tv_operateBillsNo) TextView tv_operateBillsNo;
	@BindView(ResourceIds.btn_scan) ImageView btn_scan;
	@BindView(ResourceIds.tb_matchMode) ToggleButton tb_matchMode;
	@BindView(ResourceIds.tv_matchMode) TextView tv_matchMode;
	@BindView(ResourceIds.et_search) ClearEditText et_search;
	@BindView(ResourceIds.segmentControlView) SegmentControlView segmentControlView;
	@BindView(ResourceIds.tb_billsMode) ToggleButton tb_billsMode;
	@BindView(ResourceIds.btn_partSubmit) Button btn_partSubmit;
	@BindView(ResourceIds.tv_billsName) TextView tv_billsName;
	@BindView(ResourceIds.tv_billsNo) TextView tv_billsNo;
	@BindView(ResourceIds.tv_billsNoText) TextView tv_billsNoText;
	@BindView(ResourceIds.btn_deleteAll) LinearLayout btn_deleteAll;
	@BindView(ResourceIds.tv_submitOperateNum) TextView tv_submitOperateNum;
	@BindView(ResourceIds.tv_receiveGoodsStatus) TextView tv_receiveGoodsStatus;
	@BindView(ResourceIds.listView) ListView listView;
	@BindView(ResourceIds.btn_save) Button btn_save;
	@BindView(ResourceIds.iv_receiverName) ImageView iv_receiverName;
	@BindView(ResourceIds.tv_receiverName) TextView tv_receiverName;
	@BindView(ResourceIds.tv_receiverNameText) TextView tv_receiverNameText;
	@BindView(ResourceIds.layout_receiver) LinearLayout layout_receiver;
	@BindView(ResourceIds.ll_operateNumText) LinearLayout ll_operateNumText;
	@BindView(ResourceIds.tv_operateNumText) TextView tv_operateNumText;
	@BindView(ResourceIds.ll_billsMode) LinearLayout ll_billsMode; //清单模式
	@BindView(ResourceIds.layout_operateButton) LinearLayout layout_operateButton;
	@BindView(ResourceIds.btn_submit) Button btn_submit;
	@BindView(ResourceIds.layout_status) LinearLayout layout_status;
	@BindView(ResourceIds.btn_diff_top) TextView btn_diff_top;
	@BindView(ResourceIds.fragment_btn1) LinearLayout fragment_btn1;
	@BindView(ResourceIds.fragment_text1) TextView fragment_text1;
	@BindView(ResourceIds.fragment_btn2) LinearLayout fragment_btn2;
	@BindView(ResourceIds.fragment_text2) TextView fragment_text2;
	@BindView(ResourceIds.btn_receivedGoods) Button btn_receivedGoods;
	@BindView(ResourceIds.layout_goodsScanType) LinearLayout layout_goodsScanType;
	@BindView(ResourceIds.layout_goodsBarCode) LinearLayout layout_goodsBarCode;
	@BindView(ResourceIds.layout_billsNo) LinearLayout layout_billsNo;
	@BindView(ResourceIds.layout_totalNum) LinearLayout layout_totalNum;

	/**
	 * Replaced by a new instance on every updateViews call and attached to listView;
	 * resetToOperateMode sets displayMode on the new one after updateViews has run.
	 */
	public ReceiveGoodsOperateAdapter adapter;

	// 模式和标记
	public int operateMode; // 0：查看模式，1：操作模式
	/**
	 * Selects the bill kind for the whole screen. The code pairs 1 with the distribution-bill
	 * parameters, 2 with the order-goods submit URL and the batch checks, 3 with the transfer
	 * permission and no scan segment, and 4 with the rs query fields and the receiving-warehouse
	 * picker.
	 */
	public int receiveGoodsType;
	/**
	 * True for read-only views of handled bills; with isHistoryGoods, loadBills takes
	 * historyBills, and without it, it takes ReceiveGoodsActivity.currentHistoryBills.
	 */
	public boolean isHistoryBills;
	public boolean isHistoryGoods;

	/**
	 * Replaced from bills.getGoodsList() on each rebuildDisplayList. Its entries are the same
	 * objects displayGoodsList shows, so a quantity edited through either list is seen by both.
	 */
	public List<ReceiveGoodsModal> goodsList = new ArrayList<>(); // 单据中的商品数据
	/**
	 * Raw list of ReceiveGoodsModal entries in display order; handleBarCode and showQuantityDialog
	 * add to it, and the adapter is handed this same list.
	 */
	public List displayGoodsList = new ArrayList(); // 显示的商品数据
	public ServerSystemParaModal systemParams;
	public String billsName = "";
	public boolean viewOnly = false;
	/**
	 * Lets a line exceed its shipped number. It is set only in loadBills, for type 1, and is
	 * copied to the adapter.
	 */
	public boolean allowOverRg = false;
	/**
	 * When false, the over-quantity warning is not shown while the larger value is still accepted.
	 * It comes from the distribution show-number parameter for type 1 and stays true otherwise.
	 */
	public boolean showRgNum = true;
	/**
	 * List mode: when on, rebuildDisplayList shows every bill line with a prefilled quantity
	 * instead of only the lines already given a quantity.
	 */
	public boolean rgByBills = false;
	public boolean fuzzyMatch = false; // 模糊查询

	public boolean scanEnabled = true;
	public boolean multiGoodsAuth = false;

	public ReceiveGoodsBillsDetailModal bills = null; //当前收货的单据
	public boolean scanMode = true; //当前扫码模式 true 扫码模式 false 输入数量模式

	/**
	 * Runs once, from the delayed post in onCreate. Without a bill it warns, plays the alert and
	 * closes. Otherwise it works out allowOverRg, list mode and view or operate mode and fills the
	 * header. updateViews must run before rebuildDisplayList, because rebuildDisplayList fills the
	 * adapter that updateViews creates.
	 */
	private void loadBills() {
		if (isHistoryBills) {
			if (isHistoryGoods) { // 已收单据详情
				bills = historyBills;
			} else { // 我收的商品
				bills = ReceiveGoodsActivity.currentHistoryBills;
			}
		} else {
			bills = ReceiveGoodsActivity.currentBills;
		}
		if (bills == null) {
			DialogUtil.showInfoMessage("请选择收货单");
			SoundPlayer.getInstance().playAlert(this);
			finishWithAnim(8);
			return;
		}
		AppSession appSession = AppSession.getInstance();
		// For type 1, over-receiving is allowed by the global flag or when the bill's
		// receiverShopType equals one of the listed shop types; for example, a list {A, B} with
		// receiver type B turns it on.
		if (receiveGoodsType == 1) {
			if (appSession.serverSystemPara.isDistributionBillsAllowedOverRg) {
				allowOverRg = true;
			} else {
				String[] distributionBillsAllowedOverRgShopType = appSession.serverSystemPara.distributionBillsAllowedOverRgShopType;
				if (distributionBillsAllowedOverRgShopType != null) {
					String receiverShopType = bills.receiverShopType;
					for (String shopType : distributionBillsAllowedOverRgShopType) {
						if (shopType.contentEquals(receiverShopType)) {
							allowOverRg = true;
							break;
						}
					}
				}
			}
		}
		// The listener is attached after setChecked(true), so this initial state does not open the
		// reset dialog in onCheckedChanged; the match toggle below gets its listener the same way.
		if (appSession.serverSystemPara.isEnableRgByBills) {
			rgByBills = true;
			tb_billsMode.setChecked(true);
			tb_billsMode.setOnCheckedChangeListener(this);
			ll_billsMode.setVisibility(View.VISIBLE);
		}
		tb_matchMode.setOnCheckedChangeListener(this);
		if (receiveGoodsType == 1 &&
				!appSession.serverSystemPara.isDistributionBillsShowRgNum) {
			btn_diff_top.setVisibility(View.GONE);
		}
		// History bills are always read-only; only the quantity column title changes with the
		// type.
		if (isHistoryBills) { // 只是查看模式
			viewOnly = true;
			operateMode = 0;
			ll_billsMode.setVisibility(View.GONE);
			if (receiveGoodsType == 2) {
				tv_operateNumText.setText("收货/订货");
			} else if (receiveGoodsType == 3) {
				tv_operateNumText.setText("收货");
			} else if (receiveGoodsType == 1 && !appSession.serverSystemPara.isDistributionBillsShowRgNum) {
				tv_operateNumText.setText("收货");
			}
		} else { // 操作模式
			// Types 1, 2 and 4 are editable here. Type 3 stays at operateMode 0 even in this
			// branch: its quantities come prefilled from the bill, and confirmSubmit still submits
			// them because viewOnly stays false.
			ll_operateNumText.setVisibility(View.GONE); //隐藏操作数量标题
			if (receiveGoodsType == 1) {
				btn_partSubmit.setVisibility(View.VISIBLE);
				btn_partSubmit.setText("暂存服务器");
				operateMode = 1;
			} else if (receiveGoodsType == 2) {
				btn_partSubmit.setVisibility(View.VISIBLE);
				operateMode = 1;
			} else if (receiveGoodsType == 3) {
				operateMode = 0;
				ll_billsMode.setVisibility(View.GONE);
			} else if (receiveGoodsType == 4) {
				operateMode = 1;
				// Partial receiving and the received-goods button for type 4 appear only when the
				// session's manualFinish flag is set.
				if (AppSession.getInstance().manualFinish) {
					btn_partSubmit.setVisibility(View.VISIBLE); //部分收货
					btn_receivedGoods.setVisibility(View.VISIBLE);
				}
				if (systemParams.isEnableFancangRgModifyWarehouse) { //允许修改接收仓库
					layout_receiver.setVisibility(View.VISIBLE);
					tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.receiverName, bills.receiverCode));
				}
			} else {
				ll_billsMode.setVisibility(View.GONE);
			}
		}
		billsName = FragmentReceiveGoods.getBillTypeName(receiveGoodsType);
		tv_billsName.setText(billsName);
		tv_operateBillsNo.setText(bills.distributionId);
		tv_billsNoText.setText(billsName+"号");
		tv_billsNo.setText(bills.distributionId);

		updateViews();
		// A bill already saved locally or parked on the server keeps its stored quantities in list
		// mode instead of being prefilled.
		rebuildDisplayList(bills.isSaved() || bills.isSavedToServer);
	}

	/**
	 * Segment 0 means scan mode and segment 1 typed-quantity mode, hence index ^ 1: a stored true
	 * gives index 1, and segment 0 is selected. The choice is kept in MMKV under one key per tag
	 * and bill type and defaults to scan mode. Type 3 never shows the segment.
	 */
	private void initScanSegment() {
		if (receiveGoodsType != 3 &&
				StoragePaths.switchGoodsScanMode) {
			final MMKV kv = MMKV.defaultMMKV();
			scanMode = kv.getBoolean(tag+"ScanMode"+receiveGoodsType, true);
			int index = scanMode ? 1 : 0;
			segmentControlView.setSelectedIndex(index ^ 1);
			segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
				@Override
				public void onSegmentChanged(int segmentIndex) {
					scanMode = segmentIndex == 0;
					kv.encode(tag+"ScanMode"+receiveGoodsType, scanMode);
				}
			});
		} else {
			segmentControlView.setVisibility(View.GONE);
		}

	}
	/**
	 * Only operate mode binds the search box to handleScannedCode; in view mode the box just drops
	 * focus.
	 */
	private void initSearchInput() {
		if (operateMode == 1) {
			EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
				@Override
				public void onResult(String text) {
					handleScannedCode(text);
				}
			});
		} else {
			et_search.clearFocus();
		}
	}

	/**
	 * Builds the request body for loadBillsDetail. Type 4 sends the number as rsId and the other
	 * types send it as distributionId; a null number is sent as an empty string. User fields are
	 * left out when the session has no user.
	 */
	private HashMap<String, Object> buildQueryParams(String billsNo) {
		HashMap<String, Object> params = new HashMap<>();
		UserInfo userInfo = AppSession.getInstance().userInfo;
		if (userInfo != null) {
			params.put("userId", userInfo.userId);
			if (userInfo.office != null) {
				params.put("userOfficeId", userInfo.office.id);
			}
			params.put("userOfficeType", userInfo.officeType);
		}
		params.put("inStockType", ReceiveGoodsActivity.getInStockType(receiveGoodsType));
		if (receiveGoodsType == 4) {
			params.put("rsId", billsNo == null ? "" : billsNo);
			params.put("rsOperType", "received");
		} else {
			params.put("distributionId", billsNo == null ? "" : billsNo);
			params.put("billsDataType", "processedData");
		}
		params.put("deviceId", DeviceInfo.getDeviceId(this));
		params.put("channel", "pda");
		return params;
	}

	/**
	 * Called after a finished submission. It switches the screen to read-only view by setting
	 * viewOnly true and operateMode 0. updateViews then rebuilds the header and a new adapter,
	 * which gets the mode and the current display list.
	 */
	public final void resetToOperateMode() {
		viewOnly = true;
		operateMode = 0;
		updateViews();
		adapter.displayMode = operateMode;
		adapter.setGoodsList(displayGoodsList);
	}
	/**
	 * Opens the summary screen; only the bill type travels in the intent.
	 */
	public void openGoodsInfo() {
		Intent it = new Intent(this, ReceiveGoodsInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("receiveGoodsType", receiveGoodsType);
		it.putExtras(bundle);
		startActivityWithAnim(it, 0, 0);
	}
	/**
	 * Hands the line over through AllotGoodsOperateActivity's static field, which must be set
	 * before that screen starts; a null line opens nothing.
	 */
	public void openAllotGoodsActivity(ReceiveGoodsModal goodsModal) {
		if (goodsModal == null) {
			return;
		}
		AllotGoodsOperateActivity.receiveGoods = goodsModal;
		Intent it = new Intent(this, AllotGoodsOperateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("receiveGoodsType", receiveGoodsType);
		it.putExtras(bundle);
		startActivityWithAnim(it, 0, 0);
	}
	/**
	 * Opens a read-only copy of this screen for the given bill, flagged as received-goods detail,
	 * and passes the bill through historyBills.
	 */
	public void openHistoryBills(ReceiveGoodsBillsDetailModal bills) {
		if (bills == null) {
			return;
		}
		historyBills = bills;
		Intent intent = new Intent(this, ReceiveGoodsOperateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("receiveGoodsType", receiveGoodsType);
		bundle.putBoolean("isHistoryBills", true);
		bundle.putBoolean("isHistoryGoods", true); //已收商品详情
		intent.putExtras(bundle);
		startActivityWithAnim(intent, 0, 0);
	}

	/**
	 * Rebuilds displayGoodsList and the totals from the bill's lines in one of three ways. A
	 * non-history type 3 bill takes every line at its bill quantities. Non-history list mode takes
	 * every line and keeps stored quantities if the bill was saved; otherwise it sets zero or the
	 * bill quantities according to rgByBillsDefaultNumIsZero. Every other case keeps only lines
	 * with a regular or gift quantity above zero. The sums are written back to bills.
	 */
	public final void rebuildDisplayList(boolean saved) {
		displayGoodsList.clear(); //显示列表
		goodsList = bills.getGoodsList();
		int totalGoodsNum = goodsList.size();
		int totalOperateNum = 0;  //操作的数量
		int totalGiftOperateNum = 0;
		if (!isHistoryBills && receiveGoodsType == 3) {
			for (int i=0; i<totalGoodsNum; ++i) {
				ReceiveGoodsModal goods = goodsList.get(i);
				goods.operateNum = goods.number;
				goods.giftOperateNum = goods.giftNumber;
				totalOperateNum += goods.operateNum;
				totalGiftOperateNum += goods.giftOperateNum;
				displayGoodsList.add(goods);
			}
		} else if (!isHistoryBills && rgByBills) {
			if (saved) { //已经选择过了列表，显示选择的商品列表
				totalOperateNum = bills.totalOperateNum;
				totalGiftOperateNum = bills.totalGiftOperateNum;
				displayGoodsList.addAll(goodsList);
			} else if (AppSession.getInstance().serverSystemPara.rgByBillsDefaultNumIsZero) { //默认数量为0
				for (int i=0; i<totalGoodsNum; ++i) {
					ReceiveGoodsModal goods = goodsList.get(i);
					goods.operateNum = 0; //默认数量为0
					goods.giftOperateNum = 0; //默认数量为0
					displayGoodsList.add(goods);
				}
			} else {
				for (int i=0; i<totalGoodsNum; ++i) { //默认数量为单据数量
					ReceiveGoodsModal goods = goodsList.get(i);
					goods.operateNum = goods.number;
					goods.giftOperateNum = goods.giftNumber;
					totalOperateNum += goods.operateNum;
					totalGiftOperateNum += goods.giftOperateNum;
					displayGoodsList.add(goods);
				}
			}
		} else { //默认的功能，根据操作数量过滤显示列表
			// Example: lines with (operateNum, gift) of (2,0), (0,0) and (5,1) leave two rows,
			// with totalOperateNum 7 and totalGiftOperateNum 1. The header shows 2/3 goods and 8
			// over the bill's total plus gift total.
			for (int i=0; i<totalGoodsNum; ++i) {
				ReceiveGoodsModal goods = goodsList.get(i);
				if (goods.operateNum > 0 || goods.giftOperateNum > 0) {
					displayGoodsList.add(goods);
					totalOperateNum += goods.operateNum;
					totalGiftOperateNum += goods.giftOperateNum;

				}
			}
		}
		bills.totalOperateNum = totalOperateNum;
		bills.totalGiftOperateNum = totalGiftOperateNum;
		// Ratios against the bill totals are shown except for type 3, and for type 1 when its
		// show-number parameter is off; in those cases only the received counts appear.
		if (receiveGoodsType != 3 &&
				(receiveGoodsType != 1 || systemParams.isDistributionBillsShowRgNum)) {
			tv_totalGoodsNum.setText(displayGoodsList.size()+"/"+totalGoodsNum);
			tv_totalOperateNum.setText((totalOperateNum+totalGiftOperateNum)+"/"+(bills.totalNum+bills.totalGiftNum));
		} else {
			tv_totalGoodsNum.setText(""+displayGoodsList.size());
			tv_totalOperateNum.setText(""+(totalOperateNum+totalGiftOperateNum));
		}
		adapter.setGoodsList(displayGoodsList);
	}
	/**
	 * In view mode, except for a type 3 bill still being received, the submit button only returns
	 * to the caller with the bill number. Otherwise checkBeforeSubmit must pass before a
	 * confirmation dialog, chosen by part and by type, leads to submitData.
	 */
	public void confirmSubmit(boolean part) {
		if (operateMode == 0 && (receiveGoodsType != 3 || viewOnly)) {
			finishWithBillsNo();
			return;
		}
		if (!checkBeforeSubmit(false)) {
			return;
		}
		// Counts the units still missing across regular and gift lines. For example, totals of
		// 10+2 with 7+1 received give 4, and the dialog text gains that count. Zero leaves the
		// prefix empty; a negative count, possible when over-receiving, is shown as well.
		int leftCount = bills.totalNum + bills.totalGiftNum - bills.totalOperateNum - bills.totalGiftOperateNum;
		String leftMessage = "";
		if (leftCount != 0) {
			leftMessage = "该单据剩余"+leftCount+"个商品未扫描，";
		}
		// For type 1, part means parking the data on the server. For the other types it means a
		// partial receipt, after which the bill must be scanned again.
		if (part) {
			if (receiveGoodsType == 1) {
				DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认暂存数据到服务器吗？", "确认暂存", "取消", new DialogUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
					}

					@Override
					public void onCancel() {
						submitData(part);
					}
				});
			} else {
				DialogUtil.showTwoButtonDialog(this, "温馨提示", leftMessage+"选择“部分收货”后，将需要重新扫描单据条码来添加商品！", "确认部分收货", "取消", new DialogUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
					}

					@Override
					public void onCancel() {
						submitData(part);
					}
				});
			}
		} else {
			// A full receipt for type 1 offers a third choice, which opens the summary screen
			// without submitting.
			if (receiveGoodsType == 1) {
				DialogUtil.showThreeButtonDialog(this, "温馨提示", leftMessage+ getString(StringRes.text_receive_gift_tip), "确认收货", "查看汇总", "取消", new DialogUtil.ActionListener() {
					@Override
					public void onPrimary() {
					}

					@Override
					public void onSecondary() {
						submitData(part);
					}

					@Override
					public void onTertiary() {
						openGoodsInfo();
					}
				});
			} else {
				DialogUtil.showTwoButtonDialog(this, "温馨提示", leftMessage+"“确认收货”后，该单据将无法继续收货！", "确认收货", "取消", new DialogUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
					}

					@Override
					public void onCancel() {
						submitData(part);
					}
				});
			}
		}

	}

	/**
	 * Sends bills.keyValueMap of the shown lines to one of three endpoints. Type 2 goes to the
	 * order-goods submit with receiveMethod partR or received. Type 1 with part goes to the
	 * temporary save. Every other case goes to the distribution submit, where type 4 also sends
	 * receiveFinishFlag N for part and Y otherwise. On success, onSaveOrSubmitDone runs and closes
	 * the loading dialog.
	 */
	public void submitData(final boolean part) {
		Logger.write(tag+" submitReceiveGoodsData "+billsName+" distributionId: "+bills.distributionId+" isPart: "+part);
		String urlPath = "";
		String submitField = "";
		HashMap<String, Object> params = bills.keyValueMap(displayGoodsList, receiveGoodsType);
		params.put("deviceId", DeviceInfo.getDeviceId(this));
		if (receiveGoodsType == 2) {
			submitField = billsName+"数据";
			urlPath = "camel/submitIntfInvOrderGoods";
			params.put("receiveMethod", part ? "partR" : "received");
			DialogUtil.showLoading(this, "正在提交"+ submitField+"...");

		} else if (receiveGoodsType == 1 && part) {
			DialogUtil.showLoading(this, "暂存数据中...");
			urlPath = "camel/tempSaveReceiveDetail";
		} else {
			if (receiveGoodsType == 4) {
				params.put("receiveFinishFlag", part?"N":"Y"); //是否收货完毕，Y：是，N：否
			}
			submitField = billsName+"数据";
			DialogUtil.showLoading(this, "正在提交"+ submitField+"...");
			urlPath = "camel/submitIntfInvDistribution";
		}

		RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl,
				urlPath,
				params,
				true,
				new RequestHelper.ResultCallback() {
					@Override
					public void onSuccess(Object jsonObject) {
						onSaveOrSubmitDone(part);
					}

					@Override
					public void onFailure(String errorMessage) {
						DialogUtil.dismissLoadingDialog();
						// Messages over 20 characters go to a dialog that must be dismissed, and
						// shorter ones to a brief message. A null message shows nothing but still
						// plays the alert.
						if (errorMessage != null) {
							if (errorMessage.length() > 20) {
								DialogUtil.showTwoButtonDialog(ReceiveGoodsOperateActivity.this, "提交失败", errorMessage, "我知道了", "", new DialogUtil.ConfirmListener() {
									@Override
									public void onCancel() {

									}

									@Override
									public void onConfirm() {

									}
								});
							} else {
								DialogUtil.showMessage(errorMessage);
							}
						}
						SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateActivity.this);
					}
				});
	}

	// 查询单据详情，结果通过callback返回
	public final void loadBillsDetail(String billsNo, final GoodsBarcodeUtils.ObjectResultCallback callback) {
		// Picks the rs detail query for type 4 and the distribution query otherwise. The loading
		// dialog is dismissed only after the callback has run. On failure, type 4 shows the
		// message and never calls back, while the other types call back with null, so callers must
		// handle both.
		DialogUtil.showLoadingDialog(this, "加载中...", false);
		String urlPath = receiveGoodsType == 4 ? "camel/queryRSDetail" : "camel/queryIntfInvDistribution";
		RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl,
				urlPath,
				buildQueryParams(billsNo),
				true,
				new RequestHelper.ResultCallback() {
					@Override
					public void onSuccess(Object jsonObject) {
						LogUtil.logObject(tag, jsonObject, "收货单数据");
						ReceiveGoodsBillsDetailModal detail = ReceiveGoodsBillsDetailModal.getModalFromJsonObject((JsonObject) jsonObject,
								receiveGoodsType, false, true);
						if (callback != null) {
							callback.onResult(detail);
						}
						DialogUtil.dismissLoadingDialog();
					}

					@Override
					public void onFailure(String errorMessage) {
						if (receiveGoodsType == 4) {
							DialogUtil.showMessage(errorMessage);
						} else if (callback != null) {
							callback.onResult(null);
						}
						DialogUtil.dismissLoadingDialog();
					}
				});
	}

	/**
	 * Recomputes the totals from the shown lines alone and stores them on bills, where
	 * checkBeforeSubmit, confirmSubmit and the success message read them. The goods ratio uses the
	 * full line count; for example, 2 shown of 5 lines reads 2/5.
	 */
	public void calcTotals() {
		int there = displayGoodsList.size(); //显示列表数量
		int thereOp = 0;
		int giftThereOp = 0;
		for (int i=0; i<there; ++i) {
			ReceiveGoodsModal goods = (ReceiveGoodsModal)displayGoodsList.get(i);
			thereOp += goods.operateNum;
			giftThereOp += goods.giftOperateNum;
		}
		//保存到bills
		bills.totalOperateNum = thereOp;
		bills.totalGiftOperateNum = giftThereOp;
		if (receiveGoodsType != 3 &&
				(receiveGoodsType != 1 || systemParams.isDistributionBillsShowRgNum)) {
			tv_totalGoodsNum.setText(there+"/"+goodsList.size());
			tv_totalOperateNum.setText((thereOp+giftThereOp)+"/"+(bills.totalNum+bills.totalGiftNum));
		} else {
			tv_totalGoodsNum.setText(""+there);
			tv_totalOperateNum.setText(""+(thereOp+giftThereOp));
		}
	}
	/**
	 * A type 1 park only reports success and leaves the bill and the screen as they are. Anything
	 * else deletes the local draft copy and reports how many lines and units were sent. The screen
	 * then either finishes with the bill number or switches to read-only view; for type 1 the view
	 * first reloads the bill from the server and keeps the old bill if that returns null.
	 */
	public final void onSaveOrSubmitDone(boolean part) {
		if (receiveGoodsType == 1 && part) {
			DialogUtil.showSuccessMessage(billsName+"暂存成功");
		} else {
			bills.deleteFromDatabase();
			String title = billsName+(part?"部分收货成功":"收货成功");
			// For example, 3 shown lines with totals of 10 regular and 2 gift units read as 3
			// kinds of goods and 12 units.
			String message = "单据号"+bills.distributionId+"，本次收货"+displayGoodsList.size()+"种商品，共计"+(bills.totalOperateNum+bills.totalGiftOperateNum)+"个";
			DialogUtil.showTwoButtonDialog(this, title, message, "查看详情", "返回", new DialogUtil.ConfirmListener() {
				@Override
				public void onConfirm() {
					finishWithBillsNo();
				}

				@Override
				public void onCancel() {
					if (receiveGoodsType == 1) {
						loadBillsDetail(bills.distributionId, new GoodsBarcodeUtils.ObjectResultCallback() {
							@Override
							public void onResult(Object jsonObject) {
								if (jsonObject != null) {
									bills = (ReceiveGoodsBillsDetailModal)jsonObject;
								}
								resetToOperateMode();
							}
						});
					} else {
						resetToOperateMode();
					}

				}
			});
		}
		DialogUtil.dismissLoadingDialog();
	}

	/**
	 * Looks the code up first among the shown lines, then among all bill lines. A shown match is
	 * updated in place by findMatchingGoods. A bill line not yet shown is updated and appended, or
	 * in typed-quantity mode left to the quantity dialog, which adds it on confirm. With
	 * goodsScanSort on, the matched line ends up at the head of the list either way.
	 */
	public void handleBarCode(String barcode, ReceiveGoodsModal firstGoods, boolean isFuzzy) {
		String pid = null;
		// A fuzzy pick pins the match to the chosen line's detailId, so lines that share a barcode
		// are not confused.
		if (isFuzzy && firstGoods != null) {
			pid = firstGoods.detailId;
		}
		ReceiveGoodsModal goods = findMatchingGoods(barcode, pid, displayGoodsList, false);
		if (goods != null) { //已在显示列表中
			if (StoragePaths.goodsScanSort) {
				// With StoragePaths.goodsScanSort the goods is taken out here and reinserted at
				// index 0 below, which moves it to the head. Otherwise it keeps its place.
				displayGoodsList.remove(goods); //删除掉
			}
		} else { //不在当前的显示列表中，从单据原始的商品列表中寻找
			goods = findMatchingGoods(barcode, pid, goodsList, true);
			// Neither list has the code: a confirm dialog shows the scan message, the alert plays,
			// and nothing changes.
			if (goods == null) {
				DialogUtil.showConfirmDialog(this, billsName+"中没有找到该商品", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
				SoundPlayer.getInstance().playAlert(this);
				return;
			} else {
				// In typed-quantity mode findMatchingGoods has already opened the dialog with
				// isAdd true, and that dialog adds the line itself; adding it here as well would
				// insert it twice.
				if (!scanMode) {
					return;
				}
				if (!StoragePaths.goodsScanSort) { //新添加的加入列表末尾
					displayGoodsList.add(goods);
				}
			}
		}
		// Runs while the goods is out of the list in the goodsScanSort case, so the unfold state is
		// worked out against the other rows.
		goods.updateUnfoldStatus(displayGoodsList);
		if (StoragePaths.goodsScanSort) { //插入到列表头部
			displayGoodsList.add(0, goods);
		}
		refreshList();
	}

	/**
	 * Returns the first line, in list order, that computeMatchScore matches and, when pid is
	 * given, that has that detailId. The score serves both as the match test (above zero) and as
	 * the line's new quantity, with the current operateNum passed in. In typed-quantity mode the
	 * line is only handed to showQuantityDialog, with showQuantityDialog as its isAdd flag. Null
	 * means no line matched.
	 */
	public ReceiveGoodsModal findMatchingGoods(String barcode, String pid, List goodsList, boolean showQuantityDialog) {

		if (goodsList != null) {
			ReceiveGoodsModal goods;
			int there = goodsList.size();
			for (int i = 0; i<there; ++i) {
				goods = (ReceiveGoodsModal)goodsList.get(i);
				int add = GoodsBarcodeUtils.computeMatchScore(barcode, goods.barCode, goods.productCode, goods.goodsCode, goods.goodsName, goods.barCodeListStr, goods.bigBarCode, goods.bigConvertNum, goods.middleBarCode, goods.middleConvertNum, goods.operateNum, false);
				if (add > 0 && (pid == null ||
						pid.contentEquals(goods.detailId))) {
					if (scanMode) {
						// A value over 99999 is refused with a warning, but the line is still
						// returned unchanged, with a fresh timestamp.
						if (add > 99999) {
							DialogUtil.showWarningMessage("数量不能大于99999");
							SoundPlayer.getInstance().playAlert(this);
						} else if (goods.giftNumber <= 0) { //没有赠品数量可以直接添加
							if (add > goods.number) {
								if (allowOverRg) {
									if (goods.operateNum <= goods.number && showRgNum) {
										DialogUtil.showWarningMessage("数量已经超过单据中该商品的发货数量");
										SoundPlayer.getInstance().playAlert(this);
									}
									goods.operateNum = add;
								} else {
									DialogUtil.showWarningMessage("数量不能大于单据中该商品的发货数量");
									SoundPlayer.getInstance().playAlert(this);
								}
							} else {
								goods.operateNum = add;
							}
						} else if (goods.operateNum < goods.number) { //正品未收满，添加到正品
							// Lines with gifts fill the regular quantity first, capped at number
							// with no override.
							if (add > goods.number) {
								DialogUtil.showWarningMessage("数量不能大于单据中该商品的发货数量");
								SoundPlayer.getInstance().playAlert(this);
							} else {
								goods.operateNum = add;
							}
						} else { //赠品不为空,计算赠品的数量
							// Once the regular part is full, the code is scored again against
							// giftOperateNum, and the result goes to the gift quantity, capped at
							// giftNumber. A zero gift score moves on to the next line instead of
							// returning this one. For example, number 5, giftNumber 2 and
							// operateNum 5 route here.
							LogUtil.debug(tag, "giftOperateNum = "+goods.giftOperateNum);
							int giftAdd = GoodsBarcodeUtils.computeMatchScore(barcode, goods.barCode, goods.productCode, goods.goodsCode, goods.goodsName, goods.barCodeListStr, goods.bigBarCode, goods.bigConvertNum, goods.middleBarCode, goods.middleConvertNum, goods.giftOperateNum, false);
							LogUtil.debug(tag, "giftNum = "+giftAdd);
							if (giftAdd > 0) {
								LogUtil.debug(tag, "giftNumber = "+goods.giftNumber);
								if (giftAdd > goods.giftNumber) {
									DialogUtil.showWarningMessage("数量不能大于单据中该商品的发货数量");
									SoundPlayer.getInstance().playAlert(this);
								} else {
									goods.giftOperateNum = giftAdd;
								}
							} else { //找下一个吧
								continue;
							}
						}
						goods.updateTimestamp = DateUtil.currentMillis(); //刷新更新时间
					} else {
						showQuantityDialog(goods, showQuantityDialog);
					}
					return goods;
				}
			}
		}
		return null;
	}

	/**
	 * Asks for a new quantity for one line. It edits the gift quantity once the line has gifts and
	 * its regular part is full, and the regular quantity otherwise. isAdd marks a line not yet
	 * shown: it drops the hint and, on confirm, adds the line to the head or the tail of the list
	 * according to goodsScanSort.
	 */
	public final void showQuantityDialog(final ReceiveGoodsModal goods, final boolean isAdd) {
		String title = goods.barCode+"-"+goods.goodsName;
		//正品已收满时输入赠品数量
		final boolean gift = goods.giftNumber > 0 && goods.operateNum >= goods.number;
		int number = gift ? goods.giftOperateNum : goods.operateNum;
		// For example, a line with gifts and 3 regular units received gets a hint asking for the
		// regular quantity with 3 received; a line without gifts just states its received count.
		final String hint = isAdd ? null : (goods.giftNumber > 0 ? ("请输入"+(gift?"赠品":"正品")+"数量（"+(gift?"赠品":"正品")+"已收货"+number+"个）") : "(该商品已收货"+number+"个)");
		// 弹窗收货
		InputDialogUtils.showQuantityDialog(this, title, hint, number, false, new InputDialogUtils.QuantityInputListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm(int newValue, int index) {
				// 数量参数处理
				if (!gift) {
					if (newValue > goods.number && //超出单据商品数量
							!goods.isExtraGoods) { //商品不是单据之外的商品，再提示
						if (allowOverRg) {
							if (goods.operateNum <= goods.number && showRgNum) {
								DialogUtil.showWarningMessage("数量已经超过单据中该商品的发货数量");
							}
						} else {
							newValue = goods.operateNum;
							DialogUtil.showWarningMessage("数量不能大于单据中该商品的发货数量");
						}
					}
					goods.operateNum = newValue;
				} else {
					if (newValue > goods.giftNumber) {
						DialogUtil.showWarningMessage("数量不能大于单据中该商品的赠品发货数量");
					} else {
						goods.giftOperateNum = newValue;
					}
				}
				goods.updateTimestamp = DateUtil.currentMillis();
				if (isAdd) { //添加到列表
					goods.updateUnfoldStatus(displayGoodsList);
					if (StoragePaths.goodsScanSort) { //插入到列表头部
						displayGoodsList.add(0, goods);
					} else {
						displayGoodsList.add(goods);
					}
				}
				refreshList();
			}

			@Override
			public boolean validate(String content, int index) {
				// Runs before onConfirm. Type 2 bills accept 0 and the other types need at least
				// 1; every type is capped at 99999. The text is parsed as a decimal integer.
				if (TextUtils.isEmpty(content)) {
					DialogUtil.showWarningMessage("输入不能为空");
					return false;
				}
				int inputValue = Integer.parseInt(content);
				if (receiveGoodsType == 2) {
					if (inputValue < 0) {
						DialogUtil.showWarningMessage("数量不能小于0");
						return false;
					}
				} else if (inputValue <= 0) {
					DialogUtil.showWarningMessage("数量不能小于1，如为0您可以删除该商品");
					return false;
				}
				if (inputValue > 99999) {
					DialogUtil.showWarningMessage("数量不能大于99999");
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * For a current bill, returns result 1008 with the bill number to the caller; history views
	 * just close.
	 */
	private void finishWithBillsNo() {
		if (!isHistoryBills) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("billsNo", bills.distributionId);
			intent.putExtras(bundle);
			setResult(1008, intent);
		}
		finishWithAnim(8);
	}
	/**
	 * Checks in order: a bill exists; a type 4 bill has a receiving warehouse; the regular total
	 * is within the bill total unless allowOverRg is set; the gift total is within the gift total;
	 * then the type 2 checks. With isSave true, for local drafts, the allot check and the
	 * missing-batch check are skipped, but batch sums that differ from the quantity are still
	 * rejected.
	 */
	public boolean checkBeforeSubmit(boolean isSave) {
		if (bills == null) {
			DialogUtil.showWarningMessage("请先扫描收货单号再操作");
			SoundPlayer.getInstance().playAlert(this);
			return false;
		}
		if (receiveGoodsType == 4) {
			if (TextUtils.isEmpty(bills.receiverId)) {
				DialogUtil.showWarningMessage("请先选择接收仓库");
				return false;
			}
		}
		// Compares the totals that calcTotals or rebuildDisplayList last stored on bills, not a
		// fresh sum.
		if (bills.totalOperateNum > bills.totalNum &&
				!allowOverRg) { //超出数量
			DialogUtil.showConfirmDialog(this, "操作失败", "选择收货的商品数量超过该单据的商品总数量", "我知道了");
			SoundPlayer.getInstance().playAlert(this);
			return false;
		}

		if (bills.totalGiftOperateNum > bills.totalGiftNum) {
			DialogUtil.showConfirmDialog(this, "操作失败", "选择收货的赠品数量超过该单据的赠品总数量", "我知道了");
			SoundPlayer.getInstance().playAlert(this);
			return false;
		}
		// For type 2 bills with allot permission, each shown line's allotted total must not exceed
		// its received regular plus gift quantity. For example, 6 allotted with 4+1 received puts
		// that barcode in the comma-joined list.
		if (!isSave &&
				bills.isRdBills &&
				receiveGoodsType == 2) {
			int totalGoodsNum = displayGoodsList.size();
			boolean message = false;
			String errorMessage = "条码为：";
			for (int i=0; i<totalGoodsNum; ++i) {
				ReceiveGoodsModal goods = (ReceiveGoodsModal)displayGoodsList.get(i);
				if (goods.totalAllotGoodsOperateNum > goods.operateNum + goods.giftOperateNum) {
					if (!message) {
						message = true;
						errorMessage += goods.barCode;
					} else {
						errorMessage += ","+goods.barCode;
					}
				}
			}
			if (message) {
				DialogUtil.showConfirmDialog(this, "以下商品收货数量小于总分货数量，请重新分货！", errorMessage, "我知道了");
				return false;
			}
		}
		if (receiveGoodsType == 2) {
			//各商品必填项处理
			String batchErrorMessage = "";
			String batchDetailErrorMessage = "";
			int totalGoodsNum = displayGoodsList.size();
			for (int i=0; i<totalGoodsNum; ++i) {
				ReceiveGoodsModal goods = (ReceiveGoodsModal)displayGoodsList.get(i);
				//需要生产批号但未填写
				int goodsTotalNum = goods.operateNum + goods.giftOperateNum;
				// A line that needs batches, has a quantity and has no batch rows is listed here
				// and skips the sum check.
				if (goods.needGoodsBatch &&
						goodsTotalNum > 0 &&
						(goods.goodsBatchList == null ||
								goods.goodsBatchList.size() == 0)) {
					// Each barcode is added with a leading comma, and substring(1) drops the first
					// one when the message is built.
					batchErrorMessage += ","+goods.barCode;
					continue;
				}
				if (goods.goodsBatchList != null &&
						goods.goodsBatchList.size() > 0) {
					//生产批号明细数量求和
					int totalBatchNumber = 0;
					// For example, a quantity of 3 plus 1 gift against batch rows of 2 and 1 gives
					// 4 versus 3, so the barcode is listed.
					for (GoodsBatchModal batch : goods.goodsBatchList) {
						totalBatchNumber += batch.number;
					}
					//订货数量与生产批号总数量不匹配
					if (goodsTotalNum != totalBatchNumber) {
						batchDetailErrorMessage += ","+goods.barCode;
					}
				}
			}
			//有必填项需要填写
			if (!isSave &&
					!TextUtils.isEmpty(batchErrorMessage)) {
				DialogUtil.showConfirmDialog(this,
						"温馨提示",
						"如下商品为严格管生产日期商品，必须填写生产批号并且数量总和与订货数量相同，请调整后再直接入库! 【"+ batchErrorMessage.substring(1) +"】",
						"确定");
				return false;
			}
			// 生产批号明细数量与订货数量不匹配
			if (!TextUtils.isEmpty(batchDetailErrorMessage)) {
				DialogUtil.showConfirmDialog(this,
						"温馨提示",
						"如下商品的数量与生产批号明细数量之和不相等 【"+ batchDetailErrorMessage.substring(1) +"】",
						"确定");
				return false;
			}
		}
		return true;
	}

	/**
	 * Called once camera permission is granted after requestCameraPermission; the scanner's answer
	 * comes back through onActivityResult under result code 100.
	 */
	@Override
	public void onPermissionsGranted() {
		ScanActivity.startForResult(this, 100);
	}

	/**
	 * Entry point for codes from the search box and the camera scanner; a null code is ignored. In
	 * fuzzy mode the lookup runs over all bill lines, and the picked line's matchBarcode and the
	 * line itself are passed on, so handleBarCode matches only that line.
	 */
	public void handleScannedCode(String barcode) {
		if (barcode == null) {
			return;
		}
		// All spaces are stripped before matching. The box shows the stripped code unless the
		// settings keep the input as it was typed.
		barcode = barcode.replaceAll(" ", "");
		if (!AppSession.getInstance().settings.keepSearchInput) {
			et_search.setText(barcode);
		}
		et_search.selectAll();
		if (fuzzyMatch) {
			GoodsBarcodeUtils.lookupGoodsInList(this, barcode, null, goodsList, billsName, 4, new GoodsBarcodeUtils.GoodsMatchListener() {
				@Override
				public void onMatched(String value, Object match) {
					ReceiveGoodsModal goods = (ReceiveGoodsModal)match;
					handleBarCode(goods.matchBarcode, goods, true);
				}
			});
		} else {
			handleBarCode(barcode, null, false);
		}
	}

	/**
	 * Sorts in place by units still to receive, regular plus gift, largest first. For example,
	 * remaining counts of 3 and 5 compare as 5 − 3 = 2, so the line with 5 goes first.
	 * Collections.sort is stable, so equal lines keep their order.
	 */
	public final void sortByRemaining(List<ReceiveGoodsModal> goodsList) {
		Collections.sort(goodsList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				ReceiveGoodsModal goods1 = (ReceiveGoodsModal)o1;
				ReceiveGoodsModal goods2 = (ReceiveGoodsModal)o2;
				int dif2 = goods2.number + goods2.giftNumber - goods2.operateNum - goods2.giftOperateNum;
				int dif1 = goods1.number + goods1.giftNumber - goods1.operateNum - goods1.giftOperateNum;
				return dif2-dif1;
			}
		});
	}

	/**
	 * Read-only screens finish with the bill number, and operate mode 0 finishes plainly. Operate
	 * mode asks first, because unsaved quantities are lost on exit.
	 */
	@OnClick(ResourceIds.btn_return)
	public void return_click() {
		if (viewOnly) {
			finishWithBillsNo();
			return;
		}
		if (operateMode == 0) {
			finishWithAnim(8);
			return;
		}
		DialogUtil.showTwoButtonDialog(this, "温馨提示", "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！", "继续退出", "取消", new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				finishWithAnim(8);
			}
		});
	}

	/**
	 * Only type 4 in operate mode opens the warehouse picker, preselecting the current receiver;
	 * the choice comes back under result code 1000.
	 */
	@OnClick(ResourceIds.layout_receiver)
	public void layout_receiver() {
		if (operateMode == 0) {
			return;
		}
		if (receiveGoodsType == 4) {
			Intent it = new Intent(this, ShopSearchActivity.class);
			it.putExtra("shopSearchType", 0);
			it.putExtra("customDataType", "main");
			it.putExtra("customDeptType", "store");
			it.putExtra("isSearchAll", true);
			it.putExtra("isFilterWMS", true); // 是否过滤WMS仓库
			it.putExtra("selectedId", bills.receiverId);
			startActivityWithAnim(it, 0, 4);
		}
	}

	/**
	 * Zeroes the shown lines and their batch lists, deletes the stored batch rows for this bill
	 * number from the local database and empties the shown list. Lines that were not shown keep
	 * their quantities.
	 */
	@OnClick(ResourceIds.btn_deleteAll)
	public void btn_deleteAll() {
		DialogUtil.showOkCancelDialog(this, "温馨提示", "确定要清空所有已选择的商品吗？", new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				Logger.write(tag+" btn_deleteAll "+billsName+" distributionId: "+bills.distributionId);
				int totalgoodsNum = displayGoodsList.size();
				for (int i=0; i<totalgoodsNum; ++i) {
					ReceiveGoodsModal goods = (ReceiveGoodsModal) displayGoodsList.get(i);
					goods.operateNum = 0;
					goods.giftOperateNum = 0;
					if (goods.goodsBatchList != null) {
						goods.goodsBatchList.clear();
					}
				}
				Operator.deleteAll(GoodsBatchModal.class, "distributionId = ?", bills.distributionId);
				displayGoodsList.clear();
				refreshList();
			}
		});
	}

	/**
	 * Moves the lines with the most still to receive to the top; the message appears even when the
	 * list is empty.
	 */
	@OnClick(ResourceIds.btn_diff_top)
	public void btn_diff_top() {
		if (displayGoodsList.size() > 0) {
			sortByRemaining(displayGoodsList);
			adapter.setGoodsList(displayGoodsList);
		}
		DialogUtil.showMessage("已置顶差异商品");
	}
	/**
	 * Totals are recomputed before the rebind so the header matches the list. With goodsScanSort
	 * on, the list scrolls to the top, where the latest line was placed.
	 */
	private void refreshList() {
		calcTotals();
		adapter.setGoodsList(displayGoodsList);
		if (StoragePaths.goodsScanSort) {
			listView.setSelectionFromTop(0, 0);
		}
	}
	//导出商品
	@OnClick(ResourceIds.btn_export)
	public void btn_export() {
		// Exports only the shown lines, one column per getter name, under the bill type name and
		// bill number.
		DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出单据商品到本地excel吗？", "确认导出", "取消", new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				List<NamePair> parmsList = new ArrayList<>();
				parmsList.add(new NamePair("商品名称", "getGoodsName"));
				parmsList.add(new NamePair("商品条码", "getBarCode"));
				parmsList.add(new NamePair("商品编码", "getGoodsCode"));
				parmsList.add(new NamePair("数量", "getOperateNum"));

				ExcelUtil.exportWithSubject(ReceiveGoodsOperateActivity.this, parmsList, displayGoodsList, billsName, bills.distributionId);
			}
		});
	}
	@OnClick(ResourceIds.btn_submit)
	public void btn_submit(){
		confirmSubmit(false);
	}
	/**
	 * Saves a local draft. The checks run with isSave true; then all bill lines, the bill record
	 * and their batch and allot rows are written with LitePal. Result 1004 tells the caller that a
	 * draft was saved.
	 */
	@OnClick(ResourceIds.btn_save)
	public void btn_save(){
		if (!checkBeforeSubmit(true)) { //检查已填写单号
			return;
		}
		//询问是否保存
		DialogUtil.showTwoButtonDialog(this, "温馨提示", "扫描的商品数据将保存到本地，您可以在草稿单据里选择该单据继续添加商品", "保存", "取消", new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				DialogUtil.showLoadingDialog(ReceiveGoodsOperateActivity.this, "保存中...", false);
				Logger.write(tag+" btn_save "+ billsName +" distributionId: "+bills.distributionId + " tv_totalGoodsNum: " + tv_totalGoodsNum.getText() + " tv_totalOperateNum: " + tv_totalOperateNum.getText() );
				if (!bills.isSaved()) {
					bills.deleteFromDatabase();
				}
				// The bill is stamped with the office and a minute-precision time before it is
				// saved.
				bills.saveOfficeId = AppSession.getInstance().officeId;
				bills.dateTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm");
				if (Operator.saveAll(goodsList)) { //保存草稿单据商品

					if (bills.save()) {
						saveGoodsBatches();
						DialogUtil.showSuccessMessage("保存成功");
						setResult(1004);
						finishWithAnim(0);
					} else {
						DialogUtil.showErrorAndNotify(ReceiveGoodsOperateActivity.this, "保存单据失败，数据库异常");
					}
				} else {
					DialogUtil.showErrorAndNotify(ReceiveGoodsOperateActivity.this, "保存商品失败，数据库异常");
				}
			}
		});
	}
	/**
	 * Collects batch and allot rows from every bill line, shown or not, and writes each group in
	 * one saveAll; an empty group is skipped.
	 */
	public final void saveGoodsBatches(){
		List<GoodsBatchModal> saveBatchList = new ArrayList<>();
		List<AllotGoodsModal> saveAllotList = new ArrayList<>();
		int totalGoodsNum = goodsList.size();
		for (int i=0; i<totalGoodsNum; ++i) {
			ReceiveGoodsModal goods = goodsList.get(i);
			if (goods.goodsBatchList!= null) {
				saveBatchList.addAll(goods.goodsBatchList);
			}
			if (goods.allotGoodsList != null) {
				saveAllotList.addAll(goods.allotGoodsList);
			}
		}
		if (saveBatchList.size() > 0) {
			Operator.saveAll(saveBatchList);
		}
		if (saveAllotList.size() > 0) {
			Operator.saveAll(saveAllotList);
		}
	}
	/**
	 * Dispatches on resultCode, not requestCode, so each child screen must return the matching
	 * code: 100 from the scanner, 1005 to redraw the list, 1000 from the shop search and 1008 to
	 * close this screen as well.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case 100: // 扫码返回
				if (data != null) {
					String result = data.getExtras().getString("data");
					if (TextUtils.isEmpty(result)) {
						DialogUtil.showMessage("没有识别到条形码或二维码信息");
						SoundPlayer.getInstance().playAlert(this);
						return;
					}
					LogUtil.debug("扫一扫返回数据 = ", result);
					handleScannedCode(result);
				}
				break;
			// 刷新列表
			case 1005:
				if (adapter != null) {
					adapter.setGoodsList(displayGoodsList);
				}
				break;
			// The search result says which kind was chosen: 0 for a category, 2 for a warehouse.
			// Either one fills the receiver fields that checkBeforeSubmit checks for type 4.
			case 1000:
				Bundle extras = data.getExtras();
				int selectType = extras.getInt("shopSearchType");
				if (receiveGoodsType == 4) {
					if (selectType == 0) { //选择部门
						GoodsCategory selectCategory = (GoodsCategory) extras.getSerializable("data");
						if (selectCategory != null) {
							bills.receiverId = selectCategory.id;
							bills.receiverCode = selectCategory.code;
							bills.receiverName = selectCategory.name;
							tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.receiverName, bills.receiverCode));
						}
					} else if (selectType == 2) { //选择仓库
						StoreInfo selectWarehouse = (StoreInfo) extras.getSerializable("data");
						if (selectWarehouse != null) {
							bills.receiverId = selectWarehouse.storeId;
							bills.receiverCode = selectWarehouse.storeCode;
							bills.receiverName = selectWarehouse.storeName;
							tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.receiverName, bills.receiverCode));
						}
					}
				}
				break;
			// A child that finished with 1008 makes this screen finish too, passing its own bill
			// number up.
			case 1008:
				finishWithBillsNo();
				break;
			default:
				break;
		}
	}
	//部分收货/暂存
	@OnClick(ResourceIds.btn_partSubmit)
	public void btn_partSubmit(){
		confirmSubmit(true);
	}
	//查看已收货商品
	@OnClick(ResourceIds.btn_receivedGoods)
	public void btn_receivedGoods(){
		// Fetches the bill from the server and opens the received-goods view; a failed fetch opens
		// nothing.
		loadBillsDetail(bills.distributionId, new GoodsBarcodeUtils.ObjectResultCallback() {
			@Override
			public void onResult(Object jsonObject) {
				if (jsonObject != null) {
					openHistoryBills((ReceiveGoodsBillsDetailModal)jsonObject);
				}
			}
		});
	}

	/**
	 * Starts the permission check; the onPermissionsGranted override in this class starts the
	 * scanner.
	 */
	public void requestCameraPermission() {
		checkPermissions(new String[]{Manifest.permission.CAMERA});
	}

	/**
	 * The ToggleButton has already flipped when this runs. For list mode, one dialog choice flips
	 * it back with the listener detached, so the revert does not open this dialog again; the other
	 * choice applies the new state and resets every quantity. The match toggle switches fuzzy
	 * matching without a confirmation.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		int idx = compoundButton.getId();
		if (idx == ResourceIds.tb_billsMode) {
			LogUtil.debug(tag, "onCheckedChanged "+isChecked);
			String title = isChecked ? "开启" : "关闭";
			DialogUtil.showTwoButtonDialog(this, "温馨提示", title+"清单模式，将重置收货数据，是否继续？", "继续"+title, "取消", new DialogUtil.ConfirmListener() {
				@Override
				public void onConfirm() {
					tb_billsMode.setOnCheckedChangeListener(null);
					tb_billsMode.toggle();
					tb_billsMode.setOnCheckedChangeListener(ReceiveGoodsOperateActivity.this);
				}
				@Override
				public void onCancel() {
					rgByBills = isChecked;
					resetAllOperateNums();
				}
			});
		} else if (idx == ResourceIds.tb_matchMode) {
			fuzzyMatch = isChecked;
			String title = fuzzyMatch ? "模糊匹配" : "精准匹配";
			tv_matchMode.setText(title);
			DialogUtil.showToast(this, "已切换到商品"+title+"模式");
		}
	}
	/**
	 * With list mode off, every bill line is zeroed and folded here. The rebuild then runs with
	 * saved set to false, so in list mode the lines are prefilled again instead of keeping stored
	 * quantities.
	 */
	public final void resetAllOperateNums() {
		if (!rgByBills) {
			int totalgoodsNum = goodsList.size();
			for (int i=0; i<totalgoodsNum; ++i) {
				ReceiveGoodsModal goods = goodsList.get(i);
				goods.operateNum = 0; //默认数量为0
				goods.giftOperateNum = 0; //默认数量为0
				goods.isUnfold = false; //收缩
			}
		}
		reloadGoods();
	}

	private void reloadGoods() {
		rebuildDisplayList(false);
	}

	/**
	 * Binds the views, reads the bill type and history flags, sets the nav colour for history
	 * bills and the per-type auth flag, then posts loadBills 40 ms later on this thread's looper,
	 * so loading starts after onCreate has returned.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_operatereceivegoods);
		setStatusBarColor(this, getResources().getColor(ColorRes.HC_1D90E5));//设置状态栏的颜色
		ButterKnife.bind(this);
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
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			receiveGoodsType = bundle.getInt("receiveGoodsType");
			isHistoryBills = bundle.getBoolean("isHistoryBills");
			isHistoryGoods = bundle.getBoolean("isHistoryGoods");
		}
		if (isHistoryBills) {
			int navColor = getResources().getColor(ColorRes.HC_55BD47);
			setStatusBarColor(this, navColor);//设置状态栏的颜色
			ll_navi.setBackgroundColor(navColor);
		}
		// Must be set here, because loadBills and updateViews read systemParams.
		systemParams = AppSession.getInstance().serverSystemPara;
		if (receiveGoodsType == 1) {
			showRgNum = systemParams.isDistributionBillsShowRgNum;
			multiGoodsAuth = systemParams.billsMultiGoodsAuthModal.dis;
		} else if (receiveGoodsType == 2) {
			multiGoodsAuth = systemParams.billsMultiGoodsAuthModal.order;
		} else if (receiveGoodsType == 3) {
			multiGoodsAuth = systemParams.billsMultiGoodsAuthModal.transfer;
		} else if (receiveGoodsType == 4) {
			multiGoodsAuth = systemParams.billsMultiGoodsAuthModal.rs;
		}
		GoodsBarcodeUtils.setSearchHint(et_search);
		initScanSegment();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadBills();
			}
		}, 40L);
	}

	/**
	 * Sets the visibilities for operate or view mode, then creates and attaches a fresh adapter.
	 * In view mode it shows the bill number and the counts. The remaining count is the full bill
	 * total for received-goods history and otherwise the bill total minus the received units,
	 * floored at 0; for example, 10+2 with 13 received shows 0.
	 */
	private void updateViews() {
		if (operateMode == 1 && StoragePaths.switchGoodsScanMode) { //可以扫码的时候才显示
			segmentControlView.setVisibility(View.VISIBLE);
			tv_navTitle.setVisibility(View.GONE);
		} else {
			segmentControlView.setVisibility(View.GONE);
			tv_navTitle.setVisibility(View.VISIBLE);
		}
		if (operateMode == 1) { // 操作模式
			layout_billsNo.setVisibility(View.GONE);
			tv_receiveGoodsStatus.setVisibility(View.GONE);
			layout_status.setVisibility(View.GONE);
			btn_deleteAll.setVisibility(View.GONE);
		} else { // 查看模式显示单号
			if (receiveGoodsType == 4 && systemParams.isEnableFancangRgModifyWarehouse) {
				int leftMargin = DensityUtil.dp2px(this, 10.0F);
				GoodsBarcodeUtils.showIconIndent(iv_receiverName, tv_receiverName, leftMargin);
			}
			ll_billsMode.setVisibility(View.GONE);
			layout_billsNo.setVisibility(View.VISIBLE);
			tv_receiveGoodsStatus.setVisibility(View.VISIBLE);
			layout_goodsBarCode.setVisibility(View.GONE);
			btn_save.setVisibility(View.GONE);
			btn_partSubmit.setVisibility(View.GONE);
			btn_deleteAll.setVisibility(View.GONE);
			btn_receivedGoods.setVisibility(View.GONE);
			if (isHistoryGoods) {
				tv_navTitle.setText("已收货商品详情");
				tv_receiveGoodsStatus.setText("已收商品");
			} else {
				tv_navTitle.setText(billsName + "详情");
			}
			tv_submitOperateNum.setText(""+(bills.totalOperateNum + bills.totalGiftOperateNum));
			int leftOperateNum = isHistoryGoods ? bills.totalNum + bills.totalGiftNum : bills.totalNum + bills.totalGiftNum - bills.totalOperateNum - bills.totalGiftOperateNum;
			if (leftOperateNum < 0) {
				leftOperateNum = 0;
			}
			tv_leftOperateNum.setText( leftOperateNum+"");
			if (receiveGoodsType == 3 && !viewOnly) {
				layout_status.setVisibility(View.GONE);
				layout_totalNum.setVisibility(View.VISIBLE);
				btn_deleteAll.setVisibility(View.GONE);
				btn_submit.setText("确认收货");
			} else {
				layout_status.setVisibility(View.VISIBLE);
				layout_totalNum.setVisibility(View.GONE);
				String title = isHistoryBills ? (isHistoryGoods ? "返回继续收货": "继续选择历史单据") : "继续选择单据收货";
				btn_submit.setText(title);
			}
		}
		initSearchInput();
		adapter = new ReceiveGoodsOperateAdapter(this);
		adapter.displayMode = operateMode; //传递属性
		adapter.billType = receiveGoodsType;
		// The adapter flags copy the current state, so later changes to allowOverRg or to the bill
		// take effect only after another updateViews.
		adapter.hasAllotPermission = bills.isRdBills;
		adapter.showPlanNum = isHistoryGoods;
		adapter.allowOverNum = allowOverRg;
		// Edits inside list rows call back to calcTotals; the batch and allot screens receive the
		// line through static fields.
		adapter.listener = new ReceiveGoodsOperateAdapter.OperateListener() {
			@Override
			public void onDataChanged() {
				calcTotals();
			}

			@Override
			public void onAddBatch(ReceiveGoodsModal goods) {
				if (goods != null) {
					Intent intent = new Intent(ReceiveGoodsOperateActivity.this, GoodsBatchActivity.class);
					GoodsBatchActivity.receiveGoods = goods;
					startActivityWithAnim(intent,0,0);
				}
			}

			@Override
			public void onAllot(ReceiveGoodsModal goods) {
				openAllotGoodsActivity(goods);
			}
		};
		listView.setAdapter(adapter);
	}

	/**
	 * The back key goes through return_click, and onKeyDown then returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return_click();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
