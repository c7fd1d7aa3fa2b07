/*
 * Represents a goods-order bill that is filled either from a warehouse or from a supplier,
 * together with its detail lines. getModalFromJsonObject maps the server's field names onto the
 * inherited bill fields, turns the text sendType into the numeric orderGoodsType, and parses the
 * nested detail list under the bill's id. getGoodsList loads the lines from LitePal only when none
 * are held yet, and recomputes totalNumber from them. keyValueMap builds the request body,
 * choosing the sendType and whether to include the lines from its arguments rather than from the
 * fields.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.litepal.Operator;

import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Order goods bills.
 */

public class OrderGoodsBillsModal extends BaseBillsModal
{

    /**
     * --orderGoodsType--
     * 订货的来源 0 表示来自仓库 1表示来自供应商
     */
    public int orderGoodsType;

    /**
     * Read from the JSON "createBy". keyValueMap sends its uId argument instead of this field.
     */
    public String userId = "";

    /**
     * 送达日期
     * "planDeliveryDate": "2018-07-04"
     */
    public String deliverDate = "";

    /**
     * 手工单号
     */
    public String manualBillsNo = "";

    /**
     * 商品列表
     */
    public List<OrderGoodsModal> goodsList = null;

    /**
     * 采购价
     */
    public Double purchasePriceTotal;


    /**
     * Starts a new bill in status 0 with an empty, non-null goodsList, so getGoodsList returns
     * that list without querying the database.
     */
    public static OrderGoodsBillsModal getBlankModal(String officeId, int orderGoodsType)
    {
        OrderGoodsBillsModal modal = new OrderGoodsBillsModal();
        modal.status = 0;
        modal.orderGoodsType = orderGoodsType;
        modal.goodsList = new ArrayList<>();
        modal.officeId = officeId;
        return modal;
    }

    /**
     * getModalFromJsonObject
     * "status": "passed",
     * "sendName": "新供应商",
     * "sendOrg": 15802,
     * "departmentName": "Khkk",
     * "departmentId": 1087,
     * "orderGoodsId": 7078478916,
     * "statusName": "已通过",
     * "sendCode": "S74af",
     * "departmentCode": "D4319",
     * "sendType": "store",
     * "allOrderGoodsNumber": 1,
     * "createDate": "2018-07-09 15:22:49",
     * "createBy": "1",
     * "remarks": "",
     * "planDeliveryDate": "2018-07-04",
     * "manualId": "CK02334433"
     * "orderGoodsDetailValueList": {
     *
     * @param obj json 对象
     * @param officeId 仓库id
     * @return 实体
     */
    public static OrderGoodsBillsModal getModalFromJsonObject(JsonObject obj, String officeId)
    {
        // Unlike the goods loaders, a null object gives null here, and getModalsFromJsonArray
        // drops it.
        if (obj == null)
        {
            return null;
        }
        OrderGoodsBillsModal modal = new OrderGoodsBillsModal();
        String rawStatus = JsonValues.getString(obj.get("status"));
        modal.deliveryName = JsonValues.getString(obj.get("sendName"));
        modal.deliveryId = JsonValues.getString(obj.get("sendOrg"));
        modal.deliveryCode = JsonValues.getString(obj.get("sendCode"));

        modal.receiverName = JsonValues.getString(obj.get("departmentName"));
        modal.receiverId = JsonValues.getString(obj.get("departmentId"));
        modal.receiverCode = JsonValues.getString(obj.get("departmentCode"));

        modal.billsId = JsonValues.getString(obj.get("orderGoodsId"));
        // The raw status text, such as "passed", is turned into a numeric code by
        // NumberFormats.OrderStatus. The display text comes separately from "statusName".
        modal.status = NumberFormats.OrderStatus.getStatusCode(rawStatus);
        modal.statusText = JsonValues.getString(obj.get("statusName"));
        String rawSend = JsonValues.getString(obj.get("sendType"));
        // sendType "store" gives 0 and "provider" gives 1. Any other text gives -1, and
        // keyValueMap writes no sendType for -1.
        if (rawSend.contentEquals("store"))
        {
            modal.orderGoodsType = 0;
        }
        else if (rawSend.contentEquals("provider"))
        {
            modal.orderGoodsType = 1;
        }
        else
        {
            modal.orderGoodsType = -1;

        }
        modal.totalNumber = JsonValues.getInt(obj.get("allOrderGoodsNumber"));
        modal.remark = JsonValues.getString(obj.get("remarks"));
        modal.createDate = JsonValues.getString(obj.get("createDate"));
        modal.userId = JsonValues.getString(obj.get("createBy"));
        modal.deliverDate = JsonValues.getString(obj.get("planDeliveryDate"));
        modal.manualBillsNo = JsonValues.getString(obj.get("manualId"));
        // The detail lines are tagged with modal.billsId, so billsId must be set before this call.
        modal.goodsList = OrderGoodsModal.getModalsFromJsonObject(obj, "orderGoodsDetailValueList", modal.billsId);
        modal.purchasePriceTotal = JsonValues.getDouble(obj.get("purchasePriceTotal"));
        modal.officeId = officeId;
        return modal;
    }

    public static List<OrderGoodsBillsModal> getModalsFromJsonArray(JsonArray rawArray, String officeId)
    {
        if (rawArray == null)
        {
            return new ArrayList<>();
        }
        List<OrderGoodsBillsModal> list = new ArrayList<>();
        for (int i = 0; i < rawArray.size(); i++)
        {
            JsonObject obj = JsonValues.getObject(rawArray.get(i));
            OrderGoodsBillsModal item = getModalFromJsonObject(obj, officeId);
            if (item != null)
            {
                list.add(item);

            }
        }
        return list;
    }


    public static List<OrderGoodsBillsModal> getModalsFromJsonObject(Object rawObject, String key, String officeId)
    {
        JsonArray rawArray = JsonValues.getArray(rawObject, key);
        return getModalsFromJsonArray(rawArray, officeId);
    }


    public void deleteFromDatabase()
    {
        // Deletes only when a bill row with this billsId exists. Detail rows are removed first and
        // the bill row second, both matched by the same billsId.
        List<OrderGoodsBillsModal> billsModalList = Operator.where("billsId = ?", billsId).find(OrderGoodsBillsModal.class);
        if (billsModalList != null && billsModalList.size() > 0)
        {
            Operator.deleteAll(OrderGoodsModal.class, "billsId = ?", billsId);
            Operator.deleteAll(OrderGoodsBillsModal.class, "billsId = ?", billsId);
        }
    }


    public List<OrderGoodsModal> getGoodsList()
    {
        // Loads lazily. A list set by a loader or by getBlankModal is returned as it is, and only
        // a null list triggers the query and the recount below.
        if (goodsList == null)
        {
            //LitePal查询
            goodsList = Operator.where("billsId = ?", billsId).find(OrderGoodsModal.class);
            if (goodsList == null)
            {
                goodsList = new ArrayList<>();
            }
            else
            {
                // totalNumber becomes the sum of operateNum over the stored lines, so lines of 3
                // and 5 give 8. Each line's unfold flag and price and stock texts are reset, and
                // purchasePriceTotal is set to null.
                int totalNumber = 0;
                //绑定单据细节项的父亲单据
                OrderGoodsModal item;
                for (Iterator<OrderGoodsModal> it = goodsList.iterator(); it.hasNext(); )
                {
                    item = it.next();
                    totalNumber = totalNumber + item.operateNum;
                    item.isUnfold = false;
                    item.purchasePriceStr = null;
                    item.storeStockStr = null;
                    item.purchasePrice = 0D;
                }


                this.totalNumber = totalNumber;
                this.purchasePriceTotal = null;
            }
        }
        return goodsList;
    }

    /**
     * The orderGoodsType argument, not the field, picks sendType, and a value other than 0 or 1
     * leaves sendType out. module is sent as "oprType", and module 3 omits the detail list. uId
     * and officeId are taken from the arguments.
     */
    public HashMap<String, Object> keyValueMap(String uId, String officeId, int module, int orderGoodsType)
    {
        HashMap<String, Object> map = new HashMap<>();
        //配送仓库Id
        map.put("sendOrg", deliveryId);
        //接收采购Id
        map.put("departmentId", receiverId);
        //补货单据ID
        map.put("orderGoodsId", billsId);
        //添加标识
        map.put("channel", "shop");
        //--orderGoodsType--
        //订货的来源 0 表示来自仓库 1表示来自供应商
        if (orderGoodsType == 0)
        {
            map.put("sendType", "store");
        }
        else if (orderGoodsType == 1)
        {
            map.put("sendType", "provider");

        }

        //备注
        map.put("remarks", remark);

        if (module != 3)
        {
            //商品列表
            map.put("orderGoodsDetailValueList", OrderGoodsModal.keyValueListMap(goodsList));
        }

        //送达日期
        map.put("planDeliveryDate", deliverDate);
        //手工单号
        map.put("manualId", manualBillsNo);

        map.put("userId", uId);
        map.put("userOfficeId", officeId);
        map.put("oprType", module);
        return map;
    }
}
