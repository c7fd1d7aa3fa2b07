package com.hc.nativeapp.app.hcpda.erp.view.activity;

import callback.PriceCallback;

import app.util.StoragePaths;

/**
 * Price callback for new goods from the quantity dialog. It sets the price and always adds the
 * goods: at index 0 with goodsScanSort, otherwise at the end. NumberInputHandler has already saved
 * the goods for local drafts.
 */
public class PriceLoadCallback implements PriceCallback{

    public final NumberInputHandler handler;

    public PriceLoadCallback(NumberInputHandler handler){
        this.handler = handler;
    }

    @Override
    public void onPriceLoaded(Double unitPrice, Double inPrice,Double salePrice) {
        this.handler.modal.purchasePrice = unitPrice;
        this.handler.modal.giftPurchasePrice = 0d;
        this.handler.modal.updateUnfoldStatus(OrderGoodsDHOperateActivity.getGoodsList(handler.activity));
        if (StoragePaths.goodsScanSort) {
            OrderGoodsDHOperateActivity.getGoodsList(handler.activity).add(0, handler.modal);
        } else {
            OrderGoodsDHOperateActivity.getGoodsList(handler.activity).add(handler.modal);
        }
        OrderGoodsDHOperateActivity.refreshAfterChange(handler.activity);
    }
}
