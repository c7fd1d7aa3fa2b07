/*
 * Turns one review-note JSON object into a ReviewBill. The header fields are read first, then each
 * element of goodsList becomes a ReviewGoods through ReviewGoods.fromJson, kept in the list's
 * order.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A review note with its goods lines (rfReviewGoodsList, reviewSingleGoodsInfo).
 */
public class ReviewBill implements java.io.Serializable {

    public String billId = "";
    public String billCode = "";
    public String checkDesk = "";
    public String receiverName = "";
    public boolean fastCheckAllowed;
    public boolean finished;
    public boolean needBoxCount;
    public float totalQty;
    public int totalDecimals;
    /**
     * operatedQty and operatedCount are not read by parse and stay 0 until other code sets them.
     */
    public float operatedQty;
    public int operatedCount;
    public List<ReviewGoods> goods = new ArrayList<>();

    /** Null when json is not an object. */
    public static ReviewBill parse(Object json) {
        // A null here ends the parse before any field is read or any goods line is built.
        JsonObject o = J.obj(json);
        if (o == null) return null;
        ReviewBill bill = new ReviewBill();
        bill.billId = J.s(o, "billId");
        // billCode is filled from the billNo key, not from a key of its own name.
        bill.billCode = J.s(o, "billNo");
        bill.checkDesk = J.s(o, "checkDesk");
        bill.receiverName = J.s(o, "receiverName");
        bill.fastCheckAllowed = J.b(o, "fastCheckAllowed");
        bill.finished = J.b(o, "finished");
        bill.needBoxCount = J.b(o, "needBoxCount");
        // planQty feeds totalQty, and totalDecimals is its truncated int, e.g. 12.75 gives 12.
        bill.totalQty = J.f(o, "planQty");
        bill.totalDecimals = (int) bill.totalQty;
        for (JsonObject g : J.list(o, "goodsList")) {
            bill.goods.add(ReviewGoods.fromJson(g));
        }
        return bill;
    }
}
