/*
 * Holds one activity together with its current lifecycle state, the time that state was recorded,
 * and a list of callbacks meant for state changes. The activity and the list reference are final,
 * while the state and timestamp can be changed through public fields or setters.
 * addStateChangeCallback appends to the same list object that the constructor received and
 * getStateChangeCallbacks returns, so callers holding that list see every addition. Equality and
 * hashing use all four fields, so changing the state or timestamp of an item stored in a hashed
 * collection changes its hash.
 */
package app.state;

import android.app.Activity;

import java.util.LinkedList;

import app.lifecycle.LifecycleState;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * These instances hold references to instances of [Activity] and their current lifecycle state.
 * Furthermore the timestamp of that state and the callbacks registered for changes of the
 * state of the activity.
 */
public final class ActivityItem {
    @NotNull
    public final Activity activity;
    @NotNull
    public LifecycleState activityState;
    public long stateTimestamp;

    @NotNull
    public final LinkedList<Function1<LifecycleState, Unit>> stateChangeCallbacks;

    /**
     * The cast is type-safe for calling: a function accepting any supertype of LifecycleState can
     * always take a LifecycleState.
     */
    @SuppressWarnings("unchecked")
    public void addStateChangeCallback(@NotNull final
                                          Function1<? super LifecycleState, Unit> callback) {
        // Fails fast on a null callback so that the list never holds null entries.
        Intrinsics.checkNotNullParameter(callback, "callback");
        stateChangeCallbacks.add((Function1<LifecycleState, Unit>) callback);
    }

    public ActivityItem(
            @NotNull final Activity activity,
            @NotNull final LifecycleState activityState,
            final long stateTimestamp,
            @NotNull final LinkedList<Function1<LifecycleState, Unit>>
                    stateChangeCallbacks
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(activityState, "activityState");
        Intrinsics.checkNotNullParameter(stateChangeCallbacks, "stateChangeCallbacks");
        this.activity = activity;
        this.activityState = activityState;
        this.stateTimestamp = stateTimestamp;
        this.stateChangeCallbacks = stateChangeCallbacks;
    }

    /**
     * Only the 8 bit of the mask is read, and other bits are ignored. With mask 8, the passed list
     * is ignored, even if null, and a fresh empty list is used. With mask 0, the passed list goes
     * to the checked constructor, which rejects null.
     */
    public ActivityItem(
            final Activity activity, final LifecycleState activityState, final long stateTimestamp,
            final LinkedList<Function1<LifecycleState, Unit>> stateChangeCallbacks, final int defaultsMask,
            final DefaultConstructorMarker marker
    ) {
        // bit 8 of the mask selects the default, empty callback list
        this(activity, activityState, stateTimestamp,
                (defaultsMask & 8) != 0
                        ? new LinkedList<Function1<LifecycleState, Unit>>()
                        : stateChangeCallbacks);
    }

    @NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    @NotNull
    public final LifecycleState getActivityState() {
        return this.activityState;
    }

    public final void setActivityState(@NotNull final LifecycleState activityState) {
        // A null state is rejected here, which keeps getActivityState non-null.
        Intrinsics.checkNotNullParameter(activityState,"<set-?>");
        this.activityState = activityState;
    }

    @NotNull
    public final LinkedList<Function1<LifecycleState, Unit>> getStateChangeCallbacks() {
        return this.stateChangeCallbacks;
    }

    public final long getStateTimestamp() {
        return this.stateTimestamp;
    }

    public final void setStateTimestamp(long timestamp) {
        this.stateTimestamp = timestamp;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActivityItem)) {
            return false;
        }
        final ActivityItem otherItem = (ActivityItem) other;
        if (!Intrinsics.areEqual(this.activity, otherItem.activity)) {
            return false;
        }
        // States are compared by reference, not by equals.
        if (this.activityState != otherItem.activityState) {
            return false;
        }
        if (this.stateTimestamp != otherItem.stateTimestamp) {
            return false;
        }
        // LinkedList equality compares the callbacks element by element in order, so two items
        // with equal callbacks in a different order are unequal.
        return Intrinsics.areEqual(this.stateChangeCallbacks, otherItem.stateChangeCallbacks);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using the usual multiply-by-31
        // chaining.
        return ((this.activity.hashCode() * 31 + this.activityState.hashCode()) * 31
                + Long.hashCode(this.stateTimestamp)) * 31 + this.stateChangeCallbacks.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        // The callback list prints its contents, so the output grows with the number of registered
        // callbacks.
        return "ActivityItem(activity=" + this.activity + ", activityState=" + this.activityState
                + ", stateTimestamp=" + this.stateTimestamp + ", " +
                "stateChangeCallbacks=" + this.stateChangeCallbacks + ')';
    }
}
