/*
 * Holds one goods to pick at a storage location, read from JSON, and builds the pick request from
 * it. The location code comes from the enclosing location and not from the goods JSON.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods to pick at one storage location, and what the operator picks of it.
 */
public class PickingGoods implements java.io.Serializable {

    public String goodsId = "";
    public String name = "";
    public String locationCode = "";
    /** "0" normal picking. */
    public String billsType = "";
    public float pendingNum;
    /**
     * pendingNum truncated, so 3.7 gives 3.
     */
    public int precision;
    /** Picked quantity in base units. */
    public float operateNum;
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit selectedUnit;

    static PickingGoods fromJson(JsonObject o, String locationCode) {
        PickingGoods g = new PickingGoods();
        g.goodsId = J.s(o, "goodsId");
        g.name = J.s(o, "goodsName");
        g.locationCode = locationCode;
        g.pendingNum = J.f(o, "pendingQty");
        g.precision = (int) g.pendingNum;
        g.units = GoodsUnit.listFrom(o);
        return g;
    }

    public HashMap<String, Object> buildPickParams(String billId, String isShortPick) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pickBillId", billId);
        // billsType is sent as it is set on the object.
        params.put("pickType", billsType);
        params.put("goodsId", goodsId);
        params.put("locationCode", locationCode);
        // The boxed float operateNum, in base units.
        params.put("pickQty", operateNum);
        // Passed through unchanged from the caller.
        params.put("isShortPick", isShortPick);
        return params;
    }
}
