// Stands in for Kotlin's kotlin.Triple under its obfuscated name (first is a, second is b, third is c).
package jl;

import java.io.Serializable;

public final class k_2<A, B, C> implements Serializable {

    public final A a;
    public final B b;
    public final C c;

    public k_2(A first, B second, C third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }

    /** The same three values as a kotlin.Triple. */
    public kotlin.Triple<A, B, C> toTriple() {
        return new kotlin.Triple<>(a, b, c);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof k_2)) {
            return false;
        }
        k_2<?, ?, ?> triple = (k_2<?, ?, ?>) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(a, triple.a)
                && kotlin.jvm.internal.Intrinsics.areEqual(b, triple.b)
                && kotlin.jvm.internal.Intrinsics.areEqual(c, triple.c);
    }

    @Override
    public int hashCode() {
        return toTriple().hashCode();
    }

    @Override
    public String toString() {
        return toTriple().toString();
    }
}
