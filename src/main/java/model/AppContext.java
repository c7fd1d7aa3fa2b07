package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One received cross-dock goods with the shops it is to be split to
 * (rfReCrossSplitCargoListByGoods).
 */
public class AppContext implements java.io.Serializable {

    public String asnId = "";
    public String asnCode = "";
    public String goodsId = "";
    public String barCode = "";
    public String goodsName = "";
    public String goodsCode = "";
    public String productCode = "";
    public String brandName = "";
    public String dimension = "";
    public String productDate = "";
    public String expiryDate = "";
    public String goodsStatus = "";
    public String batchCode = "";
    /** Still to split, in base units, and its int twin. */
    public float pendingQty;
    public int decimalPlaces;
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit selectedUnit;
    public List<AllotShop> items = new ArrayList<>();

    /** Null when json is not an object or names no shop to split to. */
    public static AppContext fromJson(Object json) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        AppContext goods = new AppContext();
        goods.asnId = J.s(o, "asnId");
        goods.asnCode = J.s(o, "asnCode");
        goods.goodsId = J.s(o, "goodsId");
        goods.barCode = J.s(o, "barCode");
        goods.goodsName = J.s(o, "goodsName");
        goods.goodsCode = J.s(o, "goodsCode");
        goods.productCode = J.s(o, "productCode");
        goods.brandName = J.s(o, "brandName");
        goods.dimension = J.s(o, "dimension");
        goods.productDate = J.s(o, "produceDate");
        goods.expiryDate = J.s(o, "expireDate");
        goods.goodsStatus = J.s(o, "goodsStatus");
        goods.batchCode = J.s(o, "batchNo");
        goods.units = GoodsUnit.listFrom(o);
        goods.items = AllotShop.parseList(o, "customerList");
        goods.pendingQty = J.f(o, "pendingQty");
        goods.decimalPlaces = (int) goods.pendingQty;
        return goods.items.isEmpty() ? null : goods;
    }

    /** Takes qty (base units) off what is still to split. */
    public void reduceQuantity(float qty) {
        pendingQty -= qty;
        decimalPlaces = (int) pendingQty;
    }
}
