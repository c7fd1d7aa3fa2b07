/*
 * Shows and edits one transfer bill kept in the static currentBills, then saves it as a local
 * draft or sends it to the server. onCreate reads the operate type, creation type and history flag
 * from the launching intent. initBill then fills in a blank bill and the default shop, and
 * refreshView sets the title, fields and buttons for the bill's status. The shop pickers and the
 * goods screen report back through onActivityResult, which writes a chosen shop into the bill or
 * redraws the totals. The action buttons validate the bill and ask for confirmation; most of them
 * fetch a bill number first when none exists, then call saveBill, submitBill or showRejectDialog.
 * resultChanged records any change so that exitPage can hand the bill back to the caller.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsModal;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.model.GoodsCategory;
import app.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

import app.menu.OperatePermissions;
import app.menu.NamePair;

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

import base.BaseActivity;

/**
 * The detail screen for a single bill. Every method works on the shared static currentBills rather
 * than on a per-instance copy.
 */
public class DeliverGoodsDetailActivity extends BaseActivity {

    /**
     * The permission snapshot is read once, when the instance is constructed. If it is null,
     * refreshView skips the draft and submit permission checks entirely.
     */
    public OperatePermissions appSettings = AppSession.getInstance().permissionMap;
    /**
     * This field is static, so the bill outlives any one instance of the screen. initBill creates
     * a blank bill only when the field is still null, and otherwise shows whatever bill is already
     * here. Apart from validateBill, the methods read it without a null check.
     */
    public static DeliverGoodsBillsModal currentBills;
    /**
     * With 0, the user's office becomes the default delivery shop, and the delivery picker uses
     * the "main" data type. Any other value swaps both of these to the receiver side.
     */
    public int operateType;
    /**
     * billTypeName builds every title, message and export subject. It stays empty until initBill
     * sets it.
     */
    public String storeTypeName = "", billTypeName = "";
    @BindView(R.id.tv_billsNo)
    TextView tv_billsNo;
    public UserInfo userInfo = null;
    @BindView(R.id.tv_deliveryName)
    TextView tv_deliveryName;
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.layout_billsNo)
    LinearLayout layout_billsNo;
    @BindView(R.id.iv_deliveryName)
    ImageView iv_deliveryName;
    @BindView(R.id.iv_receiverName)
    ImageView iv_receiverName;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.ll_navi)
    RelativeLayout ll_navi;
    @BindView(R.id.btn_export)
    TextView btn_export;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_deliver)
    Button btn_deliver;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.layout_operateButton)
    LinearLayout layout_operateButton;
    @BindView(R.id.btn_submitDraft)
    Button btn_submitDraft;
    @BindView(R.id.tv_billsNoText)
    TextView tv_billsNoText;
    @BindView(R.id.tv_deliveryNameText)
    TextView tv_deliveryNameText;
    @BindView(R.id.tv_receiverNameText)
    TextView tv_receiverNameText;
    @BindView(R.id.tv_totalOperateNumText)
    TextView tv_totalOperateNumText;
    /**
     * With 0, submitting also delivers (request type 1), and a bill in status 2 hides the submit
     * button. Any other value submits with type 2 and turns the status-2 button into a reject
     * button.
     */
    public int createBillType;
    /**
     * When true, the screen is read-only. The remark is disabled, both shop pickers ignore taps,
     * and the navigation bar is recoloured.
     */
    public boolean isHistoryBills;

    /**
     * The static accessors below are called from the anonymous callbacks. setResultChanged returns
     * the value it stores, so it can be used inside an expression.
     */
    public static boolean setResultChanged(DeliverGoodsDetailActivity instance, boolean changed) {
        instance.resultChanged = changed;
        return changed;
    }

    public static void refreshViewOf(DeliverGoodsDetailActivity allocationDetailActivity) {
        allocationDetailActivity.refreshView();
    }

    public static String getBillTypeName(DeliverGoodsDetailActivity allocationDetailActivity) {
        return allocationDetailActivity.billTypeName;
    }

    /**
     * Set after each successful save or submit, and by updateTotals for local drafts. exitPage
     * returns the bill to the caller only when this is true.
     */
    public boolean resultChanged = false;

    public static String getTagOf(DeliverGoodsDetailActivity allocationDetailActivity) {
        return allocationDetailActivity.tag;
    }

    public static void updateTotalsOf(DeliverGoodsDetailActivity allocationDetailActivity, boolean recount) {
        allocationDetailActivity.updateTotals(recount);
    }

    /**
     * Builds the shop-search intent for the delivery side. Its "requestCode" extra is "delivery",
     * and onActivityResult later uses that string to decide which side of the bill to update. For
     * example, with operateType 0 the intent asks for "main" data, while buildReceiverIntent asks
     * for "minor".
     */
    public static Intent buildDeliveryIntent(Context context, int operateType) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        if (operateType == 0) {
            intent.putExtra("customDataType", "main");
        } else {
            intent.putExtra("customDataType", "minor");
        }
        intent.putExtra("customDeptType", "shop");
        intent.putExtra("isShowLeaguelShop", AppSession.getInstance().serverSystemPara.isAllocationShowLeaguelShop);
        intent.putExtra("isSearchAll", true);
        intent.putExtra("requestCode", "delivery");
        return intent;
    }

    /**
     * Mirrors buildDeliveryIntent, but the data types are swapped and the request code is
     * "receiver". This way the two pickers always query opposite lists for the same operate type.
     */
    public static Intent buildReceiverIntent(Context context, int operateType) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        if (operateType == 0) {
            intent.putExtra("customDataType", "minor");
        } else {
            intent.putExtra("customDataType", "main");
        }
        intent.putExtra("customDeptType", "shop");
        intent.putExtra("isShowLeaguelShop", AppSession.getInstance().serverSystemPara.isAllocationShowLeaguelShop);
        intent.putExtra("isSearchAll", true);
        intent.putExtra("requestCode", "receiver");
        return intent;
    }

    /**
     * Needs both a session user and that user's office. If either is missing, it shows an expiry
     * error and finishes with code 8 without drawing the bill. Otherwise it sets the type names,
     * creates a blank bill if needed, applies the defaults, and calls refreshView exactly once.
     */
    private void initBill() {
        UserInfo userInfo2 = AppSession.getInstance().userInfo;
        this.userInfo = userInfo2;
        if (userInfo2 != null) {//获取用户信息
            GoodsCategory goodsCategory = userInfo2.office;
            if (goodsCategory != null) {
                this.storeTypeName = "门店";
                this.billTypeName = "调拨";
                if (currentBills == null) {
                    currentBills = DeliverGoodsBillsModal.getBlankModal(goodsCategory.id, this.operateType);
                }
                // A non-zero status means the bill already exists. History bills and bills in
                // status 2 cannot change their shops, so the picker icons are hidden and a 10dp
                // indent takes their place.
                int i = currentBills.status;
                if (i != 0) {
                    if (this.isHistoryBills || i == 2) {
                        int dipToPx = DensityUtil.dp2px(this, 10.0F);
                        GoodsBarcodeUtils.hideIconIndent(this.iv_deliveryName, this.tv_deliveryName, dipToPx);
                        GoodsBarcodeUtils.hideIconIndent(this.iv_receiverName, this.tv_receiverName, dipToPx);
                    }
                } else if (this.userInfo.usesOfficeAsDefault()) {
                    if (this.operateType == 0) {
                        if (TextUtils.isEmpty(currentBills.deliveryId)) {
                            currentBills.updateDeliveryCodeNameByOffice(this.userInfo.office);
                        }
                    } else if (TextUtils.isEmpty(currentBills.receiverId)) {
                        currentBills.updateReceiverCodeNameByOffice(this.userInfo.office);
                    }
                }
                refreshView();
                return;
            }
        }
        // This is reached when the user or their office is null.
        DialogUtil.showErrorMessage("用户信息过期，请重新登录");
        finishWithCode(8);
    }

    /**
     * Delivers straight away with request type 1 once validation passes. Unlike the other actions,
     * it does not fetch a bill number first.
     */
    @OnClick(R.id.btn_deliver)
    public void btn_deliver() {//发货
        if (!validateBill()) {
            return;
        }
        // The delivery happens in the listener's onCancel callback; onConfirm is left empty.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认将该单据发货?", "确认发货", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                DeliverGoodsDetailActivity.this.submitBill(1);
            }
        });
    }

    /**
     * Skips validateBill, so any bill can be exported. Each NamePair maps a column header to the
     * getter name that ExcelUtil reads from each goods row. The subject is the bill type name
     * followed by "单", and the bill id names the export.
     */
    @OnClick(R.id.btn_export)
    public void btn_export() {//导出excel

        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出单据商品到本地excel吗？", "确认导出", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                List list = new ArrayList();
                list.add(new NamePair("商品名称", "getGoodsName"));
                list.add(new NamePair("商品条码", "getBarCode"));
                list.add(new NamePair("商品编码", "getGoodsCode"));
                list.add(new NamePair("数量", "getOperateNum"));
                StringBuilder sb = new StringBuilder();
                sb.append(DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this));
                sb.append("单");
                ExcelUtil.exportWithSubject(DeliverGoodsDetailActivity.this, list, DeliverGoodsDetailActivity.currentBills.goodsList, sb.toString(), DeliverGoodsDetailActivity.currentBills.billsId);
            }
        });
    }

    /**
     * A bill without a number first gets one from the server, with submit false, so that saveBill
     * runs afterwards. A bill that already has a number is saved directly.
     */
    @OnClick(R.id.btn_save)
    public void btn_save() {//保存本地单据
        if (!validateBill()) {
            return;
        }
        DialogUtil.showTwoButtonDialog(this, "温馨提示", this.billTypeName + "单将保存到本地，您可以在草稿单据里选择该单据继续操作", "保存", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The save runs in onCancel. A local row needs a bill number, because saveBill
                // copies it onto every goods row.
                if (TextUtils.isEmpty(DeliverGoodsDetailActivity.currentBills.billsId)) {
                    DeliverGoodsDetailActivity.this.fetchBillIdAndProceed(false, 0);
                } else {
                    DeliverGoodsDetailActivity.this.saveBill();
                }
            }
        });
    }

    /**
     * Status 2 is handled first and skips validation. With createBillType 0 nothing happens here,
     * because the submit button is hidden in that case. Any other status has to pass validateBill.
     */
    @OnClick(R.id.btn_submit)
    public void btn_submit() {//确认提交
        // Rejecting a bill in status 2 always goes through showRejectDialog with type 3, whether
        // or not a number has to be fetched first.
        if (currentBills.status == 2) {//待发货
            if (this.createBillType != 0) {
                DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认驳回该单据?", "确认驳回", "取消", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        if (TextUtils.isEmpty(DeliverGoodsDetailActivity.currentBills.billsId)) {
                            DeliverGoodsDetailActivity.this.fetchBillIdAndProceed(true, 3);
                            return;
                        }
                        DeliverGoodsDetailActivity.this.showRejectDialog(3);
                    }
                });
                return;
            }
        } else if (validateBill()) {
            // The request type is fixed before the dialog opens, so the callback uses the value
            // that matched createBillType when the button was pressed. For example, createBillType
            // 0 gives type 1 (submit and deliver), and any other value gives type 2.
            final int i3;
            String str;
            if (this.createBillType == 0) {
                i3 = 1;
                str = "确认提交单据并发货吗？";
            } else {
                i3 = 2;
                str = "确认提交" + this.billTypeName + "单吗？";
            }
            DialogUtil.showTwoButtonDialog(this, "温馨提示", str, "确认提交", "取消", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    if (TextUtils.isEmpty(DeliverGoodsDetailActivity.currentBills.billsId)) {
                        DeliverGoodsDetailActivity.this.fetchBillIdAndProceed(true, i3);
                    } else {
                        DeliverGoodsDetailActivity.this.submitBill(i3);
                    }
                }
            });
        }
    }

    /**
     * Sends the bill with request type 6. When no bill number exists, one is fetched first and the
     * submit then continues from the callback.
     */
    @OnClick(R.id.btn_submitDraft)
    public void btn_submitDraft() {//提交为ERP草稿单
        if (!validateBill()) {
            return;
        }
        DialogUtil.showTwoButtonDialog(this, "温馨提示", this.billTypeName + "单将保存为ERP草稿单", "确认提交", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(DeliverGoodsDetailActivity.currentBills.billsId)) {
                    DeliverGoodsDetailActivity.this.fetchBillIdAndProceed(true, 6);
                } else {
                    DeliverGoodsDetailActivity.this.submitBill(6);
                }
            }
        });
    }

    /**
     * Puts the current bill into the result bundle under "billsModal" with result code 1006, but
     * only when resultChanged is true. It finishes with code 8 in every case.
     */
    public void exitPage() {//退出界面

        if (this.resultChanged) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            DeliverGoodsBillsModal billsModal = currentBills;
            if (billsModal != null) {
                bundle.putSerializable("billsModal", billsModal);
            }
            intent.putExtras(bundle);
            setResult(1006, intent);
        }
        finishWithCode(8);
    }

    /**
     * submit picks the next step once a number is issued: false saves locally, true submits with
     * requestType, and type 3 first asks for a reject reason. The loading text follows the same
     * flag.
     */
    public void fetchBillIdAndProceed(final boolean submit, final int requestType) {//获取单据id后保存或提交单据

        if (submit) {
            DialogUtil.showLoading(this, "提交中...");
        } else {
            DialogUtil.showLoading(this, "保存中...");
        }
        // The request body holds a fixed bill-type key and the user's office id. The office must
        // be non-null here, which initBill made sure of before the screen became usable.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("billType", "returnStore");
        hashMap.put("userOfficeId", this.userInfo.office.id);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getNewBillId", hashMap, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject) obj;
                LogUtil.logObject("DeliverGoodsDetailActivity", obj, "获取单据id");
                String string = JsonValues.getString(jsonObject.get("id"));
                // An empty id leaves the bill untouched and stops the flow. The user can press the
                // button again to retry.
                if (TextUtils.isEmpty(string)) {
                    DialogUtil.showErrorMessage("获取" + DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this) + "单号失败，请重试");
                    SoundPlayer.getInstance().playDefault(DeliverGoodsDetailActivity.this);
                    return;
                }
                // The new number is stored on the bill and shown at once. Later steps and
                // refreshView rely on billsId no longer being empty.
                DeliverGoodsDetailActivity.currentBills.billsId = string;
                DeliverGoodsDetailActivity.this.tv_billsNo.setText(string);
                if (submit) {
                    if (requestType == 3) {
                        DeliverGoodsDetailActivity.this.showRejectDialog(requestType);
                        return;
                    }
                    DeliverGoodsDetailActivity.this.submitBill(requestType);
                    return;
                }
                DeliverGoodsDetailActivity.this.saveBill();
            }

            @Override
            public void onFailure(String str) {
                DialogUtil.showMessage(str);
                SoundPlayer.getInstance().playDefault(DeliverGoodsDetailActivity.this);
            }
        });
    }

    /**
     * Stores the bill and its goods through LitePal. The loading dialog is dismissed in every
     * branch of the async callbacks.
     */
    public void saveBill() {//保存单据到本地
        DialogUtil.showLoadingDialog(this, "保存中...", false);
        StringBuilder sb = new StringBuilder();
        sb.append(this.tag);
        sb.append(" saveBillsData billsId: ");
        sb.append(currentBills.billsId);
        sb.append(" tv_totalOperateNum: ");
        sb.append(this.tv_totalOperateNum.getText());
        Logger.info(sb.toString());
        DeliverGoodsBillsModal deliverGoodsBillsModal = currentBills;
        // The bill is rewritten as a new local draft unless it is already one, meaning status 1
        // and local. Examples are a new bill, an ERP draft or a rejected bill.
        if (deliverGoodsBillsModal.status != 1 || !deliverGoodsBillsModal.isLocalBills) {//转存为本地草稿单
            // The existing database copy is deleted before the bill's status, date and flags
            // change. After this, only the rewritten draft remains.
            currentBills.deleteFromDatabase();
            currentBills.createDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            currentBills.status = 1;
            currentBills.isLocalBills = true;
            List<DeliverGoodsModal> list = currentBills.goodsList;
            if (list != null) {
                // Each goods row gets the bill number so that it can be linked to this bill when
                // the draft is reloaded.
                for (DeliverGoodsModal deliverGoodsModal : list) {
                    deliverGoodsModal.billsId = currentBills.billsId;
                }
            }
            // The goods rows are saved only after the bill header saves successfully. If the
            // header fails, the goods are never written and the save-failed dialog is shown.
            currentBills.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        // The view is refreshed only on this path, because the status and title
                        // changed to a local draft.
                        Operator.saveAllAsync(DeliverGoodsDetailActivity.currentBills.goodsList).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    DeliverGoodsDetailActivity.setResultChanged(DeliverGoodsDetailActivity.this, true);
                                    DeliverGoodsDetailActivity.refreshViewOf(DeliverGoodsDetailActivity.this);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this));
                                    sb.append("单保存成功");
                                    DialogUtil.showConfirmDialog(DeliverGoodsDetailActivity.this, sb.toString(), null, "确定");
                                } else {
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this));
                                    sb2.append("单商品保存失败");
                                    DialogUtil.showConfirmDialog(DeliverGoodsDetailActivity.this, sb2.toString(), "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(DeliverGoodsDetailActivity.this);
                                }
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                        return;
                    }
                    DialogUtil.dismissLoadingDialog();
                    StringBuilder sb = new StringBuilder();
                    sb.append(DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this));
                    sb.append("单保存失败");
                    DialogUtil.showConfirmDialog(DeliverGoodsDetailActivity.this, sb.toString(), "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                    SoundPlayer.getInstance().playDefault(DeliverGoodsDetailActivity.this);
                }
            });
        } else {
            // For a bill that is already a local draft, only the bill itself is saved again here.
            // The goods rows are not passed to saveAllAsync on this path.
            deliverGoodsBillsModal.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        DeliverGoodsDetailActivity.setResultChanged(DeliverGoodsDetailActivity.this, true);
                        StringBuilder sb = new StringBuilder();
                        sb.append(DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this));
                        sb.append("单保存成功");
                        DialogUtil.showConfirmDialog(DeliverGoodsDetailActivity.this, sb.toString(), null, "确定");
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this));
                        sb2.append("单保存失败");
                        DialogUtil.showConfirmDialog(DeliverGoodsDetailActivity.this, sb2.toString(), "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(DeliverGoodsDetailActivity.this);
                    }
                    DialogUtil.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * requestType is sent with the bill: 1 deliver, 2 submit, 3 reject, 6 ERP draft.
     */
    public void submitBill(final int requestType) {//提交单据

        // Expects userInfo and its office to be set, because keyValueMap is built from the user
        // code and office id before the loading dialog appears.
        StringBuilder sb = new StringBuilder();
        sb.append(this.tag);
        sb.append(" submitBillsData billsId: ");
        sb.append(currentBills.billsId);
        sb.append(" deliverGoodsRequestType: ");
        sb.append(requestType);
        Logger.info(sb.toString());
        HashMap<String, Object> keyValueMap = currentBills.keyValueMap(this.operateType, requestType, this.userInfo.userCode, this.userInfo.office.id);

        DialogUtil.showLoading(this, "提交中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/submitTSBill", keyValueMap, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject) obj;

                LogUtil.logObject(DeliverGoodsDetailActivity.getTagOf(DeliverGoodsDetailActivity.this), obj, "提交成功");
                // After a successful commit, the bill moves to status 4 from status 0, 1, 2 or 3.
                // Any other status counts as an error and shows no success dialog.
                if (GoodsBarcodeUtils.isCommitSuccess(obj)) {//提交成功
                    String str;
                    DeliverGoodsBillsModal currentBills = DeliverGoodsDetailActivity.currentBills;
                    int status = currentBills.status;
                    // A new bill or draft that was kept locally is deleted from the database once
                    // the server accepts it. An ERP draft has no local copy to remove.
                    if (status == 0 || status == 1) {
                        if (currentBills.isLocalBills) {
                            currentBills.deleteFromDatabase();
                        }
                        DeliverGoodsDetailActivity.currentBills.status = 4;
                        DeliverGoodsDetailActivity.setResultChanged(DeliverGoodsDetailActivity.this, true);
                        str = "提交";
                    } else if (status == 2) {
                        currentBills.status = 4;
                        if (requestType == 1) {
                            str = "发货";
                        } else if (requestType == 3) {
                            str = "驳回";
                        } else {
                            str = "操作";
                        }
                        DeliverGoodsDetailActivity.setResultChanged(DeliverGoodsDetailActivity.this, true);
                    } else if (status == 3) {
                        currentBills.status = 4;
                        str = "提交";
                        DeliverGoodsDetailActivity.setResultChanged(DeliverGoodsDetailActivity.this, true);
                    } else {
                        DialogUtil.showErrorMessage(DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this) + "单状态错误，请重试");
                        SoundPlayer.getInstance().playDefault(DeliverGoodsDetailActivity.this);
                        return;
                    }
                    // The success dialog has only one button, and its onCancel callback runs
                    // exitPage. That way the changed bill is returned to the caller.
                    DialogUtil.showTwoButtonDialog(DeliverGoodsDetailActivity.this, "温馨提示", DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this) + "单" + DeliverGoodsDetailActivity.currentBills.billsId + str + "成功", "确定", null, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            DeliverGoodsDetailActivity.this.exitPage();
                        }
                    });
                } else {
                    // errorStatus 1 and 3 list the rejected barcodes, and their dialogs are given
                    // the bill's goods list. When a dialog finishes, the totals are recounted from
                    // the rows, so any rows removed there are reflected.
                    int i2 = JsonValues.getInt(jsonObject.get("errorStatus"));
                    if (i2 == 1) {
                        GoodsBarcodeUtils.showStateForbiddenGoodsDialog(DeliverGoodsDetailActivity.this, DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this), GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject), DeliverGoodsDetailActivity.currentBills.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                DeliverGoodsDetailActivity.updateTotalsOf(DeliverGoodsDetailActivity.this, true);
                            }
                        });
                    } else if (i2 == 3) {
                        GoodsBarcodeUtils.showForbiddenGoodsDialog(DeliverGoodsDetailActivity.this, DeliverGoodsDetailActivity.getBillTypeName(DeliverGoodsDetailActivity.this), "不属于做单部门归属公司", GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject), DeliverGoodsDetailActivity.currentBills.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                DeliverGoodsDetailActivity.updateTotalsOf(DeliverGoodsDetailActivity.this, true);
                            }
                        });
                    } else {
                        // For any other error status, the code is shown in angle brackets; for
                        // example, status 2 shows "<2>".
                        DialogUtil.showConfirmDialog(DeliverGoodsDetailActivity.this, "提交失败", "有部分商品状态异常，请联系管理员<" + i2 + ">", "我知道了");
                    }
                }
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String str) {
                DialogUtil.dismissLoadingDialog();
                SoundPlayer.getInstance().playDefault(DeliverGoodsDetailActivity.this);
                // A failure message saying the bill was already submitted is treated like a
                // success. The bill is set to status 4, marked changed, and the page exits after
                // the dialog. Any other failure text is simply shown.
                if (str.contains("已提交") || str.contains("请勿重复")) {
                    DeliverGoodsDetailActivity.currentBills.status = 4;
                    DeliverGoodsDetailActivity.setResultChanged(DeliverGoodsDetailActivity.this, true);
                    DialogUtil.showTwoButtonDialog(DeliverGoodsDetailActivity.this, "温馨提示", "当前单据已提交，请勿重复操作", "我知道了", null, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            DeliverGoodsDetailActivity.this.exitPage();
                        }
                    });
                    return;
                }
                DialogUtil.showMessage(str);
            }
        });
    }

    /**
     * The reason must be 1 to 128 characters. It is stored on the bill before submitBill sends
     * requestType.
     */
    public void showRejectDialog(final int requestType) {

        InputDialogUtils.showInputDialog(this, "请输入驳回原因", "", "最多输入128个字符", "确认驳回", new InputDialogUtils.InputListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String str) {
                DeliverGoodsDetailActivity.currentBills.reason = str;
                DeliverGoodsDetailActivity.this.submitBill(requestType);
            }

            @Override
            public boolean validate(String str) {
                // An empty or null reason is rejected. A reason of 128 characters passes, and one
                // of 129 is refused with a message.
                if (TextUtils.isEmpty(str)) {
                    DialogUtil.showMessage("驳回原因不能为空");
                    return false;
                } else if (str.length() <= 128) {
                    return true;
                } else {
                    DialogUtil.showMessage("驳回原因不能大于128个字符");
                    return false;
                }
            }
        });
    }

    public final void refreshView() {//更新单据状态，操作单据信息
        // History bills only lose remark editing. The buttons keep whatever visibility they
        // already have, because the branch below is skipped.
        if (this.isHistoryBills) {
            this.et_remark.setEnabled(false);
        } else {
            this.layout_operateButton.setVisibility(View.VISIBLE);
            int i = currentBills.status;
            // Statuses 0, 1 and 3 can still be edited: save and submit are shown and deliver is
            // hidden. Other statuses hide save and show deliver.
            if (i == 1 || i == 3 || i == 0) {
                this.btn_save.setVisibility(View.VISIBLE);
                this.btn_deliver.setVisibility(View.GONE);
                this.btn_submitDraft.setVisibility(View.GONE);
                this.btn_submit.setVisibility(View.VISIBLE);
                this.btn_submit.setBackgroundColor(getResources().getColor(ColorRes.primary));
                OperatePermissions advancedSettings2 = this.appSettings;
                if (advancedSettings2 != null) {
                    // If drafts are allowed, the ERP-draft button appears and the submit button is
                    // recoloured. If submitting is not allowed, the submit button is hidden
                    // entirely.
                    if (advancedSettings2.draftAllowed) {
                        this.btn_submitDraft.setVisibility(View.VISIBLE);
                        this.btn_submit.setBackgroundColor(getResources().getColor(ColorRes.draftSubmit));
                    }
                    if (!this.appSettings.submitAllowed) {
                        this.btn_submit.setVisibility(View.GONE);
                    }
                }
                if (this.createBillType == 0) {
                    this.btn_submit.setText("提交并发货");
                } else {
                    this.btn_submit.setText("确认提交");
                }

            } else {
                this.btn_save.setVisibility(View.GONE);
                this.btn_deliver.setVisibility(View.VISIBLE);
                this.btn_submitDraft.setVisibility(View.GONE);
                this.btn_submit.setVisibility(View.VISIBLE);
                this.btn_submit.setBackgroundColor(getResources().getColor(ColorRes.primary));
                // Only status 2 changes the submit button here. With createBillType 0 it is
                // hidden, and otherwise it becomes the reject button. For other statuses it keeps
                // its current text.
                if (currentBills.status == 2) {//待发货
                    if (this.createBillType == 0) {
                        this.btn_submit.setVisibility(View.GONE);
                    } else {
                        this.btn_submit.setText("驳回");
                    }
                }
                // 驳回按钮不受提单开关限制
                if (this.appSettings != null && !this.btn_submit.getText().equals("驳回") && !this.appSettings.submitAllowed) {
                    this.btn_submit.setVisibility(View.GONE);
                }
            }
        }
        TextView textView = this.tv_deliveryName;
        DeliverGoodsBillsModal deliverGoodsBillsModal = currentBills;
        textView.setText(GoodsBarcodeUtils.formatWithPrefix(deliverGoodsBillsModal.deliveryName, deliverGoodsBillsModal.deliveryCode));
        TextView textView2 = this.tv_receiverName;
        DeliverGoodsBillsModal deliverGoodsBillsModal2 = currentBills;
        textView2.setText(GoodsBarcodeUtils.formatWithPrefix(deliverGoodsBillsModal2.receiverName, deliverGoodsBillsModal2.receiverCode));
        DeliverGoodsBillsModal deliverGoodsBillsModal3 = currentBills;
        int i2 = deliverGoodsBillsModal3.status;
        // A new bill shows an "add" title. It also skips the totals and remark fields, which keep
        // their layout defaults until updateTotals runs.
        if (i2 == 0) {
            this.tv_navTitle.setText("添加" + this.billTypeName + "单");
        } else {
            String str = this.isHistoryBills ? "查看" : "编辑";
            if (i2 == 1) {
                String str2 = deliverGoodsBillsModal3.isLocalBills ? "本地草稿单" : "ERP草稿单";
                this.tv_navTitle.setText(str + this.billTypeName + "单 (" + str2 + ")");
            } else if (i2 == 2) {
                this.tv_navTitle.setText(str + this.billTypeName + "单 (待发货)");
            } else if (i2 == 3) {
                this.tv_navTitle.setText(str + this.billTypeName + "单 (被驳回)");
            } else {
                this.tv_navTitle.setText(str + this.billTypeName + "单");
            }
            // The summary shows the number of goods rows and the stored totalNumber. For example,
            // 3 rows totalling 8 read "3种（共8个）".
            this.tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种（共" + currentBills.totalNumber + "个）");
            this.et_remark.setText(currentBills.remark);
            EditText editText = this.et_remark;
            editText.setSelection(editText.getText().length());
        }
        // The bill-number row stays hidden until a number exists. fetchBillIdAndProceed fills that
        // number in later.
        if (TextUtils.isEmpty(currentBills.billsId)) {
            this.layout_billsNo.setVisibility(View.GONE);
        } else {
            this.layout_billsNo.setVisibility(View.VISIBLE);
            this.tv_billsNo.setText(currentBills.billsId);
        }
        //滚动回顶部
        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                DeliverGoodsDetailActivity.this.scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Opens the delivery-shop picker with the current id preselected. The tap is ignored in
     * history view or in status 2, where initBill hid the icon.
     */
    @OnClick(R.id.layout_delivery)
    public void layout_delivery() {//选择调出门店
        DeliverGoodsBillsModal deliverGoodsBillsModal = currentBills;
        if (!this.isHistoryBills && deliverGoodsBillsModal.status != 2) {
            Intent buildDeliveryIntent = buildDeliveryIntent(this, this.operateType);
            buildDeliveryIntent.putExtra("selectedId", deliverGoodsBillsModal.deliveryId);
            startForResult(buildDeliveryIntent, 0, 4);
        }
    }

    /**
     * The goods screen opens even for history bills. Only the history flag is passed in the
     * bundle.
     */
    @OnClick(R.id.layout_goods)
    public void layout_goods() {//选择商品
        Intent intent = new Intent(this, DeliverGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistoryBills", this.isHistoryBills);
        intent.putExtras(bundle);
        startForResult(intent, 0, 4);
    }

    /**
     * Same rules as layout_delivery, but for the receiver side. The picker returns with request
     * code "receiver".
     */
    @OnClick(R.id.layout_receiver)
    public void layout_receiver() {//选择接收门店
        DeliverGoodsBillsModal deliverGoodsBillsModal = currentBills;
        if (!this.isHistoryBills && deliverGoodsBillsModal.status != 2) {
            Intent buildReceiverIntent = buildReceiverIntent(this, this.operateType);
            buildReceiverIntent.putExtra("selectedId", deliverGoodsBillsModal.receiverId);
            startForResult(buildReceiverIntent, 0, 4);
        }
    }

    /**
     * With recount true, totalNumber is recomputed from the operateNum of every row; for example, rows
     * of 2, 5 and 1 show "3种（共8个）". With recount false only the stored total is redrawn. Only local
     * drafts mark the result as changed.
     */
    public final void updateTotals(boolean recount) {//更新商品总数量
        if (recount) {
            List<DeliverGoodsModal> goodsList = currentBills.getGoodsList();
            int size = goodsList.size();
            int i = 0;
            int i2 = 0;
            while (i < size) {
                i2 += goodsList.get(i).operateNum;
                i++;
            }
            currentBills.totalNumber = i2;
        }
        this.tv_totalOperateNum.setText(currentBills.getGoodsList().size() + "种（共" + currentBills.totalNumber + "个）");
        DeliverGoodsBillsModal deliverGoodsBillsModal = currentBills;
        if (deliverGoodsBillsModal.status == 1 && deliverGoodsBillsModal.isLocalBills) {
            this.resultChanged = true;
        }
    }

    /**
     * Checks the rules in this order: the bill exists, both shops are set, there is at least one
     * goods row, and the remark has at most 128 characters. The first failure shows its message
     * and returns false.
     */
    public boolean validateBill() {//判断是否符合单据规范
        if (currentBills == null) {
            DialogUtil.showSuccessMessage("单据异常，请重试");
            return false;
        } else if (TextUtils.isEmpty(currentBills.deliveryId)) {
            DialogUtil.showSuccessMessage("请先选择调出门店");
            return false;
        } else if (TextUtils.isEmpty(currentBills.receiverId)) {
            DialogUtil.showSuccessMessage("请先选择接收门店");
            return false;
        } else {
            List<DeliverGoodsModal> goodsList = currentBills.getGoodsList();
            if (goodsList == null || goodsList.size() == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("请选择");
                sb.append(this.billTypeName);
                sb.append("商品");
                DialogUtil.showSuccessMessage(sb.toString());
                return false;
            }
            // The remark is copied into the bill only when every check passes. A remark of 129
            // characters therefore leaves the bill's remark unchanged.
            String obj = this.et_remark.getText().toString();
            if (obj != null && obj.length() > 128) {
                DialogUtil.showSuccessMessage("备注最多输入128个字符");
                return false;
            }
            currentBills.remark = obj;
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result 1000 carries a shop picked by ShopSearchActivity. Result 1005 only redraws the
        // stored total without recounting. Every other code is ignored.
        if (resultCode != 1000) {
            if (resultCode == 1005) {
                updateTotals(false);
            }
        } else {
            // With result 1000, the intent and its extras must be non-null, because they are read
            // without a check. The picked shop is under "data", and its side is under
            // "requestCode".
            Bundle extras = intent.getExtras();
            extras.getInt("shopSearchType");
            GoodsCategory goodsCategory = (GoodsCategory) extras.getSerializable("data");
            if (goodsCategory != null) {
                String string = extras.getString("requestCode");
                if ("receiver".contentEquals(string)) {//用户选择接收门店
                    // A shop cannot be both the delivery and the receiving shop. If the user picks
                    // the shop already set on the other side, a sound plays and the bill is left
                    // unchanged.
                    if (goodsCategory.id.contentEquals(currentBills.deliveryId)) {
                        DialogUtil.showSuccessMessage("调出门店和接收门店不能相同");
                        SoundPlayer.getInstance().playDefault(this);
                        return;
                    }
                    currentBills.updateReceiverCodeNameByOffice(goodsCategory);
                    this.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(goodsCategory.name, goodsCategory.code));
                } else if ("delivery".contentEquals(string)) {//用户选择调出门店
                    if (goodsCategory.id.contentEquals(currentBills.receiverId)) {
                        DialogUtil.showSuccessMessage("调出门店和接收门店不能相同");
                        SoundPlayer.getInstance().playDefault(this);
                        return;
                    }
                    currentBills.updateDeliveryCodeNameByOffice(goodsCategory);
                    this.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(goodsCategory.name, goodsCategory.code));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_deliver_goods_detail);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Without extras, operateType and createBillType stay 0 and isHistoryBills stays false, so
        // a new, editable bill is assumed.
        if (extras != null) {
            this.operateType = extras.getInt("deliverGoodsOperateType");
            this.createBillType = extras.getInt("createAllocationBillType");
            this.isHistoryBills = extras.getBoolean("isHistoryBills");
        }
        // In history view, the status bar and the navigation bar both use the history colour.
        if (this.isHistoryBills) {
            int color = getResources().getColor(ColorRes.historyNavi);
            BaseActivity.setStatusBarColor(this, color);
            this.ll_navi.setBackgroundColor(color);
        }
        LogUtil.debug(this.tag, "createAllocationBillType = " + this.createBillType);
        LogUtil.debug(this.tag, "deliverGoodsOperateType = " + this.operateType);
        getWindow().setSoftInputMode(32);
        initBill();
    }

    /**
     * The back key is routed through return_click so that it follows the same unsaved-data prompt.
     * Returning false means the key is not passed on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return_click();
        return false;
    }

    /**
     * The exit prompt appears only for editable bills (status 0, 1 or 3) outside history view.
     * After confirmation, exitPage returns the bill when it changed.
     */
    @OnClick(R.id.return_click)
    public void return_click() {//返回
        if (!this.isHistoryBills) {
            int i = currentBills.status;
            if (i == 1 || i == 3 || i == 0) {
                DialogUtil.showTwoButtonDialog(this, "温馨提示", "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！", "继续退出", "取消", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        DeliverGoodsDetailActivity.this.exitPage();
                    }
                });
                return;
            }
        }
        // History bills and other statuses finish directly with code 8 and skip exitPage's result
        // handoff.
        finishWithCode(8);
    }
}
