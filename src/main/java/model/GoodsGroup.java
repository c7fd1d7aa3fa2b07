/*
 * Builds the stock of one goods at a location from JSON, taking the total quantity with a
 * truncated int twin. The per-date, per-status entries come from stockList via
 * StockEntry.listFrom.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock of one goods at a location, split by produce date and status.
 */
public class GoodsGroup implements java.io.Serializable {

    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public float quantity;
    public int subQuantity;
    public List<StockEntry> entries = new ArrayList<>();

    static GoodsGroup fromJson(JsonObject o) {
        GoodsGroup g = new GoodsGroup();
        g.barCode = J.s(o, "barCode");
        g.goodsName = J.s(o, "goodsName");
        g.brandName = J.s(o, "brandName");
        g.goodsCode = J.s(o, "goodsCode");
        g.quantity = J.f(o, "quantity");
        // Fractions are dropped, not rounded, so 9.99 gives 9.
        g.subQuantity = (int) g.quantity;
        g.entries = StockEntry.listFrom(o, "stockList");
        return g;
    }
}
