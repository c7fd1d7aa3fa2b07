package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock at one location (rfInventoryQueryLocation), one group per goods.
 */
public class LocationData implements java.io.Serializable {

    public String locationCode = "";
    public float quantity;
    public int subQuantity;
    public List<GoodsGroup> goodsGroups = new ArrayList<>();

    /** Null when json is not an object. */
    public static LocationData parse(Object json) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        LocationData data = new LocationData();
        data.locationCode = J.s(o, "locationCode");
        data.quantity = J.f(o, "quantity");
        data.subQuantity = (int) data.quantity;
        for (JsonObject g : J.list(o, "goodsList")) {
            data.goodsGroups.add(GoodsGroup.fromJson(g));
        }
        return data;
    }
}
