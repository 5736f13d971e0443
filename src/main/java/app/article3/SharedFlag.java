package app.article3;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide flag shared across threads through an AtomicBoolean.
 */
public final class SharedFlag {
    public static final AtomicBoolean flag = new AtomicBoolean(false);

    /** The same flag under the name the request code reads: bounded host resolution. */
    public static final AtomicBoolean BLOCK_NON_INTERACTIVE = flag;
}
