package coroutine;

import core.SuspendIntrinsics;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class CoroutineStarter {

    /**
     * Creates a coroutine from {@code block} with the given receiver and completion,
     * intercepts it and starts it by resuming it with {@link Unit}.
     */
    public static <R, T> void startCoroutine(@NotNull final Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @NotNull final Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The order matters: create, then intercept so that resumption goes through the context's
        // interceptor, then start by resuming with wrapped Unit.
        IntrinsicsKt.intercepted(
                        IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)).resumeWith(
                SuspendIntrinsics.wrap(Unit.INSTANCE));
    }
}
