package timing;

import app.offline.Clock;

/**
 * The app's timers, all read from one clock so that the time they measure can be compared.
 */
public final class Timers {

    public final Clock clock;

    private Timers(Clock clock) {
        this.clock = clock;
    }

    public static Timers create(Clock clock) {
        return new Timers(clock);
    }
}
