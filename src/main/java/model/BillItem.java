/*
 * Builds the box or order rows of a delivery note from the list under a key, each with its goods
 * lines from ChildItem.fromJson. While reading the goods, it sums their quantities into
 * totalOperateQty and then truncates the sum into totalOperateNum.
 */
package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A box (dispatch by box) or a sales order (dispatch by order) of a delivery note, with its goods
 * and the receiver and logistics data printed on the label.
 */
public class BillItem implements java.io.Serializable {

    public String boxNo = "";
    public String orderNo = "";
    public String externalSaleNo = "";
    public boolean finished;
    /**
     * selected is never read from JSON and starts false.
     */
    public boolean selected;
    public boolean canPrint;
    public String logisticsNo = "";
    public String logisticsCompanyName = "";
    public String receiverName = "";
    public String receiverPhone = "";
    public String receiverAddress = "";
    public String storePhone = "";
    public String shipTime = "";
    public float totalOperateQty;
    public int totalOperateNum;
    public List<ChildItem> goodsList = new ArrayList<>();

    static List<BillItem> listFrom(JsonObject root, String key) {
        List<BillItem> list = new ArrayList<>();
        for (JsonObject o : J.list(root, key)) {
            BillItem item = new BillItem();
            item.boxNo = J.s(o, "boxNo");
            item.orderNo = J.s(o, "orderNo");
            // externalSaleNo is a copy of orderNo, not a separate JSON field.
            item.externalSaleNo = item.orderNo;
            item.finished = J.b(o, "finished");
            item.canPrint = J.b(o, "canPrint");
            // logisticsNo is read from the logisticsId key.
            item.logisticsNo = J.s(o, "logisticsId");
            item.logisticsCompanyName = J.s(o, "logisticsCompany");
            item.receiverName = J.s(o, "receiverName");
            item.receiverPhone = J.s(o, "receiverPhone");
            item.receiverAddress = J.s(o, "receiverAddress");
            item.storePhone = J.s(o, "storePhone");
            item.shipTime = J.s(o, "shipTime");
            for (JsonObject g : J.list(o, "goodsList")) {
                ChildItem child = ChildItem.fromJson(g);
                item.goodsList.add(child);
                // Floats are summed before truncating: 1.5 and 1.5 give 3.0 and a count of 3,
                // where truncating each first would give 2.
                item.totalOperateQty += child.operateQty;
            }
            item.totalOperateNum = (int) item.totalOperateQty;
            list.add(item);
        }
        return list;
    }
}
