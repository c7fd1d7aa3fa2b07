/*
 * Lets the user scan or type barcodes to set per-item quantities on a return bill: return to
 * warehouse when returnGoodsType is 0, return to supplier when 1. The bill object is read from
 * ReturnGoodsDetailActivity after a short delay. Input from the search box or the camera scan
 * result goes through handleSearchInput into matchGoods, which either updates an existing row or
 * builds a new one through addGoodsToList; edits finish in refreshList or in the quantity dialog.
 * goodsList, billsModal, scanMode and the mode flags are shared state, and updateTotals recomputes
 * the bill total, saves it for local drafts and sets billsChanged, which finishWithResult reports
 * back. setupView must run before bindGoodsList because it creates the adapter.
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

import com.hc.nativeapp.app.hcpda.erp.adapter.ReturnGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import logging.Logger;

/**
 * @Description: 退货商品操作页面
 */
public class ReturnGoodsOperateActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.tv_matchMode)
    TextView tv_matchMode;
    /**
     * Toggle whose checked state selects fuzzy matching; its listener is attached in loadBillData,
     * not at bind time.
     */
    @BindView(ResourceIds.tb_matchMode)
    ToggleButton tb_matchMode;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_totalGoodsNum)
    TextView tv_totalGoodsNum;
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(ResourceIds.ll_navi)
    RelativeLayout ll_navi;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.tv_operateNumText)
    TextView tv_operateNumText;
    @BindView(ResourceIds.tv_appendGoods)
    TextView tv_appendGoods;
    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum;
    @BindView(ResourceIds.btn_appendGoods)
    LinearLayout btn_appendGoods;
    @BindView(ResourceIds.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;
    @BindView(ResourceIds.btn_deleteAll)
    Button btn_deleteAll;
    /**
     * Scan/input mode switch, shown only for editable bills when StoragePaths.switchGoodsScanMode
     * is set (see setupView).
     */
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;

    /**商品类型*/
    public int returnGoodsType;
    /**是否历史单据*/
    public boolean isHistoryBills;
    /**商店代码*/
    public String shopCode = "";
    /**部门代码*/
    public String officeCode;
    /**1:在原单据的基础上操作 0:直接显示原单据*/
    public int layoutMode;

    /**
     * Created in setupView and null until loadBillData runs, so bindGoodsList and refreshList must
     * not be called earlier.
     */
    public ReturnGoodsOperateAdapter adapter;
    /**
     * Raw list of ReturnGoodsModal rows, filled from billsModal in bindGoodsList; matchGoods, the
     * dialogs and the clear button all edit it in place and then call refreshList.
     */
    public java.util.List goodsList = new ArrayList<>();
    /**
     * Sum of operateNum over goodsList, recomputed by updateTotals and copied into
     * billsModal.totalNumber.
     */
    public int totalNumber = 0;
    /** true = 模糊查询, false = 精确查询 */
    public boolean matchFuzzy = false;
    /** true = 追加, false = 新增 */
    public boolean addNewMode = true;
    /**
     * 当前单据是否支持一单多商品
     */
    public boolean multiGoodsAllowed = false;
    /**
     * 商品所在的单据信息
     */
    public ReturnGoodsBillsModal billsModal = null;
    /**
     * 单据有过修改
     */
    public boolean billsChanged = false;
    /**
     * 扫描模式
     */
    public boolean scanMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_return_goods_operate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.themeColor));
        ButterKnife.bind(this);

        //检查摄像机权限
        if (!StoragePaths.offlineMode) {
            // Camera scanning goes through the permission check; onPermissionsGranted opens
            // ScanActivity once access is granted.
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });
        } else {
            // In offline mode the camera button is hidden, leaving keyed or hardware-scanner
            // input.
            btn_scan.setVisibility(View.GONE);
        }

        //设置界面向上移,防止被键盘挡住
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Without extras, returnGoodsType stays 0 and isHistoryBills false, so the page behaves as
        // an editable return-to-warehouse bill.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.returnGoodsType = bundle.getInt("returnGoodsType");
            this.isHistoryBills = bundle.getBoolean("isHistoryBills");
            this.officeCode = bundle.getString("officeCode");
        }

        if(isHistoryBills){
            int bgColor = getResources().getColor(ColorRes.historyBillsColor);
            BaseActivity.setStatusBarColor(this,bgColor);
            ll_navi.setBackgroundColor(bgColor);
        }

        ServerSystemParaModal serverParaModal = AppSession.getInstance().serverSystemPara;
        // Type 0 reads the rs flag and type 1 the rf flag; any other type leaves multiGoodsAllowed
        // false.
        if (returnGoodsType == 0) {
            multiGoodsAllowed = serverParaModal.billsMultiGoodsAuthModal.rs;
        } else if (returnGoodsType == 1) {
            multiGoodsAllowed = serverParaModal.billsMultiGoodsAuthModal.rf;
        }
        // Bills that allow multiple goods start with addNewMode false (labelled 新增), so each scan
        // adds a row; otherwise append mode matches existing rows first. The label follows the
        // same mapping as btn_appendGoods.
        addNewMode = !multiGoodsAllowed;
        tv_appendGoods.setText(multiGoodsAllowed ? "新增" : "追加");

        GoodsBarcodeUtils.setSearchHint(et_search);
        shopCode = AppSession.getInstance().getShopCode();

        // Runs before the bill is loaded, so scanMode is already restored when the first search
        // arrives.
        setupScanMode();

        //延时打开操作页面
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                // Loads after a 40 ms delay on the main thread; the bill comes from a static field
                // on ReturnGoodsDetailActivity, not from the intent.
                loadBillData();
            }
        }, 40);
    }

    private void loadBillData() {
        this.billsModal = ReturnGoodsDetailActivity.billsModal;
        // A missing bill cannot be edited, so the page alerts and closes instead of continuing
        // with a null billsModal.
        if (billsModal == null) {
            DialogUtil.showErrorMessage("单据异常，请重试");
            SoundPlayer.getInstance().playAlert(ReturnGoodsOperateActivity.this);
            closePage(View.GONE);
            return;
        }
        LogUtil.debug(tag, "isHistoryBills = " + isHistoryBills);
        //设置必要参数
        if (isHistoryBills) {
            // History bills are read-only (layoutMode 0); current bills are edited on top of their
            // existing rows (layoutMode 1).
            layoutMode = 0;
        } else {
            layoutMode = 1;
        }

        tb_matchMode.setOnCheckedChangeListener(this);

        // The add/append button shows only when the bill is editable, allows multiple goods and
        // has status 0, 1 or 3; for example status 2 hides it.
        if (layoutMode == 0 || !multiGoodsAllowed) {
            //单据不允许多商品,新增追加按钮不可见
            btn_appendGoods.setVisibility(View.GONE);
        } else {
            //草稿、审核不通过、待审核单据可新增或追加商品
            int orderStatus = billsModal.status;
            if (orderStatus != 1 && orderStatus != 0 && orderStatus != 3) {
                btn_appendGoods.setVisibility(View.GONE);
            }
        }

        // setupView creates the adapter, so it must run before bindGoodsList calls
        // adapter.setModals.
        setupView();

        bindGoodsList();
    }

    /**
     * 扫描模式和输入模式切换
     */
    private void setupScanMode() {
        // When switching is disabled scanMode keeps its default true, so every match sets the
        // quantity directly.
        if (!StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.GONE);
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        // The choice is kept per bill type under a key built from tag, ScanMode and
        // returnGoodsType, so types 0 and 1 remember separate modes; index 0 means scan and 1
        // means input.
        scanMode = mmkv.getBoolean(tag + "ScanMode" + returnGoodsType, true);
        segmentControlView.setSelectedIndex(scanMode ? 0 : 1);
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int selectedIndex) {
                scanMode = selectedIndex == 0;
                mmkv.encode(tag + "ScanMode" + returnGoodsType, scanMode);
            }
        });
    }

    private void setupSearch() {
        //输入完成监听
        if (layoutMode == 1) {
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(String keyword) {
                    handleSearchInput(keyword);
                }
            });
        } else {
            et_search.clearFocus();
        }
    }

    /**
     * 创建完所有界面的元素后，在此加载数据
     */
    private void bindGoodsList() {
        // Totals are taken from the stored bill, not recomputed, so billsChanged stays false until
        // an edit goes through updateTotals.
        totalNumber = billsModal.totalNumber;
        goodsList = billsModal.getGoodsList();
        tv_totalGoodsNum.setText("" + goodsList.size());
        // Status 4 shows the received quantity instead of the operated total; for type 0,
        // setupView renames the column to match.
        if(billsModal.status == 4){
            tv_totalOperateNum.setText("" + billsModal.totalReceiveNum);
        }else{
            tv_totalOperateNum.setText("" + totalNumber);
        }
        adapter.setModals(goodsList);
    }

    private void refreshList() {
        // Recomputes totals before rebinding so the footer and list agree; updateTotals also marks
        // the bill as changed.
        updateTotals();
        adapter.setModals(goodsList);

        if(StoragePaths.goodsScanSort){
            //新商品添加在列表顶部，列表滑动到顶部
            listView.setSelectionFromTop(0, 0);
        }
    }

    private void setupView() {
        if (returnGoodsType == 0) {
            tv_navTitle.setText("返仓商品");
            if(billsModal.status == 4) {
                tv_operateNumText.setText("收货数量");//修改列名
            }else{
                tv_operateNumText.setText("返仓数量");//修改列名
            }
        } else if (returnGoodsType == 1) {
            tv_navTitle.setText("返厂商品");
            // Type 1 shows stock beside the quantity only for current bills and when the
            // permission map allows it; the adapter also hides stock for history bills.
            if(!isHistoryBills && AppSession.getInstance().permissionMap.showStockNum) {
                tv_operateNumText.setText("数量/库存");
            }else{
                tv_operateNumText.setText("数量");
            }
        }
        //可操作的单据才显示扫描/输入模式切换
        if(layoutMode == 1 && StoragePaths.switchGoodsScanMode) {
            // When the segment control is shown it takes the title's place in the nav bar.
            segmentControlView.setVisibility(View.VISIBLE);
            tv_navTitle.setVisibility(View.GONE);
        }else {
            segmentControlView.setVisibility(View.GONE);
            tv_navTitle.setVisibility(View.VISIBLE);
        }
        // Read-only layouts hide the barcode input row and the clear-all button, so no edit can
        // start from them.
        if(layoutMode != 1){
            layout_goodsBarCode.setVisibility(View.GONE);
            btn_deleteAll.setVisibility(View.GONE);
        }
        setupSearch();

        // The adapter gets the same mode flags as the page; its changeListener routes in-row
        // quantity edits to updateTotals so totals and billsChanged stay current.
        adapter = new ReturnGoodsOperateAdapter(this);
        adapter.displayMode = returnGoodsType;
        adapter.layoutMode = layoutMode;
        adapter.orderType = billsModal.status;
        adapter.draft = billsModal.isLocalBills;
        adapter.hideStock = isHistoryBills;
        adapter.deptCode = officeCode;
        adapter.changeListener = new ReturnGoodsOperateAdapter.OperateChangeListener() {
            @Override
            public void onChanged() {
                updateTotals();
            }
        };
        listView.setAdapter(adapter);
    }

    /** 获取相机权限后打开扫描页面 */
    @Override
    public void onPermissionsGranted(){
        // Request code 100; onActivityResult handles the scan by matching result code 100.
        ScanActivity.startForResult(ReturnGoodsOperateActivity.this, 100);
    }

    /**
     * 查找条形码对应的商品信息(可模糊查)
     */
    public void matchGoods(String barcode, PdaGoodsModal goodsModal, ReturnGoodsModal matchedModal, boolean addNew) {
        // Two paths by bill status: editable statuses 0, 1 and 3 may update an existing row
        // (append mode) or add a new one, while any other status only sets quantities on rows
        // already in the bill. goodsModal is a store match and matchedModal a bill row, both from
        // fuzzy search; addNew true means the caller already resolved the goods, so the local
        // database lookup is skipped.
        boolean found = false;
        ReturnGoodsModal modal = null;
        int orderStatus = billsModal.status;
        if ((orderStatus == 1 || orderStatus == 3 || orderStatus == 0)) { //草稿,审核不通过,待审核单据可新增或追加商品
            if (addNewMode) {
                //追加模式：先在单据已有商品中查找
                int len = goodsList.size();
                for (int i = 0; i < len; i++) {
                    modal = (ReturnGoodsModal) goodsList.get(i);
                    // A positive score means the row matches the barcode; in scan mode the score
                    // itself becomes the new operateNum, so it is treated as the resulting
                    // quantity.
                    int matchScore = GoodsBarcodeUtils.computeMatchScore(barcode, modal.barCode, modal.productCode, modal.goodsCode, modal.goodsName, modal.barCodeListStr, modal.bigBarCode, modal.bigConvertNum, modal.middleBarCode, modal.middleConvertNum, modal.operateNum, false);

                    if (matchScore > 0) {
                        if (scanMode) {
                            // A score above 99999 is rejected with no change, unlike the dialog
                            // path, which clamps to 99999.
                            if (matchScore > 99999) {
                                DialogUtil.showWarningMessage("数量不能大于99999");
                                SoundPlayer.getInstance().playAlert(ReturnGoodsOperateActivity.this);
                                return;
                            }
                            modal.operateNum = matchScore;
                        }else{
                            // The dialog does not block: addModalToList runs right away, and the
                            // typed quantity is applied later when the user confirms.
                            showQuantityDialog(modal, modal.operateNum, false);
                        }
                        // With scan sorting, the row is taken out here so addModalToList reinserts
                        // it at index 0 instead of duplicating it.
                        if(StoragePaths.goodsScanSort){
                            goodsList.remove(modal);
                        }
                        found = true;
                        break;
                    }
                }
            }
            // Nothing matched, or append mode is off: an exact search looks the barcode up in the
            // local goods database, while a fuzzy search has already supplied goodsModal.
            if (!found) {
                if(!addNew){
                    goodsModal = GoodsDatabase.findGoodsWithCondition(barcode, shopCode);
                }
                //未找到商品
                if(goodsModal == null) {
                    DialogUtil.showConfirmDialog(this, AppSession.getInstance().getShopName(shopCode), GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
                    SoundPlayer.getInstance().playAlert(ReturnGoodsOperateActivity.this);
                    return;
                }
                // Return-to-warehouse bills need a server check first; the row is added only from
                // the success callback, so a failed check adds nothing.
                if(returnGoodsType == 0){
                    final PdaGoodsModal checkedGoods = goodsModal;
                    checkGoodsReturnStore(goodsModal, new GoodsBarcodeUtils.DoneCallback() {
                        @Override
                        public void onDone() {
                            addGoodsToList(barcode, checkedGoods);
                        }
                    });
                    // These returns skip the addModalToList at the end, because addGoodsToList
                    // handles insertion itself.
                    return;
                }
                addGoodsToList(barcode, goodsModal);
                return;
            }
        } else {
            int len = goodsList.size();
            for (int i = 0; i < len; i++) {
                modal = (ReturnGoodsModal) goodsList.get(i);
                // A row picked by fuzzy search replaces each list element, so every iteration
                // tests that same row.
                if (matchedModal != null) modal = matchedModal;
                int matchScore = GoodsBarcodeUtils.computeMatchScore(barcode, modal.barCode, modal.productCode, modal.goodsCode, modal.goodsName, modal.barCodeListStr, modal.bigBarCode, modal.bigConvertNum, modal.middleBarCode, modal.middleConvertNum, modal.operateNum, false);
                if (matchScore > 0) {
                    if (scanMode) {
                        // Here the cap is the row's returnNumber; for example, a row with
                        // returnNumber 10 rejects a score of 12 and keeps its quantity.
                        if(matchScore > modal.returnNumber) {
                            DialogUtil.showWarningMessage("数量不能超过单据中该商品的退货数");
                            SoundPlayer.getInstance().playAlert(ReturnGoodsOperateActivity.this);
                            return;
                        }
                        modal.operateNum = matchScore;
                    }else{
                        showQuantityDialog(modal, modal.operateNum, false);
                    }
                    if(StoragePaths.goodsScanSort){
                        goodsList.remove(modal);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                //商品不在单据中
                DialogUtil.showConfirmDialog(this, "温馨提示",
                        "此商品" + barcode + "不在单据中，待发货单只能选择单据内的商品", "我知道了");
                SoundPlayer.getInstance().playAlert(ReturnGoodsOperateActivity.this);
                return;
            }
        }

        // Reached only when an existing row matched: the row is re-placed if sorting is on, saved
        // for local drafts in scan mode, and the list refreshed.
        addModalToList(modal);
    }

    private void addGoodsToList(String barcode, PdaGoodsModal goodsModal) {
        //新建商品对象并保存到数据库（仅草稿状态）
        ReturnGoodsModal newModal = new ReturnGoodsModal();
        // Builds a row from store goods and ties it to the current bill through billsId; in input
        // mode nothing is inserted until the dialog is confirmed, so cancelling discards the new
        // row.
        newModal.initWithPdaGoodsModal(goodsModal);
        newModal.billsId = billsModal.billsId;
        if (scanMode) {
            //扫描模式直接按条码计算数量
            newModal.operateNum = GoodsBarcodeUtils.computeMatchScore(barcode, newModal.barCode, newModal.productCode, newModal.goodsCode, newModal.goodsName, newModal.barCodeListStr, newModal.bigBarCode, newModal.bigConvertNum, newModal.middleBarCode, newModal.middleConvertNum, newModal.operateNum, true);

            // Each path inserts the row exactly once: here at the tail, or in addModalToList at
            // the head when goodsScanSort is set.
            if(!StoragePaths.goodsScanSort) {
                //添加到列表尾部
                goodsList.add(newModal);
            }
            // Saving happens inside addModalToList, and only for local bills with status 1.
            addModalToList(newModal);
        }else{
            showQuantityDialog(newModal, newModal.operateNum, true);
        }
    }

    /**
     * 点击此按钮：新增模式 <-> 追加模式
     */
    @OnClick(ResourceIds.btn_appendGoods)
    public void btn_appendGoods() {
        // True labels the button 追加 and false 新增, the same mapping onCreate uses.
        addNewMode = !addNewMode;
        String message = addNewMode ? "追加" : "新增";
        tv_appendGoods.setText(message);
        DialogUtil.showToast(this, "已切换到" + message + "模式");
    }

    /**
     * 清空所有商品
     */
    @OnClick(ResourceIds.btn_deleteAll)
    public void btn_deleteAll() {
        // The title warns about the local draft when status is 1 and the bill is local. The
        // clearing runs in the listener's onCancel callback; onConfirm is empty.
        DialogUtil.showOkCancelDialog(this, billsModal.status == 1 && billsModal.isLocalBills ? "本操作将会清空本地草稿单的商品" : "温馨提示", "确定要继续清空所选的商品吗？", new DialogUtil.ConfirmListener() {
            @Override
            public void onCancel() {
                Logger.log(tag + " btn_deleteAll billsId: " + billsModal.billsId + " returnGoodsType" + returnGoodsType);
                int len = goodsList.size();
                for (int i = 0; i < len; i++) {
                    ReturnGoodsModal modal = (ReturnGoodsModal) goodsList.get(i);
                    // Quantities are zeroed on each row object before the list is cleared.
                    modal.operateNum = 0;
                }
                String condition1 = "billsId = ?";
                String condition2 = billsModal.billsId;
                // Deletes every stored row of this bill from the LitePal table by billsId,
                // whatever the bill status.
                Operator.deleteAll(ReturnGoodsModal.class, condition1, condition2);
                goodsList.clear();
                // With an empty list, updateTotals sets both totals to 0 and saves the bill for
                // local drafts.
                refreshList();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * 根据条形码找到商品进行处理：
     * 匹配商品成功 -> 将商品加到结果列表
     * 匹配商品失败 -> 弹窗提示
     */
    public void handleSearchInput(String barcode) {
        if (barcode == null) return;
        // Spaces are removed anywhere in the text, so "69 0123" is searched as "690123".
        barcode = barcode.replaceAll(" ", "");
        // When keepSearchInput is off the box shows the cleaned code; selectAll then lets the next
        // scan or keystroke replace it.
        if(!AppSession.getInstance().settings.keepSearchInput){
            et_search.setText(barcode);
        }
        et_search.selectAll();

        if (matchFuzzy) {
            int orderStatus = billsModal.status;
            // On an editable bill, fuzzy search covers the whole store so new goods can be picked;
            // the chosen goods go to matchGoods with addNew true, which skips a second database
            // lookup.
            if ((orderStatus == 1 || orderStatus == 3 || orderStatus == 0)) { //草稿,审核不通过,待审核单据可新增或追加商品
                //根据条形码模糊查商品
                GoodsBarcodeUtils.lookupGoodsInStore(ReturnGoodsOperateActivity.this, barcode, shopCode, AppSession.getInstance().getShopName(shopCode), new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String barCode, Object object) {
                        PdaGoodsModal goodsModal = (PdaGoodsModal) object;
                        matchGoods(goodsModal.matchBarcode, goodsModal, null, true);
                    }
                });
            }else {
                //在单据商品中模糊查找
                GoodsBarcodeUtils.lookupGoodsInListSimple(this, barcode, goodsList, "单据", new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String barCode, Object object) {
                        // A non-editable bill may only use its own rows, so the fuzzy search runs
                        // over goodsList and the picked row is passed as matchedModal.
                        ReturnGoodsModal goodsModal = (ReturnGoodsModal) object;
                        matchGoods(goodsModal.matchBarcode, null, goodsModal, true);
                    }
                });
            }
        } else {
            // Exact search: matchGoods resolves the barcode itself.
            matchGoods(barcode, null, null, false);
        }
    }

    public void finishWithResult() {
        // Result 1005 tells the caller the bill was edited; billsChanged is set by any
        // updateTotals call, even one that leaves the numbers the same.
        if (billsChanged) {
            setResult(1005);
        }
        closePage(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code; only 100 carries scan data in its
        // "data" extra.
        switch (resultCode) {
            // 识别二维码返回的结果
            case 100:
                if(data == null) return;
                Bundle bundle = data.getExtras();
                String resultString = bundle.getString("data");
                // An empty scan alerts and stops before any search.
                if (TextUtils.isEmpty(resultString)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playAlert(ReturnGoodsOperateActivity.this);
                    return;
                }

                LogUtil.debug("扫一扫返回数据 = ", resultString);

                //处理扫描结果
                handleSearchInput(resultString);
                break;
        }
    }

    /**
     * @param buttonView 按钮
     * @param isChecked true = 模糊查询, false = 精确查询
     * 监听匹配模式的开关
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the match-mode toggle is handled; other buttons on this listener are ignored.
        if (buttonView.getId() == ResourceIds.tb_matchMode) {
            this.matchFuzzy = isChecked;
            String matchText = isChecked ? "模糊匹配" : "精准匹配";
            tv_matchMode.setText(matchText);
            DialogUtil.showToast(this, "已切换到商品" + matchText + "模式");
        }
    }

    public void requestCameraPermission() {
        checkPermissions(new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the same path as the return button so the 1005 result is still
            // set; super.onKeyDown is not called for the back key.
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(ResourceIds.btn_return)
    public void return_click() {
        finishWithResult();
    }

    /**
     * 将匹配到的商品加入列表
     */
    public final void addModalToList(ReturnGoodsModal modal) {
        // updateUnfoldStatus runs against the list before the row is inserted.
        modal.updateUnfoldStatus(goodsList);
        // With sorting the row goes to the top; without it the caller has already placed it (new
        // rows at the tail, existing rows where they were).
        if (StoragePaths.goodsScanSort) {
            goodsList.add(0, modal);
        }

        // Only scan mode saves here; in input mode the dialog's confirm saves after the quantity
        // is set.
        if(scanMode && billsModal.status == 1 && billsModal.isLocalBills){
            //只有草稿单才保存
            modal.save();
        }
        refreshList();
    }

    public final void showQuantityDialog(ReturnGoodsModal modal, int quantity, boolean addNew) {
        // The title is barcode plus goods name; a zero quantity leaves the box empty rather than
        // showing 0.
        InputDialogUtils.showInputDialog(this, modal.barCode + "-" + modal.goodsName, quantity != 0 ? quantity + "" : "",
                "请输入数量", "确定", "取消", true,
                true, 2, 5, new InputDialogUtils.InputListener() {
            @Override
            public void onConfirm(String content) {
                // A null result leaves the row unchanged and, for a new row, never inserts it.
                if (content == null) return;
                int orderQuantity = Integer.parseInt(content);
                // Status 2 caps at the row's returnNumber, and every status caps at 99999. Both
                // clamp rather than reject: typing 120000 on a row with returnNumber 50 in a
                // status 2 bill stores 50.
                if(billsModal.status == 2){
                    int returnNumber = modal.returnNumber;
                    if(orderQuantity > returnNumber){
                        DialogUtil.showWarningMessage("数量不能超过单据中该商品的退货数");
                        orderQuantity = returnNumber;
                    }
                }
                if (orderQuantity > 99999) {
                    DialogUtil.showWarningMessage("数量不能大于99999");
                    orderQuantity = 99999;
                }
                modal.operateNum = orderQuantity;
                // New rows from addGoodsToList are inserted only now, at the top with sorting or
                // at the tail without.
                if(addNew) {
                    modal.updateUnfoldStatus(goodsList);
                    if (StoragePaths.goodsScanSort) {
                        goodsList.add(0, modal);
                    } else {
                        goodsList.add(modal);
                    }
                }
                // Unlike in addModalToList, this save does not depend on scanMode.
                if(billsModal.status == 1 && billsModal.isLocalBills){
                    //只有草稿单才保存
                    modal.save();
                }

                refreshList();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public boolean validate(String content) {
                // Rejects empty text and values below 1 with a warning.
                if (TextUtils.isEmpty(content)) {
                    DialogUtil.showWarningMessage("输入不能为空");
                    return false;
                }

                if (Integer.parseInt(content) <= 0) {
                    DialogUtil.showWarningMessage("数量不能小于1");
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 更新本张单据的所有操作数量
     */
    public void updateTotals() {
        // Example: rows with operateNum 3, 0 and 5 give 3 goods and a total of 8, which is written
        // into billsModal.totalNumber.
        int goodsTotalNum = goodsList.size();
        totalNumber = 0;
        for (int i = 0; i < goodsTotalNum; i++) {
            ReturnGoodsModal item = (ReturnGoodsModal) goodsList.get(i);
            totalNumber += item.operateNum;
        }
        tv_totalGoodsNum.setText("" + goodsTotalNum);
        tv_totalOperateNum.setText("" + totalNumber);
        billsModal.totalNumber = totalNumber;
        if(billsModal.status == 1 && billsModal.isLocalBills){
            //只有草稿单才保存
            billsModal.save();
        }

        // Set on every call, so edits reported by the adapter's change listener also mark the bill
        // as changed.
        billsChanged = true;
    }

    /** 检查商品是否可以返仓 */
    public void checkGoodsReturnStore(PdaGoodsModal goodsModal,
                                      final GoodsBarcodeUtils.DoneCallback callback){
        // The loading dialog is dismissed only in onSuccess, just before the callback.
        DialogUtil.showLoading(this, "校验中...");
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // The bill's deliveryCode is sent as returnShopCode and its receiverCode as
        // returnStoreCode, along with the goods code to check.
        requestParams.put("returnShopCode", billsModal.deliveryCode);
        requestParams.put("returnStoreCode", billsModal.receiverCode);
        requestParams.put("goodsCode", goodsModal.goodsCode);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/checkGoodsReturnStore", requestParams, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                LogUtil.logObject(tag, responseObj, "校验商品操作");
                DialogUtil.dismissLoadingDialog();
                if(callback != null){
                    callback.onDone();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure the server message is shown with an alert and the callback never
                // runs, so the goods is not added.
                DialogUtil.showMessage(errMsg);
                SoundPlayer.getInstance().playAlert(ReturnGoodsOperateActivity.this);
            }
        });
    }
}
