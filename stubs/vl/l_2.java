// Stands in for Kotlin's kotlin.jvm.functions.Function1 under its obfuscated name (invoke is i); hands on to it.
package vl;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {

    R i(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return i(p1);
    }
}
