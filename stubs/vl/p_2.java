// Stands in for Kotlin's kotlin.jvm.functions.Function2 under its obfuscated name (invoke is l); hands on to it.
package vl;

import kotlin.jvm.functions.Function2;

public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {

    R l(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return l(p1, p2);
    }
}
