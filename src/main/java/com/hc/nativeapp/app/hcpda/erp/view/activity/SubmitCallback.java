/*
 * Handles the server reply to submitBills and works on OrderGoodsDHDetailActivity's static
 * currentBill. On success it deletes the local copy and offers an exit that returns the bill. On
 * failure it shows flagged goods, marks the bill as already submitted, or fetches a fresh bill
 * number and resubmits with the same inStock flag.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import app.util.GoodsBarcodeUtils;
import app.util.DialogUtil;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;

import http.RequestHelper;

import com.google.gson.JsonObject;

public class SubmitCallback implements RequestHelper.ResultCallback {
    public final OrderGoodsDHDetailActivity activity;
    /**
     * Kept so that a resubmit after fetching a new number uses the same endpoint.
     */
    public final boolean inStock;

    public SubmitCallback(OrderGoodsDHDetailActivity activity, boolean inStock) {
        this.activity = activity;
        this.inStock = inStock;
    }

    @Override
    public void onSuccess(Object obj) {
        JsonObject json = (JsonObject) obj;
        LogUtil.logObject(OrderGoodsDHDetailActivity.getTagForSubmit(activity), obj, "提交成功");

        if (GoodsBarcodeUtils.isCommitSuccess(obj)) {

            // The local draft is deleted, and the activity is flagged to return the bill when the
            // dialog closes it.
            OrderGoodsDHDetailActivity.currentBill.deleteFromDatabase();
            OrderGoodsDHDetailActivity.setReturnResult(activity, true);

            DialogUtil.showTwoButtonDialog(activity, "温馨提示", OrderGoodsDHDetailActivity.getTypeName(activity) + "单" + OrderGoodsDHDetailActivity.currentBill.billsId + "提交成功", "确定", null, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    activity.exitWithResult();
                }
            });
        } else {

            // Error status 1 and 3 list the flagged barcodes against the bill's goods and recount
            // totals once the dialog is done; any other code is shown in a generic failure
            // message.
            int errorStatus = JsonValues.getInt(json.get("errorStatus"));
            if (errorStatus == 1) {
                GoodsBarcodeUtils.showStateForbiddenGoodsDialog(activity, OrderGoodsDHDetailActivity.getTypeName(activity), GoodsBarcodeUtils.parseErrorBarcodeList(json),
                        OrderGoodsDHDetailActivity.currentBill.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                OrderGoodsDHDetailActivity.refreshTotalsOf(activity, true);
                            }
                        });
            } else if (errorStatus == 3) {
                GoodsBarcodeUtils.showForbiddenGoodsDialog(activity, OrderGoodsDHDetailActivity.getTypeName(activity), "不属于做单部门归属公司", GoodsBarcodeUtils.parseErrorBarcodeList(json),
                        OrderGoodsDHDetailActivity.currentBill.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                            @Override
                            public void onDone() {
                                OrderGoodsDHDetailActivity.refreshTotalsOf(activity, true);
                            }
                        });
            } else {
                DialogUtil.showConfirmDialog(activity, "提交失败", "有部分商品状态异常，请联系管理员<" + errorStatus + ">", "我知道了");
            }

        }

        // Dismissed after every branch of the reply.
        DialogUtil.dismissLoadingDialog();
    }

    @Override
    public void onFailure(String msg) {
        DialogUtil.dismissLoadingDialog();
        SoundPlayer.getInstance().playDefault(activity);

        // The server message is matched by substring and the first match wins. This case sets
        // status 4 and flags a result, so the caller gets the bill back as already submitted.
        if (msg.contains("当前单据状态不为")) {
            OrderGoodsDHDetailActivity.currentBill.status = 4;
            OrderGoodsDHDetailActivity.setReturnResult(activity, true);

            DialogUtil.showTwoButtonDialog(activity, "温馨提示", "当前单据已提交，请勿重复操作", "我知道了", null, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    activity.exitWithResult();
                }
            });
        } else if (msg.contains("请重新创建单据")) {
            DialogUtil.showTwoButtonDialog(activity, "温馨提示", "当前单据号已失效，是否重新获取单据号并提交", "获取并提交", "取消", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    // The old number is kept in pendingBillsId before requestBillId fetches a new
                    // one and resubmits with the same inStock.
                    OrderGoodsDHDetailActivity.setPendingBillsId(activity, OrderGoodsDHDetailActivity.currentBill.billsId);
                    activity.requestBillId(true, inStock);
                }
            });
        } else if (msg.contains("如下商品")) {
            DialogUtil.showConfirmDialog(activity, "温馨提示", msg, "确定");
        } else {
            DialogUtil.showMessage(msg);
        }

    }
}
