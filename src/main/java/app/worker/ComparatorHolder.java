package app.worker;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;
import java.util.Map;

/**
 * Shared sort orders.
 */
public final class ComparatorHolder {

    /**
     * Natural order: map entries by their values (ignoring case), other values by their own
     * ordering; values without one keep their places.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final Comparator comparator = new Comparator() {
        @Override
        public int compare(Object a, Object b) {
            if (a instanceof Map.Entry && b instanceof Map.Entry) {
                return compareText(((Map.Entry) a).getValue(), ((Map.Entry) b).getValue());
            }
            if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
                return ((Comparable) a).compareTo(b);
            }
            return 0;
        }
    };

    /** Collections by id. */
    public static final Comparator<Collection> COLLECTION_ORDER = new Comparator<Collection>() {
        @Override
        public int compare(Collection a, Collection b) {
            return compareText(a.id, b.id);
        }
    };

    private ComparatorHolder() {
    }

    private static int compareText(Object a, Object b) {
        String textA = a != null ? a.toString() : "";
        String textB = b != null ? b.toString() : "";
        return textA.compareToIgnoreCase(textB);
    }
}
