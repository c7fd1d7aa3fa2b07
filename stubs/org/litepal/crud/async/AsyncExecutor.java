// Stand-in for LitePal 3.x (org.litepal.crud.async.AsyncExecutor): holds the pending database task; the task runs on
// a background thread once a listener is set (as in LitePal), and the listener is called on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    private Runnable pendingTask;

    public void submit(Runnable task) {
        pendingTask = task;
    }

    void execute() {
        Runnable task = pendingTask;
        pendingTask = null;
        if (task != null) {
            WORKER.execute(task);
        }
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
