/*
 * Screen for working through one picking bill (billsType 0) or review bill (billsType 1). It loads
 * the bill chosen on PickingGoodsBillsActivity, lists its goods, lets the user scan or type
 * barcodes to set quantities per line, and then saves the bill as a local draft or submits it to
 * the server. Input from the camera result or the search box goes to onSearchInput, then
 * handleScanCode and findMatchedGoods, which change a line's operateNum and flags, and then
 * refreshList and recalcTotals, which redraw the list and counters. billsModal, goodsList and
 * showList are shared by these steps, and initBills must run before any of them because it sets
 * billsModal, mode and the adapter. Quantity caps from the plan and actual picked numbers are
 * applied separately in findMatchedGoods, showQuantityDialog and validateSubmit.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.hc.nativeapp.app.hcpda.erp.adapter.PickingGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import com.hc.nativeapp.R;
import app.res.ResourceIds;

import app.menu.NamePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.ExcelUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import base.BaseActivity;
import logging.Logger;

/**
 * 拣货/复核单据操作页面
 */
public class PickingGoodsOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ll_navi)                                 RelativeLayout ll_navi;
    @BindView(R.id.ll_shop_name)                            LinearLayout   ll_shop_name;
    @BindView(R.id.btn_scan)                                ImageView      btn_scan;//条形码扫描
    @BindView(R.id.tv_navTitle)                             TextView       tv_navTitle;//标题栏
    @BindView(R.id.tv_navBillsNo)                           TextView       tv_navBillsNo;//导航栏单据号
    @BindView(R.id.listView)                                ListView       listView;
    @BindView(R.id.btn_save)                                Button         btn_save;//保存
    /**
     * Fuzzy match switch; initBills attaches the listener and onCheckedChanged copies its state
     * into fuzzyMatch.
     */
    @BindView(R.id.tb_matchMode)                            ToggleButton   tb_matchMode;
    @BindView(R.id.tv_totalGoodsNum)                        TextView       tv_totalGoodsNum;
    @BindView(R.id.tv_totalGoodsNum1)                       TextView       tv_totalGoodsNum1;//已操作商品种类数
    @BindView(R.id.tv_totalOperateNum1)                     TextView       tv_totalOperateNum1;//已操作商品总数
    @BindView(R.id.tv_totalGoodsNum2)                       TextView       tv_totalGoodsNum2;//未操作商品种类数
    @BindView(R.id.tv_totalOperateNum2)                     TextView       tv_totalOperateNum2;//未操作商品总数
    @BindView(R.id.tv_totalGoodsNumText1)                   TextView       tv_totalGoodsNumText1;
    @BindView(R.id.tv_totalGoodsNumText2)                   TextView       tv_totalGoodsNumText2;
    @BindView(R.id.layout_totalNum)                         LinearLayout   layout_totalNum;
    @BindView(R.id.layout_totalGoodsNum)                    LinearLayout   layout_totalGoodsNum;//商品数量显示
    @BindView(R.id.layout_totalGoodsNum1)                   LinearLayout   layout_totalGoodsNum1;
    @BindView(R.id.tv_matchMode)                            TextView       tv_matchMode;
    @BindView(R.id.et_search)                               ClearEditText  et_search;//输入框
    @BindView(R.id.btn_deleteAll)                           Button         btn_deleteAll;//清空已选择商品
    @BindView(R.id.tv_billsNoText)                          TextView       tv_billsNoText;
    @BindView(R.id.tv_billsNo)                              TextView       tv_billsNo;//单据号
    @BindView(R.id.tv_shopName)                             TextView       tv_shopName;
    @BindView(R.id.fragment_btn1)                           LinearLayout   fragment_btn1;
    @BindView(R.id.fragment_text1)                          TextView       fragment_text1;
    @BindView(R.id.fragment_btn2)                           LinearLayout   fragment_btn2;
    @BindView(R.id.fragment_text2)                          TextView       fragment_text2;
    @BindView(R.id.tv_leftOperateNum)                       TextView       tv_leftOperateNum;
    @BindView(R.id.tv_submitOperateNum)                     TextView       tv_submitOperateNum;
    @BindView(R.id.tv_totalOperateNum)                      TextView       tv_totalOperateNum;
    @BindView(R.id.layout_operateStatus)                    LinearLayout   layout_operateStatus;
    @BindView(R.id.layout_status)                           LinearLayout   layout_status;//单据状态
    @BindView(R.id.btn_submit)                              Button         btn_submit;//提交
    @BindView(R.id.tv_receiveGoodsStatus)                   TextView       tv_receiveGoodsStatus;
    @BindView(R.id.layout_goodsBarCode)                     LinearLayout   layout_goodsBarCode;//搜索/条码控件布局
    @BindView(R.id.layout_billsNo)                          LinearLayout   layout_billsNo;//单据号布局
    @BindView(R.id.layout_listType)                         LinearLayout   layout_listType;
    @BindView(R.id.layout_operateButton)                    LinearLayout   layout_operateButton;
    @BindView(R.id.btn_export)                              TextView       btn_export;//导出数据
    @BindView(R.id.tv_sortByStorageLoation)                 TextView       tv_sortByStorageLoation;
    @BindView(R.id.segment_control)                         SegmentControlView segmentControlView;//扫描模式切换

    public int billsType;//0 拣货，1 复核
    public int checkType;//复核类型
    public int mode;//0列表查看，1操作
    public boolean isHistoryBills;//是否是历史单据
    /**
     * Location sort state advanced by nextSortType: 0 orders by detailId, 1 by locationStr from
     * high to low, 2 from low to high. setSortIcon picks the icon for the same value.
     */
    public int sortType = 0;
    /**
     * Set in initBills from a static field of PickingGoodsBillsActivity, not from the intent
     * extras. Most methods below dereference it, so they must not run before initBills has
     * succeeded.
     */
    public PickingGoodsBillsModal billsModal = null;//当前单据
    /**
     * Replaced in refreshStats by billsModal.getGoodsList(). The totals, the review tab filters
     * and the fuzzy lookup all read this full list.
     */
    public List<PickingGoodsModal> goodsList = new ArrayList<>();//商品列表
    /**
     * Lines the adapter shows. For a picking bill, refreshStats makes this the same object as
     * goodsList, so reordering it also reorders goodsList and clearing it would also clear
     * goodsList. For a review bill it is a separate, filtered list; switchTab and btn_deleteAll
     * both return early for picking.
     */
    public List showList = new ArrayList<>();//当前展示列表
    public PickingGoodsOperateAdapter adapter;
    public String billsTypeName = "";        //单据名称（拣货单、复核单）
    /**
     * Verb used in titles, button labels and dialogs. initBills replaces it with the picking or
     * review verb; for any other bill type the default stays.
     */
    public String actionText = "提交";
    public boolean fuzzyMatch = false;//是否模糊匹配
    /**
     * Set after a successful local save or server submit. finishWithResult hands the bill back to
     * the caller only when this is true.
     */
    public boolean saved = false;//是否已保存
    /**
     * Read from server system parameters in onCreate. When true, review quantities may exceed the
     * actual picked number and are capped only by planNumber.
     */
    public boolean overchargeEnabled = false;//是否允许超过实际拣货数进行操作
    /**
     * Review tab index: 0 lists checked lines and 1 lists unchecked ones. It starts at 0 and is
     * updated at the end of switchTab.
     */
    public int selectedTab;//当前选项

    /** 扫码模式(连续/单次)，保存在MMKV中。 */
    public boolean scanMode = true;

    /**
     * Binds the views, wires the camera button, reads the bill type and history flag from the
     * extras, recolors the header for history bills, restores the scan mode and schedules
     * initBills.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_picking_goods_operate);
        setStatusBarColor(this, getResources().getColor(ColorRes.textValue));
        ButterKnife.bind(this);

        // In offline mode the camera button is hidden, so barcodes arrive only through the search
        // box.
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The camera screen itself is opened from onPermissionsGranted once the CAMERA
                    // permission is granted.
                    requestCameraPermission();
                }
            });
        } else btn_scan.setVisibility(View.GONE);

        //键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Without extras, billsType, checkType and isHistoryBills keep their Java defaults of 0
        // and false, so the page behaves as a live picking bill.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            billsType = extras.getInt("billsType");
            checkType = extras.getInt("checkType");
            isHistoryBills = extras.getBoolean("isHistoryBills");

            if (isHistoryBills) {//历史单据界面
                int rgb = getResources().getColor(ColorRes.deep_blue);
                setStatusBarColor(this, rgb);
                ll_navi.setBackgroundColor(rgb);
                ll_shop_name.setBackgroundColor(rgb);
                layout_operateStatus.setBackgroundResource(DrawableIds.bottom_border_white_bg);

                fragment_btn1.setBackgroundColor(rgb);
                fragment_text2.setTextColor(rgb);
            }
        }

        // Read once here. findMatchedGoods, showQuantityDialog and validateSubmit use this copy,
        // and initBills passes it to the adapter.
        overchargeEnabled = AppSession.getInstance().serverSystemPara.isEnablePickingGoodsOvercharge;
        //hint显示
        GoodsBarcodeUtils.setSearchHintWithOptions(et_search, "输入条码、编码搜索");

        // Runs before initBills. initBills may hide the segment control again, depending on mode
        // and bill type.
        initScanMode();

        //延迟初始化单据
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // initBills runs 40 ms after onCreate on the main thread. Until then billsModal
                // and adapter are still null.
                initBills();
            }
        }, 40);
    }

    /**
     * 界面延迟初始化
     */
    private void initBills() {
        // History and live bills come from two separate static fields of
        // PickingGoodsBillsActivity, so that screen must fill the matching field before starting
        // this one.
        if (isHistoryBills)
            billsModal = PickingGoodsBillsActivity.historyModal;
        else billsModal = PickingGoodsBillsActivity.operateModal;

        // A missing bill closes the page at once, before any listener or the adapter is set up.
        if (billsModal == null) {
            DialogUtil.showErrorMessage("请先选择单据");
            SoundPlayer.getInstance().playDefault(this);

            closePage(View.GONE);
            return;
        }

        //模糊匹配开关
        tb_matchMode.setOnCheckedChangeListener(this);

        //待拣货或待复核的单据(status=1或status=2)可进入操作
        if (isHistoryBills) {//历史单据
            //进入查看界面
            mode = 0;
        } else { //单据操作
            // A live bill can be edited only in status 1 or 2. Any other status closes the page
            // through finishWithResult, which sends no result back here because saved is still
            // false.
            if (billsModal.status != 1 && billsModal.status != 2) {
                mode = 0;
                DialogUtil.showWarningMessage("此单据为非待拣货或待复核状态，不可操作");
                finishWithResult();
                return;
            }

            //操作界面
            mode = 1;
        }

        // The scan mode switch appears only while editing with the scan mode feature on. The
        // review branch below hides it again, since scanMode is read only for picking bills.
        if (mode == 1 && StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.VISIBLE);
        } else segmentControlView.setVisibility(View.GONE);

        String navTitle;

        if (billsType == 0) {
            navTitle = "拣货单";
            billsTypeName = "拣货单";
            actionText = "拣货";

            tv_shopName.setText("收货方：" + billsModal.receiverName);
            ll_shop_name.setVisibility(View.VISIBLE);
            // The location sort control appears only for picking bills when the server setting is
            // on.
            if (AppSession.getInstance().serverSystemPara.isBillsShowLocation) {
                tv_sortByStorageLoation.setVisibility(View.VISIBLE);//根据库位号排序
            }

            layout_operateStatus.setVisibility(View.GONE);

            layout_totalGoodsNum.setVisibility(View.GONE);
            tv_totalGoodsNumText1.setText("已拣");
            tv_totalGoodsNumText2.setText("个)，未拣");
        } else if (billsType == 1) {
            navTitle = "复核单";
            billsTypeName = "复核单";
            actionText = "复核";

            //不显示扫描模式控件
            segmentControlView.setVisibility(View.GONE);

            tv_shopName.setText("收货方：" + billsModal.receiverName);
            ll_shop_name.setVisibility(View.VISIBLE);

            layout_totalGoodsNum.setVisibility(View.GONE);
            tv_totalGoodsNumText1.setText("已复核");
            tv_totalGoodsNumText2.setText("个)，未复核");
        } else {
            // Any other billsType keeps actionText at its default and leaves the counter labels
            // and receiver row unchanged.
            navTitle = "单据";
            billsTypeName = "单据";
        }

        tv_navTitle.setText(navTitle);
        tv_navBillsNo.setText(billsModal.billsId);
        tv_billsNoText.setText(billsTypeName + "号");
        tv_billsNo.setText(billsModal.billsId);

        // setupSearch reads mode, so it must run after mode is decided above.
        setupSearch();
        // The adapter receives the mode, bill type, bill status, local flag and overcharge flag.
        // Row edits call changeListener, which recomputes the counters without rebuilding
        // showList.
        adapter = new PickingGoodsOperateAdapter(this);//绑定数据
        adapter.operateMode = mode;
        adapter.pickType = billsType;
        adapter.pageMode = billsModal.status;
        adapter.isSelectable = billsModal.isLocalBills;
        adapter.allowExceedActual = overchargeEnabled;
        adapter.changeListener = new PickingGoodsOperateAdapter.OnChangeListener() {
            @Override public void onChange() {
                recalcTotals();
            }
        };
        listView.setAdapter(adapter);

        // updateHeader needs billsTypeName and actionText, which are set above.
        updateHeader();

        //更新统计信息
        refreshStats();
    }

    /**
     * Only edit mode wires the search box to onSearchInput. In view mode the box is just
     * defocused, and updateHeader hides its layout.
     */
    private void setupSearch() {
        if (mode == 1) {
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override public void onResult(String barcode) {
                    //输入条码、商品编码进行筛选查询
                    onSearchInput(barcode);
                }
            });
        } else {
            et_search.clearFocus();//消除焦点
        }
    }

    /**
     * 初始化扫描模式
     */
    private void initScanMode() {
        // With the feature off, scanMode stays true, so picking scans always set the quantity
        // directly without opening a dialog.
        if (StoragePaths.switchGoodsScanMode) {
            final MMKV mmkv = MMKV.defaultMMKV();
            //读取上一次的扫描模式，默认为连续扫码
            scanMode = mmkv.getBoolean(logTag + "ScanMode", true);
            // The stored flag maps to a segment index in two steps: true gives 1, and the XOR
            // flips it to 0. Continuous scanning is therefore segment 0 and single scanning
            // segment 1, which matches the listener below.
            int selectedIndex = scanMode ? 1 : 0;
            segmentControlView.setSelectedIndex(selectedIndex ^ 1);
            segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override public void onSegmentChanged(int index) {
                    //第一项为连续扫码
                    if (index == 0) {
                        scanMode = true;
                    } else {
                        scanMode = false;
                    }
                    //记录最新的扫描模式
                    mmkv.encode(logTag + "ScanMode", scanMode);
                }
            });
        } else {
            segmentControlView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新状态
     */
    private void refreshStats() {
        // The old list is cleared before goodsList is reloaded. For picking, showList is then
        // replaced by goodsList itself; for review it is rebuilt from the lines that count as
        // checked.
        showList.clear();
        goodsList = billsModal.getGoodsList();//获取当前单据明细数据
        int totalGoodsType = goodsList.size();
        int haveOperateGoodsNum = 0;
        int haveOperateNum = 0;
        int leftOperateGoodsNum = 0;
        int leftOperateNum = 0;
        // Picking: the operated total adds only positive operateNum values, kinds count the lines
        // flagged isPicked, and the remainder is taken against totalPlanNumber. Example: 4 lines
        // with totalPlanNumber 20, two of them picked with 5 and 3, give 2 kinds and 8 done, with
        // 2 kinds and 12 left.
        if (billsType == 0) {//拣货
            for (int i = 0; i < totalGoodsType; i++) {
                PickingGoodsModal item = goodsList.get(i);
                if (item.operateNum > 0) {
                    haveOperateNum += item.operateNum;//已拣总个数
                }

                if (item.isPicked) {
                    haveOperateGoodsNum++;//已拣种类
                }

                // Every row starts collapsed when the page loads.
                item.isUnfold = false;
            }
            showList = goodsList;//待拣所有列表
            leftOperateGoodsNum = totalGoodsType - haveOperateGoodsNum;
            leftOperateNum = billsModal.totalPlanNumber - haveOperateNum;
        } else if (billsType == 1) {//复核
            for (int i = 0; i < totalGoodsType; i++) {
                PickingGoodsModal item = goodsList.get(i);
                haveOperateNum += item.operateNum;//已复核总个数
                // When StoragePaths.checkModeIndex (the review mode) is 2 on a live bill, every unchecked line is
                // marked as checked with its actual picked quantity as the default, so all lines
                // show as reviewed. The total above is summed before this default is applied.
                if (!isHistoryBills && StoragePaths.checkModeIndex == 2) {
                    if (!item.isCheck) {
                        item.isCheck = true;//复核
                        item.operateNum = item.number;//默认复核量为实际拣货数
                    }
                    showList.add(item);
                    haveOperateGoodsNum++;//已复核种类
                } else {
                    if (item.isCheck) {
                        showList.add(item);
                        haveOperateGoodsNum++;//已复核种类
                    }
                }
                item.isUnfold = false;
            }
            leftOperateGoodsNum = totalGoodsType - haveOperateGoodsNum;
            leftOperateNum = billsModal.totalNumber - haveOperateNum;
        }

        // The raw total is stored on the bill for validateSubmit and the success dialog. The
        // displayed remaining counts are clamped at 0; for example, 12 done against a plan of 10
        // shows 0 left.
        billsModal.totalOperateNum = haveOperateNum;
        tv_totalGoodsNum1.setText(haveOperateGoodsNum + "");
        tv_totalOperateNum1.setText(haveOperateNum + "");
        tv_totalGoodsNum2.setText((leftOperateGoodsNum < 0 ? 0 : leftOperateGoodsNum) + "");
        tv_totalOperateNum2.setText((leftOperateNum < 0 ? 0 : leftOperateNum) + "");
        adapter.setItems(showList);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        //重新计算统计数
        recalcTotals();
        // Rebinds the current showList after the counters are recalculated. This is the common
        // final step after a scan or a quantity edit.
        adapter.setItems(showList);
        //滚到顶部
        if (StoragePaths.goodsScanSort) {
            listView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * 提交成功
     */
    public final void showSuccessAndExit() {
        //删除
        billsModal.deleteFromDatabase();
        // The local database copy is deleted first. Status 4 and saved=true then make
        // finishWithResult hand the submitted bill back to the caller.
        billsModal.status = 4;
        saved = true;
        // The summary counts showList lines, not goodsList, and takes the total from
        // billsModal.totalOperateNum; for example, 3 shown lines and a total of 12 give
        // "本次复核3种商品，共计12个". The page closes only from the dialog callback.
        DialogUtil.showTwoButtonDialog(this, billsTypeName + actionText + "成功",
                "单据号" + billsModal.billsId + "，本次" + actionText + showList.size() + "种商品，共计" + billsModal.totalOperateNum + "个", "确定", null, new DialogUtil.ConfirmListener() {
                    @Override public void onConfirm() {
                    }

                    @Override public void onCancel() {
                        finishWithResult();
                    }
                });

        // Closes the loading dialog that doSubmit opened.
        DialogUtil.dismissLoadingDialog();
    }

    /***
     * 根据是否选中过滤列表
     * @param checked
     */
    public void filterByCheck(boolean checked) {
        // Rebuilds showList from the full goodsList, keeping the lines whose isCheck equals
        // checked. Only switchTab calls it, and only for review bills, where showList is a
        // separate list.
        showList.clear();
        int count = goodsList.size();
        for (int i = 0; i < count; i++) {
            PickingGoodsModal item = goodsList.get(i);
            if (item.isCheck == checked) {
                showList.add(item);
            }
        }
        adapter.setItems(showList);
    }

    /**
     * 切换页卡
     * @param index
     */
    public final void switchTab(int index) {
        // Tapping the current tab does nothing, and picking bills have no tabs.
        if (selectedTab == index) {
            return;
        }
        if (billsType == 0) {
            return;
        }
        // The new tab is highlighted and the list filtered; then the previous tab is reset to a
        // white background with the header color as its text color. History bills use list_header
        // instead of deep_blue.
        if (index == 0) {
            fragment_btn1.setBackgroundResource(isHistoryBills ? ColorRes.list_header : ColorRes.deep_blue);
            fragment_text1.setTextColor(getResources().getColor(ColorRes.white));
            filterByCheck(true);
        } else if (index == 1) {
            fragment_btn2.setBackgroundResource(isHistoryBills ? ColorRes.list_header : ColorRes.deep_blue);
            fragment_text2.setTextColor(getResources().getColor(ColorRes.white));
            filterByCheck(false);
        }

        if (selectedTab == 0) {
            fragment_btn1.setBackgroundResource(ColorRes.white);
            fragment_text1.setTextColor(getResources().getColor(isHistoryBills ? ColorRes.list_header : ColorRes.deep_blue));
        } else if (selectedTab == 1) {
            fragment_btn2.setBackgroundResource(ColorRes.white);
            fragment_text2.setTextColor(getResources().getColor(isHistoryBills ? ColorRes.list_header : ColorRes.deep_blue));
        }

        //刷新当前展示的索引
        selectedTab = index;
    }

    /**
     * 更新标题栏
     */
    public final void updateHeader() {
        // Edit mode hides the bill number and status areas. View mode hides the search, action and
        // save controls and sets a detail title, which the status title just below then
        // overwrites.
        if (mode == 1) {//编辑
            layout_billsNo.setVisibility(View.GONE);
            tv_receiveGoodsStatus.setVisibility(View.GONE);
            layout_status.setVisibility(View.GONE);
            if (billsType == 0) {
                btn_deleteAll.setVisibility(View.GONE);
            }
        } else {
            layout_billsNo.setVisibility(View.VISIBLE);
            tv_receiveGoodsStatus.setVisibility(View.GONE);
            layout_goodsBarCode.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_deleteAll.setVisibility(View.GONE);
            tv_navTitle.setText(billsTypeName + "详情");
        }

        String str1 = (mode == 0 ? "查看" : "编辑");

        // Status 1 is a draft, and isLocalBills tells a local draft from an ERP draft; other
        // statuses show the bill's own statusText. Example: editing a local picking draft gives
        // "编辑拣货单 (本地草稿单)".
        if (billsModal.status == 1) {
            String status = billsModal.isLocalBills ? " (本地草稿单)" : " (ERP草稿单)" ;
            tv_navTitle.setText(str1 + actionText + "单" + status);
        } else {
            String status = " (" + billsModal.statusText + ")";
            tv_navTitle.setText(str1 + actionText + "单" + status);
        }

        //提交按钮文案修改
        btn_submit.setText("确认" + actionText);
    }

    /**
     * 下一个排序方式
     * @param sortType
     * @return
     */
    public int nextSortType(int sortType) {
        // Cycles 0 → 1 → 2 → 0. A value outside 0..2 is returned unchanged.
        switch (sortType) {
        case 0:
            return 1;
        case 1:
            return 2;
        case 2:
            return 0;
        }
        return sortType;
    }

    /**
     * 设置排序图标
     * @param tv
     * @param sortType
     */
    public void setSortIcon(TextView tv, int sortType) {
        // A null view or an unknown sortType leaves the current icon in place. The icon is drawn
        // at the end of the text.
        if (tv != null) {
            Drawable icon = null;
            switch (sortType) {
            case 0:
                icon = getResources().getDrawable(DrawableIds.ic_unsort);
                break;
            case 1:
                icon = getResources().getDrawable(DrawableIds.ic_sort_ascending);
                break;
            case 2:
                icon = getResources().getDrawable(DrawableIds.ic_sort_descending);
                break;
            }

            if (icon != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            }
        }
    }

    /**
     * Returns false in view mode. Otherwise it checks the bill's stored totalOperateNum against
     * the bill's limits, so refreshStats or recalcTotals must have updated that total first.
     */
    public boolean validateSubmit() {
        if (mode == 0) {
            return false;
        } else {
            if (billsModal == null) {
                DialogUtil.showWarningMessage("请先扫描单据号再提交");
                SoundPlayer.getInstance().playDefault(this);
                return false;
            }

            // The picking limit is totalPlanNumber. The review limit is totalPlanNumber with
            // overcharge enabled and totalNumber without it. Example: a review total of 11 with
            // totalNumber 10 and plan 12 fails without overcharge and passes with it.
            if (billsType == 0) {
                if (billsModal.totalOperateNum > billsModal.totalPlanNumber) {
                    DialogUtil.showConfirmDialog(this, actionText + "失败", "选择的商品数量超过该拣货单据的商品总数量", "我知道了");
                    SoundPlayer.getInstance().playDefault(this);
                    return false;
                }
            } else if (billsType == 1) {
                if (overchargeEnabled) {
                    if (billsModal.totalOperateNum > billsModal.totalPlanNumber) {
                        DialogUtil.showConfirmDialog(this, actionText + "失败", "选择的商品数量超过该复核单据的计划拣货总数量", "我知道了");
                        SoundPlayer.getInstance().playDefault(this);
                        return false;
                    }
                } else if (billsModal.totalOperateNum > billsModal.totalNumber) {
                    DialogUtil.showConfirmDialog(this, actionText + "失败", "选择的商品数量超过该复核单据的实际拣货总数量", "我知道了");
                    SoundPlayer.getInstance().playDefault(this);
                    return false;
                }
            } else {
                DialogUtil.showWarningMessage("请先选择合法的单据类型再提交");
                SoundPlayer.getInstance().playDefault(this);
                return false;
            }

            return true;
        }
    }

    /**
     * Opens the camera scan screen with request code 100 once the requested permissions are
     * granted. onActivityResult then expects result code 100.
     */
    @Override public void onPermissionsGranted() {
        ScanActivity.startForResult(this, 100);
    }

    /**
     * 执行扫码相关操作
     * @param barcode 条码
     * @param gModal 模糊匹配选中的商品，否则传入null
     * @param fromGoods 是否按选中商品的detailId匹配
     */
    public void handleScanCode(String barcode, PickingGoodsModal gModal, boolean fromGoods) {
        // When a fuzzy match chose a specific line, its detailId narrows the lookup, so another
        // line with the same barcode is not taken instead.
        PickingGoodsModal item = null;
        String itemDetailId = null;
        if (fromGoods && gModal != null) {
            itemDetailId = gModal.detailId;//根据detailId进行查询
        }

        //匹配商品信息
        item = findMatchedGoods(barcode, itemDetailId, showList);
        // Picking searches only showList, which for picking is the whole goodsList.
        if (billsType == 0) { //拣货界面扫码或查询
            if (item == null) {
                DialogUtil.showConfirmDialog(this, billsTypeName + "中没有找到该商品", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }

            item.updateUnfoldStatus(showList);
            // StoragePaths.goodsScanSort controls whether a matched line is moved to the top.
            // refreshList uses the same flag to scroll to the top so the line stays in view.
            if (StoragePaths.goodsScanSort) {
                showList.remove(item);
                showList.add(0, item);//置顶
            }
        } else if (billsType == 1) { //复核界面扫码或查询
            // Review first searches the visible tab. A line not shown there is looked up in
            // goodsList and then added to showList, at the top when goodsScanSort is on.
            if (item == null) {
                item = findMatchedGoods(barcode, itemDetailId, goodsList);
                if (item == null) {
                    DialogUtil.showConfirmDialog(this, billsTypeName + "中没有找到该商品", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }

                item.updateUnfoldStatus(showList);
                if (StoragePaths.goodsScanSort) {
                    showList.add(0, item);//置顶
                } else showList.add(item);
            } else {
                item.updateUnfoldStatus(showList);
                if (StoragePaths.goodsScanSort) {
                    showList.remove(item);
                    showList.add(0, item);//置顶
                }
            }

            // In review modes 1 and 2 the quantity is typed into a dialog. The dialog starts at
            // the current count for a checked line and at the actual picked number otherwise.
            if (StoragePaths.checkModeIndex == 1 || StoragePaths.checkModeIndex == 2) { //弹出输入框进行复核量编辑
                if (item.isCheck) {
                    showQuantityDialog(item, item.operateNum);
                } else {
                    showQuantityDialog(item, item.number);
                }
            }
        } else {
            return;
        }
        // The counters are refreshed now, and again when the quantity dialog's confirm calls
        // refreshListView.
        refreshList();//刷新列表
    }

    /**
     * Clearing works only for review bills in edit mode. Each line in the current tab gets
     * operateNum 0 and isCheck false, and the tab list is emptied. As in every dialog on this
     * page, the action sits in onCancel and onConfirm is empty.
     */
    @OnClick(R.id.btn_deleteAll) public void btn_deleteAll() {
        if (billsType == 0 || mode == 0) {
            return;
        }

        DialogUtil.showOkCancelDialog(this, "温馨提示", "确定要清空所有已选择的商品吗？", new DialogUtil.ConfirmListener() {
            @Override public void onConfirm() {
            }

            @Override public void onCancel() {
                int count = getShowList(PickingGoodsOperateActivity.this).size();
                for (int i = 0; i < count; i++) {
                    PickingGoodsModal item = (PickingGoodsModal) getShowList(PickingGoodsOperateActivity.this).get(i);
                    item.operateNum = 0;
                    item.isCheck = false;
                }
                // For review bills showList is a separate list, so clearing it leaves goodsList
                // and its lines in place.
                getShowList(PickingGoodsOperateActivity.this).clear();
                refreshListView(PickingGoodsOperateActivity.this);
            }
        });
    }

    /**
     * Exports every line of the bill, not only the visible tab, with four columns. Each NamePair
     * pairs a column header with a getter name on the line object; the sheet is labeled with the
     * action name and the bill id.
     */
    @OnClick(R.id.btn_export) public void btn_export() {
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出单据商品到本地excel吗？", "确认导出", "取消", new DialogUtil.ConfirmListener() {
            @Override public void onConfirm() {
            }

            @Override public void onCancel() {
                List<NamePair> namePairs = new ArrayList<>();
                namePairs.add(new NamePair("商品名称", "getGoodsName"));
                namePairs.add(new NamePair("商品条码", "getBarCode"));
                namePairs.add(new NamePair("商品编码", "getGoodsCode"));
                namePairs.add(new NamePair("数量", "getOperateNum"));
                ExcelUtil.exportWithSubject(PickingGoodsOperateActivity.this, namePairs,
                        getBillsModal(PickingGoodsOperateActivity.this).goodsList,
                        actionText + "单", getBillsModal(PickingGoodsOperateActivity.this).billsId);
            }
        });
    }

    /**
     * Saving stores the bill as a local draft through saveBills.
     */
    @OnClick(R.id.btn_save)       public void btn_save() {
        DialogUtil.showTwoButtonDialog(this, "温馨提示", actionText + "单将保存到本地，您可以在草稿单据里选择该单据继续操作",
                "保存", "取消", new DialogUtil.ConfirmListener() {
                    @Override public void onConfirm() {
                    }

                    @Override public void onCancel() {
                        saveBills();
                    }
                });
    }

    @OnClick(R.id.btn_submit)     public void btn_submit() {
        onSubmitClick();
    }

    @OnClick(R.id.fragment_btn1)  public void fragment_btn1() {
        switchTab(0);
    }

    @OnClick(R.id.fragment_btn2)  public void fragment_btn2() {
        switchTab(1);
    }

    /** 条码搜索 */
    public void onSearchInput(String barcode) {
        // Null input is ignored. Spaces are then stripped, so "A 12 3" is searched as "A123".
        if (barcode == null) {
            return;
        }

        barcode = barcode.replaceAll(" ", "");

        //未开启自动清除时回填处理后的条码
        if (!AppSession.getInstance().settings.keepSearchInput) {
            et_search.setText(barcode);
        }
        //全选文本，避免下次输入与本次内容拼接
        et_search.selectAll();

        // Fuzzy mode looks the text up in the full goodsList. Once a line is chosen, it repeats
        // the normal path with that line's matchBarcode and detailId. Exact mode goes straight to
        // handleScanCode.
        if (fuzzyMatch) {
            GoodsBarcodeUtils.lookupGoodsInList(this, barcode, null, goodsList, billsTypeName, 10,
                    new GoodsBarcodeUtils.GoodsMatchListener() {
                        @Override public void onMatched(String barcodeSource, Object gObj) {
                            PickingGoodsModal gModal = (PickingGoodsModal) gObj;
                            handleScanCode(gModal.matchBarcode, gModal, true);
                        }
                    });
        } else handleScanCode(barcode, null, false);
    }

    /**
     * Always closes the page. Only when saved is true does it first set result code 1006 with the
     * bill attached under "billsModal".
     */
    public void finishWithResult() {
        //保存过则把单据返回给上一个界面
        if (saved) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (billsModal != null) {
                bundle.putSerializable("billsModal", billsModal);
            }
            intent.putExtras(bundle);
            setResult(1006, intent);
        }

        closePage(View.GONE);
    }

    /**
     * 通过条码(及detailId)匹配商品
     * @param barcode 扫描的条码
     * @param itemDetailId 商品明细id，为null时不校验
     * @param goodsList 查找的列表
     * @return 匹配到的商品，没有匹配到时返回null
     */
    public PickingGoodsModal findMatchedGoods(String barcode, String itemDetailId, List goodsList) {
        // Walks the list in order and stops at the first line whose match result is positive and
        // whose detailId fits. With duplicate barcodes, the earlier line wins.
        PickingGoodsModal item = null;
        boolean isAutoFold = false;
        if (goodsList != null) {
            int length = goodsList.size();
            for (int i = 0; i < length; i++) {
                PickingGoodsModal goods = (PickingGoodsModal) goodsList.get(i);

                // A result of zero or less means no match. A positive result is also the quantity
                // that may be written to operateNum below.
                int matchScore = GoodsBarcodeUtils.computeMatchScore(barcode,
                        goods.barCode, goods.productCode, goods.goodsCode, goods.goodsName, goods.barCodeListStr,
                        goods.bigBarCode, goods.bigConvertNum, goods.middleBarCode, goods.middleConvertNum, goods.operateNum, false);

                if (matchScore <= 0)
                    continue;

                if (itemDetailId == null||itemDetailId.contentEquals(goods.detailId)) {//验证detailId是否一致
                    // Whichever branch runs, the matched line gets a fresh updateTimestamp below,
                    // even when only its fold state changes.
                    item = goods;
                    if (billsType == 0) {
                        //连续扫码直接设置数量，否则弹出修改数量框
                        if (scanMode) {
                            // Continuous scanning writes the quantity directly, capped at
                            // planNumber; a result of 7 on a line planned at 5 warns and stores 5.
                            // Single scanning instead opens the dialog, starting at the current
                            // count for a picked line or at planNumber otherwise.
                            if (matchScore > item.planNumber) {
                                DialogUtil.showWarningMessage("数量不能超过该商品的计划拣货数");
                                SoundPlayer.getInstance().playDefault(this);
                                matchScore = item.planNumber;
                            }
                            item.operateNum = matchScore;
                            item.isPicked = true;
                        } else {
                            if (item.isPicked) {
                                showQuantityDialog(item, item.operateNum);
                            } else showQuantityDialog(item, item.planNumber);
                        }
                    } else if (billsType == 1) {
                        // When StoragePaths.checkModeIndex is 1 or 2 the quantity is left unchanged
                        // here and is entered in the dialog that handleScanCode opens. Only the
                        // fold state is changed in that case.
                        if (StoragePaths.checkModeIndex == 1 || StoragePaths.checkModeIndex == 2) { //由输入框编辑复核量，只展开当前商品
                            isAutoFold = true;
                        } else {
                            // Review without the dialog caps at planNumber first and then, unless
                            // overcharge is on, at the actual picked number. Example: planNumber
                            // 6, number 4 and a result of 5 store 4, or 5 with overcharge.
                            if (matchScore > item.planNumber) {
                                DialogUtil.showWarningMessage("数量不能超过该商品的计划拣货数");
                                SoundPlayer.getInstance().playDefault(this);
                                matchScore = item.planNumber;
                            } else if (matchScore > item.number && !overchargeEnabled) {
                                DialogUtil.showWarningMessage("数量不能超过该商品的实际拣货数");
                                SoundPlayer.getInstance().playDefault(this);
                                matchScore = item.number;
                            }

                            item.operateNum = matchScore;
                            item.isCheck = true;
                        }
                    }
                    //更新时间
                    item.updateTimestamp = DateUtil.currentMillis();
                    break;
                }
            }
        }
        //只展开匹配到的商品
        if (isAutoFold && item != null) {
            // The fold reset runs over the list that was searched. A match found in goodsList
            // collapses every line; a match found in showList collapses only the shown lines.
            int count = goodsList.size();
            for (int i = 0; i < count; i++) {
                PickingGoodsModal mine = (PickingGoodsModal) goodsList.get(i);
                mine.isUnfold = false;
            }
            item.isUnfold = true;
        }
        return item;
    }

    /** 扫码结果回调 */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scan screen reports success through result code 100. Empty text triggers a warning;
        // any other text follows the same path as typed input.
        if (resultCode == 100) {
            if (data != null) {
                String barcode = data.getExtras().getString("data");
                if (TextUtils.isEmpty(barcode)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }

                LogUtil.error("扫一扫返回数据 = ", barcode);
                onSearchInput(barcode);
            }
        }
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the match mode toggle is handled here; fuzzyMatch then chooses the branch in
        // onSearchInput.
        if (buttonView.getId() == ResourceIds.tb_matchMode) {
            fuzzyMatch = isChecked;
            String matchMode = fuzzyMatch ? "模糊匹配" : "精准匹配";
            tv_matchMode.setText(matchMode);
            DialogUtil.showToast(this, "已切换到商品" + matchMode + "模式");
        }
    }

    /**
     * 用户点击返回按键，按返回按钮处理
     * @param keyCode
     * @param event
     * @return
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through return_click so that edit mode asks for confirmation. The super
        // handler is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({
                     R.id.return_click,
             }) public void return_click() {
        // View mode closes directly. Edit mode warns that unsaved changes are lost and closes
        // through finishWithResult, which still returns the bill if it was saved earlier.
        if (mode == 0) {//查看
            closePage(View.GONE);
        } else {//编辑
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！",
                    "继续退出", "取消", new DialogUtil.ConfirmListener() {
                        @Override public void onConfirm() {
                        }

                        @Override public void onCancel() {
                            finishWithResult();
                        }
                    });
        }
    }

    /**
     * Only the camera permission is requested; a grant leads to onPermissionsGranted.
     */
    public void requestCameraPermission() {
        String[] permissions = { Manifest.permission.CAMERA, };
        requestAppPermissions(permissions);
    }

    /***
     * 弹出输入数量对话框
     */
    public final void showQuantityDialog(final PickingGoodsModal item, int defaultQuantity) {
        // The title joins the barcode and the goods name, and the default quantity is prefilled as
        // text.
        InputDialogUtils.showInputDialog(this, item.barCode + "-" + item.goodsName, defaultQuantity + "",
                "请输入数量", "确定", "取消", true,
                true, 2, 5, new InputDialogUtils.InputListener() {
                    @Override public void onCancel() {
                    }

                    @Override public void onConfirm(String dialogInput) {
                        if (dialogInput != null) {
                            // Caps apply in this order: planNumber first, then for review the
                            // actual number unless overcharge is on, then 99999. Example: a review
                            // line with planNumber 10 and number 7 stores 7 for input 9 and 10 for
                            // input 12. When the plan cap does not apply, a bill type other than 0
                            // or 1 returns without changing the line.
                            int quantity = Integer.parseInt(dialogInput);
                            //先判断是否超过计划拣货数，复核再判断是否超过实际拣货数
                            if (quantity > item.planNumber) {
                                DialogUtil.showWarningMessage("数量不能超过该商品的计划拣货数");
                                quantity = item.planNumber;
                            } else if (getBillsType(PickingGoodsOperateActivity.this) == 1) {
                                if (quantity > item.number && !overchargeEnabled) {
                                    DialogUtil.showWarningMessage("数量不能超过该商品的实际拣货数");
                                    quantity = item.number;
                                }
                            } else if (getBillsType(PickingGoodsOperateActivity.this) != 0) {
                                return;
                            }

                            //限定数量不能大于99999
                            if (quantity > 99999) {
                                DialogUtil.showWarningMessage("数量不能大于99999");
                                quantity = 99999;
                            }
                            // Confirming marks the line as picked or checked even when the stored
                            // value is 0.
                            item.operateNum = quantity;

                            if (getBillsType(PickingGoodsOperateActivity.this) == 0) {
                                item.isPicked = true;//已拣
                            } else if (getBillsType(PickingGoodsOperateActivity.this) == 1) {
                                item.isCheck = true;//已复核
                            }

                            //刷新
                            refreshListView(PickingGoodsOperateActivity.this);
                        }
                    }

                    // Checks the raw text. Empty and negative values are refused with a warning,
                    // while 0 is accepted.
                    @Override public boolean validate(String dialogInput) {
                        if (TextUtils.isEmpty(dialogInput)) {
                            DialogUtil.showWarningMessage("输入不能为空");
                            return false;
                        }
                        int quantity = Integer.parseInt(dialogInput);
                        if (quantity < 0) {
                            DialogUtil.showWarningMessage("数量不能小于0");
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * 按库位排序，默认按明细id排序
     * @param list
     */
    public final void sortList(List<PickingGoodsModal> list, final int sortType) {
        // Sorts the given list in place with String.compareTo, which is case-sensitive and orders
        // by character code. locationStr and detailId must therefore be non-null.
        Collections.sort(list, new Comparator() {
            @Override public int compare(Object o1, Object o2) {
                PickingGoodsModal item1 = (PickingGoodsModal) o1;
                PickingGoodsModal item2 = (PickingGoodsModal) o2;
                if (sortType == 1) { //降序
                    return item2.locationStr.compareTo(item1.locationStr);
                } else if (sortType == 2) { //升序
                    return item1.locationStr.compareTo(item2.locationStr);
                } else { //默认
                    return item1.detailId.compareTo(item2.detailId);
                }
            }
        });
    }

    /**
     * 排序
     */
    @OnClick(R.id.tv_sortByStorageLoation) public void tv_sortByStorageLoation() {
        // Each tap advances the sort state, updates the icon and reorders showList in place. For
        // picking this reorders goodsList too, since both are the same list.
        sortType = nextSortType(sortType);
        setSortIcon(tv_sortByStorageLoation, sortType);
        sortList(showList, sortType);
        adapter.setItems(showList);
    }

    /**
     * Validation runs first. Picking then asks for a plain confirmation, while review first looks
     * for lines whose count is 0 or less.
     */
    public void onSubmitClick() {
        if (validateSubmit()) {
            if (billsType == 0) {
                DialogUtil.showTwoButtonDialog(this, "温馨提示", "“确认" + actionText + "”后，该单据将无法继续" + actionText + "！",
                        "确认" + actionText, "取消", new DialogUtil.ConfirmListener() {
                            @Override public void onConfirm() {
                            }

                            @Override public void onCancel() {
                                doSubmit();
                            }
                        });
            } else if (billsType == 1) {
                // Collects up to 10 barcodes of lines with operateNum at most 0 from
                // billsModal.goodsList, joined with "，"; barcodes A and B give "条码为：A，B". Any hit
                // switches to the zero-quantity warning dialog.
                int itemCount = 0;
                int size = billsModal.goodsList.size();
                String zeroMessage = "";
                for (int i = 0; i < size; i++) {
                    PickingGoodsModal item = billsModal.goodsList.get(i);
                    if (item.operateNum <= 0) {
                        if (itemCount == 0) {
                            zeroMessage = "条码为：" + item.barCode;
                        } else zeroMessage += "，" + item.barCode;
                        if (++itemCount >= 10) {
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(zeroMessage)) {
                    DialogUtil.showTwoButtonDialog(this,
                            "如下商品未复核或复核数为0，“确认复核”这些商品复核数将设为0", zeroMessage,
                            "确认" + actionText, "取消", new DialogUtil.ConfirmListener() {
                                @Override public void onConfirm() {
                                }

                                @Override public void onCancel() {
                                    doSubmit();
                                }
                            });
                } else {
                    DialogUtil.showTwoButtonDialog(this, "温馨提示", "“确认" + actionText + "”后，该单据将无法继续" + actionText + "！",
                            "确认" + actionText, "取消", new DialogUtil.ConfirmListener() {
                                @Override public void onConfirm() {
                                }

                                @Override public void onCancel() {
                                    doSubmit();
                                }
                            });
                }
            }
        }
    }

    /**
     * 提交单据
     */
    public void doSubmit() {
        // Picking posts to the picking endpoint. Review posts to the review endpoint with
        // reviewType taken from checkType (0 → JHFH, 1 → PSFH); other checkType values send no
        // reviewType. Any other bill type returns before the loading dialog appears.
        String pickingBillsPath = "camel/submitPickingBill"; //拣货单提交
        String methodName = "camel/submitPickingReviewBill"; //复核
        // The request body is the bill's own key-value map, and the reviewType entry is added to
        // that same map.
        HashMap<String, Object> postData = billsModal.keyValueMap();
        if (billsType == 0) {
            methodName = pickingBillsPath;
        } else if (billsType == 1) {
            if (checkType == 0) {
                postData.put("reviewType", "JHFH");
            } else if (checkType == 1) {
                postData.put("reviewType", "PSFH");
            }
        } else {
            return;
        }

        DialogUtil.showLoading(this, "正在提交" + billsTypeName + "数据...");
        Logger.write(logTag + " submitBillsData billsId: " + billsModal.billsId + " billsType: " + billsType + " checkType: " + checkType);
        // On success, showSuccessAndExit also closes the loading dialog. On failure the dialog is
        // closed here, and a message containing "数量超过仓库" gets a confirm dialog instead of
        // showMessage.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, methodName
                , postData, true, new RequestHelper.ResultCallback() {
                    @Override public void onSuccess(Object data) {
                        showSuccessAndExit();
                    }

                    @Override public void onFailure(String errorMsg) {
                        DialogUtil.dismissLoadingDialog();
                        SoundPlayer.getInstance().playDefault(PickingGoodsOperateActivity.this);
                        if (errorMsg.contains("数量超过仓库")) {
                            DialogUtil.showConfirmDialog(PickingGoodsOperateActivity.this, "提交失败", errorMsg, "我知道了");
                        } else DialogUtil.showMessage(errorMsg);
                    }
                });
    }

    /**
     * 重新计算已操作、未操作
     */
    public void recalcTotals() {
        // Recounts from goodsList without touching showList, so it can run after every row edit.
        // Unlike refreshStats, it adds every operateNum, zero or negative included, and applies no
        // review defaults.
        int totalGoodsType = goodsList.size();
        int haveOperateGoodsNum = 0;
        int haveOperateNum = 0;
        int leftOperateNum = 0;
        int leftOperateGoodsNum = 0;
        if (billsType == 0) {
            for (int i = 0; i < totalGoodsType; i++) {
                PickingGoodsModal item = goodsList.get(i);
                haveOperateNum += item.operateNum;
                if (item.isPicked) {
                    haveOperateGoodsNum++;
                }
            }
            leftOperateGoodsNum = totalGoodsType - haveOperateGoodsNum;
            leftOperateNum = billsModal.totalPlanNumber - haveOperateNum;
        } else if (billsType == 1) {
            for (int i = 0; i < totalGoodsType; i++) {
                PickingGoodsModal item = goodsList.get(i);
                haveOperateNum += item.operateNum;
                if (item.isCheck) {
                    haveOperateGoodsNum++;
                }
            }
            leftOperateGoodsNum = totalGoodsType - haveOperateGoodsNum;
            leftOperateNum = billsModal.totalNumber - haveOperateNum;
        }

        // Stores the raw total for validateSubmit; the displayed remaining values are clamped at 0
        // as in refreshStats.
        billsModal.totalOperateNum = haveOperateNum;
        tv_totalGoodsNum1.setText(haveOperateGoodsNum + "");
        tv_totalOperateNum1.setText(haveOperateNum + "");
        tv_totalGoodsNum2.setText((leftOperateGoodsNum < 0 ? 0 : leftOperateGoodsNum) + "");
        tv_totalOperateNum2.setText((leftOperateNum < 0 ? 0 : leftOperateNum) + "");
    }

    public void saveBills() {
        // Every completion branch below closes this loading dialog, either after both the bill and
        // its lines are saved or after the first failure.
        DialogUtil.showLoadingDialog(this, "保存中...", false);

        //保存到本地数据库
        Logger.write(logTag + " saveBillsData billsId: " + billsModal.billsId + " billsType: " + billsType + " checkType: " + checkType
                + " tv_totalGoodsNum: " + tv_totalGoodsNum1.getText() + " tv_totalOperateNum: " + tv_totalOperateNum1.getText());
        // A bill that is already a local draft is updated in place. Any other bill is first
        // deleted from the local database, made a local draft (status 1, isLocalBills true) and
        // saved anew, after which the title is refreshed to show the local draft label.
        if (billsModal.status == 1 && billsModal.isLocalBills) {
            //更新已有的本地单据
            billsModal.saveAsync().listen(new SaveCallback() {
                @Override public void onFinish(boolean success) {
                    if (success) {
                        //保存成功，保存商品列表
                        Operator.saveAllAsync(getBillsModal(PickingGoodsOperateActivity.this).goodsList).listen(new SaveCallback() {
                            @Override public void onFinish(boolean success) {
                                if (success) {
                                    //保存标志位
                                    saved = true;

                                    //显示提示框
                                    DialogUtil.showConfirmDialog(PickingGoodsOperateActivity.this, getActionText(PickingGoodsOperateActivity.this) + "单保存成功", null, "确定");
                                } else {
                                    //保存商品失败
                                    DialogUtil.showConfirmDialog(PickingGoodsOperateActivity.this, getActionText(PickingGoodsOperateActivity.this) + "单商品保存失败",
                                            "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(PickingGoodsOperateActivity.this);
                                }
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    } else {
                        //保存单据失败
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showConfirmDialog(PickingGoodsOperateActivity.this, getActionText(PickingGoodsOperateActivity.this) + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(PickingGoodsOperateActivity.this);
                    }

                }
            });
        } else {
            //删除以前的本地单据信息
            billsModal.deleteFromDatabase();
            //作为本地草稿单重新保存
            billsModal.status = 1;
            // These flag changes take effect before the asynchronous save and stay even if the
            // save fails.
            billsModal.isLocalBills = true;

            billsModal.saveAsync().listen(new SaveCallback() {
                @Override public void onFinish(boolean success) {
                    if (success) {
                        //保存商品列表
                        Operator.saveAllAsync(getBillsModal(PickingGoodsOperateActivity.this).goodsList).listen(new SaveCallback() {
                            @Override public void onFinish(boolean success) {
                                if (success) {
                                    //明细保存成功
                                    saved = true;

                                    //更新标题栏
                                    updateHeaderAfterSave(PickingGoodsOperateActivity.this);
                                    DialogUtil.showConfirmDialog(PickingGoodsOperateActivity.this, getActionText(PickingGoodsOperateActivity.this) + "单保存成功", null, "确定");
                                } else {
                                    //保存商品列表失败
                                    DialogUtil.showConfirmDialog(PickingGoodsOperateActivity.this, getActionText(PickingGoodsOperateActivity.this) + "单商品保存失败",
                                            "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(PickingGoodsOperateActivity.this);
                                }
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    } else {
                        //保存单据失败
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showConfirmDialog(PickingGoodsOperateActivity.this, getActionText(PickingGoodsOperateActivity.this) + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(PickingGoodsOperateActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Static helpers that read or write one activity's fields or call its methods. The callbacks
     * above use getBillsModal, getActionText, getBillsType, getShowList, refreshListView and
     * updateHeaderAfterSave. The setters return the value they assign.
     */
    public static boolean setScanMode(PickingGoodsOperateActivity activity
            , boolean scanMode) {
        return activity.scanMode = scanMode;
    }

    public static PickingGoodsBillsModal getBillsModal(
            PickingGoodsOperateActivity activity) {
        return activity.billsModal;
    }

    public static String getActionText(PickingGoodsOperateActivity activity) {
        return activity.actionText;
    }

    public static boolean setSaved(
            PickingGoodsOperateActivity activity, boolean saved) {
        return activity.saved = saved;
    }

    public static int getBillsType(PickingGoodsOperateActivity activity) {
        return activity.billsType;
    }

    public static boolean isScanMode(
        PickingGoodsOperateActivity activity) {
        return activity.scanMode;
    }

    public static List getShowList(PickingGoodsOperateActivity activity) {
        return activity.showList;
    }

    public static String getLogTag(PickingGoodsOperateActivity activity) {
        return activity.logTag;
    }

    /**
     * Calls initBills directly, without the 40 ms delay that onCreate uses.
     */
    public static void delayInit(PickingGoodsOperateActivity activity) {
        activity.initBills();
    }

    public static void updateHeaderAfterSave(
            PickingGoodsOperateActivity activity) {
        activity.updateHeader();
    }

    public static void showSubmitSuccess(
        PickingGoodsOperateActivity activity) {
        activity.showSuccessAndExit();
    }

    public static void refreshListView(
        PickingGoodsOperateActivity activity) {
        activity.refreshList();
    }
}
