// Stand-in back end (see BackendServer): WMS operations (wolfwms/servlet/...): receive, put-away,
// picking, target location, sorting, cargo split, review and boxes, shipping, planned and
// unplanned moves, cross-dock receive and split, stocktaking. Each confirm validates against the
// bills and the inventory, changes them, and answers from the new state.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WmsOps {
    private static final String P = WmsApi.P;
    private final Store st;
    private final WmsApi w;

    WmsOps(Store st, WmsApi w) {
        this.st = st;
        this.w = w;
    }

    void register(Map<String, BackendServer.Handler> m) {
        m.put(P + "rfBaReBarcode", this::receiveScan);
        m.put(P + "rfPalletCheck", this::palletCheck);
        m.put(P + "rfReConfirm", this::receiveConfirm);
        m.put(P + "rfCreateShelf", this::createShelf);
        m.put(P + "rfShelfConfirm", this::shelfConfirm);
        m.put(P + "rfPickConfirm", this::pickConfirm);
        m.put(P + "rfTarLocAdvise", this::targetLocation);
        m.put(P + "rfSortingLocation", this::sortingLocation);
        m.put(P + "rfSortingConfirm", this::sortingConfirm);
        m.put(P + "rfCargoConfirm", this::cargoConfirm);
        m.put(P + "rfReviewBillOperate", this::reviewOperate);
        m.put(P + "rfReviewSeal", this::reviewSeal);
        m.put(P + "reviewSingleGoodsInfo", this::reviewSingleGoods);
        m.put(P + "boxedSingleGoodsCount", this::boxSingleGoods);
        m.put(P + "rfSpltBoxVerifyGoods", this::boxGoods);
        m.put(P + "rfReviewBoxOperate", this::boxOperate);
        m.put(P + "rfDeveryConfirm", this::shipBox);
        m.put(P + "rfDeliveryByCargoConfirm", this::shipOrder);
        m.put(P + "rfMovePlanConfirm", this::movePlanConfirm);
        m.put(P + "rfMoveNoPlanGoodsListBySku", r -> noPlanList(r, "sku"));
        m.put(P + "rfMoveNoPlanGoodsListByBatch", r -> noPlanList(r, "batch"));
        m.put(P + "rfMoveNoPlanGoodsListByLoc", r -> noPlanList(r, "loc"));
        m.put(P + "rfMoveNoPlanGoodsListBySkuAndLoc", r -> noPlanList(r, "skuAndLoc"));
        m.put(P + "rfMoveNoPlanConfirmBySku", this::noPlanBySku);
        m.put(P + "rfMoveNoPlanConfirmByBatch", this::noPlanByBatch);
        m.put(P + "rfMoveNoPlanConfirmByLoc", this::noPlanByLoc);
        m.put(P + "rfReCrossGoodsListByGoods", this::crossGoods);
        m.put(P + "rfReCrossConfirmByGoods", this::crossReceive);
        m.put(P + "rfReCrossSplitCargoListByGoods", this::crossSplitList);
        m.put(P + "rfReCrossSplitCargoLocationCheckByGoods", this::crossLocationCheck);
        m.put(P + "rfReCrossSplitCargoConfirmByGoods", this::crossSplitConfirm);
        m.put(P + "rfReCrossCustomerListByCustomer", this::crossCustomers);
        m.put(P + "rfReCrossSplitCargoListByCustomer", this::crossCustomerGoods);
        m.put(P + "rfReCrossCustomerConfirmByCustomer", this::crossCustomerConfirm);
        m.put(P + "rfCountLocationList", this::countLocations);
        m.put(P + "rfcountGoodsList", this::countGoods);
        m.put(P + "rfcountGoodsListByBarCode", this::countGoodsByBarcode);
        m.put(P + "rfCountConfirm", this::countConfirm);
        m.put(P + "rfCountAgainConfirm", this::countAgain);
    }

    // ---------------------------------------------------------------------------------------
    private static double qty(Req r, String... keys) {
        for (String k : keys) if (r.has(k)) return r.d(k);
        return 0;
    }

    private static JsonObject line(JsonObject bill, String key, String value) {
        return J.find(J.a(bill, "lines"), key, value);
    }

    /** The line of a goods: by goodsId, else by a scanned barcode. */
    private JsonObject goodsLine(JsonObject bill, Req r) {
        JsonObject l = line(bill, "goodsId", r.s("goodsId"));
        if (l != null) return l;
        String code = r.has("goodsBarcode") ? r.s("goodsBarcode") : (r.has("goodsBarCode") ? r.s("goodsBarCode") : r.s("barCode"));
        for (JsonObject x : J.list(bill, "lines")) if (!code.isEmpty() && w.goodsMatches(J.s(x, "goodsId"), code)) return x;
        throw new Fail("单据中没有该商品");
    }

    /** Whether every line of the bill has its doneKey quantity up to its planQty. */
    private static boolean allDone(JsonObject bill, String doneKey) {
        for (JsonObject l : J.list(bill, "lines")) if (J.d(l, doneKey) < J.d(l, "planQty")) return false;
        return true;
    }

    private static void positive(double q) {
        if (q <= 0) throw new Fail("数量必须大于0");
    }

    private static JsonObject attrs(Req r) {
        return J.o("produceDate", r.s("produceDate"), "expireDate", r.s("expireDate"),
                "batchNo", r.has("batchNo") ? r.s("batchNo") : r.s("batchCode"),
                "goodsStatus", r.s("goodsStatus").isEmpty() ? "正品" : r.s("goodsStatus"));
    }

    // =======================================================================================
    // receive

    private JsonObject asn(Req r, String wh) {
        JsonObject b = r.has("asnId") ? w.bill("asn", wh, r.s("asnId")) : null;
        if (b == null && r.has("asnCode")) b = w.bill("asn", wh, r.s("asnCode"));
        if (b == null) throw new Fail("没有找到该收货单");
        return b;
    }

    private JsonElement receiveScan(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        String code = r.s("goodsBarcode");
        if (code.isEmpty()) throw new Fail("请扫描商品条码");
        JsonArray out = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            if (!w.goodsMatches(J.s(l, "goodsId"), code)) continue;
            JsonObject line = w.asnLine(b, l);
            line.add("stockList", J.arr(java.util.Collections.singletonList(J.o("planQty", J.d(line, "planQty"),
                    "pendingQty", J.d(line, "pendingQty"), "goodsStatus", J.s(line, "goodsStatus"),
                    "produceDate", "", "expireDate", ""))));
            out.add(scannedUnit(line, J.s(l, "goodsId"), code));
        }
        return J.o("goodsList", out);
    }

    /** Adds the unit the scanned barcode stands for (a case barcode counts in cases), if one does. */
    private JsonObject scannedUnit(JsonObject line, String goodsId, String code) {
        for (JsonObject u : WmsApi.units(st.goods(goodsId))) {
            if (J.strings(u.get("barcodes")).contains(code)) line.add("unit", u);
        }
        return line;
    }

    private boolean palletInUse(String wh, String pallet, String asnId) {
        for (JsonObject b : w.bills("asn", wh)) {
            if (!WmsApi.done(b) && !J.s(b, "billId").equals(asnId) && pallet.equalsIgnoreCase(J.s(b, "_pallet"))) return true;
        }
        for (JsonObject p : w.bills("putaway", wh)) {
            if (!WmsApi.done(p) && pallet.equalsIgnoreCase(J.s(p, "palletNo"))) return true;
        }
        return false;
    }

    private JsonElement palletCheck(Req r) {
        String wh = w.warehouse(r);
        String pallet = r.need("palletNo");
        JsonObject b = r.has("asnId") ? asn(r, wh) : null;
        if (palletInUse(wh, pallet, b == null ? "" : J.s(b, "billId"))) throw new Fail("托盘" + pallet + "已被占用");
        if (b != null) J.put(b, "_pallet", pallet);
        return new JsonObject();
    }

    private JsonElement receiveConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        if (WmsApi.done(b)) throw new Fail("该收货单已完成");
        JsonObject l = goodsLine(b, r);
        double q = qty(r, "receiveQty", "quantity", "operateNum");
        positive(q);
        if (q > w.asnPending(l) + 1e-9) throw new Fail("收货数量超过待收数量" + J.num(w.asnPending(l)));
        boolean reject = r.s("receiveModel").equals("1");
        if (reject && !J.b(b, "allowReject")) throw new Fail("该单据不允许拒收");
        boolean byPallet = r.s("isPallet").equals("0");
        String pallet = byPallet ? r.s("palletNo") : "";
        if (byPallet && pallet.isEmpty()) throw new Fail("请先扫描托盘");
        JsonObject a = attrs(r);
        JsonObject g = st.goods(J.s(l, "goodsId"));
        if (!reject && J.b(g, "periodRequired") && J.i(g, "validDate") > 0 && a.get("produceDate").getAsString().isEmpty()
                && a.get("expireDate").getAsString().isEmpty()) throw new Fail("请输入生产日期");
        J.put(l, reject ? "rejectedQty" : "receivedQty", J.d(l, reject ? "rejectedQty" : "receivedQty") + q);
        JsonObject receipt = a.deepCopy();
        J.put(receipt, "goodsId", J.s(l, "goodsId"));
        J.put(receipt, "qty", q);
        J.put(receipt, "rejected", reject);
        J.put(receipt, "cause", r.s("refuseCause"));
        J.put(receipt, "palletNo", pallet);
        J.put(receipt, "remark", r.s("remark"));
        J.put(receipt, "operator", J.s(op, "userName"));
        J.put(receipt, "tasked", false);
        J.a(b, "receipts").add(receipt);
        if (!reject) w.addInv(wh, dock(b, wh), J.s(l, "goodsId"), q, a);
        w.log("receive", J.s(b, "billId"), receipt.deepCopy());
        boolean finished = true, anyReceived = false;
        for (JsonObject x : J.list(b, "lines")) {
            if (w.asnPending(x) > 0) finished = false;
            if (J.d(x, "receivedQty") > 0) anyReceived = true;
        }
        WmsApi.touch(b, op, finished);
        JsonArray lines = new JsonArray();
        lines.add(w.asnLine(b, l));
        return J.o("isFinish", finished, "allRejected", finished && !anyReceived, "goodsList", lines);
    }

    private String dock(JsonObject asn, String wh) {
        String d = J.s(asn, "dockLocation");
        return d.isEmpty() ? w.firstLocation(wh, "dock") : d;
    }

    /** The storage location suggested for a goods: where it is stored already, else the first free one. */
    private String suggest(String wh, String goodsId) {
        for (JsonObject i : w.inv(wh, null, goodsId)) {
            JsonObject loc = w.location(wh, J.s(i, "locationCode"));
            if (loc != null && J.s(loc, "kind").equals("storage") && !J.b(loc, "locked")) return J.s(loc, "code");
        }
        return w.firstLocation(wh, "storage");
    }

    private JsonElement createShelf(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        String pallet = r.s("palletNo");
        List<JsonObject> todo = new ArrayList<>();
        for (JsonObject rc : J.list(b, "receipts")) {
            if (J.b(rc, "rejected") || J.b(rc, "tasked")) continue;
            if (!pallet.isEmpty() && !pallet.equalsIgnoreCase(J.s(rc, "palletNo"))) continue;
            todo.add(rc);
        }
        if (todo.isEmpty()) throw new Fail("没有可创建上架单的商品");
        JsonArray lines = new JsonArray();
        for (JsonObject rc : todo) {
            J.put(rc, "tasked", true);
            JsonObject same = null;
            for (JsonObject l : J.list(lines)) {
                if (WmsApi.attrsKey(l).equals(WmsApi.attrsKey(rc))) same = l;
            }
            if (same != null) {
                J.put(same, "planQty", J.d(same, "planQty") + J.d(rc, "qty"));
                continue;
            }
            JsonObject l = J.pick(new JsonObject(), rc, "goodsId", "produceDate", "expireDate", "batchNo", "goodsStatus");
            J.put(l, "planQty", J.d(rc, "qty"));
            J.put(l, "doneQty", 0);
            J.put(l, "suggestLocation", suggest(wh, J.s(rc, "goodsId")));
            lines.add(l);
        }
        String no = st.nextId("SJ");
        w.arr("putaway").add(J.o("billId", no, "billNo", no, "erpNo", J.s(b, "erpNo"), "warehouseId", wh,
                "type", pallet.isEmpty() ? "rfPutNormal" : "rfPutPallet", "asnId", J.s(b, "billId"),
                "deliveryName", J.s(b, "deliveryName"), "palletNo", pallet, "fromLocation", dock(b, wh),
                "status", "open", "operator", J.s(op, "userName"), "createTime", Store.now(), "lines", lines));
        if (!pallet.isEmpty()) b.remove("_pallet");
        return J.o("putawayBillCode", no, "billNo", no);
    }

    // =======================================================================================
    // put-away

    private JsonElement shelfConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = w.needBill("putaway", wh, r.need("putawayBillCode"));
        if (WmsApi.done(b)) throw new Fail("此单据已上架完成");
        String target = J.s(w.usableLocation(wh, r.need("targetLocation"), "storage"), "code");
        List<JsonObject> todo = new ArrayList<>();
        List<Double> qtys = new ArrayList<>();
        if (r.s("shelfType").equals("pallet")) {
            for (JsonObject l : J.list(b, "lines")) {
                double left = J.d(l, "planQty") - J.d(l, "doneQty");
                if (left > 0) {
                    todo.add(l);
                    qtys.add(left);
                }
            }
            if (todo.isEmpty()) throw new Fail("托盘上没有待上架的商品");
        } else {
            JsonObject l = goodsLine(b, r);
            double q = qty(r, "operateNum", "quantity");
            positive(q);
            double left = J.d(l, "planQty") - J.d(l, "doneQty");
            if (q > left + 1e-9) throw new Fail("上架数量超过待上架数量" + J.num(left));
            todo.add(l);
            qtys.add(q);
        }
        for (int n = 0; n < todo.size(); n++) {
            JsonObject l = todo.get(n);
            double q = qtys.get(n);
            List<JsonObject> pieces = w.takeInv(wh, J.s(b, "fromLocation"), J.s(l, "goodsId"), q, l, false);
            w.putPieces(wh, target, pieces, null);
            J.put(l, "doneQty", J.d(l, "doneQty") + q);
            w.log("putaway", J.s(b, "billId"), J.o("goodsId", J.s(l, "goodsId"), "qty", q, "locationCode", target));
        }
        boolean finished = allDone(b, "doneQty");
        WmsApi.touch(b, op, finished);
        return J.o("isFinish", finished);
    }

    // =======================================================================================
    // picking and target location

    private JsonElement pickConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = w.needBill("pick", wh, r.need("pickBillId"));
        if (WmsApi.done(b)) throw new Fail("该拣货单已完成");
        String loc = r.s("locationCode");
        JsonObject l = null;
        for (JsonObject x : J.list(b, "lines")) {
            if (J.s(x, "goodsId").equals(r.s("goodsId")) && J.s(x, "locationCode").equalsIgnoreCase(loc)) l = x;
        }
        if (l == null) throw new Fail("储位" + loc + "上没有该商品的拣货任务");
        double left = J.d(l, "planQty") - J.d(l, "pickedQty") - J.d(l, "shortQty");
        boolean shortPick = r.s("isShortPick").equals("1");
        double q = qty(r, "pickQty", "operateNum", "quantity");
        if (shortPick) {
            double picked = Math.min(Math.max(0, q), left);
            if (q >= left - 1e-9) picked = 0;
            if (picked > 0) pickGoods(wh, b, l, picked);
            J.put(l, "shortQty", J.d(l, "shortQty") + left - picked);
            release(wh, l, left - picked);
        } else {
            positive(q);
            if (q > left + 1e-9) throw new Fail("拣货数量超过待拣数量" + J.num(left));
            pickGoods(wh, b, l, q);
        }
        w.log("pick", J.s(b, "billId"), J.o("goodsId", J.s(l, "goodsId"), "qty", shortPick ? 0 : q, "locationCode", loc,
                "short", shortPick));
        boolean finished = true;
        for (JsonObject x : J.list(b, "lines")) {
            if (J.d(x, "pickedQty") + J.d(x, "shortQty") < J.d(x, "planQty")) finished = false;
        }
        WmsApi.touch(b, op, false);
        if (!finished) return J.o("isFinish", 1);
        String stage = w.firstLocation(wh, "staging");
        if (stage.isEmpty()) {
            nextAfterPick(wh, b, "");
            WmsApi.touch(b, op, true);
            return J.o("isFinish", 2);
        }
        double plan = WmsApi.sum(b, "planQty"), picked = WmsApi.sum(b, "pickedQty");
        J.put(b, "toLocation", J.has(b, "toLocation") ? J.s(b, "toLocation") : stage);
        return J.o("isFinish", 0, "billNo", J.s(b, "billNo"), "billId", J.s(b, "billId"), "receiverName", J.s(b, "receiverName"),
                "label", "集货位", "toLocation", J.s(b, "toLocation"), "planQty", plan, "doneQty", picked,
                "pendingQty", Math.max(0, plan - picked));
    }

    private void pickGoods(String wh, JsonObject b, JsonObject l, double q) {
        List<JsonObject> pieces = w.takeInv(wh, J.s(l, "locationCode"), J.s(l, "goodsId"), q, l, true);
        w.putPieces(wh, "INHAND:" + J.s(b, "billNo"), pieces, null);
        J.put(l, "pickedQty", J.d(l, "pickedQty") + q);
    }

    /** Frees the allocation of quantities that will not be picked. */
    private void release(String wh, JsonObject l, double q) {
        for (JsonObject i : w.inv(wh, J.s(l, "locationCode"), J.s(l, "goodsId"))) {
            double t = Math.min(q, J.d(i, "allocatedQty"));
            J.put(i, "allocatedQty", J.d(i, "allocatedQty") - t);
            q -= t;
        }
    }

    /** Picked goods go to the target location and a review bill is made for them. */
    private void nextAfterPick(String wh, JsonObject pick, String target) {
        String hand = "INHAND:" + J.s(pick, "billNo");
        String place = target.isEmpty() ? w.firstLocation(wh, "staging") : target;
        if (place.isEmpty()) place = hand;
        for (JsonObject i : w.inv(wh, hand, null)) {
            List<JsonObject> pieces = w.takeInv(wh, hand, J.s(i, "goodsId"), J.d(i, "qty"), null, true);
            w.putPieces(wh, place, pieces, null);
        }
        JsonArray lines = new JsonArray();
        for (JsonObject l : J.list(pick, "lines")) {
            if (J.d(l, "pickedQty") <= 0) continue;
            JsonObject same = J.find(lines, "goodsId", J.s(l, "goodsId"));
            if (same != null) {
                J.put(same, "planQty", J.d(same, "planQty") + J.d(l, "pickedQty"));
            } else {
                lines.add(J.o("goodsId", J.s(l, "goodsId"), "planQty", J.d(l, "pickedQty"), "checkedQty", 0));
            }
        }
        if (lines.size() == 0) return;
        String no = st.nextId("FH");
        w.arr("review").add(J.o("billId", no, "billNo", no, "erpNo", J.s(pick, "erpNo"), "warehouseId", wh,
                "reviewType", J.s(pick, "pickType").equals("1") ? "1" : "0", "workAreaId", J.s(pick, "workAreaId"),
                "checkDesk", J.s(pick, "checkDesk"), "receiverName", J.s(pick, "receiverName"),
                "customerName", J.s(pick, "customerName"), "fastCheckAllowed", true, "needBoxCount", false,
                "fromLocation", place, "status", "open", "createTime", Store.now(), "lines", lines, "boxes", new JsonArray()));
    }

    /** The review's goods move to the target; a shipping bill is made of its boxes. */
    private void nextAfterReview(String wh, JsonObject review, String target) {
        String from = J.s(review, "fromLocation");
        for (JsonObject l : J.list(review, "lines")) {
            double q = J.d(l, "checkedQty");
            if (q <= 0 || from.isEmpty() || from.equalsIgnoreCase(target)) continue;
            double have = 0;
            for (JsonObject i : w.inv(wh, from, J.s(l, "goodsId"))) have += J.d(i, "qty");
            List<JsonObject> pieces = w.takeInv(wh, from, J.s(l, "goodsId"), Math.min(q, have), null, true);
            w.putPieces(wh, target, pieces, null);
        }
        JsonArray boxes = new JsonArray();
        for (JsonObject box : J.list(review, "boxes")) {
            JsonObject copy = box.deepCopy();
            J.put(copy, "shipped", false);
            boxes.add(copy);
        }
        if (boxes.size() == 0) return;
        String no = st.nextId("FY");
        w.arr("delivery").add(J.o("billId", no, "billNo", no, "erpNo", J.s(review, "erpNo"), "warehouseId", wh,
                "kind", "box", "deliveryType", "0", "receiverName", J.s(review, "receiverName"),
                "storageLocation", target, "status", "open", "createTime", Store.now(), "boxes", boxes));
    }

    private JsonElement targetLocation(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        String type = r.s("orderType");
        boolean review = type.equals("4") || type.equals("5");
        JsonObject b = w.needBill(review ? "review" : "pick", wh, r.need("orderBillId"));
        String scanned = r.has("confirmToLoction") ? r.s("confirmToLoction") : r.s("toLocation");
        String target = J.s(w.usableLocation(wh, scanned, "staging", "storage", "dock"), "code");
        if (J.has(b, "toLocationDone")) throw new Fail("该单据已确认目标储位");
        J.put(b, "toLocation", target);
        J.put(b, "toLocationDone", true);
        if (review) {
            if (!WmsApi.reviewFinished(b)) throw new Fail("该复核单还未复核完成");
            nextAfterReview(wh, b, target);
        } else {
            nextAfterPick(wh, b, target);
        }
        WmsApi.touch(b, op, true);
        return new JsonObject();
    }

    // =======================================================================================
    // sorting and cargo split

    private String slotFor(String wh, JsonObject bill, JsonObject l) {
        if (!J.s(l, "slot").isEmpty()) return J.s(l, "slot");
        JsonObject c = J.find(w.arr("customers"), "customerId", J.s(l, "customerId"));
        if (c == null) c = J.find(w.arr("customers"), "customerId", J.s(bill, "customerId"));
        String slot = J.s(c, "sortLocation");
        if (slot.isEmpty()) {
            List<String> slots = new ArrayList<>();
            for (JsonObject loc : J.list(w.arr("locations"))) {
                if (wh.equals(J.s(loc, "warehouseId")) && J.s(loc, "kind").equals("sorting")) slots.add(J.s(loc, "code"));
            }
            if (slots.isEmpty()) throw new Fail("没有可用的分拣位");
            slot = slots.get(J.list(bill, "lines").indexOf(l) % slots.size());
        }
        J.put(l, "slot", slot);
        return slot;
    }

    private JsonElement sortingLocation(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = w.needBill("sorting", wh, r.need("sortingBillCode"));
        String code = r.need("goodsBarcode");
        for (JsonObject l : J.list(b, "lines")) {
            if (J.d(l, "sortedQty") >= J.d(l, "planQty")) continue;
            if (w.goodsMatches(J.s(l, "goodsId"), code)) return J.o("sortingLocation", slotFor(wh, b, l));
        }
        throw new Fail("该单据中没有待分拣的该商品");
    }

    private JsonElement sortingConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        String id = r.has("sortingBillId") ? r.s("sortingBillId") : r.need("billId");
        JsonObject b = w.needBill("sorting", wh, id);
        if (WmsApi.done(b)) throw new Fail("该单据已分拣完成");
        JsonObject l = null;
        for (JsonObject x : J.list(b, "lines")) {
            boolean goods = J.s(x, "goodsId").equals(r.s("goodsId"))
                    || (!r.has("goodsId") && w.goodsMatches(J.s(x, "goodsId"), r.s("goodsBarcode")));
            if (goods && J.d(x, "sortedQty") < J.d(x, "planQty")) {
                l = x;
                break;
            }
        }
        if (l == null) throw new Fail("该单据中没有待分拣的该商品");
        double q = qty(r, "operateQty", "sortingQty", "operateNum", "quantity");
        positive(q);
        double left = J.d(l, "planQty") - J.d(l, "sortedQty");
        if (q > left + 1e-9) throw new Fail("分拣数量超过待分拣数量" + J.num(left));
        String slot = slotFor(wh, b, l);
        String from = J.s(b, "fromLocation");
        if (!from.isEmpty()) {
            double have = 0;
            for (JsonObject i : w.inv(wh, from, J.s(l, "goodsId"))) have += J.d(i, "qty");
            if (have > 0) w.putPieces(wh, slot, w.takeInv(wh, from, J.s(l, "goodsId"), Math.min(have, q), null, true), null);
        }
        J.put(l, "sortedQty", J.d(l, "sortedQty") + q);
        w.log("sorting", J.s(b, "billId"), J.o("goodsId", J.s(l, "goodsId"), "qty", q, "locationCode", slot));
        boolean finished = allDone(b, "sortedQty");
        WmsApi.touch(b, op, finished);
        return J.o("sortingStatus", finished ? 2 : 1, "sortingLocation", slot);
    }

    private JsonElement cargoConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = w.needBill("cargo", wh, r.need("billId"));
        if (WmsApi.done(b)) throw new Fail("该单据已分货完成");
        JsonObject l = goodsLine(b, r);
        double q = qty(r, "operateQty", "cargoQty", "inputQty", "operateNum", "quantity");
        positive(q);
        double left = J.d(l, "planQty") - J.d(l, "doneQty");
        if (q > left + 1e-9) throw new Fail("分货数量超过待分货数量" + J.num(left));
        J.put(l, "doneQty", J.d(l, "doneQty") + q);
        w.log("cargo", J.s(b, "billId"), J.o("goodsId", J.s(l, "goodsId"), "qty", q));
        boolean finished = allDone(b, "doneQty");
        WmsApi.touch(b, op, finished);
        return J.o("cargoStatus", finished ? 2 : 1);
    }

    // =======================================================================================
    // review and boxes

    private JsonObject review(Req r, String wh) {
        String id = r.has("reviewBillId") ? r.s("reviewBillId") : r.need("reviewBillCode");
        JsonObject b = w.needBill("review", wh, id);
        if (J.has(b, "toLocationDone")) throw new Fail("该复核单已完成");
        return b;
    }

    private static double unboxed(JsonObject b, JsonObject l) {
        return J.d(l, "checkedQty") - WmsApi.boxed(b, J.s(l, "goodsId"));
    }

    private JsonElement reviewOperate(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = review(r, wh);
        String s = r.s("reviewStatus");
        if (s.equals("2")) {
            if (!J.b(b, "fastCheckAllowed")) throw new Fail("该单据不允许快速复核");
            for (JsonObject l : J.list(b, "lines")) J.put(l, "checkedQty", J.d(l, "planQty"));
        } else if (s.equals("3")) {
            for (JsonObject l : J.list(b, "lines")) J.put(l, "checkedQty", WmsApi.boxed(b, J.s(l, "goodsId")));
        } else {
            JsonObject l = goodsLine(b, r);
            double q = Math.abs(qty(r, "reviewQty", "operatedQty", "checkedQty", "quantity"));
            positive(q);
            if (s.equals("1")) {
                if (q > unboxed(b, l) + 1e-9) throw new Fail("取消数量超过已复核未装箱数量" + J.num(unboxed(b, l)));
                J.put(l, "checkedQty", J.d(l, "checkedQty") - q);
            } else {
                double left = J.d(l, "planQty") - J.d(l, "checkedQty");
                if (q > left + 1e-9) throw new Fail("复核数量超过待复核数量" + J.num(left));
                J.put(l, "checkedQty", J.d(l, "checkedQty") + q);
            }
            w.log("review", J.s(b, "billId"), J.o("goodsId", J.s(l, "goodsId"), "qty", s.equals("1") ? -q : q));
        }
        boolean all = allDone(b, "checkedQty");
        WmsApi.touch(b, op, false);
        return J.o("isFinish", all);
    }

    private JsonElement reviewSeal(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = review(r, wh);
        int boxes = Math.max(1, r.i("boxQty", 1));
        List<JsonObject> content = new ArrayList<>();
        for (JsonObject l : J.list(b, "lines")) {
            double q = unboxed(b, l);
            if (q > 0) content.add(J.o("goodsId", J.s(l, "goodsId"), "qty", q));
        }
        if (content.isEmpty()) throw new Fail("没有待封箱的商品");
        for (int n = 0; n < boxes; n++) {
            JsonArray items = new JsonArray();
            for (JsonObject c : content) {
                double q = J.d(c, "qty");
                double part = Math.floor(q / boxes) + (n < q % boxes ? 1 : 0);
                if (part > 0) items.add(J.o("goodsId", J.s(c, "goodsId"), "qty", part));
            }
            J.a(b, "boxes").add(J.o("boxNo", st.nextId("BX"), "sealed", true, "packageType", "拼箱", "items", items));
        }
        boolean finished = WmsApi.reviewFinished(b);
        WmsApi.touch(b, op, false);
        String to = J.has(b, "toLocation") ? J.s(b, "toLocation") : w.firstLocation(wh, "staging");
        return J.o("isFinish", finished, "toLocation", to);
    }

    private JsonElement reviewSingleGoods(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = review(r, wh);
        String code = r.need("barCode");
        JsonObject wire = w.reviewWire(b);
        JsonArray goods = new JsonArray();
        for (JsonObject g : J.list(wire, "goodsList")) if (w.goodsMatches(J.s(g, "goodsId"), code)) goods.add(g);
        if (goods.size() == 0) throw new Fail("该复核单中没有该商品");
        wire.add("goodsList", goods);
        wire.add("goods", goods.deepCopy());
        return wire;
    }

    private JsonElement boxSingleGoods(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = review(r, wh);
        JsonObject l = goodsLine(b, r);
        int boxes = r.i("boxNum");
        double per = r.d("packageNumber");
        if (boxes <= 0 || per <= 0) throw new Fail("箱数和包装数必须大于0");
        double left = J.d(l, "planQty") - J.d(l, "checkedQty");
        if (boxes * per > left + 1e-9) throw new Fail("整箱数量超过待复核数量" + J.num(left));
        for (int n = 0; n < boxes; n++) {
            JsonArray items = new JsonArray();
            items.add(J.o("goodsId", J.s(l, "goodsId"), "qty", per));
            J.a(b, "boxes").add(J.o("boxNo", st.nextId("BX"), "sealed", true, "packageType", "整箱", "items", items));
        }
        J.put(l, "checkedQty", J.d(l, "checkedQty") + boxes * per);
        w.log("review", J.s(b, "billId"), J.o("goodsId", J.s(l, "goodsId"), "qty", boxes * per));
        boolean finished = WmsApi.reviewFinished(b);
        WmsApi.touch(b, op, false);
        String to = J.has(b, "toLocation") ? J.s(b, "toLocation") : w.firstLocation(wh, "staging");
        return J.o("isPackegeFinish", finished, "isFinish", finished, "toLocation", to);
    }

    private JsonObject box(JsonObject b, String boxNo) {
        JsonObject box = J.find(J.a(b, "boxes"), "boxNo", boxNo);
        if (box == null) throw new Fail("箱号不存在：" + boxNo);
        return box;
    }

    private JsonElement boxGoods(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = w.needBill("review", wh, r.need("reviewBillId"));
        JsonObject box = box(b, r.need("boxNo"));
        String code = r.s("goodsBarcode");
        JsonArray out = new JsonArray();
        for (JsonObject i : J.list(box, "items")) {
            if (!w.goodsMatches(J.s(i, "goodsId"), code)) continue;
            JsonObject g = w.goodsLine(J.s(i, "goodsId"));
            J.put(g, "quantity", J.d(i, "qty"));
            J.put(g, "spec", J.s(g, "dimension"));
            J.put(g, "lotNo", "");
            J.put(g, "planQty", J.d(i, "qty"));
            J.put(g, "doneQty", J.d(i, "qty"));
            J.put(g, "pendingQty", J.d(i, "qty"));
            out.add(g);
        }
        if (out.size() == 0 && !code.isEmpty()) {
            // goods not in the box yet: it may be put in from the checked, unboxed quantity
            for (JsonObject l : J.list(b, "lines")) {
                if (!w.goodsMatches(J.s(l, "goodsId"), code)) continue;
                JsonObject g = w.goodsLine(J.s(l, "goodsId"));
                J.put(g, "quantity", 0);
                J.put(g, "pendingQty", unboxed(b, l));
                out.add(g);
            }
        }
        if (out.size() == 0) throw new Fail("箱中没有该商品");
        return J.o("reviewList", out);
    }

    private JsonElement boxOperate(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = review(r, wh);
        JsonObject box = box(b, r.need("boxNo"));
        String s = r.s("reviewStatus");
        if (s.equals("2")) {
            for (JsonObject i : J.list(box, "items")) {
                JsonObject l = line(b, "goodsId", J.s(i, "goodsId"));
                if (l != null) J.put(l, "checkedQty", J.d(l, "checkedQty") - J.d(i, "qty"));
            }
            J.remove(J.a(b, "boxes"), box);
        } else {
            JsonObject l = goodsLine(b, r);
            double q = qty(r, "quantity", "operateNum", "reviewQty");
            positive(q);
            JsonObject item = J.find(J.a(box, "items"), "goodsId", J.s(l, "goodsId"));
            if (s.equals("1")) {
                if (item == null || J.d(item, "qty") < q - 1e-9) throw new Fail("拆出数量超过箱内数量");
                J.put(item, "qty", J.d(item, "qty") - q);
                if (J.d(item, "qty") <= 0) J.remove(J.a(box, "items"), item);
                J.put(l, "checkedQty", J.d(l, "checkedQty") - q);
                if (J.list(box, "items").isEmpty()) J.remove(J.a(b, "boxes"), box);
            } else {
                double free = unboxed(b, l);
                if (q > free + 1e-9) {
                    double left = J.d(l, "planQty") - J.d(l, "checkedQty");
                    if (q > free + left + 1e-9) throw new Fail("放入数量超过可装箱数量" + J.num(free + left));
                    J.put(l, "checkedQty", J.d(l, "checkedQty") + (q - free));
                }
                if (item == null) J.a(box, "items").add(J.o("goodsId", J.s(l, "goodsId"), "qty", q));
                else J.put(item, "qty", J.d(item, "qty") + q);
            }
        }
        WmsApi.touch(b, op, false);
        return new JsonObject();
    }

    // =======================================================================================
    // shipping

    private JsonObject delivery(Req r, String wh, String kind) {
        JsonObject b = w.needBill("delivery", wh, r.need("deliveryBillId"));
        if (!kind.equals(J.s(b, "kind"))) throw new Fail("单据类型不符");
        if (WmsApi.done(b)) throw new Fail("该单据已发运完成");
        return b;
    }

    /** Shipped goods leave the warehouse from the bill's location (as far as they are there). */
    private void leave(String wh, JsonObject b, JsonObject unit) {
        String loc = J.s(b, "storageLocation");
        for (JsonObject i : J.list(unit, "items")) {
            double have = 0;
            for (JsonObject x : w.inv(wh, loc, J.s(i, "goodsId"))) have += J.d(x, "qty");
            double q = Math.min(have, J.d(i, "qty"));
            if (q > 0) w.takeInv(wh, loc, J.s(i, "goodsId"), q, null, true);
        }
    }

    private boolean allShipped(JsonObject b, String key) {
        for (JsonObject u : J.list(b, key)) if (!J.b(u, "shipped")) return false;
        return true;
    }

    private String waybill(JsonObject company) {
        return J.s(company, "companyNo") + st.nextId("");
    }

    private JsonElement shipBox(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = delivery(r, wh, "box");
        JsonObject box = J.find(J.a(b, "boxes"), "boxNo", r.need("boxNo"));
        if (box == null) throw new Fail("该箱号不属于此单据：" + r.s("boxNo"));
        if (J.b(box, "shipped")) throw new Fail("该箱已发运：" + r.s("boxNo"));
        leave(wh, b, box);
        J.put(box, "shipped", true);
        J.put(box, "shipTime", Store.now());
        if (!J.has(box, "logisticsNo")) {
            JsonObject company = J.find(w.arr("logistics"), "companyNo", J.s(b, "companyNo"));
            if (company != null && J.b(company, "requiresLogisticsNo")) J.put(box, "logisticsNo", waybill(company));
        }
        boolean finished = allShipped(b, "boxes");
        WmsApi.touch(b, op, finished);
        return J.o("isFinish", finished, "logisticsId", J.s(box, "logisticsNo"));
    }

    private JsonElement shipOrder(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = delivery(r, wh, "order");
        JsonObject order = J.find(J.a(b, "orders"), "externalSaleNo", r.need("externalSaleNo"));
        if (order == null) throw new Fail("该销售单不属于此单据：" + r.s("externalSaleNo"));
        if (J.b(order, "shipped")) throw new Fail("该销售单已发运：" + r.s("externalSaleNo"));
        if (J.s(order, "logisticsNo").isEmpty()) {
            JsonObject company = J.find(w.arr("logistics"), "companyNo", r.need("companyNo"));
            if (company == null) throw new Fail("物流公司不存在：" + r.s("companyNo"));
            String no = J.b(company, "requiresLogisticsNo") ? waybill(company) : r.need("logisticsId");
            J.put(order, "companyNo", J.s(company, "companyNo"));
            J.put(order, "logisticsNo", no);
        }
        leave(wh, b, order);
        J.put(order, "shipped", true);
        J.put(order, "shipTime", Store.now());
        boolean finished = allShipped(b, "orders");
        WmsApi.touch(b, op, finished);
        return J.o("isFinish", finished, "logisticsId", J.s(order, "logisticsNo"));
    }

    // =======================================================================================
    // planned move

    private JsonElement movePlanConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = w.needBill("movePlan", wh, r.need("movePlanBillId"));
        if (WmsApi.done(b)) throw new Fail("该移位单已完成");
        boolean up = r.s("moveType").equals("1");
        JsonObject l = r.has("planId") ? line(b, "planId", r.s("planId")) : null;
        if (l == null) {
            for (JsonObject x : J.list(b, "lines")) {
                if (J.s(x, "goodsId").equals(r.s("goodsId"))
                        && J.s(x, up ? "toLocation" : "fromLocation").equalsIgnoreCase(r.s("locationCode"))) l = x;
            }
        }
        if (l == null) throw new Fail("移位单中没有该商品");
        String loc = r.s("locationCode");
        if (!loc.isEmpty() && !loc.equalsIgnoreCase(J.s(l, up ? "toLocation" : "fromLocation"))) {
            throw new Fail("储位不符，应为" + J.s(l, up ? "toLocation" : "fromLocation"));
        }
        double q = qty(r, "moveQty", "operateQty", "operateNum", "quantity");
        positive(q);
        String transit = "TRANSIT:" + J.s(b, "billNo");
        if (up) {
            double left = J.d(l, "downQty") - J.d(l, "upQty");
            if (q > left + 1e-9) throw new Fail("上架数量超过已下架数量" + J.num(left));
            String target = J.s(w.usableLocation(wh, J.s(l, "toLocation")), "code");
            List<JsonObject> pieces = w.takeInv(wh, transit, J.s(l, "goodsId"), q, l, true);
            w.putPieces(wh, target, pieces, J.s(b, "movePlanType").equals("1") ? J.s(l, "toStatus") : null);
            J.put(l, "upQty", J.d(l, "upQty") + q);
        } else {
            double left = J.d(l, "planQty") - J.d(l, "downQty");
            if (q > left + 1e-9) throw new Fail("下架数量超过待下架数量" + J.num(left));
            List<JsonObject> pieces = w.takeInv(wh, J.s(l, "fromLocation"), J.s(l, "goodsId"), q, l, true);
            w.putPieces(wh, transit, pieces, null);
            J.put(l, "downQty", J.d(l, "downQty") + q);
        }
        w.log("move", J.s(b, "billId"), J.o("goodsId", J.s(l, "goodsId"), "qty", q, "moveType", up ? "1" : "0"));
        boolean pass = true, all = true;
        for (JsonObject x : J.list(b, "lines")) {
            if (J.d(x, up ? "upQty" : "downQty") < J.d(x, "planQty")) pass = false;
            if (J.d(x, "upQty") < J.d(x, "planQty")) all = false;
        }
        WmsApi.touch(b, op, all);
        return J.o("isFinish", pass);
    }

    // =======================================================================================
    // moves without plan

    private String pool(JsonObject op) {
        return "POOL:" + J.s(op, "operatorId");
    }

    /** One MovePlan group: the stock at a location (or the operator's pool). */
    private JsonObject stockGroup(String wh, String loc, String onlyGoods, String shownLoc) {
        JsonArray goods = new JsonArray();
        double total = 0, avail = 0;
        for (JsonObject i : w.inv(wh, loc, null)) {
            if (onlyGoods != null && !onlyGoods.equals(J.s(i, "goodsId"))) continue;
            double q = J.d(i, "qty"), free = q - J.d(i, "allocatedQty");
            JsonObject g = w.qtyLine(J.s(i, "goodsId"), q, J.d(i, "allocatedQty"), free);
            J.pick(g, i, "produceDate", "expireDate", "batchNo", "goodsStatus");
            J.put(g, "pendingNum", free);
            J.put(g, "planId", loc);
            goods.add(g);
            total += q;
            avail += free;
        }
        return J.o("id", loc, "planId", loc, "locationCode", shownLoc, "storageLocation", shownLoc, "planQty", total,
                "pendingQty", avail, "availableQty", avail, "goodsList", goods);
    }

    private JsonElement noPlanList(Req r, String mode) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        if (mode.equals("batch") && r.s("moveTypeByBatch").equals("1")) {
            return stockGroup(wh, pool(op), null, "");
        }
        String code = r.has("fromLocation") ? r.s("fromLocation") : r.s("locationCode");
        String loc = J.s(w.usableLocation(wh, code), "code");
        if (mode.equals("skuAndLoc")) {
            String bc = r.need("goodsBarCode");
            JsonObject group = stockGroup(wh, loc, null, loc);
            JsonArray hit = new JsonArray();
            for (JsonObject g : J.list(group, "goodsList")) if (w.goodsMatches(J.s(g, "goodsId"), bc)) hit.add(g);
            if (hit.size() == 0) throw new Fail("储位中没有包含该条码的商品");
            group.add("goodsList", hit);
            return group;
        }
        JsonObject group = stockGroup(wh, loc, null, loc);
        List<JsonObject> all = J.list(group, "goodsList");
        group.add("goodsList", J.arr(Store.slice(all, r.pageNo(), Math.max(1, r.i("pageSize", 1000)))));
        return group;
    }

    private JsonObject sums(String wh, String loc, String goodsId) {
        double inv = 0, alloc = 0;
        for (JsonObject i : w.inv(wh, loc, goodsId)) {
            inv += J.d(i, "qty");
            alloc += J.d(i, "allocatedQty");
        }
        return J.o("invQtySum", inv, "allocatedQtySum", alloc);
    }

    private JsonElement noPlanBySku(Req r) {
        w.operator(r);
        String wh = w.warehouse(r);
        String from = J.s(w.usableLocation(wh, r.need("fromLocation")), "code");
        String to = J.s(w.usableLocation(wh, r.need("toLocation"), "storage"), "code");
        if (from.equalsIgnoreCase(to)) throw new Fail("目标储位不能与来源储位相同");
        String goodsId = r.s("goodsId");
        if (goodsId.isEmpty()) goodsId = J.s(st.goodsAny(r.s("goodsBarcode")), "goodsId");
        double q = qty(r, "moveQty", "operateQty", "quantity");
        positive(q);
        List<JsonObject> pieces = w.takeInv(wh, from, goodsId, q, attrs(r), false);
        w.putPieces(wh, to, pieces, null);
        return sums(wh, from, goodsId);
    }

    private JsonElement noPlanByBatch(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        String pool = pool(op);
        if (r.s("moveTypeByBatch").equals("1")) {
            String to = J.s(w.usableLocation(wh, r.need("locationCode"), "storage"), "code");
            List<JsonObject> rows = w.inv(wh, pool, null);
            if (rows.isEmpty()) throw new Fail("没有待上架的商品");
            for (JsonObject i : rows) w.putPieces(wh, to, w.takeInv(wh, pool, J.s(i, "goodsId"), J.d(i, "qty"), i, true), null);
            return new JsonObject();
        }
        double q = qty(r, "moveQty", "operateNum", "operateQty", "quantity");
        positive(q);
        String goodsId = r.s("goodsId");
        if (goodsId.isEmpty()) goodsId = J.s(st.goodsAny(r.s("goodsBarcode")), "goodsId");
        String loc = J.s(w.usableLocation(wh, r.need("locationCode")), "code");
        if (r.s("planId").startsWith("POOL:")) {
            // one item of the pool put onto the location
            w.putPieces(wh, loc, w.takeInv(wh, pool, goodsId, q, attrs(r), true), null);
            return new JsonObject();
        }
        List<JsonObject> pieces = w.takeInv(wh, loc, goodsId, q, attrs(r), false);
        w.putPieces(wh, pool, pieces, null);
        return sums(wh, loc, goodsId);
    }

    private JsonElement noPlanByLoc(Req r) {
        w.operator(r);
        String wh = w.warehouse(r);
        String from = J.s(w.usableLocation(wh, r.need("fromLocation")), "code");
        String to = J.s(w.usableLocation(wh, r.need("toLocation"), "storage"), "code");
        if (from.equalsIgnoreCase(to)) throw new Fail("目标储位不能与来源储位相同");
        int moved = 0;
        for (JsonObject i : w.inv(wh, from, null)) {
            double free = J.d(i, "qty") - J.d(i, "allocatedQty");
            if (free <= 0) continue;
            w.putPieces(wh, to, w.takeInv(wh, from, J.s(i, "goodsId"), free, i, false), null);
            moved++;
        }
        if (moved == 0) throw new Fail("储位" + from + "没有可移动的库存");
        return new JsonObject();
    }

    // =======================================================================================
    // cross-dock receive and split

    private double received(JsonObject asn, String goodsId) {
        JsonObject l = line(asn, "goodsId", goodsId);
        return J.d(l, "receivedQty");
    }

    private double split(JsonObject asn, String goodsId) {
        double n = 0;
        for (JsonObject s : J.list(asn, "split")) if (goodsId.equals(J.s(s, "goodsId"))) n += J.d(s, "splitQty");
        return n;
    }

    private JsonObject crossGroup(JsonObject asn, JsonObject l) {
        JsonObject g = w.asnLine(asn, l);
        JsonArray batches = new JsonArray();
        for (JsonObject rc : J.list(asn, "receipts")) {
            if (!J.s(rc, "goodsId").equals(J.s(l, "goodsId")) || J.b(rc, "rejected")) continue;
            batches.add(J.o("produceDate", J.s(rc, "produceDate"), "goodsStatus", J.s(rc, "goodsStatus"), "doneQty", J.d(rc, "qty")));
        }
        g.add("batches", batches);
        return g;
    }

    private JsonElement crossGoods(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        String code = r.s("goodsBarcode");
        boolean waiting = false;
        for (JsonObject l : J.list(b, "lines")) {
            if (received(b, J.s(l, "goodsId")) - split(b, J.s(l, "goodsId")) > 0) waiting = true;
        }
        JsonArray hits = new JsonArray();
        for (JsonObject l : J.list(b, "lines")) {
            if (code.isEmpty() ? w.asnPending(l) > 0 : w.goodsMatches(J.s(l, "goodsId"), code)) {
                hits.add(scannedUnit(crossGroup(b, l), J.s(l, "goodsId"), code));
            }
        }
        if (code.isEmpty() && waiting) return J.o("isSplitGoods", 2, "goodsList", hits);
        if (hits.size() > 0) {
            boolean anyPending = false;
            for (JsonObject g : J.list(hits)) if (J.d(g, "pendingQty") > 0) anyPending = true;
            if (!code.isEmpty() && !anyPending && waiting) return J.o("isSplitGoods", 2, "goodsList", hits);
            return J.o("isSplitGoods", 1, "goodsList", hits);
        }
        return J.o("isSplitGoods", 0, "goodsList", hits);
    }

    private void receiveInto(JsonObject op, String wh, JsonObject asn, JsonObject l, double q, JsonObject a) {
        if (q > w.asnPending(l) + 1e-9) throw new Fail("收货数量超过待收数量" + J.num(w.asnPending(l)));
        J.put(l, "receivedQty", J.d(l, "receivedQty") + q);
        JsonObject receipt = a.deepCopy();
        J.put(receipt, "goodsId", J.s(l, "goodsId"));
        J.put(receipt, "qty", q);
        J.put(receipt, "rejected", false);
        J.put(receipt, "tasked", true);
        J.put(receipt, "operator", J.s(op, "userName"));
        J.a(asn, "receipts").add(receipt);
        w.addInv(wh, dock(asn, wh), J.s(l, "goodsId"), q, a);
        w.log("receive", J.s(asn, "billId"), receipt.deepCopy());
    }

    private boolean asnReceived(JsonObject asn) {
        for (JsonObject x : J.list(asn, "lines")) if (w.asnPending(x) > 0) return false;
        return true;
    }

    private boolean asnSplit(JsonObject asn) {
        for (JsonObject s : J.list(asn, "split")) if (J.d(s, "splitQty") < J.d(s, "planQty")) return false;
        return asnReceived(asn);
    }

    private JsonElement crossReceive(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        JsonObject l = goodsLine(b, r);
        double q = qty(r, "receiveQty", "quantity", "operateQty");
        positive(q);
        receiveInto(op, wh, b, l, q, attrs(r));
        WmsApi.touch(b, op, asnSplit(b));
        JsonArray groups = new JsonArray();
        groups.add(crossGroup(b, l));
        return J.o("isFinish", asnReceived(b), "goodsList", groups);
    }

    private JsonObject customer(String id) {
        JsonObject c = J.find(w.arr("customers"), "customerId", id);
        return c == null ? new JsonObject() : c;
    }

    private JsonElement crossSplitList(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        String code = r.s("goodsBarcode");
        for (JsonObject l : J.list(b, "lines")) {
            String gid = J.s(l, "goodsId");
            double waiting = received(b, gid) - split(b, gid);
            if (waiting <= 0 || !w.goodsMatches(gid, code)) continue;
            JsonObject g = w.goodsLine(gid);
            J.put(g, "asnId", J.s(b, "billId"));
            J.put(g, "asnCode", J.s(b, "billNo"));
            J.put(g, "pendingQty", waiting);
            J.put(g, "planQty", J.d(l, "planQty"));
            for (JsonObject rc : J.list(b, "receipts")) {
                if (gid.equals(J.s(rc, "goodsId"))) J.pick(g, rc, "produceDate", "expireDate", "batchNo", "goodsStatus");
            }
            JsonArray shops = new JsonArray();
            for (JsonObject s : J.list(b, "split")) {
                if (!gid.equals(J.s(s, "goodsId")) || J.d(s, "splitQty") >= J.d(s, "planQty")) continue;
                JsonObject c = customer(J.s(s, "customerId"));
                shops.add(J.o("customerId", J.s(s, "customerId"), "customerCode", J.s(c, "code"), "code", J.s(c, "code"),
                        "customerName", J.s(c, "name"), "planQty", J.d(s, "planQty"), "doneQty", J.d(s, "splitQty"),
                        "pendingQty", J.d(s, "planQty") - J.d(s, "splitQty"), "quantity", J.d(s, "planQty") - J.d(s, "splitQty"),
                        "defaultLocation", J.s(c, "sortLocation"), "locationCode", J.s(s, "locationCode")));
            }
            g.add("customerList", shops);
            g.add("items", shops.deepCopy());
            return g;
        }
        throw new Fail("该商品没有可分货门店!");
    }

    private JsonElement crossLocationCheck(Req r) {
        String wh = w.warehouse(r);
        w.usableLocation(wh, r.need("locationCode"), "sorting", "staging", "storage");
        return new JsonObject();
    }

    /** Moves qty of a goods from the dock to a store's slot and books it on the split plan. */
    private void splitTo(String wh, JsonObject asn, JsonObject s, double q, String loc) {
        String target = loc.isEmpty() ? J.s(customer(J.s(s, "customerId")), "sortLocation") : loc;
        if (target.isEmpty()) target = w.firstLocation(wh, "sorting");
        target = J.s(w.usableLocation(wh, target), "code");
        List<JsonObject> pieces = w.takeInv(wh, dock(asn, wh), J.s(s, "goodsId"), q, null, true);
        w.putPieces(wh, target, pieces, null);
        J.put(s, "splitQty", J.d(s, "splitQty") + q);
        J.put(s, "locationCode", target);
        w.log("split", J.s(asn, "billId"), J.o("goodsId", J.s(s, "goodsId"), "customerId", J.s(s, "customerId"), "qty", q,
                "locationCode", target));
    }

    private JsonObject splitRow(JsonObject asn, String goodsId, String customerId) {
        for (JsonObject s : J.list(asn, "split")) {
            if (goodsId.equals(J.s(s, "goodsId")) && customerId.equals(J.s(s, "customerId"))) return s;
        }
        throw new Fail("该门店没有该商品的分货计划");
    }

    private JsonElement crossSplitConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        String gid = r.s("goodsId");
        if (gid.isEmpty()) gid = J.s(st.goodsAny(r.s("goodsBarCode")), "goodsId");
        double waiting = received(b, gid) - split(b, gid);
        if (r.s("splitCargoType").equals("2")) {
            for (JsonObject s : J.list(b, "split")) {
                if (!gid.equals(J.s(s, "goodsId"))) continue;
                double q = Math.min(waiting, J.d(s, "planQty") - J.d(s, "splitQty"));
                if (q <= 0) continue;
                splitTo(wh, b, s, q, "");
                waiting -= q;
            }
        } else {
            JsonObject s = splitRow(b, gid, r.need("customerId"));
            double q = qty(r, "splitCargoQty", "quantity");
            positive(q);
            if (q > waiting + 1e-9) throw new Fail("分货数量超过待分货数量" + J.num(waiting));
            if (q > J.d(s, "planQty") - J.d(s, "splitQty") + 1e-9) throw new Fail("分货数量超过门店计划数量");
            splitTo(wh, b, s, q, r.s("locationCode"));
        }
        boolean billDone = asnSplit(b);
        WmsApi.touch(b, op, billDone);
        if (billDone) return J.o("isFinish", 0);
        return J.o("isFinish", received(b, gid) - split(b, gid) <= 0 ? 1 : 2);
    }

    private JsonElement crossCustomers(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        java.util.LinkedHashMap<String, double[]> m = new java.util.LinkedHashMap<>();
        java.util.Map<String, Integer> counts = new java.util.HashMap<>();
        for (JsonObject s : J.list(b, "split")) {
            double[] q = m.computeIfAbsent(J.s(s, "customerId"), k -> new double[2]);
            q[0] += J.d(s, "planQty");
            q[1] += J.d(s, "splitQty");
            counts.merge(J.s(s, "customerId"), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : m.entrySet()) {
            JsonObject c = customer(e.getKey());
            double[] q = e.getValue();
            out.add(J.o("customerId", e.getKey(), "customerCode", J.s(c, "code"), "shopCode", J.s(c, "code"),
                    "customerName", J.s(c, "name"), "shopName", J.s(c, "name"), "defaultLocation", J.s(c, "sortLocation"),
                    "goodsCount", counts.get(e.getKey()), "planQty", q[0], "doneQty", q[1], "pendingQty", q[0] - q[1],
                    "completed", q[1] >= q[0]));
        }
        return J.o("customerList", out);
    }

    private JsonElement crossCustomerGoods(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        String cid = r.need("customerId");
        JsonObject c = customer(cid);
        JsonArray goods = new JsonArray();
        double total = 0;
        for (JsonObject s : J.list(b, "split")) {
            if (!cid.equals(J.s(s, "customerId"))) continue;
            double left = J.d(s, "planQty") - J.d(s, "splitQty");
            if (left <= 0) continue;
            JsonObject g = w.qtyLine(J.s(s, "goodsId"), J.d(s, "planQty"), J.d(s, "splitQty"), left);
            goods.add(g);
            total += left;
        }
        if (goods.size() == 0) throw new Fail("该门店没有可分货的商品!");
        return J.o("asnId", J.s(b, "billId"), "asnCode", J.s(b, "billNo"), "customerId", cid, "customerCode", J.s(c, "code"),
                "customerName", J.s(c, "name"), "locationCode", J.s(c, "sortLocation"), "planQty", total, "pendingQty", total,
                "goodsList", goods);
    }

    private JsonElement crossCustomerConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = asn(r, wh);
        String cid = r.need("customerId");
        JsonObject l = goodsLine(b, r);
        JsonObject s = splitRow(b, J.s(l, "goodsId"), cid);
        double q = qty(r, "receiveQty", "inputQty", "quantity");
        positive(q);
        if (q > J.d(s, "planQty") - J.d(s, "splitQty") + 1e-9) throw new Fail("数量超过门店待分货数量");
        double waiting = received(b, J.s(l, "goodsId")) - split(b, J.s(l, "goodsId"));
        if (q > waiting) receiveInto(op, wh, b, l, q - Math.max(0, waiting), attrs(r));
        splitTo(wh, b, s, q, r.s("locationCode"));
        boolean billDone = asnSplit(b);
        WmsApi.touch(b, op, billDone);
        if (billDone) return J.o("isFinish", 0);
        boolean storeDone = true;
        for (JsonObject x : J.list(b, "split")) {
            if (cid.equals(J.s(x, "customerId")) && J.d(x, "splitQty") < J.d(x, "planQty")) storeDone = false;
        }
        return J.o("isFinish", storeDone ? 1 : 2);
    }

    // =======================================================================================
    // stocktaking by location

    private JsonObject count(Req r, String wh) {
        String id = r.has("stocktakeMasterId") ? r.s("stocktakeMasterId") : r.need("stocktakeMasterCode");
        JsonObject b = w.needBill("stocktake", wh, id);
        if (WmsApi.done(b)) throw new Fail("该盘点单已完成");
        return b;
    }

    private String countLocation(JsonObject b, String wh, String code) {
        for (String l : J.strings(b.get("locations"))) if (l.equalsIgnoreCase(code)) return l;
        throw new Fail("储位不在此盘点单中：" + code);
    }

    private JsonObject locationRow(JsonObject b, String loc) {
        double q = 0;
        java.util.Set<String> skus = new java.util.HashSet<>();
        boolean counted = false;
        for (JsonObject c : J.list(b, "counts")) {
            if (!loc.equalsIgnoreCase(J.s(c, "locationCode"))) continue;
            counted = true;
            q += J.d(c, "qty");
            skus.add(J.s(c, "goodsId"));
        }
        return J.o("locationCode", loc, "counted", counted, "skuCount", skus.size(), "countQty", q, "doneQty", q,
                "status", counted ? "已盘点" : "未盘点");
    }

    private JsonElement countLocations(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = count(r, wh);
        List<JsonObject> rows = new ArrayList<>();
        if (r.has("locationCode")) {
            rows.add(locationRow(b, countLocation(b, wh, r.s("locationCode"))));
            return J.o("locationList", J.arr(rows));
        }
        for (String l : J.strings(b.get("locations"))) rows.add(locationRow(b, l));
        return J.o("locationList", J.arr(Store.slice(rows, r.pageNo(), r.pageSize())));
    }

    private JsonArray statusArray() {
        JsonArray a = new JsonArray();
        for (JsonElement e : w.arr("goodsStatuses")) a.add(e.deepCopy());
        if (a.size() == 0) a.add("正品");
        return a;
    }

    private JsonElement countGoods(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = count(r, wh);
        String loc = countLocation(b, wh, r.need("locationCode"));
        JsonArray goods = new JsonArray();
        double total = 0;
        for (JsonObject c : J.list(b, "counts")) {
            if (!loc.equalsIgnoreCase(J.s(c, "locationCode"))) continue;
            JsonObject g = w.goodsLine(J.s(c, "goodsId"));
            J.pick(g, c, "produceDate", "goodsStatus");
            J.put(g, "doneQty", J.d(c, "qty"));
            J.put(g, "countQty", J.d(c, "qty"));
            g.add("goodsStatusList", statusArray());
            goods.add(g);
            total += J.d(c, "qty");
        }
        return J.o("id", J.s(b, "billId"), "billId", J.s(b, "billId"), "code", J.s(b, "billNo"), "billNo", J.s(b, "billNo"),
                "locationCode", loc, "enableGoodsStatus", J.b(b, "enableGoodsStatus"), "doneQty", total, "goodsList", goods);
    }

    private JsonElement countGoodsByBarcode(Req r) {
        String wh = w.warehouse(r);
        JsonObject b = count(r, wh);
        countLocation(b, wh, r.need("locationCode"));
        String code = r.need("goodsBarCode");
        JsonArray out = new JsonArray();
        for (JsonObject g : J.list(st.arr("goods"))) {
            if (!w.goodsMatches(J.s(g, "goodsId"), code)) continue;
            JsonObject line = w.goodsLine(J.s(g, "goodsId"));
            line.add("goodsStatusList", statusArray());
            J.put(line, "countQty", 0);
            out.add(line);
        }
        if (out.size() == 0) throw new Fail("没有找到该商品：" + code);
        return J.o("goodsList", out);
    }

    private JsonElement countConfirm(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = count(r, wh);
        String loc = countLocation(b, wh, r.need("locationCode"));
        String gid = r.s("goodsId");
        if (gid.isEmpty()) gid = J.s(st.goodsAny(r.s("goodsBarCode").isEmpty() ? r.s("goodsBarcode") : r.s("goodsBarCode")), "goodsId");
        if (st.goods(gid) == null) throw new Fail("商品不存在");
        double q = qty(r, "countQty", "quantity", "operateNum");
        if (q < 0) throw new Fail("数量不能小于0");
        J.a(b, "counts").add(J.o("locationCode", loc, "goodsId", gid, "produceDate", r.s("produceDate"),
                "goodsStatus", r.s("goodsStatus").isEmpty() ? "正品" : r.s("goodsStatus"), "qty", q,
                "operator", J.s(op, "userName"), "time", Store.now()));
        WmsApi.touch(b, op, false);
        return new JsonObject();
    }

    private JsonElement countAgain(Req r) {
        JsonObject op = w.operator(r);
        String wh = w.warehouse(r);
        JsonObject b = count(r, wh);
        String loc = countLocation(b, wh, r.need("locationCode"));
        String code = r.s("goodsBarCode");
        J.a(b, "counts").asList().removeIf(e -> loc.equalsIgnoreCase(J.s(e.getAsJsonObject(), "locationCode"))
                && w.goodsMatches(J.s(e.getAsJsonObject(), "goodsId"), code));
        WmsApi.touch(b, op, false);
        return new JsonObject();
    }
}
