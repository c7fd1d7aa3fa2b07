/*
 * Runs the secondary pick ("分货") screen for the bill held in the static currentBill, where the
 * worker scans goods and submits picked quantities one item at a time. A barcode from the search
 * box or the camera scanner goes through searchGoods, which matches it against each item's units
 * and makes one item the current goods. btn_confirm then validates the quantity in validateOperate
 * and posts it to the server. On success, refreshData recounts the bill's totals, drops finished
 * items and re-sorts the location grid. When the bill is done, the screen offers a shipping label
 * via the inherited Bluetooth printer, and finishWithResult reports whether anything was
 * submitted.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dialog.TypedListDialog;
import model.GoodsUnit;
import model.SecondaryPickBill;
import model.PickItem;
import model.WorkArea;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;
import com.hc.nativeapp.app.hcpda.wms.adapter.SecondaryPickGoodsAdapter;
import com.hc.nativeapp.app.hcpda.wms.adapter.SecondaryPickLocationAdapter;
import com.hc.nativeapp.app.hcpda.wms.view.activity.printer.BluetoothPrinterActivity;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;
import http.RequestHelper;
import print.PrintTask;
import printer.PrintMessage;
import com.google.gson.JsonObject;
import app.menu.ServerConfig;
import app.util.StatusBarUtils;
import app.util.AppSession;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import app.res.ResourceIds;

public class SecondaryPickAllocationOperateActivity extends BluetoothPrinterActivity {

    @BindView(ResourceIds.gridView)
    GridView gridView;
    @BindView(ResourceIds.ll_gridView)
    LinearLayout ll_gridView;
    @BindView(ResourceIds.segmentControlView1)
    SegmentControlView segmentControlView1;
    @BindView(ResourceIds.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.layout_operate)
    LinearLayout layout_operate;
    @BindView(ResourceIds.layout_operate1)
    LinearLayout layout_operate1;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.tv_billsNo)
    TextView tv_billsNo;
    @BindView(ResourceIds.tv_receiverName)
    TextView tv_receiverName;
    @BindView(ResourceIds.tv_dateTime)
    TextView tv_dateTime;
    @BindView(ResourceIds.tv_customerName)
    TextView tv_customerName;
    @BindView(ResourceIds.tv_mobile)
    TextView tv_mobile;
    @BindView(ResourceIds.tv_address)
    TextView tv_address;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(ResourceIds.btn_confirm)
    Button btn_confirm;
    @BindView(ResourceIds.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(ResourceIds.tv_operateNumText)
    TextView tv_operateNumText;
    @BindView(ResourceIds.tv_unit)
    TextView tv_unit;
    @BindView(ResourceIds.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(ResourceIds.tv_totalNum)
    TextView tv_totalNum;
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(ResourceIds.tv_totalLeftNum)
    TextView tv_totalLeftNum;
    @BindView(ResourceIds.ll_operateButton)
    LinearLayout ll_operateButton;

    /**
     * Work area passed in the launching Intent's extras under "workAreaModal"; it is stored here
     * but not read again in this class.
     */
    public WorkArea workAreaModal = null;
    public SecondaryPickGoodsAdapter goodsAdapter;
    public SecondaryPickLocationAdapter locationAdapter;

    /**
     * After setupViews this is the same list object as currentBill.pickItems, so the reordering in
     * selectGoods and the removals in refreshData change the bill's own item list. Its order
     * drives the goods list view.
     */
    public List goodsList = new ArrayList();
    /**
     * Copy of goodsList sorted by sortKey, feeding the location grid; it is rebuilt only by
     * refreshData(true) while the bill is unfinished.
     */
    public List sortedGoodsList = new ArrayList();

    /**
     * The item the next submit applies to. It is changed only through setCurrentGoods so that the
     * selected flags stay consistent.
     */
    public PickItem currentGoods;

    public String operateName = "";
    public int operateType = 1; //1-输入数量；2-逐件；
    /**
     * Static, so every instance shares it. It must be set before setupViews runs, otherwise the
     * screen shows "请先选择单据" and hides itself. Completion is tracked in its allDone flag.
     */
    public static SecondaryPickBill currentBill;
    /**
     * Becomes true after the first successful submit. finishWithResult uses it to decide whether
     * to return result code 1006.
     */
    public boolean isUpdateBills = false;
    public PrintTask pendingPrint = null;
    /**
     * Read from the "menuType" extra. It is passed to the goods adapter as pickType and sent with
     * each submit in buildRequestParams.
     */
    public int menuType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StoragePaths.forceUpdate chooses between the compact and the normal layout. Every field
        // bound below must exist in both layouts, since ButterKnife.bind runs next.
        setContentView(StoragePaths.forceUpdate ? LayoutRes.activity_pick_compact : LayoutRes.activity_pick);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(ColorRes.colorPrimary));
        ButterKnife.bind(this);
        // In offline mode the camera scan button is hidden, so barcodes can only be typed into
        // et_search.
        if(!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        }else{
            btn_scan.setVisibility(View.GONE);
        }

        //设置键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Both extras are optional. With no bundle, workAreaModal stays null and menuType stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workAreaModal = (WorkArea) bundle.getSerializable("workAreaModal");
            menuType = bundle.getInt("menuType");
        }
        // setupViews runs 40 ms later on a main-thread Handler. Until then goodsAdapter and
        // locationAdapter are null and goodsList is still the empty initial list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupViews();
            }
        }, 40);
    }

    private void setupViews(){
        // Guards against a missing bill or item list. This early return skips adapter creation, so
        // later calls that touch goodsAdapter depend on this check having passed.
        if(currentBill == null || currentBill.pickItems == null){
            DialogUtil.showNotice("请先选择单据");
            SoundPlayer.getInstance().playDefault(this);
            setPageState(View.GONE);
            return;
        }

        // A finished bill shows only the layout_operate1 area, without the location grid or the
        // scan/operate panel. An unfinished bill shows those and hides layout_operate1.
        if(currentBill.allDone){
            ll_gridView.setVisibility(View.GONE);
            layout_operate.setVisibility(View.GONE);
        }else{
            layout_operate1.setVisibility(View.GONE);
        }

        //给输入框添加搜索监听
        addSearchListeners();

        initSegmentControl();

        operateName = "分货";

        goodsAdapter = new SecondaryPickGoodsAdapter(this);
        goodsAdapter.pickType = menuType;
        // Finished bills hide the remaining quantity column in the goods list.
        goodsAdapter.hideLeftNum = currentBill.allDone;
        listView.setAdapter(goodsAdapter);

        tv_billsNo.setText("订单号：" + currentBill.billNo);
        tv_receiverName.setText(currentBill.storeName);
        tv_dateTime.setText(currentBill.dateTime);
        tv_customerName.setText(currentBill.receiverName);
        tv_mobile.setText(currentBill.receiverPhone);
        tv_address.setText(currentBill.receiverAddress);

        goodsList = currentBill.pickItems;

        locationAdapter = new SecondaryPickLocationAdapter(this);
        gridView.setAdapter(locationAdapter);

        // true forces a full recount, which also prunes finished items and builds the location
        // grid before the first display.
        refreshData(true);
    }

    /**
     * Both fields submit through EditTextUtil.bindSearch callbacks. The search box runs a lookup,
     * and the quantity box submits the pick directly.
     */
    private void addSearchListeners() {
        // 商品条码搜索 + 操作数量回车提交
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) { searchGoods(text); }
        });
        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) { onOperateNumInput(text); }
        });
    }

    /**
     * Segment 0 selects quantity entry (operateType 1) and segment 1 selects piece-by-piece
     * (operateType 2). Any change clears the current goods and redraws the input without
     * recounting totals.
     */
    private void initSegmentControl() {
        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int changedIndex) {
                if (changedIndex == 0) {
                    operateType = 1;
                } else if (changedIndex == 1) {
                    operateType = 2;
                }
                resetSearch(false);
            }
        });
    }

    /**
     * Request code 121 is matched in onPermissionGranted, which then opens ScanActivity with the
     * same code.
     */
    public void requestCameraPermission() {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 121);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 121) {
            ScanActivity.startForResult(this, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG, "resultCode = " + resultCode);
        // Only result codes 100, 121, 131 and 132 are treated as scan results. The barcode is read
        // from the "data" extra and goes through the same searchGoods path as typed input.
        if (resultCode == 100 || resultCode == 121 || resultCode == 131 || resultCode == 132) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            String scanData = bundle.getString("data");
            if (TextUtils.isEmpty(scanData)) {
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
            LogUtil.debug("扫一扫返回数据 = ", scanData);

            searchGoods(scanData);
        }
    }

    /**
     * Empty input only refocuses the search box. Otherwise spaces are stripped and the cleaned
     * barcode is written back and selected, so the next scan or keystroke replaces it. Example:
     * "69 01 234" becomes "6901234".
     */
    public void searchGoods(String barcodeInput) {
        if (TextUtils.isEmpty(barcodeInput)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        String barcode = barcodeInput.replaceAll(" ", "");
        et_search.setText(barcode);
        et_search.selectAll();

        // The filter also sets each matched item's unit to the unit the barcode belongs to. That
        // unit's ratio later scales the entered quantity in validateOperate.
        List result = filterGoodsByBarcode(barcode, goodsList);
        if (result != null && result.size() > 0) {
            SoundPlayer.getInstance().playAlert(this); //声音提示成功
            if (result.size() == 1) {
                selectGoods((PickItem) result.get(0));
                return;
            }
            EditTextUtil.requestFocusDelayed(et_search);
            //选择要分货的商品
            TypedListDialog dialog = new TypedListDialog(this, StyleRes.styleDialog, 42, result, AppSession.getInstance().settings.maxMatchGoodsNum);
            dialog.setTitleText("该条码商品找到多个结果，请选择要" + operateName + "的商品");

            dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                @Override
                public void onItemPicked(int position) {
                    if (position < result.size()) {
                        selectGoods((PickItem) result.get(position));
                    }
                }
            });
            dialog.show();
            return;
        }

        // No match: any previously selected item is deselected and the list redrawn, so a later
        // confirm cannot apply to stale goods.
        if (currentGoods != null) {
            setCurrentGoods(null);
            refreshData(false);
        } else {
            EditTextUtil.requestFocusDelayed(et_search);
        }
        DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
        SoundPlayer.getInstance().playDefault(this);
    }

    // 选中商品：置顶并刷新列表，逐件模式下自动提交
    private void selectGoods(PickItem selectedItem) {
        if (selectedItem != null) {
            goodsList.remove(selectedItem);
            goodsList.add(0, selectedItem); //扫描到的商品置顶
            setCurrentGoods(selectedItem);
            refreshData(false);
            if (operateType == 2) { //逐件：直接确认
                postConfirm(160);
            }
        }
    }

    /**
     * Only one item carries selected = true at a time. The old item is cleared and refreshed
     * before the new one is marked, and passing null just clears the selection.
     */
    private void setCurrentGoods(PickItem goods) {
        if (this.currentGoods != null) {
            this.currentGoods.selected = false;
            this.currentGoods.refresh();
        }
        this.currentGoods = goods;
        if (this.currentGoods != null) {
            this.currentGoods.selected = true;
        }
    }

    private void postConfirm(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_confirm();
            }
        }, delay);
    }

    // 操作数量输入框的确定键回调
    public void onOperateNumInput(String num) {
        if (TextUtils.isEmpty(num)) {
            return;
        }
        et_operateNum.setText(num);
        et_operateNum.selectAll();
        btn_confirm();
    }

    /**
     * Quantity mode clears the field for typing. Piece mode locks it at "1", which matches the
     * fixed quantity of 1 used in validateOperate.
     */
    private void updateOperateInput() {
        if (operateType == 1) {
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        } else if (operateType == 2) {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }
        if (currentGoods == null) {
            tv_unit.setText("");
            et_search.setText("");
        } else {
            // The unit label shows the unit chosen by the barcode match or by tv_unit. It is blank
            // if the item has none.
            tv_unit.setText(currentGoods.unit != null ? currentGoods.unit.name : "");
        }
        focusInput();
    }

    /**
     * With no current goods, focus returns to the search box. Quantity mode focuses the quantity
     * field, and piece mode goes back to search, ready for the next scan.
     */
    private void focusInput() {
        if (currentGoods == null) { //未扫描到商品，焦点设在搜索框
            EditTextUtil.requestFocusDelayed(et_search);
        } else if (operateType == 1) { //数量模式，焦点设在操作数量输入框
            EditTextUtil.requestFocusDelayed(et_operateNum);
        } else if (operateType == 2) { //逐件模式直接完成操作
            EditTextUtil.requestFocusDelayed(et_search);
        }
    }

    /**
     * changeCollapse=false only redraws the input and the goods list. true also recounts totals,
     * prunes finished items and rebuilds the grid. Every path ends by pushing goodsList to the
     * adapter.
     */
    private void refreshData(boolean changeCollapse) {
        updateOperateInput();
        if (changeCollapse) { // 重新统计数量并刷新库位列表
            if (!currentBill.allDone) { //未完成分货，累计待分货数量并移除已完成的商品
                float remainingQty = 0f;
                // The loop runs backwards so that removing index i does not shift items not yet
                // visited. Example: remaining quantities [3, 0, 2] sum to 5, and the middle item
                // is removed.
                for (int i = goodsList.size() - 1; i >= 0; i--) {
                    PickItem item = (PickItem) goodsList.get(i);
                    if (item.remainingQty > 0) { //还有待分拣数量
                        remainingQty += item.remainingQty;
                    } else { //已分拣完成
                        goodsList.remove(i);
                    }
                }
                currentBill.remainingQty = remainingQty;
                currentBill.remainingQtyInt = (int) remainingQty;
            }
            // The operated quantity is the ordered quantity minus the remaining one, clamped at 0.
            // Example: ordered 10, remaining 4 gives 6. The int copies truncate toward zero for
            // formatQuantity.
            float operateQty = currentBill.orderedQty - currentBill.remainingQty;
            if(operateQty < 0) operateQty = 0;
            int operateInt = (int) operateQty;
            currentBill.operateQty = operateQty;
            currentBill.operateInt = operateInt;
            tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(currentBill.totalNum, currentBill.totalNumInt));
            tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(currentBill.remainingQty, currentBill.remainingQtyInt));
            tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(operateQty, operateInt));

            if(!currentBill.allDone) {
                sortedGoodsList.clear();
                sortedGoodsList.addAll(goodsList);
                if (sortedGoodsList.size() > 0) {
                    // Items with a null sortKey sort before all keyed items, and two nulls compare
                    // equal. Keyed items follow their sortKey's compareTo order.
                    Collections.sort(sortedGoodsList, new Comparator<PickItem>() {
                        @Override
                        public int compare(PickItem thisItem, PickItem anotherItem) {
                            if(anotherItem.sortKey == null){
                                return thisItem.sortKey == null ? 0 : 1;
                            }
                            if(thisItem.sortKey == null){
                                return -1;
                            }
                            return thisItem.sortKey.compareTo(anotherItem.sortKey);
                        }
                    });
                }
                refreshGrid(false);
            }
        }
        goodsAdapter.setItems(goodsList);
    }

    /**
     * The grid shows 3 cells per row and at most 2 rows. Height is 30 dp per row plus 3 dp between
     * rows. Example: 4 locations give (4-1)/3+1 = 2 rows and 30*2+3*1 = 63 dp; 7 locations give 3
     * rows, capped to 2.
     */
    public final void refreshGrid(boolean scrollToStart) {
        int locationSize = sortedGoodsList.size();
        if (currentBill.allDone || locationSize <= 0) {
            ll_gridView.setVisibility(View.GONE);
        } else {
            ll_gridView.setVisibility(View.VISIBLE);
            int lines = (locationSize - 1) / 3 + 1; //库位多余两行时，也只显示两行
            if (lines > 2) {
                lines = 2;
            }
            float height = 30 * lines + 3 * (lines - 1);
            LogUtil.debug(TAG, "lines = " + lines + "dip = " + height);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            params.height = DensityUtil.dp2px(this, height);
            gridView.setLayoutParams(params);
        }

        if (scrollToStart) {
            gridView.smoothScrollToPositionFromTop(0, 0);
        }
        locationAdapter.setItems(sortedGoodsList);
    }

    /**
     * Clears the current goods and the search text, then redraws, recounting only when the flag is
     * true. The goods list is scrolled back to the top.
     */
    private void resetSearch(boolean reset2Cabinet) {
        setCurrentGoods(null);
        et_search.setText("");
        refreshData(reset2Cabinet);
        listView.setSelectionFromTop(0, 0);
    }

    /**
     * Returns a new list, empty when source is null or nothing matches. Each item's units are
     * checked against the barcode, and a match's unit is written onto the item as a side effect.
     */
    public List filterGoodsByBarcode(String barcode, List source) {
        List filterList = new ArrayList();
        if (source != null) {
            List itemList = source;
            PickItem item;
            GoodsUnit unit;
            int count = itemList.size();
            for (int i = 0; i < count; i++) {
                item = (PickItem) itemList.get(i);
                unit = GoodsBarcodeUtils.findSpecByBarcode(barcode, item.units);
                if (unit != null) {
                    item.unit = unit;
                    filterList.add(item);
                }
            }
        }
        return filterList;
    }

    /**
     * Checks in order: bill present, goods chosen, quantity entered (quantity mode only), numeric
     * and above 0. On success, inputQty and pickedQty on the current goods are set to the
     * base-unit quantity.
     */
    public boolean validateOperate() {
        if(currentBill == null){
            DialogUtil.showSuccessAndNotify(this, "请先扫描" + operateName + "单号再操作");
            return false;
        }

        if (currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return false;
        }

        String numString = et_operateNum.getText().toString();
        if (operateType == 1 && TextUtils.isEmpty(numString)) {
            DialogUtil.showSuccessAndNotify(this, "请输入" + operateName + "数量");
            return false;
        }

        float input;
        if (operateType == 2) {
            input = 1;
        } else {
            try {
                input = Float.parseFloat(numString);
            } catch (NumberFormatException e) {
                DialogUtil.showSuccessAndNotify(this, "请输入正确的" + operateName + "数量");
                return false;
            }
        }
        //输入数量判断
        if (input <= 0) {
            DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
            return false;
        }
        // The entered quantity is converted to base units with the unit ratio before the limit
        // checks. Example: 2 cases at ratio 12 becomes 24, which is rejected when only 20 remain.
        if (currentGoods.unit != null) {
            input = input * (float) currentGoods.unit.ratio;
        }
        // The remaining-quantity check comes before the 99999 cap, so the cap only applies to
        // quantities that already fit within the remaining amount.
        if (input > currentGoods.remainingQty) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + operateName + "数量");
            return false;
        } else if (input > 99999) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
            return false;
        } else {
            currentGoods.inputQty = input;
            currentGoods.pickedQty = input;
        }
        return true;
    }

    @OnClick
    public void btn_operateRecord() {
    }

    @OnClick
    public void btn_confirm() {
        submitOperate();
    }

    private void submitOperate() {
        if (!validateOperate()) {
            return;
        }

        // The request parameters come from the current item plus the bill id and menuType. The
        // loading dialog is non-cancelable until a callback dismisses it.
        HashMap<String, Object> map= currentGoods.buildRequestParams(currentBill.billId, menuType);

        DialogUtil.showLoadingDialog(this, "提交中...", false);

        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfCargoConfirm", map, true, new RequestHelper.ResultCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMessage);
                focusInput();
                SoundPlayer.getInstance().playDefault(SecondaryPickAllocationOperateActivity.this);
            }

            @Override
            public void onSuccess(Object result) {
                JsonObject map = (JsonObject) result;
                LogUtil.logObject(TAG, result, "分货提交返回数据");

                // goodsName is read before PickItem.reset and setCurrentGoods(null), because the
                // current goods are cleared here and the name is still needed for the success
                // messages.
                isUpdateBills = true;
                int cargoStatus = JsonValues.getInt(map.get("cargoStatus"));
                String goodsName = currentGoods.goodsName;

                PickItem.reset(currentGoods);
                setCurrentGoods(null);
                // The full recount runs before the completion test, so operateQty and remainingQty
                // reflect this submit.
                refreshData(true);
                // The bill counts as done either when the server returns cargoStatus 2 or when the
                // recomputed operated quantity reaches totalNum. Either way allDone is set before
                // the print prompt.
                if (cargoStatus == 2 || currentBill.operateQty >= currentBill.totalNum) { //分货完成
                    currentBill.allDone = true;
                    DialogUtil.showEditDialog(SecondaryPickAllocationOperateActivity.this, "温馨提示", "此单据已全部" + operateName + "完成，是否去打印面单?", "打印面单", "返回", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finishWithResult();
                        }
                        @Override
                        public void onCancel() {
                            printBills();
                        }
                    });
                } else {
                    // The bill is not marked done, but nothing is left to pick: only a notice is
                    // shown, and one of its callbacks closes the screen.
                    if (currentBill.remainingQty <= 0) {
                        DialogUtil.showEditDialog(SecondaryPickAllocationOperateActivity.this, "温馨提示", goodsName + operateName + "成功，此单据已没有可" + operateName + "的商品", "我知道了", "", true, false, new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                            @Override
                            public void onCancel() {
                                finishWithResult();
                            }
                        });
                    } else {
                        SoundPlayer.getInstance().playAlert(SecondaryPickAllocationOperateActivity.this);
                        DialogUtil.showMessage(goodsName + operateName + "成功");
                    }
                }
                DialogUtil.dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds a shipping label from the bill's receiver and store fields. The title is the
     * configured company name, falling back to "销售单" when that is empty.
     */
    public void printBills() {
        ServerConfig config = AppSession.getInstance().serverConfig;
        PrintMessage message = new PrintMessage();
        message.title = android.text.TextUtils.isEmpty(config.companyName) ? "销售单" : config.companyName;
        message.barcode = currentBill.billNo;
        message.receiverName = currentBill.receiverName;
        message.receiverPhone = currentBill.receiverPhone;
        message.setReceiverAddress(currentBill.receiverAddress);
        message.storeName = currentBill.storeName;
        message.storePhone = currentBill.storePhone;
        message.shipTime = currentBill.dateTime;
        message.setRemark("请将货物核对清楚，发现问题请及时与我们联系");
        printLabel(message, 1);
    }

    /**
     * Called from the printer base class. For a finished bill, the prompt offers another print or
     * leaving the screen, so the user can reprint until satisfied. Otherwise it shows a plain
     * notice.
     */
    @Override
    public void onPrintStarted() {
        if(currentBill.allDone) {
            DialogUtil.showEditDialog(SecondaryPickAllocationOperateActivity.this, "温馨提示", "请确认面单是否打印完成", "再次打印", "返回", false, false, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finishWithResult();
                }
                @Override
                public void onCancel() {
                    printBills();
                }
            });
        }else{
            DialogUtil.showEditDialog(SecondaryPickAllocationOperateActivity.this, "温馨提示", "请确认面单是否打印完成", "我知道了", "", true, false, null);
        }
    }

    @OnClick
    public void btn_print() {
        printBills();
    }

    @OnClick
    public void btn_searchGoods() {
        searchGoods(et_search.getText().toString());
    }

    /**
     * A finished bill exits at once. An unfinished one asks for confirmation first.
     */
    @OnClick
    public void return_click() {
        if(currentBill.allDone) {
            finishWithResult();
        }else{
            DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateName + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
                @Override
                public void onCancel() {
                    finishWithResult();
                }
            });
        }
    }

    /**
     * Result code 1006 with isUpdateBills is returned only if at least one submit succeeded. The
     * page is then hidden through setPageState(View.GONE) in both cases.
     */
    public void finishWithResult() {
        if(isUpdateBills) { //有真正的提交过
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", isUpdateBills);
            intent.putExtras(bundle);
            setResult(1006, intent);
        }
        setPageState(View.GONE);
    }

    /**
     * The back key goes to return_click and is not passed to super, so leaving the screen always
     * follows the confirmation logic above.
     */
    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        if (key == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(key, event);
    }

    /**
     * Lets the user switch the current item's unit, which changes the ratio applied to the next
     * entered quantity. It needs current goods with a non-null unit list.
     */
    @OnClick
    public void tv_unit() {
        if (currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        if (currentGoods.units == null) {
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }

        final List unitNames = new ArrayList();
        for (GoodsUnit unit : currentGoods.units) {
            unitNames.add(unit.name);
        }
        ListPickerDialog unitDialog = new ListPickerDialog(this, StyleRes.styleDialog, unitNames);
        unitDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The position is checked against both the name list and the unit list before the
                // unit is applied and shown.
                if (position < unitNames.size() && position < currentGoods.units.size()) {
                    currentGoods.unit = currentGoods.units.get(position);
                    tv_unit.setText(currentGoods.unit.name);
                }
            }
        });
        unitDialog.setFooterText("请选择单位");
        unitDialog.show();
    }
}
