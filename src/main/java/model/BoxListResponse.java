package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery note with its boxes (rfDeliveryBoxList) or sales orders (rfDeliveryByCargoList), and
 * the logistics companies to choose from.
 */
public class BoxListResponse implements java.io.Serializable {

    public String billId = "";
    public String storeName = "";
    public String storageLocation = "";
    /** Planned number of boxes or orders. */
    public int totalNum;
    public boolean completed;
    public List<BillItem> boxItems = new ArrayList<>();
    public List<BillItem> orderItems = new ArrayList<>();
    /** The orders of an operation record (menu 17). */
    public List<BillItem> recordList = new ArrayList<>();
    public List<LogisticsCompany> logisticsCompanies = new ArrayList<>();

    /** Null when json is not an object. */
    public static BoxListResponse parse(Object json, int menuType) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        BoxListResponse bill = new BoxListResponse();
        bill.billId = J.s(o, "billId");
        bill.storeName = J.s(o, "storeName");
        bill.storageLocation = J.s(o, "storageLocation");
        bill.completed = J.b(o, "finished");
        bill.boxItems = BillItem.listFrom(o, "boxList");
        bill.orderItems = BillItem.listFrom(o, "cargoList");
        bill.recordList = bill.orderItems;
        // the lists hold only what is still to ship, unless the note is done
        bill.totalNum = J.has(o, "planQty") ? J.i(o, "planQty") : bill.boxItems.size() + bill.orderItems.size();
        for (JsonObject c : J.list(o, "logisticsCompanyList")) {
            bill.logisticsCompanies.add(LogisticsCompany.fromJson(c));
        }
        return bill;
    }
}
