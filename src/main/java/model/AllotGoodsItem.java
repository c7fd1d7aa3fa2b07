/*
 * Builds a shop's goods line from one JSON object through the package-private fromJson, keeping
 * plan, pending and done quantities as floats with truncated int twins. The operator fills
 * inputQty, produceDate and confirmedStatus, which toParams sends. markSubmitted then moves
 * inputQty from pending to done through setLeft and clears the entry with onDeselected.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods line that one shop receives from a cross-dock note, with what the operator enters.
 */
public class AllotGoodsItem implements java.io.Serializable {

    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productCode = "";
    public String dimension = "";
    public String productDate = "";
    public String expireDate = "";
    public String status = "";
    public boolean hasShelfLife;
    public boolean requiresProduceDate;
    public boolean selected;
    public float totalNum;
    public int totalPackNum;
    public float leftNum;
    public int leftPackNum;
    /**
     * Done quantity, first read from doneQty; markSubmitted adds inputQty to it.
     */
    public float operateNum;
    public int operatePackNum;
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit unit;
    /** Entered quantity in base units, produce date and status. */
    public float inputQty;
    public String produceDate = "";
    public String confirmedStatus = "";

    static AllotGoodsItem fromJson(JsonObject o) {
        AllotGoodsItem g = new AllotGoodsItem();
        g.goodsId = J.s(o, "goodsId");
        g.barCode = J.s(o, "barCode");
        g.goodsName = J.s(o, "goodsName");
        g.brandName = J.s(o, "brandName");
        g.goodsCode = J.s(o, "goodsCode");
        g.productCode = J.s(o, "productCode");
        g.dimension = J.s(o, "dimension");
        g.productDate = J.s(o, "produceDate");
        g.expireDate = J.s(o, "expireDate");
        g.status = J.s(o, "goodsStatus");
        g.hasShelfLife = J.b(o, "periodEnabled");
        g.requiresProduceDate = J.b(o, "periodRequired");
        g.totalNum = J.f(o, "planQty");
        g.totalPackNum = (int) g.totalNum;
        g.setLeft(J.f(o, "pendingQty"), J.f(o, "doneQty"));
        g.units = GoodsUnit.listFrom(o);
        return g;
    }

    /**
     * Writes pending and done with their int twins in one step, so one pair can't be updated
     * without the other.
     */
    private void setLeft(float left, float done) {
        leftNum = left;
        leftPackNum = (int) left;
        operateNum = done;
        operatePackNum = (int) done;
    }

    public HashMap<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsBarcode", barCode);
        params.put("receiveQty", inputQty);
        params.put("produceDate", produceDate);
        params.put("goodsStatus", confirmedStatus);
        // fromJson never sets unit, so it stays null and unitName goes out empty until a unit is
        // assigned.
        params.put("unitName", unit != null ? unit.name : "");
        return params;
    }

    /** Clears what was entered when another goods is picked. */
    public void onDeselected() {
        inputQty = 0;
        produceDate = "";
        confirmedStatus = "";
    }

    /** Books the submitted quantity as received by the shop. */
    public static void markSubmitted(AllotGoodsItem g) {
        if (g == null) return;
        // Pending falls and done rises by inputQty, and only pending is clamped at zero. With left
        // 5, done 3 and input 2, the result is left 3 and done 5; with input 7, it is left 0 and
        // done 10.
        g.setLeft(Math.max(0, g.leftNum - g.inputQty), g.operateNum + g.inputQty);
        g.onDeselected();
    }
}
