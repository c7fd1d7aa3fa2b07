/*
 * Holds one goods line of a putaway note and carries an entry through submission. fromJson fills
 * it from JSON, and the operator's quantity goes into operateNum, or fillPalletInfo copies the
 * whole pending amount. toShelfParams builds the request and updateAfterShelf books it.
 * toShelfParams must run before updateAfterShelf, because updateAfterShelf zeroes operateNum.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods line of a putaway note and what the operator puts away: quantity in base units, target
 * location and putaway type ("normal", "splitPallet" or "pallet").
 */
public class ShangjiaGoodsItem implements java.io.Serializable {

    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productCode = "";
    public String dimension = "";
    public String productDate = "";
    public String expiryDate = "";
    public String status = "";
    /** Suggested putaway location. */
    public String storageLocation = "";
    /**
     * targetLocation and shelfType are not read from JSON; they stay empty until set before
     * toShelfParams.
     */
    public String targetLocation = "";
    public String shelfType = "";
    public float totalQuantity;
    public int totalScale;
    public float leftQuantity;
    public int leftScale;
    /**
     * pendingNum, leftQuantity and leftScale are changed together through setPending.
     */
    public float pendingNum;
    public float operateNum;
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit selectedUnit;

    static ShangjiaGoodsItem fromJson(JsonObject o) {
        ShangjiaGoodsItem g = new ShangjiaGoodsItem();
        g.goodsId = J.s(o, "goodsId");
        g.barCode = J.s(o, "barCode");
        g.goodsName = J.s(o, "goodsName");
        g.brandName = J.s(o, "brandName");
        g.goodsCode = J.s(o, "goodsCode");
        g.productCode = J.s(o, "productCode");
        g.dimension = J.s(o, "dimension");
        g.productDate = J.s(o, "produceDate");
        g.expiryDate = J.s(o, "expireDate");
        g.status = J.s(o, "goodsStatus");
        g.storageLocation = J.s(o, "storageLocation");
        g.totalQuantity = J.f(o, "planQty");
        g.totalScale = (int) g.totalQuantity;
        g.setPending(J.f(o, "pendingQty"));
        g.units = GoodsUnit.listFrom(o);
        return g;
    }

    /**
     * Keeps the three pending fields in step; leftScale truncates, e.g. 6.5 gives 6.
     */
    private void setPending(float pending) {
        pendingNum = pending;
        leftQuantity = pending;
        leftScale = (int) pending;
    }

    public HashMap<String, Object> toShelfParams(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("putawayBillCode", orderNo);
        params.put("shelfType", shelfType);
        params.put("goodsId", goodsId);
        params.put("goodsBarcode", barCode);
        params.put("operateNum", operateNum);
        params.put("targetLocation", targetLocation);
        return params;
    }

    /** Books the put-away quantity. */
    public static void updateAfterShelf(ShangjiaGoodsItem g) {
        if (g == null) return;
        // Pending drops by the booked amount and never goes below 0: pending 10 with operateNum 4
        // leaves 6, and with operateNum 12 leaves 0.
        g.setPending(Math.max(0, g.pendingNum - g.operateNum));
        // Cleared so the next entry starts from zero.
        g.operateNum = 0;
    }

    /** A whole-pallet putaway moves everything still pending. */
    public static void fillPalletInfo(ShangjiaGoodsItem g) {
        if (g == null) return;
        // When updateAfterShelf follows, pending ends at 0.
        g.operateNum = g.pendingNum;
    }
}
