/*
 * Answers the two buttons of the dialog that LocalBillCallback shows when a locally saved bill
 * exists. Confirm queries the bill again from the server through the activity. Cancel opens the
 * saved copy and closes the loading dialog.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;

import app.util.DialogUtil;

public class ContinueOrRescanCallback implements DialogUtil.ConfirmListener {
	private final LocalBillCallback outer;
	private final ReceiveGoodsBillsDetailModal modal;

	public ContinueOrRescanCallback(LocalBillCallback outer, ReceiveGoodsBillsDetailModal modal) {
		this.outer = outer;
		this.modal = modal;
	}

	@Override
	public void onConfirm() {
		// 重新扫码
		outer.activity.queryBillsByType(outer.billNo, outer.isBatchReceiveGoodsBox);
	}

	@Override
	public void onCancel() {
		// 继续收货
		outer.activity.showBillsDetail(modal);
		DialogUtil.dismissLoadingDialog();
	}
}
