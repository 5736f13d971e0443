/*
 * Orders Newspaper elements by issue date, oldest first; an element that is not a Newspaper fails
 * the cast.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.Comparator;
import java.util.Date;
import kotlin.comparisons.ComparisonsKt;

public final class DateComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        Newspaper firstNewspaper = (Newspaper) first;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firstNewspaper, "it");
        Date date = firstNewspaper.issueDate;
        Newspaper secondNewspaper = (Newspaper) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(secondNewspaper, "it");
        // compareValues ranks a null date below any real date, so such newspapers sort first.
        // Equal dates give 0, which leaves them in their input order under a stable sort.
        return ComparisonsKt.compareValues(date, secondNewspaper.issueDate);
    }
}
