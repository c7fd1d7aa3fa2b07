/*
 * Downloads an APK from a URL as soon as an instance is constructed, shows a horizontal progress
 * dialog, and then hands the saved file to the system installer. The constructor starts the inner
 * AsyncTask. Its doInBackground streams the response into package.apk under
 * StoragePaths.documentsDir and publishes percentages, which onProgressUpdate feeds to the dialog.
 * onPostExecute dismisses the dialog and either calls installApk or, given an error string, offers
 * the browser fallback. After installing, and after either button of the fallback dialog,
 * showForceUpdateDialog runs, and it shows an exit prompt only when updateMode is 2.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.Logger;

/**
 * 应用程序升级类
 * <p>下载安装包并安装；下载失败且有下载地址时，可转到浏览器下载。</p>
 * <p><code>updateMode</code>为2时，安装或放弃后提示强制更新。</p>
 */
public class AppUpdater {
    public Context context;
    public String apkUrl;
    /**
     * Only the value 2 changes behaviour, by enabling the exit prompt in showForceUpdateDialog.
     */
    public int updateMode;
    
    public AppUpdater(Context context, String apkUrl, int updateMode) {
        super();
        this.context = context;
        this.apkUrl = apkUrl;
        this.updateMode = updateMode;
        // Constructing an AppUpdater is enough to start the download, and AsyncTask.execute must
        // be called on the main thread.
        DownloadTask downloadTask = new DownloadTask(context);
        downloadTask.execute(apkUrl);
    }

    /**
     * The result string follows one rule: null means the file was written, and any other value is
     * a failure description that onPostExecute shows to the user.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        public Context context;
        public ProgressDialog progressDialog;
        
        public DownloadTask(Context context) {
            this.context = context;
            // The dialog is only created here; onPreExecute configures and shows it before the
            // background work starts.
            this.progressDialog = new ProgressDialog(context);
        }
        
        
        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first URL argument is used; any further ones are ignored.
                URL url = new URL(sUrl[0]);

                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // A non-200 status becomes the failure text, for example "Server returned HTTP 404
                // Not Found", without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // getContentLength returns -1 when the server sends no length, and in that case no
                // progress is published.
                int fileLength = connection.getContentLength();

                // The same fixed path is overwritten by each download, and installApk later reads
                // this exact file.
                File apkFile = new File(StoragePaths.documentsDir, "package.apk");

                if (!apkFile.exists()) {
                    if (!apkFile.getParentFile().exists()) {
                        apkFile.getParentFile().mkdirs();
                    }
                }

                // download the file;
                input = connection.getInputStream();
                // 本地保存路径
                output = new FileOutputStream(apkFile);

                // Each read copies at most 4096 bytes into the file.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task is cancelled;
                    if (isCancelled()) {
                        // After cancellation AsyncTask calls onCancelled rather than
                        // onPostExecute, so this null result does not lead to installApk.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....;
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, such as a malformed URL or an I/O error, is logged and its
                // toString becomes the failure result.
                LogUtil.error("UpdataApp",e.toString());
                return e.toString();
            } finally {
                // Close failures are ignored so that the connection is still disconnected
                // afterwards.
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
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // Null here means the download finished normally.
            if (result == null) {

                installApk();
            } else {
                // With no URL there is nothing to open in a browser, so only a message is shown
                // and the force-update prompt is not reached.
                if (TextUtils.isEmpty(apkUrl)) {
                    DialogUtil.showMessage("升级失败" + result);
                } else {
                    DialogUtil.showTwoButtonDialog(context, "本地升级失败", result,
                            "去浏览器升级", "取消", new DialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // This callback skips the browser and goes straight to the
                                    // force-update prompt.
                                    showForceUpdateDialog();
                                }

                                @Override
                                public void onCancel() {
                                    // This callback opens apkUrl through ACTION_VIEW, usually in a
                                    // browser, and then shows the force-update prompt.
                                    Uri uri = Uri.parse(apkUrl);
                                    Intent intent = new Intent(
                                            android.content.Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                    showForceUpdateDialog();
                                }
                            });
                }
            }
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute
            // dismisses it; progress runs from 0 to 100.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("提示");
            progressDialog.setMessage("正在下载新版本...");
            progressDialog.setProgress(0);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        
        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (progressDialog != null) {
                progressDialog.setProgress(progress[0]);
            }
        }
    }

    /**
     * showForceUpdateDialog:(强制更新提示). <br/> 
     */
    public final void showForceUpdateDialog() {
        // Any other updateMode shows nothing. In the dialog, onConfirm does nothing and onCancel
        // ends the process through System.exit(0).
        if (updateMode == 2) {
            DialogUtil.showTwoButtonDialog(context, "温馨提示",
                "请升级安装最新版本后再使用", "退出应用", "", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                    
                    @Override
                    public void onCancel() {
                        System.exit(0);
                    }
                });
        }
    }
    
    /**
     * installApk:(安装). <br/> 
     */
    public final void installApk() {
        Logger.log("UpdataApp update updateMode: " + updateMode);
        Intent intent = new Intent(Intent.ACTION_VIEW); 
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags, so this branch grants read access to the URI but does
            // not add FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = StoragePaths.getPackageName();
            Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", new File(StoragePaths.documentsDir, "package.apk"));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // NEW_TASK lets startActivity succeed even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(StoragePaths.documentsDir, "package.apk")), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);

        // The prompt is shown right after the installer is launched, without waiting for the
        // install result.
        showForceUpdateDialog();
    }
}
