/*
 * Receives the result of the asynchronous local lookup started in
 * ReceiveGoodsActivity.searchBills. If a saved bill with this number exists, it asks whether to
 * continue that record, passing itself so ContinueOrRescanCallback can reach the activity, bill
 * number and box flag. Otherwise it goes straight to the server query.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;

import org.litepal.crud.callback.FindCallback;

import app.util.DialogUtil;

public class LocalBillCallback implements FindCallback<ReceiveGoodsBillsDetailModal> {
	final ReceiveGoodsActivity activity;
	final String billNo;
	final boolean isBatchReceiveGoodsBox;

	public LocalBillCallback(ReceiveGoodsActivity activity, String billNo, boolean isBatchReceiveGoodsBox) {
		this.activity = activity;
		this.billNo = billNo;
		this.isBatchReceiveGoodsBox = isBatchReceiveGoodsBox;
	}

	@Override
	public void onFinish(ReceiveGoodsBillsDetailModal modal) {
		// 历史查询到记录，提示是否查看或者加载明细进行操作
		if (modal != null) {
			DialogUtil.showTwoButtonDialog(activity, "温馨提示",
					"本地已经保存过该单据" + billNo + "的历史记录，是否继续历史记录进行收货？", "继续收货",
					"重新扫码收货", new ContinueOrRescanCallback(this, modal));
		} else {
			// 加载单据数据
			activity.queryBillsByType(billNo, isBatchReceiveGoodsBox);
		}
	}
}
