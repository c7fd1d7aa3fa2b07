/*
 * Describes a goods item left out of a ledger stocktaking, holding display-ready name, barcode and
 * price strings. It turns a JSON array, or an array under a key, into a typed list that is empty
 * rather than null when the array is absent.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import com.google.gson.JsonElement;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import app.util.NumberFormats;
import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 台账盘点漏盘商品数据类
 */
public class StocktakingMissingGoodsModal extends LitePalSupport implements Serializable {

    /**
     * 商品名
     */
    public String goodsName = "";
    /**
     * 条码
     */
    public String barCode = "";
    /**
     * 零售价
     */
    public String salesPrice = "";

    /**
     * 根据JsonObject获取Modal
     */
    public static StocktakingMissingGoodsModal getModalFromJsonObject(JsonObject jsonData) {
        if(jsonData == null) {
            return new StocktakingMissingGoodsModal();
        }
        StocktakingMissingGoodsModal mStocktakingMissingGoodsModal = new StocktakingMissingGoodsModal();
        mStocktakingMissingGoodsModal.goodsName = JsonValues.getString(jsonData.get("goodsName"));
        // The JSON key here is "goodsBarCode", not the "barCode" used by the stocktaking goods
        // records.
        mStocktakingMissingGoodsModal.barCode = JsonValues.getString(jsonData.get("goodsBarCode"));
        // Unlike StocktakingGoodsModal, the price is not divided by 10000, so a raw 12.5 goes to
        // twoDecimalFormat as 12.5.
        double price = JsonValues.getDouble(jsonData.get("salesPrice"));
        mStocktakingMissingGoodsModal.salesPrice = NumberFormats.twoDecimalFormat.format(price);
        return mStocktakingMissingGoodsModal;
    }

    public static List<StocktakingMissingGoodsModal> getModalsFromJsonArray(JsonArray jsonArray) {
        if(jsonArray == null) {
            return new ArrayList<>();
        }
        List<StocktakingMissingGoodsModal> list = new ArrayList<>();
        JsonElement dataObj;
        StocktakingMissingGoodsModal tmpModal;
        for (int i = 0; i < jsonArray.size(); i++) {
            dataObj = jsonArray.get(i);
            tmpModal = getModalFromJsonObject(JsonValues.getObject(dataObj));
            // getModalFromJsonObject never returns null, so every array element produces one
            // entry.
            if (tmpModal != null) {
                list.add(tmpModal);
            }
        }
        return list;
    }

    public static List<StocktakingMissingGoodsModal> getModalsFromJsonObject(Object jsonObject,String arrayKey) {
        JsonArray array = JsonValues.getArray(jsonObject,arrayKey);
        return getModalsFromJsonArray(array);
    }
}
