/*
 * Stores one production batch of a line on a goods bill through LitePal. Each batch is linked to
 * its bill, its detail line and its barcode, and all three values are passed in by the caller. The
 * static loaders read batches from JSON arrays. keyValueMap and keyValueListMap produce upload
 * maps that hold only the batch values, without the link fields.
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

public class OrderGoodsDHBatchModal extends LitePalSupport implements Serializable
{


    /**
     * 数量
     */
    public int number = 0;



    /**
     * 商品批次号
     */
    public String productionBatchNo = "";



    /**
     * 生产日期
     */
    public String startDate = "";
    /**
     * 过期日期
     */
    public String endDate  = "";




    /**
     * billsId, barCode and goodsDetailId are the keys that OrderGoodsDHBillsModal.getGoodsList
     * matches on to attach this batch to a goods line. deleteFromDatabase there removes batches by
     * billsId.
     */
    public String billsId = "";


    public String barCode = "";


    public String goodsDetailId = "";





    /**
     * A null object gives a blank batch with empty link fields rather than null.
     */
    public static OrderGoodsDHBatchModal getModalFromJsonObject(JsonObject obj, String billsId, String goodsDetailId,String barCode)
    {
        if (obj == null)
        {
            return new OrderGoodsDHBatchModal();
        }
        OrderGoodsDHBatchModal item = new OrderGoodsDHBatchModal();
        //数量
        item.number = JsonValues.getInt(obj.get("number"));
        //批次
        item.productionBatchNo = JsonValues.getString(obj.get("productionBatchNo"));
        //生产日期
        item.startDate = JsonValues.getString(obj.get("startDate")).replaceFirst(" 00:00:00","");
        //过期日期
        item.endDate =  JsonValues.getString(obj.get("endDate")).replaceFirst(" 00:00:00","");
        //billsId
        item.billsId = billsId;
        //条形码
        item.barCode= barCode;
        //详情项
        item.goodsDetailId = goodsDetailId;

        // Both dates had the first " 00:00:00" removed above, so "2018-09-27 00:00:00" is stored
        // as "2018-09-27".
        return item;
    }


    public static List<OrderGoodsDHBatchModal> getModalsFromJsonArray(JsonArray rawArray, String billsId, String goodsDetailId,String barCode)
    {
        if (rawArray == null)
        {
            return new ArrayList<>();
        }
        List<OrderGoodsDHBatchModal> list = new ArrayList<>();
        // A null object from getObject still becomes a blank batch, so the list has one entry for
        // every array element.
        for (int i = 0; i < rawArray.size(); i++)
        {
            JsonObject obj = JsonValues.getObject(rawArray.get(i));
            OrderGoodsDHBatchModal item = getModalFromJsonObject(obj, billsId,goodsDetailId, barCode);
            if (item != null)
            {
                list.add(item);

            }
        }
        return list;
    }


    public static List<OrderGoodsDHBatchModal> getModalsFromJsonObject(Object rawObject, String key, String billsId, String goodsDetailId,String barCode)
    {
        JsonArray rawArray = JsonValues.getArray(rawObject, key);
        return getModalsFromJsonArray(rawArray, billsId, goodsDetailId,barCode);
    }

    /**
     * Each element must be an OrderGoodsDHBatchModal, or the cast throws ClassCastException. A
     * null list gives an empty list.
     */
    public static List<Map<String, Object>> keyValueListMap(List goodsBatchList)
    {
        List<Map<String, Object>> mapList = new ArrayList<>();
        if (goodsBatchList != null)
        {
            int len = goodsBatchList.size();
            Map<String, Object> map;
            for (int i = 0; i < len; i++)
            {
                OrderGoodsDHBatchModal item = (OrderGoodsDHBatchModal) goodsBatchList.get(i);
                map = item.keyValueMap();
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * 取键值的映射
     * @return map
     */
    public HashMap<String, Object> keyValueMap()
    {
        // Only number, batch number and the two dates are sent. The link fields stay local.
        HashMap<String, Object> map = new HashMap<>();
        //数量
        map.put("number", number);
        //批次
        map.put("productionBatchNo", productionBatchNo);
        //生产日期
        map.put("startDate", startDate);
        //过期日期
        map.put("endDate", endDate);
        return map;
    }



}
