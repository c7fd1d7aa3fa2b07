// Stand-in for LitePal 3.x (org.litepal.crud.async.SaveExecutor).
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor extends AsyncExecutor {

    private SaveCallback cb;

    public void listen(SaveCallback callback) {
        cb = callback;
        execute();
    }

    public SaveCallback getListener() {
        return cb;
    }

    /** Called by the task when it is done: hands the result to the listener on the main thread. */
    public void finish(final boolean success) {
        final SaveCallback callback = cb;
        if (callback != null) {
            onMain(() -> callback.onFinish(success));
        }
    }
}
