// Stand-in back end (see BackendServer): ERP login, session, menu and shared look-up paths
// (camel/...): user, system parameters, permissions, dictionaries, offices, suppliers, goods
// master, prices, stock, shelves, bill numbers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ErpApi {
    private final Store st;

    ErpApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> m, Map<String, BackendServer.Handler> prefix) {
        m.put("camel/getUserInfo", this::getUserInfo);
        m.put("camel/getParamByKeys", this::getParamByKeys);
        m.put("camel/project/version", r -> {
            user(st, r);
            return J.o("productVersion", J.s(st.root, "projectVersion"));
        });
        m.put("camel/hasOperatePermissionMap", this::permissionMap);
        prefix.put("camel/dict/types", this::dictTypes);
        m.put("camel/getUserKindIdList", this::userKinds);
        m.put("camel/office-config/query", this::officeConfig);
        m.put("camel/queryUserDataPermission", this::userDataPermission);
        m.put("camel/getBaseInfo", this::baseInfo);
        m.put("camel/queryRSStoreList", this::rsStoreList);
        m.put("camel/queryBpSupplierList", this::suppliers);
        m.put("camel/getOrderGoodsOffices", this::orderGoodsOffices);
        m.put("camel/getNewBillId", this::newBillId);
        m.put("camel/getGoodsUpdateNumber", this::goodsUpdateNumber);
        m.put("camel/getGoodsBaseInfo", this::goodsBaseInfo);
        m.put("camel/querySysOperaFlagValue", this::sysOperaFlagValue);
        m.put("camel/queryGoodsSalesPrice", this::goodsSalesPrice);
        m.put("camel/queryActualStockNumber", this::actualStock);
        m.put("camel/getGoodsShelvesInfo", this::shelves);
    }

    // ---------------------------------------------------------------------------------------
    // session

    static JsonObject findUser(Store st, String name) {
        if (name == null || name.isEmpty()) return null;
        JsonObject u = J.find(st.arr("users"), "loginName", name);
        return u != null ? u : J.find(st.arr("users"), "name", name);
    }

    /** The ERP user of the session headers (userName, password); a failure when there is none. */
    static JsonObject user(Store st, Req r) {
        JsonObject u = findUser(st, r.header("userName"));
        if (u == null) throw new Fail("登录状态失效，请重新登录", 401);
        String pwd = r.header("password");
        if (!pwd.isEmpty() && !pwd.equals(J.s(u, "password"))) throw new Fail("登录状态失效，请重新登录", 401);
        return u;
    }

    /** The offices a user acts for (main office first). */
    static List<String> scope(JsonObject u) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(J.s(u, "officeId"));
        ids.addAll(J.strings(u.get("officeIds")));
        return new ArrayList<>(ids);
    }

    private JsonElement getUserInfo(Req r) {
        String name = r.header("userName"), pwd = r.header("password");
        if (name.isEmpty()) {
            name = r.s("userName").isEmpty() ? r.s("username") : r.s("userName");
            pwd = r.s("password");
        }
        if (name.isEmpty()) throw new Fail("请输入用户名");
        JsonObject u = findUser(st, name);
        if (u == null || !pwd.equals(J.s(u, "password"))) throw new Fail("用户名或密码错误");
        if (J.has(u, "disabled") && J.b(u, "disabled")) throw new Fail("该用户已被禁用");
        return userWire(u);
    }

    JsonObject userWire(JsonObject u) {
        JsonObject office = st.office(J.s(u, "officeId"));
        JsonObject ow = officeWire(st, office);
        J.put(ow, "officeId", J.s(office, "id"));
        J.put(ow, "officeName", J.s(office, "name"));
        J.put(ow, "officeCode", J.s(office, "code"));
        J.put(ow, "officeType", J.s(office, "type"));
        JsonObject company = J.o("id", J.s(office, "companyId"), "code", J.s(office, "companyCode"),
                "name", J.s(office, "companyName"));
        return J.o("id", J.s(u, "id"), "userId", J.s(u, "id"), "loginName", J.s(u, "loginName"),
                "userName", J.s(u, "name"), "name", J.s(u, "name"), "userCode", J.s(u, "loginName"),
                "no", J.s(u, "userCode"), "canEdit", !u.has("canEdit") || J.b(u, "canEdit"),
                "hasPermission", !u.has("hasPermission") || J.b(u, "hasPermission"),
                "enableBatchControl", J.b(u, "enableBatchControl"), "enableAllotControl", J.b(u, "enableAllotControl"), "token", "T-" + J.s(u, "id"), "userType", J.s(u, "userType"),
                "officeType", J.s(office, "type"), "storeCode", J.s(office, "code"),
                "mainOffice", J.b(u, "mainOffice"),
                "office", ow, "department", ow.deepCopy(),
                "officeInfo", J.o("officeId", J.s(office, "id"), "officeCode", J.s(office, "code"),
                        "officeName", J.s(office, "name"), "officeType", J.s(office, "type")),
                "company", company,
                "officeIds", J.strArr(scope(u)));
    }

    static JsonObject officeWire(Store st, JsonObject o) {
        if (o == null) return new JsonObject();
        JsonObject w = o.deepCopy();
        if (!w.has("useable")) J.put(w, "useable", 1);
        if (!w.has("wmsFlag")) J.put(w, "wmsFlag", 0);
        if (!w.has("isNewRecord")) J.put(w, "isNewRecord", false);
        return w;
    }

    private JsonElement getParamByKeys(Req r) {
        user(st, r);
        JsonObject params = J.ro(st.root, "params");
        JsonObject out = new JsonObject();
        List<String> keys = r.strings("itemKey");
        if (keys.isEmpty()) keys = new ArrayList<>(params.keySet());
        for (String k : keys) if (params.has(k)) out.addProperty(k, J.s(params, k));
        return out;
    }

    /** Every requested key (parameter names and listed values) -> the user's right, default true. */
    private JsonElement permissionMap(Req r) {
        JsonObject u = user(st, r);
        JsonObject rights = J.ro(u, "permissions");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
            // {"permissionKeys":[...]} lists the keys; a plain {"key": ...} asks for that key
            List<String> keys = e.getValue().isJsonArray() ? J.strings(e.getValue()) : new ArrayList<>();
            if (!e.getValue().isJsonArray()) keys.add(e.getKey());
            for (String k : keys) {
                if (k.isEmpty() || k.equals("true") || k.equals("false")) continue;
                out.addProperty(k, !rights.has(k) || J.b(rights, k));
            }
        }
        for (String k : rights.keySet()) out.addProperty(k, J.b(rights, k));
        return out;
    }

    private JsonElement dictTypes(Req r) {
        user(st, r);
        JsonObject dicts = J.ro(st.root, "dicts");
        String key = r.route.substring("camel/dict/types".length()).replaceFirst("^/", "");
        JsonObject out = new JsonObject();
        for (String type : J.strings(new com.google.gson.JsonPrimitive(key))) {
            JsonArray rows = new JsonArray();
            int sort = 1;
            for (JsonObject d : J.list(dicts, type)) {
                rows.add(J.o("id", type + "-" + J.s(d, "value"), "type", type, "value", J.s(d, "value"),
                        "label", J.s(d, "label"), "sort", sort++));
            }
            out.add(type, rows);
        }
        return out;
    }

    private JsonElement userKinds(Req r) {
        JsonObject u = user(st, r);
        List<String> brands = J.strings(u.get("brandIds")), kinds = J.strings(u.get("kindIds"));
        // ids: the app keeps goods look-ups to these in the goods table's brandId/kindId columns
        if (!u.has("brandIds")) for (JsonObject b : J.list(st.arr("brands"))) brands.add(J.s(b, "id"));
        if (!u.has("kindIds")) for (JsonObject k : J.list(st.arr("kinds"))) kinds.add(J.s(k, "id"));
        return J.o("goodsBrandList", J.strArr(brands), "goodsKindList", J.strArr(kinds));
    }

    private JsonElement officeConfig(Req r) {
        user(st, r);
        JsonObject cfg = J.ro(J.ro(st.root, "officeConfig"), r.s("officeId"));
        JsonObject def = J.ro(J.ro(st.root, "officeConfig"), "default");
        String key = r.s("itemKey");
        String v = cfg.has(key) ? J.s(cfg, key) : J.s(def, key);
        return J.o("itemKey", key, "itemValue", v);
    }

    // ---------------------------------------------------------------------------------------
    // offices and suppliers

    static boolean typeMatches(JsonObject o, String deptType) {
        String t = J.s(o, "type");
        switch (deptType) {
            case "shop": return t.equals("3");
            case "store": return t.equals("4");
            default: return true;
        }
    }

    private JsonElement userDataPermission(Req r) {
        JsonObject u = user(st, r);
        String dataType = r.s("dataType"), deptType = r.s("deptType");
        List<String> mine = scope(u);
        String ownerOffice = r.s("officeId"), ownerType = r.s("operOwnerType");
        JsonArray out = new JsonArray();
        for (JsonObject o : J.list(st.arr("offices"))) {
            boolean own = mine.contains(J.s(o, "id"));
            if (dataType.equals("main") && !own) continue;
            if (dataType.equals("minor") && J.has(u, "minorOfficeIds")
                    && !J.strings(u.get("minorOfficeIds")).contains(J.s(o, "id"))) continue;
            if (!typeMatches(o, deptType)) continue;
            if (r.s("showShopType").equals("1") && J.s(o, "type").equals("3") && !J.s(o, "shopType").equals("1")) continue;
            if (!ownerOffice.isEmpty() && !ownerType.isEmpty()) {
                JsonObject sender = st.office(ownerOffice);
                if (!typeMatches(o, ownerType)) continue;
                if (sender != null && !J.s(sender, "companyId").equals(J.s(o, "companyId"))) continue;
            }
            out.add(officeWire(st, o));
        }
        return out;
    }

    private JsonElement baseInfo(Req r) {
        user(st, r);
        String t = r.s("dataType");
        JsonArray out = new JsonArray();
        for (JsonObject o : J.list(st.arr("offices"))) {
            String type = J.s(o, "type");
            if (t.equals("sys_shop") && !type.equals("3")) continue;
            if (t.equals("sys_zyShop") && !(type.equals("3") && J.s(o, "shopType").equals("1"))) continue;
            out.add(officeWire(st, o));
        }
        return out;
    }

    private JsonElement rsStoreList(Req r) {
        user(st, r);
        boolean rs = r.s("billType").equals("rs");
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject o : J.list(st.arr("offices"))) {
            if (!J.s(o, "type").equals("4")) continue;
            if (rs && !J.s(o, "storeType").equals("2")) continue;
            stores.add(o);
        }
        if (rs && stores.isEmpty()) {
            for (JsonObject o : J.list(st.arr("offices"))) if (J.s(o, "type").equals("4")) stores.add(o);
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : stores) {
            out.add(J.o("storeId", J.s(o, "id"), "storeCode", J.s(o, "code"), "storeName", J.s(o, "name")));
        }
        return out;
    }

    static JsonObject supplierWire(JsonObject s) {
        JsonObject w = s.deepCopy();
        J.pick(w, s, "id", "code", "name");
        J.put(w, "supplierId", J.s(s, "id"));
        J.put(w, "supplierCode", J.s(s, "code"));
        J.put(w, "supplierName", J.s(s, "name"));
        J.put(w, "providerNo", J.s(s, "code"));
        J.put(w, "providerCode", J.s(s, "code"));
        J.put(w, "providerName", J.s(s, "name"));
        if (!w.has("statusName")) J.put(w, "statusName", "正常");
        if (!w.has("abnormal")) J.put(w, "abnormal", false);
        if (!w.has("enableScm")) J.put(w, "enableScm", false);
        if (!w.has("enableScmCheck")) J.put(w, "enableScmCheck", false);
        return w;
    }

    private JsonElement suppliers(Req r) {
        user(st, r);
        String business = r.s("businessType");
        JsonArray out = new JsonArray();
        for (JsonObject s : J.list(st.arr("suppliers"))) {
            if (!business.isEmpty() && s.has("businessTypes") && !J.strings(s.get("businessTypes")).contains(business)) continue;
            out.add(supplierWire(s));
        }
        return out;
    }

    private JsonElement orderGoodsOffices(Req r) {
        JsonObject u = user(st, r);
        List<String> mine = scope(u);
        JsonArray out = new JsonArray();
        for (JsonObject o : J.list(st.arr("offices"))) {
            String t = J.s(o, "type");
            if ((t.equals("3") || t.equals("4")) && mine.contains(J.s(o, "id"))) out.add(officeWire(st, o));
        }
        return out;
    }

    private JsonElement newBillId(Req r) {
        user(st, r);
        String type = r.s("billType");
        String prefix;
        switch (type) {
            case "returnStore": prefix = "RS"; break;
            case "returnFactory": prefix = "RF"; break;
            case "orderGoods": prefix = "DH"; break;
            case "checkGoods": prefix = "CG"; break;
            case "ST": prefix = "ST"; break;
            default: prefix = "NO";
        }
        String id = st.nextId(prefix);
        J.a(st.erp, "reservedIds").add(id);
        return J.o("id", id);
    }

    // ---------------------------------------------------------------------------------------
    // goods master, prices, stock, shelves

    /** A goods record as the app's goods parsers read it (no server-only fields). */
    static JsonObject goodsWire(JsonObject g) {
        if (g == null) return new JsonObject();
        JsonObject w = g.deepCopy();
        w.remove("price");
        w.remove("units");
        w.remove("wms");
        J.put(w, "goodsBarCode", J.s(g, "barCode"));
        if (!w.has("manageMode")) J.put(w, "manageMode", "1");
        if (!w.has("delFlag")) J.put(w, "delFlag", 0);
        if (!w.has("needGoodsBatch")) J.put(w, "needGoodsBatch", false);
        return w;
    }

    /** Price of a goods in yuan, kind = sales|purchase|delivery|special|member; -1 when not set. */
    static double price(JsonObject g, String kind) {
        JsonObject p = g == null ? null : g.getAsJsonObject("price");
        if (p == null || !p.has(kind)) return -1;
        return J.d(p, kind);
    }

    /** Price ×10000 as the wire carries most prices; -1 when not set. */
    static long price4(JsonObject g, String kind) {
        double d = price(g, kind);
        return d < 0 ? -1 : Math.round(d * 10000);
    }

    private List<JsonObject> goodsSince(String startDate) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : J.list(st.arr("goods"))) {
            if (startDate.isEmpty() || J.s(g, "updateDate").compareTo(startDate) >= 0) l.add(g);
        }
        return l;
    }

    private JsonElement goodsUpdateNumber(Req r) {
        user(st, r);
        return new com.google.gson.JsonPrimitive(goodsSince(r.s("startDate")).size());
    }

    private JsonElement goodsBaseInfo(Req r) {
        user(st, r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goodsSince(r.s("startDate"))) rows.add(goodsWire(g));
        return Store.page(rows, r);
    }

    private JsonElement sysOperaFlagValue(Req r) {
        user(st, r);
        String cat = r.s("category");
        JsonObject out = new JsonObject();
        if (cat.equals("all.update.goods.info.way.oss.address")) {
            out.addProperty(cat, st.baseUrl + "camel/download/goods.txt.zip");
        } else if (J.ro(st.root, "params").has(cat)) {
            out.addProperty(cat, J.s(J.ro(st.root, "params"), cat));
        }
        return out;
    }

    /** The body of the goods package: one goods-master JSON object per line. */
    byte[] goodsZip() throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        for (JsonObject g : J.list(st.arr("goods"))) sb.append(goodsWire(g)).append('\n');
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(bo)) {
            z.putNextEntry(new java.util.zip.ZipEntry("goods.txt"));
            z.write(sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bo.toByteArray();
    }

    private JsonElement goodsSalesPrice(Req r) {
        user(st, r);
        JsonObject g = st.goodsAny(r.s("goodsId"));
        if (g == null) throw new Fail("商品不存在");
        return J.o("goodsId", J.s(g, "goodsId"), "salesPrice", price4(g, "sales"),
                "purchasePrice", price4(g, "purchase"), "deliveryPrice", price4(g, "delivery"));
    }

    private JsonElement actualStock(Req r) {
        user(st, r);
        JsonObject o = st.officeAny(r.s("deptCode"));
        JsonObject g = st.goodsAny(r.s("goodsBarCode"));
        if (g == null) g = st.goodsAny(r.s("goodsId"));
        if (o == null) throw new Fail("机构不存在");
        if (g == null) throw new Fail("商品不存在");
        int n = st.stock(J.s(o, "id"), J.s(g, "goodsId"));
        return J.o("number", n, "availableStockNumber", n);
    }

    private JsonElement shelves(Req r) {
        user(st, r);
        String code = r.s("goodsCode");
        JsonArray out = new JsonArray();
        for (JsonObject s : J.list(st.arr("shelves"))) {
            if (!code.equals(J.s(s, "goodsCode"))) continue;
            JsonObject w = s.deepCopy();
            JsonObject o = st.office(J.s(s, "storeId"));
            J.put(w, "storeCode", J.s(o, "code"));
            J.put(w, "storeName", J.s(o, "name"));
            out.add(w);
        }
        return J.o("shelvesResList", out);
    }
}
