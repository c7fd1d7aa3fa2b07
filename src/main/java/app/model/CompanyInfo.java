/*
 * Builds CompanyInfo records from two JSON shapes. fromCompanyMap reads the company-prefixed keys
 * of a flat record, while fromNodeMap reads a tree node whose parent chain is a comma-separated
 * parentIds string. Both return a default instance with empty strings and parentId "0" when the
 * map is null.
 */
package app.model;

import java.io.Serializable;

import app.util.JsonValues;
import com.google.gson.JsonObject;

public class CompanyInfo implements Serializable {

    public String id = "";
    public String name = "";
    public String code = "";
    public String parentId = "0";

    /**
     * 把 map 中的 companyId/companyName/companyCode/companyParentId 字段映射为 CompanyInfo。
     */
    public static CompanyInfo fromCompanyMap(JsonObject map) {
        if (map == null) return new CompanyInfo();
        CompanyInfo ci = new CompanyInfo();
        ci.id = JsonValues.getString(map.get("id") == null ? map.get("companyId") : map.get("companyId"));
        ci.name = JsonValues.getString(map.get("companyName"));
        ci.code = JsonValues.getString(map.get("companyCode"));
        ci.parentId = JsonValues.getString(map.get("companyParentId"));
        return ci;
    }

    /**
     * 把 map 映射为 CompanyInfo（id/name/code），
     * parentId 取 parentIds 字段按 "," 分割后的最后一段。
     */
    public static CompanyInfo fromNodeMap(JsonObject map) {
        if (map == null) return new CompanyInfo();
        CompanyInfo ci = new CompanyInfo();
        ci.id = JsonValues.getString(map.get("id"));
        ci.name = JsonValues.getString(map.get("name"));
        ci.code = JsonValues.getString(map.get("code"));
        // The last segment is taken as the parent, so "0,12,57" gives parentId "57". A value made
        // only of commas, such as ",,", splits into zero elements, and then parentId keeps its
        // default "0".
        String[] parentIds = JsonValues.getString(map.get("parentIds")).split(",");
        int len = parentIds.length;
        if (len > 0) {
            ci.parentId = parentIds[len - 1];
        }
        return ci;
    }
}
