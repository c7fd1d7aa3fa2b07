/*
 * Drives a scan-and-confirm screen for goods on one bill (asnBill): a barcode typed or scanned
 * goes to searchGoods, and the chosen result becomes currentGroup, the only entry in groupList
 * shown by the expandable list. validateInput checks the production date and quantity and copies
 * the field values into currentGroup; btn_confirm then submits it and replaces it with the
 * server's returned goods. operateMode 1 takes a typed quantity, while mode 2 fixes it at 1 and
 * confirms by itself after a short delay. loadSplitShops fetches the stores for distribution and
 * opens GoodsAllotOperateActivity through a static field. onCreate defers initData by 40 ms, and
 * no list refresh may run before initData creates goodsAdapter.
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

import com.hc.nativeapp.app.hcpda.wms.adapter.RgAllotGoodsGroupAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.AllotGoodsGroup;
import model.AppContext;
import model.AsnBill;
import model.GoodsUnit;

import base.BaseActivity;

import app.dialog.TypedListDialog;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import http.RequestHelper;

import com.google.gson.JsonObject;

public class RgAllotOperateActivity extends BaseActivity
{

	@BindView(R.id.layout_navTitle)
	LinearLayout layout_navTitle;

	@BindView(R.id.tv_navTitle)
	TextView tv_navTitle;

	@BindView(R.id.ll_searchGoods)
	LinearLayout ll_searchGoods;
	@BindView(R.id.et_search)
	ClearEditText et_search;

	@BindView(R.id.ll_period)
	LinearLayout ll_period;
	@BindView(R.id.et_produceDate)
	ClearEditText et_produceDate;
	@BindView(R.id.tv_goodsStatus) //商品状态
	TextView tv_goodsStatus;

	@BindView(R.id.ll_remarkAndBatchNo)
	LinearLayout ll_remarkAndBatchNo;
	@BindView(R.id.ll_remark)
	LinearLayout ll_remark;
	@BindView(R.id.tv_addRemark)
	TextView tv_addRemark;
	@BindView(R.id.tv_remark)
	TextView tv_remark;
	@BindView(R.id.ll_batchNo)
	LinearLayout ll_batchNo;
	@BindView(R.id.tv_addBatchNo)
	TextView tv_addBatchNo;
	@BindView(R.id.tv_batchNo)
	TextView tv_batchNo;

	@BindView(R.id.layout_operate)
	LinearLayout layout_operate;
	@BindView(R.id.segmentControlView)
	SegmentControlView segmentControlView;
	@BindView(R.id.ll_operateNum)
	LinearLayout ll_operateNum;
	@BindView(R.id.et_operateNum)
	ClearEditText et_operateNum;
	@BindView(R.id.tv_unit)
	TextView tv_unit;

	@BindView(R.id.segmentControlView1)
	SegmentControlView segmentControlView1;
	@BindView(R.id.ll_operateButton)
	LinearLayout ll_operateButton;
	@BindView(R.id.btn_scan)
	ImageView btn_scan;
	@BindView(R.id.btn_confirm)
	Button btn_confirm;
	//商品列表二级适配器
	public RgAllotGoodsGroupAdapter goodsAdapter;
	/**
	 * Shows groupList through goodsAdapter; every group is expanded after each refresh.
	 */
	@BindView(R.id.listView)
	ExpandableListView listView;
	//单据号信息
	public AsnBill asnBill; //采购订单
	/**
	 * Read from the launch extras and passed on unchanged to the operation-record screen.
	 */
	public int menuType;
	/**
	 * Holds at most one item, because setCurrentGroup clears it and adds only the newly selected
	 * group.
	 */
	public List groupList = new ArrayList<AllotGoodsGroup>();
	//当前扫描的实体
	public AllotGoodsGroup currentGroup; //当前是否扫描商品
	/**
	 * Mode 2 locks the quantity field at "1" and lets selectGroup and onProduceDateEntered confirm
	 * without a button press.
	 */
	public int operateMode = 1; //1扫描,2盲收
	/**
	 * Set after any successful submit or when a child screen returns result code 1006;
	 * finishActivity reports it to the caller.
	 */
	public boolean billsUpdated = false; //单据是否有操作过产生数据

	/**
	 * Set to "收配" in initData and built into every prompt and title text, so prompts built before
	 * initData show it empty.
	 */
	public String actionName = "";

	//根据当前状态让对应输入框获取焦点
	private void focusEmptyField() {
		// Picks the first field still to fill: search when nothing is selected, then a required
		// but empty production date, then the quantity in mode 1; in mode 2 the quantity is fixed,
		// so focus stays on a required date, already filled by this point, or returns to search
		// for the next scan.
		if (currentGroup == null) {
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}
		String produceDate = et_produceDate.getText().toString();
		if (currentGroup.needProduceDate && TextUtils.isEmpty(produceDate)) {
			EditTextUtil.requestFocusDelayed(et_produceDate);
			return;
		}
		if (operateMode == 1) {
			EditTextUtil.requestFocusDelayed(et_operateNum);
			return;
		}
		if (operateMode == 2) {
			if (currentGroup.needProduceDate) {
				EditTextUtil.requestFocusDelayed(et_produceDate);
				return;
			}
			EditTextUtil.requestFocusDelayed(et_search);
		}
	}

	//重置搜索框和列表
	private void resetSearch(boolean autoFocus)
	{
		// Clears the selection first so groupList is empty before refreshList redraws it; the mode
		// switch in setupSegments uses this.
		setCurrentGroup(null);
		et_search.setText("");
		et_produceDate.setText("");
		refreshList(autoFocus);
		// Scrolls the list back to the first row after it has been emptied.
		listView.setSelectionFromTop(0, 0);
	}


	//自动输入生产日期并获得焦点
	private void fillOperateNum(String produceDate) {
		// Writes the date, selects it so the next input replaces it, then moves focus on; in mode
		// 1 focus goes to the quantity field.
		et_produceDate.setText(produceDate);
		et_produceDate.selectAll();
		focusEmptyField();
	}

	//刷新列表
	private void refreshList(boolean autoFocus)
	{
		// Resets the input fields for the current mode and selection before the adapter receives
		// the list; groupList must already hold the wanted group, as setCurrentGroup leaves it.
		updateGoodsFields();
		goodsAdapter.setGroups(groupList);
		expandAllGroups(listView, groupList.size());
	}

	//更新商品字段信息
	private void updateGoodsFields() {
		// Runs on every refresh, so a quantity typed in mode 1 is cleared; mode 2 shows "1",
		// matching the qty = 1 that validateInput uses.
		if (operateMode == 1)		//1扫描,2盲收
		{
			et_operateNum.setEnabled(true);
			et_operateNum.setText("");
		}
		else if(operateMode == 2)
		{
			et_operateNum.setEnabled(false);
			et_operateNum.setText("1");
		}
		// With no selection the period row and status label are hidden and unit, remark and batch
		// texts are blanked.
		if (currentGroup == null) {
			ll_period.setVisibility(View.GONE);

			tv_unit.setText("");

			tv_goodsStatus.setVisibility(View.GONE);

			tv_remark.setText("");
			tv_batchNo.setText("");
		} else {
			//根据商品类型显示保质期
			if (currentGroup.hasShelfLife || currentGroup.needProduceDate) {
				ll_period.setVisibility(View.VISIBLE);
			} else {
				ll_period.setVisibility(View.GONE);
			}

			// Goods without a chosen unit show an empty unit label.
			tv_unit.setText(currentGroup.unit != null ? currentGroup.unit.name : "");

			//根据是否有商品状态显示控件
			if (TextUtils.isEmpty(currentGroup.status)) {
				tv_goodsStatus.setVisibility(View.GONE);
			} else {
				tv_goodsStatus.setVisibility(View.VISIBLE);
				tv_goodsStatus.setText(currentGroup.status);
			}

			tv_remark.setText(currentGroup.remark);
			tv_batchNo.setText(currentGroup.batchNo);
		}
		focusEmptyField();
	}




	private HashMap<String, Object> buildRequestParams(String barcode)
	{
		// The bill id and code are sent only when a bill was passed in; a null barcode is sent as
		// an empty string, as loadGoodsList does to query the whole bill.
		HashMap<String, Object> params = new HashMap<>();
		if (asnBill != null) {
			params.put("asnId", asnBill.id);
			params.put("asnCode", asnBill.billNo);
		}
		params.put("goodsBarcode", barcode == null ? "" : barcode);
		return params;
	}

	public void requestScanPermission() {
		// Uses 121 as the request code; onActivityResult matches the same value as a scan result
		// code.
		checkPermissions(new String[]{"android.permission.CAMERA"}, 121);
	}

	public void loadSplitShops() {
		// Requests split stores without a barcode, so goodsBarcode is sent empty.
		loadSplitShops(null);
	}

	private void loadSplitShops(String barcode) {
		// Shows no loading dialog of its own but dismisses one on both outcomes, which closes the
		// "提交中..." dialog btn_confirm leaves open. A parsed AppContext opens the store screen; a
		// null one shows a notice and keeps this screen open.
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossSplitCargoListByGoods",buildRequestParams(barcode),  true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				LogUtil.logObject(tag,obj,"分货门店数据");
				DialogUtil.dismissLoadingDialog();
				JsonObject json =  (JsonObject)obj;

				AppContext goods = AppContext.fromJson(json);
				if(goods != null){
					//跳转到门店选择界面
					openGoodsAllot(goods);
				}else {
					//失败弹窗提示，不会结束当前界面
					DialogUtil.showSuccessAndNotify(RgAllotOperateActivity.this,"该商品没有可分货门店!");
				}

			}

			@Override
			public void onFailure(String errMessage) {
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(errMessage);
				SoundPlayer.getInstance().playDefault(RgAllotOperateActivity.this);
			}
		});
	}

	//刷新商品列表
	public void loadGoodsList()
	{
		// Called once from initData; only the isSplitGoods flag of the reply is examined here.
		DialogUtil.showLoadingDialog(this, "加载中...", false);
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossGoodsListByGoods", buildRequestParams(null), true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				JsonObject json = (JsonObject) obj;
				LogUtil.logObject(tag, obj, "收货单据数据");

				//判断是否分货
				int isSplitGoods = JsonValues.getInt(json.get("isSplitGoods"));
				// A flag of 2 asks the user to distribute the goods first.
				if (isSplitGoods != 1 && isSplitGoods == 2) //需要分货
				{
					DialogUtil.showEditDialog(RgAllotOperateActivity.this, "温馨提示", "该单据还未分货完成，请先去分货", "去分货", "取消", true, false, new DialogUtil.ConfirmListener()
					{
						@Override
						public void onConfirm()
						{

						}
						@Override
						public void onCancel()
						{
							// The dialog's onCancel callback starts the split-store request;
							// onConfirm does nothing.
							loadSplitShops();
						}
					});
				}

				DialogUtil.dismissLoadingDialog();
			}

			@Override
			public void onFailure(String errMessage) {
				//失败时需要清空商品列表
				if (currentGroup != null)
				{
					// A failed load drops any selected goods and redraws the empty list; with
					// nothing selected only the search field is refocused.
					setCurrentGroup(null);
					refreshList(false);
				}
				else
				{
					//搜索框重新置焦
					EditTextUtil.requestFocusDelayed(et_search);
				}
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(errMessage);
				SoundPlayer.getInstance().playDefault(RgAllotOperateActivity.this);
			}
		});
	}

	//搜索商品
	public void searchGoods(String barcode)
	{
		// An empty barcode sends nothing and just returns focus to search.
		if (TextUtils.isEmpty(barcode))
		{
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		//去掉条码中的空格
		final String code = barcode.replaceAll(" ", "");
		// Barcodes shorter than StoragePaths.minBarCodeLength characters, after spaces are removed, are
		// rejected before any request is sent.
		if (code.length() < StoragePaths.minBarCodeLength)
		{
			EditTextUtil.requestFocusDelayed(et_search);
			DialogUtil.showSuccessMessage("条码至少输入" + StoragePaths.minBarCodeLength + "个字符");
			return;
		}
		// The space-free code is written back and selected so the next scan overwrites it.
		et_search.setText(code);
		et_search.selectAll();
		DialogUtil.showLoadingDialog(this, "加载中...", false);
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossGoodsListByGoods", buildRequestParams(code), true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				JsonObject json = (JsonObject) obj;
				LogUtil.logObject(tag, obj, "收货商品数据");

				//判断是否分货
				int isSplitGoods = JsonValues.getInt(json.get("isSplitGoods"));
				// Flag 1 means the reply carries matches under "goodsList".
				if (isSplitGoods == 1) {
					//搜索到了商品
					List<AllotGoodsGroup> results = AllotGoodsGroup.listFromJson(json, "goodsList");
					if (results != null && results.size() > 0) {
						SoundPlayer.getInstance().playAlert(RgAllotOperateActivity.this);
						// A single match is selected at once; several matches open a picker so the
						// user chooses one.
						if (results.size() == 1) {
							selectGroup(results.get(0));
						} else {
							//一个条码匹配到多个结果时弹出选择框
							EditTextUtil.requestFocusDelayed(et_search);
							TypedListDialog<AllotGoodsGroup> dialog = new TypedListDialog<AllotGoodsGroup>(RgAllotOperateActivity.this, StyleRes.dialogTheme, 13, results, AppSession.getInstance().settings.maxMatchGoodsNum);
							dialog.setTitleText("该条码找到多个结果，请选择要" + actionName + "的商品");
							dialog.setListener(new TypedListDialog.OnItemPickedListener() {
								@Override
								public void onItemPicked(int position) {
									// Ignores picked positions outside the results list.
									if (position < results.size()) {
										selectGroup(results.get(position));
									}
								}
							});
							dialog.show();
						}
					} else {
						//搜索框重新置焦
						EditTextUtil.requestFocusDelayed(et_search);
						DialogUtil.showSuccessAndNotify(RgAllotOperateActivity.this, "没有搜索到该商品!");
					}

				} else if (isSplitGoods == 2) //需要分货
				{
					DialogUtil.showEditDialog(RgAllotOperateActivity.this, "温馨提示", "该单据还未分货完成，请先去分货", "去分货", "取消", true, false, new DialogUtil.ConfirmListener() {
						@Override
						public void onConfirm() {

						}

						@Override
						public void onCancel() {
							loadSplitShops();
						}
					});
					EditTextUtil.requestFocusDelayed(et_search);
				} else
				{
					EditTextUtil.requestFocusDelayed(et_search);
					DialogUtil.showSuccessAndNotify(RgAllotOperateActivity.this, "没有搜索到该商品!");
				}
				// The loader closes after every branch; the notice and picker dialogs shown above
				// stay open.
				DialogUtil.dismissLoadingDialog();
			}

			@Override
			public void onFailure(String errMessage) {
				//失败时需要清空商品列表
				if (currentGroup != null)
				{
					setCurrentGroup(null);
					refreshList(false);
				}
				else
				{
					//搜索框重新置焦
					EditTextUtil.requestFocusDelayed(et_search);
				}
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(errMessage);
				SoundPlayer.getInstance().playDefault(RgAllotOperateActivity.this);
			}
		});
	}

	//输入数量
	public void onOperateNumEntered(String text)
	{
		// Empty input is ignored; otherwise the quantity is submitted at once, and btn_confirm
		// still validates it.
		if (TextUtils.isEmpty(text))
		{
			return;
		}
		et_operateNum.setText(text);
		et_operateNum.selectAll();

		//输入完成，直接确认
		btn_confirm();
	}

	//输入生产日期
	public void onProduceDateEntered(String text)
	{
		if (TextUtils.isEmpty(text))
		{
			return;
		}
		// In mode 2 entering a date confirms after 160 ms, because the quantity is already fixed
		// at 1; mode 1 moves on to the quantity field.
		if (operateMode == 2) //盲收模式下延时确认
		{
			EditTextUtil.requestFocusDelayed(et_produceDate);
			postConfirm(160);
			return;
		}

		fillOperateNum(text);
	}

	/**
	 * 设置当前商品
	 */
	public final void setCurrentGroup(AllotGoodsGroup g){
		// The previous group is deselected and reset before being replaced, and the date field is
		// cleared. The list is not redrawn here; callers follow with refreshList.
		if (currentGroup != null)
		{
			currentGroup.selected = false;
			currentGroup.reset();
		}
		et_produceDate.setText("");

		groupList.clear();
		currentGroup = g;
		if (currentGroup != null) {
			currentGroup.selected = true;
			groupList.add(currentGroup);
		}
	}

	public final void selectGroup(AllotGoodsGroup g)
	{
		// Null is ignored. In mode 2, goods needing no date are confirmed 160 ms after selection;
		// goods that need a date wait until a date is entered.
		if (g != null)
		{
			et_search.setText(g.barCode);
			et_search.selectAll();

			setCurrentGroup(g);
			refreshList(false);
			if (operateMode == 2 && !g.needProduceDate) //盲收模式且不需生产日期时延时确认
			{
				postConfirm(160);
			}
		}
	}

	@Override
	public void startScanActivity(int requsetCode)
	{
		// Opens ScanActivity under the request code it is given.
		ScanActivity.startForResult(this, requsetCode);
	}

	@OnClick(R.id.tv_addBatchNo)
	public void tv_addBatchNo() {
		// Prefills the current batch text; validate refuses more than 128 characters, and a
		// confirmed value only updates the label until validateInput copies it into currentGroup.
		InputDialogUtils.showInputDialog(this, "请输入批号", tv_batchNo.getText().toString(), "最多输入128个字符", "确定", "取消", false, true, 0, 128, new InputDialogUtils.InputListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm(String data) {
				tv_batchNo.setText(data);
			}

			@Override
			public boolean validate(String data) {
				if (data.length() > 128) {
					DialogUtil.showSuccessAndNotify(RgAllotOperateActivity.this, "批号不能大于128个字符");
					return false;
				}
				return true;
			}
		});
	}

	@OnClick(R.id.tv_addRemark)
	public void tv_addRemark() {
		// Same flow as the batch dialog, for the remark label.
		InputDialogUtils.showInputDialog(this, "请输入备注信息", tv_remark.getText().toString(), "最多输入128个字符", "确定", "取消", false, true, 0, 128, new InputDialogUtils.InputListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm(String data) {
				tv_remark.setText(data);
			}

			@Override
			public boolean validate(String data) {
				if (data.length() > 128) {
					DialogUtil.showSuccessAndNotify(RgAllotOperateActivity.this, "备注不能大于128个字符");
					return false;
				}
				return true;
			}
		});
	}


	@OnClick(R.id.tv_unit)
	public void tv_unit()
	{
		// Needs selected goods with a unit list; names are added in list order, so a picked
		// position indexes units directly.
		if (currentGroup == null)
		{
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}

		if(currentGroup.units == null)
		{
			DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
			return;
		}

		List<String> names = new ArrayList<>();
		for(GoodsUnit unit : currentGroup.units)
		{
			names.add(unit.name);
		}
		ListPickerDialog<String> listPickerDialog = new ListPickerDialog<String>(this, StyleRes.dialogTheme, names);
		listPickerDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// Checks the position against both lists; only the label changes here, and the
				// unit's ratio is applied later in validateInput.
				if(position < names.size() && position < currentGroup.units.size())
				{
					currentGroup.unit = currentGroup.units.get(position);
					//刷新
					tv_unit.setText(currentGroup.unit.name);
				}
			}
		});
		listPickerDialog.setFooterText("请选择单位");
		listPickerDialog.show();
	}

	@OnClick(R.id.tv_goodsStatus)
	public void tv_goodsStatus() {
		// The status is shown but cannot be edited on this screen; tapping it only shows a
		// message.
		DialogUtil.showSuccessMessage("收配时不能修改商品状态！");
	}

	//按日期选取按钮被点击
	@OnClick(R.id.btn_produceDate)
	public void btn_produceDate()
	{
		// The picker starts at the date already in the field when it parses, otherwise at the
		// current time.
		Calendar selectedDate = Calendar.getInstance();
        Date date = DateUtil.parseCompactDate(et_produceDate.getText().toString());
        if(date != null){
            selectedDate.setTime(date);
        }
		com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener()
		{
			@Override
			public void onTimeSelect(Date date, View v)
			{
				if (date != null)
				{
					// A chosen date later than DateUtil.currentMillis() is refused, and the field
					// is left as it was.
					if(date.getTime() > DateUtil.currentMillis()){
						DialogUtil.showMessage("生产日期不能大于今天");
						return;
					}
					// Stored as yyyyMMdd text, then focus moves on through fillOperateNum.
					String dateText =  DateUtil.formatDate(date, "yyyyMMdd");
					fillOperateNum(dateText);
				}
			}
		});

		// isCyclic(true) lets the picker wheels wrap around.
		builder.isCyclic(true).setTitleText("请设置生产日期").setDate(selectedDate).setContentTextSize(15 ).build().show();
	}

	@OnClick(R.id.btn_search)
	public void btn_searchGoods()
	{
		searchGoods(et_search.getText().toString());
	}

	@OnClick(R.id.btn_operateRecord)
	public void btn_operateRecord()
	{
		// Request code 0; a result code of 50 from that screen reopens it under code 70.
		openBillsRecord(0);
	}

	@OnClick(R.id.btn_dispatchGoods)
	public void btn_dispatchGoods(){
		loadSplitShops();
	}

	@OnClick(R.id.btn_confirm)
	public void btn_confirm()
	{
		// Validation also copies the quantity, date, status, remark and batch into currentGroup,
		// so toParams below carries them; asnBill is non-null once validation passes. Every view
		// under the content root is then disabled while the request runs.
		if (!validateInput())
		{
			return;
		}
		LoadingOverlay.setViewsEnabled((ViewGroup)(this.findViewById(android.R.id.content)), false);
		HashMap<String, Object> params = currentGroup.toParams();

		params.put("asnId", asnBill.id);
		params.put("asnCode", asnBill.billNo);

		DialogUtil.showLoadingDialog(this, "提交中...", false);
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossConfirmByGoods", params, true, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				JsonObject json = (JsonObject) obj;
				LogUtil.logObject(tag, obj, "收货提交返回数据");

				// Marks that data was submitted, so closing the screen reports it with result
				// 1006.
				billsUpdated = true;

				String barcode = currentGroup.barCode;
				//使用返回的最新商品信息更新列表
				List<AllotGoodsGroup> groups = AllotGoodsGroup.listFromJson(json, "goodsList");
				AllotGoodsGroup latestGroup = null;
				if (groups != null && groups.size() > 0) {
					latestGroup = groups.get(0);
				}
				//更新商品组信息和选中商品信息
				if (latestGroup != null) {
					setCurrentGroup(latestGroup);
				} else {
					//没有返回商品时清空当前商品
					AllotGoodsGroup.clear(currentGroup);
					setCurrentGroup(null);
				}
				// The search field is emptied and the list redrawn so the next scan starts fresh.
				et_search.setText("");
				refreshList(true);

				// When the bill is finished a notice offers to close the screen, its onCancel
				// callback closing with a result; otherwise the split-store request follows, and
				// its reply dismisses the loader.
				if (JsonValues.getBoolean(json.get("isFinish"))) {
					DialogUtil.showEditDialog(RgAllotOperateActivity.this, "温馨提示", "此单据已全部" + actionName + "完成", "我知道了", "", true, false, new DialogUtil.ConfirmListener() {
						@Override
						public void onConfirm() {

						}

						@Override
						public void onCancel() {
							finishWithResult();
						}
					});
					DialogUtil.dismissLoadingDialog();
				} else { //继续分货

					loadSplitShops();

				}
			}

			@Override
			public void onFailure(String errMessage) {
				// On failure the current selection stays and focus goes to the first missing
				// field.
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(errMessage);
				focusEmptyField();
				SoundPlayer.getInstance().playDefault(RgAllotOperateActivity.this);
			}
		});
	}


	//验证输入数据
	public boolean validateInput()
	{
		// Checks bill, goods, date and quantity in that order; the first failure shows a message
		// and returns false before currentGroup is changed, because all writes happen at the end.
		if (asnBill == null)
		{
			DialogUtil.showSuccessAndNotify(this, "请先扫描" + actionName + "单号再操作");
			return false;
		}
		if (currentGroup == null)
		{
			DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return false;
		}
		//判断生产日期不能为空
		String produceDate = et_produceDate.getText().toString();
		// A required date must be present and parse; an optional date may be empty but must parse
		// if given. Both are converted to yyyy-MM-dd for submission while the field keeps its own
		// text.
		if (currentGroup.needProduceDate)
		{
			if (TextUtils.isEmpty(produceDate))
			{
				DialogUtil.showSuccessAndNotify(this, "请输入生产日期");
				EditTextUtil.requestFocusDelayed(et_produceDate);
				return false;
			}
			Date date = DateUtil.parseCompactDate(produceDate);
			if (date == null)
			{
				DialogUtil.showSuccessAndNotify(this, "生产日期格式不合法");
				EditTextUtil.requestFocusDelayed(et_produceDate);
				return false;
			}
			produceDate = DateUtil.formatDate(date, "yyyy-MM-dd");
		} else //没有生产批次的，也要校验日期格式
		{
			if (!TextUtils.isEmpty(produceDate))
			{
				Date date = DateUtil.parseCompactDate(produceDate);
				if (date == null)
				{
					DialogUtil.showSuccessAndNotify(this, "生产日期格式不合法");
					EditTextUtil.requestFocusDelayed(et_produceDate);
					return false;
				}
				produceDate = DateUtil.formatDate(date, "yyyy-MM-dd");
			}
		}
		float qty = 0;
		String qtyText = et_operateNum.getText().toString();
		// Mode 1 needs a typed number; mode 2 always uses 1, whatever the field shows.
		if (operateMode == 1 && TextUtils.isEmpty(qtyText)) {
			DialogUtil.showSuccessAndNotify(this, "请输入" + actionName + "数量");
			return false;
		}
		if (operateMode == 2) {
			qty = 1;
		} else {
			try {
				qty = Float.parseFloat(qtyText);
			} catch (NumberFormatException e) {
				DialogUtil.showSuccessAndNotify(this, "请输入" + actionName + "数量");
				return false;
			}
		}


		// Zero and negative values are refused before the unit ratio is applied.
		if (qty <= 0) {
			DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
			return false;
		}
		// Converts to base units: for example 3 in a unit with ratio 12 becomes 36, and 36 is what
		// is compared with leftQty and with 99999.
		if (currentGroup.unit != null) {
			qty *= currentGroup.unit.ratio;
		}
		//数量不能超过待操作数量
		if (qty > currentGroup.leftQty) {
			DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + actionName + "数量");
			return false;
		}

		if (qty > 99999) {
			DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
			return false;
		}
		// operateQty holds the converted quantity, not the number typed.
		currentGroup.operateQty = qty;

		//生产日期可以为空
		if (!TextUtils.isEmpty(produceDate))
		{
			currentGroup.produceDate = produceDate;
		}
		// Status, remark and batch are taken from the labels as they are on screen, which may be
		// empty.
		currentGroup.submitStatus = tv_goodsStatus.getText().toString();
		currentGroup.remark = tv_remark.getText().toString();
		currentGroup.batchNo = tv_batchNo.getText().toString();
		return true;
	}

	//延时确认,防止重复确认
	private void postConfirm(int delayTime)
	{
		// Posts btn_confirm on a Handler for the current thread after delayTime ms; each call
		// posts its own run.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				btn_confirm();
			}
		}, delayTime);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// StoragePaths.forceUpdate chooses between two layouts; both must contain every bound view
		// id.
		setContentView(StoragePaths.forceUpdate ? LayoutRes.rg_allot_operate_alt : LayoutRes.rg_allot_operate);
		BaseActivity.setStatusBarColor(this, this.getResources().getColor(ColorRes.statusBar));
		ButterKnife.bind(this);

		// In offline mode the scan button is hidden; otherwise a tap asks for camera permission.
		if (!StoragePaths.offlineMode)
		{
			btn_scan.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					requestScanPermission();
				}
			});
		} else
		{
			btn_scan.setVisibility(View.GONE);
		}

		//弹出键盘时平移界面
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		//接收传值
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Without extras, menuType stays 0 and asnBill stays null, and validateInput then
			// refuses every confirm.
			menuType = bundle.getInt("menuType");
			asnBill = (AsnBill) bundle.getSerializable("dataModal");
		}

		// 延迟加载
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs 40 ms after onCreate on the main thread; goodsAdapter stays null until
				// then.
				initData();
			}
		}, 40L);
	}


	private void initData()
	{
		// actionName is set before any prompt uses it, and the adapter is attached before
		// refreshList calls goodsAdapter.setGroups; the bill's goods are requested last.
		bindSearchListeners();
		setupSegments();
		actionName = "收配";

		//二级适配器
		goodsAdapter = new RgAllotGoodsGroupAdapter(this);
		//事件监听
		goodsAdapter.dispatchListener = new RgAllotGoodsGroupAdapter.OnDispatchListener() {
			@Override
			public void onDispatchGoods(AllotGoodsGroup group) {
				// A distribute action from a list row requests split stores for that row's
				// barcode.
				if (group != null){
					dispatchGroup(group);
				}
			}
		};
		listView.setAdapter(goodsAdapter);
		listView.setGroupIndicator(null); //去掉分组默认的图标
		refreshList(true);
		loadGoodsList();//进入页面加载商品
	}

	private void setupSegments() {
		// Changes on the first segment control have no effect.
		segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
			@Override
			public void onSegmentChanged(int index) {

			}
		});
		segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
			@Override
			public void onSegmentChanged(int index) {
				// Index 0 selects mode 1 and index 1 mode 2; any other index keeps the mode, but
				// the search is reset every time.
				if (index == 0) {
					operateMode = 1;
				} else if (index == 1) {
					operateMode = 2;
				}
				resetSearch(false);
			}
		});
	}

	private void bindSearchListeners() {
		// Each field's search action passes its text to the matching handler.
		EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String data) {
				searchGoods(data);
			}
		});
		EditTextUtil.bindSearch(this, et_produceDate, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String data) {
				onProduceDateEntered(data);
			}
		});
		EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String data) {
				onOperateNumEntered(data);
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back runs the same exit confirmation as the return button instead of super.onKeyDown.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				return_click();
				return false;
			}
		}
		return  super.onKeyDown(keyCode, event);
	}


	/**
	 * 关闭/返回
	 */
	public void finishWithResult()
	{
		// Closes with closePage(View.GONE) through finishActivity.
		finishActivity(true);
	}

	//结束activity，是否发送数据去单据详情页更新单据
	public void finishActivity(boolean isForbid) {
		//发送数据
		if (billsUpdated) {
			// A result of 1006 with isUpdateBills is set only when something was submitted;
			// otherwise this method sets no result.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isUpdateBills", billsUpdated);
			intent.putExtras(bundle);
			setResult(1006, intent);
		}
		// isForbid true passes View.GONE to closePage, false passes View.VISIBLE.
		if (isForbid) {
			closePage(View.GONE);
		} else {
			closePage(View.VISIBLE);
		}
	}

	@OnClick(R.id.return_click)
	public void return_click()
	{
		// Only the dialog's onCancel callback closes the screen.
		DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + actionName + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {

			}
			@Override
			public void onCancel() {
				finishWithResult();
			}
		});
	}

	/**
	 * 展开listview的所有二级菜单
	 */
	public final void expandAllGroups(ExpandableListView listView2, int groupCount) {
		// Expands group indices 0 to groupCount - 1; the count is logged at error level.
		LogUtil.error(tag, "listView.count = " + groupCount);
		for (int i = 0; i < groupCount; i++) {
			listView2.expandGroup(i);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.error(tag, "resultCode = " + resultCode);
		// Branches on the result code, not the request code: 121 carries a scanned barcode, 50
		// reopens the record screen under code 70, 70 closes this screen, and 1006 marks the bill
		// as changed.
		switch (resultCode)
		{
			case 121: //扫一扫
			{
				if (data != null)
				{
					Bundle bundle = data.getExtras();
					//扫描作为搜索条件
					String barcode =  bundle.getString("data");
					// An empty scan shows a message and plays a sound instead of searching.
					if (TextUtils.isEmpty(barcode))
					{
						DialogUtil.showMessage("没有识别到条形码或二维码信息");
						SoundPlayer.getInstance().playDefault(this);
						return;
					}
					LogUtil.error("扫一扫返回数据 = ", barcode);
					searchGoods(barcode);
				}
				break;
			}
			case 50:
			{
				//单据记录返回
				openBillsRecord(70);
				break;
			}
			case 70:
			{
				finishActivity(false);
				break;
			}
			case 1006:
			{
				this.billsUpdated = true;
				break;
			}
			default:
				break;
		}
	}

	public final void dispatchGroup(AllotGoodsGroup g)
	{
		// Uses the group's barcode so the split-store request covers only that goods item.
		loadSplitShops(g.barCode);
	}


	public final void openGoodsAllot(AppContext goods) {
		// The goods data reaches the next screen through a static field, not the intent, so it
		// must be set before the screen starts.
		GoodsAllotOperateActivity.goods = goods;
		Intent intent = new Intent(this, GoodsAllotOperateActivity.class);
		startActivityWithAnim(intent, 0, 4);
	}

	//查看单据操作记录
	public void openBillsRecord(int requestCode)
	{
		// Passes mainMenuType 1, menuType and the bill id; asnBill must be non-null here.
		Intent intent = new Intent(this, BillsOperateRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mainMenuType", 1);
		bundle.putInt("menuType", menuType);
		bundle.putString("billsId", asnBill.id);
		intent.putExtras(bundle);
		startActivityWithAnim(intent, requestCode,4);
	}

}
