/*
 * Turns receiving-bill records into ReceiveBill rows, using the caller's billType code to choose
 * which JSON keys fill the shared fields. fromMap returns null for a record with no positive
 * totalNumber. For billType 1 with box receiving enabled, it also returns null when the record
 * claims box info but has no boxes. listFromArray skips these nulls, and listFromField fetches the
 * named array first.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonValues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ReceiveBill implements Serializable {

    public String billId = "";
    public String createDate = "";
    public String receiveDate = "";
    public String inStockType = "";
    public String targetName = "";
    public String targetCode = "";
    public String sourceName = "";
    public String sourceCode = "";
    public int totalNumber;
    public boolean haveBoxInfo;
    public int totalBoxNumber;
    public int billType;

    /**
     * 把一条 map 映射为 ReceiveBill；totalNumber 不大于 0 时返回 null。
     * billType 为 4 时读取 rsId/sendShop* 字段，否则读取 ordersId/billSource* 字段。
     */
    public static ReceiveBill fromMap(JsonObject map, int billType) {
        if (map == null) return null;
        ReceiveBill model = new ReceiveBill();
        model.totalNumber = JsonValues.getInt(map.get("totalNumber"));
        // totalNumber is checked before any other key is read, so a bill with 0 or a negative
        // total is never parsed further and never reaches the list.
        if (model.totalNumber <= 0) return null;
        if (billType == 4) {
            model.billId = JsonValues.getString(map.get("rsId"));
            // For billType 4 the stock-in type is fixed to "FCSH" instead of being read from the
            // record.
            model.inStockType = "FCSH";
            model.targetName = JsonValues.getString(map.get("receiveStoreName"));
            model.targetCode = JsonValues.getString(map.get("receiveStoreCode"));
            model.sourceName = JsonValues.getString(map.get("sendShopName"));
            model.sourceCode = JsonValues.getString(map.get("sendShopCode"));
        } else {
            // Box checks apply only to billType 1, and only while the static
            // ReceiveGoodsModal.enableRgByBox switch is on; haveBoxInfo is read with true as the
            // second argument. For example, haveBoxInfo true with totalBoxNumber 0 drops the bill,
            // while haveBoxInfo false keeps it with 0 boxes.
            if (billType == 1 && com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal.enableRgByBox) {
                model.haveBoxInfo = JsonValues.getBoolean(map.get("haveBoxInfo"), true);
                model.totalBoxNumber = JsonValues.getInt(map.get("totalBoxNumber"));
                if (model.haveBoxInfo && model.totalBoxNumber <= 0) {
                    return null;
                }
            }
            model.billId = JsonValues.getString(map.get("ordersId"));
            model.inStockType = JsonValues.getString(map.get("inStockType"));
            // billType 2 takes the target from the ordering department, while billType 1 and every
            // other non-4 code take it from the receiving store.
            if (billType == 2) {
                model.targetName = JsonValues.getString(map.get("orderDepartmentName"));
                model.targetCode = JsonValues.getString(map.get("orderDepartmentCode"));
            } else {
                model.targetName = JsonValues.getString(map.get("receiveStoreName"));
                model.targetCode = JsonValues.getString(map.get("receiveStoreCode"));
            }
            model.sourceName = JsonValues.getString(map.get("billSourceName"));
            model.sourceCode = JsonValues.getString(map.get("billSourceCode"));
        }
        model.createDate = JsonValues.getString(map.get("createDate"));
        model.receiveDate = JsonValues.getString(map.get("receiveDate"));
        model.billType = billType;
        return model;
    }

    /**
     * The raw List holds only ReceiveBill rows. It can be shorter than the array, because fromMap
     * returns null for filtered records.
     */
    public static List listFromArray(JsonArray array, int billType) {
        if (array == null) return new ArrayList<>();
        List list = new ArrayList();
        for (int i = 0; i < array.size(); i++) {
            ReceiveBill model = fromMap(JsonValues.getObject(array.get(i)), billType);
            if (model != null) list.add(model);
        }
        return list;
    }

    public static List listFromField(Object map, String field, int billType) {
        return listFromArray(JsonValues.getArray(map, field), billType);
    }
}
