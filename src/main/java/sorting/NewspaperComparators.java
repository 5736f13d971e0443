package sorting;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders of publications: by title, and by how recent their issue is.
 */
public final class NewspaperComparators {

    private NewspaperComparators() {
    }

    /** By title, ignoring case; publications without a title come last. */
    public static final class TitleComparator implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper first, Newspaper second) {
            String a = first.title;
            String b = second.title;
            if (a == null) {
                return b == null ? 0 : 1;
            }
            if (b == null) {
                return -1;
            }
            return a.compareToIgnoreCase(b);
        }
    }

    /** The most recent issue first; publications without an issue date come last. */
    public static final class RecencyComparator implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper first, Newspaper second) {
            Date a = first.issueDate;
            Date b = second.issueDate;
            if (a == null) {
                return b == null ? 0 : 1;
            }
            if (b == null) {
                return -1;
            }
            return b.compareTo(a);
        }
    }
}
