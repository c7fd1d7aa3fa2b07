/*
 * Shows the server summary of the receiving bill held in ReceiveGoodsActivity.currentBills and
 * lets the user submit it. onCreate reads the bill type and delays initBill. initBill fills the
 * header, builds the list adapter, then calls loadSummary, which posts the bill to
 * tempSaveReceiveDetail and, on success, stores summaryDetail and shows its goods with totals.
 * Submitting passes through canSubmit and a dialog to submitReceiveGoodsData, whose success
 * deletes the local bill and finishes with the bill number. billsDetail, summaryDetail, goodsList
 * and the adapter are shared by these steps, so their order matters.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ReceiveGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import base.BaseActivity;

import logging.Logger;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringRes;

import app.util.AppSession;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * initBill always sets operateMode to 0, so on this page the receiving controls start hidden and
 * the back button closes without asking.
 */
public class ReceiveGoodsInfoActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these views through the generated binding class, so they
     * are null before that call and again after unbind.
     */
    @BindView(ResourceIds.segmentControlView) SegmentControlView segmentControlView;
    @BindView(ResourceIds.listView) ListView listView;
    @BindView(ResourceIds.tv_navTitle) TextView tv_navTitle;
    @BindView(ResourceIds.btn_export) LinearLayout btn_export;

    @BindView(ResourceIds.layout_billsNo) LinearLayout layout_billsNo;
    @BindView(ResourceIds.tv_billsNoText) TextView tv_billsNoText;
    @BindView(ResourceIds.tv_billsNo) TextView tv_billsNo;
    @BindView(ResourceIds.tv_receiveGoodsStatus) TextView tv_receiveGoodsStatus;
    @BindView(ResourceIds.layout_receiver) LinearLayout layout_receiver;
    @BindView(ResourceIds.tv_receiverNameText) TextView tv_receiverNameText;
    @BindView(ResourceIds.tv_receiverName) TextView tv_receiverName;
    @BindView(ResourceIds.iv_receiverName) ImageView iv_receiverName;

    @BindView(ResourceIds.layout_status) LinearLayout layout_status;
    @BindView(ResourceIds.tv_submitOperateNum) TextView tv_submitOperateNum;
    @BindView(ResourceIds.tv_leftOperateNum) TextView tv_leftOperateNum;
    @BindView(ResourceIds.tv_billsName) TextView tv_billsName;
    @BindView(ResourceIds.tv_operateBillsNo) TextView tv_operateBillsNo;

    @BindView(ResourceIds.layout_goodsBarCode) LinearLayout layout_goodsBarCode;
    @BindView(ResourceIds.et_search) ClearEditText et_search;
    @BindView(ResourceIds.btn_scan) ImageView btn_scan;

    @BindView(ResourceIds.tv_operateNumText) TextView tv_operateNumText;
    @BindView(ResourceIds.layout_totalNum) LinearLayout layout_totalNum;
    @BindView(ResourceIds.tv_totalGoodsNum) TextView tv_totalGoodsNum;
    @BindView(ResourceIds.tv_totalOperateNum) TextView tv_totalOperateNum;
    @BindView(ResourceIds.btn_deleteAll) LinearLayout btn_deleteAll;
    @BindView(ResourceIds.layout_operateButton) LinearLayout layout_operateButton;

    @BindView(ResourceIds.btn_save) Button btn_save;
    @BindView(ResourceIds.btn_partSubmit) Button btn_partSubmit;
    @BindView(ResourceIds.btn_submit) Button btn_submit;

    //数据源
    public int receiveGoodsType;
    /**
     * initBill sets this to 0 before initList reads it for visibility and the adapter's display mode.
     */
    public int operateMode;/*0 查看详情， 1 收货*/
    public List<ReceiveGoodsModal> receiveGoodsModals = new ArrayList<>();
    /**
     * Rows that are shown and totalled. It starts empty and is replaced by the summary's list in
     * showSummaryGoods.
     */
    public List<ReceiveGoodsModal> goodsList = new ArrayList<>();

    /**
     * Stays empty unless receiveGoodsType is 1 to 4. It prefixes the title, the bill labels and
     * the submit and success messages.
     */
    public String billsTypeName = "";
    /**
     * Created in initList. showSummaryGoods hands it the goods list, so it must exist before the
     * summary reply arrives.
     */
    public ReceiveGoodsOperateAdapter adapter;
    /**
     * When true, return_click finishes through finishWithBillsNo, so the caller gets the bill number back.
     */
    public boolean submitted = false;

    /**
     * Taken from ReceiveGoodsActivity.currentBills in initBill. Its keyValueMap builds the body of
     * both the summary and the submit requests, and it is deleted locally after a successful
     * submit.
     */
    public ReceiveGoodsBillsDetailModal billsDetail = null;
    /**
     * Totals returned by loadSummary. Null until that request succeeds, and canSubmit blocks submitting while it
     * is null.
     */
    public ReceiveGoodsBillsDetailModal summaryDetail = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_receive_goods_info);
        // 初始化状态栏颜色
        BaseActivity.initStatusBar(this, getResources().getColor(ColorRes.colorStatusBar));
        // Must follow setContentView, because the views are looked up in the layout that call just
        // set.
        ButterKnife.bind(this);
        // 软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, receiveGoodsType also keeps its default of 0.
        if(bundle != null){
            // getInt gives 0 when the key is absent. 0 matches no bill type in initBill, so
            // billsTypeName stays empty.
            receiveGoodsType = bundle.getInt("receiveGoodsType");
        }
        // For every bill type, the segment control and the export button are hidden on this page.
        segmentControlView.setVisibility(View.GONE);
        btn_export.setVisibility(View.GONE);
        // 延时加载单据数据
        final Handler handler = new Handler();
        // initBill runs 40 ms later on the main thread. It reads ReceiveGoodsActivity.currentBills at
        // that moment, not when the page is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBill();
            }
        }, 40);
    }

    /**
     * If there is no current bill, it shows an error, plays a sound and closes the page before
     * filling any view.
     */
    private void initBill(){
        billsDetail = ReceiveGoodsActivity.currentBills;
        if(billsDetail == null){
            DialogUtil.showErrorMessage("\u8bf7\u9009\u62e9\u6536\u8d27\u5355");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;

        }
        // For example, receiveGoodsType 3 selects the third name, which is then joined with fixed
        // text for the title and the bill-number label.
        if(receiveGoodsType == 1){
            billsTypeName = "\u914d\u9001\u5355";
        } else if(receiveGoodsType == 2){
            billsTypeName = "\u76f4\u5165\u5355";
        } else if(receiveGoodsType == 3){
            billsTypeName = "\u8c03\u62e8\u5355";
        } else if(receiveGoodsType == 4){
            billsTypeName = "\u8fd4\u4ed3\u5355";
        }

        // Must be set before initList, which hides the receiving controls and configures the adapter
        // from it.
        operateMode = 0;
        tv_navTitle.setText(billsTypeName + "\u6536\u8d27\u6c47\u603b\u6570\u636e");

        tv_billsName.setText(billsTypeName);
        tv_operateBillsNo.setText(billsDetail.distributionId);
        tv_billsNoText.setText(billsTypeName + "\u53f7");
        tv_billsNo.setText(billsDetail.distributionId);

        // For type 1 bills, the quantity label is replaced unless the server parameter
        // isDistributionBillsShowRgNum is set.
        if(receiveGoodsType == 1 && !AppSession.getInstance().serverSystemPara.isDistributionBillsShowRgNum){
            tv_operateNumText.setText("\u6536\u8d27");
        }

        // initList must come first. loadSummary's success path calls showSummaryGoods, which needs the adapter that initList creates.
        initList(); //初始化列表
        loadSummary();//加载收货单汇总数据
    }

    /**
     * Posts the bill's goods, backType 1 and the device id to tempSaveReceiveDetail. It parses the
     * reply with the bill type and haveBoxInfo. This callback dismisses the loading dialog only
     * when parsing gives a result. On a null result or a failure it shows a message and plays a
     * sound, summaryDetail stays null, and canSubmit keeps refusing.
     */
    private void loadSummary(){
        // 调用tempSaveReceiveDetail，获取数据
        DialogUtil.showLoadingDialog(this, "\u52a0\u8f7d\u4e2d...", false);

        HashMap<String, Object> map;

        map = billsDetail.keyValueMap(billsDetail.getGoodsList(), receiveGoodsType);
        map.put("backType", "1");
        map.put("deviceId", DeviceInfo.getDeviceId(this));

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/tempSaveReceiveDetail", map, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object resultData) {
                LogUtil.logObject(tag, resultData, "\u6536\u8d27\u5355\u6c47\u603b\u6570\u636e");
                ReceiveGoodsBillsDetailModal modal = ReceiveGoodsBillsDetailModal.getModalFromJsonObject(resultData, receiveGoodsType, billsDetail.haveBoxInfo, true);
                if(modal != null){
                    summaryDetail = modal;
                    showSummaryGoods();
                    DialogUtil.dismissLoadingDialog();
                } else {
                    DialogUtil.showSuccessMessage("\u6ca1\u6709\u627e\u5230\u8be5\u6536\u8d27\u5355\uff0c\u8bf7\u6838\u5bf9\u5355\u636e\u53f7");
                    SoundPlayer.getInstance().playDefault(ReceiveGoodsInfoActivity.this);
                }

            }

            @Override
            public void onFailure(String errorMessage) {
                DialogUtil.showMessage(errorMessage);
                SoundPlayer.getInstance().playDefault(ReceiveGoodsInfoActivity.this);
            }
        });
    }

    /**
     * Returns the summary's distributionId under the key billsNo with result code 1008, then
     * closes the page. It reads summaryDetail, so a summary must already be loaded.
     */
    private void finishWithBillsNo(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("billsNo", summaryDetail.distributionId);
        intent.putExtras(bundle);
        setResult(1008, intent);
        closePage(8);
    }


    //加载列表数据 同时显示取件还是收货
    private void showSummaryGoods(){
        // Replaces goodsList with the summary's list. updateTotals must follow so the totals match it.
        goodsList = summaryDetail.getGoodsList();
        updateTotals();
        // Re-shown although initList hid it in view mode, so submit only becomes reachable once the
        // summary has loaded.
        layout_operateButton.setVisibility(View.VISIBLE);
        adapter.setGoodsList(goodsList);
    }

    /**
     * Any mode other than 1 hides scanning, save, bill number, delete-all and the action buttons.
     * The action buttons come back in showSummaryGoods.
     */
    private void initList(){
        if(operateMode != 1){//其他模式
            layout_goodsBarCode.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            layout_billsNo.setVisibility(View.GONE);
            btn_deleteAll.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);
        }

        // A new adapter is made on each call. Its billType is copied from receiveGoodsType at this
        // moment, so later changes to the field do not reach it.
        adapter = new ReceiveGoodsOperateAdapter(this);
        adapter.displayMode = operateMode;
        adapter.billType = receiveGoodsType;
        // Only onDataChanged reacts: edits made through the adapter recompute the totals. The
        // allot and add-batch callbacks do nothing here.
        adapter.listener = new ReceiveGoodsOperateAdapter.OperateListener() {
            @Override
            public void onDataChanged() {
                updateTotals();
            }

            @Override
            public void onAllot(ReceiveGoodsModal modal) {
            }

            @Override
            public void onAddBatch(ReceiveGoodsModal modal) {
            }
        };
        listView.setAdapter(adapter);
    }

    @OnClick(ResourceIds.btn_return)
    public void return_click(){
        if(submitted){
            finishWithBillsNo();
        }else{
            if(operateMode == 0){//无其他模式
                closePage(8);
            }else{
                //显示提示
                DialogUtil.showTwoButtonDialog(this, "\u6e29\u99a8\u63d0\u793a", "\u9000\u51fa\u754c\u9762\u540e\uff0c\u672a\u4fdd\u5b58\u7684\u4fe1\u606f\u5c06\u88ab\u6e05\u7a7a\uff0c\u8bf7\u614e\u91cd\u9009\u62e9\uff0c\u5982\u5df2\u4fdd\u5b58\u53ef\u5ffd\u7565\u6b64\u63d0\u793a\uff01",
                        "\u7ee7\u7eed\u9000\u51fa", "\u53d6\u6d88", new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                closePage(8);
                            }
                        });
            }
        }
    }

    /**
     * Both the local bill and the server summary must be present. Otherwise it shows a message,
     * plays a sound and returns false, so nothing is sent.
     */
    public boolean canSubmit(){
        if(billsDetail == null || summaryDetail == null){
            DialogUtil.showMessage("\u8bf7\u5148\u52a0\u8f7d\u5355\u636e\u6c47\u603b\u6570\u636e\u540e\u518d\u63d0\u4ea4");
            SoundPlayer.getInstance().playDefault(this);
            return false;
        }
        return true;
    }

    //提交收货信息
    @OnClick(ResourceIds.btn_submit)
    public void btn_submit(){
        confirmSubmit();
    }

    //提交收货信息
    public void confirmSubmit(){
        if(canSubmit() == false) return;
        DialogUtil.showTwoButtonDialog(this, "\u6e29\u99a8\u63d0\u793a", getString(StringRes.receive_goods_confirm_tip),
                "\u786e\u8ba4\u6536\u8d27", "\u53d6\u6d88", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        submitReceiveGoodsData();

                    }
                });
    }

    //提交收货信息
    public void submitReceiveGoodsData(){
        Logger.log(tag + " submitReceiveGoodsData "+billsTypeName+" distributionId: " + summaryDetail.distributionId);

        String apiAction;
        HashMap<String, Object> map;

        // The body is built from the local bill's goods, not from the summary list in goodsList.
        map = billsDetail.keyValueMap(billsDetail.getGoodsList(), receiveGoodsType);
        map.put("deviceId", DeviceInfo.getDeviceId(this));

        // Type 2 goes to submitIntfInvOrderGoods and every other type, including 0, goes to
        // submitIntfInvDistribution.
        if(receiveGoodsType == 2){
            apiAction = "camel/submitIntfInvOrderGoods";
        }else{
            apiAction = "camel/submitIntfInvDistribution";
        }
        DialogUtil.showLoading(this, "\u6b63\u5728\u63d0\u4ea4"+billsTypeName+"\u6570\u636e...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, apiAction, map, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object resultData) {
                showSubmitSuccess();
            }

            @Override
            public void onFailure(String errorMessage) {
                DialogUtil.dismissLoadingDialog();
                // Messages longer than 20 characters open a two-button dialog, and shorter ones a
                // plain message. For example, a 25-character message opens the dialog. A null
                // message shows nothing, but the sound still plays.
                if(errorMessage != null){
                    if(errorMessage.length() > 20){
                        DialogUtil.showTwoButtonDialog(ReceiveGoodsInfoActivity.this, "\u63d0\u4ea4\u5931\u8d25", errorMessage, "\u6211\u77e5\u9053\u4e86", "", new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else{
                        DialogUtil.showMessage(errorMessage);
                    }
                }
                SoundPlayer.getInstance().playDefault(ReceiveGoodsInfoActivity.this);
            }
        });
    }

    /**
     * Sums operateNum over goodsList, stores the sum in summaryDetail and shows the row count and
     * the sum. For example, rows with 2, 0 and 5 show 3 and 7, and an empty list shows 0 and 0. It
     * writes summaryDetail, so that field must be non-null when this runs.
     */
    public void updateTotals(){
        int totalOperateNum = 0;
        int size = goodsList.size();
        for (int i = 0; i < size; i++) {
            totalOperateNum += this.goodsList.get(i).operateNum;
        }
        summaryDetail.totalOperateNum = totalOperateNum;
        tv_totalGoodsNum.setText(size + "");
        tv_totalOperateNum.setText(totalOperateNum + "");

    }

    //显示提交成功弹窗
    public final void showSubmitSuccess(){
        // The local copy of the bill is deleted once the server accepts it. Either dialog button
        // then returns the result through finishWithBillsNo.
        billsDetail.deleteFromDatabase();
        // The message uses the summary's bill number, the row count of goodsList and
        // totalOperateNum as last computed by updateTotals.
        DialogUtil.showTwoButtonDialog(this, billsTypeName + "\u6536\u8d27\u6210\u529f", "\u5355\u636e\u53f7"+summaryDetail.distributionId+"\uff0c\u672c\u6b21\u6536\u8d27"+goodsList.size() + "\u79cd\u5546\u54c1\uff0c\u5171\u8ba1"+summaryDetail.totalOperateNum+"\u4e2a",
                "\u6211\u77e5\u9053\u4e86", null, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finishWithBillsNo();
                    }

                    @Override
                    public void onCancel() {
                        finishWithBillsNo();
                    }
                });
        DialogUtil.dismissLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
