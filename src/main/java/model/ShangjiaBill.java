package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A putaway note with its goods lines (rfShelfGoodsList).
 */
public class ShangjiaBill implements java.io.Serializable {

    public String orderNo = "";
    public List<ShangjiaGoodsItem> goodsItems = new ArrayList<>();

    /** Null when json is not an object. */
    public static ShangjiaBill parse(Object json) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        ShangjiaBill bill = new ShangjiaBill();
        bill.orderNo = J.s(o, "billNo");
        for (JsonObject g : J.list(o, "goodsList")) {
            bill.goodsItems.add(ShangjiaGoodsItem.fromJson(g));
        }
        return bill;
    }
}
