/*
 * Represents one store's allocation line for a bill and barcode, persisted through LitePal and
 * Serializable. getModalFromJsonObject fills an instance from server JSON, and the two list
 * methods call it for each element. keyValueListMap and keyValueMap turn instances back into
 * request maps. In both directions realNumber maps to operateNum and the shop keys map to the
 * office fields, while billsId and barCode come from the caller's arguments rather than the JSON.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.LitePalSupport;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 配货
 */
public class AllotGoodsModal extends LitePalSupport implements Serializable {
    public String officeName = "";//门店名称
    public String officeId = "";//门店ID
    public String officeCode = "";//门店编码

    public int planNumber = 0;//需配货数量 planNumber
    public int operateNum = 0;//配货数量

    //============================本地数据=====================================
    public String billsId = "";
    public String barCode = "";//商品条码
    public int saveNum = 0;//存库数量

    /*
    "planNumber": 0,
    "realNumber": 0,
    "shopName": "string",
    "shopId": "string",
    "shopCode": "string"
    */
    public static AllotGoodsModal getModalFromJsonObject(JsonObject jsonObject, String billsId, String barCode, int saveNum) {
        if (jsonObject == null)
            return new AllotGoodsModal(); //返回空对象，而不是null，防止程序崩溃

        AllotGoodsModal modal = new AllotGoodsModal();

        modal.planNumber = JsonValues.getInt(jsonObject.get("planNumber"));
        modal.operateNum = JsonValues.getInt(jsonObject.get("realNumber"));
        modal.officeName = JsonValues.getString(jsonObject.get("shopName"));
        modal.officeId = JsonValues.getString(jsonObject.get("shopId"));
        modal.officeCode = JsonValues.getString(jsonObject.get("shopCode"));

        // billsId and barCode come from the caller, so every modal built in one call carries the
        // same pair.
        modal.billsId = billsId;
        modal.barCode = barCode;

        return modal;
    }

    public static List<AllotGoodsModal> getModalsFromJsonArray(JsonArray jsonArray, String billsId, String barCode, int saveNum) {
        if (jsonArray == null)
            return new ArrayList<AllotGoodsModal>(); //返回空对象，而不是null，防止程序崩溃

        AllotGoodsModal modal;
        JsonObject jsonObject;
        List<AllotGoodsModal> list = new ArrayList<>();
        // getModalFromJsonObject returns a modal on every path, so the result holds exactly one
        // entry per array element, with a blank modal wherever JsonValues.getObject yields null.
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonObject = JsonValues.getObject(jsonArray.get(i));

            modal = getModalFromJsonObject(jsonObject, billsId, barCode, saveNum);
            if (modal == null)
                continue;

            list.add(modal);
        }

        return list;
    }

    public static List<AllotGoodsModal> getModalsFromJsonObject(Object obj, String name, String billsId, String barCode, int saveNum) {
        // Resolves the array stored under name in obj through JsonValues and parses it; a null
        // lookup result gives an empty list.
        return getModalsFromJsonArray(JsonValues.getArray(obj, name), billsId, barCode, saveNum);
    }

    /**
     * Every element must be an AllotGoodsModal or the cast throws; a null list gives an empty
     * result, and type is passed unchanged to each keyValueMap call.
     */
    public static List<Map<String, Object>> keyValueListMap(List list, int type) {
        List<Map<String, Object>> lottListMap = new ArrayList<>();
        if (list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++)
                lottListMap.add(((AllotGoodsModal) list.get(i)).keyValueMap(type));
        }
        return lottListMap;
    }

    //子类可以覆写来自定义请求参数
    public HashMap<String, Object> keyValueMap(int type) {
        HashMap<String, Object> keyValueMap = new HashMap<>();

        keyValueMap.put("planNumber", planNumber);
        keyValueMap.put("realNumber", operateNum);
        keyValueMap.put("shopId", officeId);
        keyValueMap.put("shopCode", officeCode);

        return keyValueMap;
    }
}
