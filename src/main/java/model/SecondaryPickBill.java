/*
 * Parses a sorting or cargo-split note with its goods lines. Header fields and the plan, pending
 * and done quantities come from the root object. Each goodsList element becomes a PickItem through
 * PickItem.fromJson, in array order.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A sorting note (rfSortingGoodsList) or cargo-split note (rfCargoGoodsList) with its goods lines.
 */
public class SecondaryPickBill implements java.io.Serializable {

    public String billId = "";
    public String billNo = "";
    public String storeName = "";
    public String storePhone = "";
    public String dateTime = "";
    public String receiverName = "";
    public String receiverPhone = "";
    public String receiverAddress = "";
    /**
     * Set from the finished key.
     */
    public boolean allDone;
    public float totalNum;
    public int totalNumInt;
    /**
     * Right after parse this equals totalNum, since both come from planQty.
     */
    public float orderedQty;
    public float remainingQty;
    public int remainingQtyInt;
    public float operateQty;
    public int operateInt;
    public List<PickItem> pickItems = new ArrayList<>();

    /** Null when json is not an object. */
    public static SecondaryPickBill parse(Object json, int menuType) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        SecondaryPickBill bill = new SecondaryPickBill();
        // billId and billNo are copied as they are; the goods lines are added only after all
        // header fields.
        bill.billId = J.s(o, "billId");
        bill.billNo = J.s(o, "billNo");
        bill.storeName = J.s(o, "storeName");
        bill.storePhone = J.s(o, "storePhone");
        bill.dateTime = J.s(o, "dateTime");
        bill.receiverName = J.s(o, "receiverName");
        bill.receiverPhone = J.s(o, "receiverPhone");
        bill.receiverAddress = J.s(o, "receiverAddress");
        bill.allDone = J.b(o, "finished");
        bill.totalNum = J.f(o, "planQty");
        // Each int twin truncates its float, e.g. a pendingQty of 3.5 leaves remainingQtyInt at 3.
        bill.totalNumInt = (int) bill.totalNum;
        bill.orderedQty = bill.totalNum;
        bill.remainingQty = J.f(o, "pendingQty");
        bill.remainingQtyInt = (int) bill.remainingQty;
        bill.operateQty = J.f(o, "doneQty");
        bill.operateInt = (int) bill.operateQty;
        for (JsonObject g : J.list(o, "goodsList")) {
            bill.pickItems.add(PickItem.fromJson(g));
        }
        return bill;
    }
}
