package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in WMS operator (rfLoading) with the warehouses he may use.
 */
public class OperatorInfo implements java.io.Serializable {

    public String operatorId = "";
    public String operatorCode = "";
    public String userName = "";
    public String nickName = "";
    public String password = "";
    public List<AccountInfo> accounts = new ArrayList<>();

    /** Null when data is not a JSON object. */
    public static OperatorInfo fromJson(Object data) {
        JsonObject o = J.obj(data);
        if (o == null) return null;
        OperatorInfo info = new OperatorInfo();
        info.operatorId = J.s(o, "operatorId");
        info.operatorCode = J.s(o, "operatorCode");
        info.userName = J.s(o, "userName");
        info.nickName = J.s(o, "nickName");
        for (JsonObject w : J.list(o, "warehouseList")) {
            info.accounts.add(AccountInfo.fromJson(w));
        }
        return info;
    }
}
