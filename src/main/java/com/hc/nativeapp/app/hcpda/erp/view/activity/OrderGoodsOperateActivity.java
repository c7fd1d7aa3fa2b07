/*
 * Lets a user view the goods of an order bill or add goods to it by scanning or typing barcodes.
 * It keeps each row's quantity, the item count, the quantity total and the price total in step.
 * The bill comes from the static OrderGoodsDetailActivity.bills after a short delay. Its goods
 * list is handed to OrderGoodsOperateAdapter, and every change flows back through updateTotals,
 * which writes the total onto the bill and marks the result as changed. Typed or camera input goes
 * through onSearchInput to handleScanCode, which either updates a matching row or looks the
 * barcode up and, after an optional server check, creates a new row in addNewGoods.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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

import com.hc.nativeapp.app.hcpda.erp.adapter.OrderGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.BaseGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.Operator;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import base.BaseActivity;
import logging.Logger;

// 订货单商品操作
public class OrderGoodsOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Search box for barcodes. It is bound to a search callback only when operateType is 1;
     * otherwise it just loses focus.
     */
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;

    @BindView(ResourceIds.ll_navi)
    RelativeLayout ll_navi;

    /**
     * Its checked state becomes fuzzyMatch through onCheckedChanged. The listener is attached in
     * initContent, only after the bill has loaded.
     */
    @BindView(ResourceIds.tb_matchMode)
    ToggleButton tb_matchMode;

    @BindView(ResourceIds.tv_matchMode)
    TextView tv_matchMode;

    @BindView(ResourceIds.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;

    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum;

    @BindView(ResourceIds.tv_appendGoods)
    TextView tv_appendGoods;

    /**
     * Toggle between append and new mode. initContent hides it in list mode, while appendAllowed
     * is false, or when the bill status is not 0, 1 or 3.
     */
    @BindView(ResourceIds.btn_appendGoods)
    LinearLayout btn_appendGoods;

    @BindView(ResourceIds.btn_deleteAll)
    Button btn_deleteAll;

    @BindView(ResourceIds.listView)
    ListView listView;

    @BindView(ResourceIds.tv_totalGoodsNum)
    TextView tv_totalGoodsNum;

    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;

    @BindView(ResourceIds.tv_totalPrice)
    TextView tv_totalPrice;

    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;

    /**
     * Index 0 selects scan mode, where the match score sets the quantity; index 1 selects
     * quantity-dialog mode.
     */
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;

    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;

    /**
     * Created in initNavigation, which must run before fillBillsInfo because that method calls
     * adapter.setGoods.
     */
    public OrderGoodsOperateAdapter adapter;

    /**
     * Shop code read once when the activity object is built. It is used for local database lookups
     * and store-wide fuzzy search.
     */
    public String deptId = AppSession.getInstance().getShopCode();

    /**
     * Read from the intent extras. If there are no extras it stays 0, and the screen opens in list
     * mode with the list navigation colour.
     */
    public int operateType; // 1代表“添加商品”，其他值代表“商品列表”

    /**
     * Sum of operateNum over goodsList. updateTotals recomputes it from zero and copies it into
     * bills.totalNumber.
     */
    public int totalOperateNum = 0;
    /**
     * When true, each new goods item must pass the server check in validateForbidGoods before it
     * is added.
     */
    public boolean alertForbiddenGoods;
    public boolean fuzzyMatch = false;
    // true表示追加模式，false表示新增模式
    public boolean appendMode = true;
    /**
     * onCreate sets this to false, and initContent hides the append toggle while it is false.
     */
    public boolean appendAllowed = false;

    /**
     * Set in initContent from the detail screen's static field. Most methods below read its
     * status, isLocalBills, receiverId or billsId, so they assume it is not null.
     */
    public OrderGoodsBillsModal bills = null;
    /**
     * Maps to sendType "store" (0) or "provider" (1) in the forbidden-goods check and is handed to
     * the adapter. It keeps -1 only when the intent has no extras.
     */
    public int orderGoodsType = -1;
    /**
     * Set by every updateTotals call, including the one after a price fetch. finishWithResult then
     * reports result code 1005.
     */
    public boolean resultChanged = false;

    /**
     * Holds OrderGoodsModal rows. fillBillsInfo replaces it with the list from
     * bills.getGoodsList(), and all row edits on this screen go through it.
     */
    public List goodsList = new ArrayList();

    /**
     * true: a scan sets the quantity directly from the match score. false: a quantity dialog is
     * shown instead.
     */
    public boolean scanMode = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_order_goods_operate);
        BaseActivity.intTop(this, getResources().getColor(ColorRes.navBarDefault));
        ButterKnife.bind(this);
        // In offline mode the camera button is hidden, so input comes only from the search box.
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
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 1代表“添加商品”，其他值代表“商品列表”
            operateType = bundle.getInt("operateType");
            orderGoodsType = bundle.getInt("orderGoodsType");
            alertForbiddenGoods = bundle.getBoolean("alertForbiddenGoods");
        }

        // List mode (0) gets a different navigation bar colour on top of the default set above.
        if (operateType == 0) {
            int color = getResources().getColor(ColorRes.navBarList);
            BaseActivity.intTop(this, color);
            ll_navi.setBackgroundColor(color);
        }
        // The append state starts fresh on each launch: the toggle is disallowed and append mode
        // is on.
        appendAllowed = false;
        appendMode = true;
        tv_appendGoods.setText("追加");

        GoodsBarcodeUtils.setSearchHintWithOptions(et_search, "扫描或输入商品条码");

        initSegmentControl();

        // initContent runs 40 ms later on this thread's looper rather than directly. It reads the
        // bill from OrderGoodsDetailActivity, so that static field must already be set then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在initContent方法中初始化界面并设置监听
                initContent();
            }
        }, 40);
    } // On Create 方法结束

    private void initContent(){
        bills = OrderGoodsDetailActivity.bills;
        // Without a bill nothing is bound, and initNavigation never runs, so the adapter is not
        // created. The screen shows an error and hands off to dismissLoadingDialog(8).
        if (bills == null){
            DialogUtil.showErrorMessage("单据异常，请重试");
            SoundPlayer.getInstance().playDefault(this);
            dismissLoadingDialog(8);
            return;
        }

        // 显示 设置监听
        tb_matchMode.setOnCheckedChangeListener(this);

        // 商品列表模式或不允许追加时，隐藏追加按钮
        if (operateType == 0 || !appendAllowed) {
            btn_appendGoods.setVisibility(View.GONE);
        } else {
            // 仅单据状态为0、1、3时显示追加按钮
            int status = bills.status;
            if (status != 1 && status != 3 && status != 0) {
                btn_appendGoods.setVisibility(View.GONE);
            }
        }

        // 需要显示价格时显示金额合计
        if (AppSession.getInstance().permissionMap.showPurchasePrice) {
            tv_totalPrice.setVisibility(View.VISIBLE);
        }

        // initNavigation builds the adapter from bill fields, so it has to come before
        // fillBillsInfo, which fills that adapter.
        initNavigation();

        fillBillsInfo();

    }

    private void initSegmentControl() {
        // The segment is shown only when the scan-mode switch setting is on; otherwise scanMode
        // keeps its default of true.
        if (StoragePaths.switchGoodsScanMode) {
            final MMKV kv = MMKV.defaultMMKV();

            // The key is tag + "ScanMode" and defaults to true, so first use starts in scan mode.
            // The choice then persists between launches.
            scanMode = kv.getBoolean(tag + "ScanMode", true);
            segmentControlView.setSelectedIndex(scanMode ? 0 : 1);

            segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override
                public void onSegmentChanged(int index) {
                    scanMode = (0 == index);
                    // 保存为默认使用的选项
                    kv.encode(tag + "ScanMode", scanMode);
                }
            });
        } else {
            segmentControlView.setVisibility(View.GONE);
        }
    }

    private void initSearchView() {
        // 填单模式支持输入条码搜索
        if (operateType == 1) {
            // Every submitted search key goes to onSearchInput.
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(String searchKey) {
                    onSearchInput(searchKey);
                }
            });
        } else {
            et_search.clearFocus();
        }
    }



    // 填充单据信息
    private void fillBillsInfo() {
        // Shows the totals stored on the bill as they are. Prices are divided by 10000 for
        // display, so a purchasePriceTotal of 123456 becomes 12.3456 before two-decimal
        // formatting. With no stored total, a placeholder is shown and missing prices are fetched,
        // which recomputes the totals.
        totalOperateNum = bills.totalNumber;
        goodsList = bills.getGoodsList();
        // 商品数
        tv_totalGoodsNum.setText("" + goodsList.size());
        // 操作总数
        tv_totalOperateNum.setText("" + totalOperateNum);
        if (bills.purchasePriceTotal != null) {
            tv_totalPrice.setText("金额合计：" + NumberFormats.twoDecimalFormat.format(bills.purchasePriceTotal.doubleValue() / 10000) + "元");
        } else {
            tv_totalPrice.setText("金额合计：计算中...");
            queryGoodsPrice(true);
        }
        adapter.setGoods(goodsList);
    }

    private void refreshList() {
        // Totals are recomputed before the adapter gets the list, so the footer and the rows
        // reflect the same edit.
        updateTotals();
        adapter.setGoods(goodsList);
        // 列表回到顶部
        if (StoragePaths.goodsScanSort) {
            listView.setSelectionFromTop(0, 0);
        }
    }

    private void initNavigation() {
        // The segment is visible only in add mode with the switch setting on. In every other case
        // the plain title replaces it.
        if (operateType == 1 && StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.VISIBLE);
            tv_navTitle.setVisibility(View.GONE);
        } else {
            segmentControlView.setVisibility(View.GONE);
            tv_navTitle.setVisibility(View.VISIBLE);
        }

        if (operateType == 1) {
            tv_navTitle.setText("添加商品");
        } else {
            tv_navTitle.setText("商品列表");
            // List mode hides barcode entry and delete-all, so rows can only be viewed or edited
            // through the adapter.
            layout_goodsBarCode.setVisibility(View.GONE);
            btn_deleteAll.setVisibility(View.GONE);
        }

        initSearchView();

        adapter = new OrderGoodsOperateAdapter(this);
        // operateType:1代表“添加商品”，其他值代表“商品列表”
        adapter.viewMode = operateType;
        // The adapter gets the bill status, draft flag, send type and both department ids, so
        // row-level rules can follow the same status as this screen.
        adapter.sendMode = bills.status;
        adapter.localDraft = bills.isLocalBills;
        adapter.sendType = orderGoodsType;
        adapter.departId = bills.receiverId;
        adapter.sendOrg = bills.deliveryId;
        // Quantity edits made inside list rows trigger updateTotals, keeping the footer and
        // bills.totalNumber current.
        adapter.changeListener = new OrderGoodsOperateAdapter.OnChangeListener() {
            @Override
            public void onChange() {
                updateTotals();
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    public void startScan() {
        // Request code 100. onActivityResult below tests the result code against 100 instead.
        ScanActivity.startForResult(this, 100);
    }

    /**
     * 处理扫码结果或条码输入结果
     */
    public void handleScanCode(String barcode, PdaGoodsModal pdaGoodsModal, OrderGoodsModal exactGoodsItem, boolean fuzzyGoods) {

        // Statuses 0, 1 and 3 allow adding goods. Any other status limits matches to rows already
        // in the bill, and a scanned quantity may not exceed the row's billsOperateNum.
        int status = bills.status;
        OrderGoodsModal goodsModal = null;

        if (status != 1 && status != 3 && status != 0) {
            // 非草稿状态只能操作单据内的商品
            int goodsCount = goodsList.size();
            for (int i = 0; i < goodsCount; i++) {
                OrderGoodsModal item = (OrderGoodsModal) goodsList.get(i);
                // 模糊匹配已选定商品时，直接使用该商品
                if (exactGoodsItem != null) {
                    item = exactGoodsItem;
                }
                // A score above 0 means the barcode matched this row. In scan mode the score
                // becomes the new operateNum; for example, a score of 6 against a billsOperateNum
                // of 5 shows a warning and changes nothing.
                int matchScore = GoodsBarcodeUtils.computeMatchScore(barcode, item.barCode, item
                        .productCode, item.goodsCode, item.goodsName, item.barCodeListStr, item
                        .bigBarCode, item.bigConvertNum, item.middleBarCode, item.middleConvertNum, item
                        .operateNum, false);

                if (matchScore > 0) {
                    if (scanMode) {
                        // 检查是否超过单据中该商品的要货数
                        if (matchScore > item.billsOperateNum) {
                            DialogUtil.showWarningMessage("数量不能超过单据中该商品的要货数");
                            SoundPlayer.getInstance().playDefault(this);
                            return;
                        }
                        item.operateNum = matchScore;
                    } else {
                        showQuantityDialog(item, item.operateNum, false);
                    }

                    // With goodsScanSort on, the row is taken out here and addGoodsToList puts it
                    // back at index 0. The row moves to the top without appearing twice.
                    if (StoragePaths.goodsScanSort) {
                        goodsList.remove(item);
                    }
                    goodsModal = item;

                    break;
                }
            }

            // Nothing in the bill matched, and this status cannot gain new rows, so the scan is
            // refused with a sound.
            if (goodsModal == null) {
                String message = "此商品" + barcode + "不在单据中，待发货单只能选择单据内的商品";
                DialogUtil.showConfirmDialog(OrderGoodsOperateActivity.this, "温馨提示", message, "我知道了");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
        } else {
            // In append mode existing rows are searched first. In new mode this search is skipped,
            // so the barcode always goes to the lookup below and gets a new row.
            if (appendMode) {
                int goodsCount = goodsList.size();
                for (int i = 0; i < goodsCount; i++) {
                    OrderGoodsModal item = (OrderGoodsModal) goodsList.get(i);
                    int matchScore = GoodsBarcodeUtils.computeMatchScore(barcode, item.barCode, item
                            .productCode, item.goodsCode, item.goodsName, item.barCodeListStr, item
                            .bigBarCode, item.bigConvertNum, item.middleBarCode, item.middleConvertNum, item
                            .operateNum, false);

                    if (matchScore > 0) {
                        if (scanMode) {
                            // 检查操作数量是否超限
                            if (matchScore > 99999) {
                                DialogUtil.showWarningMessage("数量不能大于99999");
                                SoundPlayer.getInstance().playDefault(this);
                                return;
                            }

                            item.operateNum = matchScore;
                        } else {
                            showQuantityDialog(item, item.operateNum, false);
                        }

                        if (StoragePaths.goodsScanSort) {
                            goodsList.remove(item);
                        }
                        goodsModal = item;

                        break;
                    }
                }
            }

            if (goodsModal == null) {
                PdaGoodsModal searchGoodsModal = null;
                // The fuzzy path already carries the store item chosen in the lookup. The exact
                // path searches the local goods database by barcode and shop code.
                if (fuzzyGoods) {
                    searchGoodsModal = pdaGoodsModal;
                } else {
                    searchGoodsModal = GoodsDatabase.findGoodsWithCondition(barcode, deptId);
                }

                if (searchGoodsModal == null) {
                    String message = GoodsBarcodeUtils.buildScanMessage(barcode);
                    String confirmText = "我知道了";
                    DialogUtil.showConfirmDialog(OrderGoodsOperateActivity.this, AppSession.getInstance().getShopName(), message,
                            confirmText);
                    SoundPlayer.getInstance().playDefault(this);
                } else {
                    // 作用：校验
                    PdaGoodsModal searchGoodsModalFinal = searchGoodsModal;
                    // addNewGoods runs only from this callback. If the server check fails, the
                    // callback is not called and nothing is added.
                    validateForbidGoods(searchGoodsModal, new GoodsBarcodeUtils.DoneCallback() {
                        @Override
                        public void onDone() {
                            addNewGoods(barcode, searchGoodsModalFinal);
                        }
                    });

                }

                // Returning here means addGoodsToList below runs only for rows that already
                // existed.
                return;
            }
        }

        addGoodsToList(goodsModal);
    }

    /**
     * 添加新商品到单据中，分为扫码模式和输入数量模式
     */
    public final void addNewGoods(String barcode, PdaGoodsModal searchGoodsModal) {
        OrderGoodsModal goodsModal;
        // The new row is built from the store goods item and tied to this bill through billsId.
        goodsModal = new OrderGoodsModal();
        goodsModal.initWithPdaGoodsModal(searchGoodsModal);
        goodsModal.billsId = bills.billsId;

        if (scanMode) {
            // In scan mode the match score becomes the starting quantity and is passed to
            // setValidMinOperateNum with true. Unlike the existing-row calls, this call passes
            // null for productCode and true as the last flag.
            int scanOperateNum = GoodsBarcodeUtils.computeMatchScore(barcode, goodsModal.barCode, null,
                    goodsModal.goodsCode, goodsModal.goodsName, goodsModal.barCodeListStr,
                    goodsModal.bigBarCode, goodsModal.bigConvertNum, goodsModal.middleBarCode,
                    goodsModal.middleConvertNum, goodsModal.operateNum, true);
            goodsModal.setValidMinOperateNum(true, scanOperateNum);

            // With goodsScanSort off the new row is appended and prices are fetched here; with it
            // on, addGoodsToList inserts it at the top. Either way it enters the list once.
            if (!StoragePaths.goodsScanSort) {
                goodsList.add(goodsModal);
                queryGoodsPrice(false);
            }
            addGoodsToList(goodsModal);
        } else {
            // The dialog is opened with addNewGood true, so the row joins goodsList only when the
            // user confirms a quantity.
            showQuantityDialog(goodsModal, goodsModal.operateNum, true);
        }
    }


    @OnClick
    public void return_click() {
        finishWithResult();
    }

    public void finishWithResult() {
        // Result code 1005 is set only if any total was recomputed. Otherwise the caller gets no
        // result code from here.
        if (resultChanged) {
            setResult(1005);
        }
        dismissLoadingDialog(8);
    }

    public void requestCameraPermission() {
        checkPermissions(new String[]{"android.permission.CAMERA"});
    }

    @OnClick
    public void btn_appendGoods() {
        // In append mode ("追加") a scan updates a matching row; in new mode ("新增") it always
        // creates a row.
        appendMode = !appendMode;
        String mode = appendMode ? "追加" : "新增";
        tv_appendGoods.setText(mode);
        DialogUtil.showToast(this, "已切换到" + mode + "模式");
    }

    @OnClick
    public void btn_deleteAll() {
        // Local drafts in status 1 get a title warning that the local draft's goods will be
        // emptied.
        String title = bills.status == 1 && bills.isLocalBills ? "本操作将会清空本地草稿单的商品" : "温馨提示";

        DialogUtil.showOkCancelDialog(this, title, "确定要继续清空所选的商品吗？", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
            @Override
            public void onCancel() {
                Logger.write(tag + " btn_deleteAll billsId: " + bills.billsId);
                // Each row's quantity is set to 0. The rows are then deleted from the local
                // database by billsId and the list is emptied. refreshList recomputes every total
                // as 0, and updateTotals saves the bill if it is a local draft.
                for (int j = 0; j < goodsList.size(); j++) {
                    ((OrderGoodsModal) goodsList.get(j)).operateNum = 0;
                }
                // 本地删除
                Operator.deleteAll(OrderGoodsModal.class, "billsId = ?", bills.billsId);
                // 清空列表
                goodsList.clear();
                // 重新绘制
                refreshList();
            }
        });
    }



    public void updateTotals() {

        // Totals are always rebuilt from goodsList, never adjusted step by step. For example, rows
        // priced 25000 × 3 and 10000 × 2 give a quantity total of 5 and 95000 / 10000 = 9.5 yuan.
        int goodsNum = goodsList.size();

        OrderGoodsModal item;
        totalOperateNum = 0;
        double totalPrice = 0;

        for (int i = 0; i < goodsNum; i++) {
            item = (OrderGoodsModal) goodsList.get(i);
            totalOperateNum += item.operateNum;
            totalPrice += (item.purchasePrice * item.operateNum);
        }

        tv_totalGoodsNum.setText("" + goodsNum);
        tv_totalOperateNum.setText("" + totalOperateNum);
        tv_totalPrice.setText("金额合计：" + NumberFormats.twoDecimalFormat.format(totalPrice / 10000) + "元");

        // The bill carries the total back to the detail screen through the shared object.
        bills.totalNumber = totalOperateNum;

        // 草稿单及时保存
        if (bills.status == 1 && bills.isLocalBills) {
            // Only local drafts in status 1 are written to the database here. Other bills are only
            // changed in memory.
            bills.save();
        }

        resultChanged = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the match-mode toggle is handled; this listener is registered on no other view.
        if (compoundButton.getId() == ResourceIds.tb_matchMode) {
            fuzzyMatch = b;
            String matchMode = b ? "模糊匹配" : "精准匹配";
            tv_matchMode.setText(matchMode);
            DialogUtil.showToast(this, "已切换到商品" + matchMode + "模式");
        }
    }

    public void onSearchInput(String searchKey) {
        // A null key is ignored, so nothing is searched or shown.
        if (searchKey == null) {
            return;
        }

        // 删除内部空格
        searchKey = searchKey.replaceAll(" ", "");

        // Unless the keep-input setting is on, the box shows the cleaned key. Selecting all of it
        // lets the next scan or typed text replace it.
        if (!AppSession.getInstance().settings.keepSearchInput) {
            et_search.setText(searchKey);
        }
        et_search.selectAll();

        if (fuzzyMatch) {
            // 非草稿状态只在单据商品中匹配，否则在门店商品中匹配
            int status = bills.status;
            // For statuses other than 0, 1 and 3, the fuzzy search looks only at the bill's rows.
            // The chosen row is passed as exactGoodsItem with its matchBarcode.
            if (status != 1 && status != 3 && status != 0) {
                GoodsBarcodeUtils.GoodsMatchListener handler = new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String barcode, Object goodsObj) {
                        OrderGoodsModal goods = (OrderGoodsModal) goodsObj;
                        handleScanCode(goods.matchBarcode, null, goods, true);
                    }
                };
                GoodsBarcodeUtils.lookupGoodsInListSimple(this, searchKey, goodsList, "单据", handler);
            } else {
                GoodsBarcodeUtils.GoodsMatchListener updater = new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String barcode, Object goodsObj) {
                        PdaGoodsModal goods = (PdaGoodsModal) goodsObj;
                        handleScanCode(goods.matchBarcode, goods, null, true);
                    }
                };
                // For statuses 0, 1 and 3, the whole store is searched. The chosen store item is
                // passed as pdaGoodsModal, so handleScanCode skips its own database lookup.
                GoodsBarcodeUtils.lookupGoodsInStore(this, searchKey, deptId, AppSession.getInstance().getShopName(), updater);
            }

        } else {
            // In exact mode the cleaned key is used as the barcode, and fuzzyGoods false makes
            // handleScanCode query the goods database itself.
            handleScanCode(searchKey, null, null, false);
        }
    }

    // 将商品加入列表并刷新
    public final void addGoodsToList(OrderGoodsModal goodsModal) {
        // The unfold status is worked out against the list as it is before this row is inserted.
        goodsModal.updateUnfoldStatus(goodsList);

        // With sorting off, the row is already in the list, either as an existing row or added by
        // addNewGoods, so only the sorted case inserts.
        if (StoragePaths.goodsScanSort) {
            goodsList.add(0, goodsModal);
        }
        // 扫码模式下草稿单立即保存
        if (scanMode && bills.status == 1 && bills.isLocalBills) {
            // Only scan mode saves here. In dialog mode the dialog's onConfirm saves instead.
            goodsModal.save();
        }
        refreshList();
    }

    /**
     * 显示数量输入框
     *
     * @param gotNum     输入框初始数量
     * @param addNewGood 确认后是否将商品加入列表
     */
    public final void showQuantityDialog(final OrderGoodsModal goodsModal, int gotNum, final boolean addNewGood) {
        // The title shows "barcode-name". A limit description is added when the row has quantity
        // limits to show.
        String title = goodsModal.barCode + "-" + goodsModal.goodsName;
        String optionalMessage = null;
        if (goodsModal.enableInvalidNumberText(true)) {
            optionalMessage = goodsModal.getLimitNumDesc(true);
        }
        // A starting quantity of 0 shows an empty field, not "0".
        String initValue = gotNum != 0 ? "" + gotNum : "";
        InputDialogUtils.showInputDialog(this, title, optionalMessage, initValue, "请输入数量", "确定", "取消", true, true,
                InputType.TYPE_CLASS_NUMBER, 5, null, new InputDialogUtils.InputListener() {
                    @Override
                    public void onConfirm(String value) {
                        if(value == null){
                            return;
                        }
                        // Reached only after validate accepted the text, so the value is non-empty
                        // and at least 1.
                        int operateNum = Integer.parseInt(value);
                        int status = bills.status;
                        // 状态为2时，操作数不能大于单据中商品的要货数
                        if (status == 2) {
                            int billsOperateNum = goodsModal.billsOperateNum;
                            if (operateNum > billsOperateNum) {
                                DialogUtil.showWarningMessage("数量不能超过单据中该商品的要货数");
                                operateNum = billsOperateNum;
                            }
                        }

                        // After any status clamp, the value is capped at 99999 with a warning.
                        if (operateNum > 99999) {
                            DialogUtil.showWarningMessage("数量不能大于99999");
                            operateNum = 99999;
                        }

                        goodsModal.operateNum = operateNum;

                        // For a new row: at the top when sorting is on; otherwise appended,
                        // followed by a price fetch for rows still missing a price.
                        if (addNewGood) {
                            goodsModal.updateUnfoldStatus(goodsList);
                            if (StoragePaths.goodsScanSort) {
                                goodsList.add(0, goodsModal);
                            } else {
                                goodsList.add(goodsModal);
                                queryGoodsPrice(false);
                            }
                        }
                        if (bills.status == 1 && bills.isLocalBills) {
                            goodsModal.save();
                        }

                        refreshList();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public boolean validate(String input) {
                        // Input is rejected when empty, below 1, or outside the row's own limits
                        // when that check is enabled.
                        boolean checkValue = true;
                        if (TextUtils.isEmpty(input)) {
                            checkValue = false;
                            DialogUtil.showWarningMessage("输入不能为空");
                        } else {
                            int operateNum = Integer.parseInt(input);
                            if (operateNum <= 0) {
                                checkValue = false;
                                DialogUtil.showWarningMessage("数量不能小于1");
                            } else {
                                if (goodsModal.enableInvalidNumberText(true)) {
                                    checkValue = !goodsModal.isInvalidNumber(true, operateNum, true);
                                }
                            }
                        }

                        return checkValue;
                    }
                });
    }

    /**
     * 校验商品是否禁止要货，通过后执行回调
     */
    public void validateForbidGoods(final PdaGoodsModal goodsModal, final GoodsBarcodeUtils.DoneCallback callback) {
        // When the flag is off, the callback runs at once with no request.
        if (alertForbiddenGoods) {
            DialogUtil.showLoading(this, "校验中...");
            HashMap<String, Object> params = new HashMap<String, Object>();
            // 声明单据类型
            params.put("billType", "rGoods");
            // 报货门店id
            params.put("departmentId", bills.receiverId);
            // 供货方id
            params.put("targetDeptId", bills.deliveryId);
            // 商品id
            params.put("goodsId", goodsModal.goodsId);
            if (orderGoodsType == 0) {
                params.put("sendType", "store");
            } else if (orderGoodsType == 1) {
                params.put("sendType", "provider");
            }
            RequestHelper.ResultCallback handler = new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The response is only logged. Any successful reply lets the goods item
                    // through.
                    LogUtil.logObject(tag, result, "校验商品操作");
                    DialogUtil.dismissLoadingDialog();
                    if (callback != null) {
                        callback.onDone();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // The server's error text is shown and a sound plays. The callback is not
                    // called, so the item is not added.
                    DialogUtil.showMessage(errorMessage);
                    SoundPlayer.getInstance().playDefault(OrderGoodsOperateActivity.this);
                }
            };
            RequestHelper.sendJsonRequestDefault(
                    StoragePaths.apiBaseUrl, "camel/validateGoodsForbidGenerateBusiness",
                    params, true, handler);
        } else {
            if (callback != null) {
                callback.onDone();
            }
        }

    }

    /**
     * 查询商品价格
     */
    public final void queryGoodsPrice(final boolean updatePrice) {
        // Prices are fetched only when the user may see purchase prices and the bill has a
        // receiving store.
        boolean canGetPrice = AppSession.getInstance().permissionMap.showPurchasePrice && !TextUtils.isEmpty(bills.receiverId);
        if (!canGetPrice) {
            return;
        }

        // A separate list is filled from bills.getGoodsList(). The response writes prices into
        // these row objects.
        List goods = new ArrayList();
        goods.addAll(bills.getGoodsList());

        // 去除重复
        Set<String> barCodes = new HashSet<String>();
        // Rows that already have a price string are skipped, and the set removes duplicate
        // barcodes. For example, rows A (no price), A (no price) and B (priced) send only A.
        for (Object item : goods) {
            OrderGoodsModal goodsItem = (OrderGoodsModal) item;
            if (goodsItem.purchasePriceStr != null) {
                continue;
            }
            barCodes.add(goodsItem.getBarCode());
        }
        // When there is nothing to fetch, no request is sent, but the totals are still refreshed.
        if (barCodes.size() == 0) {
            // 无需查询价格，直接更新合计
            updateTotals();
            return;
        }

        final List goodsFinal = goods;

        RequestHelper.ResultCallback handler = new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                tv_totalPrice.setVisibility(View.VISIBLE);
                JsonArray response = (JsonArray) result;
                LogUtil.logObject("OrderGoodsOperateActivity", result, "批量查询商品单价");
                Map<String, BaseGoodsModal> resultMap = new HashMap<String, BaseGoodsModal>();

                // Response items are keyed by barcode. If two items share a barcode, the later one
                // wins, and items without a barcode are dropped.
                for (int i = 0; i < response.size(); i++) {
                    JsonObject item = JsonValues.getObject(response.get(i));
                    BaseGoodsModal priceItem = OrderGoodsModal.getModalFromJsonObject(item, bills.billsId);
                    String barCode = JsonValues.getString(item.get("barCode"));
                    priceItem.barCode = barCode;

                    if (barCode != null) {
                        resultMap.put(barCode, priceItem);
                    }
                }

                if (resultMap.size() > 0) {
                    int goodsCount = goodsFinal.size();
                    for (int i = 0; i < goodsCount; i++) {
                        OrderGoodsModal item = (OrderGoodsModal) goodsFinal.get(i);
                        // Each row takes both the price string and the numeric price from the
                        // response item with its barcode. Rows with no match keep their values.
                        OrderGoodsModal priceItem = (OrderGoodsModal) resultMap.get(item.getBarCode());
                        if (priceItem != null) {
                            item.purchasePriceStr = priceItem.purchasePriceStr;
                            item.purchasePrice = priceItem.purchasePrice;
                        }
                    }
                }

                // Totals are recomputed even when the response matched no rows.
                updateTotals();
            }

            @Override
            public void onFailure(String errorMessage) {
                // Only a failure whose message contains "商品条码为空" reveals the price total and
                // recomputes it. Any other failure leaves the total text unchanged.
                if (errorMessage.contains("商品条码为空")) {
                    tv_totalPrice.setVisibility(View.VISIBLE);
                    updateTotals();
                }
            }
        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("officeId", bills.receiverId);
        // The deduplicated barcodes are sent as an array, with the receiving store as the office
        // id.
        params.put("goodsBarCodeList", barCodes.toArray());
        RequestHelper.sendJsonRequestDefault(
                StoragePaths.apiBaseUrl, "camel/queryGoodsPriceList", params, true, handler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishWithResult, so the change result code is set before
        // leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 不执行父类的返回处理
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (resultCode == 100 && data != null) {
            String code = data.getExtras().getString("data");
            if (TextUtils.isEmpty(code)) {
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playDefault(this);
            } else {
                LogUtil.error("扫一扫返回数据 = ", code);
                // A scanned code follows the same path as typed input, including space removal and
                // fuzzy matching.
                onSearchInput(code);
            }
        }
    }
}
