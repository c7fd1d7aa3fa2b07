/*
 * Keeps the local goods table in step with the server by paging through the goods endpoint and
 * saving each page with LitePal. handleLatestModal, checkServerGoodsUpdate and checkGoodsUpdate
 * decide between a forced or offered full update, a silent incremental update, or a prompt, using
 * the newest local updateDate and MMKV timestamps; the popup menu items start either kind
 * directly. loadAllGoodsData resets the shared static state, then requestAllGoodsData fetches one
 * page per call and requests the next before that page's asynchronous save finishes.
 * saveAllGoodsAsync persists a page and advances the stored update time, and
 * checkGoodsLoadFinished closes the run once the saved page number reaches the total.
 */
package app.goods.update;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;

import http.RequestHelper;

import org.litepal.Operator;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.MenuPopup;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import logging.Logger;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

public class PdaGoodsManager {
    /**
     * Page number sent as pageNo; loadAllGoodsData resets it to 1 and it advances only after a
     * page that returned records.
     */
    public static int currentPage = 1;
    /**
     * Counts request failures since the last loadAllGoodsData call; a successful page does not
     * reset it.
     */
    public static int retryCount = 0;
    /**
     * While true, requestAllGoodsData and saveAllGoodsAsync return at once; a failed save sets it
     * and loadAllGoodsData clears it.
     */
    public static boolean aborted = false;
    /**
     * Newest goods update time saved in this run, taken from parseEpochTime of a record's
     * updateDate divided by 1000, and mirrored to the MMKV key "updateGoodsTime".
     */
    public static long updateGoodsTime = 0;

    /**
     * Invoked when a run ends, whether it finished or a dialog handler closed it after a failure.
     */
    public interface UpdateCallback {
        void onComplete();
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    /**
     * Post-increment: returns the page before advancing, so with page 3 it returns 3 and leaves 4.
     */
    public static int nextPage() {
        return currentPage++;
    }

    public static boolean isAborted() {
        return aborted;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setAborted(boolean aborted) {
        return PdaGoodsManager.aborted = aborted;
    }

    public static long getUpdateGoodsTime() {
        return updateGoodsTime;
    }

    public static long setUpdateGoodsTime(long time) {
        return PdaGoodsManager.updateGoodsTime = time;
    }

    /**
     * Chooses the update kind from the server's changed-goods count. With a page size of 500: 200
     * starts a silent incremental update with no progress bar; 100000 or more prompts a full
     * reload; 500 to 99999 asks the user first. A count of zero or below does nothing.
     */
    public static void checkGoodsUpdate(final Context context, final String dateStr, long timestamp, int recordCount) {
        Logger.debug("PdaGoodsManager checkGoodsUpdate count: " + recordCount);
        if (recordCount <= 0) return;
        int pageSize = AppSession.getInstance().settings.netRequestGoodsNum;
        if (recordCount < pageSize) {
            startIncrementalUpdate(context, false, dateStr, false);
        } else if (recordCount >= 100000) {
            showUpdateAllGoodsPrompt(context, true);
        } else {
            // The start date shown and used for the update is one second before the given
            // timestamp.
            final String startDate = DateUtil.formatSeconds(timestamp - 1);
            showIncrementalUpdateAlert(context, startDate);
        }
    }

    /**
     * Asks the server how many goods changed since dateStr; a null dateStr sends no startDate
     * parameter.
     */
    public static void checkServerGoodsUpdate(final Context context, final String dateStr, final long timestamp) {
        Logger.debug("PdaGoodsManager checkServerGoodsUpdate dateStr: " + dateStr);
        HashMap<String, String> params = new HashMap<>();
        if (dateStr != null) {
            params.put("startDate", dateStr);
        }
        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/getGoodsUpdateNumber", params, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object jsonValue) {
                LogUtil.logObject("PdaGoodsManager", jsonValue, "系统可更新商品数量");
                // Responses that are not a JsonElement are ignored, as are request failures, so no
                // update check follows.
                if (jsonValue instanceof JsonElement) {
                    int count = ((JsonElement) jsonValue).getAsInt();
                    checkGoodsUpdate(context, dateStr, timestamp, count);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Adds the incremental and full update items; each dismisses the popup before starting its
     * work.
     */
    public static void initActiveUpdateGoodsAlert(final Context context, final MenuPopup menuPopup, final UpdateCallback callback) {
        final AppSession appSession = AppSession.getInstance();
        if (menuPopup == null) return;
        menuPopup.addItem("增量更新", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuPopup.dismiss();
                // An incremental update starts 1800 units before the stored update time: a stored
                // 1,700,000,000 gives a start date formatted from 1,699,998,200. A stored value of
                // 1800 or less, including the default 0, falls back to a full update.
                long updateGoodsTime = MMKV.defaultMMKV().getLong("updateGoodsTime", 0L);
                if (updateGoodsTime > 1800) {
                    String dateStr = DateUtil.formatSeconds(updateGoodsTime - 1800);
                    Logger.debug("PdaGoodsManager initActiveUpdateGoodsAlert 主动执行增量更新 updateGoodsDate: " + dateStr);
                    loadAllGoodsData(context, false, dateStr, true, callback);
                } else {
                    DialogUtil.showToast(context, "增量更新失败，将执行全量更新");
                    Logger.debug("PdaGoodsManager initActiveUpdateGoodsAlert 增量更新失败，将执行全量更新 updateGoodsTime: " + updateGoodsTime);
                    GoodsBarcodeUtils.reportApiException(null, null, "增量更新失败，将执行全量更新，updateGoodsTime = " + updateGoodsTime, null);
                    // When package update is enabled, the full update goes through a confirm
                    // dialog and GoodsFileUpdateManager instead of paged requests.
                    if (appSession.serverSystemPara.isEnableGoodsPackageUpdate) {
                        showClearAndReloadAlert(context, "增量更新失败，将执行全量更新", callback);
                    } else {
                        loadAllGoodsData(context, true, null, true, callback);
                    }
                }
            }
        });

        menuPopup.addItem("全量更新", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuPopup.dismiss();
                Logger.debug("PdaGoodsManager initActiveUpdateGoodsAlert 主动执行全量更新 isEnableGoodsPackageUpdate = " + appSession.serverSystemPara.isEnableGoodsPackageUpdate);
                if (appSession.serverSystemPara.isEnableGoodsPackageUpdate) {
                    showClearAndReloadAlert(context, null, callback);
                } else {
                    loadAllGoodsData(context, true, null, true, callback);
                }
            }
        });

    }

    /**
     * In offline mode the first row is read asynchronously, and handleLatestModal later takes the
     * timestamp from MMKV. Otherwise the row with the greatest updateDate is queried synchronously
     * on the calling thread, loading only that column.
     */
    public static void loadLocalUpdateTime(final Context context) {
        if (StoragePaths.offlineMode) {
            Operator.findFirstAsync(PdaGoodsModal.class).listen(new FindCallback<PdaGoodsModal>() {
                @Override
                public void onFinish(PdaGoodsModal item) {
                    handleLatestModal(context, item);
                }
            });
            return;
        }
        DebugLog.logMaybe(true, "获取最近的更新时间：");
        PdaGoodsModal item = Operator.select("updateDate").order("updateDate desc").findFirst(PdaGoodsModal.class);
        DebugLog.log("获取最近的更新时间完成：");
        handleLatestModal(context, item);
    }

    /**
     * Without any local row the user is offered a first full sync (isReload false). An empty
     * updateDate online, or a missing MMKV value offline, leaves the timestamp at 0 and leads to
     * the reload prompt.
     */
    public static void handleLatestModal(Context context, PdaGoodsModal item) {
        if (item == null) {
            showUpdateAllGoodsPrompt(context, false);
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();

        long timestamp = 0;
        String log_updateDate = null;
        if (StoragePaths.offlineMode) {
            timestamp = mmkv.getLong("updateGoodsTime", 0);
        } else if (!TextUtils.isEmpty(item.updateDate)) {
            log_updateDate = item.updateDate;
            timestamp = DateUtil.parseEpochTime(item.updateDate) / 1000L;
        }

        LogUtil.debug("PdaGoodsManager", "updateGoodsTime：" + timestamp);
        if (timestamp > 0) {
            long nowTimestamp = DateUtil.currentTimestamp(true);
            final AppSession appSession = AppSession.getInstance();
            // A server-configured full-update date may force a full reload regardless of the
            // server's changed-goods count.
            final String goodsFullUpdateDate = appSession.serverSystemPara.goodsFullUpdateDate;
            long goodsFullUpdateTimestamp = 0;
            if (!TextUtils.isEmpty(goodsFullUpdateDate)) {
                // A date without a time part gets midnight appended
                if (goodsFullUpdateDate.contains(":")) {
                    goodsFullUpdateTimestamp = DateUtil.parseEpochTime(goodsFullUpdateDate, true);
                } else {
                    goodsFullUpdateTimestamp = DateUtil.parseEpochTime(goodsFullUpdateDate + " 00:00:00", true);
                }
            }
            long lastUpdateAllTime = mmkv.getLong("updateAllGoodsTime", 0);
            // Because now must be at or after the configured date, the middle clause never holds,
            // so the forced alert shows once that date is reached and the last full update is
            // missing or not later than it. Example: configured 1000, now 1500, last full update
            // 900 gives the forced alert; a last full update of 1200 goes on to the count query.
            if (goodsFullUpdateTimestamp != 0 && nowTimestamp >= goodsFullUpdateTimestamp &&
                    (nowTimestamp < goodsFullUpdateTimestamp || lastUpdateAllTime <= 0 || lastUpdateAllTime <= goodsFullUpdateTimestamp)) {
                showUpdateAllGoodsAlert(context, true, true);
                return;
            }
            // Offline mode leaves this null, so the date is formatted from the MMKV timestamp; it
            // becomes the startDate of the count query.
            if (log_updateDate == null) {
                log_updateDate = DateUtil.formatSeconds(timestamp);
            }
            LogUtil.debug("PdaGoodsManager", "更新商品时间：" + log_updateDate);
            checkServerGoodsUpdate(context, log_updateDate, timestamp);
        } else {
            showUpdateAllGoodsPrompt(context, true);
        }
    }

    /**
     * Starts an update with the progress snackbar shown and no completion callback.
     */
    public static void startUpdate(final Context context, boolean isUpdateAll, String dateStr) {
        loadAllGoodsData(context, isUpdateAll, dateStr, true, null);
    }

    public static void startIncrementalUpdate(final Context context, boolean isUpdateAll, String dateStr, boolean showLoading) {
        loadAllGoodsData(context, isUpdateAll, dateStr, showLoading, null);
    }

    /**
     * Resets the static run state before the first request, which reads it. A full update starts
     * updateGoodsTime at 0 so any saved page raises it; an incremental one starts from the stored
     * value, so the time only moves forward. A full update drops dateStr and requests every page.
     */
    public static void loadAllGoodsData(final Context context, final boolean isUpdateAll, final String dateStr, final boolean showLoading, final UpdateCallback callback) {
        retryCount = 0;
        String startDate = "";
        DebugLog.logMaybe(true, "开始更新：");
        Logger.debug("PdaGoodsManager loadAllGoodsData isUpdateAll: " + isUpdateAll + " dateStr: " + dateStr + " isShowLoading: " + showLoading);

        if (dateStr != null) {
            startDate = "\n更新时间：" + dateStr;
        }
        if (showLoading) {
            DialogUtil.showSnackbar(context, "正在更新商品数据：0%" + startDate, false);
        }
        currentPage = 1;
        if (isUpdateAll) {
            updateGoodsTime = 0;
        } else {
            MMKV mmkv = MMKV.defaultMMKV();
            updateGoodsTime = mmkv.getLong("updateGoodsTime", 0L);
        }
        aborted = false;
        requestAllGoodsData(context, isUpdateAll, isUpdateAll ? null : dateStr, showLoading, callback);
    }

    /**
     * Fetches one page per call. The page is handed to an asynchronous save, then currentPage
     * advances and the next page is requested at once, so saves of several pages may be pending
     * together. An empty page ends the paging.
     */
    public static void requestAllGoodsData(final Context context, final boolean isUpdateAll, final String dateStr, final boolean isShowLoading, final UpdateCallback callback) {
        if (aborted) return;
        int pageSize = AppSession.getInstance().settings.netRequestGoodsNum;
        final HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(currentPage));
        if (dateStr != null) {
            params.put("startDate", dateStr);
        }

        LogUtil.debug("PdaGoodsManager", "currentPage = " + currentPage);
        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/getGoodsBaseInfo", params, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                JsonObject jsonObject = (JsonObject) data;
                int totalPage = JsonValues.getInt(jsonObject.get("pages"));
                List<PdaGoodsModal> saveModals = PdaGoodsModal.getModalsFromJsonObject(jsonObject, "records");
                if (saveModals != null && saveModals.size() > 0) {
                    // Captured before nextPage so the save callbacks report the page just fetched,
                    // not the one being requested next.
                    int savePage = getCurrentPage();
                    if (isUpdateAll) {
                        saveAllGoodsAsync(context, saveModals, params, isUpdateAll, dateStr, savePage, totalPage, isShowLoading, callback);
                    } else {

                        // Incremental pages first delete local rows with the same ids, then save;
                        // with no delete executor the page is not saved and only the finish check
                        // runs.
                        UpdateOrDeleteExecutor executor = GoodsDatabase.deleteGoodsByIdsAsync(saveModals);
                        if (executor != null) {
                            executor.listen(new SaveAfterDeleteCallback(saveModals, savePage, totalPage));
                        } else {
                            checkGoodsLoadFinished(context, isUpdateAll, savePage, totalPage, isShowLoading, callback);
                        }
                    }
                    nextPage();
                    requestAllGoodsData(context, isUpdateAll, dateStr, isShowLoading, callback);
                } else {
                    LogUtil.debug("PdaGoodsManager", "加载结束 currentPage = " + getCurrentPage() + " totalPage = " + totalPage);
                    if (isShowLoading && !isAborted()) {
                        if (getCurrentPage() < totalPage) {
                            DialogUtil.dismissSnackbar();
                            DialogUtil.dismissLoadingDialog();
                            DialogUtil.showTwoButtonDialog(context, "温馨提示", "商品更新失败，请检查网络后重试", "重试", "取消", new RetryDialogListener());
                        } else if (totalPage == 0) {
                            saveUpdateAllTime(isUpdateAll);
                            DialogUtil.dismissSnackbar();
                            DialogUtil.showNotice("更新完成");
                            if (callback != null) callback.onComplete();
                        }
                    } else if (callback != null) {
                        callback.onComplete();
                    }
                }
            }

            // onConfirm ends the run through the callback; onCancel restarts a full update from
            // page 1, or ends an incremental one.
            private class RetryDialogListener implements DialogUtil.ConfirmListener {
                private RetryDialogListener() {
                }

                @Override
                public void onConfirm() {
                    if (callback != null) callback.onComplete();
                }

                @Override
                public void onCancel() {
                    if (isUpdateAll) {
                        startUpdate(context, isUpdateAll, dateStr);
                    } else if (callback != null) {
                        callback.onComplete();
                    }
                }
            }

            // Keeps the page and total captured at fetch time, because currentPage has moved on by
            // the time the delete finishes.
            private class SaveAfterDeleteCallback implements UpdateOrDeleteCallback {
                private final List modals;
                private final int page;
                private final int totalPages;

                public SaveAfterDeleteCallback(List modals, int page, int totalPages) {
                    this.modals = modals;
                    this.page = page;
                    this.totalPages = totalPages;
                }

                @Override
                public void onFinish(int rowsAffected) {
                    saveAllGoodsAsync(context, modals, params, isUpdateAll, dateStr, page, totalPages, isShowLoading, callback);
                }
            }

            @Override
            public void onFailure(String message) {
                if (!isAborted() && isShowLoading) {
                    String negText;
                    String posText;
                    if (retryCount++ >= 128) {
                        posText = "";
                        negText = "我知道了";
                    } else {
                        posText = "重试";
                        negText = "取消";
                    }
                    SoundPlayer.getInstance().playDefault(context);
                    // The first failures retry automatically, later ones ask the user
                    if (retryCount <= 10) {
                        DialogUtil.showMessage("更新失败，5秒后将自动重试");
                        Handler handler = new Handler();
                        // new Handler() binds to the calling thread's Looper, so the retry runs on
                        // that thread.
                        handler.postDelayed(new RetryRunnable(), 5000L);
                    } else {
                        DialogUtil.showTwoButtonDialog(context, "更新失败", message, posText, negText, new ManualRetryListener());
                    }
                }
            }

            // Repeats the same page, since currentPage advances only after a successful fetch.
            private class RetryRunnable implements Runnable {
                @Override
                public void run() {
                    requestAllGoodsData(context, isUpdateAll, dateStr, isShowLoading, callback);
                }
            }

            // onConfirm closes the progress UI and ends the run; onCancel repeats the request for
            // the current page.
            private class ManualRetryListener implements DialogUtil.ConfirmListener {
                private ManualRetryListener() {
                }

                @Override
                public void onConfirm() {
                    DialogUtil.dismissSnackbar();
                    DialogUtil.dismissLoadingDialog();
                    if (callback != null) callback.onComplete();
                }

                @Override
                public void onCancel() {
                    String retry = "PdaGoodsManager requestAllGoodsData 手动重试 isUpdateAll: " + isUpdateAll + " dateStr: " + dateStr + " currentPage: " + getCurrentPage() + " retryCount: " + retryCount;
                    Logger.debug(retry);
                    requestAllGoodsData(context, isUpdateAll, dateStr, isShowLoading, callback);
                }
            }
        });
    }

    /**
     * Saves one fetched page. The table is cleared only when a full update saves page 1, so later
     * pages add to the fresh table. A run already aborted saves nothing more.
     */
    public static void saveAllGoodsAsync(final Context context, final List<PdaGoodsModal> saveModals, final HashMap<String, String> params, final boolean isUpdateAll, final String dateStr, final int savePage, final int totalPage, final boolean isShowLoading, final UpdateCallback callback) {
        if (aborted) return;
        if (isUpdateAll && savePage <= 1) {

            GoodsDatabase.clearGoods();
        }
        Operator.saveAllAsync(saveModals).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                String alertMsg = (isUpdateAll ? "全量" : "增量") + "更新保存数据库" + (success ? "成功" : "失败") + " savePage = " + savePage + " totalPage = " + totalPage;
                LogUtil.debug("PdaGoodsManager", alertMsg);
                boolean isError = false;
                if (success) {
                    if (!isAborted()) {

                        // The last record's updateDate stands for the page. The stored value only
                        // increases and is written to MMKV after every page, so it holds the
                        // progress of pages already saved.
                        PdaGoodsModal pdaGoodsModal = saveModals.get(saveModals.size() - 1);
                        long updateTime = DateUtil.parseEpochTime(pdaGoodsModal.updateDate) / 1000;
                        if (getUpdateGoodsTime() < updateTime) {
                            setUpdateGoodsTime(updateTime);
                            MMKV mmkv = MMKV.defaultMMKV();
                            mmkv.putLong("updateGoodsTime", getUpdateGoodsTime());
                        }
                    }
                } else {
                    // A failed save aborts the run, so pending requests and saves stop, and the
                    // failure is reported with the request parameters. In the dialog, onConfirm
                    // ends the run and onCancel terminates the process with System.exit(0).
                    isError = true;
                    setAborted(true);
                    Logger.debug("PdaGoodsManager saveAllGoodsAsync alertMsg: " + alertMsg);
                    GoodsBarcodeUtils.reportApiException("camel/getGoodsBaseInfo", params, alertMsg, null);
                }
                if (isError) {
                    DialogUtil.dismissSnackbar();
                    DialogUtil.dismissLoadingDialog();
                    DialogUtil.showTwoButtonDialog(context, "温馨提示", alertMsg, "退出应用重试", "取消", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (callback != null) callback.onComplete();
                        }

                        @Override
                        public void onCancel() {
                            System.exit(0);
                        }
                    });
                    return;
                }
                if (isShowLoading && totalPage > 0) {
                    String dateStr2 = "";
                    if (dateStr != null) {
                        dateStr2 = "\n更新时间：" + dateStr;
                    }

                    // Progress is savePage times 100 over totalPage, e.g. page 3 of 8 gives 37.5%,
                    // capped at 100 in case savePage exceeds totalPage.
                    double totalPage2 = ((double) savePage) * 100.0D / totalPage;
                    if (totalPage2 > 100.0D) {
                        totalPage2 = 100.0D;
                    }
                    DialogUtil.showSnackbarWithPriority((int) totalPage2, "正在更新商品数据：" + NumberFormats.oneDecimalFormat.format(totalPage2) + "%" + dateStr2);
                }
                checkGoodsLoadFinished(context, isUpdateAll, savePage, totalPage, isShowLoading, callback);
            }
        });
    }

    /**
     * Called after each page's save but acts only when savePage reaches totalPage. Since saves
     * complete asynchronously, this is the save of the last-numbered page, not necessarily the
     * last save to complete.
     */
    public static void checkGoodsLoadFinished(Context context, boolean isUpdateAll, int savePage, int totalPage, boolean isShowLoading, final UpdateCallback callback) {
        if (savePage >= totalPage) {
            DialogUtil.dismissSnackbar();
            DialogUtil.dismissLoadingDialog();
            // Persists the run's update time, clamped to the current time, before the completion
            // UI.
            saveGoodsUpdateTime(updateGoodsTime);
            saveUpdateAllTime(isUpdateAll);
            if (isShowLoading) {
                Logger.debug("PdaGoodsManager checkGoodsLoadFinished 更新完成 isUpdateAll: " + isUpdateAll + " savePage: " + savePage + " totalPage: " + totalPage);
                DebugLog.log("更新完成：");
                // A single-page incremental update gets a short notice and ends at once; any other
                // run shows a dialog whose onCancel invokes the callback.
                if (!isUpdateAll && savePage <= 1) {
                    DialogUtil.showNotice("更新完成");
                    if (callback != null) callback.onComplete();
                } else {
                    DialogUtil.showTwoButtonDialog(context, "温馨提示", "商品数据已全部更新完毕", "我知道了", "", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null) callback.onComplete();
                        }
                    });
                }
            } else if (callback != null) {
                callback.onComplete();
            }
            LogUtil.debug("PdaGoodsManager", "商品更新完成");
        }
    }

    /**
     * Records when the last full update finished; handleLatestModal compares it with the server's
     * forced full-update date.
     */
    public static void saveUpdateAllTime(boolean isUpdateAll) {
        if (isUpdateAll) {
            long timestamp = DateUtil.currentTimestamp(true);
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.putLong("updateAllGoodsTime", timestamp);
        }
    }

    /**
     * If the newest goods time lies ahead of the device clock, the current time is stored instead:
     * latest 2000 with now 1500 stores 1500. Otherwise only the static field is set, since
     * saveAllGoodsAsync already wrote MMKV. It also records today's date and a flag, and returns
     * the effective time.
     */
    public static long saveGoodsUpdateTime(long latestUpdateTimestamp) {
        MMKV mmkv = MMKV.defaultMMKV();
        long nowTimestamp = DateUtil.currentTimestamp(true);
        if (latestUpdateTimestamp > nowTimestamp) {
            setUpdateGoodsTime(nowTimestamp);
            mmkv.putLong("updateGoodsTime", nowTimestamp);
        } else {
            setUpdateGoodsTime(latestUpdateTimestamp);
        }
        Logger.debug("PdaGoodsManager saveGoodsUpdateTime timestamp: " + latestUpdateTimestamp + " latestUpdateTimestamp: " + getUpdateGoodsTime());
        mmkv.putString("shouldUpdateGoodsDate", DateUtil.formatNow("yyyy-MM-dd"));
        mmkv.putBoolean("hasAlertUpdateGoods", true);
        return getUpdateGoodsTime();
    }

    public static void showUpdateAllGoodsPrompt(final Context context, final boolean isReload) {
        showUpdateAllGoodsAlert(context, isReload, false);
    }

    /**
     * isReload false gives the first-sync message; isForced passes no second button text and uses
     * the mandatory wording. The onCancel handler runs either a package download through
     * GoodsFileUpdateManager or a paged full update.
     */
    public static void showUpdateAllGoodsAlert(final Context context, final boolean isReload, final boolean isForced) {
        Logger.debug("PdaGoodsManager showUpdateAllGoodsAlert isReload: " + isReload);
        DialogUtil.showTwoButtonDialog(context, "温馨提示", isReload ? (isForced ? "系统商品信息有重要更新，需要全量更新后才能做业务" : "系统商品信息有更新，是否更新到本地？") : "PDA暂未同步商品信息，将会影响部分功能的使用，是否全量更新商品信息到本地？", "去更新", isForced ? null : "暂不更新", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                AppSession appSession = AppSession.getInstance();
                if (appSession.serverSystemPara.isEnableGoodsPackageUpdate) {
                    GoodsFileUpdateManager.fetchDownloadPath(context, new GoodsBarcodeUtils.StringInputCallback() {
                        @Override
                        public void onInput(String downloadPath) {
                            new GoodsFileUpdateManager(context, downloadPath, null);
                        }
                    });
                } else {
                    startUpdate(context, true, null);
                }
            }
        });
    }

    public static void showClearAndReloadAlert(final Context context, String message, final UpdateCallback callback) {
        // A null message falls back to the default title text.
        if (message == null) message = "温馨提示";
        DialogUtil.showTwoButtonDialog(context, message, "将清空本地商品，并从服务器全量更新商品，是否继续？", "继续更新", "取消", new UpdatePackageConfirmListener(context, callback));
    }

    /**
     * onCancel fetches the package download path and passes the caller's callback on to
     * GoodsFileUpdateManager, so completion is reported from there.
     */
    private static class UpdatePackageConfirmListener implements DialogUtil.ConfirmListener {
        private final Context context;
        private final UpdateCallback callback;

        public UpdatePackageConfirmListener(Context context, UpdateCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
            Logger.debug("PdaGoodsManager showUpdateGoodsFileAlert 主动执行商品包更新");
            GoodsFileUpdateManager.fetchDownloadPath(context, new PackageDownloadListener());
        }

        private class PackageDownloadListener implements GoodsBarcodeUtils.StringInputCallback {
            private PackageDownloadListener() {
            }

            @Override
            public void onInput(String downloadPath) {
                new GoodsFileUpdateManager(context, downloadPath, callback);
            }
        }
    }

    /**
     * A null startDate leaves the date out of the message; onCancel starts an incremental update
     * from startDate with the progress snackbar shown.
     */
    public static void showIncrementalUpdateAlert(final Context context, final String startDate) {
        DialogUtil.showTwoButtonDialog(context, "温馨提示", "系统商品信息有更新" + (startDate == null ? "" : "，开始更新时间" + startDate) + "，是否更新到本地？", "去更新", "暂不更新", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                startUpdate(context, false, startDate);
            }
        });
    }
}
