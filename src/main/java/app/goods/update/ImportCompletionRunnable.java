/*
 * Finishes the import on the UI thread by dismissing the progress snackbar and the loading dialog.
 * After an error it shows a dialog wired to ImportCompletionCallback. On success it shows no
 * dialog, records the full-update time and starts the incremental load from timeText.
 */
package app.goods.update;

import android.content.Context;

import app.util.DialogUtil;

public class ImportCompletionRunnable implements Runnable {
    final boolean hasError;
    final Context context;
    final String message;
    final String confirmText;
    final String cancelText;
    /**
     * timeText is null after an error; on success it holds the newest imported update time already
     * formatted for loadAllGoodsData.
     */
    final String timeText;
    final PdaGoodsManager.UpdateCallback callback;

    public ImportCompletionRunnable(boolean hasError, Context context, String message,
                                    String confirmText, String cancelText, String timeText,
                                    PdaGoodsManager.UpdateCallback callback) {
        this.hasError = hasError;
        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.timeText = timeText;
        this.callback = callback;
    }

    @Override
    public void run() {
        DialogUtil.dismissSnackbar();
        DialogUtil.dismissLoadingDialog();
        // Only the error path waits for the user; a successful import goes straight into the
        // incremental update.
        if (hasError) {
            DialogUtil.showTwoButtonDialog(context, "温馨提示", message, confirmText, cancelText, new ImportCompletionCallback(this));
        } else {
            // 更新到本地
            PdaGoodsManager.saveUpdateAllTime(true);
            // 如果解析没有发生错误才可能加载增量更新数据
            PdaGoodsManager.loadAllGoodsData(context, false, timeText, true, callback);
        }
    }
}
