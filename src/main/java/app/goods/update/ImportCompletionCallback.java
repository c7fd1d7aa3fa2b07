/*
 * Listener for the import-result dialog: confirming always finishes through the update callback,
 * while cancelling finishes on error and otherwise starts an incremental goods load from the
 * runnable's time text.
 */
package app.goods.update;

import app.util.DialogUtil;

public class ImportCompletionCallback implements DialogUtil.ConfirmListener {
    private final ImportCompletionRunnable runnable;

    public ImportCompletionCallback(ImportCompletionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfirm() {
        if (runnable.callback != null) {
            runnable.callback.onComplete();
        }
    }

    @Override
    public void onCancel() {
        // A failed import never starts the incremental load.
        if (runnable.hasError) {
            if (runnable.callback != null) {
                runnable.callback.onComplete();
            }
            return;
        }
        // 如果解析没有发生错误才可能加载增量更新数据
        PdaGoodsManager.loadAllGoodsData(runnable.context, false, runnable.timeText, true, runnable.callback);
    }
}
