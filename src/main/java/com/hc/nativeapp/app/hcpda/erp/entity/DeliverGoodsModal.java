/*
 * Models one goods row of a deliver-goods bill. Rows are parsed from JSON on top of the inherited
 * base goods fields and carry their bill's billsId, which the bill uses for database lookups.
 * keyValueListMap turns a list of rows into the maps that DeliverGoodsBillsModal sends as
 * detailList.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DeliverGoodsModal extends BaseGoodsModal {
  public int returnNumber = 0;//退货、送货单的数量

  public String officeId = "";
  public String billsId = "";//所属单据id

  /**
   * A null object yields an empty row instead of null. Base fields are filled first by
   * initBaseModalFromJsonObject, then detailId and returnNumber are read, and billsId comes from
   * the caller rather than from the JSON.
   */
  public static DeliverGoodsModal getModalFromJsonObject(JsonObject pObject, String billsId, int deliverGoodsOperateType) {
    if (pObject == null) {
      return new DeliverGoodsModal();
    }
    DeliverGoodsModal returnModal = new DeliverGoodsModal();
    returnModal.initBaseModalFromJsonObject(pObject);
    returnModal.detailId = JsonValues.getString(pObject.get("detailId"));
    returnModal.returnNumber = JsonValues.getInt(pObject.get("returnNumber"));
    returnModal.billsId = billsId;
    return returnModal;
  }

  public static List<DeliverGoodsModal> getModalsFromJsonArray(JsonArray pArray, String billsId, int deliverGoodsOperateType) {
    if (pArray == null) {
      return new ArrayList<DeliverGoodsModal>();
    }
    List<DeliverGoodsModal> returnList = new ArrayList<DeliverGoodsModal>();
    // getModalFromJsonObject never returns null, so each array element adds exactly one row.
    for (int i = 0; i < pArray.size(); i++) {
      DeliverGoodsModal m = DeliverGoodsModal.getModalFromJsonObject(JsonValues.getObject(pArray.get(i)), billsId, deliverGoodsOperateType);
      if (m != null) {
        returnList.add(m);
      }
    }
    return returnList;
  }

  public static List<DeliverGoodsModal> getModalsFromJsonObject(Object pObject, String pModalArrayName, String billsId, int deliverGoodsOperateType) {
    return getModalsFromJsonArray(JsonValues.getArray(pObject, pModalArrayName), billsId, deliverGoodsOperateType);
  }

  /**
   * Null input gives an empty list, so a bill whose goods were never loaded still sends an empty
   * detailList.
   */
  public static List<Map<String, Object>> keyValueListMap(List<DeliverGoodsModal> pList) {
    List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
    if (pList != null) {
      for (int i = 0, size = pList.size(); i < size; i++) {
        returnList.add(pList.get(i).keyValueMap());
      }
    }
    return returnList;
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

  public HashMap<String, Object> keyValueMap() {
    HashMap<String, Object> returnMap = new HashMap<>();
    returnMap.put("detailId", detailId);
    returnMap.put("goodsCode", goodsCode);
    returnMap.put("goodsBarCode", barCode);
    // The outgoing returnNumber is taken from operateNum, not from the returnNumber field parsed
    // above, so a quantity change must be made on operateNum for it to be sent.
    returnMap.put("returnNumber", operateNum);
    returnMap.put("remarks", remark);
    return returnMap;
  }
}
