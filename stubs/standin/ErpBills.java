// Stand-in back end (see BackendServer): ERP business paths (camel/...): distribution, picking and
// review, transfer, return to warehouse/factory, shop orders, purchase orders, tally, receiving
// (by bill and by box), plan and expiry stocktaking, stock query. Bills live in memory under
// "erp" in the data file's layout; every answer is computed from them, every submit changes them.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class ErpBills {
    private final Store st;

    ErpBills(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> m) {
        // distribution, picking, review
        m.put("camel/queryDisBillList", this::disList);
        m.put("camel/queryDisBillDetail", this::disDetail);
        m.put("camel/submitDisBill", this::disSubmit);
        m.put("camel/queryPickingBillList", r -> pickList(r, false));
        m.put("camel/queryPickingReviewBillList", r -> pickList(r, true));
        m.put("camel/queryPickingDetailList", r -> pickDetail(r, false));
        m.put("camel/queryPickingReviewDetailList", r -> pickDetail(r, true));
        m.put("camel/submitPickingBill", this::pickSubmit);
        m.put("camel/submitPickingReviewBill", this::reviewSubmit);
        // transfer
        m.put("camel/queryTransferList", this::tsList);
        m.put("camel/queryTSDetail", this::tsDetail);
        m.put("camel/submitTSBill", this::tsSubmit);
        // returns
        m.put("camel/queryRSList", this::rsList);
        m.put("camel/queryRSDetail", this::rsDetail);
        m.put("camel/submitRSBill", this::rsSubmit);
        m.put("camel/queryRFList", this::rfList);
        m.put("camel/queryRFDetail", this::rfDetail);
        m.put("camel/submitRFBill", this::rfSubmit);
        m.put("camel/checkGoodsReturnStore", this::checkReturnStore);
        // shop orders
        m.put("camel/queryShopOrderList", this::soList);
        m.put("camel/queryShopOrderDetail", this::soDetail);
        m.put("camel/submitShopOrder", r -> soSubmit(r, false));
        m.put("camel/shopOrderPay", r -> soSubmit(r, true));
        m.put("camel/getStoreStockAndPriceByShopOrder", this::soStockPrice);
        m.put("camel/queryGoodsPriceList", this::goodsPriceList);
        m.put("camel/validateGoodsForbidGenerateBusiness", this::validateForbid);
        // purchase orders (DH)
        m.put("camel/queryOrderGoodsBillList", this::dhList);
        m.put("camel/queryOrderGoodsBillDetail", this::dhDetail);
        m.put("camel/createOrderGoodsBill", r -> dhSave(r, "create"));
        m.put("camel/updateOrderGoodsBill", r -> dhSave(r, "update"));
        m.put("camel/orderInStock", r -> dhSave(r, "inStock"));
        m.put("camel/deleteOrderGoodsBill", this::dhDelete);
        m.put("camel/getDeptGoodsPrice", this::deptGoodsPrice);
        // tally
        m.put("camel/queryCheckGoodsBillList", this::tallyList);
        m.put("camel/queryCheckGoodsBillDetail", this::tallyDetail);
        m.put("camel/submitCheckGoodsBill", this::tallySubmit);
        m.put("camel/cancelCheckGoodsBuild", this::tallyCancel);
        m.put("camel/deleteCheckGoodsBill", this::tallyDelete);
        m.put("camel/checkGoodsGenerateOrderGoodsBill", this::tallyGenerate);
        // receiving
        m.put("camel/queryInvReceivingList", this::receivingList);
        m.put("camel/queryIntfInvDistribution", this::receiveDisDetail);
        m.put("camel/queryIntfInvBoxed", this::receiveBoxed);
        m.put("camel/queryIntfInvOrderGoods", this::receiveOrderGoods);
        m.put("camel/submitIntfInvDistribution", this::receiveSubmit);
        m.put("camel/tempSaveReceiveDetail", this::receiveTempSave);
        m.put("camel/submitIntfInvOrderGoods", this::receiveOrderSubmit);
        m.put("camel/submitIntfInvBoxed", this::receiveBoxSubmit);
        m.put("camel/tempSaveReceiveDetailBoxed", this::receiveBoxTempSave);
        // stocktaking
        m.put("camel/queryStocktakingPlan", this::stPlans);
        m.put("camel/queryGoodsStocktaking", this::stGoods);
        m.put("camel/checkGoodsAllowStatusByStocktaking", this::stCheckGoods);
        m.put("camel/checkOmissionStocktakingGoods", this::stOmission);
        m.put("camel/planStocktaking", this::stSubmit);
        m.put("camel/getValidDateStocktakingList", this::exList);
        m.put("camel/getValidDateStocktakingDetailList", this::exDetail);
        m.put("camel/saveValidDateStocktaking", this::exSave);
        // stock query
        m.put("camel/getDeptGoodsStockFuzzy", this::stockFuzzy);
        m.put("camel/queryDeptStockByDataAuth", this::stockByDept);
        m.put("camel/biQuery", this::biQuery);
    }

    // =======================================================================================
    // common helpers

    private JsonArray bills(String kind) {
        return J.a(st.erp, kind);
    }

    private JsonObject user(Req r) {
        return ErpApi.user(st, r);
    }

    /** userOfficeId of the request, else the user's main office. */
    private String officeOf(Req r, JsonObject u) {
        String id = r.s("userOfficeId");
        return id.isEmpty() ? J.s(u, "officeId") : id;
    }

    private static final Map<String, String> STATUS_NAMES = new HashMap<>();

    static {
        String[] names = {"draft", "草稿", "shopsing", "待门店发货", "sending", "待发货", "dising", "待仓库发货",
                "waiting", "待生成单据", "reject", "被驳回", "received", "已收货", "finished", "已完成",
                "generated", "已生成单据", "auditing", "待审核", "cancel", "取消", "authing", "审核中",
                "audited", "已审核", "arrive", "已到货", "receving", "待收货", "paying", "待支付",
                "partR", "部分收货", "proing", "待仓库处理", "proed", "仓库已处理", "scmAudit", "待供应商审核",
                "picking", "待拣货", "wConfirm", "待审核", "submit", "已提交"};
        for (int n = 0; n < names.length; n += 2) STATUS_NAMES.put(names[n], names[n + 1]);
    }

    static String statusName(String status) {
        return STATUS_NAMES.getOrDefault(status, status);
    }

    private static boolean processed(Req r) {
        return r.s("billsDataType").equals("processedData");
    }

    private static boolean in(String v, String... set) {
        return Arrays.asList(set).contains(v);
    }

    private static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /** The list filters of BillsFilterPanel: dates, status, remarks, sender and receiver offices. */
    private boolean filters(JsonObject b, Req r, String fromKey, String toKey) {
        String c = day(J.s(b, "createDate")), rd = day(J.s(b, "receiveDate"));
        if (r.has("createBeginDate") && c.compareTo(r.s("createBeginDate")) < 0) return false;
        if (r.has("createEndDate") && c.compareTo(r.s("createEndDate")) > 0) return false;
        if (r.has("receiveBeginDate") && (rd.isEmpty() || rd.compareTo(r.s("receiveBeginDate")) < 0)) return false;
        if (r.has("receiveEndDate") && (rd.isEmpty() || rd.compareTo(r.s("receiveEndDate")) > 0)) return false;
        if (r.has("status") && !r.strings("status").contains(J.s(b, "status"))) return false;
        if (r.has("remarks") && !J.contains(J.s(b, "remarks"), r.s("remarks"))) return false;
        if (fromKey != null && r.has("distributeDepartmentId") && !r.strings("distributeDepartmentId").contains(J.s(b, fromKey)))
            return false;
        if (toKey != null && r.has("receiveDepartmentId") && !r.strings("receiveDepartmentId").contains(J.s(b, toKey)))
            return false;
        return true;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject b) -> J.s(b, "createDate")).reversed());
        return l;
    }

    /** A bill's header as sent: every stored field but the lines and "_" fields. */
    private static JsonObject header(JsonObject b) {
        JsonObject h = new JsonObject();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getKey().equals("lines") || e.getKey().startsWith("_") || e.getKey().equals("boxes")) continue;
            h.add(e.getKey(), e.getValue().deepCopy());
        }
        J.put(h, "statusName", statusName(J.s(b, "status")));
        return h;
    }

    /** A line as sent: the goods fields, then the line's own fields. */
    private JsonObject lineWire(JsonObject line) {
        JsonObject w = ErpApi.goodsWire(st.goods(J.s(line, "goodsId")));
        for (Map.Entry<String, JsonElement> e : line.entrySet()) {
            if (!e.getKey().startsWith("_")) w.add(e.getKey(), e.getValue().deepCopy());
        }
        return w;
    }

    private void names(JsonObject h, String idKey, String nameKey, String codeKey) {
        JsonObject o = st.office(J.s(h, idKey));
        if (nameKey != null) J.put(h, nameKey, J.s(o, "name"));
        if (codeKey != null) J.put(h, codeKey, J.s(o, "code"));
    }

    /** The goods of a submitted line: goodsId, goodsCode or goodsBarCode. */
    private JsonObject goodsOf(JsonObject l) {
        JsonObject g = st.goods(J.s(l, "goodsId"));
        if (g == null) g = st.goodsByCode(J.s(l, "goodsCode"));
        if (g == null) g = st.goodsByBarcode(J.s(l, "goodsBarCode"));
        if (g == null) g = st.goodsByBarcode(J.s(l, "barCode"));
        if (g == null) throw new Fail("商品不存在：" + (J.s(l, "goodsBarCode") + J.s(l, "goodsCode")).trim());
        return g;
    }

    private static int sum(JsonObject b, String key) {
        int n = 0;
        for (JsonObject l : J.list(b, "lines")) n += J.i(l, key);
        return n;
    }

    private static JsonObject ok() {
        return J.o("commitStatus", "success");
    }

    /** Check that a bill id is an existing bill or one handed out by getNewBillId. */
    private void checkNewId(String id) {
        if (id.isEmpty()) throw new Fail("单据号为空，请重新创建单据");
        for (JsonElement e : J.a(st.erp, "reservedIds")) if (J.str(e).equals(id)) return;
        throw new Fail("单据号无效，请重新创建单据");
    }

    private static Fail badStatus(String status) {
        return new Fail("当前单据状态不为草稿或驳回，不能操作（" + statusName(status) + "）");
    }

    /** Goods restricted for business: goods flagged forbidden in the data (errorStatus 1). */
    private JsonObject forbiddenCheck(List<JsonObject> lines) {
        JsonArray bad = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject g = goodsOf(l);
            if (J.b(g, "forbidden")) bad.add(J.s(g, "barCode"));
        }
        if (bad.size() == 0) return null;
        return J.o("commitStatus", "fail", "errorStatus", 1, "errorBarCodeList", bad);
    }

    /** The bill of kind whose idKey is id; an unknown id fails. */
    private JsonObject bill(String kind, String idKey, String id) {
        JsonObject b = J.find(bills(kind), idKey, id);
        if (b == null) throw new Fail("单据不存在：" + id);
        return b;
    }

    /** The bill of kind under id if it is still in one of the editable statuses, or null for a new valid id. */
    private JsonObject openBill(String kind, String idKey, String id, String... editable) {
        JsonObject b = J.find(bills(kind), idKey, id);
        if (b != null && !in(J.s(b, "status"), editable)) throw badStatus(J.s(b, "status"));
        if (b == null) checkNewId(id);
        return b;
    }

    /** A new bill of kind under id, made by user u and kept with the others. */
    private JsonObject newBill(String kind, String idKey, String id, JsonObject u) {
        JsonObject b = J.o(idKey, id, "createDate", Store.now(), "createBy", J.s(u, "id"));
        bills(kind).add(b);
        return b;
    }

    /** The page asked for of the bills found, newest first, each in its list format. */
    private JsonElement newestPage(List<JsonObject> found, Req r, Function<JsonObject, JsonObject> wire) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : newestFirst(found)) rows.add(wire.apply(b));
        return Store.page(rows, r);
    }

    // =======================================================================================
    // 4.9 distribution (DisBill)

    private boolean pickingEnabled() {
        JsonObject p = J.obj(st.root, "params");
        return J.b(p, "inv.generate.picking.review.flag") && !J.b(p, "inv.joint.wms.flag");
    }

    private JsonObject disWire(JsonObject b, boolean withLines) {
        JsonObject h = header(b);
        names(h, "distributeDepartmentId", "departmentName", "departmentCode");
        names(h, "distributeDepartmentId", "distributeDepartmentName", "distributeDepartmentCode");
        names(h, "receiveDepartmentId", "receiveDepartmentName", "receiveDepartmentCode");
        J.put(h, "shopType", J.s(st.office(J.s(b, "receiveDepartmentId")), "shopType"));
        if (J.s(b, "status").equals("audited")) J.put(h, "statusName", "仓库已发货");
        if (J.s(b, "status").equals("received")) J.put(h, "statusName", "门店已收货");
        J.put(h, "originalNumber", sum(b, "originalNumber"));
        if (!h.has("reviewFlag")) J.put(h, "reviewFlag", "N");
        if (withLines) {
            JsonArray lines = new JsonArray();
            String from = J.s(b, "distributeDepartmentId");
            for (JsonObject l : J.list(b, "lines")) {
                JsonObject w = lineWire(l);
                int stock = st.stock(from, J.s(l, "goodsId"));
                J.put(w, "availableStockNumber", stock);
                J.put(w, "shelvesCode", shelvesCode(from, J.s(w, "goodsCode")));
                if (!w.has("reviewFlag")) J.put(w, "reviewFlag", J.s(h, "reviewFlag"));
                lines.add(w);
            }
            h.add("invDistributionDetailValueList", lines);
        }
        return h;
    }

    private String shelvesCode(String storeId, String goodsCode) {
        List<String> nos = new ArrayList<>();
        for (JsonObject s : J.list(st.arr("shelves"))) {
            if (storeId.equals(J.s(s, "storeId")) && goodsCode.equals(J.s(s, "goodsCode"))) nos.add(J.s(s, "shelvesNo"));
        }
        return nos.isEmpty() ? "" : "【" + st.officeName(storeId) + "】" + String.join(",", nos);
    }

    private JsonElement disList(Req r) {
        JsonObject u = user(r);
        String office = officeOf(r, u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("disBills"))) {
            if (!office.equals(J.s(b, "distributeDepartmentId"))) continue;
            String s = J.s(b, "status");
            boolean pending = in(s, "draft", "reject", "dising");
            if (!r.has("status") && pending == processed(r)) continue;
            if (!filters(b, r, "distributeDepartmentId", "receiveDepartmentId")) continue;
            if (r.has("billNo") && !J.contains(J.s(b, "distributionId"), r.s("billNo"))) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> disWire(b, false));
    }

    private JsonObject disBill(String id) {
        return bill("disBills", "distributionId", id);
    }

    private JsonElement disDetail(Req r) {
        user(r);
        return disWire(disBill(r.need("distributionId")), true);
    }

    private JsonElement disSubmit(Req r) {
        JsonObject u = user(r);
        String id = r.need("distributionId");
        int opr = r.i("oprType");
        JsonObject b = J.find(bills("disBills"), "distributionId", id);
        if (opr == 3) {
            if (b == null) throw new Fail("单据不存在：" + id);
            if (!in(J.s(b, "status"), "draft", "reject", "dising")) throw badStatus(J.s(b, "status"));
            J.remove(bills("disBills"), b);
            return ok();
        }
        List<JsonObject> sent = r.objs("invDistributionDetailValueList");
        String from = b == null ? r.s("distributeDepartmentId") : J.s(b, "distributeDepartmentId");
        if (b != null && J.s(b, "status").equals("dising")) {
            // ship: the counted numbers leave the distributing warehouse
            if (pickingEnabled() && !J.s(b, "reviewFlag").equals("Y")) throw new Fail("当前单据状态不为已复核，不能发货");
            for (JsonObject l : sent) {
                JsonObject line = J.find(J.a(b, "lines"), "detailId", J.s(l, "detailId"));
                if (line == null) continue;
                J.put(line, "number", J.i(l, "number"));
            }
            JsonObject denied = stockCheck(from, J.list(b, "lines"), "number", r.b("skipCheck"));
            if (denied != null) return denied;
            for (JsonObject line : J.list(b, "lines")) st.addStock(from, J.s(line, "goodsId"), -J.i(line, "number"));
            J.put(b, "status", "audited");
            J.put(b, "sendDate", Store.now());
            return ok();
        }
        if (b != null && !in(J.s(b, "status"), "draft", "reject")) {
            if (J.s(b, "status").equals("audited") || J.s(b, "status").equals("received")) throw new Fail("此单据已提交");
            throw badStatus(J.s(b, "status"));
        }
        if (b == null) checkNewId(id);
        JsonObject denied = forbiddenCheck(sent);
        if (denied != null) return denied;
        JsonArray lines = new JsonArray();
        int n = 1;
        for (JsonObject l : sent) {
            JsonObject g = goodsOf(l);
            int qty = J.i(l, "number");
            if (qty <= 0) qty = J.i(l, "originalNumber");
            lines.add(J.o("detailId", J.has(l, "detailId") ? J.s(l, "detailId") : id + "-" + n, "goodsId", J.s(g, "goodsId"),
                    "originalNumber", qty, "number", qty, "receiveNumber", 0, "remarks", J.s(l, "remarks")));
            n++;
        }
        JsonObject tmp = J.o("lines", lines);
        denied = stockCheck(from, J.list(lines), "number", r.b("skipCheck"));
        if (denied != null) return denied;
        JsonObject params = J.ro(st.root, "params");
        boolean asDraft = b == null && (!params.has("inv.pda.dis.submit.flag") || J.b(params, "inv.pda.dis.submit.flag"));
        if (b == null) {
            b = J.o("distributionId", id, "createDate", Store.now(), "createBy", J.s(u, "id"), "reviewFlag", "N");
            bills("disBills").add(b);
        }
        J.put(b, "distributeDepartmentId", from);
        J.put(b, "receiveDepartmentId", r.has("receiveDepartmentId") ? r.s("receiveDepartmentId") : J.s(b, "receiveDepartmentId"));
        J.put(b, "remarks", r.s("remarks"));
        J.put(b, "manualId", r.s("manualId"));
        b.add("lines", tmp.get("lines"));
        J.put(b, "status", asDraft ? "draft" : "dising");
        if (!asDraft && pickingEnabled()) {
            b.add("_pick", J.o("billId", "JH" + id, "status", "picking", "pickingUser", "", "reviewFlag", ""));
        }
        return ok();
    }

    /** errorStatus 6 when a number exceeds the available stock and the user has not confirmed. */
    private JsonObject stockCheck(String officeId, List<JsonObject> lines, String key, boolean skip) {
        if (skip) return null;
        List<String> short_ = new ArrayList<>();
        Map<String, Integer> wanted = new LinkedHashMap<>(); // a goods may stand on several lines
        for (JsonObject l : lines) wanted.merge(J.s(l, "goodsId"), J.i(l, key), Integer::sum);
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            int have = st.stock(officeId, w.getKey());
            if (w.getValue() > have) short_.add(J.s(st.goods(w.getKey()), "goodsName") + "(库存" + have + ")");
        }
        if (short_.isEmpty()) return null;
        return J.o("commitStatus", "fail", "errorStatus", 6, "errorMsg", "以下商品库存不足：" + String.join("、", short_));
    }

    // ---------------------------------------------------------------------------------------
    // 4.8 picking and review; a pick bill is kept on its DisBill under "_pick"

    private JsonObject pickWire(JsonObject dis, boolean psfh, boolean withLines) {
        JsonObject pick = dis.getAsJsonObject("_pick");
        JsonObject h = new JsonObject();
        J.put(h, "billId", psfh || pick == null ? J.s(dis, "distributionId") : J.s(pick, "billId"));
        J.put(h, "distributionId", J.s(dis, "distributionId"));
        J.put(h, "receiveDepartmentId", J.s(dis, "receiveDepartmentId"));
        names(h, "receiveDepartmentId", "receiveDepartmentName", "receiveDepartmentCode");
        J.put(h, "distributeDepartmentId", J.s(dis, "distributeDepartmentId"));
        names(h, "distributeDepartmentId", "distributeDepartmentName", "distributeDepartmentCode");
        String status = pick == null ? "picking" : J.s(pick, "status");
        J.put(h, "status", status);
        J.put(h, "statusName", status.equals("finished") ? "拣货完成" : statusName(status));
        J.put(h, "reviewFlag", psfh ? (J.s(dis, "reviewFlag").equals("Y") ? "Y" : "N") : J.s(pick, "reviewFlag"));
        J.put(h, "pickingUser", J.s(pick, "pickingUser"));
        J.put(h, "createDate", J.s(dis, "createDate"));
        J.put(h, "userId", J.s(dis, "createBy"));
        int number = 0, plan = 0, review = 0;
        JsonArray lines = new JsonArray();
        String from = J.s(dis, "distributeDepartmentId");
        for (JsonObject l : J.list(dis, "lines")) {
            int picked = l.has("pickNumber") ? J.i(l, "pickNumber") : (psfh ? J.i(l, "number") : 0);
            number += picked;
            plan += J.i(l, "originalNumber");
            review += J.i(l, "reviewNumber");
            JsonObject w = ErpApi.goodsWire(st.goods(J.s(l, "goodsId")));
            J.put(w, "relationId", J.s(l, "detailId"));
            J.put(w, "detailId", J.s(l, "detailId"));
            J.put(w, "number", picked);
            J.put(w, "planNumber", J.i(l, "originalNumber"));
            J.put(w, "reviewNumber", J.i(l, "reviewNumber"));
            J.put(w, "reviewFlag", J.s(h, "reviewFlag"));
            J.put(w, "remarks", J.s(l, "remarks"));
            List<String> nos = new ArrayList<>();
            for (JsonObject s : J.list(st.arr("shelves"))) {
                if (from.equals(J.s(s, "storeId")) && J.s(w, "goodsCode").equals(J.s(s, "goodsCode"))) nos.add(J.s(s, "shelvesNo"));
            }
            J.put(w, "shelvesNos", String.join(",", nos));
            lines.add(w);
        }
        J.put(h, "number", number);
        J.put(h, "planNumber", plan);
        J.put(h, "reviewNumber", review);
        if (withLines) h.add("invPickingDetailValueList", lines);
        return h;
    }

    private JsonElement pickList(Req r, boolean review) {
        JsonObject u = user(r);
        String office = officeOf(r, u);
        boolean psfh = review && r.s("reviewType").equals("PSFH");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dis : J.list(bills("disBills"))) {
            if (!office.equals(J.s(dis, "distributeDepartmentId"))) continue;
            JsonObject pick = dis.getAsJsonObject("_pick");
            boolean pending;
            if (psfh) {
                if (!in(J.s(dis, "status"), "dising", "audited", "received")) continue;
                pending = J.s(dis, "status").equals("dising") && !J.s(dis, "reviewFlag").equals("Y");
                if (!pending && !J.s(dis, "reviewFlag").equals("Y")) continue;
            } else if (review) {
                if (pick == null || !J.s(pick, "status").equals("finished")) continue;
                pending = !J.s(pick, "reviewFlag").equals("Y");
            } else {
                if (pick == null) continue;
                pending = J.s(pick, "status").equals("picking");
                if (r.s("pickerFlag").equals("Y") && J.has(pick, "pickingUser")
                        && !J.s(pick, "pickingUser").equals(r.s("userId"))) continue;
            }
            if (pending == processed(r)) continue;
            if (!filters(dis, r, "distributeDepartmentId", "receiveDepartmentId")) continue;
            out.add(dis);
        }
        return newestPage(out, r, dis -> pickWire(dis, psfh, false));
    }

    private JsonObject disOfPick(String billId) {
        for (JsonObject dis : J.list(bills("disBills"))) {
            JsonObject pick = dis.getAsJsonObject("_pick");
            if (billId.equals(J.s(dis, "distributionId")) || (pick != null && billId.equals(J.s(pick, "billId")))) return dis;
        }
        throw new Fail("单据不存在：" + billId);
    }

    private JsonElement pickDetail(Req r, boolean review) {
        user(r);
        JsonObject dis = disOfPick(r.need("billId"));
        boolean psfh = review && r.s("reviewType").equals("PSFH");
        return pickWire(dis, psfh || dis.getAsJsonObject("_pick") == null, true);
    }

    private JsonElement pickSubmit(Req r) {
        JsonObject u = user(r);
        JsonObject dis = disOfPick(r.s("billId").isEmpty() ? r.need("distributionId") : r.s("billId"));
        JsonObject pick = dis.getAsJsonObject("_pick");
        if (pick == null || !J.s(pick, "status").equals("picking")) throw new Fail("当前单据状态不为待拣货");
        String from = J.s(dis, "distributeDepartmentId");
        for (JsonObject l : r.objs("invPickingDetailValueList")) {
            JsonObject line = J.find(J.a(dis, "lines"), "detailId", J.s(l, "relationId"));
            if (line == null) line = J.find(J.a(dis, "lines"), "detailId", J.s(l, "detailId"));
            if (line == null) continue;
            int have = st.stock(from, J.s(line, "goodsId"));
            if (J.i(l, "number") > have) {
                throw new Fail("数量超过仓库库存：" + J.s(st.goods(J.s(line, "goodsId")), "goodsName") + " 库存" + have);
            }
            J.put(line, "pickNumber", J.i(l, "number"));
            J.put(line, "number", J.i(l, "number"));
        }
        J.put(pick, "status", "finished");
        J.put(pick, "reviewFlag", "N");
        J.put(pick, "pickingUser", r.has("pickingUser") ? r.s("pickingUser") : J.s(u, "id"));
        return ok();
    }

    private JsonElement reviewSubmit(Req r) {
        user(r);
        JsonObject dis = disOfPick(r.s("billId").isEmpty() ? r.need("distributionId") : r.s("billId"));
        if (J.s(dis, "reviewFlag").equals("Y")) throw new Fail("当前单据状态不为待复核");
        boolean gtAllowed = J.b(J.obj(st.root, "params"), "inv.reviewNum.gt.pickingNum.flag");
        boolean psfh = r.s("reviewType").equals("PSFH");
        for (JsonObject l : r.objs("invPickingDetailValueList")) {
            JsonObject line = J.find(J.a(dis, "lines"), "detailId", J.s(l, "relationId"));
            if (line == null) line = J.find(J.a(dis, "lines"), "detailId", J.s(l, "detailId"));
            if (line == null) continue;
            int reviewed = l.has("reviewNumber") ? J.i(l, "reviewNumber") : J.i(l, "number");
            int picked = line.has("pickNumber") ? J.i(line, "pickNumber") : J.i(line, "number");
            if (!gtAllowed && reviewed > picked) {
                throw new Fail("复核数量不能大于拣货数量：" + J.s(st.goods(J.s(line, "goodsId")), "goodsName"));
            }
            J.put(line, "reviewNumber", reviewed);
            if (psfh) J.put(line, "number", reviewed);
        }
        JsonObject pick = dis.getAsJsonObject("_pick");
        if (pick != null) J.put(pick, "reviewFlag", "Y");
        J.put(dis, "reviewFlag", "Y");
        return ok();
    }

    // =======================================================================================
    // 4.10 transfer (TS)

    private int transferType() {
        String v = J.s(J.obj(st.root, "params"), "inv.transfer.in.flag");
        if (v.equals("true") || v.equals("2")) return 1;
        if (v.equals("3")) return 2;
        return 0;
    }

    /** Open statuses per BillStatusOptions.getAllocationStatuses. */
    private boolean tsPending(String status, boolean outSide) {
        int t = transferType();
        if (t == 1) return outSide ? status.equals("sending") : in(status, "draft", "reject");
        if (t == 2) return outSide ? in(status, "draft", "sending", "reject") : in(status, "draft", "reject");
        return in(status, "draft", "reject", "sending");
    }

    private JsonObject tsWire(JsonObject b, boolean withLines) {
        JsonObject h = header(b);
        names(h, "transferOutShopId", "transferOutShopName", "transferOutShopCode");
        names(h, "transferDepartmentId", "transferDepartmentName", "transferDepartmentCode");
        if (J.s(b, "status").equals("audited")) J.put(h, "statusName", "已发货");
        J.put(h, "totalNumber", sum(b, "returnNumber"));
        if (withLines) {
            JsonArray lines = new JsonArray();
            for (JsonObject l : J.list(b, "lines")) lines.add(lineWire(l));
            h.add("detailList", lines);
        }
        return h;
    }

    private JsonElement tsList(Req r) {
        JsonObject u = user(r);
        String office = officeOf(r, u);
        boolean outSide = !r.s("queryTransferType").equals("in");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("transferBills"))) {
            if (!office.equals(J.s(b, outSide ? "transferOutShopId" : "transferDepartmentId"))) continue;
            boolean pending = tsPending(J.s(b, "status"), outSide);
            if (!r.has("status") && pending == processed(r)) continue;
            if (!filters(b, r, "transferOutShopId", "transferDepartmentId")) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> tsWire(b, false));
    }

    private JsonObject tsBill(String id) {
        return bill("transferBills", "transferId", id);
    }

    private JsonElement tsDetail(Req r) {
        user(r);
        return tsWire(tsBill(r.need("tsId")), true);
    }

    private JsonElement tsSubmit(Req r) {
        JsonObject u = user(r);
        String id = r.need("transferId");
        int opr = r.i("oprType");
        JsonObject b = J.find(bills("transferBills"), "transferId", id);
        String status = b == null ? "" : J.s(b, "status");
        if (opr == 3) {
            if (b == null) throw new Fail("单据不存在：" + id);
            if (!in(status, "sending", "draft")) throw badStatus(status);
            J.put(b, "status", "reject");
            J.put(b, "reason", r.s("reason"));
            return ok();
        }
        if (b != null && !in(status, "draft", "reject", "sending")) throw badStatus(status);
        if (b == null) checkNewId(id);
        List<JsonObject> sent = r.objs("detailList");
        JsonObject denied = forbiddenCheck(sent);
        if (denied != null) return denied;
        JsonArray lines = b == null ? new JsonArray() : J.a(b, "lines");
        if (!sent.isEmpty() || opr != 1) {
            lines = new JsonArray();
            int n = 1;
            for (JsonObject l : sent) {
                JsonObject g = goodsOf(l);
                lines.add(J.o("detailId", J.has(l, "detailId") ? J.s(l, "detailId") : id + "-" + n++, "goodsId", J.s(g, "goodsId"),
                        "returnNumber", J.i(l, "returnNumber"), "receiveNumber", 0, "remarks", J.s(l, "remarks")));
            }
        }
        String out = r.has("transferOutShopId") ? r.s("transferOutShopId") : J.s(b, "transferOutShopId");
        if (opr == 1) { // delivery: the shop must hold what leaves it; nothing changes otherwise
            Map<String, Integer> wanted = new LinkedHashMap<>(); // a goods may stand on several lines
            for (JsonObject l : J.list(lines)) wanted.merge(J.s(l, "goodsId"), J.i(l, "returnNumber"), Integer::sum);
            for (Map.Entry<String, Integer> w : wanted.entrySet()) {
                int have = st.stock(out, w.getKey());
                if (w.getValue() > have) {
                    throw new Fail("调出门店库存不足：" + J.s(st.goods(w.getKey()), "goodsName") + "（库存" + have + "，调出" + w.getValue() + "）");
                }
            }
        }
        if (b == null) {
            b = J.o("transferId", id, "createDate", Store.now(), "createBy", J.s(u, "id"),
                    "pdaLocalCreateType", r.s("pdaLocalCreateType"));
            bills("transferBills").add(b);
        }
        J.put(b, "transferOutShopId", out);
        if (r.has("transferDepartmentId")) J.put(b, "transferDepartmentId", r.s("transferDepartmentId"));
        J.put(b, "remarks", r.s("remarks"));
        b.add("lines", lines);
        if (opr == 6) {
            J.put(b, "status", "draft");
        } else if (opr == 2) {
            J.put(b, "status", "sending");
        } else {
            for (JsonObject l : J.list(b, "lines")) st.addStock(out, J.s(l, "goodsId"), -J.i(l, "returnNumber"));
            J.put(b, "status", "audited");
            J.put(b, "sendDate", Store.now());
        }
        return ok();
    }

    // =======================================================================================
    // 4.5 return to warehouse (RS) and to factory (RF)

    private JsonObject rsWire(JsonObject b, boolean withLines, boolean receiving) {
        JsonObject h = header(b);
        names(h, "sendShopId", "sendShopName", "sendShopCode");
        names(h, "receiveStoreId", "receiveStoreName", "receiveStoreCode");
        J.put(h, "totalNumber", sum(b, "returnNumber"));
        if (J.s(b, "status").equals("audited")) J.put(h, "statusName", "待仓库收货");
        if (withLines) {
            JsonArray lines = new JsonArray();
            for (JsonObject l : J.list(b, "lines")) {
                JsonObject w = lineWire(l);
                int plan = J.i(l, "returnNumber"), got = J.i(l, "receiveNumber");
                J.put(w, "distributionDetailId", J.s(l, "detailId"));
                J.put(w, "disNumber", plan);
                if (receiving) J.put(w, "returnNumber", Math.max(0, plan - got));
                J.put(w, "inStockNumber", st.stock(J.s(b, "sendShopId"), J.s(l, "goodsId")));
                lines.add(w);
            }
            h.add("detailList", lines);
        }
        return h;
    }

    private JsonElement rsList(Req r) {
        JsonObject u = user(r);
        String office = officeOf(r, u);
        boolean receive = r.s("rsOperType").equals("storeReceive");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("rsBills"))) {
            if (!office.equals(J.s(b, receive ? "receiveStoreId" : "sendShopId"))) continue;
            String s = J.s(b, "status");
            boolean pending = receive ? in(s, "audited", "partR") : in(s, "shopsing", "draft", "reject");
            if (receive && !in(s, "audited", "partR", "received")) continue;
            if (!r.has("status") && pending == processed(r)) continue;
            if (!filters(b, r, "sendShopId", "receiveStoreId")) continue;
            String kw = r.has("billNoOrProvider") ? r.s("billNoOrProvider") : r.s("billNo");
            if (!kw.isEmpty() && !J.contains(J.s(b, "rsId"), kw) && !J.contains(st.officeName(J.s(b, "receiveStoreId")), kw)) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> {
            JsonObject w = rsWire(b, false, receive);
            if (receive) J.put(w, "totalNumber", sum(b, "returnNumber") - sum(b, "receiveNumber"));
            return w;
        });
    }

    private JsonObject rsBill(String id) {
        return bill("rsBills", "rsId", id);
    }

    private JsonElement rsDetail(Req r) {
        user(r);
        String type = r.s("rsOperType");
        JsonObject w = rsWire(rsBill(r.need("rsId")), true, type.equals("storeReceive"));
        J.put(w, "inStockType", "FCSH");
        return w;
    }

    private JsonElement rsSubmit(Req r) {
        JsonObject u = user(r);
        String id = r.need("rsId");
        JsonObject b = openBill("rsBills", "rsId", id, "draft", "reject", "shopsing");
        List<JsonObject> sent = r.objs("detailList");
        JsonObject denied = forbiddenCheck(sent);
        if (denied != null) return denied;
        String shop = b == null ? r.s("sendShopId") : (r.has("sendShopId") ? r.s("sendShopId") : J.s(b, "sendShopId"));
        JsonArray short_ = new JsonArray();
        JsonArray lines = returnLines(sent, id, shop, true, short_);
        if (short_.size() > 0) {
            return J.o("commitStatus", "fail", "errorStatus", 2, "errorGoodsStockDetailValueList", short_);
        }
        if (b == null) b = newBill("rsBills", "rsId", id, u);
        J.put(b, "sendShopId", shop);
        if (r.has("receiveStoreId")) J.put(b, "receiveStoreId", r.s("receiveStoreId"));
        J.put(b, "reason", r.s("reason"));
        J.put(b, "remarks", r.s("remarks"));
        b.add("lines", lines);
        for (JsonObject l : J.list(lines)) st.addStock(shop, J.s(l, "goodsId"), -J.i(l, "returnNumber"));
        J.put(b, "status", "audited");
        return ok();
    }

    private JsonObject rfWire(JsonObject b, boolean withLines) {
        JsonObject h = header(b);
        names(h, "returnDeptId", "returnDeptName", "returnDeptCode");
        JsonObject s = st.supplier(J.s(b, "bpSupplierId"));
        J.put(h, "bpSupplierName", J.s(s, "name"));
        J.put(h, "bpSupplierCode", J.s(s, "code"));
        J.put(h, "totalNumber", sum(b, "returnNumber"));
        if (J.s(b, "status").equals("audited")) J.put(h, "statusName", "已返厂");
        if (withLines) {
            JsonArray lines = new JsonArray();
            for (JsonObject l : J.list(b, "lines")) {
                JsonObject w = lineWire(l);
                J.put(w, "inStockNumber", st.stock(J.s(b, "returnDeptId"), J.s(l, "goodsId")));
                lines.add(w);
            }
            h.add("detailList", lines);
        }
        return h;
    }

    private JsonElement rfList(Req r) {
        JsonObject u = user(r);
        String office = officeOf(r, u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("rfBills"))) {
            if (!office.equals(J.s(b, "returnDeptId"))) continue;
            boolean pending = in(J.s(b, "status"), "sending", "draft", "reject");
            if (!r.has("status") && pending == processed(r)) continue;
            if (!filters(b, r, "returnDeptId", "bpSupplierId")) continue;
            String kw = r.s("billNoOrProvider");
            if (!kw.isEmpty() && !J.contains(J.s(b, "rfId"), kw)
                    && !J.contains(J.s(st.supplier(J.s(b, "bpSupplierId")), "name"), kw)) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> rfWire(b, false));
    }

    private JsonElement rfDetail(Req r) {
        user(r);
        return rfWire(bill("rfBills", "rfId", r.need("rfId")), true);
    }

    private JsonElement rfSubmit(Req r) {
        JsonObject u = user(r);
        String id = r.need("rfId");
        JsonObject b = openBill("rfBills", "rfId", id, "draft", "reject", "sending");
        List<JsonObject> sent = r.objs("detailList");
        JsonObject denied = forbiddenCheck(sent);
        if (denied != null) return denied;
        String dept = r.has("returnDeptId") ? r.s("returnDeptId") : (b == null ? officeOf(r, u) : J.s(b, "returnDeptId"));
        JsonArray short_ = new JsonArray();
        JsonArray lines = returnLines(sent, id, dept, false, short_);
        if (short_.size() > 0) return J.o("commitStatus", "fail", "errorStatus", 2, "errorGoodsStockDetailValueList", short_);
        if (b == null) b = newBill("rfBills", "rfId", id, u);
        J.put(b, "returnDeptId", dept);
        if (r.has("bpSupplierId")) J.put(b, "bpSupplierId", r.s("bpSupplierId"));
        J.put(b, "reason", r.s("reason"));
        J.put(b, "remarks", r.s("remarks"));
        b.add("lines", lines);
        for (JsonObject l : J.list(lines)) st.addStock(dept, J.s(l, "goodsId"), -J.i(l, "returnNumber"));
        J.put(b, "status", "audited");
        return ok();
    }

    /**
     * The lines of a return bill (RS lines also count what was received) from the lines sent; the goods
     * whose return number over all its lines exceeds the stock of store are added to short_.
     */
    private JsonArray returnLines(List<JsonObject> sent, String id, String store, boolean receivable, JsonArray short_) {
        JsonArray lines = new JsonArray();
        int n = 1;
        Map<String, Integer> wanted = returnTotals(sent);
        for (JsonObject l : sent) {
            JsonObject g = goodsOf(l);
            int qty = J.i(l, "returnNumber"), have = st.stock(store, J.s(g, "goodsId"));
            Integer total = wanted.remove(J.s(g, "goodsId")); // the goods' first line reports its total
            if (total != null && total > have) {
                short_.add(J.o("goodsId", J.s(g, "goodsId"), "goodsName", J.s(g, "goodsName"), "goodsCode", J.s(g, "goodsCode"),
                        "goodsBarCode", J.s(g, "barCode"), "stockNumber", have, "returnNumber", total));
            }
            String detailId = J.has(l, "detailId") ? J.s(l, "detailId") : id + "-" + n++;
            lines.add(receivable
                    ? J.o("detailId", detailId, "goodsId", J.s(g, "goodsId"), "returnNumber", qty, "receiveNumber", 0, "remarks", J.s(l, "remarks"))
                    : J.o("detailId", detailId, "goodsId", J.s(g, "goodsId"), "returnNumber", qty, "remarks", J.s(l, "remarks")));
        }
        return lines;
    }

    /** The return number of each goods over all its lines (a goods may stand on several lines). */
    private Map<String, Integer> returnTotals(List<JsonObject> sent) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonObject l : sent) totals.merge(J.s(goodsOf(l), "goodsId"), J.i(l, "returnNumber"), Integer::sum);
        return totals;
    }

    private JsonElement checkReturnStore(Req r) {
        user(r);
        JsonObject g = st.goodsAny(r.s("goodsCode"));
        if (g == null) throw new Fail("商品不存在：" + r.s("goodsCode"));
        if (J.b(g, "noReturn")) throw new Fail("该商品不允许退货：" + J.s(g, "goodsName"));
        return new JsonObject();
    }

    // =======================================================================================
    // 4.3 shop orders

    private JsonObject soWire(JsonObject b, boolean withLines) {
        JsonObject h = header(b);
        names(h, "departmentId", "departmentName", "departmentCode");
        boolean fromStore = !J.s(b, "sendType").equals("provider");
        if (fromStore) {
            names(h, "sendOrg", "sendName", "sendCode");
        } else {
            JsonObject s = st.supplier(J.s(b, "sendOrg"));
            J.put(h, "sendName", J.s(s, "name"));
            J.put(h, "sendCode", J.s(s, "code"));
        }
        long total = 0;
        JsonArray lines = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            JsonObject w = lineWire(l);
            long p = Math.round(J.d(l, "purchasePrice") * 10000);
            J.put(w, "purchasePrice", p);
            J.put(w, "storeStock", fromStore ? st.stock(J.s(b, "sendOrg"), J.s(l, "goodsId")) : 0);
            total += p * J.i(l, "orderNumber");
            lines.add(w);
        }
        J.put(h, "allOrderGoodsNumber", sum(b, "orderNumber"));
        J.put(h, "purchasePriceTotal", total);
        if (withLines) h.add("orderGoodsDetailValueList", lines);
        return h;
    }

    private JsonElement soList(Req r) {
        JsonObject u = user(r);
        String office = officeOf(r, u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("shopOrders"))) {
            if (!office.equals(J.s(b, "departmentId"))) continue;
            boolean pending = in(J.s(b, "status"), "draft", "paying", "reject");
            if (!r.has("status") && pending == processed(r)) continue;
            if (r.has("sendType") && !r.s("sendType").equals(J.s(b, "sendType"))) continue;
            if (!filters(b, r, "sendOrg", "departmentId")) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> soWire(b, false));
    }

    private JsonObject soBill(String id) {
        return bill("shopOrders", "orderGoodsId", id);
    }

    private JsonElement soDetail(Req r) {
        user(r);
        return soWire(soBill(r.need("orderGoodsId")), true);
    }

    private double orderPrice(JsonObject g, String sendType) {
        double p = ErpApi.price(g, sendType.equals("provider") ? "purchase" : "delivery");
        if (p < 0) p = ErpApi.price(g, "purchase");
        return Math.max(0, p);
    }

    private JsonElement soSubmit(Req r, boolean pay) {
        JsonObject u = user(r);
        String id = r.need("orderGoodsId");
        int opr = r.i("oprType");
        JsonObject b = J.find(bills("shopOrders"), "orderGoodsId", id);
        String status = b == null ? "" : J.s(b, "status");
        if (opr == 3) {
            if (b == null) throw new Fail("单据不存在：" + id);
            if (!in(status, "draft", "reject", "paying")) throw badStatus(status);
            J.remove(bills("shopOrders"), b);
            return ok();
        }
        if (pay && b != null && !in(status, "draft", "reject", "paying")) throw new Fail("该订单已在其它设备完成支付");
        if (b != null && !in(status, "draft", "reject", "paying")) throw badStatus(status);
        if (b == null) checkNewId(id);
        List<JsonObject> sent = r.objs("orderGoodsDetailValueList");
        if (sent.isEmpty() && b != null) sent = J.list(b, "lines");
        JsonObject denied = forbiddenCheck(sent);
        if (denied != null) return denied;
        String sendType = r.has("sendType") ? r.s("sendType") : (b == null ? "store" : J.s(b, "sendType"));
        String dept = r.has("departmentId") ? r.s("departmentId") : officeOf(r, u);
        JsonArray lines = new JsonArray();
        double total = 0;
        int n = 1;
        List<String> tooSmall = new ArrayList<>();
        for (JsonObject l : sent) {
            JsonObject g = goodsOf(l);
            int qty = J.i(l, "orderNumber");
            JsonObject rule = J.ro(J.ro(g, "orderRulePojos"), "shop");
            if (J.i(rule, "orderMinNum") > 0 && qty < J.i(rule, "orderMinNum")) tooSmall.add(J.s(g, "goodsName"));
            double price = orderPrice(g, sendType);
            total += price * qty;
            lines.add(J.o("detailId", J.has(l, "detailId") ? J.s(l, "detailId") : id + "-" + n++, "goodsId", J.s(g, "goodsId"),
                    "orderNumber", qty, "purchasePrice", price, "remarks", J.s(l, "remarks")));
        }
        if (!tooSmall.isEmpty()) {
            return J.o("commitStatus", "fail", "errorStatus", 6, "errorMsg", "以下商品低于起订量：" + String.join("、", tooSmall));
        }
        if (b == null) b = newBill("shopOrders", "orderGoodsId", id, u);
        J.put(b, "departmentId", dept);
        J.put(b, "sendType", sendType);
        if (r.has("sendOrg")) J.put(b, "sendOrg", r.s("sendOrg"));
        J.put(b, "remarks", r.s("remarks"));
        J.put(b, "planDeliveryDate", r.s("planDeliveryDate"));
        J.put(b, "manualId", r.s("manualId"));
        J.put(b, "channel", "shop");
        b.add("lines", lines);
        JsonObject office = st.office(dept);
        boolean needsPay = office != null && J.b(office, "prepaid");
        if (pay) {
            double balance = J.d(office, "balance");
            if (balance < total) {
                J.put(b, "status", "paying");
                throw new Fail("您的可用余额不足，当前余额" + J.num(balance) + "元，订单金额" + J.num(total) + "元");
            }
            J.put(office, "balance", java.math.BigDecimal.valueOf(balance - total).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue());
            J.put(b, "status", "proing");
        } else {
            J.put(b, "status", needsPay ? "paying" : "auditing");
        }
        return ok();
    }

    private JsonElement soStockPrice(Req r) {
        user(r);
        JsonObject g = st.goodsAny(r.s("goodsId"));
        if (g == null) throw new Fail("商品不存在");
        String sendType = r.s("sendType");
        int storeStock = sendType.equals("provider") ? 0 : st.stock(r.s("sendOrg"), J.s(g, "goodsId"));
        return J.o("purchasePrice", Math.round(orderPrice(g, sendType) * 10000), "storeStock", storeStock);
    }

    private JsonElement goodsPriceList(Req r) {
        user(r);
        List<String> codes = r.strings("goodsBarCodeList");
        if (codes.isEmpty()) throw new Fail("商品条码为空");
        JsonArray out = new JsonArray();
        for (String c : codes) {
            JsonObject g = st.goodsAny(c);
            if (g == null) continue;
            JsonObject w = ErpApi.goodsWire(g);
            J.put(w, "barCode", c);
            J.put(w, "purchasePrice", Math.round(orderPrice(g, "store") * 10000));
            out.add(w);
        }
        return out;
    }

    private JsonElement validateForbid(Req r) {
        user(r);
        JsonObject g = st.goodsAny(r.s("goodsId"));
        if (g == null) throw new Fail("商品不存在");
        if (J.b(g, "forbidden")) throw new Fail("该商品已禁止经营：" + J.s(g, "goodsName"));
        return new JsonObject();
    }

    // =======================================================================================
    // 4.4 purchase orders (DH); an open DH bill is also the RK receivable

    private JsonObject dhWire(JsonObject b, boolean withLines) {
        JsonObject h = header(b);
        names(h, "departmentId", "departmentName", "departmentCode");
        JsonObject s = st.supplier(J.s(b, "providerCode"));
        J.put(h, "providerNo", J.s(s, "code"));
        J.put(h, "providerCode", J.s(s, "code"));
        J.put(h, "providerName", J.s(s, "name"));
        J.put(h, "deptType", J.s(st.office(J.s(b, "departmentId")), "type"));
        if (!h.has("scmFlag")) J.put(h, "scmFlag", J.b(s, "enableScm") ? "1" : "0");
        if (!h.has("scmCheckFlag")) J.put(h, "scmCheckFlag", J.b(s, "enableScmCheck") ? "Y" : "N");
        if (!h.has("giftFlag")) J.put(h, "giftFlag", false);
        J.put(h, "totalNumber", sum(b, "number"));
        if (withLines) {
            JsonArray lines = new JsonArray();
            for (JsonObject l : J.list(b, "lines")) {
                JsonObject w = lineWire(l);
                J.put(w, "purchasePrice", Math.round(J.d(l, "purchasePrice") * 10000));
                J.put(w, "giftOrderPrice", Math.round(J.d(l, "giftOrderPrice") * 10000));
                J.put(w, "orderGoodsDetailId", J.s(b, "orderGoodsId"));
                w.add("productionBatchList", J.arr(J.list(l, "productionBatchList")));
                lines.add(w);
            }
            h.add("detailList", lines);
        }
        return h;
    }

    private JsonElement dhList(Req r) {
        JsonObject u = user(r);
        List<String> scope = ErpApi.scope(u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("purchaseOrders"))) {
            if (!scope.contains(J.s(b, "departmentId"))) continue;
            boolean pending = in(J.s(b, "status"), "draft", "reject");
            if (!r.has("status") && pending == processed(r)) continue;
            if (!filters(b, r, null, "departmentId")) continue;
            if (r.has("distributeDepartmentId")) {
                JsonObject s = st.supplier(J.s(b, "providerCode"));
                List<String> want = r.strings("distributeDepartmentId");
                if (!want.contains(J.s(s, "id")) && !want.contains(J.s(s, "code"))) continue;
            }
            String kw = r.s("billNoOrProvider");
            if (!kw.isEmpty() && !J.contains(J.s(b, "orderGoodsId"), kw)
                    && !J.contains(J.s(st.supplier(J.s(b, "providerCode")), "name"), kw)) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> dhWire(b, false));
    }

    private JsonObject dhBill(String id) {
        return bill("purchaseOrders", "orderGoodsId", id);
    }

    private JsonElement dhDetail(Req r) {
        user(r);
        return dhWire(dhBill(r.need("orderGoodsId")), true);
    }

    private JsonElement dhSave(Req r, String mode) {
        JsonObject u = user(r);
        String id = r.need("orderGoodsId");
        JsonObject b = J.find(bills("purchaseOrders"), "orderGoodsId", id);
        if (mode.equals("update")) {
            if (b == null) throw new Fail("单据不存在，请重新创建单据");
            if (!in(J.s(b, "status"), "draft", "reject")) throw badStatus(J.s(b, "status"));
        } else if (b != null) {
            if (!in(J.s(b, "status"), "draft", "reject")) throw badStatus(J.s(b, "status"));
        } else {
            checkNewId(id);
        }
        List<JsonObject> sent = r.objs("detailList");
        JsonObject denied = forbiddenCheck(sent);
        if (denied != null) return denied;
        JsonObject dept = st.officeAny(r.s("departmentCode"));
        if (dept == null && b == null) dept = st.office(J.s(u, "officeId"));
        JsonObject sup = st.supplier(r.s("providerCode"));
        if (sup == null && b == null) throw new Fail("供应商不存在：" + r.s("providerCode"));
        List<String> notSupplied = new ArrayList<>();
        JsonArray lines = new JsonArray();
        int n = 1;
        for (JsonObject l : sent) {
            JsonObject g = goodsOf(l);
            if (sup != null && J.has(g, "providerCode") && !J.s(g, "providerCode").equals(J.s(sup, "code"))
                    && J.b(J.obj(st.root, "params"), "validate.provider.goods")) {
                notSupplied.add(J.s(g, "goodsName"));
            }
            double price = J.has(l, "purchasePrice") ? J.d(l, "purchasePrice") / 10000 : Math.max(0, ErpApi.price(g, "purchase"));
            int qty = J.i(l, "number");
            lines.add(J.o("orderDetailId", id + "-" + n++, "goodsId", J.s(g, "goodsId"), "number", qty,
                    "giftOrderNumbers", J.i(l, "giftOrderNumbers"), "purchasePrice", price,
                    "giftOrderPrice", J.d(l, "giftOrderPrice") / 10000, "remarks", J.s(l, "remarks"),
                    "validDate", J.i(g, "validDate"), "validDateUnit", J.i(g, "validDateUnit"),
                    "productionBatchList", l.has("productionBatchList") ? l.get("productionBatchList") : new JsonArray(),
                    "receiveNumbers", 0, "giftReceiveNumbers", 0));
        }
        if (!notSupplied.isEmpty()) throw new Fail("如下商品不属于该供应商：" + String.join("、", notSupplied));
        if (b == null) b = newBill("purchaseOrders", "orderGoodsId", id, u);
        if (dept != null) J.put(b, "departmentId", J.s(dept, "id"));
        if (sup != null) J.put(b, "providerCode", J.s(sup, "code"));
        J.put(b, "orderType", r.s("orderType"));
        J.put(b, "remarks", r.s("remarks"));
        J.put(b, "giftFlag", r.b("giftFlag"));
        b.add("lines", lines);
        if (mode.equals("inStock")) {
            for (JsonObject l : J.list(lines)) {
                J.put(l, "receiveNumbers", J.i(l, "number"));
                J.put(l, "giftReceiveNumbers", J.i(l, "giftOrderNumbers"));
                st.addStock(J.s(b, "departmentId"), J.s(l, "goodsId"), J.i(l, "number") + J.i(l, "giftOrderNumbers"));
            }
            J.put(b, "status", "received");
            J.put(b, "receiveDate", Store.now());
        } else {
            J.put(b, "status", "receving");
        }
        return ok();
    }

    private JsonElement dhDelete(Req r) {
        user(r);
        JsonObject b = dhBill(r.need("orderGoodsId"));
        if (!in(J.s(b, "status"), "draft", "reject", "auditing", "receving") || sum(b, "receiveNumbers") > 0) {
            throw badStatus(J.s(b, "status"));
        }
        J.remove(bills("purchaseOrders"), b);
        return ok();
    }

    private JsonElement deptGoodsPrice(Req r) {
        user(r);
        JsonObject g = st.goodsAny(r.s("goodsCode"));
        if (g == null) throw new Fail("商品不存在：" + r.s("goodsCode"));
        return J.o("billPrice", ErpApi.price4(g, "purchase"), "salesPrice", ErpApi.price4(g, "sales"),
                "specialSalesPrice", ErpApi.price4(g, "special"));
    }

    // =======================================================================================
    // 4.11 tally (checkGoods)

    private JsonObject tallyWire(JsonObject b, boolean withLines) {
        JsonObject h = header(b);
        names(h, "departmentId", "departmentName", "departmentCode");
        JsonObject creator = J.find(st.arr("users"), "id", J.s(b, "createBy"));
        J.put(h, "createByName", J.s(creator, "name"));
        J.put(h, "totalNumber", sum(b, "number"));
        if (withLines) {
            JsonArray lines = new JsonArray();
            for (JsonObject l : J.list(b, "lines")) {
                JsonObject w = lineWire(l);
                JsonObject g = st.goods(J.s(l, "goodsId"));
                JsonObject s = st.supplier(J.s(l, "providerNo"));
                J.put(w, "providerId", J.s(s, "id"));
                J.put(w, "providerName", J.s(s, "name"));
                J.put(w, "billId", J.s(b, "checkGoodsId"));
                J.put(w, "salesPrice", ErpApi.price4(g, "sales"));
                J.put(w, "specialSalesPrice", ErpApi.price4(g, "special"));
                lines.add(w);
            }
            h.add("detailList", lines);
        }
        return h;
    }

    private JsonElement tallyList(Req r) {
        JsonObject u = user(r);
        List<String> scope = ErpApi.scope(u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("tallyBills"))) {
            if (!scope.contains(J.s(b, "departmentId"))) continue;
            boolean pending = in(J.s(b, "status"), "draft", "waiting");
            if (!r.has("status") && pending == processed(r)) continue;
            if (!filters(b, r, "departmentId", null)) continue;
            if (r.has("checkGoodsId") && !J.contains(J.s(b, "checkGoodsId"), r.s("checkGoodsId"))) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> tallyWire(b, false));
    }

    private JsonObject tallyBill(String id) {
        return bill("tallyBills", "checkGoodsId", id);
    }

    private JsonElement tallyDetail(Req r) {
        user(r);
        return tallyWire(tallyBill(r.need("checkGoodsId")), true);
    }

    private JsonElement tallySubmit(Req r) {
        JsonObject u = user(r);
        String id = r.need("checkGoodsId");
        JsonObject b = openBill("tallyBills", "checkGoodsId", id, "draft", "waiting");
        List<JsonObject> sent = r.objs("detailList");
        JsonObject denied = forbiddenCheck(sent);
        if (denied != null) return denied;
        JsonObject dept = st.officeAny(r.s("departmentCode"));
        if (dept == null) dept = st.office(J.s(u, "officeId"));
        JsonArray lines = new JsonArray();
        int n = 1;
        for (JsonObject l : sent) {
            JsonObject g = goodsOf(l);
            String lineId = J.has(l, "id") ? J.s(l, "id") : id + "-" + n;
            n++;
            String provider = J.s(l, "providerNo");
            if (provider.isEmpty()) provider = J.s(g, "providerCode");
            long price = J.has(l, "billPrice") ? Math.round(J.d(l, "billPrice")) : ErpApi.price4(g, "purchase");
            lines.add(J.o("id", lineId, "goodsId", J.s(g, "goodsId"), "number", J.i(l, "number"),
                    "providerNo", provider, "billPrice", price, "remarks", J.s(l, "remarks")));
        }
        if (b == null) b = newBill("tallyBills", "checkGoodsId", id, u);
        J.put(b, "departmentId", J.s(dept, "id"));
        J.put(b, "remarks", r.s("remarks"));
        b.add("lines", lines);
        J.put(b, "status", r.i("submitType") == 2 || r.s("status").equals("waiting") ? "waiting" : "draft");
        return ok();
    }

    private JsonElement tallyCancel(Req r) {
        user(r);
        JsonObject b = tallyBill(r.need("checkGoodsId"));
        if (!in(J.s(b, "status"), "draft", "waiting")) throw badStatus(J.s(b, "status"));
        J.put(b, "status", "cancel");
        return ok();
    }

    private JsonElement tallyDelete(Req r) {
        user(r);
        JsonObject b = tallyBill(r.need("checkGoodsId"));
        if (!in(J.s(b, "status"), "draft", "waiting", "cancel")) throw badStatus(J.s(b, "status"));
        J.remove(bills("tallyBills"), b);
        return ok();
    }

    private JsonElement tallyGenerate(Req r) {
        JsonObject u = user(r);
        List<String> ids = r.strings("checkGoodsIdList");
        if (ids.isEmpty()) throw new Fail("请选择要生成订货单的点货单");
        JsonArray made = new JsonArray();
        for (String id : ids) {
            JsonObject b = tallyBill(id);
            if (!J.s(b, "status").equals("waiting")) throw new Fail("点货单" + id + "当前单据状态不为待生成单据");
        }
        for (String id : ids) {
            JsonObject b = tallyBill(id);
            Map<String, JsonArray> bySupplier = new LinkedHashMap<>();
            for (JsonObject l : J.list(b, "lines")) {
                bySupplier.computeIfAbsent(J.s(l, "providerNo"), k -> new JsonArray()).add(l);
            }
            for (Map.Entry<String, JsonArray> e : bySupplier.entrySet()) {
                String dhId = st.nextId("DH");
                JsonArray lines = new JsonArray();
                int n = 1;
                for (JsonObject l : J.list(e.getValue())) {
                    JsonObject g = st.goods(J.s(l, "goodsId"));
                    lines.add(J.o("orderDetailId", dhId + "-" + n++, "goodsId", J.s(l, "goodsId"), "number", J.i(l, "number"),
                            "giftOrderNumbers", 0, "purchasePrice", J.d(l, "billPrice") / 10000, "giftOrderPrice", 0,
                            "remarks", J.s(l, "remarks"), "validDate", J.i(g, "validDate"), "validDateUnit", J.i(g, "validDateUnit"),
                            "productionBatchList", new JsonArray(), "receiveNumbers", 0, "giftReceiveNumbers", 0));
                }
                bills("purchaseOrders").add(J.o("orderGoodsId", dhId, "createDate", Store.now(), "createBy", J.s(u, "id"),
                        "departmentId", J.s(b, "departmentId"), "providerCode", e.getKey(), "orderType", "order",
                        "remarks", "点货单" + id + "生成", "giftFlag", false, "lines", lines, "status", "receving"));
                made.add(dhId);
            }
            J.put(b, "status", "generated");
        }
        return J.o("generatedOrderGoodsIds", made);
    }

    // =======================================================================================
    // 4.2 receiving: PSSH (DisBill), RK (DH), DBSH (TS), FCSH (RS)

    private JsonElement receivingList(Req r) {
        JsonObject u = user(r);
        String office = officeOf(r, u);
        String type = r.s("inStockType");
        boolean done = processed(r);
        String kw = r.s("billNo");
        List<JsonObject> rows = new ArrayList<>();
        if (type.equals("RK")) {
            for (JsonObject b : J.list(bills("purchaseOrders"))) {
                String s = J.s(b, "status");
                if (!office.equals(J.s(b, "departmentId"))) continue;
                if (!(done ? in(s, "partR", "received") : in(s, "receving", "partR", "arrive"))) continue;
                if (!filters(b, r, null, "departmentId")) continue;
                JsonObject sup = st.supplier(J.s(b, "providerCode"));
                if (!kw.isEmpty() && !J.contains(J.s(b, "orderGoodsId"), kw) && !J.contains(J.s(sup, "name"), kw)) continue;
                int left = 0;
                for (JsonObject l : J.list(b, "lines")) {
                    left += Math.max(0, J.i(l, "number") - J.i(l, "receiveNumbers"))
                            + Math.max(0, J.i(l, "giftOrderNumbers") - J.i(l, "giftReceiveNumbers"));
                }
                rows.add(J.o("ordersId", J.s(b, "orderGoodsId"), "inStockType", "RK", "totalNumber", done ? sum(b, "receiveNumbers") : left,
                        "createDate", J.s(b, "createDate"), "receiveDate", J.s(b, "receiveDate"),
                        "billSourceName", J.s(sup, "name"), "billSourceCode", J.s(sup, "code"),
                        "orderDepartmentName", st.officeName(J.s(b, "departmentId")),
                        "orderDepartmentCode", st.officeCode(J.s(b, "departmentId")), "status", s, "statusName", statusName(s)));
            }
        } else {
            boolean pssh = !type.equals("DBSH");
            String kind = pssh ? "disBills" : "transferBills";
            String idKey = pssh ? "distributionId" : "transferId";
            String toKey = pssh ? "receiveDepartmentId" : "transferDepartmentId";
            String fromKey = pssh ? "distributeDepartmentId" : "transferOutShopId";
            String qtyKey = pssh ? "number" : "returnNumber";
            for (JsonObject b : J.list(bills(kind))) {
                String s = J.s(b, "status");
                if (!office.equals(J.s(b, toKey))) continue;
                if (!(done ? s.equals("received") : s.equals("audited"))) continue;
                if (!filters(b, r, fromKey, toKey)) continue;
                if (!kw.isEmpty() && !J.contains(J.s(b, idKey), kw) && !J.contains(st.officeName(J.s(b, fromKey)), kw)) continue;
                int boxes = J.list(b, "boxes").size();
                rows.add(J.o("ordersId", J.s(b, idKey), "inStockType", pssh ? "PSSH" : "DBSH",
                        "totalNumber", done ? sum(b, "receiveNumber") : sum(b, qtyKey),
                        "createDate", J.s(b, "createDate"), "receiveDate", J.s(b, "receiveDate"),
                        "billSourceName", st.officeName(J.s(b, fromKey)), "billSourceCode", st.officeCode(J.s(b, fromKey)),
                        "receiveStoreName", st.officeName(J.s(b, toKey)), "receiveStoreCode", st.officeCode(J.s(b, toKey)),
                        "haveBoxInfo", pssh && boxes > 0, "totalBoxNumber", boxes,
                        "status", s, "statusName", done ? "已收货" : "待收货"));
            }
        }
        newestFirst(rows);
        return Store.page(rows, r);
    }

    /** A DisBill (PSSH) or a transfer (DBSH) in the receive format. */
    private JsonObject receiveDisWire(JsonObject b, boolean pssh, Req r, boolean history) {
        String idKey = pssh ? "distributionId" : "transferId";
        String from = J.s(b, pssh ? "distributeDepartmentId" : "transferOutShopId");
        String to = J.s(b, pssh ? "receiveDepartmentId" : "transferDepartmentId");
        JsonObject temp = b.getAsJsonObject("_temp");
        JsonObject h = J.o("distributionId", J.s(b, idKey), "distributeDepartmentId", from,
                "distributeDepartmentName", st.officeName(from), "distributeDepartmentCode", st.officeCode(from),
                "receiveDepartmentId", to, "receiveDepartmentName", st.officeName(to), "receiveDepartmentCode", st.officeCode(to),
                "shopType", J.s(st.office(to), "shopType"), "haveBoxInfo", false, "receiveWay", "",
                "existTempSaveDataFlag", temp != null ? "Y" : "N", "userOfficeId", r.s("userOfficeId"),
                "userOfficeType", r.s("userOfficeType"), "planDeliveryDate", J.s(b, "planDeliveryDate"),
                "inStockType", pssh ? "PSSH" : "DBSH", "status", J.s(b, "status"), "createDate", J.s(b, "createDate"));
        JsonArray lines = new JsonArray();
        int sales = 0;
        for (JsonObject l : J.list(b, "lines")) {
            JsonObject w = lineWire(l);
            int shipped = J.i(l, pssh ? "number" : "returnNumber");
            sales += shipped;
            String did = J.s(l, "detailId");
            int got = temp != null && temp.has(did) ? J.i(temp, did) : J.i(l, "receiveNumber");
            J.put(w, "distributionDetailId", did);
            J.put(w, "number", shipped);
            J.put(w, "receiveNumber", got);
            if (shipped <= 0 && !history && !J.b(l, "isExtraGoods")) continue;
            lines.add(w);
        }
        J.put(h, "salesNumber", sales);
        h.add("invDistributionDetailValueList", lines);
        return h;
    }

    /** The receivable bill of a PSSH/DBSH/FCSH id. */
    private JsonObject receivable(String id, String type) {
        if (type.equals("DBSH")) return tsBill(id);
        if (type.equals("FCSH")) return rsBill(id);
        JsonObject b = J.find(bills("disBills"), "distributionId", id);
        if (b == null && type.isEmpty()) b = J.find(bills("transferBills"), "transferId", id);
        if (b == null && type.isEmpty()) b = J.find(bills("rsBills"), "rsId", id);
        if (b == null) throw new Fail("没有找到该收货单：" + id);
        return b;
    }

    private JsonElement receiveDisDetail(Req r) {
        user(r);
        String id = r.need("distributionId");
        String type = r.s("inStockType");
        JsonObject b = receivable(id, type);
        boolean pssh = b.has("distributionId");
        if (!pssh && !b.has("transferId")) throw new Fail("没有找到该收货单：" + id);
        return receiveDisWire(b, pssh, r, processed(r));
    }

    private JsonObject boxWire(JsonObject b, JsonObject box) {
        JsonArray goods = new JsonArray();
        for (JsonObject bl : J.list(box, "lines")) {
            JsonObject line = J.find(J.a(b, "lines"), "detailId", J.s(bl, "detailId"));
            JsonObject w = ErpApi.goodsWire(st.goods(J.s(line, "goodsId")));
            J.put(w, "disDetailId", J.s(bl, "detailId"));
            J.put(w, "oriNumber", J.i(bl, "number"));
            J.put(w, "receiveNumber", J.i(bl, "receiveNumber"));
            goods.add(w);
        }
        return J.o("boxId", J.s(box, "boxId"), "status", J.has(box, "status") ? J.s(box, "status") : "unScan",
                "distributionId", J.s(b, "distributionId"),
                "shopType", J.s(st.office(J.s(b, "receiveDepartmentId")), "shopType"), "goodsList", goods);
    }

    private JsonObject receiveBoxWire(List<JsonObject> bs, Req r, boolean all) {
        JsonObject first = bs.isEmpty() ? new JsonObject() : bs.get(0);
        String from = J.s(first, "distributeDepartmentId"), to = J.s(first, "receiveDepartmentId");
        JsonObject h = J.o("distributionId", all ? "" : J.s(first, "distributionId"), "distributeDepartmentId", from,
                "distributeDepartmentName", st.officeName(from), "distributeDepartmentCode", st.officeCode(from),
                "receiveDepartmentId", to, "receiveDepartmentName", st.officeName(to), "receiveDepartmentCode", st.officeCode(to),
                "shopType", J.s(st.office(to), "shopType"), "haveBoxInfo", true, "receiveWay", all ? "all" : "",
                "existTempSaveDataFlag", "N", "userOfficeId", r.s("userOfficeId"), "userOfficeType", r.s("userOfficeType"),
                "inStockType", "PSSH", "salesNumber", 0);
        JsonArray boxes = new JsonArray();
        int sales = 0;
        for (JsonObject b : bs) {
            sales += sum(b, "number");
            for (JsonObject box : J.list(b, "boxes")) boxes.add(boxWire(b, box));
        }
        J.put(h, "salesNumber", sales);
        h.add("invBoxedValueList", boxes);
        return h;
    }

    private JsonElement receiveBoxed(Req r) {
        JsonObject u = user(r);
        if (r.s("receiveWay").equals("all") && r.s("distributionId").isEmpty()) {
            String office = officeOf(r, u);
            List<JsonObject> bs = new ArrayList<>();
            for (JsonObject b : J.list(bills("disBills"))) {
                if (office.equals(J.s(b, "receiveDepartmentId")) && J.s(b, "status").equals("audited")
                        && J.list(b, "boxes").size() > 0) bs.add(b);
            }
            if (bs.isEmpty()) throw new Fail("没有待收货的箱");
            return receiveBoxWire(bs, r, true);
        }
        JsonObject b = disBill(r.need("distributionId"));
        if (J.list(b, "boxes").isEmpty()) throw new Fail("该单据没有箱信息");
        return receiveBoxWire(java.util.Collections.singletonList(b), r, r.s("receiveWay").equals("all"));
    }

    private JsonElement receiveOrderGoods(Req r) {
        user(r);
        JsonObject b = dhBill(r.need("orderGoodsId"));
        JsonObject sup = st.supplier(J.s(b, "providerCode"));
        String dept = J.s(b, "departmentId");
        List<JsonObject> allot = J.list(b, "allot");
        boolean storeCharge = !allot.isEmpty();
        JsonObject h = J.o("orderGoodsId", J.s(b, "orderGoodsId"), "providerName", J.s(sup, "name"),
                "providerNo", J.s(sup, "code"), "providerCode", J.s(sup, "code"),
                "orderDepartmentName", st.officeName(dept), "departmentId", dept, "orderDepartmentCode", st.officeCode(dept),
                "allOrderGoodsNumber", sum(b, "number") + sum(b, "giftOrderNumbers"), "isStoreCharge", storeCharge ? "Y" : "N",
                "userOfficeId", r.s("userOfficeId"), "userOfficeType", r.s("userOfficeType"),
                "planDeliveryDate", J.s(b, "planDeliveryDate"), "inStockType", "RK", "status", J.s(b, "status"));
        JsonArray lines = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            JsonObject w = lineWire(l);
            int num = J.i(l, "number"), gift = J.i(l, "giftOrderNumbers");
            int got = J.i(l, "receiveNumbers"), giftGot = J.i(l, "giftReceiveNumbers");
            J.put(w, "orderDetailId", J.s(l, "orderDetailId"));
            J.put(w, "oriOrderNumbers", num);
            J.put(w, "giftOriOrderNumbers", gift);
            J.put(w, "orderNumbers", Math.max(0, num - got));
            J.put(w, "giftOrderNumbers", Math.max(0, gift - giftGot));
            J.put(w, "receiveNumbers", got);
            J.put(w, "giftReceiveNumbers", giftGot);
            J.put(w, "purchasePrice", Math.round(J.d(l, "purchasePrice") * 10000));
            w.add("prodBatchList", J.arr(J.list(l, "prodBatchList")));
            JsonArray plans = new JsonArray();
            for (JsonObject a : allot) {
                if (!J.s(a, "goodsId").equals(J.s(l, "goodsId"))) continue;
                plans.add(J.o("planNumber", J.i(a, "planNumber"), "realNumber", J.i(a, "realNumber"), "shopId", J.s(a, "shopId"),
                        "shopName", st.officeName(J.s(a, "shopId")), "shopCode", st.officeCode(J.s(a, "shopId"))));
            }
            w.add("intfPurchasePlanVos", plans);
            lines.add(w);
        }
        h.add("orderGoodsDetailValueList", lines);
        return h;
    }

    /** Final receipt of PSSH, DBSH (whole bill) and FCSH (partial allowed). */
    private JsonElement receiveSubmit(Req r) {
        user(r);
        String id = r.need("distributionId");
        String type = r.s("inStockType");
        JsonObject b = receivable(id, type);
        List<JsonObject> sent = r.objs("invDistributionDetailValueList");
        if (b.has("rsId")) {
            if (!in(J.s(b, "status"), "audited", "partR")) throw new Fail("单据当前状态不为待仓库收货");
            String store = J.s(b, "receiveStoreId");
            for (JsonObject l : sent) {
                String did = J.has(l, "distributionDetailId") ? J.s(l, "distributionDetailId") : J.s(l, "detailId");
                JsonObject line = J.find(J.a(b, "lines"), "detailId", did);
                int qty = J.i(l, "receiveNumber");
                if (line == null) {
                    JsonObject g = goodsOf(l);
                    line = J.o("detailId", id + "-x" + (J.a(b, "lines").size() + 1), "goodsId", J.s(g, "goodsId"),
                            "returnNumber", 0, "receiveNumber", 0, "isExtraGoods", true);
                    J.a(b, "lines").add(line);
                }
                J.put(line, "receiveNumber", J.i(line, "receiveNumber") + qty);
                st.addStock(store, J.s(line, "goodsId"), qty);
            }
            boolean finish = r.s("receiveFinishFlag").equals("Y") || sum(b, "receiveNumber") >= sum(b, "returnNumber");
            J.put(b, "status", finish ? "received" : "partR");
            J.put(b, "receiveDate", Store.now());
            return ok();
        }
        boolean pssh = b.has("distributionId");
        if (!J.s(b, "status").equals("audited")) throw new Fail("当前单据状态不为待收货，该单据可能已收货");
        String to = J.s(b, pssh ? "receiveDepartmentId" : "transferDepartmentId");
        for (JsonObject l : sent) {
            String did = J.has(l, "distributionDetailId") ? J.s(l, "distributionDetailId") : J.s(l, "disDetailId");
            JsonObject line = J.find(J.a(b, "lines"), "detailId", did);
            if (line == null) {
                JsonObject g = goodsOf(l);
                line = J.o("detailId", id + "-x" + (J.a(b, "lines").size() + 1), "goodsId", J.s(g, "goodsId"),
                        pssh ? "number" : "returnNumber", 0, "receiveNumber", 0, "isExtraGoods", true);
                if (pssh) J.put(line, "originalNumber", 0);
                J.a(b, "lines").add(line);
            }
            J.put(line, "receiveNumber", J.i(l, "receiveNumber"));
            J.put(line, "remarks", J.s(l, "remarks"));
        }
        for (JsonObject line : J.list(b, "lines")) st.addStock(to, J.s(line, "goodsId"), J.i(line, "receiveNumber"));
        b.remove("_temp");
        J.put(b, "status", "received");
        J.put(b, "receiveDate", Store.now());
        return ok();
    }

    private JsonElement receiveTempSave(Req r) {
        user(r);
        String id = r.need("distributionId");
        JsonObject b = receivable(id, r.s("inStockType").equals("DBSH") ? "DBSH" : "");
        if (!J.s(b, "status").equals("audited")) throw new Fail("当前单据状态不为待收货，该单据可能已收货");
        JsonObject temp = new JsonObject();
        for (JsonObject l : r.objs("invDistributionDetailValueList")) {
            String did = J.has(l, "distributionDetailId") ? J.s(l, "distributionDetailId") : J.s(l, "disDetailId");
            if (J.find(J.a(b, "lines"), "detailId", did) != null) J.put(temp, did, J.i(l, "receiveNumber"));
        }
        b.add("_temp", temp);
        if (r.s("backType").equals("1")) return receiveDisWire(b, b.has("distributionId"), r, false);
        return ok();
    }

    private JsonElement receiveOrderSubmit(Req r) {
        user(r);
        JsonObject b = dhBill(r.need("orderGoodsId"));
        if (!in(J.s(b, "status"), "receving", "partR", "arrive")) throw new Fail("当前单据状态不为待收货");
        String dept = J.s(b, "departmentId");
        for (JsonObject l : r.objs("orderGoodsDetailValueList")) {
            JsonObject line = J.find(J.a(b, "lines"), "orderDetailId", J.s(l, "orderDetailId"));
            if (line == null) {
                JsonObject g = goodsOf(l);
                line = J.o("orderDetailId", J.s(b, "orderGoodsId") + "-x" + (J.a(b, "lines").size() + 1),
                        "goodsId", J.s(g, "goodsId"), "number", 0, "giftOrderNumbers", 0, "purchasePrice", 0,
                        "receiveNumbers", 0, "giftReceiveNumbers", 0, "isExtraGoods", true);
                J.a(b, "lines").add(line);
            }
            int qty = J.i(l, "receiveNumbers"), gift = J.i(l, "giftReceiveNumbers");
            J.put(line, "receiveNumbers", J.i(line, "receiveNumbers") + qty);
            J.put(line, "giftReceiveNumbers", J.i(line, "giftReceiveNumbers") + gift);
            if (l.has("prodBatchList")) J.a(line, "prodBatchList").addAll(l.getAsJsonArray("prodBatchList"));
            JsonElement plans = l.get("intfPurchasePlanVos");
            if (plans != null && plans.isJsonArray()) {
                for (JsonObject p : J.list(plans.getAsJsonArray())) {
                    for (JsonObject a : J.list(b, "allot")) {
                        if (J.s(a, "goodsId").equals(J.s(line, "goodsId")) && J.s(a, "shopId").equals(J.s(p, "shopId"))) {
                            J.put(a, "realNumber", J.i(a, "realNumber") + J.i(p, "realNumber"));
                        }
                    }
                }
            }
            st.addStock(dept, J.s(line, "goodsId"), qty + gift);
        }
        boolean all = true;
        for (JsonObject l : J.list(b, "lines")) {
            if (J.i(l, "receiveNumbers") < J.i(l, "number") || J.i(l, "giftReceiveNumbers") < J.i(l, "giftOrderNumbers")) all = false;
        }
        J.put(b, "status", r.s("receiveMethod").equals("received") || all ? "received" : "partR");
        J.put(b, "receiveDate", Store.now());
        return ok();
    }

    /** Stores the box states and counts sent; returns the bills touched. */
    private List<JsonObject> storeBoxes(Req r) {
        List<JsonObject> touched = new ArrayList<>();
        for (JsonObject sb : r.objs("invBoxedValueList")) {
            String did = J.has(sb, "distributionId") ? J.s(sb, "distributionId") : r.s("distributionId");
            JsonObject b = disBill(did);
            if (!J.s(b, "status").equals("audited")) throw new Fail("单据当前状态不为待收货：" + did);
            JsonObject box = J.find(J.a(b, "boxes"), "boxId", J.s(sb, "boxId"));
            if (box == null) throw new Fail("箱号不存在：" + J.s(sb, "boxId"));
            if (sb.has("status")) J.put(box, "status", J.s(sb, "status"));
            JsonElement gl = sb.get("goodsList");
            if (gl != null && gl.isJsonArray()) {
                for (JsonObject g : J.list(gl.getAsJsonArray())) {
                    String detail = J.has(g, "disDetailId") ? J.s(g, "disDetailId") : J.s(g, "distributionDetailId");
                    JsonObject bl = J.find(J.a(box, "lines"), "detailId", detail);
                    if (bl != null) {
                        J.put(bl, "receiveNumber", J.i(g, "receiveNumber"));
                    } else {
                        JsonObject goods = goodsOf(g);
                        JsonObject line = null;
                        for (JsonObject l : J.list(b, "lines")) if (J.s(l, "goodsId").equals(J.s(goods, "goodsId"))) line = l;
                        if (line == null) {
                            line = J.o("detailId", did + "-x" + (J.a(b, "lines").size() + 1), "goodsId", J.s(goods, "goodsId"),
                                    "originalNumber", 0, "number", 0, "receiveNumber", 0, "isExtraGoods", true);
                            J.a(b, "lines").add(line);
                        }
                        J.a(box, "lines").add(J.o("detailId", J.s(line, "detailId"), "number", 0, "receiveNumber", J.i(g, "receiveNumber")));
                    }
                }
            }
            if (!touched.contains(b)) touched.add(b);
        }
        return touched;
    }

    private JsonElement receiveBoxSubmit(Req r) {
        user(r);
        List<JsonObject> touched = storeBoxes(r);
        if (r.s("inStockType").equals("GXZX")) return J.o("statusDiffFlag", "N");
        JsonArray reasons = new JsonArray();
        for (JsonObject b : touched) {
            Map<String, Integer> got = new HashMap<>();
            for (JsonObject box : J.list(b, "boxes")) {
                for (JsonObject bl : J.list(box, "lines")) got.merge(J.s(bl, "detailId"), J.i(bl, "receiveNumber"), Integer::sum);
            }
            String to = J.s(b, "receiveDepartmentId");
            for (JsonObject line : J.list(b, "lines")) {
                int n = got.getOrDefault(J.s(line, "detailId"), 0);
                J.put(line, "receiveNumber", n);
                st.addStock(to, J.s(line, "goodsId"), n);
                if (n != J.i(line, "number")) {
                    reasons.add(J.s(b, "distributionId") + "：" + J.s(st.goods(J.s(line, "goodsId")), "goodsName")
                            + " 发货" + J.i(line, "number") + " 实收" + n);
                }
            }
            J.put(b, "status", "received");
            J.put(b, "receiveDate", Store.now());
        }
        return J.o("receiveErrReasonList", reasons);
    }

    private JsonElement receiveBoxTempSave(Req r) {
        user(r);
        List<JsonObject> touched = storeBoxes(r);
        if (touched.isEmpty()) touched.add(disBill(r.need("distributionId")));
        return receiveBoxWire(touched, r, r.s("receiveWay").equals("all"));
    }

    // =======================================================================================
    // 4.6 plan stocktaking, 4.7 expiry stocktaking

    private JsonElement stPlans(Req r) {
        user(r);
        JsonObject dept = st.officeAny(r.s("code"));
        String since = r.s("date");
        JsonArray out = new JsonArray();
        for (JsonObject p : J.list(bills("stocktakingPlans"))) {
            if (dept != null && !J.s(dept, "id").equals(J.s(p, "departmentId"))) continue;
            if (r.has("status") && !r.s("status").equals(J.s(p, "status"))) continue;
            if (!since.isEmpty() && day(J.s(p, "date")).compareTo(day(since)) < 0) continue;
            JsonObject w = p.deepCopy();
            w.remove("lines");
            J.put(w, "departmentName", st.officeName(J.s(p, "departmentId")));
            J.put(w, "status", J.i(p, "status"));
            JsonArray ids = new JsonArray();
            for (JsonObject b : J.list(bills("stocktakingBills"))) {
                if (!J.s(b, "planDefId").equals(J.s(p, "planDefId"))) continue;
                ids.add(J.o("stocktakingId", J.s(b, "id"), "billNo", J.s(b, "billNo"), "departmentId", J.s(b, "departmentId"),
                        "departmentName", st.officeName(J.s(b, "departmentId")), "billStatus", J.s(b, "billStatus")));
            }
            w.add("stocktakingIdList", ids);
            out.add(w);
        }
        return out;
    }

    private JsonElement stGoods(Req r) {
        user(r);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject b = J.find(bills("stocktakingBills"), "id", r.s("id"));
        if (b != null) {
            for (JsonObject l : J.list(b, "lines")) {
                JsonObject g = st.goods(J.s(l, "goodsId"));
                JsonObject gd = ErpApi.goodsWire(g);
                J.put(gd, "name", J.s(g, "goodsName"));
                J.put(gd, "code", J.s(g, "goodsCode"));
                rows.add(J.o("goodsDetailValue", gd, "stocktakingDetail", J.o("goodsId", J.s(l, "goodsId"),
                        "barCode", J.s(l, "barCode"), "number", J.i(l, "number"), "stocktakingId", J.s(b, "id"),
                        "remarks", J.s(l, "remarks"), "salesPrice", ErpApi.price4(g, "sales"))));
            }
        } else if (r.has("id")) {
            throw new Fail("盘点单不存在：" + r.s("id"));
        }
        return J.o("detailPojoPage", Store.page(rows, r));
    }

    private JsonElement stCheckGoods(Req r) {
        user(r);
        JsonObject g = st.goodsAny(r.s("barCode"));
        if (g == null) throw new Fail("商品不存在：" + r.s("barCode"));
        if (J.b(g, "noStocktaking") || J.i(g, "delFlag") == 1) throw new Fail("该商品状态不允许盘点：" + J.s(g, "goodsName"));
        return new JsonObject();
    }

    /** Goods in the plan scope with stock at the department that the count did not list. */
    private JsonElement stOmission(Req r) {
        user(r);
        JsonObject plan = J.find(bills("stocktakingPlans"), "planDefId", r.s("planDefId"));
        JsonObject dept = st.officeAny(r.s("deptCode"));
        if (dept == null && plan != null) dept = st.office(J.s(plan, "departmentId"));
        if (dept == null) throw new Fail("机构不存在：" + r.s("deptCode"));
        List<String> counted = new ArrayList<>();
        for (JsonObject l : r.objs("detailList")) counted.add(J.s(l, "goodsCode"));
        JsonArray out = new JsonArray();
        for (JsonObject g : J.list(st.arr("goods"))) {
            if (counted.contains(J.s(g, "goodsCode"))) continue;
            if (st.stock(J.s(dept, "id"), J.s(g, "goodsId")) <= 0) continue;
            if (plan != null && !inPlan(plan, g)) continue;
            out.add(J.o("goodsName", J.s(g, "goodsName"), "goodsBarCode", J.s(g, "barCode"), "goodsCode", J.s(g, "goodsCode"),
                    "salesPrice", Math.max(0, ErpApi.price(g, "sales"))));
        }
        return J.o("detailList", out, "totalSize", out.size());
    }

    private static boolean inPlan(JsonObject plan, JsonObject g) {
        List<String> list = J.strings(plan.get("goodsKindList"));
        switch (J.s(plan, "stocktakingObject")) {
            case "kind": return list.contains(J.s(g, "kindId"));
            case "brand": return list.contains(J.s(g, "brandId"));
            case "goods": return list.contains(J.s(g, "goodsCode"));
            default: return true;
        }
    }

    private JsonElement stSubmit(Req r) {
        JsonObject u = user(r);
        JsonElement invEl = r.el("invStocktaking");
        JsonObject inv = invEl != null && invEl.isJsonObject() ? invEl.getAsJsonObject() : new JsonObject();
        String op = r.s("operType");
        String planId = J.s(inv, "terminalId");
        JsonObject plan = J.find(bills("stocktakingPlans"), "planDefId", planId);
        JsonObject dept = st.office(J.s(inv, "departmentId"));
        if (dept == null) dept = st.officeByCode(J.s(inv, "deptCode"));
        if (dept == null && plan != null) dept = st.office(J.s(plan, "departmentId"));
        if (dept == null) throw new Fail("盘点机构不存在");
        JsonArray lines = new JsonArray();
        JsonArray bad = new JsonArray();
        for (JsonObject d : r.objs("detailPojoList")) {
            JsonObject sd = J.ro(d, "stocktakingDetail"), gd = J.ro(d, "goodsDetailValue");
            String gid = J.has(sd, "goodsId") ? J.s(sd, "goodsId") : J.s(gd, "goodsId");
            JsonObject g = st.goodsAny(gid);
            if (g == null) g = st.goodsAny(J.s(sd, "barCode"));
            if (g == null) throw new Fail("商品不存在：" + J.s(sd, "barCode"));
            if (J.s(g, "manageMode").equals("0")) bad.add(J.s(g, "barCode"));
            lines.add(J.o("goodsId", J.s(g, "goodsId"), "barCode", J.has(sd, "barCode") ? J.s(sd, "barCode") : J.s(g, "barCode"),
                    "number", J.i(sd, "number"), "remarks", J.s(sd, "remarks")));
        }
        if (bad.size() > 0) {
            return J.o("commitStatus", "fail", "errorStatus", 2, "errorMsg", "不管控库存商品", "errorBarCodeList", bad);
        }
        JsonObject b;
        if (op.equals("change")) {
            b = J.find(bills("stocktakingBills"), "id", J.s(inv, "billId"));
            if (b == null) throw new Fail("盘点单不存在：" + J.s(inv, "billId"));
            if (!in(J.s(b, "billStatus"), "draft", "reject", "submit")) throw new Fail("当前单据状态不为草稿或驳回");
            for (JsonObject nl : J.list(lines)) {
                JsonObject old = J.find(J.a(b, "lines"), "goodsId", J.s(nl, "goodsId"));
                if (old != null) J.remove(J.a(b, "lines"), old);
                J.a(b, "lines").add(nl);
            }
            J.put(b, "billStatus", "submit");
        } else {
            String billNo = J.s(inv, "billNo");
            if (billNo.isEmpty() || billNo.length() > 64) throw new Fail("盘点批次号无效");
            if (J.find(bills("stocktakingBills"), "billNo", billNo) != null) throw new Fail("盘点批次重复：" + billNo);
            b = J.o("id", st.nextId("PD"), "billNo", billNo, "planDefId", planId, "departmentId", J.s(dept, "id"),
                    "billStatus", "submit", "createBy", J.s(u, "id"), "createDate", Store.now(), "remarks", J.s(inv, "remarks"),
                    "lines", lines);
            bills("stocktakingBills").add(b);
        }
        return J.o("commitStatus", "success", "invStocktaking", J.o("id", J.s(b, "id"), "billNo", J.s(b, "billNo"),
                "departmentId", J.s(b, "departmentId")));
    }

    private JsonElement exList(Req r) {
        JsonObject u = user(r);
        List<String> scope = ErpApi.scope(u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : J.list(bills("expiryBills"))) {
            if (!scope.contains(J.s(b, "stocktakingDepartmentId"))) continue;
            if (r.has("billNo") && !J.contains(J.s(b, "id"), r.s("billNo"))) continue;
            out.add(b);
        }
        return newestPage(out, r, b -> {
            JsonObject h = header(b);
            J.put(h, "deptName", st.officeName(J.s(b, "stocktakingDepartmentId")));
            J.put(h, "deptCode", st.officeCode(J.s(b, "stocktakingDepartmentId")));
            J.put(h, "number", sum(b, "number"));
            return h;
        });
    }

    private JsonElement exDetail(Req r) {
        user(r);
        JsonObject b = bill("expiryBills", "id", r.need("billNo"));
        JsonArray out = new JsonArray();
        int n = 1;
        for (JsonObject l : J.list(b, "lines")) {
            JsonObject g = st.goods(J.s(l, "goodsId"));
            JsonObject w = lineWire(l);
            J.put(w, "id", J.s(b, "id") + "-" + n++);
            J.put(w, "name", J.s(g, "goodsName"));
            J.put(w, "salesPrice", ErpApi.price4(g, "sales"));
            out.add(w);
        }
        return out;
    }

    private JsonElement exSave(Req r) {
        JsonObject u = user(r);
        String id = r.need("id");
        JsonObject b = J.find(bills("expiryBills"), "id", id);
        if (b == null) checkNewId(id);
        String dept = r.has("stocktakingDepartmentId") ? r.s("stocktakingDepartmentId") : J.s(u, "officeId");
        if (!ErpApi.scope(u).contains(dept)) {
            return J.o("commitStatus", "fail", "errorStatus", 3, "errorBarCodeList", new JsonArray(),
                    "errorMsg", "没有该机构的操作权限");
        }
        JsonArray lines = new JsonArray();
        for (JsonObject l : r.objs("invValidDateStocktakingDetail")) {
            JsonObject g = goodsOf(l);
            lines.add(J.o("goodsId", J.s(g, "goodsId"), "number", J.i(l, "number"), "remarks", J.s(l, "remarks"),
                    "startDate", J.s(l, "startDate"), "validDate", J.s(l, "validDate"), "endDate", J.s(l, "endDate")));
        }
        if (b == null) {
            b = J.o("id", id, "createBy", J.s(u, "id"), "createDate", Store.now());
            bills("expiryBills").add(b);
        }
        J.put(b, "stocktakingDepartmentId", dept);
        J.put(b, "status", "submit");
        b.add("lines", lines);
        return ok();
    }

    // =======================================================================================
    // 4.12 stock query

    private JsonElement stockFuzzy(Req r) {
        JsonObject u = user(r);
        String key = r.s("goodsInfo");
        if (key.isEmpty()) throw new Fail("请输入商品信息");
        boolean fuzzy = r.s("fuzzyMatching").equals("Y");
        int max = r.i("backSize", 20);
        String dept = r.has("departId") ? r.s("departId") : J.s(u, "officeId");
        JsonArray out = new JsonArray();
        for (JsonObject g : J.list(st.arr("goods"))) {
            boolean hit;
            if (fuzzy) {
                hit = J.contains(J.s(g, "goodsName"), key) || J.contains(J.s(g, "goodsCode"), key)
                        || J.contains(J.s(g, "productCode"), key) || J.contains(J.s(g, "barCode"), key);
            } else {
                hit = Store.barcodes(g).contains(key) || key.equals(J.s(g, "goodsCode")) || key.equals(J.s(g, "productCode"));
            }
            if (!hit) continue;
            int whStock = 0;
            for (JsonObject o : J.list(st.arr("offices"))) {
                if (J.s(o, "type").equals("4")) whStock += st.stock(J.s(o, "id"), J.s(g, "goodsId"));
            }
            JsonObject sup = st.supplier(J.s(g, "providerCode"));
            out.add(J.o("id", J.s(g, "goodsId"), "goodsName", J.s(g, "goodsName"), "goodsCode", J.s(g, "goodsCode"),
                    "productCode", J.s(g, "productCode"), "goodsBarCode", J.s(g, "barCode"), "goodsBrands", J.s(g, "brandName"),
                    "goodsKind", J.s(g, "kindName"), "salesPrice", ErpApi.price(g, "sales"),
                    "specialSalesPrice", ErpApi.price(g, "special"), "memberPrice", ErpApi.price(g, "member"),
                    "shopNumber", st.stock(dept, J.s(g, "goodsId")), "stockNumber", whStock,
                    "providerName", J.s(sup, "name"), "providerCode", J.s(sup, "code")));
            if (out.size() >= max) break;
        }
        return out;
    }

    private JsonElement stockByDept(Req r) {
        JsonObject u = user(r);
        String goodsId = r.s("goodsId");
        String deptType = r.s("deptType");
        List<String> scope = ErpApi.scope(u);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : J.list(st.arr("offices"))) {
            if (!scope.contains(J.s(o, "id")) || !ErpApi.typeMatches(o, deptType)) continue;
            rows.add(J.o("departmentId", J.s(o, "id"), "departmentCode", J.s(o, "code"), "departmentName", J.s(o, "name"),
                    "number", st.stock(J.s(o, "id"), goodsId)));
        }
        int sort = r.i("sortType");
        if (sort == 1) rows.sort(Comparator.comparingInt((JsonObject x) -> J.i(x, "number")));
        if (sort == 2) rows.sort(Comparator.comparingInt((JsonObject x) -> J.i(x, "number")).reversed());
        return J.arr(Store.slice(rows, r.pageNo(), r.pageSize()));
    }

    private JsonElement biQuery(Req r) {
        user(r);
        JsonObject o = st.officeAny(r.s("asShopId"));
        JsonObject g = st.goodsAny(r.s("asGoodsID"));
        JsonArray rows = new JsonArray();
        if (o != null && g != null) {
            String created = J.s(g, "publishDate");
            long days = 0;
            try {
                days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(day(created)), java.time.LocalDate.now());
            } catch (RuntimeException ignore) {
                // no publish date
            }
            JsonObject sales = J.ro(J.ro(g, "sales30"), J.s(o, "id"));
            rows.add(J.o("officeId", J.s(o, "id"), "code", J.s(o, "code"), "name", J.s(o, "name"),
                    "stockNumber", st.stock(J.s(o, "id"), J.s(g, "goodsId")), "salesNumber", J.i(sales, "number"),
                    "goodsCreateDate", created, "days", days, "memberNumber", J.i(sales, "member")));
        }
        return J.o("dataList", rows);
    }
}
