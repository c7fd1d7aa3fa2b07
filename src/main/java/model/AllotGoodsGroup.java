/*
 * Turns each object under a given key into a goods line of a receive and allot note, copying ids,
 * texts and the plan, pending and done quantities, each float paired with an int twin made by an
 * int cast. The operator's entry then lives in operateQty, produceDate, submitStatus, remark,
 * batchNo and unit, which toParams sends as the receive request. After a submit, markOperated
 * takes operateQty off what is left, while clear zeroes what is left instead. Both end with reset.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods line of a cross-dock (receive and allot) note, with its received batches and what the
 * operator enters for one receipt.
 */
public class AllotGoodsGroup implements java.io.Serializable {

    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productCode = "";
    public String dimension = "";
    public String productDate = "";
    public String status = "";
    public String remark = "";
    public String batchNo = "";
    public boolean hasShelfLife;
    public boolean needProduceDate;
    public boolean selected;
    /**
     * Planned quantity from planQty; totalUnit holds the same value truncated, so 12.7 gives 12.
     */
    public float totalQty;
    public int totalUnit;
    /**
     * Still to receive, from pendingQty; only setLeft writes it, which keeps leftUnit in step.
     */
    public float leftQty;
    public int leftUnit;
    /** Entered (and then received) quantity, in base units. */
    public float operateQty;
    public int operateUnit;
    /**
     * Entered produce date that toParams sends; productDate keeps the date read from the server.
     */
    public String produceDate = "";
    /**
     * Entered status, sent as goodsStatus; status keeps the goodsStatus read from the server.
     */
    public String submitStatus = "";
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit unit;
    public List<AllotGoodsBatch> batches = new ArrayList<>();

    public static List<AllotGoodsGroup> listFromJson(Object json, String key) {
        List<AllotGoodsGroup> list = new ArrayList<>();
        for (JsonObject o : J.list(J.obj(json), key)) {
            AllotGoodsGroup g = new AllotGoodsGroup();
            g.goodsId = J.s(o, "goodsId");
            g.barCode = J.s(o, "barCode");
            g.goodsName = J.s(o, "goodsName");
            g.brandName = J.s(o, "brandName");
            g.goodsCode = J.s(o, "goodsCode");
            g.productCode = J.s(o, "productCode");
            g.dimension = J.s(o, "dimension");
            g.productDate = J.s(o, "produceDate");
            g.status = J.s(o, "goodsStatus");
            g.remark = J.s(o, "remark");
            g.batchNo = J.s(o, "batchNo");
            g.hasShelfLife = J.b(o, "periodEnabled");
            g.needProduceDate = J.b(o, "periodRequired");
            g.totalQty = J.f(o, "planQty");
            g.totalUnit = (int) g.totalQty;
            g.setLeft(J.f(o, "pendingQty"));
            // operateQty starts as the server's doneQty and holds it until the operator enters a
            // new value.
            g.operateQty = J.f(o, "doneQty");
            g.operateUnit = (int) g.operateQty;
            g.units = GoodsUnit.listFrom(o);
            // the unit of the scanned barcode, when the server matched one
            JsonObject unit = J.obj(o, "unit");
            g.unit = unit == null ? null : GoodsUnit.fromJson(unit);
            for (JsonObject b : J.list(o, "batches")) {
                g.batches.add(AllotGoodsBatch.fromJson(b));
            }
            list.add(g);
        }
        return list;
    }

    /**
     * Sets leftQty and leftUnit together, so the int twin never lags the float.
     */
    private void setLeft(float left) {
        leftQty = left;
        leftUnit = (int) left;
    }

    public HashMap<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsBarcode", barCode);
        params.put("receiveQty", operateQty);
        params.put("produceDate", produceDate);
        params.put("goodsStatus", submitStatus);
        params.put("remark", remark);
        params.put("batchNo", batchNo);
        // When no scanned unit was matched, unit is null and an empty unitName goes out.
        params.put("unitName", unit != null ? unit.name : "");
        return params;
    }

    /** Clears what was entered for a receipt. */
    public void reset() {
        produceDate = "";
        submitStatus = "";
    }

    /** The goods has nothing left to receive. */
    public static void clear(AllotGoodsGroup g) {
        if (g == null) return;
        g.setLeft(0);
        g.reset();
    }

    /** Books the submitted quantity as received. */
    public static void markOperated(AllotGoodsGroup g) {
        if (g == null) return;
        // Pending drops by the booked quantity and stops at zero: 10 left minus 4 gives 6, and 10
        // minus 12 gives 0.
        g.setLeft(Math.max(0, g.leftQty - g.operateQty));
        g.operateUnit = (int) g.operateQty;
        g.reset();
    }
}
