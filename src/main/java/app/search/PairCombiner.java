/*
 * Stateless Rx BiFunction, shared through INSTANCE, that pairs two lists into a kotlin Pair with
 * supplements first and regional second; a null list fails the parameter check.
 */
package app.search;

import java.util.List;

public final class PairCombiner<T1, T2, R> implements io.reactivex.functions.BiFunction {
    public static final PairCombiner INSTANCE = new PairCombiner<>();

    @Override
    public Object apply(Object first, Object second) {
        List supplements = (List) first;
        List regional = (List) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(supplements, "supplements");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(regional, "regional");
        return new kotlin.Pair<>(supplements, regional);
    }
}
