/*
 * Represents one goods line of a stocktaking bill, built on BaseGoodsModal, and converts it in
 * both directions. getModalFromJsonObject reads a record split into a goodsDetailValue object (the
 * goods identity) and a stocktakingDetail object (counted number, remark, price).
 * getModalsFromJsonObject reaches such records under arrayKey and then "records". keyValueMap
 * writes the same two-part shape back, carrying only the fields the count needs.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util.NumberFormats;
import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 盘点商品数据类
 */
public class StocktakingGoodsModal extends BaseGoodsModal {

    /**
     * 零售价
     */
    public String salesPriceStr;

    /**
     * 盘点单id
     */
    public String stocktakingId = "";

    /**
     * 机构
     */
    public String officeId = "";

    /**
     * 盘点计划id
     */
    public String planDefId = "";

    /**
     * 盘点周期数据id
     */
    public String batchId = "";

    public String getBarCode() {
        return barCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getOperateNum() {
        return operateNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getSalesPriceStr() {
        return salesPriceStr;
    }

    /**
     * 时间戳
     */
    public long updateTimestamp = 0L;

    /**
     * 根据JsonObject获取Modal
     */
    public static StocktakingGoodsModal getModalFromJsonObject(JsonObject jsonData) {
        // Null input gives an empty instance rather than null, so the list builders keep one entry
        // per array element.
        if(jsonData == null) {
            return new StocktakingGoodsModal();
        }
        StocktakingGoodsModal mStocktakingGoodsModal = new StocktakingGoodsModal();
        JsonObject goodsDetailValueObj = JsonValues.getObject(jsonData.get("goodsDetailValue"));
        if(Objects.nonNull(goodsDetailValueObj)) {
            // The base initializer runs first, and the three assignments after it replace its
            // values for name, code and barcode using the keys "name", "code" and "barCode".
            // Swapping the order would let the base values win.
            mStocktakingGoodsModal.initBaseModalFromJsonObject(goodsDetailValueObj);
            mStocktakingGoodsModal.goodsName = JsonValues.getString(goodsDetailValueObj.get("name"));
            mStocktakingGoodsModal.goodsCode = JsonValues.getString(goodsDetailValueObj.get("code"));
            mStocktakingGoodsModal.barCode = JsonValues.getString(goodsDetailValueObj.get("barCode"));
        }
        JsonObject stocktakingDetailObj = JsonValues.getObject(jsonData.get("stocktakingDetail"));
        if(Objects.nonNull(stocktakingDetailObj)) {
            // operateNum comes from "number" and the remark from "remarks", the same keys
            // keyValueMap writes back.
            mStocktakingGoodsModal.operateNum = JsonValues.getInt(stocktakingDetailObj.get("number"));
            mStocktakingGoodsModal.stocktakingId = JsonValues.getString(stocktakingDetailObj.get("stocktakingId"));
            mStocktakingGoodsModal.remark = JsonValues.getString(stocktakingDetailObj.get("remarks"));
            // The raw salesPrice is divided by 10000 before formatting, so 125000 becomes 12.5
            // before it reaches twoDecimalFormat. Reordering these steps would change the
            // displayed price.
            double salesPrice = JsonValues.getDouble(stocktakingDetailObj.get("salesPrice"));
            mStocktakingGoodsModal.salesPriceStr = NumberFormats.twoDecimalFormat.format(salesPrice / 10000);
        }
        return mStocktakingGoodsModal;
    }

    public static List getModalsFromJsonArray(JsonArray array) {
        if(array == null) {
            return new ArrayList<>();
        }
        List list = new ArrayList<>();
        JsonElement dataObj;
        StocktakingGoodsModal tempModal;
        for (int i = 0; i < array.size(); i++) {
            dataObj = array.get(i);
            tempModal = getModalFromJsonObject(JsonValues.getObject(dataObj));
            if (tempModal != null) {
                list.add(tempModal);
            }
        }
        return list;
    }

    /**
     * Walks two levels: jsonObject[arrayKey] as an object, then its "records" array. A missing key
     * or level at any step returns an empty list, never null.
     */
    public static List getModalsFromJsonObject(JsonObject jsonObject,String arrayKey,int i) {
        if(jsonObject == null || arrayKey == null) {
            return new ArrayList<>();
        }
        JsonObject dataObject = JsonValues.getObject(jsonObject.get(arrayKey));
        if(dataObject == null) {
            return new ArrayList<>();
        }
        JsonArray recordsArray = JsonValues.getArray(dataObject.get("records"));
        if(recordsArray == null) {
            return new ArrayList<>();
        }
        return getModalsFromJsonArray(recordsArray);
    }

    /**
     * Every element must be a StocktakingGoodsModal, or the cast throws ClassCastException. A null
     * list gives an empty list.
     */
    public static List<Map<String,Object>> keyValueListMap(List list) {
        List<Map<String,Object>> paraList = new ArrayList<>();
        if(list != null) {
            int size = list.size();
            for(int i = 0; i < size; i++) {
                paraList.add(((StocktakingGoodsModal)(list.get(i))).keyValueMap());
            }
        }
        return paraList;
    }

    /**
     * Builds the upload shape to match the parse input. goodsId and barCode appear in both nested
     * maps, and only stocktakingDetail carries number and remarks. stocktakingId, price and the
     * names are not sent.
     */
    public HashMap<String, Object> keyValueMap() {
        HashMap<String,Object> paraMap = new HashMap<>();
        HashMap<String,Object> goodsDetailValueMap = new HashMap<>();
        goodsDetailValueMap.put("goodsId", goodsId);
        goodsDetailValueMap.put("barCode", barCode);
        HashMap<String,Object> stocktakingDetailMap = new HashMap<>();
        stocktakingDetailMap.put("goodsId", goodsId);
        stocktakingDetailMap.put("barCode", barCode);
        stocktakingDetailMap.put("number", operateNum);
        stocktakingDetailMap.put("remarks", remark);
        paraMap.put("goodsDetailValue",goodsDetailValueMap);
        paraMap.put("stocktakingDetail",stocktakingDetailMap);
        return paraMap;
    }
}
