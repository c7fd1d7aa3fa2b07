package model;

import com.google.gson.JsonObject;

/**
 * A logistics company an order may be shipped with. requiresLogisticsNo: the company issues the
 * tracking number itself, so none is typed in.
 */
public class LogisticsCompany implements java.io.Serializable {

    public String companyNo = "";
    public String companyName = "";
    public boolean requiresLogisticsNo;

    static LogisticsCompany fromJson(JsonObject o) {
        LogisticsCompany c = new LogisticsCompany();
        c.companyNo = J.s(o, "companyNo");
        c.companyName = J.s(o, "companyName");
        c.requiresLogisticsNo = J.b(o, "requiresLogisticsNo");
        return c;
    }
}
