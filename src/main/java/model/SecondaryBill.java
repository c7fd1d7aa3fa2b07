/*
 * Reads the rows of a sorting or cargo-split note list from JSON. The caller names the array key,
 * and each row object becomes one SecondaryBill. Every float quantity gets an int twin truncated
 * from it.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A sorting note row (rfSortingNotePage) or cargo-split note row (rfCargoNotePage).
 */
public class SecondaryBill implements java.io.Serializable {

    public String billNo = "";
    public String pickBillsNo = "";
    public String erpNo = "";
    public String status = "";
    public String operator = "";
    public String operateTime = "";
    public String pickTime = "";
    public String salesShopName = "";
    public String customerName = "";
    public String mobile = "";
    public String orderTime = "";
    public float totalNum;
    public int totalUnit;
    public float totalLeftNum;
    public int totalLeftUnit;
    public float totalOperateNum;
    public int totalOperateUnit;

    /**
     * Returns null when the root is not an object. Otherwise it returns a possibly empty list in
     * the array's order; the list is raw-typed, so callers cast its elements to SecondaryBill.
     */
    public static List parseList(Object json, String key, int menuType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<SecondaryBill> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            SecondaryBill bill = new SecondaryBill();
            bill.billNo = J.s(o, "billNo");
            // J.has decides the source: when it is false, the row's own billNo is reused, so a row
            // without pickBillNo still carries a pick bill number.
            bill.pickBillsNo = J.has(o, "pickBillNo") ? J.s(o, "pickBillNo") : bill.billNo;
            bill.erpNo = J.s(o, "erpNo");
            bill.status = J.s(o, "status");
            bill.operator = J.s(o, "operator");
            bill.operateTime = J.s(o, "operateTime");
            bill.pickTime = J.s(o, "pickTime");
            bill.salesShopName = J.s(o, "salesShopName");
            bill.customerName = J.s(o, "customerName");
            bill.mobile = J.s(o, "mobile");
            bill.orderTime = J.s(o, "orderTime");
            // planQty, pendingQty and doneQty map to the total, left and operated pairs. Each int
            // copy drops the fraction, e.g. 7.9 becomes 7.
            bill.totalNum = J.f(o, "planQty");
            bill.totalUnit = (int) bill.totalNum;
            bill.totalLeftNum = J.f(o, "pendingQty");
            bill.totalLeftUnit = (int) bill.totalLeftNum;
            bill.totalOperateNum = J.f(o, "doneQty");
            bill.totalOperateUnit = (int) bill.totalOperateNum;
            list.add(bill);
        }
        return list;
    }
}
