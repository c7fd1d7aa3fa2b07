/*
 * Gives the model parsers one lenient way to read Gson trees: every reader first narrows to a JSON
 * object, then to the value under a key, and falls back to an empty result instead of throwing.
 * The private prim helper is the single gate for scalar reads, so s, f, i, b and has all treat an
 * absent key, a JSON null, an object and an array the same way.
 */
package model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Lenient readers shared by the WMS model parsers: a missing key, a JSON null or a value that
 * cannot be read gives "", 0 or false. Numbers may come as strings, booleans as true/"true"/1/"1"/"Y".
 */
final class J {

    private J() {
    }

    /**
     * Anything that is not already a Gson JsonObject, such as a JSON array, a string or a Map,
     * gives null, which callers use as their "not an object" test.
     */
    static JsonObject obj(Object json) {
        return json instanceof JsonObject ? (JsonObject) json : null;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /**
     * A JsonNull is not a primitive, so an explicit null under the key reads as absent.
     */
    private static JsonPrimitive prim(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsJsonPrimitive() : null;
    }

    /**
     * True whenever a scalar is present, even one that f cannot parse.
     */
    static boolean has(JsonObject o, String key) {
        return prim(o, key) != null;
    }

    static String s(JsonObject o, String key) {
        JsonPrimitive p = prim(o, key);
        return p == null ? "" : p.getAsString();
    }

    static float f(JsonObject o, String key) {
        JsonPrimitive p = prim(o, key);
        if (p == null) return 0;
        try {
            // A boolean reads as 1 or 0. Text such as " 2.5 " parses as 2.5 after trimming, and
            // "abc" ends in the catch and gives 0.
            return p.isBoolean() ? (p.getAsBoolean() ? 1 : 0) : Float.parseFloat(p.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Truncates toward zero: "12.7" gives 12 and "-3.9" gives -3.
     */
    static int i(JsonObject o, String key) {
        return (int) f(o, key);
    }

    static boolean b(JsonObject o, String key) {
        JsonPrimitive p = prim(o, key);
        if (p == null) return false;
        if (p.isBoolean()) return p.getAsBoolean();
        String v = p.getAsString().trim();
        // Only exact matches count, so "yes" or "0" give false.
        return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("Y");
    }

    /** The objects of the array under key; an absent key gives an empty list. */
    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int n = 0; n < array.size(); n++) {
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array.
                if (array.get(n).isJsonObject()) list.add(array.get(n).getAsJsonObject());
            }
        }
        return list;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                // A number is added as its text. Nested arrays, objects and nulls are skipped.
                if (item.isJsonPrimitive()) list.add(item.getAsString());
            }
        }
        return list;
    }
}
