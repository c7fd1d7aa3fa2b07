/*
 * Parses stocktaking tasks. parseList maps each row under a key, and parse maps a single object;
 * both go through fromJson. fromJson builds the StocktakingGoods lines and sums their already
 * counted quantities.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A stocktaking task: a row of rfCountNotePage, or one of its locations with the goods already
 * counted there (rfcountGoodsList).
 */
public class StocktakeMaster implements java.io.Serializable {

    public String id = "";
    public String code = "";
    public String erpNo = "";
    public String locationCode = "";
    public boolean enableGoodsStatus;
    public List<StocktakingGoods> goodsList = new ArrayList<>();
    /**
     * This is the sum of the goodsList countedNum values at parse time.
     * StocktakingGoods.commitOperate changes only the goods' countedNum, not this sum.
     */
    public float totalNum;
    public int totalCount;

    public static List parseList(Object json, String key) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<StocktakeMaster> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            list.add(fromJson(o));
        }
        return list;
    }

    /** Null when json is not an object. */
    public static StocktakeMaster parse(Object json) {
        JsonObject o = J.obj(json);
        return o == null ? null : fromJson(o);
    }

    private static StocktakeMaster fromJson(JsonObject o) {
        StocktakeMaster m = new StocktakeMaster();
        // id reads billId and code reads billNo.
        m.id = J.s(o, "billId");
        m.code = J.s(o, "billNo");
        m.erpNo = J.s(o, "erpNo");
        m.locationCode = J.s(o, "locationCode");
        m.enableGoodsStatus = J.b(o, "enableGoodsStatus");
        for (JsonObject g : J.list(o, "goodsList")) {
            StocktakingGoods goods = StocktakingGoods.fromJson(g);
            m.goodsList.add(goods);
            // countedNum comes from each line's countQty, e.g. 1.5 and 2.25 give a totalNum of
            // 3.75 and a totalCount of 3.
            m.totalNum += goods.countedNum;
        }
        m.totalCount = (int) m.totalNum;
        return m;
    }
}
