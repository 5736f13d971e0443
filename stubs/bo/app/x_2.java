// Stand-in for the Braze (Appboy) SDK's internal event dispatch: hands an event to a subscriber.
package bo.app;

import com.appboy.events.IEventSubscriber;

public class x_2 {
    @SuppressWarnings("unchecked")
    public static void a(IEventSubscriber subscriber, Object event) {
        subscriber.trigger(event);
    }
}
