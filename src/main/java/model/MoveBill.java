/*
 * Reads the rows of a move-plan note page from the array under key into bills, with each quantity
 * kept both as read and truncated to an int.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A move-plan note row (rfMovePlanNotePage). fromStatus/toStatus: goods status before and after
 * (quality conversion).
 */
public class MoveBill implements java.io.Serializable {

    public String billNo = "";
    public String status = "";
    public String title = "";
    public String operator = "";
    public String fromStatus = "";
    public String toStatus = "";
    /**
     * True when planQty is present as a scalar, even one that reads as 0.
     */
    public boolean numVisible;
    public float totalPackNum;
    /**
     * planQty truncated, so 7.9 becomes 7.
     */
    public int totalNum;
    public float totalLeftPackNum;
    public int totalLeftNum;

    /**
     * Gives null when json is not an object and an empty list when the key is missing. The raw
     * List holds only MoveBill.
     */
    public static List parseList(Object json, String key, int menuType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<MoveBill> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            MoveBill bill = new MoveBill();
            bill.billNo = J.s(o, "billNo");
            bill.status = J.s(o, "status");
            bill.title = J.s(o, "title");
            bill.operator = J.s(o, "operator");
            bill.fromStatus = J.s(o, "fromStatus");
            bill.toStatus = J.s(o, "toStatus");
            // Set from the key's presence rather than its value, so a row without planQty hides
            // its numbers instead of showing 0.
            bill.numVisible = J.has(o, "planQty");
            bill.totalPackNum = J.f(o, "planQty");
            bill.totalNum = (int) bill.totalPackNum;
            bill.totalLeftPackNum = J.f(o, "pendingQty");
            bill.totalLeftNum = (int) bill.totalLeftPackNum;
            list.add(bill);
        }
        return list;
    }
}
