package coroutine;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Interface representing a continuation after a suspension point that returns a value of type `T`.
 *
 * @param <T> return type of completion
 */
public interface Continuation<T> {
    @NotNull
    CoroutineContext getContext();

    /**
     * The result is an untyped Object; CoroutineStarter passes a value wrapped by
     * SuspendIntrinsics.wrap.
     */
    void resumeWith(@NotNull Object result);
}
