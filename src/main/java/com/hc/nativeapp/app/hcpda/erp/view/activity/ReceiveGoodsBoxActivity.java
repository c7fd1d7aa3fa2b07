/*
 * Drives the per-box receiving screen for a goods receipt bill: it takes the bill held in
 * ReceiveGoodsActivity's static fields, lists its boxes, lets the operator mark boxes examined by
 * scanning or typing a box id, and then saves the bill locally, stashes progress on the server or
 * submits it as received. onCreate reads the intent extras and, after a 40 ms delay, setupBill
 * picks the bill, works out the over-receipt permission and page title, builds the adapter and
 * loads the box list. Box counters live on the bill object, and after reloadBoxList displayList
 * and boxList are the same list. Child screens get the chosen box through the static selectedBox,
 * and results come back through the result codes handled in onActivityResult.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ReceiveGoodsBoxAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsBoxModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import base.BaseActivity;
import http.RequestHelper;
import app.model.GoodsCategory;
import app.model.UserInfo;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.menu.AppSettings;
import app.util.StoragePaths;
import app.util.AppSession;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LoadingUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.res.ResourceIds;

/**
 * Also acts as the ListView's item click listener, so tapping a box row goes through onItemClick.
 */
public class ReceiveGoodsBoxActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(ResourceIds.ll_navi)
    RelativeLayout ll_navi;
    @BindView(ResourceIds.ll_filterView)
    LinearLayout ll_filterView;
    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum;
    @BindView(ResourceIds.layout_operateButton)
    LinearLayout layout_operateButton;

    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.tv_billsNo)
    TextView tv_billsNo;
    @BindView(ResourceIds.tv_totalBoxNum)
    TextView tv_totalBoxNum;
    @BindView(ResourceIds.tv_totalOperateBoxNum)
    TextView tv_totalOperateBoxNum;

    @BindView(ResourceIds.btn_save)
    Button btn_save;
    @BindView(ResourceIds.btn_submit)
    Button btn_submit;
    @BindView(ResourceIds.btn_submitBox)
    Button btn_submitBox;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;

    public boolean isHistoryBills;//是否从历史单据进入详情页
    /**
     * isAllowedOverRg is only worked out by setupBill when the page is not in batch mode; in batch
     * mode openBoxOperate works the permission out again each time it opens a box.
     */
    public boolean isBatch, isAllowedOverRg = false;//是否是单据批量按箱收货；是否允许超收（非批量时使用）
    /**
     * setupBill sets this from isHistoryBills, and the return-to-view branch of showSubmitResult
     * sets it to 0; it decides which controls are shown, whether the search box accepts input and
     * what confirmSubmit and return_click do.
     */
    public int operateType;// 操作类型（0查看、1验收）
    /**
     * Set after a final submit when the user chooses to stay on the page, or when the server
     * reports the bill was already received; return_click then sends the 1008 result instead of
     * just closing.
     */
    public boolean hasResult = false;//是否有回调值
    public String billTypeName = "";//单据类型名
    public int receiveGoodsType;//收货类型（1为配送、2为订货、3为调拨）
    public ReceiveGoodsBillsDetailModal bill = null;//要操作的单据
    /**
     * Static so that ReceiveGoodsBoxOperateActivity can read the box chosen here; openBoxOperate
     * writes it just before starting that page.
     */
    public static ReceiveGoodsBillsBoxModal selectedBox;

    public List<ReceiveGoodsBillsBoxModal> boxList = new ArrayList<>();//箱子列表
    /**
     * A raw List; reloadBoxList makes it the same list object as boxList, so a box changed through
     * either one is changed in both.
     */
    public List displayList = new ArrayList<>();//显示列表
    public ReceiveGoodsBoxAdapter adapter;
    /**
     * Read once when the activity is built; rgScanConfirm, rgCheckNext and rgEnterSummarizing are
     * taken from this instance.
     */
    public AppSettings settings = AppSession.getInstance().settings;


    //刷新页面
    private void refreshView() {
        // Counters are recomputed before the list is rebound, so both labels match the box
        // statuses that are about to be shown.
        recalcTotals();

        // A batch with no boxes has nothing to act on, so counters, action buttons and the filter
        // are hidden and the loading layout is switched off.
        if (isBatch && boxList.size() == 0) {
            layout_totalNum.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);
            ll_filterView.setVisibility(View.GONE);

            LoadingUtil.setLayoutLoading(loadingLayout, false);

        }
        adapter.setBoxList(displayList);
    }

    /**
     * 统计已扫描商品数和已验箱数
     */
    public void recalcTotals() {
        // Recounts from bill.boxList rather than adding to the stored totals. Example: three boxes
        // with statuses 2, 0, 3 and totalOperateNum 4, 0, 6 give totalOperateNum 10 and
        // totalExamineBoxNum 2.
        int totalOperateNum = 0;
        int examinedBoxNum = 0;
        for (ReceiveGoodsBillsBoxModal box : bill.boxList) {
            totalOperateNum += box.totalOperateNum;
            if (box.status == 2 || box.status == 3) {
                examinedBoxNum++;
            }
        }
        bill.totalOperateNum = totalOperateNum;
        bill.totalExamineBoxNum = examinedBoxNum;
        // These labels replace any value left by markBoxExamined or the adapter listener, which
        // only add one to the stored count.
        tv_totalBoxNum.setText("" + displayList.size());
        tv_totalOperateBoxNum.setText("" + bill.totalExamineBoxNum);
    }

    /**
     * 初始化单据数据并刷新页面
     */
    private void setupBill() {
        // The loading state is turned on before the bill is read from the static fields of
        // ReceiveGoodsActivity.
        LoadingUtil.setLayoutLoading(loadingLayout, true);

        if (isHistoryBills)
            bill = ReceiveGoodsActivity.currentHistoryBills;
        else
            bill = ReceiveGoodsActivity.currentBills;
        // With no bill the page cannot show anything, so it reports an error, plays the alert
        // sound and closes at once.
        if (bill == null) {
            DialogUtil.showErrorMessage("请选择收货单");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;
        }

        // 若不是批量单据按箱收货，判断是否允许超收
        AppSession session = AppSession.getInstance();
        // Outside batch mode over-receipt is allowed when the server flag is on, or when the
        // bill's receiver shop type is in the allowed list. Example: an allowed list of "A" and
        // "B" with receiverShopType "B" sets isAllowedOverRg to true; a null list leaves it false.
        if (!isBatch) {
            ServerSystemParaModal serverSystemPara = session.serverSystemPara;
            if (serverSystemPara.isDistributionBillsAllowedOverRg)
                isAllowedOverRg = true;
            else {
                if (serverSystemPara.distributionBillsAllowedOverRgShopType != null) {
                    String receiverShopType = bill.receiverShopType;
                    for (String allowedShopType : serverSystemPara.distributionBillsAllowedOverRgShopType) {
                        if (allowedShopType.contentEquals(receiverShopType)) {
                            isAllowedOverRg = true;
                            break;
                        }
                    }
                }
            }
        }



        // Title from receiveGoodsType: 1, 2 and 3 give distribution, order and transfer bills, and
        // any other value gives the generic receipt title.
        if (receiveGoodsType == 1) {
            billTypeName = "配送单";
        }else if (receiveGoodsType == 2) {
            billTypeName = "订货单";
        }else if (receiveGoodsType == 3) {
            billTypeName = "调拨单";
        }else {
            billTypeName = "收货单";
        }
        // Batch mode overrides whatever title the bill type chose.
        if (isBatch) {
            billTypeName = "批量按箱收货";
        }


        tv_navTitle.setText(billTypeName);
        tv_billsNo.setText(bill.distributionId);//单据号
        // History bills open in view-only mode (0), all others in examine mode (1).
        if (isHistoryBills) {
            operateType = 0;
        } else {
            operateType = 1;
        }
        // setupAdapter has to run before reloadBoxList, because refreshView passes the list to the
        // adapter and would fail if there were no adapter yet.
        setupAdapter();
        reloadBoxList();
    }

    /**
     * 重新加载箱列表
     */
    private void reloadBoxList() {
        // Both fields point at the bill's list, so the adapter, the counters and the submit
        // parameters all use the same box objects.
        boxList = bill.getBoxList();
        displayList = boxList;
        refreshView();
    }

    /**
     * 从服务器查询单据的箱数据
     * @param billsNo 单据号
     */
    private void queryBoxedFromServer(String billsNo) {
        // A null bill number sends no request and shows no loading dialog.
        if (billsNo == null) {
            return;
        }
        // 显示加载
        DialogUtil.showLoading(this, "更新数据中...");
        // Posts the query parameters to camel/queryIntfInvBoxed with a loading dialog that each
        // callback path closes.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl,
                "camel/queryIntfInvBoxed", buildQueryParams(billsNo), true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object resp) {
                        LogUtil.logObject(tag, resp, "更新收货单返回数据");
                        // 解析json数据
                        ReceiveGoodsBillsDetailModal temp = ReceiveGoodsBillsDetailModal
                                .getModalFromJsonObject(resp, receiveGoodsType, bill.haveBoxInfo , isHistoryBills);
                        // If parsing gives null, the current bill and list stay as they were;
                        // otherwise the static current bill is replaced too, so the parent screen
                        // sees the refreshed bill.
                        if (temp != null) {
                            ReceiveGoodsActivity.currentBills = temp;
                            // 更新当前单据
                            bill = temp;
                            // 更新列表数据
                            reloadBoxList();
                        }
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // 关闭加载
                        DialogUtil.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 构建查询请求参数
     * @param billsNo 单据号
     */
    private HashMap<String, Object> buildQueryParams(String billsNo) {
        // User id, office type and office id are added only when a user is logged in, and the
        // office id only when the user has an office.
        HashMap<String, Object> params = new HashMap<String, Object>();
        UserInfo user = AppSession.getInstance().userInfo;
        if (user != null) {
            params.put("userId", user.userId);
            GoodsCategory office = user.office;
            if (office != null) {
                params.put("userOfficeId", office.id);
            }
            params.put("userOfficeType", user.officeType);
        }
        // A null number is sent as an empty string, so distributionId is always present in the
        // request.
        if (billsNo == null) {
            billsNo = "";
        }
        params.put("distributionId", billsNo);

        params.put("deviceId", DeviceInfo.getDeviceId(this));
        params.put("channel", "pda");

        return params;
    }

    /**
     * 初始化搜索框
     */
    private void setupSearchInput() {
        // Only examine mode links the search box's submit to handleBarcode; in view mode typed
        // text does nothing and the box only loses focus.
        if (operateType == 1) {// 若是正在验货，则绑定搜索输入
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
                @Override
                public void onResult(String text) {
                    handleBarcode(text);
                }
            });
        } else {
            et_search.clearFocus();
        }
    }

    /**
     * 初始化列表适配器
     */
    public final void setupAdapter() {

        // View mode hides the filter, counters, save and stash buttons and relabels the submit
        // button; confirmSubmit then just returns the result.
        if (operateType != 1) {// 非验货
            ll_filterView.setVisibility(View.GONE);
            layout_totalNum.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_submitBox.setVisibility(View.GONE);
            tv_navTitle.setText(billTypeName + "详情");
            btn_submit.setText("继续选择单据收货");
        }
        setupSearchInput();
        // 构建数据
        adapter = new ReceiveGoodsBoxAdapter(this);
        // In batch mode the rows show each box's bill number, because boxes from several bills
        // share one list.
        adapter.billsNoVisible = isBatch;
        adapter.examineMode = operateType;
        // When a box is examined from inside the adapter, the stored count goes up by one straight
        // away; the next recalcTotals replaces it with a full recount.
        adapter.listener = new ReceiveGoodsBoxAdapter.BoxExamineListener() {

            @Override
            public void onBoxExamined(ReceiveGoodsBillsBoxModal box) {
                bill.totalExamineBoxNum++;
                tv_totalOperateBoxNum.setText("" + bill.totalExamineBoxNum);
            }
        };

        // 在ListView中设置Adapter
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    /**
     * 打开二维码扫描
     */
    @Override
    public void startScan() {
        // Request code 100; onActivityResult looks for the scanned text under the "data" extra.
        ScanActivity.startForResult(this, 100);
    }
    // 若扫一扫返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, not requestCode, so the scanner has to finish with result
        // code 100 for its text to be handled here.
        switch (resultCode) {
            // 调用扫描
            case 100:
                if (data != null) {
                    String resultCode1 = data.getExtras().getString("data");
                    // An empty scan result only shows a message; it is never matched against the
                    // boxes.
                    if (TextUtils.isEmpty(resultCode1)) {
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    } else {
                        LogUtil.debug("扫一扫返回数据 = ", resultCode1);
                        handleBarcode(resultCode1);
                    }
                }
                break;
            // 1007 comes back from a child page and refreshes the counters and the list; 1008
            // passes a submit result on to this page's caller.
            case 1007:
                refreshView();
                break;
            // 提交返回结果
            case 1008:
                setResultAndFinish();
                break;

        }
    }
    //保存单据
    @OnClick
    public void btn_save(){
        // Saving needs a bill; without one the user gets a message and the alert sound.
        if (bill == null) {
            DialogUtil.showSuccessMessage("请先扫描收货单号再保存");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }
        // The save work runs in onCancel, and onConfirm does nothing, so the save happens from the
        // second callback of this dialog.
        DialogUtil.showTwoButtonDialog(this, "温馨提示","验箱状态和扫描的商品数据将保存到本地，您可以在草稿单据里选择该单据继续操作",
        "保存", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                DialogUtil.showLoadingDialog(ReceiveGoodsBoxActivity.this, "保存中...", false);
                if (!bill.isSaved()) {// 未保存过则先删除单据
                    bill.deleteFromDatabase();
                }
                // Stamps the saving office and the time, formatted as yyyy-MM-dd HH:mm, before the
                // bill is written.
                bill.saveOfficeId = AppSession.getInstance().officeId;//保存的机构id

                bill.dateTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm");//保存时间
                // 执行保存到数据库
                bill.saveAsync().listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            // 修改保存表体信息
                            Operator.saveAllAsync(displayList).listen(new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    if (success) {
                                        // 箱内的商品
                                        List<ReceiveGoodsModal> temp = new ArrayList<>();
                                        // Gathers the goods lists of every box into one list and
                                        // skips boxes with no list. Example: boxes holding 3 and
                                        // null goods give 3 rows to save, and with none at all the
                                        // last save is skipped.
                                        for (int i = 0; i < displayList.size(); i++) {
                                            ReceiveGoodsBillsBoxModal model = (ReceiveGoodsBillsBoxModal)displayList.get(i);
                                            List<ReceiveGoodsModal> goodsModalList = model.goodsList;
                                            if (goodsModalList != null) {
                                                temp.addAll(goodsModalList);
                                            }
                                        }
                                        if (temp.size() > 0) {
                                            Operator.saveAll(temp);
                                        }

                                        DialogUtil.showInfoMessage("保存成功");
                                        // Result code 1004 tells the caller that a local save
                                        // happened before this page closes.
                                        setResult(1004);
                                        ReceiveGoodsBoxActivity.this.closePage(0);
                                    }else {
                                        DialogUtil.showSuccessMessage("保存箱号失败");
                                        SoundPlayer.getInstance().playDefault(ReceiveGoodsBoxActivity.this);
                                    }
                                    DialogUtil.dismissLoadingDialog();
                                }
                            });


                        } else {
                            // If the bill itself fails to save, no boxes or goods are written.
                            DialogUtil.dismissLoadingDialog();
                            DialogUtil.showSuccessMessage("保存单据失败");
                            SoundPlayer.getInstance().playDefault(ReceiveGoodsBoxActivity.this);
                        }
                    }
                });
            }
        });
    }
    //继续选择单据收货
    @OnClick
    public void btn_submit(){
        // false takes the final receipt path, which may open the summary or ask for confirmation
        // first.
        confirmSubmit(false);
    }
    //验箱并暂存
    @OnClick
    public void btn_submitBox(){
        // true takes the stash path, which sends progress to the server and keeps the local bill.
        confirmSubmit(true);
    }




    /**
     * 根据box id找到box信息
     * @param boxId 箱id
     */
    public ReceiveGoodsBillsBoxModal findBoxById(String boxId, List boxlist) {
        // Linear search that returns the first box whose id matches ignoring case, so "ab12" finds
        // a box "AB12"; a null list or no match returns null.
        if (boxlist != null) {
            int size = boxlist.size();
            for (int i = 0; i < size; i++) {
                ReceiveGoodsBillsBoxModal box = (ReceiveGoodsBillsBoxModal) boxlist.get(i);
                if (box.boxId.equalsIgnoreCase(boxId)) {
                    return box;
                }
            }
        }
        return null;
    }
    /**
     * 处理扫描或输入的箱号
     * @param text 返回条码
     */
    public void handleBarcode(String text) {
        // A null code is ignored before the search box is touched.
        if(text==null){
            return;
        }
        // Removes every space, so a typed "AB 12" is looked up as "AB12".
        text = text.replaceAll(" ", "");
        // The cleaned code is shown and selected, so the next scan or keystroke replaces it.
        et_search.setText(text);//显示处理后的条码
        et_search.selectAll();//高亮选择输入框中的内容
        ReceiveGoodsBillsBoxModal box = findBoxById(text, displayList);
        // An unknown box id gets a dialog naming the bill type and the alert sound; nothing
        // changes.
        if (box == null) {
            DialogUtil.showConfirmDialog(this, billTypeName +"中没有包含该箱号的箱子",
                    GoodsBarcodeUtils.buildScanMessage(text), "我知道了");
            SoundPlayer.getInstance().playDefault(this);
        }else {
            // Statuses 0 and 1 are the not-yet-examined states: the box is marked at once, or
            // after a confirmation when the rgScanConfirm setting is on.
            if (box.status == 1
                    || box.status == 0) {
                if (!settings.rgScanConfirm) {
                    markBoxExamined(box, text);
                }else {
                    // The code and box are copied into final locals because the anonymous dialog
                    // listener uses them.
                    final String finalText = text;
                    final ReceiveGoodsBillsBoxModal finalBox = box;
                    DialogUtil.showTwoButtonDialog(this, "温馨提示", "箱号" + text + "，确认验收此箱？",
                            "确认验箱", "取消", new DialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    markBoxExamined(finalBox, finalText);
                                }
                            });
                }
            }else{// 跳转到箱详情
                // A box that is already examined is not marked again; its detail page opens
                // instead.
                openBoxOperate(box);
            }

        }
    }
    /**
     * 验箱
     * @param box 箱
     */
    public void markBoxExamined(ReceiveGoodsBillsBoxModal box, String boxId) {
        // Sets status 2 and adds one to the stored count without a recount, then rebinds the list
        // so the row shows the new status.
        box.status = 2;
        bill.totalExamineBoxNum++;// 累计箱子数
        tv_totalOperateBoxNum.setText("" + bill.totalExamineBoxNum);
        adapter.setBoxList(displayList);// 刷新列表
        // With rgCheckNext on, a dialog offers to go straight to the box's goods, opened from
        // onCancel; otherwise only a success message is shown.
        if (settings.rgCheckNext) {// 验箱完成后是否提示继续验货
            DialogUtil.showTwoButtonDialog(this, "验箱完成，继续验收该箱内的货品？", "箱号 " + boxId
                    , "去验货", "暂不验货", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                        @Override
                        public void onCancel() {
                            openBoxOperate(box);
                        }
                    });
        } else {
            DialogUtil.showInfoMessage("箱号" + boxId + "验箱成功");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is not called, so leaving the page always goes through
        // return_click's choices.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick
    public void return_click(){
        // Order of checks: a pending result is returned first, view mode closes with no prompt,
        // and examine mode warns that unsaved work will be lost.
        if (hasResult) {
            setResultAndFinish();
        } else if (operateType == 0){
            closePage(8);
        }else {
            DialogUtil.showOkCancelDialog(this, "温馨提示", "退出界面后，未保存或未提交的信息将被清空，请慎重选择，如已保存可忽略此提示！", new DialogUtil.ConfirmListener() {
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
    /**
     * 返回并带回数据
     */
    private void setResultAndFinish() {
        // Sends the bill number and batch flag with result code 1008, the same code this page
        // treats as a submit result from its own child pages.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("billsNo", bill.distributionId);
        b.putBoolean("isBatchReceiveGoodsBox", isBatch);
        intent.putExtras(b);
        setResult(1008, intent);
        closePage(8);
    }

    /**
     * 打开箱操作页面
     */
    public void openBoxOperate(ReceiveGoodsBillsBoxModal box) {
        // The static field must be set before the page starts, because the operate page reads the
        // box from it.
        selectedBox = box;
        Intent intent = new Intent(this, ReceiveGoodsBoxOperateActivity.class);
        Bundle b = new Bundle();
        b.putInt("receiveGoodsType", receiveGoodsType);
        b.putInt("operateType", operateType);
        // In batch mode the over-receipt permission is worked out again from the server parameters
        // at open time; when it is not allowed the key is left out of the bundle.
        if (isBatch) {
            ServerSystemParaModal serverSystemPara = AppSession.getInstance().serverSystemPara;
            if (serverSystemPara.isDistributionBillsAllowedOverRg) {
                b.putBoolean("isAllowedOverRg", true);
            } else {
                if (serverSystemPara.distributionBillsAllowedOverRgShopType != null) {
                    String receiverShopType = bill.receiverShopType;
                    for (String allowedShopType : serverSystemPara.distributionBillsAllowedOverRgShopType) {
                        if (allowedShopType.contentEquals(receiverShopType)) {
                            b.putBoolean("isAllowedOverRg", true);
                            break;
                        }
                    }
                }
            }
        } else {
            // In single-bill mode the value worked out by setupBill is passed on.
            b.putBoolean("isAllowedOverRg", isAllowedOverRg);
        }
        intent.putExtras(b);
        openPage(intent, 0, 0);
    }


    public void openBoxInfo() {
        // Opens the bill summary page with the bill type, batch flag and over-receipt permission;
        // it is reached from confirmSubmit.
        Intent intent = new Intent(this, ReceiveGoodsBoxInfoActivity.class);
        Bundle b = new Bundle();
        b.putInt("receiveGoodsType", receiveGoodsType);
        b.putBoolean("isBatchReceiveGoodsBox", isBatch);
        b.putBoolean("isAllowedOverRg", isAllowedOverRg);
        intent.putExtras(b);
        openPage(intent, 0, 0);
    }

    /**
     * 动态申请相机权限
     */
    public void requestCameraPermission() {
        // Asks for the camera permission through the base class; onCreate links the scan button to
        // this.
        checkAndRequestPermissions(new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 确认提交
     * @param valid 是否为提交验箱并暂存
     */
    public void confirmSubmit(boolean valid) {
        // In view mode there is nothing to submit, so the page just returns its result.
        if (operateType == 0) {
            setResultAndFinish();
            return;
        }
        if (bill == null) {
            DialogUtil.showSuccessMessage("请先扫描收货单号再提交");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }
        // A batch submit needs at least one box with status 3. Example: boxes with statuses 2 and
        // 2 count 0, so only a message is shown and nothing is sent.
        if (isBatch) {
            int res = 0;
            int size = displayList.size();
            for (int i = 0; i < size; i++) {
                if(((ReceiveGoodsBillsBoxModal)(displayList.get(i))).status == 3){
                    res++;
                }
            }
            if (res == 0) {
                DialogUtil.showSuccessMessage("没有已验货的配送单");
                return;
            }
        }
        String extraInfo = "";
        if (valid) {
            // The stash path shows the examined box count and sends only from onCancel; onConfirm
            // does nothing.
            DialogUtil.showTwoButtonDialog(this, "温馨提示",
                    (isBatch ? "" : "该单据") + "总共验收" + bill.totalExamineBoxNum + "箱，" +
                            "选择“提交验箱并暂存”后，此设备的数据将暂存到服务器，"
                            + "本地仍可继续验箱和收货",
                    "提交验箱并暂存", "取消",
                    new DialogUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            doSubmit(true);
                        }
                    });
        } else {
            // With rgEnterSummarizing on, the summary page opens in place of the confirmation
            // dialog.
            if (settings.rgEnterSummarizing) {
                openBoxInfo();// 查看单据汇总
            } else {
                // Goods not yet scanned come from the bill totals. Example: totalNum 50 and
                // totalOperateNum 45 give 5, so the text starts with a note about 5 unscanned
                // goods; when they are equal only the standard warning is shown.
                int unexamineNum = bill.totalNum - bill.totalOperateNum;
                if (unexamineNum != 0) {
                    extraInfo = (isBatch ? "" : "该单据") + "剩余" + unexamineNum + "个商品未扫描，";
                }
                extraInfo += getString(StringRes.receive_goods_warning_message);
                // 弹出对话框提示用户
                DialogUtil.showThreeButtonDialog(this, "温馨提示", extraInfo, "确认收货", "查看汇总", "取消",
                        new DialogUtil.ActionListener() {

                            @Override
                            public void onPrimary() {

                            }

                            @Override
                            public void onSecondary() {
                                doSubmit(false);
                            }

                            @Override
                            public void onTertiary() {
                                openBoxInfo();
                            }
                        });
            }
        }

    }

    /**
     * 提交箱验收数据
     * @param valid 是否验箱并暂存
     */
    public void doSubmit(boolean valid) {

        // The loading text shows which kind of submit is running; the callbacks close it.
        if (valid) {
            DialogUtil.showLoading(this, "暂存数据中...");
        } else {
            DialogUtil.showLoading(this, "正在提交" + billTypeName + "数据...");
        }
        // 构建请求数据
        List list = displayList;
        // The bill builds the request body from displayList and the bill type, then the submit
        // kind and device id are added.
        HashMap<String, Object> params = bill.keyValueMap(list, receiveGoodsType);
        // GXZX marks a stash that keeps the bill open for more work; AXSH marks a final receipt by
        // box.
        params.put("inStockType", valid ? "GXZX" : "AXSH");
        params.put("deviceId", DeviceInfo.getDeviceId(this));
        // 发送请求
        String urlPath = "";
        // Order bills (type 2) go to a separate endpoint; every other type, batch included, goes
        // to the boxed endpoint.
        if (receiveGoodsType == 2) {
            urlPath = "camel/submitIntfInvOrderGoods";
        } else {
            urlPath = "camel/submitIntfInvBoxed";
        }
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl,
                urlPath, params, true, new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object resp) {
                        LogUtil.logObject(tag, resp, "提交返回数据");
                        // 弹出提交结果对话框
                        showSubmitResult(valid, (JsonObject) resp);
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.dismissLoadingDialog();
                        SoundPlayer.getInstance().playDefault(ReceiveGoodsBoxActivity.this);
                        // A failure message containing this status phrase means the bill was
                        // already received elsewhere, so the local copy is deleted, hasResult is
                        // set and the page returns its result after the dialog.
                        if (msg.contains("单据当前状态不为")) {// 单据已经被提交后，作废本地单据数据
                            bill.deleteFromDatabase();
                            hasResult = true;
                            DialogUtil.showTwoButtonDialog(ReceiveGoodsBoxActivity.this, "温馨提示",
                                    "当前单据已经提交收货，不能再操作该单据",
                                    "我知道了", null, new DialogUtil.ConfirmListener() {

                                        @Override
                                        public void onConfirm() {

                                        }

                                        @Override
                                        public void onCancel() {
                                            setResultAndFinish();
                                        }
                                    });
                        } else if (msg.length() > 20) {
                            DialogUtil.showTwoButtonDialog(ReceiveGoodsBoxActivity.this, "提交失败",
                                    msg,
                                    "我知道了", "", new DialogUtil.ConfirmListener() {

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
                });
    }

    /**
     * 处理提交结果
     * @param temp 是否为验箱并暂存
     * @param resp 返回
     */
    public final void showSubmitResult(boolean temp, JsonObject resp) {
        // 提交成功
        if (temp) {
            // Stash success: the bill stays local and the dialog reports how many boxes were
            // examined and how many are left.
            String successTip = billTypeName + "验箱并暂存成功";

            String extraInfo = "";
            // Example: 10 boxes with 7 examined give a note that 3 boxes are left; 10 of 10 gives
            // the all-done note.
            if (displayList.size() > bill.totalExamineBoxNum) {
                extraInfo = "单据中还有" + (displayList.size() - bill.totalExamineBoxNum) + "箱未验";
            } else {
                extraInfo = "单据已全部验箱完毕";
            }
            DialogUtil.showTwoButtonDialog(this, successTip,
                    "单据号" + bill.distributionId
                            + "，本次验箱" + bill.totalExamineBoxNum + "箱，" + extraInfo,
                    "继续验货", "返回", new DialogUtil.ConfirmListener() {

                        // onConfirm closes the page; onCancel keeps the page open and checks
                        // whether the server reported a changed bill.
                        @Override
                        public void onConfirm() {
                            closePage(8);
                        }

                        @Override
                        public void onCancel() {
                            if (resp != null) {
                                // When statusDiffFlag is "Y", the page fetches the bill from the
                                // server again after a notice and reloads the box list.
                                String checkState = JsonValues.getString(resp.get("statusDiffFlag"));
                                // Y表示单据验箱状态已被他人修改，需同步最新单据数据
                                if (checkState.contentEquals("Y")) {
                                    DialogUtil.showTwoButtonDialog(ReceiveGoodsBoxActivity.this, "温馨提示",
                                            "检测到单据验箱状态已被他人修改，将同步最新单据数据",
                                            "我知道了", "", new DialogUtil.ConfirmListener() {

                                                @Override
                                                public void onConfirm() {

                                                }

                                                @Override
                                                public void onCancel() {
                                                    queryBoxedFromServer(bill.distributionId);
                                                }
                                            });

                                }
                            }
                        }
                    });


        } else {
            // After a final submit the local bill is deleted, whichever dialog follows.
            bill.deleteFromDatabase();// 若提交成功，清空当前本地单据，表体

            JsonArray err = null;
            if(resp != null){
                err = JsonValues.getArray(resp.get("receiveErrReasonList"));
            }

            String tip;
            String extraInfo = "";
            // In batch mode with error reasons in the response, each reason is shown on its own
            // line. Example: 3 reasons give 2 newlines and no trailing one.
            if (isBatch && err != null && err.size() > 0) {// 有收货失败原因时逐条显示
                int num = err.size();
                tip = "批量按箱收货";
                for (int i = 0; i < num; i++) {
                    extraInfo = extraInfo + JsonValues.getString(err.get(i));
                    if (i < num - 1) {
                        extraInfo = extraInfo + "\n";
                    }
                }
            } else {
                // Otherwise the dialog reports the bill number, the examined box count, the
                // displayList size and the operated goods total.
                tip = billTypeName + "收货成功";
                extraInfo = "单据号" + bill.distributionId + "，本设备收货"
                        + bill.totalExamineBoxNum + "箱，共" + displayList.size()
                        + "种商品，共计" + bill.totalOperateNum + "个";
            }


            // 弹出对话框
            DialogUtil.showTwoButtonDialog(this, tip, extraInfo, "查看详情",
                    "返回", new DialogUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            setResultAndFinish();
                        }

                        // Staying on the page switches it to view mode: hasResult makes back
                        // return the result, and setupAdapter rebuilds a view-only adapter and
                        // hides the editing controls.
                        @Override
                        public void onCancel() {
                            // 切换单据操作状态为查看
                            hasResult = true;
                            operateType = 0;
                            setupAdapter();
                            adapter.examineMode = operateType;
                            adapter.setBoxList(displayList);
                        }
                    });

        }

        // The loading dialog is closed here for both branches, after the result dialog has been
        // asked for.
        DialogUtil.dismissLoadingDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.receive_goods_box_layout);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.colorPrimary));
        // 绑定视图
        ButterKnife.bind(this);
        //若为离线模式，扫码按钮不可见
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }
        // Pan mode keeps the focused search box visible above the soft keyboard without resizing
        // the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        /**** 获取参数 ****/
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults: type 0, not history and not batch.
        if (bundle != null) {
            receiveGoodsType = bundle.getInt("receiveGoodsType");// 单据大类
            isHistoryBills = bundle.getBoolean("isHistoryBills");// 是否历史单据
            isBatch = bundle.getBoolean("isBatchReceiveGoodsBox");//是否是单据批量按箱收货
        }
        // History bills get a different status bar and navigation color, so the read-only mode is
        // easy to see.
        if (isHistoryBills) {// 若查看历史单据，变换背景色
            int blue = getResources().getColor(ColorRes.colorHistory);
            BaseActivity.setStatusBarColor(ReceiveGoodsBoxActivity.this, blue);
            ll_navi.setBackgroundColor(blue);
        }
        // Batch mode hides the single bill number and the local save, and gives the stash button
        // weight 1 to fill the space.
        if(isBatch){  //若是批量按箱收货隐藏单号
            tv_billsNo.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_submitBox.getLayoutParams();
            params.weight=1;
            Handler handler = new Handler();
            // setupBill runs 40 ms after onCreate in both modes, not inline.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupBill();
                }
            }, 40);
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupBill();
                }
            }, 40);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is checked against the adapter count before the row's box is read.
        if (position < listView.getAdapter().getCount()) {
            ReceiveGoodsBillsBoxModal item = (ReceiveGoodsBillsBoxModal) listView.getAdapter().getItem(position);
            // Only examined boxes (status 2 or 3) open their detail page; other boxes get a
            // message that depends on whether the page is in examine or view mode.
            if (item.status == 2
                    || item.status == 3) {
                openBoxOperate(item);
            }else{
                if (operateType == 1) {
                    DialogUtil.showSuccessMessage("请先进行验箱");
                }else {
                    DialogUtil.showSuccessMessage("未验收该箱子");
                }
                return;
            }
        }
    }


}
