/*
 * Maps department stock records from two JSON shapes into one type, with the commitSupply flag
 * choosing which key set is read. listFromArray passes each array element, in order, through
 * fromMap with the same flag.
 */
package app.model;

import java.io.Serializable;

import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DepartmentStock implements Serializable {

    public String id = "";
    public String code = "";
    public String name = "";
    public int stockNumber;

    /**
     * A null map yields a default instance with empty strings and stockNumber 0 rather than null.
     * Because of this, listFromArray keeps one entry for every array element.
     */
    public static DepartmentStock fromMap(JsonObject map, boolean commitSupply) {
        if (map == null) return new DepartmentStock();
        DepartmentStock model = new DepartmentStock();
        if (commitSupply) {
            model.id = JsonValues.getString(map.get("departmentId"));
            model.code = JsonValues.getString(map.get("departmentCode"));
            model.name = JsonValues.getString(map.get("departmentName"));
            model.stockNumber = JsonValues.getInt(map.get("number"));
        } else {
            model.id = JsonValues.getString(map.get("id"));
            model.code = JsonValues.getString(map.get("code"));
            model.name = JsonValues.getString(map.get("name"));
            model.stockNumber = JsonValues.getInt(map.get("stockNumber"));
        }
        return model;
    }

    /**
     * commitSupply=true 时读取 departmentId/departmentCode/departmentName/number，
     * false 时读取 id/code/name/stockNumber。
     */
    public static java.util.List<DepartmentStock> listFromArray(JsonArray array, boolean commitSupply) {
        if (array == null) return new java.util.ArrayList<>();
        java.util.List<DepartmentStock> list = new java.util.ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            DepartmentStock model = fromMap(JsonValues.getObject(array.get(i)), commitSupply);
            if (model != null) list.add(model);
        }
        return list;
    }
}
