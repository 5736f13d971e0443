// Stands in for Kotlin's kotlin.Pair under its obfuscated name (first is a, second is b).
package jl;

import java.io.Serializable;

public final class g_2<A, B> implements Serializable {

    public final A a;
    public final B b;

    public g_2(A first, B second) {
        this.a = first;
        this.b = second;
    }

    public A getFirst() {
        return a;
    }

    public B getSecond() {
        return b;
    }

    /** The same two values as a kotlin.Pair. */
    public kotlin.Pair<A, B> toPair() {
        return new kotlin.Pair<>(a, b);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof g_2)) {
            return false;
        }
        g_2<?, ?> pair = (g_2<?, ?>) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(a, pair.a)
                && kotlin.jvm.internal.Intrinsics.areEqual(b, pair.b);
    }

    @Override
    public int hashCode() {
        return toPair().hashCode();
    }

    @Override
    public String toString() {
        return toPair().toString();
    }
}
