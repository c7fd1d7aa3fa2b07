// Stand-in for LitePal 3.x (org.litepal.crud.async.UpdateOrDeleteExecutor).
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpdateOrDeleteExecutor extends AsyncExecutor {

    private UpdateOrDeleteCallback cb;

    public void listen(UpdateOrDeleteCallback callback) {
        cb = callback;
        execute();
    }

    public UpdateOrDeleteCallback getListener() {
        return cb;
    }

    /** Called by the task when it is done: hands the row count to the listener on the main thread. */
    public void finish(final int rowsAffected) {
        final UpdateOrDeleteCallback callback = cb;
        if (callback != null) {
            onMain(() -> callback.onFinish(rowsAffected));
        }
    }
}
