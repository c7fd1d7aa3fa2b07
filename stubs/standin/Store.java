// Stand-in back end (see BackendServer): the in-memory state, loaded from backend-data.json,
// with the look-ups shared by the ERP and WMS handlers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Store {
    final JsonObject root;
    final JsonObject erp;
    final JsonObject wms;
    String baseUrl = "";
    private int seq;

    Store(JsonObject root) {
        this.root = root;
        this.erp = J.obj(root, "erp");
        this.wms = J.obj(root, "wms");
        this.seq = Math.max(1, J.i(root, "idStart"));
        resolveDates(root);
    }

    /** Dates in the data file may be written relative to today: "today", "today-3", "today+1 09:30:00". */
    private static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    String d = relativeDate(v.getAsString());
                    if (d != null) m.setValue(new com.google.gson.JsonPrimitive(d));
                } else {
                    resolveDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveDates(x);
        }
    }

    private static String relativeDate(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("today([+-]\\d+)?( \\d{2}:\\d{2}(:\\d{2})?)?").matcher(s);
        if (!m.matches()) return null;
        java.time.LocalDate d = java.time.LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return d + (m.group(2) == null ? "" : m.group(2));
    }

    // ---- ids and dates ----
    String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", seq++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- master data ----
    JsonArray arr(String k) {
        return J.a(root, k);
    }

    JsonObject office(String id) {
        return J.find(arr("offices"), "id", id);
    }

    JsonObject officeByCode(String code) {
        return J.find(arr("offices"), "code", code);
    }

    /** An office given by id or by code. */
    JsonObject officeAny(String idOrCode) {
        JsonObject o = office(idOrCode);
        return o != null ? o : officeByCode(idOrCode);
    }

    String officeName(String id) {
        return J.s(office(id), "name");
    }

    String officeCode(String id) {
        return J.s(office(id), "code");
    }

    JsonObject supplier(String idOrCode) {
        JsonObject s = J.find(arr("suppliers"), "id", idOrCode);
        return s != null ? s : J.find(arr("suppliers"), "code", idOrCode);
    }

    JsonObject goods(String id) {
        return J.find(arr("goods"), "goodsId", id);
    }

    JsonObject goodsByCode(String code) {
        return J.find(arr("goods"), "goodsCode", code);
    }

    /** goods by id, code or any barcode (main, other, unit barcodes). */
    JsonObject goodsAny(String key) {
        if (key == null || key.isEmpty()) return null;
        JsonObject g = goods(key);
        if (g == null) g = goodsByCode(key);
        if (g == null) g = goodsByBarcode(key);
        return g;
    }

    JsonObject goodsByBarcode(String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonObject g : J.list(arr("goods"))) if (barcodes(g).contains(code)) return g;
        return null;
    }

    static List<String> barcodes(JsonObject g) {
        List<String> l = new ArrayList<>();
        if (!J.s(g, "barCode").isEmpty()) l.add(J.s(g, "barCode"));
        l.addAll(J.strings(g.get("otherBarCodeList")));
        for (JsonObject u : J.list(g, "units")) l.addAll(J.strings(u.get("barcodes")));
        return l;
    }

    // ---- ERP stock per office ----
    JsonObject stockRow(String officeId, String goodsId, boolean create) {
        for (JsonObject s : J.list(arr("stock"))) {
            if (officeId.equals(J.s(s, "officeId")) && goodsId.equals(J.s(s, "goodsId"))) return s;
        }
        if (!create) return null;
        JsonObject s = J.o("officeId", officeId, "goodsId", goodsId, "number", 0);
        arr("stock").add(s);
        return s;
    }

    int stock(String officeId, String goodsId) {
        return J.i(stockRow(officeId, goodsId, false), "number");
    }

    void addStock(String officeId, String goodsId, double delta) {
        if (officeId.isEmpty() || goodsId.isEmpty() || delta == 0) return;
        JsonObject s = stockRow(officeId, goodsId, true);
        J.put(s, "number", J.d(s, "number") + delta);
    }

    // ---- paging ----
    static <T> List<T> slice(List<T> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return new ArrayList<>(all.subList(from, to));
    }

    /** {records, total, size, current, pages} for one page of rows. */
    static JsonObject page(List<JsonObject> all, Req r) {
        int size = r.pageSize(), no = r.pageNo();
        List<JsonObject> rows = slice(all, no, size);
        JsonArray recs = new JsonArray();
        for (JsonElement e : rows) recs.add(e);
        return J.o("records", recs, "total", all.size(), "size", size, "current", no,
                "pages", (all.size() + size - 1) / size);
    }
}
