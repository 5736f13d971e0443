// Stand-in for the Braze (Appboy) SDK's internal storage: an in-memory list of items.
package bo.app;

import java.util.ArrayList;
import java.util.List;

public class p3_2 {
    private final List<b2_2> items = new ArrayList<>();

    /** A copy of the stored items. */
    public static List<b2_2> a(p3_2 storage) {
        synchronized (storage) {
            return new ArrayList<>(storage.items);
        }
    }

    public static void b(p3_2 storage, b2_2 item) {
        synchronized (storage) {
            storage.items.add(item);
        }
    }

    @SuppressWarnings("unchecked")
    public static void c(p3_2 storage, List items) {
        synchronized (storage) {
            storage.items.addAll(items);
        }
    }
}
