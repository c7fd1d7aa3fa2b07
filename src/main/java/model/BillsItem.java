/*
 * Reads delivery note rows under a key into BillsItem objects and returns null when the input is
 * not an object. The plan and pending quantities are paired with int twins made by truncation.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery note row (rfDeliveryNotePage, rfDeliveryByCargoNotePage).
 */
public class BillsItem implements java.io.Serializable {

    public String billNo = "";
    public String erpNo = "";
    public String status = "";
    public String receiverName = "";
    public String operator = "";
    public float totalQty;
    /**
     * totalNum and leftNum are int casts of totalQty and leftQty, so 7.6 becomes 7.
     */
    public int totalNum;
    public float leftQty;
    public int leftNum;

    /**
     * The list is raw-typed but holds only BillsItem.
     */
    public static List parseList(Object json, String key, int menuType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<BillsItem> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            BillsItem bill = new BillsItem();
            bill.billNo = J.s(o, "billNo");
            bill.erpNo = J.s(o, "erpNo");
            bill.status = J.s(o, "status");
            bill.receiverName = J.s(o, "receiverName");
            bill.operator = J.s(o, "operator");
            bill.totalQty = J.f(o, "planQty");
            bill.totalNum = (int) bill.totalQty;
            bill.leftQty = J.f(o, "pendingQty");
            bill.leftNum = (int) bill.leftQty;
            list.add(bill);
        }
        return list;
    }
}
