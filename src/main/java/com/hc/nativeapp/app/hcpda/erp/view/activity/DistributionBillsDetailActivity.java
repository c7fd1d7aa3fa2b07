/*
 * A screen that creates, edits, saves and submits one distribution bill. The bill is held in the
 * static currentBills, which BillsSubmitCallback and the goods screen also use. onCreate reads the
 * history flag, then initData loads the session user and the server settings and creates a blank
 * bill when none is set. refreshUi then derives operateType, button visibility and the labels from
 * the bill's status and those settings. Delivery and receiver are picked through
 * ShopSearchActivity and goods through DistributionBillsOperateActivity, and the results are
 * applied in onActivityResult. Save and submit both run validateBills first and ask the server for
 * a bill id when the bill has none. Save then writes the bill and its goods locally via LitePal,
 * while submit posts to camel/submitDisBill. finishWithResult returns the bill with result 1006
 * only when isDataChanged is set.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.entity.DistributionBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DistributionGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;

import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;

import app.model.GoodsCategory;
import app.model.StoreInfo;
import app.model.UserInfo;

import app.menu.NamePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.ExcelUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import logging.Logger;

import com.google.gson.JsonObject;

public class DistributionBillsDetailActivity extends BaseActivity {

    @BindView(IdRes.layout_operateButton)
    LinearLayout layout_operateButton;

    @BindView(IdRes.layout_billsNo)
    LinearLayout layout_billsNo;
    @BindView(IdRes.tv_billsNoText)
    TextView tv_billsNoText;
    @BindView(IdRes.tv_billsNo)
    TextView tv_billsNo;
    @BindView(IdRes.tv_navTitle)
    TextView tv_navTitle;

    @BindView(IdRes.layout_receiver)
    LinearLayout layout_receiver;
    @BindView(IdRes.tv_receiverName)
    TextView tv_receiverName;

    @BindView(IdRes.layout_delivery)
    LinearLayout layout_delivery;
    @BindView(IdRes.tv_deliveryName)
    TextView tv_deliveryName;

    @BindView(IdRes.tv_manualBillsNo)
    TextView tv_manualBillsNo;
    @BindView(IdRes.iv_manualBillsNo)
    ImageView iv_manualBillsNo;

    @BindView(IdRes.tv_totalOperateNumText)
    TextView tv_totalOperateNumText;
    @BindView(IdRes.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(IdRes.et_remark)
    EditText et_remark;
    @BindView(IdRes.scrollView)
    ScrollView scrollView;

    @BindView(IdRes.btn_deliver)
    Button btn_deliver;
    @BindView(IdRes.btn_submit)
    Button btn_submit;
    @BindView(IdRes.btn_save)
    Button btn_save;
    @BindView(IdRes.btn_export)
    TextView btn_export;

    @BindView(IdRes.iv_deliveryName)
    ImageView iv_deliveryName;
    @BindView(IdRes.iv_receiverName)
    ImageView iv_receiverName;
    @BindView(IdRes.ll_navi)
    RelativeLayout ll_navi;


    /**
     * When non-empty, this value replaces currentBills.billsId just before finishWithResult
     * returns the bill.
     */
    public String pendingBillsId = "";
    public String billsIdInput = "";
    public String billsTypeName = "";
    /**
     * Set only in refreshUi. The picker click handlers return early when it is 0, and calculate
     * and layout_goods read it to pick the label and the mode of the goods screen.
     */
    public int operateType;// 0只读 1可编辑
    public boolean isHistoryBills;
    /**
     * Set after a successful local save or server submit, and by calculate for a local draft.
     * finishWithResult only sets result 1006 when it is true.
     */
    public boolean isDataChanged = false;
    /**
     * Defaults to true and is overwritten from the server settings in initData. It switches the
     * submit wording between save and submit, and the success message in BillsSubmitCallback.
     */
    public boolean isSubmitAsDraft = true;
    public boolean isJoinWMS = false;
    public boolean isEnablePicking = false;
    /**
     * Static, so it outlives this activity and is shared with other classes. initData only builds
     * a blank bill when it is null, so a bill left from earlier is reused as it is.
     */
    public static DistributionBillsModal currentBills;

    /**
     * Computed in refreshUi. It keeps a status 2 bill editable and allows batch operation on the
     * goods screen.
     */
    public boolean isDeliverable;
    public boolean isSavePending = false;
    public UserInfo userInfo = null;

    public static String getLogTag(DistributionBillsDetailActivity activity) {
        // Exposes the log tag inherited from BaseActivity to BillsSubmitCallback.
        return activity.tag;
    }

    public static void refreshTotals(DistributionBillsDetailActivity activity, boolean isGotoCalculate) {
        // Gives BillsSubmitCallback access to the private calculate; passing true re-sums the
        // goods totals.
        activity.calculate(isGotoCalculate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_distribution_bills_detail);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);
        // The keyboard pans the window instead of resizing it, so the layout under the remark
        // field does not reflow.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isHistoryBills = extras.getBoolean("isHistoryBills");
        }

        // History bills get their own colour on the status bar and the nav bar; isHistoryBills
        // also makes refreshUi read-only.
        if (isHistoryBills) {
            int color = getResources().getColor(ColorRes.status_bar_history);
            BaseActivity.setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isOperatedGoods = false;
        // Result 1000 carries a ShopSearchActivity selection, and its shopSearchType extra says
        // whether data is a GoodsCategory or a StoreInfo.
        if (resultCode == 1000) {
            Bundle extras = data.getExtras();
            int shopSearchType = extras.getInt("shopSearchType");
            if (shopSearchType == 0) {
                GoodsCategory category = (GoodsCategory) extras.getSerializable("data");
                if (category != null) {
                    String requestCode2 = extras.getString("requestCode");
                    // The requestCode extra echoes the receiver or delivery value that
                    // createReceiverSearchIntent and createDeliverySearchIntent put in.
                    if ("receiver".contentEquals(requestCode2)) {
                        currentBills.updateReceiverCodeNameByOffice(category);
                        tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));
                    } else if ("delivery".contentEquals(requestCode2)) {
                        if (AppSession.getInstance().serverSystemPara.isAllowedOperateOwnerWarehouse) {
                            //当变更了配送仓库，且之前已经选择了接收门店时，需要重新选择接收门店
                            if (!currentBills.deliveryId.contentEquals(category.id)) {
                                if (!TextUtils.isEmpty(currentBills.receiverId)) {
                                    currentBills.clearReceiver();
                                    tv_receiverName.setText("");
                                    DialogUtil.showErrorMessage("请重新选择该配送仓库归属门店");
                                }
                            }
                        }
                        // The old and new ids are compared before updateDeliveryCodeNameByOffice
                        // runs; after the update they would always match and the stock reset below
                        // would never happen.
                        if (!currentBills.deliveryId.equals(category.id)) {
                            isOperatedGoods = true;
                        }
                        currentBills.updateDeliveryCodeNameByOffice(category);
                        tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));
                    }
                }
            } else if (shopSearchType == 1 || shopSearchType == 5) {
                GoodsCategory category = (GoodsCategory) extras.getSerializable("data");
                if (category != null) {
                    currentBills.updateReceiverCodeNameByOffice(category);
                    tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));
                }
            } else if (shopSearchType == 2) {
                StoreInfo storeInfo = (StoreInfo) extras.getSerializable("data");
                if (storeInfo != null) {
                    // The same compare-before-update rule applies for a store picked as the
                    // delivery source.
                    if (!currentBills.deliveryId.equals(storeInfo.storeId)) {
                        isOperatedGoods = true;
                    }
                    currentBills.updateDeliveryCodeName(storeInfo.storeName, storeInfo.storeId, storeInfo.storeCode);
                    tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(storeInfo.storeName, storeInfo.storeCode));
                }
            }
            // 配送仓库变更后，重置商品的库存数量
            if (isOperatedGoods) {
                List<DistributionGoodsModal> goodsList = currentBills.getGoodsList();
                int len = goodsList.size();
                for (int i = 0; i < len; i++) {
                    goodsList.get(i).stockNumber = -10000;
                }
            }
        } else if (resultCode == 1005) {
            // Result 1005 only redraws the totals label with the stored totals; it does not re-sum
            // them.
            calculate(false);
        }
    }

    private void initData() {
        userInfo = AppSession.getInstance().userInfo;
        // With no user or no office, the screen finishes with code 8 before currentBills is
        // touched. The code further down reads userInfo.office.id without a null check.
        if (userInfo == null || userInfo.office == null) {
            DialogUtil.showMessage("用户信息过期，请重新登录");
            finishWithCode(8);
            return;
        }
        //获取服务器参数
        ServerSystemParaModal serverSystemParaModal = AppSession.getInstance().serverSystemPara;
        if (serverSystemParaModal != null) {
            isSubmitAsDraft = serverSystemParaModal.isDistributionBillsSubmitAsDraft;
            isJoinWMS = serverSystemParaModal.isJoinWMS;
            isEnablePicking = serverSystemParaModal.isEnablePickingAndCheckGoods;
        }
        billsIdInput = "";

        billsTypeName = "配送";
        if (currentBills == null) {
            currentBills = DistributionBillsModal.getBlankModal(userInfo.office.id);
        }
        // For isTypeThree users, an empty delivery defaults to the user's own office.
        if (userInfo.isTypeThree() && TextUtils.isEmpty(currentBills.deliveryId)) {
            currentBills.updateDeliveryCodeNameByOffice(userInfo.office);
        }
        refreshUi();
    }

    private void refreshUi() {
        final DistributionBillsModal distributionBillsModal = currentBills;
        final int status = distributionBillsModal.status;
        // A bill is deliverable when its status is 2, the system is not joined to WMS, and picking
        // is off or the check has finished. For example, status 2 with isJoinWMS false,
        // isEnablePicking true and isCheckFinished false gives false, so the branch below makes
        // the screen read-only.
        isDeliverable = status == 2 && !isJoinWMS && (!isEnablePicking || (isEnablePicking && distributionBillsModal.isCheckFinished));
        // The screen is editable only for non-history bills whose status is 0, 1 or 3, or which
        // are deliverable; every other case hides the action buttons and locks the remark.
        if (isHistoryBills || (status != 1 && status != 3 && status != 0 && !isDeliverable)) {
            operateType = 0;
            layout_operateButton.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            et_remark.setEnabled(false);
            setIndect();
        } else {
            operateType = 1;
            layout_operateButton.setVisibility(View.VISIBLE);
            // A bill awaiting shipment can only be shipped through submit, so save is hidden.
            // setIndect is called because the delivery, receiver and manual-number pickers all
            // refuse status 2.
            if (currentBills.status == 2) {
                btn_save.setVisibility(View.GONE);
                tv_totalOperateNumText.setText("发货商品");
                setIndect();
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
            btn_deliver.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            et_remark.setEnabled(true);
        }
        String stateText = "编辑";
        tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(currentBills.deliveryName, currentBills.deliveryCode));

        // A new bill (status 0) only sets its title and button; the receiver, totals and remark
        // stay as they are.
        if (currentBills.status == 0) {
            tv_navTitle.setText("添加" + billsTypeName + "单");
            btn_submit.setText(isSubmitAsDraft ? "确认保存" : "确认提交");
        } else {
            if (currentBills.status == 1) {
                stateText = currentBills.isLocalBills ? "本地草稿单" : "ERP草稿单";
                tv_navTitle.setText("编辑" + billsTypeName + "单 (" + stateText + ")");
                btn_submit.setText(isSubmitAsDraft ? "确认保存" : "确认提交");
            } else if (currentBills.status == 2) {
                tv_navTitle.setText("编辑" + billsTypeName + "单 (待发货)");
                btn_submit.setText("确认发货");
            } else if (currentBills.status == 3) {
                tv_navTitle.setText("编辑" + billsTypeName + "单 (被驳回)");
                btn_submit.setText("重新提交");
            } else {
                tv_navTitle.setText(billsTypeName + "单 (" + currentBills.statusText + ")");
            }

            tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(currentBills.receiverName, currentBills.receiverCode));

            // The totals label depends on the status. For example, status 4 with 3 goods,
            // totalNumber 10 and totalReceiveNumber 8 shows 3种（发货10个，收货8个）.
            int billsStatus = currentBills.status;
            if (billsStatus == 2) {
                if (operateType == 1) {
                    tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（配送" + currentBills.totalBillsOperateNumber + "个" + "，发货"
                            + currentBills.totalNumber + "个）");
                } else {
                    tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（共" + currentBills.totalNumber + "个）");
                }
            } else if (billsStatus == 8) {
                tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（配送" + currentBills.totalBillsOperateNumber + "个" + "，发货"
                        + currentBills.totalNumber + "个）");
            } else if (billsStatus == 4) {
                tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（发货" + currentBills.totalNumber + "个" + "，收货"
                        + currentBills.totalReceiveNumber + "个）");
            } else if (billsStatus == 5 || billsStatus == 6) {
                tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（共" + currentBills.totalBillsOperateNumber + "个）");
            } else {
                tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（共" + currentBills.totalNumber + "个）");
            }
            et_remark.setText(currentBills.remark);
            // Places the cursor after the remark text that was just restored.
            et_remark.setSelection(et_remark.getText().length());
        }
        if (TextUtils.isEmpty(currentBills.billsId)) {
            layout_billsNo.setVisibility(View.GONE);
        } else {
            layout_billsNo.setVisibility(View.VISIBLE);
            tv_billsNo.setText(currentBills.billsId);
        }

        tv_manualBillsNo.setText(currentBills.manualBillsNo);
        // This is the status 2 case that isDeliverable ruled out, so the warning explains why the
        // screen is read-only.
        if (currentBills.status == 2 && isEnablePicking && !currentBills.isCheckFinished) {
            DialogUtil.showConfirmDialog(this, "温馨提示", "该单据还未复核完成，暂不能进行发货操作", "我知道了");
        }

        // 强制ScrollView滑动到顶部
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posting delays the scroll until the view has laid out the texts set above.
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 只读状态下调整各选择项的图标与缩进
     */
    public final void setIndect() {
        // A 10dp indent is converted to pixels and applied where the picker arrow icons are
        // hidden.
        int indent = DensityUtil.dp2px(this, 10.0F);
        GoodsBarcodeUtils.hideIconIndent(iv_deliveryName, tv_deliveryName, indent);
        GoodsBarcodeUtils.hideIconIndent(iv_receiverName, tv_receiverName, indent);
        GoodsBarcodeUtils.hideIconIndent(iv_manualBillsNo, tv_manualBillsNo, indent);
    }

    @OnClick
    public void btn_export() {
        // Only onCancel acts. Each NamePair pairs a column heading with a method-name string that
        // is passed to ExcelUtil for the bill's goods list, and the file is named after the bill
        // type and billsId.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出单据商品到本地excel吗？", "确认导出", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                List<NamePair> keyList = new ArrayList<>();
                keyList.add(new NamePair("商品名称", "getGoodsName"));
                keyList.add(new NamePair("商品条码", "getBarCode"));
                keyList.add(new NamePair("商品编码", "getGoodsCode"));
                keyList.add(new NamePair("数量", "getOperateNum"));
                ExcelUtil.exportWithSubject(DistributionBillsDetailActivity.this, keyList,
                        currentBills.goodsList,
                        billsTypeName + "单", currentBills.billsId);
            }
        });
    }

    @OnClick
    public void btn_save() {
        // Validation also copies the remark and manual number into currentBills, so it must run
        // before anything is saved.
        if (!validateBills()) {
            return;
        }
        DialogUtil.showTwoButtonDialog(this, "温馨提示", billsTypeName + "单将保存到本地，您可以在草稿单据里选择该单据继续操作", "保存", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // A bill without an id first gets one from the server, so that the local bill and
                // goods rows share a billsId.
                if (TextUtils.isEmpty(currentBills.billsId)) {
                    fetchBillIdThenProceed(false, 0);
                } else {
                    saveBillsData();
                }
            }
        });
    }

    @OnClick
    public void btn_submit() {
        // Passed to buildDialog, and cleared only in the shipping branch when picking is disabled.
        boolean isProceedSubmit = true;
        String text = "";
        String title = "温馨提示";
        String confirmText;
        if (!validateBills()) {
            return;
        }
        if (currentBills.status == 2) {
            if (!isEnablePicking) {
                List<DistributionGoodsModal> goodsList = currentBills.getGoodsList();
                int index = 1;
                int len = goodsList.size();
                // Each goods item shipped below its plan adds a numbered line. For example,
                // planned 5 and shipped 3 gives 1、<barCode> <name> 计划：5  实发：3. If no item is
                // short, text stays empty and the summary below is used instead.
                for (int i = 0; i < len; i++) {
                    DistributionGoodsModal goodsModal = goodsList.get(i);
                    if (goodsModal.operateNum < goodsModal.billsOperateNum) {
                        text += index + "、" + goodsModal.barCode + " " + goodsModal.goodsName + " 计划：" + goodsModal.billsOperateNum + "  实发：" + goodsModal.operateNum + "\n";
                        index++;
                    }
                }
                isProceedSubmit = false;
            }
            //当全部商品数量大于或等于计划数量则显示确认发货
            if (TextUtils.isEmpty(text)) {
                text = "当前发货" + currentBills.getGoodsList().size() + "种商品，共" + currentBills.totalNumber + "个，"
                        + "确认将" + billsTypeName + "单发货吗？";
            } else {
                title = "如下商品缺量发货，是否继续？";
            }
            confirmText = "确认发货";
        } else {
            if (isSubmitAsDraft) {
                text = billsTypeName + "单信息将保存到服务器，确认保存？";
                confirmText = "确认保存";
            } else {
                text = "确认提交" + billsTypeName + "单吗？";
                confirmText = "确认提交";
            }
        }
        DialogUtil.buildDialog(this, title, text, confirmText, "取消",
                isProceedSubmit, false, false, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Only onCancel acts. Both paths submit with request type 1, and a missing
                        // id is fetched first.
                        if (TextUtils.isEmpty(currentBills.billsId)) {
                            fetchBillIdThenProceed(true, 1);
                        } else {
                            submitBills(1);
                        }
                    }
                });
    }

    /**
     * 提交单据数据
     *
     * @param isQtyLimited false时跳过检查
     */
    public void submitBillsData(final int billsRequestType, final boolean isQtyLimited) {
        // Params come from currentBills.keyValueMap. skipCheck is true when shipping (status 2) or
        // when isQtyLimited is false, so the server's quantity check applies only to non-shipping
        // submits made through submitBills. The reply goes to BillsSubmitCallback along with the
        // request type, so it can resubmit.
        Logger.debug(tag + " submitBillsData billsId: " + currentBills.billsId
                + " billsRequestType: " + billsRequestType);
        HashMap<String, Object> params = currentBills.keyValueMap(userInfo.userId, userInfo.office.id, billsRequestType);
        params.put("skipCheck", (currentBills.status == 2 || !isQtyLimited));
        DialogUtil.showLoading(this, "提交中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/submitDisBill", params,
                true, new BillsSubmitCallback(this, billsRequestType));
    }

    public void submitBills(final int billsRequestType) {
        // The normal submit entry, with the quantity check requested.
        submitBillsData(billsRequestType, true);
    }

    public void saveBillsData() {
        DialogUtil.showLoadingDialog(this, "保存中...", false);
        Logger.debug(tag + " saveBillsData billsId: " + currentBills.billsId
                + " tv_totalOperateNum: " + tv_totalOperateNum.getText());

        // An existing local draft is saved as a single row here; its goods rows are not saved
        // again on this path.
        if (currentBills.status == 1 && currentBills.isLocalBills) {
            currentBills.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        isDataChanged = true;
                        DialogUtil.showConfirmDialog(DistributionBillsDetailActivity.this, billsTypeName + "单保存成功", null, "确定");
                    } else {
                        DialogUtil.showConfirmDialog(DistributionBillsDetailActivity.this, billsTypeName + "单保存失败",
                                "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(DistributionBillsDetailActivity.this);
                    }
                    DialogUtil.dismissLoadingDialog();
                }
            });
        } else {
            // Any other bill has its earlier stored row removed and is stored again as a new local
            // draft, stamped with the current time, status 1 and isLocalBills true.
            currentBills.deleteFromDatabase();
            currentBills.createDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            currentBills.status = 1;
            currentBills.isLocalBills = true;

            List<DistributionGoodsModal> goodsList = currentBills.goodsList;
            if (goodsList != null) {
                for (DistributionGoodsModal goodsModal : goodsList) {
                    // Each goods row gets the bill's id so it links to the bill row.
                    goodsModal.billsId = currentBills.billsId;
                }
            }
            currentBills.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        // The goods are saved only after the bill row succeeds. refreshUi runs
                        // after both succeed because the status is now 1, and the loading dialog
                        // is dismissed on every outcome.
                        Operator.saveAllAsync(currentBills.goodsList).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    isDataChanged = true;
                                    refreshUi();
                                    DialogUtil.showConfirmDialog(DistributionBillsDetailActivity.this, billsTypeName + "单保存成功", null, "确定");
                                } else {
                                    DialogUtil.showConfirmDialog(DistributionBillsDetailActivity.this, billsTypeName + "单商品保存失败",
                                            "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(DistributionBillsDetailActivity.this);
                                }
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    } else {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showConfirmDialog(DistributionBillsDetailActivity.this, billsTypeName + "单保存失败",
                                "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(DistributionBillsDetailActivity.this);
                    }
                }
            });
        }
    }

    /**
     * @param isSubmit false保存 true提交
     */
    public void fetchBillIdThenProceed(final boolean isSubmit, final int billsRequestType) {
        // Asks camel/getNewBillId for a new id using the user's office id. A reply with an empty
        // id stops with a message, while a valid id is stored, shown, and followed by submit or
        // save according to isSubmit.
        if (isSubmit) {
            DialogUtil.showLoading(this, "提交中...");
        } else {
            DialogUtil.showLoading(this, "保存中...");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", "returnStore");
        params.put("userOfficeId", userInfo.office.id);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getNewBillId", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject jsonObject = (JsonObject) result;
                LogUtil.logObject(tag, result, "获取单据id");
                String resultData = JsonValues.getString(jsonObject.get("id"));
                if (TextUtils.isEmpty(resultData)) {
                    DialogUtil.showMessage("获取" + billsTypeName + "单号失败，请重试");
                    SoundPlayer.getInstance().playDefault(DistributionBillsDetailActivity.this);
                } else {
                    currentBills.billsId = resultData;
                    tv_billsNo.setText(resultData);
                    if (isSubmit) {
                        submitBills(billsRequestType);
                    } else {
                        saveBillsData();
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showErrorMessage(errorInfo);
                SoundPlayer.getInstance().playDefault(DistributionBillsDetailActivity.this);
            }
        });
    }

    @OnClick
    public void layout_receiver() {
        // The receiver is locked for read-only bills and for bills awaiting shipment.
        if (operateType == 0 || currentBills.status == 2) {
            return;
        }
        boolean isAllowedOperateOwnerWarehouse = AppSession.getInstance().serverSystemPara.isAllowedOperateOwnerWarehouse;
        // When owners may operate their own warehouse, a delivery must be chosen first, and the
        // search is limited to shops whose office is that delivery.
        if (isAllowedOperateOwnerWarehouse) {
            if (TextUtils.isEmpty(currentBills.deliveryId)) {
                DialogUtil.showWarningMessage("请先选择配送仓库");
                return;
            }
        }
        Intent intent = createReceiverSearchIntent(this);
        intent.putExtra("selectedId", currentBills.receiverId);
        if (isAllowedOperateOwnerWarehouse) {
            intent.putExtra("extraKey", "officeId");
            intent.putExtra("extraValue", currentBills.deliveryId);
            intent.putExtra("extraKey2", "operOwnerType");
            intent.putExtra("extraValue2", "shop");
        }
        startPageForResult(intent, 0, 4);
    }

    @OnClick
    public void layout_delivery() {
        if (operateType == 0 || currentBills.status == 2) {
            return;
        }
        Intent intent = createDeliverySearchIntent(this);
        intent.putExtra("selectedId", currentBills.deliveryId);
        // The server setting tells the search screen whether to list only distribution warehouses.
        intent.putExtra("isOnlyShowDistributionStore", AppSession.getInstance().serverSystemPara.isOnlyAllowedDistributionWarehouse);
        startPageForResult(intent, 0, 4);
    }

    @OnClick
    public void layout_manualBillsNo() {
        if (operateType == 0 || currentBills.status == 2) {
            return;
        }
        InputDialogUtils.showInputDialog(this, "请输入手工单号",
                tv_manualBillsNo.getText().toString(),
                "最多输入32个字符",
                new InputDialogUtils.InputListener() {
                    @Override
                    public void onConfirm(String input) {
                        // Validation runs on the raw input, and spaces are removed only after it
                        // passes; for example, AB 12 becomes AB12. The value reaches currentBills
                        // only in validateBills.
                        tv_manualBillsNo.setText(input.replaceAll(" ", ""));
                    }

                    @Override
                    public boolean validate(String input) {
                        if (input.length() > 32) {
                            DialogUtil.showErrorMessage("手工单号不能大于32个字符");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @OnClick
    public void btn_deliver() {
    }

    @OnClick
    public void layout_goods() {
        // The goods screen needs a delivery warehouse. A bill awaiting shipment with picking
        // enabled opens it read-only. Otherwise the screen's operateType is passed on, and batch
        // operation is offered only for deliverable bills when the user has permission.
        if (TextUtils.isEmpty(currentBills.deliveryId)) {
            DialogUtil.showWarningMessage("请选择配送仓库");
            return;
        }
        Intent intent = new Intent(this, DistributionBillsOperateActivity.class);
        Bundle bundle = new Bundle();
        if (currentBills.status == 2 && isEnablePicking) {
            bundle.putInt("operateType", 0);
        } else {
            bundle.putInt("operateType", operateType);
            if (isDeliverable && AppSession.getInstance().permissionMap.batchOperateEnabled) {
                bundle.putBoolean("isEnableBatchOperate", true);
            }
        }
        bundle.putBoolean("isHistoryBills", isHistoryBills);

        intent.putExtras(bundle);
        startPageForResult(intent, 0, 4);
    }

    /**
     * With isGotoCalculate true, both totals are re-summed first. For example, two goods with
     * operateNum 3 and 2 and billsOperateNum 5 and 5 give totalNumber 5 and
     * totalBillsOperateNumber 10, and an editable status 2 bill then shows 2种（配送10个，发货5个）.
     */
    private void calculate(boolean isGotoCalculate) {
        if (isGotoCalculate) {
            List<DistributionGoodsModal> goodsList = currentBills.getGoodsList();
            int len = goodsList.size();
            DistributionGoodsModal goodsModal;
            int totalNumber = 0, totalBillsOperateNumber = 0;
            for (int i = 0; i < len; i++) {
                goodsModal = goodsList.get(i);
                totalNumber += goodsModal.operateNum;
                totalBillsOperateNumber += goodsModal.billsOperateNum;
            }
            currentBills.totalNumber = totalNumber;
            currentBills.totalBillsOperateNumber = totalBillsOperateNumber;
        }
        if (currentBills.status == 2) {
            if (operateType == 1) {
                tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（配送" + currentBills.totalBillsOperateNumber + "个" + "，发货"
                        + currentBills.totalNumber + "个）");
            } else {
                tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（共" + currentBills.totalBillsOperateNumber + "个）");
            }
        } else {
            tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种" + "（共" + currentBills.totalNumber + "个）");
        }
        // Recalculating a local draft sets the changed flag, so the caller is told on exit.
        if (currentBills.status == 1 && currentBills.isLocalBills) {
            isDataChanged = true;
        }
    }

    public boolean validateBills() {
        if (currentBills == null) {
            DialogUtil.showWarningMessage("单据异常，请重试");
            return false;
        }
        int status = currentBills.status;
        // Delivery and receiver are required only for new or draft bills. Every status needs a
        // non-empty goods list and a remark of at most 128 characters.
        if (status == 0 || status == 1) {
            if (TextUtils.isEmpty(currentBills.deliveryId)) {
                DialogUtil.showWarningMessage("请先选择配送仓库");
                return false;
            }
            if (TextUtils.isEmpty(currentBills.receiverId)) {
                DialogUtil.showWarningMessage("请先选择接收门店");
                return false;
            }
        }
        List<DistributionGoodsModal> goodsList = currentBills.getGoodsList();
        if (goodsList != null && goodsList.size() != 0) {
            String remark = et_remark.getText().toString();
            if (remark != null && remark.length() > 128) {
                DialogUtil.showWarningMessage("备注最多输入128个字符");
                return false;
            }
            // Side effect: on success the remark and the manual number from the view are written
            // into currentBills.
            currentBills.remark = remark;
            currentBills.manualBillsNo = tv_manualBillsNo.getText().toString();
            return true;
        }
        DialogUtil.showWarningMessage("请选择" + billsTypeName + "商品");
        return false;
    }

    public void finishWithResult() {
        // Result 1006 carries the bill only when isDataChanged is set; the activity always
        // finishes with code 8.
        if (isDataChanged) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (currentBills != null) {
                if (!TextUtils.isEmpty(pendingBillsId)) {
                    currentBills.billsId = pendingBillsId;
                }
                bundle.putSerializable("billsModal", currentBills);
            }
            intent.putExtras(bundle);
            setResult(1006, intent);
        }
        finishWithCode(8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回
                // The back key goes through the same exit checks as the return button, and
                // returning false stops the default back handling.
                return_click();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick
    public void return_click() {
        int billsStatus = currentBills.status;
        // 新建、草稿或驳回状态的单据退出前提示未保存信息将被清空
        if (!(billsStatus == 1 || billsStatus == 3 || billsStatus == 0)) {
            if (operateType == 1 && billsStatus == 2) {
                DialogUtil.showTwoButtonDialog(DistributionBillsDetailActivity.this, "温馨提示",
                        "退出单据编辑界面后，已经修改的信息将不会保存，要继续退出吗？", "继续退出", "取消",
                        new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                finishWithResult();
                            }
                        });
                return;
            }
            finishWithCode(8);
            return;
        }
        DialogUtil.showTwoButtonDialog(DistributionBillsDetailActivity.this, "温馨提示",
                "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！", "继续退出", "取消",
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finishWithResult();
                    }
                });
    }

    /**
     * 创建选择配送仓库的搜索页面Intent
     */
    public static Intent createDeliverySearchIntent(Context context) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        // isTypeThree users search main data for the delivery and minor data for the receiver;
        // other users get the opposite. The requestCode set here is read back in onActivityResult.
        if (AppSession.getInstance().userInfo.isTypeThree()) {
            intent.putExtra("customDataType", "main");
        } else {
            intent.putExtra("customDataType", "minor");
        }
        intent.putExtra("customDeptType", "store");
        intent.putExtra("isSearchAll", true);
        intent.putExtra("requestCode", "delivery");
        return intent;
    }

    public static Intent createReceiverSearchIntent(Context context) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        if (AppSession.getInstance().userInfo.isTypeThree()) {
            intent.putExtra("customDataType", "minor");
        } else {
            intent.putExtra("customDataType", "main");
        }
        intent.putExtra("customDeptType", "shop");
        intent.putExtra("isSearchAll", true);
        intent.putExtra("requestCode", "receiver");
        return intent;
    }

}
