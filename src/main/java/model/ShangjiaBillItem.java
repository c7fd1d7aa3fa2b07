/*
 * Reads the rows of a putaway note list. Each object under the caller's key becomes one
 * ShangjiaBillItem, tagged with the menu type the caller passes in, which is the same for every
 * row of one call.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A putaway note row (rfShelfNotePage).
 */
public class ShangjiaBillItem implements java.io.Serializable {

    public String billNo = "";
    public String erpNo = "";
    public String status = "";
    public String operator = "";
    public String palletNo = "";
    public String deliveryName = "";
    public String deliveryPrefix = "";
    /** The menu the note was listed in: 5 normal putaway, 6 pallet putaway. */
    public int billType;
    public float totalQuantity;
    public int totalScale;
    public float leftQuantity;
    public int leftScale;

    /**
     * Returns null for a non-object root. Otherwise it returns a raw List of ShangjiaBillItem in
     * array order, empty when the array yields nothing.
     */
    public static List parseList(Object json, String key, int menuType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<ShangjiaBillItem> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            ShangjiaBillItem bill = new ShangjiaBillItem();
            bill.billNo = J.s(o, "billNo");
            bill.erpNo = J.s(o, "erpNo");
            bill.status = J.s(o, "status");
            bill.operator = J.s(o, "operator");
            bill.palletNo = J.s(o, "palletNo");
            bill.deliveryName = J.s(o, "deliveryName");
            // deliveryPrefix is filled from the deliveryCode key.
            bill.deliveryPrefix = J.s(o, "deliveryCode");
            bill.billType = menuType;
            bill.totalQuantity = J.f(o, "planQty");
            // The scale fields are truncated copies of the quantities, e.g. a planQty of 24.5
            // gives a totalScale of 24.
            bill.totalScale = (int) bill.totalQuantity;
            bill.leftQuantity = J.f(o, "pendingQty");
            bill.leftScale = (int) bill.leftQuantity;
            list.add(bill);
        }
        return list;
    }
}
