/*
 * Collects diagnostic logs from the device and either exports them or uploads them to a server.
 * packLogs writes device and version details to the log, shows a loading dialog and starts a
 * background thread running ZipTask. ZipTask zips the log directory and the PDA.db database into
 * PDA.zip in the cache directory. Back on the UI thread, the zip is either exported or handed to
 * uploadLogs, which sends it as a multipart request and deletes it after either outcome. The
 * context must be an Activity, because both the success and the error path cast it to post work to
 * the UI thread.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.Logger;
import http.RequestHelper;
import com.google.gson.JsonObject;

/**
 * 日志压缩上传工具类
 *
 */
public class LogUploader {
    /**
     * 打包日志
     * @param context 上下文
     * @param toOutput 为true时导出压缩包，否则上传
     */
    public static void packLogs(Context context, boolean toOutput){
        String appInfoMsg = "App版本: " + DeviceInfo.getAppVersion(context)
                + "\nServer版本: " + VersionUtil.latestVersion
                + "\n系统版本: Android" + DeviceInfo.getOsVersion()
                + "\n系统int版本: " + Build.VERSION.SDK_INT
                + "\n设备Modal: " + DeviceInfo.getModel()
                + "\n设备Brand: " + DeviceInfo.getBrand();
        Logger.log(appInfoMsg);
        DialogUtil.showLoading(context, "压缩数据中...");
        // Zipping runs off the UI thread. The loading dialog shown above stays up until one of the
        // UI-thread callbacks dismisses or replaces it.
        Thread thread = new Thread(new ZipTask(context, toOutput));
        thread.start();
    }

    /**
     * 压缩文件上传任务
     */
    private static class ZipTask implements Runnable{
        private final Context context;
        private final boolean copyOutput;

        public ZipTask(Context context, boolean toOutput) {
            this.context = context;
            this.copyOutput = toOutput;
        }

        @Override
        public void run() {
            try {
                List<File> fileList = new ArrayList<>();
                File logDir = new File(LogConfig.logDir);    //日志目录
                fileList.add(logDir);
                fileList.add(context.getDatabasePath("PDA.db"));
                //将文件列表压缩到指定目录
                final File file = new File(StoragePaths.cacheDir, "PDA.zip");
                FileUtils.zipFiles(fileList, file);
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The export path closes the dialog here. The upload path instead shows
                        // its own loading message.
                        if(copyOutput){
                            FileUtils.exportFile(context, file);
                            DialogUtil.dismissLoadingDialog();
                            return;
                        }
                        uploadLogs(context);
                    }
                });
            } catch (Exception e) {
                // Any failure while zipping is logged, reported with only the message, and shown
                // to the user in a dialog whose listener callbacks are empty.
                final String errMsg = "package goods file errMsg = " + e.getMessage();
                Log.e("LogUploadUtil", errMsg);
                e.printStackTrace();
                GoodsBarcodeUtils.reportApiException(null, null, errMsg, null);
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showTwoButtonDialog(context, "温馨提示", "压缩日志失败，" + errMsg, "我知道了", "", new DialogUtil.ConfirmListener() {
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
    };
    /**
     * 上传日志
     * @param context 上下文
     */
    @SuppressLint("SimpleDateFormat")
    private static void uploadLogs(Context context){
        DialogUtil.showLoading(context, "上传中...");
        final Context context2 = context;
        // This path must match the file ZipTask writes, StoragePaths.cacheDir plus PDA.zip,
        // because the zip is located again here by path alone.
        final String zipPath = StoragePaths.cacheDir + "/PDA.zip";
        String url = StoragePaths.logUploadUrl;
        final AppSession session = AppSession.getInstance();
        HashMap params = new HashMap<>();
        // The server folder is store code, then account, then the current time as yyyyMMddHH (ten
        // digits, down to the hour). Uploads from the same account within one hour therefore share
        // a folder.
        String path = session.userInfo.storeCode + "/" + session.account + "/" + new SimpleDateFormat("yyyyMMddHH").format(new Date());
        params.put("path", path);
        params.put("fileType", "log");
        RequestHelper.sendMultipartRequest(url, "api/file/upload/pda", params, zipPath, 4,
                false, true, new RequestHelper.ResultCallback(){
            @Override
            public void onSuccess(Object r) {
                // Only in debug mode is the reply cast to JsonObject and its fullPath copied to
                // the clipboard.
                if(session.debugMode){
                    JsonObject jsonObject = (JsonObject) r;
                    String fullPath = JsonValues.getString(jsonObject.get("fullPath"));
                    EditTextUtil.copyToClipboard(context2, fullPath);
                }
                DialogUtil.showInfoMessage("上传成功");
                // The zip is deleted after both success and failure, so each run zips afresh.
                FileUtils.deleteFile(zipPath);
            }

            @Override
            public void onFailure(String error) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showToast(context2, "上传失败，" + error);
                FileUtils.deleteFile(zipPath);
            }
        });
    }
}
