package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods line of a review note. checkedQty holds the quantity already checked; while an
 * operation is entered it holds the signed quantity to check (negative to cancel).
 */
public class ReviewGoods implements java.io.Serializable {

    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productDate = "";
    public String status = "";
    public String reviewType = "";
    public String reviewStatus = "";
    public boolean selected;
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit selectedUnit;
    /** Not yet checked, in base units. */
    public float pendingQty;
    public float checkedQty;
    /** Entered quantity, in base units. */
    public float operatedQty;
    /** Not yet reviewed: what single-goods boxing may still seal in whole packages. */
    public float quantity;
    public float totalNum;
    public int totalNumUnit;
    public float leftNum;
    public int leftNumUnit;
    public float operateNum;
    public int operateNumUnit;

    static ReviewGoods fromJson(JsonObject o) {
        ReviewGoods g = new ReviewGoods();
        g.goodsId = J.s(o, "goodsId");
        g.barCode = J.s(o, "barCode");
        g.goodsName = J.s(o, "goodsName");
        g.brandName = J.s(o, "brandName");
        g.goodsCode = J.s(o, "goodsCode");
        g.productDate = J.s(o, "produceDate");
        g.status = J.s(o, "goodsStatus");
        g.units = GoodsUnit.listFrom(o);
        g.quantity = J.f(o, "quantity");
        g.totalNum = J.f(o, "planQty");
        g.totalNumUnit = (int) g.totalNum;
        g.setQuantities(J.f(o, "pendingQty"), J.f(o, "doneQty"));
        return g;
    }

    private void setQuantities(float pending, float done) {
        pendingQty = pending;
        leftNum = pending;
        leftNumUnit = (int) pending;
        operateNum = done;
        operateNumUnit = (int) done;
        checkedQty = done;
    }

    public HashMap<String, Object> toRequestMap(String billId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reviewBillId", billId);
        params.put("reviewType", reviewType);
        params.put("reviewStatus", reviewStatus);
        params.put("goodsId", goodsId);
        params.put("goodsBarcode", barCode);
        params.put("reviewQty", operatedQty);
        return params;
    }

    /** Drops an entered but unsubmitted operation. */
    public void resetState() {
        operatedQty = 0;
        checkedQty = operateNum;
    }

    /** Books the submitted operation (checkedQty signed) and clears the entry. */
    public static void resetGoods(ReviewGoods g) {
        if (g == null) return;
        g.setQuantities(Math.max(0, g.pendingQty - g.checkedQty), Math.max(0, g.operateNum + g.checkedQty));
        g.operatedQty = 0;
    }
}
