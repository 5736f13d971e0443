package feature;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Debug hooks by feature name ("radio", ...). A feature with a hook registered stops the player
 * controls at that point; this build registers none, so lookups give null.
 */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private static final Map<String, Object> hooks = new ConcurrentHashMap<>();

    private FeatureFlags() {
    }

    public static Object get(String feature) {
        return hooks.get(feature);
    }

    public static Object getFlag(String feature) {
        return get(feature);
    }
}
