/*
 * Turns a JSON array of supplier objects into SupplierParser instances and narrows such a list by
 * a keyword. parseSuppliers copies seven fields from each object through JsonValues, and
 * filterSuppliers keeps, in the same order, the entries whose name or code contains the keyword.
 * The filter's output can be passed back into it to narrow the list further.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.menu.BaseModel;
import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A supplier (camel/queryBpSupplierList). abnormal marks a supplier whose status (statusName)
 * calls for a warning when it is picked.
 */
public class SupplierParser extends BaseModel {

    public String id = "";
    public String code = "";
    public String name = "";
    public String statusName = "";
    public boolean abnormal;
    public boolean enableScm;
    public boolean enableScmCheck;

    /** A null or non-array argument gives an empty list. */
    public static List<SupplierParser> parseSuppliers(Object array) {
        // A new list is returned even for bad input, so callers never get null from this method.
        List<SupplierParser> list = new ArrayList<>();
        if (!(array instanceof JsonArray)) return list;
        JsonArray items = (JsonArray) array;
        for (int i = 0; i < items.size(); i++) {
            // Elements that are not objects are skipped, so the result can be shorter than the
            // array.
            JsonObject map = JsonValues.getObject(items.get(i));
            if (map == null) continue;
            SupplierParser supplier = new SupplierParser();
            supplier.id = JsonValues.getString(map.get("id"));
            supplier.code = JsonValues.getString(map.get("code"));
            supplier.name = JsonValues.getString(map.get("name"));
            supplier.statusName = JsonValues.getString(map.get("statusName"));
            supplier.abnormal = JsonValues.getBoolean(map.get("abnormal"));
            supplier.enableScm = JsonValues.getBoolean(map.get("enableScm"));
            supplier.enableScmCheck = JsonValues.getBoolean(map.get("enableScmCheck"));
            list.add(supplier);
        }
        return list;
    }

    /** Keeps suppliers whose name or code contains the keyword (case-sensitive). */
    public static List filterSuppliers(List suppliers, String keyword) {
        // Raw types are used: each element is cast to SupplierParser, so a list holding anything
        // else throws ClassCastException.
        List filtered = new ArrayList();
        if (suppliers != null) {
            for (int i = 0; i < suppliers.size(); i++) {
                SupplierParser item = (SupplierParser) suppliers.get(i);
                // keyword must not be null, because String.contains throws NullPointerException;
                // an empty keyword keeps every supplier whose name or code is non-null. For
                // example, keyword "01" keeps a supplier whose code is "S0101".
                if ((item.name != null && item.name.contains(keyword))
                        || (item.code != null && item.code.contains(keyword))) {
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }
}
