package app.state;

import mb.p_2;

import wb.l_2;

/**
 * Default processor that ignores every value; share it through INSTANCE.
 */
public final class NoOpProcessor extends l_2
implements vb.l_2<Object, p_2> {
    @Override
    public p_2
    h(final Object a_value) {
        consume(a_value);
        return p_2.a;
    }

    public final void consume(final Object value_to_consume) {}

    public static final NoOpProcessor INSTANCE = new NoOpProcessor();

    public NoOpProcessor() {
        super(1);
    }
}
