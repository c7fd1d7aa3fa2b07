package coroutine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import functions.BinaryFunction;

import checks.Preconditions;

/**
 * Base class for coroutine context elements that hold their key.
 */
public abstract class AbstractContextElement implements CoroutineContext.Element {
    @NotNull
    public final CoroutineContext.Key<?> key;

    public AbstractContextElement(@NotNull CoroutineContext.Key<?> key) {
        // Rejecting a null key here means getKey never returns null.
        Preconditions.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @NotNull
    @Override
    public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        // This method and the overrides below use the shared element defaults, so every element of
        // this kind behaves the same.
        return CoroutineContext.Element.ElementDefaults.minusKey(this, key);
    }

    @Nullable
    @Override
    public <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.ElementDefaults.get(this, key);
    }

    @NotNull
    @Override
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineContext.Element.ElementDefaults.plus(this, context);
    }

    @NotNull
    @Override
    public CoroutineContext.Key<?> getKey() {
        // Returns the key given to the constructor; the element is looked up by this key.
        return this.key;
    }

    @Override
    public <R> R fold(R initial, @NotNull BinaryFunction<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.ElementDefaults.fold(this, initial, operation);
    }
}
