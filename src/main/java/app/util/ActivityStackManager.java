/*
 * Keeps the activities in the order they are created and finishes every activity above a given
 * one. Lifecycle callbacks add and remove entries, and finishToActivity reads the list from the
 * top.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;


/**
 * 记录已创建的Activity，可关闭某个Activity之上的所有Activity。
 * 在Application启动时调用一次getInstance()，以便从第一个Activity起开始记录。
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily; because getInstance is synchronized, two threads cannot create two
     * instances.
     */
    private static ActivityStackManager instance;
    /**
     * Kept in creation order, which gives the stack order; it is changed only by lifecycle
     * callbacks, which Android runs on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 关闭在activity之后打开的所有Activity
     */
    public void finishToActivity(Activity activity) {
        int index = activities.indexOf(activity);
        // An activity that was never recorded, or has already been removed on destroy, makes this
        // call do nothing.
        if (index < 0) {
            return;
        }
        // Walks from the top down to just above index. finish() takes effect later, so entries
        // stay in the list until onActivityDestroyed removes them, and the indices stay stable
        // during the loop.
        for (int i = activities.size() - 1; i > index; i--) {
            Activity a = activities.get(i);
            // Activities that are already finishing are skipped, so finish is not called on them
            // twice.
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
