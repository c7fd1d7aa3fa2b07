/*
 * Receives the quantity typed into the input dialog that
 * OrderGoodsDHOperateActivity.showNumberDialog opens for one goods row, and feeds it back into
 * that activity. The dialog calls validate first and onConfirm only with accepted text. onConfirm
 * writes the quantity into the shared modal, then either starts a price load whose
 * PriceLoadCallback inserts the new goods, or simply refreshes the list and totals.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.text.TextUtils;

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;

import app.util.DialogUtil;
import app.util.InputDialogUtils;

/**
 * Quantity dialog listener. validate gates the input, and onConfirm stores it and saves
 * local drafts. With loadPrice, the new goods is added only after its price loads.
 */
public class NumberInputHandler implements InputDialogUtils.InputListener{

    public final OrderGoodsDHOperateActivity activity;
    public final OrderGoodsDHModal modal;
    //新增商品输入数量后需加载价格
    public final boolean                   loadPrice;
    
    public NumberInputHandler(OrderGoodsDHOperateActivity activity,OrderGoodsDHModal modal,boolean loadPrice){
        this.activity = activity;
        this.modal = modal;
        this.loadPrice = loadPrice;
    }

    @Override
    public void onConfirm(String newNumStr) {
        if (newNumStr == null) {
            return;
        }
        // validate has already rejected empty and non-positive text, so this parse sees a positive
        // number; e.g. "120000" is clamped to 99999 with a warning.
        int numInt = Integer.parseInt(newNumStr);
        if (numInt > 99999) {
            DialogUtil.showWarningMessage("数量不能大于99999");
            numInt = 99999;
        }
        this.modal.operateNum = numInt;
        // Only a status 1 bill that is also local gets this per-row save.
        if (activity.bills.status == 1&&activity.bills.isLocalBills) {
            modal.save();//局部保存草稿单信息
        }
        if(loadPrice){
            OrderGoodsDHOperateActivity.invokeLoadPrice(
                activity
                ,this.modal.goodsCode
                ,modal.purchasePrice
                ,true
                ,new PriceLoadCallback(this)
            );
        }else{
            OrderGoodsDHOperateActivity.refreshAfterChange(activity);
        }
    }

    @Override
    public void onCancel() {
    }
    @Override
    public boolean validate(String newNumStr) {
        if (TextUtils.isEmpty(newNumStr)) {
            DialogUtil.showWarningMessage("输入不能为空");
            return false;
        }
        int numInt = Integer.parseInt(newNumStr);
        if (numInt <= 0) {
            DialogUtil.showWarningMessage("数量不能小于1");
            return false;
        }
        //启用限订数量时，校验数量是否有效
        return !modal.enableInvalidNumberText(OrderGoodsDHOperateActivity.getBills(activity).isShopOrder)
                || !modal.isInvalidNumber(
                        OrderGoodsDHOperateActivity.getBills(activity).isShopOrder
                        ,numInt
                        ,true
                );
    }
}
