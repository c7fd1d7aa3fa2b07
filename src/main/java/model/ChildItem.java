/*
 * Builds one goods line of a dispatched box or order from JSON, with its quantity read from the
 * quantity key and an int count cut from it.
 */
package model;

import com.google.gson.JsonObject;

/**
 * A goods line inside a dispatched box or order.
 */
public class ChildItem implements java.io.Serializable {

    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String sortingLocation = "";
    public float operateQty;
    public int operateNum;

    static ChildItem fromJson(JsonObject o) {
        ChildItem c = new ChildItem();
        c.barCode = J.s(o, "barCode");
        c.goodsName = J.s(o, "goodsName");
        c.brandName = J.s(o, "brandName");
        c.goodsCode = J.s(o, "goodsCode");
        c.sortingLocation = J.s(o, "sortingLocation");
        // BillItem sums operateQty over its lines, so this float, not operateNum, feeds the box
        // total.
        c.operateQty = J.f(o, "quantity");
        c.operateNum = (int) c.operateQty;
        return c;
    }
}
