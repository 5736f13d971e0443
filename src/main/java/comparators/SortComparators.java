package comparators;

import java.util.Comparator;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

/**
 * Shared sort orders.
 */
public final class SortComparators {

    /**
     * Issue dates from the oldest to the newest; entries without a date go last.
     */
    public static final Comparator<IssueDateInfo> ISSUE_DATE = new Comparator<IssueDateInfo>() {
        @Override
        public int compare(IssueDateInfo first, IssueDateInfo second) {
            if (first.date == null || second.date == null) {
                return first.date == null ? (second.date == null ? 0 : 1) : -1;
            }
            return first.date.compareTo(second.date);
        }
    };

    private SortComparators() {
    }
}
