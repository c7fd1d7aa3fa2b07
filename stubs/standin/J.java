// Stand-in back end (see BackendServer): small JSON helpers over Gson's tree model.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class J {
    private J() {}

    /** A string value ("" when absent or null); numbers without a trailing ".0". */
    static String s(JsonObject o, String k) {
        if (o == null) return "";
        return str(o.get(k));
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            // Gson's getAsString keeps a number's text, so 2.0 stays "2.0"; here it is reparsed so
            // 2.0 gives "2", 1.50 gives "1.5" and 1E+3 gives "1000".
            if (p.isNumber()) return num(new BigDecimal(p.getAsString()));
            return p.getAsString();
        }
        return e.toString();
    }

    static String num(double d) {
        return num(BigDecimal.valueOf(d));
    }

    private static String num(BigDecimal b) {
        b = b.stripTrailingZeros();
        return b.scale() <= 0 ? b.toBigInteger().toString() : b.toPlainString();
    }

    static double d(JsonObject o, String k) {
        return dbl(o == null ? null : o.get(k));
    }

    static double dbl(JsonElement e) {
        // Gson's getAsDouble throws on a boolean or non-numeric string; here booleans give 1 or 0,
        // and strings that fail to parse give 0.
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) return p.getAsDouble();
        if (p.isBoolean()) return p.getAsBoolean() ? 1 : 0;
        try {
            return Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsDouble() != 0;
        String v = p.getAsString().trim();
        // Gson's getAsBoolean on a string is true only for "true", ignoring case; here "1" and "Y"
        // also count, and a nonzero number counts as true.
        return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("Y");
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && !str(o.get(k)).isEmpty();
    }

    /** The array under k; a missing key gets a new empty array stored in o. */
    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray arr = new JsonArray();
            o.add(k, arr);
            return arr;
        }
        return e.getAsJsonArray();
    }

    /** The object under k; a missing key gets a new empty object stored in o. */
    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) {
            JsonObject n = new JsonObject();
            o.add(k, n);
            return n;
        }
        return e.getAsJsonObject();
    }

    static List<JsonObject> list(JsonArray arr) {
        List<JsonObject> l = new ArrayList<>();
        if (arr != null) for (JsonElement e : arr) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    /** The objects of the array under k (read only: a missing key stays missing). */
    static List<JsonObject> list(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return list(e != null && e.isJsonArray() ? e.getAsJsonArray() : null);
    }

    /** The object under k, or a detached empty object (read only). */
    static JsonObject ro(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e == null || e.isJsonNull()) return l;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!str(x).isEmpty()) l.add(str(x));
        } else {
            for (String x : str(e).split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        }
        return l;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray strArr(Iterable<String> items) {
        JsonArray a = new JsonArray();
        for (String e : items) a.add(e);
        return a;
    }

    /** Builds an object from key, value pairs (values: String, Number, Boolean, JsonElement, null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        o.add(k, el(v));
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            // Gson writes JsonPrimitive(3.0) as "3.0"; whole doubles below 1e15 are stored as a
            // long here, so they come out as "3".
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return new JsonPrimitive((long) d);
            return new JsonPrimitive(d);
        }
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Copies the listed keys of from into to (only the keys present). */
    static JsonObject pick(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k).deepCopy());
        return to;
    }

    static JsonObject find(JsonArray arr, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list(arr)) if (value.equals(s(o, key))) return o;
        return null;
    }

    static boolean remove(JsonArray arr, JsonObject item) {
        for (int n = 0; n < arr.size(); n++) {
            if (arr.get(n) == item) {
                arr.remove(n);
                return true;
            }
        }
        return false;
    }

    static boolean contains(String hay, String needle) {
        return needle == null || needle.isEmpty() || (hay != null && hay.toLowerCase().contains(needle.toLowerCase()));
    }
}
