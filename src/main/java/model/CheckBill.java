/*
 * Reads review note rows under a key into CheckBill objects, copying six text fields, and returns
 * null when the input is not an object.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A review note row (rfReviewNotePage).
 */
public class CheckBill implements java.io.Serializable {

    public String billNo = "";
    public String erpNo = "";
    public String status = "";
    public String checkDesk = "";
    public String receiverName = "";
    public String operator = "";

    /**
     * The list is raw-typed but filled only with CheckBill; no quantities are read.
     */
    public static List parseList(Object json, String key, int menuType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<CheckBill> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            CheckBill bill = new CheckBill();
            bill.billNo = J.s(o, "billNo");
            bill.erpNo = J.s(o, "erpNo");
            bill.status = J.s(o, "status");
            bill.checkDesk = J.s(o, "checkDesk");
            bill.receiverName = J.s(o, "receiverName");
            bill.operator = J.s(o, "operator");
            list.add(bill);
        }
        return list;
    }
}
