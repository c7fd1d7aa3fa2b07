/*
 * Reads the rows under recordList into BillRecord objects and returns null when the input is not
 * an object. Each row holds goods texts plus plan, pending and done quantities, each with an int
 * twin made by truncation.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods row of an operation record (rfReRecord, rfPickRecord, rfSortingRecord,
 * rfReviewPendingRecord), under the key "recordList".
 */
public class BillRecord implements java.io.Serializable {

    public String barCode = "";
    public String goodsName = "";
    public String brandName = "";
    public String goodsCode = "";
    public String productCode = "";
    public String dimension = "";
    public String productDate = "";
    /**
     * expirationDate comes from the expireDate key, and productDate from produceDate.
     */
    public String expirationDate = "";
    public String status = "";
    public String sortingStatus = "";
    public float totalNum;
    public int totalNumUnit;
    public float leftNum;
    public int leftNumUnit;
    public float operateNum;
    public int operateNumUnit;

    public static List<BillRecord> parseList(Object json, int operateType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<BillRecord> list = new ArrayList<>();
        // The key is fixed to recordList here, while the other list parsers take it as an
        // argument.
        for (JsonObject o : J.list(root, "recordList")) {
            BillRecord r = new BillRecord();
            r.barCode = J.s(o, "barCode");
            r.goodsName = J.s(o, "goodsName");
            r.brandName = J.s(o, "brandName");
            r.goodsCode = J.s(o, "goodsCode");
            r.productCode = J.s(o, "productCode");
            r.dimension = J.s(o, "dimension");
            r.productDate = J.s(o, "produceDate");
            r.expirationDate = J.s(o, "expireDate");
            r.status = J.s(o, "goodsStatus");
            r.sortingStatus = J.s(o, "sortingStatus");
            r.totalNum = J.f(o, "planQty");
            // Truncation drops fractions toward zero, so a plan of 2.9 shows 2.
            r.totalNumUnit = (int) r.totalNum;
            r.leftNum = J.f(o, "pendingQty");
            r.leftNumUnit = (int) r.leftNum;
            r.operateNum = J.f(o, "doneQty");
            r.operateNumUnit = (int) r.operateNum;
            list.add(r);
        }
        return list;
    }
}
