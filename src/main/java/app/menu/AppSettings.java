/*
 * Holds the app's user preferences as public fields, backed by the default MMKV store. load()
 * builds a new instance from the stored keys, clamps a few numbers, and copies some values into
 * static fields of StoragePaths, LogUtil and ApiClient that other code reads. Each setter then
 * updates the field, its MMKV key and, where one exists, the same static copy, so the instance,
 * storage and the statics stay in step. load() reads StoragePaths.offlineMode, so that flag must
 * be set before it runs. create() gives the field defaults without touching storage or any static.
 */
package app.menu;

import com.tencent.mmkv.MMKV;

import app.util.GoodsBarcodeUtils;
import app.util.LogUtil;
import app.util.StoragePaths;

import http.ApiClient;

public class AppSettings {
    public boolean scanAutoAddZero = false;
    public int verifyControlCharMode = 0;
    public boolean firstLoginShowUpdate = false;
    public boolean switchGoodsScanMode = true;
    public boolean goodsScanSort = true;
    public boolean unfoldCurrentGoods = true;
    /**
     * load() keeps this between 1 and 100: a stored 0 or 150 is replaced by 20 and written back.
     */
    public int maxMatchGoodsNum = 20;
    public int minBarCodeLength = 3;
    public boolean goodsContinuesScan = false;
    public boolean goodsScanConfirm = true;
    public boolean goodsManualContinuesScan = false;
    public boolean doneSoundEffect = true;
    public boolean warningSoundEffect = true;
    public boolean btnClickSoundEffect = true;
    public boolean billsMultiGoodsRecord = false;
    public boolean stocktakingNegative = false;
    public boolean pickingGoodsNum = false;
    public boolean showExpirationDate = false;
    public boolean orderGoodsShowOperateBills = true;
    public boolean rgScanConfirm = false;
    public boolean rgShowCheckGoods = true;
    public boolean rgCheckNext = false;
    public boolean rgEnterSummarizing = false;
    public boolean batchSetDistributionNum = false;
    public int pickBillSortType = 0;
    public boolean scanAutoReturn = false;
    /**
     * Read and written as given; no range is checked anywhere in this class.
     */
    public int scanAutoReturnTime = 300;
    public boolean logPrint = false;
    public boolean reservedFlag = false;
    // Keep the search box as typed: a scanned code is not written back into it.
    public boolean keepSearchInput = false;
    public boolean dataCopy = false;
    /**
     * Copied into ApiClient.timeoutSeconds by both load() and setNetworkTimeout(), with no bounds
     * check.
     */
    public int networkTimeout = 30;
    public boolean goodsFileImport = false;
    /**
     * The initializer is 5000, but load() falls back to 2000 in offline mode when the key is
     * absent, and then bounds the value to 1000 to 5000.
     */
    public int netRequestGoodsNum = 5000;

    /**
     * Returns the initializer values only: nothing is read from MMKV and no static copy is
     * updated, unlike load().
     */
    public static AppSettings create() {
        return new AppSettings();
    }

    /**
     * Reads each key with a default matching the field initializer, so a fresh install gives the
     * same values as create(). The one exception is netRequestGoodsNum, whose default depends on
     * offline mode.
     */
    public static AppSettings load() {
        MMKV storage = MMKV.defaultMMKV();
        AppSettings settings = new AppSettings();
        settings.scanAutoAddZero = storage.getBoolean("enableScanAutoAddZero", false);
        // This is mirrored into StoragePaths.scanAutoAddZero. setScanAutoAddZero keeps the two in sync.
        StoragePaths.scanAutoAddZero = settings.scanAutoAddZero;
        // Read without any range check, as are pickBillSortType and scanAutoReturnTime.
        settings.verifyControlCharMode = storage.getInt("verifyControlCharMode", 0);
        settings.firstLoginShowUpdate = storage.getBoolean("enableFirstLoginShowUpdateGoodsEveryday", false);
        settings.switchGoodsScanMode = storage.getBoolean("enableSwitchGoodsScanMode", true);
        StoragePaths.switchGoodsScanMode = settings.switchGoodsScanMode;
        settings.goodsScanSort = storage.getBoolean("enableGoodsScanSort", true);
        StoragePaths.goodsScanSort = settings.goodsScanSort;
        settings.unfoldCurrentGoods = storage.getBoolean("enableUnfoldCurrentGoods", true);
        settings.goodsContinuesScan = storage.getBoolean("enableGoodsContinuesScan", false);
        settings.goodsScanConfirm = storage.getBoolean("enableGoodsScanConfirm", true);
        settings.goodsManualContinuesScan = storage.getBoolean("enableGoodsManualContinuesScan", false);
        settings.doneSoundEffect = storage.getBoolean("enableDoneSoundEffect", true);
        settings.warningSoundEffect = storage.getBoolean("enableWarningSoundEffect", true);
        settings.btnClickSoundEffect = storage.getBoolean("enableBtnClickSoundEffect", true);
        settings.billsMultiGoodsRecord = storage.getBoolean("enableBillsMultiGoodsRecord", false);
        // The stored value is kept in a local for the range test. The setter both fixes the field
        // and rewrites the key, so the bad value is not read again on the next load.
        int maxMatchGoodsNum = storage.getInt("maxMatchGoodsNum", 20);
        settings.maxMatchGoodsNum = maxMatchGoodsNum;
        if (maxMatchGoodsNum <= 0 || maxMatchGoodsNum > 100) {
            settings.setMaxMatchGoodsNum(20);
        }
        int minBarCodeLength = storage.getInt("minBarCodeLengthByFuzzyMatch", 3);
        settings.minBarCodeLength = minBarCodeLength;
        // Values outside 3 to 9 are reset to 3 and written back. StoragePaths.minBarCodeLength is set
        // after this check, so it never holds an out-of-range value.
        if (minBarCodeLength < 3 || minBarCodeLength > 9) {
            settings.setMinBarCodeLength(3);
        }
        StoragePaths.minBarCodeLength = settings.minBarCodeLength;
        settings.stocktakingNegative = storage.getBoolean("enableStocktaingNegative", false);
        settings.pickingGoodsNum = storage.getBoolean("enablePickingGoodsNum", false);
        settings.showExpirationDate = storage.getBoolean("enableShowExpirationDate", false);
        settings.orderGoodsShowOperateBills = storage.getBoolean("enableOrderGoodsShowOperateBills", true);
        settings.rgScanConfirm = storage.getBoolean("enableRgScanConfirm", false);
        settings.rgShowCheckGoods = storage.getBoolean("enableRgShowCheckGoods", true);
        settings.rgCheckNext = storage.getBoolean("enableRgCheckNext", false);
        settings.rgEnterSummarizing = storage.getBoolean("enableRgEnterSummarizing", false);
        settings.batchSetDistributionNum = storage.getBoolean("enableBatchSetDistributionNum", false);
        settings.pickBillSortType = storage.getInt("pickBillSortType", 0);
        settings.scanAutoReturn = storage.getBoolean("enableScanAutoReturn", false);
        settings.scanAutoReturnTime = storage.getInt("scanAutoReturnTime", 300);
        settings.logPrint = storage.getBoolean("enableLogPrint", false);
        // Logging follows the stored switch from the moment settings are loaded, not only after
        // setLogPrint() is called.
        LogUtil.enabled = settings.logPrint;
        settings.dataCopy = storage.getBoolean("enableDataCopy", false);
        StoragePaths.dataCopy = settings.dataCopy;
        settings.networkTimeout = storage.getInt("networkTimeout", 30);
        ApiClient.timeoutSeconds = settings.networkTimeout;
        settings.goodsFileImport = storage.getBoolean("enableGoodsFileImport", false);
        // The default applies only when the key is absent: 2000 when offline, 5000 otherwise.
        settings.netRequestGoodsNum = storage.getInt("netRequestGoodsNum", StoragePaths.offlineMode ? 2000 : 5000);
        // A reset happens when the value is below 1000, above 5000, or consumeFirstTimeFlag
        // returns true. Example: online with a stored 800 gives 5000; offline with a stored 800
        // gives 2500.
        if (settings.netRequestGoodsNum < 1000
            || settings.netRequestGoodsNum > 5000
            || GoodsBarcodeUtils.consumeFirstTimeFlag("netRequestGoodsNum_20220317")) {
            // Online, every reset case writes 5000, including an in-range value when the flag call
            // returns true.
            if (!StoragePaths.offlineMode) {
                settings.setNetRequestGoodsNum(5000);
            } else if (settings.netRequestGoodsNum < 1000 || settings.netRequestGoodsNum >= 5000) {
                settings.setNetRequestGoodsNum(2500);
            }
        }
        return settings;
    }

    /**
     * No range check here. A value outside 1 to 100 is stored as given and stays until the next
     * load() replaces it with 20.
     */
    public void setMaxMatchGoodsNum(int value) {
        maxMatchGoodsNum = value;
        MMKV.defaultMMKV().encode("maxMatchGoodsNum", value);
    }

    /**
     * Unlike load(), this does not enforce 3 to 9. The field, StoragePaths.minBarCodeLength and
     * the stored key all take the value as passed.
     */
    public void setMinBarCodeLength(int value) {
        minBarCodeLength = value;
        StoragePaths.minBarCodeLength = value;
        MMKV.defaultMMKV().encode("minBarCodeLengthByFuzzyMatch", value);
    }

    /**
     * No bounds here either. load() applies the 1000 to 5000 rule again on its next run.
     */
    public void setNetRequestGoodsNum(int value) {
        netRequestGoodsNum = value;
        MMKV.defaultMMKV().encode("netRequestGoodsNum", value);
    }

    /**
     * Also writes ApiClient.timeoutSeconds, the same static that load() sets from the stored
     * value.
     */
    public void setNetworkTimeout(int value) {
        networkTimeout = value;
        MMKV.defaultMMKV().encode("networkTimeout", value);
        ApiClient.timeoutSeconds = value;
    }

    public void setPickBillSortType(int value) {
        pickBillSortType = value;
        MMKV.defaultMMKV().encode("pickBillSortType", value);
    }

    public void setScanAutoReturnTime(int value) {
        scanAutoReturnTime = value;
        MMKV.defaultMMKV().encode("scanAutoReturnTime", value);
    }

    public void setVerifyControlCharMode(int value) {
        verifyControlCharMode = value;
        MMKV.defaultMMKV().encode("verifyControlCharMode", value);
    }

    /**
     * Each boolean setter writes under the exact key that load() reads, spelling included.
     * Changing the key on one side only would make the setting fall back to its default on the
     * next load().
     */
    public void setBatchSetDistributionNum(boolean value) {
        batchSetDistributionNum = value;
        MMKV.defaultMMKV().encode("enableBatchSetDistributionNum", value);
    }

    public void setBillsMultiGoodsRecord(boolean value) {
        billsMultiGoodsRecord = value;
        MMKV.defaultMMKV().encode("enableBillsMultiGoodsRecord", value);
    }

    public void setBtnClickSoundEffect(boolean value) {
        btnClickSoundEffect = value;
        MMKV.defaultMMKV().encode("enableBtnClickSoundEffect", value);
    }

    /**
     * StoragePaths.dataCopy follows this value, both here and in load().
     */
    public void setDataCopy(boolean value) {
        dataCopy = value;
        StoragePaths.dataCopy = value;
        MMKV.defaultMMKV().encode("enableDataCopy", value);
    }

    public void setDoneSoundEffect(boolean value) {
        doneSoundEffect = value;
        MMKV.defaultMMKV().encode("enableDoneSoundEffect", value);
    }

    public void setFirstLoginShowUpdate(boolean value) {
        firstLoginShowUpdate = value;
        MMKV.defaultMMKV().encode("enableFirstLoginShowUpdateGoodsEveryday", value);
    }

    public void setGoodsContinuesScan(boolean value) {
        goodsContinuesScan = value;
        MMKV.defaultMMKV().encode("enableGoodsContinuesScan", value);
    }

    public void setGoodsManualContinuesScan(boolean value) {
        goodsManualContinuesScan = value;
        MMKV.defaultMMKV().encode("enableGoodsManualContinuesScan", value);
    }

    public void setGoodsScanConfirm(boolean value) {
        goodsScanConfirm = value;
        MMKV.defaultMMKV().encode("enableGoodsScanConfirm", value);
    }

    /**
     * StoragePaths.goodsScanSort follows this value, both here and in load().
     */
    public void setGoodsScanSort(boolean value) {
        goodsScanSort = value;
        MMKV.defaultMMKV().encode("enableGoodsScanSort", value);
        StoragePaths.goodsScanSort = value;
    }

    /**
     * LogUtil.enabled changes before the value is persisted, so the new logging state holds even
     * if the write is never read back.
     */
    public void setLogPrint(boolean value) {
        logPrint = value;
        LogUtil.enabled = value;
        MMKV.defaultMMKV().encode("enableLogPrint", value);
    }

    public void setOrderGoodsShowOperateBills(boolean value) {
        orderGoodsShowOperateBills = value;
        MMKV.defaultMMKV().encode("enableOrderGoodsShowOperateBills", value);
    }

    public void setPickingGoodsNum(boolean value) {
        pickingGoodsNum = value;
        MMKV.defaultMMKV().encode("enablePickingGoodsNum", value);
    }

    public void setRgCheckNext(boolean value) {
        rgCheckNext = value;
        MMKV.defaultMMKV().encode("enableRgCheckNext", value);
    }

    public void setRgEnterSummarizing(boolean value) {
        rgEnterSummarizing = value;
        MMKV.defaultMMKV().encode("enableRgEnterSummarizing", value);
    }

    public void setRgScanConfirm(boolean value) {
        rgScanConfirm = value;
        MMKV.defaultMMKV().encode("enableRgScanConfirm", value);
    }

    public void setRgShowCheckGoods(boolean value) {
        rgShowCheckGoods = value;
        MMKV.defaultMMKV().encode("enableRgShowCheckGoods", value);
    }

    /**
     * Keeps StoragePaths.scanAutoAddZero equal to the field, as load() does.
     */
    public void setScanAutoAddZero(boolean value) {
        scanAutoAddZero = value;
        MMKV.defaultMMKV().encode("enableScanAutoAddZero", value);
        StoragePaths.scanAutoAddZero = value;
    }

    public void setScanAutoReturn(boolean value) {
        scanAutoReturn = value;
        MMKV.defaultMMKV().encode("enableScanAutoReturn", value);
    }

    public void setShowExpirationDate(boolean value) {
        showExpirationDate = value;
        MMKV.defaultMMKV().encode("enableShowExpirationDate", value);
    }

    public void setStocktakingNegative(boolean value) {
        stocktakingNegative = value;
        MMKV.defaultMMKV().encode("enableStocktaingNegative", value);
    }

    /**
     * StoragePaths.switchGoodsScanMode follows this value, both here and in load().
     */
    public void setSwitchGoodsScanMode(boolean value) {
        switchGoodsScanMode = value;
        MMKV.defaultMMKV().encode("enableSwitchGoodsScanMode", value);
        StoragePaths.switchGoodsScanMode = value;
    }

    public void setUnfoldCurrentGoods(boolean value) {
        unfoldCurrentGoods = value;
        MMKV.defaultMMKV().encode("enableUnfoldCurrentGoods", value);
    }

    public void setWarningSoundEffect(boolean value) {
        warningSoundEffect = value;
        MMKV.defaultMMKV().encode("enableWarningSoundEffect", value);
    }
}
