/*
 * Holds a stocktaking plan parsed from JSON and answers whether a goods, brand or kind key falls
 * inside the plan's scope. fromMap reads the plan fields and derives a status label and a scope
 * label. It also splits goodsKindList into goodsKinds and collects linked bills through
 * StocktakingBill.listFromField. matchesTarget performs the scope check, and matchesGoods,
 * matchesBrand and matchesKind each call it with a fixed target type.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.menu.BaseModel;
import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StocktakingPlan extends BaseModel {

    public String planId = "";
    public String code = "";
    public String departmentId = "";
    public String departmentName = "";
    public int status = 0;
    public String statusText = "";
    public String name = "";
    public String date = "";
    public String objectText = "";
    public String objectType = "";
    public String objectLabel = "";
    public String goodsKindList = "";
    /**
     * goodsKinds starts as an empty array, so matchesTarget can loop over it even when fromMap has
     * not filled it.
     */
    public String[] goodsKinds = new String[0];
    public List stocktakingIds;

    public static StocktakingPlan fromMap(JsonObject map) {
        if (map == null) return new StocktakingPlan();
        StocktakingPlan model = new StocktakingPlan();
        model.planId = JsonValues.getString(map.get("planDefId"));
        model.code = JsonValues.getString(map.get("code"));
        model.departmentId = JsonValues.getString(map.get("departmentId"));
        model.departmentName = JsonValues.getString(map.get("departmentName"));
        model.status = JsonValues.getInt(map.get("status"));
        // Status 1 gets one label, and every other value, including 0, gets the other.
        model.statusText = model.status == 1 ? "可盘点" : "已结束";
        model.name = JsonValues.getString(map.get("name"));
        model.date = JsonValues.getString(map.get("date"));
        model.stocktakingIds = StocktakingBill.listFromField(map, "stocktakingIdList");
        model.objectType = JsonValues.getString(map.get("stocktakingObject"));
        // A scope type outside the five listed keeps objectLabel as "".
        if (model.objectType.contentEquals("all")) model.objectLabel = "全场";
        else if (model.objectType.contentEquals("kind")) model.objectLabel = "品类";
        else if (model.objectType.contentEquals("brand")) model.objectLabel = "品牌";
        else if (model.objectType.contentEquals("goods")) model.objectLabel = "单品";
        else if (model.objectType.contentEquals("shelves")) model.objectLabel = "库位";
        model.goodsKindList = JsonValues.getString(map.get("goodsKindList"));
        // The split does not trim, so "A,B" gives ["A","B"] while "A, B" gives ["A"," B"].
        if (model.goodsKindList != null) model.goodsKinds = model.goodsKindList.split(",");
        return model;
    }

    public static List listFromArray(JsonArray array) {
        if (array == null) return new ArrayList<>();
        List list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            StocktakingPlan model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null) list.add(model);
        }
        return list;
    }

    /**
     * An empty objectType means no scope restriction, so every key matches, even null. Otherwise,
     * objectType must equal targetType and the key must exactly equal one of goodsKinds. For
     * example, with objectType "brand" and goodsKindList "N1,N2", matchesBrand("N2") is true but
     * matchesKind("N2") is false, and plans scoped to "all" or "shelves" return false here.
     */
    public boolean matchesTarget(String key, String targetType) {
        if (TextUtils.isEmpty(objectType)) return true;
        if (key == null) return false;
        if (objectType.contentEquals(targetType) && goodsKindList != null) {
            for (String cat : goodsKinds) {
                if (cat.contentEquals(key)) return true;
            }
        }
        return false;
    }

    public boolean matchesGoods(String barCode) {
        return matchesTarget(barCode, "goods");
    }

    public boolean matchesBrand(String brand) {
        return matchesTarget(brand, "brand");
    }

    public boolean matchesKind(String kind) {
        return matchesTarget(kind, "kind");
    }

    /**
     * These checks return false for an empty objectType, unlike matchesTarget, which treats an
     * empty objectType as matching everything.
     */
    public boolean isAllObject() {
        return !TextUtils.isEmpty(objectType) && objectType.contentEquals("all");
    }

    public boolean isShelvesObject() {
        return !TextUtils.isEmpty(objectType) && objectType.contentEquals("shelves");
    }

    public boolean isGoodsObject() {
        return !TextUtils.isEmpty(objectType) && objectType.contentEquals("goods");
    }
}
