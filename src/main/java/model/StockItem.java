/*
 * Reads a stock query result. Each object under the caller's key becomes a StockItem for one goods
 * at one location, and its stockList array becomes the per-produce-date StockEntry rows.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock of one goods at one location (rfInventoryQueryComposite), by produce date.
 */
public class StockItem implements java.io.Serializable {

    public String locationCode = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public float quantity;
    public int subQuantity;
    public List<StockEntry> produceDateList = new ArrayList<>();

    /**
     * Returns null when the root is not an object; otherwise the items follow the array's order.
     */
    public static List<StockItem> parseList(Object json, String key) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<StockItem> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            StockItem item = new StockItem();
            item.locationCode = J.s(o, "locationCode");
            item.barCode = J.s(o, "barCode");
            item.goodsName = J.s(o, "goodsName");
            item.brandName = J.s(o, "brandName");
            item.goodsCode = J.s(o, "goodsCode");
            item.quantity = J.f(o, "quantity");
            // quantity comes from the item's own key, not from summing its entries; subQuantity
            // truncates it.
            item.subQuantity = (int) item.quantity;
            item.produceDateList = StockEntry.listFrom(o, "stockList");
            list.add(item);
        }
        return list;
    }
}
