package timezone;

/**
 * Whether Joda-Time's bundled time zone data has been installed in this process.
 */
public final class JodaInitState {
    public static boolean initialized;

    private JodaInitState() {
    }
}
