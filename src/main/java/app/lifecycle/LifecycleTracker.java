/*
 * Mirrors activity lifecycle events into ActivityStack, then relays each event to the listeners in
 * callbacks. Creation pushes a new CREATED entry. Start, resume, pause and stop find the entry by
 * activity equality, stamp the new state with elapsedRealtime and notify the entry's state-change
 * callbacks. Destruction removes the entry, notifies those callbacks one last time and drops them.
 * The post-start and post-stop hooks keep a count of started activities that turns
 * ActivityStack.enabled off while positive and back on at zero.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.state.ActivityItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @NotNull
    public final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();
    /**
     * Counts onActivityPostStarted calls minus onActivityPostStopped calls.
     */
    public int startedCount;

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {

        // The entry is pushed before any listener runs, so a listener's onActivityCreated can
        // already find it through ActivityStack.find.
        ActivityStack.push(new ActivityItem(activity, LifecycleState.CREATED, SystemClock.elapsedRealtime(), null, 8, null));

        for (Application.ActivityLifecycleCallbacks callbacks : this.callbacks) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {

        // If no entry matches, remove returns null and only the listeners are notified.
        ActivityItem item = ActivityStack.remove(activity);

        if (item != null) {

            item.setActivityState(LifecycleState.DESTROYED);
            item.setStateTimestamp(SystemClock.elapsedRealtime());

            if (!item.getStateChangeCallbacks().isEmpty()) {

                Iterator<Function1<LifecycleState, Unit>> callbacks = item.getStateChangeCallbacks().iterator();

                while (callbacks.hasNext()) {

                    Function1<LifecycleState, Unit> callback = callbacks.next();
                    // Each callback receives DESTROYED and is then dropped through the iterator,
                    // so none fires again for this entry.
                    callback.invoke(item.getActivityState());
                    callbacks.remove();
                }

                item.getStateChangeCallbacks().clear();
            }
        }

        for (Application.ActivityLifecycleCallbacks callbacks : this.callbacks) {
            callbacks.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {

        // Looks up the entry whose activity equals this one, newest first. Unlike on destruction,
        // the state-change callbacks stay registered after being notified.
        ActivityItem item = ActivityStack.find(new PausedActivityMatcher(activity));
        if (item != null) {

            item.setActivityState(LifecycleState.PAUSED);
            item.setStateTimestamp(SystemClock.elapsedRealtime());

            if (!item.getStateChangeCallbacks().isEmpty()) {

                Iterator<Function1<LifecycleState, Unit>> callbacks = item.getStateChangeCallbacks().iterator();

                while (callbacks.hasNext()) {

                    Function1<LifecycleState, Unit> callback = callbacks.next();
                    callback.invoke(item.getActivityState());
                }
            }
        }

        for (Application.ActivityLifecycleCallbacks callbacks : this.callbacks) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityPostStarted(@NotNull Activity activity) {

        Application.ActivityLifecycleCallbacks.super.onActivityPostStarted(activity);

        // The check uses the incremented value: going from 0 to 1 disables ActivityStack, and
        // further starts keep it disabled.
        if (++startedCount > 0) {
            ActivityStack.INSTANCE.setEnabled(false);
        }
    }

    @Override
    public void onActivityPostStopped(@NotNull Activity activity) {

        // Only reaching exactly zero re-enables it. With two started, the first stop leaves 1 and
        // it stays disabled; the second reaches 0 and sets enabled back to true.
        if (--startedCount == 0) {
            ActivityStack.INSTANCE.setEnabled(true);
        }
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {

        // Same lookup and notification as in pause, recording RESUMED.
        ActivityItem item = ActivityStack.find(new ResumedActivityMatcher(activity));
        if (item != null) {

            item.setActivityState(LifecycleState.RESUMED);
            item.setStateTimestamp(SystemClock.elapsedRealtime());

            if (!item.getStateChangeCallbacks().isEmpty()) {

                Iterator<Function1<LifecycleState, Unit>> callbacks = item.getStateChangeCallbacks().iterator();

                while (callbacks.hasNext()) {

                    Function1<LifecycleState, Unit> callback = callbacks.next();
                    callback.invoke(item.getActivityState());
                }
            }
        }

        for (Application.ActivityLifecycleCallbacks callbacks : this.callbacks) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

        // Saving state changes no entry; the call is only relayed.
        for (Application.ActivityLifecycleCallbacks callbacks : this.callbacks) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {

        // Records STARTED; the started count is kept separately in onActivityPostStarted.
        ActivityItem item = ActivityStack.find(new StartedActivityMatcher(activity));
        if (item != null) {

            item.setActivityState(LifecycleState.STARTED);
            item.setStateTimestamp(SystemClock.elapsedRealtime());

            if (!item.getStateChangeCallbacks().isEmpty()) {

                Iterator<Function1<LifecycleState, Unit>> callbacks = item.getStateChangeCallbacks().iterator();

                while (callbacks.hasNext()) {

                    Function1<LifecycleState, Unit> callback = callbacks.next();
                    callback.invoke(item.getActivityState());
                }
            }
        }

        for (Application.ActivityLifecycleCallbacks callbacks : this.callbacks) {
            callbacks.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {

        // Records STOPPED; the count is lowered separately in onActivityPostStopped.
        ActivityItem item = ActivityStack.find(new StoppedActivityMatcher(activity));
        if (item != null) {

            item.setActivityState(LifecycleState.STOPPED);
            item.setStateTimestamp(SystemClock.elapsedRealtime());

            if (!item.getStateChangeCallbacks().isEmpty()) {

                Iterator<Function1<LifecycleState, Unit>> callbacks = item.getStateChangeCallbacks().iterator();

                while (callbacks.hasNext()) {

                    Function1<LifecycleState, Unit> callback = callbacks.next();
                    callback.invoke(item.getActivityState());
                }
            }
        }

        for (Application.ActivityLifecycleCallbacks callbacks : this.callbacks) {
            callbacks.onActivityStopped(activity);
        }
    }
}
