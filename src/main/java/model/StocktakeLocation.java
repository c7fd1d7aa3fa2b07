/*
 * Turns the array under a caller-given key into StocktakeLocation rows that hold only the location
 * code. It returns null when the root is not an object.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A storage location of a stocktaking task (rfCountLocationList).
 */
public class StocktakeLocation implements java.io.Serializable {

    public String locationCode = "";

    /**
     * The list is raw-typed, so callers cast its elements.
     */
    public static List parseList(Object json, String key) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<StocktakeLocation> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            StocktakeLocation location = new StocktakeLocation();
            location.locationCode = J.s(o, "locationCode");
            list.add(location);
        }
        return list;
    }
}
