/*
 * Holds one goods line of a move, read from JSON, with its pending and entered quantities kept in
 * base units. setPending keeps pendingQty, leftMainNum and leftSubNum in step, and
 * MovePlan.updateGoods uses it after a submit. The two builders turn the same state into request
 * maps: one for a move without a plan and one for a planned take-down or put-up.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods to move at one location (planned or not), and what the operator moves of it.
 */
public class MovePlanGoods implements java.io.Serializable {

    public String goodsId = "";
    /**
     * When the JSON has no planId, MovePlan.fromJson fills in its own id.
     */
    public String planId = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productDate = "";
    public String status = "";
    /**
     * fromJson leaves this field, fromLocation and toLocation empty. The builders send whatever
     * has been set on the object.
     */
    public String locationCode = "";
    public String fromLocation = "";
    public String toLocation = "";
    public List<GoodsUnit> units = new ArrayList<>();
    /**
     * Not set by fromJson, so it stays null until a unit is chosen.
     */
    public GoodsUnit selectedUnit;
    /** Still to move, in base units. */
    public float pendingQty;
    /** Entered quantity, in base units. */
    public float operateQty;
    public float totalMainNum;
    public int totalSubNum;
    public float leftMainNum;
    public int leftSubNum;

    static MovePlanGoods fromJson(JsonObject o) {
        MovePlanGoods g = new MovePlanGoods();
        g.goodsId = J.s(o, "goodsId");
        g.planId = J.s(o, "planId");
        g.barCode = J.s(o, "barCode");
        g.goodsName = J.s(o, "goodsName");
        g.brandName = J.s(o, "brandName");
        g.goodsCode = J.s(o, "goodsCode");
        g.productDate = J.s(o, "produceDate");
        g.status = J.s(o, "goodsStatus");
        g.units = GoodsUnit.listFrom(o);
        g.totalMainNum = J.f(o, "planQty");
        g.totalSubNum = (int) g.totalMainNum;
        g.setPending(J.f(o, "pendingQty"));
        return g;
    }

    /**
     * Package-private so that MovePlan can book a submit through it. The int copy truncates, so
     * 4.5 gives 4.
     */
    void setPending(float pending) {
        pendingQty = pending;
        leftMainNum = pending;
        leftSubNum = (int) pending;
    }

    /** A move without plan. */
    public HashMap<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("planId", planId);
        params.put("produceDate", productDate);
        params.put("goodsStatus", status);
        params.put("fromLocation", fromLocation);
        params.put("toLocation", toLocation);
        params.put("locationCode", locationCode);
        // The boxed float operateQty, sent in base units.
        params.put("moveQty", operateQty);
        return params;
    }

    /** A planned move: taking down ("0") or putting up ("1"). */
    public HashMap<String, Object> buildRequestMap(String billId, boolean isShangjia) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("movePlanBillId", billId);
        params.put("planId", planId);
        params.put("goodsId", goodsId);
        params.put("locationCode", locationCode);
        params.put("moveQty", operateQty);
        // isShangjia true sends "1", and false sends "0".
        params.put("moveType", isShangjia ? "1" : "0");
        return params;
    }
}
