// Stand-in for LitePal 3.x (org.litepal.crud.async.FindExecutor).
package org.litepal.crud.async;

import org.litepal.crud.callback.FindCallback;

public class FindExecutor<T> extends AsyncExecutor {

    private FindCallback<T> cb;

    public void listen(FindCallback<T> callback) {
        cb = callback;
        execute();
    }

    public FindCallback<T> getListener() {
        return cb;
    }

    /** Called by the task when it is done: hands the row to the listener on the main thread. */
    public void finish(final T t) {
        final FindCallback<T> callback = cb;
        if (callback != null) {
            onMain(() -> callback.onFinish(t));
        }
    }
}
