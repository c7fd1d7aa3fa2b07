/*
 * Wraps LitePal storage of goods and received-goods records: startup, wiping, deletes by id list,
 * and barcode/code/name lookup. Deletes first turn model lists into an SQL "in (...)" condition,
 * and return null without touching the database when that condition is empty. Lookups build a
 * where clause from the session's local settings and the server's search flags. Wiping goods also
 * resets the two goods update timestamps kept in MMKV to 0.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.menu.AppSettings;

import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.Operator;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.litepal.tablemanager.Connector;

/**
 * 数据库工具类
 */
public class GoodsDatabase {

    /**
     * Starts true and becomes false only when opening the database fails in initDatabase.
     */
    public static boolean databaseReady = true;

    /**
     * Opening the database once to log its path surfaces any failure here. The failure is logged
     * and recorded in databaseReady rather than rethrown.
     */
    public static void initDatabase(Context context) {
        LitePal.initialize(context);
        try {
            LogUtil.debug("DatabaseUtil", "SQLiteDatabase = " + Connector.getDatabase().getPath());
        } catch(Exception e) {
            e.printStackTrace();
            LogUtil.debug("DatabaseUtil", "getDatabase Exception = " + e.toString());
            databaseReady = false;
        }
    }

    public static void resetDatabase() {
        // Drops the whole "PDA" database, then zeroes the same two timestamps that clearGoods
        // resets.
        Operator.deleteDatabase("PDA");
        MMKV.defaultMMKV().putLong("updateGoodsTime", 0L);
        MMKV.defaultMMKV().putLong("updateAllGoodsTime", 0L);
    }

    // 清空所有商品
    public static void clearGoods() {
        Operator.deleteAll(PdaGoodsModal.class);
        MMKV.defaultMMKV().putLong("updateGoodsTime", 0L);
        MMKV.defaultMMKV().putLong("updateAllGoodsTime", 0L);
    }

    // 删除指定Id的商品
    public static UpdateOrDeleteExecutor deleteGoodsByIdsAsync(List goodsList) {
        // An empty list gives a null condition. No delete runs and null is returned, so callers
        // must handle a null executor.
        String goodsIdCondition = buildGoodsIdCondition(goodsList);
        if(TextUtils.isEmpty(goodsIdCondition)) {
            return null;
        }

        return Operator.deleteAllAsync(PdaGoodsModal.class, goodsIdCondition);
    }

    /**
     * 删除保存的单据商品
     */
    public static UpdateOrDeleteExecutor deleteReceiveGoods(List billsDetailList, int batchType) {
        String distributionIdCondition = buildDistributionIdCondition(billsDetailList);
        if(TextUtils.isEmpty(distributionIdCondition)) {
            return null;
        }

        // Removes related goods for the same distribution ids and batch type first, then deletes
        // the matching ReceiveGoodsModal rows asynchronously.
        ReceiveGoodsModal.deleteGoodsModalFromDatabase(distributionIdCondition, batchType);
        return Operator.deleteAllAsync(ReceiveGoodsModal.class, distributionIdCondition);
    }

    public static PdaGoodsModal findGoods(String code) {
        return findGoodsWithCondition(code, null);
    }

    /**
     * Returns the first row of a non-fuzzy query. Returns null when nothing matches, when code is
     * null, or when the query throws.
     */
    public static PdaGoodsModal findGoodsWithCondition(String code, String extraCondition) {
        List<PdaGoodsModal> goodsList = queryGoods(code, extraCondition, false);
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.get(0);
        }
        return null;
    }

    /**
     * 按条码、货号、编码或名称查询商品，fuzzy 为 true 时模糊匹配
     */
    public static List<PdaGoodsModal> queryGoods(String code, String extraCondition, boolean fuzzy) {
        // A null code gives null rather than an empty list.
        if (code == null) {
            return null;
        }
        try {
            ServerSystemParaModal systemPara = AppSession.getInstance().serverSystemPara;
            // 去掉单引号和问号后再拼接到查询条件中
            String keyword = code.replaceAll("['?]", "");
            // extraCondition is appended after the closing parenthesis, so it must begin with a
            // connector such as "and".
            String condition = extraCondition == null ? "" : extraCondition;
            if (fuzzy) {
                AppSettings appSettings = AppSession.getInstance().settings;
                // The match cap is bound as a string parameter in the last placeholder.
                String limit = "" + appSettings.maxMatchGoodsNum;
                String likeKeyword = "%" + keyword + "%";
                int length = keyword.length();
                // Keywords at least minBarCodeLength long use substring LIKE on the barcode
                // columns; e.g. with a minimum of 8, "12345678" matches any barcode containing it.
                if (length >= appSettings.minBarCodeLength) {
                    // With scanAutoAddZero on, a 12-character keyword such as "123456789012" also
                    // matches barcodes containing "0123456789012".
                    String zeroBarCode = StoragePaths.scanAutoAddZero && length == 12
                            ? " or barCode LIKE '%0" + keyword + "%'" : "";
                    // Columns enabled by the server flags have the keyword inlined into the SQL
                    // instead of bound.
                    String productCode = systemPara.isEnableGoodsSearchByProductCode
                            ? " or productCode LIKE '" + likeKeyword + "'" : "";
                    String goodsCode = systemPara.isEnableGoodsSearchByGoodsCode
                            ? " or goodsCode LIKE '" + likeKeyword + "'" : "";
                    String goodsName = systemPara.isEnableGoodsSearchByGoodsName
                            ? " or goodsName LIKE '" + likeKeyword + "'" : "";
                    String where = "(barCode LIKE ? " + zeroBarCode + productCode + goodsCode + goodsName
                            + " or bigBarCode LIKE ? or middleBarCode LIKE ? or barCodeListStr LIKE ?) " + condition
                            + " LIMIT ? COLLATE NOCASE ";
                    LogUtil.debug("DatabaseUtil", "conditions: " + where);
                    // Four placeholders take the LIKE pattern and the fifth takes the limit, so
                    // the argument order must follow the placeholder order.
                    return Operator.where(where, likeKeyword, likeKeyword, likeKeyword, likeKeyword, limit)
                            .find(PdaGoodsModal.class);
                }

                // 关键字较短时按条码精确匹配
                String productCode = systemPara.isEnableGoodsSearchByProductCode
                        ? " or productCode = '" + keyword + "' COLLATE NOCASE" : "";
                String goodsCode = systemPara.isEnableGoodsSearchByGoodsCode
                        ? " or goodsCode = '" + keyword + "' COLLATE NOCASE" : "";
                String goodsName = systemPara.isEnableGoodsSearchByGoodsName
                        ? " or goodsName LIKE '" + likeKeyword + "'" : "";
                // Shorter keywords match the barcode, big and middle barcode columns exactly and
                // case-insensitively, while goods name still uses LIKE. Three placeholders take
                // the keyword and the fourth the limit.
                String where = "(barCode = ? COLLATE NOCASE" + productCode + goodsCode + goodsName
                        + " or bigBarCode = ? COLLATE NOCASE or middleBarCode = ? COLLATE NOCASE) " + condition
                        + " LIMIT ? COLLATE NOCASE ";
                LogUtil.debug("DatabaseUtil", "conditions: " + where);
                return Operator.where(where, keyword, keyword, keyword, limit).find(PdaGoodsModal.class);
            }

            // Non-fuzzy lookup: exact matches only, capped at one row.
            int length = keyword.length();
            String zeroBarCode = StoragePaths.scanAutoAddZero && length == 12
                    ? " or barCode = '0" + keyword + "' COLLATE NOCASE" : "";
            String productCode = systemPara.isEnableGoodsSearchByProductCode
                    ? " or productCode = '" + keyword + "' COLLATE NOCASE" : "";
            String goodsCode = systemPara.isEnableGoodsSearchByGoodsCode
                    ? " or goodsCode = '" + keyword + "' COLLATE NOCASE" : "";
            String goodsName = systemPara.isEnableGoodsSearchByGoodsName
                    ? " or goodsName = '" + keyword + "'" : "";
            // barCodeListStr is searched only for keywords longer than five characters, with the
            // keyword between commas; e.g. "123456" matches a list containing ",123456,".
            String barCodeList = length > 5 ? " or barCodeListStr LIKE '%," + keyword + ",%'" : "";
            String where = "(barCode = ? COLLATE NOCASE " + zeroBarCode + productCode + goodsCode + goodsName
                    + " or bigBarCode = ? COLLATE NOCASE or middleBarCode = ? COLLATE NOCASE " + barCodeList + ") "
                    + condition + " LIMIT 1 COLLATE NOCASE ";
            LogUtil.debug("DatabaseUtil", "conditions: " + where);
            return Operator.where(where, keyword, keyword, keyword).find(PdaGoodsModal.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins each goodsId in single quotes, e.g. ids 5 and 7 give "goodsId in ('5','7')". An empty
     * list gives null, and elements must be PdaGoodsModal or the cast throws.
     */
    public static String buildGoodsIdCondition(List goodsList) {
        String idStr = "";
        int length1 = goodsList.size();
        for(int i = 0; i < length1; i++) {
            PdaGoodsModal goodsModal = (PdaGoodsModal) goodsList.get(i);
            if (i == 0) {
                idStr = "'" + goodsModal.goodsId + "'";
            } else {
                idStr += (",'" + goodsModal.goodsId + "'");
            }
        }

        String whereCondition = null;
        if(idStr.length() > 0) {
            whereCondition = "goodsId in (" + idStr + ")";
        }
        return whereCondition;
    }

    /**
     * Same pattern with double-quoted distributionId values, e.g. "distributionId in ("a1","b2")".
     * Elements must be ReceiveGoodsBillsDetailModal, and the joined ids are logged.
     */
    public static String buildDistributionIdCondition(List billsDetailList) {
        String idStr = "";
        int length1 = billsDetailList.size();
        for(int i = 0; i < length1; i++) {
            ReceiveGoodsBillsDetailModal billsDetailModal = (ReceiveGoodsBillsDetailModal) billsDetailList.get(i);
            if (i == 0) {
                idStr = "\"" + billsDetailModal.distributionId + "\"";
            } else {
                idStr += (",\"" + billsDetailModal.distributionId + "\"");
            }
        }

        String whereCondition = null;
        if(idStr.length() > 0) {
            whereCondition = "distributionId in (" + idStr + ")";
        }
        LogUtil.debug("getReceiveGoodsDelSql", "idStr = " + idStr);
        return whereCondition;
    }

    /**
     * Same pattern for single-quoted goods codes. An empty array gives null.
     */
    public static String buildGoodsCodeCondition(String[] goodsCodeList) {
        String idStr = "";
        int length1 = goodsCodeList.length;
        for(int i = 0; i < length1; i++) {
            String goodsCode = goodsCodeList[i];
            if (i == 0) {
                idStr = "'" + goodsCode + "'";
            } else {
                idStr += (",'" + goodsCode + "'");
            }
        }

        String whereCondition = null;
        if(idStr.length() > 0) {
            whereCondition = "goodsCode in (" + idStr + ")";
        }
        return whereCondition;
    }

}
