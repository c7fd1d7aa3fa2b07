/*
 * Shows the boxes of the receiving bill held in ReceiveGoodsActivity's static currentBills, and
 * submits box-based receipt for that bill. onCreate reads the bill type, batch flag and
 * over-receipt flag from the extras, then defers loadBillDetail by 40 ms. loadBillDetail sets
 * operateType to 0, builds the adapter and posts the bill's boxes to tempSaveReceiveDetailBoxed;
 * the reply becomes billDetail and drives refreshBoxList and updateTotals. Tapping a box with
 * status 2 or 3 stores it in the static selectedBox and opens ReceiveGoodsBoxGoodsInfoActivity.
 * Submitting goes through checkBeforeSubmit, a confirmation dialog and submitBoxes.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ReceiveGoodsBoxAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsBoxModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import base.BaseActivity;
import http.RequestHelper;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringRes;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.JsonValues;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ReceiveGoodsBoxInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.tv_billsNo)
    TextView tv_billsNo;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum;
    @BindView(ResourceIds.tv_totalBoxNum)
    TextView tv_totalBoxNum;
    @BindView(ResourceIds.tv_totalOperateBoxNum)
    TextView tv_totalOperateBoxNum;
    @BindView(ResourceIds.ll_filterView)
    LinearLayout ll_filterView;
    @BindView(ResourceIds.btn_save)
    Button btn_save;
    @BindView(ResourceIds.btn_submit)
    Button btn_submit;
    @BindView(ResourceIds.btn_submitBox)
    Button btn_submitBox;
    @BindView(ResourceIds.layout_operateButton)
    LinearLayout layout_operateButton;
    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;


    /**
     * Created in setupListView, which loadBillDetail calls before sending the request, so the
     * request callbacks can rely on it.
     */
    public ReceiveGoodsBoxAdapter adapter;

    //收货单据类型
    public int receiveGoodsType;
    //当前操作类型
    public int operateType;

    public List<ReceiveGoodsBillsBoxModal> boxList = new ArrayList<>();
    /**
     * Set to the same list object as boxList in refreshBoxList, so in batch mode it holds only the
     * boxes left after filtering.
     */
    public List operateBoxList = new ArrayList<>();
    public String operateTypeName = "";

    /**
     * From the isBatchReceiveGoodsBox extra. It turns on the per-bill filter, the bill-number
     * column and the check for at least one box with status 3.
     */
    public boolean batchMode = false;
    public boolean allowOverRg = false;

    /**
     * Checked first in return_click; when true, leaving returns the bill number with result 1008.
     */
    public boolean returnWithBillsNo = false;

    /**
     * Static hand-off to ReceiveGoodsBoxGoodsInfoActivity, which reads it in initBoxInfo. It stays
     * set until the next openGoodsInfo call.
     */
    public static ReceiveGoodsBillsBoxModal selectedBox;
    /**
     * selectedBill is the local bill read at load time. billDetail is built from the temp-save
     * reply and is null until that reply has parsed.
     */
    public ReceiveGoodsBillsDetailModal selectedBill = null;
    public ReceiveGoodsBillsDetailModal billDetail = null;


    /**
     * Without a current bill it reports an error and finishes before requesting anything; in batch
     * mode the summary title replaces the default one. Forcing operateType to 0 before
     * setupListView hides the filter view and the extra buttons, and relabels submit as 确认收货.
     */
    private void loadBillDetail() {
        LoadingUtil.setLayoutLoading(loadingLayout, true);

        selectedBill = ReceiveGoodsActivity.currentBills;
        if (selectedBill == null) {
            DialogUtil.showErrorMessage("请选择收货单");
            SoundPlayer.getInstance().playDefault(this);
            finish(8);
            return;
        }

        tv_navTitle.setText("配送单" + "收货汇总数据");
        if (batchMode) {
            tv_navTitle.setText("汇总信息");
        }
        tv_billsNo.setText(selectedBill.distributionId);

        operateType = 0;
        setupListView();

        requestTempSave();
    }

    /**
     * Sends the bill's key-value map, built from its own box list and bill type, plus backType 1
     * and this device's id. A reply that parses replaces billDetail and refreshes the list and
     * totals. A reply that does not parse shows a not-found warning, and a failure shows the
     * server message; both cases play the alert sound.
     */
    private void requestTempSave() {
        DialogUtil.showLoadingDialog(this, "加载中...", false);

        HashMap<String, Object> map = selectedBill.keyValueMap(
                selectedBill.getBoxList(),
                receiveGoodsType);
        map.put("backType", "1");
        map.put("deviceId", DeviceInfo.getDeviceId(this));

        RequestHelper.sendJsonRequestDefault(
                StoragePaths.apiBaseUrl,
                "camel/tempSaveReceiveDetailBoxed",
                map, true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(tag, data, "收货单汇总数据");

                        ReceiveGoodsBillsDetailModal modal = ReceiveGoodsBillsDetailModal.getModalFromJsonObject(data, receiveGoodsType, selectedBill.haveBoxInfo, false);
                        if (modal != null) {
                            //成功获取到单据
                            billDetail = modal;
                            //对整个界面数据进行初始化
                            refreshBoxList();
                            DialogUtil.dismissLoadingDialog();
                        } else {
                            DialogUtil.showWarningMessage("没有找到该收货单，请核对单据号");
                            SoundPlayer.getInstance().playDefault(ReceiveGoodsBoxInfoActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.showMessage(msg);
                        SoundPlayer.getInstance().playDefault(ReceiveGoodsBoxInfoActivity.this);
                    }
                });
    }

    /**
     * Takes the number from billDetail, not from selectedBill.
     */
    private void finishWithBillsNo() {
        //返回包含单据号的结果
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("billsNo", billDetail.distributionId);
        intent.putExtras(bundle);
        setResult(1008, intent);
        finish(8);
    }

    /**
     * In batch mode keeps only boxes of bills that have at least one box with status 3. For
     * example, A (bill X, status 3), B (bill X, status 1) and C (bill Y, status 1) qualify only X,
     * so C is removed while B stays because its bill qualifies.
     */
    private void refreshBoxList() {
        boxList = billDetail.getBoxList();

        if (batchMode) {
            int length = boxList.size();
            List<String> billsList = new ArrayList<>();
            String billsNo;

            for (int i = 0; i < length; i++) {
                billsNo = boxList.get(i).distributionId;
                if (!billsList.contains(billsNo)) {
                    if (boxList.get(i).status == 3) {
                        billsList.add(billsNo);
                    }
                }
            }

            // Removal runs from the end, so deleting an item never shifts the indices still to be
            // visited.
            for (int i = length - 1; i >= 0; i--) {
                if (!billsList.contains(boxList.get(i).distributionId)) {
                    boxList.remove(i);
                }
            }
        }
        operateBoxList = boxList;

        updateTotals();

        // setupListView hid these buttons; they are shown again once data is present.
        layout_operateButton.setVisibility(View.VISIBLE);
        adapter.setBoxList(operateBoxList);
    }

    //显示提交结果
    private void showSubmitResult(boolean isTempSave, JsonObject resObj) {
        String title, message;

        if (!isTempSave) {
            selectedBill.deleteFromDatabase();

            JsonArray finalArray = resObj != null ? (JsonValues.getArray(resObj.get("receiveErrReasonList"))) : null;

            if (batchMode && finalArray != null && finalArray.size() > 0) {
                title = "批量按箱收货";
                int length = finalArray.size();
                message = "";
                for (int i = 0; i < length; i++) {
                    message = message + JsonValues.getString(finalArray.get(i));
                    if (i < length - 1) {
                        message = message + '\n';
                    }
                }

            } else {
                title = operateTypeName + "收货成功";
                message = "单据号" + billDetail.distributionId +
                        "，本次收货" + billDetail.totalExamineBoxNum +
                        "箱，共" + operateBoxList.size() +
                        "种商品，共计" + billDetail.totalOperateNum + "个";
            }

            //受理成功，信息提示弹窗，确认后跳转界面
            DialogUtil.showTwoButtonDialog(ReceiveGoodsBoxInfoActivity.this,
                    title,
                    message,
                    "我知道了",
                    null,
                    new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finishWithBillsNo();
                        }

                        @Override
                        public void onCancel() {
                            finishWithBillsNo();
                        }
                    });
        }

        //关闭等待提示
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Mode 1 keeps the filter view and all buttons; any other mode hides them and relabels submit.
     * The adapter receives the mode and shows bill numbers only in batch mode.
     */
    private void setupListView() {
        if (operateType != 1) {
            ll_filterView.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_submitBox.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);
            btn_submit.setText("确认收货");
        }
        adapter = new ReceiveGoodsBoxAdapter(this);
        adapter.examineMode = operateType;
        adapter.billsNoVisible = batchMode;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void openScanner() {
        ScanActivity.startForResult(this, 100);
    }

    @OnClick(ResourceIds.btn_return)
    public void return_click() {
        // returnWithBillsNo takes priority and skips the unsaved-data warning.
        if (returnWithBillsNo) {
            finishWithBillsNo();
            return;
        }

        // Mode 0 leaves at once; other modes show the unsaved-data warning first.
        if (operateType == 0) {
            finish(8);
        } else {
            DialogUtil.showOkCancelDialog(this, "温馨提示",
                    "退出界面后，未保存或未提交的信息将被清空，请慎重选择，如已保存可忽略此提示！", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            finish(8);
                        }
                    });
        }
    }

    @OnClick(ResourceIds.btn_save)
    public void btn_save() {
    }

    @OnClick(ResourceIds.btn_submit)
    public void btn_submit() {
        checkBeforeSubmit(false);
    }

    @OnClick(ResourceIds.btn_submitBox)
    public void btn_submitBox() {
    }

    /**
     * The box travels through the static selectedBox, not the intent; the extras carry only the
     * bill type, operate mode and over-receipt flag.
     */
    public void openGoodsInfo(ReceiveGoodsBillsBoxModal boxModal) {
        selectedBox = boxModal;
        Intent intent = new Intent(this, ReceiveGoodsBoxGoodsInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("receiveGoodsType", receiveGoodsType);
        bundle.putInt("operateType", operateType);
        bundle.putBoolean("isAllowedOverRg", allowOverRg);
        intent.putExtras(bundle);
        openActivity(intent, 0, 0);
    }

    /**
     * The scan icon's listener set in onCreate calls this.
     */
    public void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Refuses to submit until both the local bill and the loaded detail exist. In batch mode at
     * least one listed box must have status 3; statuses 2, 2 and 1 give a count of zero and a
     * warning. A temp save stops after these checks, while a final submit goes on to a
     * confirmation dialog whose listener calls submitBoxes.
     */
    public void checkBeforeSubmit(boolean isTempSave) {
        if (selectedBill == null || billDetail == null) {
            DialogUtil.showMessage("请先加载单据汇总数据后再提交");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }

        if (batchMode) {
            int length = operateBoxList.size();
            int committedCount = 0;
            for (int i = 0; i < length; i++) {
                ReceiveGoodsBillsBoxModal box = (ReceiveGoodsBillsBoxModal) operateBoxList.get(i);
                if (box.status == 3) {
                    committedCount++;
                }
            }
            if (committedCount == 0) {
                DialogUtil.showWarningMessage("没有已验货的配送单");
                return;
            }
        }

        if (isTempSave) {
            return;
        }

        String message, posB, cancelB;
        // The format only wraps the string resource with %s, so the message equals that resource's
        // text.
        message = String.format(Locale.CHINA,
                "%s",
                getString(StringRes.receive_confirm_message));
        posB = "确认收货";
        cancelB = "取消";

        DialogUtil.showTwoButtonDialog(this,
                "温馨提示",
                message,
                posB,
                cancelB,
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        //确认执行，进行提交数据操作
                        submitBoxes(isTempSave);
                    }
                });
    }
    // 提交
    public void submitBoxes(final boolean isTempSave) {
        if (isTempSave) {
            DialogUtil.showLoading(this, "暂存数据中...");
        } else {
            DialogUtil.showLoading(this, "正在提交" + operateTypeName + "数据...");
        }

        HashMap<String, Object> map = selectedBill.keyValueMap(
                selectedBill.getBoxList(),
                receiveGoodsType);
        map.put("inStockType", isTempSave ? "GXZX" : "AXSH");
        map.put("deviceId", DeviceInfo.getDeviceId(this));

        String path =
                receiveGoodsType == 2 ?
                        "camel/submitIntfInvOrderGoods" :
                        "camel/submitIntfInvBoxed";

        RequestHelper.sendJsonRequestDefault(
                StoragePaths.apiBaseUrl,
                path,
                map,
                true,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.logObject(tag, data, "提交返回数据");
                        showSubmitResult(isTempSave, (JsonObject) data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.dismissLoadingDialog();
                        // Messages longer than 20 characters go into a dialog, and shorter ones
                        // use the short message call. A null message shows nothing, but the alert
                        // sound still plays.
                        if (msg != null) {
                            if (msg.length() > 20) {
                                //失败信息长，弹窗显示
                                DialogUtil.showTwoButtonDialog(ReceiveGoodsBoxInfoActivity.this,
                                        "提交失败", msg, "我知道了", "",
                                        new DialogUtil.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            } else {
                                DialogUtil.showMessage(msg);
                            }
                        }
                        SoundPlayer.getInstance().playDefault(ReceiveGoodsBoxInfoActivity.this);
                    }
                });
    }

    /**
     * Sums totalOperateNum over billDetail.boxList and counts boxes with status 2 or 3, writing
     * both back into billDetail. For example, boxes with 5 at status 3 and 3 at status 1 give a
     * total of 8 and a count of 1. The first label shows operateBoxList.size() instead.
     */
    public void updateTotals() {
        int totalQty = 0;
        int completeCount = 0;

        for (ReceiveGoodsBillsBoxModal modal : billDetail.boxList) {
            totalQty += modal.totalOperateNum;
            if (modal.status == 3
                    || modal.status == 2) {
                completeCount++;
            }
        }

        billDetail.totalOperateNum = totalQty;
        billDetail.totalExamineBoxNum = completeCount;
        tv_totalBoxNum.setText(operateBoxList.size() + "");
        tv_totalOperateBoxNum.setText(billDetail.totalExamineBoxNum + "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.receive_goods_box_info);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);

        // Outside offline mode the scan icon requests the camera permission; in offline mode the
        // icon is hidden.
        if (!StoragePaths.offlineMode) {
            //设置搜索框图标监听
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //获取界面传递的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            receiveGoodsType = bundle.getInt("receiveGoodsType");
            batchMode = bundle.getBoolean("isBatchReceiveGoodsBox");
            allowOverRg = bundle.getBoolean("isAllowedOverRg");
        }

        //界面显示个性化设置
        if (batchMode) {
            // Batch mode hides the single bill number; the adapter shows each box's bill number
            // instead.
            tv_billsNo.setVisibility(View.GONE);
        }

        // Posts loadBillDetail with a 40 ms delay, so it runs after onCreate has returned and the
        // extras above have been read.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadBillDetail();
            }
        }, 40);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores positions beyond the adapter's count. Boxes with status 2 or 3 open their goods,
        // and other boxes get a warning whose text depends on whether operateType is 1.
        if (i < listView.getAdapter().getCount()) {
            ReceiveGoodsBillsBoxModal modal = (ReceiveGoodsBillsBoxModal) listView.getAdapter().getItem(i);

            if (modal.status == 3
                    || modal.status == 2) {
                //继续验证
                openGoodsInfo(modal);
            } else if (operateType == 1) {
                DialogUtil.showWarningMessage("请先进行验箱");
            } else {
                DialogUtil.showWarningMessage("未验收该箱子");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through return_click and is not passed to super, so it gets the same prompt
        // and result handling as the return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
