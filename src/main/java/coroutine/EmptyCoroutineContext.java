/*
 * Implements the context with no elements as a shared singleton that acts as the identity for
 * context operations: get finds nothing, minusKey and fold leave their input unchanged, and plus
 * returns the other context.
 */
package coroutine;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * An empty coroutine context.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    @NotNull
    public static final EmptyCoroutineContext instance = new EmptyCoroutineContext();


    @NotNull
    @Override
    public CoroutineContext minusKey(@NotNull Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Nullable
    @Override
    public <E extends Element> E get(@NotNull Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @NotNull
    @Override
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding anything to an empty context yields that context unchanged, with no new object
        // built.
        return context;
    }

    @Override
    public int hashCode() {
        // A constant hash of 0 fits an object that holds no state.
        return 0;
    }

    @Override
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // With no elements the operation is never invoked, so folding returns initial as it was
        // passed in.
        return initial;
    }

    @Override
    @NotNull
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
