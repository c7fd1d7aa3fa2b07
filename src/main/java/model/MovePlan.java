package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One location of a move with the goods to move there (a group of the move list).
 */
public class MovePlan implements java.io.Serializable {

    public String id = "";
    public String locationCode = "";
    public List<MovePlanGoods> goodsList = new ArrayList<>();
    public boolean selected;
    public boolean expanded;
    public int groupIndex;
    public float availableQty;
    /** Still to move at this location, in base units. */
    public float remainQty;
    public float totalCount;
    public float leftCount;
    public float totalMainNum;
    public int totalSubNum;
    public float leftMainNum;
    public int leftSubNum;

    /** Null when json is not an object. */
    public static MovePlan parse(Object json, int operateType, boolean batchMode) {
        JsonObject o = J.obj(json);
        return o == null ? null : fromJson(o);
    }

    static MovePlan fromJson(JsonObject o) {
        MovePlan plan = new MovePlan();
        plan.id = J.s(o, "id");
        plan.locationCode = J.s(o, "locationCode");
        for (JsonObject g : J.list(o, "goodsList")) {
            MovePlanGoods goods = MovePlanGoods.fromJson(g);
            goods.planId = goods.planId.isEmpty() ? plan.id : goods.planId;
            plan.goodsList.add(goods);
        }
        plan.updateTotals();
        return plan;
    }

    private void updateTotals() {
        float total = 0;
        float left = 0;
        for (MovePlanGoods g : goodsList) {
            total += g.totalMainNum;
            left += g.pendingQty;
        }
        totalMainNum = total;
        totalSubNum = (int) total;
        totalCount = total;
        leftMainNum = left;
        leftSubNum = (int) left;
        leftCount = left;
        remainQty = left;
    }

    /** Books a submitted move of goods (its operateQty) in this group. */
    public void updateGoods(MovePlanGoods goods) {
        if (goods == null) return;
        goods.setPending(Math.max(0, goods.pendingQty - goods.operateQty));
        goods.operateQty = 0;
        updateTotals();
    }
}
