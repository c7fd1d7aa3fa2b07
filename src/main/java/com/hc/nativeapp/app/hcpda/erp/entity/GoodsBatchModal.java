/*
 * Describes one production batch of a goods item: its batch number, production and expiry dates
 * and quantity, stored locally through LitePal. The static loaders read batches from a JSON array,
 * or from an array under a key, and stamp each batch with the barcode and distribution plan id the
 * caller supplies. keyValueMap and keyValueListMap turn batches back into maps that carry only the
 * four batch values.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.LitePalSupport;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 商品批次实体
 */

public class GoodsBatchModal extends LitePalSupport implements Serializable
{
    /**
     * 条形码
     */
    public String barCode = "";
    /**
     * 商品批次号
     */
    public String productionBatchNo = "";

    /**
     * 生产日期
     */
    public String startDate = "";
    /**
     * 过期日期
     */
    public String endDate  = "";

    /**
     * 数量
     */
    public int number = 0;


    /**
     * 配送计划Id
     */
    public String distributionId = "";



    /**
     * barCode and distributionId come from the caller, not from the JSON, which ties each batch to
     * the goods and plan it was read under. A null object gives a blank batch instead of null.
     */
    public static GoodsBatchModal getModalFromJsonObject(JsonObject obj, String distributionId, String barCode)
    {
        if (obj == null)
        {
            return new GoodsBatchModal();
        }
        // replaceFirst below removes only the first " 00:00:00", so "2020-08-22 00:00:00" becomes
        // "2020-08-22".
        GoodsBatchModal item = new GoodsBatchModal();
        //数量
        item.number = JsonValues.getInt(obj.get("number"));
        //批次
        item.productionBatchNo = JsonValues.getString(obj.get("productionBatchNo"));
        //生产日期
        item.startDate = JsonValues.getString(obj.get("startDate")).replaceFirst(" 00:00:00","");
        //过期日期
        item.endDate =  JsonValues.getString(obj.get("endDate")).replaceFirst(" 00:00:00","");
        //配送Id
        item.distributionId = distributionId;
        //条形码
        item.barCode = barCode;
        return item;
    }


    public static List<GoodsBatchModal> getModalsFromJsonArray(JsonArray rawArray, String distributionId, String barCode)
    {
        if (rawArray == null)
        {
            return new ArrayList<>();
        }
        List<GoodsBatchModal> list = new ArrayList<>();
        // A null object from getObject still becomes a blank batch, so every array element yields
        // one entry.
        for (int i = 0; i < rawArray.size(); i++)
        {
            JsonObject obj = JsonValues.getObject(rawArray.get(i));
            GoodsBatchModal item = getModalFromJsonObject(obj, distributionId, barCode);
            if (item != null)
            {
                list.add(item);

            }
        }
        return list;
    }


    public static List<GoodsBatchModal> getModalsFromJsonObject(Object rawObject, String key, String distributionId,String barCode)
    {
        JsonArray rawArray = JsonValues.getArray(rawObject, key);
        return getModalsFromJsonArray(rawArray, distributionId, barCode);
    }

    /**
     * Each element must be a GoodsBatchModal, or the cast throws ClassCastException. A null list
     * gives an empty list.
     */
    public static List<Map<String, Object>> keyValueListMap(List goodsBatchList)
    {
        List<Map<String, Object>> mapList = new ArrayList<>();
        if (goodsBatchList != null)
        {
            int len = goodsBatchList.size();
            Map<String, Object> map;
            for (int i = 0; i < len; i++)
            {
                GoodsBatchModal item = (GoodsBatchModal) goodsBatchList.get(i);
                map = item.keyValueMap();
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * 取键值的映射
     * @return map
     */
    public HashMap<String, Object> keyValueMap()
    {
        // Only the four batch values are sent. barCode and distributionId, which link the batch
        // locally, are left out.
        HashMap<String, Object> map = new HashMap<>();
        //数量
        map.put("number", number);
        //批次
        map.put("productionBatchNo", productionBatchNo);
        //生产日期
        map.put("startDate", startDate);
        //过期日期
        map.put("endDate", endDate);
        return map;
    }
}
