/*
 * Holds the goods fields shared by the bill and order entities: identity, barcodes with box and
 * middle pack conversions, attribute text, units and the batch flag. initBaseModalFromJsonObject
 * fills them from server JSON, and initWithPdaGoodsModal copies them from a PdaGoodsModal.
 * Subclasses override both methods and call super first. barCodeArray is a lazily built cache
 * derived from actualBarCodeListStr, while isUnfold and matchBarcode hold view state.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import app.util.GoodsBarcodeUtils;
import app.util.DateUtil;
import app.util.AppSession;
import app.util.JsonValues;

import com.google.gson.JsonObject;

public class BaseGoodsModal extends LitePalSupport implements Serializable {
    public String goodsId = "";
    public String goodsName = "";
    public String coverImage = "";//商品图片
    public String goodsCode = "";
    public String productCode = "";//商品编号:货号
    public String barCode = "";//商品条码

    //商品条码列表, 以","分割
    public String actualBarCodeListStr = "";
    public String barCodeListStr = "";//以","分割
    public String bigBarCode = "";//箱条码
    public int bigConvertNum = 0;//箱条码代表件数
    public String middleBarCode = "";//盒条码
    public int middleConvertNum = 0;//盒条码代表件数

    public String colorId = "";
    public String size = "";
    public String modalId = "";
    public String season = "";
    public String dimensionStr = "";//自定义属性字符串

    public String bigUnit = "";
    public String middleUnit = "";
    public String unit = "";
    public String remark = "";

    public boolean needGoodsBatch = false;
    public boolean isAdded;

    public String detailId = "";
    public int operateNum = 0;

    public boolean isUnfold = false; //是否展开显示

    //=============临时数据======================
    public String matchBarcode = ""; //匹配条码

    /**
     * Cache filled by getBarCodeArray; it stays null until first requested.
     */
    public String[] barCodeArray = null;

    /**
     * validTimeType 0 adds validDate days, 1 adds months and 2 adds years to dtNow; any other type
     * returns null. Example: type 1 with validDate 6 gives six months after dtNow.
     */
    public Date getValidDateExpireDate(Date dtNow, int validDate, int validTimeType) {
        if (validTimeType == 0)
            return DateUtil.addDays(dtNow, validDate, true);

        if (validTimeType == 1)
            return DateUtil.addMonths(dtNow, validDate, true);

        if (validTimeType == 2)
            return DateUtil.addYears(dtNow, validDate, true);

        return null;
    }

    public String[] getBarCodeArray() {
        // The array is built once, so later changes to actualBarCodeListStr are not reflected
        // unless barCodeArray is reset to null. An empty list string gives an empty array, not one
        // empty entry.
        if (barCodeArray == null) {
            if (TextUtils.isEmpty(actualBarCodeListStr))
                barCodeArray = new String[]{};
            else {
                barCodeArray = actualBarCodeListStr.split(",");
                if (barCodeArray == null)
                    barCodeArray = new String[]{};
            }
        }
        return barCodeArray;
    }

    public void initBaseModalFromJsonObject(JsonObject obj) {
        if (obj == null)
            return;

        goodsId = JsonValues.getString(obj.get("goodsId"));
        goodsName = JsonValues.getString(obj.get("goodsName"));
        coverImage = JsonValues.getString(obj.get("image"));
        goodsCode = JsonValues.getString(obj.get("goodsCode"));
        productCode = JsonValues.getString(obj.get("productCode"));//商品编号:货号
        barCode = JsonValues.getString(obj.get("goodsBarCode"));//商品条码

        String actualBarCodeListStr = JsonValues.getString(obj.get("otherBarCodeList"));//其他的商品条码列表, 以","分割
        // Only one trailing comma is removed. Example: "a1,b2," becomes actualBarCodeListStr
        // "a1,b2", kept in its original case, and barCodeListStr ",A1,B2,", where every entry,
        // first and last included, sits between two commas.
        if (actualBarCodeListStr.endsWith(",")) //去掉末尾的","号分隔符
            actualBarCodeListStr = actualBarCodeListStr.substring(0, actualBarCodeListStr.length() - 1);
        this.actualBarCodeListStr = actualBarCodeListStr;
        // When the list is empty, barCodeListStr is not assigned here and keeps its earlier value.
        if (!TextUtils.isEmpty(actualBarCodeListStr))
            barCodeListStr = "," + actualBarCodeListStr.toUpperCase() + ",";

        bigBarCode = JsonValues.getString(obj.get("caseBarCode"));//箱条码
        bigConvertNum = JsonValues.getInt(obj.get("maxUnitNum"));//箱条码代表件数
        middleBarCode = JsonValues.getString(obj.get("boxBarCode"));//盒条码
        middleConvertNum = JsonValues.getInt(obj.get("mediumUnitNum"));//盒条码代表件数

        colorId = JsonValues.getString(obj.get("colorId"));
        size = JsonValues.getString(obj.get("size"));
        modalId = JsonValues.getString(obj.get("modalId"));

        // A null result means seasonLabel was not supplied, so the season code is turned into a
        // name instead.
        String seasonLabel = JsonValues.getString(obj.get("seasonLabel"), null);
        //兼容不传seasonLabel属性的情况
        if (seasonLabel == null)
            season = GoodsBarcodeUtils.getSeasonName(JsonValues.getString(obj.get("season")));
        else
            season = seasonLabel;

        // Built after season is resolved, so it joins the final season text with color, size and
        // model.
        dimensionStr = GoodsBarcodeUtils.joinWithSlash(colorId, size, modalId, season);

        bigUnit = JsonValues.getString(obj.get("maxUnit"));
        middleUnit = JsonValues.getString(obj.get("mediumUnit"));
        unit = JsonValues.getString(obj.get("unit"));
        remark = JsonValues.getString(obj.get("remarks"));
        needGoodsBatch = JsonValues.getBoolean(obj.get("needGoodsBatch"));
    }

    /**
     * There is no null check on modal, so a null argument throws. actualBarCodeListStr and remark
     * are not copied, and barCodeArray keeps any cached value.
     */
    public void initWithPdaGoodsModal(PdaGoodsModal modal) {
        goodsId = modal.goodsId;
        goodsName = modal.goodsName;
        coverImage = modal.coverImage;
        goodsCode = modal.goodsCode;
        productCode = modal.productCode;//商品编号:货号
        barCode = modal.barCode;//商品条码
        barCodeListStr = modal.barCodeListStr;
        bigBarCode = modal.bigBarCode;//箱条码
        bigConvertNum = modal.bigConvertNum;//箱条码代表件数
        middleBarCode = modal.middleBarCode;//盒条码
        middleConvertNum = modal.middleConvertNum;//盒条码代表件数

        colorId = modal.colorId;
        size = modal.size;
        modalId = modal.modalId;
        season = modal.season;
        dimensionStr = modal.dimensionStr;

        bigUnit = modal.bigUnit;
        middleUnit = modal.middleUnit;
        unit = modal.unit;
        needGoodsBatch = modal.needGoodsBatch;
    }

    public void updateUnfoldStatus(List list) {
        // Only ever switches isUnfold on; with the setting off, the existing value stays.
        if (AppSession.getInstance().settings.unfoldCurrentGoods) //设置是否展开显示
            isUnfold = true;
    }
}
