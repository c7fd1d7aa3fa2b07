package coroutine;

import core.SuspendIntrinsics;

import core.Unit;

import org.jetbrains.annotations.NotNull;

import intrinsics.CoroutineIntercepts;

import functions.BinaryFunction;

import checks.Preconditions;

public final class CoroutineStarter {

    /**
     * Creates a coroutine from {@code block} with the given receiver and completion,
     * intercepts it and starts it by resuming it with {@link Unit}.
     */
    public static <R, T> void startCoroutine(@NotNull final BinaryFunction<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @NotNull final Continuation<? super T> completion) {
        Preconditions.checkNotNullParameter(block, "<this>");
        Preconditions.checkNotNullParameter(completion, "completion");
        // The order matters: create, then intercept so that resumption goes through the context's
        // interceptor, then start by resuming with wrapped Unit.
        CoroutineIntercepts.intercepted(
                        CoroutineIntercepts.createCoroutineUnintercepted(block, receiver, completion)).resumeWith(
                SuspendIntrinsics.wrap(Unit.INSTANCE));
    }
}
