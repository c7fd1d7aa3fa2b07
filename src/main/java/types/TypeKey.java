package types;

import b8.a_2;
import b8.b_2;

import java.lang.reflect.Type;

public class TypeKey<T> {

    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    public TypeKey(Type type) {

        // The type is normalized once here. Equality, hash and rawType all derive from this form,
        // not from the argument.
        this.type = b_2.b(a_2.b(type));

        rawType = (Class<? super T>) b_2.k(this.type);
        // Cached so hashCode never recomputes it. It must stay consistent with the b_2.f
        // comparison in equals.
        hash = this.type.hashCode();
    }

    public static <T> TypeKey<T> fromClass(Class<T> cls) {
        return new TypeKey<>(cls);
    }

    public static TypeKey<?> fromType(Type type) {
        return new TypeKey<>(type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares the normalized types only. rawType takes no part.
        return o instanceof TypeKey && b_2.f(type, ((TypeKey<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return b_2.t(type);
    }
}
