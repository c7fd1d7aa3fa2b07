/*
 * Maps stocktaking bills from JSON, either as a list built from an array or as a single object
 * nested under a given key. fromMap copies the identifiers and turns a "reject" billStatus into
 * status code 3 with its label; any other status leaves code 0 and an empty label. StocktakingPlan
 * uses listFromField to fill its stocktakingIds.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.menu.BaseModel;
import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StocktakingBill extends BaseModel {

    public String id = "";
    public String billNo = "";
    public String departmentId = "";
    public String departmentName = "";
    public int statusCode = 0;
    public String statusText = "";

    public static StocktakingBill fromMap(JsonObject map) {
        // A null map returns null, which listFromArray skips.
        if (map == null) return null;
        StocktakingBill model = new StocktakingBill();
        model.id = JsonValues.getString(map.get("stocktakingId"));
        /** billStatus为reject是驳回 */
        model.billNo = JsonValues.getString(map.get("billNo"));
        model.departmentId = JsonValues.getString(map.get("departmentId"));
        model.departmentName = JsonValues.getString(map.get("departmentName"));
        String status = JsonValues.getString(map.get("billStatus"));
        // Only the exact text "reject" sets a status; "REJECT" or any other value leaves
        // statusCode at 0.
        if (status.contentEquals("reject")) {
            model.statusCode = 3; model.statusText = "被驳回";
        }
        return model;
    }

    /**
     * 把 map 中指定字段映射为 StocktakingBill（取 id/billNo/departmentId）。
     * map 或 field 为 null、字段不存在时返回 null。
     */
    public static StocktakingBill fromNestedMap(JsonObject map, String field) {
        if (map == null || field == null) return null;
        // The nested form reads the key id rather than stocktakingId, and it sets neither
        // departmentName nor the status fields.
        JsonObject def = JsonValues.getObject(map.get(field));
        if (def == null) return null;
        StocktakingBill model = new StocktakingBill();
        model.id = JsonValues.getString(def.get("id"));
        model.billNo = JsonValues.getString(def.get("billNo"));
        model.departmentId = JsonValues.getString(def.get("departmentId"));
        return model;
    }

    // 按数组倒序生成列表
    public static List listFromArray(JsonArray array) {
        if (array == null) return new ArrayList<>();
        List list = new ArrayList<>();
        // Walking from the last index, an array [a, b, c] yields the list [c, b, a].
        for (int i = array.size() - 1; i >= 0; i--) {
            StocktakingBill model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null) list.add(model);
        }
        return list;
    }

    public static java.util.List listFromField(Object map, String field) {
        return listFromArray(JsonValues.getArray(map, field));
    }
}
