/*
 * Builds the goods one shop receives from a cross-dock note's JSON. Header keys are copied, and
 * goodsList becomes AllotGoodsItem lines. The header totals are then summed from those lines
 * rather than read from the header.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods one shop (customer) receives from a cross-dock note
 * (rfReCrossSplitCargoListByCustomer).
 */
public class RgAllotBill implements java.io.Serializable {

    public String asnId = "";
    public String asnCode = "";
    public String customerId = "";
    public String shopCode = "";
    public String shopName = "";
    public String storageLocation = "";
    public float totalQty;
    public int totalCount;
    public List<AllotGoodsItem> goods = new ArrayList<>();

    /** Null when json is not an object or holds no goods. */
    public static RgAllotBill parse(Object json) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        RgAllotBill bill = new RgAllotBill();
        bill.asnId = J.s(o, "asnId");
        bill.asnCode = J.s(o, "asnCode");
        bill.customerId = J.s(o, "customerId");
        // shopCode and shopName come from the customerCode and customerName keys.
        bill.shopCode = J.s(o, "customerCode");
        bill.shopName = J.s(o, "customerName");
        bill.storageLocation = J.s(o, "locationCode");
        for (JsonObject g : J.list(o, "goodsList")) {
            bill.goods.add(AllotGoodsItem.fromJson(g));
        }
        // totalQty is the sum of every line's totalNum, e.g. 2.5 and 3 give 5.5, and totalCount
        // becomes 5 after truncation.
        for (AllotGoodsItem g : bill.goods) {
            bill.totalQty += g.totalNum;
        }
        bill.totalCount = (int) bill.totalQty;
        // A note without goods lines yields null, the same as a non-object, so a null result
        // covers both cases.
        return bill.goods.isEmpty() ? null : bill;
    }
}
