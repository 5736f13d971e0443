/*
 * Forwards each event it receives to one of the static handlers on w_2, passing the stored target
 * along with the event. The handler is chosen by the eventType fixed at construction. Each branch
 * casts the event to the type its handler takes, so an event of another type raises
 * ClassCastException.
 */
package app.worker;

import bo.app.a0_2;
import bo.app.b0_2;
import bo.app.c0_2;
import bo.app.d0_2;
import bo.app.g0_2;
import bo.app.h0_2;
import bo.app.i0_2;
import bo.app.n0_2;
import bo.app.o0_2;
import bo.app.p0_2;
import bo.app.q0_2;
import bo.app.t0_2;
import bo.app.w_2;
import bo.app.z_2;

import com.appboy.events.IEventSubscriber;

public final class EventForwarder implements IEventSubscriber {
    public final w_2 target;
    /**
     * Fixed per instance, so a forwarder only ever dispatches to one handler.
     */
    public final int eventType;

    public EventForwarder(w_2 target, int eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (eventType) {
            case 0: {
                w_2.j(target, (g0_2) event);
                break;
            }

            case 1: {
                w_2.g(target, (z_2) event);
                break;
            }

            case 2: {
                w_2.f(target, (h0_2) event);
                break;
            }

            case 3: {
                w_2.m(target, (i0_2) event);
                break;
            }

            case 4: {
                w_2.i(target, (d0_2) event);
                break;
            }

            case 5: {
                w_2.a(target, (q0_2) event);
                break;
            }

            case 6: {
                w_2.l(target, (p0_2) event);
                break;
            }

            case 7: {
                w_2.e(target, (t0_2) event);
                break;
            }

            case 8: {
                w_2.c(target, (n0_2) event);
                break;
            }

            case 9: {
                w_2.h(target, (c0_2) event);
                break;
            }

            case 10: {
                w_2.n(target, (b0_2) event);
                break;
            }

            case 11: {
                w_2.k(target, (o0_2) event);
                break;
            }

            // Handles every eventType not matched above, including negative values and values
            // above 11.
            default: {
                w_2.d(target, (a0_2) event);
                break;
            }
        }
    }
}
