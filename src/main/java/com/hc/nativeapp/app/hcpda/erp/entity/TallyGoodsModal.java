/*
 * Holds one goods row of a tally bill. It adds supplier, kind and price fields on top of the base
 * goods fields and converts rows to and from server JSON. Parsing starts in
 * getModalsFromJsonObject and goes through getModalsFromJsonArray to getModalFromJsonObject, which
 * tags each row with its bill id. For submission, keyValueListMap stamps the bill id on each row
 * and collects their keyValueMap results. The row's quantity is read from "number" into
 * billsOperateNum, but it is sent back under "number" from operateNum.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TallyGoodsModal extends BaseGoodsModal {

    public String supplierName = "";
    public String supplierId = "";
    public String supplierCode = "";

    public String kindCode = "";
    public String kindName = "";

    /**
     * The quantity on the bill as received from the server's "number" key; the counted quantity
     * lives in operateNum.
     */
    public int billsOperateNum = 0;

    /**
     * billPrice may be null; the bill's price total treats a null as 0.
     */
    public Double billPrice;
    public Double retailPrice;
    public Double exceptionalSalesPrice;

    public String officeId = "";
    public String billsId = "";

    public boolean check = false;

    @Override
    public String toString() {
        return "TallyGoodsModal{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", barCode='" + barCode + '\'' +
                ", barCodeListStr='" + barCodeListStr + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", remark='" + remark + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", billsOperateNum=" + billsOperateNum +
                ", modalId='" + modalId + '\'' +
                ", unit='" + unit + '\'' +
                ", bigBarCode='" + bigBarCode + '\'' +
                ", bigConvertNum=" + bigConvertNum +
                ", middleBarCode='" + middleBarCode + '\'' +
                ", middleConvertNum=" + middleConvertNum +
                ", officeId='" + officeId + '\'' +
                ", billsId='" + billsId + '\'' +
                ", operateNum=" + operateNum +
                ", isUnfold=" + isUnfold +
                ", check=" + check +
                '}';
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getOperateNum() {
        return operateNum;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * return empty list when {@param modals} is null or empty
     */
    public static List<Map<String, Object>> keyValueListMap(List modals, String id) {
        // Elements are cast to TallyGoodsModal, so the list must hold only this type. Each row's
        // billsId is overwritten with id before it is mapped.
        List<Map<String, Object>> list = new ArrayList<>();
        if (modals != null) {
            int size = modals.size();
            for (int i = 0; i < size; ++i) {
                TallyGoodsModal modal = (TallyGoodsModal) modals.get(i);
                modal.billsId = id;
                list.add(modal.keyValueMap());
            }
        }
        return list;
    }

    public static List<TallyGoodsModal> getModalsFromJsonObject(Object object, String key, String id) {
        return getModalsFromJsonArray(JsonValues.getArray(object, key), id);
    }


    /**
     * return empty list when list is null or empty
     */
    public static List<TallyGoodsModal> getModalsFromJsonArray(JsonArray jsonArray, String id) {

        // A null array yields an empty list.
        List<TallyGoodsModal> list = new ArrayList<>();

        if (jsonArray == null) {
            return list;
        }

        for (int i = 0; i < jsonArray.size(); ++i) {
            // getModalFromJsonObject never returns null, so an element that JsonValues.getObject
            // turns into null adds an empty row rather than being dropped.
            TallyGoodsModal item = getModalFromJsonObject(JsonValues.getObject(jsonArray.get(i)), id);
            if (item != null)
                list.add(item);
        }
        return list;
    }

    public static TallyGoodsModal getModalFromJsonObject(JsonObject jsonObject, String id) {

        // A null object gives a blank row instead of null, so callers always get a usable
        // instance.
        if (jsonObject == null) {
            return new TallyGoodsModal();
        }

        TallyGoodsModal goodsModal = new TallyGoodsModal();

        goodsModal.initBaseModalFromJsonObject(jsonObject);

        // The server's row id is kept as detailId and sent back as "id" so the server can match
        // existing rows.
        goodsModal.detailId = JsonValues.getString(jsonObject.get("id"));

        goodsModal.billsOperateNum = JsonValues.getInt(jsonObject.get("number"));

        goodsModal.supplierId = JsonValues.getString(jsonObject.get("providerId"));
        goodsModal.supplierCode = JsonValues.getString(jsonObject.get("providerNo"));
        goodsModal.supplierName = JsonValues.getString(jsonObject.get("providerName"));

        goodsModal.billPrice = JsonValues.getDouble(jsonObject.get("billPrice"));
        // The retail and special prices pass -1.0 as the fallback, while billPrice gets no
        // fallback.
        goodsModal.retailPrice = JsonValues.getDouble(jsonObject.get("salesPrice"), -1.0);
        goodsModal.exceptionalSalesPrice = JsonValues.getDouble(jsonObject.get("specialSalesPrice"), -1.0);

        goodsModal.kindCode = JsonValues.getString(jsonObject.get("kindCode"));
        goodsModal.kindName = JsonValues.getString(jsonObject.get("kindName"));

        goodsModal.billsId = id;

        return goodsModal;
    }

    public HashMap<String, Object> keyValueMap() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("goodsId", goodsId);
        params.put("billId", billsId);
        // The counted quantity is sent, not billsOperateNum, and the bill id goes under the
        // singular key billId.
        params.put("number", operateNum);
        params.put("remarks", remark);
        params.put("providerNo", supplierCode);
        params.put("id", detailId);
        params.put("billPrice", billPrice);

        return params;
    }

}
