/*
 * Maps store records with id, code and name from JSON into StoreInfo, and filters an existing list
 * by a search text. listFromArray maps each element, in order, through fromMap. For a null map,
 * fromMap returns a default instance whose fields are null.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.menu.BaseModel;
import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StoreInfo extends BaseModel {

    public String storeId;
    public String storeCode;
    public String storeName;

    public static StoreInfo fromMap(JsonObject map) {
        if (map == null) return new StoreInfo();
        StoreInfo model = new StoreInfo();
        model.storeId = JsonValues.getString(map.get("storeId"));
        model.storeCode = JsonValues.getString(map.get("storeCode"));
        model.storeName = JsonValues.getString(map.get("storeName"));
        return model;
    }

    public static List listFromArray(JsonArray array) {
        if (array == null) return new ArrayList<>();
        List list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            StoreInfo model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null) list.add(model);
        }
        return list;
    }

    /**
     * An item is kept when the search text is a case-sensitive substring of its storeName or
     * storeCode, and null fields are skipped. An empty search text keeps every store. Every
     * element must be a StoreInfo for the cast to succeed.
     */
    public static java.util.List filterByName(java.util.List array, String name) {
        java.util.List filteredArray = new java.util.ArrayList();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                StoreInfo item = (StoreInfo) array.get(i);
                if ((item.storeName != null && item.storeName.contains(name))
                        || (item.storeCode != null && item.storeCode.contains(name))) {
                    filteredArray.add(item);
                }
            }
        }
        return filteredArray;
    }
}
