package app.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import app.menu.BaseModel;
import app.util.JsonValues;

/**
 * The logged-in ERP user (camel/getUserInfo) and the office (shop, warehouse or department) he
 * works for. Office types: "3" shop, "4" warehouse.
 */
public class UserInfo extends BaseModel {

    public String userId = "";
    public String userCode = "";
    public String userName = "";
    public String password = "";
    public String loginTime = "";
    public String token = "";
    public String officeType = "";
    public String storeCode = "";
    public GoodsCategory office;
    public boolean mainOffice;
    public boolean editEnabled;
    public boolean permission;
    public boolean enableBatchControl;
    public boolean enableAllotControl;

    /** Null when data is not an object or carries no user id. */
    public static UserInfo fromJson(Object data) {
        if (!(data instanceof JsonObject)) return null;
        JsonObject map = (JsonObject) data;
        UserInfo user = new UserInfo();
        user.userId = JsonValues.getString(map.get("id"));
        if (TextUtils.isEmpty(user.userId)) return null;
        user.userCode = JsonValues.getString(map.get("userCode"));
        user.userName = JsonValues.getString(map.get("userName"));
        user.token = JsonValues.getString(map.get("token"));
        JsonObject office = JsonValues.getObject(map.get("office"));
        if (office != null) {
            user.office = GoodsCategory.fromMap(office);
            user.officeType = user.office.type;
            user.storeCode = user.office.code;
        }
        user.mainOffice = JsonValues.getBoolean(map.get("mainOffice"));
        user.editEnabled = JsonValues.getBoolean(map.get("canEdit"));
        user.permission = JsonValues.getBoolean(map.get("hasPermission"));
        user.enableBatchControl = JsonValues.getBoolean(map.get("enableBatchControl"));
        user.enableAllotControl = JsonValues.getBoolean(map.get("enableAllotControl"));
        return user;
    }

    public String getDisplayName() {
        return !TextUtils.isEmpty(userName) ? userName : userCode;
    }

    public boolean hasOffice() {
        return office != null && !TextUtils.isEmpty(office.id);
    }

    /** A shop user: his office is of type "3". */
    public boolean isShopUser() {
        return office != null && office.isTypeThree();
    }

    /** A warehouse user: his office is of type "4". */
    public boolean isWarehouseUser() {
        return office != null && office.isTypeFour();
    }

    /**
     * The user who sends distribution bills (DistributionBillsDetailActivity, its only caller): his
     * own office is the default delivery warehouse, his own warehouses are the "main" delivery
     * choices and the shops the "minor" receivers, so he sits in a warehouse.
     */
    public boolean isTypeThree() {
        return isWarehouseUser();
    }

    public boolean isShopType() {
        return isShopUser();
    }

    public boolean isStoreType() {
        return isWarehouseUser();
    }

    /** Shops and warehouses order for their own office. */
    public boolean canOrderForOffice() {
        return office != null && office.isTypeThreeOrFour();
    }

    /** Shops and warehouses are their own default office on transfer bills. */
    public boolean usesOfficeAsDefault() {
        return canOrderForOffice();
    }

    /** Returns to the warehouse leave from a shop. */
    public boolean isReturnStoreOffice() {
        return isShopUser();
    }

    /** Returns to the factory leave from a shop or a warehouse. */
    public boolean isReturnFactoryOffice() {
        return canOrderForOffice();
    }

    public boolean isMainOffice() {
        return mainOffice;
    }

    public boolean canEdit() {
        return editEnabled;
    }

    public boolean hasPermission() {
        return permission;
    }

    public boolean isEnableBatchControl() {
        return enableBatchControl;
    }

    public boolean isEnableAllotControl() {
        return enableAllotControl;
    }
}
