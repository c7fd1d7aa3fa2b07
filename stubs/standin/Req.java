// Stand-in back end (see BackendServer): one received request, its parameters merged from the
// query string, a urlencoded or JSON body and multipart text parts, read leniently.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Req {
    final String route;              // path from "camel/..." etc.
    final JsonObject p;              // parameters
    final Map<String, String> headers; // lower-case names, decoded values
    final String fileName;           // multipart file part, if any
    final byte[] file;

    Req(String route, JsonObject p, Map<String, String> headers, String fileName, byte[] file) {
        this.route = route;
        this.p = p;
        this.headers = headers;
        this.fileName = fileName;
        this.file = file;
    }

    String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    String s(String k) {
        return J.s(p, k).trim();
    }

    int i(String k) {
        return J.i(p, k);
    }

    int i(String k, int def) {
        return has(k) ? J.i(p, k) : def;
    }

    double d(String k) {
        return J.d(p, k);
    }

    boolean b(String k) {
        return J.b(p, k);
    }

    boolean has(String k) {
        return J.has(p, k);
    }

    JsonElement el(String k) {
        return p.get(k);
    }

    /** A list of objects under k (an array, or an array sent as a JSON string). */
    List<JsonObject> objs(String k) {
        JsonElement e = p.get(k);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = com.google.gson.JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                e = null;
            }
        }
        return J.list(e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray());
    }

    List<String> strings(String k) {
        return J.strings(p.get(k));
    }

    /** A string that must be present, else a failure naming it. */
    String need(String k) {
        String v = s(k);
        if (v.isEmpty()) throw new Fail("缺少参数" + k);
        return v;
    }

    int pageNo() {
        return Math.max(1, i("pageNo", 1));
    }

    int pageSize() {
        return Math.max(1, i("pageSize", 15));
    }
}
