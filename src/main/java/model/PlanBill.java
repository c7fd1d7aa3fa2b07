package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A move plan with its locations (rfMovePlanGoodsList): source locations when taking down,
 * target locations when putting up.
 */
public class PlanBill implements java.io.Serializable {

    public String billId = "";
    public String billCode = "";
    public List<MovePlan> movePlans = new ArrayList<>();

    /** Null when json is not an object. */
    public static PlanBill parse(Object json, int menuType, boolean isShangjia) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        PlanBill bill = new PlanBill();
        bill.billId = J.s(o, "billId");
        bill.billCode = J.s(o, "billNo");
        for (JsonObject l : J.list(o, "locations")) {
            bill.movePlans.add(MovePlan.fromJson(l));
        }
        return bill;
    }
}
