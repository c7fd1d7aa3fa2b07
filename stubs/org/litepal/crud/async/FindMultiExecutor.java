// Stand-in for LitePal 3.x (org.litepal.crud.async.FindMultiExecutor).
package org.litepal.crud.async;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

public class FindMultiExecutor<T> extends AsyncExecutor {

    private FindMultiCallback<T> cb;

    public void listen(FindMultiCallback<T> callback) {
        cb = callback;
        execute();
    }

    public FindMultiCallback<T> getListener() {
        return cb;
    }

    /** Called by the task when it is done: hands the rows to the listener on the main thread. */
    public void finish(final List<T> list) {
        final FindMultiCallback<T> callback = cb;
        if (callback != null) {
            onMain(() -> callback.onFinish(list));
        }
    }
}
