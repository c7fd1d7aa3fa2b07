// Stand-in back end (see BackendServer): WMS session, menus, work areas and badges, the generic
// bill lists and details (CommonBillsSearchActivity), operation records and stock query
// (wolfwms/servlet/...). Also the shared WMS look-ups: operator, warehouse, locations, inventory,
// goods lines. State lives under "wms" in the data file's layout.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

final class WmsApi {
    static final String P = "wolfwms/servlet/";
    final Store st;

    WmsApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> m) {
        m.put(P + "rfLoading", this::login);
        m.put(P + "rfMenuPage", this::menus);
        m.put(P + "rfUserPwdChange", this::changePassword);
        m.put(P + "rfWorkAreaList", this::workAreas);
        m.put(P + "rfbillBadgePage", this::badges);
        // generic lists and details
        m.put(P + "rfReNotePage", r -> page(r, "receivingNoteList", asnRows(r, false)));
        m.put(P + "rfReCrossNotePage", r -> page(r, "receivingCrossNoteList", asnRows(r, true)));
        m.put(P + "rfReGoodsLIst", this::asnDetail);
        m.put(P + "rfShelfNotePage", r -> page(r, "putawayNoteList", putawayRows(r)));
        m.put(P + "rfShelfGoodsList", this::putawayDetail);
        m.put(P + "rfPickNotePage", r -> page(r, "pickNoteList", pickRows(r)));
        m.put(P + "rfPickGoodsList", this::pickDetail);
        m.put(P + "rfSortingNotePage", r -> page(r, "sortingNoteList", sortingRows(r)));
        m.put(P + "rfSortingGoodsList", this::sortingDetail);
        m.put(P + "rfCargoNotePage", r -> page(r, "cargoNoteList", cargoRows(r)));
        m.put(P + "rfCargoGoodsList", this::cargoDetail);
        m.put(P + "rfReviewNotePage", r -> page(r, "reviewNoteList", reviewRows(r)));
        m.put(P + "rfReviewGoodsList", this::reviewDetail);
        m.put(P + "rfDeliveryNotePage", r -> page(r, "deliveryNoteList", deliveryRows(r, "box")));
        m.put(P + "rfDeliveryBoxList", r -> deliveryDetail(r, "box"));
        m.put(P + "rfDeliveryByCargoNotePage", r -> page(r, "deliveryByCargoNoteList", deliveryRows(r, "order")));
        m.put(P + "rfDeliveryByCargoList", r -> deliveryDetail(r, "order"));
        m.put(P + "rfMovePlanNotePage", r -> page(r, "planMoveNoteList", movePlanRows(r)));
        m.put(P + "rfMovePlanGoodsList", this::movePlanDetail);
        m.put(P + "rfCountNotePage", r -> page(r, "countNoteList", countRows(r)));
        // records
        m.put(P + "rfReRecord", this::receiveRecord);
        m.put(P + "rfPickRecord", this::pickRecord);
        m.put(P + "rfSortingRecord", this::sortingRecord);
        m.put(P + "rfReviewPendingRecord", this::reviewPendingRecord);
        m.put(P + "rfReviewSealRecord", this::reviewSealRecord);
        m.put(P + "rfDeveryPendingRecord", r -> deliveryBoxRecord(r, false));
        m.put(P + "rfDeverySealRecord", r -> deliveryBoxRecord(r, true));
        m.put(P + "rfDeliveryByCargoRecord", this::deliveryOrderRecord);
        // stock query
        m.put(P + "rfInventoryQueryLocation", this::queryByLocation);
        m.put(P + "rfInventoryQueryGoods", this::queryByGoods);
        m.put(P + "rfInventoryQueryComposite", this::queryComposite);
    }

    // =======================================================================================
    // session

    JsonArray arr(String k) {
        return J.a(st.wms, k);
    }

    JsonObject operator(String code) {
        return J.find(arr("operators"), "userCode", code);
    }

    /** The operator of the session headers (userName = userCode, password = userPwd). */
    JsonObject operator(Req r) {
        JsonObject op = operator(r.header("userName"));
        if (op == null) op = operator(r.s("userCode"));
        if (op == null) throw new Fail("登录状态失效，请重新登录", 401);
        String pwd = r.header("password");
        // a session opened at rfLoading stays valid after a password change, until the next login
        boolean session = J.strings(op.get("_sessions")).contains(pwd);
        if (!pwd.isEmpty() && !pwd.equals(J.s(op, "password")) && !session) throw new Fail("登录状态失效，请重新登录", 401);
        return op;
    }

    /** The chosen warehouse (header or parameter warehouseId, else the operator's first). */
    String warehouse(Req r) {
        JsonObject op = operator(r);
        JsonObject rights = J.ro(op, "warehouses");
        String wh = r.header("warehouseId");
        if (wh.isEmpty()) wh = r.s("warehouseId");
        if (wh.isEmpty() && !rights.keySet().isEmpty()) wh = rights.keySet().iterator().next();
        if (!rights.has(wh)) throw new Fail("没有该仓库的操作权限");
        return wh;
    }

    private JsonElement login(Req r) {
        String code = r.s("userCode"), pwd = r.s("userPwd");
        if (code.isEmpty()) throw new Fail("请输入用户名");
        JsonObject op = operator(code);
        if (op == null || !pwd.equals(J.s(op, "password"))) throw new Fail("用户名或密码错误");
        op.add("_sessions", J.strArr(java.util.Collections.singletonList(pwd)));
        JsonArray whs = new JsonArray();
        for (String id : J.ro(op, "warehouses").keySet()) {
            JsonObject w = J.find(arr("warehouses"), "warehouseId", id);
            if (w == null) continue;
            whs.add(J.o("warehouseId", id, "warehouseCode", J.s(w, "warehouseCode"), "warehouseName", J.s(w, "warehouseName"),
                    "name", J.s(w, "warehouseName"), "accountId", id, "accountCode", J.s(w, "warehouseCode")));
        }
        if (whs.size() == 0) throw new Fail("该用户没有可登录的仓库");
        return J.o("operatorId", J.s(op, "operatorId"), "operatorCode", J.s(op, "operatorCode"), "userCode", code,
                "userName", J.s(op, "userName"), "nickName", J.s(op, "nickName"), "warehouseList", whs);
    }

    private static final Map<String, String> MENU_NAMES = new LinkedHashMap<>();

    static {
        String[] m = {"rfReNormal", "普通收货", "rfReFast", "快捷收货", "rfReDis", "收配收货", "rfPutNormal", "普通上架",
                "rfPutPallet", "托盘上架", "rfPickNormal", "普通拣货", "rfSorting", "分拣", "rfCargo", "分货", "rfAssort", "分播",
                "rfCheckNomal", "普通复核", "rfCheckWave", "波次复核", "rfDelBol", "按箱发运", "rfCargoShip", "按销售单发运",
                "rfMovePlan", "计划移位", "rfMoveNoPlanBySku", "按货号移位", "rfMoveNoPlanByBatch", "按批次移位",
                "rfMoveNoPlanByLoc", "按储位移位", "rfCount", "库存盘点", "rfInventoryQuery", "库存查询", "rfDelChoVeAdd", "装车新增"};
        for (int n = 0; n < m.length; n += 2) MENU_NAMES.put(m[n], m[n + 1]);
    }

    private JsonElement menus(Req r) {
        JsonObject op = operator(r);
        String wh = warehouse(r);
        JsonArray list = new JsonArray();
        for (String code : J.strings(J.ro(op, "warehouses").get(wh))) {
            list.add(J.o("menuCode", code, "menuName", MENU_NAMES.getOrDefault(code, code)));
        }
        return J.o("menuList", list);
    }

    private JsonElement changePassword(Req r) {
        JsonObject op = operator(r);
        if (!r.s("origPwd").equals(J.s(op, "password"))) throw new Fail("原密码错误");
        if (r.s("newPwd").isEmpty()) throw new Fail("新密码不能为空");
        J.put(op, "password", r.s("newPwd"));
        return new JsonObject();
    }

    // =======================================================================================
    // shared look-ups: locations, goods lines, inventory

    JsonObject location(String wh, String code) {
        for (JsonObject l : J.list(arr("locations"))) {
            if (wh.equals(J.s(l, "warehouseId")) && J.s(l, "code").equalsIgnoreCase(code)) return l;
        }
        return null;
    }

    /** A usable location of the warehouse, else a failure; kinds limits the accepted kinds. */
    JsonObject usableLocation(String wh, String code, String... kinds) {
        if (code == null || code.isEmpty()) throw new Fail("请扫描储位");
        JsonObject l = location(wh, code);
        if (l == null) throw new Fail("储位不存在：" + code);
        if (J.b(l, "locked")) throw new Fail("储位已锁定：" + code);
        if (kinds.length > 0 && !java.util.Arrays.asList(kinds).contains(J.s(l, "kind"))) {
            throw new Fail("储位类型不符：" + code);
        }
        return l;
    }

    String firstLocation(String wh, String kind) {
        for (JsonObject l : J.list(arr("locations"))) {
            if (wh.equals(J.s(l, "warehouseId")) && kind.equals(J.s(l, "kind")) && !J.b(l, "locked")) return J.s(l, "code");
        }
        return "";
    }

    static List<JsonObject> units(JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray base = new JsonArray();
        if (!J.s(g, "barCode").isEmpty()) base.add(J.s(g, "barCode"));
        for (String b : J.strings(g.get("otherBarCodeList"))) base.add(b);
        l.add(J.o("unitName", J.s(g, "unit"), "ratio", 1, "packageNumber", 1, "barcodes", base));
        if (J.i(g, "mediumUnitNum") > 1) {
            JsonArray bc = new JsonArray();
            if (!J.s(g, "boxBarCode").isEmpty()) bc.add(J.s(g, "boxBarCode"));
            l.add(J.o("unitName", J.s(g, "mediumUnit"), "ratio", J.i(g, "mediumUnitNum"), "packageNumber", J.i(g, "mediumUnitNum"),
                    "barcodes", bc));
        }
        if (J.i(g, "maxUnitNum") > 1) {
            JsonArray bc = new JsonArray();
            if (!J.s(g, "caseBarCode").isEmpty()) bc.add(J.s(g, "caseBarCode"));
            l.add(J.o("unitName", J.s(g, "maxUnit"), "ratio", J.i(g, "maxUnitNum"), "packageNumber", J.i(g, "maxUnitNum"),
                    "barcodes", bc));
        }
        return l;
    }

    /** A WMS goods line: the goods' identity, units and date rules (no quantities). */
    JsonObject goodsLine(String goodsId) {
        JsonObject g = st.goods(goodsId);
        if (g == null) return J.o("goodsId", goodsId);
        boolean period = J.i(g, "validDate") > 0;
        return J.o("goodsId", J.s(g, "goodsId"), "goodsCode", J.s(g, "goodsCode"), "goodsNo", J.s(g, "goodsCode"),
                "goodsName", J.s(g, "goodsName"), "barCode", J.s(g, "barCode"), "barcode", J.s(g, "barCode"),
                "goodsBarcode", J.s(g, "barCode"), "brandName", J.s(g, "brandName"), "productCode", J.s(g, "productCode"),
                "dimension", J.s(g, "dimension"), "baseUnitName", J.s(g, "unit"), "unitName", J.s(g, "unit"),
                "units", J.arr(units(g)), "periodEnabled", period, "periodRequired", period && J.b(g, "periodRequired"),
                "useExpireDate", J.b(g, "useExpireDate"), "goodsStatus", "正品");
    }

    /** A goods line with quantities. */
    JsonObject qtyLine(String goodsId, double plan, double done, double pending) {
        JsonObject l = goodsLine(goodsId);
        J.put(l, "planQty", plan);
        J.put(l, "doneQty", done);
        J.put(l, "pendingQty", pending);
        return l;
    }

    /** Does a scanned code identify this goods (unit barcodes, code, or a part of a long barcode)? */
    boolean goodsMatches(String goodsId, String code) {
        if (code == null || code.isEmpty()) return true;
        JsonObject g = st.goods(goodsId);
        if (g == null) return false;
        if (code.equalsIgnoreCase(J.s(g, "goodsCode"))) return true;
        for (String b : Store.barcodes(g)) if (b.equals(code) || (code.length() >= 6 && b.contains(code))) return true;
        for (JsonObject u : units(g)) for (String b : J.strings(u.get("barcodes"))) if (b.equals(code)) return true;
        return false;
    }

    JsonArray inventory() {
        return arr("inventory");
    }

    List<JsonObject> inv(String wh, String loc, String goodsId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : J.list(inventory())) {
            if (!wh.equals(J.s(i, "warehouseId"))) continue;
            if (loc != null && !J.s(i, "locationCode").equalsIgnoreCase(loc)) continue;
            if (goodsId != null && !goodsId.equals(J.s(i, "goodsId"))) continue;
            if (J.d(i, "qty") <= 0) continue;
            l.add(i);
        }
        return l;
    }

    static String attrsKey(JsonObject i) {
        return J.s(i, "goodsId") + "|" + J.s(i, "produceDate") + "|" + J.s(i, "expireDate") + "|" + J.s(i, "batchNo") + "|"
                + J.s(i, "goodsStatus");
    }

    void addInv(String wh, String loc, String goodsId, double qty, JsonObject attrs) {
        if (qty == 0) return;
        JsonObject probe = J.o("goodsId", goodsId, "produceDate", J.s(attrs, "produceDate"), "expireDate",
                J.s(attrs, "expireDate"), "batchNo", J.s(attrs, "batchNo"),
                "goodsStatus", J.s(attrs, "goodsStatus").isEmpty() ? "正品" : J.s(attrs, "goodsStatus"));
        for (JsonObject i : J.list(inventory())) {
            if (wh.equals(J.s(i, "warehouseId")) && J.s(i, "locationCode").equalsIgnoreCase(loc)
                    && attrsKey(i).equals(attrsKey(probe))) {
                J.put(i, "qty", J.d(i, "qty") + qty);
                return;
            }
        }
        JsonObject row = probe.deepCopy();
        J.put(row, "warehouseId", wh);
        J.put(row, "locationCode", loc);
        J.put(row, "qty", qty);
        J.put(row, "allocatedQty", 0);
        inventory().add(row);
    }

    /**
     * Takes qty of a goods from a location (rows matching the given attributes first, then any),
     * leaving allocated quantities alone unless useAllocated. Returns the pieces taken (with their
     * attributes); a failure when there is not enough.
     */
    List<JsonObject> takeInv(String wh, String loc, String goodsId, double qty, JsonObject prefer, boolean useAllocated) {
        List<JsonObject> rows = inv(wh, loc, goodsId);
        rows.sort((a, b) -> Integer.compare(score(b, prefer), score(a, prefer)));
        double free = 0;
        for (JsonObject i : rows) free += J.d(i, "qty") - (useAllocated ? 0 : J.d(i, "allocatedQty"));
        if (free + 1e-9 < qty) {
            throw new Fail("库存不足：" + J.s(st.goods(goodsId), "goodsName") + " 储位" + loc + "可用" + J.num(free));
        }
        List<JsonObject> taken = new ArrayList<>();
        double left = qty;
        for (JsonObject i : rows) {
            if (left <= 0) break;
            double avail = J.d(i, "qty") - (useAllocated ? 0 : J.d(i, "allocatedQty"));
            double t = Math.min(avail, left);
            if (t <= 0) continue;
            J.put(i, "qty", J.d(i, "qty") - t);
            if (useAllocated) J.put(i, "allocatedQty", Math.max(0, J.d(i, "allocatedQty") - t));
            JsonObject piece = i.deepCopy();
            J.put(piece, "qty", t);
            taken.add(piece);
            left -= t;
        }
        inventory().asList().removeIf(e -> J.d(e.getAsJsonObject(), "qty") <= 0 && J.d(e.getAsJsonObject(), "allocatedQty") <= 0);
        return taken;
    }

    private static int score(JsonObject row, JsonObject prefer) {
        if (prefer == null) return 0;
        int s = 0;
        for (String k : new String[]{"produceDate", "goodsStatus", "batchNo", "expireDate"}) {
            if (J.has(prefer, k) && J.s(prefer, k).equals(J.s(row, k))) s++;
        }
        return s;
    }

    /** Moves pieces to a location, optionally with a new goods status. */
    void putPieces(String wh, String loc, List<JsonObject> pieces, String newStatus) {
        for (JsonObject p : pieces) {
            JsonObject attrs = p.deepCopy();
            if (newStatus != null && !newStatus.isEmpty()) J.put(attrs, "goodsStatus", newStatus);
            addInv(wh, loc, J.s(p, "goodsId"), J.d(p, "qty"), attrs);
        }
    }

    void log(String kind, String billId, JsonObject entry) {
        J.put(entry, "kind", kind);
        J.put(entry, "billId", billId);
        J.put(entry, "time", Store.now());
        arr("oplog").add(entry);
    }

    List<JsonObject> logs(String kind, String billId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : J.list(arr("oplog"))) {
            if (kind.equals(J.s(e, "kind")) && billId.equals(J.s(e, "billId"))) l.add(e);
        }
        return l;
    }

    // =======================================================================================
    // bills: look-up, status text, sums

    /** Bills of a kind in the warehouse. */
    List<JsonObject> bills(String kind, String wh) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : J.list(arr(kind))) if (wh.equals(J.s(b, "warehouseId"))) l.add(b);
        return l;
    }

    /** A bill by billId or billNo (or asnId/asnCode). */
    JsonObject bill(String kind, String wh, String idOrNo) {
        for (JsonObject b : bills(kind, wh)) {
            if (idOrNo.equals(J.s(b, "billId")) || idOrNo.equalsIgnoreCase(J.s(b, "billNo"))
                    || idOrNo.equalsIgnoreCase(J.s(b, "erpNo"))) return b;
        }
        return null;
    }

    JsonObject needBill(String kind, String wh, String idOrNo) {
        JsonObject b = bill(kind, wh, idOrNo);
        if (b == null) throw new Fail("没有找到该单据：" + idOrNo);
        return b;
    }

    static boolean done(JsonObject b) {
        return J.s(b, "status").equals("done");
    }

    static String statusText(JsonObject b, String open, String doing, String finished) {
        switch (J.s(b, "status")) {
            case "done": return finished;
            case "doing": return doing;
            default: return open;
        }
    }

    static double sum(JsonObject b, String key) {
        double n = 0;
        for (JsonObject l : J.list(b, "lines")) n += J.d(l, key);
        return n;
    }

    /** Marks the bill in progress (or done); records the operator. */
    static void touch(JsonObject b, JsonObject op, boolean finished) {
        J.put(b, "status", finished ? "done" : "doing");
        J.put(b, "operator", J.s(op, "userName"));
        if (finished) J.put(b, "finishTime", Store.now());
    }

    private boolean areaMatches(JsonObject b, Req r) {
        String area = r.s("workAreaId");
        return area.isEmpty() || area.equals(J.s(b, "workAreaId"));
    }

    /** The billCode search: part of the bill number, the ERP number or the counter-party. */
    private static boolean codeMatches(JsonObject row, Req r) {
        String c = r.s("billCode");
        if (c.isEmpty()) return true;
        for (String k : new String[]{"billNo", "erpNo", "deliveryName", "receiverName", "customerName"}) {
            if (J.contains(J.s(row, k), c)) return true;
        }
        return false;
    }

    private JsonElement page(Req r, String key, List<JsonObject> rows) {
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject row : rows) if (codeMatches(row, r)) hit.add(row);
        return J.o(key, J.arr(Store.slice(hit, r.pageNo(), r.pageSize())));
    }

    private static JsonObject row(JsonObject b, String status, double plan, double done) {
        return J.o("billId", J.s(b, "billId"), "id", J.s(b, "billId"), "billNo", J.s(b, "billNo"), "code", J.s(b, "billNo"),
                "erpNo", J.s(b, "erpNo"), "status", status, "operator", J.s(b, "operator"),
                "receiverName", J.s(b, "receiverName"), "deliveryName", J.s(b, "deliveryName"),
                "customerName", J.s(b, "customerName"), "planQty", plan, "doneQty", done, "pendingQty", Math.max(0, plan - done),
                "createTime", J.s(b, "createTime"));
    }

    // =======================================================================================
    // receive (ASN)

    double asnPending(JsonObject l) {
        return Math.max(0, J.d(l, "planQty") - J.d(l, "receivedQty") - J.d(l, "rejectedQty"));
    }

    JsonObject asnLine(JsonObject asn, JsonObject l) {
        double plan = J.d(l, "planQty"), got = J.d(l, "receivedQty");
        JsonObject w = qtyLine(J.s(l, "goodsId"), plan, got, asnPending(l));
        J.put(w, "rejectedQty", J.d(l, "rejectedQty"));
        J.put(w, "palletCount", J.i(st.goods(J.s(l, "goodsId")), "palletQty"));
        if (J.has(l, "goodsStatus")) J.put(w, "goodsStatus", J.s(l, "goodsStatus"));
        return w;
    }

    private List<JsonObject> asnRows(Req r, boolean cross) {
        String wh = warehouse(r);
        String type = r.s("receiveType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("asn", wh)) {
            // 收配收货 (menu 3) lists the rfReDis notes; 普通/快捷收货 list theirs, cross-dock ones included
            if (done(b) || J.s(b, "receiveType").equals("rfReDis") != cross) continue;
            if (!cross && !type.isEmpty() && !type.equals(J.s(b, "receiveType"))) continue;
            JsonObject w = asnHead(b);
            J.put(w, "receiveType", J.s(b, "receiveType"));
            rows.add(w);
        }
        return rows;
    }

    /** The fields an ASN has both in the list and in its detail. */
    private JsonObject asnHead(JsonObject b) {
        JsonObject w = row(b, statusText(b, "待收货", "收货中", "已收货"), sum(b, "planQty"),
                sum(b, "receivedQty") + sum(b, "rejectedQty"));
        J.put(w, "asnId", J.s(b, "billId"));
        J.put(w, "asnCode", J.s(b, "billNo"));
        J.put(w, "crossDock", J.b(b, "crossDock"));
        J.put(w, "allowReject", J.b(b, "allowReject"));
        return w;
    }

    JsonObject asnWire(JsonObject b) {
        JsonObject w = asnHead(b);
        JsonArray lines = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) lines.add(asnLine(b, l));
        w.add("goodsList", lines);
        return w;
    }

    private JsonElement asnDetail(Req r) {
        String wh = warehouse(r);
        JsonObject b = bill("asn", wh, r.s("asnCode"));
        if (b == null) b = needBill("asn", wh, r.need("asnId"));
        return asnWire(b);
    }

    // =======================================================================================
    // put-away

    private List<JsonObject> putawayRows(Req r) {
        String wh = warehouse(r);
        String type = r.s("putawayType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("putaway", wh)) {
            if (done(b) || (!type.isEmpty() && !type.equals(J.s(b, "type")))) continue;
            JsonObject w = putawayHead(b);
            J.put(w, "deliveryCode", J.s(b, "deliveryCode"));
            J.put(w, "billType", J.s(b, "type"));
            rows.add(w);
        }
        return rows;
    }

    /** The fields a put-away bill has both in the list and in its detail. */
    private JsonObject putawayHead(JsonObject b) {
        JsonObject w = row(b, statusText(b, "待上架", "上架中", "已上架"), sum(b, "planQty"), sum(b, "doneQty"));
        J.put(w, "palletNo", J.s(b, "palletNo"));
        return w;
    }

    JsonObject putawayWire(JsonObject b) {
        JsonObject w = putawayHead(b);
        JsonArray lines = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            double plan = J.d(l, "planQty"), done = J.d(l, "doneQty");
            JsonObject g = qtyLine(J.s(l, "goodsId"), plan, done, Math.max(0, plan - done));
            J.pick(g, l, "produceDate", "expireDate", "batchNo", "goodsStatus");
            J.put(g, "storageLocation", J.s(l, "suggestLocation"));
            lines.add(g);
        }
        w.add("goodsList", lines);
        return w;
    }

    private JsonElement putawayDetail(Req r) {
        String wh = warehouse(r);
        return putawayWire(needBill("putaway", wh, r.need("putawayBillCode")));
    }

    // =======================================================================================
    // picking

    private List<JsonObject> pickRows(Req r) {
        String wh = warehouse(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("pick", wh)) {
            if (done(b) || !areaMatches(b, r)) continue;
            rows.add(pickHead(b));
        }
        return rows;
    }

    /** The list row of a pick bill, also the head of its detail. */
    private static JsonObject pickHead(JsonObject b) {
        return row(b, statusText(b, "待拣货", "拣货中", "已拣货"), sum(b, "planQty"), sum(b, "pickedQty") + sum(b, "shortQty"));
    }

    JsonObject pickWire(JsonObject b) {
        JsonObject w = pickHead(b);
        J.put(w, "hideShortPick", J.b(b, "hideShortPick"));
        Map<String, JsonArray> byLoc = new LinkedHashMap<>();
        JsonArray flat = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            double p = J.d(l, "planQty"), d = J.d(l, "pickedQty") + J.d(l, "shortQty");
            JsonObject g = qtyLine(J.s(l, "goodsId"), p, J.d(l, "pickedQty"), Math.max(0, p - d));
            J.pick(g, l, "produceDate", "goodsStatus");
            J.put(g, "locationCode", J.s(l, "locationCode"));
            byLoc.computeIfAbsent(J.s(l, "locationCode"), k -> new JsonArray()).add(g);
            flat.add(g);
        }
        JsonArray locs = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLoc.entrySet()) {
            double pending = 0;
            for (JsonObject g : J.list(e.getValue())) pending += J.d(g, "pendingQty");
            locs.add(J.o("locationCode", e.getKey(), "code", e.getKey(), "pendingQty", pending, "goodsList", e.getValue()));
        }
        w.add("locations", locs);
        w.add("goodsList", flat);
        return w;
    }

    private JsonElement pickDetail(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("pick", wh, r.need("pickBillCode"));
        if (done(b)) throw new Fail("该单据已拣货完成");
        return pickWire(b);
    }

    // =======================================================================================
    // sorting (分拣) and cargo split (分货)

    private List<JsonObject> sortingRows(Req r) {
        String wh = warehouse(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("sorting", wh)) {
            if (done(b) || !areaMatches(b, r)) continue;
            JsonObject w = sortingHead(b);
            J.put(w, "pickBillNo", J.s(b, "pickBillNo"));
            J.put(w, "salesShopName", J.s(b, "salesShopName"));
            J.put(w, "pickTime", J.s(b, "createTime"));
            J.put(w, "operateTime", J.s(b, "finishTime"));
            rows.add(w);
        }
        return rows;
    }

    /** The list row of a sorting bill, also the head of its detail. */
    private static JsonObject sortingHead(JsonObject b) {
        return row(b, statusText(b, "待分拣", "分拣中", "已分拣"), sum(b, "planQty"), sum(b, "sortedQty"));
    }

    JsonObject sortingWire(JsonObject b) {
        JsonObject w = sortingHead(b);
        J.put(w, "billsId", J.s(b, "billId"));
        J.put(w, "sortingBillCode", J.s(b, "billNo"));
        J.put(w, "finished", done(b));
        JsonArray items = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            double p = J.d(l, "planQty"), d = J.d(l, "sortedQty");
            JsonObject g = qtyLine(J.s(l, "goodsId"), p, d, Math.max(0, p - d));
            J.pick(g, l, "produceDate", "goodsStatus");
            J.put(g, "locationName", J.s(l, "slot"));
            J.put(g, "sortingLocation", J.s(l, "slot"));
            items.add(g);
        }
        w.add("items", items);
        w.add("goodsList", items.deepCopy());
        return w;
    }

    private JsonElement sortingDetail(Req r) {
        String wh = warehouse(r);
        return sortingWire(needBill("sorting", wh, r.need("sortingBillCode")));
    }

    private List<JsonObject> cargoRows(Req r) {
        String wh = warehouse(r);
        boolean history = r.s("type").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("cargo", wh)) {
            if (done(b) != history || !areaMatches(b, r)) continue;
            JsonObject w = cargoHead(b);
            J.put(w, "mobile", J.s(b, "receiverPhone"));
            J.put(w, "orderTime", J.s(b, "createTime"));
            rows.add(w);
        }
        return rows;
    }

    /** The list row of a cargo-split bill, also the head of its detail. */
    private static JsonObject cargoHead(JsonObject b) {
        return row(b, statusText(b, "待分货", "分货中", "已分货"), sum(b, "planQty"), sum(b, "doneQty"));
    }

    JsonObject cargoWire(JsonObject b) {
        JsonObject w = cargoHead(b);
        J.pick(w, b, "receiverPhone", "receiverAddress", "storePhone");
        J.put(w, "storeName", J.s(b, "customerName"));
        J.put(w, "dateTime", J.s(b, "createTime"));
        J.put(w, "allDone", done(b));
        J.put(w, "finished", done(b));
        JsonArray items = new JsonArray();
        int k = 1;
        for (JsonObject l : J.list(b, "lines")) {
            double p = J.d(l, "planQty"), d = J.d(l, "doneQty");
            JsonObject g = qtyLine(J.s(l, "goodsId"), p, d, Math.max(0, p - d));
            J.put(g, "locationName", J.s(l, "slot"));
            J.put(g, "sortKey", k++);
            items.add(g);
        }
        w.add("items", items);
        w.add("goodsList", items.deepCopy());
        return w;
    }

    private JsonElement cargoDetail(Req r) {
        String wh = warehouse(r);
        return cargoWire(needBill("cargo", wh, r.need("billCode")));
    }

    // =======================================================================================
    // review (复核) with boxes

    static double boxed(JsonObject b, String goodsId) {
        double n = 0;
        for (JsonObject box : J.list(b, "boxes")) {
            for (JsonObject i : J.list(box, "items")) if (goodsId.equals(J.s(i, "goodsId"))) n += J.d(i, "qty");
        }
        return n;
    }

    static boolean reviewFinished(JsonObject b) {
        for (JsonObject l : J.list(b, "lines")) {
            if (J.d(l, "checkedQty") < J.d(l, "planQty")) return false;
            if (boxed(b, J.s(l, "goodsId")) < J.d(l, "checkedQty")) return false;
        }
        return true;
    }

    private List<JsonObject> reviewRows(Req r) {
        String wh = warehouse(r);
        String type = r.s("reviewType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("review", wh)) {
            if (done(b) || !areaMatches(b, r)) continue;
            if (!type.isEmpty() && !type.equals(J.s(b, "reviewType"))) continue;
            JsonObject w = reviewHead(b);
            J.put(w, "checkDesk", J.s(b, "checkDesk"));
            rows.add(w);
        }
        return rows;
    }

    /** The list row of a review bill, also the head of its detail. */
    private static JsonObject reviewHead(JsonObject b) {
        return row(b, statusText(b, "待复核", "复核中", "已复核"), sum(b, "planQty"), sum(b, "checkedQty"));
    }

    JsonObject reviewWire(JsonObject b) {
        JsonObject w = reviewHead(b);
        J.put(w, "reviewBillId", J.s(b, "billId"));
        J.put(w, "billCode", J.s(b, "billNo"));
        J.put(w, "reviewBillCode", J.s(b, "billNo"));
        J.pick(w, b, "checkDesk", "reviewType", "toLocation");
        J.put(w, "fastCheckAllowed", J.b(b, "fastCheckAllowed"));
        J.put(w, "needBoxCount", J.b(b, "needBoxCount"));
        J.put(w, "finished", reviewFinished(b));
        JsonArray goods = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            String gid = J.s(l, "goodsId");
            double p = J.d(l, "planQty"), c = J.d(l, "checkedQty");
            JsonObject g = qtyLine(gid, p, c, Math.max(0, p - c));
            J.put(g, "checkedQty", c);
            J.put(g, "boxedQty", boxed(b, gid));
            J.put(g, "unboxedQty", c - boxed(b, gid));
            J.put(g, "quantity", Math.max(0, p - c));
            J.pick(g, l, "produceDate", "goodsStatus");
            goods.add(g);
        }
        w.add("goodsList", goods);
        w.add("goods", goods.deepCopy());
        return w;
    }

    private JsonElement reviewDetail(Req r) {
        String wh = warehouse(r);
        return reviewWire(needBill("review", wh, r.need("reviewBillCode")));
    }

    // =======================================================================================
    // shipping: by box (kind "box") and by sales order (kind "order")

    private List<JsonObject> deliveryRows(Req r, String kind) {
        String wh = warehouse(r);
        String type = kind.equals("box") ? r.s("deliveryType") : "";
        boolean history = kind.equals("order") && r.s("type").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("delivery", wh)) {
            if (!kind.equals(J.s(b, "kind"))) continue;
            if (!type.isEmpty() && !type.equals(J.s(b, "deliveryType"))) continue;
            if (done(b) != history) continue;
            List<JsonObject> units = J.list(b, kind.equals("box") ? "boxes" : "orders");
            int shipped = 0;
            for (JsonObject u : units) if (J.b(u, "shipped")) shipped++;
            rows.add(row(b, statusText(b, "待发运", "发运中", "已发运"), units.size(), shipped));
        }
        return rows;
    }

    JsonObject boxItemWire(JsonObject box, String sortingLocation) {
        JsonArray goods = new JsonArray();
        double total = 0;
        for (JsonObject i : J.list(box, "items")) {
            JsonObject g = goodsLine(J.s(i, "goodsId"));
            J.put(g, "doneQty", J.d(i, "qty"));
            J.put(g, "operateNum", J.d(i, "qty"));
            J.put(g, "quantity", J.d(i, "qty"));
            J.put(g, "sortingLocation", J.has(i, "sortingLocation") ? J.s(i, "sortingLocation") : sortingLocation);
            total += J.d(i, "qty");
            goods.add(g);
        }
        return J.o("goodsList", goods, "doneQty", total, "totalOperateNum", total, "planQty", total);
    }

    JsonObject deliveryWire(JsonObject b, boolean withFinished) {
        boolean byBox = J.s(b, "kind").equals("box");
        List<JsonObject> units = J.list(b, byBox ? "boxes" : "orders");
        int shipped = 0;
        for (JsonObject u : units) if (J.b(u, "shipped")) shipped++;
        JsonObject w = row(b, statusText(b, "待发运", "发运中", "已发运"), units.size(), shipped);
        J.put(w, "storeName", J.s(b, "receiverName"));
        J.put(w, "storageLocation", J.s(b, "storageLocation"));
        J.put(w, "completed", done(b));
        J.put(w, "finished", done(b));
        J.put(w, "deliveryType", J.s(b, "deliveryType"));
        JsonArray items = new JsonArray();
        for (JsonObject u : units) {
            if (J.b(u, "shipped") && !withFinished) continue;
            JsonObject item = boxItemWire(u, "");
            J.put(item, "finished", J.b(u, "shipped"));
            J.pick(item, u, "boxNo", "externalSaleNo", "orderNo", "logisticsNo", "companyNo", "shipTime", "packageType");
            if (!byBox) J.put(item, "orderNo", J.s(u, "externalSaleNo"));
            J.put(item, "logisticsId", J.s(u, "logisticsNo"));
            JsonObject company = J.find(arr("logistics"), "companyNo", J.s(u, "companyNo"));
            J.put(item, "logisticsCompany", J.s(company, "companyName")); // BillItem prints it on the label
            J.put(item, "logisticsCompanyName", J.s(company, "companyName"));
            J.put(item, "companyName", J.s(company, "companyName"));
            J.put(item, "name", J.has(u, "name") ? J.s(u, "name") : J.s(b, "receiverName"));
            J.put(item, "phone", J.s(u, "phone"));
            J.put(item, "receiverName", J.has(u, "name") ? J.s(u, "name") : J.s(b, "receiverName"));
            J.put(item, "receiverPhone", J.s(u, "phone"));
            J.put(item, "receiverAddress", J.s(u, "address"));
            J.put(item, "storePhone", J.s(b, "storePhone"));
            J.put(item, "canPrint", true);
            items.add(item);
        }
        w.add(byBox ? "boxList" : "cargoList", items);
        JsonArray companies = new JsonArray();
        for (JsonObject c : J.list(arr("logistics"))) companies.add(c.deepCopy());
        w.add("logisticsCompanyList", companies);
        return w;
    }

    private JsonElement deliveryDetail(Req r, String kind) {
        String wh = warehouse(r);
        JsonObject b = needBill("delivery", wh, r.need("deliveryBillCode"));
        if (!kind.equals(J.s(b, "kind"))) throw new Fail("没有找到该单据：" + r.s("deliveryBillCode"));
        return deliveryWire(b, done(b));
    }

    // =======================================================================================
    // planned move

    private List<JsonObject> movePlanRows(Req r) {
        String wh = warehouse(r);
        String type = r.s("movePlanType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("movePlan", wh)) {
            if (done(b) || !areaMatches(b, r)) continue;
            if (!type.isEmpty() && !type.equals(J.s(b, "movePlanType"))) continue;
            JsonObject w = row(b, statusText(b, "待移位", "移位中", "已移位"), sum(b, "planQty"), sum(b, "upQty"));
            J.put(w, "title", J.s(b, "title"));
            J.put(w, "fromStatus", J.s(b, "fromStatus"));
            J.put(w, "toStatus", J.s(b, "toStatus"));
            J.put(w, "numVisible", true);
            rows.add(w);
        }
        return rows;
    }

    /** down = pending take-down grouped by source; up = taken-down not yet put, grouped by target. */
    JsonObject movePlanWire(JsonObject b, boolean up) {
        JsonObject w = row(b, statusText(b, "待移位", "移位中", "已移位"), sum(b, "planQty"), sum(b, up ? "upQty" : "downQty"));
        J.put(w, "movePlanType", J.i(b, "movePlanType"));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject l : J.list(b, "lines")) {
            double plan = J.d(l, "planQty"), pending = up ? J.d(l, "downQty") - J.d(l, "upQty") : plan - J.d(l, "downQty");
            if (pending <= 0) continue;
            JsonObject g = qtyLine(J.s(l, "goodsId"), plan, up ? J.d(l, "upQty") : J.d(l, "downQty"), pending);
            J.put(g, "planId", J.s(l, "planId"));
            J.pick(g, l, "produceDate");
            J.put(g, "goodsStatus", up && J.has(l, "toStatus") ? J.s(l, "toStatus") : J.s(l, "goodsStatus"));
            groups.computeIfAbsent(J.s(l, up ? "toLocation" : "fromLocation"), k -> new JsonArray()).add(g);
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            double plan = 0, pending = 0;
            for (JsonObject g : J.list(e.getValue())) {
                plan += J.d(g, "planQty");
                pending += J.d(g, "pendingQty");
            }
            items.add(J.o("id", e.getKey(), "locationCode", e.getKey(), "storageLocation", e.getKey(), "planQty", plan, "pendingQty", pending,
                    "goodsList", e.getValue()));
        }
        w.add("items", items);
        w.add("movePlans", items.deepCopy());
        w.add("locations", items.deepCopy());
        return w;
    }

    private JsonElement movePlanDetail(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("movePlan", wh, r.need("movePlanBillCode"));
        return movePlanWire(b, r.s("moveType").equals("1"));
    }

    // =======================================================================================
    // stocktaking list

    private List<JsonObject> countRows(Req r) {
        String wh = warehouse(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills("stocktake", wh)) {
            if (done(b)) continue;
            JsonObject w = row(b, statusText(b, "待盘点", "盘点中", "已完成"), J.list(b, "locations").size(), 0);
            J.put(w, "name", J.s(b, "name"));
            J.put(w, "statusText", J.s(w, "status"));
            J.put(w, "statusCode", J.s(b, "status"));
            J.put(w, "departmentName", J.s(J.find(arr("warehouses"), "warehouseId", wh), "warehouseName"));
            J.put(w, "batchId", J.s(b, "billId"));
            rows.add(w);
        }
        return rows;
    }

    // =======================================================================================
    // operation records

    /** Record rows: one per pending line (pending tab) or per logged operation (done tab). */
    private JsonObject recordRow(String goodsId, double total, double left, double done, JsonObject extra) {
        JsonObject g = qtyLine(goodsId, total, done, left);
        J.put(g, "totalNum", total);
        J.put(g, "leftNum", left);
        J.put(g, "operateNum", done);
        if (extra != null) J.pick(g, extra, "produceDate", "expireDate", "goodsStatus", "batchNo", "locationCode", "time");
        if (extra != null && J.has(extra, "produceDate")) J.put(g, "productDate", J.s(extra, "produceDate"));
        J.put(g, "status", J.s(g, "goodsStatus"));
        J.put(g, "expirationDate", J.s(g, "expireDate"));
        return g;
    }

    private JsonElement records(Req r, List<JsonObject> rows, String sumKey, double sum) {
        JsonObject out = J.o("recordList", J.arr(Store.slice(rows, r.pageNo(), r.pageSize())));
        out.add("goodsList", out.get("recordList").deepCopy());
        J.put(out, sumKey, sum);
        return out;
    }

    /** Done tab: one record per operation logged under kind for the bill, their total under sumKey. */
    private JsonElement loggedRecords(Req r, String kind, JsonObject b, String sumKey) {
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject e : logs(kind, J.s(b, "billId"))) {
            rows.add(recordRow(J.s(e, "goodsId"), J.d(e, "qty"), 0, J.d(e, "qty"), e));
            total += J.d(e, "qty");
        }
        return records(r, rows, sumKey, total);
    }

    /**
     * Pending tab: one record per line with something left (leftOf), done as doneKey, the line's own
     * fields added when lineFields; the total left goes under sumKey.
     */
    private JsonElement pendingRecords(Req r, JsonObject b, ToDoubleFunction<JsonObject> leftOf, String doneKey,
                                       boolean lineFields, String sumKey) {
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject l : J.list(b, "lines")) {
            double left = leftOf.applyAsDouble(l);
            if (left <= 0) continue;
            rows.add(recordRow(J.s(l, "goodsId"), J.d(l, "planQty"), left, J.d(l, doneKey), lineFields ? l : null));
            total += left;
        }
        return records(r, rows, sumKey, total);
    }

    private JsonElement receiveRecord(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("asn", wh, r.need("asnId"));
        if (r.s("receiveStatus").equals("1")) return loggedRecords(r, "receive", b, "receivedQtyBuSum");
        return pendingRecords(r, b, this::asnPending, "receivedQty", false, "receivingQtyBuSum");
    }

    private JsonElement pickRecord(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("pick", wh, r.need("pickBillId"));
        if (r.s("pickRecordStatus").equals("1")) return loggedRecords(r, "pick", b, "pickQtyBuSum");
        return pendingRecords(r, b, l -> J.d(l, "planQty") - J.d(l, "pickedQty") - J.d(l, "shortQty"),
                "pickedQty", true, "pickingQtyBuSum");
    }

    private JsonElement sortingRecord(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("sorting", wh, r.need("sortingBillId"));
        boolean finished = r.s("sortingType").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject l : J.list(b, "lines")) {
            double plan = J.d(l, "planQty"), d = J.d(l, "sortedQty"), left = plan - d;
            if (finished ? d <= 0 : left <= 0) continue;
            JsonObject row = recordRow(J.s(l, "goodsId"), plan, left, d, l);
            J.put(row, "sortingStatus", left <= 0 ? 2 : 1);
            J.put(row, "locationCode", J.s(l, "slot"));
            rows.add(row);
            total += finished ? d : left;
        }
        return records(r, rows, finished ? "finishQtyBuSum" : "pendingQtyBuSum", total);
    }

    private JsonElement reviewPendingRecord(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("review", wh, r.need("reviewBillId"));
        return pendingRecords(r, b, l -> J.d(l, "planQty") - J.d(l, "checkedQty"), "checkedQty", true, "pendingQtyBuSum");
    }

    JsonObject boxRow(JsonObject box, JsonObject bill) {
        JsonObject w = boxItemWire(box, "");
        J.put(w, "boxNo", J.s(box, "boxNo"));
        J.put(w, "packageType", J.has(box, "packageType") ? J.s(box, "packageType") : "整箱");
        J.put(w, "operateNum", J.d(w, "doneQty"));
        J.put(w, "totalQuantity", J.d(w, "doneQty"));
        J.put(w, "totalCount", J.list(box, "items").size());
        J.put(w, "billNo", J.s(bill, "billNo"));
        J.put(w, "name", J.s(bill, "receiverName"));
        J.put(w, "receiverName", J.s(bill, "receiverName"));
        J.put(w, "logisticsId", J.s(box, "logisticsNo"));
        J.put(w, "finished", J.b(box, "shipped"));
        return w;
    }

    private JsonElement reviewSealRecord(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("review", wh, r.need("reviewBillId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject box : J.list(b, "boxes")) rows.add(boxRow(box, b));
        return J.o("boxList", J.arr(Store.slice(rows, r.pageNo(), r.pageSize())));
    }

    private JsonElement deliveryBoxRecord(Req r, boolean shipped) {
        String wh = warehouse(r);
        JsonObject b = needBill("delivery", wh, r.need("deliveryBillId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject box : J.list(b, "boxes")) if (J.b(box, "shipped") == shipped) rows.add(boxRow(box, b));
        return J.o("boxList", J.arr(Store.slice(rows, r.pageNo(), r.pageSize())));
    }

    private JsonElement deliveryOrderRecord(Req r) {
        String wh = warehouse(r);
        JsonObject b = needBill("delivery", wh, r.need("deliveryBillId"));
        boolean shipped = r.s("recordType").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : J.list(b, "orders")) {
            if (J.b(o, "shipped") != shipped) continue;
            JsonObject w = boxRow(o, b);
            J.pick(w, o, "externalSaleNo", "shipTime", "phone");
            J.put(w, "orderNo", J.s(o, "externalSaleNo"));
            J.put(w, "logisticsId", J.s(o, "logisticsNo"));
            J.put(w, "name", J.has(o, "name") ? J.s(o, "name") : J.s(b, "receiverName"));
            J.put(w, "receiverName", J.s(w, "name"));
            J.put(w, "receiverPhone", J.s(o, "phone"));
            J.put(w, "logisticsCompany", J.s(o, "companyNo"));
            rows.add(w);
        }
        JsonArray page = J.arr(Store.slice(rows, r.pageNo(), r.pageSize()));
        return J.o("recordList", page, "boxList", page.deepCopy(), "cargoList", page.deepCopy());
    }

    // =======================================================================================
    // stock query

    private JsonArray children(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject i : rows) {
            out.add(J.o("produceDate", J.s(i, "produceDate"), "expireDate", J.s(i, "expireDate"), "quantity", J.d(i, "qty"),
                    "qty", J.d(i, "qty"), "status", J.s(i, "goodsStatus"), "goodsStatus", J.s(i, "goodsStatus"),
                    "batchNo", J.s(i, "batchNo"), "locationCode", J.s(i, "locationCode"),
                    "storageLocation", J.s(i, "locationCode")));
        }
        return out;
    }

    private Map<String, List<JsonObject>> byGoods(List<JsonObject> rows) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject i : rows) m.computeIfAbsent(J.s(i, "goodsId"), k -> new ArrayList<>()).add(i);
        return m;
    }

    private static double total(List<JsonObject> rows) {
        double n = 0;
        for (JsonObject i : rows) n += J.d(i, "qty");
        return n;
    }

    private JsonObject stockGoods(String goodsId, List<JsonObject> rows) {
        JsonObject g = goodsLine(goodsId);
        double q = total(rows);
        J.put(g, "quantity", q);
        J.put(g, "actualQuantity", q);
        J.put(g, "planQty", q);
        return g;
    }

    private List<JsonObject> realRows(String wh, String loc, String goodsId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : inv(wh, loc, goodsId)) if (location(wh, J.s(i, "locationCode")) != null) l.add(i);
        return l;
    }

    private JsonElement queryByLocation(Req r) {
        String wh = warehouse(r);
        String loc = r.need("locationCode");
        if (location(wh, loc) == null) throw new Fail("储位不存在：" + loc);
        List<JsonObject> rows = realRows(wh, loc, null);
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byGoods(rows).entrySet()) {
            JsonObject g = stockGoods(e.getKey(), e.getValue());
            g.add("stockList", children(e.getValue()));
            groups.add(g);
        }
        return J.o("locationCode", location(wh, loc).get("code"), "actualQuantity", total(rows), "quantity", total(rows),
                "goodsList", J.arr(Store.slice(groups, r.pageNo(), r.pageSize())));
    }

    private List<String> goodsIdsFor(String code) {
        List<String> ids = new ArrayList<>();
        for (JsonObject g : J.list(st.arr("goods"))) if (goodsMatches(J.s(g, "goodsId"), code)) ids.add(J.s(g, "goodsId"));
        return ids;
    }

    private JsonElement queryByGoods(Req r) {
        String wh = warehouse(r);
        String code = r.need("goodsBarcode");
        JsonArray out = new JsonArray();
        for (String gid : goodsIdsFor(code)) {
            List<JsonObject> rows = realRows(wh, null, gid);
            JsonObject g = stockGoods(gid, rows);
            JsonArray locs = new JsonArray();
            Map<String, List<JsonObject>> byLoc = new LinkedHashMap<>();
            for (JsonObject i : rows) byLoc.computeIfAbsent(J.s(i, "locationCode"), k -> new ArrayList<>()).add(i);
            for (Map.Entry<String, List<JsonObject>> e : byLoc.entrySet()) {
                locs.add(J.o("locationCode", e.getKey(), "storageLocation", e.getKey(), "quantity", total(e.getValue()),
                        "stockList", children(e.getValue())));
            }
            g.add("locationList", locs);
            out.add(g);
        }
        if (out.size() == 0) throw new Fail("没有找到该商品：" + code);
        return J.o("goodsList", out);
    }

    private JsonElement queryComposite(Req r) {
        String wh = warehouse(r);
        String loc = r.need("locationCode"), code = r.need("goodsBarcode");
        if (location(wh, loc) == null) throw new Fail("储位不存在：" + loc);
        JsonArray out = new JsonArray();
        for (String gid : goodsIdsFor(code)) {
            List<JsonObject> rows = realRows(wh, loc, gid);
            if (rows.isEmpty()) continue;
            JsonObject g = stockGoods(gid, rows);
            J.put(g, "locationCode", J.s(location(wh, loc), "code"));
            g.add("stockList", children(rows));
            out.add(g);
        }
        return J.o("goodsList", out);
    }

    // =======================================================================================
    // badges and work areas

    int openCount(String kind, String wh, String area, java.util.function.Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject b : bills(kind, wh)) {
            if (done(b)) continue;
            if (area != null && !area.isEmpty() && !area.equals(J.s(b, "workAreaId"))) continue;
            if (p == null || p.test(b)) n++;
        }
        return n;
    }

    private JsonElement workAreas(Req r) {
        String wh = warehouse(r);
        String type = r.s("workType");
        JsonArray out = new JsonArray();
        for (JsonObject a : J.list(arr("workAreas"))) {
            if (!wh.equals(J.s(a, "warehouseId"))) continue;
            String id = J.s(a, "id");
            int q;
            switch (type) {
                case "pick": q = openCount("pick", wh, id, null); break;
                case "sorting": q = openCount("sorting", wh, id, null); break;
                case "assort": q = openCount("cargo", wh, id, null); break;
                case "review": q = openCount("review", wh, id, null); break;
                case "move": q = openCount("movePlan", wh, id, null); break;
                default: q = 0;
            }
            out.add(J.o("id", id, "workAreaId", id, "name", J.s(a, "name"), "quantity", q));
        }
        return J.o("workAreaList", out);
    }

    private JsonElement badges(Req r) {
        String wh = warehouse(r);
        String area = r.s("workAreaId");
        JsonObject out = new JsonObject();
        for (String t : new String[]{"rfReNormal", "rfReFast"}) {
            J.put(out, t + "Badge", openCount("asn", wh, null, b -> t.equals(J.s(b, "receiveType"))));
        }
        J.put(out, "rfReDisBadge", openCount("asn", wh, null, b -> J.s(b, "receiveType").equals("rfReDis")));
        for (String t : new String[]{"rfPutNormal", "rfPutPallet"}) {
            J.put(out, t + "Badge", openCount("putaway", wh, null, b -> t.equals(J.s(b, "type"))));
        }
        J.put(out, "rfPickNormalBadge", openCount("pick", wh, area, null));
        J.put(out, "rfPickWaveBadge", 0);
        J.put(out, "rfPickDisBadge", 0);
        J.put(out, "rfSortingBadge", openCount("sorting", wh, area, null));
        J.put(out, "rfCargoBadge", openCount("cargo", wh, area, null));
        J.put(out, "rfAssortBadge", 0);
        J.put(out, "rfCheckNomalBadge", openCount("review", wh, area, b -> J.s(b, "reviewType").equals("0")));
        J.put(out, "rfCheckWaveBadge", openCount("review", wh, area, b -> J.s(b, "reviewType").equals("1")));
        J.put(out, "rfDelBolBadge", openCount("delivery", wh, null, b -> J.s(b, "kind").equals("box")
                && J.s(b, "deliveryType").equals("0")));
        J.put(out, "rfCargoShipBadge", openCount("delivery", wh, null, b -> J.s(b, "kind").equals("order")));
        J.put(out, "rfDelChoVeBadge", openCount("delivery", wh, null, b -> J.s(b, "kind").equals("box")
                && J.s(b, "deliveryType").equals("1")));
        J.put(out, "rfMovePlanBadge", openCount("movePlan", wh, area, null));
        return out;
    }
}
