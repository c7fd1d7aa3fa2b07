/*
 * Holds one goods line of an expiry stock-take bill: its production date, shelf life in days,
 * expiry date, bill quantity and a formatted retail price, on top of the fields inherited from
 * BaseGoodsModal. The static loaders turn a JSON array, or an array found under a key, into a list
 * of these items, and each item is tagged with the bill id the caller passes. keyValueMap and
 * keyValueListMap go the other way and build the plain maps sent back for upload. The two
 * directions use different field sets, so a value read from JSON is not always the value written
 * back under the same key.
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

/**
 * 效期盘点 详情实体
 */

public class ExpiryStocktakingGoodsModal extends BaseGoodsModal
{

    /**
     * 生产日期 如:2018-09-27
     */
    public String produceDate = "";

    /**
     * 保质期 如: 720 单位天
     */
    public int validDays = 0;

    /**
     * 到费日期 如:2020-08-22
     */
    public String expireDate = "";

    /**
     * 单据规定的数量 商品详情总数量
     */
    public int billsOperateNum = 0;

    /**
     * Holds already formatted text, not a number: the raw salesPrice is divided by 10000 before
     * formatting, so a raw 125000 becomes 12.5 and then goes through
     * NumberFormats.twoDecimalFormat.
     */
    public String salesPriceStr;


    /**
     * Filled from the caller's argument rather than from the JSON, and overwritten again by
     * keyValueListMap.
     */
    public String billsId = "";

    public static ExpiryStocktakingGoodsModal getModalFromJsonObject(JsonObject obj, String billsId)
    {
        // A null object still gives a blank modal rather than null, so the array loader keeps one
        // entry for every input element.
        if (obj == null)
        {
            return new ExpiryStocktakingGoodsModal();
        }
        ExpiryStocktakingGoodsModal item = new ExpiryStocktakingGoodsModal();
        // The base step runs first, and the lines below then set detailId, goodsName and barCode
        // from this class's own keys, replacing any value the base step gave them.
        item.initBaseModalFromJsonObject(obj);
        item.detailId = JsonValues.getString(obj.get("id"));
        item.goodsName = JsonValues.getString(obj.get("name"));
        item.barCode = JsonValues.getString(obj.get("barCode"));
        // The JSON "number" is the quantity on the bill and goes into billsOperateNum, not into
        // operateNum. keyValueMap later sends operateNum under the same "number" key.
        item.billsOperateNum = JsonValues.getInt(obj.get("number"));
           //生产日期
        item.produceDate =JsonValues.getString(obj.get("startDate")).replaceAll(" 00:00:00","");
        //保质期
        item.validDays = JsonValues.getInt(obj.get("validDate"));
        //到费日期
        item.expireDate =JsonValues.getString(obj.get("endDate")).replaceAll(" 00:00:00","");
        //零售单价
        item.salesPriceStr = NumberFormats.twoDecimalFormat.format(
                JsonValues.getDouble(obj.get("salesPrice")) / 10000D);
        // The two dates above drop " 00:00:00", so "2018-09-27 00:00:00" becomes "2018-09-27".
        // replaceAll treats its pattern as a regex, but this pattern has no special characters.
        item.billsId = billsId;
        return item;
    }


    public static List<ExpiryStocktakingGoodsModal> getModalsFromJsonArray(JsonArray rawArray, String billsId)
    {
        if (rawArray == null)
        {
            return new ArrayList<>();
        }
        List<ExpiryStocktakingGoodsModal> list = new ArrayList<>();
        // If JsonValues.getObject returns null for an element, that element still becomes a blank
        // modal, so the result has as many items as the array.
        for (int i = 0; i < rawArray.size(); i++)
        {
            JsonObject obj = JsonValues.getObject(rawArray.get(i));
            ExpiryStocktakingGoodsModal item = getModalFromJsonObject(obj, billsId);
            if (item != null)
            {
                list.add(item);
            }
        }
        return list;
    }


    public static List<ExpiryStocktakingGoodsModal> getModalsFromJsonObject(Object rawObject, String key, String billsId)
    {
        // A null array from the lookup becomes an empty list in getModalsFromJsonArray.
        JsonArray rawArray = JsonValues.getArray(rawObject, key);
        return getModalsFromJsonArray(rawArray, billsId);
    }


    /**
     * Every element must be an ExpiryStocktakingGoodsModal, or the cast throws ClassCastException.
     * As a side effect, each item's billsId is overwritten with the given id before it is mapped.
     * A null list gives an empty list.
     */
    public static List<Map<String, Object>> keyValueListMap(List goodsList, String billsId)
    {
        List<Map<String, Object>> mapList = new ArrayList<>();
        if (goodsList != null)
        {
            int len = goodsList.size();
            ExpiryStocktakingGoodsModal goodsItem;
            for (int i = 0; i < len; i++)
            {
                goodsItem = (ExpiryStocktakingGoodsModal) goodsList.get(i);
                goodsItem.billsId = billsId;
                mapList.add(goodsItem.keyValueMap());
            }
        }
        return mapList;
    }


    public String getBarCode()
    {
        return barCode;
    }


    public String getGoodsCode()
    {
        return goodsCode;
    }


    public String getGoodsName()
    {
        return goodsName;
    }


    public int getOperateNum()
    {
        return operateNum;
    }


    public String getRemark()
    {
        return remark;
    }


    /**
     * Builds the upload entry for one line: goodsId, the counted operateNum as "number", the
     * remark and the three expiry fields. billsId, barcode and price are not included.
     */
    public HashMap<String, Object> keyValueMap()
    {
        HashMap<String, Object> map = new HashMap<>();
        //商品ID
        map.put("goodsId", goodsId);
        //数量
        map.put("number", operateNum);
        //备注
        map.put("remarks", remark);
        //生产日期
        map.put("startDate", produceDate);
        //保质期
        map.put("validDate", validDays);
        //到期时期
        map.put("endDate",expireDate);

        return map;
    }


    /**
     * Prints inherited fields alongside this class's own fields.
     */
    @Override
    public String toString()
    {
        return "ExpiryStocktakingGoodsModal{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", barCode='" + barCode + '\'' +
                ", barCodeListStr='" + barCodeListStr + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", remark='" + remark + '\'' +
                ", billsOperateNum=" + billsOperateNum +
                ", modalId='" + modalId + '\'' +
                ", unit='" + unit + '\'' +
                ", bigBarCode='" + bigBarCode + '\'' +
                ", bigConvertNum=" + bigConvertNum +
                ", middleBarCode='" + middleBarCode + '\'' +
                ", middleConvertNum=" + middleConvertNum +
                ", billsId='" + billsId + '\'' +
                ", operateNum=" + operateNum +
                ", isUnfold=" + isUnfold +
                ", produceDate='" + produceDate + '\'' +
                ", validDays=" + validDays +
                ", expireDate='" + expireDate + '\'' +
                ", salesPriceStr='" + salesPriceStr + '\'' +
                '}';
    }
}
