/*
 * Screen for adding goods to an order bill and setting their quantities, by scanning, typing or
 * fuzzy search. The bill comes from OrderGoodsDHDetailActivity.currentBill, and the adapter and
 * list are built only after that check runs. Each code goes from onSearchSubmitted to
 * addGoodsByCode. That method either matches a row already in goodsList or builds a new row from
 * the store goods database. It then passes the row through loadPriceThen, whose callback inserts
 * it and calls refreshList. refreshList calls recalcTotals, which writes the totals back into
 * bills, saves local drafts and marks dataChanged, so leaving the screen reports 1005 to the
 * caller.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.adapter.OrderGoodsDHOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;

import base.BaseActivity;
import callback.PriceCallback;
import http.RequestHelper;
import com.google.gson.JsonObject;
import logging.Logger;

public class OrderGoodsDHOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Read once at construction; used as the shop code for store goods lookups in addGoodsByCode
     * and onSearchSubmitted.
     */
    public String userCode = AppSession.getInstance().getShopCode();
    public OrderGoodsDHOperateAdapter adapter;
    public int operateType;// 1 支持扫码修改数量
    public boolean canEditPrice;
    public String officeCode;
    public String supplierCode;//供应商代码

    @BindView(value = R.id.ll_navi)          RelativeLayout  ll_navi;
    @BindView(value = R.id.tv_navTitle)      TextView        tv_navTitle;
    @BindView(value = R.id.segmentControlView)  SegmentControlView segmentControlView;
    
    @BindView(value = R.id.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;
    @BindView(value = R.id.et_search)
    ClearEditText et_search;
    @BindView(value = R.id.btn_scan)
    ImageView btn_scan;

    /**商品总条数、操作数量*/
    @BindView(value = R.id.layout_totalNum)
    LinearLayout layout_totalNum;
    @BindView(value = R.id.tv_totalGoodsNum)   TextView tv_totalGoodsNum;
    @BindView(value = R.id.tv_totalOperateNum) TextView tv_totalOperateNum;

    @BindView(value = R.id.listView)
    ListView listView;

    /**模糊匹配开关*/
    @BindView(value = R.id.tb_matchMode)     ToggleButton tb_matchMode;
    @BindView(value = R.id.tv_matchMode)     TextView     tv_matchMode;
    
    //追加/新增切换按钮
    @BindView(value = R.id.tv_appendGoods)
    TextView tv_appendGoods;

    /**
     * Replaced by bills.getGoodsList() in bindBillsData; every later read casts its elements to
     * OrderGoodsDHModal.
     */
    public List goodsList = new ArrayList();
    public int totalNumber = 0;
    public int totalGiftNumber = 0;
    public boolean matchMode = false;
    public boolean appendMode = false;
    public boolean multiGoodsAuth = false;
    public OrderGoodsDHBillsModal bills = null;
    //数据是否有改动
    public boolean dataChanged = false;
    //扫码模式：true 扫码设置数量，false 弹窗输入数量
    public boolean scanMode = true;

    public static OrderGoodsDHBillsModal getBills(OrderGoodsDHOperateActivity activity) {
        return activity.bills;
    }

    public static List getGoodsList(OrderGoodsDHOperateActivity activity) {
        return activity.goodsList;
    }

    /**
     * Gives NumberInputHandler and PriceLoadCallback access to the private refreshList.
     */
    public static void refreshAfterChange(OrderGoodsDHOperateActivity activity) {
        activity.refreshList();
    }

    public static void invokeLoadPrice(OrderGoodsDHOperateActivity activity, String goodsCode, Double pdaGoodsPrice,
                                       boolean isNew, PriceCallback priceCallback) {
        activity.loadPriceThen(goodsCode, pdaGoodsPrice, isNew, priceCallback);
    }
    
    //启动
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_dh_operate);
        BaseActivity.setStatusBarColor(
            this
            ,this.getResources().getColor(R.color.mainColor)
        );
        ButterKnife.bind(this);
        //界面附加
        if(!StoragePaths.offlineMode){
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });
        }else{
            btn_scan.setVisibility(View.GONE);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //参数化初始
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            operateType = bundle.getInt("operateType");
            canEditPrice= bundle.getBoolean("canEditPrice", false);
            officeCode  = bundle.getString("officeCode");
            supplierCode= bundle.getString("supplierCode");
        }
        if (operateType == 0) {
            int color = this.getResources().getColor(R.color.bg_red_normal);
            BaseActivity.setStatusBarColor(
                this
                ,color
            );
            ll_navi.setBackgroundColor(color);
        }
        
        //多选配置相关
        multiGoodsAuth           = AppSession.getInstance().serverSystemPara.billsMultiGoodsAuthModal.order;
        // Without multi-goods authority the screen starts in append mode, and checkBillsAndInit
        // hides the toggle, so it stays there.
        appendMode               = !multiGoodsAuth;
        tv_appendGoods.setText(  !multiGoodsAuth ?"追加":"新增");
        
        //搜索框提示
        GoodsBarcodeUtils.setSearchHint(et_search);
        initScanSwitch();
        //延时检测单据获取
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkBillsAndInit();
            } 
        }
        ,40L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through return_click, so a changed bill still reports result 1005;
            // returning false stops further key handling here.
            return_click();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    //----------------------
    //      详情检测
    //----------------------
    private void checkBillsAndInit() {
        //获取当前单据
        bills = OrderGoodsDHDetailActivity.currentBill;
        // Without a current bill there is nothing to edit, so the page closes after an error and
        // sound.
        if (bills == null) {
            DialogUtil.showErrorMessage("单据异常，请重试");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;
        }
        tb_matchMode.setOnCheckedChangeListener(this);
        if(this.multiGoodsAuth){
            //【单据商品多选权限】授权时，仅草稿、已驳回、审核不通过的单据可添加商品
            if (bills.status != 1
            &&  bills.status != 3
            &&  bills.status != 0) {
                tv_appendGoods.setVisibility(View.GONE);
            }
        }else{
            //无此权限，则隐藏按钮
            tv_appendGoods.setVisibility(View.GONE);
        }
        // Must come before bindBillsData, which hands the goods list to the adapter that
        // initListView creates.
        initListView();
        bindBillsData();
    }
    
    private void initScanSwitch(){
        if(StoragePaths.switchGoodsScanMode){
            final MMKV mmkv = MMKV.defaultMMKV();
            // The stored flag picks the segment: scanMode true gives defaultSegmentIndex 1, and
            // 1^1 selects segment 0. False gives 0^1, which selects segment 1.
            this.scanMode = mmkv.getBoolean(tag+"ScanMode",true);
            final int defaultSegmentIndex = this.scanMode ?1:0;
            
            this.segmentControlView.setSelectedIndex(
                    defaultSegmentIndex^1 //扫码模式选中第0段
            );
            this.segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override
                public void onSegmentChanged(int btnIndex) {
                    scanMode = btnIndex == 0;//0扫码、1加减
                    mmkv.encode(tag+"ScanMode",isScanMode());
                }
            });
        }else{
            this.segmentControlView.setVisibility(View.GONE);
        }
    }
    
    private void initSearchInput(){
        // Only the scan-capable page (operateType 1) feeds typed searches into onSearchSubmitted.
        if(this.operateType==1){
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(String returnStr) {
                    onSearchSubmitted(returnStr);
                }
            });
        }else{
            et_search.clearFocus();
        }
    }

    private void bindBillsData() {
        totalNumber = bills.totalNumber;
        totalGiftNumber = bills.totalGiftNumber;
        this.goodsList = bills.getGoodsList();
        this.tv_totalGoodsNum.setText("" + goodsList.size());
        // The shown total is goods quantity plus the bill's gift total, as in recalcTotals.
        this.tv_totalOperateNum.setText("" + (this.totalNumber + bills.getTotalGiftNumber()));//+赠送数量
        adapter.setGoodsList(this.goodsList);
    }

    private void refreshList() {
        // Totals are recomputed before the adapter is refreshed, so the header and the rows match.
        recalcTotals();
        adapter.setGoodsList(goodsList);
        // With goodsScanSort, touched goods are inserted at index 0, so the list is scrolled to the
        // top to show them.
        if(StoragePaths.goodsScanSort){
            listView.setSelectionFromTop(0,0);
        }//商品插入顶部时，滚动到顶部
    }
    
    // 初始化标题、搜索框与列表
    private void initListView() {
        this.tv_navTitle.setText("商品列表");
        //1.支持扫码的操作页才显示分段按钮
        if (this.operateType == 1&&StoragePaths.switchGoodsScanMode) {
            this.segmentControlView.setVisibility(View.VISIBLE);
            this.tv_navTitle.setVisibility(View.GONE);
        } else {
            this.segmentControlView.setVisibility(View.GONE);
            this.tv_navTitle.setVisibility(View.VISIBLE);
        }
        //2.非操作页，隐藏掉条码栏与汇总栏
        if(this.operateType!=1){
            layout_goodsBarCode.setVisibility(View.GONE);// 商品名/条码
            layout_totalNum.setVisibility(View.GONE);    // 汇总栏
            tv_appendGoods.setVisibility(View.GONE);     // 追加/新增按钮
        }
        //3.初始化搜索框
        initSearchInput();
        //按单据状态设置列表的显示与编辑
        adapter = new OrderGoodsDHOperateAdapter(this);
        adapter.displayMode     = operateType;
        adapter.showPrice       = canEditPrice;
        adapter.orderType       = bills.status;
        adapter.isDraft         = bills.isLocalBills;
        adapter.showGift        = AppSession.getInstance().serverSystemPara.isEnableOrderGift&&bills.showGift ? true : false;
        adapter.checkType       = bills.isShopOrder;
        adapter.listener    = new OrderGoodsDHOperateAdapter.OperateListener() {
            @Override
            public void onChanged() {//汇总
                recalcTotals();
            }
            @Override
            public void onAddBatch(OrderGoodsDHModal goods) {//批号
                if(goods == null)
                    return;
                Intent intent = new Intent(OrderGoodsDHOperateActivity.this, OrderGoodsDHBatchActivity.class);
                // The batch screen receives the goods row through this static field; the bundle
                // carries only flags.
                OrderGoodsDHBatchActivity.selectedGoods = goods;
                Bundle bundle = new Bundle();
                bundle.putInt("operateType", operateType);
                bundle.putInt("billsStatus",bills.status);
                bundle.putBoolean("isLocalBills",bills.isLocalBills);
                bundle.putBoolean("showGift",adapter.showGift);
                intent.putExtras(bundle);
                startPage(intent, 0, 0);
            }
        };
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onScanRequested() {
        ScanActivity.startForResult(this, 100);
    }
    
    /**
     * Resolves a code to one bill row and hands it to loadPriceThen. pickFirst true means a fuzzy
     * match already chose the goods, so pdaGoodsV2 (store goods) or erpGoodsV1 (bill row) is used
     * instead of a database lookup.
     */
    public void addGoodsByCode(   final String scanCode
                                 ,final PdaGoodsModal pdaGoodsV2 //模糊匹配得到的pda商品
                                 ,OrderGoodsDHModal erpGoodsV1
                                 ,boolean pickFirst
                                 //精准匹配与扫码为false
                                 ){
        //1.确定商品
        OrderGoodsDHModal goods20 = null;
        boolean isNew = false;
        boolean noGoods=true;
        // Only these editable statuses may add new goods; in other statuses only rows already in
        // the bill can be matched.
        if (bills.status == 1 || bills.status == 3 ||bills.status == 0) {
            //草稿、已驳回或审核不通过：追加模式下先匹配单据内商品，未匹配到则从门店商品中查询
            if(appendMode){
                int size = goodsList.size();
                for (int i = 0; i < size; i++) {
                    OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(i);
                    // A positive score means the code matches this row. In scan mode that score
                    // becomes the row's new operateNum.
                    int matchScore = GoodsBarcodeUtils.computeMatchScore(
                            scanCode
                            ,goods.barCode
                            ,goods.productCode
                            ,goods.goodsCode
                            ,goods.goodsName
                            ,goods.barCodeListStr
                            ,goods.bigBarCode
                            ,goods.bigConvertNum
                            ,goods.middleBarCode
                            ,goods.middleConvertNum
                            ,goods.operateNum
                            ,false
                    );
                    if (matchScore > 0) {
                        //扫码模式直接设置数量，否则弹窗输入
                        if(scanMode){
                            boolean invalidNumber = matchScore > 99999;
                            if (invalidNumber) {//非法数量不追加
                                DialogUtil.showWarningMessage("数量不能大于99999");
                                SoundPlayer.getInstance().playDefault(this);
                                return;
                            }
                            goods.operateNum = matchScore;
                        }else{
                            // In dialog mode the row is still priced and placed below with its
                            // current quantity; the dialog's onConfirm later sets the number and
                            // refreshes again.
                            showNumberDialog(goods, goods.operateNum, false);//传入操作中数量
                        }
                        // The row is taken out here so the price callback can put it back at index
                        // 0 without a duplicate.
                        if(StoragePaths.goodsScanSort){
                            goodsList.remove(goods);
                        }
                        goods20 = goods;
                        noGoods = false;
                        break;
                    }
                }
            }
        } else {
            //已提交的订单只能是采购单据中已有的商品
            int size = goodsList.size();
            for (int i = 0; i < size; i++) {
                OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(i);
                // When a fuzzy match supplied a row, every pass compares that same row instead of
                // the list entry.
                if (erpGoodsV1 != null) {
                    goods = erpGoodsV1;
                }
                int matchScore = GoodsBarcodeUtils.computeMatchScore(
                        scanCode
                        ,goods.barCode
                        ,goods.productCode
                        ,goods.goodsCode
                        ,goods.goodsName
                        ,goods.barCodeListStr
                        ,goods.bigBarCode
                        ,goods.bigConvertNum
                        ,goods.middleBarCode
                        ,goods.middleConvertNum
                        ,goods.operateNum
                        ,false
                );
                if (matchScore > 0) {
                    if(scanMode){
                        // For submitted bills the scanned quantity may not exceed the quantity the
                        // bill holds for the goods.
                        boolean invalidNumber = matchScore > goods.billsOperateNum;
                        if (invalidNumber) {//非法数量不追加
                            DialogUtil.showWarningMessage("数量不能超过单据中该商品的要货数");
                            SoundPlayer.getInstance().playDefault(this);
                            return;
                        }
                        goods.operateNum = matchScore;
                    }else{
                        showNumberDialog(goods, goods.operateNum, false);//传入操作中数量
                    }
                    if(StoragePaths.goodsScanSort){
                        goodsList.remove(goods);
                    }
                    goods20 = goods;
                    noGoods = false;
                    break;
                }
            }
            // Submitted bills never reach the new-goods branch below; an unmatched code stops
            // here.
            if(noGoods){
                DialogUtil.showConfirmDialog(
                    this
                    ,"温馨提示"
                    ,"此商品" + scanCode + "不在单据中，待发货单只能选择单据内的商品"
                    ,"我知道了"
                );
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
        }
        //3.未匹配到单据商品时新增商品
        if(noGoods){
            PdaGoodsModal pdaGoods;
            // A fuzzy match already picked the store goods; an exact code or scan searches the
            // database.
            if(pickFirst){
                pdaGoods=pdaGoodsV2;
            }else{
                pdaGoods = GoodsDatabase.findGoodsWithCondition(
                    scanCode
                    ,this.userCode
                );
            }
            // The code matches neither a bill row nor a store goods.
            if (pdaGoods == null) {
                DialogUtil.showConfirmDialog(
                    this
                    ,AppSession.getInstance().getShopName()
                    ,GoodsBarcodeUtils.buildScanMessage(scanCode)
                    ,"我知道了"
                );
                SoundPlayer.getInstance().playDefault(this);
                return;
            }else{
                isNew = true;
                //由pda商品创建单据商品
                OrderGoodsDHModal goods = new OrderGoodsDHModal();
                goods.initWithPdaGoodsModal(pdaGoods);
                goods.validDate = pdaGoods.validDate;
                goods.validDateUnit = pdaGoods.validDateUnit;
                goods.billsId = this.bills.getGoodsBillId();
                // In dialog mode the new row is not added here. NumberInputHandler with loadPrice
                // true loads the price on confirm, and PriceLoadCallback adds it. Cancelling the
                // dialog adds nothing.
                if(!scanMode){
                    this.showNumberDialog(goods, goods.operateNum, true);//传入操作中数量
                    return;
                }else{
                    // The last argument is true here, unlike the matches against existing rows;
                    // the result is passed to setValidMinOperateNum as the starting quantity.
                    int matchScore = GoodsBarcodeUtils.computeMatchScore(scanCode
                        ,goods.barCode
                        ,goods.productCode
                        ,goods.goodsCode
                        ,goods.goodsName
                        ,goods.barCodeListStr
                        ,goods.bigBarCode
                        ,goods.bigConvertNum
                        ,goods.middleBarCode
                        ,goods.middleConvertNum
                        ,goods.operateNum
                        ,true
                    );
                    goods.setValidMinOperateNum(this.bills.isShopOrder, matchScore);
                }
                goods20 = goods;
            }
        }else{
            isNew = false;
        }
        // Final copies so the anonymous price callback can capture the chosen row and its new
        // flag.
        final OrderGoodsDHModal goods = goods20;
        final boolean isNew10 = isNew;
        //4.价格获取与列表更新
        this.loadPriceThen(
            goods.goodsCode
            ,goods.purchasePrice
            ,isNew10
            //实时获取的商品价格：采购价
            ,new PriceCallback() {
            @Override
            public void onPriceLoaded(Double unitPrice, Double inPrice, Double salePrice) {
                // For existing rows loadPriceThen passes back the row's own purchasePrice, so only
                // new rows get a fetched price; the gift price is always reset to 0.
                goods.purchasePrice =unitPrice;
                goods.giftPurchasePrice = 0d;
                goods.updateUnfoldStatus(goodsList);
                // With goodsScanSort, every touched goods goes to index 0 (it was removed above if
                // it existed). Otherwise only new goods are appended, and existing ones stay where
                // they are.
                if (StoragePaths.goodsScanSort) {
                    goodsList.add(0, goods);
                } else {
                    if(isNew10){
                        goodsList.add(goods);
                    }
                }
                //扫码模式下，本地草稿单实时保存商品
                if(isScanMode()){
                    if (bills.status == 1&&bills.isLocalBills) {
                        goods.save();
                    }
                }
                refreshList();
            }
        });
    }
    
    private boolean isScanMode(){
        return this.scanMode;
    }
    
    @OnClick(value = R.id.btn_deleteAll)
    public void btn_deleteAll() {
        // The title warns about the local draft only when the bill is a status 1 local bill.
        String title = this.bills.status==1&&this.bills.isLocalBills ?
                "本操作将会清空本地草稿单的商品"
                :
                "温馨提示"
        ;
        DialogUtil.showOkCancelDialog(
            this
            ,title
            ,"确定要继续清空所选的商品吗？"
            ,new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //nothing
                }

                @Override
                public void onCancel() {
                    Logger.info(
                                tag
                                +" btn_deleteAll "
                                +"billsId: "
                                +bills.billsId
                    );
                    // Quantities are zeroed on the row objects before the list drops them, so any
                    // other holder of those objects sees 0.
                    int size = goodsList.size();
                    for (int i = 0; i < size; i++) {
                        ((OrderGoodsDHModal) goodsList.get(i)).operateNum = 0;
                    }
                    // Both the saved goods rows and their batch rows for this bill are deleted
                    // from the local database before the in-memory list is cleared.
                    Operator.deleteAll(OrderGoodsDHModal.class,
                        "billsId = ?", bills.billsId);
                    Operator.deleteAll(OrderGoodsDHBatchModal.class,
                        "billsId = ?", bills.billsId);
                    goodsList.clear();
                    refreshList();
                }
            }
        );
    }

    public void onSearchSubmitted(String scanCode) {
        if (scanCode == null) {
            return;
        }
        // All spaces are stripped, so a code like "69 01 23" is matched as "690123".
        scanCode = scanCode.replaceAll(" ", "");
        // When the setting to keep search input is off, the box shows the cleaned code.
        if(!AppSession.getInstance().settings.keepSearchInput){
            et_search.setText(scanCode);
        }
        et_search.selectAll();
        // Fuzzy mode lets the user pick from matches before addGoodsByCode runs; editable bills
        // search store goods, and other statuses search only this bill's rows.
        if (matchMode == true) {
            if (bills.status == 1
            ||  bills.status == 3
            ||  bills.status == 0
            ) {//草稿、已驳回、审核不通过：从门店商品中查询
                GoodsBarcodeUtils.lookupGoodsInStore(this, scanCode, userCode,AppSession.getInstance().getShopName(), new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String matchKey, Object item) {
                        PdaGoodsModal pdaGoodsModal = (PdaGoodsModal) item;
                        // The picked goods' matchBarcode becomes the code, and pickFirst true
                        // skips the database lookup.
                        addGoodsByCode(pdaGoodsModal.matchBarcode, pdaGoodsModal, null, true);
                    }
                });
            } else {//其他状态：从当前单据商品中查询
                GoodsBarcodeUtils.lookupGoodsInListSimple(this, scanCode, goodsList, "单据", new GoodsBarcodeUtils.GoodsMatchListener() {
                    @Override
                    public void onMatched(String matchKey, Object item) {
                        OrderGoodsDHModal goods = (OrderGoodsDHModal) item;
                        // The picked bill row is passed as erpGoodsV1, so addGoodsByCode compares
                        // against that row.
                        addGoodsByCode(goods.matchBarcode, null, goods, true);
                    }
                });
            }
        } else {//精准匹配
            // Exact matching passes no preselected goods, so addGoodsByCode looks the code up
            // itself.
            addGoodsByCode(scanCode, null, null, false);
        }
    }

    public void finishWithResult() {
        if (dataChanged) {
            // 1005 tells the caller that totals changed; with no change the default result is left
            // as is.
            this.setResult(1005);
        }
        this.closePage(8);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner results arrive under result code 100 with the text in the "data" extra; 1005
        // only redraws the rows.
        switch (resultCode) {
            case 100:
                if (data != null) {
                    String code = data.getExtras().getString("data");
                    if (TextUtils.isEmpty(code)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                        return;
                    }
                    LogUtil.error("扫一扫返回数据 = ", code);
                    onSearchSubmitted(code);
                }
                break;
            case 1005:
                this.adapter.notifyDataSetChanged();
            default:
                break;
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean pickFirst) {
        if (buttonView.getId() == R.id.tb_matchMode) {
            // matchMode chooses fuzzy or exact search in onSearchSubmitted; the toggle's state is
            // the only input.
            matchMode = pickFirst;
            final String newMode = pickFirst?"模糊匹配":"精准匹配";
            this.tv_matchMode.setText(newMode);
            DialogUtil.showToast(this, "已切换到商品"+newMode+"模式");
        }
    }
    
    @OnClick(R.id.return_click)
    public void return_click() {
        finishWithResult();
    }
    
    public void requestCameraPermission() {
        this.requestPermission(
                new String[]{
                        Manifest.permission.CAMERA,
                }
        );
    }
    
    /**
     * 加载商品价格：新增商品且可编辑价格时，按部门与供应商查询
     * @param goodsCode
     * @param isNew
     * @param priceCallback
     */
    public final void loadPriceThen(
                final String goodsCode,
                final Double   pdaGoodsPrice,
                final boolean  isNew,
                final PriceCallback priceCallback){
        // Existing rows keep their price: the callback runs at once with the price passed in,
        // before this method returns.
        if(!isNew){
            priceCallback.onPriceLoaded(pdaGoodsPrice,null,null);
            return;
        }
        if(TextUtils.isEmpty(goodsCode)
           ||TextUtils.isEmpty(this.officeCode)
           ||TextUtils.isEmpty(this.supplierCode)
        ){
            return;
        }
        // New goods on a page that cannot edit prices get a null price, which the callbacks store
        // as purchasePrice.
        if (!this.canEditPrice) {
            priceCallback.onPriceLoaded(null, null, null);
            return;
        }
        //加载中：遮罩层
        DialogUtil.showLoading(this, "加载中...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptCode"    ,this.officeCode);
        params.put("providerCode",this.supplierCode);
        params.put("goodsCode"   ,goodsCode);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl , "camel/getDeptGoodsPrice", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject jsonObject = (JsonObject) result;
                LogUtil.logObject(tag, result, "商品价格");
                Double salesPrice = JsonValues.getDouble(jsonObject.get("salesPrice"));
                Double billPrice = JsonValues.getDouble(jsonObject.get("billPrice"));
                DialogUtil.dismissLoadingDialog();
                // billPrice is used as the unit purchase price and salesPrice fills the second
                // slot.
                priceCallback.onPriceLoaded(billPrice, salesPrice, null);
            }
            @Override
            public void onFailure(String message) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(OrderGoodsDHOperateActivity.this);
            }
        });
    }
    
    public final void showNumberDialog(final OrderGoodsDHModal orderGoods10,int oriNum,boolean gotoPrice){
        String orgLimitInfo = null;
        // The limit description shows in the dialog only when quantity limits are enabled for this
        // order type.
        if(orderGoods10.enableInvalidNumberText(this.bills.isShopOrder)){
            orgLimitInfo = orderGoods10.getLimitNumDesc(this.bills.isShopOrder);
        }
        InputDialogUtils.InputListener inputListener = new NumberInputHandler(
                this, orderGoods10, gotoPrice);
        InputDialogUtils.showInputDialog(
                this, orderGoods10.barCode + "-"
                        + orderGoods10.goodsName,
                orgLimitInfo,
                oriNum == 0 ? "" : "" + oriNum,
                "请输入数量", "确定", "取消",
                true,
                true,
                InputType.TYPE_CLASS_NUMBER, 5, null, inputListener);
    }
    
    /**
     * Sums quantities over the current list. For example, rows with operateNum 3 and 5 and gift
     * numbers 1 and 0 give totalNumber 8 and totalGiftNumber 1, and both are copied into bills.
     */
    public void recalcTotals() {
        int totalCount = goodsList.size();
        this.totalNumber = 0;
        this.totalGiftNumber = 0;
        
        for (int i = 0; i < totalCount; i++) {
            final OrderGoodsDHModal item = (OrderGoodsDHModal) goodsList.get(i);
            this.totalNumber += item.operateNum;
            this.totalGiftNumber += item.giftNumber;
        }
        bills.totalNumber = this.totalNumber;
        bills.totalGiftNumber = totalGiftNumber;
        tv_totalGoodsNum.setText("" + totalCount);
        // The header adds bills.getTotalGiftNumber() rather than the local sum just computed.
        tv_totalOperateNum.setText("" + (this.totalNumber + bills.getTotalGiftNumber()));//+赠送数量
        //本地草稿单保存汇总
        if (bills.status == 1&&bills.isLocalBills) {
            bills.save();
        }
        // Set on every call, even when the sums did not change, so any refresh makes
        // finishWithResult report 1005.
        this.dataChanged = true;
    }
    
    @OnClick(value= R.id.tv_appendGoods)
    public void tv_appendGoods() {
        // appendMode true makes addGoodsByCode match existing rows first; false always creates a
        // new row for editable bills.
        this.appendMode=!this.appendMode;
        final String newMode = this.appendMode?"追加":"新增";
        this.tv_appendGoods.setText(newMode);
        DialogUtil.showToast(this, "已切换到"+newMode+"模式");
    }
}
