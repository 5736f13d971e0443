// Stands in for Google Analytics for Android's Tracker under its decompiled name.
package o4;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the values set on it (such as the screen name "&cd") and adds them, with the property id,
 * to every hit it sends; the hit's own values win.
 */
public class f_2 {
    /** The flag the app turns on for each new tracker before the tracker is used. */
    public boolean a;

    public final a_2 analytics;
    private final Map<String, String> params = new HashMap<>();

    f_2(a_2 analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
    }

    /** set */
    public synchronized void c(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** send */
    public void b(Map<String, String> hit) {
        Map<String, String> all;
        synchronized (this) {
            all = new HashMap<>(params);
        }
        if (hit != null) {
            all.putAll(hit);
        }
        analytics.dispatch(all);
    }
}
