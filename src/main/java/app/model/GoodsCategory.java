/*
 * Parses goods-category records from JSON and offers list builders plus checks on the string-coded
 * type, shopType and storeType fields. fromMap fills one record and attaches a CompanyInfo only
 * when companyId is present. listEnabled and listFiltered drop records whose useable flag is off,
 * and listFiltered can further keep only types "3" and "4". filterByKeyword then narrows an
 * already built list by a substring of name or code.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.menu.BaseModel;
import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GoodsCategory extends BaseModel {

    public String id = "";
    public String parentIds = "";
    public int sort;
    public String name = "";
    public String code = "";
    public String type = "";
    public String shopType = "";
    public String storeType = "";
    public boolean newRecord;
    public boolean useable;
    public boolean wmsFlag;
    public CompanyInfo company;

    public static GoodsCategory fromMap(JsonObject map) {
        if (map == null) return new GoodsCategory();
        GoodsCategory model = new GoodsCategory();
        model.sort = JsonValues.getInt(map.get("sort"));
        model.id = JsonValues.getString(map.get("id"));
        model.parentIds = JsonValues.getString(map.get("parentIds"));
        model.sort = JsonValues.getInt(map.get("sort"));
        model.name = JsonValues.getString(map.get("name"));
        model.newRecord = JsonValues.getBoolean(map.get("isNewRecord"));
        model.code = JsonValues.getString(map.get("code"));
        model.type = JsonValues.getString(map.get("type"));
        // If reading shopType throws, the record gets "-1", so isShopTypeOne reports false for it.
        try {
            model.shopType = JsonValues.getString(map.get("shopType"), "1");
        } catch (Exception e) {
            model.shopType = "-1";
        }
        model.storeType = JsonValues.getString(map.get("storeType"));
        // useable and wmsFlag are true only for the integer 1; 0, 2 or any other value reads as
        // false.
        model.useable = JsonValues.getInt(map.get("useable")) == 1;
        model.wmsFlag = JsonValues.getInt(map.get("wmsFlag")) == 1;
        String companyId = JsonValues.getString(map.get("companyId"));
        // CompanyInfo.fromCompanyMap reads the company fields from this same flat map. company
        // stays null when companyId is empty.
        if (!android.text.TextUtils.isEmpty(companyId)) {
            model.company = CompanyInfo.fromCompanyMap(map);
        }
        return model;
    }

    /**
     * Returns a raw List that holds only GoodsCategory records with useable set. A null array
     * gives an empty list.
     */
    public static List listEnabled(JsonArray array) {
        if (array == null) return new ArrayList<>();
        List list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            GoodsCategory model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null && model.useable) list.add(model);
        }
        return list;
    }

    /**
     * With typeThreeOrFourOnly false, this gives the same result as listEnabled. With true, a
     * useable record of type "5" is dropped, while one of type "4" is kept.
     */
    public static List listFiltered(JsonArray array, boolean typeThreeOrFourOnly) {
        if (array == null) return new ArrayList<>();
        List list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            GoodsCategory model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null && model.useable) {
                if (typeThreeOrFourOnly) {
                    if (model.isTypeThreeOrFour()) list.add(model);
                } else {
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Matching is a case-sensitive substring test on name or code, so keyword "01" keeps code
     * "A010". An empty keyword keeps every item, and every element must be a GoodsCategory for the
     * cast to succeed.
     */
    public static java.util.List filterByKeyword(java.util.List array, String keyword) {
        java.util.List filteredArray = new java.util.ArrayList();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                GoodsCategory item = (GoodsCategory) array.get(i);
                if ((item.name != null && item.name.contains(keyword))
                        || (item.code != null && item.code.contains(keyword))) {
                    filteredArray.add(item);
                }
            }
        }
        return filteredArray;
    }

    /**
     * The type checks compare exact strings, so " 3" or "03" do not count as type three.
     */
    public boolean isTypeThree() {
        return type.contentEquals("3");
    }

    public boolean isTypeThreeOrFour() {
        return isTypeThree() || isTypeFour();
    }

    public boolean isShopTypeOne() {
        return shopType.contentEquals("1");
    }

    public boolean isStoreTypeOne() {
        return storeType.contentEquals("1");
    }

    public boolean isStoreTypeTwo() {
        return storeType.contentEquals("2");
    }

    public boolean isTypeFour() {
        return type.contentEquals("4");
    }
}
