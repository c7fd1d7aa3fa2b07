/*
 * Handles the server reply to a distribution-bill submit sent by
 * DistributionBillsDetailActivity.submitBillsData, and updates the shared static currentBills and
 * the activity's flags. When the server accepts the commit, the bill's status becomes 4 and
 * isDataChanged is set. A message is then shown whose verb depends on the previous status and on
 * the activity's draft and picking settings, and closing that dialog finishes the activity with
 * its result. When the server rejects the commit, errorStatus picks between forbidden-goods
 * dialogs, a resubmit that skips the quantity check, or a generic error. Transport failures whose
 * text says the bill was already submitted also lock the bill and lead back out.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import com.hc.nativeapp.app.hcpda.erp.entity.DistributionBillsModal;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;

import http.RequestHelper;

import com.google.gson.JsonObject;

/**
 * 配送单提交请求的结果处理
 */
public class BillsSubmitCallback implements RequestHelper.ResultCallback {
    /**
     * The activity that sent the request; this callback reads its settings and writes
     * isDataChanged, and the bill it changes is the activity's static currentBills.
     */
    public final DistributionBillsDetailActivity activity;
    /**
     * The request type used for the submit, passed again unchanged when the user resubmits after
     * errorStatus 6.
     */
    public final int requestType;

    public BillsSubmitCallback(DistributionBillsDetailActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the reply is a Gson JsonObject; it is only read in the rejection
        // branch, for errorStatus, errorMsg and the barcode list.
        JsonObject jsonObject = (JsonObject) result;
        LogUtil.logObject(DistributionBillsDetailActivity.getLogTag(activity), result, "提交成功");
        if (GoodsBarcodeUtils.isCommitSuccess(result)) {
            DistributionBillsModal bills = DistributionBillsDetailActivity.currentBills;
            int status = bills.status;
            String msg = "提交";
            // New (0) and draft (1) bills share one path, and a local draft's database row is
            // deleted first. For example, with status 1, isSubmitAsDraft false and isEnablePicking
            // true, msg stays 提交 and the text reads 配送单<billsId>提交成功.
            if (status == 0 || status == 1) {
                if (bills.isLocalBills) {
                    bills.deleteFromDatabase();
                }
                DistributionBillsDetailActivity.currentBills.status = 4;
                if (activity.isSubmitAsDraft) {
                    msg = "保存";
                } else if (!activity.isEnablePicking) {
                    msg = "拣货";
                }
                activity.isDataChanged = true;
            } else if (status == 2) {
                bills.status = 4;
                activity.isDataChanged = true;
                msg = "发货";
            } else if (status == 3) {
                bills.status = 4;
                activity.isDataChanged = true;
            } else {
                // Any other status shows a status error, plays the alert sound and returns before
                // the message dialog is built.
                DialogUtil.showMessage(activity.billsTypeName + "单状态错误，请重试");
                SoundPlayer.getInstance().playDefault(activity);
                return;
            }
            String msg1 = activity.billsTypeName + "单" + DistributionBillsDetailActivity.currentBills.billsId + msg + "成功";
            // This dialog has no second button, and only onCancel acts. It calls finishWithResult,
            // which hands currentBills back to the caller because isDataChanged was set above.
            DialogUtil.showTwoButtonDialog(activity, "温馨提示", msg1, "确定", null, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    activity.finishWithResult();
                }
            });
        } else {
            // errorStatus selects the handling. 1 and 3 list the rejected barcodes against the
            // bill's goods, 6 shows the server's errorMsg with a choice to continue, and any other
            // value shows a generic message.
            int errorStatus = JsonValues.getInt(jsonObject.get("errorStatus"));
            if (errorStatus == 1) {
                GoodsBarcodeUtils.showStateForbiddenGoodsDialog(activity, activity.billsTypeName,
                        GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject),
                        DistributionBillsDetailActivity.currentBills.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                // Once the forbidden-goods dialog is done, the totals are
                                // re-summed from the current goods list and the label is redrawn.
                                DistributionBillsDetailActivity.refreshTotals(activity, true);
                            }
                        });
            } else if (errorStatus == 3) {
                GoodsBarcodeUtils.showForbiddenGoodsDialog(activity, activity.billsTypeName,
                        "不属于做单部门归属公司", GoodsBarcodeUtils.parseErrorBarcodeList(jsonObject),
                        DistributionBillsDetailActivity.currentBills.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                DistributionBillsDetailActivity.refreshTotals(activity, true);
                            }
                        });
            } else if (errorStatus == 6) {
                String errorMsg = JsonValues.getString(jsonObject.get("errorMsg"));
                DialogUtil.showTwoButtonDialog(activity, "提交失败", errorMsg,
                        "继续提交",
                        "返回调整",
                        new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                // The user chose to continue, so the bill is resubmitted with
                                // isQtyLimited false and submitBillsData then sends skipCheck as
                                // true.
                                activity.submitBillsData(requestType, false);
                            }
                        });
            } else {
                // The unexpected errorStatus value is shown inside angle brackets for support.
                DialogUtil.showConfirmDialog(activity, "提交失败", "有部分商品状态异常，请联系管理员<" + errorStatus + ">", "我知道了");
            }
        }
        DialogUtil.dismissLoadingDialog();
    }

    @Override
    public void onFailure(String errorInfo) {
        DialogUtil.dismissLoadingDialog();
        SoundPlayer.getInstance().playDefault(activity);
        // Server texts meaning already submitted, state no longer valid, or recreate the bill make
        // the bill final here. Status is set to 4 and isDataChanged is set, so leaving returns the
        // bill to the caller.
        if (errorInfo.contains("此单据已提交") || errorInfo.contains("当前单据状态不为") || errorInfo.contains("请重新创建单据")) {
            DistributionBillsDetailActivity.currentBills.status = 4;
            activity.isDataChanged = true;
            DialogUtil.showTwoButtonDialog(activity, "温馨提示", "当前单据已在ERP提交或发货，不能再操作该单据", "我知道了", null, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    activity.finishWithResult();
                }
            });
        } else {
            // Errors about exceeding warehouse quantity get a dialog that must be acknowledged;
            // all other errors get a short error message.
            if (errorInfo.contains("数量超过仓库")) {
                DialogUtil.showConfirmDialog(activity, "提交失败", errorInfo, "我知道了");
            } else {
                DialogUtil.showErrorMessage(errorInfo);
            }
        }
    }
}
