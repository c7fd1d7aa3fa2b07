/*
 * Holds goods master records parsed from server JSON, with fields that LitePal can store. The
 * parser fills brand, kind, validity, delete flag, dates and the stock-management flag on top of
 * the base fields. It converts the validity period to an approximate day count: 30 days per month
 * and 365 per year. Price strings are marked so LitePal ignores them.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.annotation.Column;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PdaGoodsModal extends BaseOrderGoodsLimitModal {
    /**
     * Read from delFlag as an integer.
     */
    public int delFlag;//删除标识

    /**
     * True whenever manageMode is anything other than the exact string "1".
     */
    public boolean isNotManageStore;//是否进行库存管理;

    public String publishDate = "";

    /**
     * Skipped by LitePal, along with the two price strings below, so these are not stored and come
     * back unset when a record is loaded.
     */
    @Column(ignore = true)
    public String inPriceStr;//进货价
    @Column(ignore = true)
    public String salesPriceStr;
    @Column(ignore = true)
    public String distributionPriceStr;

    //品牌外键
    public String brandId = "";
    public String brandCode = "";
    public String brandName;
    //类型外键
    public String kindId = "";
    public String kindCode = "";
    public String kindName = "";

    public int validDate = 0;
    //有效期天数
    public int validDays = 0;
    //有效期类型:0（天），1（月），2（年）
    public int validDateUnit = 0;

    public String updateDate = "";

    public PdaGoodsModal() { }

    /**
     * Anything that is not a JsonObject returns null, and getModalsFromJsonArray skips it.
     */
    public static PdaGoodsModal getModalFromJsonObject(Object object) {
        if (!(object instanceof JsonObject)) {
            return null;
        }

        JsonObject jsonObject = (JsonObject) object;

        PdaGoodsModal modal = new PdaGoodsModal();
        modal.initBaseModalFromJsonObject(jsonObject);
        // barCode is read again after base initialisation, so the top-level barCode key decides
        // the final value.
        modal.barCode = JsonValues.getString(jsonObject.get("barCode"));

        modal.brandId = JsonValues.getString(jsonObject.get("brandId"));
        modal.brandCode = JsonValues.getString(jsonObject.get("brandCode"));
        modal.brandName = JsonValues.getString(jsonObject.get("brandName"));

        modal.kindId = JsonValues.getString(jsonObject.get("kindId"));
        modal.kindCode = JsonValues.getString(jsonObject.get("kindCode"));
        modal.kindName = JsonValues.getString(jsonObject.get("kindName"));

        modal.validDate = JsonValues.getInt(jsonObject.get("validDate"));
        // Without a unit the validity is cleared to 0, so validDays stays 0 and getValidDateText
        // returns "".
        if (modal.validDate > 0) {
            int validDateUnit = JsonValues.getInt(jsonObject.get("validDateUnit"), -1);
            if (validDateUnit == -1) {
                modal.validDate = 0;
            } else {
                modal.validDateUnit = validDateUnit;
                if (validDateUnit == 0) {
                    modal.validDays = modal.validDate;
                } else if (validDateUnit == 1) {
                    modal.validDays = modal.validDate * 30;
                } else if (validDateUnit == 2) {
                    modal.validDays = modal.validDate * 365;
                }
            }
        }

        modal.delFlag = JsonValues.getInt(jsonObject.get("delFlag"));

        modal.updateDate = JsonValues.getString(jsonObject.get("updateDate"));
        modal.publishDate = JsonValues.getString(jsonObject.get("publishDate"));

        String manageMode = JsonValues.getString(jsonObject.get("manageMode"));
        // Only "1" counts as managed stock.
        if (!manageMode.contentEquals("1")) {
            modal.isNotManageStore = true;
        }

        return modal;
    }

    @SuppressWarnings("rawtypes")
    public static List getModalsFromJsonObject(Object object, String listKey) {
        return getModalsFromJsonArray(JsonValues.getArray(object, listKey));
    }

    /**
     * A null array returns null here, not an empty list, so callers must check for null.
     */
    @SuppressWarnings("rawtypes")
    public static List getModalsFromJsonArray(JsonArray array) {
        if (array == null) {
            return null;
        }

        List list = new ArrayList();
        for (int i = 0; i < array.size(); i++) {
            PdaGoodsModal modal = getModalFromJsonObject(JsonValues.getObject(array.get(i)));
            if (modal != null) {
                list.add(modal);
            }
        }

        return list;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getBarCode() {
        return barCode;
    }

    /**
     * For example, validDate 3 with unit 1 gives "3个月"; no date, or a unit outside 0 to 2, gives
     * "".
     */
    public String getValidDateText() {
        if (validDate > 0) {
            if (validDateUnit == 0) {
                return validDate + "天";
            } else if (validDateUnit == 1) {
                return validDate + "个月";
            } else if (validDateUnit == 2) {
                return validDate + "年";
            }
        }

        return "";
    }

    /**
     * Always returns an empty map.
     */
    public HashMap<String, Object> keyValueMap() {
        HashMap<String, Object> valueMap = new HashMap<>();
        return valueMap;
    }
}
