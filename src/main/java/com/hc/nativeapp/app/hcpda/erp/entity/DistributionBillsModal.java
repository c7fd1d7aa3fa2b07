/*
 * Models a distribution bill between a delivering and a receiving department. It can be created
 * blank or parsed from JSON; parsing turns "invDistributionDetailValueList" into
 * DistributionGoodsModal rows tagged with the bill's billsId. getGoodsList reloads those rows from
 * LitePal by the same billsId, and deleteFromDatabase removes them together with the bill.
 * keyValueMap sends the bill back under the same keys it was parsed from and passes the bill's
 * status down so each row can pick which quantity to report.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;

import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DistributionBillsModal extends BaseBillsModal {
    public int totalBillsOperateNumber = 0;//出货单的总数量
    public int totalReceiveNumber = 0;//接收单的总数量
    public String userId = "";//调拨单对应的操作人的id
    public String manualBillsNo = "";//手工单号
    /**
     * Null means the goods have not been loaded; getGoodsList fills it from the database on first
     * use, while the factories set a list directly.
     */
    public List<DistributionGoodsModal> goodsList = null;

    public boolean isCheckFinished = false;//是否完成复核

    public static DistributionBillsModal getBlankModal(String officeId){
        DistributionBillsModal returnModal = new DistributionBillsModal();
        returnModal.status = 0;
        returnModal.goodsList = new ArrayList<DistributionGoodsModal>();
        returnModal.officeId = officeId;
        return returnModal;
    }

    /**
     * Unlike the other bill parsers in this package, a null object yields null, which
     * getModalsFromJsonArray then drops.
     */
    public static DistributionBillsModal getModalFromJsonObject(JsonObject pObject, String officeId) {
        if (pObject == null) {
            return null;
        }
        DistributionBillsModal returnModal = new DistributionBillsModal();
        //状态码
        String status = JsonValues.getString(pObject.get("status"));
        returnModal.deliveryName = JsonValues.getString(pObject.get("departmentName"));
        returnModal.deliveryId = JsonValues.getString(pObject.get("distributeDepartmentId"));
        returnModal.deliveryCode = JsonValues.getString(pObject.get("departmentCode"));
        returnModal.receiverName = JsonValues.getString(pObject.get("receiveDepartmentName"));
        returnModal.receiverId = JsonValues.getString(pObject.get("receiveDepartmentId"));
        returnModal.receiverCode = JsonValues.getString(pObject.get("receiveDepartmentCode"));
        returnModal.billsId = JsonValues.getString(pObject.get("distributionId"));
        returnModal.status = NumberFormats.OrderStatus.getStatusCode(status);
        // The status code comes from "status", but its text comes from the separate "statusName"
        // key.
        returnModal.statusText = JsonValues.getString(pObject.get("statusName"));
        returnModal.remark = JsonValues.getString(pObject.get("remarks"));
        returnModal.createDate = JsonValues.getString(pObject.get("createDate"));
        returnModal.userId = JsonValues.getString(pObject.get("createBy"));//创建人userId
        returnModal.manualBillsNo = JsonValues.getString(pObject.get("manualId"));

        // Rows are tagged with the billsId assigned a few lines above, so that assignment must
        // come first.
        returnModal.goodsList = DistributionGoodsModal.getModalsFromJsonObject(pObject, "invDistributionDetailValueList", returnModal.billsId);

        // contentEquals is case-sensitive: only exactly "Y" marks the review as finished, and "y"
        // or any other value leaves it false.
        if(JsonValues.getString(pObject.get("reviewFlag")).contentEquals("Y")) {
            returnModal.isCheckFinished = true;
        }
        // totalNumber is the server's originalNumber rather than a sum over goods; getGoodsList
        // replaces it only after a database load.
        returnModal.totalNumber = JsonValues.getInt(pObject.get("originalNumber"));
        returnModal.officeId = officeId;
        return returnModal;
    }

    public static List<DistributionBillsModal> getModalsFromJsonArray(JsonArray pArray, String officeId) {
        if (pArray == null) {
            return new ArrayList<DistributionBillsModal>();
        }
        List<DistributionBillsModal> returnList = new ArrayList<DistributionBillsModal>();
        for (int i = 0; i < pArray.size(); i++) {
            DistributionBillsModal m = DistributionBillsModal.getModalFromJsonObject(JsonValues.getObject(pArray.get(i)), officeId);
            if (m != null) {
                returnList.add(m);
            }
        }
        return returnList;
    }

    public static List<DistributionBillsModal> getModalsFromJsonObject(Object pObject, String pModalArrayName, String officeId) {
        return getModalsFromJsonArray(JsonValues.getArray(pObject, pModalArrayName), officeId);
    }


    public void deleteFromDatabase() {
        //判断单据是否在数据库中
        List<DistributionBillsModal> list = Operator.where("billsId = ?", billsId).find(DistributionBillsModal.class);
        // Deletes only when a bill with this billsId is stored, removing the goods rows before the
        // bill row.
        if (list != null && list.size() > 0) {
            //删除单据对应的商品
            Operator.deleteAll(DistributionGoodsModal.class, "billsId = ?", billsId);
            //删除单据本身
            Operator.deleteAll(DistributionBillsModal.class, "billsId = ?", billsId);
        }
    }

    /**
     * 根据单据id获取单据的商品信息
     */
    public List<DistributionGoodsModal> getGoodsList() {
        // Runs once per instance: the loaded rows are summed into totalNumber (operateNum 4 and 6
        // give 10), collapsed, and their stock is reset because a stored figure may be stale.
        if(goodsList == null) {
            //从数据库中获取调拨单对应的商品
            goodsList = Operator.where("billsId = ?", billsId).find(DistributionGoodsModal.class);
            if(goodsList == null) {
                goodsList = new ArrayList<DistributionGoodsModal>();
            }else{
                //从商品数量中获得调拨单的总数量
                int totalNumberUpdate = 0;
                for(DistributionGoodsModal modal : goodsList) {
                    totalNumberUpdate += modal.operateNum;
                    modal.isUnfold = false;
                    //商品可用库存设置为无效值
                    modal.stockNumber = -10000;
                }
                totalNumber = totalNumberUpdate;
            }
        }
        return goodsList;
    }

    /**
     * changeId is sent as oprType, and when it is 3 the goods list is omitted. goodsList is read
     * directly, so a list that was never loaded becomes an empty list, and status is forwarded so
     * each row chooses its originalNumber.
     */
    public HashMap<String, Object> keyValueMap(String userId, String userOfficeId, int changeId) {
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("distributeDepartmentId", deliveryId);
        returnMap.put("receiveDepartmentId", receiverId);
        returnMap.put("distributionId", billsId);
        returnMap.put("remarks", remark);
        if(changeId != 3){
            returnMap.put("invDistributionDetailValueList", DistributionGoodsModal.keyValueListMap(goodsList, status));
        }
        returnMap.put("manualId", manualBillsNo);
        returnMap.put("userId", userId);
        returnMap.put("userOfficeId", userOfficeId);
        returnMap.put("oprType", changeId);
        return returnMap;
    }

}
