/*
 * Holds goods found for a box split, read from the array under key together with their selectable
 * units. buildParams then turns one of them into a request map. Only the identifying fields and
 * quantity are sent, while changeQty, unit and selected stay on the object for the screen.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A goods found for putting into or taking out of a sealed box (rfSpltBoxVerifyGoods).
 * changeQty is the entered change in base units: positive to put in, negative to take out.
 */
public class OpenBoxGoods implements java.io.Serializable {

    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productDate = "";
    public String status = "";
    public String spec = "";
    public String lotNo = "";
    /**
     * Read from baseUnitName, so it names the base unit and not the chosen one.
     */
    public String unitName = "";
    public boolean selected;
    /**
     * Not read by parseList, so it is 0 until set, and buildParams sends it as it stands.
     */
    public float quantity;
    public float changeQty;
    /**
     * Null until a unit is chosen.
     */
    public GoodsUnit unit;
    public List<GoodsUnit> units = new ArrayList<>();

    /**
     * Gives null when json is not an object and an empty list when the key is missing. Rows are
     * kept in array order.
     */
    public static List<OpenBoxGoods> parseList(Object json, String key) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<OpenBoxGoods> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            OpenBoxGoods g = new OpenBoxGoods();
            g.goodsId = J.s(o, "goodsId");
            g.barCode = J.s(o, "barCode");
            g.goodsName = J.s(o, "goodsName");
            g.brandName = J.s(o, "brandName");
            g.goodsCode = J.s(o, "goodsCode");
            g.productDate = J.s(o, "produceDate");
            g.status = J.s(o, "goodsStatus");
            g.spec = J.s(o, "spec");
            g.lotNo = J.s(o, "lotNo");
            g.unitName = J.s(o, "baseUnitName");
            g.units = GoodsUnit.listFrom(o);
            list.add(g);
        }
        return list;
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsBarcode", barCode);
        params.put("spec", spec);
        params.put("lotNo", lotNo);
        // The boxed float quantity. changeQty is not part of the map.
        params.put("quantity", quantity);
        return params;
    }
}
