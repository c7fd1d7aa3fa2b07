/*
 * Lets a user pick a department, a stocktaking plan and, optionally, either one existing
 * stocktaking bill or one locally stored batch, then opens StocktakingOperateActivity with those
 * choices. onCreate binds the views and runs initPage. initPage checks the session user, and after
 * a short delay onUserReady fills in the user's own department and fetches its plans from the
 * server. Each picker writes into the shared selection fields (office, plans, plan, stocktaking,
 * batch). refreshPlanInfo and resetSelection clear the narrower choices whenever a broader one
 * changes. Results from the pages it opens come back through onActivityResult, which replaces the
 * department, drops the batch or adds a bill.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingBatchModal;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import http.RequestHelper;

import org.litepal.Operator;

import app.AppHolder;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import com.google.gson.JsonArray;

import app.goods.update.PdaGoodsManager;
import app.model.GoodsCategory;
import app.model.StocktakingBill;
import app.model.StocktakingPlan;
import app.model.UserInfo;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.MenuPopup;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StocktakingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	@BindView(ResourceIds.btn_updateAll)
	TextView btn_updateAll;

	@BindView(ResourceIds.tv_customerName)
	TextView tv_customerName;
	@BindView(ResourceIds.tv_stocktakingPlan)
	TextView tv_stocktakingPlan;
	@BindView(ResourceIds.tv_stocktakingNo)
	TextView tv_stocktakingNo;
	@BindView(ResourceIds.tv_stocktakingObject)
	TextView tv_stocktakingObject;
	@BindView(ResourceIds.tv_stocktakingBatch)
	TextView tv_stocktakingBatch;
	@BindView(ResourceIds.tv_stocktakingTime)
	TextView tv_stocktakingTime;
	@BindView(ResourceIds.tv_stocktakingStatus)
	TextView tv_stocktakingStatus;

	@BindView(ResourceIds.ll_alertForbiddenGoods)
	LinearLayout ll_alertForbiddenGoods;
	@BindView(ResourceIds.tb_alertForbiddenGoods)
	ToggleButton tb_alertForbiddenGoods;

	@BindView(ResourceIds.btn_confirm)
	Button btn_confirm;


	/**
	 * Session user, read once in initPage. onUserReady dereferences it without a null check, and
	 * that holds because initPage returns before scheduling onUserReady when the user is null.
	 */
	public UserInfo user = null;
	/**
	 * Selected department. checkSelection requires it before the plan, bill or batch pickers open,
	 * and its code is the filter sent with the plan query.
	 */
	public GoodsCategory office = null;
	/**
	 * Plans last fetched for office, as a raw List of StocktakingPlan. It is set only when the
	 * server returns at least one entry, and resetSelection sets it back to null.
	 */
	public List plans = null;
	public StocktakingPlan plan = null;
	/**
	 * The bill and the batch exclude each other: layout_stocktakingNo refuses to open while batch
	 * is set, and layout_stocktakingBatch refuses while stocktaking is set.
	 */
	public StocktakingBill stocktaking = null;
	public StocktakingBatchModal batch = null;

	/**
	 * Created on the first tap of btn_updateAll and reused afterwards.
	 */
	public MenuPopup popup = null;

	/**
	 * Mirrors the toggle through onCheckedChanged, and btn_confirm passes it on as an intent
	 * extra.
	 */
	public boolean alertForbiddenGoods;

	/**
	 * Runs from onCreate after ButterKnife.bind, so the bound views already exist here.
	 */
	private void initPage() {
		this.user = AppSession.getInstance().userInfo;
		// Without a session user nothing can be loaded. The page shows an error, sounds an alert
		// and closes before any listener or delayed callback is set up.
		if (this.user == null) {
			DialogUtil.showErrorMessage("\u7528\u6237\u4fe1\u606f\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
			SoundPlayer.getInstance().playAlert(this);
			closePage(8);
			return;
		}
		// The listener is attached before setChecked so that, when the server parameter changes
		// the toggle's state, onCheckedChanged copies it into alertForbiddenGoods. CompoundButton
		// notifies only on an actual state change.
		this.tb_alertForbiddenGoods.setOnCheckedChangeListener(this);
		this.tb_alertForbiddenGoods.setChecked(AppSession.getInstance().serverSystemPara.enableStorageBillsAlertForbiddenGoods);
		// A Handler built with no arguments uses the current thread's looper. onUserReady
		// therefore runs on the UI thread after onCreate has returned, not inside it.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				StocktakingActivity.this.onUserReady();
			}
		}, 10L);
	}

	/**
	 * Filters by view id so that only the forbidden-goods toggle updates the flag.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == ResourceIds.tb_alertForbiddenGoods) {
			this.alertForbiddenGoods = isChecked;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_stocktaking);
		setStatusBarColor(this, getResources().getColor(ColorRes.colorPrimary));
		ButterKnife.bind(this);
		initPage();
	}

	/**
	 * The width argument is 180 in offline mode and otherwise a third of the screen width, so a
	 * 1080 px screen gives 360. PdaGoodsManager fills the menu only when the popup is first built.
	 */
	@OnClick(ResourceIds.btn_updateAll)
	public void btn_updateAll() {
		if (this.popup == null) {
			this.popup = new MenuPopup(this, -14, 6, StoragePaths.offlineMode ? 180 : DensityUtil.getScreenWidth(this) / 3);
			PdaGoodsManager.initActiveUpdateGoodsAlert(this, this.popup, null);
		}
		this.popup.showAt(this.btn_updateAll);
	}

	/**
	 * Requires both a department and a plan; the bill and the batch are optional. Each non-null
	 * choice is appended to one log line, so every launch can be traced.
	 */
	@OnClick(ResourceIds.btn_confirm)
	public void btn_confirm() {
		if (!checkSelection(true, true)) {
			return;
		}
		Intent intent = new Intent(this, StocktakingOperateActivity.class);
		String selectionInfo_officeId = "";
		if (this.office != null) {
			selectionInfo_officeId = " officeId: " + this.office.id + " code: " + this.office.code + " name: " + this.office.name;
			intent.putExtra("officeModal", this.office);
		}
		String selectionInfo_planId = "";
		if (this.plan != null) {
			selectionInfo_planId = " planDefId: " + this.plan.planId + " planName: " + this.plan.name;
			intent.putExtra("stocktakingPlanModal", this.plan);
		}
		String selectionInfo_stocktakingId = "";
		if (this.stocktaking != null) {
			selectionInfo_stocktakingId = " stocktakingId: " + this.stocktaking.id;
			intent.putExtra("stocktakingModal", this.stocktaking);
		}
		String selectionInfo_batchId = "";
		if (this.batch != null) {
			selectionInfo_batchId =
					" batchId: " + this.batch.batchId + " batchNo: " + this.batch.batchNo + " batchOfficeId: "
							+ this.batch.officeId + " batchPlanDefId: " + this.batch.planDefId;
		}
		// The batch is handed over through a static field rather than the intent
		StocktakingOperateActivity.batch = this.batch;
		intent.putExtra("alertForbiddenGoods", this.alertForbiddenGoods);
		Logger.info(tag + " btn_confirm " + selectionInfo_officeId + selectionInfo_planId + selectionInfo_stocktakingId
				+ selectionInfo_batchId);
		// Request code 0 is shared with layout_customer, so onActivityResult tells the two callers
		// apart by result code.
		startPageForResult(intent, 0, 4);
	}

	/**
	 * Checks the department before the plan, so with neither chosen only the department prompt
	 * appears. The flags let a caller skip a check: the plan picker passes false for the plan
	 * because the plan is what it chooses.
	 */
	public boolean checkSelection(boolean checkOffice, boolean checkPlan) {
		if ((checkOffice) && (this.office == null)) {
			DialogUtil.showSuccessMessage("\u8bf7\u9009\u62e9\u90e8\u95e8");
			return false;
		}
		if ((checkPlan) && (this.plan == null)) {
			DialogUtil.showSuccessMessage("\u8bf7\u9009\u62e9\u76d8\u70b9\u8ba1\u5212");
			return false;
		}
		return true;
	}

	/**
	 * Clears everything that depends on the department but keeps office itself. onActivityResult
	 * calls it after a new department is chosen and before that department's plans are reloaded.
	 */
	public void resetSelection() {
		this.tv_stocktakingPlan.setText("");
		this.tv_stocktakingObject.setText("");
		this.tv_stocktakingNo.setText("");
		this.tv_stocktakingBatch.setText("");
		this.tv_stocktakingTime.setText("");
		this.tv_stocktakingStatus.setText("");
		// A null plans list makes layout_stocktakingPlan refuse to open until loadStocktakingPlans
		// succeeds again.
		this.plans = null;
		this.plan = null;
		this.stocktaking = null;
		this.batch = null;
		this.btn_confirm.setText("\u5f00\u59cb\u76d8\u70b9");
	}

	/**
	 * Does nothing without a department. Otherwise it asks the server for plans with status 1
	 * dated from 180 days back, filtered by the department code, behind a loading dialog that
	 * cannot be cancelled.
	 */
	public void loadStocktakingPlans() {
		if (this.office == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("status", "1");
		params.put("date", DateUtil.formatDateAfterDays(new Date(), -180));
		params.put("code", this.office.code);
		DialogUtil.showLoadingDialog(this, "\u83b7\u53d6\u76d8\u70b9\u8ba1\u5212...", false);
		RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/queryStocktakingPlan", params, new RequestHelper.ResultCallback() {

			public void onSuccess(Object object) {
				DialogUtil.dismissLoadingDialog();
				LogUtil.logObject(StocktakingActivity.this.tag, object, "\u76d8\u70b9\u8ba1\u5212\u6570\u636e");
				List list = StocktakingPlan.listFromArray((JsonArray) object);
				// An empty or unparsable reply leaves plans and plan as they were, so after a
				// department change both stay null.
				if ((list == null) || (list.size() <= 0)) {
					return;
				}
				StocktakingActivity.this.plans = list;
				// Preselect the last plan whose status is 1
				for (int i = list.size() - 1; i >= 0; i--) {
					StocktakingPlan op = (StocktakingPlan) list.get(i);
					if ((op != null) && (op.status == 1)) {
						StocktakingActivity.this.plan = op;
						break;
					}
				}
				StocktakingActivity.this.refreshPlanInfo();
			}

			public void onFailure(String error) {
				DialogUtil.showMessage(error);
				SoundPlayer.getInstance().playAlert(StocktakingActivity.this);
			}
		});
	}

	/**
	 * Opens the department search and passes the current department id as selectedId. The 1000
	 * branch of onActivityResult reads a GoodsCategory from the "data" extra and makes it the new
	 * department.
	 */
	@OnClick(ResourceIds.layout_customer)
	public void layout_customer() {
		Intent intent = new Intent(this, ShopSearchActivity.class);
		intent.putExtra("shopSearchType", 0);
		intent.putExtra("customDataType", "main");
		intent.putExtra("isSearchAll", true);
		intent.putExtra("isFilterWMS", true);
		if (this.office != null) {
			intent.putExtra("selectedId", this.office.id);
		}
		startPageForResult(intent, 0, 4);
	}

	@OnClick(ResourceIds.layout_stocktakingPlan)
	public void layout_stocktakingPlan() {
		if (!checkSelection(true, false)) {
			return;
		}
		if ((this.plans == null) || (this.plans.size() <= 0)) {
			DialogUtil.showSuccessMessage("\u8bf7\u5148\u521b\u5efa\u76d8\u70b9\u8ba1\u5212");
			SoundPlayer.getInstance().playAlert(this);
			return;
		}
		// Names are added in the same order as plans, so a picker position indexes plans directly.
		List data = new ArrayList();
		for (int i = 0, s = this.plans.size(); i < s; i++) {
			StocktakingPlan o = (StocktakingPlan) this.plans.get(i);
			data.add(o.name);
		}
		ListPickerDialog listPickerDialog = new ListPickerDialog(this, StyleRes.dialogStyle, data);
		listPickerDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {

			public void onItemSelected(int position) {
				// Selecting a plan goes through refreshPlanInfo, which drops any bill or batch
				// chosen for the previous plan.
				if (position < StocktakingActivity.this.plans.size()) {
					StocktakingActivity.this.plan = ((StocktakingPlan) StocktakingActivity.this.plans.get(position));
					StocktakingActivity.this.refreshPlanInfo();
				}
			}
		});
		listPickerDialog.setFooterText("\u9009\u62e9\u76d8\u70b9\u8ba1\u5212");
		listPickerDialog.show();
	}

	@OnClick(ResourceIds.layout_stocktakingNo)
	public void layout_stocktakingNo() {
		if (!checkSelection(true, true)) {
			return;
		}
		// A batch and a bill cannot both be chosen, so the user must first clear the batch through
		// the first entry of its picker.
		if (this.batch != null) {
			DialogUtil.showSuccessMessage("\u76d8\u70b9\u5355\u53f7\u548c\u6279\u6b21\u4e0d\u80fd\u540c\u65f6\u9009\u62e9");
			return;
		}
		if ((this.plan.stocktakingIds == null) || (this.plan.stocktakingIds.size() <= 0)) {
			DialogUtil.showSuccessMessage("\u8be5\u76d8\u70b9\u8ba1\u5212\u8fd8\u6ca1\u6709\u76d8\u70b9\u5355\u53f7");
			return;
		}
		// The first entry is the clearing option, so bill i sits at picker position i + 1.
		List data = new ArrayList();
		data.add("\u4e0d\u9009\u62e9\u5355\u53f7");
		for (int i = 0, s = this.plan.stocktakingIds.size(); i < s; i++) {
			StocktakingBill o = (StocktakingBill) this.plan.stocktakingIds.get(i);
			data.add(o.id);
		}
		ListPickerDialog listPickerDialog = new ListPickerDialog(this, StyleRes.dialogStyle, data);
		listPickerDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {

			public void onItemSelected(int position) {
				// Position 0 is the "no selection" entry
				if (position == 0) {
					StocktakingActivity.this.tv_stocktakingNo.setText("");
					StocktakingActivity.this.stocktaking = null;
					StocktakingActivity.this.btn_confirm.setText("\u5f00\u59cb\u76d8\u70b9");
				} else {
					// Undoes the shift, so picker position 2 maps to stocktakingIds[1].
					position = position - 1;
					if (position < StocktakingActivity.this.plan.stocktakingIds.size()) {
						StocktakingActivity.this.stocktaking = ((StocktakingBill) StocktakingActivity.this.plan
								.stocktakingIds.get(position));
						StocktakingActivity.this.tv_stocktakingNo.setText(StocktakingActivity.this.stocktaking.id);
						// The confirm label changes while a bill is chosen, and the first entry
						// restores it. btn_confirm still launches StocktakingOperateActivity, with
						// the bill added to the intent.
						StocktakingActivity.this.btn_confirm.setText("\u67e5\u770b\u76d8\u70b9\u5355");
					}
				}
			}
		});
		listPickerDialog.setFooterText("\u8bf7\u9009\u62e9\u76d8\u70b9\u5355\u53f7");
		listPickerDialog.show();
	}

	@OnClick(ResourceIds.layout_stocktakingBatch)
	public void layout_stocktakingBatch() {
		if (!checkSelection(true, true)) {
			return;
		}
		if (this.stocktaking != null) {
			DialogUtil.showSuccessMessage("\u76d8\u70b9\u5355\u53f7\u548c\u6279\u6b21\u4e0d\u80fd\u540c\u65f6\u9009\u62e9");
			return;
		}
		// Declared final so that the listener below can map picker positions back to these rows.
		final List batches = new ArrayList();
		String officeId = (this.office != null) ? this.office.id : "";
		String planDefId = (this.plan != null) ? this.plan.planId : "";
		// Reads the local LitePal rows for this department and plan whose batchId is non-empty,
		// highest id first. checkSelection has already required office and plan, so the
		// empty-string fallbacks are not reached here.
		List list = Operator.where(new String[] { "officeId = ? and planDefId = ? and batchId != ?", officeId, planDefId, "" })
				.order("id desc").find(StocktakingBatchModal.class);
		if ((list != null) && (list.size() > 0)) {
			batches.addAll(list);
		}
		if (batches.size() <= 0) {
			DialogUtil.showSuccessMessage("\u8be5\u76d8\u70b9\u8ba1\u5212\u8fd8\u6ca1\u6709\u76d8\u70b9\u6279\u6b21");
			return;
		}
		List data = new ArrayList();
		data.add("\u4e0d\u9009\u62e9\u6279\u6b21");
		for (int i = 0, s = batches.size(); i < s; i++) {
			StocktakingBatchModal o = (StocktakingBatchModal) batches.get(i);
			// Entries are listed by batchId, and picker positions are again shifted by one for the
			// clearing entry.
			data.add(o.batchId);
		}
		ListPickerDialog listPickerDialog = new ListPickerDialog(this, StyleRes.dialogStyle, data);
		listPickerDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {

			public void onItemSelected(int position) {
				// Position 0 is the "no selection" entry
				if (position == 0) {
					StocktakingActivity.this.tv_stocktakingBatch.setText("");
					StocktakingActivity.this.batch = null;
				} else {
					position = position - 1;
					if (position < batches.size()) {
						StocktakingActivity.this.batch = ((StocktakingBatchModal) batches.get(position));
						// A batch without a batch number gets one from generateBatchNo and is
						// saved at once, so the number stays with that row on later visits.
						if (TextUtils.isEmpty(StocktakingActivity.this.batch.batchNo)) {
							StocktakingActivity.this.batch.batchNo = StocktakingActivity.generateBatchNo();
							StocktakingActivity.this.batch.save();
						}
						StocktakingActivity.this.tv_stocktakingBatch.setText(StocktakingActivity.this.batch.batchId);
						StocktakingActivity.this.btn_confirm.setText("\u5f00\u59cb\u76d8\u70b9");
					}
				}
			}
		});
		listPickerDialog.setFooterText("\u8bf7\u9009\u62e9\u76d8\u70b9\u6279\u6b21");
		listPickerDialog.show();
	}

	/**
	 * Called once, from the delayed runnable in initPage. If the user has no department, no plans
	 * load until one is picked through layout_customer. The local goods update time is loaded
	 * either way.
	 */
	public void onUserReady() {
		if (this.user.hasOffice()) {
			this.office = this.user.office;
			this.tv_customerName.setText(this.office.name);
			loadStocktakingPlans();
		}
		PdaGoodsManager.loadLocalUpdateTime(this);
	}

	/**
	 * Shows the chosen plan's details and clears the bill, the batch and the confirm label, since
	 * those belonged to the plan shown before. A null plan leaves the screen untouched.
	 */
	public void refreshPlanInfo() {
		if (this.plan != null) {
			this.tv_stocktakingPlan.setText(this.plan.name);
			this.tv_stocktakingObject.setText(this.plan.objectLabel);
			this.tv_stocktakingTime.setText(this.plan.date);
			this.tv_stocktakingStatus.setText(this.plan.statusText);
			this.tv_stocktakingNo.setText("");
			this.stocktaking = null;
			this.tv_stocktakingBatch.setText("");
			this.batch = null;
			this.btn_confirm.setText("\u5f00\u59cb\u76d8\u70b9");
		}
	}

	/**
	 * Both pages started here use request code 0, so the branch depends only on resultCode, and
	 * any other result code is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		// Under result code 1002 the extras may carry a batch, a delete flag and a bill, and each
		// one is applied independently.
		if (resultCode == 1002) {
			bundle = data.getExtras();
			StocktakingBatchModal batch = (StocktakingBatchModal) bundle.getSerializable("stocktakingBatchModal");
			// The returned batch clears the selection only when its batchId matches the selected
			// batch's.
			if ((batch != null) && (this.batch != null) && (this.batch.batchId.contentEquals(batch.batchId))) {
				this.tv_stocktakingBatch.setText("");
				this.batch = null;
			}
			// The delete flag clears the selected batch whichever batch was returned.
			if (bundle.getBoolean("isDeleteStocktakingBatch")) {
				this.tv_stocktakingBatch.setText("");
				this.batch = null;
			}
			StocktakingBill st = (StocktakingBill) bundle.getSerializable("stocktakingModal");
			// Inserted at index 0 so the new bill appears first in the bill picker, which lists
			// stocktakingIds in order.
			if ((st != null) && (this.plan != null) && (this.plan.stocktakingIds != null)) {
				this.plan.stocktakingIds.add(0, st);
			}
		} else if (resultCode == 1000) {
			// A new department invalidates the plan and everything below it, so the selection is
			// reset before the plans are fetched again.
			bundle = data.getExtras();
			GoodsCategory category = (GoodsCategory) bundle.getSerializable("data");
			if (category != null) {
				this.office = category;
				this.tv_customerName.setText(this.office.name);
				resetSelection();
				loadStocktakingPlans();
			}
		}
	}

	/**
	 * Key code 4 is KeyEvent.KEYCODE_BACK. It goes to the same exit prompt as the on-screen return
	 * control and never reaches the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			return_click();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(ResourceIds.rl_return)
	public void return_click() {
		// The page closes only from the dialog's onCancel callback; onConfirm leaves it open.
		DialogUtil.showTwoButtonDialog(this, "\u6e29\u99a8\u63d0\u793a", "\u786e\u8ba4\u9000\u51fa\u76d8\u70b9\u64cd\u4f5c\u5417\uff1f", "\u9000\u51fa\u76d8\u70b9", "\u53d6\u6d88",
				new DialogUtil.ConfirmListener() {

					public void onConfirm() {
					}

					public void onCancel() {
						StocktakingActivity.this.closePage(8);
					}
				});
	}

	// Batch number: user code, timestamp and device id
	public static String generateBatchNo() {
		// Returns an empty string when there is no session user. Otherwise the format is
		// userCode-yyMMddHHmmss-deviceId, with a 12-digit timestamp between the two hyphens.
		String tag = "";
		UserInfo user = AppSession.getInstance().userInfo;
		if (user != null) {
			tag = user.userCode + "-" + DateUtil.formatDate(new Date(), "yyMMddHHmmss") + "-"
					+ DeviceInfo.getDeviceId(AppHolder.getInstance().context);
		}
		return tag;
	}

}
