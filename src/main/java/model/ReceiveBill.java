package model;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A receiving note with its goods lines (rfReGoodsLIst), for receiving in detail mode.
 */
public class ReceiveBill implements java.io.Serializable {

    public String id = "";
    public String code = "";
    public boolean allowReject;
    public List<GoodsItem> goodsList;

    /** Null when json is not an object. */
    public static ReceiveBill parse(Object json, int menuType) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        ReceiveBill bill = new ReceiveBill();
        bill.id = J.s(o, "asnId");
        bill.code = J.s(o, "asnCode");
        bill.allowReject = J.b(o, "allowReject");
        bill.goodsList = GoodsItem.parseList(o, "goodsList", false, true);
        return bill;
    }
}
