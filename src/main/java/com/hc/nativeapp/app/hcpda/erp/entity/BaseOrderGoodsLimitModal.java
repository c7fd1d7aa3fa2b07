/*
 * Adds minimum order quantities for shop orders and warehouse orders to the base goods fields.
 * initBaseModalFromJsonObject converts each rule into base units using the conversions read by
 * super, so super must run first. isDisableOrderGoods checks a quantity against the chosen side's
 * minimum and step, and isInvalidNumber adds an optional message. setValidMinOperateNum raises
 * operateNum to the minimum only when the server switch is on and the minimum is above 1.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import app.util.DialogUtil;
import app.util.AppSession;
import app.util.JsonValues;

import com.google.gson.JsonObject;

public class BaseOrderGoodsLimitModal extends BaseGoodsModal {
    //===================商品起订量,以商品计量单位为准===========
    public int shopMinNum = 0; //需要高于等于0
    public String shopLimitUnit = "";
    public boolean shopEnableTimes = false;//是否启用门店非箱倍数起订量 false.否    true.是
    /**
     * Step the quantity must be a multiple of when shopEnableTimes is on; it stays 1 unless the
     * rule's unit is the box or middle unit.
     */
    public int shopMinTimesIncreaseNum = 1;

    public int warehouseMinNum = 0; //需要高于等于0
    public String warehouseLimitUnit = "";
    public boolean warehouseEnableTimes = false;//是否启用仓库非箱倍数起订量 false.否    true.是
    public int warehouseMinTimesIncreaseNum = 1;

    public boolean enableInvalidNumberText(boolean isShopOrder) {
        //未启用起订量限制时返回false
        boolean isEnableOrderGoodsLimit = AppSession.getInstance().serverSystemPara.isEnableOrderGoodsLimit;
        // True only when the server switch is on and the chosen side's minimum is above 1; a
        // minimum of exactly 1 counts as no limit.
        return isEnableOrderGoodsLimit ? isEnableLimit(isShopOrder) : false;
    }

    public boolean isDisableOrderGoods(boolean isShopOrder, int operateNum) {
        // Neither this method nor isInvalidNumber reads the server switch; they check the stored
        // minimum and step as they are. Example with shopMinNum 12, step 6 and shopEnableTimes on:
        // 10 fails as below the minimum, 12 and 18 pass, and 15 fails because 15 % 6 is 3.
        if (isShopOrder) { //如果是门店订单
            if (operateNum < shopMinNum)  //出货量小于门店订单起订量
                return true;

            //启用非箱倍数起订量
            return shopEnableTimes && operateNum % shopMinTimesIncreaseNum != 0;
        } else {
            if (operateNum < warehouseMinNum)  //出货量小于仓库订单起订量
                return true;

            //启用非箱倍数起订量
            return warehouseEnableTimes && operateNum % warehouseMinTimesIncreaseNum != 0;
        }
    }

    public int getMinNum(boolean isShopOrder) {
        return isShopOrder ? shopMinNum : warehouseMinNum;
    }

    public String getLimitNumDesc(boolean isShopOrder) {
        // The multiple is mentioned only when the times rule is on and the step is above 1;
        // otherwise the text gives just the minimum.
        if (isShopOrder)
            return shopEnableTimes && shopMinTimesIncreaseNum > 1 ? "起订量" + shopMinNum + "，且为" + shopMinTimesIncreaseNum + "的倍数" : "起订量" + shopMinNum;

        return warehouseEnableTimes && warehouseMinTimesIncreaseNum > 1 ? "起订量" + warehouseMinNum + "，且为" + warehouseMinTimesIncreaseNum + "的倍数" : "起订量" + warehouseMinNum;
    }

    public boolean isInvalidNumber(boolean isShopOrder, boolean showDisableOrderInfo) {
        return isInvalidNumber(isShopOrder, operateNum, showDisableOrderInfo);
    }

    public boolean isEnableLimit(boolean isShopOrder) {
        return isShopOrder ? isEnableShopLimit() : isEnableWarehouseLimit();
    }

    public boolean isEnableShopLimit() {
        return shopMinNum > 1;
    }

    public boolean isEnableWarehouseLimit() {
        return warehouseMinNum > 1;
    }

    /**
     * @param isShopOrder 是否是门店订单
     * @param showByView  只有通过视图调用才显示错误提示
     */
    public boolean isInvalidNumber(boolean isShopOrder, int operateNum, boolean showByView) {
        boolean isDisabled = isDisableOrderGoods(isShopOrder, operateNum);

        // The message shows only for a failing quantity when showByView is set; the result is
        // returned either way.
        if (isDisabled && showByView)
            DialogUtil.showSuccessMessage(getLimitNumDesc(isShopOrder));

        return isDisabled;
    }

    public void setValidMinOperateNum(boolean isShopOrder, int billsOperateNum) {
        // Example: a minimum of 12 with billsOperateNum 5 gives 12, while billsOperateNum 20 stays
        // 20. Without an enabled limit, the bill number is taken unchanged.
        this.operateNum = enableInvalidNumberText(isShopOrder) ? Math.max(billsOperateNum, getMinNum(isShopOrder)) : billsOperateNum;
    }

    /*
        "orderRulePojos": {        //订货规则，shop门店订货规则, inv仓库订货规则
            "shop": {
                "orderMinNum": 1,      //门店起订量
                "orderUnit": "件",     //门店起订量单位
                "numberType": false    //门店是否启用非箱倍数起订量
            },
            "inv": {
                "orderMinNum": 10,     //仓库起订量
                "orderUnit": "件",     //仓库起订量单位
                "numberType": false    //仓库是否启用非箱倍数起订量
            }
        }
    */
    @Override
    public void initBaseModalFromJsonObject(JsonObject jsonObject) {
        if (jsonObject == null)
            return;

        super.initBaseModalFromJsonObject(jsonObject);

        JsonObject orderRulePojos = JsonValues.getObject(jsonObject.get("orderRulePojos"));
        if (orderRulePojos != null) {
            JsonObject shop = JsonValues.getObject(orderRulePojos.get("shop"));
            if (shop != null) {
                shopMinNum = JsonValues.getInt(shop.get("orderMinNum"));
                shopLimitUnit = JsonValues.getString(shop.get("orderUnit"));
                shopEnableTimes = JsonValues.getBoolean(shop.get("numberType"));

                // Converts the minimum to base units. Example: orderMinNum 2 in bigUnit with
                // bigConvertNum 6 gives shopMinNum 12 and step 6. A rule in the base unit keeps
                // its number and step, and an empty or unrecognised unit sets the minimum to 0,
                // which turns the limit off. bigUnit is tested before middleUnit, so it wins if
                // both match.
                if (!TextUtils.isEmpty(shopLimitUnit)) {
                    if (shopLimitUnit.contentEquals(bigUnit)) {
                        shopMinNum *= bigConvertNum;
                        shopMinTimesIncreaseNum = Math.max(1, bigConvertNum);
                    } else if (shopLimitUnit.contentEquals(middleUnit)) {
                        shopMinNum *= middleConvertNum;
                        shopMinTimesIncreaseNum = middleConvertNum;
                    } else if (!shopLimitUnit.contentEquals(unit))
                        shopMinNum = 0;
                } else
                    shopMinNum = 0;

                // A negative value from the JSON is clamped to 0.
                if (shopMinNum < 0)
                    shopMinNum = 0;
            }

            // Uses the same conversion as the shop rule; a missing inv or shop object leaves that
            // side's defaults of 0, an empty unit, false and step 1.
            JsonObject inv = JsonValues.getObject(orderRulePojos.get("inv"));
            if (inv != null) {
                warehouseMinNum = JsonValues.getInt(inv.get("orderMinNum"));
                warehouseLimitUnit = JsonValues.getString(inv.get("orderUnit"));
                warehouseEnableTimes = JsonValues.getBoolean(inv.get("numberType"));

                if (!TextUtils.isEmpty(warehouseLimitUnit)) {
                    if (warehouseLimitUnit.contentEquals(bigUnit)) {
                        warehouseMinNum *= bigConvertNum;
                        warehouseMinTimesIncreaseNum = Math.max(1, bigConvertNum);

                    } else if (warehouseLimitUnit.contentEquals(middleUnit)) {
                        warehouseMinNum *= middleConvertNum;
                        warehouseMinTimesIncreaseNum = middleConvertNum;
                    } else if (!warehouseLimitUnit.contentEquals(unit))
                        warehouseMinNum = 0;
                } else
                    warehouseMinNum = 0;

                if (warehouseMinNum < 0)
                    warehouseMinNum = 0;
            }
        }
    }

    @Override
    public void initWithPdaGoodsModal(PdaGoodsModal modal) {
        // Values are copied as already converted, and no unit conversion is redone.
        super.initWithPdaGoodsModal(modal);

        //===================商品起订量,以商品计量单位为准===========
        shopMinNum = modal.shopMinNum; //需要高于等于0
        shopLimitUnit = modal.shopLimitUnit;
        shopEnableTimes = modal.shopEnableTimes;//是否启用门店非箱倍数起订量 false.否    true.是
        shopMinTimesIncreaseNum = modal.shopMinTimesIncreaseNum;

        warehouseMinNum = modal.warehouseMinNum; //需要高于等于0
        warehouseLimitUnit = modal.warehouseLimitUnit;
        warehouseEnableTimes = modal.warehouseEnableTimes;//是否启用仓库非箱倍数起订量 false.否    true.是
        warehouseMinTimesIncreaseNum = modal.warehouseMinTimesIncreaseNum;
    }
}
