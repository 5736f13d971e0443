// Stands in for Google Analytics for Android's HitBuilders.HitBuilder (the base of o4.b_2 and o4.d_2).
package o4;

import java.util.HashMap;
import java.util.Map;

/** The values of one hit, built up and then handed to a tracker. */
public class HitBuilder {
    private final Map<String, String> values = new HashMap<>();

    HitBuilder(String hitType) {
        values.put("&t", hitType);
    }

    /** set */
    public void b(String key, String value) {
        if (key != null) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }

    /** setCustomDimension: dimension index is sent as "&cd" + index. */
    public void c(int index, String dimension) {
        b("&cd" + index, dimension);
    }

    /** build */
    public Map<String, String> a() {
        return new HashMap<>(values);
    }
}
