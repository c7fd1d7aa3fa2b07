/*
 * Turns the comma-separated bill-type list stored under one configuration key into six boolean
 * flags, one flag per recognised token. fromMap starts from an all-false instance and sets the
 * flag for each token that exactly matches a flag name. Tokens that match no flag are ignored.
 */
package app.model;

import java.io.Serializable;

import app.util.JsonValues;
import com.google.gson.JsonObject;

public class BillTypeFlags implements Serializable {

    /** 对应配置 key=inv.add.goods.support.rows.bill.type 中列出的单据类型 */
    public boolean dis;
    public boolean transfer;
    public boolean order;
    public boolean rs;
    public boolean rf;
    public boolean checkGoods;

    /**
     * 把 inv.add.goods.support.rows.bill.type 的逗号分隔串解析为 BillTypeFlags；
     * json 为 null 时返回全部为 false 的实例。
     */
    public static BillTypeFlags fromMap(JsonObject json) {
        if (json == null) return new BillTypeFlags();
        BillTypeFlags flags = new BillTypeFlags();
        String content = JsonValues.getString(json.get("inv.add.goods.support.rows.bill.type"));
        // Tokens are compared exactly with contentEquals, so "dis, order" leaves order false
        // because of the leading space. A repeated token just sets the same flag again.
        String[] types = content.split(",");
        for (String type : types) {
            if ("dis".contentEquals(type)) flags.dis = true;
            else if ("transfer".contentEquals(type)) flags.transfer = true;
            else if ("order".contentEquals(type)) flags.order = true;
            else if ("rs".contentEquals(type)) flags.rs = true;
            else if ("rf".contentEquals(type)) flags.rf = true;
            else if ("checkGoods".contentEquals(type)) flags.checkGoods = true;
        }
        return flags;
    }
}
