/*
 * Acts on the answer to the dialog asking whether to resume a locally saved bill: onConfirm asks
 * the activity to fetch the bill's details from the server, while onCancel opens the saved local
 * copy and closes the loading dialog.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsBillsModal;

import app.util.DialogUtil;

class ConfirmDialogCallback implements DialogUtil.ConfirmListener {
    final SearchResultCallback searchCallback;
    final PickingGoodsBillsModal modal;

    ConfirmDialogCallback(SearchResultCallback searchCallback, PickingGoodsBillsModal b) {
        this.searchCallback = searchCallback;
        this.modal = b;
    }

    public void onConfirm() {
        searchCallback.activity.loadBillDetail(searchCallback.billsId);
    }

    public void onCancel() {
        searchCallback.activity.openOperate(modal);
		//退出Loading框
        DialogUtil.dismissLoadingDialog();
    }
}
