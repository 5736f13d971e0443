package checks;

import java.util.concurrent.TimeUnit;

/**
 * Argument checks shared by the component graph and the http code. An instance stands for the
 * module these checks belong to.
 */
public final class Checks {
    /** Bit flags it was created with; kept as given. */
    public final int flags;

    public Checks(int flags) {
        this.flags = flags;
    }

    /** A provided dependency must not be null; the message names the parameter. */
    public static <T> T requireParam(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    /** A value read from the platform must not be null; the message names the expression. */
    public static <T> T requireValue(T value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * A timeout in milliseconds; it must be between 0 and Integer.MAX_VALUE ms, and a non-zero
     * timeout must not round down to 0.
     */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalStateException(name + " < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }

    /** offset and count must lie within an array of the given size. */
    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /** Rejects null, as checkNotNull; the name the container's calls use. */
    public static <T> T requireNotNull(T value) {
        return checkNotNull(value);
    }
}
