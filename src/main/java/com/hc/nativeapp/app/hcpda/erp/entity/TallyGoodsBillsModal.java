/*
 * Holds one tally bill (理货单) and converts it between the server JSON, the local database and the
 * request parameters used to submit it. Bills come in through getModalsFromJsonObject or
 * getModalsFromJsonArray, which build each bill and its goods rows from the server's key names.
 * getBlankModal starts a new local bill instead. getGoodsList loads the rows from the database the
 * first time and then refreshes the price total on every call. keyValueMap turns the bill and its
 * rows into the submit map, and deleteFromDatabase removes the bill together with its rows.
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

/**
 * desc: 理货单
 */
public class TallyGoodsBillsModal extends BaseBillsModal {


    /**
     * userId and userName are filled from createBy and createByName when parsing; userCode is left
     * at its default by the code here.
     */
    public String userId = "";
    public String userName = "";
    public String userCode = "";

    /**
     * A null list means the rows have not been loaded yet; getGoodsList then reads them from the
     * database by billsId and caches them here.
     */
    public List<TallyGoodsModal> goodsList = null;

    public boolean isUpload = true;

    /**
     * This is only a cached value: getGoodsList recomputes it on each call, so read it after that
     * call.
     */
    public double totalBillPrice = 0.00;

    public boolean check = false;

    @Override
    public String toString() {
        // The delivery fields are printed under tallyOffice labels, because on this bill they
        // carry the tally department.
        return "TallyGoodsBillsModal{" +
                "tallyOfficeName='" + deliveryName + '\'' +
                ", tallyOfficeId='" + deliveryId + '\'' +
                ", tallyOfficeCode='" + deliveryCode + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", billsId='" + billsId + '\'' +
                ", status=" + status +
                ", statusText='" + statusText + '\'' +
                ", totalNumber=" + totalNumber +
                ", remark='" + remark + '\'' +
                ", createDate='" + createDate + '\'' +
                ", goodsList=" + goodsList +
                ", isLocalBills=" + isLocalBills +
                ", officeId='" + officeId + '\'' +
                ", check=" + check +
                '}';
    }

    public String getGoodsBillId() {
        return billsId;
    }

    /**
     * The rows are loaded only when goodsList is null, so a list set by the JSON parser or by
     * getBlankModal is never replaced from the database. Every call clears each row's check flag
     * and recomputes totalBillPrice.
     */
    public List<TallyGoodsModal> getGoodsList() {

        if (goodsList == null) {
            String billsId = getGoodsBillId();
            // Rows come back newest id first, and that order is kept for display.
            List<TallyGoodsModal> dbGoodsList = Operator.where("billsId = ?", billsId)
                    .order("id desc")
                    .find(TallyGoodsModal.class);

            goodsList = dbGoodsList;
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            } else {
                int totalNum = 0;
                for (TallyGoodsModal goods : dbGoodsList) {
                    totalNum += goods.operateNum;
                    goods.isUnfold = false;
                }
                // totalNumber is recalculated only on this database load, as the sum of
                // operateNum; a cached list keeps whatever total the bill already had.
                this.totalNumber = totalNum;
            }
        }

        double totalPrice = 0.00;

        for (TallyGoodsModal goods : goodsList) {
            goods.check = false;
            // A null billPrice counts as 0. For example, rows priced 2.5 with 4 units and null
            // with 3 units give totalBillPrice 10.0.
            totalPrice += (goods.billPrice == null ? 0.00 : goods.billPrice) * goods.operateNum;
        }

        totalBillPrice = totalPrice;

        return goodsList;
    }


    public void deleteFromDatabase() {

        // Goods rows are deleted first and the bill row second, both matched by the same billsId.
        Operator.deleteAll(TallyGoodsModal.class, "billsId = ?", billsId);
        Operator.deleteAll(TallyGoodsBillsModal.class, "billsId = ?", billsId);
    }


    public static List<TallyGoodsBillsModal> getModalsFromJsonObject(Object object, String key, String id) {
        return getModalsFromJsonArray(JsonValues.getArray(object, key), id);
    }

    /**
     * return empty list when list is null or empty
     */
    public static List<TallyGoodsBillsModal> getModalsFromJsonArray(JsonArray jsonArray, String id) {

        // A null array gives an empty list; the id argument becomes each bill's officeId.
        if (jsonArray == null) {
            return new ArrayList<TallyGoodsBillsModal>();
        }

        List<TallyGoodsBillsModal> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); ++i) {
            TallyGoodsBillsModal item = getModalFromJsonObject(JsonValues.getObject(jsonArray.get(i)), id);
            // getModalFromJsonObject returns null only for a null object, so only those entries
            // are skipped.
            if (item != null)
                list.add(item);
        }
        return list;
    }


    public static TallyGoodsBillsModal getModalFromJsonObject(JsonObject jsonObject, String officeId) {

        if (jsonObject == null) {
            return null;
        }

        TallyGoodsBillsModal modal = new TallyGoodsBillsModal();

        String tempStatus = JsonValues.getString(jsonObject.get("status"));

        // The server's checkGoodsId is the bill id, and its department fields fill the delivery
        // fields.
        modal.billsId = JsonValues.getString(jsonObject.get("checkGoodsId"));
        modal.deliveryId = JsonValues.getString(jsonObject.get("departmentId"));
        modal.deliveryName = JsonValues.getString(jsonObject.get("departmentName"));
        modal.deliveryCode = JsonValues.getString(jsonObject.get("departmentCode"));

        modal.userId = JsonValues.getString(jsonObject.get("createBy"));
        modal.userName = JsonValues.getString(jsonObject.get("createByName"));

        // The text status is mapped to a numeric code, while statusName is kept separately for
        // display.
        modal.status = NumberFormats.OrderStatus.getStatusCode(tempStatus);
        modal.statusText = JsonValues.getString(jsonObject.get("statusName"));

        modal.totalNumber = JsonValues.getInt(jsonObject.get("totalNumber"));

        modal.remark = JsonValues.getString(jsonObject.get("remarks"));
        modal.createDate = JsonValues.getString(jsonObject.get("createDate"));

        // Rows are parsed from detailList, and each one is stamped with this bill's id.
        modal.goodsList = TallyGoodsModal.getModalsFromJsonObject(jsonObject, "detailList", modal.billsId);
        modal.officeId = officeId;

        return modal;
    }


    /**
     * Starts a new bill with status 0 and an empty list, so getGoodsList will not query the
     * database. isUpload is false here, while parsed bills keep the default true.
     */
    public static TallyGoodsBillsModal getBlankModal(String officeId) {
        TallyGoodsBillsModal blankModal = new TallyGoodsBillsModal();
        blankModal.status = 0;
        blankModal.goodsList = new ArrayList<TallyGoodsModal>();
        blankModal.officeId = officeId;
        blankModal.isUpload = false;
        return blankModal;
    }


    public HashMap<String, Object> keyValueMap(int type, boolean isDraft) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("checkGoodsId", billsId);
        params.put("departmentCode", deliveryCode);
        params.put("remarks", remark);

        // operType always follows isDraft, but a status of 1 or 2 overrides the sent status. For
        // example, isDraft true with status 2 sends status "waiting" and operType "draft".
        String operType = isDraft ? "draft" : "waiting";
        String status = isDraft ? "draft" : "waiting";

        if (this.status == 1) {
            status = "draft";
        } else if (this.status == 2) {
            status = "waiting";
        }

        params.put("status", status);
        params.put("operType", operType);

        // Type 3 sends the header only. Any other type adds the rows through keyValueListMap,
        // which stamps billsId on each row and yields an empty list when goodsList is null.
        if (type != 3) {
            params.put("detailList", TallyGoodsModal.keyValueListMap(goodsList, billsId));
        }
        return params;
    }
}
