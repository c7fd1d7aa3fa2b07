/*
 * Keeps a process-wide, newest-first list of ActivityItem entries. LifecycleTracker pushes an
 * entry on create, looks it up on each lifecycle change and removes it on destroy. All state is
 * static, so every caller shares one list and one enabled flag; INSTANCE carries setEnabled, the
 * only instance method.
 */
package app.lifecycle;

import android.app.Activity;

import app.state.ActivityItem;

import logging.Logger;

import java.util.LinkedList;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityStack {

    @NotNull
    public static final ActivityStack INSTANCE = new ActivityStack();

    @NotNull
    public static final LinkedList<ActivityItem> activities = new LinkedList<>();
    // Cleared while at least one activity is started.
    public static boolean enabled = true;

    /**
     * Scans from the head, so among duplicate matches the most recently pushed entry wins; returns
     * null if nothing matches.
     */
    @Nullable
    public final static ActivityItem find(@NotNull Function1<? super ActivityItem, Boolean> condition) {

        ListIterator<ActivityItem> it = activities.listIterator();

        while (it.hasNext()) {

            ActivityItem item = it.next();

            if (condition.invoke(item)) {
                return item;
            }
        }

        return null;
    }

    public final static boolean isEmpty() {
        return activities.isEmpty();
    }

    /**
     * An empty list yields enabled alone. With exactly one entry still in CREATED the result is
     * false, e.g. a single just-created activity gives false even while enabled is true.
     */
    public final static boolean isActive() {

        return enabled
                && (activities.size() != 1
                || activities.getFirst().getActivityState() != LifecycleState.CREATED);
    }

    /**
     * LinkedList.push adds at the head, which is why find and remove meet newer entries first.
     */
    public final static void push(@NotNull ActivityItem item) {

        ActivityStack.activities.push(item);
        Logger.INSTANCE.log("push the activity[" + item.getActivity() + "].");
    }

    @Nullable
    public final static ActivityItem remove(@NotNull Activity activity) {

        ListIterator<ActivityItem> it = activities.listIterator();

        while (it.hasNext()) {

            ActivityItem item = it.next();

            if (Intrinsics.areEqual(item.getActivity(), activity)) {

                it.remove();
                Logger.INSTANCE.log("remove the activity[" + activity + "].");
                return item;
            }
        }

        return null;
    }

    public final void setEnabled(boolean b) {
        enabled = b;
    }
}
