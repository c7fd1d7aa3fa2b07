/*
 * Runs on the UI thread after an export finishes. It shows a two-button dialog pointing to
 * excelDir and passes itself to ExportSuccessCallback so the file can be shared, then dismisses
 * the loading dialog.
 */
package app.util;

import android.content.Context;

import java.io.File;

public class ExportSuccessTask implements Runnable {
    public final File file;
    public final Context context;

    public ExportSuccessTask(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void run() {
        // 需要在主线程中显示提示框
        DialogUtil.showTwoButtonDialog(
                context, "导出成功",
                "请前往“系统-文件管理”中打开“" + ExcelUtil.excelDir + "“目录，即可查看导出文件",
                "分享文件", "稍后查看",
                new ExportSuccessCallback(this));

        DialogUtil.dismissLoadingDialog();
    }
}
