package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop (customer) of a cross-dock note: in the shop list of a note, or as a split target of one
 * goods, with the quantity planned, split and still to split.
 */
public class AllotShop implements java.io.Serializable {

    public String customerId = "";
    public String shopCode = "";
    public String shopName = "";
    public String locationCode = "";
    public String defaultLocation = "";
    public int goodsCount;
    public boolean completed;
    public boolean selected;
    /** Still to split to this shop, in base units. */
    public float quantity;
    /** Entered split quantity, in base units. */
    public float splitQty;
    public float planPackNum;
    public int planNum;
    public float operatePackNum;
    public int operateNum;
    public float leftNum;
    public float totalNum;
    public int totalUnit;
    public float totalLeftNum;
    public int totalLeftUnit;

    public static List<AllotShop> parseList(Object json, String key) {
        JsonObject root = J.obj(json);
        if (root == null) return null;
        List<AllotShop> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            AllotShop shop = new AllotShop();
            shop.customerId = J.s(o, "customerId");
            shop.shopCode = J.s(o, "customerCode");
            shop.shopName = J.s(o, "customerName");
            shop.defaultLocation = J.s(o, "defaultLocation");
            shop.goodsCount = J.i(o, "goodsCount");
            shop.setQuantities(J.f(o, "planQty"), J.f(o, "pendingQty"), J.f(o, "doneQty"));
            list.add(shop);
        }
        return list;
    }

    private void setQuantities(float plan, float left, float done) {
        planPackNum = plan;
        planNum = (int) plan;
        totalNum = plan;
        totalUnit = (int) plan;
        quantity = left;
        leftNum = left;
        totalLeftNum = left;
        totalLeftUnit = (int) left;
        operatePackNum = done;
        operateNum = (int) done;
        completed = plan > 0 && left <= 0;
    }

    /** Books the split quantity and clears it. */
    public static void resetQuantity(AllotShop shop) {
        if (shop == null) return;
        shop.setQuantities(shop.planPackNum, Math.max(0, shop.quantity - shop.splitQty), shop.operatePackNum + shop.splitQty);
        shop.splitQty = 0;
    }
}
