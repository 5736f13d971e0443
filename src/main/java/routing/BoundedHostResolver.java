package routing;

import app.info.AppEnvironment;

/**
 * Server resolver for runs that must not switch servers on their own: every url is used as
 * given, no other server is ever switched to, and no switch is ever in progress.
 */
public final class BoundedHostResolver implements AppEnvironment {
    /** Bit flags it was created with; kept as given. */
    public final int flags;

    public BoundedHostResolver(int flags) {
        this.flags = flags;
    }

    @Override
    public String getProperty(String key) {
        return key;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
