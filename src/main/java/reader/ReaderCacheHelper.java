package reader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the reader's caches register a clear action under a cache key, so that one call drops
 * everything cached under that key (for example when sponsored access changes what may be read).
 */
public final class ReaderCacheHelper {
    public static final Map<String, List<Runnable>> clearActions = new HashMap<>();

    private ReaderCacheHelper() {
    }

    public static synchronized void register(String key, Runnable clearAction) {
        List<Runnable> actions = clearActions.get(key);
        if (actions == null) {
            actions = new ArrayList<>();
            clearActions.put(key, actions);
        }
        actions.add(clearAction);
    }

    public static void invalidate(String key) {
        List<Runnable> actions;
        synchronized (ReaderCacheHelper.class) {
            List<Runnable> registered = clearActions.get(key);
            actions = registered != null ? new ArrayList<>(registered) : new ArrayList<Runnable>();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }
}
