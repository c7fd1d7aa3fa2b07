/*
 * Holds one stocktaking batch (batch id, batch number, plan, stocktaking bill and office) as a
 * LitePal entity. Static helpers turn a JSON array, or an array found under a key, into a list of
 * instances.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import com.google.gson.JsonElement;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 商品盘点任务数据类
 */
public class StocktakingBatchModal extends LitePalSupport implements Serializable {
    /**
     * 商品盘点周期数据id
     */
    public String batchId = "";
    /**
     * 周期
     */
    public String batchNo = "";
    /**
     * 盘点计划id
     */
    public String planDefId = "";
    /**
     * 盘点计划单id
     */
    public String stocktakingId = "";
    /**
     * 盘点机构
     */
    public String officeId;

    /**
     * 根据JsonObject获取Modal
     */
    public static StocktakingBatchModal getModalFromJsonObject(JsonObject jsonData) {
        // Both branches return a new instance with every field at its initializer. No field is
        // read from jsonData, and the method never returns null.
        if(jsonData == null) {
            return new StocktakingBatchModal();
        }
        StocktakingBatchModal mStocktakingBatchModal = new StocktakingBatchModal();
        return mStocktakingBatchModal;
    }

    public static List getModalsFromJsonArray(JsonArray jsonArray) {
        if(jsonArray == null) {
            return new ArrayList<>();
        }
        List list = new ArrayList<>();
        JsonElement dataObj;
        StocktakingBatchModal tmpModal;
        for (int i = 0; i < jsonArray.size(); i++) {
            dataObj = jsonArray.get(i);
            tmpModal = getModalFromJsonObject(JsonValues.getObject(dataObj));
            // getModalFromJsonObject never returns null, so this check always passes and the list
            // has one entry per array element.
            if (tmpModal != null) {
                list.add(tmpModal);
            }
        }
        return list;
    }

    public static List getModalsFromJsonObject(Object jsonObject,String arrayKey) {
        // A null array from getArray becomes an empty list inside getModalsFromJsonArray, so this
        // method never returns null.
        JsonArray array = JsonValues.getArray(jsonObject,arrayKey);
        return getModalsFromJsonArray(array);
    }
}
