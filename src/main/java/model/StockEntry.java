/*
 * Builds StockEntry rows from the array under a caller-given key of a JSON object, one per
 * element. Each row copies the produce and expiry dates, the goods status from goodsStatus, and
 * the quantity.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock quantity of one produce date and goods status.
 */
public class StockEntry implements java.io.Serializable {

    public String produceDate = "";
    public String expireDate = "";
    public String status = "";
    public float quantity;
    public int subQuantity;

    static List<StockEntry> listFrom(JsonObject o, String key) {
        List<StockEntry> list = new ArrayList<>();
        for (JsonObject e : J.list(o, key)) {
            StockEntry entry = new StockEntry();
            entry.produceDate = J.s(e, "produceDate");
            entry.expireDate = J.s(e, "expireDate");
            entry.status = J.s(e, "goodsStatus");
            entry.quantity = J.f(e, "quantity");
            // subQuantity is the quantity with its fraction dropped, e.g. 4.8 gives 4.
            entry.subQuantity = (int) entry.quantity;
            list.add(entry);
        }
        return list;
    }
}
