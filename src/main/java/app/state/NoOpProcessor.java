/*
 * Provides one shared function that accepts any value, does nothing and returns Unit;
 * ObservableData uses it as its processor until another is set.
 */
package app.state;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class NoOpProcessor extends Lambda<Unit>
implements kotlin.jvm.functions.Function1<Object, Unit> {
    @Override
    public Unit
    invoke(final Object a_value) {
        consume(a_value);
        return Unit.INSTANCE;
    }

    public final void consume(final Object value_to_consume) {}

    public static final NoOpProcessor INSTANCE = new NoOpProcessor();

    public NoOpProcessor() {
        super(1);
    }
}
