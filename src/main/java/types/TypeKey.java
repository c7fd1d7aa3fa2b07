/*
 * Wraps a reflective Type as a map key. The type is canonicalized through Gson's internal helpers,
 * and its raw Class and hash are computed once. Equality compares canonical types, so keys built
 * from equivalent types are equal.
 */
package types;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class TypeKey<T> {

    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    public TypeKey(Type type) {

        // checkNotNull rejects a null type before canonicalize runs.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));

        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // Cached so hashCode never recomputes it. It must stay consistent with the $Gson$Types.equals
        // comparison in equals.
        hash = this.type.hashCode();
    }

    public static <T> TypeKey<T> fromClass(Class<T> cls) {
        return new TypeKey<>(cls);
    }

    /**
     * Returns a wildcard key because the type argument cannot be inferred from a bare Type.
     */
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
        return o instanceof TypeKey && $Gson$Types.equals(type, ((TypeKey<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
