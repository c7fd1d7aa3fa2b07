package app.lifecycle;

import android.app.Activity;

import app.state.ActivityItem;

import org.jetbrains.annotations.NotNull;

import wb.k_2;

/**
 * Predicate for ActivityStack.find in onActivityResumed. It matches the entry whose activity k_2.a
 * reports as equal to the given one.
 */
public final class ResumedActivityMatcher extends wb.l_2<Boolean> implements vb.l_2<ActivityItem, Boolean> {

    public final Activity activity;

    public ResumedActivityMatcher(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    @NotNull
    public final Boolean h(@NotNull ActivityItem it) {
        return k_2.a(it.getActivity(), this.activity);
    }
}
