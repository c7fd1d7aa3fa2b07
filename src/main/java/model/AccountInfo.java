/*
 * Holds one warehouse choice as three string fields that default to empty, built by fromJson from
 * a Gson JsonObject and Serializable as a whole object.
 */
package model;

import com.google.gson.JsonObject;

/**
 * One warehouse the WMS operator may log in to.
 */
public class AccountInfo implements java.io.Serializable {

    public String warehouseId = "";
    public String warehouseCode = "";
    public String warehouseName = "";

    static AccountInfo fromJson(JsonObject o) {
        AccountInfo info = new AccountInfo();
        info.warehouseId = J.s(o, "warehouseId");
        info.warehouseCode = J.s(o, "warehouseCode");
        info.warehouseName = J.s(o, "warehouseName");
        return info;
    }
}
