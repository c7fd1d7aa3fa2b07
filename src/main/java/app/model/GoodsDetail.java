/*
 * Converts goods detail records from JSON into display-ready fields: identifiers and descriptive
 * text are copied, and the three prices become two-decimal strings. listFromArray maps each array
 * element, in order, through fromMap.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonValues;
import app.util.NumberFormats;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GoodsDetail implements Serializable {

    public String id = "";
    public String name = "";
    public String code = "";
    public String productCode = "";
    public String barCode = "";
    public String brands;
    public String kind = "";
    /**
     * The price fields hold the placeholder "--" until fromMap finds a non-negative price to
     * format.
     */
    public String salesPrice = "--";
    public String specialSalesPrice = "--";
    public String memberPrice = "--";
    public int shopNumber;
    public int stockNumber;
    public String providerName;
    public String providerCode = "";

    public static GoodsDetail fromMap(JsonObject map) {
        if (map == null) return new GoodsDetail();
        GoodsDetail model = new GoodsDetail();
        model.id = JsonValues.getString(map.get("id"));
        model.name = JsonValues.getString(map.get("goodsName"));
        model.code = JsonValues.getString(map.get("goodsCode"));
        model.productCode = JsonValues.getString(map.get("productCode"));
        // When productCode is empty, exField2 is read as the product code instead.
        if (TextUtils.isEmpty(model.productCode)) {
            model.productCode = JsonValues.getString(map.get("exField2"));
        }
        model.barCode = JsonValues.getString(map.get("goodsBarCode"));
        model.brands = JsonValues.getString(map.get("goodsBrands"));
        model.kind = JsonValues.getString(map.get("goodsKind"));
        // Each price is read with -1 as the second argument and formatted only when the result is
        // at least 0. A negative result therefore leaves "--", while a price of 0 is still
        // formatted through twoDecimalFormat.
        double salesPrice = JsonValues.getDouble(map.get("salesPrice"), -1);
        if (salesPrice >= 0) model.salesPrice = NumberFormats.twoDecimalFormat.format(salesPrice);
        double specialSalesPrice = JsonValues.getDouble(map.get("specialSalesPrice"), -1);
        if (specialSalesPrice >= 0) model.specialSalesPrice = NumberFormats.twoDecimalFormat.format(specialSalesPrice);
        double memberPrice = JsonValues.getDouble(map.get("memberPrice"), -1);
        if (memberPrice >= 0) model.memberPrice = NumberFormats.twoDecimalFormat.format(memberPrice);
        model.shopNumber = JsonValues.getInt(map.get("shopNumber"));
        model.stockNumber = JsonValues.getInt(map.get("stockNumber"));
        model.providerName = JsonValues.getString(map.get("providerName"));
        model.providerCode = JsonValues.getString(map.get("providerCode"));
        return model;
    }

    /**
     * fromMap never returns null, so the list holds one entry per array element, default instances
     * included.
     */
    public static List<GoodsDetail> listFromArray(JsonArray array) {
        if (array == null) return new ArrayList<>();
        List<GoodsDetail> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            GoodsDetail model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null) list.add(model);
        }
        return list;
    }
}
