/*
 * Shows and edits one goods-tally bill held in the static bills field. The user can pick a tally
 * department, open the goods screen, export the goods to Excel, save the bill to the local
 * database, or submit it to the server as a draft or for review. onCreate reads the history flag,
 * then loadUserAndBills fills in user and department defaults and calls updateViewState, which
 * uses bill status, local/upload flags and permissions to decide whether the screen is editable
 * and which buttons show. Save and submit first request a bill id through fetchBillIdAndSubmit
 * when the bill has none, then continue into saveLocalBills or submitBills. A successful submit
 * sets needRefreshResult, so finishWithResult hands the updated bill back to the caller with
 * result code 1006.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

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

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsModal;

import base.BaseActivity;
import app.menu.OperatePermissions;
import app.menu.NamePair;
import app.model.GoodsCategory;
import app.model.UserInfo;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.util.AppSession;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.DialogUtil.ConfirmListener;
import app.util.ExcelUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsBarcodeUtils.DoneCallback;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;
import http.RequestHelper.ResultCallback;

import logging.Logger;

import com.google.gson.JsonObject;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 点货单页面
 * （1）支持联机录单模式和离线录单模式
 * （2）支持查看历史单据，只能查看，不可编辑和提交
 */
public class TallyGoodsDetailActivity extends BaseActivity {

    /**
     * Static, so the bill outlives this activity and is shared by every instance; loadUserAndBills
     * only builds a blank bill when this is still null, so a bill already stored here is opened as
     * it is.
     */
    public static TallyGoodsBillsModal bills;
    public static List cachedGoods = new ArrayList<>();

    /**
     * Navigation bar background, recolored in onCreate for history bills.
     */
    @BindView(R.id.ll_navi)
    RelativeLayout ll_navi;

    // 录单模式
    public int operateMode;

    /**
     * Scrolled back to the top at the end of every updateViewState.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    //标题
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;

    @BindView(R.id.tv_username)
    TextView tv_username;

    /**
     * Department label; updateReceiverLayout rewrites its margins depending on whether the
     * department can still be changed.
     */
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;

    /**
     * Selection arrow, visible only while the department is still selectable.
     */
    @BindView(R.id.iv_receiverName)
    ImageView iv_receiverName;

    /**
     * Row hidden while the bill has no id.
     */
    @BindView(R.id.layout_billsNo)
    LinearLayout layout_billsNo;

    @BindView(R.id.tv_billsNo)
    TextView tv_billsNo;

    /**
     * Shows the distinct goods count and the summed quantity in the form "N种（共M个）".
     */
    @BindView(R.id.tv_totalOperateNum)
    TextView tv_totalOperateNum;

    @BindView(R.id.tv_totalOperateNumText)
    TextView tv_totalOperateNumText;

    /**
     * Remark input; validateBills copies its text into bills.remark, limited to 128 characters,
     * and it is disabled whenever the screen is read-only.
     */
    @BindView(R.id.et_remark)
    EditText et_remark;

    /**
     * Holds the three action buttons and is hidden entirely in read-only mode.
     */
    @BindView(R.id.layout_operateButton)
    LinearLayout layout_operateButton;

    /**
     * Submit for review; the only action left visible for status 2 bills.
     */
    @BindView(R.id.btn_submitWaiting)
    Button btn_submitWaiting;

    @BindView(R.id.btn_submitDraft)
    Button btn_submitDraft;

    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Read from the session when the activity object is constructed and may be null, so every
     * permission check also tests it for null first.
     */
    public OperatePermissions userPermission = AppSession.getInstance().permissionMap;

    // 是否是历史单据，历史单据只能查看不能修改
    public boolean isHistory;

    // 云端新的单据id，当单据更新
    public String newBillsId = "";

    /**
     * Set by loadUserAndBills from the session; its office id and user id go into the bill-id and
     * submit requests.
     */
    public UserInfo userInfo = null;

    // 是否需要刷新结果，如果提交成功标记为true
    public boolean needRefreshResult = false;

    // 单据名称
    public String billTypeName = "";


    /**
     * 返回上个界面
     */
    @OnClick(R.id.return_click)
    public void return_click() {
        // The exit runs from onCancel while onConfirm is empty; every dialog in this class uses
        // the same wiring, with the action placed in onCancel.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "退出界面后，未保存的信息将被清空，请慎重选择，" +
                "如已保存可忽略此提示！", "继续退出", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // finishWithResult returns the bill to the caller only if a submit set
                // needRefreshResult.
                finishWithResult();
            }
        });
    }

    /**
     * 导出到excel
     */
    @OnClick(R.id.btn_export)
    public void btn_export() {
        // 前置
        final UserInfo userInfo = AppSession.getInstance().userInfo;

        // Export is skipped silently when no user is logged in.
        if (userInfo == null) {
            return;
        }

        // 提示框
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出单据商品到本地excel吗？",
                "确认导出", "取消", new ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Each pair links a column title to the name of a TallyGoodsModal getter,
                        // in column order.
                        List<NamePair> headers = new ArrayList<>();
                        headers.add(new NamePair("商品名称", "getGoodsName"));
                        headers.add(new NamePair("商品条码", "getBarCode"));
                        headers.add(new NamePair("商品编码", "getGoodsCode"));
                        headers.add(new NamePair("数量", "getOperateNum"));
                        headers.add(new NamePair("供应商", "getSupplierName"));
                        headers.add(new NamePair("备注", "getRemark"));

                        // Writes bills.goodsList with the subject "点货单" and the current bill id.
                        ExcelUtil.exportWithSubject(TallyGoodsDetailActivity.this, headers,
                                bills.goodsList, "点货单", bills.billsId);
                    }
                });

    }

    /**
     * 保存到本地（支持草稿单编辑）
     */
    @OnClick(R.id.btn_save)
    public void btn_save() {
        // A passing validation also copies the remark into the bill.
        if (!validateBills(true)) {
            return;
        }

        //1、弹出提示框
        DialogUtil.showTwoButtonDialog(this, "温馨提示", billTypeName + "单将保存到本地，您可以在草稿单据" +
                "里选择该单据继续操作", "保存", "取消", new ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                //2、没有单据id时先从远程获取单据id
                if (TextUtils.isEmpty(bills.billsId)) {
                    // A bill without an id gets one from the server first; fetchBillIdAndSubmit
                    // with isSubmit false then continues into saveLocalBills.
                    fetchBillIdAndSubmit(false, true);
                } else {
                    saveLocalBills();
                }
            }
        });
    }

    /**
     * 提交草稿（支持草稿单编辑）
     */
    @OnClick(R.id.btn_submitDraft)
    public void btn_submitDraft() {
        // validateForSubmit is validateBills(false), the same checks as saving.
        if (!validateForSubmit()) {
            return;
        }

        //1、弹出提示框
        DialogUtil.showTwoButtonDialog(this, "温馨提示", billTypeName + "单将保存为ERP草稿单",
                "确认提交", "取消", new ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        //2、提交
                        if (TextUtils.isEmpty(bills.billsId)) {
                            // After the id arrives, submitBills(true) sends submitType 1 (ERP
                            // draft).
                            fetchBillIdAndSubmit(true, true);
                        } else {
                            submitBills(true);
                        }
                    }
                });
    }

    /**
     * 提交待审核
     */
    @OnClick(R.id.btn_submitWaiting)
    public void btn_submitWaiting() {
        if (!validateForSubmit()) {
            return;
        }

        //1、弹出提示框
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认是否提交" + billTypeName + "单？",
                "确认提交", "取消", new ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        //2、提交
                        if (TextUtils.isEmpty(bills.billsId)) {
                            // Same as the draft path, but submitBills(false) sends submitType 2
                            // (waiting for review).
                            fetchBillIdAndSubmit(true, false);
                        } else {
                            submitBills(false);
                        }
                    }
                });
    }

    /**
     * 完成并返回上次结果
     */
    public void finishWithResult() {
        //1、如果修改了需要回传信息
        if (needRefreshResult) {
            // Only when needRefreshResult is set; otherwise the activity closes without setting a
            // result.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //若果获得了新的单据id，传递在最终上个数据里面
            if (bills != null) {
                if (!TextUtils.isEmpty(newBillsId)) {
                    // A bill id obtained during this session replaces the one in the bill, so the
                    // caller receives the current server id.
                    bills.billsId = newBillsId;
                }
                bundle.putSerializable("billsModal", bills);
            }
            intent.putExtras(bundle);
            // The caller receives result code 1006 with the bill under the key "billsModal".
            setResult(1006, intent);

            pendingResult = false;
        }
        //2、结束
        finishWithAnim(8);
    }

    /**
     * 组合数据，提交到云端获取新的单据id
     *
     * @param isSubmit    是否提交，否则保存
     * @param isSaveDraft 是否保存为草稿，针对提交
     */
    public void fetchBillIdAndSubmit(final boolean isSubmit, final boolean isSaveDraft) {

        // 显示提示框
        if (isSubmit) {
            // The loading text depends on whether the id request leads to a submit or a local
            // save.
            DialogUtil.showLoading(this, "提交中...");
        } else {
            DialogUtil.showLoading(this, "保存中...");
        }

        HashMap<String, Object> requestedMap = new HashMap<>();
        // Requests a new server bill id of type checkGoods for the user's office; userInfo must
        // already have been set by loadUserAndBills.
        requestedMap.put("billType", "checkGoods");
        requestedMap.put("userOfficeId", userInfo.office.id);

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getNewBillId", requestedMap, true, new ResultCallback() {

            @Override
            public void onSuccess(Object result) {

                JsonObject jsonObject = (JsonObject) result;

                LogUtil.logObject(tag, result, "获取单据id");
                // The id is read from the "id" member of the JSON response; an empty value counts
                // as failure and neither save nor submit runs.
                String billsId = JsonValues.getString(jsonObject.get("id"));

                if (TextUtils.isEmpty(billsId)) {
                    //获取单据号失败
                    DialogUtil.showErrorMessage("获取" + billTypeName + "单号失败，请重试");
                    SoundPlayer.getInstance().playDefault(TallyGoodsDetailActivity.this);
                } else {
                    //更新单据号，判断是提交还是保存
                    bills.billsId = billsId;
                    // Also kept in newBillsId so finishWithResult can write it back into the
                    // returned bill, and shown in the bill-number field.
                    newBillsId = billsId;
                    tv_billsNo.setText(billsId);

                    // Continues into the action the button asked for, passing isSaveDraft through
                    // unchanged.
                    if (isSubmit) {
                        // 接着提交
                        submitBills(isSaveDraft);
                    } else {
                        // 接着保存本地操作
                        saveLocalBills();
                    }
                }
            }

            @Override
            public void onFailure(String error) {

                // On request failure the server error is shown and nothing further runs.
                DialogUtil.showMessage(error);
                SoundPlayer.getInstance().playDefault(TallyGoodsDetailActivity.this);
            }
        });
    }

    /**
     * 保存到本地数据库（保存前置操作，如果没有单据id，先获取单据id）
     */
    public void saveLocalBills() {

        // 保存动画
        DialogUtil.showLoadingDialog(this, "保存中...", false);

        // 日志输出
        Logger.write(tag + " saveBillsData billsId: " + bills.billsId + " tv_totalOperateNum: "
                + tv_totalOperateNum.getText());

        // 保存单据信息
        if (bills.status == 1 && bills.isLocalBills) {
            // 单据已经保存过了，只是更新
            bills.saveAsync().listen(new SaveCallback() {
                // Update branch for a bill already saved as a local draft: only the bill row is
                // saved again, and the goods list is not passed to saveAllAsync here.
                @Override
                public void onFinish(boolean success) {

                    // Either way, the loading dialog is closed after the result dialog appears.
                    if (success) {
                        //第二次保存成功提示
                        DialogUtil.showConfirmDialog(TallyGoodsDetailActivity.this, billTypeName + "单保存成功", null, "确定");
                    } else {
                        DialogUtil.showConfirmDialog(TallyGoodsDetailActivity.this, billTypeName + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(TallyGoodsDetailActivity.this);
                    }
                    DialogUtil.dismissLoadingDialog();

                }
            });
        } else {
            // 单据还没保存过，需要补充信息
            bills.deleteFromDatabase();

            // First save: after deleteFromDatabase, the bill is stamped with the session office,
            // the current time as "yyyy-MM-dd HH:mm:ss", status 1 and isLocalBills true, so the
            // next save takes the update branch above.
            bills.officeId = AppSession.getInstance().officeId;
            bills.createDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            bills.status = 1;
            bills.isLocalBills = true;

            //更新商品所属单据id
            if (bills.goodsList != null && bills.goodsList.size() > 0) {
                for (TallyGoodsModal goods : bills.goodsList) {
                    // Each goods row is linked to the bill through the key returned by
                    // getGoodsBillId before anything is written.
                    goods.billsId = bills.getGoodsBillId();
                }
            }

            // Goods are saved only after the bill row has saved successfully; if the bill save
            // fails, no goods are written.
            bills.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {

                        //保存商品
                        Operator.saveAllAsync(bills.goodsList).listen(new SaveCallback() {
                            // Once both writes succeed, updateViewState reruns, so the title, bill
                            // number and buttons reflect a status 1 local draft.
                            @Override
                            public void onFinish(boolean success) {
                                //第一次保存成功提示
                                if (success) {
                                    //更新按钮状态
                                    updateViewState();

                                    DialogUtil.showConfirmDialog(TallyGoodsDetailActivity.this, billTypeName + "单保存成功", null, "确定");
                                } else {
                                    DialogUtil.showConfirmDialog(TallyGoodsDetailActivity.this, billTypeName + "单商品保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(TallyGoodsDetailActivity.this);
                                }
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    } else {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showConfirmDialog(TallyGoodsDetailActivity.this, billTypeName + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(TallyGoodsDetailActivity.this);
                    }
                }
            });
        }
    }


    /**
     * 提交单据
     *
     * @param isSaveDraft 是否保存为草稿
     */
    public void submitBills(final boolean isSaveDraft) {

        // Logs the id and the mode before the request.
        Logger.write(tag + " submitBillsData billsId: " + bills.billsId + " isSaveDraft: " + isSaveDraft);

        // 从单据对象中生成键值表
        HashMap<String, Object> requestedMap = bills.keyValueMap(1, isSaveDraft);
        // keyValueMap(1, isSaveDraft) builds the request body from the bill; submitType 1 marks an
        // ERP draft and 2 a bill waiting for review, and createBy is the logged-in user's id.
        requestedMap.put("submitType", isSaveDraft ? 1 : 2);//1 草稿，2待审核
        requestedMap.put("createBy", userInfo.userId);

        DialogUtil.showLoading(this, "提交中...");
        // The loading dialog is closed at the end of onSuccess or at the start of onFailure.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/submitCheckGoodsBill", requestedMap, true, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

                JsonObject jsonObject = (JsonObject) result;
                LogUtil.logObject(tag, result, "提交成功");

                // Success is decided by GoodsBarcodeUtils.isCommitSuccess on the raw result; the
                // local copy is then removed and needRefreshResult is set so the caller gets the
                // bill back.
                if (GoodsBarcodeUtils.isCommitSuccess(result)) {//提交成功
                    // 提交成功需要删除本地单据
                    bills.deleteFromDatabase();
                    needRefreshResult = true;

                    //点货商品提交成功
                    String message = billTypeName + "单" + bills.billsId + "提交成功";

                    // Leaving this dialog through onCancel closes the screen with the result.
                    DialogUtil.showTwoButtonDialog(TallyGoodsDetailActivity.this, "温馨提示", message,
                            "确定", null, new DialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    finishWithResult();
                                }
                            });

                } else {//提交失败

                    // On a rejected commit, errorStatus selects the handling: 1 and 3 open goods
                    // dialogs built from the error barcode list, and any other value is shown in
                    // the message.
                    int errorStatus = JsonValues.getInt(jsonObject.get("errorStatus"));
                    if (errorStatus == 1) {
                        //禁售商品
                        GoodsBarcodeUtils.showStateForbiddenGoodsDialog(TallyGoodsDetailActivity.this,
                                billTypeName,
                                GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject),
                                bills.getGoodsList(),
                                new DoneCallback() {
                                    // The dialog gets the live list from bills.getGoodsList();
                                    // afterwards updateTotalNum(true) resums quantities and
                                    // redraws the summary from the current list.
                                    @Override
                                    public void onDone() {
                                        updateTotalNum(true);
                                    }
                                });
                    } else if (errorStatus == 3) {
                        //不属于做单部门归属公司的商品
                        GoodsBarcodeUtils.showForbiddenGoodsDialog(TallyGoodsDetailActivity.this,
                                billTypeName,
                                "不属于做单部门归属公司",
                                GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject),
                                bills.getGoodsList(),
                                new DoneCallback() {
                                    @Override
                                    public void onDone() {
                                        updateTotalNum(true);
                                    }
                                });
                    } else {
                        // For example, errorStatus 2 ends the message with "<2>".
                        DialogUtil.showConfirmDialog(TallyGoodsDetailActivity.this, "提交失败", "有部分商品状态异常，请联系管理员<" + errorStatus + ">", "我知道了");
                    }
                }
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String error) {
                // 关闭提示对话框
                DialogUtil.dismissLoadingDialog();
                SoundPlayer.getInstance().playDefault(TallyGoodsDetailActivity.this);

                // Server errors are matched by substring; "当前单据状态不为" means the bill was already
                // submitted, so status is set to 4 and needRefreshResult is set before the screen
                // closes.
                if (error.contains("当前单据状态不为")) {
                    // 重复提交草稿等
                    bills.status = 4;
                    needRefreshResult = true;
                    //提示信息
                    DialogUtil.showTwoButtonDialog(TallyGoodsDetailActivity.this, "温馨提示", "当前单据已提交，请勿重复操作",
                            "我知道了", null, new DialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    finishWithResult();
                                }
                            });
                } else if (error.contains("请重新创建单据")) {
                    //提示信息
                    DialogUtil.showTwoButtonDialog(TallyGoodsDetailActivity.this, "温馨提示", "当前单据号已失效，是否重新获取单据号并提交",
                            "获取并提交", "取消", new ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }

                                // Expired bill number: newBillsId is first set to the current id,
                                // then a fresh id is fetched and the same submit mode is retried;
                                // if that fetch succeeds, both bills.billsId and newBillsId hold
                                // the new id.
                                @Override
                                public void onCancel() {
                                    //重新获取单号并提交
                                    newBillsId = bills.billsId;
                                    fetchBillIdAndSubmit(true, isSaveDraft);
                                }
                            });
                } else {
                    // Any other error text is shown as it is.
                    DialogUtil.showMessage(error);
                }
            }
        });

    }

    /**
     * 更新视图状态，根据单据状态更新
     */
    private void updateViewState() {

        // 更新按钮状态
        if (isHistory) {
            //历史单据不能编辑
            operateMode = 0;
            // History bills are always read-only, whatever their status or the user's permissions.
            layout_operateButton.setVisibility(View.GONE);
            //锁定备注不可编辑
            et_remark.setEnabled(false);
        } else {
            //新单据、本地草稿单，或有权限时的已提交草稿/待审核单据允许编辑
            if ((bills.status == 0) || (bills.isLocalBills && bills.status == 1)
                    || ((bills.status == 1 || bills.status == 2) && userPermission != null && userPermission.stockCheckSubmit)) {
                // Editable when the bill is new (status 0), a local draft (local, status 1), or
                // status 1 or 2 with stockCheckSubmit; for example, a server draft (status 1, not
                // local) without that permission falls into the read-only branch below.
                layout_operateButton.setVisibility(View.VISIBLE);
                operateMode = 1;
                if (bills.status == 0 || bills.status == 1) {
                    btn_save.setVisibility(View.VISIBLE);
                    btn_submitDraft.setVisibility(View.VISIBLE);
                    btn_submitWaiting.setVisibility(View.VISIBLE);
                    // For local drafts the submit buttons depend on isUpload: not yet uploaded
                    // needs stockCheckDraft, uploaded needs stockCheckSubmit, and the save button
                    // stays either way. For example, local with isUpload false and no
                    // stockCheckDraft leaves only the save button.
                    if (bills.isLocalBills && !bills.isUpload) {
                        //单据还没保存到远程ERP中，有草稿单权限的可提交
                        if (userPermission == null || !userPermission.stockCheckDraft) {
                            btn_submitDraft.setVisibility(View.GONE);
                            btn_submitWaiting.setVisibility(View.GONE);
                        }
                    } else if (bills.isLocalBills && bills.isUpload) {
                        //单据可能在远程ERP中，只有提交权限的可提交
                        if (userPermission == null || !userPermission.stockCheckSubmit) {
                            btn_submitDraft.setVisibility(View.GONE);
                            btn_submitWaiting.setVisibility(View.GONE);
                        }
                    }
                } else if (bills.status == 2) {
                    // Status 2 offers only submit for review.
                    btn_save.setVisibility(View.GONE);
                    btn_submitDraft.setVisibility(View.GONE);
                    btn_submitWaiting.setVisibility(View.VISIBLE);
                }
            } else {
                //更新按钮状态
                operateMode = 0;
                layout_operateButton.setVisibility(View.GONE);
                //锁定备注不可编辑
                et_remark.setEnabled(false);
            }
        }

        // 更新接收部门
        updateReceiverLayout();

        // 更新标题
        if (bills.status == 0) {
            // 新添加
            tv_navTitle.setText("添加" + billTypeName + "单");
        } else {
            // Status 0 keeps the "添加" title and skips the summary and remark fill; any other
            // status gets "编辑" when editable, otherwise "查看", followed by a status text.
            String title = (operateMode == 1) ? "编辑" : "查看";

            // Status 1 text depends on isLocalBills, status 6 is fixed, and every other status
            // uses bills.statusText; for example, an editable local draft shows "编辑点货单 (本地草稿单)".
            String statusText = bills.statusText;
            if (bills.status == 1) {

                if (bills.isLocalBills) {
                    statusText = "本地草稿单";
                } else {
                    statusText = "ERP草稿单";
                }
            } else if (bills.status == 6) {
                statusText = "已取消";
            }


            tv_navTitle.setText(title + billTypeName + "单" + " (" + statusText + ")");

            //更新商品汇总数量
            tv_totalOperateNum.setText(bills.getGoodsList().size() + "种（共" + bills.totalNumber + "个）");

            //备注信息
            et_remark.setText(bills.remark);
            //光标移到末尾
            et_remark.setSelection(et_remark.getText().length());
        }

        // The bill-number row appears only once an id exists, for example after
        // fetchBillIdAndSubmit has succeeded.
        if (TextUtils.isEmpty(bills.billsId)) {
            layout_billsNo.setVisibility(View.GONE);
        } else {
            layout_billsNo.setVisibility(View.VISIBLE);
            tv_billsNo.setText(bills.billsId);
        }

        // 回到初始位置
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the view's queue, so it runs after the updates above are processed.
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 商品列表改变，需要更新数量和接收部门
     *
     * @param updateTotal 是否更新汇总商品个数
     */
    private void updateTotalNum(boolean updateTotal) {

        // 是否需要统计商品个数
        if (updateTotal) {
            //更新总计
            List<TallyGoodsModal> goodsList = bills.getGoodsList();
            // Sums operateNum over every goods row; for example, rows of 3 and 5 give totalNumber
            // 8 and the label "2种（共8个）". With updateTotal false, the stored totalNumber is shown
            // unchanged.
            int totalNum = 0;
            for (int i = 0, size = goodsList.size(); i < size; i++) {
                totalNum += goodsList.get(i).operateNum;
            }
            bills.totalNumber = totalNum;
        }

        //更新商品汇总数量
        tv_totalOperateNum.setText(bills.getGoodsList().size() + "种（共" + bills.totalNumber + "个）");

        // 更新接收部门
        updateReceiverLayout();
    }

    /**
     * 更新接收部门布局，当商品大于0之后，部门锁定，点货部门需要选择后才能添加商品并且不能再更改
     */
    private void updateReceiverLayout() {
        // The department is locked when the screen is read-only or any goods exist, the same
        // condition layout_receiver enforces.
        if (operateMode == 0 ||
                (bills.getGoodsList() != null && bills.getGoodsList().size() > 0)) {
            // 当选择了商品之后不能再编辑点货部门
            iv_receiverName.setVisibility(View.GONE);
            //更新接收部门布局
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_receiverName.getLayoutParams();
            // Locked: the arrow is hidden and the label gets 10dp margins on both sides.
            int padding10px = DensityUtil.dp2px(this, 10.0F);
            params.setMargins(padding10px, 0, padding10px, 0);
            tv_receiverName.setLayoutParams(params);
        } else {
            // 未选择商品时可以编辑点货部门
            iv_receiverName.setVisibility(View.VISIBLE);
            //更新接收部门布局
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_receiverName.getLayoutParams();
            // Unlocked: only the right margin is reset to 0, and the left margin keeps whatever
            // was set before.
            params.rightMargin = DensityUtil.dp2px(this, 0.0F);
            tv_receiverName.setLayoutParams(params);
        }
    }

    /**
     * 加载用户信息和单据信息
     */
    private void loadUserAndBills() {

        //初始化用户信息
        userInfo = AppSession.getInstance().userInfo;

        // Without a user or an office the screen closes immediately, because every later step
        // reads userInfo.office.
        if (userInfo == null || userInfo.office == null) {
            DialogUtil.showErrorMessage("用户信息过期，请重新登录");
            finishWithAnim(8);
            return;
        }

        // Set before updateViewState, which builds the title from it.
        billTypeName = "点货";
        //如果一开始没有获得单据则创建空白单据
        if (bills == null) {
            // A blank bill for the user's office is built only when no bill was placed in the
            // static field.
            bills = TallyGoodsBillsModal.getBlankModal(userInfo.office.id);
        }

        // 设置录单人员
        if (TextUtils.isEmpty(bills.userId)) {
            // Only a bill with no recorder gets the current user; an existing bill keeps its
            // recorder.
            bills.userId = userInfo.userId;
            bills.userName = userInfo.userName;
            bills.userCode = userInfo.userCode;
        }
        tv_username.setText(bills.userName);

        if (TextUtils.isEmpty(bills.deliveryCode)) {

            // With no department yet, a shop user gets their own office as the tally department;
            // other users must choose one through layout_receiver.
            if (userInfo.isShopUser()) {
                bills.updateDeliveryCodeNameByOffice(userInfo.office);
                tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.deliveryName, bills.deliveryCode));
            }
        } else {
            tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.deliveryName, bills.deliveryCode));
        }

        //根据单据状态更新视图标识
        updateViewState();
    }

    /**
     * 点货界面的验证商品、提交信息
     */
    public boolean validateForSubmit() {

        return validateBills(false);
    }

    /**
     * 校验单据
     *
     * @param isSave 是否是保存
     */
    public boolean validateBills(boolean isSave) {
        // Checks run in order and stop at the first failure: bill present, department chosen, at
        // least one goods row, remark of at most 128 characters. Each failure shows its text
        // through showSuccessMessage.
        if (bills == null) {
            DialogUtil.showSuccessMessage("单据异常，请重试");
            return false;
        }

        if (TextUtils.isEmpty(bills.deliveryCode)) {
            DialogUtil.showSuccessMessage("请选择点货部门");
            return false;
        }

        List<TallyGoodsModal> goodsList = bills.getGoodsList();
        if (goodsList == null || goodsList.size() == 0) {
            DialogUtil.showSuccessMessage("请选择" + billTypeName + "商品");
            return false;
        }

        // 检验备注是否超过最大输入字符
        String remark = et_remark.getText().toString();
        // For example, a 129-character remark is rejected and one of 128 characters passes.
        if (remark != null && remark.length() > 128) {
            DialogUtil.showSuccessMessage("备注最多输入128个字符");
            return false;
        }

        // 更新到单据
        bills.remark = remark;
        // The remark is written into the bill only after every check passes, so save and submit
        // both carry the current text.
        return true;
    }

    /**
     * 选择部门操作
     */
    @OnClick(R.id.layout_receiver)
    public void layout_receiver() {

        if (operateMode == 0) {// 历史单据等查看状态不可选择
            return;
        }

        // Once goods exist the department cannot change; layout_goods passed its code to the goods
        // screen as officeCode.
        if (bills.getGoodsList() != null && bills.getGoodsList().size() > 0) {
            DialogUtil.showMessage("您已添加了商品，不能更改点货部门");
            return;
        }

        // Opens the shop search with type 0 and the current selection; the chosen department comes
        // back through onActivityResult with result code 1000.
        Intent intent = new Intent(this, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        intent.putExtra("customDataType", "main");
        intent.putExtra("isSearchAll", true);
        intent.putExtra("selectedId", bills.deliveryId);
        startActivityWithAnim(intent, 0, 4);
    }

    /**
     * 选择商品操作
     */
    @OnClick(R.id.layout_goods)
    public void layout_goods() {

        //必须选择点货部门，否者无法选择商品
        if (TextUtils.isEmpty(bills.deliveryCode)) {
            DialogUtil.showMessage("请选择点货部门");
            return;
        }

        // The goods screen receives the current operateMode (0 read-only, 1 editing) and the
        // department code.
        Intent intent = new Intent(this, TallyGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("operateType", operateMode);
        bundle.putString("officeCode", bills.deliveryCode);

        // 新单据和草稿单可以编辑数量
        boolean canEdit = bills.status == 0 || bills.status == 1;
        //其他状态的单据需要权限才能编辑数量
        if (canEdit) {
            // canEditNum is true for status 0 or 1, or for other statuses when the user has
            // userReplace; otherwise the key is not put at all.
            bundle.putBoolean("canEditNum", true);
        } else {
            if (userPermission != null && userPermission.userReplace) {
                bundle.putBoolean("canEditNum", true);
            }
        }
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }


    /**
     * activity之间数据交互，扫码，附件选择等
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 carries a department chosen in the shop search (shopSearchType 0 or 6) under
        // "data"; result 1005 only refreshes the summary.
        if (resultCode == 1000) {
            // 多回调处理
            Bundle bundle = data.getExtras();
            int searchType = bundle.getInt("shopSearchType");
            if (searchType == 0
                    || searchType == 6) {

                GoodsCategory shop = (GoodsCategory) bundle.getSerializable("data");

                if (shop != null) {
                    //更新点货部门
                    bills.updateDeliveryCodeNameByOffice(shop);
                    tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.deliveryName, bills.deliveryCode));
                }
            }
        } else if (resultCode == 1005) {
            // Redisplays the count with the stored total, without resumming, and re-evaluates the
            // department lock.
            updateTotalNum(false);
        }
    }

    /**
     * 控制页面
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.tallyGoodsDetail);
        setStatusBarColor(this, getResources().getColor(ColorRes.navi));
        // Binding must come after setContentView and before any bound view is touched.
        ButterKnife.bind(this);

        // 页面设置
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //获取上次创建界面信息
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The history flag must be read before loadUserAndBills, because updateViewState uses
            // it to lock the screen.
            isHistory = bundle.getBoolean("isHistoryBills");
        }

        // 如果是查看历史单据，切换状态栏不同颜色
        if (isHistory) {
            // History bills get a distinct color on both the status bar and the navigation bar.
            int color = getResources().getColor(ColorRes.naviHistory);
            setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }

        loadUserAndBills();
    }

    /**
     * 事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int code = keyCode;
        if (code == KeyEvent.KEYCODE_BACK) {
            // Back goes to the same exit confirmation as the return button; returning false
            // without calling super keeps the activity from closing directly.
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
