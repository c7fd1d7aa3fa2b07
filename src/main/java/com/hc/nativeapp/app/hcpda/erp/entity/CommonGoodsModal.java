/*
 * Represents one goods line of a receiving or picking bill, persisted through LitePal and
 * Serializable. getModalFromJsonObject fills an instance from server JSON, and the list methods
 * call it for each element and stamp the caller's billsId on each. keyValueListMap and keyValueMap
 * turn instances back into request maps. The server's "number" lands in billsOperateNum, while the
 * request sends operateNum, the locally entered count, under the same key.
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
 * 收货明细,拣货明细
 */
public class CommonGoodsModal extends LitePalSupport implements Serializable {

    public String goodsId = "";
    public String goodsName = "";
    public String goodsCode = "";//商品编号:货号
    public String barCode = "";//商品条码
    public String barCodeListStr = "";//商品条码列表, 以","分割
    /**
     * Holds the count from the server's "number"; it is kept apart from operateNum, which is what
     * keyValueMap sends.
     */
    public int billsOperateNum = 0;//单据操作数量

    public String modalId = "";//型号

    public String unit = "";

    public String bigBarCode = "";//箱条码
    public int bigConvertNum = 0;//箱条码代表件数
    public String middleBarCode = "";//盒条码
    public int middleConvertNum = 0;//盒条码代表件数

    public String officeId = "";
    //============================本地数据=====================================
    public String billsId = "";
    public int operateNum = 0;//配货自定义数量

    public boolean isUnfold = false;//是否展开显示

    /*
        "goodsId": "string", //商品ID
        "goodsName": "string", //商品名称
        "goodsCode": "string", //商品编码
        "goodsBarCode": "string", //商品条码
        "otherBarCodeList": "string", //商品附属条码,多个逗号分隔
        "number": 0,//数量
        "modalId": "string", //型号
        "unit": "件", //基本单位
        "caseBarCode": "string", //箱码
        "maxUnitNum": 0, //箱码对应商品数量
        "boxBarCode": "string", //总包条码
        "mediumUnitNum": 0 //总包条码对应商品数量
     */
    public static CommonGoodsModal getModalFromJsonObject(JsonObject jsonObject, String billsId) {
        if (jsonObject == null)
            return new CommonGoodsModal(); //返回空对象，而不是null，防止程序崩溃

        CommonGoodsModal modal = new CommonGoodsModal();

        modal.goodsId = JsonValues.getString(jsonObject.get("goodsId"));
        modal.goodsName = JsonValues.getString(jsonObject.get("goodsName"));
        modal.goodsCode = JsonValues.getString(jsonObject.get("goodsCode"));
        modal.barCode = JsonValues.getString(jsonObject.get("goodsBarCode"));
        // Upper-cased but otherwise stored as sent, without trimming a trailing comma or wrapping
        // in commas as BaseGoodsModal does.
        modal.barCodeListStr = JsonValues.getString(jsonObject.get("otherBarCodeList")).toUpperCase();
        modal.billsOperateNum = JsonValues.getInt(jsonObject.get("number"));

        modal.modalId = JsonValues.getString(jsonObject.get("modalId"));
        modal.unit = JsonValues.getString(jsonObject.get("unit"));

        modal.bigBarCode = JsonValues.getString(jsonObject.get("caseBarCode"));
        modal.bigConvertNum = JsonValues.getInt(jsonObject.get("maxUnitNum"));
        modal.middleBarCode = JsonValues.getString(jsonObject.get("boxBarCode"));
        modal.middleConvertNum = JsonValues.getInt(jsonObject.get("mediumUnitNum"));
        // billsId is not in the JSON, so every line built in one call gets the caller's value.
        modal.billsId = billsId;

        return modal;
    }

    public static List<CommonGoodsModal> getModalsFromJsonArray(JsonArray jsonArray, String billsId) {
        if (jsonArray == null)
            return new ArrayList<CommonGoodsModal>(); //返回空对象，而不是null，防止程序崩溃

        CommonGoodsModal modal;
        JsonObject jsonObject;
        List<CommonGoodsModal> list = new ArrayList<>();
        // getModalFromJsonObject returns a modal on every path, so the list has exactly one entry
        // per array element.
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonObject = JsonValues.getObject(jsonArray.get(i));

            modal = getModalFromJsonObject(jsonObject, billsId);
            if (modal == null)
                continue;

            list.add(modal);
        }

        return list;
    }

    public static List<CommonGoodsModal> getModalsFromJsonObject(Object obj, String name, String billsId) {
        // A null array from the JsonValues lookup gives an empty list.
        return getModalsFromJsonArray(JsonValues.getArray(obj, name), billsId);
    }

    /**
     * Every element must be a CommonGoodsModal or the cast throws; a null list gives an empty
     * result.
     */
    public static List<Map<String, Object>> keyValueListMap(List list) {
        List<Map<String, Object>> lottListMap = new ArrayList<>();
        if (list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++)
                lottListMap.add(((CommonGoodsModal) list.get(i)).keyValueMap());
        }
        return lottListMap;
    }

    //子类可以覆写来自定义请求参数
    public HashMap<String, Object> keyValueMap() {
        HashMap<String, Object> keyValueMap = new HashMap<>();
        // Only the goods code, the barcode and the local operateNum are sent; goodsId and
        // billsOperateNum are left out.
        keyValueMap.put("goodsCode", goodsCode);
        keyValueMap.put("goodsBarCode", barCode);
        keyValueMap.put("number", operateNum);
        return keyValueMap;
    }
}
