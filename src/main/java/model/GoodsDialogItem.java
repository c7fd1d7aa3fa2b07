/*
 * Reads each goods under a key with its total stock and returns null when the input is not an
 * object. For each goods, it builds one group per entry of locationList through
 * LocationGroup.fromJson.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock of one goods (rfInventoryQueryGoods), one group per location.
 */
public class GoodsDialogItem implements java.io.Serializable {

    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public float quantity;
    public int subQuantity;
    public List<LocationGroup> locationGroups = new ArrayList<>();

    public static List<GoodsDialogItem> parseList(Object json, String key) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<GoodsDialogItem> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            GoodsDialogItem item = new GoodsDialogItem();
            item.barCode = J.s(o, "barCode");
            item.goodsName = J.s(o, "goodsName");
            item.brandName = J.s(o, "brandName");
            item.goodsCode = J.s(o, "goodsCode");
            item.quantity = J.f(o, "quantity");
            // subQuantity is quantity truncated, so 4.75 shows 4.
            item.subQuantity = (int) item.quantity;
            for (JsonObject l : J.list(o, "locationList")) {
                item.locationGroups.add(LocationGroup.fromJson(l));
            }
            list.add(item);
        }
        return list;
    }
}
