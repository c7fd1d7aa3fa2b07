package app.lifecycle;

import android.app.Activity;

import app.state.ActivityItem;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Predicate for ActivityStack.find in onActivityStopped. It matches the entry whose activity Intrinsics.areEqual
 * reports as equal to the given one.
 */
public final class StoppedActivityMatcher extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<ActivityItem, Boolean> {

    public final Activity activity;

    public StoppedActivityMatcher(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    @NotNull
    public final Boolean invoke(@NotNull ActivityItem it) {
        return Intrinsics.areEqual(it.getActivity(), this.activity);
    }
}
