package model;

import com.google.gson.JsonObject;

/**
 * The quantities and state of one goods line of a receiving note: planned and still pending
 * quantity (float plus its int twin for display), goods status and dates.
 */
public class StockDetail implements java.io.Serializable {

    public String statusName = "";
    public float totalQuantity;
    public int totalPackQuantity;
    public float leftQuantity;
    public int leftPackQuantity;
    public float pendingNum;
    public String productionDate = "";
    public String expiryDate = "";

    /** Reads the quantity and state keys of a goods line. */
    static StockDetail fromJson(JsonObject o) {
        StockDetail stock = new StockDetail();
        stock.statusName = J.s(o, "goodsStatus");
        stock.setQuantities(J.f(o, "planQty"), J.f(o, "pendingQty"));
        stock.productionDate = J.s(o, "produceDate");
        stock.expiryDate = J.s(o, "expireDate");
        return stock;
    }

    void setQuantities(float total, float left) {
        totalQuantity = total;
        totalPackQuantity = (int) total;
        leftQuantity = left;
        leftPackQuantity = (int) left;
        pendingNum = left;
    }
}
