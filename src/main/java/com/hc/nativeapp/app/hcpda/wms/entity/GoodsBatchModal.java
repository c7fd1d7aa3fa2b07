/*
 * Holds one production batch of a good: quantity, batch number, and validity start and end dates,
 * tagged with the distribution id and bar code it was fetched for. The static parsers turn a JSON
 * object, a JSON array, or an array stored under a key into instances. They stamp every instance
 * with the distributionId and barCode passed in, since those two are not read from the JSON.
 * keyValueMap goes the other way, flattening an instance into a map, and keyValueListMap does that
 * for a list. Extending LitePalSupport lets LitePal store instances as database rows.
 */
package com.hc.nativeapp.app.hcpda.wms.entity;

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
 * Data model for production batches
 */
public class GoodsBatchModal extends LitePalSupport implements Serializable {
    public int number = 0; //批次数量
    public String productionBatchNo = ""; //生产批号
    public String startDate = ""; //有效期开始时间
    public String endDate = ""; //有效期结束时间
    /**
     * Not read from JSON; set only from the caller's argument in getModalFromJsonObject.
     */
    public String distributionId = "";
    public String barCode = ""; //条码


    /**
     * parse JsonObject
     */
    public static GoodsBatchModal getModalFromJsonObject(JsonObject jsonObject, String distributionId, String barCode) {
        // A null object yields a fresh instance with the defaults (0 and empty strings) rather
        // than null, so callers need no null check.
        if (jsonObject == null) {
            return new GoodsBatchModal();
        }
        GoodsBatchModal modal = new GoodsBatchModal();
        modal.number = JsonValues.getInt(jsonObject.get("number"));
        modal.productionBatchNo = JsonValues.getString(jsonObject.get("productionBatchNo"));
        modal.startDate = JsonValues.getString(jsonObject.get("startDate"));
        modal.endDate = JsonValues.getString(jsonObject.get("endDate"));
        modal.distributionId = distributionId;
        modal.barCode = barCode;
        return modal;
    }

    /**
     * parse JsonArray
     */
    public static List<GoodsBatchModal> getModalsFromJsonArray(JsonArray jsonArray, String distributionId, String barCode) {
        List<GoodsBatchModal> items = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (jsonArray == null) {
            return items;
        }
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            // Each element goes through getModalFromJsonObject, so the list holds one batch per
            // array element, in array order.
            GoodsBatchModal modal = getModalFromJsonObject(JsonValues.getObject(jsonArray.get(i)), distributionId, barCode);
            if (modal != null) {
                items.add(modal);
            }
        }
        return items;
    }

    /**
     * parse the JsonArray stored under key
     */
    public static List<GoodsBatchModal> getModalsFromJsonObject(Object object,
                                                                String key,
                                                                String distributionId,
                                                                String barCode) {
        // If this lookup gives null, getModalsFromJsonArray returns an empty list.
        JsonArray jsonArray = JsonValues.getArray(object, key);
        return getModalsFromJsonArray(jsonArray, distributionId, barCode);
    }

    public static List<Map<String, Object>> keyValueListMap(List items) {
        List<Map<String, Object>> listMap = new ArrayList<>();
        if (items == null) {
            return listMap;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // Every element must be a GoodsBatchModal; an element of any other type throws
            // ClassCastException here.
            GoodsBatchModal item = (GoodsBatchModal) items.get(i);
            listMap.add(item.keyValueMap());
        }
        return listMap;
    }

    /**
     * Only the four batch fields go into the map, and distributionId and barCode are left out; for
     * example, a batch with number 5 gives the keys number, productionBatchNo, startDate and
     * endDate.
     */
    public HashMap<String, Object> keyValueMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("number", number);
        map.put("productionBatchNo", productionBatchNo);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }
}
