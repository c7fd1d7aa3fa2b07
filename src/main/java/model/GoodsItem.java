package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods line of a receiving note (ASN), with what the operator enters for one receipt:
 * quantity in base units, unit, dates, status, remark and batch number.
 */
public class GoodsItem implements java.io.Serializable {

    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String goodsCode = "";
    public String brandName = "";
    public String productCode = "";
    public String dimension = "";
    public String unitName = "";
    public String status = "";
    public String productDate = "";
    public String expiryDate = "";
    public String remark = "";
    public String batchNo = "";
    public int palletCount;
    public boolean highlighted;
    public boolean selected;
    public boolean periodEnabled;
    public boolean periodRequired;
    public boolean useExpiryDate;
    public float totalQty;
    public int totalUnit;
    public float leftQty;
    public int leftUnit;
    public float operateQty;
    public int operateUnit;
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit selectedUnit;
    /** The quantity to submit, in base units. */
    public float quantity;
    public StockDetail stock;
    public List<StockDetail> stockList = new ArrayList<>();

    static GoodsItem fromLine(JsonObject o) {
        GoodsItem goods = new GoodsItem();
        goods.goodsId = J.s(o, "goodsId");
        goods.barCode = J.s(o, "barCode");
        goods.goodsName = J.s(o, "goodsName");
        goods.goodsCode = J.s(o, "goodsCode");
        goods.brandName = J.s(o, "brandName");
        goods.productCode = J.s(o, "productCode");
        goods.dimension = J.s(o, "dimension");
        goods.unitName = J.s(o, "baseUnitName");
        goods.status = J.s(o, "goodsStatus");
        goods.productDate = J.s(o, "produceDate");
        goods.expiryDate = J.s(o, "expireDate");
        goods.remark = J.s(o, "remark");
        goods.batchNo = J.s(o, "batchNo");
        goods.palletCount = J.i(o, "palletCount");
        goods.periodEnabled = J.b(o, "periodEnabled");
        goods.periodRequired = J.b(o, "periodRequired");
        goods.useExpiryDate = J.b(o, "useExpireDate");
        goods.units = GoodsUnit.listFrom(o);
        // the unit of the scanned barcode, when the server matched one (rfBaReBarcode)
        JsonObject unit = J.obj(o, "unit");
        goods.selectedUnit = unit == null ? null : GoodsUnit.fromJson(unit);
        goods.stock = StockDetail.fromJson(o);
        for (JsonObject s : J.list(o, "stockList")) {
            goods.stockList.add(StockDetail.fromJson(s));
        }
        goods.setQuantities(J.f(o, "planQty"), J.f(o, "pendingQty"), J.f(o, "doneQty"));
        return goods;
    }

    private void setQuantities(float total, float left, float done) {
        totalQty = total;
        totalUnit = (int) total;
        leftQty = left;
        leftUnit = (int) left;
        operateQty = done;
        operateUnit = (int) done;
        stock.setQuantities(total, left);
    }

    public static List<GoodsItem> parseList(Object json, String key, boolean crossDock, boolean detail) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<GoodsItem> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            list.add(fromLine(o));
        }
        return list;
    }

    /** The first line under "goodsList", or the object itself when it has no such list. */
    public static GoodsItem fromJson(Object json, boolean crossDock, boolean detail) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        if (root.has("goodsList")) {
            List<JsonObject> lines = J.list(root, "goodsList");
            return lines.isEmpty() ? null : fromLine(lines.get(0));
        }
        return fromLine(root);
    }

    /**
     * Takes the new quantities of the line from a submit answer ("goodsList" holding the line);
     * without them the submitted quantity is booked locally.
     */
    public static void updateFrom(GoodsItem goods, Object json) {
        if (goods == null) return;
        for (JsonObject o : J.list(J.obj(json), "goodsList")) {
            if (J.s(o, "goodsId").equals(goods.goodsId)) {
                goods.setQuantities(J.f(o, "planQty"), J.f(o, "pendingQty"), J.f(o, "doneQty"));
                goods.resetInput();
                return;
            }
        }
        updateAfterSubmit(goods, false);
    }

    /** Books the submitted quantity: received (or rejected) goods are no longer pending. */
    public static void updateAfterSubmit(GoodsItem goods, boolean rejected) {
        if (goods == null) return;
        float left = Math.max(0, goods.leftQty - goods.quantity);
        goods.setQuantities(goods.totalQty, left, rejected ? goods.operateQty : goods.operateQty + goods.quantity);
        goods.resetInput();
    }

    /** Clears the quantity entered for a receipt. */
    public void resetInput() {
        quantity = 0;
    }

    public HashMap<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsBarcode", barCode);
        params.put("receiveQty", quantity);
        params.put("produceDate", productDate);
        params.put("expireDate", expiryDate);
        params.put("goodsStatus", status);
        params.put("remark", remark);
        params.put("batchNo", batchNo);
        params.put("unitName", selectedUnit != null ? selectedUnit.name : unitName);
        return params;
    }
}
