/*
 * Models a deliver-goods transfer bill. It can be created blank or parsed from server JSON,
 * reloads its goods from the LitePal database on demand, deletes itself together with its goods,
 * and flattens itself into a request map. Parsing fills the inherited bill fields from the
 * transfer* JSON keys and passes the "detailList" array to DeliverGoodsModal along with the bill's
 * billsId. Every goods row therefore shares the billsId that getGoodsList and deleteFromDatabase
 * query on. deliverGoodsOperateType is never read from JSON; the caller supplies it and it is
 * copied onto the bill.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;

import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DeliverGoodsBillsModal extends BaseBillsModal {
    /**
     * Set only by the factory methods from their argument; getDeliverGoodsOperateType turns 0 and
     * 1 into text.
     */
    public int deliverGoodsOperateType;

    public String reason = "";
    public String pdaLocalCreateType = "";
    /**
     * Null means the goods have not been loaded yet, and getGoodsList takes null as its cue to
     * query the database; both factories set a list here, so that query is skipped for them.
     */
    public List<DeliverGoodsModal> goodsList = null;

    /**
     * Starts a new local bill with status 0 and an empty goods list, so getGoodsList returns that
     * list without touching the database.
     */
    public static DeliverGoodsBillsModal getBlankModal(String officeId, int deliverGoodsOperateType) {
        DeliverGoodsBillsModal returnModal = new DeliverGoodsBillsModal();
        returnModal.status = 0;
        returnModal.deliverGoodsOperateType = deliverGoodsOperateType;
        returnModal.goodsList = new ArrayList<DeliverGoodsModal>();
        returnModal.officeId = officeId;
        return returnModal;
    }

    /**
     * Maps 0 to "out" and 1 to "in"; any other value, for example 2, gives an empty string,
     * whereas keyValueMap's default sends "in" for every non-zero type.
     */
    public static String getDeliverGoodsOperateType(int type) {
        String typeStr = "";
        if(type == 0){
            typeStr = "out";
        } else if(type == 1){
            typeStr = "in";
        }
        return typeStr;
    }

    /**
     * A null object yields a new, unpopulated bill rather than null, so getModalsFromJsonArray
     * still adds an entry for it.
     */
    public static DeliverGoodsBillsModal getModalFromJsonObject(JsonObject json,String officeId, int deliverGoodsOperateType) {
        if (json == null) {
            return new DeliverGoodsBillsModal();
        }
        DeliverGoodsBillsModal returnModal = new DeliverGoodsBillsModal();
        //状态码
        String status = JsonValues.getString(json.get("status"));
        returnModal.deliveryName = JsonValues.getString(json.get("transferOutShopName"));
        returnModal. deliveryId = JsonValues.getString(json.get("transferOutShopId"));
        returnModal.deliveryCode = JsonValues.getString(json.get("transferOutShopCode"));

        returnModal.receiverName = JsonValues.getString(json.get("transferDepartmentName"));
        returnModal.receiverId = JsonValues.getString(json.get("transferDepartmentId"));
        returnModal.receiverCode = JsonValues.getString(json.get("transferDepartmentCode"));
        returnModal.billsId = JsonValues.getString(json.get("transferId"));
        // Both the numeric status and its text are derived from the raw status string through
        // NumberFormats.OrderStatus.
        returnModal.status = NumberFormats.OrderStatus.getStatusCode(status);
        returnModal.statusText = NumberFormats.OrderStatus.getStatusName(status);
        // This is the server's figure; it is replaced by the sum of the goods only when
        // getGoodsList loads the goods from the database.
        returnModal.totalNumber = JsonValues.getInt(json.get("totalNumber"));
        returnModal.remark = JsonValues.getString(json.get("remarks"));
        returnModal.createDate = JsonValues.getString(json.get("createDate"));

        returnModal.reason = JsonValues.getString(json.get("reason"));
        returnModal.pdaLocalCreateType = JsonValues.getString(json.get("pdaLocalCreateType"));

        // The goods are tagged with this bill's billsId, so billsId must already be set when this
        // line runs.
        returnModal.goodsList = DeliverGoodsModal.getModalsFromJsonObject(json, "detailList", returnModal.billsId, deliverGoodsOperateType);


        returnModal.officeId = officeId;
        returnModal.deliverGoodsOperateType = deliverGoodsOperateType;
        return returnModal;
    }

    public static List<DeliverGoodsBillsModal> getModalsFromJsonArray(JsonArray pArray,String officeId, int deliverGoodsOperateType) {
        if (pArray == null) {
            return new ArrayList<DeliverGoodsBillsModal>();
        }
        List<DeliverGoodsBillsModal> returnList = new ArrayList<DeliverGoodsBillsModal>();
        // getModalFromJsonObject never returns null, so the null check below filters nothing and
        // every array element produces one bill.
        for (int i = 0; i < pArray.size(); i++) {
            DeliverGoodsBillsModal m = DeliverGoodsBillsModal.getModalFromJsonObject(JsonValues.getObject(pArray.get(i)),officeId, deliverGoodsOperateType);
            if (m != null) {
                returnList.add(m);
            }
        }
        return returnList;
    }

    /**
     * Raw List return type; its elements are DeliverGoodsBillsModal instances built from the named
     * array inside pObject.
     */
    public static List getModalsFromJsonObject(Object pObject, String pModalArrayName,String officeId, int deliverGoodsOperateType) {
        return getModalsFromJsonArray(JsonValues.getArray(pObject, pModalArrayName),officeId, deliverGoodsOperateType);
    }


    public void deleteFromDatabase() {
        //判断单据是否在数据库中
        List<DeliverGoodsBillsModal> list = Operator.where("billsId = ?", billsId).find(DeliverGoodsBillsModal.class);
        // Deletes only when a bill row with this billsId exists; the goods rows are removed before
        // the bill row, both matched on billsId.
        if (list != null && list.size() > 0) {
            //删除单据对应的商品
            Operator.deleteAll(DeliverGoodsModal.class, "billsId = ?", billsId);
            //删除单据本身
            Operator.deleteAll(DeliverGoodsBillsModal.class, "billsId = ?", billsId);
        }
    }

    public List<DeliverGoodsModal> getGoodsList() {
        // Loads only once: on the first call with a null list, goods are read by billsId,
        // totalNumber is overwritten with the sum of their operateNum (for example 2, 3 and 5 give
        // 10) and every row is collapsed. Later calls return the cached list unchanged.
        if (goodsList == null) {
            //从数据库中获取单据对应的商品
            goodsList = Operator.where("billsId = ?", billsId).find(DeliverGoodsModal.class);
            if (goodsList == null) {
                goodsList = new ArrayList<DeliverGoodsModal>();
            } else {
                int totalNumberUpdate = 0;
                for (DeliverGoodsModal modal : goodsList) {
                    totalNumberUpdate += modal.operateNum;
                    modal.isUnfold = false;
                }
                totalNumber = totalNumberUpdate;
            }
        }
        return goodsList;
    }

    /**
     * operateType is sent as oprType, and when it is 3 the goods are left out and reason is sent
     * instead. goodsList is read directly, so a list that was never loaded becomes an empty
     * detailList and no database load happens.
     */
    public HashMap<String, Object> keyValueMap(int deliverGoodsOperateType, int operateType, String userId, String userOfficeId) {
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("transferOutShopId", deliveryId);
        returnMap.put("transferDepartmentId", receiverId);
        returnMap.put("transferId", billsId);
        returnMap.put("oprType", operateType);
        returnMap.put("remarks", remark);
        if(operateType != 3) {
            returnMap.put("detailList", DeliverGoodsModal.keyValueListMap(goodsList));
        } else {
            returnMap.put("reason", reason);
        }
        returnMap.put("userId", userId);
        returnMap.put("userOfficeId", userOfficeId);
        //未设置本地创建类型时，按deliverGoodsOperateType取值：0为out，其余为in
        if(TextUtils.isEmpty(pdaLocalCreateType)) {
            if (deliverGoodsOperateType == 0) {
                returnMap.put("pdaLocalCreateType", "out");
            } else {
                returnMap.put("pdaLocalCreateType", "in");

            }
        } else {
            // A stored value takes priority over the argument; a bill parsed with "in" still sends
            // "in" when deliverGoodsOperateType is 0.
            returnMap.put("pdaLocalCreateType", pdaLocalCreateType);
        }
        return returnMap;
    }

}
