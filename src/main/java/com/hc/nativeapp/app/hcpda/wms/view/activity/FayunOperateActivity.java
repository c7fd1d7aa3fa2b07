/*
 * Runs a shipping screen for one bill held in the static currentBill field: it lists the bill's
 * boxes or orders and lets the user scan or type a box number or order number to confirm delivery
 * to the server. onCreate binds the views and posts initBillView after 40 ms. Each scan goes
 * through onScanResult to onBoxScanned or onOrderScanned, which move the match to the top, select
 * it and call submitDelivery, sometimes only after a logistics company is picked. A successful
 * submit removes the item, refreshes the counts and offers label printing through the inherited
 * printer methods. finishWithResult returns result code 1006 when any item was submitted.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import com.hc.nativeapp.R;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.FayunAdapter;
import com.hc.nativeapp.app.hcpda.wms.view.activity.printer.BluetoothPrinterActivity;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BillItem;
import model.BoxListResponse;
import model.LogisticsCompany;

import printer.PrintMessage;

import app.menu.ServerConfig;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.google.gson.JsonObject;

import app.util.StatusBarUtils;

/**
 * Extends BluetoothPrinterActivity, from which it inherits the printLabel(PrintMessage, int)
 * overload, the onPrintStarted callback, requestRuntimePermissions and finishWithAnimation.
 */
public class FayunOperateActivity extends BluetoothPrinterActivity {

    /**
     * The views are injected by ButterKnife.bind in onCreate, so they are null until that call has
     * run.
     */
    @BindView(R.id.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_totalNum)
    TextView tv_totalNum;
    @BindView(R.id.tv_totalLeftNum)
    TextView tv_totalLeftNum;
    @BindView(R.id.btn_operateRecord)
    TextView btn_operateRecord;

    @BindView(R.id.tv_storeageLocation)
    TextView tv_storeageLocation;
    @BindView(R.id.btn_logisticsId)
    ImageView btn_logisticsId;
    @BindView(R.id.et_logisticsId)
    ClearEditText et_logisticsId;
    @BindView(R.id.ll_logisticsId)
    LinearLayout ll_logisticsId;

    @BindView(R.id.ll_boxNo)
    LinearLayout ll_boxNo;
    @BindView(R.id.btn_boxNo)
    ImageView btn_boxNo;
    @BindView(R.id.et_boxNo)
    ClearEditText et_boxNo;

    @BindView(R.id.tv_noTitle)
    TextView tv_noTitle;
    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;
    @BindView(R.id.ll_companyNo)
    LinearLayout ll_companyNo;
    @BindView(R.id.tv_companyNo)
    TextView tv_companyNo;
    @BindView(R.id.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(R.id.tv_receiverTitle)
    TextView tv_receiverTitle;
    @BindView(R.id.tv_totalNumText)
    TextView tv_totalNumText;
    @BindView(R.id.tv_LeftNumText)
    TextView tv_LeftNumText;

    @BindView(R.id.listView)
    ExpandableListView listView;
    // -------------------------------------------- 变量 ----------------------------------------------
    public FayunAdapter adapter;
    /**
     * Raw list of BillItem shown by the adapter. Order matters: a scanned item is moved to index
     * 0, and refreshList expands group 0 while something is selected.
     */
    public List items;
    /**
     * The item about to be confirmed. setSelectedItem keeps its selected flag in step, and a
     * successful submit clears it.
     */
    public BillItem selectedItem;
    /**
     * Set by printLabel(BillItem) so that onPrintStarted can print the same item again.
     */
    public BillItem lastOperatedItem;
    /**
     * Chosen in selectCompanyNo and reset to null by btn_cancel, which setSelectedItem(null) also
     * calls.
     */
    public LogisticsCompany selectedCompany;
    //是否在列表界面更新了单据
    public boolean billsUpdated;
    /**
     * Read from the intent extra "menuType". It stays 0 when there are no extras, and 0 takes the
     * box path in every branch.
     */
    public int menuType;
    public String billTypeName = "";
    /**
     * Trimmed copy of et_logisticsId made by validateInput and then sent by submitDelivery.
     */
    public String logisticsNo = "";
    /**
     * Set by the two camera buttons. onActivityResult uses it to decide whether a scan fills the
     * logistics field or goes to onScanResult.
     */
    public boolean scanForLogistics;

    /**
     * Static, so it is shared by every instance. This class never assigns it and only writes its
     * completed flag.
     */
    public static BoxListResponse currentBill;

    public FayunOperateActivity() {
        items = new ArrayList();
        billsUpdated = false;
        billTypeName = "";
        logisticsNo = "";
        scanForLogistics = false;
    }

    /**
     * Maps menuType 16 to "0" and 19 to "1"; any other value gives an empty string. The result is
     * used as deliveryType when submitting and as billsType for the record screen.
     */
    private String getDeliveryType() {
        if (menuType == 16) {
            return "0";
        } else if (menuType == 19) {
            return "1";
        }
        return "";
    }

    //初始化单据信息
    private void initBillView() {
        if (menuType == 17) {
            if (currentBill == null || currentBill.orderItems == null || currentBill.orderItems.size() <= 0) {
                showNoBillAndFinish();
                return;
            }
        } else if (menuType == 26) {
            if (currentBill == null) {
                showNoBillAndFinish();
                return;
            }
        } else {
            if (currentBill == null || currentBill.boxItems == null || currentBill.boxItems.size() <= 0) {
                showNoBillAndFinish();
                return;
            }
        }
        initScanner();
        billTypeName = "发运";

        tv_receiverName.setText(currentBill.storeName);
        tv_totalNum.setText(currentBill.totalNum + "");
        tv_storeageLocation.setText(currentBill.storageLocation);

        //初始化一些名字栏的显示
        if (menuType == 17) {
            tv_noTitle.setText("订单号：");
            et_boxNo.setHint(" 输入或扫描订单号");
            tv_receiverTitle.setText("销售门店：");
            tv_totalNumText.setText("计划单数：");
            tv_LeftNumText.setText("待扫单数：");
            // For menuType 17, only unfinished orders are listed, so every listed order can still
            // be submitted.
            for (BillItem billItem : currentBill.orderItems) {
                if (!billItem.finished) {
                    items.add(billItem);
                }
            }
        } else if (menuType == 26) {
            tv_noTitle.setText("订单号：");
            tv_receiverTitle.setText("销售门店：");
            tv_totalNumText.setText("计划单数：");
            tv_LeftNumText.setText("待扫单数：");
            // menuType 26 lists the finished orders and hides the operate controls, so the screen
            // is read-only. refreshList then shows totalNum minus the number of listed items as
            // the remaining count.
            btn_operateRecord.setVisibility(View.GONE);
            layout_operate.setVisibility(View.GONE);
            for (BillItem billItem : currentBill.orderItems) {
                if (billItem.finished) {
                    items.add(billItem);
                }
            }
        } else {
            for (BillItem billItem : currentBill.boxItems) {
                if (!billItem.finished) {
                    items.add(billItem);
                }
            }
        }

        adapter = new FayunAdapter(this);
        adapter.mode = menuType;
        // The adapter's print button goes to printLabel for that row's item.
        adapter.listener = new FayunAdapter.OnPrintClickListener() {
            @Override
            public void onPrint(BillItem billItem) {
                printLabel(billItem);
            }
        };
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        refreshList(true);
    }

    /**
     * Every search or enter action in et_boxNo is passed to onScanResult, the same path that
     * camera scans take.
     */
    private void initScanner() {
        EditTextUtil.bindSearch(this, et_boxNo, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String value) {
                onScanResult(value);
            }
        });
    }

    private void refreshPage() {
    }

    /**
     * Stops unless validateInput passes. It then disables the content views, picks the endpoint
     * and parameters from menuType and posts the request. The success callback updates the list
     * and shows a dialog that depends on the mode.
     */
    private void submitDelivery() {
        if (!validateInput()) {
            return;
        }
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);
        HashMap map = new HashMap<>();
        String operation;
        // Only menuType 17 submits by order number. Every other menuType uses the box endpoint.
        if (menuType != 17) {// by Box
            operation = "wolfwms/servlet/rfDeveryConfirm";
            map.put("deliveryBillId", currentBill.billId);
            map.put("boxNo", selectedItem.boxNo);
            map.put("deliveryType", getDeliveryType());
        } else {// 按订单
            operation = "wolfwms/servlet/rfDeliveryByCargoConfirm";
            map.put("deliveryBillId", currentBill.billId);
            map.put("externalSaleNo", selectedItem.externalSaleNo);
            // Company data is sent only when the order has no logistics number yet. logisticsId is
            // added only when requiresLogisticsNo is false, which is the same case in which
            // validateInput required a non-empty entry.
            if (TextUtils.isEmpty(selectedItem.logisticsNo)) {
                map.put("companyNo", selectedCompany.companyNo);
                if (!selectedCompany.requiresLogisticsNo) {
                    map.put("logisticsId", logisticsNo);
                }
            }
        }
        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, operation, map, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object arg1) {
                JsonObject jsonObject = (JsonObject) arg1;
                LogUtil.logObject(logTag, arg1, "发运提交返回数据");
                // Captures the item before setSelectedItem(null) clears selectedItem, so the
                // dialog callbacks below can still print it.
                final BillItem billItem = selectedItem;
                // Keeps an existing logistics number, otherwise uses the typed one. A non-empty
                // logisticsId from the server replaces it further down.
                billItem.logisticsNo = TextUtils.isEmpty(selectedItem.logisticsNo) ? et_logisticsId.getText().toString().trim() : selectedItem.logisticsNo;
                boolean needPrintFace = false;
                if (selectedCompany != null) {
                    needPrintFace = selectedCompany.requiresLogisticsNo;
                }
                String boxNo;
                // boxNo holds the order number for menuType 17 and the box number otherwise; it is
                // used only in the success messages.
                if (menuType == 17) {
                    items.remove(selectedItem);
                    boxNo = selectedItem.externalSaleNo;
                } else {
                    items.remove(selectedItem);
                    boxNo = selectedItem.boxNo;
                }
                // Passing null also runs btn_cancel, which hides the company rows, clears
                // selectedCompany and puts focus back on the scan field.
                setSelectedItem(null);
                et_boxNo.setText("");
                billsUpdated = true;

                refreshList(true);
                // isFinish marks the whole bill completed, which changes what onPrintStarted
                // offers next.
                boolean completed = JsonValues.getBoolean(jsonObject.get("isFinish"));
                String serverLogisticsNo = JsonValues.getString(jsonObject.get("logisticsId"));

                if (!TextUtils.isEmpty(serverLogisticsNo)) {
                    billItem.logisticsNo = serverLogisticsNo;
                }

                SoundPlayer.getInstance().playAlert(FayunOperateActivity.this);
                if (completed) {
                    currentBill.completed = true;
                    // onConfirm leaves the screen with the result; onCancel prints the label for
                    // the item just submitted.
                    DialogUtil.showEditDialog(FayunOperateActivity.this, "温馨提示", "此单据已全部" + billTypeName + "完成，是否去打印面单?", "打印面单", "返回", true,
                            false, new DialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finishWithResult();
                                }

                                @Override
                                public void onCancel() {
                                    printLabel(billItem);
                                }
                            });
                } else if (menuType == 16) {
                    DialogUtil.showMessage("箱子" + boxNo + billTypeName + "成功");
                } else {
                    DialogUtil.showEditDialog(FayunOperateActivity.this, "温馨提示", "订单" + boxNo + billTypeName + "成功，是否去打印面单?", "打印面单", "继续发运", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            printLabel(billItem);
                        }
                    });
                }
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String arg1) {
                // The selection is kept on failure, so the user can confirm the same item again.
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(arg1);
                refreshPage();
                SoundPlayer.getInstance().playDefault(FayunOperateActivity.this);
            }
        });
    }

    /**
     * Example for the count: with menuType 26, totalNum 10 and 4 listed items, the remaining count
     * shows 6; in other modes it shows items.size(). The items are then pushed to the adapter, and
     * the first group is expanded when there is a selection, because scanned items sit at index 0.
     */
    private void refreshList(boolean refreshTotal) {
        if (refreshTotal) {
            if (menuType == 26) {
                tv_totalLeftNum.setText((currentBill.totalNum - items.size()) + "");
            } else {
                tv_totalLeftNum.setText(items.size() + "");
            }
        }
        refreshBody();
        adapter.setGroups(items);
        if (selectedItem != null && items.size() > 0) {
            listView.expandGroup(0);
            listView.setSelectedGroup(0);
        }
    }

    private void refreshBody() {
        refreshPage();
    }

    /**
     * Request code 100 is matched in onPermissionGranted, which then opens ScanActivity with the
     * same code.
     */
    public void requestCameraPermission() {
        requestRuntimePermissions(new String[]{Manifest.permission.CAMERA}, 100);
    }

    /**
     * Builds a PrintMessage from the server config, currentBill and the item, then hands it to the
     * inherited overload. After a submit, selectedCompany has already been cleared by btn_cancel,
     * so the company name then comes from billItem.logisticsCompanyName. The title falls back to
     * "发运单" when no company name is configured.
     */
    public void printLabel(BillItem billItem) {
        lastOperatedItem = billItem;
        ServerConfig serverConfig = AppSession.getInstance().serverConfig;
        PrintMessage msg = new PrintMessage();
        msg.title = TextUtils.isEmpty(serverConfig.companyName) ? "发运单" : serverConfig.companyName;
        msg.storeName = currentBill.storeName;//商家名称
        if (selectedCompany != null) {
            msg.logisticsCompany = selectedCompany.companyName;//物流公司名称
        }
        if (billItem != null) {
            msg.barcode = billItem.logisticsNo;
            msg.storePhone = billItem.storePhone;
            msg.shipTime = billItem.shipTime;
            msg.receiverName = billItem.receiverName;
            msg.receiverPhone = billItem.receiverPhone;
            msg.setReceiverAddress(billItem.receiverAddress);
            msg.logisticsNumber = billItem.logisticsNo;
            if (TextUtils.isEmpty(msg.logisticsCompany)) {
                msg.logisticsCompany = billItem.logisticsCompanyName;//物流公司名称
            }
        }
        msg.setRemark("请将货物核对清楚，发现问题请及时与我们联系");
        printLabel(msg, 1);
    }

    /**
     * Empty input only refocuses the field. Otherwise all spaces are removed, so "AB 12" becomes
     * "AB12"; the cleaned value is echoed into the field and searched among the listed items by
     * order number or box number.
     */
    public void onScanResult(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            EditTextUtil.requestFocusDelayed(et_boxNo);
            return;
        }
        //输入框自动去空
        barcode = barcode.replaceAll(" ", "");
        et_boxNo.setText(barcode);
        et_boxNo.selectAll();
        if (menuType == 17) {// 按订单
            BillItem item = null;
            for (int i = 0, count = items.size(); i < count; i++) {
                BillItem it = (BillItem) items.get(i);
                // The loop does not break, so when several items match, the last one in the list
                // is chosen.
                if (it.externalSaleNo.contentEquals(barcode)) {
                    item = it;
                }
            }
            if (item != null) {
                onOrderScanned(item);
            } else {
                DialogUtil.showConfirmDialog(this, "单据中没有包含该单号的订单", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
                SoundPlayer.getInstance().playDefault(this);
            }

        } else {// by Box
            BillItem item = null;
            for (int i = 0, count = items.size(); i < count; i++) {
                BillItem it = (BillItem) items.get(i);
                if (it.boxNo.contentEquals(barcode)) {
                    item = it;
                }
            }
            if (item != null) {
                onBoxScanned(item);
            } else {
                DialogUtil.showConfirmDialog(this, "单据中没有包含该箱号的箱子", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
                SoundPlayer.getInstance().playDefault(this);
            }
        }
    }

    /**
     * Keeps at most one item flagged as selected. Passing null also resets the company and
     * logistics input panel through btn_cancel.
     */
    public final void setSelectedItem(BillItem item) {
        if (selectedItem != null) {
            selectedItem.selected = false;
        }
        selectedItem = item;
        if (selectedItem != null) {
            selectedItem.selected = true;
        } else {
            btn_cancel();
        }
    }

    /**
     * Moves the box to the top, selects it, refreshes without changing the totals and submits at
     * once. Boxes need no company choice.
     */
    public final void onBoxScanned(BillItem item) {
        if (item != null) {
            items.remove(item);
            items.add(0, item);
            setSelectedItem(item);

            refreshList(false);

            btn_confirm();
        }
    }

    /**
     * An order that already has a logistics number is submitted at once. Otherwise the company
     * panel replaces the scan field and the picker opens, and submission waits for btn_confirm.
     */
    public final void onOrderScanned(BillItem item) {
        if (item != null) {
            items.remove(item);
            items.add(0, item);
            setSelectedItem(item);

            refreshList(false);

            if (TextUtils.isEmpty(item.logisticsNo)) {
                ll_companyNo.setVisibility(View.VISIBLE);
                ll_operateButton.setVisibility(View.VISIBLE);
                ll_boxNo.setVisibility(View.GONE);
                selectCompanyNo();
            } else {
                btn_confirm();
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            ScanActivity.startForResult(this, requestCode);
        }
    }

    /**
     * Reports only the first failed check. For orders without a logistics number, it needs a
     * non-empty company list and a chosen company; when requiresLogisticsNo is false, it also
     * needs a typed number, which it stores in logisticsNo as a side effect.
     */
    public boolean validateInput() {
        if (menuType == 17) {// by bill
            if (currentBill == null) {
                DialogUtil.showSuccessAndNotify(this, "请先扫描" + billTypeName + "单号再操作");
                return false;
            }
            if (selectedItem == null) {
                DialogUtil.showSuccessAndNotify(this, "请先扫描订单号");
                return false;
            }
            if (TextUtils.isEmpty(selectedItem.logisticsNo)) {
                List<LogisticsCompany> list = currentBill.logisticsCompanies;
                if (list == null || list.size() == 0) {
                    DialogUtil.showSuccessAndNotify(this, "未找到物流公司信息");
                    return false;
                }
                if (selectedCompany == null) {
                    DialogUtil.showSuccessAndNotify(this, "请选择物流公司");
                    return false;
                }
                logisticsNo = et_logisticsId.getText().toString().trim();
                if (!selectedCompany.requiresLogisticsNo) {
                    if (TextUtils.isEmpty(logisticsNo)) {
                        DialogUtil.showSuccessAndNotify(this, "请输入物流单号");
                        return false;
                    }
                }
            }
        } else {// by box
            if (currentBill == null) {
                DialogUtil.showSuccessAndNotify(this, "请先扫描" + billTypeName + "单号再操作");
                return false;
            }
            if (selectedItem == null) {
                DialogUtil.showSuccessAndNotify(this, "请先扫描箱号");
                return false;
            }
        }
        return true;
    }

    /**
     * Restores the scan-only layout and clears the company and the typed logistics number;
     * selectedItem is left unchanged.
     */
    @OnClick
    public void btn_cancel() {
        ll_companyNo.setVisibility(View.GONE);
        ll_logisticsId.setVisibility(View.GONE);
        ll_operateButton.setVisibility(View.GONE);
        ll_boxNo.setVisibility(View.VISIBLE);
        tv_companyNo.setText("");
        et_logisticsId.setText("");
        selectedCompany = null;

        EditTextUtil.requestFocusDelayed(et_boxNo);
    }

    @OnClick
    public void btn_confirm() {
        submitDelivery();
    }

    /**
     * Opens the operation record screen for the current bill with request code 4. billsType is "1"
     * for menuType 17; otherwise it is the value from getDeliveryType.
     */
    @OnClick
    public void btn_operateRecord() {
        Intent intent = new Intent(this, BillsOperateRecordActivity.class);
        Bundle bundle = new Bundle();
        if (menuType == 17) {
            bundle.putString("billsId", currentBill.billId);
            bundle.putString("billsType", "1");
        } else {
            bundle.putString("billsId", currentBill.billId);
            bundle.putString("billsType", getDeliveryType());
        }
        bundle.putInt("mainMenuType", 7);
        bundle.putInt("menuType", menuType);
        intent.putExtras(bundle);
        startActivityForResultAnimated(intent, 4);
    }

    /**
     * For a completed bill, it offers to leave or to print lastOperatedItem again. Otherwise it
     * shows a plain acknowledgement.
     */
    @Override
    public void onPrintStarted() {
        if (currentBill.completed) {
            DialogUtil.showEditDialog(this, "温馨提示", "请确认面单是否打印完成", "再次打印", "返回", false, false, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finishWithResult();
                }

                @Override
                public void onCancel() {
                    printLabel(lastOperatedItem);
                }
            });
        } else {
            DialogUtil.showEditDialog(this, "温馨提示", "请确认面单是否打印完成", "我知道了", "", true, false, null);
        }
    }

    /**
     * Only results with resultCode 100 and non-null data are handled. The scanned text is read
     * from the "data" extra, and empty text plays the error sound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error(logTag, "resultCode = " + resultCode);
        if (resultCode == 100 && data != null) {
            String result = data.getExtras().getString("data");
            if (TextUtils.isEmpty(result)) {
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playDefault(this);
                return;
            }
            LogUtil.error("扫一扫返回数据 = ", result);

            if (scanForLogistics) {
                et_logisticsId.setText(result);
            } else {
                onScanResult(result);
            }
        }
    }

    /**
     * The layout depends on StoragePaths.forceUpdate. In offline mode the camera buttons are
     * hidden, so only typed input works. initBillView is posted 40 ms later on this thread's
     * Handler, so it runs after onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StoragePaths.forceUpdate ? LayoutRes.layoutForceUpdate : LayoutRes.layoutNormal);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(ColorRes.statusBarColor));
        ButterKnife.bind(this);

        if (!StoragePaths.offlineMode) {
            btn_boxNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanForLogistics = false;
                    requestCameraPermission();
                }
            });
            btn_logisticsId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanForLogistics = true;
                    requestCameraPermission();
                }
            });
        } else {
            btn_boxNo.setVisibility(View.GONE);
            btn_logisticsId.setVisibility(View.GONE);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            menuType = extras.getInt("menuType");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initBillView();
            }
        }, 40);
    }

    /**
     * The back key is routed to return_click and returns false, so the default back handling in
     * super never runs for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * menuType 26 leaves directly. Other modes ask first, and only onCancel finishes.
     */
    @OnClick
    public void return_click() {
        if (menuType == 26) {
            finishWithResult();
        } else {// 发运
            DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + billTypeName + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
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
     * The name list is built in the same order as companies, so a picker position indexes
     * companies directly; positions outside that range are ignored. The logistics number field
     * appears only when requiresLogisticsNo is false.
     */
    @OnClick
    public void selectCompanyNo() {
        final List<LogisticsCompany> companies = currentBill.logisticsCompanies;

        List<String> list = new ArrayList<String>();
        for (LogisticsCompany item : companies) {
            list.add(item.companyName);
        }
        ListPickerDialog<String> dlg = new ListPickerDialog<>(FayunOperateActivity.this, StyleRes.listPickerStyle, list);
        dlg.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < companies.size()) {
                    selectedCompany = companies.get(position);
                    tv_companyNo.setText(selectedCompany.companyName);
                    if (!selectedCompany.requiresLogisticsNo) {
                        ll_logisticsId.setVisibility(View.VISIBLE);
                        EditTextUtil.requestFocusDelayed(et_logisticsId);
                    } else {
                        ll_logisticsId.setVisibility(View.GONE);
                    }
                }
            }
        });
        dlg.setFooterText("请选择物流公司");
        dlg.show();
    }

    /**
     * Sets result code 1006 with isUpdateBills only when something was submitted; otherwise no
     * result is set before finishing.
     */
    public void finishWithResult() {
        if (billsUpdated) {// 有更新单据
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", billsUpdated);
            intent.putExtras(bundle);
            setResult(1006, intent);
        }
        finishWithAnimation(8);
    }

    /**
     * Used by initBillView when currentBill has nothing to show for the current mode.
     */
    public void showNoBillAndFinish() {
        DialogUtil.showErrorMessage("请先选择单据");
        SoundPlayer.getInstance().playDefault(this);
        finishWithAnimation(8);
    }
}
