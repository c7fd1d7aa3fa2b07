/*
 * Reads a picking note and groups its goods by storage location. The note's counts are truncated
 * to ints. Each location gets its goods, tagged with its code, before updatePending runs, and the
 * same goods objects are also appended to the flat goodsList in location order. A change made to a
 * goods through either list is therefore seen in both.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A picking note with its goods grouped by storage location (rfPickGoodsList).
 */
public class PickingBill implements java.io.Serializable {

    public String id = "";
    public String code = "";
    public String receiverName = "";
    /**
     * pendingQty truncated, so 5.8 gives 5.
     */
    public int pendingNum;
    public int planNum;
    public boolean hideShortPick;
    /**
     * The goods of all locations, flattened in array order.
     */
    public List<PickingGoods> goodsList = new ArrayList<>();
    public List<StorageLocation> locations = new ArrayList<>();

    /** Null when json is not an object. */
    public static PickingBill parse(Object json) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        PickingBill bill = new PickingBill();
        bill.id = J.s(o, "billId");
        bill.code = J.s(o, "billNo");
        bill.receiverName = J.s(o, "receiverName");
        bill.pendingNum = J.i(o, "pendingQty");
        bill.planNum = J.i(o, "planQty");
        bill.hideShortPick = J.b(o, "hideShortPick");
        for (JsonObject l : J.list(o, "locations")) {
            StorageLocation location = new StorageLocation();
            location.code = J.s(l, "locationCode");
            for (JsonObject g : J.list(l, "goodsList")) {
                // The location's code is passed down because the goods JSON is not read for it.
                location.goodsList.add(PickingGoods.fromJson(g, location.code));
            }
            // Runs after all of this location's goods are added.
            location.updatePending();
            bill.locations.add(location);
            bill.goodsList.addAll(location.goodsList);
        }
        return bill;
    }
}
