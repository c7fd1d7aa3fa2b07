/*
 * Downloads a zipped goods package over HTTP and unpacks it, then reloads the local goods table
 * from the unpacked text file. Running the constructor starts an AsyncTask that saves the archive
 * as goods.txt.zip in StoragePaths.documentsDir. On success, extractGoodsFile runs on a new thread
 * and unzips the archive. It then calls importGoods on that same thread, which reads goods.txt one
 * JSON object per line, saves the goods in batches and tracks the newest update time. Both files
 * are then deleted and an ImportCompletionRunnable is posted to the UI thread. fetchDownloadPath
 * supplies the URL beforehand and caches it in the session's system parameters.
 */
package app.goods.update;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;

import http.RequestHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.util.AppSession;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.DialogUtil;
import app.util.FileUtils;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

/**
 * 商品文件更新管理器 - 负责下载、解压和导入商品文件包
 */
public class GoodsFileUpdateManager {

    public Context context;
    public PdaGoodsManager.UpdateCallback callback;
    public String filePath;

    /**
     * 构造函数，开始下载商品文件
     *
     * @param context  上下文
     * @param filePath 下载地址
     * @param callback 回调接口，更新后完成通知外部
     */
    public GoodsFileUpdateManager(Context context, String filePath, PdaGoodsManager.UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
        // An empty or null path leaves filePath null; doInBackground then returns its
        // address-error text and the failure dialog is shown.
        if (!TextUtils.isEmpty(filePath)) {
            this.filePath = filePath;
        }
        LogUtil.error("GoodsFileUpdateManager", "商品文件下载路径：" + this.filePath);
        // Constructing the manager starts the download at once; AsyncTask requires execute to be
        // called from the main thread, so the constructor must be too.
        new GoodsDownloadTask(context, this.filePath, callback).execute(new String[]{this.filePath});
    }

    /**
     * 获取商品文件包下载地址
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void fetchDownloadPath(final Context context, final GoodsBarcodeUtils.StringInputCallback callback) {
        // The path is cached on the shared session object, so only the first call sends a request;
        // later calls answer straight from the cache.
        final ServerSystemParaModal serverSystemParaModal = AppSession.getInstance().serverSystemPara;
        if (TextUtils.isEmpty(serverSystemParaModal.goodsFilePackageDownloadPath)) {
            DialogUtil.showLoading(context, "加载中...");
            HashMap<String, Object> mRequestParam = new HashMap<>();
            mRequestParam.put("category", "all.update.goods.info.way.oss.address");
            // The request asks for one system flag by category, and the reply is read as a JSON
            // object keyed by that same name.
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/querySysOperaFlagValue", mRequestParam, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    LogUtil.logObject("GoodsFileUpdateManager", data, "商品文件包下载地址");
                    JsonObject jsonObject = (JsonObject) data;
                    String path = JsonValues.getString(jsonObject.get("all.update.goods.info.way.oss.address"));
                    DialogUtil.dismissLoadingDialog();
                    // An unset value stops here with a message and the callback is never invoked,
                    // so no download starts.
                    if (TextUtils.isEmpty(path)) {
                        DialogUtil.showMessage("商品文件包下载地址未配置，请联系管理员");
                        return;
                    }
                    // Caching the value here is what lets the else branch below skip the network
                    // on later calls.
                    serverSystemParaModal.goodsFilePackageDownloadPath = path;
                    if (callback != null) {
                        callback.onInput(path);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    DialogUtil.dismissLoadingDialog();
                    DialogUtil.showMessage(errMsg);
                    SoundPlayer.getInstance().playDefault(context);
                }
            });
        } else {
            if (callback != null) {
                callback.onInput(serverSystemParaModal.goodsFilePackageDownloadPath);
            }
        }
    }

    /**
     * 下载商品文件包的异步任务
     */
    public class GoodsDownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * The task keeps its own context, URL and callback so that onPostExecute can pass them on
         * to extractGoodsFile.
         */
        public Context context;
        public String url;
        public PdaGoodsManager.UpdateCallback callback;

        public GoodsDownloadTask(Context context, String url, PdaGoodsManager.UpdateCallback callback) {
            this.context = context;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public String doInBackground(String... sUrl) {
            // The result is null on success and an error text otherwise; onPostExecute chooses
            // between extraction and the failure dialog by that split alone.
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used; the url field serves only to build error
                // messages.
                if (sUrl == null || sUrl[0] == null) {
                    return "下载地址解析错误";
                }
                URL mUrl = new URL(sUrl[0]);
                connection = (HttpURLConnection) mUrl.openConnection();
                connection.connect();
                // 期望 HTTP 200 OK，检查是否有任何错误
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any status other than 200, for example 404 or 500, ends the task with this
                    // text, which appears in the failure dialog and the report.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage()
                            + "，url: " + url;
                }
                // 此结果中可能包含也可能不包含文件的大小
                int fileLength = connection.getContentLength();
                // The name is fixed and extractGoodsFile opens the same path, so each download
                // overwrites the previous archive.
                File f = new File(StoragePaths.documentsDir, "goods.txt.zip");
                // 父目录不存在则创建
                if (!f.exists() && !f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                // 下载文件
                input = connection.getInputStream();
                output = new FileOutputStream(f);
                // Data is copied in 4 KB chunks, and each chunk is written before the next read.
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow int for large files; for
                    // example 2048 of 8192 bytes gives 25.
                    total += count;
                    // 若已知则发布进度
                    if (fileLength > 0) {
                        // Progress is sent only when the server gives a length; with -1 the
                        // snackbar keeps its starting state.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the task result and is therefore shown to the user as
                // the download failure reason.
                LogUtil.error("GoodsFileUpdateManager", e.toString());
                return e.toString();
            } finally {
                // Close errors are swallowed so they cannot replace the result already chosen
                // above.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reaching here means the whole body was written, and null signals success.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            DebugLog.log("下载文件结束：");
            if (result == null) {
                // Unzipping and the database import are long-running, so they run off the main
                // thread; they post UI changes back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        extractGoodsFile(context, callback);
                    }
                }).start();
            } else {
                DialogUtil.dismissSnackbar();
                // The second button text is empty and both listeners do nothing, so the dialog
                // only informs; the update callback is not invoked on this path.
                DialogUtil.showTwoButtonDialog(context, "温馨提示", "文件下载失败，" + result, "我知道了", "", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                GoodsBarcodeUtils.reportApiException(null, null, "商品文件包下载失败，path: " + url + " errMsg: " + result, null);
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress[0] is a percentage from 0 to 100, computed in doInBackground.
            DialogUtil.showSnackbarWithPriority(progress[0], "下载商品文件包...");
        }

        @Override
        public void onPreExecute() {
            DebugLog.logMaybe(true, "开始下载文件：");
            // The snackbar opened here is updated by progress, then dismissed by the failure path
            // or by the completion runnable.
            DialogUtil.showSnackbar(context, "下载商品文件包...", false);
        }
    }

    /**
     * 解压商品文件包
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void extractGoodsFile(final Context context, final PdaGoodsManager.UpdateCallback callback) {
        // This runs on a worker thread, and context must be an Activity because every UI update is
        // posted through runOnUiThread on the cast context.
        DebugLog.log("开始解压文件：");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showSnackbarWithPriority(100, "解压商品文件包...");
            }
        });
        try {
            File f = new File(StoragePaths.documentsDir, "goods.txt.zip");
            if (f.exists()) {
                // Entries are unpacked into the documents directory, and importGoods then looks
                // for goods.txt there, so the archive must contain that file at its top level.
                FileUtils.unzip(f, StoragePaths.documentsDir);
                DebugLog.log("解压文件结束：");
                // The import runs synchronously on the same worker thread, so unzipping always
                // finishes before reading begins.
                importGoods(context, callback);
            } else {
                // When the archive is missing, only a dialog is shown; no import runs and the
                // callback is not invoked.
                LogUtil.error("GoodsFileUpdateManager", "goods file not found");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissSnackbar();
                        DialogUtil.showTwoButtonDialog(context, "温馨提示", "商品压缩文件包不存在，请检查文件是否被清理或重试下载", "我知道了", "", new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Unzip failures end up here, and each is logged, reported and shown in a dialog
            // without invoking the callback.
            String errMsg = "extract goods file errMsg = " + e.getMessage();
            Log.e("GoodsFileUpdateManager", errMsg);
            e.printStackTrace();
            GoodsBarcodeUtils.reportApiException(null, null, errMsg, null);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissSnackbar();
                    DialogUtil.showTwoButtonDialog(context, "温馨提示", "解压商品文件包失败，" + errMsg, "我知道了", "", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
        }
    }

    /**
     * 安静关闭流
     */
    public static void closeQuietly(BufferedReader input) {
        // A null reader is accepted, so callers can use this in finally blocks before the reader
        // has been opened.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 导入商品文件到数据库
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void importGoods(final Context context, final PdaGoodsManager.UpdateCallback callback) {
        DebugLog.logMaybe(true, "开始导入文件：");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showSnackbar(context, "正在导入商品：" + 0.0 + "%\n为防止数据丢失，请保持界面在前台", false);
            }
        });
        BufferedReader input = null;
        // updateTimeLast holds the newest update time seen, in seconds. readCount counts goods
        // actually saved. readLength counts characters consumed and also marks whether any goods
        // record has been seen yet.
        long updateTimeLast = 0;
        int readCount = 0;
        boolean isError = false;
        String errMsg = "";
        long readLength = 0;
        try {
            File f = new File(StoragePaths.documentsDir, "goods.txt");
            if (f.exists()) {
                long fileLength = f.length();
                JsonParser jsonParser = new JsonParser();
                input = new BufferedReader(new FileReader(f));
                // 每批保存的商品条数
                int insertSleepNums = AppSession.getInstance().settings.netRequestGoodsNum;
                // For example, with netRequestGoodsNum set to 500, a batch is written to the
                // database after every 500 non-empty lines.
                Log.e("GoodsFileUpdateManager", "file.length = " + fileLength + " goodsNum = " + insertSleepNums);
                List<PdaGoodsModal> pdaGoodsModalList = null;
                int insertGoodsNums = 0;
                String line;
                while ((line = input.readLine()) != null) {
                    // Blank lines are skipped entirely and count toward neither the batch size nor
                    // the progress.
                    if (!TextUtils.isEmpty(line)) {
                        try {
                            JsonObject jsonObject = (JsonObject) jsonParser.parse(line);
                            // Each batch starts with a fresh list, because the counter is reset to
                            // 0 after every flush.
                            if (insertGoodsNums == 0) {
                                pdaGoodsModalList = new ArrayList<>();
                            }
                            // Lines whose object yields no model still count toward the batch size
                            // and the progress, but add nothing to the list.
                            PdaGoodsModal pdaGoodsModal = PdaGoodsModal.getModalFromJsonObject(jsonObject);
                            if (pdaGoodsModal != null) {
                                // 为 0 则表示第一次操作，清空表
                                if (readLength == 0) {
                                    // Clearing waits until the first goods record has been built,
                                    // so a file that yields no record never empties the table.
                                    GoodsDatabase.clearGoods();
                                }
                                pdaGoodsModalList.add(pdaGoodsModal);
                            }
                            // readLength 用来判断是否是第一次操作的
                            readLength += line.length();
                            insertGoodsNums++;
                            // A setting of 0 or less flushes after every line, because the test
                            // uses >=.
                            if (insertGoodsNums >= insertSleepNums) {
                                Thread.sleep(1);
                                int size = pdaGoodsModalList.size();
                                // When saveAll reports failure, that batch is not counted and its
                                // update time is ignored, but the import still goes on.
                                if (size > 0 && Operator.saveAll(pdaGoodsModalList)) {
                                    readCount += size;
                                    // Only the last item of each batch is used for the update
                                    // time, so the result relies on the file's record order.
                                    updateTimeLast = latestUpdateTime(updateTimeLast, pdaGoodsModalList.get(size - 1).updateDate);
                                }
                                // Characters read can exceed the byte length of the file for
                                // multi-byte text, so the value is clamped to keep the percentage
                                // at or below 100.
                                if (readLength > fileLength) {
                                    readLength = fileLength;
                                }
                                // For example, 3000 characters consumed out of 12000 bytes gives
                                // 25.0, which is shown as 25.0%.
                                final double percent = readLength * 100.0 / fileLength;
                                // The list is dropped here, and insertGoodsNums = 0 makes the next
                                // line allocate a new one.
                                pdaGoodsModalList = null;
                                Thread.sleep(10);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtil.showSnackbarWithPriority((int) percent, "正在导入商品：" + NumberFormats.oneDecimalFormat.format(percent) + "%\n为防止数据丢失，请保持界面在前台");
                                    }
                                });
                                insertGoodsNums = 0;
                            }
                        } catch (final Exception e) {
                            // Any failure to parse or save a line stops the whole import. Batches
                            // already saved stay in the table, and the unsaved partial batch is
                            // discarded.
                            errMsg = "parse goods file errMsg = " + e.getMessage();
                            Log.e("GoodsFileUpdateManager", errMsg);
                            e.printStackTrace();
                            GoodsBarcodeUtils.reportApiException(null, null, errMsg, null);
                            isError = true;
                            break;
                        }
                    }
                }
                // 保存剩余的商品数据
                if (!isError && pdaGoodsModalList != null && pdaGoodsModalList.size() > 0) {
                    // This step is skipped after an error, which is why the partial batch is lost
                    // in that case.
                    if (Operator.saveAll(pdaGoodsModalList)) {
                        readCount += pdaGoodsModalList.size();
                        updateTimeLast = latestUpdateTime(updateTimeLast, pdaGoodsModalList.get(pdaGoodsModalList.size() - 1).updateDate);
                    }
                    Thread.sleep(1);
                }
                // 更新最后一次更新时间
                updateTimeLast = PdaGoodsManager.saveGoodsUpdateTime(updateTimeLast);
                closeQuietly(input);
                Log.e("GoodsFileUpdateManager", "read goods file finished! successCount = " + readCount + " errorCount = " + (isError ? 1 : 0));
            } else {
                // A missing goods.txt returns early, so no files are deleted, no completion step
                // runs and the callback is never invoked.
                LogUtil.error("GoodsFileUpdateManager", "goods file not found");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissSnackbar();
                        DialogUtil.showTwoButtonDialog(context, "温馨提示", "商品文件包不存在，请检查文件是否被清理或重新下载", "我知道了", "", new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
                return;
            }
        } catch (Exception ex) {
            // Read errors still fall through to cleanup and the completion dialog, with the count
            // of goods saved so far.
            isError = true;
            errMsg = "read goods file errMsg = " + ex.getMessage();
            Log.e("GoodsFileUpdateManager", errMsg);
            ex.printStackTrace();
            GoodsBarcodeUtils.reportApiException(null, null, errMsg, null);
        } finally {
            closeQuietly(input);
        }
        DebugLog.log("导入文件完成：");
        // Both files are deleted whatever the outcome past the file check, so any retry needs a
        // new download.
        FileUtils.deleteFile(StoragePaths.documentsDir + File.separator + "goods.txt.zip");
        FileUtils.deleteFile(StoragePaths.documentsDir + File.separator + "goods.txt");
        // The completion step receives the error flag and a message with the saved count. On
        // success it also gets the newest update time formatted as text, which seeds the
        // incremental load.
        DebugLog.log("删除下载文件：");
        ((Activity) context).runOnUiThread(new ImportCompletionRunnable(
                isError,
                context,
                isError ? "商品数据导入失败，已成功" + readCount + "条，" + errMsg : "商品数据导入成功，共导入" + readCount + "条，将继续增量更新今天修改的商品数据",
                isError ? "我知道了" : "继续更新",
                isError ? "" : "取消",
                isError ? null : DateUtil.formatSeconds(updateTimeLast),
                callback
        ));
    }

    /**
     * 返回较新的更新时间
     */
    public static long latestUpdateTime(long currentTime, String updateDateStr) {
        // A null date leaves the current value unchanged.
        if (updateDateStr != null) {
            // The parsed value is divided by 1000 so that it is stored in seconds, matching
            // DateUtil.formatSeconds used for the follow-up load.
            long updateTime = DateUtil.parseEpochTime(updateDateStr) / 1000;
            // 若有新的更新时间的话则替换
            if (currentTime < updateTime) {
                // The value is persisted each time it advances, so the time of the newest saved
                // batch survives even if the import stops partway.
                MMKV.defaultMMKV().putLong("updateGoodsTime", updateTime);
                return updateTime;
            }
        }
        return currentTime;
    }
}
