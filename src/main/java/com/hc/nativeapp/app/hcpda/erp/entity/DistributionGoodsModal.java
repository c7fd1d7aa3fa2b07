/*
 * Models one goods row of a distribution bill. It holds three quantities (the delivering side's
 * figure, the received figure and the locally edited operateNum) together with kind, brand, shelf
 * and review data parsed from JSON. Parsing strips a bracketed prefix from each comma-separated
 * shelf code. When the row is serialised, the bill's status decides which quantity is sent as
 * originalNumber.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DistributionGoodsModal extends BaseGoodsModal {
    public int billsOperateNum = 0;//出货单数量
    public int receiveNum = 0;//接收单数量

    public String kindId = "";//种类id
    public String kindCode = "";//种类Code
    public String kindName = "";//种类名称
    public String brandId = "";//品牌Id
    public String brandCode = "";//品牌代码
    public String brandName = "";//品牌名称
    /**
     * This default survives only on rows not built from JSON, because getModalFromJsonObject
     * always overwrites it.
     */
    public String shelvesCode = "无";//货架代码
    public String reviewFlag = "";//是否已复核N:否，Y:是
    public String officeId = "";
    public String billsId = "";//所属调拨单id
    /**
     * -10000 marks an unknown stock figure; the JSON parser uses it as its fallback, and
     * DistributionBillsModal.getGoodsList resets rows to it after a database load.
     */
    public int stockNumber = -10000;//商品在出货方的可用库存

    public static DistributionGoodsModal getModalFromJsonObject(JsonObject pObject, String billsId) {
        if (pObject == null) {
            return new DistributionGoodsModal();
        }
        DistributionGoodsModal returnModal = new DistributionGoodsModal();
        returnModal.initBaseModalFromJsonObject(pObject);
        // originalNumber fills billsOperateNum, receiveNumber fills receiveNum, and number fills
        // the editable operateNum.
        returnModal.billsOperateNum = JsonValues.getInt(pObject.get("originalNumber"));
        returnModal.receiveNum = JsonValues.getInt(pObject.get("receiveNumber"));

        returnModal.operateNum = JsonValues.getInt(pObject.get("number"));
        returnModal.detailId = JsonValues.getString(pObject.get("detailId"));

        returnModal.kindId = JsonValues.getString(pObject.get("kindId"));
        returnModal.kindCode = JsonValues.getString(pObject.get("kindCode"));
        returnModal.kindName = JsonValues.getString(pObject.get("kindName"));
        returnModal.brandId = JsonValues.getString(pObject.get("brandId"));
        returnModal.brandCode = JsonValues.getString(pObject.get("brandCode"));
        returnModal.brandName = JsonValues.getString(pObject.get("brandName"));

        // The fallback argument keeps the same -10000 marker used by the field default.
        returnModal.stockNumber = JsonValues.getInt(pObject.get("availableStockNumber"), -10000);
        //货架去除前缀
        returnModal.shelvesCode = JsonValues.getString(pObject.get("shelvesCode"));
        //单个货架信息去除前缀
        if (!TextUtils.isEmpty(returnModal.shelvesCode)) {
            // For example "【A】S01,【B】S02,S03" splits into three segments and is rejoined below as
            // "S01,S02,S03".
            String[] shelfCode = returnModal.shelvesCode.split(",");
            if (shelfCode != null && shelfCode.length > 0) {
                //处理多个货架信息
                String shelfAll = "";
                int len = shelfCode.length;
                for (int i = 0; i < len; i++) {
                    String oneShelf = shelfCode[i];
                    //处理单个货架前缀
                    if (oneShelf.startsWith("【") && oneShelf.indexOf("】") > 0) {
                        oneShelf = oneShelf.substring(oneShelf.indexOf("】") + 1);
                    }
                    // String.split drops trailing empty segments, so "S01,S02," is rejoined as
                    // "S01,S02" without the trailing comma.
                    shelfAll += oneShelf;
                    //除最后一项外都需要加逗号
                    if(i < len -1 ) {
                        shelfAll += ",";
                    }
                }
                returnModal.shelvesCode = shelfAll;
            }
        }
        returnModal.reviewFlag = JsonValues.getString(pObject.get("reviewFlag"));

        // billsId comes from the caller, which passes the parent bill's id, so the database
        // lookups by billsId find this row.
        returnModal.billsId = billsId;
        return returnModal;
    }

    public static List<DistributionGoodsModal> getModalsFromJsonArray(JsonArray pArray, String billsId) {
        if (pArray == null) {
            return new ArrayList<DistributionGoodsModal>();
        }
        List<DistributionGoodsModal> returnList = new ArrayList<DistributionGoodsModal>();
        for (int i = 0; i < pArray.size(); i++) {
            DistributionGoodsModal m = DistributionGoodsModal.getModalFromJsonObject(JsonValues.getObject(pArray.get(i)), billsId);
            if (m != null) {
                returnList.add(m);
            }
        }
        return returnList;
    }

    public static List<DistributionGoodsModal> getModalsFromJsonObject(Object pObject, String pModalArrayName, String billsId) {
        return getModalsFromJsonArray(JsonValues.getArray(pObject, pModalArrayName), billsId);
    }

    /**
     * Null input gives an empty list; status is passed unchanged to every row's keyValueMap.
     */
    public static List<Map<String, Object>> keyValueListMap(List<DistributionGoodsModal> pList, int status) {
        List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
        if (pList != null) {
            for (int i = 0, size = pList.size(); i < size; i++) {
                returnList.add(pList.get(i).keyValueMap(status));
            }
        }
        return returnList;
    }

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

    /**
     * 根据单据状态，选择发送接收数量
     */
    public HashMap<String, Object> keyValueMap(int status) {
        HashMap<String, Object> returnMap = new HashMap<>();

        returnMap.put("goodsCode", goodsCode);
        returnMap.put("goodsBarCode", barCode);
        returnMap.put("detailId", detailId);

        // For example, with billsOperateNum 10 and operateNum 8, status 2 sends originalNumber 10
        // and number 8, and any other status sends 8 for both.
        if(status == 2){//状态为2时发送发货方数量
            returnMap.put("originalNumber", billsOperateNum);
        }else{
            returnMap.put("originalNumber", operateNum);
        }
        returnMap.put("number", operateNum);
        returnMap.put("remarks", remark);
        returnMap.put("reviewFlag", reviewFlag);
        return returnMap;
    }
}
