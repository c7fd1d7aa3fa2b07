/*
 * Builds a box goods row either from a JSON object or by copying a picked OpenBoxGoods, whose
 * changeQty becomes the quantity. Both paths truncate the quantity into count.
 */
package model;

import com.google.gson.JsonObject;

/**
 * A goods in a sealed box, with its quantity (float and int twin).
 */
public class BoxGoods implements java.io.Serializable {

    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productDate = "";
    public String status = "";
    public String spec = "";
    public String lotNo = "";
    /**
     * highlighted is never set here and starts false.
     */
    public boolean highlighted;
    public float quantity;
    public int count;

    static BoxGoods fromJson(JsonObject o) {
        BoxGoods g = new BoxGoods();
        g.barCode = J.s(o, "barCode");
        g.goodsName = J.s(o, "goodsName");
        g.brandName = J.s(o, "brandName");
        g.goodsCode = J.s(o, "goodsCode");
        g.productDate = J.s(o, "produceDate");
        g.status = J.s(o, "goodsStatus");
        g.spec = J.s(o, "spec");
        g.lotNo = J.s(o, "lotNo");
        // quantity is read from the quantity key, and count drops its fraction.
        g.quantity = J.f(o, "quantity");
        g.count = (int) g.quantity;
        return g;
    }

    /** A new box row for goods put into the box. */
    public static BoxGoods fromGoodsItem(OpenBoxGoods goods) {
        BoxGoods g = new BoxGoods();
        g.barCode = goods.barCode;
        g.goodsName = goods.goodsName;
        g.brandName = goods.brandName;
        g.goodsCode = goods.goodsCode;
        g.productDate = goods.productDate;
        g.status = goods.status;
        g.spec = goods.spec;
        g.lotNo = goods.lotNo;
        // Only the changed amount goes into the new row, so a changeQty of 3 gives quantity 3.0
        // and count 3.
        g.quantity = goods.changeQty;
        g.count = (int) g.quantity;
        return g;
    }
}
