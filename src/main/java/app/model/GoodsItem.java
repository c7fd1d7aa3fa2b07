/*
 * Maps goods rows from JSON into GoodsItem entries tagged with a caller-supplied source string,
 * each with a checked flag for selection. listFromField pulls the named array out of a container
 * and hands it to listFromArray. listFromArray then maps each element, in order, through fromMap.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GoodsItem implements Serializable {

    public String id = "";
    public String name = "";
    public String code = "";
    public String barCode = "";
    public int stockNumber = 0;
    public int returnNumber = 0;
    public String source = "";
    public boolean checked = false;

    /**
     * A null info gives a default item whose source stays "" rather than the given source.
     */
    public static GoodsItem fromMap(JsonObject info, String source, int returnNumber) {
        if (info == null) return new GoodsItem();
        GoodsItem item = new GoodsItem();
        item.name = JsonValues.getString(info.get("goodsName"));
        item.code = JsonValues.getString(info.get("goodsCode"));
        item.barCode = JsonValues.getString(info.get("goodsBarCode"));
        JsonValues.getString(info.get("otherBarCodeList")); // 读取结果未使用
        item.id = JsonValues.getString(info.get("goodsId"));
        item.stockNumber = JsonValues.getInt(info.get("stockNumber"));
        item.returnNumber = JsonValues.getInt(info.get("returnNumber"));
        // Every mapped item carries the caller's source string unchanged.
        item.source = source;
        return item;
    }

    /**
     * fromMap never returns null, so each array element becomes exactly one item.
     */
    public static List<GoodsItem> listFromArray(JsonArray array, String source, int returnNumber) {
        if (array == null) return new ArrayList<>();
        List<GoodsItem> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            GoodsItem item = fromMap(JsonValues.getObject(array.get(i)), source, returnNumber);
            if (item != null) list.add(item);
        }
        return list;
    }

    public static java.util.List<GoodsItem> listFromField(Object map, String field, String source, int returnNumber) {
        return listFromArray(JsonValues.getArray(map, field), source, returnNumber);
    }

    public void markChecked(java.util.List selectedItems) {
        this.checked = true;
    }
}
