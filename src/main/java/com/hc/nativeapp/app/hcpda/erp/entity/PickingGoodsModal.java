/*
 * Represents one line of a picking bill, with planned, picked and reviewed counts, the shelf
 * locations and the review flag. The parser lets type and ifCheckNumber choose which server count
 * starts operateNum. keyValueMap sends operateNum back as number for picking (type 0), or as
 * reviewNumber for review (type 1).
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PickingGoodsModal extends BaseGoodsModal {
    /**
     * The comma-split of locationStr; it stays null when locationStr is empty.
     */
    public String[] locationArray;

    public String relationId = "";
    public int number = 0;//已拣货数量
    public int planNumber = 0;//计划数
    public int checkNumber = 0;//已复核数量

    /**
     * True only when reviewFlag is exactly "Y".
     */
    public boolean isCheck = false;
    
    public String officeId = "";
    public String billsId = "";
    public String locationStr = "";//货位

    /**
     * Set by the parser only for picking with a positive count; updateTimestamp is not set in this
     * class.
     */
    public boolean isPicked = false;
    public long updateTimestamp = 0;


    public PickingGoodsModal() {}


    /**
     * A null object gives a blank modal rather than null, so getModalsFromJsonArray keeps an entry
     * for it.
     */
    public static PickingGoodsModal getModalFromJsonObject(JsonObject object, String billsId, int type, boolean ifCheckNumber) {
        if (object == null) {
            return new PickingGoodsModal();
        }

        PickingGoodsModal modal = new PickingGoodsModal();
        modal.initBaseModalFromJsonObject(object);

        modal.relationId = JsonValues.getString(object.get("relationId"));
        modal.detailId = JsonValues.getString(object.get("detailId"));
        modal.number = JsonValues.getInt(object.get("number"));
        modal.planNumber = JsonValues.getInt(object.get("planNumber"));
        modal.checkNumber = JsonValues.getInt(object.get("reviewNumber"));

        // When ifCheckNumber is false, operateNum keeps its base value. For example, type 0 with
        // number 5 gives operateNum 5 and isPicked true; type 1 with reviewNumber 3 gives
        // operateNum 3.
        if (ifCheckNumber) {
            if (type == 0) {//0（拣货），获取已拣货数量
                modal.operateNum = modal.number;
                if (modal.operateNum > 0) {
                    modal.isPicked = true;
                }
            } else {//1（复核），获取已复核数量
                modal.operateNum = modal.checkNumber;
            }
        }

        // For example, "A1,B2" becomes the array {"A1", "B2"}.
        modal.locationStr = JsonValues.getString(object.get("shelvesNos"));
        if (!TextUtils.isEmpty(modal.locationStr)) {
            modal.locationArray = modal.locationStr.split(",");
        }


        String reviewFlag = JsonValues.getString(object.get("reviewFlag"));
        if (reviewFlag.contentEquals("Y")) {
            modal.isCheck = true;
        }

        modal.billsId = billsId;

        return modal;
    }

    public static List<PickingGoodsModal> getModalsFromJsonObject(Object object, String listKey, String billsId,
                                                                  int type, boolean ifCheckNumber) {

        return getModalsFromJsonArray(JsonValues.getArray(object, listKey), billsId, type, ifCheckNumber);
    }

    public static List<PickingGoodsModal> getModalsFromJsonArray(JsonArray array, String billsId,
                                                                 int type, boolean ifCheckNumber) {
        if (array == null) {
            return new ArrayList<>();
        }

        List<PickingGoodsModal> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            PickingGoodsModal modal = getModalFromJsonObject(JsonValues.getObject(array.get(i)), billsId, type, ifCheckNumber);
            if (modal != null) {
                list.add(modal);
            }
        }

        return list;
    }

    /**
     * Each element must be a PickingGoodsModal or the cast throws; the same type is passed on to
     * every line.
     */
    public static List<Map<String, Object>> keyValueListMap(List modalList, int type) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        if (modalList != null) {
            int total = modalList.size();
            for (int i = 0; i < total; i++) {
                PickingGoodsModal modal = (PickingGoodsModal) modalList.get(i);
                resultList.add(modal.keyValueMap(type));
            }
        }
        return resultList;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getOperateNum() {
        return operateNum;
    }

    /**
     * Type 0 sends operateNum as number; type 1 keeps the picked count in number and sends
     * operateNum as reviewNumber. Any other type sends neither key, and reviewFlag is always sent
     * as "Y".
     */
    public HashMap<String, Object> keyValueMap(int type) {
        HashMap<String, Object> valueMap = new HashMap<>();
        if (type == 0) {
            valueMap.put("number", operateNum);
        } else if (type == 1) {
            valueMap.put("number", number);
            valueMap.put("reviewNumber", operateNum);
        }

        valueMap.put("planNumber", planNumber);
        valueMap.put("relationId", relationId);
        valueMap.put("detailId", detailId);
        valueMap.put("goodsId", goodsId);
        valueMap.put("goodsCode", goodsCode);
        valueMap.put("goodsBarCode", barCode);
        valueMap.put("reviewFlag", "Y");
        valueMap.put("remarks", remark);

        return valueMap;
    }

}
