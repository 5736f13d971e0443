// Stand-in for the Braze (Appboy) SDK's internal event manager: every event handed to it is kept in order.
package bo.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class w_2 {
    private final List<Object> received = new ArrayList<>();

    public synchronized List<Object> getReceived() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    private synchronized void receive(Object event) {
        received.add(event);
    }

    public static void a(w_2 manager, q0_2 event) { manager.receive(event); }
    public static void c(w_2 manager, n0_2 event) { manager.receive(event); }
    public static void d(w_2 manager, a0_2 event) { manager.receive(event); }
    public static void e(w_2 manager, t0_2 event) { manager.receive(event); }
    public static void f(w_2 manager, h0_2 event) { manager.receive(event); }
    public static void g(w_2 manager, z_2 event) { manager.receive(event); }
    public static void h(w_2 manager, c0_2 event) { manager.receive(event); }
    public static void i(w_2 manager, d0_2 event) { manager.receive(event); }
    public static void j(w_2 manager, g0_2 event) { manager.receive(event); }
    public static void k(w_2 manager, o0_2 event) { manager.receive(event); }
    public static void l(w_2 manager, p0_2 event) { manager.receive(event); }
    public static void m(w_2 manager, i0_2 event) { manager.receive(event); }
    public static void n(w_2 manager, b0_2 event) { manager.receive(event); }
}
