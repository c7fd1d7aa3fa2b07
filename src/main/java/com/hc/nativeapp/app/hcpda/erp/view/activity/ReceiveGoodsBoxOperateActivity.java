/*
 * Screen for checking the goods in one box of a receiving bill. initData runs shortly after
 * onCreate and takes the bill and box from static fields of the two earlier screens;
 * refreshGoodsList then splits the box's goods into allGoods and the already counted operatedGoods
 * that the adapter shows. Barcodes from the search field, the camera scanner or fuzzy lookup pass
 * through onBarcodeInput to handleBarcode. findGoods then either sets an item's count directly in
 * scan mode or opens showQuantityDialog in manual mode, and unknown goods are added as extra
 * lines. recalcTotals keeps curBox.totalOperateNum and the totals text in step, and finishOperate
 * reports result 1007 when anything changed.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsBoxModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.menu.AppSettings;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGoodsBoxOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Value 1 enables editing: search input, delete-all and the operate buttons. Any other value
	 * hides them, and 0 also switches the navigation colour.
	 */
	public int operateType;
	/**
	 * Bill kind. Values 1, 2 and 3 choose the title; anything else gets the generic receipt title.
	 */
	public int receiveGoodsType;
	/**
	 * Every goods line of the current box. refreshGoodsList replaces it, and extra goods scanned
	 * in are added to it.
	 */
	public List<ReceiveGoodsModal> allGoods = new ArrayList<>();
	/**
	 * The items of allGoods that have a count, in display order. This is the list the adapter
	 * shows and recalcTotals sums.
	 */
	public List operatedGoods = new ArrayList<>();
	public String titleText = "";
	public ReceiveGoodsOperateAdapter adapter;
	/**
	 * Set by the match-mode toggle. When true, input goes through the GoodsBarcodeUtils lookup
	 * before handleBarcode.
	 */
	public boolean isOpenMatch = false;
	
	@BindView(ResourceIds.ll_navi)
	RelativeLayout ll_navi;
	@BindView(ResourceIds.tv_navTitle)
	TextView tv_navTitle;
	@BindView(ResourceIds.segmentControlView)
	SegmentControlView segmentControlView;
	@BindView(ResourceIds.btn_deleteAll)
	Button btn_deleteAll;
	@BindView(ResourceIds.btn_next)
	Button btn_next;
	@BindView(ResourceIds.btn_submit)
	Button btn_submit;
	@BindView(ResourceIds.layout_totalNum)
	LinearLayout layout_totalNum;
	@BindView(ResourceIds.listView)
	ListView listView;
	@BindView(ResourceIds.et_search)
	ClearEditText et_search;
	@BindView(ResourceIds.btn_scan)
	ImageView btn_scan;
	@BindView(ResourceIds.tb_matchMode)
	ToggleButton tb_matchMode;
	@BindView(ResourceIds.tv_matchMode)
	TextView tv_matchMode;
	@BindView(ResourceIds.layout_goodsBarCode)
	LinearLayout layout_goodsBarCode;
	@BindView(ResourceIds.tv_totalGoodsNum)
	TextView tv_totalGoodsNum;
	@BindView(ResourceIds.tv_totalOperateNum)
	TextView tv_totalOperateNum;
	@BindView(ResourceIds.layout_operateButton)
	LinearLayout layout_operateButton;
	@BindView(ResourceIds.tv_boxNo)
	TextView tv_boxNo;
	
	public ReceiveGoodsBillsDetailModal billsDetail = null;
	public ReceiveGoodsBillsBoxModal curBox = null;
	/**
	 * Set by any recount or box status change. It decides whether finishOperate sets the result.
	 */
	public boolean dataChanged = false;
	/**
	 * Read from the intent. When true a count may exceed the bill quantity with a warning;
	 * otherwise the over-count is held back.
	 */
	public boolean isAllowOverRg = false;
	public AppSettings setting = AppSession.getInstance().settings;
	/**
	 * When true, each scan sets the count itself; when false, a quantity dialog opens. It is
	 * stored per pageTag in MMKV.
	 */
	public boolean isScanMode = true;
	
	@Override
	public void onPermissionsGranted() {
		ScanActivity.startForResult(this, 100);
	}

	/**
	 * Searches operatedGoods first, then allGoods, and findGoods already applies the count or
	 * opens the dialog. When nothing matches, the goods database, or the fuzzy result when
	 * isMatch, supplies a new extra line for the current box.
	 */
	public void handleBarcode(String str, PdaGoodsModal pdaGoodsModal, ReceiveGoodsModal receiveGoodsModal, boolean isMatch) {
		ReceiveGoodsModal receiveGoodsModal2 = findGoods(str, operatedGoods, false);
		if (receiveGoodsModal2 != null) {
			if (StoragePaths.goodsScanSort) {
				// With goodsScanSort the item is removed here and reinserted at index 0 below, so
				// the latest scan is listed first.
				operatedGoods.remove(receiveGoodsModal2);
			}
		} else {
			// saveMode true makes a manual-mode dialog add the item to operatedGoods on confirm,
			// since the item is not in that list yet.
			receiveGoodsModal2 = findGoods(str, allGoods, true);
			if (receiveGoodsModal2 != null) {
				if (!isScanMode) {
					return;
				}
				// With goodsScanSort the item is instead inserted at index 0 further down.
				if (!StoragePaths.goodsScanSort) {
					operatedGoods.add(receiveGoodsModal2);
				}
			}
		}
		if (receiveGoodsModal2 == null) {
			// With fuzzy match the looked-up goods are used as they are. Otherwise the barcode is
			// resolved from the local goods database.
			PdaGoodsModal pdaGoods = isMatch ? pdaGoodsModal : GoodsDatabase.findGoods(str);
			if (pdaGoods == null) {
				DialogUtil.showConfirmDialog(this, "商品库中没有找到该商品，请先更新商品或在后台录入",
						GoodsBarcodeUtils.buildScanMessage(str), "我知道了");
				SoundPlayer.getInstance().playDefault(this);
				return;
			}
			ReceiveGoodsModal receiveGoodsModal3 = new ReceiveGoodsModal();
			receiveGoodsModal3.initWithPdaGoodsModal(pdaGoods);
			// The new line takes the current box's ids. It is flagged as extra, which skips the
			// checks against the bill quantity in the dialog and in findGoods.
			receiveGoodsModal3.distributionId = this.curBox.distributionId;
			receiveGoodsModal3.boxId = this.curBox.boxId;
			receiveGoodsModal3.updateTimestamp = DateUtil.currentMillis();
			receiveGoodsModal3.isExtraGoods = true;
			if (!isScanMode) {
				// The dialog adds the item to both lists on confirm, because addToOperated and showTips are
				// both true.
				showQuantityDialog(receiveGoodsModal3, receiveGoodsModal3.operateNum, true, true);
				return;
			}
			// In scan mode the first scan of a new item counts as one.
			receiveGoodsModal3.operateNum = 1;
			if (StoragePaths.goodsScanSort) {
				operatedGoods.add(0,receiveGoodsModal3);
				allGoods.add(0,receiveGoodsModal3);
			} else {
				operatedGoods.add(receiveGoodsModal3);
				allGoods.add(receiveGoodsModal3);
			}
			DialogUtil.showConfirmDialog(this, "温馨提示", "该箱中未包含该商品，单据中将新增该商品", "我知道了");
			receiveGoodsModal2 = receiveGoodsModal3;
		} else if (StoragePaths.goodsScanSort) {
			operatedGoods.add(0,receiveGoodsModal2);
		}
		// refreshList recounts the totals and redraws the list after the item's state has been
		// updated against the displayed list.
		receiveGoodsModal2.updateUnfoldStatus(operatedGoods);
		refreshList();
	}

	@OnClick
	public void btn_deleteAll() {
		DialogUtil.showOkCancelDialog(this, "温馨提示", "确定要清空所有已选择的商品吗？", new DialogUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
				for (int i = 0; i< operatedGoods.size(); i++) {
					((ReceiveGoodsModal)operatedGoods.get(i)).operateNum = 0;
				}
				operatedGoods.clear();
				refreshList();
			}
		});
	}

	@OnClick
	public void btn_next() {
		markBoxVerified();
		// The current box was just set to status 3, so this search never picks it again.
		for (int i = 0; i < billsDetail.boxList.size(); i++) {
			ReceiveGoodsBillsBoxModal tmpBox = billsDetail.boxList.get(i);
			if (tmpBox.status != 3) {
				curBox = tmpBox;
				DialogUtil.showMessage("正在验收箱号" + curBox.boxId);
				tv_boxNo.setText(curBox.boxId);
				et_search.setText("");
				refreshGoodsList();
				return;
			}
		}
		DialogUtil.showConfirmDialog(this, "温馨提示", "该单据所有箱子已全部为已验货状态", "我知道了");
	}
	
	@OnClick
	public void btn_submit() {
		markBoxVerified();
		finishOperate();
	}
	
	/**
	 * Totals are recomputed before the adapter gets the list. With goodsScanSort the list scrolls
	 * to the top, where the newest item sits.
	 */
	private void refreshList() {
		recalcTotals();
		adapter.setGoodsList(operatedGoods);
		if (StoragePaths.goodsScanSort) {
			listView.setSelectionFromTop(0,0);
		}
	}

	private void setupSearchInput() {
		// Only operateType 1 accepts typed input, and each submitted text is handled as a barcode.
		if (this.operateType == 1) {
			EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
				@Override
				public void onResult(String str) {
					onBarcodeInput(str);
				}
			});
		} else {
			et_search.clearFocus();
		}
	}
	
	/**
	 * operatedGoods is rebuilt from the items with a positive operateNum. The operate total is
	 * taken from the box's stored value rather than recounted.
	 */
	private void refreshGoodsList() {
		operatedGoods.clear();
		allGoods = curBox.getGoodsList(true);
		int size = allGoods.size();
		for (int i = 0; i < size; i++) {
			ReceiveGoodsModal receiveGoodsModal = allGoods.get(i);
			if (receiveGoodsModal.operateNum > 0) {
				operatedGoods.add(receiveGoodsModal);
			}
		}
		tv_totalGoodsNum.setText(operatedGoods.size()+"");
		tv_totalOperateNum.setText(curBox.totalOperateNum+"");
		adapter.setGoodsList(operatedGoods);
	}

	private void setupAdapter() {
		// The scan/manual switch appears only for operateType 1 with switchGoodsScanMode set.
		if ((this.operateType == 1) && StoragePaths.switchGoodsScanMode) {
			segmentControlView.setVisibility(View.VISIBLE);
		} else {
			segmentControlView.setVisibility(View.GONE);
		}
		if (this.operateType != 1) {
			layout_goodsBarCode.setVisibility(View.GONE);
			btn_deleteAll.setVisibility(View.GONE);
			layout_operateButton.setVisibility(View.GONE);
		}
		setupSearchInput();
		adapter = new ReceiveGoodsOperateAdapter(this);
		adapter.displayMode = this.operateType;
		adapter.billType = this.receiveGoodsType;
		adapter.allowOverNum = this.isAllowOverRg;
		// Quantity edits in the list call onDataChanged, so the totals and dataChanged follow. The
		// batch and allot callbacks do nothing here.
		adapter.listener = new ReceiveGoodsOperateAdapter.OperateListener() {

			@Override
			public void onDataChanged() {
				recalcTotals();
			}

			@Override
			public void onAddBatch(ReceiveGoodsModal item) {
			}

			@Override
			public void onAllot(ReceiveGoodsModal item) {
			}
		};
		listView.setAdapter(adapter);
	}

	/**
	 * Without switchGoodsScanMode the control is hidden and isScanMode keeps its default of true.
	 */
	private void initScanMode() {
		if (StoragePaths.switchGoodsScanMode) {
			MMKV mmkv = MMKV.defaultMMKV();
			// The key combines pageTag with a suffix, so each page keeps its own mode. The default
			// is scan mode.
			this.isScanMode = mmkv.getBoolean(this.pageTag + "ScanMode", true);
			// index 0 is scan mode, index 1 is manual quantity input
			this.segmentControlView.setSelectedIndex(this.isScanMode ? 0 : 1);
			this.segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
				@Override
				public void onSegmentChanged(int index) {
					ReceiveGoodsBoxOperateActivity.this.isScanMode = (index == 0);
					mmkv.encode(ReceiveGoodsBoxOperateActivity.this.pageTag + "ScanMode",
							ReceiveGoodsBoxOperateActivity.this.isScanMode);
				}
			});
			return;
		}
		this.segmentControlView.setVisibility(View.GONE);
	}

	private void initData() {
		// If either static field is null, the page closes before any adapter or list setup.
		billsDetail = ReceiveGoodsActivity.currentBills;
		curBox = ReceiveGoodsBoxActivity.selectedBox;
		if (billsDetail == null) {
			DialogUtil.showErrorMessage("请选择收货单");
			SoundPlayer.getInstance().playDefault(this);
			closePage(8);
			return;
		}
		if (curBox == null) {
			DialogUtil.showErrorMessage("请选择收货箱子");
			SoundPlayer.getInstance().playDefault(this);
			closePage(8);
			return;
		}
		tb_matchMode.setOnCheckedChangeListener(this);
		if (this.receiveGoodsType == 1) {
			titleText = "配送单";
		} else if (this.receiveGoodsType == 2) {
			titleText = "订货单";
		} else if (this.receiveGoodsType == 3) {
			titleText = "调拨单";
		} else {
			titleText = "收货单";
		}
		tv_navTitle.setText(titleText + "箱号");
		tv_boxNo.setText(curBox.boxId);
		setupAdapter();
		refreshGoodsList();
	}

	/**
	 * requiredNum pre-fills the input and is the fallback value. addToOperated adds the item to operatedGoods
	 * on confirm. showTips also adds it to allGoods and shows the new-goods notice.
	 */
	public final void showQuantityDialog(final ReceiveGoodsModal receiveGoodsModal, final int requiredNum, final boolean addToOperated, final boolean showTips) {
		// The input is pre-filled with requiredNum unless it is 0, in which case the field starts
		// empty.
		InputDialogUtils.showInputDialog(this, receiveGoodsModal.barCode + "-"+ receiveGoodsModal.goodsName, requiredNum != 0 ? requiredNum + "" : "", "请输入数量", "确定", "取消", true, true, 2, 5, new InputDialogUtils.InputListener() {
			@Override
			public void onConfirm(String input) {
				if (input == null) {
					return;
				}
				// By this point validate has already rejected empty, negative and above-99999
				// input.
				int newNum = Integer.parseInt(input);
				// Example: bill number 10 and input 12 on a non-extra line. If over-receiving is
				// allowed, 12 is kept, with a warning if the old count was within 10. Otherwise
				// the count falls back to requiredNum.
				if (newNum > receiveGoodsModal.number && !receiveGoodsModal.isExtraGoods) {
					if (isAllowOverRg) {
						if (receiveGoodsModal.operateNum <= receiveGoodsModal.number) {
							DialogUtil.showSuccessMessage("数量已经超过单据中该商品的发货数量");
						}
					} else {
						newNum = requiredNum;
						DialogUtil.showSuccessMessage("数量不能大于单据中该商品的发货数量");
					}
				}
				receiveGoodsModal.operateNum = newNum;
				receiveGoodsModal.updateTimestamp = DateUtil.currentMillis();
				// Callers pass true only for items that were not found in operatedGoods.
				if (addToOperated) {
					receiveGoodsModal.updateUnfoldStatus(operatedGoods);
					if (StoragePaths.goodsScanSort) {
						operatedGoods.add(0, receiveGoodsModal);
						if (showTips) {
							allGoods.add(0, receiveGoodsModal);
						}
					} else {
						operatedGoods.add(receiveGoodsModal);
						if (showTips) {
							allGoods.add(receiveGoodsModal);
						}
					}
					if (showTips) {
						DialogUtil.showConfirmDialog(ReceiveGoodsBoxOperateActivity.this, "温馨提示", "该箱中未包含该商品，单据中将新增该商品", "我知道了");
					}
				}
				refreshList();
			}

			@Override
			public boolean validate(String input) {
				if (TextUtils.isEmpty(input)) {
					DialogUtil.showMessage("输入不能为空");
					return false;
				} else if (Integer.parseInt(input) < 0) {
					DialogUtil.showSuccessMessage("数量不能小于0");
					return false;
				} else if (Integer.parseInt(input) > 99999) {
					DialogUtil.showSuccessMessage("数量不能大于99999");
					return false;
				} else {
					return true;
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * Example: two lines with counts 3 and 5 give 2 goods and 8 units, and 8 is also written to
	 * curBox.totalOperateNum.
	 */
	public void recalcTotals() {
		int totalBarcodeNum = operatedGoods.size();
		int totalScanNum = 0;
		for (int i = 0; i < totalBarcodeNum; i++) {
			totalScanNum += ((ReceiveGoodsModal)operatedGoods.get(i)).operateNum;
		}
		curBox.totalOperateNum = totalScanNum;
		tv_totalGoodsNum.setText(totalBarcodeNum+"");
		tv_totalOperateNum.setText(totalScanNum+"");
		this.dataChanged = true;
	}

	/**
	 * Status 3 is the value btn_next treats as finished when it looks for the next box.
	 */
	public void markBoxVerified() {
		curBox.status = 3;
		this.dataChanged = true;
	}

    public void finishOperate() {
        if (this.dataChanged) {
            this.setResult(1007);
        }
        //关闭当前界面
        this.closePage(8);
    }

	@OnClick
	public void return_click() {
		finishOperate();
	}

	/**
	 * Returns the first item with a positive computeMatchScore, and that score becomes the item's
	 * new count. In manual mode the item is returned as soon as the dialog opens, before the user
	 * answers.
	 */
	public ReceiveGoodsModal findGoods(String str, List list, boolean saveMode) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ReceiveGoodsModal receiveGoodsModal = (ReceiveGoodsModal)list.get(i);
				int computeMatchScore = GoodsBarcodeUtils.computeMatchScore(str,
						receiveGoodsModal.barCode,
						receiveGoodsModal.productCode,
						receiveGoodsModal.goodsCode,
						receiveGoodsModal.goodsName,
						receiveGoodsModal.barCodeListStr,
						receiveGoodsModal.bigBarCode,
						receiveGoodsModal.bigConvertNum,
						receiveGoodsModal.middleBarCode,
						receiveGoodsModal.middleConvertNum,
						receiveGoodsModal.operateNum, false);
				if (computeMatchScore > 0) {
					if (isScanMode) {
						// Example: bill number 5 with a score of 6. Without over-receiving the
						// count stays at its previous value, say 5, and a message and sound
						// follow.
						if (computeMatchScore > 99999) {
							DialogUtil.showSuccessMessage("数量不能大于99999");
                            SoundPlayer.getInstance().playDefault(this);
							computeMatchScore = 99999;
						}
						if (computeMatchScore > receiveGoodsModal.number && !receiveGoodsModal.isExtraGoods) {
							if (this.isAllowOverRg) {
								if (receiveGoodsModal.operateNum <= receiveGoodsModal.number) {
									DialogUtil.showSuccessMessage("数量已经超过单据中该商品的发货数量");
                                    SoundPlayer.getInstance().playDefault(this);
								}
							} else {
								DialogUtil.showSuccessMessage("数量不能大于单据中该商品的发货数量");
                                SoundPlayer.getInstance().playDefault(this);
								computeMatchScore = receiveGoodsModal.operateNum;
							}
						}
						receiveGoodsModal.operateNum = computeMatchScore;
						receiveGoodsModal.updateTimestamp = DateUtil.currentMillis();
						return receiveGoodsModal;
					}
					showQuantityDialog(receiveGoodsModal, receiveGoodsModal.operateNum, saveMode, false);
					return receiveGoodsModal;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Once CAMERA is granted, onPermissionsGranted opens the scanner with request code 100.
	 */
	public void requestCameraPermission() {
		checkPermissions(new String[] {"android.permission.CAMERA"});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The scanner's reply is recognised by result code 100 and carries the text under the data
		// key. Empty text is reported and then ignored.
		if (resultCode == 100 && intent != null) {
			String string = intent.getExtras().getString("data");
			if (TextUtils.isEmpty(string)) {
				DialogUtil.showMessage("没有识别到条形码或二维码信息");
				SoundPlayer.getInstance().playDefault(this);
				return;
			}
			LogUtil.error("扫一扫返回数据 = ", string);
			onBarcodeInput(string);
		}
	}

	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_receive_goods_box_operate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.navi_default));
        ButterKnife.bind(this);
        if (StoragePaths.offlineMode) {
            btn_scan.setVisibility(View.GONE);
        } else {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        }
        getWindow().setSoftInputMode(32);
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            this.receiveGoodsType = bundle2.getInt("receiveGoodsType");
            this.operateType = bundle2.getInt("operateType");
            this.isAllowOverRg = bundle2.getBoolean("isAllowedOverRg");
        }
        // operateType 0 uses the alternate navigation colour on both the status bar and the
        // navigation bar.
        if (this.operateType == 0) {
            int i = getResources().getColor(ColorRes.navi_view);
            BaseActivity.setStatusBarColor(this, i);
            ll_navi.setBackgroundColor(i);
        }
        // The next-box button appears only when the rgCheckNext setting is on.
        if (!setting.rgCheckNext) {
            btn_next.setVisibility(View.GONE);
        }
        GoodsBarcodeUtils.setSearchHint(et_search);
        initScanMode();
        // initData is posted 40 ms later, so it runs after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 40L);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key, code 4, goes through return_click, so the result is set before the page
		// closes. super is not called for this key.
		if (keyCode == 4) {
			return_click();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (compoundButton.getId() == ResourceIds.tb_matchMode) {
			boolean openMatch = isChecked;
			this.isOpenMatch = openMatch;
			String str = openMatch ? "模糊匹配" : "精准匹配";
			tv_matchMode.setText(str);
			DialogUtil.showToast(this, "已切换到商品"+str+"模式");
		}
	}

	public void onBarcodeInput(String str) {
		if (str == null) {
			return;
		}
		// Spaces are removed before matching. The field shows the code unless scanAutoReturn is
		// set, and its text is selected so the next input replaces it.
		String replace = str.replaceAll(" ", "");
		if (!AppSession.getInstance().settings.scanAutoReturn) {
			this.et_search.setText(replace);
		}
		this.et_search.selectAll();
		// In fuzzy mode the listener passes the goods' matchBarcode and the goods themselves, so
		// handleBarcode skips the database lookup.
		if (this.isOpenMatch) {
			GoodsBarcodeUtils.lookupGoodsByBarcode(this, replace, new GoodsBarcodeUtils.GoodsMatchListener() {
				@Override
				public void onMatched(String barcode, Object goods) {
					PdaGoodsModal pdaGoods = (PdaGoodsModal) goods;
					ReceiveGoodsBoxOperateActivity.this.handleBarcode(
							pdaGoods.matchBarcode, pdaGoods, null, true);
				}
			});
			return;
		}
		handleBarcode(replace, null, null, false);
	}

}
