/*
 * Reads the billNo and erpNo of each row of a picking note page. A non-object json gives null and
 * a missing key gives an empty list.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A picking note row (rfPickNotePage).
 */
public class PickBillItem implements java.io.Serializable {

    public String billNo = "";
    public String erpNo = "";

    /**
     * The raw List holds only PickBillItem.
     */
    public static List parseList(Object json, String key, int menuType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<PickBillItem> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            PickBillItem bill = new PickBillItem();
            bill.billNo = J.s(o, "billNo");
            bill.erpNo = J.s(o, "erpNo");
            list.add(bill);
        }
        return list;
    }
}
