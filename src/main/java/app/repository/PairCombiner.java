/*
 * Combines a list and a string into a Pair, with the list first and the string second.
 * PublicationsFetcher uses it to join the local categories with the value from
 * ImageUrlService.getImagesUrls.
 */
package app.repository;

import java.util.List;

public final class PairCombiner<T1, T2, R> implements io.reactivex.functions.BiFunction {
    public static final PairCombiner INSTANCE = new PairCombiner<>();

    @Override
    public Object apply(Object obj, Object obj2) {
        List list = (List) obj;
        String str = (String) obj2;
        return new kotlin.Pair<>(list, str);
    }
}
