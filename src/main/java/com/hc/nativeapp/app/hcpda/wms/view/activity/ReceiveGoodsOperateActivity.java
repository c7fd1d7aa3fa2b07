/*
 * Runs the goods-receiving screen for one inbound bill, which arrives in the launching intent. The
 * operator receives either by bill (receiveGoodsType 1) or onto a pallet (2) that must first pass
 * rfPalletCheck. A scanned barcode is looked up through rfBaReBarcode and becomes selectedGoods.
 * validateInput checks the entered date and quantity and writes them into that item, and
 * submitReceive posts it to rfReConfirm, going through a reject-reason dialog first when
 * rejecting. refreshDisplay rebuilds visibility, field values and focus from the shared fields
 * after every change, and a finished bill can lead to rfCreateShelf.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.LayoutMode;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.bottomsheets.BottomSheet;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import base.BaseActivity;

import app.dialog.TypedListDialog;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import app.menu.AppSettings;

import model.AsnBill;
import model.GoodsItem;
import model.GoodsUnit;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.StyleRes;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.google.gson.JsonObject;
import app.res.ResourceIds;

/**
 * The view fields below are bound by ButterKnife.bind in onCreate, after setContentView, so they
 * are null before that call.
 */
public class ReceiveGoodsOperateActivity extends BaseActivity {
    @BindView(ResourceIds.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.btn_scanPallet)
    ImageView btn_scanPallet;
    @BindView(ResourceIds.ll_searchPallet)
    LinearLayout ll_searchPallet;
    @BindView(ResourceIds.et_searchPallet)
    ClearEditText et_searchPallet;
    @BindView(ResourceIds.btn_searchPallet)
    TextView btn_searchPallet;
    @BindView(ResourceIds.tv_palletNo)
    TextView tv_palletNo;
    @BindView(ResourceIds.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.layout_operate)
    LinearLayout layout_operate;
    @BindView(ResourceIds.layout_goods)
    LinearLayout layout_goods;
    @BindView(ResourceIds.tv_barCode)
    TextView tv_barCode;
    @BindView(ResourceIds.tv_datuoshu)
    TextView tv_datuoshu;
    @BindView(ResourceIds.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(ResourceIds.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(ResourceIds.ll_period)
    LinearLayout ll_period;
    @BindView(ResourceIds.et_periodDate)
    ClearEditText et_periodDate;
    @BindView(ResourceIds.tv_goodsName)
    TextView tv_goodsName;
    @BindView(ResourceIds.ll_productCode)
    LinearLayout ll_productCode;
    @BindView(ResourceIds.tv_productCode)
    TextView tv_productCode;
    @BindView(ResourceIds.ll_dimension)
    LinearLayout ll_dimension;
    @BindView(ResourceIds.tv_dimension)
    TextView tv_dimension;
    @BindView(ResourceIds.layout_brand)
    LinearLayout layout_brand;
    @BindView(ResourceIds.tv_brandName)
    TextView tv_brandName;
    @BindView(ResourceIds.layout_datuoshu)
    LinearLayout layout_datuoshu;
    @BindView(ResourceIds.tv_goodsStatus)
    TextView tv_goodsStatus;
    @BindView(ResourceIds.tv_codeName)
    TextView tv_codeName;
    @BindView(ResourceIds.tv_goodsCode)
    TextView tv_goodsCode;
    @BindView(ResourceIds.tv_unit)
    TextView tv_unit;
    @BindView(ResourceIds.layout_number)
    LinearLayout layout_number;
    @BindView(ResourceIds.tv_totalNum)
    TextView tv_totalNum;
    @BindView(ResourceIds.tv_totalLeftNum)
    TextView tv_totalLeftNum;
    @BindView(ResourceIds.tv_period)
    TextView tv_period;
    @BindView(ResourceIds.tv_productDate)
    TextView tv_productDate;
    @BindView(ResourceIds.btn_createShelfBill)
    Button btn_createShelfBill;
    @BindView(ResourceIds.btn_confirm)
    Button btn_confirm;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(ResourceIds.segmentControlView1)
    SegmentControlView segmentControlView1;
    @BindView(ResourceIds.ll_rejection)
    LinearLayout ll_rejection;
    @BindView(ResourceIds.tb_isRejection)
    ToggleButton tb_isRejection;
    @BindView(ResourceIds.ll_remarkAndBatchNo)
    LinearLayout ll_remarkAndBatchNo;
    @BindView(ResourceIds.ll_remark)
    LinearLayout ll_remark;
    @BindView(ResourceIds.ll_batchNo)
    LinearLayout ll_batchNo;
    @BindView(ResourceIds.tv_remark)
    TextView tv_remark;
    @BindView(ResourceIds.tv_addRemark)
    TextView tv_addRemark;
    @BindView(ResourceIds.tv_batchNo)
    TextView tv_batchNo;
    @BindView(ResourceIds.tv_addBatchNo)
    TextView tv_addBatchNo;
    @BindView(ResourceIds.ll_detailInfo)
    LinearLayout ll_detailInfo;
    /**
     * From the extras. A value of 2 hides the manual shelf-bill button and stops automatic
     * shelf-bill creation when the bill finishes; it also feeds the receiveType search parameter
     * and the record pages.
     */
    public int menuType;
    /**
     * setupViews reads allowReject from it without a null check, so the "dataModal" extra must be
     * present when the screen opens.
     */
    public AsnBill billModel;
    /**
     * 1 receives by bill and 2 receives onto a pallet. Bundle.getInt returns 0 for a missing key,
     * and 0 matches neither branch in init or submitReceive.
     */
    public int receiveGoodsType = 1;
    /**
     * Set only when rfPalletCheck succeeds and cleared by resetSearch; an empty string means no
     * confirmed pallet.
     */
    public String palletNo = "";
    /**
     * Survives each submit, unlike selectedGoods, so the info panel keeps showing the last item
     * after selectedGoods is cleared.
     */
    public GoodsItem lastScannedGoods;
    public GoodsItem selectedGoods;
    /**
     * 1 means the operator types a quantity; 2 means one unit per scan with automatic
     * confirmation. segmentControlView1 switches between them.
     */
    public int operateMode = 1;
    /**
     * Set after a successful submit; finishActivity reports it to the caller with result code
     * 1006.
     */
    public boolean isUpdated = false;
    /**
     * Filled by the reject-reason dialog just before submitReceive, which sends it and then clears
     * it.
     */
    public String refuseCause = null;
    /**
     * Stays empty until init runs, 40 ms after setupViews, and is then used in every prompt.
     */
    public String operateLabel = ""; // 操作名称，如"收货"

    /**
     * Settings are loaded, or created when none are stored, into AppSession before any code reads
     * settings.maxMatchGoodsNum or settings.showExpirationDate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings s = AppSettings.load();
        if (s == null) s = AppSettings.create();
        AppSession.getInstance().settings = s;

        // Both layouts are bound to the same fields, so each must contain every bound view ID.
        if (StoragePaths.forceUpdate) {
            setContentView(LayoutRes.activity_receive_goods_operate_v2);
        } else {
            setContentView(LayoutRes.activity_receive_goods_operate);
        }
        setStatusBarColor(this, getResources().getColor(ColorRes.title_bar));
        ButterKnife.bind(this);
        // 离线模式隐藏扫码按钮
        if (StoragePaths.offlineMode) {
            btn_scanPallet.setVisibility(View.GONE);
            btn_scan.setVisibility(View.GONE);
        } else {
            // 托盘按钮 跳转到扫码
            btn_scanPallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 请求相机权限
                    requestPalletScanPermission();
                }
            });

            //扫码按钮点击
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 请求相机权限
                    requestScanPermission();
                }
            });
        }
        // 抬起键盘 输入栏不会被遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 获得上个页面传递过来的对象
        Bundle receiveBundle = getIntent().getExtras();
        // Without extras, menuType stays 0, receiveGoodsType keeps its default of 1 and billModel
        // stays null.
        if (receiveBundle != null) {
            menuType = receiveBundle.getInt("menuType");
            billModel = (AsnBill) receiveBundle.getSerializable("dataModal");
            // 接受收货类型
            receiveGoodsType = receiveBundle.getInt("receiveGoodsType");
        }
        setupViews();
    }

    /**
     * Hides the rejection row unless the bill allows rejection; while the toggle is shown,
     * checking it changes only the confirm button's label.
     */
    public final void setupViews() {
        // 单据允许拒收时监听拒收开关，否则隐藏拒收栏
        if (billModel.allowReject) {
            tb_isRejection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    btn_confirm.setText(isChecked ? "确认拒收" : "确认收货");
                }
            });
        } else {
            ll_rejection.setVisibility(View.GONE);
        }
        // Runs init 40 ms later on the thread that created the Handler; listeners, title and
        // operateLabel are not set before then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 40L);
    }

    /**
     * Dispatches on resultCode, not requestCode. 70 closes the screen, 100 is a pallet scan and
     * 121 is a goods scan; these two match the codes given to requestPermission.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error(tag, "resultCode = " + resultCode);
        // finishActivity(false) still returns the isUpdated flag when a submit has happened.
        if (resultCode == 70) {
            finishActivity(false);
        } else {
            if (resultCode == 100 || resultCode == 121) {
                if (data != null) {
                    // 获得请求码的返回数据
                    String content = data.getExtras().getString("data");
                    if(TextUtils.isEmpty(content)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                        return;
                    }
                    LogUtil.error("扫一扫返回数据 = ", content);
                    if (resultCode == 100) {
                        searchPallet(content);
                    } else {
                        searchGoods(content);
                    }
                }
            }
        }
    }

    // 初始化
    private void init() {
        // Wires the enter-key searches and the mode switch before refreshDisplay sets the first
        // visibility and focus.
        bindSearchListeners();
        setupSegmentControls();

        operateLabel = "收货";
        // Receiving through menu 2 offers no manual shelf-bill creation.
        if (menuType == 2) {
            btn_createShelfBill.setVisibility(View.GONE);
        }

        // Any other receiveGoodsType leaves the title and the pallet row as the layout defines
        // them.
        if (receiveGoodsType == 1) {
            tv_navTitle.setText("按单收货");
            ll_searchPallet.setVisibility(View.GONE);
        } else if (receiveGoodsType == 2) {
            tv_navTitle.setText("托盘收货");
            ll_searchPallet.setVisibility(View.VISIBLE);
        }

        if(StoragePaths.dataCopy) {
            // Passes the barcode text as it is at this moment, which is before any goods has been
            // shown.
            GoodsBarcodeUtils.bindClickAction(this, tv_barCode, tv_barCode.getText().toString());
        }
        refreshDisplay();
    }

    // -----------------------------------------------------------------------
    // 事件监听

    private void bindSearchListeners() {
        // Enter in each field routes its text to one handler: pallet to searchPallet, barcode to
        // searchGoods, date to onPeriodEntered, quantity to onOperateNumEntered.
        EditTextUtil.bindSearch(this, et_searchPallet, new EditTextUtil.SearchCallback() {
            @Override public void onResult(String v) { searchPallet(v); }
        });
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override public void onResult(String v) { searchGoods(v); }
        });
        EditTextUtil.bindSearch(this, et_periodDate, new EditTextUtil.SearchCallback() {
            @Override public void onResult(String v) { onPeriodEntered(v); }
        });
        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override public void onResult(String v) { onOperateNumEntered(v); }
        });
    }

    private void setupSegmentControls() {
        // Changes of the first segment control do nothing.
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override public void onSegmentChanged(int index) {
            }
        });

        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override public void onSegmentChanged(int index) {
                // Index 0 selects mode 1 and index 1 selects mode 2. Any change, including one to
                // another index, calls resetSearch, which clears the pallet and the selected
                // goods.
                if (index == 0) {
                    operateMode = 1;
                } else if (index == 1) {
                    operateMode = 2;
                }
                resetSearch();
            }
        });
    }

    // -----------------------------------------------------------------------
    // 业务逻辑 / 接口处理

    private HashMap<String, Object> buildSearchParams(String barcode) {
        // The bill id and code are added only when billModel exists, and a null barcode is sent as
        // an empty string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("receiveType", AsnBill.receiveTypeOf(menuType));
        if (billModel != null) {
            params.put("asnId", billModel.id);
            params.put("asnCode", billModel.billNo);
        }
        params.put("goodsBarcode", barcode != null ? barcode : "");
        return params;
    }


    @OnClick
    public void btn_searchGoods() {
        // Searches whatever text is in the barcode field, using the same checks as a scan.
        searchGoods(et_search.getText().toString());
    }

    public void requestScanPermission() {
        // 权限检测
        requestPermission(new String[]{"android.permission.CAMERA"}, 121);
    }

    public void requestPalletScanPermission() {
        // 权限检测
        requestPermission(new String[]{"android.permission.CAMERA"}, 100);
    }

    /**
     * Normalises the barcode, checks its length, then asks the server for matches. One match is
     * selected directly; several open a picker; none shows a notice. Focus returns to the barcode
     * field on every early exit.
     */
    public void searchGoods(final String barcode) {
        // 检测是否为空
        if (TextUtils.isEmpty(barcode)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        // autoLogin模式下，12位条码自动转换为13位条码
        String goodsBarcode = barcode;
        // In scanAutoAddZero mode a 12-character barcode gets a leading "0", so "123456789012" becomes
        // "0123456789012". The length test runs before spaces are removed, so spaces count toward
        // the 12.
        if (StoragePaths.scanAutoAddZero) {
            if (goodsBarcode.length() == 12) {
                goodsBarcode = "0" + goodsBarcode;
            }
        }
        // 去掉空格后再判断是否小于最小值
        goodsBarcode = goodsBarcode.replaceAll(" ", "");
        // 条码位数是否满足最小长度
        if (goodsBarcode.length() < StoragePaths.minBarCodeLength) {
            EditTextUtil.requestFocusDelayed(et_search);
            DialogUtil.showSuccessMessage("条码至少输入" + StoragePaths.minBarCodeLength + "个字符");
            return;
        }
        //重新设置新的条码
        et_search.setText(goodsBarcode);
        et_search.selectAll();
        DialogUtil.showLoadingDialog(this, "加载中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                "wolfwms/servlet/rfBaReBarcode",
                buildSearchParams(goodsBarcode), true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object jo) {
                        LogUtil.logObject(tag, jo, "收货商品数据");
                        final List<GoodsItem> goodsList =
                                GoodsItem.parseList((JsonObject) jo, "goodsList", false, false);
                        // 检测列表是否为空
                        if (goodsList != null && goodsList.size() > 0) {
                            SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateActivity.this);
                            // A single match skips the picker.
                            if (goodsList.size() == 1) {
                                selectGoods(goodsList.get(0));
                            } else {
                                EditTextUtil.requestFocusDelayed(et_search);
                                // The picker receives the settings value maxMatchGoodsNum along
                                // with the whole result list.
                                TypedListDialog<GoodsItem> numberDialog = new TypedListDialog<>(ReceiveGoodsOperateActivity.this, StyleRes.dialog_style, 11,
                                        goodsList, AppSession.getInstance().settings.maxMatchGoodsNum);
                                numberDialog.setTitleText("该条码找到多个结果，请选择要" + operateLabel + "的商品");
                                numberDialog.setListener(new TypedListDialog.OnItemPickedListener() {
                                    @Override
                                    public void onItemPicked(int position) {
                                        // Guards against a position outside the list before
                                        // selecting.
                                        if (position < goodsList.size()) {
                                            selectGoods(goodsList.get(position));
                                        }
                                    }
                                });
                                numberDialog.show();
                            }
                        } else {
                            // 没有找到该商品
                            EditTextUtil.requestFocusDelayed(et_search);
                            DialogUtil.showSuccessAndNotify(ReceiveGoodsOperateActivity.this, "没有搜索到该商品!");
                        }
                        // Runs after every branch, so the loading dialog closes once the picker or
                        // the notice is already up.
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        // A failed lookup drops any earlier selection; refreshDisplay then also
                        // moves focus. Without a selection, only the barcode field is refocused.
                        if (selectedGoods != null) {
                            selectedGoods = null;
                            refreshDisplay();
                        } else {
                            EditTextUtil.requestFocusDelayed(et_search);
                        }
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(errorInfo);
                        SoundPlayer.getInstance().playDefault(ReceiveGoodsOperateActivity.this);
                    }
                });
    }

    @OnClick
    public void btn_searchPallet() {
        // The button label doubles as state: "搜索" runs a search. Any other label, which is "修改"
        // after a confirmed pallet, reopens the pallet input without clearing palletNo.
        if (btn_searchPallet.getText().toString().contentEquals("搜索")) {
            searchPallet(et_searchPallet.getText().toString());
        } else {
            tv_palletNo.setVisibility(View.GONE);
            et_searchPallet.setVisibility(View.VISIBLE);
            et_searchPallet.requestFocus();
            btn_searchPallet.setText("搜索");
            if (!StoragePaths.offlineMode) {
                btn_scanPallet.setVisibility(View.VISIBLE);
            }
        }
    }

    public void searchPallet(String palletNoStr) {
        checkPallet(palletNoStr, true);
    }

    /**
     * Strips spaces and optionally echoes the cleaned value. On success it stores the pallet, and
     * refreshDisplay then hides the input and opens the goods rows. A failure keeps the earlier
     * palletNo.
     */
    public void checkPallet(String palletNoStr, final boolean fillInput) {
        // 检测是否为空
        if (TextUtils.isEmpty(palletNoStr)) return;
        palletNoStr = palletNoStr.replaceAll(" ", "");
        // 回显实际值供接口调用
        if (fillInput) {
            et_searchPallet.setText(palletNoStr);
            et_searchPallet.selectAll();
        }

        HashMap<String, Object> params = new HashMap<>();
        if (billModel != null) {
            params.put("asnId", billModel.id);
        }
        params.put("palletNo", palletNoStr);

        // The callback needs a final copy of the cleaned pallet number.
        final String pallet = palletNoStr;
        DialogUtil.showLoadingDialog(this, "加载中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl,
                "wolfwms/servlet/rfPalletCheck", params, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object outdata) {
                        palletNo = pallet;
                        tv_palletNo.setText(pallet);
                        refreshDisplay();
                        DialogUtil.showInfoMessage("托盘扫描成功");
                    }

                    @Override
                    public void onFailure(String error) {
                        EditTextUtil.requestFocusDelayed(et_searchPallet);
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(error);
                        SoundPlayer.getInstance().playDefault(ReceiveGoodsOperateActivity.this);
                    }
                });
    }

    /**
     * Echoes the barcode, makes the item both the selection and the displayed item, and clears any
     * old date. In mode 2, goods without a required date are confirmed after 160 ms; goods with a
     * required date wait for date entry, where onPeriodEntered triggers confirmation.
     */
    public final void selectGoods(GoodsItem goods) {
        if (goods != null) {
            // 已选中该商品，回显条码
            et_search.setText(goods.barCode);
            et_search.selectAll();
            selectedGoods = goods;
            lastScannedGoods = goods;
            et_periodDate.setText("");
            SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateActivity.this);
            refreshDisplay();
            // 逐个收货模式：如果不是有效期商品，选中后延迟确认
            if (operateMode == 2 && !selectedGoods.periodRequired) {
                confirmDelayed(160);
            }
        }
    }

    /**
     * Derives the whole screen from receiveGoodsType, palletNo, operateMode, selectedGoods and
     * lastScannedGoods, then moves focus to the first field still needed.
     */
    private void refreshDisplay() {
        // 托盘显示逻辑
        if (receiveGoodsType == 2) {
            // Without a confirmed pallet, the goods search, date, quantity and remark rows stay
            // hidden, so no goods can be scanned yet.
            if (TextUtils.isEmpty(palletNo)) {
                tv_palletNo.setVisibility(View.GONE);
                et_searchPallet.setVisibility(View.VISIBLE);
                et_searchPallet.setText("");
                btn_searchPallet.setText("搜索");
                if (!StoragePaths.offlineMode)  btn_scanPallet.setVisibility(View.VISIBLE);
                ll_searchGoods.setVisibility(View.GONE);
                ll_period.setVisibility(View.GONE);
                ll_operateNum.setVisibility(View.GONE);
                ll_remarkAndBatchNo.setVisibility(View.GONE);
            } else {
                tv_palletNo.setVisibility(View.VISIBLE);
                et_searchPallet.setVisibility(View.GONE);
                btn_searchPallet.setText("修改");
                if (!StoragePaths.offlineMode) btn_scanPallet.setVisibility(View.GONE);
                ll_searchGoods.setVisibility(View.VISIBLE);
                ll_operateNum.setVisibility(View.VISIBLE);
                ll_remarkAndBatchNo.setVisibility(View.VISIBLE);
            }
        }

        // 操作数量显示
        if (operateMode == 1) {
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        } else if (operateMode == 2) {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }

        // 正常逻辑
        if (selectedGoods == null) {
            ll_period.setVisibility(View.GONE);
            tv_unit.setText("");
            tv_goodsStatus.setVisibility(View.GONE);
            tv_remark.setText("");
            tv_batchNo.setText("");

        } else {
            // 显示生产日期/过期日期（当商品有效期属性开启时）
            if (!selectedGoods.periodEnabled && !selectedGoods.periodRequired) {
                ll_period.setVisibility(View.GONE);
            } else {
                ll_period.setVisibility(View.VISIBLE);
                if (!selectedGoods.useExpiryDate) {
                    // 生产日期
                    tv_period.setText("生产日期");
                } else {
                    // 过期日期
                    tv_period.setText("过期日期");
                }
            }
            tv_unit.setText(selectedGoods.selectedUnit != null ? selectedGoods.selectedUnit.name : "");
            //设置商品状态
            if (selectedGoods.stock != null && !TextUtils.isEmpty(selectedGoods.stock.statusName)) {
                tv_goodsStatus.setVisibility(View.VISIBLE);
                tv_goodsStatus.setText(selectedGoods.stock.statusName);
            } else {
                tv_goodsStatus.setVisibility(View.GONE);
            }
            tv_remark.setText(selectedGoods.remark);
            tv_batchNo.setText(selectedGoods.batchNo);
        }
        // 显示最后扫描的商品
        showGoodsInfo(lastScannedGoods);
        // 选中状态变化后，焦点切换到下一个未填写的输入框
        focusInvalidField();
    }

    // 重置搜索
    private void resetSearch() {
        // lastScannedGoods is kept, so the info panel still shows the last item.
        selectedGoods = null;
        palletNo = "";
        et_searchPallet.setText("");
        et_search.setText("");
        et_periodDate.setText("");
        refreshDisplay();
    }

    // 焦点切换到下一个未填写（不可用）的栏
    private void focusInvalidField() {
        // Focus moves in this order: pallet, then barcode, then a required but empty date, then
        // the field the mode needs.
        if (receiveGoodsType == 2 && TextUtils.isEmpty(palletNo)) {
            // 托盘输入框获取焦点
            EditTextUtil.requestFocusDelayed(et_searchPallet);
            return;
        }
        if (selectedGoods == null) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        String periodText = et_periodDate.getText().toString();
        if (selectedGoods.periodRequired && TextUtils.isEmpty(periodText)) {
            // 有效期输入框获取焦点，需要先设置有效期
            EditTextUtil.requestFocusDelayed(et_periodDate);
            return;
        }
        // 按操作模式切换焦点
        if (operateMode == 1){
            EditTextUtil.requestFocusDelayed(et_operateNum);
        } else if (operateMode == 2) {
            // This is reached in mode 2 only when a required date is already filled. Focus stays
            // on the date field so that the next Enter there confirms through onPeriodEntered.
            if (selectedGoods.periodRequired){
                EditTextUtil.requestFocusDelayed(et_periodDate);
            } else {
                EditTextUtil.requestFocusDelayed(et_search);
            }
        }
    }

    /**
     * 有效期输入回调
     */
    public void onPeriodEntered(String newPeriod) {
        // An empty submission is ignored. In mode 2 the date is left as typed and confirmation
        // fires after 160 ms; in mode 1 the date is echoed and focus moves on to the quantity.
        if (TextUtils.isEmpty(newPeriod)) return;
        // 逐个收货模式下，延迟确认
        if (operateMode == 2) {
            EditTextUtil.requestFocusDelayed(et_periodDate);
            confirmDelayed(160);
        } else {
            setPeriodText(newPeriod);
        }
    }

    /**
     * Shared by the Enter key in mode 1 and the date picker; focusInvalidField then moves focus to
     * the next unfilled field.
     */
    public final void setPeriodText(String newPeriod) {
        et_periodDate.setText(newPeriod);
        et_periodDate.selectAll();
        focusInvalidField();
    }

    public void onOperateNumEntered(String value) {
        // A non-empty quantity submitted with Enter confirms at once, without pressing the button.
        if (!TextUtils.isEmpty(value)) {
            et_operateNum.setText(value);
            et_operateNum.selectAll();
            btn_confirm();
        }
    }

    // -----------------------------------------------------------------------
    // @Override 回调方法

    @Override
    public void startScan(int requestCode) {
        // Opens the scanner for a result; the returned code is dispatched in onActivityResult.
        ScanActivity.startForResult(this, requestCode);
    }

    /**
     * The checks run in this order: bill, pallet, goods, date, quantity. Each failure shows a
     * notice and returns false before anything is written. Only after every check passes does it
     * write the date, quantity, status, remark and batch into selectedGoods.
     */
    public boolean validateInput() {
        // 检查单据是否有效
        if (billModel == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描" + operateLabel + "单号再操作");
            return false;
        }
        // 托盘收货需要检查托盘号
        if (receiveGoodsType == 2) {
            // The confirmed palletNo must equal the pallet field's current text. Text edited after
            // "修改" but not searched again fails here with the expired-pallet notice.
            String currentPallet = et_searchPallet.getText().toString();
            if (TextUtils.isEmpty(palletNo) || TextUtils.isEmpty(currentPallet)) {
                DialogUtil.showSuccessAndNotify(this, "请先扫描托盘号");
                EditTextUtil.requestFocusDelayed(et_searchPallet);
                return false;
            }
            if (!palletNo.contentEquals(currentPallet)) {
                DialogUtil.showSuccessAndNotify(this, "托盘号已失效，请重新扫描");
                EditTextUtil.requestFocusDelayed(et_searchPallet);
                return false;
            }
        }
        // 检查商品是否选择
        if (selectedGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return false;
        }
        // 有效期校验与转换
        String dateStr = et_periodDate.getText().toString();
        if (selectedGoods.periodRequired) {
            if (TextUtils.isEmpty(dateStr)) {
                DialogUtil.showSuccessAndNotify(this, "请先设置效期");
                EditTextUtil.requestFocusDelayed(et_periodDate);
                return false;
            }
            // The compact form is what the picker writes ("yyyyMMdd"); it is re-formatted to
            // "yyyy-MM-dd" for submission.
            Date parsed = DateUtil.parseCompactDate(dateStr);
            if (parsed == null) {
                DialogUtil.showSuccessAndNotify(this, "效期日期格式不合法");
                EditTextUtil.requestFocusDelayed(et_periodDate);
                return false;
            }
            dateStr = DateUtil.formatDate(parsed, "yyyy-MM-dd");
        } else if (!TextUtils.isEmpty(dateStr)) {
            Date parsed = DateUtil.parseCompactDate(dateStr);
            if (parsed == null) {
                DialogUtil.showSuccessAndNotify(this, "效期日期格式不合法");
                EditTextUtil.requestFocusDelayed(et_periodDate);
                return false;
            }
            dateStr = DateUtil.formatDate(parsed, "yyyy-MM-dd");
        }
        // 检查操作数量
        String amountStr = et_operateNum.getText().toString();
        if (operateMode == 1 && TextUtils.isEmpty(amountStr)) {
            DialogUtil.showSuccessAndNotify(this, "请输入" + operateLabel + "数量");
            return false;
        }
        float amount;
        // Mode 2 ignores the field's text and always counts one unit.
        if (operateMode == 2) {
            amount = 1;
        } else {
            try {
                // Decimals such as "2.5" are accepted; text that is not a number gets the same
                // prompt as an empty field.
                amount = Float.parseFloat(amountStr);
            } catch (NumberFormatException e) {
                DialogUtil.showSuccessAndNotify(this, "请输入" + operateLabel + "数量");
                return false;
            }
        }
        // Rejects "0" and negative entries such as "-3".
        if (amount <= 0) {
            DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
            return false;
        }
        // The limits are checked in this order: above 0, at most stock.leftQuantity, at most
        // 99999. The stock check is skipped when stock is null. The stock limit applies to the
        // number converted by the unit's rate, the 99999 cap to the number as entered. 3 entered
        // with unit.rate 12 stores quantity 36, and with no unit 3 stays 3.
        if (selectedGoods.stock != null && (selectedGoods.selectedUnit != null ? amount * selectedGoods.selectedUnit.ratio : amount) > selectedGoods.stock.leftQuantity) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + operateLabel + "数量");
            return false;
        }
        if (amount > 99999) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
            return false;
        }

        // 设置生产/过期日期
        if (!TextUtils.isEmpty(dateStr)) {
            if (!selectedGoods.useExpiryDate) {
                selectedGoods.productDate = dateStr;
                selectedGoods.expiryDate = "";
            } else {
                selectedGoods.productDate = "";
                selectedGoods.expiryDate = dateStr;
            }
        }
        // 最终转换单位
        selectedGoods.quantity = selectedGoods.selectedUnit != null ? amount * selectedGoods.selectedUnit.ratio : amount;
        // 设置商品状态
        selectedGoods.status = tv_goodsStatus.getText().toString();
        //设置备注
        selectedGoods.remark = tv_remark.getText().toString();
        //设置批号
        selectedGoods.batchNo = tv_batchNo.getText().toString();
        return true;
    }

    @OnClick
    public void btn_confirm() {
        // Reached from the button, from Enter in the quantity field and from confirmDelayed. A
        // failed validation stops here and nothing is sent.
        if (!validateInput()) return;
        // 拒收时先选择拒收原因
        if(tb_isRejection.isChecked()) {
            // When rejecting, submitReceive runs from the reason dialog's callback after
            // refuseCause has been set.
            showRejectReasonDialog();
        }else {
            submitReceive();
        }
    }

    @OnClick
    public void btn_createShelfBill() {
        createShelfBill(false);
    }

    /**
     * 延迟触发确认
     */
    private void confirmDelayed(int delay) {
        // Validation runs when the post fires, so it sees any state change made during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_confirm();
            }
        }, delay);
    }

    /**
     * perform the actual goods-receive HTTP submission
     */
    public final void submitReceive() {
        // Needs a validated selectedGoods. Every view under the content root is disabled until the
        // request answers; both callbacks enable them again.
        LoadingOverlay.setViewsEnabled(
                (ViewGroup) findViewById(android.R.id.content), false);
        HashMap<String, Object> params = selectedGoods.toParams();

        // receiveGoodsType 1 sends isPallet "1"; type 2 sends "0" together with the confirmed
        // palletNo.
        if (receiveGoodsType == 1) {
            params.put("isPallet", "1");
        } else if (receiveGoodsType == 2) {
            params.put("isPallet", "0");
            params.put("palletNo", palletNo);
        }
        // receiveModel is "1" for a rejection and "0" for a receipt.
        params.put("receiveModel", tb_isRejection.isChecked() ? "1" : "0");
        if (tb_isRejection.isChecked()){
            params.put("refuseCause", refuseCause);
            // Cleared once copied, so each rejection needs a newly chosen reason.
            refuseCause = null;
        }
        params.put("asnId", billModel.id);
        params.put("asnCode", billModel.billNo);

        // 发送网络请求
        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReConfirm",
                params, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        JsonObject jo = (JsonObject) result;
                        LogUtil.logObject(tag, result, "收货提交返回数据");

                        // 重置
                        selectedGoods = null;
                        et_search.setText("");
                        isUpdated = true;
                        GoodsItem.updateFrom(lastScannedGoods, jo);
                        LoadingOverlay.setViewsEnabled(
                                (ViewGroup) findViewById(android.R.id.content), true);

                        refreshDisplay();
                        // When the server reports the bill finished, menu 2 or an all-rejected
                        // bill asks what to do next. Otherwise a shelf bill is created
                        // automatically, and that call shows the same question on success.
                        if (JsonValues.getBoolean(jo.get("isFinish"))) {
                            // 检查是否全部拒收
                            boolean allRejected = JsonValues.getBoolean(jo.get("allRejected"));
                            // 菜单类型为2或全部拒收时提示查看记录，否则自动创建上架单
                            if (menuType == 2 || allRejected) {
                                DialogUtil.dismissLoadingDialog();
                                // onConfirm exits with the refresh flag; onCancel opens the
                                // receiving records with status 2.
                                DialogUtil.showEditDialog(ReceiveGoodsOperateActivity.this, "此单据已全部" + operateLabel + "完成", "是否查看收货记录？",
                                        "查看收货记录", "返回", true, false, new DialogUtil.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        exitActivity();
                                    }
                                    @Override
                                    public void onCancel() {
                                        openRecordPage(2);
                                    }
                                });
                            } else {
                                createShelfBill(true);
                            }
                        } else {
                            SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateActivity.this);
                            // While the bill is not finished, the message names the barcode and
                            // says whether it was rejected or received.
                            DialogUtil.showMessage(lastScannedGoods.barCode + (tb_isRejection.isChecked() ? "拒收" : operateLabel) + "成功");
                            DialogUtil.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showMessage(error);
                        SoundPlayer.getInstance().playDefault(ReceiveGoodsOperateActivity.this);
                        // 失败后恢复页面可操作
                        LoadingOverlay.setViewsEnabled(
                                (ViewGroup) findViewById(android.R.id.content), true);
                        focusInvalidField();
                    }
                });
    }

    /**
     * show a dialog to enter the rejection cause before submitting
     */
    @SuppressLint("CheckResult")
    public final void showRejectReasonDialog() {
        // The sheet cannot be dismissed by tapping outside it. Item 0 starts selected, and because
        // waitForPositiveButton is true the selection callback runs when "确定" is pressed. That
        // callback stores the reason's text and submits; "取消" only closes the sheet, so nothing is
        // sent.
        MaterialDialog dlg = new MaterialDialog(this, new BottomSheet(LayoutMode.WRAP_CONTENT));
        dlg.title(StringRes.reject_reason_title, null);
        dlg.cancelable(false);
        dlg.positiveButton(null, "确定", (dX) -> Unit.INSTANCE);
        dlg.negativeButton(null, "取消", (dX) -> {
            dlg.dismiss();
            return Unit.INSTANCE;
        });
        DialogSingleChoiceExtKt.listItemsSingleChoice(dlg, DrawableRes.reject_reasons, null, null, 0, true,
                (dX, index, text) -> {
                    refuseCause = text.toString();
                    submitReceive();
                    return Unit.INSTANCE;
                });
        dlg.show();
    }

    /**
     * 创建上架单
     */
    public final void createShelfBill(final boolean isAutoTrigger) {
        // Sends the bill id and, when a pallet is confirmed, the pallet number. The automatic path
        // shows no loading dialog of its own and relies on the one opened by submitReceive.
        HashMap<String, Object> params = new HashMap<>();
        if (billModel != null) {
            params.put("asnId", billModel.id);
        }
        if (!TextUtils.isEmpty(palletNo)) {
            params.put("palletNo", palletNo);
        }

        if (!isAutoTrigger) {
            DialogUtil.showLoadingDialog(this, "创建中...", false);
        }
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfCreateShelf",
                params, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        SoundPlayer.getInstance().playAlert(ReceiveGoodsOperateActivity.this);
                        // After an automatic creation the completion question is shown; a manual
                        // creation resets the pallet and goods inputs instead.
                        if (isAutoTrigger) {
                            DialogUtil.showEditDialog(ReceiveGoodsOperateActivity.this, "此单据已全部" + operateLabel + "完成", "是否查看收货记录？",
                                    "查看收货记录", "返回", true, false, new DialogUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            exitActivity();
                                        }
                                        @Override
                                        public void onCancel() {
                                            openRecordPage(2);
                                        }
                                    });
                            DialogUtil.dismissLoadingDialog();
                        } else {
                            resetSearch();
                            DialogUtil.showInfoAndNotify(ReceiveGoodsOperateActivity.this, "上架单创建成功");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogUtil.showMessage(error);
                        SoundPlayer.getInstance().playDefault(ReceiveGoodsOperateActivity.this);
                    }
                });
    }

    private void openRecordPage(int countType) {
        // countType is passed as "opearateRecordStatus" together with the menu type and bill id.
        Intent intent = new Intent(this, ReceiveGoodsOperateRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainMenuType", 1);
        bundle.putInt("menuType", menuType);
        bundle.putString("billsId", billModel.id);
        bundle.putInt("opearateRecordStatus", countType);
        intent.putExtras(bundle);
        startActivityWithFlags(intent, 0, 4);
    }

    // -----------------------------------------------------------------------
    // Android 生命周期 / 系统回调

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back opens the exit confirmation instead of calling super.
            case KeyEvent.KEYCODE_BACK:
                return_click();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // -----------------------------------------------------------------------
    // 事件监听 (continued)

    @OnClick
    public void tv_addBatchNo() {
        // The 128-character limit is checked in validate. Confirming only updates the text view;
        // validateInput copies it into the item at the next submit.
        InputDialogUtils.showInputDialog(this, "请输入批号", tv_batchNo.getText().toString(), "最多输入128个字符", "确定", "取消", false,
                true, 0, 128, new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String str) {
                        tv_batchNo.setText(str);
                    }

                    @Override
                    public boolean validate(String str) {
                        //判断最多只能输入128个字符
                        if(str.length()>128) {
                            DialogUtil.showSuccessAndNotify(ReceiveGoodsOperateActivity.this, "批号不能大于128个字符");
                            return false;
                        }
                        return true;
                    }
                });
    }

    @OnClick
    public void tv_addRemark() {
        // Uses the same 128-character limit and deferred copy as the batch dialog.
        InputDialogUtils.showInputDialog(this, "请输入备注信息", tv_remark.getText().toString(), "最多输入128个字符", "确定", "取消", false,
                true, 0, 128, new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String str) {
                        tv_remark.setText(str);
                    }

                    @Override
                    public boolean validate(String str) {
                        //判断最多只能输入128个字符
                        if(str.length()>128) {
                            DialogUtil.showSuccessAndNotify(ReceiveGoodsOperateActivity.this, "备注不能大于128个字符");
                            return false;
                        }
                        return true;
                    }
                });
    }

    @OnClick
    public void tv_goodsStatus() {
        // The status comes from stock and is shown only; tapping it just explains this.
        DialogUtil.showSuccessMessage("收货时不能修改商品状态！");
    }

    @OnClick
    public void tv_period() {
        // Changes the kind of date being captured; the selectedGoods check guards the listener
        // below.
        if (selectedGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        final ArrayList<String> periodList = new ArrayList<>();
        periodList.add("生产日期");
        periodList.add("过期日期");
        ListPickerDialog periodDialog = new ListPickerDialog<>(this, StyleRes.dialog_style, periodList);
        periodDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < periodList.size()) {
                    // Only a change of kind is applied. For example, with useExpiryDate false,
                    // choosing position 1 relabels the field, sets useExpiryDate to true and
                    // clears the date; choosing position 0 does nothing.
                    if ((!selectedGoods.useExpiryDate && position == 1) || (selectedGoods.useExpiryDate && position == 0)) {
                        tv_period.setText(periodList.get(position));
                        selectedGoods.useExpiryDate = position != 0;
                        et_periodDate.setText("");
                        EditTextUtil.requestFocusDelayed(et_periodDate);
                    }
                }
            }
        });
        periodDialog.setFooterText("请选择效期");
        periodDialog.show();
    }

    @OnClick
    public void tv_unit() {
        if (selectedGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        // A null unit list is refused; an empty list opens an empty picker.
        if (selectedGoods.units == null) {
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }
        final ArrayList<String> unitList = new ArrayList<>();
        for (GoodsUnit u : selectedGoods.units) {
            unitList.add(u.name);
        }
        ListPickerDialog unitDialog = new ListPickerDialog<>(this, StyleRes.dialog_style, unitList);
        unitDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < unitList.size()) {
                    // The position is also checked against units, which the picker's list was
                    // built from.
                    if (position < selectedGoods.units.size()) {
                        selectedGoods.selectedUnit = selectedGoods.units.get(position);
                        tv_unit.setText(selectedGoods.selectedUnit.name);
                    }
                }
            }
        });
        unitDialog.setFooterText("请选择单位");
        unitDialog.show();
    }

    @OnClick
    public void btn_operateRecord() {
        // Opens the bill's operation records; the bill id is read without a null check.
        Intent intent = new Intent(this, BillsOperateRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainMenuType", 1);
        bundle.putInt("menuType", menuType);
        bundle.putString("billsId", billModel.id);
        intent.putExtras(bundle);
        startActivityAnimated(intent, 4);
    }

    @OnClick
    public void return_click() {
        // Exiting happens in the onCancel callback; onConfirm does nothing.
        DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateLabel + "操作吗？","确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {}
            @Override
            public void onCancel() {
                exitActivity();
            }
        });
    }

    @OnClick
    public void btn_periodDate() {
        if (selectedGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        // The picker starts on the date already in the field when it parses, and on the current
        // time otherwise.
        Calendar selectedDate = Calendar.getInstance();
        String currentVal = et_periodDate.getText().toString();
        Date parsed = DateUtil.parseCompactDate(currentVal);
        if (parsed != null) {
            selectedDate.setTime(parsed);
        }
        String title = "请设置" + (selectedGoods.useExpiryDate ? "过期" : "生产") + "日期";
        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    if (selectedGoods != null && !selectedGoods.useExpiryDate) {
                        // Only production dates are checked against DateUtil.currentMillis();
                        // expiry dates may lie in the future.
                        if (date.getTime() > DateUtil.currentMillis()) {
                            DialogUtil.showMessage("生产日期不能大于今天");
                            return;
                        }
                    }
                    // Writes the compact form that validateInput parses with parseCompactDate.
                    String formatted = DateUtil.formatDate(date, "yyyyMMdd");
                    setPeriodText(formatted);
                }
            }
        });
        // isCyclic(true) makes the picker's columns wrap around at their ends.
        builder.isCyclic(true).setTitleText(title).setDate(selectedDate).setContentTextSize(15).build().show();
    }

    public void exitActivity() {
        finishActivity(true);
    }

    /**
     * Result code 1006 with isUpdateBills is set only after a successful submit. needRefresh
     * selects finish flag 8 over 0.
     */
    public void finishActivity(boolean needRefresh) {
        // 关闭页面时回传单据更新标记
        if (isUpdated) {
            Intent resultIntent = new Intent();
            Bundle resultBundle = new Bundle();
            resultBundle.putBoolean("isUpdateBills", isUpdated);
            resultIntent.putExtras(resultBundle);
            setResult(1006, resultIntent);
        }
        if (needRefresh) {
            finishWithFlag(8);
        } else {
            finishWithFlag(0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

	/**
	 * A null item hides the panel. Product code and dimension rows hide when empty. When the
	 * showExpirationDate setting is on and stockList is not empty, the code row shows the first
	 * stock entry's expiry date; otherwise it shows goodsCode. Quantities combine stock totals and
	 * pack counts with unitName.
	 */
	public final void showGoodsInfo(GoodsItem goods) {
        if (goods == null) {
            layout_goods.setVisibility(View.GONE);
        } else {
            layout_goods.setVisibility(View.VISIBLE);
            // 商品条码
            tv_barCode.setText(goods.barCode);
            // 大托数
            tv_datuoshu.setText(goods.palletCount + "");
            // 商品名字
            tv_goodsName.setText(goods.goodsName);

            // 货号
            if (TextUtils.isEmpty(goods.productCode)) {
                ll_productCode.setVisibility(View.GONE);
            } else {
                ll_productCode.setVisibility(View.VISIBLE);
                // 货号
                tv_productCode.setText(goods.productCode);
            }

            // 规格
            if (TextUtils.isEmpty(goods.dimension)) {
                ll_dimension.setVisibility(View.GONE);
            } else {
                ll_dimension.setVisibility(View.VISIBLE);
                // 规格
                tv_dimension.setText(goods.dimension);
            }

            // 品牌
            tv_brandName.setText(goods.brandName);

            // 过期日期
            if (AppSession.getInstance().settings.showExpirationDate && goods.stockList != null && goods.stockList.size() > 0) {// 过期日期
                tv_codeName.setText("过期日期：");
                String endDate = goods.stockList.get(0).expiryDate;
                tv_goodsCode.setText(TextUtils.isEmpty(endDate) ? "" : endDate);
            } else {// 编码
                tv_codeName.setText("编码：");
                tv_goodsCode.setText(goods.goodsCode);
            }

            // 生产日期
            if (goods.stock != null) {
                tv_productDate.setText(goods.stock.productionDate);
                // 数量单位
                tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(goods.stock.totalQuantity, goods.stock.totalPackQuantity) + goods.unitName);
                tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(goods.stock.leftQuantity, goods.stock.leftPackQuantity) + goods.unitName);
            }
        }
    }
}
