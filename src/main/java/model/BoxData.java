/*
 * Reads sealed boxes under a key and returns null when the input is not an object. Each box
 * gathers its goods through BoxGoods.fromJson and adds up their quantities.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A sealed box of a review or delivery note with its goods.
 */
public class BoxData implements java.io.Serializable {

    public String boxNo = "";
    public List<BoxGoods> goodsList = new ArrayList<>();
    public float totalQuantity;
    public int totalCount;

    public static List<BoxData> parseList(Object json, String key, int operateType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<BoxData> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            BoxData box = new BoxData();
            box.boxNo = J.s(o, "boxNo");
            for (JsonObject g : J.list(o, "goodsList")) {
                BoxGoods goods = BoxGoods.fromJson(g);
                box.goodsList.add(goods);
                box.totalQuantity += goods.quantity;
            }
            // The count is cut from the summed float, so goods of 0.5 and 0.5 make a count of 1.
            box.totalCount = (int) box.totalQuantity;
            list.add(box);
        }
        return list;
    }
}
