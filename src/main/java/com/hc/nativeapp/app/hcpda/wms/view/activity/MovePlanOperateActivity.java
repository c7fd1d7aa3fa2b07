/*
 * Runs the putaway (上架) or pick-down (下架) step of a move-plan bill that arrives through the static
 * upPlanBill or downPlanBill field. onCreate reads the intent extras and picks the bill, then
 * setupBillView builds the expandable list and calls refreshList after a short delay. The operator
 * scans the storage location of the current MovePlan group, then scans or types a goods barcode
 * (searchGoods, filterGoodsByCode, selectGoods) and enters a quantity, and submitOperate posts the
 * result to rfMovePlanConfirm. The shared fields currentGroup, currentGoods, groups and
 * operateType carry state between these steps, and refreshList and updateOperateView rebuild the
 * screen from them after each change.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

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

import base.BaseActivity;

import com.hc.nativeapp.app.hcpda.wms.adapter.MovePlanGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.dialog.SimpleInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.GoodsUnit;
import model.MovePlan;
import model.MovePlanGoods;
import model.PlanBill;
import model.WorkArea;

import http.RequestHelper;

import app.res.Colors;
import app.res.Ids;
import app.res.Layouts;
import app.res.Styles;

import app.dialog.TypedListDialog;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.google.gson.JsonObject;

public class MovePlanOperateActivity extends BaseActivity {
	@BindView(Ids.tv_navTitle) TextView tv_navTitle;
	@BindView(Ids.layout_navTitle) LinearLayout layout_navTitle;
	@BindView(Ids.listView) ExpandableListView listView;
	@BindView(Ids.ll_operateButton) LinearLayout ll_operateButton;
	
	/**
	 * These static fields hand a bill between instances: openBillPage writes upPlanBill before it
	 * starts a new instance, onCreate reads the field that matches isShangjia, and
	 * finishWithResult clears it again.
	 */
	public static PlanBill upPlanBill; //上架单据
	public static PlanBill downPlanBill; //下架单据
	/**
	 * Chosen in onCreate from the static field for this direction; setupBillView finishes the
	 * activity when it is null or has no movePlans.
	 */
	public PlanBill planBill;
	
	@BindView(Ids.segmentControlView1) SegmentControlView segmentControlView1;
	@BindView(Ids.btn_Shangjia) Button btn_Shangjia;
	
	@BindView(Ids.btn_confirm) Button btn_confirm;
	@BindView(Ids.ll_storageLocation) LinearLayout ll_storageLocation;
	@BindView(Ids.btn_scan) ImageView btn_scan;
	@BindView(Ids.et_storageLocation) ClearEditText et_storageLocation;
	@BindView(Ids.btn_storageLocation) ImageView btn_storageLocation;
	@BindView(Ids.ll_searchGoods) LinearLayout ll_searchGoods;
	@BindView(Ids.et_search) ClearEditText et_search;
	@BindView(Ids.ll_operateNum) LinearLayout ll_operateNum;
	@BindView(Ids.et_operateNum) ClearEditText et_operateNum;
	@BindView(Ids.tv_operateNumText) TextView tv_operateNumText;
	@BindView(Ids.tv_unit) TextView tv_unit;
	@BindView(Ids.layout_operate) LinearLayout layout_operate;
	
	public MovePlanGoodsAdapter goodsAdapter;
	/**
	 * Starts empty; after refreshList(true) it is the same list object as planBill.movePlans, so
	 * goods and groups pruned there also disappear here.
	 */
	public List groups = new ArrayList();
	/**
	 * The group whose locationCode the scanned storage location must equal; its groupIndex decides
	 * which list row refreshList expands.
	 */
	public MovePlan currentGroup;
	/**
	 * validateOperate writes operateQty and locationCode into this object, and submitOperate
	 * builds the request map from it.
	 */
	public MovePlanGoods currentGoods;
	public WorkArea workArea = null;
	public int menuType;//菜单类型
	/**
	 * 1 gives the title 一般移位 and 2 gives 品质转换; btn_Shangjia sends 1 to the server when this is 2,
	 * and 0 otherwise.
	 */
	public int movePlanType = 1;//计划移位类型
	public boolean isShangjia;
	/**
	 * 1 means the operator types a quantity; 2 means one unit per scan, with the quantity fixed to
	 * 1 and submitted automatically. The segment control sets it from index 0 or 1.
	 */
	public int operateType = 1;
	/**
	 * Set after any successful submit, or when a child instance reports it back; finishWithResult
	 * passes it to the caller under result code 1006.
	 */
	public boolean isUpdateBills = false; //上/下架单据是否已更新
	
	/**
	 * Filled by setupBillView with 上架 or 下架 and spliced into every prompt; it stays empty until
	 * then.
	 */
	public String actionName = ""; 
	/**
	 * Shows the current goods' unit names in a picker. The chosen unit goes into selectedUnit,
	 * whose ratio validateOperate later multiplies into the entered quantity. The position check
	 * discards indexes outside either list.
	 */
	@OnClick public void tv_unit() {
		if(currentGoods == null) {
			DialogUtil.showErrorAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}
		
		if(currentGoods.units == null) {
			DialogUtil.showErrorAndNotify(this, "该商品未设置单位");
			return ;
		}
		
		final List unitNames = new ArrayList();
		for(GoodsUnit unit: currentGoods.units) {
			unitNames.add(unit.name);
		}
		
		ListPickerDialog picker = new ListPickerDialog(this, Styles.dialogTheme, unitNames);
		picker.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				if(position < unitNames.size() && position < currentGoods.units.size()) {
					currentGoods.selectedUnit = currentGoods.units.get(position);
					tv_unit.setText(currentGoods.selectedUnit.name);
				}
			}
		});
		picker.setFooterText("请选择单位");
		picker.show();
	}
	
	//判断必填值是否填写
	private void checkRequiredInput() {
		// Only moves focus, to the first input still missing: location, then goods, then quantity
		// in mode 1, or back to the goods field in mode 2 because the quantity there is fixed.
		if(TextUtils.isEmpty(et_storageLocation.getText().toString())) {
			EditTextUtil.requestFocusDelayed(et_storageLocation);
		} else if(currentGoods == null) {
			EditTextUtil.requestFocusDelayed(et_search);
		} else if(operateType == 1) {
			//如果输入数量
			EditTextUtil.requestFocusDelayed(et_operateNum);
		} else if(operateType == 2) {
			//不输入数量
			EditTextUtil.requestFocusDelayed(et_search);
		}
	}
	
	//重置输入
	private void resetInput() {
		// Clearing the location forces a new location scan before the next goods search;
		// refreshList(false) only redraws and reselects and does not prune anything.
		this.currentGoods = null;
		this.et_storageLocation.setText("");
		this.et_search.setText("");
		refreshList(false);
	}
	
	@Override
	public void startScanner(int requestCode){
		ScanActivity.startForResult(this, requestCode);
	}
//提交操作
	private void submitOperate() {
		// Stops here with the error already shown when any check fails; on success validateOperate
		// has already stored the quantity and location in currentGoods.
		if(!validateOperate()) {
			return;
		}
		
		ViewGroup parent = findViewById(android.R.id.content);
		LoadingOverlay.setViewsEnabled(parent, false);
		// MovePlanGoods builds the request from the bill id and the direction; workAreaId is added
		// only when a work area came in the intent extras.
		HashMap<String, Object> postParams = this.currentGoods.buildRequestMap(this.planBill.billId, this.isShangjia);
		
		if(this.workArea != null) {
			postParams.put("workAreaId", this.workArea.id);
		}
		DialogUtil.showLoadingDialog(this,"提交中...",false);
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,"wolfwms/servlet/rfMovePlanConfirm",postParams, true, new RequestHelper.ResultCallback(){
			@Override
			public void onSuccess(Object msg){//msg返回后台传回的数据
				JsonObject respResult = (JsonObject) msg;
				LogUtil.logObject(billNo, msg, "计划移位提交返回数据");
				//isFinish = true 是都已经完成 
				isUpdateBills = true; //上下架单据更新
				// isFinish true means the server reports the whole bill done: groups and inputs
				// are cleared, and in putaway mode the dialog's onCancel callback leaves with a
				// result.
				boolean allFinished = JsonValues.getBoolean(respResult.get("isFinish"));
				if(allFinished) {
					currentGroup = null;
					groups.clear();
					resetInput();
					
					String btnText = "我知道了";
					if(isShangjia) {
						btnText = "确定并返回";
					}
					String message = "此单据商品已全部" + actionName + "完成";
					DialogUtil.showEditDialog(MovePlanOperateActivity.this, "温馨提示", message, btnText, "",true,false,new DialogUtil.ConfirmListener() {
						
						@Override
						public void onCancel() {
							if (isShangjia) {
								finishWithResult();
							}
						}
						
						@Override
						public void onConfirm() {
							
						}
					});
				} else {
					if(currentGroup != null) {
						// Otherwise the group takes in the submitted goods, and refreshList(true)
						// then prunes goods whose pendingQty is at or below 0 and moves on once
						// the group has nothing left.
						currentGroup.updateGoods(currentGoods);
					}
					
					// The code is read before currentGoods is cleared so the success message can
					// still name the goods.
					String goodsCode = currentGoods.goodsCode;
					currentGoods = null;
					et_search.setText("");
					refreshList(true);
					DialogUtil.showMessage(goodsCode + actionName + "成功");
				}
				// Runs in both branches, so every success plays the alert and closes the loading
				// dialog.
				SoundPlayer.getInstance().playAlert(MovePlanOperateActivity.this);
				DialogUtil.dismissLoadingDialog();
			}
			
			@Override
			public void onFailure(String err){
				// currentGoods and the inputs are kept, so the operator can retry right away;
				// checkRequiredInput only moves focus.
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(err);
				checkRequiredInput();
				SoundPlayer.getInstance().playDefault(MovePlanOperateActivity.this);
			}
		});
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.error(billNo, "resultCode = " + resultCode);
		Bundle bundle;
		String result;
		// The switch keys on resultCode. 100 and 121 are the values requestCameraForLocation and
		// requestCameraForBatch pass, 1006 is the code finishWithResult sets, and 131 or 132 carry
		// other scan results. Both branches of each scan case end in return or break, so no case
		// falls through into the next.
		switch (resultCode) {
		case 100: //库位
		case 121: //商品
			if (data == null) {
				return;
			} else {
				bundle = data.getExtras();
				// The scanned text comes back under the "data" extra; an empty value plays the
				// error sound and stops.
				result = bundle.getString("data");
				if (TextUtils.isEmpty(result)) {
					DialogUtil.showMessage("没有识别到条形码或二维码信息");
					SoundPlayer.getInstance().playDefault(MovePlanOperateActivity.this);
					return;
				}
				LogUtil.error("扫一扫返回数据 = ", result);
				if (resultCode == 100) {
					onStorageLocationScanned(result);
					break;
				}
				searchGoods(result);
				break;
			}
		case 1006:
			if (data == null) {
				return;
			} else {
				Bundle mBundle = data.getExtras();
				if (mBundle != null) {
					// A child instance reports isUpdateBills back so that this instance also
					// returns it when it finishes.
					isUpdateBills = mBundle.getBoolean("isUpdateBills");
				}
			}
			break;
		case 131:
		case 132: //扫一扫
			if (data == null) {
				return;
			} else {
				bundle = data.getExtras();
				result = bundle.getString("data");
				if (TextUtils.isEmpty(result)) {
					DialogUtil.showMessage("没有识别到条形码或二维码信息");
					SoundPlayer.getInstance().playDefault(MovePlanOperateActivity.this);
					return;
				}
				LogUtil.error("扫一扫返回数据 = ", result);
				// 132 fills the pending scanCallback input dialog and is ignored when no dialog is
				// set; 131 runs a goods search like 121.
				if(resultCode == 132) {
					if(scanCallback != null) {
						scanCallback.fillInput(result, true);
					}
				} else {
					searchGoods(result);
				}
				break;
			}
			default:
				break;
		}
	}
	
//扫码结果回填的输入对话框
	public SimpleInputDialog scanCallback = null;
	/**
	 * With refreshPlans true it first moves past a finished currentGroup, then prunes goods with
	 * pendingQty at or below 0 and groups left empty, and points groups at planBill.movePlans. In
	 * every case it then makes sure a group with remaining quantity is selected, redraws the
	 * controls and the adapter, and expands the current group's row.
	 */
	private void refreshList(boolean refreshPlans) {
		if(refreshPlans) {
			if(currentGroup != null && currentGroup.remainQty <= 0) {
				//当前操作包完成, 切换到下一个包
				int gcount = planBill.movePlans.size();
				// The walk starts at index 0 and stops at the first group that is not the current
				// one, so it only moves forward from a current group at the head, skipping
				// finished groups in a row. Example: A at 0 is finished and current, B is at 1; B
				// is selected with groupIndex 0, which is B's position once A's goods are pruned
				// away.
				for(int i = 0; i < gcount; i++) {
					MovePlan grp =(MovePlan) groups.get(i);
					if(grp == currentGroup && grp.remainQty <= 0) {
						int j = i + 1;
						if(j < gcount) {
							selectGroup((MovePlan) groups.get(j), i);
							if(currentGroup.remainQty > 0) {
								et_storageLocation.setText("");
								break;
							}
						}
					} else {
						break;
					}
				}
			}
			
//移除已经操作完的商品
			for(int i = planBill.movePlans.size() - 1; i >= 0; i--) {
				MovePlan _mvplan = planBill.movePlans.get(i);
				for(int j = _mvplan.goodsList.size() - 1; j >= 0; j--) {
					MovePlanGoods _goods =_mvplan.goodsList.get(j);
					if(_goods.pendingQty <= 0) {
						_mvplan.goodsList.remove(j);
					}
				}
				
				if(_mvplan.goodsList.size() <= 0) {
					planBill.movePlans.remove(i);
				}
			}
			this.groups = planBill.movePlans;
		}
		
		// A newly chosen group has a different recommended location, so the old location text is
		// cleared and must be scanned again.
		if(this.currentGroup == null || currentGroup.remainQty <= 0) {
			if(groups.size() > 0) {
				et_storageLocation.setText("");
				selectGroup((MovePlan) groups.get(0), 0);
			}
		}
		
		updateOperateView();
		goodsAdapter.setDataList(groups);
		//把currentGroup的 groupIndex所在的组展开
		if(this.currentGroup != null && this.currentGroup.groupIndex >= 0 && this.currentGroup.groupIndex < this.groups.size()) {
			this.listView.expandGroup(currentGroup.groupIndex);
			this.listView.setSelectedGroup(currentGroup.groupIndex);
		}
	}

	//刷新操作界面
	private void updateOperateView() {
		// Without a group, the goods and quantity rows are hidden. Mode 1 clears the quantity on
		// every refresh, and mode 2 fixes it at a disabled "1".
		int visibility = View.VISIBLE;
		if(currentGroup == null) {
			visibility = View.GONE;
		}
		ll_searchGoods.setVisibility(visibility);
		ll_operateNum.setVisibility(visibility);
		
		if(operateType == 1) {
			//数量不禁用
			et_operateNum.setEnabled(true);
			et_operateNum.setText("");
		} else if(operateType == 2) {
			//输入数量禁用
			et_operateNum.setEnabled(false);
			et_operateNum.setText("1");
		}
		
		if(currentGoods == null) {
			this.tv_unit.setText("");
		} else {
			this.tv_unit.setText(this.currentGoods.selectedUnit == null ? "" : this.currentGoods.selectedUnit.name);
		}
		
		checkRequiredInput();
	}
//选中了商品
	private void selectGoods(MovePlanGoods goods) {
		if(goods == null) {
			return;
		}
		this.et_search.setText(goods.goodsCode);
		et_search.selectAll();
		//把选中的商品移到首位
		this.currentGroup.goodsList.remove(goods);
		this.currentGroup.goodsList.add(0, goods);
		this.currentGoods = goods;
		refreshList(false);
		
		// In mode 2 a single scan confirms one unit, with no quantity step.
		if(operateType == 2) {
			confirmDelayed(160);
		}
	}
//选中当前操作的储位组
	public final void selectGroup(MovePlan group, int groupIndex) {
		// Sets the group's selected flag and index and collapses every group; refreshList then
		// expands the current one.
		this.currentGroup = group;
		group.selected = true;
		group.groupIndex = groupIndex;
		GoodsBarcodeUtils.collapseGroups(listView, groups.size());
	}
	//延时提交
	private void confirmDelayed(int delayMillis) {
		// The Handler is built on the calling thread's looper, so btn_confirm runs later on that
		// thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				btn_confirm();
			}
		}, delayMillis);
	}
	//初始化单据界面, 没有单据时退出
	private void setupBillView() {
		// goodsAdapter must exist before refreshList(true), which passes groups to it, so the
		// adapter is set up first.
		if(planBill != null && planBill.movePlans != null && planBill.movePlans.size() > 0) {
			initInputListeners();
			initSegmentControl();
			actionName = isShangjia ? "上架" : "下架";
			goodsAdapter = new MovePlanGoodsAdapter(this);
			goodsAdapter.listType = menuType;
			goodsAdapter.pendingPutaway = isShangjia;
			listView.setAdapter(goodsAdapter);
			listView.setGroupIndicator(null);
			if(movePlanType == 1) {
				tv_navTitle.setText("一般移位(" + actionName + ")");
			} else if(movePlanType == 2) {
				tv_navTitle.setText("品质转换(" + actionName + ")");
			}
			et_storageLocation.setHint(isShangjia ? "输入或扫描目标储位" : "输入或扫描源储位");
			et_operateNum.setHint(actionName + "数量");
			btn_Shangjia.setText(isShangjia ? "批量上架" : "移位上架");
			btn_confirm.setText("确认" + actionName);
			refreshList(true);
			return;
		}
		// Without a bill that has at least one MovePlan, the screen warns and closes.
		DialogUtil.showWarningMessage("请先选择单据");
		SoundPlayer.getInstance().playDefault(this);
		finishWithAnim(8);
	}
	//切换操作方式: 输入数量 / 逐个扫描
	private void initSegmentControl() {
		segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
			@Override
			public void onSegmentChanged(int index) {
				if(index == 0) {
					operateType = 1;
				} else if(index == 1) {
					operateType = 2;
				}
				// A mode change clears location and goods so the next operation starts from the
				// location scan.
				resetInput();
			}
		});
	}
	//输入框确认时的回调
	private void initInputListeners() {
		// Each field's confirm action sends its text into the matching step: location check, goods
		// search, or quantity submit.
		EditTextUtil.bindSearch(this, et_storageLocation, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				onStorageLocationScanned(text);
			}
		});
		EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				searchGoods(text);
			}
		});
		EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
			@Override
			public void onResult(String text) {
				onOperateNumInput(text);
			}
		});
	}
	//按条码查找当前储位组中的商品
	public void searchGoods(String code) {
		// A goods search needs a selected group and an entered location equal to its locationCode,
		// so goods can only be matched inside the confirmed location.
		if(!checkStorageLocation(true)) {
			return;
		}
		if(TextUtils.isEmpty(code)) {
			EditTextUtil.requestFocusDelayed(et_search);
			return;
		}
		// All spaces are removed before matching, so "69 01 23" is searched as "690123".
		String goodsCode = code.replaceAll(" ", "");
		final List matches = filterGoodsByCode(goodsCode, currentGroup.goodsList);
		if(matches != null && matches.size() > 0) {
			SoundPlayer.getInstance().playAlert(this);
			// One match is selected directly; several open a picker capped at
			// settings.maxMatchGoodsNum, and picking a row selects that goods.
			if(matches.size() == 1) {
				selectGoods((MovePlanGoods) matches.get(0));
				return;
			}
			EditTextUtil.requestFocusDelayed(et_search);
			TypedListDialog listDialog = new TypedListDialog<>(this, Styles.dialogTheme, 71, matches, AppSession.getInstance().settings.maxMatchGoodsNum);
			listDialog.setTitleText("该条码找到多个结果，请选择要" + actionName + "的商品");
			listDialog.setListener(new TypedListDialog.OnItemPickedListener() {
				@Override
				public void onItemPicked(int position) {
					if(position < matches.size()) {
						selectGoods((MovePlanGoods) matches.get(position));
					}
				}
			});
			listDialog.show();
			return;
		}
		// No match: the code stays in the field, selected so the next scan overwrites it, and any
		// earlier goods selection is dropped.
		et_search.setText(goodsCode);
		et_search.selectAll();
		if(currentGoods != null) {
			currentGoods = null;
			refreshList(false);
		} else {
			EditTextUtil.requestFocusDelayed(et_search);
		}
		DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", GoodsBarcodeUtils.buildScanMessage(goodsCode), "我知道了");
		SoundPlayer.getInstance().playDefault(this);
	}
	//输入数量后直接提交
	public void onOperateNumInput(String num) {
		// An empty entry is ignored; otherwise the text is written back and submitted at once, so
		// pressing confirm in the quantity field is the submit action.
		if(TextUtils.isEmpty(num)) {
			return;
		}
		et_operateNum.setText(num);
		et_operateNum.selectAll();
		btn_confirm();
	}
	//扫描储位
	public void onStorageLocationScanned(String code) {
		if(TextUtils.isEmpty(code)) {
			EditTextUtil.requestFocusDelayed(et_storageLocation);
			return;
		}
		String locationCode = code.replaceAll(" ", "");
		if(TextUtils.isEmpty(locationCode)) {
			EditTextUtil.requestFocusDelayed(et_storageLocation);
			return;
		}
		// The text goes into the field before checkStorageLocation runs, because that check reads
		// the field; on a mismatch the text is selected so a rescan replaces it.
		et_storageLocation.setText(locationCode);
		if(!checkStorageLocation(true)) {
			et_storageLocation.selectAll();
			return;
		}
		refreshList(false);
		SoundPlayer.getInstance().playAlert(this);
		DialogUtil.showSuccessMessage("储位扫描成功");
	}
	//切换到下一个储位组
	public final void switchStorageLocation() {
		// Deselects the current group and selects the next one, wrapping to the start: with 3
		// groups and the current at index 2, next is 3, which is not below 3, so index 0 is
		// selected. With no current group, the first group is taken.
		int size = groups.size();
		if(currentGroup != null) {
			for(int i = 0; i < size; i++) {
				MovePlan grp = (MovePlan) groups.get(i);
				if(grp == currentGroup) {
					currentGroup.selected = false;
					int next = i + 1;
					if(next < size) {
						selectGroup((MovePlan) groups.get(next), next);
						break;
					}
					selectGroup((MovePlan) groups.get(0), 0);
				}
			}
		} else if(groups.size() > 0) {
			selectGroup((MovePlan) groups.get(0), 0);
		}
		// The new group's location must be scanned again, and no goods stays selected.
		et_storageLocation.setText("");
		currentGoods = null;
		DialogUtil.showToast(this, "切换完成");
		refreshList(false);
	}
	//校验提交数据, 通过后写入操作数量和储位
	public boolean validateOperate() {
		// Checks run in order: bill, location, goods, quantity text, parse, above 0, unit
		// conversion, at most pendingQty, at most 99999. The first failure shows its message and
		// returns false without touching currentGoods.
		if(planBill == null) {
			DialogUtil.showErrorAndNotify(this, "请先扫描" + actionName + "单号再操作");
			return false;
		}
		if(!checkStorageLocation(true)) {
			return false;
		}
		if(currentGoods == null) {
			DialogUtil.showErrorAndNotify(this, "请先扫描商品");
			EditTextUtil.requestFocusDelayed(et_search);
			return false;
		}
		String numText = et_operateNum.getText().toString();
		if(operateType == 1 && TextUtils.isEmpty(numText)) {
			DialogUtil.showErrorAndNotify(this, "请输入" + actionName + "数量");
			return false;
		}
		float qty;
		// Mode 2 always submits 1, before unit conversion.
		if(operateType == 2) {
			qty = 1.0F;
		} else {
			try {
				qty = Float.parseFloat(numText);
			} catch (NumberFormatException e) {
				DialogUtil.showErrorAndNotify(this, "请输入" + actionName + "数量");
				return false;
			}
		}
		if(qty <= 0.0F) {
			DialogUtil.showErrorAndNotify(this, "数量不能小于或等于0");
			return false;
		}
		if(currentGoods.selectedUnit != null) {
			// Converts to base units: 2 of a unit with ratio 12 gives 24, which is then compared
			// with pendingQty.
			qty *= (float) currentGoods.selectedUnit.ratio;
		}
		if(qty > currentGoods.pendingQty) {
			DialogUtil.showErrorAndNotify(this, "数量不能大于待" + actionName + "数量");
			return false;
		}
		if(qty > 99999.0F) {
			DialogUtil.showErrorAndNotify(this, "数量不能大于99999");
			return false;
		}
		currentGoods.operateQty = qty;
		currentGoods.locationCode = currentGroup.locationCode;
		return true;
	}
	//校验当前储位组, checkInput为true时还要求输入的储位与推荐储位一致
	public boolean checkStorageLocation(boolean checkInput) {
		// When no group is selected yet, the first one is taken if any exists; the check fails
		// only when groups is empty.
		if(currentGroup == null) {
			if(groups.size() > 0) {
				selectGroup((MovePlan) groups.get(0), 0);
			}
			if(currentGroup == null) {
				EditTextUtil.requestFocusDelayed(et_storageLocation);
				DialogUtil.showErrorAndNotify(this, "当前单据无储位可操作");
				return false;
			}
		}
		if(checkInput) {
			String location = et_storageLocation.getText().toString();
			if(TextUtils.isEmpty(location)) {
				EditTextUtil.requestFocusDelayed(et_storageLocation);
				DialogUtil.showErrorAndNotify(this, "请先扫描储位");
				return false;
			}
			// contentEquals needs an exact, case-sensitive match with the recommended location;
			// only spaces were removed from a scanned code.
			if(!currentGroup.locationCode.contentEquals(location)) {
				EditTextUtil.requestFocusDelayed(et_storageLocation);
				DialogUtil.showErrorAndNotify(this, "请扫描当前推荐的储位再操作");
				return false;
			}
		}
		return true;
	}
/**
 * 返回
 */
	@OnClick public void return_click() {
		// Leaving runs in onCancel, which calls finishWithResult; onConfirm does nothing.
		String message = "确认退出" + actionName + "操作吗？";
		DialogUtil.showEditDialog(this, "温馨提示", message, "确认退出", "取消", true,false,new DialogUtil.ConfirmListener() {
			@Override
			public void onCancel() {
				finishWithResult();
			}
			@Override
			public void onConfirm() {

			}
		});
		
	}
	/**
	 * 返回结果
	 */
	public void finishWithResult() {
		// Clears only the static bill for this direction, so the next open of that direction does
		// not reuse it.
		if (isShangjia) {
			upPlanBill = null; //清除
		}else {
			downPlanBill = null; //清除
		}
		// A result is set only when something changed; otherwise the caller gets no result code
		// from this method.
		if (isUpdateBills) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isUpdateBills", isUpdateBills);
			intent.putExtras(bundle );
			MovePlanOperateActivity.this.setResult(1006,intent);
		}
		this.finishWithAnim(8);
	}
	@OnClick public void btn_searchGoods() {	
		String code = this.et_search.getText().toString();
		searchGoods(code);
	}
	@OnClick public void btn_confirm()  {
		submitOperate();
	}
	@OnClick public void btn_operateRecord() {// 操作记录
	}
	/**
	 * 切换储位
	 */
	@OnClick public void btn_switchLocation() {
		// Switching runs in onCancel; onConfirm does nothing.
		DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认切换储位吗？", "确认切换", "取消", new DialogUtil.ConfirmListener() {
			@Override
			public void onCancel() {
				switchStorageLocation();
			}
			
			@Override
			public void onConfirm() {

			}
		});
	}
	@OnClick public void btn_Shangjia() {
		// The null check shows its message and sends nothing.
		if(this.planBill == null) {
			DialogUtil.showSuccessMessage("单据状态失效，请重新加载");
			return;
		}
		// Putaway mode stops here with a message; onCreate also hides this button in that mode.
		if (isShangjia) {
			DialogUtil.showMessage("此功能升级中，尽请期待");
			return;
		}
		
		// Asks the server for the goods list of the same bill code; the reply is parsed with
		// PlanBill.parse and opened as a putaway instance through openBillPage.
		HashMap<String, Object> map=new HashMap<String, Object>();
		if (workArea != null) {
			map.put("workAreaId",workArea.id);
		}
		map.put("movePlanType", (movePlanType == 2 ? 1 : 0));
		map.put("moveType","1");
		map.put("movePlanBillCode", planBill.billCode);
		DialogUtil.showLoadingDialog(this,"加载中...",false);
		RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,"wolfwms/servlet/rfMovePlanGoodsList",map, true, new RequestHelper.ResultCallback(){
			@Override
			public void onSuccess(Object msg){//msg返回后台传回的数据
				LogUtil.logObject(billNo, msg, "计划移位上架单据详情返回数据");
		    	PlanBill bill = PlanBill.parse((JsonObject) msg, menuType, true);
		    	// A reply with no bill or no movePlans shows an error and opens nothing.
		    	if (bill == null || bill.movePlans == null || bill.movePlans.size() == 0) {
		    		DialogUtil.showErrorAndNotify(MovePlanOperateActivity.this, "没有可" + actionName + "的商品");
		    	} else {
		    		openBillPage(bill, movePlanType, true);
		    	}
				DialogUtil.dismissLoadingDialog();
			}
			
			@Override
			public void onFailure(String err){
				DialogUtil.dismissLoadingDialog();
				DialogUtil.showMessage(err);
				SoundPlayer.getInstance().playDefault(MovePlanOperateActivity.this);
			}
		});
	}
	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the exit dialog; super is skipped for this key, so it does not reach
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.return_click();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// forceUpdate chooses between the two layouts before ButterKnife binds the views.
		setContentView(StoragePaths.forceUpdate ? Layouts.layout_force_update : Layouts.layout_normal);
		BaseActivity.setStatusBarColor(this,getResources().getColor(Colors.colorPrimary));
		ButterKnife.bind(this);
		
		// In offline mode the camera buttons are hidden and get no listeners.
		if (!StoragePaths.offlineMode) {
			this.btn_storageLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestCameraForLocation();
				}
			});
			this.btn_scan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestCameraForBatch();
				}
			});
		} else {
			this.btn_storageLocation.setVisibility(View.GONE);
			this.btn_scan.setVisibility(View.GONE);
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		Bundle mBundle = this.getIntent().getExtras();
		if(mBundle != null) {
			this.workArea = (WorkArea) mBundle.getSerializable("workAreaModal");
			this.menuType = mBundle.getInt("menuType");
			this.movePlanType = mBundle.getInt("movePlanType");
			this.isShangjia = mBundle.getBoolean("isShangjia");
		}
		
		// The bill is read from the static field for this direction.
		this.planBill = isShangjia ? upPlanBill : downPlanBill;
		if (isShangjia) {
			btn_Shangjia.setVisibility(View.GONE);
		}
		Handler myHandler = new Handler();
		// setupBillView runs 40 ms later on the main thread instead of inside onCreate.
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setupBillView();
			}
		}, 40);
	}
//打开计划移动页面
	public void openBillPage(PlanBill bill, int movePlanType, boolean isShangjia) {
		// Stores the bill in upPlanBill, which the new instance reads in onCreate when isShangjia
		// is true, then starts this same class with the work area, menu type and direction as
		// extras.
		if(bill == null) {
			return;
		}
		upPlanBill = bill;
		Intent intent = new Intent(this, MovePlanOperateActivity.class);
		Bundle mBundle=new Bundle();
		if(this.workArea != null) {
			mBundle.putSerializable("workAreaModal", this.workArea);
		}
		mBundle.putInt("menuType",this.menuType);
		mBundle.putInt("movePlanType",movePlanType);
		mBundle.putBoolean("isShangjia", isShangjia);
		intent.putExtras(mBundle);
		startActivityWithAnim(intent, 0, 4);
	}

	/**
	 * Matches by looking up the barcode in each goods' units with
	 * GoodsBarcodeUtils.findSpecByBarcode. Each match gets that unit as its selectedUnit, so the
	 * barcode also sets the unit; goods without a matching unit are skipped, and a null list gives
	 * an empty result.
	 */
	public List filterGoodsByCode(String goodsCode, List list) {
		List result = new ArrayList();
		if(list == null) {return result;}
		int size = list.size();
		for(int i = 0; i < size; i++) {
			MovePlanGoods item =(MovePlanGoods) list.get(i);
			
			GoodsUnit unit = GoodsBarcodeUtils.findSpecByBarcode(goodsCode, item.units);
			if(unit == null) {continue;}
			item.selectedUnit = unit;
			result.add(item);
		}
		return result;
	}
	//扫描库位
	public void requestCameraForLocation() {
		// The request codes 100 for location and 121 for goods are the same values
		// onActivityResult handles.
		requestPermission(new String[]{"android.permission.CAMERA"},100);
	}
	public void requestCameraForBatch() {
		requestPermission(new String[]{"android.permission.CAMERA"},121);
	}
}
