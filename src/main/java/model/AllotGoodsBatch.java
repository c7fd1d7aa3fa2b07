package model;

import com.google.gson.JsonObject;

/**
 * A received batch of a cross-dock goods group: produce date, goods status and received quantity.
 */
public class AllotGoodsBatch implements java.io.Serializable {

    public String produceDate = "";
    public String status = "";
    public float operateNum;
    public int operateUnit;

    static AllotGoodsBatch fromJson(JsonObject o) {
        AllotGoodsBatch batch = new AllotGoodsBatch();
        batch.produceDate = J.s(o, "produceDate");
        batch.status = J.s(o, "goodsStatus");
        batch.operateNum = J.f(o, "doneQty");
        batch.operateUnit = (int) batch.operateNum;
        return batch;
    }
}
