/*
 * Builds order line items for the DH order flow from server JSON, each carrying its
 * production-batch list, and turns them back into maps for submission. getModalsFromJsonObject
 * takes the array under a key, getModalsFromJsonArray passes each element to
 * getModalFromJsonObject, and that method asks OrderGoodsDHBatchModal for the batches tied to this
 * line's detail id and bar code. keyValueListMap writes one bills id onto every item and then
 * calls keyValueMap, where ifDHBack decides whether the gift quantity and gift price are sent.
 * Prices are kept as raw server numbers, and the getters divide them by 10000 to build display
 * text.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.Operator;

import app.util.DateUtil;
import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OrderGoodsDHModal extends BaseOrderGoodsLimitModal {
    public int billsOperateNum = 0;//本次订单中该商品的总数
    public int giftNumber = 0;//赠送数量
    /**
     * Null means the server sent no price; keyValueMap then leaves out the key, and
     * getPurchasePrice returns "".
     */
    public Double purchasePrice;//采购单价
    /**
     * Uses the same raw scale as purchasePrice; it is sent back only when ifDHBack is true.
     */
    public Double giftPurchasePrice;

    /**
     * Counts units of validDateUnit; 0 means no validity period, and the parser also forces it to
     * 0 when the unit is missing.
     */
    public int validDate = 0;
    //有效期类型:0（天），1（月），2（年）
    public int validDateUnit = 0;

    /**
     * Null means not loaded yet; getGoodsBatchList then reads the local database, and keyValueMap
     * leaves out productionBatchList.
     */
    public List<OrderGoodsDHBatchModal> goodsBatchList = null;

    public String officeId = "";
    public String billsId = "";


    public OrderGoodsDHModal() {}


    /**
     * A null object gives a blank modal rather than null, so the list builders keep an empty entry
     * for it instead of dropping it.
     */
    public static OrderGoodsDHModal getModalFromJsonObject(JsonObject object, String billsId) {
        if (object == null) {
            return new OrderGoodsDHModal();
        }

        OrderGoodsDHModal modal = new OrderGoodsDHModal();
        // Base fields are filled first because getGoodsDetailId below reads detailId and goodsId.
        modal.initBaseModalFromJsonObject(object);
        modal.billsOperateNum = JsonValues.getInt(object.get("number"));
        modal.giftNumber = JsonValues.getInt(object.get("giftOrderNumbers"));
        modal.purchasePrice = JsonValues.getDouble(object.get("purchasePrice"));
        modal.giftPurchasePrice = JsonValues.getDouble(object.get("giftOrderPrice"));

        modal.validDate = JsonValues.getInt(object.get("validDate"));
        // A positive validDate needs a unit; when validDateUnit is absent it reads as -1 and the
        // date is cleared. For example, validDate 6 with no unit becomes 0, while 6 with unit 1
        // stays 6 with unit 1.
        if (modal.validDate > 0) {
            int validDateUnit = JsonValues.getInt(object.get("validDateUnit"), -1);
            if (validDateUnit == -1) {
                modal.validDate = 0;
            } else {
                modal.validDateUnit = validDateUnit;
            }
        }

        // billsId is set before the batches are parsed so that each batch gets the same bills id,
        // detail id and bar code that getGoodsBatchList later uses to find them.
        modal.billsId = billsId;
        modal.goodsBatchList = OrderGoodsDHBatchModal.getModalsFromJsonObject(object, "productionBatchList",
                billsId, modal.getGoodsDetailId(), modal.barCode);


        return modal;
    }

    public static List<OrderGoodsDHModal> getModalsFromJsonObject(Object object, String listKey, String billsId) {
        return getModalsFromJsonArray(JsonValues.getArray(object, listKey), billsId);
    }

    public static List<OrderGoodsDHModal> getModalsFromJsonArray(JsonArray array, String billsId) {
        if (array == null) {
            return new ArrayList<>();
        }

        List<OrderGoodsDHModal> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            OrderGoodsDHModal modal = getModalFromJsonObject(JsonValues.getObject(array.get(i)), billsId);
            if (modal != null) {
                list.add(modal);
            }
        }

        return list;
    }

    /**
     * Each element must be an OrderGoodsDHModal or the cast throws. The billsId passed in
     * overwrites the field on every item before it is mapped.
     */
    public static List<Map<String, Object>> keyValueListMap(List modalList, String billsId, boolean ifDHBack) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        if (modalList != null) {
            int total = modalList.size();
            for (int i = 0; i < total; i++) {
                OrderGoodsDHModal modal = (OrderGoodsDHModal) modalList.get(i);
                modal.billsId = billsId;
                resultList.add(modal.keyValueMap(ifDHBack));
            }
        }
        return resultList;
    }


    /**
     * Builds the id once and stores it in detailId, so later calls, and the batch rows keyed by
     * it, see the same value; for example, goodsId 123 gives "dh_goods_123_" followed by a unique
     * id.
     */
    public String getGoodsDetailId() {
        if (TextUtils.isEmpty(detailId)) {
            detailId = "dh_goods_" + goodsId + "_" + DateUtil.generateUniqueId();
        }

        return detailId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public int getOperateNum() {
        return operateNum;
    }

    /**
     * Returns 0 outside the DH-back case, which matches keyValueMap, since that method only sends
     * giftOrderNumbers when ifDHBack is true.
     */
    public int getGiftNumber(boolean ifDHBack) {
        if (!ifDHBack) {
            return 0;
        }
        return giftNumber;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getGiftPurchasePrice() {
        if (giftPurchasePrice == null) {
            return "";
        }

        // The raw value is divided by 10000 before the shared two-decimal format is applied; for
        // example, 125000 gives 12.5 before formatting.
        double dValue = giftPurchasePrice / 10000.0;

        return NumberFormats.twoDecimalFormat.format(dValue);
    }

    public String getPurchasePrice() {
        if (purchasePrice == null) {
            return "";
        }

        double dValue = purchasePrice / 10000.0;

        return NumberFormats.twoDecimalFormat.format(dValue);
    }

    public List<OrderGoodsDHBatchModal> getGoodsBatchList() {
        if (goodsBatchList != null) {
            return goodsBatchList;
        }

        // Matches on billsId, barCode and detailId as they are stored; the result is cached in the
        // field, so later calls skip the query.
        goodsBatchList = Operator.where("billsId = ? and barCode = ? and goodsDetailId = ?",
                billsId, barCode, detailId).find(OrderGoodsDHBatchModal.class);
        // An empty list replaces a null result, so callers never need to check for null.
        if (goodsBatchList == null) {
            goodsBatchList = new ArrayList<>();
        }

        return goodsBatchList;
    }


    /**
     * The key orderGoodsDetailId carries billsId, and number carries operateNum, not
     * billsOperateNum. Prices are sent in their raw scale, not as the formatted strings.
     */
    public HashMap<String, Object> keyValueMap(boolean ifDHBack) {
        HashMap<String, Object> valueMap = new HashMap<>();

        valueMap.put("goodsId", goodsId);
        valueMap.put("goodsBarCode", barCode);
        valueMap.put("orderGoodsDetailId", billsId);
        valueMap.put("number", operateNum);
        valueMap.put("remarks", remark);
        if (purchasePrice != null) {
            valueMap.put("purchasePrice", purchasePrice);
        }

        if (ifDHBack) {
            valueMap.put("giftOrderNumbers", giftNumber);
            if (giftPurchasePrice != null) {
                valueMap.put("giftOrderPrice", giftPurchasePrice);
            }
        }

        if (goodsBatchList != null) {
            valueMap.put("productionBatchList", OrderGoodsDHBatchModal.keyValueListMap(goodsBatchList));
        }

        return valueMap;
    }


    @Override
    public String toString() {
        return "TallyGoodsModal{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", barCode='" + barCode + '\'' +
                ", barCodeListStr='" + barCodeListStr + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", remark='" + remark + '\'' +
                ", billsOperateNum=" + billsOperateNum +
                ", modalId='" + modalId + '\'' +
                ", unit='" + unit + '\'' +
                ", bigBarCode='" + bigBarCode + '\'' +
                ", bigConvertNum=" + bigConvertNum +
                ", middleBarCode='" + middleBarCode + '\'' +
                ", middleConvertNum=" + middleConvertNum +
                ", officeId='" + officeId + '\'' +
                ", billsId='" + billsId + '\'' +
                ", operateNum=" + operateNum +
                ", isUnfold=" + isUnfold +
                '}';
    }
}
