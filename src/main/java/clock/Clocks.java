package clock;

import app.offline.Clock;

/**
 * The clocks the app measures time with.
 */
public final class Clocks {

    private Clocks() {
    }

    /** The device's wall clock. */
    public static Clock system() {
        return System::currentTimeMillis;
    }
}
