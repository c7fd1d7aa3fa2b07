package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock of one goods at one location, split by produce date and status.
 */
public class LocationGroup implements java.io.Serializable {

    public String storageLocation = "";
    public float quantity;
    public int subQuantity;
    public List<StockEntry> entries = new ArrayList<>();

    static LocationGroup fromJson(JsonObject o) {
        LocationGroup g = new LocationGroup();
        g.storageLocation = J.s(o, "locationCode");
        g.quantity = J.f(o, "quantity");
        g.subQuantity = (int) g.quantity;
        g.entries = StockEntry.listFrom(o, "stockList");
        return g;
    }
}
