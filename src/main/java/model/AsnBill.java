/*
 * Reads note rows under a key into AsnBill objects, including each note's goods lines through
 * AllotGoodsGroup.listFromJson, and returns null when the input is not an object. receiveTypeOf
 * maps a receive menu number to the request value for that menu. Each float quantity keeps an int
 * twin made by truncation.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A receiving note (ASN) row of rfReNotePage / rfReCrossNotePage, handed on to the receive and
 * allot screens.
 */
public class AsnBill implements java.io.Serializable {

    public String id = "";
    public String billNo = "";
    public String erpNo = "";
    public String statusText = "";
    public String deliveryName = "";
    public String receiverName = "";
    public String operator = "";
    public boolean hasReceiverName;
    public boolean crossDock;
    public boolean allowReject;
    public float totalQty;
    public int totalUnit;
    public float leftQty;
    public int leftUnit;
    public List<AllotGoodsGroup> goodsList = new ArrayList<>();
    public float totalPendingQty;
    public int totalPendingCount;

    /** The receiveType request value of a receive menu. */
    public static String receiveTypeOf(int menuType) {
        switch (menuType) {
            case 1: return "rfReNormal";
            case 2: return "rfReFast";
            case 3: return "rfReDis";
            // Any menu other than 1, 2 or 3 yields an empty string.
            default: return "";
        }
    }

    public static List parseList(Object json, String key, int menuType) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<AsnBill> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            AsnBill bill = new AsnBill();
            bill.id = J.s(o, "asnId");
            bill.billNo = J.s(o, "asnCode");
            bill.erpNo = J.s(o, "erpNo");
            bill.statusText = J.s(o, "status");
            bill.deliveryName = J.s(o, "deliveryName");
            bill.receiverName = J.s(o, "receiverName");
            // hasReceiverName is true for any non-empty receiver name.
            bill.hasReceiverName = bill.receiverName.length() > 0;
            bill.operator = J.s(o, "operator");
            bill.crossDock = J.b(o, "crossDock");
            bill.allowReject = J.b(o, "allowReject");
            bill.totalQty = J.f(o, "planQty");
            bill.totalUnit = (int) bill.totalQty;
            bill.leftQty = J.f(o, "pendingQty");
            bill.leftUnit = (int) bill.leftQty;
            bill.goodsList = AllotGoodsGroup.listFromJson(o, "goodsList");
            // The pending totals start as copies of leftQty and leftUnit.
            bill.totalPendingQty = bill.leftQty;
            bill.totalPendingCount = bill.leftUnit;
            list.add(bill);
        }
        return list;
    }
}
