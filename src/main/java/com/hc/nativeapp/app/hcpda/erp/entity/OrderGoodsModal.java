/*
 * Plain order line items are parsed from server JSON and mapped back for submission, with no
 * batches or gift fields. getModalsFromJsonObject takes the array under a key, and each element
 * goes through getModalFromJsonObject. The purchase price is kept both as the raw number and as
 * display text built from the value divided by 10000.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OrderGoodsModal extends BaseOrderGoodsLimitModal {
    public int billsOperateNum = 0;//本次订单中该商品的总数
    public double purchasePrice;//采购单价
    /**
     * This text is formatted once during parsing; if purchasePrice changes later, this string is
     * not updated.
     */
    public String purchasePriceStr;//采购单价

    public String billsId = "";
    /**
     * Holds the storeStock integer as text; a missing value shows whatever JsonValues.getInt
     * returns by default.
     */
    public String storeStockStr;


    public OrderGoodsModal() {}


    /**
     * A null object gives a blank modal rather than null, so getModalsFromJsonArray keeps an entry
     * for it.
     */
    public static OrderGoodsModal getModalFromJsonObject(JsonObject object, String billsId) {
        if (object == null) {
            return new OrderGoodsModal();
        }

        OrderGoodsModal modal = new OrderGoodsModal();
        modal.initBaseModalFromJsonObject(object);
        modal.detailId = JsonValues.getString(object.get("detailId"));
        modal.billsOperateNum = JsonValues.getInt(object.get("orderNumber"));
        modal.billsId = billsId;

        // For example, a raw price of 25000 is stored as-is and shown as the flex-formatted 2.5.
        double dVale = JsonValues.getDouble(object.get("purchasePrice"));
        modal.purchasePrice = dVale;
        modal.purchasePriceStr = NumberFormats.getFlexFormat().format(dVale/10000.0);

        modal.storeStockStr = "" + JsonValues.getInt(object.get("storeStock"));

        return modal;
    }

    public static List<OrderGoodsModal> getModalsFromJsonObject(Object object, String listKey, String billsId) {
        return getModalsFromJsonArray(JsonValues.getArray(object, listKey), billsId);
    }

    public static List<OrderGoodsModal> getModalsFromJsonArray(JsonArray array, String billsId) {
        if (array == null) {
            return new ArrayList<>();
        }

        List<OrderGoodsModal> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            OrderGoodsModal modal = getModalFromJsonObject(JsonValues.getObject(array.get(i)), billsId);
            if (modal != null) {
                list.add(modal);
            }
        }

        return list;
    }

    /**
     * Each element must be an OrderGoodsModal or the cast throws; a null list gives an empty
     * result.
     */
    public static List<Map<String, Object>> keyValueListMap(List modalList) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        if (modalList != null) {
            int total = modalList.size();
            for (int i = 0; i < total; i++) {
                OrderGoodsModal modal = (OrderGoodsModal) modalList.get(i);
                resultList.add(modal.keyValueMap());
            }
        }
        return resultList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public int getOperateNum() {
        return operateNum;
    }

    public String getPurchasePriceStr() {
        return purchasePriceStr;
    }

    /**
     * The parser reads orderNumber into billsOperateNum, but this map sends operateNum under
     * orderNumber. Price, stock and billsId are not sent.
     */
    public HashMap<String, Object> keyValueMap() {
        HashMap<String, Object> valueMap = new HashMap<>();

        valueMap.put("detailId", detailId);
        valueMap.put("goodsCode", goodsCode);
        valueMap.put("goodsBarCode", barCode);
        valueMap.put("orderNumber", operateNum);
        valueMap.put("remarks", remark);

        return valueMap;
    }
}
