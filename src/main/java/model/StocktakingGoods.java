package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A goods counted (or to count) at one location of a stocktaking task, and the count entered.
 */
public class StocktakingGoods implements java.io.Serializable {

    public String goodsId = "";
    public String goodsCode = "";
    public String goodsStatus = "";
    public String[] goodsStatusArray = new String[0];
    public String produceDate = "";
    public boolean isPeriod;
    public boolean isSelected;
    /** Found by a scan but not yet in the location's list. */
    public boolean notInList;
    /** Already counted, in base units. */
    public float countedNum;
    /** Entered count, in base units. */
    public float operateNum;
    public List<GoodsUnit> units = new ArrayList<>();
    public GoodsUnit currentUnit;

    public static List parseList(Object json, String key) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<StocktakingGoods> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            list.add(fromJson(o));
        }
        return list;
    }

    static StocktakingGoods fromJson(JsonObject o) {
        StocktakingGoods g = new StocktakingGoods();
        g.goodsId = J.s(o, "goodsId");
        g.goodsCode = J.s(o, "goodsCode");
        g.goodsStatus = J.s(o, "goodsStatus");
        g.goodsStatusArray = J.strings(o, "goodsStatusList").toArray(new String[0]);
        g.produceDate = J.s(o, "produceDate");
        g.isPeriod = J.b(o, "periodRequired");
        g.countedNum = J.f(o, "countQty");
        g.units = GoodsUnit.listFrom(o);
        return g;
    }

    public HashMap<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsCode", goodsCode);
        params.put("countQty", operateNum);
        params.put("produceDate", produceDate);
        params.put("goodsStatus", goodsStatus);
        return params;
    }

    public void clearOperateData() {
        operateNum = 0;
    }

    /** Books a count the server accepted. */
    public static void commitOperate(StocktakingGoods goods, int scanCount) {
        if (goods == null) return;
        goods.countedNum += goods.operateNum;
        goods.clearOperateData();
    }
}
