/*
 * Handles the export-success dialog's buttons: confirm does nothing, and cancel shares the
 * exported file using the task's context.
 */
package app.util;

public class ExportSuccessCallback implements DialogUtil.ConfirmListener {
    public final ExportSuccessTask task;

    public ExportSuccessCallback(ExportSuccessTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        // do nothing
    }

    @Override
    public void onCancel() {
        FileUtils.shareFile(task.context, task.file);
    }
}
