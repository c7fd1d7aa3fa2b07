/*
 * Builds keys that remember the root of their base chain: each key stores the first base key that
 * is not itself an AbstractContextKey, so a key derived from a derived key still points at that
 * root. isSubKeyOf is true only for the key itself or that root, so an intermediate key in the
 * chain gives false. tryCast passes an element to the supplied safeCast function, and its result,
 * possibly null, is returned as is.
 */
package coroutine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {

    @NotNull
    public final Function1<CoroutineContext.Element, E> safeCast;
    @NotNull
    public final CoroutineContext.Key<?> topKey;

    @SuppressWarnings("unchecked")
    public AbstractContextKey(@NotNull CoroutineContext.Key<B> baseKey, @NotNull Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // Copying the base's topKey here keeps the root in one step, so isSubKeyOf needs a single
        // comparison.
        this.topKey = (baseKey instanceof AbstractContextKey)
                ? ((AbstractContextKey<?, ?>) baseKey).topKey
                : baseKey;
    }

    public final boolean isSubKeyOf(@NotNull CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || topKey == key;
    }

    @Nullable
    public final E tryCast(@NotNull CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return safeCast.invoke(element);
    }
}
