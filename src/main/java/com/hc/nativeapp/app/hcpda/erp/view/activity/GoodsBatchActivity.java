/*
 * Lets the user split the received quantity of one goods item, read from the static receiveGoods,
 * into production batches, each with a count, a batch number, a production date and a valid date.
 * After a short delay, setupBatchList binds the adapter, and loadBatches reads the item's batch
 * list, computes addedNum and remainNum through recalcCounts, and opens the add dialog if any
 * quantity is left. showBatchDialog adds or edits one batch and keeps the two counters in step.
 * checkAndReturn is reached from the confirm button, the return button and the back key, and
 * decides whether to close at once or warn first. The counters are shared by all these paths and
 * must be recalculated whenever batchList changes.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.entity.GoodsBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.SoundPlayer;

import adapter.BatchListAdapter;

import base.BaseActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * [用途] 设置当前收货商品的生产批号
 */

public class GoodsBatchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Must be set by the caller before this screen starts; setupBatchList closes the screen when
	 * it is null, and every later method reads it without a null check.
	 */
	public static ReceiveGoodsModal receiveGoods;

	@BindView(ResourceIds.tv_navTitle)
	TextView tv_navTitle;
	@BindView(ResourceIds.tv_alertText)
	TextView tv_alertText;
	@BindView(ResourceIds.layout_add)
	LinearLayout layout_add;
	@BindView(ResourceIds.listView)
	ListView listView;
	public BatchListAdapter adapter;
	/**
	 * Replaced in loadBatches by the item's own list; items are cast to GoodsBatchModal when read.
	 */
	public List batchList = new ArrayList();
	/**
	 * remainNum is getTotalNum() minus addedNum and goes negative when the batches exceed the
	 * total; addedNum is the sum of the batch numbers.
	 */
	public int remainNum = 0;
	public int addedNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_goods_batch);
		setStatusBarColor(this, getResources().getColor(ColorRes.nav_bar_bg));
		ButterKnife.bind(this);

		// 延迟初始化
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setupBatchList();
			}
		}, 40);
	}

	private void setupBatchList() {
		if (receiveGoods == null) {
			DialogUtil.showErrorMessage("请先选择商品");
			SoundPlayer.getInstance().playDefault(this);
			closeActivity(8);
			return;
		}

		if (receiveGoods.needGoodsBatch) {
			tv_alertText.setVisibility(View.VISIBLE);
		} else {
			tv_alertText.setVisibility(View.GONE);
		}

		adapter = new BatchListAdapter(this);
		// When the adapter reports a change, only the counters are recalculated; the list itself
		// is not refreshed here.
		adapter.changeListener = new BatchListAdapter.OnBatchChangeListener() {
			@Override
			public void onBatchChanged() {
				recalcCounts();
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		loadBatches();
	}

	private void loadBatches() {
		// The counters are computed before the list is shown, so the auto-open check below sees
		// current values.
		batchList = receiveGoods.getGoodsBatchList();
		recalcCounts();
		refreshAdapter();

		// Opens the add dialog only when at least one unit still has no batch; at zero, or when
		// over-allocated, loading stops here.
		if (remainNum < 1) {
			return;
		}
		// 加载完自动打开添加弹窗
		showBatchDialog(null);
	}

	private void refreshAdapter() {
		adapter.setData(batchList);
	}

	@OnClick(ResourceIds.btn_confirm)
	public void btn_confirm() {
		checkAndReturn();
	}

	public void checkAndReturn() {
		// Over-allocation is checked first: with a total of 12 and batches of 8 and 6, remainNum
		// is -2 and the dialog reports 2 extra; only onConfirm sets the result and closes.
		if (remainNum < 0) {
			DialogUtil.showTwoButtonDialog(this, "温馨提示", "设置生产批号的商品数量超过本次的收货数量" + (-remainNum) + "个，"
					+ "请删除超出部分的生产批号数量", "我知道了", "继续返回", new DialogUtil.ConfirmListener() {
						@Override
						public void onConfirm() {
							GoodsBatchActivity.this.setResult(1005);
							GoodsBatchActivity.this.closeActivity(8);
						}

						@Override
						public void onCancel() {
						}
					});
			return;
		}

		// Closes without asking when nothing was added for goods that do not need a batch, or when
		// every unit has a batch; for example, a total of 12 with addedNum 12 closes directly.
		if ((!receiveGoods.needGoodsBatch && addedNum == 0) || addedNum >= getTotalNum()) {
			GoodsBatchActivity.this.setResult(1005);
			GoodsBatchActivity.this.closeActivity(8);
			return;
		}

		// Otherwise the user is warned of the gap, for example a total of 12 with addedNum 9 gives
		// 3; onConfirm closes anyway and onCancel reopens the add dialog.
		DialogUtil.showTwoButtonDialog(this, "温馨提示", "还有" + (getTotalNum() - addedNum) + "个商品未添加生产批号，"
				+ "请添加完成后再返回", "继续添加", "稍后添加", new DialogUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
						GoodsBatchActivity.this.setResult(1005);
						GoodsBatchActivity.this.closeActivity(8);
					}

					@Override
					public void onCancel() {
						showBatchDialog(null);
					}
				});
	}

	public final int getTotalNum() {
		// The normal and gift quantities together form the total that the batches must cover.
		return receiveGoods.operateNum + receiveGoods.giftOperateNum;
	}

	@OnClick(ResourceIds.layout_add)
	public void layout_add() {
		// Adding is blocked while the batches already exceed the total.
		if (remainNum < 0) {
			DialogUtil.showConfirmDialog(this, "温馨提示", "设置生产批号的商品数量超过本次的收货数量" + (-remainNum) + "个，"
					+ "请删除超出部分的生产批号数量后再操作", "我知道了");
			return;
		}
		showBatchDialog(null);
	}

	/**
	 * Passing null opens an add dialog; passing a batch opens an edit dialog that writes back into
	 * that same object on confirm.
	 */
	public void showBatchDialog(final GoodsBatchModal model) {
		final Dialog dialog;
		View dialogView = View.inflate(this, LayoutRes.dialog_goods_batch, null);
		TextView tv_title = dialogView.findViewById(ResourceIds.tv_dialogTitle), tv_productionDate = dialogView
				.findViewById(ResourceIds.tv_productionDate), tv_validDate = dialogView
				.findViewById(ResourceIds.tv_validDate), tv_remainNum = dialogView
				.findViewById(ResourceIds.tv_remainNum);
		final ClearEditText et_number = dialogView
				.findViewById(ResourceIds.et_number), et_productionBatch = dialogView
				.findViewById(ResourceIds.et_productionBatch);
		final TextView tvProductionDate = dialogView.findViewById(ResourceIds.tv_productionDateTitle);
		TextView cancelView = dialogView
				.findViewById(ResourceIds.tv_cancel), confirmView = dialogView
				.findViewById(ResourceIds.tv_confirm);
		dialog = new Dialog(this, StyleRes.dialog_style);
		dialog.setContentView(dialogView);
		// Not cancelable, so the dialog closes only through the cancel or confirm buttons.
		dialog.setCancelable(false);
		LinearLayout layout_productionDate = dialogView
				.findViewById(ResourceIds.layout_productionDate), layout_validDate = dialogView
				.findViewById(ResourceIds.layout_validDate);
		if (!receiveGoods.needGoodsBatch) {
			tvProductionDate.setText("生产日期：");
		}
		// Both calendars start at the current time and are seeded from the batch when editing; a
		// date that fails to parse leaves the current time in place.
		final Calendar calendar_production = Calendar.getInstance();
		final Calendar calendar_valid = Calendar.getInstance();

		if (model != null) {
			tv_title.setText("修改生产批号");
			et_number.setText(model.number + "");
			et_number.setSelection(et_number.getText().length());
			et_productionBatch.setText(model.productionBatchNo);
			tv_productionDate.setText(model.startDate);
			tv_validDate.setText(model.endDate);

			Date startDate = DateUtil.parseDate(model.startDate, "yyyy-MM-dd");
			Date endDate = DateUtil.parseDate(model.endDate, "yyyy-MM-dd");
			if (startDate != null) {
				calendar_production.setTime(startDate);
			}
			if (endDate != null) {
				calendar_valid.setTime(endDate);
			}
		} else {
			tv_title.setText("添加生产批号");
		}
		// Shows remainNum as it was when the dialog opened; the value does not change while the
		// user types.
		tv_remainNum.setText(remainNum + "");
		layout_productionDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerBuilder(GoodsBatchActivity.this, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						if (date != null) {
							// A production date later than the valid date is rejected, but only
							// once a valid date has been entered.
							if (!TextUtils.isEmpty(tv_validDate.getText().toString())
									&& date.getTime() > calendar_valid.getTime().getTime()) {
								DialogUtil.showMessage("生产日期不能大于有效日期");
								return;
							}
							tv_productionDate.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
							calendar_production.setTime(date);
							// When the goods have a positive validity period, the valid date is
							// filled in from the chosen production date through
							// getValidDateExpireDate.
							int days = receiveGoods.validDate;
							if (days > 0) {
								Date validDate = receiveGoods.getValidDateExpireDate(date, days, receiveGoods.validDateUnit);
								if (validDate != null) {
									calendar_valid.setTime(validDate);
									tv_validDate.setText(DateUtil.formatDate(validDate, "yyyy-MM-dd"));
								}
							}
						}
					}
				}).setOutSideCancelable(true).setTitleText("请设置生产日期").setDate(calendar_production).setContentTextSize(15).build().show();
			}
		});
		layout_validDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The valid date needs a production date to compare against.
				if (TextUtils.isEmpty(tv_productionDate.getText().toString())) {
					DialogUtil.showSuccessMessage("请先设置生产日期");
					return;
				}
				new TimePickerBuilder(GoodsBatchActivity.this, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						if (date != null) {
							if (date.getTime() < calendar_production.getTime().getTime()) {
								DialogUtil.showMessage("有效日期不能小于生产日期");
								return;
							}
							int days = receiveGoods.validDate;
							// Dates past the computed expiry are clamped: if the item's period
							// gives an expiry on some day and the user picks a later one, that
							// expiry date is used instead.
							if (days > 0) {
								Date validDate = receiveGoods.getValidDateExpireDate(calendar_production
										.getTime(), days, receiveGoods.validDateUnit);
								if (validDate != null && date.getTime() > validDate.getTime()) {
									DialogUtil.showMessage("设置的日期不能大于该商品的有效期，已自动调整为系统" +
											"设置的有效期");
									date = validDate;
								}
							}
							tv_validDate.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
							calendar_valid.setTime(date);
						}
					}
				}).setOutSideCancelable(true).setTitleText("请设置有效日期").setDate(calendar_valid).setContentTextSize(15).build().show();
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = et_number.getText().toString();
				if (TextUtils.isEmpty(number)) {
					DialogUtil.showMessage("数量不能为空");
					return;
				}
				String productionBatch = et_productionBatch.getText().toString();
				String productionDate = tv_productionDate.getText().toString();
				// Goods that need a batch require a production date; other goods need at least one
				// of a batch number or a production date.
				if (receiveGoods.needGoodsBatch) {
					if (TextUtils.isEmpty(productionDate)) {
						DialogUtil.showMessage("生产日期不能为空");
						return;
					}
				} else {
					if (TextUtils.isEmpty(productionDate) && TextUtils.isEmpty(productionBatch)) {
						DialogUtil.showSuccessMessage("生产批号和生产日期必须填一个");
						return;
					}
				}

				String validDate = tv_validDate.getText().toString();
				int num = Integer.parseInt(number);
				if (num < 1) {
					DialogUtil.showSuccessMessage("数量不能小于1");
					return;
				}

				// When editing, the batch's old number is taken out first so it is not counted
				// twice; for example, a total of 12 and addedNum 9 with the edited batch at 4
				// gives curAddNum 5, so 7 is accepted and 8 (sum 13) is rejected.
				int curAddNum = model != null ? addedNum - model.number : addedNum;
				if(curAddNum + num > getTotalNum()){
					DialogUtil.showMessage("商品设置的生产批号数量总和不能超出添加数量");
					return;
				}
				// The counters are updated here directly rather than through recalcCounts; with
				// the example above, entering 7 gives addedNum 12 and remainNum 0.
				addedNum = curAddNum + num;
				remainNum = getTotalNum() - addedNum;

				if (model != null) {
					model.number = num;
					model.productionBatchNo = productionBatch;
					model.startDate = productionDate;
					model.endDate = validDate;
				} else {
					GoodsBatchModal goodsModel = new GoodsBatchModal();
					goodsModel.number = num;
					goodsModel.productionBatchNo = productionBatch;
					goodsModel.startDate = productionDate;
					goodsModel.endDate = validDate;
					goodsModel.distributionId = receiveGoods.distributionId;
					goodsModel.barCode = receiveGoods.barCode;
					batchList.add(goodsModel);
				}

				// setData is called again after both an edit and an add, so the list shows the
				// changed item.
				refreshAdapter();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	//关闭当前Activity
	@OnClick(ResourceIds.btn_return)
	public void return_click() {
		checkAndReturn();
	}

	//商品列表item点击监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only positions inside the adapter's item range open the edit dialog.
		if (position < listView.getAdapter().getCount()) {
			GoodsBatchModal model = (GoodsBatchModal) listView.getAdapter().getItem(position);
			showBatchDialog(model);
		}
	}

	//点击手机回退键触发的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through checkAndReturn and super.onKeyDown is skipped, so the activity
		// leaves only through the paths in checkAndReturn.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return_click();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void recalcCounts() {
		// Rebuilt from zero on each call, so the result depends only on the current batchList.
		addedNum = 0;
		for (int i = 0, len = batchList.size(); i < len; i++) {
			GoodsBatchModal model = (GoodsBatchModal) batchList.get(i);
			addedNum += model.number;
		}
		remainNum = getTotalNum() - addedNum;
	}
}
