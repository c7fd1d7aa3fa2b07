/*
 * Gives coroutine context elements a stored key and hands the rest of the element contract to the
 * Kotlin standard library's default implementations, so a subclass only passes its key to the
 * constructor. As with any Element, the object acts as a one-entry context: get returns the
 * element itself when asked for its own key, minusKey of that key yields an empty context, and
 * fold applies the operation once to this element.
 */
package coroutine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for coroutine context elements that hold their key.
 */
public abstract class AbstractContextElement implements CoroutineContext.Element {
    @NotNull
    public final CoroutineContext.Key<?> key;

    public AbstractContextElement(@NotNull CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @NotNull
    @Override
    public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Nullable
    @Override
    public <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @NotNull
    @Override
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @NotNull
    @Override
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }
}
