// Stand-in for the Braze (Appboy) SDK's internal request handler: keeps the requests handed to it.
package bo.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class l3_2 {
    private final List<g3_2> handled = new ArrayList<>();

    public synchronized List<g3_2> getHandled() {
        return Collections.unmodifiableList(new ArrayList<>(handled));
    }

    public static void l(l3_2 handler, g3_2 request) {
        synchronized (handler) {
            handler.handled.add(request);
        }
    }
}
