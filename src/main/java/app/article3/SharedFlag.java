package app.article3;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide flag shared across threads through an AtomicBoolean.
 */
public final class SharedFlag {
    public static final AtomicBoolean flag = new AtomicBoolean(false);
}
