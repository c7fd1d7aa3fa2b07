/*
 * Receives the result of the asynchronous local lookup started by searchBill. When a saved copy of
 * the bill exists, a two-button dialog asks whether to resume it, and ConfirmDialogCallback acts
 * on the answer. When no copy exists, the bill's details are fetched from the server straight
 * away.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsBillsModal;

import org.litepal.crud.callback.FindCallback;

import app.util.DialogUtil;

/**
 * 搜索结果回调：本地已存在 → 询问是否继续处理，或重新拉取
 */
class SearchResultCallback implements FindCallback<PickingGoodsBillsModal> {
    final PickingGoodsBillsActivity activity;
    final String billsId;

    SearchResultCallback(PickingGoodsBillsActivity activity, String billsId) {
        this.activity = activity;
        this.billsId = billsId;
    }

    public void onFinish(final PickingGoodsBillsModal bills) {
        if (bills != null) {
            String msg = "本地已经保存过该单据" + billsId + "的历史记录，是否继续历史记录进行"
                    + activity.title + "？";
            DialogUtil.showTwoButtonDialog(activity, "温馨提示", msg,
                    "继续" + activity.title, "重新扫码" + activity.title,
                    new ConfirmDialogCallback(this, bills));
        } else {
            activity.loadBillDetail(billsId);
        }
    }
}
