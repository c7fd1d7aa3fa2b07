/*
 * Holds one goods line to sort or split, read from JSON, and books what the operator enters.
 * setQuantities keeps the remaining, left and done figures in step with their int copies. reset
 * books inputQty into them before refresh clears the entry, so the two calls must stay in that
 * order, because refresh zeroes the value reset reads.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods line of a sorting or cargo-split note, with what the operator sorts or splits of it.
 */
public class PickItem implements java.io.Serializable {

    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productDate = "";
    public String statusLabel = "";
    /** Sorting slot / split location. */
    public String locationName = "";
    /**
     * Null when the JSON has no sortKey, unlike the string fields, which default to "".
     */
    public String sortKey;
    public boolean selected;
    public GoodsUnit unit;
    public List<GoodsUnit> units = new ArrayList<>();
    public float totalQuantity;
    public int totalScale;
    /**
     * Copies of the plan quantity, set once and not changed by booking.
     */
    public float totalQuantityAlt;
    public int totalScaleAlt;
    public float leftQuantity;
    public int leftScale;
    /**
     * The done quantity. It grows by inputQty on each reset.
     */
    public float operateQuantity;
    public int operateScale;
    /** Still to sort or split, in base units. */
    public float remainingQty;
    /** Entered quantity in base units. */
    public float inputQty;
    public float pickedQty;

    static PickItem fromJson(JsonObject o) {
        PickItem item = new PickItem();
        item.goodsId = J.s(o, "goodsId");
        item.barCode = J.s(o, "barCode");
        item.goodsName = J.s(o, "goodsName");
        item.brandName = J.s(o, "brandName");
        item.goodsCode = J.s(o, "goodsCode");
        item.productDate = J.s(o, "produceDate");
        item.statusLabel = J.s(o, "goodsStatus");
        item.locationName = J.s(o, "locationName");
        item.sortKey = J.has(o, "sortKey") ? J.s(o, "sortKey") : null;
        item.units = GoodsUnit.listFrom(o);
        item.totalQuantity = J.f(o, "planQty");
        item.totalScale = (int) item.totalQuantity;
        // The Alt totals start as the plan figures.
        item.totalQuantityAlt = item.totalQuantity;
        item.totalScaleAlt = item.totalScale;
        item.setQuantities(J.f(o, "pendingQty"), J.f(o, "doneQty"));
        return item;
    }

    private void setQuantities(float left, float done) {
        remainingQty = left;
        leftQuantity = left;
        // Truncates, so 2.9 gives 2.
        leftScale = (int) left;
        operateQuantity = done;
        operateScale = (int) done;
    }

    public HashMap<String, Object> buildRequestParams(String billId, int menuType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("billId", billId);
        // Sent as text, so 3 becomes "3".
        params.put("menuType", String.valueOf(menuType));
        params.put("goodsId", goodsId);
        params.put("goodsBarcode", barCode);
        params.put("locationName", locationName);
        params.put("operateQty", inputQty);
        return params;
    }

    /** Drops what was entered when the item is deselected. */
    public void refresh() {
        inputQty = 0;
        pickedQty = 0;
    }

    /** Books the submitted quantity and clears the entry. */
    public static void reset(PickItem item) {
        if (item == null) return;
        // With 10 remaining, 2 done and 4 entered, this books 6 remaining and 6 done. With 15
        // entered, remaining clamps to 0 but done still becomes 17.
        item.setQuantities(Math.max(0, item.remainingQty - item.inputQty), item.operateQuantity + item.inputQty);
        item.refresh();
    }
}
