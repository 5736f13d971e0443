package support;

import android.content.Context;

import java.util.Objects;

/**
 * Checks on the context a client is built with.
 */
public final class ContextSupport {

    private ContextSupport() {
    }

    /** The client needs a context; a null one fails here rather than on first use. */
    public static void prepare(Context context) {
        Objects.requireNonNull(context, "context");
    }
}
