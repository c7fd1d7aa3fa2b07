/*
 * A static log buffer for the whole process. addEntry appends under the class lock while recording
 * is enabled, keeps only the newest 10000 entries and forwards each one to a single listener;
 * clear empties the buffer and notifies the listener with null. LogViewActivity switches the
 * enabled flag on when it adds its floating view and off when it removes it, so recording runs
 * only while that overlay exists. registerLifecycle hides the overlay when the app's last started
 * activity stops and brings it back when an activity starts again.
 */
package com.hc.nativeapp.utils.logView;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

import logdata.LogEntry;

public class LogRecorder {
    public interface LogListener {
        void onLogEntry(LogEntry entry);
    }

    /**
     * Only one listener at a time; setListener replaces it. It is called inside the class lock, on
     * whichever thread logged the entry.
     */
    public static LogListener listener;
    /**
     * Oldest entries sit at the head; getEntries returns this same list.
     */
    public static final LinkedList<LogEntry> entries = new LinkedList<>();
    public static boolean enabled = false;

    public static void addEntry(LogEntry entry) {
        synchronized (LogRecorder.class) {
            // Checked again here because addEntry is public and can be called directly, not only
            // through debug or error.
            if (!enabled) {
                return;
            }
            entries.add(entry);
            // 最多保留10000条日志
            while (entries.size() > 10000) {
                // poll removes from the head, so with 10001 entries one pass drops the oldest and
                // the newest stays.
                entries.poll();
            }
            if (listener != null) {
                listener.onLogEntry(entry);
            }
        }
    }

    public static void clear() {
        synchronized (LogRecorder.class) {
            entries.clear();
            if(null != listener){
                // A null entry tells the listener that the buffer was emptied.
                listener.onLogEntry(null);
            }
        }
    }

    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }
        // The level letters "D" and "E" are the values the viewer's level spinner filters on.
        addEntry(new LogEntry("D", tag, message));
    }

    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }
        addEntry(new LogEntry("E", tag, message));
    }

    public static void errorWithDetail(String tag, String message, String detail) {
        if (!enabled) {
            return;
        }
        addEntry(new LogEntry("E", tag, message, detail));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static LinkedList<LogEntry> getEntries() {
        return entries;
    }

    public static void setOverlayShown(Context context, boolean shown) {
        // enabled mirrors whether the floating view exists, so an equal value means nothing to
        // change; with enabled true and shown false the view is removed, while shown true opens
        // the log screen.
        if(enabled == shown)
            return;
        if(shown)
            LogViewActivity.openLogView(context);
        else
            LogViewActivity.removeFloatView(context);
    }

    public static void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Remembers across a trip to the background whether the overlay was showing, so it can
            // be restored.
            boolean was_enabled = false;
            int started_count = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started activities; the count reaching 1 means the app has come back to
                // the foreground.
                started_count += 1;
                if (started_count == 1) {
                    if(was_enabled)
                        LogViewActivity.addFloatView(activity.getApplicationContext());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                started_count -= 1;
                if(started_count == 0) {
                    // Read before setOverlayShown(false), because removing the view turns enabled
                    // off.
                    was_enabled = LogRecorder.isEnabled();
                    LogRecorder.setOverlayShown(activity.getApplicationContext(), false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static void setListener(LogListener listener) {
        LogRecorder.listener = listener;
    }

    public static void setEnabled(boolean enabled) {
        LogRecorder.enabled = enabled;
    }

}
