/*
 * Converts arrays of id/value/label objects either into SelectOption lists or into value-to-label
 * lookup maps. labelMapFromField fetches the named array and delegates to toLabelMap.
 * listFromField fetches the array and delegates to listFromArray, which maps each element through
 * fromMap.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SelectOption implements Serializable {

    public String id = "";
    public String value = "";
    public String label = "";

    /**
     * A null array gives null rather than an empty map. Elements for which getObject returns null
     * are skipped. When two entries share a value, the later label wins, so
     * [{value:"1",label:"A"},{value:"1",label:"B"}] maps "1" to "B".
     */
    public static java.util.HashMap<String, String> toLabelMap(com.google.gson.JsonArray array) {
        if (array == null) return null;
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            com.google.gson.JsonObject item = JsonValues.getObject(array.get(i));
            if (item != null) {
                map.put(JsonValues.getString(item.get("value")), JsonValues.getString(item.get("label")));
            }
        }
        return map;
    }

    /**
     * 按 fieldName 从 map 取数组并转为 value→label 映射；
     * map 或 fieldName 为 null、字段不是数组时返回 null。
     */
    public static java.util.HashMap<String, String> labelMapFromField(com.google.gson.JsonObject map,
                                                                     String fieldName) {
        if (map == null || fieldName == null) return null;
        com.google.gson.JsonArray labels = JsonValues.getArray(map.get(fieldName));
        if (labels == null) return null;
        return toLabelMap(labels);
    }

    public static SelectOption fromMap(JsonObject map) {
        // Unlike several other fromMap methods in this package, a null map gives null here, and
        // listFromArray leaves it out.
        if (map == null) return null;
        SelectOption model = new SelectOption();
        model.id = JsonValues.getString(map.get("id"));
        model.value = JsonValues.getString(map.get("value"));
        model.label = JsonValues.getString(map.get("label"));
        return model;
    }

    public static List<SelectOption> listFromArray(JsonArray array) {
        if (array == null) return new ArrayList<>();
        List<SelectOption> list = new ArrayList<>();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            SelectOption model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null) list.add(model);
        }
        return list;
    }

    public static List<SelectOption> listFromField(Object map, String field) {
        return listFromArray(JsonValues.getArray(map, field));
    }
}
