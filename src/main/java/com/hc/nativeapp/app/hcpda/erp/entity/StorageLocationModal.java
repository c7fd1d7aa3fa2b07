/*
 * Models a storage location as a warehouse, an area inside it and a shelf position, each with a
 * code and a name, stored through LitePal. Parsing maps the server's store, region and shelves
 * keys onto these fields. The list helpers turn a JSON array, or an array under a key, into a
 * typed list that is never null.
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
 * 仓位Modal
 */
public class StorageLocationModal extends LitePalSupport implements Serializable {

    /**
     * 仓库id
     */
    public String warehouseId = "";
    /**
     * 仓库编码
     */
    public String warehouseCode = "";
    /**
     * 仓库名称
     */
    public String warehouseName = "";
    /**
     * 仓区编码
     */
    public String storageAreaCode = "";
    /**
     * 仓区名
     */
    public String storageAreaName = "";
    /**
     * 仓位编码
     */
    public String storageLocationCode = "";
    /**
     * 仓位
     */
    public String storageLocationName = "";

    /**
     * 根据JsonObject获取Modal
     */
    public static StorageLocationModal getModalFromJsonObject(JsonObject jsonData) {
        // Null input yields an instance with every field at "", never null.
        if(jsonData == null) {
            return new StorageLocationModal();
        }
        StorageLocationModal storageLocationModal = new StorageLocationModal();
        // Server names differ from field names: store keys fill the warehouse fields, region keys
        // fill the storage-area fields, and shelves keys fill the storage-location fields. Only
        // the warehouse carries an id.
        storageLocationModal.warehouseId = JsonValues.getString(jsonData.get("storeId"));
        storageLocationModal.warehouseCode = JsonValues.getString(jsonData.get("storeCode"));
        storageLocationModal.warehouseName = JsonValues.getString(jsonData.get("storeName"));
        storageLocationModal.storageAreaCode = JsonValues.getString(jsonData.get("regionNo"));
        storageLocationModal.storageAreaName = JsonValues.getString(jsonData.get("regionName"));
        storageLocationModal.storageLocationCode = JsonValues.getString(jsonData.get("shelvesNo"));
        storageLocationModal.storageLocationName = JsonValues.getString(jsonData.get("shelvesName"));
        return storageLocationModal;
    }

    public static List<StorageLocationModal> getModalsFromJsonArray(JsonArray jsonArray) {
        if(jsonArray == null) {
            return new ArrayList<>();
        }
        List<StorageLocationModal> list = new ArrayList<>();
        JsonElement dataObj;
        StorageLocationModal tmpModal;
        for (int i = 0; i < jsonArray.size(); i++) {
            dataObj = jsonArray.get(i);
            tmpModal = getModalFromJsonObject(JsonValues.getObject(dataObj));
            // Always true, since the parse never returns null, so the list length equals the array
            // length.
            if (tmpModal != null) {
                list.add(tmpModal);
            }
        }
        return list;
    }

    public static List<StorageLocationModal> getModalsFromJsonObject(Object jsonObject, String arrayKey) {
        // A null result from getArray reaches getModalsFromJsonArray and becomes an empty list.
        JsonArray array = JsonValues.getArray(jsonObject,arrayKey);
        return getModalsFromJsonArray(array);
    }
}
