/*
 * Orders Newspaper elements by their count, largest first, for any sort that takes a Comparator;
 * an element that is not a Newspaper fails the cast.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class CountComparator<T> implements Comparator<T> {
    // Descending order: the second element is compared against the first.
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        Newspaper secondNewspaper = (Newspaper) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(secondNewspaper, "it");
        Integer num = secondNewspaper.count;
        Newspaper firstNewspaper = (Newspaper) first;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firstNewspaper, "it");
        // Example: a first count of 5 and a second of 9 give compareValues(9, 5) > 0, so 9 sorts
        // first. compareValues ranks null below any number, so newspapers with a null count sort
        // last.
        return ComparisonsKt.compareValues(num, firstNewspaper.count);
    }
}
