/*
 * Models an expiry-date stocktaking bill stored directly as a LitePal table, with its own
 * department and creator fields instead of a shared bill base class. It is created blank or parsed
 * from JSON, whose "detailList" array becomes ExpiryStocktakingGoodsModal rows tagged with the
 * bill's billsId. getGoodsList reloads those rows by the same id, highest row id first, and caches
 * them along with a recomputed totalNumber. keyValueMap then sends the bill with whatever rows
 * goodsList holds at that moment.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.LitePalSupport;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ExpiryStocktakingBillsModal extends LitePalSupport implements Serializable {
    public String billsId = "";
    public String departmentId = "";
    public String departmentCode = "";
    public String departmentName = "";
    public String createDate = "";//创建日期
    public String userId = "";//创建人
    public String userName = "";//创建人名字
    public String userCode = "";//创建人代码
    public int totalNumber = 0;//商品总数量
    /**
     * JSON parsing produces only 4 or -1 here, while getBlankModal sets 0.
     */
    public int status = 0;
    public String statusText = "";
    public String officeId = "";//关联用户
    /**
     * Null means the goods have not been loaded; getGoodsList queries the database only while it
     * is null.
     */
    public List<ExpiryStocktakingGoodsModal> goodsList = null;

    public static ExpiryStocktakingBillsModal getBlankModal(String officeId){
        ExpiryStocktakingBillsModal returnModal = new ExpiryStocktakingBillsModal();
        returnModal.status = 0;
        returnModal.goodsList = new ArrayList<ExpiryStocktakingGoodsModal>();
        returnModal.officeId = officeId;
        return returnModal;
    }

    /**
     * A null object yields an unpopulated bill, not null, so getModalsFromJsonArray keeps an entry
     * for it.
     */
    public static ExpiryStocktakingBillsModal getModalFromJsonObject(JsonObject pObject,String officeId) {
        if (pObject == null) {
            return new ExpiryStocktakingBillsModal();
        }
        ExpiryStocktakingBillsModal returnModal = new ExpiryStocktakingBillsModal();
        String status = JsonValues.getString(pObject.get("status"));
        // Only the exact string "submit" maps to 4; anything else, for example "Submit", becomes
        // -1 with the unknown-status text.
        if (status.equals("submit")) {
            returnModal.status = 4;
            returnModal.statusText = "已提交";
        } else {
            returnModal.status = -1;
            returnModal.statusText = "未知";
        }
        // The bill id is read from "id", the same key keyValueMap sends it back under.
        returnModal.billsId = JsonValues.getString(pObject.get("id"));
        returnModal.userId = JsonValues.getString(pObject.get("createBy"));
        returnModal.departmentId = JsonValues.getString(pObject.get("stocktakingDepartmentId"));
        returnModal.departmentName = JsonValues.getString(pObject.get("deptName"));
        returnModal.departmentCode = JsonValues.getString(pObject.get("deptCode"));
        // totalNumber starts as the server's "number"; getGoodsList replaces it only after a
        // database load.
        returnModal.totalNumber = JsonValues.getInt(pObject.get("number"));
        returnModal.createDate = JsonValues.getString(pObject.get("createDate"));
        returnModal.goodsList = ExpiryStocktakingGoodsModal.getModalsFromJsonObject(pObject,
                "detailList", returnModal.billsId);

        returnModal.officeId = officeId;
        return returnModal;
    }

    public static List<ExpiryStocktakingBillsModal> getModalsFromJsonArray(JsonArray pArray,String officeId) {
        if (pArray == null) {
            return new ArrayList<ExpiryStocktakingBillsModal>();
        }
        List<ExpiryStocktakingBillsModal> returnList = new ArrayList<ExpiryStocktakingBillsModal>();
        // getModalFromJsonObject never returns null, so every array element adds a bill.
        for (int i = 0; i < pArray.size(); i++) {
            ExpiryStocktakingBillsModal m = ExpiryStocktakingBillsModal.getModalFromJsonObject(JsonValues.getObject(pArray.get(i)),officeId);
            if (m != null) {
                returnList.add(m);
            }
        }
        return returnList;
    }

    public static List getModalsFromJsonObject(Object pObject, String pModalArrayName,String officeId) {
        return getModalsFromJsonArray(JsonValues.getArray(pObject, pModalArrayName),officeId);
    }

    /**
     * Unlike the other bill types, this does not check first that the bill is stored; when nothing
     * matches billsId, both deleteAll calls simply remove no rows.
     */
    public void deleteFromDatabase() {
        //删除单据对应的商品
        Operator.deleteAll(ExpiryStocktakingGoodsModal.class, "billsId = ?", billsId);
        //删除单据本身
        Operator.deleteAll(ExpiryStocktakingBillsModal.class, "billsId = ?", billsId);
    }

    /**
     * 获取商品列表
     */
    public List<ExpiryStocktakingGoodsModal> getGoodsList() {
        // Rows are ordered by LitePal's id column descending, so the most recently saved row comes
        // first; the sum of their operateNum replaces totalNumber.
        if(goodsList == null) {
            //从数据库中获取对应的商品
            goodsList = Operator.where("billsId = ?", getGoodsBillId()).order("id desc")
                    .find(ExpiryStocktakingGoodsModal.class);
            if(goodsList == null) {
                goodsList = new ArrayList<ExpiryStocktakingGoodsModal>();
            }else{
                //从商品数量中获得单据的总数量
                int totalNumberUpdate = 0;
                for(ExpiryStocktakingGoodsModal modal : goodsList) {
                    totalNumberUpdate += modal.operateNum;
                    modal.isUnfold = false;
                }
                totalNumber = totalNumberUpdate;
            }
        }
        return goodsList;
    }
    public String getGoodsBillId() {
        return billsId;
    }

    /**
     * goodsList is read directly instead of through getGoodsList(), so for a bill restored from
     * the database, call getGoodsList first if its rows should be sent; billsId is also passed to
     * the goods serialiser.
     */
    public HashMap<String, Object> keyValueMap() {
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("id", billsId);
        returnMap.put("stocktakingDepartmentId", departmentId);
        returnMap.put("invValidDateStocktakingDetail",
                ExpiryStocktakingGoodsModal.keyValueListMap(goodsList, billsId));

        return returnMap;
    }
    @Override
    public String toString() {
        // goodsList is printed as it stands, so it shows null until the goods are parsed or
        // loaded.
        return "ExpiryStocktakingBillsModal{" +
                "billsId='" + billsId + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", departmentCode='" + departmentCode + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userCode='" + userCode + '\'' +
                ", totalNumber=" + totalNumber +
                ", status=" + status +
                ", statusText='" + statusText + '\'' +
                ", officeId='" + officeId + '\'' +
                ", goodsList=" + goodsList +
                '}';
    }
}
