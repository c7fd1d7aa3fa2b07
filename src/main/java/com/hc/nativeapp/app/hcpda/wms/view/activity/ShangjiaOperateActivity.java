/*
 * Drives the handheld shelving screen for the bill held in the static order field. It lists the
 * bill's goods that still have a pending quantity. The operator picks a goods item by scan or
 * search, enters a target storage location and, in item mode, a quantity, and the shelving is then
 * posted to the server. Input from the three bound edit fields, the camera scan result and the
 * buttons all leads into searchByCode, onLocationEntered or btn_confirm. menuType and segmentIndex
 * together choose item mode (menuType 5, or 6 on the first segment) or pallet mode (anything
 * else), which changes the visible fields, the focus target and the shelfType sent. currentGoods
 * is the selection that validation and submission read, and isUpdated records a successful submit
 * so finishWithResult can report it.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.ShangjiaGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.dialog.TypedListDialog;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.ShangjiaGoodsItem;
import model.GoodsUnit;
import model.ShangjiaBill;

import http.RequestHelper;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import base.BaseActivity;

import com.google.gson.JsonObject;

public class ShangjiaOperateActivity extends BaseActivity {
    // 左上角 标题
    @BindView(ResourceIds.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;

    // 上架复核切换标签
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;

    // 单据商品
    @BindView(ResourceIds.listView)
    ListView listView;
    public ShangjiaGoodsAdapter goodsAdapter;
    /**
     * Raw list of ShangjiaGoodsItem rebuilt from order.goodsItems, keeping only items with
     * pendingNum above 0; selectGoods moves the chosen item to index 0, which pallet mode relies
     * on when it takes the first entry as the current goods.
     */
    public List goodsList = new ArrayList(); // 单据商品列表

    @BindView(ResourceIds.layout_operate)
    LinearLayout layout_operate;

    // 找商品
    @BindView(ResourceIds.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;

    // 库位
    @BindView(ResourceIds.ll_storageLocation)
    LinearLayout ll_storageLocation;
    @BindView(ResourceIds.et_storageLocation)
    ClearEditText et_storageLocation;
    @BindView(ResourceIds.btn_storageLocation)
    ImageView btn_storageLocation;

    // 上架数量
    @BindView(ResourceIds.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(ResourceIds.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(ResourceIds.tv_unit)
    TextView tv_unit;


    // 操作按钮
    @BindView(ResourceIds.ll_operateButton)
    LinearLayout ll_operateButton;

    /**
     * Read from the launching intent's "menuType" extra; 5 and 6 are the only values the code
     * tests, and any other value is laid out and validated like the pallet branch.
     */
    public int menuType; // 菜单类型
    /**
     * Static, so it must be set before this activity starts; setupOperate closes the page when it
     * is still null.
     */
    public static ShangjiaBill order; // 单据数据

    /**
     * Null until a goods item is chosen; a segment change and a successful submit reset it, while
     * a failed submit keeps it so the operator can retry.
     */
    public ShangjiaGoodsItem currentGoods; // 当前选择、扫描的商品

    /**
     * Holds 1 or 2, not the raw segment index 0 or 1, and only affects behaviour when menuType is
     * 6.
     */
    public int segmentIndex = 1; // 当前分段：1 或 2

    /**
     * Set only after a successful submit; finishWithResult returns a result to the caller only
     * when it is true.
     */
    public boolean isUpdated = false; // 标识单据是否有修改过
    public String operateName = ""; // 操作名称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 加载布局文件
        int layoutId = StoragePaths.forceUpdate ? LayoutRes.activity_shangjia_operate_rus : LayoutRes.activity_shangjia_operate;

        // The layout is chosen by StoragePaths.forceUpdate; both variants must contain every id
        // that ButterKnife.bind looks up next, since the binding requires each one.
        setContentView(layoutId);
        setStatusBarColor(this, getResources().getColor(ColorRes.color_title_bg));
        ButterKnife.bind(this);

        // With both camera buttons hidden, codes arrive only through the edit fields, whose
        // bindSearch callbacks handle them.
        if(StoragePaths.offlineMode) { // 如果有扫描枪，就不用再显示扫描按钮
            btn_storageLocation.setVisibility(View.GONE);
            btn_scan.setVisibility(View.GONE);
        } else {
            // 设置按钮，点击扫描
            btn_storageLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 100 marks a storage location scan; onActivityResult routes
                    // result code 100 to onLocationEntered.
                    requestLocationScanPermission();
                }
            });
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 121 marks a goods scan, which onActivityResult routes to
                    // searchByCode.
                    requestScanPermission();
                }
            });
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            menuType = bundle.getInt("menuType");
        }

        // 延迟初始化数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 40 ms after onCreate returns, on the main thread, so the bound views and
                // menuType are in place before the static order is checked.
                setupOperate();

            }
        }, 40);

    }


    private void setupOperate() {
        // With no bill there is nothing to shelve, so the page closes instead of showing an empty
        // list.
        if(order == null) {
            DialogUtil.showMessage("请先选择单据");
            SoundPlayer.getInstance().playAlert(this);
            closePage(8);
            return;
        }

        // 添加输入框绑定处理事件
        bindInputListeners();

        // 添加segment 监听
        bindSegmentListener();

        // operateName is spliced into every prompt and message, so it must be set before any
        // listener can show one.
        operateName = "上架";
        // 注意，要在viewMode 设置值后，才能setAdapter
        goodsAdapter = new ShangjiaGoodsAdapter(this);
        goodsAdapter.viewMode = menuType;
        listView.setAdapter(goodsAdapter);

        // 初始化视图显示
        if(menuType == 5) {
            // Normal shelving uses no segments, so the switch is hidden; menuType 6 hides the
            // title row instead and keeps the switch between item and pallet shelving.
            segmentControlView.setVisibility(View.GONE);
        } else if(menuType == 6) {
            layout_navTitle.setVisibility(View.GONE);
        }

        // Builds the list from the bill and sets panel visibility and focus for the current mode.
        refreshGoodsList(true);

    }

    // ** 添加segment 监听
    private void bindSegmentListener() {
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Maps segment 0 to mode 1 and segment 1 to mode 2; any other index leaves
                // segmentIndex unchanged but still clears the selection below.
                switch (index) {
                    case 0: segmentIndex = 1;
                        break;
                    case 1: segmentIndex = 2;
                        break;
                }
                // 清空当前商品
                currentGoods = null;
                // 刷新商品信息面板
                refreshViews();
            }
        });
    }

    // ** 添加输入框绑定处理事件
    private void bindInputListeners() {
        // 商品搜索输入框，扫描／搜索
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {
                searchByCode(result);
            }
        });
        // 储位输入框
        EditTextUtil.bindSearch(this, et_storageLocation, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {
                onLocationEntered(result);
            }
        });
        // 数量输入框
        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {
                onOperateNumEntered(result);
            }
        });

    }

    /*
     * 刷新单据商品列表
     * refreshData,　true-重新加载商品数据；false-不重新加载商品数据
     * */
    private void refreshGoodsList(boolean refreshData) {
        // true rebuilds goodsList from the bill and drops any front position set by selectGoods;
        // false keeps the current order so a just-selected item stays first.
        if(refreshData) {
            goodsList.clear();
            for (ShangjiaGoodsItem item : order.goodsItems) {
                if(item.pendingNum > 0) { // 待操作数量大于0
                    goodsList.add(item);
                }
            }
        }
        // refreshViews runs after goodsList is rebuilt, so in the pallet branch it reads the
        // current contents of the list.
        refreshViews();

        // The adapter is handed the same goodsList object on every refresh.
        goodsAdapter.setItems(goodsList);
    }


    // ** 点击 搜索商品
    @OnClick(ResourceIds.btn_searchGoods)
    public void btn_searchGoods() {
        String goodsCode = et_search.getText().toString();
        searchByCode(goodsCode);
    }

    // ** 刷新操作面板
    private void refreshViews() {
        // Item mode: the search row is shown, and the location and quantity rows appear only once
        // a goods item is selected.
        if(menuType == 5 || (menuType == 6 && segmentIndex == 1)) {
            ll_searchGoods.setVisibility(View.VISIBLE);
            if(currentGoods == null) { // 没有选中商品，就不显示其他区域
                ll_storageLocation.setVisibility(View.GONE);
                ll_operateNum.setVisibility(View.GONE);
                et_search.setText("");
            } else {
                ll_storageLocation.setVisibility(View.VISIBLE);
                ll_operateNum.setVisibility(View.VISIBLE);
                // Prefers a targetLocation already set by an earlier validation, falling back to
                // the goods item's storageLocation.
                et_storageLocation.setText(TextUtils.isEmpty(currentGoods.targetLocation) ? currentGoods.storageLocation : currentGoods.targetLocation);
                et_operateNum.setText("");
                tv_unit.setText(currentGoods.selectedUnit != null ? currentGoods.selectedUnit.name : "");
            }
        } else {
            // 不显示查找商品区域
            ll_searchGoods.setVisibility(View.GONE);
            ll_storageLocation.setVisibility(View.VISIBLE);
            ll_operateNum.setVisibility(View.GONE); // 不显示数量
            // Pallet mode: the first entry of goodsList becomes currentGoods without any search,
            // so the operator only scans a location; with an empty list currentGoods and the
            // location field are left as they are.
            int size = goodsList.size();
            if(size > 0)  {
                currentGoods = (ShangjiaGoodsItem)goodsList.get(0);
                // For example one remaining item prefills its storageLocation, while three
                // remaining items leave the field empty for a scan.
                if(size == 1) { // 单据中，只有1个商品的情况,　预填充库位条码
                    et_storageLocation.setText(currentGoods.storageLocation);
                } else {
                    et_storageLocation.setText("");
                }

                et_storageLocation.setSelection(et_storageLocation.getText().length());
            }
        }

        // 获取焦点
        focusInput();
    }

    // ** 设置输入焦点
    private void focusInput() {
        // Uses the same mode test as refreshViews; item mode focuses the search field until a
        // goods item is chosen, then the location field with its text selected so the next entry
        // overwrites it.
        if(menuType == 5 || (menuType == 6 && segmentIndex == 1)) {
            if(currentGoods == null) { // 还没有选择商品，　获取焦点到商品搜索栏
                EditTextUtil.requestFocusDelayed(et_search);
            } else {
                EditTextUtil.requestFocusDelayed(et_storageLocation);
                et_storageLocation.selectAll();
            }
        } else {
            // 重新对焦
            et_storageLocation.requestFocus();
        }

    }

    // ** 打开扫描界面
    @Override
    public void startScan(int requestCode) {
        ScanActivity.startForResult(this, requestCode);
    }

    // ** 接受扫描结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag, "resultCode = " + resultCode);
        String result;
        // Branches on resultCode, not requestCode: 100 is handled as a storage location and 121 as
        // a goods code, the same numbers the two permission methods pass; any other result code is
        // ignored.
        if(resultCode == 100 || resultCode == 121) {
            if(data != null) {
                Bundle bundle = data.getExtras();
                result = bundle.getString("data");
            }else {
                return;
            }

            if(TextUtils.isEmpty(result)) {
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playAlert(this);
                return;
            }

            LogUtil.debug("扫一扫返回数据 = ", result);

            if(resultCode == 100) { // 储位扫描结果
                onLocationEntered(result);
                return;
            } else {
                searchByCode(result);

                return;
            }
        }
    }


    /*
     * 过滤出包含　随机码对应的商品
     * */
    public List filterMatchingGoods(String randomCode, List goodsList) {
        // Returns the items whose units contain a spec matching the code, in goodsList order; the
        // list is empty, never null, when nothing matches or goodsList is null.
        List result = new ArrayList();
        if(goodsList != null) {
            int num = goodsList.size();
            ShangjiaGoodsItem item;
            GoodsUnit spec;
            for(int i = 0; i < num; i++) {
                item = (ShangjiaGoodsItem)goodsList.get(i);
                spec = GoodsBarcodeUtils.findSpecByBarcode(randomCode, item.units);
                if(spec != null) {
                    // Side effect: each matching item's selectedUnit becomes the scanned spec even
                    // if the operator later picks another match, so the unit shown and the
                    // quantity conversion follow the scanned barcode.
                    item.selectedUnit = spec;
                    result.add(item);
                }
            }
        }
        return result;
    }

    // ** 取消回退事件
    @OnClick(ResourceIds.return_btn)
    public void return_click() {
        String contentText = "确认退出"+operateName+"操作吗？";
        DialogUtil.showEditDialog(this, "温馨提示", contentText, "确认退出", "取消", true,
                false, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        // Only onCancel closes the page; onConfirm does nothing and leaves the
                        // operator on this screen.
                        finishWithResult();
                    }
                });
    }

    // ** 点击 上架／复核记录
    @OnClick(ResourceIds.btn_operateRecord)
    public void btn_operateRecord() {

    }


    // ** 点击 确认上架
    @OnClick(ResourceIds.btn_confirm)
    public void btn_confirm() {
        // 校验输入数据是否有效
        if(!validateOperateInput()) {
            // Each failing check has already shown its own message, and nothing is sent.
            return;
        }

        // 关闭加载动画
        LoadingOverlay.setViewsEnabled((ViewGroup)findViewById(android.R.id.content), false);

        // 准备请求参数
        HashMap<String, Object> requestParams = currentGoods.toShelfParams(order.orderNo);

        // 打开等待对话框
        DialogUtil.showLoadingDialog(this, "上架中...", false);
        // 执行网络请求
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfShelfConfirm",
        requestParams, true,
                new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // The response is cast to JsonObject, so this callback expects a JSON
                            // object body.
                            JsonObject rootResult = (JsonObject) response;
                            LogUtil.logObject(tag, response, "上架提交返回数据");
                            // currentGoods is updated from the submitted values before
                            // refreshGoodsList(true) filters the bill again by pendingNum.
                            ShangjiaGoodsItem.updateAfterShelf(currentGoods);
                            // The name is kept before currentGoods is cleared, because the success
                            // message below needs it.
                            String goodsName = currentGoods.goodsName;
                            currentGoods = null;

                            // Marks the bill as changed so finishWithResult reports it when the
                            // page closes.
                            isUpdated = true;
                            // 重新加载数据
                            refreshGoodsList(true);
                            // isFinish comes from the server response, not from the local list, so
                            // the server decides when the whole bill is done.
                            boolean isFinish = JsonValues.getBoolean(rootResult.get("isFinish"));
                            // 播放成功提示音
                            SoundPlayer.getInstance().playBeep(ShangjiaOperateActivity.this);
                            if (isFinish) {
                                DialogUtil.showEditDialog(ShangjiaOperateActivity.this, "温馨提示",
                                        "此单据商品已全部" + operateName + "完成",
                                        "我知道了", "",
                                        true, false,
                                        new DialogUtil.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }

                                            @Override
                                            public void onCancel() {
                                                finishWithResult();
                                            }
                                        });
                            } else {
                                DialogUtil.showMessage(goodsName+ operateName+"成功");
                            }
                                DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String message) {
                            DialogUtil.dismissLoadingDialog();
                            // 提交失败，界面数据都不用修改
                            DialogUtil.showMessage(message);
                            // Restores focus for the current mode, for example the location field
                            // in item mode while a goods item is still selected.
                            focusInput();
                            // 播放提示音
                            SoundPlayer.getInstance().playAlert(ShangjiaOperateActivity.this);
                        }
                });
    }

    // ** 关闭界面时，　将更新列表数据返回给上一界面
    public void finishWithResult() {
        // Without a successful submit no result is set here, and the page just closes.
        if(isUpdated) { // 如果有修改，　就返回更新，　没有，　就直接关闭界面
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", isUpdated);

            i.putExtras(bundle);
            // Result code 1006 carries isUpdateBills=true back to the calling screen.
            setResult(1006, i);
        }
        closePage(8);
    }

    // **** 界面数据处理 ****
    // ** 校验输入数据
    public boolean validateOperateInput() {
        // Checks run in the order bill, goods, location, then quantity in item mode; the first
        // failure shows its message and stops validation.
        if(order == null) { // 还没有选中单据
            DialogUtil.showErrorAndNotify(this, "请先扫描"+operateName+"单号再操作");
            return false;
        }

        if(currentGoods == null) { // 没有选择商品
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return false;
        }

        if(!checkLocationScanned()) return false;

        if(menuType == 5 || (menuType == 6 && segmentIndex == 1)) {
            // 校验数量
            String amountStr = et_operateNum.getText().toString();
            if(TextUtils.isEmpty(amountStr)) {
                DialogUtil.showErrorAndNotify(this, "请输入"+operateName+"数量");
                return false;
            }

            // Float parsing accepts decimals such as 1.5, and an unparsable entry gets the same
            // prompt as an empty one.
            float operateNum;
            try {
                operateNum = Float.parseFloat(amountStr);
            } catch (NumberFormatException e) {
                DialogUtil.showErrorAndNotify(this, "请输入"+operateName+"数量");
                return false;
            }
            if(operateNum <= 0) {
                DialogUtil.showErrorAndNotify(this, "数量不能小于或等于0");
                return false;
            }

            if(currentGoods.selectedUnit != null) { // 已经选择了商品单位
                // The entry is converted to base units before the limits below; e.g. 2 in a unit
                // with ratio 12 becomes 24, which fails if pendingNum is 20.
                operateNum = operateNum * (float) currentGoods.selectedUnit.ratio; // 按单位换算数量
            }

            if(operateNum > currentGoods.pendingNum) { // 待操作数量
                DialogUtil.showErrorAndNotify(this, "数量不能大于待"+operateName+"数量");
                return false;
            }

            // This limit also applies after conversion, so 10000 in a unit with ratio 10 (100000)
            // is rejected here even though the typed number has five digits.
            if(operateNum > 99999) { //  最大只有5位数
                DialogUtil.showErrorAndNotify(this, "数量不能大于99999");
                return false;
            }

            // 保存数量信息，　准备打包上传
            currentGoods.operateNum = operateNum;
            // Item mode: menuType 5 submits as normal, and menuType 6 on its first segment as
            // splitPallet.
            if(menuType == 5) {
                currentGoods.shelfType = "normal";
            } else {
                currentGoods.shelfType = "splitPallet";
            }

        } else {
            // Pallet mode reads no quantity field; fillPalletInfo is applied to currentGoods
            // instead and the shelfType is pallet.
            ShangjiaGoodsItem.fillPalletInfo(currentGoods);
            currentGoods.shelfType = "pallet";
        }

        // 设置目的库位
        currentGoods.targetLocation = et_storageLocation.getText().toString();
        // On success currentGoods carries operateNum (item mode only), shelfType and
        // targetLocation, which btn_confirm turns into request parameters through toShelfParams.
        return true;
    }

    // ** 检查货位的扫描 是否有效
    public boolean checkLocationScanned() {
        // Only checks that a goods item is selected and the location field is non-empty; the value
        // is not compared with the goods item's own storageLocation.
        String fromStorageLocation = et_storageLocation.getText().toString();
        if(currentGoods == null || TextUtils.isEmpty(fromStorageLocation)) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            DialogUtil.showErrorAndNotify(this, "请先扫描"+operateName+"储位");
            return false;
        }

        return true;
    }

    // ** 选择商品，　修改界面及数据显示
    public final void selectGoods(ShangjiaGoodsItem goodsItem) {
        if(goodsItem != null) {
            et_search.setText(goodsItem.goodsName);
            et_search.selectAll();

            // remove followed by add at 0 moves the item to the front; an item not yet in
            // goodsList is simply inserted there.
            goodsList.remove(goodsItem);
            goodsList.add(0, goodsItem);
            // 选中当前对象
            currentGoods = goodsItem;
            // 刷新列表
            refreshGoodsList(false);
        }
    }

    // ** 将商品置顶，并选择对应的商品，　修改界面显示
    public final void moveGoodsToFront(ShangjiaGoodsItem goodsItem) {
        if(goodsItem != null) {
            // 移到第一位
            selectGoods(goodsItem);
        }
    }

    // ** 点击 选择单位
    @OnClick(ResourceIds.tv_unit)
    public void tv_unit() {
        if(currentGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // A null units list is rejected, but an empty one still opens a picker with no entries.
        if(currentGoods.units == null) {
            DialogUtil.showErrorAndNotify(this, "该商品未设置单位");
            return;
        }

        List<String> unitStrList = new ArrayList<String>();
        int num = currentGoods.units.size();
        GoodsUnit item;
        for(int i = 0; i < num; i++) {
            item = currentGoods.units.get(i);
            unitStrList.add(item.name);
        }
        ListPickerDialog pickerDialog = new ListPickerDialog<>(this, StyleRes.dialog_style, unitStrList);
        pickerDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                // Both lists are bounds-checked before the unit changes; the quantity field is not
                // cleared, so a typed number is converted with the newly chosen unit at
                // validation.
                if(pos < unitStrList.size() && pos < currentGoods.units.size()) {
                    currentGoods.selectedUnit = currentGoods.units.get(pos);
                    tv_unit.setText(currentGoods.selectedUnit.name);
                }
            }
        });

        pickerDialog.setFooterText("请选择单位");

        pickerDialog.show();
    }

    // ** 依据条码字符串搜索对应商品
    // 直接从单据中搜，不用再请求系统
    public void searchByCode(String inputCode) {
        if(TextUtils.isEmpty(inputCode)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // 先去掉搜索条码中，　包含的空格，　然后搜索对应商品
        inputCode = inputCode.replaceAll(" ", "");

        // Searches goodsList, so goods already fully shelved on this bill are never found.
        final List matches = filterMatchingGoods(inputCode, goodsList);
        // The unmatched code stays in the field, selected, so the next scan replaces it.
        if(matches == null || matches.size() <= 0) { // 没有搜索到商品信息
            et_search.setText(inputCode);
            et_search.selectAll();
            EditTextUtil.requestFocusDelayed(et_search);

            String content = GoodsBarcodeUtils.buildScanMessage(inputCode);
            DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", content, "我知道了");
            SoundPlayer.getInstance().playAlert(this);
        } else {
            SoundPlayer.getInstance().playBeep(this);
            // One match is selected at once; several open a picker, and nothing is selected until
            // the operator picks one.
            if(matches.size() == 1) {
                // 直接放置到第一位
                moveGoodsToFront((ShangjiaGoodsItem) matches.get(0));
            } else { // 有多个搜索结果，弹出选择列表
                EditTextUtil.requestFocusDelayed(et_search);
                TypedListDialog listDialog = new TypedListDialog(this, StyleRes.dialog_style,
                        21, matches, AppSession.getInstance().settings.maxMatchGoodsNum);
                listDialog.setTitleText("该条码找到多个结果，请选择要"+operateName+"的商品");
                listDialog.setListener(new TypedListDialog.OnItemPickedListener() {
                    @Override
                    public void onItemPicked(int pos) {
                        // Ignores a picked position beyond the end of the matches list.
                        if(pos < matches.size()) {
                            moveGoodsToFront((ShangjiaGoodsItem) matches.get(pos));
                        }
                    }
                });
                listDialog.show();
            }
        }
    }

    // ** 输入储位码后，对应的响应操作
    public void onLocationEntered(String locationCode) {
        if(TextUtils.isEmpty(locationCode)) {
            return;
        }
        // 去掉空格
        locationCode = locationCode.replaceAll(" ", "");

        // Checked again after removing spaces, since an input made only of spaces becomes empty.
        if(TextUtils.isEmpty(locationCode)) { // 没有填写目的储位值
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }

        // 直接设置扫描的储位码，校验在数据发送前
        et_storageLocation.setText(locationCode);

        // In item mode this fails while no goods item is selected yet, leaving the location text
        // selected for the next scan.
        if(!checkLocationScanned()) {
            et_storageLocation.selectAll();
            return;
        }

        // Pallet mode on menuType 6 submits as soon as a location is entered; otherwise the
        // operator still enters a quantity, which submits through onOperateNumEntered.
        if(menuType == 6 && segmentIndex == 2) {
            btn_confirm();
        } else {
            SoundPlayer.getInstance().playBeep(this);
        }

    }


    // ** 选择数量后，执行操作
    public void onOperateNumEntered(String operateNum) {
        if (TextUtils.isEmpty(operateNum)) {
            return;
        }

        // 设置操作数量输入
        et_operateNum.setText(operateNum);
        // Validation reads the quantity back from et_operateNum, so the field is filled before
        // btn_confirm runs.
        et_operateNum.selectAll();

        // 提交确认操作
        btn_confirm();
    }

    // ** 请求位置扫描 权限
    public void requestLocationScanPermission() {
        requestScanPermissions(new String[] {Manifest.permission.CAMERA}, 100);
    }

    // ** 请求扫描 权限
    public void requestScanPermission() {
        requestScanPermissions(new String[] {Manifest.permission.CAMERA}, 121);
    }

    // 返回键，弹出退出确认
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the exit dialog instead of closing; super is not called for it, so
        // the default back handling does not run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return_click();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }



}
