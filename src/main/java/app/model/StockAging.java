/*
 * Maps stock-aging rows from JSON and derives each goods item's creation date and its age in days
 * from a timestamp string. listFromField fetches the named array, and listFromArray maps each
 * element through fromMap, keeping one row per element.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtil;
import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StockAging implements java.io.Serializable {

    public String officeId = "";
    public String code = "";
    public String name = "";
    public int stockNumber;
    public int salesNumber;
    public String createDate;
    /**
     * ageDays keeps -1 when goodsCreateDate is missing or DateUtil.parseDateTime returns null for
     * it.
     */
    public int ageDays = -1;
    public String days;
    public int memberNumber;

    public static StockAging fromMap(JsonObject map) {
        if (map == null) return new StockAging();
        StockAging model = new StockAging();
        model.officeId = JsonValues.getString(map.get("officeId"));
        model.code = JsonValues.getString(map.get("code"));
        model.name = JsonValues.getString(map.get("name"));
        model.stockNumber = JsonValues.getInt(map.get("stockNumber"));
        model.salesNumber = JsonValues.getInt(map.get("salesNumber"));
        String goodsCreateDate = JsonValues.getString(map.get("goodsCreateDate"), null);
        // ageDays 为 goodsCreateDate 所在日期到当前时间的天数
        if (goodsCreateDate != null) {
            Date parsedDate = DateUtil.parseDateTime(goodsCreateDate);
            if (parsedDate != null) {
                // Formatting to yyyy-MM-dd and parsing back drops the time of day. daysBetween is
                // therefore given the start of the creation day rather than the exact creation
                // time.
                model.createDate = DateUtil.formatDate(parsedDate, "yyyy-MM-dd");
                Date createDay = DateUtil.parseDate(model.createDate, "yyyy-MM-dd");
                Date now = new Date();
                model.ageDays = DateUtil.daysBetween(createDay, now);
            }
        }
        String days = JsonValues.getString(map.get("days"), null);
        // A missing or empty days value is stored as "--".
        model.days = TextUtils.isEmpty(days) ? "--" : days;
        model.memberNumber = JsonValues.getInt(map.get("memberNumber"));
        return model;
    }

    public static List<StockAging> listFromArray(JsonArray array) {
        if (array == null) return new ArrayList<>();
        List<StockAging> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            StockAging model = fromMap(JsonValues.getObject(array.get(i)));
            if (model != null) list.add(model);
        }
        return list;
    }

    public static java.util.List<StockAging> listFromField(Object map, String field) {
        return listFromArray(JsonValues.getArray(map, field));
    }
}
