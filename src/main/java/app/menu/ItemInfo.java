/*
 * Turns Gson JSON into ItemInfo objects that carry just an item name. A null object gives an
 * ItemInfo with an empty name, a null array gives an empty list, and parseItemsFrom first finds
 * the named array through JsonValues.
 */
package app.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonValues;

import com.google.gson.JsonArray;

import com.google.gson.JsonObject;

public class ItemInfo implements Serializable {
    public String itemName = "";

    /**
     * Never returns null: a null object still gives an instance, with itemName left at "".
     */
    public static ItemInfo parseItem(JsonObject object) {
        if (object == null) {
            return new ItemInfo();
        }
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.itemName = JsonValues.getString(object.get("itemName"));
        return itemInfo;
    }

    /**
     * parseItem never returns null, so the list has one entry per array element, including
     * elements that are not objects.
     */
    public static List<ItemInfo> parseItems(JsonArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        List<ItemInfo> items = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ItemInfo itemInfo = parseItem(JsonValues.getObject(array.get(i)));
            if (itemInfo != null) {
                items.add(itemInfo);
            }
        }
        return items;
    }

    public static List<ItemInfo> parseItemsFrom(Object element, String fieldName) {
        return parseItems(JsonValues.getArray(element, fieldName));
    }
}
