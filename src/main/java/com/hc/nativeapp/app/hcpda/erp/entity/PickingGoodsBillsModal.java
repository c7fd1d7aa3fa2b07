/*
 * Holds a picking bill header (the sending and receiving departments, totals and status) that
 * LitePal can store, together with its PickingGoodsModal lines. getModalFromJsonObject works out a
 * status from the bill type, the check type and ifCheckNumber, parses the lines, may sort them by
 * location according to app settings, and stamps the user and office. getGoodsList loads the lines
 * lazily by billsId and rebuilds their location arrays and totalOperateNum. keyValueMap packs the
 * header and lines for submission, and deleteFromDatabase removes both by billsId.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.LitePalSupport;

import app.util.AppSession;
import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PickingGoodsBillsModal extends LitePalSupport implements Serializable {
    /**
     * Set from the type argument; the line parser treats 0 as picking and 1 as review.
     */
    public int billsType;//业务类型
    public int checkType;//单据类型

    public String receiverName = "";//收货单位名称
    public String receiverId = "";//收货单位id
    public String receiverCode = "";//收货单位code
    public String deliveryName = "";//配货单位名称
    public String deliveryId = "";//配货单位id
    public String deliveryCode = "";//配货单位code

    public String billsId = "";//单据ID
    public String relationId = "";//关联id
    //状态，4表示已复核
    public int status = 0;
    public String statusText = "";
    public int totalNumber = 0;//拣货总数
    public int totalPlanNumber = 0;//所需总数
    public int totalCheckNumber = 0;//已复核总数
    /**
     * Computed only when getGoodsList loads the lines from the database, so it stays 0 for bills
     * built from JSON.
     */
    public int totalOperateNum = 0;
    public String createDate = "";//创建日期
    public String pickingUserId = "";//分拣用户外键

    public boolean isLocalBills;//非网络


    /**
     * Null means not loaded yet; getGoodsList then queries the database.
     */
    public List<PickingGoodsModal> goodsList = null;

    public String officeId = "";
    public String userId = "";

    public PickingGoodsBillsModal() {
        isLocalBills = false;
    }


    /**
     * Starts with an empty goods list so that getGoodsList returns it without a database query.
     */
    public static PickingGoodsBillsModal getBlankModal(String uId, String oId, int type) {
        PickingGoodsBillsModal modal = new PickingGoodsBillsModal();
        modal.status = 0;
        modal.billsType = type;
        modal.goodsList = new ArrayList<>();
        modal.userId = uId;
        modal.officeId = oId;
        return modal;
    }


    /**
     * Returns null for a null object, and also for a finished, reviewed bill when ifCheckNumber is
     * false; the list builder drops both.
     */
    public static PickingGoodsBillsModal getModalFromJsonObject(JsonObject object, String uId, String oId,
                                                                int type, int checkType, boolean ifCheckNumber) {
        if (object == null) {
            return null;
        }

        PickingGoodsBillsModal modal = new PickingGoodsBillsModal();

        String status = JsonValues.getString(object.get("status"));
        modal.receiverName = JsonValues.getString(object.get("receiveDepartmentName"));
        modal.receiverId = JsonValues.getString(object.get("receiveDepartmentId"));
        modal.receiverCode = JsonValues.getString(object.get("receiveDepartmentCode"));
        modal.deliveryName = JsonValues.getString(object.get("distributeDepartmentName"));
        modal.deliveryId = JsonValues.getString(object.get("distributeDepartmentId"));
        modal.deliveryCode = JsonValues.getString(object.get("distributeDepartmentCode"));
        modal.billsId = JsonValues.getString(object.get("billId"));
        modal.relationId = JsonValues.getString(object.get("distributionId"));

        // For type 1 with checkType 1, only ifCheckNumber sets the status and its text, and the
        // server status is ignored.
        if (type == 1 && checkType == 1) {
            if (ifCheckNumber) {
                modal.status = 4;
                modal.statusText = "已复核";
            } else {
                modal.status = 2;
                modal.statusText = "待复核";
            }
        } else {
            String reviewFlag = JsonValues.getString(object.get("reviewFlag"));
            // picking gives 2; finished with reviewFlag N gives 2; finished and reviewed gives 4
            // only when ifCheckNumber is true, otherwise the bill is left out. Any other status is
            // mapped by getStatusCode.
            if (status.contentEquals("picking")) {
                modal.status = 2;
            } else if (status.contentEquals("finished")) {
                if (reviewFlag.contentEquals("N")) {
                    modal.status = 2;
                } else {
                    if (ifCheckNumber) {
                        modal.status = 4;
                    } else {
                        return null;
                    }
                }
            } else {
                modal.status = NumberFormats.OrderStatus.getStatusCode(status);
            }

            // In this branch the display text comes from the server, not from the status code
            // chosen above.
            modal.statusText = JsonValues.getString(object.get("statusName"));
        }

        modal.totalNumber = JsonValues.getInt(object.get("number"));
        modal.totalPlanNumber = JsonValues.getInt(object.get("planNumber"));
        modal.totalCheckNumber = JsonValues.getInt(object.get("reviewNumber"));
        modal.createDate = JsonValues.getString(object.get("createDate"));
        modal.pickingUserId = JsonValues.getString(object.get("pickingUser"));



        // The lines get the same type and ifCheckNumber, which decide how each line seeds
        // operateNum.
        modal.goodsList = PickingGoodsModal.getModalsFromJsonObject(object, "invPickingDetailValueList",
                modal.billsId, type, ifCheckNumber);

        AppSession appSession = AppSession.getInstance();
        // Sorting happens only when the server shows locations and pickBillSortType is not 0.
        if (appSession.serverSystemPara.isBillsShowLocation) {//根据货位对商品排序
            sortDataList(modal.goodsList, appSession.settings.pickBillSortType);
        }

        // These fields are set after parsing and are not taken from the JSON.
        modal.userId = uId;
        modal.officeId = oId;
        modal.billsType = type;
        modal.checkType = checkType;

        return modal;
    }


    public static List<PickingGoodsBillsModal> getModalsFromJsonObject(Object object, String listKey, String uId,
                                                                       String oId, int type, int subType,
                                                                       boolean ifCheckNumber) {
        return getModalsFromJsonArray(JsonValues.getArray(object, listKey), uId, oId, type, subType, ifCheckNumber);
    }

    public static List<PickingGoodsBillsModal> getModalsFromJsonArray(JsonArray array, String uId, String oId,
                                                                      int type, int checkType, boolean ifCheckNumber) {

        if (array == null) {
            return new ArrayList<>();
        }

        List<PickingGoodsBillsModal> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            PickingGoodsBillsModal modal = getModalFromJsonObject(JsonValues.getObject(array.get(i)),
                    uId, oId, type, checkType, ifCheckNumber);
            if (modal != null) {
                list.add(modal);
            }
        }

        return list;
    }


    /**
     * Type 1 sorts locationStr in ascending string order and type 2 in descending order; any other
     * non-zero type leaves the order as it is. Because this is a string comparison, "A10" sorts
     * before "A2".
     */
    private static void sortDataList(List<PickingGoodsModal> dataList, final int type) {
        if (type == 0) {//未设置排序规则，不排序
            return;
        }

        Collections.sort(dataList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                PickingGoodsModal a1 = (PickingGoodsModal) o1;
                PickingGoodsModal a2 = (PickingGoodsModal) o2;
                if (type == 1) {
                    return a1.locationStr.compareTo(a2.locationStr);
                } else if (type == 2) {
                    return a2.locationStr.compareTo(a1.locationStr);
                }
                return 0;
            }
        });
    }


    /**
     * Deletes only when a header with this billsId exists, removing the lines before the header.
     */
    public void deleteFromDatabase() {
        List<PickingGoodsBillsModal> existedList = Operator.where("billsId = ?", billsId).find(PickingGoodsBillsModal.class);
        if (existedList != null && existedList.size() > 0) {
            Operator.deleteAll(PickingGoodsModal.class, "billsId = ?", billsId);
            Operator.deleteAll(PickingGoodsBillsModal.class, "billsId = ?", billsId);
        }
    }

    public HashMap<String, Object> keyValueMap() {//获取拣货全部提交信息
        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("receiveDepartmentId", receiverId);
        valueMap.put("distributeDepartmentId", deliveryId);
        valueMap.put("billId", billsId);//id
        valueMap.put("distributionId", relationId);//外键
        valueMap.put("pickingUser", pickingUserId);
        // getGoodsList may query the database when the lines are not loaded yet.
        valueMap.put("invPickingDetailValueList", PickingGoodsModal.keyValueListMap(getGoodsList(), billsType));
        valueMap.put("userId", userId);
        valueMap.put("userOfficeId", officeId);

        return valueMap;
    }


    public List<PickingGoodsModal> getGoodsList() {
        if (goodsList != null) {
            return goodsList;
        }

        // Lines are loaded by billsId; locationArray is rebuilt from locationStr, every line is
        // collapsed, and operateNum is summed. For example, lines with 2, 0 and 5 give
        // totalOperateNum 7.
        goodsList = Operator.where("billsId = ?", billsId).find(PickingGoodsModal.class);
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        } else {
            int total = 0;
            for (PickingGoodsModal pickingGoodsModal : goodsList) {
                if (!TextUtils.isEmpty(pickingGoodsModal.locationStr)) {
                    pickingGoodsModal.locationArray = pickingGoodsModal.locationStr.split(",");
                }

                total += pickingGoodsModal.operateNum;

                pickingGoodsModal.isUnfold = false;
            }

            totalOperateNum = total;
        }

        return goodsList;
    }
}
