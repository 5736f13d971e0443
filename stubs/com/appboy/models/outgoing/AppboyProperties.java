// Stand-in for the Braze (Appboy) SDK's event properties: an ordered map of the values added.
package com.appboy.models.outgoing;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores any key and value, unlike the SDK, which validates keys and values before adding them.
 */
public class AppboyProperties {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    private AppboyProperties put(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, int value) { return put(key, value); }

    public AppboyProperties addProperty(String key, long value) { return put(key, value); }

    public AppboyProperties addProperty(String key, double value) { return put(key, value); }

    public AppboyProperties addProperty(String key, boolean value) { return put(key, value); }

    public AppboyProperties addProperty(String key, Date value) { return put(key, value); }

    public AppboyProperties addProperty(String key, String value) { return put(key, value); }

    public Map<String, Object> getProperties() {
        return Collections.unmodifiableMap(properties);
    }
}
